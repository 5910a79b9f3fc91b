/*
 * Fills the invalid-contact row holder's phone, avatar and content fields from its layout and
 * nulls them on unbind; a second unbind throws.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionStickyLettersRecyclerAdapter$InvalidUserHolder_ViewBinding implements Unbinder {
  private GroupSelectionStickyLettersRecyclerAdapter.InvalidUserHolder target;

  @UiThread
  public GroupSelectionStickyLettersRecyclerAdapter$InvalidUserHolder_ViewBinding(
      GroupSelectionStickyLettersRecyclerAdapter.InvalidUserHolder target, View source) {
    this.target = target;

    // Typed lookups throw with the field name if the view is missing or of another class.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", ImageView.class);
    // The content lookup at chat_contact_item checks only that the view exists, as the field is a
    // plain View.
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionStickyLettersRecyclerAdapter.InvalidUserHolder target = this.target;
    // Target is cleared before the fields, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.contactAvatar = null;
    target.content = null;
  }
}
