// Stand-in for Agora RTC: an engine without media devices or network. Calls answer 0 (success) and keep the channel state; joining and leaving a channel and user roles are reported to the event handler as the engine would, on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Each call returns a new engine, and destroy does nothing here; Agora keeps one engine per
     * process until destroy releases it.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("invalid app id");
        }
        return new RtcEngine(handler);
    }

    public static synchronized void destroy() {
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable r) {
        if (handler != null) {
            main.post(r);
        }
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        // When the uid is 0, this stub draws the uid from the clock; Agora's server assigns one
        // instead.
        uid = optionalUid != 0 ? optionalUid : (int) (System.nanoTime() & 0x7fffffff);
        joinedAt = System.currentTimeMillis();
        final int joinedUid = uid;
        // No remote user ever joins here, so onUserJoined and the stats and quality callbacks
        // never fire.
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /**
     * The role is neither kept nor reported; Agora reports a role change made inside a channel
     * through onClientRoleChanged.
     */
    public int setClientRole(int role) {
        return 0;
    }

    public int enableLocalAudio(final boolean enabled) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLocalAudioStateChanged(enabled ? 1 : 0, 0);
            }
        });
        return 0;
    }

    public int enableLocalVideo(final boolean enabled) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLocalVideoStateChanged(enabled ? 1 : 0, 0);
            }
        });
        return 0;
    }

    /**
     * Only onLastmileQuality with QUALITY_UNKNOWN is posted, never onLastmileProbeResult.
     */
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLastmileQuality(Constants.QUALITY_UNKNOWN);
            }
        });
        return 0;
    }

    public int stopLastmileProbeTest() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }
}
