/*
 * Attaches the text and container views of a row to a ChatMessageTextHolder after the parent
 * binding attaches its own, failing if either id is missing. unbind clears these two fields and
 * then the parent's, and a second unbind throws IllegalStateException.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

public class ChatMessageTextHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageTextHolder target;

  @UiThread
  public ChatMessageTextHolder_ViewBinding(ChatMessageTextHolder target, View source) {
    super(target, source);

    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EmojiconTextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    ChatMessageTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.container = null;

    super.unbind();
  }
}
