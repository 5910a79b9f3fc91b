package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageAssistantWalletHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageAssistantWalletHolder target;

  @UiThread
  public ChatMessageAssistantWalletHolder_ViewBinding(ChatMessageAssistantWalletHolder target, View source) {
    super(target, source);

    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageAssistantWalletHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    super.unbind();
  }
}
