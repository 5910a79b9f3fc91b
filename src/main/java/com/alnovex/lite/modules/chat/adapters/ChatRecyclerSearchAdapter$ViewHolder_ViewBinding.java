/*
 * Connects the message search holder's seven fields to views found by id in a message row: avatar,
 * time, badge, sender label, message text, group icon and chat name. The constructor fills them in
 * that order and throws if any required id is absent or has the wrong class. unbind reverses this
 * by nulling every field and clearing target, which also makes any later unbind call throw
 * IllegalStateException.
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

import github.ankushsachdeva.emojicon.EmojiconTextView;

public class ChatRecyclerSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRecyclerSearchAdapter.ViewHolder target;

  @UiThread
  public ChatRecyclerSearchAdapter$ViewHolder_ViewBinding(ChatRecyclerSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'avatarView'", CircleImageView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.allowanceBadge = Utils.findRequiredView(source, R.id.allowanceBadge, "field 'allowanceBadge'");
    target.senderName = Utils.findRequiredViewAsType(source, R.id.senderName, "field 'senderName'", TextView.class);
    // The message text has to be an EmojiconTextView in the layout, because a plain TextView at
    // this id would fail the type check.
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.lastMessage, "field 'lastMessage'", EmojiconTextView.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.headerIcon, "field 'headerIcon'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecyclerSearchAdapter.ViewHolder target = this.target;
    // Reading target into a local first lets the method clear the field before nulling the
    // holder's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.datetime = null;
    target.allowanceBadge = null;
    target.senderName = null;
    target.lastMessage = null;
    target.headerIcon = null;
    target.contactName = null;
  }
}
