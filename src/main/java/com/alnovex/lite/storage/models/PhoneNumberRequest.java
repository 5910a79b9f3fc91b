package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Request body sent through Gson; any field left null here is treated by Gson according to its own
 * configuration, not by this class.
 */
@Parcel
public class PhoneNumberRequest {

    @SerializedName("account_id")
    private String accountId;

    @SerializedName("validation_code")
    private String validationCode;

    @SerializedName("phone_number")
    private PhoneNumberRealm phoneNumber;

    @SerializedName("metadata")
    private Metadata metadata;

    public String getValidationCode() {
        return validationCode;
    }

    public PhoneNumberRealm getPhoneNumber() {
        return phoneNumber;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public void setPhoneNumber(PhoneNumberRealm phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
