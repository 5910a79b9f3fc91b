/*
 * Describes one phone contact both as a Room row in table alnovex_contact, keyed by its raw phone
 * string, and as a Parceler object. The @Ignore fields live only in memory and in parcels. The
 * display helpers prefer the name and fall back to the phone, which getPhone returns reduced to
 * digits and plus signs while the stored column keeps whatever was set.
 */
package com.alnovex.lite.storage.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

import org.parceler.Parcel;

@Entity(tableName = "alnovex_contact", indices = {@Index(value = {"phone"}, unique = true)})
@Parcel
public class AlnovexContact {
    // The raw phone string is both the primary key and uniquely indexed; getPhone's stripping does
    // not apply to what is stored.
    @ColumnInfo(name = "phone")
    @PrimaryKey
    @NonNull
    private String phone;

    private String name;
    private String avatar;
    private String accountId;
    private boolean isOnline;
    private boolean isSelected;
    private int contactType;
    private int invitationStatus;

    private String nickName;
    @Ignore
    private boolean isInviteContainerExpanded;
    @Ignore
    private int contactsCount;

    @Ignore
    private boolean isAlreadyInGroup;

    public boolean isInviteContainerExpanded() {
        return isInviteContainerExpanded;
    }

    public void setInviteContainerExpanded(boolean inviteContainerExpanded) {
        isInviteContainerExpanded = inviteContainerExpanded;
    }

    public int getContactsCount() {
        return contactsCount;
    }

    public void setContactsCount(int contactsCount) {
        this.contactsCount = contactsCount;
    }

    public boolean isAlreadyInGroup() {
        return isAlreadyInGroup;
    }

    public void setAlreadyInGroup(boolean alreadyInGroup) {
        isAlreadyInGroup = alreadyInGroup;
    }


    // Sets every persisted column except nickName, which stays null. The @Ignore fields keep their
    // defaults of false and 0.
    public AlnovexContact(Long id,
                          String name,
                          String phone,
                          String avatar,
                          String accountId,
                          boolean isOnline,
                          boolean isSelected,
                          int contactType,
                          int invitationStatus) {
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
        this.accountId = accountId;
        this.isOnline = isOnline;
        this.isSelected = isSelected;
        this.contactType = contactType;
        this.invitationStatus = invitationStatus;

    }

    // Used by AlnovexContact$$Parcelable.read, which builds an empty contact and then injects each
    // field.
    public AlnovexContact() {
    }

    // Sets only contactType; every other field keeps its default, with phone and name null.
    public AlnovexContact(int contactType) {
        this.contactType = contactType;
    }

    public AlnovexContact(int contactType, int contactsCount) {
        this.contactType = contactType;
        this.contactsCount = contactsCount;
    }

    public String getName() {
        return name;
    }

    // Gives an empty string instead of null when no name is set.
    public String getNameOrEmpty() {
        if (name != null) return name;
        else return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    // Returns the stored phone with every character other than a digit or '+' removed, e.g. "+1
    // (23) 45-6" becomes "+123456".
    public String getPhone() {
        return stripExceptNumbers(phone, true);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    // Takes the first character of the name, or of the raw phone when the name is empty,
    // upper-cases it and appends suffix. With name "zed" and suffix ":" it gives "Z:", and a raw
    // phone starting with '+' gives "+" plus suffix. With both empty it starts from "#", so the
    // result is "#" plus suffix.
    public String getStickyHeader(String suffix) {
        String someString = "#";
        if (!TextUtils.isEmpty(name)) {
            someString = name;
        } else if (!TextUtils.isEmpty(phone)) {
            someString = phone;
        }
        if (someString != null && someString.length() > 0) {
            return someString.toUpperCase().substring(0, 1) + suffix;
        }
        return "#";
    }

    // Passes the US as the default country, so a number without a country code is formatted in US
    // style.
    public String getFormattedPhoneNumber() {
        return PhoneNumberUtils.formatNumber(getPhone(), Locale.US.getCountry());
    }

    public int getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(int invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    // Both this and getFullNameOrPhone return the name when it is non-empty, otherwise the
    // stripped phone from getPhone.
    public String getFullNameOrNormalizedPhone() {
        if (!TextUtils.isEmpty(name)) {
            return getName();
        } else {
            return getPhone();
        }
    }

    public String getFullNameOrPhone() {
        if (!TextUtils.isEmpty(name)) {
            return getName();
        } else {
            return getPhone();
        }
    }

    // Falls back to the US-formatted phone rather than the bare digits.
    public String getFullNameOrFormattedPhone() {
        if (!TextUtils.isEmpty(name)) {
            return getName();
        } else {
            return getFormattedPhoneNumber();
        }
    }

    // Walks from the last index down so that deleteCharAt never shifts a character not yet
    // checked. A null str makes the StringBuilder constructor throw NullPointerException, which
    // reaches every caller of getPhone.
    private static String stripExceptNumbers(String str, boolean includePlus) {
        StringBuilder builder = new StringBuilder(str);
        String numbers = "0123456789";
        if (includePlus) {
            numbers += "+";
        }
        for (int i = builder.length() - 1; i >= 0; i--) {
            String currentChar = builder.substring(i, i + 1);
            if (!numbers.contains(currentChar)) {
                builder.deleteCharAt(i);
            }
        }
        return builder.toString();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
