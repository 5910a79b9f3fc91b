/*
 * Sends group and notification requests for one group and reports each outcome to the view. Every
 * call tags its request with its own code. It passes success to a matching view callback and
 * failures to the default error handler with the same code. The constructor creates the chat
 * client from stored account data if none exists, before both services are built on it. The
 * notification calls also record the group's mute state in Prefs, but only after the server
 * reports success.
 */
package com.alnovex.lite.modules.groups.presenters;

import android.content.Context;
import android.net.Uri;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.NotificationService;
import com.alnovex.chat.services.NotificationServiceHttp;
import com.alnovex.chat.services.groups.GroupsService;
import com.alnovex.chat.services.groups.GroupsServiceHttp;
import com.alnovex.constants.Constants;
import com.alnovex.lite.modules.groups.views.GroupDetailsView;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.DateTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupDetailsPresenter {

    /**
     * Distinct codes let the view tell which request an error from the default handler belongs to.
     */
    public static final int REQUEST_LEAVE = 2001;
    public static final int REQUEST_GET_GROUP_DETAILS = 2002;
    public static final int REQUEST_INVITE_MEMBER = 2003;
    public static final int REQUEST_RENAME_GROUP_NAME = 2004;
    public static final int REQUEST_UPDATE_GROUP_AVATAR = 2005;
    public static final int REQUEST_DELETE_GROUP = 2006;
    public static final int REQUEST_NOTIFICATIONS_TURN_ON = 2007;
    public static final int REQUEST_NOTIFICATIONS_TURN_OFF = 2008;
    public static final int REQUEST_NOTIFICATIONS_MUTE_FOR_MINUTES = 2009;
    public static final int REQUEST_REMOVE_MEMBER = 2010;


    String groupId;
    GroupDetailsView groupDetailsView;
    private GroupsService<Group, Room> service;
    private NotificationService notificationService;
    private Context context;

    public GroupDetailsPresenter(Context context, GroupDetailsView groupDetailsView, String groupId) {
        // Builds the client only when none exists; the lines after rely on getInstance returning a
        // client from here on.
        if (ChatClient.getInstance() == null) {
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        }
        // Both services also receive the view, so it is shared between them and the callbacks
        // below.
        this.service = new GroupsServiceHttp(ChatClient.getInstance(), groupDetailsView);
        this.notificationService = new NotificationServiceHttp(true, ChatClient.getInstance(), groupDetailsView);
        this.groupId = groupId;
        this.groupDetailsView = groupDetailsView;
        this.context = context;
    }

    public void leave(){
        service.leave(REQUEST_LEAVE, groupId).subscribe(
                groupDetailsView::onGroupLeft,
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_LEAVE)
        );
    }

    public void getGroupDetails() {
        service.getGroupDetails(REQUEST_GET_GROUP_DETAILS, groupId).subscribe(
                group -> groupDetailsView.onGetGroupDetails(group),
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_GET_GROUP_DETAILS)
        );
    }

    public void removeUser(String userId) {
        // The service result is ignored; the view is told which user id was removed.
        service.removeUser(REQUEST_REMOVE_MEMBER,groupId, userId).subscribe(
                aBoolean -> groupDetailsView.onMemberRemoved(userId),
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_REMOVE_MEMBER)
        );
    }

    public void inviteMember(String userId) {
        // A single id is wrapped in a list so it goes through the same invite call as
        // inviteMembers.
        List<String > userIds = new ArrayList<>();
        userIds.add(userId);
        service.invite(REQUEST_INVITE_MEMBER, groupId, userIds).subscribe(
                groupDetailsView::onMemberInvited,
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_INVITE_MEMBER)
        );
    }

    public void inviteMembers (List<String> userIds) {
        // Shares the request code of inviteMember, so the view cannot tell these two calls apart.
        service.invite(REQUEST_INVITE_MEMBER, groupId, userIds).subscribe(
                groupDetailsView::onMemberInvited,
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_INVITE_MEMBER)
        );
    }

    public void updateGroupInfo(String name, String description) {
        // Uses the rename code, though the request carries the description too.
        service.updateInfo(REQUEST_RENAME_GROUP_NAME, groupId, name, description).subscribe(
                groupDetailsView::onGroupRenamed,
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_RENAME_GROUP_NAME)
        );
    }

    public void updateAvatar(String uri) {
        // The string is parsed into a Uri and sent with the two size arguments fixed here.
        service.updateAvatar(context, REQUEST_UPDATE_GROUP_AVATAR, groupId, Uri.parse(uri), 1024, 768).subscribe(
                groupDetailsView::onAvatarUpdated,
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_UPDATE_GROUP_AVATAR)
        );
    }

    public void deleteGroup() {
        service.delete(REQUEST_DELETE_GROUP, groupId).subscribe(
                groupDetailsView::onGroupDeleted,
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_DELETE_GROUP)
        );
    }

    public void notificationsTurnOn() {
        notificationService.notificationsTurnOn(REQUEST_NOTIFICATIONS_TURN_ON, groupId).subscribe(
                success -> {
                    // Stored mutes for the group are revoked only after this success; a failed
                    // request leaves Prefs unchanged.
                    groupDetailsView.onNotificationsTurnedOn(success);
                    //UPD SHARED PREFS
                    Prefs.revokeChatNotificationsMutes(groupId);
                },
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_NOTIFICATIONS_TURN_ON)
        );
    }

    public void notificationsTurnOff() {
        notificationService.notificationsTurnOff(REQUEST_NOTIFICATIONS_TURN_OFF, groupId).subscribe(
                success -> {
                    groupDetailsView.onNotificationsTurnedOff(success);
                    //UPD SHARED PREFS
                    Prefs.saveChatNotificationsMutes(groupId, 0L);

                },
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_NOTIFICATIONS_TURN_OFF)
        );
    }

    public void notificationsMuteForMinutes(int minutes) {
        notificationService.notificationsMuteForMinutes(REQUEST_NOTIFICATIONS_MUTE_FOR_MINUTES, groupId, minutes).subscribe(
                success -> {
                    groupDetailsView.onNotificationsMutedForMinutes(success);
                    //UPD SHARED PREFS
                    Date date = DateTool.addMinutesToDate(DateTool.now(), minutes);
                    Prefs.saveChatNotificationsMutes(groupId, date.getTime());
                },
                ChatClient.defaultApiErrorHandler(groupDetailsView, REQUEST_NOTIFICATIONS_MUTE_FOR_MINUTES)
        );
    }
}
