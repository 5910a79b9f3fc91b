/*
 * Request body pairing one account id with one phone number, which Gson writes under the keys
 * "accountId" and "phoneNumber"; the setters let a caller reuse an instance for another pair.
 */
package com.alnovex.lite.models.request;

import com.google.gson.annotations.SerializedName;

public class ContactInvite {

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    public ContactInvite(String accountId, String phoneNumber) {
        this.accountId = accountId;
        this.phoneNumber = phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

}
