/*
 * Shows a bottom sheet that asks the user to accept the privacy policy. Part of its message is a
 * clickable link that opens the policy in a web view. setupDialog inflates and binds the layout,
 * opens the sheet to the full display height, and chooses one of two text variants from the
 * boolean "new" argument. Pressing agree saves that the notice was displayed and notifies the
 * listener from setOnPrivacyNoticeClickListener, but it does not close the sheet. show and dismiss
 * are overridden so that they tolerate state loss and skip the call when the fragment is already
 * added or not yet added.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.activities.InternalURLSpan;
import com.alnovex.lite.modules.main.activities.WebViewActivity;
import com.alnovex.lite.storage.Prefs;

public class PrivacyNoticeBottomSheet extends BottomSheetDialogFragment{
    @BindView(R.id.checkbox_1)
    CheckBox checkBox_1;
    @BindView(R.id.checkbox_2)
    CheckBox checkBox_2;
    @BindView(R.id.checkbox_3)
    CheckBox checkBox_3;
    @BindView(R.id.checkbox_4)
    CheckBox checkBox_4;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.message_footer)
    TextView messageFooter;

    BottomSheetBehavior bottomSheetBehavior;
    /**
     * This is optional; when it is null, agreeing still saves the preference but nothing else
     * happens.
     */
    private OnPrivacyNoticeClickListener onPrivacyNoticeClickListener;

    public void setOnPrivacyNoticeClickListener(OnPrivacyNoticeClickListener listener) {
        this.onPrivacyNoticeClickListener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The layout is inflated with no parent and attached through setContentView, so the
        // sheet's own container becomes its parent, which the next lines look up.
        final View contentView = View.inflate(getContext(), R.layout.dialog_privacy_policy, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // This parent is the view that carries the BottomSheetBehavior; BottomSheetBehavior.from
        // throws if the view has no such behavior.
        View parent = (View) contentView.getParent();
        parent.setFitsSystemWindows(true);

        bottomSheetBehavior = BottomSheetBehavior.from(parent);
        // Because the sheet is not hideable, dragging it down cannot remove it, so the user has to
        // answer the notice.
        bottomSheetBehavior.setHideable(false);
        contentView.measure(0, 0);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Setting the peek height to the whole display height makes the sheet open with all its
        // content showing; for example, a 1920-pixel display gives a 1920-pixel peek.
        int height = displayMetrics.heightPixels;
        bottomSheetBehavior.setPeekHeight(height);

        // Both text views need LinkMovementMethod, or the clickable spans set below never receive
        // taps.
        messageFooter.setMovementMethod(LinkMovementMethod.getInstance());
        message.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString;
        // The arguments must be set before the sheet is shown, or getArguments() returns null
        // here; a missing "new" key reads as false and selects the second variant.
        if (getArguments().getBoolean("new")) {
            String message = getString(R.string.privacy_policy_agreement_new);
            messageFooter.setText(R.string.privacy_policy_agreement_footer_new);
            spannableString = new SpannableString(Html.fromHtml(message));
            // The span covers the localized "here" word; for example, with "here" found at 40 and
            // 4 characters long, it spans 40 to 44. If the word is absent, indexOf gives -1 and
            // setSpan throws.
            int hereStart = message.indexOf(getString(R.string.here));
            int hereEnd = hereStart + getString(R.string.here).length();
            // A tap opens WebViewActivity, which receives the policy address under the "NAME"
            // extra.
            spannableString.setSpan(new InternalURLSpan(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(getContext(), WebViewActivity.class)
                            .putExtra("NAME", "https://legal-docs.example/legal/data-privacy-policy"));
                }
            }), hereStart, hereEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String message = getString(R.string.privacy_policy_agreement);
            messageFooter.setText(R.string.privacy_policy_agreement_footer);
            spannableString = new SpannableString(Html.fromHtml(message));
            // In this variant the span covers the five characters just before the "here" word, not
            // the word itself; for example, "here" at 60 gives a span from 55 to 60.
            spannableString.setSpan(new InternalURLSpan(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(getContext(), WebViewActivity.class)
                            .putExtra("NAME", "https://legal-docs.example/legal/data-privacy-policy"));
                }
            }), message.indexOf(getString(R.string.here)) - 5, message.indexOf(getString(R.string.here)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // The field receives the spanned text here, not the local String of the same name inside
        // the branches.
        this.message.setText(spannableString);
        this.message.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.blue_code));
    }

    @OnClick(R.id.agree_button)
    protected void onAgreeButtonClicked(){
        // The flag is saved before the listener is checked, so it is stored even when no listener
        // is set.
        Prefs.saveNoticeDisplayed(true);
        if (onPrivacyNoticeClickListener != null)
            onPrivacyNoticeClickListener.onPNClicked();
    }

    @Override
    public void dismiss() {
        // Dismissing a sheet that is not added is skipped. dismissAllowingStateLoss also works
        // after onSaveInstanceState, and any IllegalStateException is printed rather than thrown.
        if (isAdded()) {
            try {
                dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // A second show while the sheet is added is ignored. commitAllowingStateLoss commits even
        // after state is saved, so the addition may be lost if the activity is later restored.
        if (!isAdded()) {
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnPrivacyNoticeClickListener {
        void onPNClicked();
    }
}
