/*
 * Builds the JSON body for a chat message with Gson keys MessageType, Text, Timestamp, ReadStatus
 * and Author. It can be filled directly or converted from a UI Message by from, which also
 * converts the sender through MQTTUserRequest.from.
 */
package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageTextContent;

public class MQTTMessageRequest {
    @SerializedName("MessageType")
    private String messageType;
    @SerializedName("Text")
    private String text;
    @SerializedName("Timestamp")
    private long timestamp;
    @SerializedName("ReadStatus")
    private boolean readStatus;
    @SerializedName("Author")
    private MQTTUserRequest author;

    /**
     * Private so that the only way to get an empty instance is through from, which sets every
     * field.
     */
    private MQTTMessageRequest() {
    }

    public MQTTMessageRequest(String messageType, String text, long timestamp, boolean readStatus, MQTTUserRequest author) {
        this.messageType = messageType;
        this.text = text;
        this.timestamp = timestamp;
        this.readStatus = readStatus;
        this.author = author;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getReadStatus() {
        return readStatus;
    }

    public MQTTUserRequest getAuthor() {
        return author;
    }

    public static MQTTMessageRequest from(Message message) {
        MQTTMessageRequest mqttMessageRequest = new MQTTMessageRequest();
        // from always marks the message as "Simple", whatever the content.
        mqttMessageRequest.messageType = "Simple";
        // The content must be a MessageTextContent; any other content type makes this cast throw a
        // ClassCastException.
        mqttMessageRequest.text = (((MessageTextContent) message.getContent()).getText());
        // The getTime value is divided by 1000 with integer division, which truncates: 1999
        // becomes 1.
        mqttMessageRequest.timestamp = message.getDatetime().getTime() / 1000;
        // Only status 3 counts as read; every other status gives false.
        mqttMessageRequest.readStatus = (message.getStatus() == 3);
        mqttMessageRequest.author = MQTTUserRequest.from(message.getSender());
        return mqttMessageRequest;
    }
}
