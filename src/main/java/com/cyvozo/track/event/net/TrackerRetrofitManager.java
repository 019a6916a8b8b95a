/*
 * Builds the tracker's Retrofit upload API once and caches it until chgServerUrl discards it, and
 * turns event objects into JSON request bodies. The API is created lazily under the instance lock
 * from the configured OkHttpClient, or a fresh one, with a gzip interceptor added, against the
 * config's current server URL.
 */
package com.cyvozo.track.event.net;

import com.cyvozo.track.event.ZMTrackerConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * Builds the tracker upload API on the app's OkHttpClient with request bodies gzipped, against the
 * server URL of the current server type.
 */
public class TrackerRetrofitManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final TrackerRetrofitManager sInstance = new TrackerRetrofitManager();

    private volatile TrackSendApi mSendApi;

    public static TrackerRetrofitManager getInstance() {
        return sInstance;
    }

    /**
     * Synchronized, so concurrent first calls build one API only; after chgServerUrl the next call
     * rebuilds it with the current serverUrl().
     */
    public synchronized TrackSendApi fetchSendApi() {
        if (mSendApi == null) {
            OkHttpClient client = ZMTrackerConfig.getInstance().getOkHttpClient();
            // newBuilder derives from the configured client, so its settings and interceptors
            // carry over and the gzip interceptor is added only to the derived client.
            OkHttpClient.Builder builder = client != null ? client.newBuilder() : new OkHttpClient.Builder();
            mSendApi = new Retrofit.Builder()
                    .baseUrl(ZMTrackerConfig.getInstance().serverUrl())
                    .client(builder.addInterceptor(new GzipRequestInterceptor()).build())
                    .build()
                    .create(TrackSendApi.class);
        }
        return mSendApi;
    }

    /**
     * The next fetchSendApi builds the API against the new server URL.
     */
    public synchronized void chgServerUrl() {
        mSendApi = null;
    }

    public static RequestBody createReqBody(Object events) {
        // Events are serialized by the config's objToString and sent as UTF-8 JSON.
        return createReqBodyFromString(ZMTrackerConfig.getInstance().objToString(events));
    }

    public static RequestBody createReqBodyQuick(Object events) {
        return createReqBody(events);
    }

    public static RequestBody createReqBodyFromString(String json) {
        return RequestBody.create(JSON, json);
    }
}
