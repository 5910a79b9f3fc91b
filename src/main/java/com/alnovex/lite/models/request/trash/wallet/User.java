/*
 * Holds an account as Gson maps it from JSON, with the person, avatar and phone_number objects
 * held as nested Name, ProfilePhoto and PhoneNumber. Each class is marked @Parcel so that Parceler
 * wrappers can copy its private fields, and the public methods build display strings from whatever
 * parts are present.
 */
package com.alnovex.lite.models.request.trash.wallet;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class User {

    @Parcel
    public static class Name {
        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    @Parcel
    public static class PhoneNumber {
        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("phone_number")
        private String phoneNumber;

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    @Parcel
    public static class ProfilePhoto {
        @SerializedName("url")
        private String url;

        @SerializedName("expiry")
        private String expiry;

        public String getUrl() {
            return url;
        }

        public String getExpiry() {
            return expiry;
        }
    }

    @SerializedName("account_id")
    private String accountId;
    @SerializedName("person")
    private Name name;
    @SerializedName("avatar")
    private ProfilePhoto profilePhoto;
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;

    public String getAccountId() {
        return accountId;
    }

    public Name getName() {
        return name;
    }

    /**
     * Prefers the name, then the formatted phone, then accountId. Example: firstName "Ann" with
     * lastName null gives "Ann " with a trailing space. With both null the result is " ", which
     * trims to empty, so the phone is tried; if there is no number or formatting yields null,
     * accountId is returned, and it may itself be null.
     */
    public String getFullNameOrPhone() {
        String phone = (phoneNumber != null && phoneNumber.getPhoneNumber() != null) ? getFullPhoneNumber
                () : "";
        String fullName = (name != null && name.getFirstName() != null ? name.getFirstName() : "") +
                " " + (name != null && name.getLastName() != null ? name.getLastName() : "");
        if (!TextUtils.isEmpty(fullName.trim())) {
            return fullName;
        } else if (!TextUtils.isEmpty(phone)) {
            return phone;
        } else {
            return accountId;
        }
    }

    public String getFullName() {
        String first = name != null && name.getFirstName() != null ? name.getFirstName() : "";
        String last = name != null && name.getLastName() != null ? name.getLastName() : "";
        // The check runs on the trimmed concatenation, so two empty or blank parts return an empty
        // string rather than a lone space.
        if (!TextUtils.isEmpty((first + last).trim())) {
            return first + " " + last;
        } else {
            return "";
        }
    }

    public String getFullPhoneNumber() {
        // Country code "1" and number "5551234567" give "+15551234567", formatted with US as the
        // default country. PhoneNumberUtils.formatNumber can return null when it cannot format the
        // input.
        return PhoneNumberUtils.formatNumber("+" + getPhoneNumber().getCountryCode() + getPhoneNumber
                ().getPhoneNumber(), Locale.US.getCountry());
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public ProfilePhoto getProfilePhoto() {
        return profilePhoto;
    }
}
