/*
 * Connects ChatNicknameHolder's row view, name, phone and avatar fields to views found by id in a
 * nickname search row. unbind nulls those fields and clears target, so it can run once. Each
 * lookup is required and throws if its id is missing from the layout.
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

public class ChatRecyclerSearchAdapter$ChatNicknameHolder_ViewBinding implements Unbinder {
  private ChatRecyclerSearchAdapter.ChatNicknameHolder target;

  @UiThread
  public ChatRecyclerSearchAdapter$ChatNicknameHolder_ViewBinding(
      ChatRecyclerSearchAdapter.ChatNicknameHolder target, View source) {
    this.target = target;

    // itemView here is the holder's own field, not the base RecyclerView one, and it points at the
    // chat_contact_item view found inside source. This is the view the adapter puts its click
    // listener on.
    target.itemView = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'itemView'");
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecyclerSearchAdapter.ChatNicknameHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.contactName = null;
    target.contactPhone = null;
    target.contactAvatar = null;
  }
}
