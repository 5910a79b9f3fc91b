/*
 * Wires the rating holder's bot text, rating bar and send button to its fields by id, and nulls
 * them on unbind after checking that unbind has not already run. The superclass binding runs first
 * when binding and last when unbinding.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageBotTraderRatingHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageBotTraderRatingHolder target;

  @UiThread
  public ChatMessageBotTraderRatingHolder_ViewBinding(ChatMessageBotTraderRatingHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has another type, so a layout without these ids
    // fails at bind time.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", AppCompatRatingBar.class);
    target.sendRating = Utils.findRequiredViewAsType(source, R.id.send_rating, "field 'sendRating'", Button.class);
    target.botMessage = Utils.findRequiredViewAsType(source, R.id.bot_message, "field 'botMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageBotTraderRatingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.sendRating = null;
    target.botMessage = null;

    super.unbind();
  }
}
