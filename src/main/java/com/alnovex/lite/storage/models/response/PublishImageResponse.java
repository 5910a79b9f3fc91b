/*
 * Carries the server's reply to an image publish: the new message id and the image URL, each null
 * when absent from the JSON.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class PublishImageResponse {

    @SerializedName("MessageId")
    private Long messageId;

    @SerializedName("URL")
    private String url;

    public Long getMessageId() {
        return messageId;
    }

    public String getUrl() {
        return url;
    }
}
