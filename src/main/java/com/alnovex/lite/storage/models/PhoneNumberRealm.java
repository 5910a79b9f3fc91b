package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A phone number split into the country code (digits, no '+') and the local number.
 */
@Parcel
public class PhoneNumberRealm {
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("validated")
    private boolean validated;

    public PhoneNumberRealm() {
    }

    public PhoneNumberRealm(String countryCode, String phoneNumber, boolean validated) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.validated = validated;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
