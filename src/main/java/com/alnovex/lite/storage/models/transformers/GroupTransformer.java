/*
 * Maps a server group reply to the UI Group through its builder. Only the response-to-UI direction
 * works; each cache method throws UnsupportedOperationException.
 */
package com.alnovex.lite.storage.models.transformers;

import com.alnovex.lite.storage.models.response.GroupResponse;
import com.alnovex.lite.storage.models.ui.Group;

public class GroupTransformer extends ModelTransformer<Group, GroupResponse, Void> {

    @Override
    public Group uiFromResponse(GroupResponse response) {
        String avatarUrl = response.getAvatar();

        // The group id comes from the response's room id, and members go through UserTransformer
        // to become participants. Notifications are on only when the value equals 1; 0, 2 or any
        // other value turns them off.
        return new Group.Builder()
                .setId(response.getRoomId())
                .setName(response.getName())
                .setAvatarUrl(avatarUrl)
                .setDescription(response.getDescription())
                .setParticipants(new UserTransformer().uiListFromResponse(response.getMembers()))
                .setAdminId(response.getAdminId())
                .setNotificationsOn(response.getNotifications() == 1)
                .build();
    }

    @Override
    public Group uiFromCache(Void cache) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Void cacheFromResponse(GroupResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Void cacheFromUI(Group group) {
        throw new UnsupportedOperationException();
    }
}
