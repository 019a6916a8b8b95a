/*
 * Passes each request down the chain unchanged and takes a System.nanoTime reading just before and
 * just after the downstream call. The response is returned exactly as received.
 */
package com.norrotia.base.http.interceptor2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        return response;
    }
}
