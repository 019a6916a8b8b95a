package com.dorlario.sync.signal.socket;

import android.text.TextUtils;

import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.sync.signal.ConnectParams;

import io.socket.client.b_2;
import io.socket.client.e_2;

import okhttp3.g0;
import okhttp3.z;

class SocketIOFactory {
	private static final String CHAT_LINK = "&";

	/**
	 * Returns null for null params, an empty URL or any exception during creation, so callers only
	 * ever see null and never a thrown error.
	 */
	static e_2 createSocket(ConnectParams cParams) {
		if (cParams == null) {
			return null;
		}

		String chatServerUrl = cParams.getUrl();
		if (TextUtils.isEmpty(chatServerUrl)) {
			return null;
		}

		try {
            z okHttpClient = DorlarioProvider.getEnv().okHttpClient();
            // The same client instance is passed to both calls and assigned to both k and j.
            b_2.a((g0.a_2) okHttpClient);
            b_2.a((okhttp3.e_2.a_2) okHttpClient);

            b_2.a_2 ioOpt = new b_2.a_2();
            ioOpt.k = okHttpClient;
            ioOpt.j = okHttpClient;

            ioOpt.t = 30_000;
            ioOpt.y = 30_000;
            ioOpt.s = 3;
            // connection query string
            ioOpt.p =
                    "osName=" + cParams.getOsName() + CHAT_LINK +
                            "userId=" + cParams.getUserId() + CHAT_LINK +
                            "deviceId=" + cParams.getDeviceId() + CHAT_LINK +
                            "access_token=" + cParams.getAccessToken() + CHAT_LINK +
                            "access_type=" + cParams.getAccessType() + CHAT_LINK;
            ioOpt.l = new String[] {"websocket"};

			return b_2.a(chatServerUrl, ioOpt);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
