/*
 * Holds device and session details that Gson serializes under the snake_case keys set by
 * @SerializedName, and that Parceler can also parcel. The constructors wrap raw IMEI and device
 * strings in their holder types. geoInfo is set only through its setter.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Metadata {


    /**
     * Leaves transactionToken and geoInfo null.
     */
    public Metadata(String imei, String deviceData) {
        reactNativeImei = new ReactNativeImei(imei);
        deviceInfo = new DeviceInfo(deviceData);
    }

    public Metadata(String imei, String deviceData, String transactionToken) {
        reactNativeImei = new ReactNativeImei(imei);
        deviceInfo = new DeviceInfo(deviceData);
        this.transactionToken = transactionToken;
    }

    /**
     * Needed by Metadata$$Parcelable.read, which creates an empty instance and injects the fields.
     */
    public Metadata() {

    }


    @SerializedName("transaction_token")
    private String transactionToken;
    @SerializedName("geo_info")
    private GeoInfo geoInfo;
    @SerializedName("react_native_device_info")
    public DeviceInfo deviceInfo;
    @SerializedName("react_native_imei")
    private ReactNativeImei reactNativeImei;


    public void setGeoInfo(GeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public ReactNativeImei getReactNativeImei() {
        return reactNativeImei;
    }

    public void setReactNativeImei(ReactNativeImei reactNativeImei) {
        this.reactNativeImei = reactNativeImei;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
