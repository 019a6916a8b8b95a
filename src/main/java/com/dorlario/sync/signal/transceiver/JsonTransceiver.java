/*
 * Routes JSON socket events to the services that listen for them, and gives each service a send
 * path that an optional interceptor can take over. attachJsonSender files the service under each
 * of its event names in jsonServiceMap, registers one SocketListener per name on the connector,
 * and installs a wrapped sender on the service. Incoming events reach SocketListener.call, which
 * offers the first argument to the interceptor and otherwise hands it to each listed service on
 * the main thread or a worker thread. jsonServiceMap and iTransmitInterceptor are shared by
 * attach, send and listener callbacks.
 */
package com.dorlario.sync.signal.transceiver;

import io.socket.emitter.Emitter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.sync.open.BaseJsonService;
import com.dorlario.sync.open.BasePbService;
import com.dorlario.sync.open.ISignalSend;
import com.dorlario.sync.open.ITransmitInterceptor;
import com.dorlario.sync.signal.Connector;
import com.dorlario.sync.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonTransceiver extends SignalTransceiver {

    /**
     * Maps each event name to the services attached for it, in attach order. Duplicates are not
     * removed, so a service attached twice for one event is called twice per event.
     */
    private final HashMap<String, List<BaseJsonService>> jsonServiceMap = new HashMap<>();
    private ITransmitInterceptor iTransmitInterceptor;

    @Override
    public void attachJsonSender(final BaseJsonService baseJsonService, final Connector connector) {
        //监听信令
        List<String> eventNames = baseJsonService.onEventNames();
        if (eventNames != null) {
            HashMap<String, Emitter.Listener> listenerMap = new HashMap<>();
            for (String eventName : eventNames) {
                List<BaseJsonService> jsonServices = jsonServiceMap.get(eventName);
                if (jsonServices == null) {
                    jsonServices = new ArrayList<>();
                    jsonServiceMap.put(eventName, jsonServices);
                }
                jsonServices.add(baseJsonService);
                // The listener keeps only the event name and looks up the current list on every
                // call, so services attached later for the same name are reached too.
                listenerMap.put(eventName, new SocketListener(eventName));
            }
            connector.onEventListenerAll(listenerMap);
        }

        // Goes straight to the connector. It is the sender handed to the interceptor, so anything
        // the interceptor forwards is not intercepted again.
        final ISignalSend iSignalSendWrapped = new ISignalSend() {
            @Override
            public void send(String eventName, Object... data) {
                connector.sendJsonMessage(eventName, data);
            }

            @Override
            public void sendPb(int messageId, GeneratedMessageLite<?, ?> messageLite) {

            }
        };
        baseJsonService.setISendData(new ISignalSend() {
            @Override
            public void send(String eventName, Object... data) {
                boolean consumed = false;
                // The interceptor returns true to take over the message. When it returns false, or
                // none is set, the data goes to the connector unchanged.
                if (iTransmitInterceptor != null) {
                    consumed = iTransmitInterceptor.onJsonSend(baseJsonService, iSignalSendWrapped, eventName, data);
                }
                if (!consumed) {
                    iSignalSendWrapped.send(eventName, data);
                }
            }

            @Override
            public void sendPb(int messageId, GeneratedMessageLite<?, ?> messageLite) {

            }
        });
    }

    @Override
    public void attachPbSender(BasePbService basePbService, Connector connector) {

    }

    @Override
    public void onReceiveData(String eventName, Object... data) {

    }

    @Override
    public void setITransmitInterceptor(ITransmitInterceptor iTransmitInterceptor) {
        this.iTransmitInterceptor = iTransmitInterceptor;
    }

    private class SocketListener implements Emitter.Listener {

        private final String eventName;

        public SocketListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public void call(final Object... args) {
            // Only args[0] is used, so an event with no arguments is dropped.
            if (args == null || args.length < 1) {
                return;
            }
            List<BaseJsonService> jsonServices = jsonServiceMap.get(eventName);
            if (jsonServices == null || jsonServices.size() <= 0) {
                return;
            }
            for (final BaseJsonService jsonService : jsonServices) {
                if (jsonService == null) {
                    continue;
                }
                boolean consumed = false;
                if (iTransmitInterceptor != null) {
                    // A payload that is neither a JsonObject nor a JsonArray skips the
                    // interceptor, and the runnable below then passes nothing to the service.
                    if (args[0] instanceof JsonObject) {
                        consumed = iTransmitInterceptor.onJsonReceive(jsonService, eventName, (JsonObject) args[0]);
                    } else if (args[0] instanceof JsonArray) {
                        consumed = iTransmitInterceptor.onJsonReceive(jsonService, eventName, (JsonArray) args[0]);
                    }
                }
                // Consumption stops delivery to this service only; the remaining services in the
                // list are still offered the event.
                if (consumed) {
                    continue;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (args[0] instanceof JsonObject) {
                            jsonService.onReceiveData(eventName, (JsonObject) args[0]);
                        } else if (args[0] instanceof JsonArray) {
                            jsonService.onReceiveData(eventName, (JsonArray) args[0]);
                        }
                    }
                };
                List<String> blackList = jsonService.receiveDataInMainThreadBlackList();
                // For example, with receiveDataInMainThread true and a blacklist of ["x"], event
                // "x" goes to ThreadManager.execute and every other event goes to the main thread.
                if (jsonService.receiveDataInMainThread() && (blackList == null || !blackList.contains(eventName))) {
                    ThreadManager.getInstance().runOnMainThread(runnable);
                } else {
                    ThreadManager.getInstance().execute(runnable);
                }
            }
        }
    }

}
