/*
 * Contract for paged message fetching: a first batch, batches on either side of an id offset, and
 * a batch around a middle id, each tagged with a request code.
 */
package com.alnovex.chat.services.messages;

import io.reactivex.Flowable;

import java.util.List;

public interface MessagesService<T> {

  Flowable<List<T>> getMessages(int requestCode, String requestTag, int batchSize);
  Flowable<List<T>> getOldMessages(int requestCode, String requestTag, long idOffset, int batchSize);
  Flowable<List<T>> getNewMessages(int requestCode, String requestTag, long idOffset, int batchSize);
  Flowable<List<T>> getSearchedMessages(int requestCode, String requestTag, long middleId, int maxBatchSize);
}
