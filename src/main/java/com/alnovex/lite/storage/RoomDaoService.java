/*
 * Wraps RoomDao calls in RxJava types, resolving the database through AppDatabase.getAppDatabase
 * with the stored Context on every call.
 */
package com.alnovex.lite.storage;

import android.content.Context;

import com.alnovex.lite.storage.models.RoomJsonCache;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public class RoomDaoService {
    private Context context;

    public RoomDaoService(Context context) {
        this.context = context;
    }

    final void putWithoutTransaction(List<RoomJsonCache> items) {
        AppDatabase.getAppDatabase(context).roomDao().saveRooms(items);
    }

    /**
     * The list is emitted unchanged and written only when a subscriber receives it, so a Single
     * nobody subscribes to saves nothing.
     */
    public Single<List<RoomJsonCache>> save(List<RoomJsonCache> rooms, int accountId) {
        return Single.just(rooms).doOnSuccess(roomJsonCaches -> putWithoutTransaction(rooms));
    }

    /**
     * The query runs synchronously when this method is called, not on subscription, because
     * Flowable.just takes an already computed value.
     */
    public Flowable<List<RoomJsonCache>> getAll(int accountId) {
        return Flowable.just(AppDatabase.getAppDatabase(context).roomDao().getAll());
    }

    public Flowable<RoomJsonCache> getById(String roomId) {
        return Flowable.just(AppDatabase.getAppDatabase(context).roomDao().getById(roomId));
    }

    /**
     * Runs at once on the calling thread and removes every cached row.
     */
    public void clear() {
        AppDatabase.getAppDatabase(context).roomDao().deleteTable();
    }

    public Flowable<List<RoomJsonCache>> refresh(int accountId) {
        throw new UnsupportedOperationException();
    }

    public Flowable<RoomJsonCache> update(RoomJsonCache model, int accountId) {
        throw new UnsupportedOperationException();
    }

    public Flowable<RoomJsonCache> delete(RoomJsonCache model, int accountId) {
        throw new UnsupportedOperationException();
    }

}
