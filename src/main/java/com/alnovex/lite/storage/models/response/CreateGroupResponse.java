/*
 * Holds the chat room id returned when a group is created. It can be built empty for Gson or
 * directly with an id.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class CreateGroupResponse {

    @SerializedName("ChatRoomId")
    String chatRoomId;

    public CreateGroupResponse(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public CreateGroupResponse() {
    }

    public String getChatRoomId() {
        return chatRoomId;
    }
}
