/*
 * ButterKnife binding that looks up the text, navigation container and traders list views for the
 * holder when it is built, and nulls them on `unbind` before the parent binding clears its own
 * fields.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageBotTradersListHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageBotTradersListHolder target;

  @UiThread
  public ChatMessageBotTradersListHolder_ViewBinding(ChatMessageBotTradersListHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // All three lookups are required, so building the binding throws if any id is missing or has
    // the wrong view type.
    target.botMessage = Utils.findRequiredViewAsType(source, R.id.bot_message, "field 'botMessage'", TextView.class);
    target.navigateOptionsContainer = Utils.findRequiredViewAsType(source, R.id.navigate_options_container, "field 'navigateOptionsContainer'", LinearLayout.class);
    target.tradersView = Utils.findRequiredViewAsType(source, R.id.traders_list, "field 'tradersView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessageBotTradersListHolder target = this.target;
    // Calling `unbind` a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.botMessage = null;
    target.navigateOptionsContainer = null;
    target.tradersView = null;

    // The parent binding is released last, after this holder's own view fields.
    super.unbind();
  }
}
