package com.alnovex.lite.modules.groups.presenters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.groups.GroupsService;
import com.alnovex.chat.services.groups.GroupsServiceHttp;
import com.alnovex.lite.modules.groups.views.GroupPreviewView;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;

import java.util.List;

public class GroupPreviewPresenter {
    private static final int REQUEST_CREATE_GROUP = 2001;
    private static final int REQUEST_UPDATE_GROUP_AVATAR = 2005;
    
    private GroupPreviewView view;
    private GroupsService<Group, Room> service;
    
    @SuppressWarnings("unchecked")
    public GroupPreviewPresenter(GroupPreviewView __view) {
        this.service = new GroupsServiceHttp(ChatClient.getInstance(), __view);
        this.view = __view;
    }
    
    private void createGroup(@NonNull String __title, @NonNull String __description) {
        Flowable groupFlowable = service
                .createGroup(REQUEST_CREATE_GROUP, __title, __description);
        groupFlowable
                .subscribe(__o -> view.onGroupCreated((Group) __o),
                        ChatClient
                                .defaultApiErrorHandler(view,
                                        REQUEST_CREATE_GROUP));
    }
    
    public void createGroup(@NonNull String __title, @NonNull String __description, @NonNull List<String> __recipients) {
        if (__recipients.size() == 0)
            createGroup(__title, __description);
        else {
            Flowable groupFlowable = service
                    .createGroup(REQUEST_CREATE_GROUP, __title, __description, __recipients);
            groupFlowable
                    .subscribe(__o -> view.onGroupCreated((Group) __o),
                            ChatClient
                                    .defaultApiErrorHandler(view,
                                            REQUEST_CREATE_GROUP));
        }
    }
    
    public void updateAvatar(Context __c, String __localPath, String __groupId) {
        Flowable<Boolean> avatarFlowable = service.updateAvatar(__c, REQUEST_UPDATE_GROUP_AVATAR, __groupId,
                Uri.parse(__localPath), 1024, 768);
        avatarFlowable.subscribe(__o -> view.onAvatarUpdated((Boolean) __o),
                __throwable -> view.onAvatarUpdateError(__throwable));
    }
}
