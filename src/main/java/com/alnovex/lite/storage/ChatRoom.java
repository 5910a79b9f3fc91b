/*
 * Describes one row of the chat_room table, keyed by a non-null roomId with a unique index on it,
 * plus optional avatar, name, phone and nickname. Besides plain accessors, it picks a display
 * label: the name when present, otherwise the phone, either reduced to digits and '+' or formatted
 * by US rules.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

@Entity(tableName = "chat_room", indices = {@Index(value = "roomId", unique = true)})
public class ChatRoom {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "roomId")
    private String roomId;
    private String avatar;
    private String name;
    private String phone;
    private String nickName;

    public ChatRoom(@NonNull String roomId, String avatar, String name, String phone, String nickName) {
        this.roomId = roomId;
        this.avatar = avatar;
        this.name = name;
        this.phone = phone;
        this.nickName = nickName;
    }

    // The no-argument constructor leaves every field null, including roomId, which must be set
    // before saving because the column is NOT NULL.
    public ChatRoom() {
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(@NonNull String roomId) {
        this.roomId = roomId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    // TextUtils.isEmpty treats null and a zero-length name alike, so both fall through to the
    // phone, while a name made of spaces is still returned.
    public String getNameOrPhone() {
        if(!TextUtils.isEmpty(name))
            return getName();
        else
            return getStrippedPhone();
    }

    public String getNameOrFormattedPhone(){
        if(!TextUtils.isEmpty(name))
            return getName();
        else
            return getFormattedPhoneNumber();
    }

    public String getFormattedPhoneNumber() {
        // Formats with the US country code whatever the device locale is; PhoneNumberUtils returns
        // null when it cannot format the number.
        return PhoneNumberUtils.formatNumber(this.getPhone(), Locale.US.getCountry());
    }

    public String getStrippedPhone() {
        return stripExceptNumbers(this.phone, true);
    }

    // Removes every character except digits (and '+' when allowed).
    private static String stripExceptNumbers(final String str, boolean leadingPlusAllowed) {
        // phone must be non-null here, since the StringBuilder constructor throws
        // NullPointerException on null.
        StringBuilder strBuff = new StringBuilder(str);
        String numbers = "0123456789";
        if (leadingPlusAllowed) {
            numbers = numbers + "+";
        }
        // Walks backwards so a deletion never shifts a character still to be checked. For example,
        // "+1 (555) 010-2030" becomes "+15550102030"; a '+' is kept wherever it appears, not only
        // at the front.
        for (int i = strBuff.length() - 1; i >= 0; i--) {
            if (!numbers.contains(strBuff.substring(i, i + 1))) {
                strBuff.deleteCharAt(i);
            }
        }
        return strBuff.toString();
    }
}
