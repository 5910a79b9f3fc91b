/*
 * Connects a ContactsFooterHolder to its count TextView by id and nulls that field again on
 * unbind.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$ContactsFooterHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.ContactsFooterHolder target;

  @UiThread
  public ContactsStickyAdapter$ContactsFooterHolder_ViewBinding(ContactsStickyAdapter.ContactsFooterHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, when the row has no contacts_count view or that view is not a
    // TextView.
    target.contactsCountText = Utils.findRequiredViewAsType(source, R.id.contacts_count, "field 'contactsCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.ContactsFooterHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsCountText = null;
  }
}
