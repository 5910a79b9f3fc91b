/*
 * Looks up the required author name and avatar views for the group-left holder once its parent
 * binding has run, and nulls both fields when unbound.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageGroupLeftHolder_ViewBinding extends ChatArchivableMessageHolder_ViewBinding {
  private ChatMessageGroupLeftHolder target;

  @UiThread
  public ChatMessageGroupLeftHolder_ViewBinding(ChatMessageGroupLeftHolder target, View source) {
    super(target, source);

    this.target = target;

    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMessageGroupLeftHolder target = this.target;
    // Clearing target here makes any later unbind throw IllegalStateException instead of nulling
    // the fields twice; the parent's fields are cleared last by super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorName = null;
    target.avatar = null;

    super.unbind();
  }
}
