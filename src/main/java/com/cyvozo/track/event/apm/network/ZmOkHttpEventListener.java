/*
 * Records timing, size, status and error data for one OkHttp call into a single ApmNetworkEvent,
 * and hands it to ApmAgent when the call ends or fails. FactoryWrapper decides for each call
 * whether to build this listener around the listener that the app's own factory produced. Each
 * override forwards to that delegate first and records afterwards. Timestamps stored on the event
 * by earlier callbacks (callStart, dnsStart, secureConnectStart, requestHeadersStart) are read
 * back by later ones to compute durations, so the event's fields also carry state between
 * callbacks. A null event, set through setApmNetwork, stops all recording while delegation goes
 * on.
 */
package com.cyvozo.track.event.apm.network;

import android.text.TextUtils;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;

public class ZmOkHttpEventListener extends EventListener {

    private static final String TAG = "ZmOkHttpEventListener";
    /**
     * Receives every callback before anything is recorded; it must be non-null, since each
     * override calls it without a check.
     */
    private EventListener mDelegateEventListener;
    /**
     * One event per listener instance, filled in across the call's callbacks, read back for
     * derived times, and sent as it stands at the end.
     */
    private ApmNetworkEvent mApmNetwork;

    public ZmOkHttpEventListener(EventListener delegateEventListener) {
        mDelegateEventListener = delegateEventListener;
        mApmNetwork = new ApmNetworkEvent();
    }

    /**
     * Finishes the event with the total duration since callStart and a remainder after queueing
     * and the first-packet wait. Example: callStart at 1000 and dnsStart at 1020 give queue 20;
     * requestHeadersStart at 1100 and responseBodyStart at 1300 give first packet 200; ending at
     * 1500 gives duration 500 and remainder 500 - 20 - 200 = 280. Any exception here is logged and
     * dropped, so the OkHttp callback never fails.
     */
    private void handleCallResult(Call call, IOException ioe) {
        try {
            if (mApmNetwork == null) {
                ZLog.d(TAG, "handleCallResult: mApmNetwork is null.");
                return;
            }
            // The HTTP-DNS flag is always written as 0 by this listener.
            mApmNetwork.setHttpDns(0);
            mApmNetwork.setDuration((int)(System.currentTimeMillis() - mApmNetwork.getCallStart()));
            // If dnsStart or responseBodyStart never fired (for example, a pooled connection skips
            // DNS), their fields keep whatever value the event already held, and that value enters
            // this subtraction.
            mApmNetwork.setRemainPackageTime(mApmNetwork.getDuration() - mApmNetwork.getLocalQueueTime()
                    - mApmNetwork.getFirstPacketTime());

            // On failure the error code and message are filled in before tracking, so they go out
            // with the same event.
            if (ioe != null) {
                setErrorCodeFromException(mApmNetwork, ioe);
                trackApmNetWorkEvent();
            } else {
                trackApmNetWorkEvent();
            }
        } catch (Throwable e) {
            ZLog.d(TAG, "handleCallResult: " + e.toString());
        }
    }

    /**
     * Detects a connection reset by matching exact socket error text inside a SocketException
     * message. A null message throws inside the try and yields false, as does any other exception
     * type.
     */
    public static boolean isSocketECONNRESET(Exception e) {
        if (e == null) return false;
        try {
            if (e instanceof SocketException) {
                String err = e.getMessage();
                if (err.contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
                    return true;
                }
            }
            return false;
        } catch (Exception err) {
            return false;
        }
    }

    /**
     * Overwrites any status set by responseHeadersEnd. Two message-text cases are checked first
     * and reported with type 0, alongside real HTTP statuses: 411 for a reset connection and 517
     * for the ftruncate ENOENT text. Everything else gets type 1 and a code from the first
     * matching exception class below, with 999 as the fallback. The message is always replaced
     * with e.toString().
     */
    public static void setErrorCodeFromException(ApmNetworkEvent apmNetworkEvent, Exception e) {
        apmNetworkEvent.setErrorMessage(e.toString());

        if (e instanceof IOException) {
            if (isSocketECONNRESET(e)) {
                apmNetworkEvent.setHttpStatusCodeType(0);
                apmNetworkEvent.setHttpStatusCode(411);
                return;
            } else {
                String e_s = e.getMessage();
                if (e_s != null && e_s.contains("ftruncate failed: ENOENT (No such file or directory)")) {
                    apmNetworkEvent.setHttpStatusCodeType(0);
                    apmNetworkEvent.setHttpStatusCode(517);
                    return;
                }
            }
        }
        if (e instanceof UnknownHostException) {  //找不到域名地址
            apmNetworkEvent.setHttpStatusCode(901);
        } else if (e instanceof SocketTimeoutException) { //请求超时
            apmNetworkEvent.setHttpStatusCode(903);
        } else if (e instanceof ConnectException) { //连接错误
            apmNetworkEvent.setHttpStatusCode(902);
        } else if (e instanceof MalformedURLException) { //url格式错误
           apmNetworkEvent.setHttpStatusCode(900);
        } else if (e instanceof SSLException) {// ssl证书错误
            apmNetworkEvent.setHttpStatusCode(908);
        } else {
            apmNetworkEvent.setHttpStatusCode(999);  //未知错误
        }
        apmNetworkEvent.setHttpStatusCodeType(1);
    }

