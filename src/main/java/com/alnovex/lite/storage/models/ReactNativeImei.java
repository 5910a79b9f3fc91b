/*
 * Wraps one deviceImei string, which Gson maps to the device_imei key.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ReactNativeImei {

    @SerializedName("device_imei")
    private String deviceImei;

    public ReactNativeImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    /**
     * Used by ReactNativeImei$$Parcelable.read before the field is set.
     */
    public ReactNativeImei() {
    }

    public String getDeviceImei() {
        return deviceImei;
    }
}
