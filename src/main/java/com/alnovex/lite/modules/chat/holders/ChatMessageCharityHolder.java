/*
 * Shows a charity message, made of linkified text, HMQ and USD amounts and a selection highlight.
 * Taps on the text, the bot sub-container and the outer container all go to one click callback,
 * and a long press on the container goes to a long-click callback. The sender avatar is shown only
 * when the holder was built for a bot.
 */
package com.alnovex.lite.modules.chat.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.views.OnMessagesClickListener;
import com.alnovex.lite.storage.models.ui.MessageCharityContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

import github.ankushsachdeva.emojicon.EmojiconTextView;

public class ChatMessageCharityHolder extends ChatMessageHolder {

    /**
     * The item view is kept so that its background can be painted to show selection.
     */
    private View parentView;

    @BindView(R.id.message)
    EmojiconTextView textView;

    @BindView(R.id.amount_usd)
    TextView amountUsd;

    @BindView(R.id.amount_hmq)
    TextView amountHmq;

    @BindView(R.id.bot_message_container)
    View subContainer;

    @BindView(R.id.container)
    public View container;

    /**
     * Copy of the item's selected state from the last bind, public so code holding the holder can
     * read it.
     */
    public boolean isSelected;

    private boolean isBot;

    OnMessagesClickListener messageClickListener;

    public ChatMessageCharityHolder(Context context,
                                    View itemView,
                                    boolean isBot,
                                    OnMessagesClickListener onMessagesClickListener) {
        super(context, itemView);
        this.isBot = isBot;
        this.messageClickListener = onMessagesClickListener;
        this.parentView = itemView;
        ButterKnife.bind(this, itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        MessageCharityContent content = (MessageCharityContent) item.getMessage().getContent();
        // With no content, binding stops after the base class, so the text, amounts and click
        // handlers from the previous item stay in place.
        if (content == null) {
            return;
        }
        if (isBot) {
            // senderAvatar is null-checked in both branches before its visibility is set.
            if (senderAvatar != null) {
                senderAvatar.setVisibility(View.VISIBLE);
            }
        } else {
            if (senderAvatar != null) {
                senderAvatar.setVisibility(View.GONE);
            }
        }

        textView.setMovementMethod(new LinkOnlyMovementMethod());
        textView.setText(
                TextFormatUtils.formatCodeBlocks(
                        TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                        item.getMessage().getDirection())
        );

        // Both amounts go through WalletUtils.formatWithDecimal and get their currency code as a
        // suffix.
        amountHmq.setText(WalletUtils.formatWithDecimal(content.getAmountHMQ()) + " HMQ");
        amountUsd.setText(WalletUtils.formatWithDecimal(content.getAmountUSD()) + " USD");

        isSelected = item.isSelected();
        textView.setActivated(item.isActivated());
        // Selected items get the selection colour; all others are reset to transparent so a reused
        // view loses an old highlight.
        parentView.setBackgroundColor(ContextCompat.getColor(getContext(), isSelected ? R.color.chat_message_selected_color : android.R.color.transparent));

        // The three tap targets make the same call with container and textView, so the listener
        // cannot tell which one was tapped.
        textView.setOnClickListener(v -> {
            if (messageClickListener != null) {
                messageClickListener.onMessageClicked(container, this, item, position, textView);
            }
        });
        subContainer.setOnClickListener(v -> {
            if (messageClickListener != null) {
                messageClickListener.onMessageClicked(container, this, item, position, textView);
            }
        });

        container.setOnClickListener(v -> {
            if (messageClickListener != null) {
                messageClickListener.onMessageClicked(container, this, item, position, textView);
            }
        });
        // Returns true to consume the long press only when a listener exists; otherwise it returns
        // false and the event is left to normal handling.
        container.setOnLongClickListener(v -> {
            if (messageClickListener != null) {
                messageClickListener.onMessageLongClicked(container, this, item, position, textView);
                return true;
            }
            return false;
        });
    }
}
