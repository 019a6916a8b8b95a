/*
 * OkHttp interceptor that passes every request on unchanged. It looks up the ApmNetworkEvent that
 * ApmInterceptor may have stored as the request tag, but the result does not affect the call.
 */
package com.cyvozo.track.event.apm.network;

import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApmNetworkInterceptor implements Interceptor {
    /**
     * Returns null for a missing request, a missing tag or a tag of another type.
     */
    private ApmNetworkEvent getApmNetwork(Request req) {

        if (req == null || req.tag() == null || !(req.tag() instanceof ApmNetworkEvent)) {
            return null;
        }

        return (ApmNetworkEvent) req.tag();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        try {
            getApmNetwork(originalRequest);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return chain.proceed(chain.request());
    }
}
