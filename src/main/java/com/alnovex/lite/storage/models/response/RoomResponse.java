/*
 * Describes one chat room in a reply: a companion user or a group, plus status, unread count and
 * the last message. The constructor sets only those five fields. Business, deal, charity and
 * chatType can be filled only by Gson from JSON, since the class has no setters for them.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class RoomResponse {
    @SerializedName("Companion")
    private UserResponse companion;

    @SerializedName("Group")
    private GroupResponse group;

    @SerializedName("Status")
    private int status;

    @SerializedName("UnreadMessagesCount")
    private int unreadMessagesCount;

    /**
     * Unlike the other keys here, this JSON key starts with a lower-case letter, so the server's
     * key must match that spelling.
     */
    @SerializedName("chatType")
    private String chatType;

    @SerializedName("LastMessage")
    private MessageResponse lastMessage;

    @SerializedName("Business")
    private BusinessResponse business;

    @SerializedName("Deal")
    private DealResponse deal;

    @SerializedName("Charity")
    private CharityResponse charity;

    public RoomResponse(UserResponse companion, GroupResponse group, int status, int unreadMessagesCount, MessageResponse lastMessage) {
        this.companion = companion;
        this.group = group;
        this.status = status;
        this.unreadMessagesCount = unreadMessagesCount;
        this.lastMessage = lastMessage;
    }

    public UserResponse getCompanion() {
        return companion;
    }

    public int getStatus() {
        return status;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public MessageResponse getLastMessage() {
        return lastMessage;
    }

    public GroupResponse getGroup() {
        return group;
    }

    public String getChatType() {
        return chatType;
    }

    public BusinessResponse getBusiness() {
        return business;
    }

    public DealResponse getDeal() {
        return deal;
    }

    public CharityResponse getCharity() {
        return charity;
    }

    @Override
    public String toString() {
        // Delegates to Object, so the result is the class name and hash code, not the field
        // values.
        return super.toString();
    }
}
