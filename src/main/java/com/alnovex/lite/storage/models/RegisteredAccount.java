/*
 * Pairs a token string with an AccountInformation object, each mapped by Gson to a JSON key and
 * exposed through getters and setters.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RegisteredAccount {

    /**
     * Client token received for the registered account
     */
    @SerializedName("token")
    private String token;

    /**
     * RegisteredAccount$$Parcelable writes this field to the parcel before the token.
     */
    @SerializedName("account_information")
    private AccountInformation accountInformation;


    public String getToken() {
        return token;
    }

    public AccountInformation getAccountInformation() {
        return accountInformation;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccountInformation(AccountInformation accountInformation) {
        this.accountInformation = accountInformation;
    }
}
