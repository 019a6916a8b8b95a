package com.norrotia.base.http;

import com.norrotia.base.http.client.ApiClient;

/**
 * Hands out the HTTP client that other SDKs (tracking) share with the app's API calls.
 */
public class HttpClientFactory {

    private static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public static HttpClientFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The client registered under {@code name}; null or an unknown name gives the app's shared
     * OkHttpClient (the one ApiClient builds, with the app's headers).
     */
    public Object getClient(String name) {
        return ApiClient.getInstance().getOkHttpClient();
    }
}
