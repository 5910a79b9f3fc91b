/*
 * Describes a new group for JSON: a name, a description and member ids under "RoomName",
 * "RoomDescription" and "Members".
 */
package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupRequest {
    @SerializedName("RoomName")
    String roomName;

    @SerializedName("RoomDescription")
    String roomDescription;

    @SerializedName("Members")
    List<String> members;

    /**
     * Leaves all three fields null; with Gson's default settings null fields are left out of the
     * JSON.
     */
    public CreateGroupRequest() {
    }

    public CreateGroupRequest(String roomName, String roomDescription, List<String> members) {
        this.roomName = roomName;
        this.roomDescription = roomDescription;
        this.members = members;
    }

    /**
     * Starts with an empty ArrayList so members can be added through getMembers and the list is
     * never null here.
     */
    public CreateGroupRequest(String name, String description) {
        this.roomName = name;
        this.roomDescription = description;
        members = new ArrayList<String>();
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public List<String> getMembers() {
        return members;
    }
}
