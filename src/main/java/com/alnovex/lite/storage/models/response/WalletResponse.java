package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The wallet part of an account profile.
 */
@Parcel
public class WalletResponse {
    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }
}