    private void trackApmNetWorkEvent() {
        if (mApmNetwork != null) {
            ZLog.d(TAG, "trackApmNetWorkEvent: ApmNetworkEvent: " + mApmNetwork);
            ApmAgent.trackApmEvent(mApmNetwork);
        }
    }

    @Override
    public void callEnd(Call call) {
        mDelegateEventListener.callEnd(call);
        ZLog.d(TAG, "callEnd: ");
        // A zero status means responseHeadersEnd never stored one, so a call that ended normally
        // without it is reported as 200 with type 0.
        if (mApmNetwork != null && mApmNetwork.getHttpStatusCode() == 0) {
            mApmNetwork.setHttpStatusCodeType(0);
            mApmNetwork.setHttpStatusCode(200);
        }
        handleCallResult(call, null);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        mDelegateEventListener.callFailed(call, ioe);
        ZLog.d(TAG, "callFailed: " + ioe.toString());
        handleCallResult(call, ioe);

    }

    @Override
    public void callStart(Call call) {
        mDelegateEventListener.callStart(call);
        ZLog.d(TAG, "callStart: caaId = ");
        try {
            if (mApmNetwork != null) {
                // This stamp is the reference point for localQueueTime and duration, so it has to
                // be set before any other timing callback reads it.
                mApmNetwork.setCallStart(System.currentTimeMillis());
                Request request = call.request();
                mApmNetwork.setMethod(request.method());
                // Only the URL scheme is stored, not the HTTP protocol negotiated on the
                // connection.
                mApmNetwork.setProtocol(request.isHttps() ? "https" : "http");
                mApmNetwork.setUrl(request.url().toString());
                mApmNetwork.setHttpLibType("okhttp");
            }
        } catch (Throwable e) {
            ZLog.d(TAG, "callStart: " + e.toString());
        }
    }

    @Override
    public void connectEnd(Call call,
                           InetSocketAddress inetSocketAddress,
                           Proxy proxy,
                           Protocol protocol) {
        mDelegateEventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        ZLog.d(TAG, "connectEnd: inetSocketAddress = " + inetSocketAddress);
    }

    @Override
    public void connectFailed(Call call,
                              InetSocketAddress inetSocketAddress,
                              Proxy proxy,
                              Protocol protocol,
                              IOException ioe) {
        mDelegateEventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        ZLog.d(TAG, "connectFailed: ");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        mDelegateEventListener.connectStart(call, inetSocketAddress, proxy);
        ZLog.d(TAG, "connectStart: inetSocketAddress = " + inetSocketAddress);
        InetAddress address = inetSocketAddress.getAddress();
        // An unresolved address has no InetAddress, so the host string is logged instead.
        ZLog.d(TAG, "connectStart: address = " + (address != null ? address.getHostAddress() : inetSocketAddress.getHostString()));
        ZLog.d(TAG, "connectStart: port = " + inetSocketAddress.getPort());
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        mDelegateEventListener.connectionAcquired(call, connection);
        ZLog.d(TAG, "connectionAcquired: connection = " + connection.socket());
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        mDelegateEventListener.connectionReleased(call, connection);
        ZLog.d(TAG, "connectionReleased: socket = " + connection.socket());
    }

    @Override
    public void dnsEnd(Call call, String string, List<InetAddress> inetAddressList) {
        mDelegateEventListener.dnsEnd(call, string, inetAddressList);
        ZLog.d(TAG, "dnsEnd: ");
        if (mApmNetwork != null) {
            // DNS time runs from the dnsStart stamp to now, in milliseconds.
            mApmNetwork.setDnsTime((int)(System.currentTimeMillis() - mApmNetwork.getDnsStart()));
        }
    }

