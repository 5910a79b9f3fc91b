/*
 * Connects an AddContactHolder to the four views of its inflated row and later releases them. The
 * constructor looks up each view by id from the source view. unbind clears the fields so the
 * holder no longer references those views, and it may run only once.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$AddContactHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.AddContactHolder target;

  @UiThread
  public ContactsStickyAdapter$AddContactHolder_ViewBinding(ContactsStickyAdapter.AddContactHolder target,
      View source) {
    this.target = target;

    // A missing id makes Butter Knife throw with the field name in the message, so a layout
    // without these four views fails as soon as the row is created.
    target.createGroupChat = Utils.findRequiredView(source, R.id.create_group_chat, "field 'createGroupChat'");
    target.addNewContact = Utils.findRequiredView(source, R.id.add_new_contact, "field 'addNewContact'");
    target.divider = Utils.findRequiredView(source, R.id.divider_content, "field 'divider'");
    target.createBusinessChat = Utils.findRequiredView(source, R.id.create_business_chat, "field 'createBusinessChat'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.AddContactHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createGroupChat = null;
    target.addNewContact = null;
    target.divider = null;
    target.createBusinessChat = null;
  }
}
