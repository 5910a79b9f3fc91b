/*
 * Pairs the "Companion" user with the "Group" details for one room. Either part may be null when
 * its key is absent.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class GroupRoomResponse {

    @SerializedName("Companion")
    UserResponse companion;
    @SerializedName("Group")
    GroupResponse group;

    public GroupRoomResponse(UserResponse companion, GroupResponse group) {
        this.companion = companion;
        this.group = group;
    }

    public UserResponse getCompanion() {
        return companion;
    }

    public GroupResponse getGroup() {
        return group;
    }
}
