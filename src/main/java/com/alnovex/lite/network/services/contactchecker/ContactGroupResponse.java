/*
 * Gson model of the contact check reply: a success flag plus the grouped data.
 */
package com.alnovex.lite.network.services.contactchecker;

import com.google.gson.annotations.SerializedName;

public class ContactGroupResponse
{
    @SerializedName("data")
    public ContactGroupResponseData data;

    @SerializedName("success")
    public boolean success;
}
