/*
 * Reports download progress for HTTP response bodies. The interceptor lets the request proceed,
 * then swaps the response body for a wrapper whose source counts bytes as they are read and passes
 * the running total to the listener. Progress therefore only advances while the caller consumes
 * the body. A body that is never read reports nothing.
 */
package com.norrotia.base.http.interceptor2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressInterceptor implements Interceptor {

    /**
     * May be null; the wrapper checks it before each callback, so a null listener turns reporting
     * off.
     */
    private ProgressListener listener;

    public interface ProgressListener {
        /**
         * contentLength is whatever the original body reports, and OkHttp gives -1 when the length
         * is unknown. done is true only on the call made at end of stream.
         */
        void onProgress(long bytesWritten, long contentLength, boolean done);
    }

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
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
            // The wrapped source is built once and cached, so every caller of source() shares one
            // stream and one running total.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source)
            {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // Bytes are counted as they enter the buffered source, which can read ahead of
                    // what the caller has consumed so far.
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which adds nothing. For example, reads of 400, 600
                    // and then -1 on a 1000-byte body report (400, 1000, false), (1000, 1000,
                    // false) and (1000, 1000, true).
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (progressListener != null) {
                        progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
