/*
 * Wraps a list of account ids that Gson writes under "AccountIDs"; the list reference is stored as
 * passed.
 */
package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactIDListRequest {
    @SerializedName("AccountIDs")
    private List<String> accountIds;

    public ContactIDListRequest(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    /**
     * Replaces the whole list reference rather than adding one id.
     */
    public void setAccountId(List<String> accountIds) {
        this.accountIds = accountIds;
    }

}
