/*
 * Creates, but does not connect, a Socket.IO client for the given connection parameters, using the
 * environment's shared OkHttp client for both HTTP and WebSocket traffic. It returns null for null
 * params, an empty URL, or any exception thrown during setup, and SocketIOConnector turns that
 * null into an error code.
 */
package com.dorlario.sync.signal.socket;

import android.net.Uri;
import android.text.TextUtils;

import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.sync.signal.ConnectParams;

import io.socket.client.IO;
import io.socket.client.Socket;

import okhttp3.OkHttpClient;

class SocketIOFactory {
	/**
	 * Joins the query pairs; the assembled string also ends with this separator.
	 */
	private static final String CHAT_LINK = "&";

	static Socket createSocket(ConnectParams cParams) {
		if (cParams == null) {
			return null;
		}

		String chatServerUrl = cParams.getUrl();
		if (TextUtils.isEmpty(chatServerUrl)) {
			return null;
		}

		try {
            // The IO.setDefault calls change static library defaults, so they apply to every
            // socket created later in the process, not only this one.
            OkHttpClient okHttpClient = DorlarioProvider.getEnv().okHttpClient();
            // The same client instance is passed to both calls and assigned to both factories.
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            IO.setDefaultOkHttpCallFactory(okHttpClient);

            IO.Options ioOpt = new IO.Options();
            ioOpt.callFactory = okHttpClient;
            ioOpt.webSocketFactory = okHttpClient;

            // 30 seconds between reconnect attempts, a 30-second connect timeout, and at most 3
            // reconnect attempts before reconnect_failed fires.
            ioOpt.reconnectionDelay = 30_000;
            ioOpt.timeout = 30_000;
            ioOpt.reconnectionAttempts = 3;
            // connection query string
            ioOpt.query =
                    "osName=" + Uri.encode(cParams.getOsName()) + CHAT_LINK +
                            "userId=" + Uri.encode(cParams.getUserId()) + CHAT_LINK +
                            "deviceId=" + Uri.encode(cParams.getDeviceId()) + CHAT_LINK +
                            "access_token=" + Uri.encode(cParams.getAccessToken()) + CHAT_LINK +
                            "access_type=" + Uri.encode(cParams.getAccessType()) + CHAT_LINK;
            // Restricting transports to WebSocket means the client opens a WebSocket directly,
            // with no HTTP long-polling phase first.
            ioOpt.transports = new String[] {"websocket"};

			return IO.socket(chatServerUrl, ioOpt);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
