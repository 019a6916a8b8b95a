/*
 * Abstract base for a signal connection. Subclasses implement connect, reconnect, disconnect and
 * message sending. This class keeps the shared connection status, the callback that receives
 * connection events and the transceiver used for protobuf traffic.
 */
package com.dorlario.sync.signal;

import io.socket.emitter.Emitter;

import com.dorlario.sync.open.IAck;
import com.dorlario.sync.open.IConnectionCallback;
import com.dorlario.sync.signal.transceiver.SignalTransceiver;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Connector {

    /**
     * Starts as failed until a subclass reports another status; it is atomic so a status set on
     * one thread is seen on others.
     */
    private final AtomicInteger mConnectStatus = new AtomicInteger(StatusCode.CONNECTION_STATUS_FAILED);

    int getConnectStatus() {
        return mConnectStatus.get();
    }

    protected SignalTransceiver pbTransceiver;

    protected abstract void connect(ConnectParams connectParams);

    protected abstract void reconnect();

    protected abstract void disconnect();

    protected abstract boolean isConnected();

    public abstract void sendPbMessage(String ev, byte[] data, IAck iAck);

    public abstract void sendJsonMessage(String ev, Object... args);

    public abstract void onEventListenerAll(HashMap<String, Emitter.Listener> hashMap);

    protected IConnectionCallback mConnectionCallback;

    protected void setConnectStatus(int status) {
        mConnectStatus.set(status);
    }

    void setConnectionCallback(IConnectionCallback connectionCallback) {
        this.mConnectionCallback = connectionCallback;
    }

    protected void onConnectionCallback(int code, Object... args) {
        // Reads the field once into a local, so a callback cleared between the null check and the
        // call cannot cause a NullPointerException; with no callback set, events are dropped.
        IConnectionCallback connectionCallback = this.mConnectionCallback;
        if (connectionCallback != null) {
            connectionCallback.onConnection(code, args);
        }
    }

    public void setPbTransceiver(SignalTransceiver pbTransceiver) {
        this.pbTransceiver = pbTransceiver;
    }

    public SignalTransceiver getPbTransceiver() {
        return pbTransceiver;
    }
}
