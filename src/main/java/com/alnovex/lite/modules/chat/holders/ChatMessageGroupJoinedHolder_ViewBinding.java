/*
 * Binds the group-joined holder's author name and sender avatar views from the item view, after
 * the base archivable-message binding has bound its own views, and clears both fields again on
 * unbind.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageGroupJoinedHolder_ViewBinding extends ChatArchivableMessageHolder_ViewBinding {
  private ChatMessageGroupJoinedHolder target;

  @UiThread
  public ChatMessageGroupJoinedHolder_ViewBinding(ChatMessageGroupJoinedHolder target, View source) {
    super(target, source);

    this.target = target;

    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMessageGroupJoinedHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorName = null;
    target.avatar = null;

    super.unbind();
  }
}
