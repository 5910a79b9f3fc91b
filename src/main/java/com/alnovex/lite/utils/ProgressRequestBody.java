/*
 * Wraps an OkHttp request body so that writing it reports upload progress as a percentage. writeTo
 * routes the wrapped body's bytes through a counting sink, which forwards each chunk and then
 * tells the listener the running total divided by the content length. The media type and length
 * come from the wrapped body.
 */
package com.alnovex.lite.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

@SuppressWarnings("ALL")
public class ProgressRequestBody extends RequestBody {

    public static interface Listener {
        void onProgress(int percent);
    }

    protected RequestBody requestBody;
    protected Listener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody requestBody, Listener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink on each write restarts the count at zero if the body is written more
        // than once.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Flushing pushes any bytes still held in the buffer through the counting sink, so the
        // final progress callback reflects the full body.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public final void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Example: 50,000 of 200,000 bytes written gives 25.
            listener.onProgress((int) (100F * bytesWritten / contentLength()));
        }
    }
}
