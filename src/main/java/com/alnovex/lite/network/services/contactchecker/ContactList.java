/*
 * Gson model that sorts checked contacts into five lists by JSON key; a key missing from the reply
 * leaves its list null, not empty.
 */
package com.alnovex.lite.network.services.contactchecker;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.models.response.contactchecker.Contact;

import java.util.List;

public class ContactList
{
    @SerializedName("registered")
    public List<Contact> registeredContacts;

    @SerializedName("notRegistered")
    public List<Contact> notRegisteredContacts;

    @SerializedName("invalid")
    public List<Contact> invalidContacts;

    @SerializedName("registeredInvited")
    public List<Contact> registeredInvited;

    @SerializedName("invited")
    public List<Contact> invitedContacts;
}
