/*
 * Describes the chat service version from the server: major and minor numbers, a service name and
 * an optional "features" object. The features object can be replaced through its setter.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import io.reactivex.annotations.Nullable;

public class ChatVersion {

    @SerializedName("major")
    private int major;
    @SerializedName("minor")
    private int minor;
    @SerializedName("service_name")
    private String serviceName;
    /**
     * Marked nullable because the "features" key may be absent, which leaves this field null.
     * Callers should check it before reading the feature flags.
     */
    @SerializedName("features")
    @Nullable
    private FeaturesResponse featuresResponse;

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getServiceName() {
        return serviceName;
    }

    public FeaturesResponse getFeaturesResponse() {
        return featuresResponse;
    }

    public void setFeaturesResponse(FeaturesResponse featuresResponse) {
        this.featuresResponse = featuresResponse;
    }
}
