/*
 * Loads the message feed of a charity project over HTTP, with the project ID passed where other
 * services take a room ID. It uses no business ID. Loads go through the client's API transformer
 * with the request code. First, older and newer pages share one endpoint and differ only in their
 * query parameters.
 */
package com.alnovex.lite.modules.chat.services;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.messages.MessagesHttpService;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

class MessagesHttpCharityService extends MessagesHttpService {

    private final RetrofitService retrofitService;
    private final ChatApiListener apiListener;

    public MessagesHttpCharityService(ChatClient client, ChatApiListener apiListener) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
    }

    @Override
    public Flowable<List<MessageResponse>> getMessages(int requestCode, String project_id, int count) {
        // An empty list is emitted instead of a request when retrofitService is null.
        if (retrofitService == null) {
            return Flowable.just(new ArrayList<>());
        } else {
            return retrofitService.getMessages(project_id, count).compose(ChatClient.apiTransformer(apiListener, requestCode));
        }
    }

    @Override
    public Flowable<List<MessageResponse>> getOldMessages(int requestCode, String project_id, long offset, int count) {
        if (retrofitService == null) {
            return Flowable.just(new ArrayList<>());
        } else {
            // Older entries use the offset with IsNewer false, newer ones below use lastId with
            // IsNewer true.
            return retrofitService.getMessages(project_id, offset, false, count).compose(ChatClient.apiTransformer(apiListener, requestCode));
        }
    }

    @Override
    public Flowable<List<MessageResponse>> getNewMessages(int requestCode, String project_id, long lastId, int count) {
        if (retrofitService == null) {
            return Flowable.just(new ArrayList<>());
        } else {
            return retrofitService.getMessages(project_id, lastId, true, count).compose(ChatClient.apiTransformer(apiListener, requestCode));
        }
    }

    /**
     * Both calls share one feed path without a leading slash, so it resolves against the base
     * URL's path; the ProjectId segment is filled from the project_id argument.
     */
    public interface RetrofitService {

        @GET("api/hmqcharity/feed/{ProjectId}")
        Flowable<List<MessageResponse>> getMessages(
                @Path("ProjectId") String ProjectId,
                @Query("Count") long count
        );

        @GET("api/hmqcharity/feed/{ProjectId}")
        Flowable<List<MessageResponse>> getMessages(
                @Path("ProjectId") String ProjectId,
                @Query("IdOffset") long IdOffset,
                @Query("IsNewer") boolean isNewer,
                @Query("Count") long count
        );

    }

}
