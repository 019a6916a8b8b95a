/*
 * Tracks OkHttp WebSocket upgrade calls as ApmSocketEvent records. callStart creates the event
 * only when the request carries the four upgrade headers and ApmAgent wants WebSocket tracking.
 * While the event is null, every other callback and both public track methods do nothing. callEnd
 * or callFailed sends a final event with the duration and any error, then drops the event, so
 * later calls to the public methods are ignored. There is no delegate; only the base class is
 * called.
 */
package com.cyvozo.track.event.apm.network;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.bean.ApmSocketEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;

import javax.net.ssl.SSLException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.EventListener;

public class ZmOkHttpWebSocketEventListener extends EventListener {

    private static final String TAG = "ZWebSocketEventListener";
    /**
     * Null unless the current call was detected as a tracked WebSocket, and nulled again after the
     * final report.
     */
    private ApmSocketEvent mApmSocket;
    private long mCallStart;

    /**
     * Clears what the public track methods may have left on the shared event, so the final report
     * does not repeat an earlier event name or error.
     */
    private void clearApmSocketEventNameAndErrorInfo() {
        if (mApmSocket != null) {
            mApmSocket.setEventName("");
            mApmSocket.setErrorCode(0);
            mApmSocket.setCodeType(0);
            mApmSocket.setErrorMessage("");
        }
    }

    private void handleCallResult(Call call, IOException ioe) {
        try {
            if (mApmSocket == null) {
                ZLog.d(TAG, "handleCallResult: mApmSocket is null.");
                return;
            }
            clearApmSocketEventNameAndErrorInfo();
            mApmSocket.setHttpDns(0);
            mApmSocket.setDuration((int) (System.currentTimeMillis() - mCallStart));

            if (ioe != null) {
                setErrorCodeFromException(mApmSocket, ioe);
            }
            trackApmSocketEvent();

        } catch (Throwable e) {
            ZLog.d(TAG, "handleCallResult: " + e.toString());
        } finally {
            // Runs even if reporting throws, so the final event goes out at most once and later
            // callbacks become no-ops.
            mApmSocket = null;
        }
    }

    /**
     * Requires all four: a Connection header equal to Upgrade, an Upgrade header equal to
     * websocket, and Sec-WebSocket-Key and Sec-WebSocket-Version present with any value. Names and
     * values are compared case-sensitively, and header() returns the last value when a name
     * repeats.
     */
    private boolean isWebSocket(Call call) {
        if (call == null) {
            return false;
        }
        Request request = call.request();
        boolean connection = false;
        boolean upgrade = false;
        boolean webSocketKey = false;
        boolean webSocketVersion = false;
        Set<String> names = request.headers().names();
        for (String name : names) {
            if ("Connection".equals(name)) {
                if ("Upgrade".equals(request.header(name))) {
                    connection = true;
                }
            } else if ("Upgrade".equals(name)) {
                if ("websocket".equals(request.header(name))) {
                    upgrade = true;
                }
            } else if ("Sec-WebSocket-Key".equals(name)) {
                webSocketKey = true;
            } else if ("Sec-WebSocket-Version".equals(name)) {
                webSocketVersion = true;
            }
        }

        if (connection && upgrade && webSocketKey && webSocketVersion) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same class-to-code mapping as the HTTP listener but without the message-text cases;
     * the result goes into errorCode with codeType 1.
     */
    private static void setErrorCodeFromException(ApmSocketEvent apmSocketEvent, Exception e) {
        apmSocketEvent.setErrorMessage(e.toString());
        if (e instanceof UnknownHostException) {  //找不到域名地址
            apmSocketEvent.setErrorCode(901);
        } else if (e instanceof SocketTimeoutException) { //请求超时
            apmSocketEvent.setErrorCode(903);
        } else if (e instanceof ConnectException) { //连接错误
            apmSocketEvent.setErrorCode(902);
        } else if (e instanceof MalformedURLException) { //url格式错误
            apmSocketEvent.setErrorCode(900);
        } else if (e instanceof SSLException) {// ssl证书错误
            apmSocketEvent.setErrorCode(908);
        } else {
            apmSocketEvent.setErrorCode(999);  //未知错误
        }
        apmSocketEvent.setCodeType(1);
    }

    private void trackApmSocketEvent() {
        if (mApmSocket != null) {
            ZLog.d(TAG, "trackApmNetWorkEvent: " + mApmSocket);
            ApmAgent.trackApmEvent(mApmSocket);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (mApmSocket != null) {
            ZLog.d(TAG, "callEnd: ");
            handleCallResult(call, null);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (mApmSocket != null) {
            ZLog.d(TAG, "callFailed: " + ioe.toString());
            handleCallResult(call, ioe);
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        try {
            // If detection throws, mApmSocket stays null and the call is not tracked.
            if (isWebSocket(call) && ApmAgent.needTrackedWebSocket()) {
                mApmSocket = new ApmSocketEvent();
                mCallStart = System.currentTimeMillis();
                // The host comes from the URL; connectStart may replace it with the socket
                // address's host name.
                mApmSocket.setHostName(call.request().url().host());
                ZLog.d(TAG, "callStart: ");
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
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (mApmSocket != null) {
            ZLog.d(TAG, "connectEnd: inetSocketAddress = " + inetSocketAddress);
        }

    }

    @Override
    public void connectFailed(Call call,
                              InetSocketAddress inetSocketAddress,
                              Proxy proxy,
                              Protocol protocol,
                              IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (mApmSocket != null) {
            ZLog.d(TAG, "connectFailed: ");
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        try {
            if (mApmSocket != null) {
                ZLog.d(TAG, "connectStart: inetSocketAddress = " + inetSocketAddress);
                mApmSocket.setHostName(inetSocketAddress.getHostName());
                // getAddress() is null for an unresolved address. That throws here after the host
                // name has been set, so the exception is printed and IP and port stay unset.
                mApmSocket.setHostIp(inetSocketAddress.getAddress().getHostAddress());
                mApmSocket.setPort(inetSocketAddress.getPort());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an intermediate event with the given name while the call is live; the name stays on
     * the event until the final report clears it.
     */
    public void trackApmSocketEventName(String evenName) {
        if (mApmSocket != null) {
            mApmSocket.setEventName(evenName);
            trackApmSocketEvent();
        }
    }

    /**
     * Sends an error event during the call; these error fields stay set until the final report
     * clears them.
     */
    public void trackWebSocketEventError(int errorCode, String errorMessage, int codeType) {
        if (mApmSocket != null) {
            mApmSocket.setErrorCode(errorCode);
            mApmSocket.setErrorMessage(errorMessage);
            mApmSocket.setCodeType(codeType);
            trackApmSocketEvent();
        }
    }
}
