package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.MessageNoWalletContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

/**
 * Assistant message telling the user there is no wallet yet; shows the formatted text.
 */
public class ChatMessageAssistantWalletHolder extends ChatMessageHolder {

    @BindView(R.id.text)
    TextView text;

    public ChatMessageAssistantWalletHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        final MessageNoWalletContent content = (MessageNoWalletContent) item.getMessage().getContent();

        text.setMovementMethod(new LinkOnlyMovementMethod());
        text.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                item.getMessage().getDirection()));
    }
}
