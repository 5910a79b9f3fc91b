package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the UBI availability check: code 0 means available, other codes say what the user
 * must do first, with a message to show.
 */
public class BaseCharityResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
