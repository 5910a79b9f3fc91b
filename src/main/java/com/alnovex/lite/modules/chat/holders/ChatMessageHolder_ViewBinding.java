/*
 * Binds the message holder's views on top of the base binding. The time view is required, while
 * status, avatar and author name use optional lookups that leave the field null when the layout
 * has no such view.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageHolder_ViewBinding extends ChatArchivableMessageHolder_ViewBinding {
  private ChatMessageHolder target;

  @UiThread
  public ChatMessageHolder_ViewBinding(ChatMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.dateTime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'dateTime'", TextView.class);
    target.statusIcon = Utils.findOptionalViewAsType(source, R.id.status, "field 'statusIcon'", ImageView.class);
    target.senderAvatar = Utils.findOptionalViewAsType(source, R.id.sender_avatar, "field 'senderAvatar'", ImageView.class);
    target.authorName = Utils.findOptionalViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This level's fields are nulled before super.unbind, so it clears its own views first and
    // then hands off to the base binding.
    target.dateTime = null;
    target.statusIcon = null;
    target.senderAvatar = null;
    target.authorName = null;

    super.unbind();
  }
}
