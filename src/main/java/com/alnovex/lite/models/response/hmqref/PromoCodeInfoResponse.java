package com.alnovex.lite.models.response.hmqref;

import com.google.gson.annotations.SerializedName;

public class PromoCodeInfoResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private PromoCodeInfo promoCodeInfo;

    public boolean isSuccess() {
        return success;
    }

    public PromoCodeInfo getPromoCodeInfo() {
        return promoCodeInfo;
    }
}
