/*
 * Represents a user as parsed from JSON and as embedded in message rows. Beyond plain accessors,
 * it builds display text: getFullName joins the name parts, and getDisplayName falls back to the
 * formatted phone number when that join is empty. The phone number is built from the country code
 * and local number and formatted with Android's PhoneNumberUtils.
 */
package com.alnovex.lite.storage.models.response;

import android.telephony.PhoneNumberUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class UserResponse {
    @SerializedName("UserId")
    private String userId;

    @SerializedName("Appeal")
    private String appeal;

    @SerializedName("Avatar")
    private String avatar;

    @SerializedName("Avatar200")
    private String avatar200;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    /**
     * Primitive, so it reads 0 when the JSON has no Status key.
     */
    @SerializedName("Status")
    private int status;

    @SerializedName("NickName")
    private String nickName;

    @SerializedName("PhoneCountryCode")
    private String phoneCountryCode;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    public UserResponse() {
    }

    /**
     * Leaves nickName null.
     */
    public UserResponse(String userId, String appeal, String avatar, String firstName, String lastName, int status, String code, String phone) {
        this.userId = userId;
        this.appeal = appeal;
        this.avatar = avatar;
        this.firstName = firstName;
        this.lastName = lastName;
        this.status = status;
        this.phoneCountryCode = code;
        this.phoneNumber = phone;
        this.avatar200 = avatar200;
    }

    /**
     * Never returns null: a missing id is replaced by a fixed fallback string, so every user
     * without an id reports that same string.
     */
    public String getUserId() {
        if (userId == null)
            return "129301203129312";
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        // A null part is treated as empty; trim only strips the space when one part
        // is empty.
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    /**
     * Example: with both name parts null the full name is empty, so the formatted phone is
     * returned; with firstName Ann and lastName null it returns Ann. On the non-empty path the
     * full name is computed twice.
     */
    public String getDisplayName() {
        String name;
        if (getFullName().equals("")) {
            name = getFormattedPhoneNumber();
        } else {
            name = getFullName();
        }
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getAppeal() {
        return appeal;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar200() {
        return avatar200;
    }

    /**
     * True only for a non-null, non-empty URL; an empty string counts as no avatar.
     */
    public boolean hasAvatar200() {
        return avatar200 != null && !avatar200.isEmpty();
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAppeal(String appeal) {
        this.appeal = appeal;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar200(String avatar200) {
        this.avatar200 = avatar200;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFormattedPhoneNumber() {
        // The plus sign marks the code and number as one international number; US is only the
        // default region for numbers that carry none.
        String result = PhoneNumberUtils.formatNumber("+" + phoneCountryCode + phoneNumber, Locale.US.getCountry());
        // formatNumber returns null when it cannot format the input; that becomes an empty string,
        // which getDisplayName then returns as the name.
        return result == null ? "" : result;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
