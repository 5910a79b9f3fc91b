/*
 * ButterKnife binding that finds this holder's views in the item view when it is built and nulls
 * them out on `unbind`, after the parent binding has done the same for the inherited fields.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageBotTraderSimpleOptionsHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageBotTraderSimpleOptionsHolder target;

  @UiThread
  public ChatMessageBotTraderSimpleOptionsHolder_ViewBinding(ChatMessageBotTraderSimpleOptionsHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The required lookups throw if the view is missing or has the wrong type, so the layout must
    // contain both ids.
    target.botMessage = Utils.findRequiredViewAsType(source, R.id.bot_message, "field 'botMessage'", TextView.class);
    target.navigateOptionsContainer = Utils.findRequiredViewAsType(source, R.id.navigate_options_container, "field 'navigateOptionsContainer'", LinearLayout.class);
    // The optional lookup yields null instead of throwing when the layout has no rating view.
    target.ratingBar = Utils.findOptionalViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    ChatMessageBotTraderSimpleOptionsHolder target = this.target;
    // A second `unbind` on the same binding throws, because the first call has already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.botMessage = null;
    target.navigateOptionsContainer = null;
    target.ratingBar = null;

    // The subclass fields are cleared before the parent's, the reverse of the order in the
    // constructor.
    super.unbind();
  }
}
