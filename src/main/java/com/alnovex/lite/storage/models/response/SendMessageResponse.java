/*
 * Reads the id the server assigns to a sent message; it is an int and reads 0 when the key is
 * absent.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class SendMessageResponse {
    @SerializedName("MessageId")
    private int messageId;

    public int getMessageId() {
        return messageId;
    }
}
