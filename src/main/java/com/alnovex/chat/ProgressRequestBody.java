/*
 * Streams a file or a byte array as an OkHttp request body and reports upload progress to an
 * UploadListener. writeTo reads the source in 2048-byte chunks and writes each chunk to the sink.
 * Around that loop it posts onUploadStart, one ProgressUpdater per chunk and onUploadFinish to the
 * main looper, so listener calls run on the main thread rather than on the writing thread.
 */
package com.alnovex.chat;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Посредник для обновления прогресс-бара во время заливки файла на сервер
 */

public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private File file = null;

    private byte[] bytes = null;

    private UploadListener listener;

    public ProgressRequestBody(File file, UploadListener listener) {
        this.file = file;
        this.listener = listener;
    }

    public ProgressRequestBody(byte[] bytes, UploadListener listener) {
        this.listener = listener;
        this.bytes = bytes;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() throws IOException {
        // A file body uses File.length(), which is 0 for a missing file; every ProgressUpdater
        // then returns without calling the listener.
        return (file != null) ? file.length() : bytes.length;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        long fileLength = contentLength();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // Each call opens a new stream, so the body can be written again if writeTo runs more than
        // once; the finally block closes it even when the sink throws.
        InputStream in = (file != null) ? new FileInputStream(file) : new ByteArrayInputStream(bytes);
        long uploaded = 0;
        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(listener::onUploadStart);
            while ((read = in.read(buffer)) != -1) {
                // The update is built before uploaded grows, so it reports the bytes sent before
                // this chunk: a 10000-byte file yields 0, 20, 40, 61 and 81 percent, then
                // onUploadFinish.
                handler.post(new ProgressUpdater(uploaded, fileLength, listener));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
            handler.post(listener::onUploadFinish);
        } finally {
            in.close();
        }
    }

    // обновление прогресс-бара, заливки файла
    static final class ProgressUpdater implements Runnable {
        private long uploaded;

        private long total;

        private UploadListener listener;

        public ProgressUpdater(long uploaded, long total, UploadListener listener) {
            this.uploaded = uploaded;
            this.total = total;
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Guards the division below for an empty body.
            if (total == 0) {
                return;
            }
            // Multiplying by 100 in long arithmetic before dividing keeps whole percents: 2048 of
            // 10000 bytes gives 204800 / 10000 = 20.
            int percentage = (int)(100 * uploaded / total);
            listener.onUploadProgressUpdate(percentage);
        }
    }

    public interface UploadListener {
        void onUploadProgressUpdate(int percentage);

        void onUploadStart();

        void onUploadError(Throwable e);

        void onUploadFinish();

    }
}
