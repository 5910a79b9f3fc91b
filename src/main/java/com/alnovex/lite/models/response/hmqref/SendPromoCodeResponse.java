package com.alnovex.lite.models.response.hmqref;

import com.google.gson.annotations.SerializedName;

public class SendPromoCodeResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private PromoCodeData data;

    public boolean getSuccess() {
        return success;
    }

    public PromoCodeData getData() {
        return data;
    }
}
