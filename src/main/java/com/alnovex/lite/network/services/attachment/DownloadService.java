/*
 * Downloads a URL into a file on an io thread and reports whole-percent progress through a
 * Flowable, and creates empty files under a fixed folder in external storage. The returned
 * DownloadFlowable starts the transfer in its constructor, before anyone subscribes. It keeps
 * progress, completion and error in fields, so a subscriber that arrives late still gets the
 * terminal event. On success the file's absolute path is stored in the LRU cache under the prefix
 * and URL, and a cancelled download deletes its partial file.
 */
package com.alnovex.lite.network.services.attachment;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.alnovex.lite.storage.FilePathCacheService;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscriber;

public class DownloadService {

    /**
     * The transfer is already running when this returns; cast the result to DownloadFlowable to
     * call cancel() or read progress.
     */
    public Flowable<Integer> downloadToFile(@NonNull String url, @NonNull File path,
                                            @NonNull String cachePrefix, @NonNull FilePathCacheService filePathCacheService) {
        return new DownloadFlowable(url, path, cachePrefix, filePathCacheService);
    }

    /**
     * Creates an empty file under a alnovex folder in external storage; an existing file with that
     * name is reused, not truncated.
     */
    public Flowable<File> createTmpFile(@NonNull String filename) {
        // The callable runs again on each subscription, on the subscriber's thread, because no
        // scheduler is set here.
        return Flowable.fromCallable(() -> {
            String path = Environment.getExternalStorageDirectory() + "/alnovex";
            File dir = new File(path);
            // mkdirs is tried only when the folder is missing; if it fails, the exception reaches
            // onError.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new RuntimeException("Alnovex folder was not created");
            }
            File result = new File(path, filename);
            result.createNewFile();
            return result;
        });
    }

    /**
     * A hot Flowable: the download's Disposable is held from construction. subscribeActual only
     * attaches a subscriber, and each new one replaces the last, so only the latest gets events.
     */
    public static final class DownloadFlowable extends Flowable<Integer> {

        /**
         * Last percent sent, 0 to 100. It only rises, and it stays 0 when the content length is
         * unknown.
         */
        int progress = 0;

        @NonNull
        final Disposable disposable;

        boolean completed = false;

        Throwable error = null;

        @NonNull
        WeakReference<Subscriber<? super Integer>> subscriber = new WeakReference<Subscriber<? super Integer>>(null);

        /**
         * Set by cancel() from any thread and read by the io thread on each loop pass.
         */
        AtomicBoolean cancelled = new AtomicBoolean(false);

        DownloadFlowable(@NonNull String url, @NonNull File path, @NonNull String cachePrefix,
                         @NonNull FilePathCacheService filePathCacheService) {
            disposable = Single.fromCallable(() -> {
                        URL u = new URL(url);
                        URLConnection conection = u.openConnection();
                        conection.connect();
                        // download the file
                        InputStream input = conection.getInputStream();
                        OutputStream output = null;
                        try {
                            // getContentLength returns -1 when the server sends no length, and
                            // then no progress is emitted.
                            int fileLength = conection.getContentLength();

                            output = new FileOutputStream(path);

                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            // The loop ends on cancel, or when read returns -1 at end of stream.
                            while (!cancelled.get()) {
                                count = input.read(data);
                                if (count <= 0) break;
                                total += count;
                                output.write(data, 0, count);
                                if (fileLength > 0) {
                                    // total is a long, so total * 100 cannot overflow on large
                                    // files; e.g. 1024 of 2048 bytes gives 50.
                                    int p = (int) (total * 100 / fileLength);
                                    // Only a rise is sent, so many small reads within one percent
                                    // give a single onNext.
                                    if (progress < p) {
                                        progress = p;
                                        if (subscriber.get() != null) {
                                            subscriber.get().onNext(p);
                                        }
                                    }
                                }
                            }
                        } finally {
                            // The nested finally closes the input even if closing the output
                            // throws.
                            try {
                                if (output != null) {
                                    output.close();
                                }
                            } finally {
                                input.close();
                            }
                        }
                        if (cancelled.get()) {
                            try {
                                path.delete();
                            } catch (SecurityException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Completion is marked and signalled whether the loop reached end of
                        // stream or stopped on cancel; the lock pairs with subscribeActual.
                        synchronized (this) {
                            completed = true;
                            if (subscriber.get() != null) {
                                subscriber.get().onComplete();
                            }
                        }
                        return true;
                    }
            ).subscribeOn(Schedulers.io()).subscribe(
                    (data) -> {
                        // Only a finished, uncancelled download is cached, keyed by the prefix and
                        // the URL.
                        if (!cancelled.get()) {
                            filePathCacheService.putLRUValue(cachePrefix, url, path.getAbsolutePath());
                        } else {
                            try {
                                path.delete();
                            } catch (SecurityException ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    (t) -> {
                        // Connect, read and write failures land here; the error is kept so later
                        // subscribers and isFailed see it.
                        synchronized (this) {
                            error = t;
                            if (subscriber.get() != null) {
                                subscriber.get().onError(t);
                            }
                        }
                    }
            );
        }

        /**
         * Reads the last percent sent from the io thread.
         */
        public final int getProgress() {
            return progress;
        }

        public final boolean isFailed() {
            return error != null;
        }

        /**
         * The flag is set before dispose; the success callback may still not run, so the download
         * itself removes the partial file once it sees the flag.
         */
        public final void cancel() {
            this.cancelled.set(true);
            disposable.dispose();
        }

        @Override
        public final void subscribeActual(Subscriber<? super Integer> subscriber) {
            // The download runs on its own, so the subscription only opens the stream; cancelling
            // it leaves the download going (cancel() stops it).
            subscriber.onSubscribe(new io.reactivex.internal.subscriptions.BooleanSubscription());
            // A subscriber arriving after failure gets onError and is not stored; after completion
            // it gets onComplete and is still stored.
            synchronized (this) {
                if (error != null) {
                    subscriber.onError(error);
                    return;
                } else if (completed) {
                    subscriber.onComplete();
                }
                this.subscriber = new WeakReference<Subscriber<? super Integer>>(subscriber);
            }
        }
    }

}
