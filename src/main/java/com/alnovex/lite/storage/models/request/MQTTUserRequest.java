package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.storage.models.ui.User;

/**
 * Author of a message sent over MQTT, under the keys UserResponse reads.
 */
public class MQTTUserRequest {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Avatar")
    private String avatar;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    public static MQTTUserRequest from(User user) {
        MQTTUserRequest request = new MQTTUserRequest();
        request.userId = user.getUserId();
        request.avatar = user.getProfileAvatar();
        request.firstName = user.getFirstName();
        request.lastName = user.getLastName();
        request.nickName = user.getNickName();
        request.phoneNumber = user.getPhoneNumber();
        return request;
    }
}
