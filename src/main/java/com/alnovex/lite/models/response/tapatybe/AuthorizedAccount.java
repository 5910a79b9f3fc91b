package com.alnovex.lite.models.response.tapatybe;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.storage.models.PhoneNumberRealm;

/**
 * Reply of a successful sign-in: the account, its phone and nickname, and the JWT.
 */
public class AuthorizedAccount {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("phone_number")
    private PhoneNumberRealm phoneNumber;
    @SerializedName("token")
    private String token;

    public String getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public PhoneNumberRealm getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }
}
