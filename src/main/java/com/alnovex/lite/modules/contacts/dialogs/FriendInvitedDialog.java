/*
 * Confirms that a contact was invited, shows the name and formatted phone number of an
 * unregistered contact, and tells the optional listener when the user is done. The block flag
 * decides when onOkClicked fires. With block set, only a tap on ok reports it; otherwise every
 * dismissal does, the ok tap included.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.storage.ContactsConstants;
import com.alnovex.lite.storage.models.AlnovexContact;

public class FriendInvitedDialog extends BaseDialogFragment {

    @BindView(R.id.contact_avatar)
    ImageView avatar;
    @BindView(R.id.contact_name)
    TextView name;
    @BindView(R.id.contact_phone)
    TextView phoneNumber;
    @BindView(R.id.ok)
    ImageButton ok;
    /**
     * Set through setBlock before showing; read both in the ok handler and in onDismiss.
     */
    private boolean block;

    OnInviteInfoClickListener clickListener;

    /**
     * If it is null or not an unregistered contact, the name and phone views stay as the layout
     * has them.
     */
    private AlnovexContact invitedContact;

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setClickListener(OnInviteInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setInvitedContact(AlnovexContact invitedContact) {
        this.invitedContact = invitedContact;
    }

    @Override
    protected final void onLayoutCreated(View view) {
        ok.setOnClickListener(v -> {
            // With block false this skips the call; dismiss then reaches onDismiss, which makes
            // it, so the listener is told once either way.
            if (block && clickListener != null) {
                clickListener.onOkClicked();
            }
            dismiss();
        });

        if (invitedContact != null && invitedContact.getContactType() == ContactsConstants.UNREGISTERED_CONTACT) {
            phoneNumber.setVisibility(View.VISIBLE);
            phoneNumber.setText(invitedContact.getFormattedPhoneNumber());
            name.setText(invitedContact.getName());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With block true, closing the dialog any way other than the ok button does not notify the
        // listener.
        if (!block && clickListener != null) {
            clickListener.onOkClicked();
        }
        super.onDismiss(dialog);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_friend_invited;
    }

    public interface OnInviteInfoClickListener {
        void onOkClicked();
    }
}
