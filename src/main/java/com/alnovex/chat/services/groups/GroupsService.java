package com.alnovex.chat.services.groups;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Interface to perform group operations
 *
 * @param <G> Group
 * @param <R> Room
 */
public interface GroupsService<G, R>
{

    /**
     * Create new chatGroup
     *
     * @param name        chatGroup name
     * @param description chatGroup description
     * @return
     */
    Flowable<G> createGroup(int requestCode, String name, String description);

    /**
     * Create new chatGroup with users
     *
     * @param name        chatGroup name
     * @param description chatGroup description
     * @return
     */
    Flowable<G> createGroup(int requestCode, String name, String description, List<String> userIds);

    /**
     * Get chatGroup details by id
     *
     * @param id chatGroup id
     * @return
     */
    Flowable<G> getGroupDetails(int requestCode, String id);

    /**
     * Join to chatGroup
     *
     * @param id chatGroup id
     * @return
     */
    Flowable<Boolean> join(int requestCode, String id);

    /**
     * Invite users to chatGroup
     *
     * @param id      chatGroup id
     * @param userIds user ids
     * @return
     */
    Flowable<Boolean> invite(int requestCode, String id, List<String> userIds);


    /**
     * Remove user from chatGroup
     *
     * @param id     chatGroup id
     * @param userId user id
     * @return
     */
    Flowable<Boolean> removeUser(int requestCode, String id, String userId);

    /**
     * Leave to chatGroup
     *
     * @param id chatGroup id
     * @return
     */
    Flowable<Boolean> leave(int requestCode, String id);

    /**
     * Leave room and get new rooms list
     *
     * @param id
     * @return
     */
    Flowable<List<R>> leaveAndGetRooms(int requestCode, String id);

    /**
     * Set avatar for chatGroup
     *
     * @param context context
     * @param id      chatGroup id
     * @param imgUri  Image uri
     * @param width   new width
     * @param height  new height
     * @return
     */
    Flowable<Boolean> updateAvatar(Context context, int requestCode, String id, Uri imgUri, int width, int height);


    /**
     * Set avatar for chatGroup
     *
     * @param id     chatGroup id
     * @param imgUri Image uri
     * @return
     */
    Flowable<Boolean> updateAvatar(int requestCode, String id, Uri imgUri);


    /**
     * Update chatGroup info
     *
     * @param id          chatGroup id
     * @param name        group name
     * @param description chatGroup description
     * @return
     */
    Flowable<Boolean> updateInfo(int requestCode, String id, String name, String description);

    /**
     * Delete chatGroup
     *
     * @param id chatGroup id
     * @return
     */
    Flowable<Boolean> delete(int requestCode, String id);

}
