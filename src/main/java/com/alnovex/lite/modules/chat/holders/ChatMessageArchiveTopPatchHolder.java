/*
 * Binds the header row that stands for a group of archived messages. It shows how many messages
 * are grouped and an arrow that reflects whether the group is collapsed. A tap delegates the
 * collapse or expand to MessagesArchivingHelper with this holder's adapter, then turns the arrow
 * to match the new state.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.MessagesArchivingHelper;
import com.alnovex.lite.modules.chat.adapters.ChatMessageRecyclerAdapter;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessagesArchiveTopPatchContent;

public class ChatMessageArchiveTopPatchHolder extends RecyclerItemHolder<ChatMessageRecyclerItem> {

    @BindView(R.id.count)
    TextView countTextView;
    @BindView(R.id.collapseButton)
    View collapseButton;
    @BindView(R.id.arrowIcon)
    ImageView arrowIcon;

    /**
     * The adapter given at construction is passed to toggleCollapse so the helper can change the
     * list the adapter shows.
     */
    final ChatMessageRecyclerAdapter adapter;

    public ChatMessageArchiveTopPatchHolder(Context context, View itemView, ChatMessageRecyclerAdapter adapter) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }

    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        Message message = item.getMessage();
        // The cast assumes this holder only receives messages whose content is a
        // MessagesArchiveTopPatchContent; any other content type throws ClassCastException here.
        MessagesArchiveTopPatchContent content = (MessagesArchiveTopPatchContent) message.getContent();
        final int countNum = content.getArchivedMessagesCount();
        // The arrow is at 0 degrees when collapsed and at 180 when expanded.
        arrowIcon.setRotation((content.isCollapsed() ? 0 : 180));
        // The count is formatted through a string resource. For example, a count of 12 is passed
        // as the format argument of chat_grouped_messages_count.
        String countString = getContext().getString(R.string.chat_grouped_messages_count, countNum);
        countTextView.setText(countString);

        //set click
        collapseButton.setOnClickListener((v) -> {
            MessagesArchivingHelper.toggleCollapse(item, adapter);
            // The collapsed flag is read again after the toggle, so the arrow follows whatever
            // state toggleCollapse left in the content.
            arrowIcon.setRotation((content.isCollapsed() ? 0 : 180));
        });
    }
}
