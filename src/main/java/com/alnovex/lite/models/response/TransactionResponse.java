/*
 * Gson model that exposes the transactionId string read-only; with no setter, only deserialization
 * fills it.
 */
package com.alnovex.lite.models.response;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("transactionId")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}
