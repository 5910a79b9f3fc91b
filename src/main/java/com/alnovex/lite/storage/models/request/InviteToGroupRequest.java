/*
 * Wraps the list of user ids to invite, which Gson writes under "UserIds".
 */
package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteToGroupRequest {

    @SerializedName("UserIds")
    List<String> userIds;

    public InviteToGroupRequest(List<String> userIds) {
        this.userIds = userIds;
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
