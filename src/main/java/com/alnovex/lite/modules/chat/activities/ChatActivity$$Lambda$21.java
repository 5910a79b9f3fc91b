/*
 * Handles a click on a bot action option for one captured message. It builds a JSON user-action
 * request from the option and sends it through the presenter. It then adds a local outgoing
 * message showing the option's name, subscribes that item to the activity's message subject, and
 * inserts and scrolls to it in the list. The request is sent before the local message is built, so
 * it goes out even if building the text content fails.
 */
package com.alnovex.lite.modules.chat.activities;

import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.alnovex.lite.modules.chat.adapters.BotActionOptionsAdapter;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.User;

import java.util.Date;

final class ChatActivity$$Lambda$21 implements BotActionOptionsAdapter.OnActionOptionClickListener {
private final ChatActivity arg$1;
private final Message arg$2;

ChatActivity$$Lambda$21(ChatActivity chatActivity, Message message) {
    this.arg$1 = chatActivity;
    this.arg$2 = message;
}

public void onOptionClicked(MessageOption messageOption, TextView textView, int i) {
    ChatActivity chatActivity = this.arg$1;
    Message message = this.arg$2;
    JsonObject jsonObject = new JsonObject();
    JsonObject jsonObject2 = new JsonObject();
    // The outer object names the message being answered and marks the request as a user action.
    // The option details go in the nested Payload object added below.
    jsonObject.addProperty("MessageId", message.getRefId());
    jsonObject.addProperty("MessageType", "UserAction");
    jsonObject2.addProperty("action", messageOption.action);
    jsonObject2.addProperty("item_id", Long.valueOf(messageOption.id));
    // display is always true, and text carries the option's name, the same name later shown in the
    // local message.
    jsonObject2.addProperty("display", Boolean.valueOf(true));
    jsonObject2.addProperty("text", messageOption.name);
    jsonObject.add("Payload", jsonObject2);
    chatActivity.presenter.sendActionButton(chatActivity.chatId, jsonObject);
    MessageTextContent messageContent = null;
    try {
        // The name is trimmed, turned into bytes with the platform default charset, and read back
        // as UTF-8. On any exception the content stays null and the message is still added.
        messageContent = new MessageTextContent.Builder().setText(new String(messageOption.name.trim().getBytes(), "UTF-8")).build();
    } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
    }
    // The local message has a zero ref id, the current account as sender and the current time.
    // addMessage returns the index used to fetch its list item on the next line.
    int addMessage = chatActivity.addMessage(new Message.Builder().setDirection(1).setRefId(Long.valueOf(0)).setSender(new User.Builder().setUserId(Prefs.getAccountId()).build()).setContent(messageContent).setDatetime(new Date()).setStatus(3).build());
    ChatMessageRecyclerItem chatMessageRecyclerItem = (ChatMessageRecyclerItem) chatActivity.messages.get(addMessage);
    chatActivity.messageSubject.subscribe(chatMessageRecyclerItem);
    chatActivity.recyclerAdapter.notifyItemInserted(chatMessageRecyclerItem.getPositionInList());
    // Scrolls to the last row of the list, not to the inserted item's own position.
    chatActivity.recyclerView.scrollToPosition(chatActivity.messages.size() - 1);
}
}
