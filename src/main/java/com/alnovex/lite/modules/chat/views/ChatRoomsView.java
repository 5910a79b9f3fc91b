/*
 * Callbacks for a list of chat rooms, on top of ChatApiListener. They deliver rooms, last-message
 * updates, leaving a room, version and search results, adding a business chat and group deletion,
 * with error callbacks beside most requests.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.lite.modules.chat.models.ChatSearchItem;
import com.alnovex.lite.storage.models.response.ChatVersion;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.Room;

import java.util.List;

public interface ChatRoomsView  extends ChatApiListener {
    void onGetRooms(List<Room> rooms);

    /**
     * Identifies the room by id and passes the new last Message plus the deliv flag.
     */
    void updateRoomLastMessage(String lastMessageRoom, Message lastMessage, boolean deliv);

    void onRoomLeft(String roomID);

    void onVersionResponse(ChatVersion chatVersion);

    void onVersionError(Throwable throwable);

    void onSearchResponse(List<ChatSearchItem> searchItems);

    void onSearchError(Throwable throwable);

    void onSnackBarShow();

    void onAddBusinessChat(Object response);

    void onAddBusinessChatError(Throwable throwable);

    void onGroupDeleted(Boolean aBoolean);

    void onGroupDeleteError(Throwable throwable);
}
