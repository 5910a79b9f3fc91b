/*
 * Wires the multiple-selection holder's three views to its fields by resource id and clears them
 * again on unbind. The superclass binding runs first when binding and last when unbinding.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageBotTraderMultipleSelectionHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageBotTraderMultipleSelectionHolder target;

  @UiThread
  public ChatMessageBotTraderMultipleSelectionHolder_ViewBinding(ChatMessageBotTraderMultipleSelectionHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.botMessage = Utils.findRequiredViewAsType(source, R.id.bot_message, "field 'botMessage'", TextView.class);
    target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'optionsContainer'", LinearLayout.class);
    target.navigateOptionsContainer = Utils.findRequiredViewAsType(source, R.id.navigate_options_container, "field 'navigateOptionsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessageBotTraderMultipleSelectionHolder target = this.target;
    // A second unbind fails at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.botMessage = null;
    target.optionsContainer = null;
    target.navigateOptionsContainer = null;

    super.unbind();
  }
}
