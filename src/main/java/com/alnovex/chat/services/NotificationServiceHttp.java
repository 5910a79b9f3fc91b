/*
 * Enables, disables or mutes chat notifications through two HTTP POST endpoints on the client's
 * Retrofit instance. The chat_type path segment is fixed at construction from the group flag, and
 * chatTypeStr fills room_id. chatId is only handed to ChatClient.apiTransformer together with the
 * listener. Each call maps the server's SimpleResponse to true only when its message is exactly
 * "ok".
 */
package com.alnovex.chat.services;

import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.models.request.NotificationDisableRequest;
import com.alnovex.lite.storage.models.response.SimpleResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class NotificationServiceHttp implements NotificationService {

    private final RetrofitService retrofitService;
    private final ChatApiListener apiListener;
    private final String chatType;

    public NotificationServiceHttp(boolean group, @NonNull final ChatClient chatClient, @NonNull final ChatApiListener apiListener) {
        this.retrofitService = chatClient.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
        // Example: with group=true and chatTypeStr "42", notificationsTurnOn posts to
        // api/groupchat/42/notifications_enable.
        this.chatType = (group ? "groupchat" : "chat");
    }

    @Override
    public Flowable<Boolean> notificationsTurnOn(final int chatId, final String chatTypeStr) {
        return retrofitService.notificationEnable(chatType, chatTypeStr)
                .compose(ChatClient.apiTransformer(apiListener, chatId))
                .map(simpleResponse -> simpleResponse.getMessage().equals("ok"));
    }

    @Override
    public Flowable<Boolean> notificationsTurnOff(final int chatId, final String chatTypeStr) {
        // Turning off reuses the disable endpoint with a body of 0 minutes, so turning off and
        // muting go to the same URL.
        return notificationsMuteForMinutes(chatId, chatTypeStr, 0);
    }

    @Override
    public Flowable<Boolean> notificationsMuteForMinutes(final int chatId, final String chatTypeStr, final int minutes) {
        // The duration is sent only in the request body. The path is identical for every value of
        // minutes.
        return retrofitService.notificationDisable(chatType, chatTypeStr, new NotificationDisableRequest(minutes))
                .compose(ChatClient.apiTransformer(apiListener, chatId))
                .map(simpleResponse -> simpleResponse.getMessage().equals("ok"));
    }

    public interface RetrofitService {

        @POST("api/{chat_type}/{room_id}/notifications_enable")
        Flowable<SimpleResponse> notificationEnable(@Path("chat_type") String chatType,
                                                    @Path("room_id") String roomId);

        @POST("api/{chat_type}/{room_id}/notifications_disable")
        Flowable<SimpleResponse> notificationDisable(@Path("chat_type") String chatType,
                                                     @Path("room_id") String roomId,
                                                     @Body NotificationDisableRequest requestModel);

    }

}
