/*
 * Looks up the five view fields of a registered-contact row holder by id in the row view and
 * assigns them. On unbind it sets those fields and its own reference to the holder back to null.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class ContactsSearchStickyAdapter$RegisteredUserHolder_ViewBinding implements Unbinder {
    private ContactsSearchStickyAdapter.RegisteredUserHolder target;

    @UiThread
    public ContactsSearchStickyAdapter$RegisteredUserHolder_ViewBinding(ContactsSearchStickyAdapter.RegisteredUserHolder target, View source) {
        this.target = target;

        target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", CircleImageView.class);
        // The online badge is stored as a plain View with no type check; the adapter only toggles
        // its visibility.
        target.allowanceBadge = Utils.findRequiredView(source, R.id.allowance_badge, "field 'allowanceBadge'");
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
        target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
        // content is the clickable row area that the adapter attaches its click listener to.
        target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSearchStickyAdapter.RegisteredUserHolder target = this.target;
        // A second unbind throws because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactAvatar = null;
        target.allowanceBadge = null;
        target.contactName = null;
        target.contactPhone = null;
        target.content = null;
    }
}
