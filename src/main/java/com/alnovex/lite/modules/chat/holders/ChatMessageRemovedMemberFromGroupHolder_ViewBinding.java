/*
 * Finds the author name and sender avatar as required views for the removed-member holder, so a
 * layout lacking either fails at bind time, and nulls them when unbound.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageRemovedMemberFromGroupHolder_ViewBinding extends ChatArchivableMessageHolder_ViewBinding {
  private ChatMessageRemovedMemberFromGroupHolder target;

  @UiThread
  public ChatMessageRemovedMemberFromGroupHolder_ViewBinding(ChatMessageRemovedMemberFromGroupHolder target, View source) {
    super(target, source);

    this.target = target;

    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first guards against a double unbind, which throws
    // IllegalStateException; the base binding is cleared last.
    ChatMessageRemovedMemberFromGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorName = null;
    target.avatar = null;

    super.unbind();
  }
}
