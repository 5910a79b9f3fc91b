/*
 * Sends money-transfer chat actions for a personal chat room over HTTP through a Retrofit
 * interface built from the client's Retrofit instance. Room-bound calls put the room ID fixed at
 * construction into the path, while sendTransactionByHash posts to a fixed path with only the
 * transaction body. Only confirmTransaction passes through the client's API transformer with the
 * listener and msgId.
 */
package com.alnovex.lite.modules.chat.services;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.modules.chat.models.ChatTransaction;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ChatTransactionServiceHttp implements ChatTransactionService {

    private final RetrofitService retrofitService;
    private final String roomId;
    /**
     * Set only by the three-argument constructor and read only by confirmTransaction.
     */
    private ChatApiListener apiListener;

    public ChatTransactionServiceHttp(String roomId, @NonNull ChatClient client,
                                      @NonNull ChatApiListener apiListener) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
        this.roomId = roomId;
    }

    /**
     * Leaves apiListener null, so this form suits callers that never call confirmTransaction.
     */
    public ChatTransactionServiceHttp(String roomId, @NonNull ChatClient client) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.roomId = roomId;
    }

    @Override
    public Flowable<MessageResponse> sendTransaction(int msgId, ChatTransaction tx) {
        return retrofitService.sendTransaction(roomId, tx).map(list -> list);
    }

    @Override
    public Flowable<MessageResponse> sendTransactionByHash(int msgId, ChatTransaction tx) {
        // Uses neither roomId nor msgId; the target is carried inside the transaction body.
        return retrofitService.sendTransactionByHash(tx).map(list -> list);
    }

    @Override
    public Flowable<MessageResponse> requestTransaction(int msgId, ChatTransaction tx) {
        return retrofitService.requestTransaction(roomId, tx).map(list -> list);
    }

    @Override
    public Flowable<MessageResponse> confirmTransaction(int msgId, JsonObject object) {
        // msgId becomes the request code given to apiTransformer, tying the reply back to the
        // message being confirmed.
        return retrofitService.confirmTransaction(roomId, object)
                .compose(ChatClient.apiTransformer(apiListener, msgId))
                .map(list -> list);
    }


    /**
     * Paths start with a slash, so Retrofit resolves them from the host root; the clientId
     * argument fills the room_id segment.
     */
    public interface RetrofitService {

        @POST("/api/chat/{room_id}/hmq_transaction")
        Flowable<MessageResponse> sendTransaction(
                @Path("room_id") String clientId,
                @Body ChatTransaction transaction
        );

        @POST("/api/chat/send_to_address")
        Flowable<MessageResponse> sendTransactionByHash(
                @Body ChatTransaction transaction
        );

        @POST("/api/chat/{room_id}/hmq_transfer_request")
        Flowable<MessageResponse> requestTransaction(
                @Path("room_id") String clientId,
                @Body ChatTransaction transaction
        );

        @POST("/api/chat/{room_id}/hmq_confirm_request")
        Flowable<MessageResponse> confirmTransaction(
                @Path("room_id") String clientId,
                @Body JsonObject object
        );

    }

}
