/*
 * Implements the group operations over HTTP. Each method builds a request, calls an endpoint
 * declared in the nested RetrofitService interface, and turns the reply into a UI value. Every
 * call passes through a ChatClient transformer built from the shared apiListener and the caller's
 * requestCode. A SimpleResponse then becomes true only when its message is "ok", while group and
 * room replies are converted with GroupTransformer or RoomTransformer.
 */
package com.alnovex.chat.services.groups;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.storage.models.request.CreateGroupRequest;
import com.alnovex.lite.storage.models.request.InviteToGroupRequest;
import com.alnovex.lite.storage.models.request.RemoveUserFromGroupRequest;
import com.alnovex.lite.storage.models.request.UpdateGroupInfoRequest;
import com.alnovex.lite.storage.models.response.CreateGroupResponse;
import com.alnovex.lite.storage.models.response.GroupRoomResponse;
import com.alnovex.lite.storage.models.response.RoomResponse;
import com.alnovex.lite.storage.models.response.SimpleResponse;
import com.alnovex.lite.storage.models.transformers.GroupTransformer;
import com.alnovex.lite.storage.models.transformers.RoomTransformer;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class GroupsServiceHttp implements GroupsService<Group, Room>
{

    /**
     * Proxy built once in the constructor; every endpoint method routes through it.
     */
    private RetrofitService retrofitService = null;
    /**
     * Passed, together with each call's requestCode, to the ChatClient transformers.
     */
    private ChatApiListener apiListener;

    /**
     * client.getRetrofit() must return a usable Retrofit instance here, because the proxy is
     * created once at construction and reused for the service's lifetime.
     */
    public GroupsServiceHttp(@NonNull ChatClient client, @NonNull ChatApiListener chatApiListener)
    {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        apiListener = chatApiListener;
    };

    /**
     * The create endpoint only supplies the new room id; name and description are copied from the
     * arguments, not read back. For example, createGroup(1, "Team", "Daily") yields a Group with
     * the server's room id, name "Team" and description "Daily".
     */
    @Override
    public Flowable<Group> createGroup(int requestCode, String name, String description)
    {
        CreateGroupRequest request = new CreateGroupRequest(name, description);
        return retrofitService.createGroup(request)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> new Group.Builder()
                        .setId(response.getChatRoomId())
                        .setName(name)
                        .setDescription(description)
                        .build());
    }

    /**
     * Same as the overload without users, except the request body also carries userIds; those ids
     * do not appear in the returned Group.
     */
    @Override
    public Flowable<Group> createGroup(int requestCode, String name, String description, List<String> userIds)
    {
        CreateGroupRequest request = new CreateGroupRequest(name, description, userIds);
        return retrofitService.createGroup(request)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> new Group.Builder()
                        .setId(response.getChatRoomId())
                        .setName(name)
                        .setDescription(description)
                        .build());
    }

    /**
     * Unwraps the group from the GroupRoomResponse wrapper and converts it with a fresh
     * GroupTransformer.
     */
    @Override
    public Flowable<Group> getGroupDetails(int requestCode, String roomId)
    {
        return retrofitService.getGroupDetail(roomId)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> new GroupTransformer().uiFromResponse(response.getGroup()));
    }

    @Override
    public Flowable<Boolean> removeUser(int requestCode, String id, String userId)
    {
        return retrofitService.removeUserFromGroup(id, new RemoveUserFromGroupRequest(userId))
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    @Override
    public Flowable<Boolean> join(int requestCode, String roomId)
    {
        return retrofitService.join(roomId)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    /**
     * Invited ids are wrapped in an InviteToGroupRequest body; any reply other than "ok" maps to
     * false.
     */
    @Override
    public Flowable<Boolean> invite(int requestCode, String roomId, List<String> invitedIds)
    {
        return retrofitService.invite(roomId, new InviteToGroupRequest(invitedIds))
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    @Override
    public Flowable<Boolean> leave(int requestCode, String roomId)
    {
        return retrofitService.leaveGroup(roomId)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    /**
     * Leaves and receives the updated room list in a single request; RoomTransformer converts the
     * whole list to UI rooms.
     */
    @Override
    public Flowable<List<Room>> leaveAndGetRooms(int requestCode, String roomId)
    {
        return retrofitService.leaveAndGetRooms(roomId)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(rooms -> new RoomTransformer().uiListFromResponse(rooms));
    }

    /**
     * Uploads the image as the multipart part named "image". It first tries to sample the image to
     * width by height; if that fails, the unsampled file at the same uri is sent instead.
     */
    @Override
    public Flowable<Boolean> updateAvatar(Context context, int requestCode, String roomId, Uri imageUri, int width, int height)
    {
        MultipartBody.Part imageParts = null;

        try
        {
            // Sampling reads through the context and throws FileNotFoundException when the uri
            // cannot be opened.
            imageParts = Utils.createSampledMultiPartImage(context, imageUri, "image", width, height);
        } catch (FileNotFoundException e)
        {
            // Fallback: the same uri is sent without resizing.
            imageParts = Utils.createMultiPartFile(imageUri, "image");
            e.printStackTrace();
        }

        // Unlike the JSON calls, the avatar calls set their own schedulers. The upload runs on the
        // io pool and results arrive on the Android main thread. They also compose
        // apiListenerTransformer rather than apiTransformer.
        return retrofitService.updateAvatar(roomId, imageParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    /**
     * Sends the file at the uri as is, with no sampling, in the same "image" part as the sampled
     * overload.
     */
    @Override
    public Flowable<Boolean> updateAvatar(int requestCode, String roomId, Uri imageUri)
    {

        MultipartBody.Part imageParts = null;

        imageParts = Utils.createMultiPartFile(imageUri, "image");

        return retrofitService.updateAvatar(roomId, imageParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    /**
     * Name and description are sent together in one body, so both are overwritten in a single
     * request.
     */
    @Override
    public Flowable<Boolean> updateInfo(int requestCode, String roomId, String name, String description)
    {
        UpdateGroupInfoRequest request = new UpdateGroupInfoRequest(name, description);
        return retrofitService.updateInfo(roomId, request)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    /**
     * Yields true only when the server replies "ok".
     */
    @Override
    public Flowable<Boolean> delete(int requestCode, String roomId)
    {
        return retrofitService.deleteGroup(roomId)
                .compose(ChatClient.apiTransformer(apiListener, requestCode))
                .map(response -> response.getMessage().equals("ok"));
    }

    /**
     * Endpoint declarations that Retrofit implements at runtime; in each path, {room_id} is
     * replaced by the id argument.
     */
    public interface RetrofitService
    {
        /**
         * Create group
         *
         * @param request request object
         * @return
         */
        @POST("api/groupchat/room")
        Flowable<CreateGroupResponse> createGroup(@Body CreateGroupRequest request);

        /**
         * Get group detail
         *
         * @param id group id
         * @return
         */
        @GET("api/groupchat/{room_id}/room")
        Flowable<GroupRoomResponse> getGroupDetail(@Path("room_id") String id);

        /**
         * Join to group
         *
         * @param id group id
         * @return
         */
        @POST("api/groupchat/{room_id}/join")
        Flowable<SimpleResponse> join(@Path("room_id") String id);

        /**
         * Leave to group
         *
         * @param id group id
         * @return
         */
        @DELETE("api/groupchat/{room_id}/leave")
        Flowable<SimpleResponse> leaveGroup(@Path("room_id") String id);

        /**
         * Leave group and get updated rooms list
         *
         * @param id group id
         * @return
         */
        @DELETE("api/groupchat/{room_id}/leave_getlist")
        Flowable<List<RoomResponse>> leaveAndGetRooms(@Path("room_id") String id);

        /**
         * Remove user from group
         *
         * @param id      group id
         * @param request RemoveUserFromGroupRequest
         * @return
         */
        @HTTP(method = "DELETE", path = "api/groupchat/{room_id}/remove", hasBody = true)
        Flowable<SimpleResponse> removeUserFromGroup(@Path("room_id") String id, @Body RemoveUserFromGroupRequest request);

        /**
         * The invited user ids travel in the JSON body.
         */
        @POST("api/groupchat/{room_id}/invite")
        Flowable<SimpleResponse> invite(@Path("room_id") String id, @Body InviteToGroupRequest request);

        @Multipart
        @POST("api/groupchat/{room_id}/avatar")
        Flowable<SimpleResponse> updateAvatar(@Path("room_id") String id,
                                              @Part MultipartBody.Part imageParts);

        /**
         * New name and description are posted as a JSON body.
         */
        @POST("api/groupchat/{room_id}/info")
        Flowable<SimpleResponse> updateInfo(@Path("room_id") String id,
                                            @Body UpdateGroupInfoRequest request);

        /**
         * Delete group
         *
         * @param id group id
         * @return
         */
        @DELETE("api/groupchat/{room_id}/deletegroup")
        Flowable<SimpleResponse> deleteGroup(@Path("room_id") String id);

    }


}
