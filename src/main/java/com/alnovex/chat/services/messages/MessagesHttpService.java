/*
 * Fetches chat messages over HTTP through a Retrofit proxy created from the client's Retrofit
 * instance. The constructor fixes the chat type once from the room kind. Every fetch builds its
 * path from that type and the room id, then passes the resulting Flowable through
 * ChatClient.apiTransformer with the caller's listener and request code. After the no-argument
 * constructor the proxy stays null, so each fetch emits a single empty list and makes no network
 * call.
 */
package com.alnovex.chat.services.messages;

import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.models.request.ChatSendMessageRequest;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.SendMessageResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class MessagesHttpService implements MessagesService<MessageResponse> {
  /**
   * Stays null after the no-argument constructor, which is why every fetch checks it first.
   */
  private RetrofitService rs;
  private ChatApiListener apiListener;
  private String chatType;

  public MessagesHttpService() {
  }

  public MessagesHttpService(boolean roomIsGroup, @NonNull ChatClient chatClient,
      @NonNull ChatApiListener apiListener) {
    this.rs = chatClient.getRetrofit().create(RetrofitService.class);
    this.apiListener = apiListener;
    // Becomes the {chat_type} path segment, so a group room with id r1 requests
    // api/groupchat/r1/messages and a private room requests api/chat/r1/messages.
    chatType = roomIsGroup ? "groupchat" : "chat";
  }

  @Override public Flowable<List<MessageResponse>> getMessages(int requestCode, String roomId,
      int count) {
    if (rs == null) return Flowable.just(new ArrayList<>());
    // Uses the overload without an offset, so only the Count query parameter is sent.
    return rs.getMessages(chatType, roomId, count)
        .compose(ChatClient.apiTransformer(apiListener, requestCode));
  }

  @Override
  public Flowable<List<MessageResponse>> getOldMessages(int requestCode, String roomId, long idOffset,
      int batchSize) {
    if (rs == null) return Flowable.just(new ArrayList<>());
    // Sends IdOffset, IsNewer=false and Count; getNewMessages differs only in sending
    // IsNewer=true.
    return rs.getMessages(chatType, roomId, idOffset,false, batchSize)
        .compose(ChatClient.apiTransformer(apiListener, requestCode));
  }


  @Override
  public Flowable<List<MessageResponse>> getNewMessages(int requestCode, String roomId, long idOffset,
      int batchSize) {
    if (rs == null) return Flowable.just(new ArrayList<>());
    return rs.getMessages(chatType, roomId, idOffset, true, batchSize)
        .compose(ChatClient.apiTransformer(apiListener, requestCode));
  }

  @Override
  public Flowable<List<MessageResponse>> getSearchedMessages(int requestCode, String roomId,
      long middleId, int maxBatchSize) {
    if (rs == null) return Flowable.just(new ArrayList<>());
    // Sends MiddleId in place of IdOffset and uses maxBatchSize as Count.
    return rs.getSearchedMessages(chatType, roomId, middleId, maxBatchSize)
        .compose(ChatClient.apiTransformer(apiListener, requestCode));
  }


  public interface RetrofitService {

    //получаем все сообщения
    @GET("api/{chat_type}/{room_id}/messages")
    Flowable<List<MessageResponse>> getMessages(@Path("chat_type") String roomType,
        @Path("room_id") String roomId, @Query("Count") long batchSize);

    //подгружаем кусочки
    @GET("api/{chat_type}/{room_id}/messages")
    Flowable<List<MessageResponse>> getMessages(@Path("chat_type") String roomType,
        @Path("room_id") String roomId, @Query("IdOffset") long idOffset,
        @Query("IsNewer") boolean isNewer, @Query("Count") long batchSize);

    //подгружаем кусочек в середине
    @GET("api/{chat_type}/{room_id}/messages")
    Flowable<List<MessageResponse>> getSearchedMessages(@Path("chat_type") String roomType,
        @Path("room_id") String roomId, @Query("MiddleId") long MiddleId,
        @Query("Count") long maxBatchSize);

    /**
     * Posts the request object as the body to the singular message path of the same room.
     */
    @POST("api/{chat_type}/{room_id}/message")
    Flowable<SendMessageResponse> sendMessage(@Path("chat_type") String roomType,
        @Path("room_id") String roomId, @Body ChatSendMessageRequest message);
  }
}
