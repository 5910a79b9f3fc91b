package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Gson fills these counters from the response by their serialized names; there are no setters, so
 * the values only arrive through Gson or Parceler field injection.
 */
@Parcel
public class NumberValidations {

    /**
     * Returns the number of request for a validation code
     */
    @SerializedName("validation_code_requests")
    private int validationCodeRequests;

    /**
     * Returns the number of attempts to validate the phone
     */
    @SerializedName("current_attempts")
    private int currentAttempts;

    /**
     * Get number of total attempts to validate to phone, including any previous
     * ones
     *
     */
    @SerializedName("total_attempts")
    private int totalAttempts;

    public int getValidationCodeRequests() {
        return validationCodeRequests;
    }

    public int getCurrentAttempts() {
        return currentAttempts;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }
}
