/*
 * Holds one OkHttpClient, built lazily on first use, and sends blocking GET requests with a full
 * Range, a bounded Range or no Range header. Every request goes through that same client, so all
 * share its connect and read timeouts.
 */
package com.tordalia.downloadsdk.net;

import com.tordalia.downloadsdk.downloads.DownLoadGlobalConfig;
import com.tordalia.downloadsdk.downloads.DownloadManger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description 下载请求，带 Range 头的请求用于断点续传
 * <br>
 */
public class OkHttpManager {

    private static volatile OkHttpManager instance;

    private final OkHttpClient client;

    private OkHttpManager() {
        DownLoadGlobalConfig config = DownloadManger.getInstance().getGlobalConfig();
        // Read once at construction: with no global config the timeout is 10 seconds, and later
        // config changes do not reach the built client.
        int timeout = config != null ? config.getDefConnectTimeout() : 10;
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null)
                    instance = new OkHttpManager();
            }
        }
        return instance;
    }

    /**
     * Asks for the whole file as a range, so a server that supports ranges answers 206.
     */
    public Response initRequest(String url) throws IOException {
        return execute(new Request.Builder().url(url).header("Range", "bytes=0-").build());
    }

    /**
     * Both ends are inclusive byte offsets: start 100 and end 199 ask for 100 bytes.
     */
    public Response initRequest(String url, long start, long end) throws IOException {
        return execute(new Request.Builder().url(url).header("Range", "bytes=" + start + "-" + end).build());
    }

    public Response initRequestNoRange(String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    private Response execute(Request request) throws IOException {
        // Synchronous: blocks the calling thread and throws IOException on failure; the caller
        // must close the returned Response.
        return client.newCall(request).execute();
    }
}
