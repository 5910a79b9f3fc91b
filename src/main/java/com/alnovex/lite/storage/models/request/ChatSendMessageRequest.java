/*
 * Carries one chat message text, written by Gson under the JSON key "Text" and set only through
 * the constructor.
 */
package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

public class ChatSendMessageRequest {

    @SerializedName("Text")
    private String text;

    public ChatSendMessageRequest(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
