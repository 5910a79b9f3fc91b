/*
 * Generic room repository contract: fetch or refresh the whole list, save one or many items,
 * update and delete, each call tagged with a request code.
 */
package com.alnovex.chat.services.rooms;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface RoomsService<T> {
  Flowable<List<T>> getAll(int requestCode);

  Flowable<List<T>> refresh(int requestCode);

  Single<T> save(T item, int requestCode);

  Single<List<T>> save(List<T> item, int requestCode);

  Flowable<T> update(T item, int requestCode);

  Flowable<T> delete(T item, int requestCode);
}
