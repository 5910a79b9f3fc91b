package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * A service message published over MQTT, such as "typing", "allseen", "online:<id>" or a hidden
 * text for a bot.
 */
public class NotificationMessage {
    @SerializedName("MessageType")
    private String messageType;
    @SerializedName("Text")
    private String text;

    public NotificationMessage(String messageType, String text) {
        this.messageType = messageType;
        this.text = text;
    }
}
