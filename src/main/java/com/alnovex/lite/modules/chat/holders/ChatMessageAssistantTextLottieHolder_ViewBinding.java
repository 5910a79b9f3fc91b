package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class ChatMessageAssistantTextLottieHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageAssistantTextLottieHolder target;

  @UiThread
  public ChatMessageAssistantTextLottieHolder_ViewBinding(ChatMessageAssistantTextLottieHolder target, View source) {
    super(target, source);

    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ChatMessageAssistantTextLottieHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.animationView = null;

    super.unbind();
  }
}
