package com.alnovex.lite.models.request.trash.wallet;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One wallet transaction; amount is in units of 1E-8 HMQ and timestamp in seconds. listType is the
 * list row kind (0 header, 3 loading row, anything else a transaction) and is not part of the JSON.
 */
@Parcel
public class UserTransaction {
    @SerializedName("type")
    private int type;
    @SerializedName("status")
    private int status;
    @SerializedName("amount")
    private long amount;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("from_address")
    private String fromAddress;
    @SerializedName("to_address")
    private String toAddress;
    @SerializedName("from_user")
    private User fromUser;
    @SerializedName("to_user")
    private User toUser;
    transient int listType = 1;
    transient String listHeader;

    public UserTransaction() {
    }

    public UserTransaction(int listType) {
        this.listType = listType;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getAmount() {
        return amount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public User getFromUser() {
        return fromUser;
    }

    public User getToUser() {
        return toUser;
    }

    public int getListType() {
        return listType;
    }

    public String getListHeader() {
        return listHeader;
    }
}
