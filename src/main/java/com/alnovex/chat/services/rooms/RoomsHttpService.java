/*
 * Loads the room list over HTTP from api/chat/rooms through a Retrofit proxy created in the
 * constructor. The result passes through ChatClient.apiTransformer with the listener and request
 * code. Only getAll performs a request; refresh, both save overloads, update and delete return
 * null instead of a stream.
 */
package com.alnovex.chat.services.rooms;

import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.models.response.RoomResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;

public class RoomsHttpService implements RoomsService<RoomResponse> {
  private RetrofitService restService = null;
  private ChatApiListener apiListener;

  public RoomsHttpService(@NonNull final ChatClient chatClient,
      @NonNull ChatApiListener apiListener) {
    restService = chatClient.getRetrofit().create(RetrofitService.class);
    this.apiListener = apiListener;
  }

  @Override public Flowable<List<RoomResponse>> getAll(int requestCode) {
    // Falls back to one empty list when no proxy is set.
    if (restService == null) {
      return Flowable.just(new ArrayList<>());
    }
    // The room list is fetched with no parameters, so every call requests the same endpoint.
    return restService.getRooms().compose(ChatClient.apiTransformer(apiListener, requestCode));
  }

  @Override public Flowable<List<RoomResponse>> refresh(final int requestCode) {
    return null;
  }

  @Override public Single<RoomResponse> save(final RoomResponse item, final int requestCode) {
    return null;
  }

  @Override
  public Single<List<RoomResponse>> save(final List<RoomResponse> item, final int requestCode) {
    return null;
  }

  @Override public Flowable<RoomResponse> update(final RoomResponse item, final int requestCode) {
    return null;
  }

  @Override public Flowable<RoomResponse> delete(final RoomResponse item, final int requestCode) {
    return null;
  }

  public interface RetrofitService {
    @GET("api/chat/rooms") Flowable<List<RoomResponse>> getRooms();
  }
}
