/*
 * Plain bean for one transaction: wallet, account profile, amount, account id, an optional message
 * id and a token, each with a getter and setter. The @Parcel annotation lets Parceler handle it,
 * and its wrapper sets and reads these fields by their names. Renaming a field therefore breaks
 * parceling, and the wrapper also needs the no-argument constructor.
 */
package com.alnovex.lite.modules.transactions.model;

import com.alnovex.lite.storage.models.AccountProfile;

import org.parceler.Parcel;

@Parcel
public class TransactionBundle {
    private String wallet;
    private AccountProfile accountProfile;
    /**
     * Primitive, so it defaults to 0.0 and is never null.
     */
    private double amount;
    private String accountId;
    /**
     * Boxed and may be null; the parcel wrapper encodes null with a marker int.
     */
    private Long messageId;
    private String token;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getWallet() {
        return wallet;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    public void setAccountProfile(AccountProfile accountProfile) {
        this.accountProfile = accountProfile;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
