/*
 * Holds an optional text from the "Message" key, for responses that carry no other data.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class EmptyResponse {

    @SerializedName("Message")
    private String message;

    public EmptyResponse(String message) {
        this.message = message;
    }

    public EmptyResponse() {
    }

    public String getMessage() {
        return message;
    }
}
