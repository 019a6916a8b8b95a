/*
 * Base class for presenters that talk over the lesson socket. It holds a StudyRoomListener for
 * activity access and an optional PresenterProvider, and offers send helpers that log when
 * GlobalConfig.enabled and forward to the existing SocketManager. Each helper does nothing when
 * SocketManager.getExistInstance returns null, so events are not sent before a socket exists.
 * register adds the presenter to the LessonSocketClient, and subclasses supply getTag.
 * sendEventWithCallback wraps its callback in SocketCallback2, so the reply reaches onMessage on
 * the socket thread pool; postSafely moves work back to the main thread.
 */
package com.cyvozo.pellemex.mini.presenter;

import androidx.annotation.WorkerThread;

import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.chatrender.GlobalConfig;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.socket.SocketManager;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.YKLogger;

import io.socket.client.Ack;

import java.util.Arrays;

public abstract class BasePresenter2 {
    protected StudyRoomListener listener;
    protected PresenterProvider provider;

    /**
     * Override onMessage to receive the reply string; the default does nothing.
     */
    public static class WorkerCallback {

        /**
         * 在工作线程执行
         */
        @WorkerThread
        public void onMessage(String result) {

        }

    }

    public boolean isActivityAlive() {
        // False when no listener is set or when its activity is no longer alive.
        return listener != null && ActivityUtils.isActivityAlive(listener.getActivity());
    }

    public abstract String getTag();

    public BasePresenter2() {
    }

    public void register() {
        // Adds this presenter to the components of the LessonSocketClient singleton.
        LessonSocketClient.getInstance().addComponent(this);
    }

    public BasePresenter2(StudyRoomListener listener) {
        this.listener = listener;
    }

    public void setListener(StudyRoomListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the runnable on the main thread (at once when already there) and reports true.
     */
    public boolean postSafely(Runnable runnable) {
        MainThreadUtils2.runOnMainThread(runnable);
        return true;
    }

    /**
     * Both log helpers print only when GlobalConfig.enabled; the varargs form prints its arguments
     * with Arrays.toString.
     */
    public void logEvent(String event, String msg) {
        if (GlobalConfig.enabled) {
            YKLogger.d(GlobalConfig.defaultTag, "event=%s, msg=%s", event, msg);
        }
    }

    public void logEventArgs(String event, Object... args) {
        if (GlobalConfig.enabled) {
            YKLogger.d(GlobalConfig.defaultTag, "event=%s, args=%s", event, Arrays.toString(args));
        }
    }

    public BasePresenter2(StudyRoomListener listener, PresenterProvider provider) {
        this.listener = listener;
        this.provider = provider;
    }

    public void sendEvent(String event, Ack messageCallback) {

        if (GlobalConfig.enabled) {
            YKLogger.d(GlobalConfig.defaultTag, "sendEvent=%s", event);
        }

        SocketManager socketManager = SocketManager.getExistInstance();
        if (socketManager != null) {
            socketManager.sendEvent(event, messageCallback);
        }
    }

    /**
     * The event is sent even with a null callback, and only the reply is then ignored. A missing
     * or null reply goes to onNoArgs, which does nothing, so the callback is not called.
     */
    public void sendEventWithCallback(final String event, final WorkerCallback callback) {

        if (GlobalConfig.enabled) {
            YKLogger.d(GlobalConfig.defaultTag, "sendEvent=%s", event);
        }

        SocketManager socketManager = SocketManager.getExistInstance();
        if (socketManager != null) {
            socketManager.sendEvent(event, new SocketCallback2() {
                @Override
                public void onMessage(String result) {
                    if (callback != null) {
                        callback.onMessage(result);
                    }
                }
            });
        }
    }

    public void sendSimpleEvent(String event) {

        if (GlobalConfig.enabled) {
            YKLogger.d(GlobalConfig.defaultTag, "sendEvent=%s", event);
        }

        SocketManager socketManager = SocketManager.getExistInstance();
        if (socketManager != null) {
            socketManager.sendEvent(event);
        }
    }

    /**
     * Sends data as a single payload; the next method passes its arguments as varargs instead.
     */
    public void sendMessageOnEvent(String event, Object data, Ack fname) {
        if (GlobalConfig.enabled) {
            YKLogger.d(GlobalConfig.defaultTag, "sendMessageOnEvent=%s", event);
        }
        SocketManager socketManager = SocketManager.getExistInstance();
        if (socketManager != null) {
            socketManager.sendMessageOnEvent(event, data, fname);
        }
    }


    public void sendMessageOnEventWithArgs(String event, Ack fname, Object... args) {
        if (GlobalConfig.enabled) {
            YKLogger.d(GlobalConfig.defaultTag, "sendMessageOnEvent=%s", event);
        }
        SocketManager socketManager = SocketManager.getExistInstance();
        if (socketManager != null) {
            socketManager.sendMessageOnEvent(event, fname, args);
        }
    }


    public StudyRoomListener getListener() {
        return listener;
    }

    public void setProvider(PresenterProvider provider) {
        this.provider = provider;
    }
}
