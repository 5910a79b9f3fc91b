/*
 * Room service with no network or storage behind it, built on MockStreamService. getAll and
 * refresh each emit one list and complete. The remaining operations return null.
 */
package com.alnovex.chat.services.rooms;

import com.alnovex.chat.services.MockStreamService;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * getItems always returns an empty list, so getAll and refresh emit that empty list.
 */
public class RoomsServiceMock<T> extends MockStreamService<T> implements RoomsService<T> {

  @Override public Flowable<List<T>> getAll(int requestCode) {
    return Flowable.just(getItems());
  }

  @Override public Flowable<List<T>> refresh(int requestCode) {
    return Flowable.just(getItems());
  }

  @Override public Flowable<T> delete(final T item, final int requestCode) {
    return null;
  }

  /**
   * Declared final, so subclasses cannot supply other data. A new list is built on every call, so
   * callers may modify the list they receive.
   */
  @Override public final List<T> getItems() {
    return new ArrayList<>();
  }

  @Override public Single<T> save(final T item, final int requestCode) {
    return null;
  }

  public Single<List<T>> save(final List<T> item, final int requestCode) {
    return null;
  }

  @Override public Flowable<T> update(final T item, final int requestCode) {
    return null;
  }
}
