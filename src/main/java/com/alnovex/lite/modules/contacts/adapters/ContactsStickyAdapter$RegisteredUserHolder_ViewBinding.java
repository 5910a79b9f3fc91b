/*
 * Connects a RegisteredUserHolder to the six views of a registered contact row: avatar, online
 * badge, name, phone, clickable container and divider. The constructor resolves them from the
 * source view. unbind nulls each of them once and throws on a second call.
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

public class ContactsStickyAdapter$RegisteredUserHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.RegisteredUserHolder target;

  @UiThread
  public ContactsStickyAdapter$RegisteredUserHolder_ViewBinding(ContactsStickyAdapter.RegisteredUserHolder target,
      View source) {
    this.target = target;

    // The avatar is requested as CircleImageView, so a plain ImageView under this id fails the
    // type check here.
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", CircleImageView.class);
    // The badge and the divider are only shown or hidden by the adapter, so they are bound as
    // plain View without a type check.
    target.allowanceBadge = Utils.findRequiredView(source, R.id.allowance_badge, "field 'allowanceBadge'");
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
    target.divider = Utils.findRequiredView(source, R.id.divider_content, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.RegisteredUserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactAvatar = null;
    target.allowanceBadge = null;
    target.contactName = null;
    target.contactPhone = null;
    target.content = null;
    target.divider = null;
  }
}
