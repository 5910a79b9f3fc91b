/*
 * Holds one row of chat search results: a type tag says which optional payload applies (room,
 * message response or nickname response), and header rows carry header text. ListTransformer fills
 * it through the setters and picks the type from the source object's class, while the
 * four-argument constructor sets room, message, type and header at once.
 */
package com.alnovex.lite.modules.chat.models;

import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.NicknameResponse;
import com.alnovex.lite.storage.models.ui.Room;

public class ChatSearchItem {

    private MessageResponse messageResponse;

    private NicknameResponse nicknameResponse;

    public NicknameResponse getNicknameResponse() {
        return nicknameResponse;
    }

    public void setNicknameResponse(NicknameResponse nicknameResponse) {
        this.nicknameResponse = nicknameResponse;
    }

    private Room room;

    private TYPE type;

    private String headerText;

    public ChatSearchItem() {
    }

    public ChatSearchItem(Room room, MessageResponse messageResponse, TYPE type, String headerText) {
        this.room = room;
        this.messageResponse = messageResponse;
        this.type = type;
        this.headerText = headerText;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public MessageResponse getMessageResponse() {
        return messageResponse;
    }

    public void setMessageResponse(MessageResponse messageResponse) {
        this.messageResponse = messageResponse;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Constant order matters: getType returns the constant at that ordinal, so 0 gives CHAT_DIALOG
     * and 4 gives CHAT_HEADER. An id outside 0 to 4 throws ArrayIndexOutOfBoundsException, and
     * reordering the constants changes every mapping.
     */
    public enum TYPE {
        CHAT_DIALOG, CHAT_MESSAGE, CHAT_BUSINESS, CHAT_NICKNAME, CHAT_HEADER;

        public static TYPE getType(int id) {
            return TYPE.values()[id];
        }
    }
}
