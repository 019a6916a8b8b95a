/*
 * Rewrites every outgoing request so that it carries a fixed User-Agent header before the rest of
 * the chain sees it.
 */
package com.norrotia.base.http.interceptor2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Okhttp拦截器 - User-Agent
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // header() replaces any User-Agent already set on the request instead of adding a second
        // value.
        Request requestWithUserAgent = originalRequest.newBuilder()
                .header("User-Agent", "ZenveVio-AM")
                .build();
        return chain.proceed(requestWithUserAgent);
    }
}
