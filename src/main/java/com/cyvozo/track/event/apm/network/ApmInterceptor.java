/*
 * OkHttp interceptor that times each tracked request and fills an ApmNetworkEvent with method,
 * protocol, URL, status, byte counts and duration, then reports it through ZMTrackAgent. The same
 * event object goes to the chain's ZmOkHttpEventListener when there is one, and becomes the
 * request tag when the request has none, so later listeners and interceptors can write into it
 * during the call. Requests that ApmAgent.needTrackedNetwork rejects pass straight through.
 * setErrorCodeFromException maps network exceptions to numeric codes stored in the event's status
 * field.
 */
package com.cyvozo.track.event.apm.network;

import android.util.Log;

import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class ApmInterceptor implements Interceptor {
    private static final String TAG = "ApmInterceptor";

    private OkHttpClient mClient;
    public ApmInterceptor() {

    }

    /**
     * Returns the body's declared length, which OkHttp gives as -1 when unknown. A missing
     * response or body, or any throwable, gives 0.
     */
    private long bytesReceive(Response response) {
        try {
            if (null != response && null != response.body()) {
                return response.body().contentLength();
            }

        } catch (Throwable ignored) {
        }
        return 0L;
    }

    /**
     * Same rule for the request: 0 for a request without a body, such as a typical GET, or on any
     * throwable.
     */
    private long bytesSent(Request request) {
        try {
            if (null != request && null != request.body()) {
                return request.body().contentLength();
            }
        } catch (Throwable ignored) {
        }
        return 0L;
    }

    /**
     * True only for a SocketException whose message contains the ECONNRESET text. A null message
     * throws inside the try and is reported as false.
     */
    public static boolean isSocketECONNRESET(Exception e) {
        if (e == null) {
            return false;
        }

        try {
            if ((e instanceof SocketException) && e.getMessage().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The message is always copied first, then the checks run in order and the first match wins.
     * Every listed type is an IOException, so the two message-text checks take precedence.
     * Example: an UnknownHostException without either text reaches the 901 branch, while a plain
     * IOException without either text gets -1.
     */
    public static void setErrorCodeFromException(ApmNetworkEvent apmEvent, Exception e) {
        apmEvent.setErrorMessage(e.toString());
        if ((e instanceof IOException) && isSocketECONNRESET(e)) {
            apmEvent.setHttpStatusCode(411);
        } else if ((e instanceof IOException) && e.getMessage() != null && e.getMessage().contains("ftruncate failed: ENOENT (No such file or directory)")) {
            apmEvent.setHttpStatusCode(517);
        } else if (e instanceof UnknownHostException) {
            apmEvent.setHttpStatusCode(901);
        } else if (e instanceof SocketTimeoutException) {
            apmEvent.setHttpStatusCode(903);
        } else if (e instanceof ConnectException) {
            apmEvent.setHttpStatusCode(902);
        } else if (e instanceof MalformedURLException) {
            apmEvent.setHttpStatusCode(900);
        } else if (e instanceof SSLException) {
            apmEvent.setHttpStatusCode(908);
        } else {
            apmEvent.setHttpStatusCode(-1);
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(TAG, "intercept: ");
        final Request originalRequest = chain.request();
        // Untracked URLs skip all event work.
        if (!ApmAgent.needTrackedNetwork(originalRequest.url().toString())) {
            return chain.proceed(originalRequest);
        }

        Request realRequest = originalRequest;
        ApmNetworkEvent apmEvent = new ApmNetworkEvent();

        try {
            // RealInterceptorChain is OkHttp internal. Any failure here is only printed, and
            // tracking continues without the listener link.
            if (chain instanceof RealInterceptorChain) {
                if (((RealInterceptorChain) chain).eventListener() instanceof ZmOkHttpEventListener) {
                    ((ZmOkHttpEventListener) ((RealInterceptorChain) chain).eventListener()).setApmNetwork(apmEvent);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {

            // An existing tag is kept, and in that case the event is not attached to the request.
            if (originalRequest.tag() == null) {
                realRequest = originalRequest.newBuilder().tag(apmEvent).build();
            }

            apmEvent.setMethod(originalRequest.method());
            apmEvent.setProtocol(originalRequest.isHttps() ? "https" : "http");
            apmEvent.setUrl(originalRequest.url().toString());
            apmEvent.setHttpLibType("okhttp");

        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Measures wall-clock time for everything after this interceptor in the chain. Reading
            // the response body happens after return and is not included.
            long st = System.currentTimeMillis();

            Log.d(TAG, "intercept: proceed, start");
            Response originalResponse = chain.proceed(realRequest);
            Log.d(TAG, "intercept: proceed, stop");

            int code = originalResponse.code();

            Log.d(TAG, "intercept: code = " + code);
            apmEvent.setDuration((int) (System.currentTimeMillis() - st));

            apmEvent.setHttpStatusCode(code);
            apmEvent.setBytesSent(bytesSent(realRequest));
            apmEvent.setBytesReceived(bytesReceive(originalResponse));
            // Any status other than 200, including other 2xx codes, records the response message
            // as an error.
            if (code != 200) {
                apmEvent.setErrorMessage(originalResponse.message());
            }

            Log.d(TAG, "intercept: apmEvent: " + apmEvent);

            HashMap<String, String> eventAttrs = new HashMap<>();
            // Each tracked response produces one event with code 110 and level INFO, serialized
            // with the config's objToString.
            eventAttrs.put("message", ZMTrackerConfig.getInstance().objToString(apmEvent));
            eventAttrs.put("code", "110");
            eventAttrs.put("level", "INFO");
            ZMTrackAgent.onEvent("", eventAttrs);

            return originalResponse;
        }catch (IOException e) {
            ApmInterceptor.setErrorCodeFromException(apmEvent, e);

            e.printStackTrace();
            throw e;
        }
    }

    public void setOkHttpClient(OkHttpClient client) {
        mClient = client;
    }
}
