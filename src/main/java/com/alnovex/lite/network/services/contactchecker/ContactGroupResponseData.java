/*
 * Gson model pairing the grouped phone number lists with their meta counts.
 */
package com.alnovex.lite.network.services.contactchecker;

import com.google.gson.annotations.SerializedName;

public class ContactGroupResponseData
{
    @SerializedName("phoneNumbers")
    public ContactList phoneNumbers;

    @SerializedName("meta")
    public ContactGroupResponseMeta meta;
}
