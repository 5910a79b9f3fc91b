/*
 * Gson model pairing an account_id with its ProfileAvatar; the @Parcel mark lets
 * AccountAvatarResponse$$Parcelable carry it between components.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AccountAvatarResponse {

    @SerializedName("account_id")
    private String accountId;
    @SerializedName("avatar")
    private ProfileAvatar avatar;

    public String getAccountId() {
        return accountId;
    }

    public ProfileAvatar getAvatar() {
        return avatar;
    }
}
