/*
 * Wraps a rewards reply as a success flag plus the list of reward items, which stays null if data
 * is absent.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardsResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public ArrayList<RewardsResponseItem> data;
}
