/*
 * Request body sending one account id with a list of phone numbers, which Gson writes as a JSON
 * array under "phoneNumbers".
 */
package com.alnovex.lite.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactListRequest {
    @SerializedName("accountId")
    public String accountId;

    @SerializedName("phoneNumbers")
    public List<String> phoneNumbers;

    public ContactListRequest(String accountId, List<String> phoneNumbers) {
        this.accountId = accountId;
        // The list is kept by reference, so changes the caller makes to it before serialization
        // show up in the request.
        this.phoneNumbers = phoneNumbers;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }
}
