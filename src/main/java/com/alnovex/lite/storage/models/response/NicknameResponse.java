package com.alnovex.lite.storage.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * An account found by nickname search; phoneNumber is null when the account hides it.
 */
public class NicknameResponse {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("phone_number")
    private String phoneNumber;

    public String getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * First and last name joined by a space, without the missing parts.
     */
    public String getFullName() {
        return ((TextUtils.isEmpty(firstName) ? "" : firstName) + " "
                + (TextUtils.isEmpty(lastName) ? "" : lastName)).trim();
    }

    public String getFullNameOrNick() {
        String fullName = getFullName();
        return TextUtils.isEmpty(fullName) ? nickName : fullName;
    }
}
