/*
 * Binds the views of a charity chat message holder. The constructor lets the parent binding bind
 * its own fields first, then looks up five required views in the item view and stores them on the
 * holder. unbind nulls those five fields and then hands off to the parent.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

public class ChatMessageCharityHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageCharityHolder target;

  @UiThread
  public ChatMessageCharityHolder_ViewBinding(ChatMessageCharityHolder target, View source) {
    super(target, source);

    // Kept so unbind can clear the same holder; setting it to null there also marks the binding as
    // cleared.
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.message, "field 'textView'", EmojiconTextView.class);
    target.amountHmq = Utils.findRequiredViewAsType(source, R.id.amount_hmq, "field 'amountHmq'", TextView.class);
    target.amountUsd = Utils.findRequiredViewAsType(source, R.id.amount_usd, "field 'amountUsd'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.subContainer = Utils.findRequiredView(source, R.id.bot_message_container, "field 'subContainer'");
  }

  @Override
  public void unbind() {
    ChatMessageCharityHolder target = this.target;
    // A second unbind call fails here rather than silently clearing nothing or clearing the parent
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.amountHmq = null;
    target.amountUsd = null;
    target.container = null;
    target.subContainer = null;

    super.unbind();
  }
}
