/*
 * Sends money-transfer chat actions for a business chat room over HTTP through a Retrofit
 * interface built from the client's Retrofit instance. Each call fills the URL with the business
 * ID, read from Prefs at call time, and the room ID fixed at construction, then posts the
 * transaction or JSON body. Only confirmTransaction routes its stream through the client's API
 * transformer, using the listener and msgId.
 */
package com.alnovex.lite.modules.chat.services;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.modules.chat.models.ChatTransaction;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ChatTransactionBusinessServiceHttp implements ChatTransactionService {

    private final RetrofitService retrofitService;
    private final String roomId;
    /**
     * Set only by the three-argument constructor and read only by confirmTransaction.
     */
    private ChatApiListener apiListener;

    public ChatTransactionBusinessServiceHttp(String roomId, @NonNull ChatClient client,
                                              @NonNull ChatApiListener apiListener) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
        this.roomId = roomId;
    }

    /**
     * Leaves apiListener null, so this form suits callers that never call confirmTransaction.
     */
    public ChatTransactionBusinessServiceHttp(String roomId, @NonNull ChatClient client) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.roomId = roomId;
    }

    @Override
    public Flowable<MessageResponse> sendTransaction(int msgId, ChatTransaction tx) {
        // The business ID is fetched from Prefs on every call, so a change there applies to the
        // next request without rebuilding this object.
        return retrofitService.sendTransaction(Prefs.getBusinessID(), roomId, tx).map(list -> list);
    }

    @Override
    public Flowable<MessageResponse> requestTransaction(int msgId, ChatTransaction tx) {
        return retrofitService.requestTransaction(Prefs.getBusinessID(), roomId, tx).map(list -> list);
    }

    @Override
    public Flowable<MessageResponse> confirmTransaction(int msgId, JsonObject object) {
        // msgId is handed to apiTransformer as the request code, so the listener can match the
        // result to the message that asked for it.
        return retrofitService.confirmTransaction(Prefs.getBusinessID(), roomId, object)
                .compose(ChatClient.apiTransformer(apiListener, msgId))
                .map(list -> list);
    }

    @Override
    public Flowable<MessageResponse> sendTransactionByHash(int msgId, ChatTransaction tx) {
        return null;
    }


    /**
     * The paths start with a slash, so Retrofit resolves them from the host root rather than from
     * the base URL's path; the clientId argument fills the room_id segment.
     */
    public interface RetrofitService {

        @POST("/api/bizchat/{biz_chat_id}/{room_id}/hmq_transaction")
        Flowable<MessageResponse> sendTransaction(
                @Path("biz_chat_id") String bizChatId,
                @Path("room_id") String clientId,
                @Body ChatTransaction transaction
        );

        @POST("/api/bizchat/{biz_chat_id}/{room_id}/hmq_transfer_request")
        Flowable<MessageResponse> requestTransaction(
                @Path("biz_chat_id") String bizChatId,
                @Path("room_id") String clientId,
                @Body ChatTransaction transaction
        );

        @POST("/api/bizchat/{biz_chat_id}/{room_id}/hmq_confirm_request")
        Flowable<MessageResponse> confirmTransaction(
                @Path("biz_chat_id") String bizChatId,
                @Path("room_id") String clientId,
                @Body JsonObject object
        );

    }

}
