/*
 * Connects ChatDialogHolder's fields (avatar, online badge, group icon and contact name) to views
 * found by id in a room search row. A missing id, or a view of the wrong class, makes the
 * constructor throw. unbind nulls the same four fields and clears target, so calling it a second
 * time throws IllegalStateException.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class ChatRecyclerSearchAdapter$ChatDialogHolder_ViewBinding implements Unbinder {
  private ChatRecyclerSearchAdapter.ChatDialogHolder target;

  @UiThread
  public ChatRecyclerSearchAdapter$ChatDialogHolder_ViewBinding(
      ChatRecyclerSearchAdapter.ChatDialogHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'avatarView'", CircleImageView.class);
    target.allowanceBadge = Utils.findRequiredView(source, R.id.allowanceBadge, "field 'allowanceBadge'");
    // Both the id and the ImageView class must match, or the lookup throws instead of returning
    // null.
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.headerIcon, "field 'headerIcon'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecyclerSearchAdapter.ChatDialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.allowanceBadge = null;
    target.headerIcon = null;
    target.contactName = null;
  }
}
