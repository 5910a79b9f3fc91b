package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The deal of a deal chat room.
 */
public class DealResponse {
    @SerializedName("DealId")
    private String dealId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Avatar")
    private String avatar;
    @SerializedName("Avatar200")
    private String avatar200;

    public String getDealId() {
        return dealId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar200() {
        return avatar200;
    }
}
