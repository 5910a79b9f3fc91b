/*
 * Names the single user to remove from a group, written by Gson under the JSON key "UserId".
 */
package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

public class RemoveUserFromGroupRequest {
    @SerializedName("UserId")
    private String userId;

    public RemoveUserFromGroupRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
