package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One trader offered by the banker bot: country flag code, amount range and rating.
 */
public class MessageTraderOption {
    @SerializedName("id")
    public Long id;
    @SerializedName("name")
    public String name;
    @SerializedName("action")
    public String action;
    @SerializedName("flag")
    public String flag;
    @SerializedName("range")
    private String range;
    @SerializedName("rating")
    private float rating;

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public float getRating() {
        return rating;
    }
}
