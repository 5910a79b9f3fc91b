package com.alnovex.lite.modules.groups.models;

import android.text.TextUtils;

import org.parceler.Parcel;

/**
 * A group member as the members list shows it, handed between the group screens as a parcel.
 */
@Parcel
public class UserTransformObject {
    String userId;
    String firstName;
    String lastName;
    String nickName;
    String phoneNumber;
    String profileAvatar;
    boolean online;
    boolean owner;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfileAvatar() {
        return profileAvatar;
    }

    public void setProfileAvatar(String profileAvatar) {
        this.profileAvatar = profileAvatar;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /**
     * The name parts joined when any is set, otherwise the phone number as stored.
     */
    public String getFullNameOrNormalizedPhone() {
        String name = (TextUtils.isEmpty(firstName) ? "" : firstName) + " "
                + (TextUtils.isEmpty(lastName) ? "" : lastName);
        return TextUtils.isEmpty(name.trim()) ? phoneNumber : name.trim();
    }
}
