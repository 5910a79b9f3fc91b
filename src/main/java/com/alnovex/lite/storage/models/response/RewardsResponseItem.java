/*
 * Describes one reward entry as an amount, a currency string and a type string, read from
 * lower-case JSON keys.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class RewardsResponseItem {
    @SerializedName("amount")
    public double amount;

    @SerializedName("currency")
    public String currency;

    @SerializedName("type")
    public String type;
}
