/*
 * Gson model holding three strings read from the promoCode, link and message keys, each with a
 * plain getter and setter. The promoCode key lands in the field named promocode.
 */
package com.alnovex.lite.models.response.hmqref;

import com.google.gson.annotations.SerializedName;

public class PromoCodeInfo {
    @SerializedName("promoCode")
    private String promocode;
    @SerializedName("link")
    private String link;
    @SerializedName("message")
    private String message;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
