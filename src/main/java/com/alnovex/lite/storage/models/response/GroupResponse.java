/*
 * Describes a group chat: its room id, name, description, two avatar references, admin id, member
 * list and notification count. Values are either filled by Gson from the capitalized keys or
 * passed to the all-field constructor.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupResponse {

    @SerializedName("RoomId")
    private String roomId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Description")
    private String description;
    @SerializedName("Avatar")
    private String avatar;
    @SerializedName("Avatar200")
    private String avatar200;
    @SerializedName("AdminId")
    private String adminId;
    @SerializedName("Members")
    private List<UserResponse> members;
    @SerializedName("Notifications")
    private int notifications;

    /**
     * Stores each argument as given, including the members list itself.
     */
    public GroupResponse(String roomId, String name, String description, String avatar, String avatar200, String adminId,
                         List<UserResponse> members, int notifications) {
        this.roomId = roomId;
        this.name = name;
        this.description = description;
        this.avatar = avatar;
        this.avatar200 = avatar200;
        this.adminId = adminId;
        this.members = members;
        this.notifications = notifications;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar200() {
        return avatar200;
    }

    /**
     * True only when avatar200 is present and non-empty, so both null and "" count as having no
     * such avatar.
     */
    public boolean hasAvatar200() {
        return avatar200 != null && !avatar200.isEmpty();
    }

    public List<UserResponse> getMembers() {
        return members;
    }

    public String getAdminId() {
        return adminId;
    }

    /**
     * A primitive int, so a missing "Notifications" key gives 0.
     */
    public int getNotifications() {
        return notifications;
    }
}
