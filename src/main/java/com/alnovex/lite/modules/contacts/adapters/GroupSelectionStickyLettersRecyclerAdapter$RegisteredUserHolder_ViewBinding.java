/*
 * Fills the eight view fields of the selectable registered-contact row from its layout and
 * releases them on unbind. ButterKnife.bind in the holder's constructor creates this class. The
 * adapter later reads these fields to switch between avatar and back image, show the online badge,
 * hide the divider and pass the radio button to the click listener.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class GroupSelectionStickyLettersRecyclerAdapter$RegisteredUserHolder_ViewBinding implements Unbinder {
  private GroupSelectionStickyLettersRecyclerAdapter.RegisteredUserHolder target;

  @UiThread
  public GroupSelectionStickyLettersRecyclerAdapter$RegisteredUserHolder_ViewBinding(
      GroupSelectionStickyLettersRecyclerAdapter.RegisteredUserHolder target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView, matching the holder's field type, or the lookup
    // throws.
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", CircleImageView.class);
    // The badge, content, divider and back image are fetched as plain Views, so only their
    // presence is checked.
    target.allowanceBadge = Utils.findRequiredView(source, R.id.allowance_badge, "field 'allowanceBadge'");
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", RadioButton.class);
    target.divider = Utils.findRequiredView(source, R.id.divider_content, "field 'divider'");
    target.backImage = Utils.findRequiredView(source, R.id.back_image, "field 'backImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionStickyLettersRecyclerAdapter.RegisteredUserHolder target = this.target;
    // Nulling target first makes a second unbind throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactAvatar = null;
    target.allowanceBadge = null;
    target.contactName = null;
    target.contactPhone = null;
    target.content = null;
    target.select = null;
    target.divider = null;
    target.backImage = null;
  }
}
