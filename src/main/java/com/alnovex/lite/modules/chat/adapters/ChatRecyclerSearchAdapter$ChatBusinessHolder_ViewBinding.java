/*
 * Connects ChatBusinessHolder's view fields to a business search row. The constructor looks up the
 * avatar, online badge, name, description and price views by id inside source and stores them on
 * the target holder, and unbind later drops those references. Every lookup is required, so a
 * layout missing one of these ids makes construction throw, and the quoted field name shows up in
 * the error. unbind works once per binding, because it clears target first.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class ChatRecyclerSearchAdapter$ChatBusinessHolder_ViewBinding implements Unbinder {
  private ChatRecyclerSearchAdapter.ChatBusinessHolder target;

  @UiThread
  public ChatRecyclerSearchAdapter$ChatBusinessHolder_ViewBinding(
      ChatRecyclerSearchAdapter.ChatBusinessHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'avatarView'", CircleImageView.class);
    // The badge is kept as a plain View, so it is found without a type check or cast.
    target.allowanceBadge = Utils.findRequiredView(source, R.id.allowanceBadge, "field 'allowanceBadge'");
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecyclerSearchAdapter.ChatBusinessHolder target = this.target;
    // A second unbind lands here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.allowanceBadge = null;
    target.contactName = null;
    target.description = null;
    target.price = null;
  }
}
