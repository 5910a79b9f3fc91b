/*
 * Connects an InvalidUserHolder to the phone text, the clickable row and the letter view of its
 * item, then clears all three on unbind. Lookups run once, in the constructor, against the
 * inflated source view.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$InvalidUserHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.InvalidUserHolder target;

  @UiThread
  public ContactsStickyAdapter$InvalidUserHolder_ViewBinding(ContactsStickyAdapter.InvalidUserHolder target,
      View source) {
    this.target = target;

    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
    // The row container is bound as a plain View because the adapter only sets its click listener.
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
    target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.InvalidUserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.content = null;
    target.letter = null;
  }
}
