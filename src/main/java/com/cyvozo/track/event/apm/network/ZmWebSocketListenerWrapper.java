/*
 * Wraps an OkHttp WebSocketListener and passes every callback on, unchanged, to the delegate
 * listener. The wrapper also keeps the request the socket was opened with. Once an ApmSocketEvent
 * is attached through setApmSocket, it writes that request's host and port into the event. The
 * nested factory wraps another WebSocket.Factory, so each socket it creates gets a wrapper around
 * the caller's listener.
 */
package com.cyvozo.track.event.apm.network;

import android.util.Log;

import com.cyvozo.track.event.apm.bean.ApmSocketEvent;

import java.net.URI;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * @description : 包装Socket,保存Socket基本信息
 */
public class ZmWebSocketListenerWrapper extends WebSocketListener {

    private  final  static String TAG = "ZmWebSocketListenerWrap";

    /**
     * The request given at construction; parseSocketInfo reads host and port from it, and it is
     * never replaced.
     */
    private Request mSourceRequest;
    /**
     * May be null; each callback then does nothing, so events are dropped without error.
     */
    private WebSocketListener mDelegateListener;

    /**
     * Null until setApmSocket runs, and parseSocketInfo depends on it.
     */
    private ApmSocketEvent mApmSocket;


    public ZmWebSocketListenerWrapper(Request request, WebSocketListener delegateListener) {
        this.mSourceRequest = request;
        this.mDelegateListener = delegateListener;

        // This only logs the parsed URI. Any failure, including a malformed URL, is caught and
        // printed, so construction still completes.
        try {
            String socketInfo = mSourceRequest.url().toString();
            Log.d(TAG,"parseSocketInfo: socketInfo: " + new URI(socketInfo));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mApmSocket to be set first. The port comes from the request URL, which gives the scheme's
     * default port when none is written. Every error is caught and printed, and the fields set before it stay as they are.
     */
    private void parseSocketInfo() {
        try {

            String socketInfo = mSourceRequest.url().toString();
            URI uri = new URI(socketInfo);
            Log.d(TAG,"parseSocketInfo: socketInfo: " + uri);
            // The host comes from java.net.URI, parsed from the URL string, while the port on the
            // next line comes from OkHttp's own URL object.
            mApmSocket.setHostIp(uri.getHost());
            mApmSocket.setPort(mSourceRequest.url().port());

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (mDelegateListener != null) {
            mDelegateListener.onOpen(webSocket, response);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (mDelegateListener != null) {
            mDelegateListener.onMessage(webSocket, text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (mDelegateListener != null) {
            mDelegateListener.onMessage(webSocket, bytes);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (mDelegateListener != null) {
            mDelegateListener.onClosing(webSocket, code, reason);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (mDelegateListener != null) {
            mDelegateListener.onClosed(webSocket, code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (mDelegateListener != null) {
            mDelegateListener.onFailure(webSocket, t, response);
        }
    }

    /**
     * Storing the event before parsing is the order parseSocketInfo needs. Calling this again with
     * another event fills that event in the same way.
     */
    public void setApmSocket(ApmSocketEvent apmSocket) {
        this.mApmSocket = apmSocket;
        parseSocketInfo();

    }

    /**
     * Creation is delegated unchanged; only the listener is swapped, so the caller's listener
     * still receives every callback.
     */
    public static class ZmWebSocketFactoryWrapper implements WebSocket.Factory {

        private WebSocket.Factory mDelegateFactory;

        public ZmWebSocketFactoryWrapper(WebSocket.Factory newWebSocketFactory) {
            this.mDelegateFactory = newWebSocketFactory;
        }

        @Override
        public WebSocket newWebSocket(Request request, WebSocketListener listener) {
            // A fresh wrapper is made for each socket, holding the same request that the delegate
            // factory receives.
            return this.mDelegateFactory.newWebSocket(request, new ZmWebSocketListenerWrapper(request, listener));
        }
    }
}
