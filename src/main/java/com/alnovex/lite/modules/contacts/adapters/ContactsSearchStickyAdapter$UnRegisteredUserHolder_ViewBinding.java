/*
 * Looks up the six view fields of an unregistered-contact row holder by id in the row view,
 * including the invite icon and its progress spinner. On unbind it sets them and its reference to
 * the holder back to null, so calling unbind a second time throws.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class ContactsSearchStickyAdapter$UnRegisteredUserHolder_ViewBinding implements Unbinder {
    private ContactsSearchStickyAdapter.UnRegisteredUserHolder target;

    @UiThread
    public ContactsSearchStickyAdapter$UnRegisteredUserHolder_ViewBinding(ContactsSearchStickyAdapter.UnRegisteredUserHolder target, View source) {
        this.target = target;

        // invitationStatus and invitationLoading are the two views the adapter switches between to
        // show invite states 0, 1 and 2.
        target.invitationStatus = Utils.findRequiredViewAsType(source, R.id.invitation_status, "field 'invitationStatus'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
        target.invitationLoading = Utils.findRequiredViewAsType(source, R.id.invitation_loading, "field 'invitationLoading'", ProgressBar.class);
        target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
        // This is the same avatar id that the registered row uses, bound here to the field
        // imageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'imageView'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSearchStickyAdapter.UnRegisteredUserHolder target = this.target;
        // Unbinding twice is rejected because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invitationStatus = null;
        target.name = null;
        target.phoneNumber = null;
        target.invitationLoading = null;
        target.content = null;
        target.imageView = null;
    }
}
