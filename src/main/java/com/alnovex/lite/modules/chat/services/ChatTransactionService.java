/*
 * Declares the four transaction calls a chat screen can make, each taking a message ID and
 * returning the server's MessageResponse as a Flowable stream.
 */
package com.alnovex.lite.modules.chat.services;

import com.google.gson.JsonObject;
import com.alnovex.lite.modules.chat.models.ChatTransaction;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.Flowable;

public interface ChatTransactionService {
    Flowable<MessageResponse> sendTransaction(int msgId, ChatTransaction tx);
    Flowable<MessageResponse> sendTransactionByHash(int msgId, ChatTransaction tx);
    Flowable<MessageResponse> requestTransaction(int msgId, ChatTransaction tx);
    Flowable<MessageResponse> confirmTransaction(int msgId, JsonObject object);
}
