/*
 * Connects the five views of a HiddenChatHolder row to its fields and releases them on unbind,
 * using ButterKnife's lookup helpers.
 */
package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class HiddenChatHolder_ViewBinding implements Unbinder {
  private HiddenChatHolder target;

  @UiThread
  public HiddenChatHolder_ViewBinding(HiddenChatHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the stated class, stops
    // binding with an error naming the field.
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", CircleImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
    target.divider = Utils.findRequiredView(source, R.id.divider_content, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HiddenChatHolder target = this.target;
    // Clearing the fields makes the holder drop its view references, and the null target makes a
    // repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactAvatar = null;
    target.contactName = null;
    target.contactPhone = null;
    target.content = null;
    target.divider = null;
  }
}
