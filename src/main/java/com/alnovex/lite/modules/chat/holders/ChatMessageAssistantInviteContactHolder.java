/*
 * Binds an assistant message that asks the user to invite a contact. After the shared message
 * binding in the parent, it shows the message text with tappable links and formatted code blocks.
 * It also shows the contact's phone number with a leading plus sign.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageInviteContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

public class ChatMessageAssistantInviteContactHolder extends ChatMessageHolder {

    @BindView(R.id.contact_avatar) ImageView contactAvatar;
    @BindView(R.id.contact_phone) TextView contactPhone;
    @BindView(R.id.text) TextView text;

    public ChatMessageAssistantInviteContactHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        final Message message = item.getMessage();
        // The cast requires MessageInviteContent; other content types throw ClassCastException.
        final MessageInviteContent content = (MessageInviteContent) message.getContent();

        // The movement method is set before the text so that link spans in it respond to taps.
        text.setMovementMethod(new LinkOnlyMovementMethod());
        // Links are turned into spans first, then code blocks are formatted, using the message
        // direction.
        text.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                item.getMessage().getDirection()));

        // A "+" is put in front of the stored number. For example, a stored 15550100 is shown as
        // +15550100.
        contactPhone.setText("+" + content.getPhoneNumber());
    }
}
