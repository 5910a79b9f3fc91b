/*
 * Callbacks through which chat-room logic reports to the view, built on ChatApiListener. They
 * cover message loading, incoming and sent messages, presence and typing, notification settings,
 * group and chat changes, and charity and transaction updates. Most operations have a success
 * method paired with an error method that takes a Throwable.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;
import com.alnovex.lite.storage.models.response.DataMessageResponse;
import com.alnovex.lite.storage.models.response.PublishImageResponse;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.Room;

import java.util.List;

public interface ChatRoomView extends ChatApiListener {
    void onEmptyMessages();

    /**
     * Separate callbacks for the initial list, newer messages and older messages, so the view can
     * place each batch differently.
     */
    void onGetMessages(List<Message> messages);

    void onGetNewMessages(List<Message> messages);

    void onGetOldMessages(List<Message> messages);

    void onMessageReceived(Message message, DataMessageResponse messageResponse, String flag);

    void onUserStatusChanged(String[] user);

    void onFriendTyping(String user[]);

    void onAllMessagesSeen();

    /**
     * Carries both the recycler item and the PublishImageResponse so the view can match the
     * response to the item it shows.
     */
    void onSentFileMessage(ChatMessageRecyclerItem messageRecyclerItem, PublishImageResponse response);

    void onVoiceMessageUploaded(Object response);

    /**
     * The failing item is passed with the Throwable, here and in onSendMessageError, so the view
     * can mark that exact item.
     */
    void onVoiceMessageUploadError(Throwable throwable, ChatMessageRecyclerItem item);

    void onSendMessageError(Throwable throwable, ChatMessageRecyclerItem item);

    void onSentMessage(ChatMessageRecyclerItem item);

    void onSentTransactionMessage(ChatMessageRecyclerItem item);

    void onKeyboardChangeToNumerical(Boolean isFromNumericalKeyboard);

    void onRecipientStatusSuccess(List<ContactStatusResponse> contactStatusResponses);

    void onRecipientStatusError(Throwable throwable);

    /**
     * Identifies the transaction by its hash; status comes as a raw long.
     */
    void onTransactionStatusChanged(String hash, long status);

    void onNotificationsTurnedOn(Boolean aBoolean);

    void onNotificationsTurnedOff(Boolean aBoolean);

    void onNotificationsMutedForMinutes(Boolean aBoolean);

    void onGetGroupDetails(Group room);

    void onJoinGroupError(Throwable throwable);

    void onGroupJoined();

    void onMemberDeletedFromGroup();

    void onGroupDeleted();

    void onCallbackMessageReceived(Message message, String flag);

    void onChatDeleted();

    void onChatDeleteError(Throwable throwable);

    void onGetCharityResponse(Room room);
    void onGetCharityResponseError(Throwable throwable);

    void onConfirmError(Throwable throwable);
}
