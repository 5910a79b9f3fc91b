/*
 * Shows a two-button alert whose message and icon may be replaced from fragment arguments. It
 * reports the chosen button to an optional listener and then closes; button clicks reach the two
 * handlers through ContactAlertDialog_ViewBinding.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alnovex.lite.R;

public class ContactAlertDialog extends BaseDialogFragment {

    private onContactInviteClickListener mClickListener;

    public void setClickListener(onContactInviteClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    protected final void onLayoutCreated(View view) {
        TextView message = (TextView) view.findViewById(R.id.message);
        ImageView imageView = (ImageView) view.findViewById(R.id.ic_add_icon);
        // Only when a "NAME" argument string is present are the message and icon replaced;
        // otherwise they stay as the layout defines them.
        if (getArguments() != null && getArguments().getString("NAME") != null) {
            message.setText(getArguments().getString("NAME"));
            imageView.setImageResource(R.drawable.ic_gold_coins);
        }
    }

    @OnClick(R.id.negative_button)
    protected void onNegativeButtonClicked() {
        // The listener is optional; with none set, the button still dismisses the dialog.
        if (mClickListener != null) {
            mClickListener.onNegativeClicked();
        }
        dismiss();
    }

    @OnClick(R.id.positive_button)
    protected void onPositiveButtonClicked() {
        if (mClickListener != null) {
            mClickListener.onPositiveClicked();
        }
        dismiss();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_contact_alert;
    }

    /**
     * Callback for the two buttons; each method is called before the dialog dismisses.
     */
    public interface onContactInviteClickListener {
        void onNegativeClicked();

        void onPositiveClicked();
    }
}
