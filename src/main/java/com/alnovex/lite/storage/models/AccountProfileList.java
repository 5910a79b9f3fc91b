/*
 * Gson wrapper for the account_profiles array; the public field lets the Parcelable wrapper read
 * and assign it directly.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class AccountProfileList {
    @SerializedName("account_profiles")
    public List<AccountProfile> accountProfiles;

    public List<AccountProfile> getAccountProfiles() {
        return accountProfiles;
    }
}
