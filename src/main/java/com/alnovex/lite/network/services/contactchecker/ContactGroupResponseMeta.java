/*
 * Gson model carrying the totalRegisteredInvitedCount count from the reply.
 */
package com.alnovex.lite.network.services.contactchecker;

import com.google.gson.annotations.SerializedName;

public class ContactGroupResponseMeta
{
    @SerializedName("totalRegisteredInvitedCount")
    public int totalRegisteredInvitedCount;
}
