package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageAssistantTextImageHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageAssistantTextImageHolder target;

  @UiThread
  public ChatMessageAssistantTextImageHolder_ViewBinding(ChatMessageAssistantTextImageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'contentImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMessageAssistantTextImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.contentImage = null;

    super.unbind();
  }
}
