/*
 * Binds an assistant message made of text and an image. After the parent's shared binding, it sets
 * the linked, code-formatted text. It then has Glide load the image from the content URL as a
 * bitmap into a chat-specific target that wraps the image view.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.glide.GlideChatImageViewTarget;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageImageTextContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

public class ChatMessageAssistantTextImageHolder extends ChatMessageHolder {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.image)
    ImageView contentImage;

    public ChatMessageAssistantTextImageHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        final Message message = item.getMessage();
        // The cast requires MessageImageTextContent; other content types throw ClassCastException.
        final MessageImageTextContent content = (MessageImageTextContent) message.getContent();

        // Set before the text so the link spans can be tapped.
        text.setMovementMethod(new LinkOnlyMovementMethod());
        text.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                item.getMessage().getDirection()));

        // asBitmap makes Glide decode the URL into a Bitmap, which GlideChatImageViewTarget then
        // places into contentImage instead of loading straight into the view.
        Glide.with(getContext())
                .asBitmap()
                .load(content.getUrl())
                .into(new GlideChatImageViewTarget(contentImage));
    }
}
