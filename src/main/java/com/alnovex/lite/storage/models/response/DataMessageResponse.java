/*
 * Wraps one message event from the server. It has top-level delivery and callback flags, a
 * recipient, and a nested Data block with the message itself. It implements IMessageResponse by
 * reading the Data fields directly. isNotification and isCallback are the only methods here that
 * check for a missing Data block. The type checks compare lowercased text, and timestamps are
 * scaled by 1000 on the way out.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class DataMessageResponse implements IMessageResponse {

    @SerializedName("OnlineDelivered")
    private boolean onlineDelivered;
    /**
     * A boxed Boolean, so a missing "Callback" key stays null instead of defaulting to false.
     */
    @SerializedName("Callback")
    private Boolean callback;
    @SerializedName("Data")
    private Data data;
    @SerializedName("Recipient")
    private UserResponse recipient;

    public Data getData() {
        return data;
    }

    public UserResponse getRecipient() {
        return recipient;
    }

    public boolean isOnlineDelivered() {
        return onlineDelivered;
    }

    /**
     * Returns the callback flag only when both data and callback are present, and false otherwise.
     * For example, callback true with data null gives false.
     */
    @Override
    public Boolean isCallback() {
        return data != null && callback != null ? callback : false;
    }

    /**
     * Checks for a missing data block or type, and compares case-sensitively against exactly
     * "Notification", so "notification" does not match.
     */
    public boolean isNotification() {
        return  data!=null && data.messageType != null && data.messageType.equals("Notification");
    }

    /**
     * Unboxes the Long message id, so it requires data and its message id to be present.
     */
    @Override
    public long getMessageId() {
        return data.messageId;
    }

    /**
     * Only the stored type is lowercased, so the argument must already be lowercase to match:
     * "voice" matches "VoiceMessage", but "Voice" does not. This method also requires data and its
     * type to be present.
     */
    public boolean isMessageTypeOf(String messageType) {
        return data.messageType.toLowerCase().contains(messageType);
    }

    /**
     * Works like isMessageTypeOf but searches the lowercased message text, so the argument again
     * needs to be lowercase.
     */
    public boolean isNotificationTypeOf(String messageType) {
        return data.text.toLowerCase().contains(messageType);
    }

    @Override
    public String getMessageType() {
        return data.messageType;
    }

    /**
     * Lowercases the stored type and compares it with each listed name lowercased, so the match
     * ignores case but must cover the whole string. "singleimage" matches, while "SingleImageX"
     * does not. It requires data and its type to be present.
     */
    public boolean isMessage() {
        String messageType = data.messageType.toLowerCase();
        String[] typesMessages = {"Simple",
                "SingleImage",
                "VoiceMessage",
                "FileMessage",
                "GroupMembers",
                "HMQTransferRequest",
                "LottieAnimation",
                "ImageText",
                "Reward",
                "InviteEvent",
                "Referral",
                "NoWallet"};
        for (String message : typesMessages) {
            if (messageType.equals(message.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getText() {
        return data.text;
    }

    @Override
    public String getPayload() {
        return data.payload;
    }

    @Override
    public long getTimestamp() {
        // Reads the raw data.timestamp field, not Data.getTimestamp, so the factor of 1000 is
        // applied only once: 1700 becomes 1700000.
        return data.timestamp * 1000L;
    }

    @Override
    public boolean isRead() {
        return data.readStatus;
    }

    @Override
    public boolean isSeen() {
        return data.seen;
    }

    @Override
    public UserResponse getAuthor() {
        return data.author;
    }

    /**
     * The message body under the "Data" key. Its fields are read directly by the outer class,
     * while the getters here serve other callers.
     */
    public static class Data {

        @SerializedName("MessageId")
        private Long messageId;
        @SerializedName("MessageType")
        private String messageType;
        @SerializedName("Text")
        private String text;
        @SerializedName("Timestamp")
        private long timestamp;
        @SerializedName("ReadStatus")
        private boolean readStatus;
        @SerializedName("Seen")
        private boolean seen;
        @SerializedName("Payload")
        private String payload;
        @SerializedName("Author")
        private UserResponse author;
        @SerializedName("GroupId")
        private String groupId;
        @SerializedName("GroupName")
        private String groupName;

        public Long getMessageId() {
            return messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getText() {
            return text;
        }

        /**
         * Also scales the raw value by 1000, so callers must not combine this with the outer
         * getTimestamp.
         */
        public long getTimestamp() {
            return timestamp * 1000L;
        }

        public boolean isRead() {
            return readStatus;
        }

        public UserResponse getAuthor() {
            return author;
        }

        public boolean isSeen() {
            return seen;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
