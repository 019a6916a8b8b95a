/*
 * Socket.IO implementation of Connector. connect() obtains a socket from SocketIOFactory,
 * registers the default listeners and then connects. Each lifecycle listener logs, usually updates
 * the connection status, and forwards a StatusCode with the raw event args to
 * onConnectionCallback. "transmission" payloads go both to that callback and to pbTransceiver for
 * decoding. Only one socket is held at a time: reconnecting or disconnecting strips its listeners
 * and closes it. Outgoing messages are emitted only while a socket exists and are silently dropped
 * otherwise.
 */
package com.dorlario.sync.signal.socket;

import io.socket.emitter.Emitter;

import com.dorlario.dai.DaiLog;
import com.dorlario.sync.log.SyncLog;
import com.dorlario.sync.open.IAck;
import com.dorlario.sync.signal.ConnectParams;
import com.dorlario.sync.signal.Connector;
import com.dorlario.sync.signal.StatusCode;
import com.dorlario.sync.signal.ZLog;

import io.socket.client.Socket;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketIOConnector extends Connector {
    private static final String TAG = "SocketIOConnector";
    private Socket mSocket;

    /**
     * Counts reconnect attempts. getAndIncrement reports 0 for the first attempt and 1 for the
     * second. Nothing in this class resets it, so the count keeps growing across later connect()
     * calls.
     */
    private final AtomicInteger mRetryTimes = new AtomicInteger(0);

    /**
     * off() runs before close() and removes every listener, so any event that close() raises
     * reaches none of the handlers here and causes no status change or callback.
     */
    private void closeSocket() {
        SyncLog.coreLog(new DaiLog()
                .setTaskId(70368)
                .setParams("class", TAG)
                .setParams("fun", "closeSocket"));
        if (this.mSocket != null) {
            this.mSocket.off();
            this.mSocket.close();
            this.mSocket = null;
        }
    }

    /**
     * Sets the status before notifying, so code reacting to the success callback already sees the
     * connected state.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        public void call(Object... args) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70360)
                    .setParams("class", TAG)
                    .setParams("fun", TAG)
                    .setInfo("ON_EVENT_CONNECT"));

            setConnectStatus(StatusCode.CONNECTION_STATUS_CONNECT);

            onConnectionCallback(StatusCode.CONNECTION_ON_SUCCESS, args);
        }
    };

    /**
     * Marks the connection failed and passes the server's reason (the first argument) both to the
     * log and to the callback.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        public void call(Object... args) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70361)
                    .setParams("class", TAG)
                    .setParams("fun", TAG)
                    .setInfo("ON_EVENT_DISCONNECT" +
                            ", reason = " + ((args != null) ? args[0] : "")));

            setConnectStatus(StatusCode.CONNECTION_STATUS_FAILED);

            onConnectionCallback(StatusCode.CONNECTION_DISCONNECT, args);
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        public void call(Object... args) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70362)
                    .setParams("class", TAG)
                    .setParams("fun", TAG)
                    .setInfo("ON_EVENT_CONNECT_ERROR"));

            setConnectStatus(StatusCode.CONNECTION_STATUS_FAILED);

            onConnectionCallback(StatusCode.CONNECTION_ERROR, args);
        }
    };

    /**
     * Unlike connect_error, this reports the timeout without changing the stored connection
     * status.
     */
    private Emitter.Listener onConnectTimeout = new Emitter.Listener() {
        public void call(Object... args) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70363)
                    .setParams("class", TAG)
                    .setParams("fun", TAG)
                    .setInfo("ON_EVENT_CONNECT_ERROR"));

            onConnectionCallback(StatusCode.CONNECTION_TIME_OUT, args);
        }
    };
    /**
     * Passes the attempt index ahead of the raw args. For example, the third attempt since the
     * counter was created reports 2.
     */
    private Emitter.Listener onReconnectAttempt = new Emitter.Listener() {
        public void call(Object... args) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70364)
                    .setParams("class", TAG)
                    .setParams("fun", TAG)
                    .setInfo("ON_EVENT_RECONNECT_ATTEMPT"));

            setConnectStatus(StatusCode.CONNECTION_STATUS_ATTEMPT);
            int retryTimes = mRetryTimes.getAndIncrement();

            onConnectionCallback(StatusCode.CONNECTION_RECONNECT_ATTEMPT, retryTimes, args);
        }
    };

    /**
     * With reconnectionAttempts set to 3 in SocketIOFactory, this fires once those attempts are
     * used up. The status is left as the last listener set it.
     */
    private Emitter.Listener onReconnectFailed = new Emitter.Listener() {
        public void call(Object... args) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70365)
                    .setParams("class", TAG)
                    .setParams("fun", TAG)
                    .setInfo("ON_EVENT_RECONNECT_FAILED"));

            onConnectionCallback(StatusCode.CONNECTION_RECONNECT_FAILED, args);
        }
    };

    /**
     * Handles the "transmission" event, which carries the data payload rather than connection
     * state.
     */
    private Emitter.Listener onTransmission = new Emitter.Listener() {
        public void call(Object... args) {
            log("onTransmission...");
            handleTransmissionResult(args);
        }
    };

    /**
     * Forwards each pong to the callback, which lets the upper layer observe that the connection
     * is still alive.
     */
    private Emitter.Listener onPong = new Emitter.Listener() {
        public void call(Object... args) {
            onConnectionCallback(StatusCode.CONNECTION_SOCKET_PING_PONG, args);
        }
    };
    private Emitter.Listener onReConnectError = new Emitter.Listener() {
        public void call(Object... args) {
            log("on onReConnectError");
        }
    };
    /**
     * A message is only extracted when the first argument is an Exception. For any other payload
     * the log line carries an empty message, but the callback still receives the raw args.
     */
    private Emitter.Listener onEventError = new Emitter.Listener() {
        public void call(Object... args) {
            String eMsg = "";
            if (args != null && args[0] instanceof Exception) {
                Exception e = (Exception)args[0];
                eMsg = e.getMessage();
            }

            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70366)
                    .setParams("class", TAG)
                    .setParams("fun", TAG)
                    .setInfo("ON_EVENT_ERROR: " + eMsg));

            onConnectionCallback(StatusCode.CONNECTION_ON_ERROR, args);
        }
    };
    private Emitter.Listener onReconnect = new Emitter.Listener() {
        public void call(Object... args) {
            log("on EVENT_RECONNECT");
        }
    };

    /**
     * For null or empty args it reports a null-result code and stops. Otherwise the callback runs
     * first and the decoder second. Any exception the decoder throws is logged and swallowed, so
     * it never propagates back into the socket's event dispatch.
     */
    private void handleTransmissionResult(Object... args) {
        if (args == null || args.length < 1) {
            SyncLog.linkLog(new DaiLog()
                    .setTaskId(70369)
                    .setParams("class", TAG)
                    .setParams("fun", "handleTransmissionResult")
                    .setInfo("ON_TRANSMISSION, args is null"));

            onConnectionCallback(StatusCode.CONNECTION_ON_TRANSMISSION_RESULT_NULL);
            return;
        }

        onConnectionCallback(StatusCode.CONNECTION_ON_TRANSMISSION, args);
        try {
            pbTransceiver.onReceiveData("transmission", args);
        } catch (Exception e) {
            SyncLog.errorLog(new DaiLog()
                    .setTaskId(70370)
                    .setParams("class", TAG)
                    .setParams("fun", "handleTransmissionResult")
                    .setInfo(SyncLog.errorLogDetails(e)));
        }
    }

    private void log(String msg) {
        ZLog.d(TAG, msg);
    }

    /**
     * Null params report URL_IS_NULL. A null socket from the factory (empty URL or a setup
     * exception) reports CREATE_SOCKET_ERROR with the params. On success the socket starts
     * connecting asynchronously, and the outcome arrives through the listeners.
     */
    protected void connect(ConnectParams params) {
        if (params == null) {
            onConnectionCallback(StatusCode.CONNECTION_URL_IS_NULL);
            return;
        }

        // Tears down any previous socket the same way closeSocket does, but without its log entry,
        // so that old listeners cannot fire into the new session.
        if (this.mSocket != null) {
            this.mSocket.off();
            this.mSocket.close();
            this.mSocket = null;
        }

        this.mSocket = SocketIOFactory.createSocket(params);
        if (this.mSocket == null) {
            onConnectionCallback(StatusCode.CONNECTION_CREATE_SOCKET_ERROR, params);
            return;
        }

        SyncLog.coreLog(new DaiLog()
                .setTaskId(70367)
                .setParams("class", TAG)
                .setParams("fun", "connect")
                .setInfo(params.toString())
        );

        // The default handlers must be registered before connect() runs, or early events could be
        // missed.
        onDefaultEvent();
        this.mSocket.connect();
    }

    protected void disconnect() {
        closeSocket();
    }

    /**
     * Only reuses the existing socket. After disconnect() has set mSocket to null this does
     * nothing, and connect() must be called instead.
     */
    protected void reconnect() {
        if (this.mSocket != null) {
            this.mSocket.connect();
        }
    }

    protected boolean isConnected() {
        return this.mSocket != null && this.mSocket.connected();
    }

    /**
     * Adds listeners to the current socket only, so it must be called after connect(). A later
     * connect() builds a new socket that does not carry them. It does nothing when there is no
     * socket or the map is null.
     */
    public void onEventListenerAll(HashMap<String, Emitter.Listener> listeners) {
        if (this.mSocket != null && listeners != null) {
            for (Map.Entry<String, Emitter.Listener> listener : listeners.entrySet()) {
                if (listener != null) {
                    this.mSocket.on(listener.getKey(), listener.getValue());
                }
            }
        }
    }

    /**
     * Registers nine events. Listeners defined in this class but not listed here are never
     * attached.
     */
    private void onDefaultEvent() {
        this.mSocket.on("connect", this.onConnect);
        this.mSocket.on("disconnect", this.onDisconnect);
        this.mSocket.on("connect_error", this.onConnectError);
        this.mSocket.on("connect_timeout", this.onConnectTimeout);
        this.mSocket.on("reconnect_attempt", this.onReconnectAttempt);
        this.mSocket.on("reconnect_failed", this.onReconnectFailed);

        this.mSocket.on("error", this.onEventError);
        this.mSocket.on("transmission", this.onTransmission);
        this.mSocket.on("pong", this.onPong);
    }



    /**
     * The args go to emit unchanged, so the socket may be null only at the cost of the message
     * being dropped without notice.
     */
    public void sendJsonMessage(String event, Object... args) {
        if (this.mSocket != null) {
            this.mSocket.emit(event, args);
        }
    }

    /**
     * A null msg is still emitted; only the length log is skipped. Without an ack the payload is
     * sent alone.
     */
    public void sendPbMessage(String event, byte[] msg, IAck ack) {
        ZLog.d(TAG, "sendPbMessage: eventName = " + event);
        if (msg != null) {
            ZLog.d(TAG, "sendPbMessage: bytes.length = " + msg.length);
        }

        if (this.mSocket != null) {
            ZLog.d(TAG, "sendPbMessage, emit...");
            if (ack != null) {
                // Socket.IO treats the trailing Ack object as the acknowledgement callback. A
                // reply with no arguments raises ACK_RESULT_NULL instead of calling the caller's
                // ack. Exceptions from the caller's ack are printed and not rethrown.
                this.mSocket.emit(event, new Object[]{
                        msg,
                        new io.socket.client.Ack() {
                            public void call(Object... args) {
                                ZLog.d(TAG, "sendPbMessage, Ack.");

                                if (args == null || args.length < 1) {
                                    ZLog.d(TAG, "sendPbMessage, Ack, args is null");

                                    onConnectionCallback(StatusCode.CONNECTION_ON_ACK_RESULT_NULL);

                                    return;
                                }

                                if (ack != null) {
                                    try {
                                        ack.call(args);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                });
            } else {
                this.mSocket.emit(event, new Object[]{msg});
            }
        }
    }
}
