/*
 * Pairs an account id with whether that account is online, read from the "AccountID" and
 * "IsOnline" keys.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class ContactStatusResponse {

    @SerializedName("AccountID")
    private String accountId;
    @SerializedName("IsOnline")
    private boolean isOnline;

    public String getAccountId() {
        return accountId;
    }

    public boolean isOnline() {
        return isOnline;
    }
}
