/*
 * Edit field for money amounts that lets only digits, spaces and one dot be typed, then regroups
 * the text after each change. After formatting the integer part has at most 9 digits, put through
 * WalletUtils.formatWithoutDecimal, and the decimal part has at most 2 digits. The inner watcher
 * forwards all three text events to an optional listener and enables the optional selector button
 * only while the text is not empty. A flag stops the watcher from formatting again while its own
 * edits fire nested events.
 */
package com.alnovex.lite.custom_views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;

import com.alnovex.lite.utils.WalletUtils;

public class AutoFormatEditText extends AppCompatEditText {

    /**
     * Kept in a field so inputFormat can put the same filter on the Editable.
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);
    private AutoFormatTextWatcher textWatcher;
    private Button selectorButton;

    public AutoFormatEditText(Context context) {
        super(context);
        initEditText();
    }

    public AutoFormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public AutoFormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    private void initEditText() {
        // setFilters replaces the whole filter array, so filters given in XML, such as a maximum
        // length, are dropped.
        setFilters(new InputFilter[]{filter});
        addTextChangedListener(new NumberAutoFormatWatcher());
    }

    /**
     * Checks source as if it were appended at the end of the current text: start and end of the
     * replaced span are both the length, so nothing is replaced.
     */
    final CharSequence filterInput(CharSequence source, int start, int end) {
        CharSequence current = getText();
        return filterInput(source, start, end, current, current.length(), current.length());
    }

    /**
     * Returns source unchanged to accept it and an empty string to reject all of it, so a paste
     * with one letter, e.g. "12a", is dropped whole.
     */
    private CharSequence filterInput(CharSequence source, int start, int end, CharSequence dest, int dstart, int dend) {
        String replacementChar = source.subSequence(start, end).toString();
        // The check puts the source in place of the replaced span of the current text.
        // So for example "1.5" plus "." gives two dots and is rejected.
        String resultingTxt = dest.subSequence(0, dstart) + replacementChar
                + dest.subSequence(dend, dest.length());
        for (int i = start; i < end; i++) {
            if (source.charAt(i) != '.' &&
                    !Character.isDigit(source.charAt(i)) &&
                    !(source.charAt(i) == ' ')) {
                return "";
            }
        }
        // Counts dots in the text as it would be after the edit; zero or one is allowed.
        int signCount = WalletUtils.getSignOccurance(resultingTxt, '.');
        if (signCount <= 1) {
            return source;
        } else {
            return "";
        }
    }

    public String getStrippedValue() {
        return WalletUtils.stripSpaces(getText().toString());
    }

    public String getFormattedValue() {
        return WalletUtils.formatWithDecimal(getStrippedValue());
    }

    public void setAutoFormatTextWatcher(AutoFormatTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setSelectorButton(Button selectorButton) {
        this.selectorButton = selectorButton;
    }

    class NumberAutoFormatWatcher implements TextWatcher {

        /**
         * inputFormat's replace and clear calls fire afterTextChanged again; while this is true
         * those nested calls only forward the event and update the button.
         */
        boolean formatting = false;

        @Override
        public synchronized void afterTextChanged(Editable s) {
            // The listener and the button see every change, including the ones made by formatting.
            if (textWatcher != null) {
                textWatcher.onAfterTextChanged(s);
            }
            if (selectorButton != null) {
                if (s.length() > 0) {
                    selectorButton.setEnabled(true);
                } else {
                    selectorButton.setEnabled(false);
                }
            }
            if (formatting) {
                return;
            }
            // Empty text is never formatted.
            if (s.length() > 0) {
                formatting = true;
                inputFormat(s);
                formatting = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (textWatcher != null) {
                textWatcher.onBeforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textWatcher != null) {
                textWatcher.onTextChanged(s, start, before, count);
            }
        }

        private void inputFormat(Editable s) {
            // With the filter on the Editable, the replacements below also pass through
            // filterInput, so replacement text holding characters other than digits, spaces and
            // dots would be replaced by empty text.
            s.setFilters(new InputFilter[]{filter});
            // A lone "." becomes "0.".
            if (s.toString().startsWith(".") && s.toString().length() == 1) {
                s.clear();
                s.append("0.");
                return;
            }
            if (s.toString().contains(".")) {//format start
                // split drops trailing empty parts, so "12." gives one part and the decimal part
                // is treated as empty, while ".5" gives an empty integer part.
                String[] splitByDot = s.toString().split("\\.");
                if (splitByDot.length == 0) {
                    return;
                }
                String beforeDot = WalletUtils.stripSpaces(splitByDot[0]);
                // The integer part is cut to 9 digits, e.g. "1234567890.5" keeps "123456789",
                // which replaces the original integer span; when the decimal part has 2 characters
                // or fewer the method stops here.
                if (beforeDot.length() > 9) {
                    beforeDot = beforeDot.substring(0, 9);
                    String sb = WalletUtils.formatWithoutDecimal(beforeDot);
                    try {
                        s.replace(0, splitByDot[0].length(), sb);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }
                    if (splitByDot.length <= 1 || splitByDot[1].length() <= 2) {
                        return;
                    }
                }
                String afterDot;
                if (splitByDot.length > 1) {
                    afterDot = WalletUtils.stripSpaces(splitByDot[1]);
                } else {
                    afterDot = "";
                }
                // Decimals beyond two are cut, e.g. "1.234" becomes "1.23"; the method returns
                // right away, so the integer part is not regrouped in this pass.
                if (afterDot.length() > 2) {
                    int dotPos = WalletUtils.findDotPosition(s.toString());
                    afterDot = afterDot.substring(0, 2);
                    try {
                        s.replace(dotPos + 1, s.length(), afterDot);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }
                    return;
                }
                /**
                 * set formatted decimals
                 * */
                s.replace(WalletUtils.findDotPosition(s.toString()) + 1, s.length(), afterDot);
                // The dot position is found again after the decimal replace, and the regrouped
                // integer part replaces everything before the dot.
                String newBeforeDot = WalletUtils.stripSpaces(splitByDot[0]);
                int dotPos = WalletUtils.findDotPosition(s.toString());
                try {
                    String formatted = WalletUtils.formatWithoutDecimal(newBeforeDot);
                    s.replace(0, dotPos, formatted);
                } catch (NumberFormatException e) {
                    s.clear();
                }
                //format end
            } else {
                // Without a dot the whole text, stripped of spaces and cut to 9 digits, is
                // regrouped.
                String beforeDot = WalletUtils.stripSpaces(s.toString());
                if (beforeDot.length() > 9) {
                    beforeDot = beforeDot.substring(0, 9);
                    String sb = WalletUtils.formatWithoutDecimal(beforeDot);
                    try {
                        s.replace(0, s.length(), sb);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }
                } else {
                    try {
                        String sb = WalletUtils.formatWithoutDecimal(beforeDot);
                        s.replace(0, s.length(), sb);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }
                }
            }
        }
    }

    /**
     * Receives the same arguments the inner watcher gets from the field's three TextWatcher
     * events.
     */
    public interface AutoFormatTextWatcher {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onBeforeTextChanged(CharSequence s, int start, int count, int after);

        void onAfterTextChanged(Editable s);
    }
}
