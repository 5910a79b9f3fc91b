/*
 * Callbacks for a chat-room screen: message lists for full, newer and older loads, a sent row and
 * single incoming messages, plus every ChatApiListener callback.
 */
package com.alnovex.chat;

import com.alnovex.lite.storage.models.ui.Message;

import java.util.List;

public interface ChatRoomView extends ChatApiListener
{
	void onGetMessages(List<Message> messages);
	void onGetNewMessages(List<Message> messages);
	void onGetOldMessages(List<Message> messages);

	void onSentMessage(DialogRecyclerItem item);

	void onMessageReceived(Message message);
}
