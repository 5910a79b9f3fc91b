// Stand-in for the chips input library (co.djuraev.chipsinput, not served): field of comma-separated tags with suggestions, each tag drawn as a chip.
package co.djuraev.chipsinput.chips;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class RecipientEditTextView extends AppCompatMultiAutoCompleteTextView {

    public RecipientEditTextView(Context context) {
        this(context, null);
    }

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                markChips(s);
            }
        });
    }

    /** Fills the field with the given tags as chips. */
    public void setChipsList(List<String> chips) {
        StringBuilder builder = new StringBuilder();
        if (chips != null) {
            for (String chip : chips) {
                builder.append(chip).append(", ");
            }
        }
        setText(builder);
        setSelection(length());
    }

    /** The tags in the field, in order, without blanks. */
    public List<String> getAllChipsValue() {
        List<String> values = new ArrayList<>();
        for (String part : getText().toString().split(",")) {
            String value = part.trim();
            if (!TextUtils.isEmpty(value)) values.add(value);
        }
        return values;
    }

    /** Shades each finished tag (one followed by a comma) so it reads as a chip. */
    private void markChips(Editable s) {
        for (BackgroundColorSpan span : s.getSpans(0, s.length(), BackgroundColorSpan.class)) {
            s.removeSpan(span);
        }
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ',') {
                while (start < i && s.charAt(start) == ' ') start++;
                if (start < i) {
                    s.setSpan(new BackgroundColorSpan(Color.parseColor("#E0E0E0")), start, i,
                            Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = i + 1;
            }
        }
    }
}
