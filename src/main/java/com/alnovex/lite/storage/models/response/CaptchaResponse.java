package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the captcha and device data checks; the code tells the outcome.
 */
public class CaptchaResponse {
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
