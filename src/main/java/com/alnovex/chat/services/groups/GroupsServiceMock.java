/*
 * Keeps groups and their message lists in two in-memory maps, so group flows can run without a
 * server. Creating a group allocates the next sequential id, registers an empty message list and
 * the group under that id, and emits the group at once. getItems feeds the MockStreamService base
 * with the message list of the group named by currentGroupId. join, invite, leave, updateInfo,
 * delete and the sampled updateAvatar emit true without changing any state, and requestCode is
 * ignored throughout.
 */
package com.alnovex.chat.services.groups;

import android.content.Context;
import android.net.Uri;

import com.alnovex.chat.services.MockStreamService;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.Message;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory mock implementation of group operations
 */
public class GroupsServiceMock extends MockStreamService<Message> implements GroupsService<Group, Message>
{

    /**
     * Selects whose messages getItems returns; null means no group is selected.
     */
    private String currentGroupId = null;

    // messages of each group, keyed by group id
    private Map<String, List<Message>> messages = new HashMap<>();
    /**
     * Counter behind getNextId; it is pre-incremented, so ids start at "1".
     */
    private Integer nextId = 0;
    /**
     * Groups keyed by id, read back by getGroupDetails.
     */
    private Map<String, Group> groups = new HashMap<>();

    /**
     * Increments before formatting: with nextId at 0, the first call returns "1" and the next
     * returns "2".
     */
    private String getNextId()
    {
        return String.valueOf(++this.nextId);
    }

    /**
     * Returns the selected group's list from the map itself, not a copy, so changes made through
     * it are kept. Throws AssertionError when no group is selected.
     */
    @Override
    public final List<Message> getItems()
    {
        if (this.currentGroupId != null)
        {
            return messages.get(currentGroupId);
        }
        throw new AssertionError("items does not exist");
    }

    @Override
    public Flowable<Group> createGroup(int requestCode, String name, String description)
    {
        Group group = new Group.Builder()
                .setId(getNextId())
                .setName(name)
                .setDescription(description)
                .build();
        // The message list is registered together with the group, so getItems finds it once this
        // group is selected.
        messages.put(group.getId(), new ArrayList<>());
        groups.put(group.getId(), group);
        return Flowable.just(group);
    }

    /**
     * userIds are not recorded; otherwise this behaves exactly like the overload without users.
     */
    @Override
    public Flowable<Group> createGroup(int requestCode, String name, String description, List<String> userIds)
    {
        Group group = new Group.Builder()
                .setId(getNextId())
                .setName(name)
                .setDescription(description)
                .build();
        messages.put(group.getId(), new ArrayList<>());
        groups.put(group.getId(), group);
        return Flowable.just(group);
    }

    @Override
    public Flowable<Group> getGroupDetails(int requestCode, String id)
    {
        // An unknown id gives a null map value, and Flowable.just rejects null with a
        // NullPointerException.
        return Flowable.just(groups.get(id));
    }

    /**
     * Always emits true; no membership is tracked.
     */
    @Override
    public Flowable<Boolean> join(int requestCode, String id)
    {
        return Flowable.just(true);
    }

    @Override
    public Flowable<Boolean> invite(int requestCode, String id, List<String> userIds)
    {
        return Flowable.just(true);
    }

    @Override
    public Flowable<Boolean> leave(int requestCode, String id)
    {
        return Flowable.just(true);
    }

    @Override
    public Flowable<List<Message>> leaveAndGetRooms(int requestCode, String id)
    {
        return null;
    }

    @Override
    public Flowable<Boolean> removeUser(int requestCode, String id, String userId)
    {
        return null;
    }

    @Override
    public Flowable<Boolean> updateAvatar(int requestCode, String id, Uri imgUri)
    {
        return null;
    }

    @Override
    public Flowable<Boolean> updateAvatar(Context context, int requestCode, String id, Uri imgUri, int width, int height)
    {
        return Flowable.just(true);
    }

    @Override
    public Flowable<Boolean> updateInfo(int requestCode, String id, String name, String description)
    {
        return Flowable.just(true);
    }

    @Override
    public Flowable<Boolean> delete(int requestCode, String id)
    {
        return Flowable.just(true);
    }

}
