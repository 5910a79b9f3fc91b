package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.MessageLottieContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

/**
 * Assistant message with formatted text and a Lottie animation loaded from the content's url.
 */
public class ChatMessageAssistantTextLottieHolder extends ChatMessageHolder {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.animation)
    LottieAnimationView animationView;

    public ChatMessageAssistantTextLottieHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        final MessageLottieContent content = (MessageLottieContent) item.getMessage().getContent();

        text.setMovementMethod(new LinkOnlyMovementMethod());
        text.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                item.getMessage().getDirection()));

        animationView.setAnimationFromUrl(content.getUrl());
        animationView.playAnimation();
    }
}
