/*
 * Lets a chat list ask its host to remove a shown message item or to resend a message.
 */
package com.alnovex.lite.modules.chat.services;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;

public interface MessagesHandler {
    public void removeMessage(ChatMessageRecyclerItem message);

    void resendMessage(Message message);
}
