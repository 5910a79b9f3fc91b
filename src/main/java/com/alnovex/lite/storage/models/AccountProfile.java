/*
 * Gson model of an account's profile: id, wallet, phone number, person, avatar and an online flag,
 * with setters for most fields. Its display helpers build strings from the person's first and last
 * names, with null parts treated as empty and joined by a single space. When the trimmed result is
 * empty they fall back to a nickname or to "+" plus country code plus number.
 * AccountProfile$$Parcelable rebuilds instances through the no-argument constructor.
 */
package com.alnovex.lite.storage.models;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.WalletResponse;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class AccountProfile {
	@SerializedName("account_id")
	private String accountId;
	@SerializedName("wallet")
	private WalletResponse walletResponse;
	@SerializedName("phone_number")
	private PhoneNumberRealm phoneNumber;
	@SerializedName("person")
	private Person person;
	/**
	 * Not annotated with SerializedName, so Gson maps it by its field name; the Parcelable wrapper
	 * stores it as an int.
	 */
	public boolean isOnline;
	@SerializedName("avatar")
	private ProfileAvatar avatar;

	public String getAccountId() {
		return accountId;
	}

	public Person getPerson() {
		return person;
	}

	public PhoneNumberRealm getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * A name is used unless the person is missing or both names are empty, in which case
	 * phoneNumber must be set. For example, first "Ann" and last null gives "Ann " with a trailing
	 * space.
	 */
	public String getName() {
		if (person == null || (TextUtils.isEmpty(person.getFirstName())
				&& TextUtils.isEmpty(person.getLastName())))
			return "+" + phoneNumber.getCountryCode() + phoneNumber.getPhoneNumber();
		else {
			return (person.getFirstName() == null ? "" : person.getFirstName()) + " "
					+ (person.getLastName() == null ? "" : person.getLastName());
		}
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public void setAvatar(ProfileAvatar avatar) {
		this.avatar = avatar;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setPhoneNumber(PhoneNumberRealm phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public ProfileAvatar getAvatar() {
		return avatar;
	}

	/**
	 * The name is returned untrimmed if it has any non-space text. Otherwise a present phone
	 * number is formatted by PhoneNumberUtils with the US region; for example, country code 1 and
	 * number 5551234567 give "+15551234567" before formatting.
	 */
	public String getFullNameOrPhone() {
		String fullName = "";
		if (getPerson() != null)
			fullName = (getPerson().getFirstName() == null ? "" : getPerson().getFirstName()) + " "
					+ (getPerson().getLastName() == null ? "" : getPerson().getLastName());
		if (!TextUtils.isEmpty(fullName.trim())) {
			return fullName;
		}
		if (getPhoneNumber() != null) {
			fullName = PhoneNumberUtils.formatNumber("+" + getPhoneNumber()
					.getCountryCode() + getPhoneNumber().getPhoneNumber(), Locale.US.getCountry());
		}
		return fullName;
	}

	/**
	 * Same name building as getFullNameOrPhone but without a phone fallback, so a missing or blank
	 * name yields "".
	 */
	public String getFullName() {
		String fullName = "";
		if (getPerson() != null)
			fullName = (getPerson().getFirstName() == null ? "" : getPerson().getFirstName()) + " "
					+ (getPerson().getLastName() == null ? "" : getPerson().getLastName());
		if (!TextUtils.isEmpty(fullName.trim())) {
			return fullName;
		}
		return "";
	}

	/**
	 * Both getNormalPhoneNumber and getFullPhoneNumber dereference getPhoneNumber() without a
	 * check, so they require a phone number. The first gives the raw form, such as "+15551234567";
	 * the second gives the US-formatted one.
	 */
	public String getNormalPhoneNumber() {
		return "+" + getPhoneNumber().getCountryCode() + getPhoneNumber().getPhoneNumber();
	}

	public String getFullPhoneNumber() {
		return PhoneNumberUtils.formatNumber("+" + getPhoneNumber()
				.getCountryCode() + getPhoneNumber().getPhoneNumber(), Locale.US.getCountry());
	}


	/**
	 * Null-safe on both person and phoneNumber; it returns "" when neither gives text.
	 */
	public String getNameOrNumber() {
		String nameOrNumber = "";
		String phoneNumberString = "";
		if (person != null)
			nameOrNumber = (person.getFirstName() == null ? "" : person.getFirstName()) + " "
					+ (person.getLastName() == null ? "" : person.getLastName());
		if (phoneNumber != null)
			phoneNumberString = "+" + phoneNumber.getCountryCode() + phoneNumber.getPhoneNumber();
		return TextUtils.isEmpty(nameOrNumber.trim()) ? phoneNumberString : nameOrNumber;
	}

	/**
	 * The fallback order is a non-blank name, then "@" plus the owner nickname, then "+" plus
	 * country code plus number, then "".
	 */
	public String getProfileCreds() {
		String name = "";
		if (getPerson() != null)
			name = (getPerson().getFirstName() == null ? "" : getPerson().getFirstName()) + " "
					+ (getPerson().getLastName() == null ? "" : getPerson().getLastName());
		if (!TextUtils.isEmpty(name.trim())) {
			return name;
		}
        // With no person, getOwnerNickName falls back to the nickname saved in Prefs, so this
        // branch can show the stored user's nickname.
        if (!TextUtils.isEmpty(getOwnerNickName())) {
            return "@" + getOwnerNickName();
        }
		if (getPhoneNumber() != null) {
			name = "+" + getPhoneNumber()
					.getCountryCode() + getPhoneNumber().getPhoneNumber();
		}
		return name;
	}

	/**
	 * The Parcelable wrapper instantiates profiles through this constructor before it injects
	 * their fields.
	 */
	public AccountProfile() {
	}

	public AccountProfile(String accountId, Person person, PhoneNumberRealm phoneNumber, ProfileAvatar avatar,
	                      boolean isOnline) {
		this.accountId = accountId;
		this.person = person;
		this.phoneNumber = phoneNumber;
		this.avatar = avatar;
		this.isOnline = isOnline;
	}

    /**
     * Returns "" when there is no person, whereas getOwnerNickName falls back to Prefs instead.
     */
    public String getNickName() {
        if (getPerson()!=null)
            return getPerson().getNickname();
        else return "";
    }

    private String getOwnerNickName() {
        if (getPerson()!=null)
            return getPerson().getNickname();
        else return Prefs.getNickName();
    }

	public WalletResponse getWalletResponse() {
		return walletResponse;
	}

	public void setWalletResponse(WalletResponse walletResponse) {
		this.walletResponse = walletResponse;
	}
}
