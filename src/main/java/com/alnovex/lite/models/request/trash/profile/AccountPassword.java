package com.alnovex.lite.models.request.trash.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the passcode change.
 */
public class AccountPassword {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("old_password")
    private String oldPassword;
    @SerializedName("new_password")
    private String newPassword;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
