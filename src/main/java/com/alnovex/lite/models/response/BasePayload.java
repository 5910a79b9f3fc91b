package com.alnovex.lite.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the account service replies and of its error bodies; callers read the fields
 * directly.
 */
public class BasePayload<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("payload")
    public T payload;
    @SerializedName("deprecated")
    public boolean deprecated;
    @SerializedName("unavailable")
    public boolean unavailable;
}
