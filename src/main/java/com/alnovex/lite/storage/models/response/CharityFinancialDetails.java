/*
 * Holds a charity's fundraising figures: the goal in its own currency and in USD, the progress
 * toward each, the currency code, the donation history, the total and last donation values, and
 * the average donation in both currencies. Gson maps the capitalized JSON keys onto the private
 * fields. @Parcel lets the wrapper copy these fields by their Java names, including the nested
 * list of CharityDonation.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

import org.parceler.Parcel;

/**
 * The parcelable wrapper reaches these fields by name through reflection, so renaming or retyping
 * a field requires the same change there.
 */
@Parcel
public class CharityFinancialDetails {

    @SerializedName("Goal")
    private BigDecimal goal;
    @SerializedName("GoalUSD")
    private BigDecimal goalUSD;
    /**
     * The progress and average fields are boxed Floats, so a key missing from the JSON leaves them
     * null, and the parcel format keeps that null.
     */
    @SerializedName("GoalProgress")
    private Float goalProgress;
    @SerializedName("GoalProgressUSD")
    private Float goalProgressUSD;
    @SerializedName("Currency")
    private String currency;
    /**
     * The JSON key "DonationHistory" differs from the field name. The parcelable wrapper uses the
     * field name "charityDonations", not the JSON key.
     */
    @SerializedName("DonationHistory")
    private List<CharityDonation> charityDonations;
    /**
     * Primitive longs cannot be null, so a missing JSON key leaves them at 0.
     */
    @SerializedName("DonationsTotal")
    private long donationsTotal;
    @SerializedName("LastDonation")
    private long lastDonation;
    @SerializedName("AverageDonation")
    private Float averageDonation;
    @SerializedName("AverageDonationUSD")
    private Float averageDonationUSD;


    public BigDecimal getGoal() {
        return goal;
    }

    public void setGoal(BigDecimal goal) {
        this.goal = goal;
    }

    public BigDecimal getGoalUSD() {
        return goalUSD;
    }

    public void setGoalUSD(BigDecimal goalUSD) {
        this.goalUSD = goalUSD;
    }

    public Float getGoalProgress() {
        return goalProgress;
    }

    public void setGoalProgress(Float goalProgress) {
        this.goalProgress = goalProgress;
    }

    public Float getGoalProgressUSD() {
        return goalProgressUSD;
    }

    public void setGoalProgressUSD(Float goalProgressUSD) {
        this.goalProgressUSD = goalProgressUSD;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public List<CharityDonation> getCharityDonations() {
        return charityDonations;
    }

    public void setCharityDonations(List<CharityDonation> charityDonations) {
        this.charityDonations = charityDonations;
    }


    public long getDonationsTotal() {
        return donationsTotal;
    }

    public void setDonationsTotal(long donationsTotal) {
        this.donationsTotal = donationsTotal;
    }

    public long getLastDonation() {
        return lastDonation;
    }

    public void setLastDonation(long lastDonation) {
        this.lastDonation = lastDonation;
    }

    public Float getAverageDonation() {
        return averageDonation;
    }

    public void setAverageDonation(Float averageDonation) {
        this.averageDonation = averageDonation;
    }

    public Float getAverageDonationUSD() {
        return averageDonationUSD;
    }

    public void setAverageDonationUSD(Float averageDonationUSD) {
        this.averageDonationUSD = averageDonationUSD;
    }
}
