/*
 * Binds a text chat message into a recycled row. It reads the message's text content, sizes emojis
 * and picks a bubble background and padding from whether the text is emoji-only and from the
 * message direction, then sets the formatted text. It shows or hides the sender avatar and author
 * name using the group and bot flags fixed at construction, and paints the row background for the
 * selection state. Taps and long presses on the text and container go to the shared
 * OnMessagesClickListener. initViews runs on every bind, so each view property it touches is set
 * on every path and nothing is left over from an earlier item.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.views.OnMessagesClickListener;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

import github.ankushsachdeva.emojicon.EmojiconTextView;

public class ChatMessageTextHolder extends ChatMessageHolder {

    @BindView(R.id.text) public EmojiconTextView text;
    @BindView(R.id.container) public View container;

    /**
     * Fixed for the holder's lifetime at construction; initViews reads them only to decide avatar
     * and author-name visibility.
     */
    private final boolean isGroup;
    private final boolean isBot;
    /**
     * Copied from the item on each bind and mirrors the state that colors the row background.
     */
    public boolean isSelected;

    OnMessagesClickListener clickListener;
    private Context context;
    private View parentView;

    public ChatMessageTextHolder(Context context, View itemView, boolean isGroup, boolean isBot, OnMessagesClickListener clickListener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);

        this.isGroup = isGroup;
        this.isBot = isBot;
        this.clickListener = clickListener;
        parentView = itemView;
        this.context = context;
    }

    @Override public void initViews(final ChatMessageRecyclerItem item, final int position) {
        super.initViews(item, position);

        final MessageTextContent content = (MessageTextContent) item.getMessage().getContent();
        String textQ = content.getText();

        // Emoji-only text is drawn large (50dp) on a transparent background with vertical padding
        // only. Other text uses 20dp emojis in a bubble padded 10dp sideways, outgoing messages
        // getting their own drawable and all other directions the incoming one.
        if (text.isOnlyEmojis(textQ)) {
            text.setEmojiconSize(Utils.dpToPx(50.0F));
            text.setBackgroundResource(R.drawable.chat_message_transparent);
            text.setPadding(0, Utils.dpToPx(6.0F), 0, Utils.dpToPx(6.0F));
        } else {
            text.setEmojiconSize(Utils.dpToPx(20.0F));
            if (item.getMessage().getDirection() == Message.DIRECTION_OUT){
                text.setBackgroundResource(R.drawable.outgoing_message_background);
            } else {
                text.setBackgroundResource(R.drawable.chat_message_in_container);
            }
            text.setPadding(Utils.dpToPx(10.0F), Utils.dpToPx(6.0F), Utils.dpToPx(10.0F), Utils.dpToPx(6.0F));

        }

        text.setMovementMethod(new LinkOnlyMovementMethod());
        // Links are made clickable first and code blocks formatted after, with the direction
        // passed so the formatting can differ between sides.
        text.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(content.getText()), item.getMessage().getDirection()));

        // Group chats show both avatar and author name, one-to-one bot chats show only the avatar,
        // and other one-to-one chats hide both; each view is null-checked before use.
        if (!isGroup) {

            if (isBot) {
                if (senderAvatar != null) senderAvatar.setVisibility(View.VISIBLE);
                if (authorName != null) authorName.setVisibility(View.GONE);
            } else {
                if (senderAvatar != null) senderAvatar.setVisibility(View.GONE);
                if (authorName != null) authorName.setVisibility(View.GONE);
            }

        } else {
            if (senderAvatar != null) senderAvatar.setVisibility(View.VISIBLE);
            if (authorName != null) authorName.setVisibility(View.VISIBLE);
        }

        // Show selected state
        isSelected = item.isSelected();
        text.setActivated(item.isActivated());
        // Set on every bind so a recycled row does not keep a previous item's highlight.
        parentView.setBackgroundColor(
                ContextCompat.getColor(context, isSelected ? R.color.chat_message_selected_color : android.R.color.transparent)
        );
        // Set click listener
        text.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMessageClicked(container,  ChatMessageTextHolder.this, item, position, text);
                }
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMessageClicked(container,  ChatMessageTextHolder.this, item, position, text);
                }
            }
        });
        // Set long click listener
        container.setOnLongClickListener(new View.OnLongClickListener() {
            // The long press is consumed only when a listener handled it; with no listener, false
            // lets default handling continue.
            @Override public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onMessageLongClicked(container,  ChatMessageTextHolder.this, item, position, text);
                    return true;
                }
                return false;
            }
        });
    }


}
