package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Location sent with the request metadata, as the strings Prefs keeps.
 */
@Parcel
public class GeoInfo {
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public GeoInfo() {
    }

    public GeoInfo(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
