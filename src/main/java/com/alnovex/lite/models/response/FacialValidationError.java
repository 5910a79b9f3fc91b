/*
 * Gson model of an error response with a numeric code, a message, and a nested object read from
 * the "payload" key into FValidationError, which holds lists of emotion names. Each class exposes
 * only getters.
 */
package com.alnovex.lite.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacialValidationError {

    @SerializedName("payload")
    private FValidationError error;
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public FValidationError getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Holds three lists of emotion strings under the required, given and next-required keys. A key
     * that is absent from the JSON leaves its list null.
     */
    public static class FValidationError {
        @SerializedName("required_emotions")
        private List<String> requiredEmotions;
        @SerializedName("given_emotions")
        private List<String> givenEmotions;
        @SerializedName("next_required_emotions")
        private List<String> nextRequiredEmotions;

        public List<String> getGivenEmotions() {
            return givenEmotions;
        }

        public List<String> getNextRequiredEmotions() {
            return nextRequiredEmotions;
        }

        public List<String> getRequiredEmotions() {
            return requiredEmotions;
        }
    }
}
