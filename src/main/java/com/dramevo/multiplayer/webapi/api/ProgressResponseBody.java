/*
 * Wraps a ResponseBody so download progress is reported as it is read. The media type and length
 * come straight from the delegate. source() builds one buffered, counting ForwardingSource on
 * first use and hands back that same instance afterwards. Each read adds its byte count to a
 * running total and passes the total and the delegate's content length to the listener's
 * onProgress. A null listener turns reporting off.
 */
package com.dramevo.multiplayer.webapi.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody<T> extends ResponseBody {

    private final ResponseBody responseBody;
    private final ApiCallback<T> progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ApiCallback<T> progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching matters: a fresh wrapper on each call would reset the count and put several
        // buffers over one underlying source.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Also fires on the final -1 read with an unchanged total. For example, a
                    // 3000-byte body read as 2048, then 952, then -1 reports (2048, 3000), (3000,
                    // 3000) and (3000, 3000).
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength());
                }
                return bytesRead;
            }
        };
    }
}
