package com.alnovex.lite.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the wallet service replies.
 */
public class BaseResponse<T> {
    @SerializedName("payload")
    private T payload;

    public T getPayload() {
        return payload;
    }
}
