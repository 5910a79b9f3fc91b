package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ProfileAvatar {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
