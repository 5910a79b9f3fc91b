package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * New name and description of a group, under the keys CreateGroupRequest uses.
 */
public class UpdateGroupInfoRequest {
    @SerializedName("RoomName")
    private String name;
    @SerializedName("RoomDescription")
    private String description;

    public UpdateGroupInfoRequest(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
