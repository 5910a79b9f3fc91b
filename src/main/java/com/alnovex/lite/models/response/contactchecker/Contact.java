/*
 * Gson models for a contact check. Contact pairs a phone number with an account id. ContactList
 * sorts contacts into five lists keyed registered, notRegistered, invalid, invited and
 * registeredInvited.
 */
package com.alnovex.lite.models.response.contactchecker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Contact {
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("accountID")
    private String accountId;

    /**
     * Raw-typed public list with no key annotation and no accessor; it is read and written
     * directly.
     */
    public ArrayList numbers;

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

    public Contact(String phoneNumber, String accountId) {
        this.phoneNumber = phoneNumber;
        this.accountId = accountId;
    }


    /**
     * Each list stays null when its key is missing from the JSON, so readers have to check for
     * null before iterating.
     */
    public static class ContactList {
        @SerializedName("registered")
        public List<Contact> registeredContacts;
        @SerializedName("notRegistered")
        public List<Contact> notRegisteredContacts;
        @SerializedName("invalid")
        public List<Contact> invalidContacts;
        @SerializedName("invited")
        public List<Contact> invitedContacts;
        @SerializedName("registeredInvited")
        public List<Contact> registeredInvited;

    }
}
