/*
 * Holds one chat message both as a Gson-parsed server payload and as a Room row in the messages
 * table, keyed by messageId. The author's fields are embedded, so they are stored as columns of
 * the same row rather than in a separate table. The IMessageResponse getters adapt raw values for
 * callers: the timestamp is scaled to milliseconds and a missing callback flag reads as false. The
 * plain setters and getCallback work on the raw stored values.
 */
package com.alnovex.lite.storage.models.response;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "messages")
public class MessageResponse implements IMessageResponse {
    /**
     * Primary key, so each row in the messages table needs a distinct id.
     */
    @PrimaryKey
    @ColumnInfo(name = "message_id")
    @SerializedName("MessageId")
    public long messageId;

    @ColumnInfo(name = "message_type")
    @SerializedName("MessageType")
    public String messageType;

    /**
     * Fields without ColumnInfo are stored under their own field names as column names.
     */
    @SerializedName("Text")
    public String text;

    @SerializedName("Payload")
    public String payload;

    @ColumnInfo(name = "date_time")
    @SerializedName("Timestamp")
    public long timestamp;

    @SerializedName("ReadStatus")
    public boolean readStatus;

    @SerializedName("Seen")
    public boolean seen;

    /**
     * Boxed so that a missing JSON key stays null instead of false; isCallback maps that null to
     * false.
     */
    @SerializedName("Callback")
    public Boolean callback;

    /**
     * Embedded: every field of UserResponse becomes a column of the messages row, and a null
     * author leaves those columns null.
     */
    @SerializedName("Author")
    @Embedded
    public UserResponse author;

    @SerializedName("GroupId")
    public String groupId;

    @SerializedName("GroupName")
    public String groupName;

    @SerializedName("GroupAvatar")
    public String groupAvatar;

    @SerializedName("CompanionId")
    public String companionId;

    @SerializedName("CompanionName")
    public String companionName;

    @SerializedName("CompanionAvatar")
    public String companionAvatar;

    /**
     * Has no SerializedName, so Gson fills it only from a key spelled exactly as the field name;
     * setRoomId is the other way to set it.
     */
    @ColumnInfo(name = "room_id")
    public String roomId;

    public MessageResponse() {
    }

    /**
     * The Long id is unboxed into messageId, so passing null throws NullPointerException. Payload,
     * group, companion and room fields stay null.
     */
    public MessageResponse(Long id, String messageType, String text, long timeStamp, boolean readStatus, boolean seen, UserResponse author, Boolean callback) {
        this.messageId = id;
        this.messageType = messageType;
        this.text = text;
        this.timestamp = timeStamp;
        this.readStatus = readStatus;
        this.seen = seen;
        this.author = author;
        this.callback = callback;
    }

    @Override
    public Boolean isCallback() {
        // Example: a message parsed without a Callback key has callback null, so this returns
        // FALSE while getCallback returns null.
        return callback == null ? Boolean.FALSE : callback;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    @Override
    public String getMessageType() {
        return messageType;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    // The stored timestamp is in seconds; callers get milliseconds.
    @Override
    public long getTimestamp() {
        // Example: a stored 1500 comes back as 1500000.
        return timestamp * 1000L;
    }

    @Override
    public boolean isRead() {
        return readStatus;
    }

    @Override
    public boolean isSeen() {
        return seen;
    }

    @Override
    public UserResponse getAuthor() {
        return author;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Takes seconds, the unit of the stored field, not the milliseconds that getTimestamp returns.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Reads the same field as isRead.
     */
    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setAuthor(UserResponse author) {
        this.author = author;
    }

    public Boolean getCallback() {
        return callback;
    }

    public void setCallback(Boolean callback) {
        this.callback = callback;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCompanionId() {
        return companionId;
    }

    public void setCompanionId(String companionId) {
        this.companionId = companionId;
    }

    public String getCompanionAvatar() {
        return companionAvatar;
    }

    public void setCompanionAvatar(String companionAvatar) {
        this.companionAvatar = companionAvatar;
    }

    public String getCompanionName() {
        return companionName;
    }

    public void setCompanionName(String companionName) {
        this.companionName = companionName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

}
