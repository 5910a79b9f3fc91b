/*
 * Shows a bottom sheet where the user types an amount, converts it live with the rate from Prefs,
 * and shares a text request plus a PNG of a QR code built from the stored wallet address.
 * onLayoutCreated sets up the toolbar, loads the QR into qrImage, and gives tokenInput
 * amountFilter and a NumberAutoFormatWatcher. Each edit of tokenInput passes the filter and then
 * the watcher. The watcher reformats the text, toggles the QR and send button, and calls
 * updateLocalCurrency unless blockCurrencyUpdating is set. onReorderClicked swaps the two fields
 * and flips the conversion direction through reordered.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.WalletUtils;

import java.io.File;
import java.io.FileOutputStream;

import net.glxn.qrgen.android.QRCode;

public class BottomSheetRequestCalcDialog extends BaseBottomSheetDialogFragment {

    private OnWalletOperationsCallback onWalletOperationsCallback;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.content)
    View content;

    @BindView(R.id.send)
    View sendAskButton;

    @BindView(R.id.reorder)
    ImageView reorder;

    @BindView(R.id.token_input)
    EditText tokenInput;

    @BindView(R.id.exchanged_currency)
    EditText exchangedInput;

    @BindView(R.id.local_currency)
    TextView localCurrency;

    @BindView(R.id.token_currency)
    TextView tokenCurrency;

    @BindView(R.id.qr_image)
    ImageView qrImage;

    @BindView(R.id.hidden_exp)
    TextView qrExp;

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    // Data
    private String walletAddress = null;
    /**
     * When false, tokenInput holds the HMQ amount and exchangedInput the dollar value; when true
     * the labels are swapped and updateLocalCurrency divides by the rate instead of multiplying.
     */
    private boolean reordered;
    /**
     * One-shot flag: the next afterTextChanged on tokenInput clears it and skips
     * updateLocalCurrency, so text set by onReorderClicked does not recompute exchangedInput.
     */
    private boolean blockCurrencyUpdating = false;

    public interface OnWalletOperationsCallback {
        void onSentTransactionSuccess(TransactionBundle transactionBundle);

        void onSentTransactionError();
    }

    /**
     * Limits used by inputFormat: at most 9 digits before the dot and 2 after it. Being static and
     * not final, a change here affects every instance.
     */
    protected static int maxIntegerDigits = 9;
    protected static int maxDecimalDigits = 2;

    /**
     * The empty Bundle makes getArguments() non-null when onLayoutCreated reads WALLET_ADDRESS
     * from it.
     */
    public BottomSheetRequestCalcDialog() {
        setArguments(new Bundle());
    }

    public void setOnWalletOperationsCallback(OnWalletOperationsCallback onWalletOperationsCallback) {
        this.onWalletOperationsCallback = onWalletOperationsCallback;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_calculate_amount_request;
    }

    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
    }

    @Override
    protected final void onLayoutCreated() {
        // Keeps the soft keyboard open while the sheet is shown, so the amount can be typed at
        // once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Reads the address from the arguments, which replaces whatever setWalletAddress stored
        // earlier; getString gives null if the key was never put.
        walletAddress = getArguments().getString("WALLET_ADDRESS");

        // Stays disabled until onTextChanged sees text in tokenInput.
        sendAskButton.setEnabled(false);

        // Initialize UI
        initializeToolbar();
        initializeContent();
    }

    private void initializeToolbar() {
        toolbar.inflateMenu(R.menu.toolbar_dialog_calculate_amount);
        toolbar.setTitle(R.string.request_amount);
        // Close dismisses the sheet; returning false leaves the event unconsumed.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.close) {
                dismiss();
            }
            return false;
        });

        // Below Lollipop views have no elevation shadow, so a separate shadow view is shown under
        // the toolbar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.send)
    protected void onSendClicked() {
        // Get the bitmap from the QR ImageView
        qrImage.setDrawingCacheEnabled(true);
        qrImage.buildDrawingCache();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Save the bitmap in your device
        Uri uri = null;
        // qrImage is only made visible once tokenInput has text, so an empty amount shares text
        // alone.
        if (qrImage.getVisibility() == View.VISIBLE) {
            try {
                // Captures the view's current pixels, background included, rather than the bitmap
                // given to Glide.
                Bitmap b = getBitmapFromView(qrImage);
                // The file name is fixed, so each share overwrites the previous image in the
                // external cache directory.
                File file = new File(getActivity().getExternalCacheDir(),"saved_qr_image.png");
                FileOutputStream fOut = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.PNG, 60, fOut);
                fOut.flush();
                fOut.close();
                // From Android N on, a content URI from the FileProvider is sent; older versions
                // get a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws and the catch below leaves uri null.
                    uri = FileProvider.getUriForFile(getActivity(),"com.alnovex.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                // Any failure while writing or resolving the file is only logged; uri stays null
                // and the share goes out with text only.
                e.printStackTrace();
            }
        }

        // Share text and optional QR image
        if (TextUtils.isEmpty(tokenInput.getText().toString())) {
            // Both messages use the address from Prefs; with an amount, the formatted text of
            // tokenInput is inserted as shown.
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    getString(R.string.please_send_hmq_to, Prefs.getWalletAddress()));
        } else {
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    getString(R.string.please_send_sum_hmq_to, tokenInput.getText().toString(), Prefs.getWalletAddress()));
        }
        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // The type is image/png even when no stream is attached.
        shareIntent.setType("image/png");
        startActivity(Intent.createChooser(shareIntent, "Share with"));
    }

    /**
     * Draws the background first and then the view onto a bitmap of the view's current size; a
     * view with width or height 0 makes Bitmap.createBitmap throw.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        //Draw the background on the canvas
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // With no background, white fills the bitmap so the PNG has no transparent areas.
            canvas.drawColor(Color.WHITE);
        }
        //Draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    @OnClick(R.id.reorder)
    protected void onReorderClicked() {
        String amount = tokenInput.getText().toString();
        String localCurrencyValue = exchangedInput.getText().toString();
        // Each setText on tokenInput below fires afterTextChanged once and consumes the flag, so
        // it is set again before every such setText; exchangedInput has no watcher. Example: "10"
        // in tokenInput and "20" in exchangedInput become "10" in exchangedInput and "20" in
        // tokenInput, with no recalculation.
        blockCurrencyUpdating = true;
        if (reordered) {
            reordered = false;

            exchangedInput.setText(amount);
            tokenInput.setText("");
            blockCurrencyUpdating = true;
            tokenInput.setText(localCurrencyValue);
            // Moves the cursor to the end of the swapped-in text.
            tokenInput.setSelection(tokenInput.getText().toString().length());
            tokenCurrency.setText("HMQ");
            localCurrency.setText("$");
        } else {
            reordered = true;
            tokenCurrency.setText("$");
            localCurrency.setText("HMQ");

            exchangedInput.setText(amount);
            tokenInput.setText("");
            blockCurrencyUpdating = true;
            tokenInput.setText(localCurrencyValue);
            tokenInput.setSelection(tokenInput.getText().toString().length());
        }

        rotateReorderView();
    }

    private void rotateReorderView() {
        // Picks the animation from the state just set: 180 when reordered, back to 0 otherwise.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), reordered ? R.anim.rotate_animation_180 : R.anim.rotate_animation_0);
        reorder.startAnimation(animation);
    }

    /**
     * Runs on each edit to tokenInput. It rejects anything but digits, dots and spaces, and blocks
     * a second dot. It counts dots on the text that would result after replacement.
     */
    InputFilter amountFilter = new InputFilter() {
        // Returning "" drops the whole insertion, and returning source keeps it as typed. Example:
        // typing "." into "1.5" builds "1.5.", which has two dots and is refused.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Generate resulting string
            String input = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();

            // Reject anything other than digits, dots and spaces
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c != '.' && !Character.isDigit(c) && c != ' ') {
                    return "";
                }
            }

            // If there are more than 1 dot - prevent input
            int dotOccurs = WalletUtils.getSignOccurance(input, '.');
            if (dotOccurs > 1) {
                return "";
            }

            // Accept the input
            return source;
        }
    };

    private void initializeContent() {
        // Generate qr
        Bitmap qrBitmap = QRCode
                .from(Prefs.getWalletAddress())
                .withSize(190, 190).bitmap();

        // Glide loads the ready bitmap into qrImage, with DiskCacheStrategy.ALL.
        Glide.with(getActivity())
                .asBitmap()
                .load(qrBitmap)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(qrImage);

        // Placeholder hint shown until an amount is typed; afterTextChanged swaps it.
        this.qrExp.setText(R.string.qr_will_generated_here);
        this.qrExp.setVisibility(View.VISIBLE);

        // Restrict input to digits, spaces and a single dot
        this.tokenInput.setFilters(new InputFilter[]{
                amountFilter});

        // Add formatting watcher
        NumberAutoFormatWatcher watcher = new NumberAutoFormatWatcher();
        this.tokenInput.addTextChangedListener(watcher);

        // handleEditorAction returns false for every action, so the editor's default handling
        // runs.
        this.tokenInput.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(actionId, event));
    }

    static final boolean handleEditorAction(int actionId, KeyEvent event) {
        if ((event != null
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        return false;
    }

    /**
     * Parses the digits kept by WalletUtils.extractDigits, then multiplies by the rate when not
     * reordered and divides when reordered. Example with a rate of 2: "10" gives 20 normally and 5
     * when reordered. An empty tokenInput clears exchangedInput.
     */
    private void updateLocalCurrency() {
        float rate = Prefs.getHMQRate();
        String tokenInputStr = WalletUtils.extractDigits(this.tokenInput.getText().toString());
        if (this.tokenInput.getText().toString().length() > 0) {
            double result = !reordered ? Double.parseDouble(tokenInputStr) * rate : Double.parseDouble(tokenInputStr) / rate;
            this.exchangedInput.setText(WalletUtils.formatWithDecimal(result));
        } else {
            this.exchangedInput.setText("");
        }
    }

    /**
     * Keeps tokenInput in the amount format and drives the QR and send button from its contents.
     */
    class NumberAutoFormatWatcher implements TextWatcher {

        /**
         * Set around inputFormat, whose replace calls re-enter afterTextChanged; the guard makes
         * those nested calls return at once.
         */
        boolean isFormatting = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Send is enabled only while tokenInput is not empty.
            if (s.length() > 0) {
                sendAskButton.setEnabled(true);
            } else {
                sendAskButton.setEnabled(false);
            }
        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (isFormatting)
                return;

            // With text: reformat, then show the QR and its hint. Empty: restore the placeholder
            // and hide the QR.
            if (s.length() > 0) {
                isFormatting = true;
                inputFormat(s);
                isFormatting = false;

                qrExp.setText(R.string.special_qr_code);
                qrImage.setVisibility(View.VISIBLE);
            } else {
                qrExp.setText(R.string.qr_will_generated_here);
                qrImage.setVisibility(View.GONE);
            }

            // The flag is consumed after formatting and the QR update, so only the currency
            // recalculation is skipped.
            if (blockCurrencyUpdating) {
                blockCurrencyUpdating = false;
                return;
            }

            updateLocalCurrency();
        }

        private void inputFormat(Editable s) {
            // Sets amountFilter on the Editable, so the replacements below go through the same
            // character and dot checks.
            s.setFilters(new InputFilter[]{amountFilter});
            // A lone "." becomes "0.".
            if (s.toString().startsWith(".") && s.toString().length() == 1) {
                s.clear();
                s.append("0.");
                return;
            }

            // If contains dot
            if (s.toString().contains(".")) {
                // split drops trailing empty parts, so "5." yields one part; zero parts occur only
                // for text made only of dots.
                String[] digits = s.toString().split("\\.");
                if (digits.length == 0) {
                    return;
                }

                // Get whole part
                String wholePartString = WalletUtils.stripSpaces(digits[0]);

                // If whole part greater than max
                if (wholePartString.length() > maxIntegerDigits) {
                    // Example: "1234567890.5" keeps "123456789" before the dot, formatted; the
                    // method returns unless the decimal part also needs trimming.
                    String formatted = WalletUtils.formatWithoutDecimal(wholePartString.substring(0, maxIntegerDigits));
                    try {
                        s.replace(0, digits[0].length(), formatted);
                    } catch (NumberFormatException e) {
                        // On a parse failure the field is emptied.
                        s.clear();
                    }

                    // If has decimal part
                    if (digits.length > 1 && digits[1].length() > maxDecimalDigits) {
                        // Continue to trim the decimal part
                    } else {
                        return;
                    }
                }

                String decimalPart = "";
                if (digits.length > 1) {
                    decimalPart = WalletUtils.stripSpaces(digits[1]);
                }

                // If decimal part greater than maximum
                if (decimalPart.length() > maxDecimalDigits) {
                    // Example: "12.345" has its dot at index 2, and everything after it is
                    // replaced by "34", giving "12.34".
                    int dotOccurs = WalletUtils.findDotPosition(s.toString());
                    String string_subdecimal = decimalPart.substring(0, maxDecimalDigits);
                    try {
                        s.replace(dotOccurs + 1, s.length(), string_subdecimal);
                    } catch (NumberFormatException e) {
                        // Reset
                        s.clear();
                    }
                } else {
                    // Short enough decimal part: it is rewritten without spaces, then the text
                    // before the dot is replaced by the formatted whole part.
                    int dotOccurs = WalletUtils.findDotPosition(s.toString());
                    s.replace(dotOccurs + 1, s.length(), decimalPart);

                    String wholePart = WalletUtils.stripSpaces(digits[0]);

                    int dotPosition = WalletUtils.findDotPosition(s.toString());

                    try {
                        s.replace(0, dotPosition, WalletUtils.formatWithoutDecimal(wholePart));
                    } catch (NumberFormatException e) {
                        // Reset
                        s.clear();
                    }
                }
                return;
            }

            // If there are no decimals
            String string = WalletUtils.stripSpaces(s.toString());
            // Without a dot: strip spaces, cut to 9 digits and reformat, so "1234567890" becomes
            // "123456789" formatted.
            if (string.length() > maxIntegerDigits) {
                string = string.substring(0, maxIntegerDigits);

                string = WalletUtils.formatWithoutDecimal(string);
                try {
                    s.replace(0, s.length(), string);
                } catch (NumberFormatException e) {
                    // Reset
                    s.clear();
                }
                return;
            }

            // Otherwise the whole text is reformatted in place.
            try {
                string = WalletUtils.formatWithoutDecimal(string);
                s.replace(0, s.length(), string);
            } catch (NumberFormatException e) {
                // Reset
                s.clear();
            }
        }
    }
}
