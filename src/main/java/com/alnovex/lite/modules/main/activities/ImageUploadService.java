/*
 * Uploads a list of media items one at a time, in list order, and reports progress, completion,
 * errors or cancellation to a listener. startUploading uploads the item at currentPosition on a
 * new thread. The upload call returns a second Flowable, which is subscribed to on its own new
 * thread. Its completion either ends the run or advances currentPosition and calls startUploading
 * again. All listener callbacks and status changes happen on the Android main thread.
 */
package com.alnovex.lite.modules.main.activities;

import android.content.Context;
import android.net.Uri;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.response.MediaInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class ImageUploadService {
  private static final String TAG = "ImageUploadService";

  public enum STATUS {
    FINISHED, ERROR, UPLOADING, CANCELLED;
  }

  /**
   * Index of the item being uploaded. It only ever moves forward, so the instance uploads a list
   * once.
   */
  private int currentPosition = 0;
  private List<MediaInfo> objects;
  Context context;
  ChatService chatService;
  private UploadProgressListener uploadProgressListener;
  private AtomicBoolean isUploading = new AtomicBoolean(false);
  /**
   * Cancellation is only checked when startUploading begins an item. A cancel request made
   * mid-upload takes effect once the current item completes, and it resets both flags.
   */
  private AtomicBoolean isCanceled = new AtomicBoolean(false);

  private ResourceSubscriber<Object> resourceSubscriber;

  private STATUS status;

  ImageUploadService(Context context, List<MediaInfo> objects, UploadProgressListener uploadProgressListener) {
    this.context = context;
    this.objects = objects;
    this.uploadProgressListener = uploadProgressListener;
    chatService = new ChatService(ChatClient.getInstance());
  }

  public void startUploading() {

    if (isCanceled.get()) {

      setStatus(STATUS.CANCELLED);
      isUploading.set(false);
      isCanceled.set(false);
      resourceSubscriber = null;

      if (uploadProgressListener != null)
        uploadProgressListener.onCancelled();

      return;
    }

    // An empty list returns here without changing status or calling the listener.
    if (currentPosition < 0 || currentPosition >= objects.size()) return;

    isUploading.set(true);
    setStatus(STATUS.UPLOADING);
    MediaInfo mediaInfo = objects.get(currentPosition);
    String path = mediaInfo.getType();
    // The third argument is the item's type value, held in the local named path.
    Flowable.fromCallable(() -> chatService
       .uploadCharityImage(context, Uri.parse(mediaInfo.getPath()), path))
       .subscribeOn(Schedulers.newThread())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(new ResourceSubscriber<Flowable<Object>>() {
         @Override
         public void onNext(Flowable<Object> objectFlowable) {
           objectFlowable.subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ResourceSubscriber<Object>() {
                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onError(Throwable t) {
                  HLog.d(TAG, "\n(on_error) currentPosition: " + currentPosition);
                  setStatus(STATUS.ERROR);
                  isUploading.set(false);
                  if (uploadProgressListener != null)
                    uploadProgressListener.onError(t);
                }

                @Override
                public void onComplete() {

                  HLog.d(TAG, "\n(on_complete) currentPosition: " + currentPosition);
                  // Example with three items: completing index 0 moves to 1 and reports
                  // progress(1), completing 1 reports progress(2), and completing 2 reports
                  // onFinished(3).
                  if (ImageUploadService.this.currentPosition == objects.size() - 1) {
                    // All files uploaded
                    isUploading.set(false);
                    setStatus(STATUS.FINISHED);
                    if (uploadProgressListener != null)
                      uploadProgressListener.onFinished(currentPosition + 1);
                  } else {
                    // Start processing next file
                    currentPosition++;

                    if (uploadProgressListener != null)
                      uploadProgressListener.progress(currentPosition);

                    // This recursion runs on the main thread and repeats the cancel check before
                    // the next item starts.
                    startUploading();
                  }
                }
              });
         }

         // An error from the outer Flowable covers a failure of the upload call itself. The inner
         // onError covers a failure of the Flowable it returned. Either way the run stops at the
         // current index.
         @Override
         public void onError(Throwable t) {
           isUploading.set(false);
           setStatus(STATUS.ERROR);
           if (uploadProgressListener != null)
             uploadProgressListener.onError(t);
         }

         @Override
         public void onComplete() {

         }
       });
  }

  public STATUS getStatus() {
    return status;
  }

  public void setStatus(STATUS status) {
    this.status = status;
  }

  /**
   * Sets the flag that the next startUploading call reads.
   */
  public void cancelUpload() {
    isCanceled.set(true);
    if (resourceSubscriber != null) {
      resourceSubscriber.dispose();
    }
  }

  /**
   * Callbacks arrive on the main thread. onFinished gets the count of uploaded files, and progress
   * gets the index of the next item to upload.
   */
  public interface UploadProgressListener {
    void onError(Throwable t);

    void onFinished(int filesNumber);

    void onCancelled();

    void progress(int currentPosition);
  }
}
