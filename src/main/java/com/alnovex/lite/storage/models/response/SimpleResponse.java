/*
 * Holds the single message string of a text-only reply; the field is package-visible and has no
 * setter.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse {
    @SerializedName("Message")
    String message;

    public SimpleResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
