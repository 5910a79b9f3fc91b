/*
 * Asks whether to invite a user, showing a formatted invitation text, and reports negative,
 * positive and dismiss events to an optional listener. setUser must be called before the layout is
 * created, because the message is built once there.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;

public class InviteContactDialog extends BaseDialogFragment {

    @BindView(R.id.message)
    TextView messageView;
    private onContactInviteClickListener mClickListener;
    private String user;

    public void setClickListener(onContactInviteClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    protected final void onLayoutCreated(View view) {
        // The string resource takes user as its format argument and is parsed by Html.fromHtml, so
        // it may hold markup. If setUser was never called, user is null here.
        messageView.setText(Html.fromHtml(getString(R.string.invitation_text, user)));
    }

    public void setUser(String user) {
        this.user = user;
    }

    @OnClick(R.id.negative_button)
    protected void onNegativeButtonClicked() {
        if (mClickListener != null) {
            mClickListener.onNegativeClicked();
        }
        // A button tap therefore gives two callbacks: the button's own, then onDismiss.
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
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class has handled the dismissal, whichever way the dialog was
        // closed.
        if (mClickListener != null) {
            mClickListener.onDismiss();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_invite_contact;
    }

    public interface onContactInviteClickListener {
        void onNegativeClicked();

        void onPositiveClicked();

        void onDismiss();
    }
}
