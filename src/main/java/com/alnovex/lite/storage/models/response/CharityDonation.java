/*
 * Holds one donation as received from the server: the recipient id, the amount in its own currency
 * and in USD, the currency code, the sender and a timestamp. Gson fills the private fields from
 * the capitalized JSON keys, and @Parcel lets the parcelable wrapper copy the same fields by their
 * Java names.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.parceler.Parcel;

/**
 * The parcelable wrapper reads and writes these fields by their Java names through reflection, so
 * renaming a field requires the same change there.
 */
@Parcel
public class CharityDonation {

    @SerializedName("ToUser")
    private long toUser;
    @SerializedName("Amount")
    private BigDecimal amount;
    @SerializedName("AmountUSD")
    private BigDecimal amountUSD;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("Timestamp")
    private long timestamp;
    @SerializedName("From")
    private String from;


    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * String.valueOf gives the text "null" for a missing amount rather than a null reference, and
     * for example 12.50 gives "12.50".
     */
    public String getAmountString() {
        return String.valueOf(amount);
    }

    public String getAmountUSDString() {
        return String.valueOf(amountUSD);
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmountUSD() {
        return amountUSD;
    }

    public void setAmountUSD(BigDecimal amountUSD) {
        this.amountUSD = amountUSD;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getToUser() {
        return toUser;
    }

    public void setToUser(long toUser) {
        this.toUser = toUser;
    }
}
