/*
 * Carries the payment details of a chat transaction in a form Gson maps to and from JSON, using
 * the SerializedName keys instead of the field names.
 */
package com.alnovex.lite.modules.chat.models;

import com.google.gson.annotations.SerializedName;

import io.reactivex.annotations.Nullable;

public class ChatTransaction {
    @SerializedName("amount_hmq")
    public long amountHMQ;
    @SerializedName("amount_usd")
    public double amountUSD;
    @SerializedName("comment")
    public String comment;
    /**
     * Coordinates are kept as strings and are private, so only the constructor and Gson reach
     * them.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * Unlike the other keys this JSON key is capitalised and must match "Address" exactly; address
     * and token may be null.
     */
    @SerializedName("Address")
    @Nullable
    public String address;
    @SerializedName("token")
    @Nullable
    public String token;

    public ChatTransaction(long amountHMQ, double amountUSD, String comment, String latitude, String longitude, String address, String token) {
        this.amountHMQ = amountHMQ;
        this.amountUSD = amountUSD;
        this.comment = comment;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.token = token;
    }

}
