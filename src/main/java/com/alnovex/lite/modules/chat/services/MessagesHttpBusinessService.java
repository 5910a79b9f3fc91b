/*
 * Loads message pages for a business chat room over HTTP, with the business ID from Prefs and the
 * room ID in the URL path. Every load goes through the client's API transformer using the request
 * code. The first page, older pages, newer pages and the page around a searched message all hit
 * the same endpoint and differ only in their query parameters.
 */
package com.alnovex.lite.modules.chat.services;

import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.messages.MessagesHttpService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

class MessagesHttpBusinessService extends MessagesHttpService {

    private final RetrofitService retrofitService;
    private final ChatApiListener apiListener;

    public MessagesHttpBusinessService(@NonNull ChatClient client, @NonNull ChatApiListener apiListener) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
    }

    @Override
    public Flowable<List<MessageResponse>> getMessages(int requestCode, String room_id, int count) {
        // An empty list is emitted instead of a request when retrofitService is null.
        if (retrofitService == null) {
            return Flowable.just(new ArrayList<>());
        } else {
            return retrofitService.getMessages(Prefs.getBusinessID(), room_id, count).compose(ChatClient.apiTransformer(apiListener, requestCode));
        }
    }

    @Override
    public Flowable<List<MessageResponse>> getOldMessages(int requestCode, String room_id, long offset, int count) {
        if (retrofitService == null) {
            return Flowable.just(new ArrayList<>());
        } else {
            // Older messages use the offset ID with IsNewer false, so the page comes from before
            // that ID.
            return retrofitService.getMessages(Prefs.getBusinessID(), room_id, offset, false, count).compose(ChatClient.apiTransformer(apiListener, requestCode));
        }
    }

    @Override
    public Flowable<List<MessageResponse>> getNewMessages(int requestCode, String room_id, long lastId, int count) {
        if (retrofitService == null) {
            return Flowable.just(new ArrayList<>());
        } else {
            // Newer messages pass lastId as IdOffset with IsNewer true, so the page comes from
            // after the last known ID.
            return retrofitService.getMessages(Prefs.getBusinessID(), room_id, lastId, true, count).compose(ChatClient.apiTransformer(apiListener, requestCode));
        }
    }

    @Override
    public Flowable<List<MessageResponse>> getSearchedMessages(int requestCode, String room_id, long offset, int count) {
        if (retrofitService == null) {
            return Flowable.just(new ArrayList<>());
        } else {
            // A search result is loaded as a page centred on its ID through the MiddleId parameter
            // instead of IdOffset.
            return retrofitService.getSearchedMessages(Prefs.getBusinessID(), room_id, offset, count).compose(ChatClient.apiTransformer(apiListener, requestCode));
        }
    }

    /**
     * All three calls share one path without a leading slash, so it is resolved relative to the
     * base URL's path; the int counts widen to the long Count parameter.
     */
    public interface RetrofitService {

        @GET("api/bizchat/{biz_chat_id}/{client_id}")
        Flowable<List<MessageResponse>> getMessages(
                @Path("biz_chat_id") String bizChatId,
                @Path("client_id") String clientId,
                @Query("Count") long count
        );

        @GET("api/bizchat/{biz_chat_id}/{client_id}")
        Flowable<List<MessageResponse>> getMessages(
                @Path("biz_chat_id") String bizChatId,
                @Path("client_id") String clientId,
                @Query("IdOffset") long IdOffset,
                @Query("IsNewer") boolean isNewer,
                @Query("Count") long count
        );

        @GET("api/bizchat/{biz_chat_id}/{client_id}")
        Flowable<List<MessageResponse>> getSearchedMessages(
                @Path("biz_chat_id") String bizChatId,
                @Path("client_id") String clientId,
                @Query("MiddleId") long MiddleId,
                @Query("Count") long count
        );

    }

}
