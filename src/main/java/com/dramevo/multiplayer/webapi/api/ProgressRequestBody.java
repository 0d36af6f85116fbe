/*
 * Wraps another RequestBody, passing its length and media type straight through, and reports
 * upload progress. Each writeTo pushes the delegate's bytes through a counting ForwardingSink,
 * which calls the callback's onProgress after every chunk reaches the real sink. The counters live
 * in the sink created per write, so a repeated write starts counting from zero.
 */
package com.dramevo.multiplayer.webapi.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody<T> extends RequestBody {

    private RequestBody requestBody;
    private ApiCallback<T> progressCallback;
    /**
     * Rebuilt on every writeTo, so it always targets the latest sink.
     */
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody requestBody, ApiCallback<T> progressCallback) {
        this.requestBody = requestBody;
        this.progressCallback = progressCallback;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo (a retry or a followed redirect too) writes to the sink it is given.
        bufferedSink = Okio.buffer(wrapSink(sink));

        requestBody.writeTo(bufferedSink);
        // Without this flush, bytes still held in the Okio buffer would never reach the counting
        // sink, so they would not be sent or counted.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long contentLength = 0;
            long bytesWritten = 0;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first chunk and then cached. An unknown length of
                // -1 is cached as is, while 0 is asked for again on each chunk.
                if (contentLength == 0) {
                    contentLength = ProgressRequestBody.this.contentLength();
                }
                bytesWritten += byteCount;
                // A 1000-byte body written as 400 then 600 bytes yields onProgress(1000, 400) then
                // onProgress(1000, 1000).
                progressCallback.onProgress(contentLength, bytesWritten);
            }
        };
    }
}
