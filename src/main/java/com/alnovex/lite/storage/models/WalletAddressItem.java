package com.alnovex.lite.storage.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * A recently used wallet address (row type RECENT_ITEM). The same class also stands for the
 * recents header and for the one list row that carries all recents in items.
 */
@Entity(tableName = "wallet_address", indices = {@Index(value = "walletAddress")})
public class WalletAddressItem extends BaseWalletItem {
    @PrimaryKey
    @NonNull
    private String walletAddress;
    private String avatar;
    private int type;
    private String amount;
    private long timestamp;
    @Ignore
    private List<WalletAddressItem> items;

    public WalletAddressItem() {
    }

    @Ignore
    public WalletAddressItem(int type) {
        this.type = type;
    }

    @Ignore
    public WalletAddressItem(List<WalletAddressItem> items, int type) {
        this.items = items;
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

    @Override
    public List<WalletAddressItem> getItems() {
        return items;
    }
}
