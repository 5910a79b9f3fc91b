/*
 * Serves rooms as UI models by combining the HTTP room service with a local database cache.
 * refresh chooses its source by connectivity. Offline, it reads the cached rows and converts them
 * from cache form to response form to UI models. Online, it fetches from the server, writes
 * converted rows to the database, then converts the responses to UI models. getAll always goes to
 * the network and never reads or writes the cache. save, update and delete are not supported and
 * throw.
 */
package com.alnovex.chat.services.rooms;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.storage.RoomDaoService;
import com.alnovex.lite.storage.models.transformers.RoomTransformer;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public class RoomsServiceHttpWithCache implements RoomsService<Room> {

  final RoomTransformer roomTransformer = new RoomTransformer();
  RoomDaoService roomDaoService;
  RoomsHttpService roomHttpService;
  private Context context;

  public RoomsServiceHttpWithCache(@NonNull ChatClient chatClient, @NonNull Context context,
      @NonNull ChatApiListener apiListener) {

    roomDaoService = new RoomDaoService(context);
    roomHttpService = new RoomsHttpService(chatClient,apiListener);
    this.context = context;
  }

  @Override public Flowable<List<Room>> refresh(int requestCode) {
    // The cached rows need two conversions here because the transformer only builds UI models from
    // response objects.
    if (!Utils.isOnline(context)) { //без интернета отдаём кэш
      return roomDaoService.getAll(requestCode)
          .map(roomTransformer::responseListFromCache)
          .map(roomTransformer::uiListFromResponse);
    } else { // с интернетом делаем запрос и записываем результат в дб
      // The database save is subscribed inside map, so it starts for each list the server emits
      // while that same list continues downstream unchanged; the chain does not wait for the save
      // or react to its result.
      return roomHttpService.getAll(requestCode).map(cohortResponses -> {
        roomDaoService.save(roomTransformer.cacheListFromResponse(cohortResponses),
            requestCode).subscribe();
        return cohortResponses;
      }).map(roomResponseList -> roomTransformer.uiListFromResponse(roomResponseList));
    }
  }

  @Override public Flowable<List<Room>> getAll(int requestCode) {
    // Emits only the first list from the HTTP stream and then completes. setDisposable ties the
    // inner subscription to the outer one, so cancelling the returned Flowable also cancels the
    // request.
    return Flowable.create(emitter -> {
      emitter.setDisposable(roomHttpService.getAll(requestCode)
          .map(roomTransformer::uiListFromResponse)
          .subscribe(roomResponseList -> {
            emitter.onNext(roomResponseList);
            emitter.onComplete();
          }, error -> emitter.onError(error)));
    }, BackpressureStrategy.LATEST);
  }

  @Override public Single<Room> save(final Room item, final int requestCode) {
    throw new UnsupportedOperationException();
  }

  @Override public Single<List<Room>> save(final List<Room> item, final int requestCode) {
    throw new UnsupportedOperationException();
  }

  @Override public Flowable<Room> update(final Room item, final int requestCode) {
    throw new UnsupportedOperationException();
  }

  @Override public Flowable<Room> delete(final Room item, final int requestCode) {
    throw new UnsupportedOperationException();
  }
}
