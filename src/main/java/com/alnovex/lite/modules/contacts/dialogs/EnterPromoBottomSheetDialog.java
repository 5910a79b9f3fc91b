/*
 * Bottom sheet for entering a promo code. The enter button is enabled only while the input holds
 * text, and its text goes to the listener without closing the sheet. The caller reports a rejected
 * code through setErrorFilters, which paints the hint line and input tint in the error color and
 * animates in a clear button. clearFilters runs when the clear button is tapped or the input is
 * emptied, and restores the normal hint, tint and padding. isAlreadyShown tracks whether the error
 * state is on, so the padding change and show animation run once per error.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.models.response.hmqref.ErrorPromoResponse;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.animation.AnimationListener;

public class EnterPromoBottomSheetDialog extends BaseBottomSheetDialogFragment {

    /**
     * Optional; each use checks it for null first.
     */
    OnButtonClickListener clickListener;
    @BindView(R.id.cancel)
    Button cancelButton;
    @BindView(R.id.enter)
    Button enterButton;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.under_text)
    TextView underText;
    @BindView(R.id.clear)
    ImageView clear;
    /**
     * True from setErrorFilters until clearFilters, that is while the error look and clear button
     * are shown.
     */
    private boolean isAlreadyShown;

    public void setClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final void onLayoutCreated() {
        // Lets the window resize when the soft keyboard opens, so the keyboard does not cover it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Starts disabled because the input is empty; onTextChanged keeps it in step after that.
        enterButton.setEnabled(false);
        cancelButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCancelClicked();
            }
            // Cancel therefore reaches the listener twice: onCancelClicked here, then onDismiss
            // from the dismissal.
            dismiss();
        });

        // Enter does not dismiss, so the caller can show an error through setErrorFilters or close
        // the sheet itself.
        enterButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onEnterClicked(input.getText().toString());
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    enterButton.setEnabled(true);
                } else {
                    enterButton.setEnabled(false);
                }
                // Emptying the input while an error is shown resets the normal look; for example,
                // deleting the last character of a rejected code.
                if (s.length() == 0 && isAlreadyShown) {
                    hideClearButton();
                    clearFilters();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (clickListener != null) {
            clickListener.onDismiss();
        }
    }

    @OnClick(R.id.clear)
    protected void onClearClicked() {
        // Setting empty text also fires onTextChanged; the clearFilters call then restores the
        // normal look even when no error was shown.
        input.setText("");
        clearFilters();
    }

    /**
     * Shows the error message below the input and tints both in the error color. It returns early
     * when getContext is null, since the color lookups need a context.
     */
    public void setErrorFilters(ErrorPromoResponse errorMessage) {
        if (getContext() == null) {
            return;
        }

        underText.setText(errorMessage.getErrorMessage());
        underText.setTextColor(ContextCompat.getColor(getContext(), R.color.item_chat_group_delete_button_text_color));

        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.item_chat_group_delete_button_text_color));
        ViewCompat.setBackgroundTintList(input, colorStateList);

        // Padding and the show animation run only on the first error; a later rejected code just
        // updates the text and colors. The right padding grows to 36dp while the clear button is
        // visible.
        if (!isAlreadyShown) {
            input.setPadding(input.getPaddingLeft(), input.getPaddingTop(), Utils.dpToPx(36.0f), input.getPaddingBottom());
            showClearButton();
            isAlreadyShown = true;
        }
    }

    /**
     * Restores the normal look: 3dp right padding, the default second-line text in the hint color,
     * the blue input tint and a hidden clear button. It is skipped when getContext is null.
     */
    public void clearFilters() {
        if (getContext() == null) {
            return;
        }

        input.setPadding(input.getPaddingLeft(), input.getPaddingTop(), Utils.dpToPx(3.0f), input.getPaddingBottom());
        isAlreadyShown = false;

        underText.setText(getString(R.string.enter_promo_second_text));
        underText.setTextColor(ContextCompat.getColor(getContext(), R.color.hint_color));

        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.editTextTintBlue));
        ViewCompat.setBackgroundTintList(input, colorStateList);

        hideClearButton();
    }

    /**
     * Shrinks the clear button to nothing around its center, over 200ms after a 50ms delay.
     */
    private void hideClearButton() {
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);

        set.addAnimation(scale);

        set.setInterpolator(new OvershootInterpolator(1.0f));
        set.setDuration(200);
        set.setStartOffset(50);
        set.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The scale does not last past the animation, so without GONE here the button
                // would spring back to full size.
                clear.setVisibility(View.GONE);
            }
        });
        clear.startAnimation(set);
    }

    private void showClearButton() {
        // Made visible before the animation starts, or the growth from zero to full size would not
        // be seen.
        clear.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);

        set.addAnimation(scale);

        set.setInterpolator(new OvershootInterpolator(1.0f));
        set.setDuration(200);
        set.setStartOffset(50);
        clear.startAnimation(set);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.enter_promo_code_bottomsheet_dialog;
    }

    /**
     * onEnterClicked gets the raw input text, which is non-empty when the button is tapped because
     * the button is disabled for empty input.
     */
    public interface OnButtonClickListener {
        void onEnterClicked(String promo);

        void onCancelClicked();

        void onDismiss();
    }
}
