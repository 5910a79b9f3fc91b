/*
 * Reads the lat and lon keys into public double fields, which stay 0.0 when a key is absent.
 */
package com.alnovex.lite.models.response;

import com.google.gson.annotations.SerializedName;

public class LatLongIp {

    @SerializedName("lat")
    public double latitude;
    @SerializedName("lon")
    public double longitude;

}
