/*
 * Looks up the three view fields of an invalid-contact row holder by id in the row view and stores
 * them on the holder, then clears them on unbind.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsSearchStickyAdapter$InvalidUserHolder_ViewBinding implements Unbinder {
    private ContactsSearchStickyAdapter.InvalidUserHolder target;

    @UiThread
    public ContactsSearchStickyAdapter$InvalidUserHolder_ViewBinding(ContactsSearchStickyAdapter.InvalidUserHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is absent, so every id here
        // must exist in the row layout.
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
        target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
        target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSearchStickyAdapter.InvalidUserHolder target = this.target;
        // Unbind can run only once: the first call sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumber = null;
        target.content = null;
        target.letter = null;
    }
}
