/*
 * Reads rewardAmountHMQ into a public double, which is 0.0 when the key is missing.
 */
package com.alnovex.lite.models.response.hmqref;

import com.google.gson.annotations.SerializedName;

public class PromoCodeData {
    @SerializedName("rewardAmountHMQ")
    public double rewardAmountHMQ;
}
