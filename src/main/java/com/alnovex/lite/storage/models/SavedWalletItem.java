package com.alnovex.lite.storage.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * A wallet address the user saved under a name (row type SAVED_WALLET_ITEM); the same class also
 * stands for the saved wallets header.
 */
@Entity(tableName = "saved_wallet", indices = {@Index(value = "walletAddress")})
public class SavedWalletItem extends BaseWalletItem {
    @PrimaryKey
    @NonNull
    private String walletAddress;
    private String avatar;
    private String name;
    private String lastName;
    private String phoneNumber;
    private String accountId;
    private int type;
    private String amount;
    private long timestamp;
    private String nickName;

    public SavedWalletItem() {
    }

    @Ignore
    public SavedWalletItem(int type) {
        this.type = type;
    }

    @NonNull
    public String getWalletAddress() {
        return walletAddress;
    }

    public void setWalletAddress(@NonNull String walletAddress) {
        this.walletAddress = walletAddress;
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

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * A saved wallet row carries no nested items.
     */
    @Override
    public List<WalletAddressItem> getItems() {
        return null;
    }
}
