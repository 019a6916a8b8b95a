/*
 * Compresses outgoing HTTP request bodies with gzip in an OkHttp interceptor chain. intercept
 * leaves a request untouched if it has no body or already has a Content-Encoding. Otherwise it
 * sets Content-Encoding to gzip and replaces the body with gzip(...) wrapped in
 * forceContentLength(...). gzip streams through a GzipSink and cannot know the compressed size, so
 * forceContentLength compresses once into memory and reports the exact byte count.
 */
package com.cyvozo.track.event.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Gzip request interceptor.
 */
class GzipRequestInterceptor implements Interceptor {

    /**
     * Writes the wrapped body fully into a buffer when called. The compressed bytes therefore
     * exist before sending, and their size can be given as Content-Length.
     */
    private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Writes a snapshot instead of draining the buffer, so the same body can be
                // written again, for example when a call is retried.
                sink.write(buffer.snapshot());
            }
        };
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing ends the gzip stream and writes its trailer. Without it the compressed
                // output would be incomplete.
                gzipSink.close();
            }
        };
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), forceContentLength(gzip(originalRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }
}
