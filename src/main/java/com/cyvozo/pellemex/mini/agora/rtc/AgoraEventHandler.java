/*
 * Fans every engine callback out to the registered EventHandler objects, so several screens can
 * listen through the single handler given to the engine. Each overridden callback walks the
 * handlers in registration order and passes its arguments on unchanged. The list is a
 * CopyOnWriteArrayList, so handlers may be added or removed from another thread, or from inside a
 * callback, while a dispatch is running. A running loop keeps using the snapshot it started with,
 * so a handler removed during a dispatch can still get that one event.
 */
package com.cyvozo.pellemex.mini.agora.rtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 交给 RtcEngine 的唯一回调对象，把每个回调转发给已注册的 EventHandler
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {

    /**
     * Registration order is call order; every callback reads this list, while writes happen only
     * on register and unregister, which suits copy-on-write.
     */
    private final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(EventHandler handler) {
        // Null handlers and handlers already present by equals are ignored, so no handler is
        // called twice for one event.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(EventHandler handler) {
        // Removing a handler that was never added does nothing.
        handlers.remove(handler);
    }

    public void cleanHandler() {
        // After this, events still arrive from the engine but reach no one until a handler is
        // added again.
        handlers.clear();
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        for (EventHandler handler : handlers) {
            // A handler that throws ends the loop, so the handlers after it miss that event; the
            // same holds for every callback in this class.
            handler.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (EventHandler handler : handlers) {
            handler.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // The same stats object is handed to each handler in turn.
        for (EventHandler handler : handlers) {
            handler.onLeaveChannel(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (EventHandler handler : handlers) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (EventHandler handler : handlers) {
            handler.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int reason) {
        for (EventHandler handler : handlers) {
            handler.onLocalAudioStateChanged(state, reason);
        }
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        for (EventHandler handler : handlers) {
            handler.onLocalAudioStats(stats);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int state, int reason) {
        for (EventHandler handler : handlers) {
            handler.onLocalVideoStateChanged(state, reason);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (EventHandler handler : handlers) {
            handler.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (EventHandler handler : handlers) {
            handler.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (EventHandler handler : handlers) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (EventHandler handler : handlers) {
            handler.onRtcStats(stats);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EventHandler handler : handlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EventHandler handler : handlers) {
            handler.onUserOffline(uid, reason);
        }
    }
}