    @Override
    public void dnsStart(Call call, String string) {
        mDelegateEventListener.dnsStart(call, string);
        ZLog.d(TAG, "dnsStart: ");
        if (mApmNetwork != null) {
            // Queue time is the gap from callStart to the DNS lookup. If DNS runs again in the
            // same call, for example after a redirect, the later values overwrite both fields.
            mApmNetwork.setLocalQueueTime((int)(System.currentTimeMillis() - mApmNetwork.getCallStart()));
            mApmNetwork.setDnsStart(System.currentTimeMillis());
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        mDelegateEventListener.requestBodyEnd(call, byteCount);
        ZLog.d(TAG, "requestBodyEnd: byteCount = " + byteCount);
        if (mApmNetwork != null) {
            // Counts request body bytes only; header bytes are not included.
            mApmNetwork.setBytesSent(byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        mDelegateEventListener.requestBodyStart(call);
        ZLog.d(TAG, "requestBodyStart: ");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        mDelegateEventListener.requestHeadersEnd(call, request);
        ZLog.d(TAG, "requestHeadersEnd: ");

        // Header names are matched case-insensitively, and if the tag appears more than once the
        // last non-empty value wins. Errors are swallowed, so reading headers never disturbs the
        // call.
        if (mApmNetwork != null) {
            try {
                Headers headers = request.headers();
                final int size = headers.size();
                for (int k = 0; k < size; k++) {
                    if ("Search-Tag".equalsIgnoreCase(headers.name(k))) {
                        String searchTag = headers.value(k);
                        if (!TextUtils.isEmpty(searchTag)) {
                            mApmNetwork.setSearchTag(searchTag);
                        }
                    }
                }
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        mDelegateEventListener.requestHeadersStart(call);
        ZLog.d(TAG, "requestHeadersStart: ");
        if (mApmNetwork != null) {
            // Starts the first-packet wait, which lasts from the start of writing request headers
            // until responseBodyStart.
            mApmNetwork.setFirstPackageStart(System.currentTimeMillis());
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        mDelegateEventListener.responseBodyEnd(call, byteCount);
        ZLog.d(TAG, "responseBodyEnd: byteCount = " + byteCount);
        if (mApmNetwork != null) {
            mApmNetwork.setBytesReceived(byteCount);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        mDelegateEventListener.responseBodyStart(call);
        ZLog.d(TAG, "responseBodyStart: ");
        if (mApmNetwork != null) {
            // First-packet time is the gap from the requestHeadersStart stamp to the first
            // response body byte, in milliseconds.
            mApmNetwork.setFirstPacketTime((int)(System.currentTimeMillis() - mApmNetwork.getFirstPackageStart()));
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        mDelegateEventListener.responseHeadersEnd(call, response);
        ZLog.d(TAG, "responseHeadersEnd: response.code = " + response.code());
        if (mApmNetwork != null) {
            // Stores the real HTTP status with type 0; a later callFailed can still overwrite it
            // through setErrorCodeFromException.
            mApmNetwork.setHttpStatusCodeType(0);
            mApmNetwork.setHttpStatusCode(response.code());
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        mDelegateEventListener.responseHeadersStart(call);
        ZLog.d(TAG, "responseHeadersStart: ");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        mDelegateEventListener.secureConnectEnd(call, handshake);
        ZLog.d(TAG, "secureConnectEnd: ");
        if (mApmNetwork != null) {
            // Only reached when TLS runs; a plain http call keeps the sslTime the event already
            // held.
            mApmNetwork.setSslTime((int)(System.currentTimeMillis() - mApmNetwork.getSslStart()));
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        mDelegateEventListener.secureConnectStart(call);
        ZLog.d(TAG, "secureConnectStart: ");
        if (mApmNetwork != null) {
            mApmNetwork.setSslStart(System.currentTimeMillis());
        }
    }

    /**
     * Replaces the event being filled; passing null stops recording while callbacks still reach
     * the delegate.
     */
    public void setApmNetwork(ApmNetworkEvent apmNetwork) {
        mApmNetwork = apmNetwork;
    }

    /**
     * Wraps an app's listener factory so that a recording listener, with its own event, is created
     * only for tracked URLs while APM is enabled.
     */
    public static class FactoryWrapper implements EventListener.Factory {

        private EventListener.Factory mDelegateFactory;

        public FactoryWrapper(EventListener.Factory delegateFactory) {
            mDelegateFactory = delegateFactory;
        }

        @Override
        public EventListener create(Call call) {
            // The delegate's listener is created first so it can be returned unchanged when
            // tracking is off, the URL is not wanted, or the checks throw.
            EventListener eventListener = mDelegateFactory.create(call);
            try {
                if (ApmAgent.isApmEnabled() && ApmAgent.needTrackedNetwork(
                        call.request().url().toString())) {
                    return new ZmOkHttpEventListener(eventListener);
                } else {
                    return eventListener;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return eventListener;
        }
    }
}
