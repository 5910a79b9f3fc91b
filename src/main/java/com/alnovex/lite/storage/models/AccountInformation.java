/*
 * Gson model holding an account's id, phone number and phone-number validations behind read-only
 * getters. phoneNumber and numberValidations are package-private so the Parcelable wrapper assigns
 * them without reflection.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AccountInformation {
	@SerializedName("account_id")
	private String accountId;
	@SerializedName("phone_number")
	PhoneNumberRealm phoneNumber;
	@SerializedName("phone_number_validations")
	NumberValidations numberValidations;

	public String getAccountId() {
		return accountId;
	}

	public PhoneNumberRealm getPhoneNumber() {
		return phoneNumber;
	}

	public NumberValidations getNumberValidations() {
		return numberValidations;
	}
}
