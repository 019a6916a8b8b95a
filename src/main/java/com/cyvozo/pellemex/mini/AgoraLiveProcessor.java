/*
 * Connects a classroom room to a real-time audio/video engine wrapped by ZmAgoraManager. It
 * registers itself as the engine's event handler, then turns room events (a user connecting, views
 * being attached, detached or added, mic list changes) into engine calls that bind SurfaceViews to
 * uids, switch the client role and mute local or remote streams. Engine callbacks come back into
 * the same object, where they drive per-uid audio level bars, network-quality flags and timing
 * analytics for push, pull and "ot" first-frame events. State shared between the two directions is
 * the uid-to-VideoView map (key 0 is the local view), the per-uid mute and first-frame maps, and
 * pull start times keyed by uid plus "a" or "v". The constructor creates the engine, so
 * joinChannel only works afterwards; releaseRtc reports stream ends, leaves and destroys the
 * engine, and clears that state.
 */
package com.cyvozo.pellemex.mini;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvozo.pellemex.mini.agora.rtc.AgoraEventHandler;
import com.cyvozo.pellemex.mini.agora.rtc.EventHandler;
import com.cyvozo.pellemex.mini.agora.rtc.ZmAgoraManager;
import com.cyvozo.pellemex.mini.agora.util.PermissionUtils;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.chatrender.RtcStatsReporter;
import com.cyvozo.pellemex.mini.listener.VideoViewListener;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.zenvevio.lib.signal.PostSocketThread;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * Receives engine callbacks through EventHandler and room or view events through
 * VideoViewListener. roomCallback, statusListener, teacherView, currentUserId and the view groups
 * are not declared here, so they are inherited from BaseRoomProcessor.
 */
public class AgoraLiveProcessor extends BaseRoomProcessor implements EventHandler, VideoViewListener {
    private static final String TAG = "AgoraLiveProcessor";

    private ZmAgoraManager agoraManager;
    private final AgoraEventHandler agoraEventHandler = new AgoraEventHandler();
    /**
     * Maps a uid to the VideoView whose audio level bar follows volume callbacks. Key 0 holds the
     * local view, because the engine reports the local user as uid 0. Entries are written in
     * renderer-creation callbacks and read in engine callbacks. 60 is only an initial capacity.
     */
    private final Map<Integer, VideoView> videoViews = new ConcurrentHashMap<>(60);
    /**
     * Holds the last view passed to onVideoDetached, so onResume can recreate the local renderer
     * into it.
     */
    private VideoView localVideoView = null;
    /**
     * Both flags copy the last result of onLocalVideoStateChanged or onLocalAudioStateChanged.
     * They start as true, before any callback has arrived.
     */
    private boolean localVideoStateReported = true;
    private boolean localAudioStateReported = true;
    // uid -> 是否已停流
    private volatile HashMap<Integer, Boolean> audioMuteStates = new HashMap<>();
    /**
     * A stored value of false means the uid's stream was reported as started; reportStreamEnds
     * emits end events only for those entries. Every read and write of these two maps happens
     * inside a runnable posted to PostSocketThread.
     */
    private volatile HashMap<Integer, Boolean> videoMuteStates = new HashMap<>();
    // uid -> 首帧检查状态位：1 视频，2 音频，4 已上报
    private final HashMap<Integer, Integer> otStates = new HashMap<>();
    // uid + "a"/"v" -> 拉流开始时间
    private final HashMap<String, Long> pullStartTimes = new HashMap<>();

    /**
     * Set by onVisibilityChanged. onRtcStats forwards it, together with the last-mile delay, to
     * statusListener.onFlagChanged.
     */
    private volatile boolean connected;

    /**
     * Becomes true as soon as createLocalRenderer starts, and false in onVideoAttached for the
     * local user and in releaseRtc. It is passed to both stats reporters. When the mic list is
     * empty, it decides whether the role is reset to audience.
     */
    private volatile  boolean  localRendererReady;
    /**
     * The engine is created during construction, so a processor always starts out owning its own
     * ZmAgoraManager.
     */
    public AgoraLiveProcessor(Activity activity, String appId) {
        super(activity);
        initEngine(appId);
    }

    /**
     * The handler is registered before the engine is created, so the engine receives an
     * AgoraEventHandler that already forwards to this processor. The context comes from
     * ActivityTracker rather than from the activity passed to the constructor.
     */
    private void initEngine(String appid) {
        agoraManager = new ZmAgoraManager();
        addEventHandler();

        Context context = ActivityTracker.getContext();

        agoraManager.createRtcEngineThread(context, appid, agoraEventHandler);
    }


    /**
     * Does nothing when the manager is null. A negative result counts as a failure. For example, a
     * result of -17 sets joinChannelOk to false, forwards -17 to the caller's callback, and logs
     * channel_joinError with code "-17". A result of 0 or above counts as success.
     */
    public void joinChannel(String channelName, String token, int uid, ZmAgoraManager.JoinCallback joinCallback) {
        if (agoraManager != null) {
            agoraManager.joinChannel(token, channelName,
                    "Extra Optional Data", uid, new ZmAgoraManager.JoinCallback() {
                        @Override
                        public void joinBack(int result) {
                            OnlineHelpDataConfig.getInstance()
                                    .getCheckStatus().joinChannelOk = !(result < 0);

                            if (joinCallback != null) {
                                joinCallback.joinBack(result);
                            }
                            if (result < 0) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("code", String.valueOf(result));
                                AgentConstant.onEventForLesson("channel_joinError", params);
                            }

                            // Restricted devices get an extra dev event on every join result,
                            // whether the join succeeded or failed.
                            if (AppUtils.isRestrictedDevice()) {
                                LessonEventLogger.logDevEvent("bt_rtc", "rtc_is_s3pro");
                            }
                        }
                    });
            // Logged straight after the request is made, so "joinc" always comes before the
            // asynchronous joincsuccess or channel_joinError events.
            AgentConstant.onEventForLesson("joinc");

        }
    }

    public void leaveChannel() {
        if (agoraManager != null) {
            agoraManager.leaveChannel();
        }
    }

    /**
     * Reports true when either the manager or its engine is null.
     */
    public boolean isEngineUnavailable() {
        if (agoraManager == null) {
            return true;
        }
        return agoraManager.getRtcEngine() == null;
    }


    /**
     * Set by createLocalRenderer when a local push starts. The first-frame callbacks reset them to
     * 0, so each push start reports at most one success.
     */
    private volatile long audioPushStartMs;
    private volatile long videoPushStartMs;

    /**
     * Called from initEngine before the engine exists. The handler list is cleaned before this
     * processor is added, and removeEventHandler takes it out again during releaseRtc.
     */
    public void addEventHandler() {
        if (agoraEventHandler != null) {
            agoraEventHandler.cleanHandler();
            agoraEventHandler.addHandler(this);
        }
    }

    public void removeEventHandler() {
        if (agoraEventHandler != null) {
            agoraEventHandler.removeHandler(this);
        }
    }

    /**
     * Ignored while a set roomCallback reports no active lesson, or while no views are registered.
     * Every speaker's volume is passed to statusListener, with uid 0 replaced by the session's
     * numeric user id. The per-view bar is then looked up with the original uid.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers,
            int totalVolume) {
        if (roomCallback != null && !roomCallback.isLessonActive()) {
            return;
        }
        if (videoViews == null || videoViews.isEmpty()) {
            return;
        }
        if (speakers != null) {
            for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : speakers) {
                if (audioVolumeInfo != null) {
                    int volume = audioVolumeInfo.volume;
                    int userId = audioVolumeInfo.uid;
                    if (statusListener != null) {
                        // Uid 0 is the local user. If the session id is not numeric, parseInt
                        // fails and userId stays 0.
                        if (userId == 0) {
                            try {
                                userId = Integer.parseInt(ClassroomSession.getUserId());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        statusListener.onGridSizeChanged(volume, userId);
                    }

                    // The original uid is used here, not userId, so the local volume reaches the
                    // view stored under key 0.
                    if (videoViews.containsKey(audioVolumeInfo.uid)) {
                        // Scales the 0–255 volume to a 0–10 level using integer division. For
                        // example, 200 gives 2000/255 = 7, 255 gives 10, and 25 gives 0.
                        int level = (volume * 10) / 255;
                        VideoView view = videoViews.get(audioVolumeInfo.uid);
                        if (view != null) {
                            view.setAudioLevel(level);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        // A value of 0 means no push measurement is pending. Resetting it makes later audio frames
        // skip the report.
        if (audioPushStartMs > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("time", System.currentTimeMillis() - audioPushStartMs);
            audioPushStartMs = 0;
            AgentConstant.onEventForLesson("audio_push_success", params);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // Posted to the main thread because it touches a view. It looks up the local view under
        // key 0.
        postToMain(() -> {
            if (videoViews.containsKey(0)) {
                VideoView view = videoViews.get(0);
                if (view != null) {
                    view.disableInteraction();
                }
            }
        });

        // Works the same way as the audio case, but for the first captured local video frame.
        if (videoPushStartMs > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("time", System.currentTimeMillis() - videoPushStartMs);
            videoPushStartMs = 0;
            AgentConstant.onEventForLesson("video_push_success", params);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Only the uid held in currentUserId gets a renderer here, and it goes into teacherView.
        // Other users' renderers are built in onUserVideoAttached.
        postToMain(() -> {
            if (uid == currentUserId.get()) {
                createRemoteRenderer(uid);
            }
        });
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        // The key is the uid plus "v", for example 1234 gives "1234v". The start time was recorded
        // when the user connected or was attached. After reporting, -1 is stored so later frames
        // skip the event.
        Long startTime = pullStartTimes.get(uid + "v");
        if (startTime != null && startTime > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("time", System.currentTimeMillis() - startTime);
            AgentConstant.onEventForLesson("video_pull_success", params);
            pullStartTimes.put(uid + "v", -1L);
        }

        // First-frame bits. A state of 0 becomes 1, meaning video came first. A state of 2,
        // meaning audio came first, logs otsuccess and becomes 6. Any other value is left alone,
        // so otsuccess fires at most once per onUserVideoAttached. Uids with no entry are ignored.
        Integer state = otStates.get(uid);
        if (state != null) {
            if (state == 0) {
                otStates.put(uid, state | 1);
            } else if (state == 2) {
                AgentConstant.onEventForLesson("otsuccess");
                otStates.put(uid, state | 4);
            }
        }
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", elapsed);
        // Reports the elapsed time the engine gives for the join.
        AgentConstant.onEventForLesson("joincsuccess", params);
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        YKLogger.d(TAG, "离开通道:");
    }

    private boolean txQualityOk = true;
    private boolean rxQualityOk = true;
    private boolean localVideoQualityOk;

    /**
     * A direction counts as ok only for excellent, good, poor or unknown quality; bad, very bad,
     * down and any other value do not. The combined flag goes to the teacher entry when uid
     * matches currentUserId, and to the student entry otherwise.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        //只有 tx 和 rx都没问题时，才说是ok
        boolean rx = !(rxQuality == Constants.QUALITY_BAD || rxQuality == Constants.QUALITY_VBAD
                || rxQuality == Constants.QUALITY_DOWN)
                && (rxQuality == Constants.QUALITY_EXCELLENT || rxQuality == Constants.QUALITY_GOOD || rxQuality == Constants.QUALITY_POOR
                || rxQuality == Constants.QUALITY_UNKNOWN);
        boolean tx = !(txQuality == Constants.QUALITY_BAD || txQuality == Constants.QUALITY_VBAD
                || txQuality == Constants.QUALITY_DOWN)
                && (txQuality == Constants.QUALITY_EXCELLENT || txQuality == Constants.QUALITY_GOOD || txQuality == Constants.QUALITY_POOR
                || txQuality == Constants.QUALITY_UNKNOWN);

        if (uid == currentUserId.get()) {
            OnlineHelpDataConfig.getInstance()
                    .getCheckStatus().teacher.quality = rx && tx;
        } else {
            OnlineHelpDataConfig.getInstance()
                    .getCheckStatus().student.quality = rx && tx;
        }

        // The local user's quality arrives as uid 0, and only those reports take part in the
        // change detection below.
        if (uid != 0) {
            return;
        }

        // Events fire only on transitions. An rx change logs rxQuality alone; a tx change logs
        // both values. Both flags start as true, so the first bad report is logged. For example,
        // tx dropping to QUALITY_BAD logs net_quality and sends the local device state over the
        // lesson socket.
        if (rx != rxQualityOk) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("rxQuality", rxQuality);
            AgentConstant.onEventForLesson("net_quality", params);
        }

        if (tx != txQualityOk) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("txQuality", txQuality);
            params.put("rxQuality", rxQuality);
            AgentConstant.onEventForLesson("net_quality", params);
            if (!tx && txQuality != Constants.QUALITY_UNKNOWN) {
                try {
                    LessonSocketClient.getInstance()
                            .sendDeviceStateChange(localVideoStateOk,
                                    localAudioStateOk, deviceFlag, ClassroomSession.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Saved only after the comparisons, so the next callback is compared against this one.
        rxQualityOk = rx;
        txQualityOk = tx;
    }

    @Override
    public void onLastmileQuality(int quality) {
    }

    /**
     * The state is ok only when it is not 3 and the reason is 0. For example, state 2 with reason
     * 0 is ok, while state 1 with reason 5 is not. onNetworkQuality sends the result through
     * sendDeviceStateChange.
     */
    @Override
    public void onLocalAudioStateChanged(int state, int reason) {
        localAudioStateOk = true;
        // state 3：采集失败；reason 0：正常
        if (state != 3 && reason == 0) {
            localAudioStateOk = true;
        } else {
            localAudioStateOk = false;
        }

        localAudioStateReported = localAudioStateOk;
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {

        // The returned flag is stored and passed back on the next stats callback, so the reporter
        // receives its previous result each time.
        localAudioQualityOk = RtcStatsReporter.reportLocalAudioStats(stats,
                localRendererReady,
                  localMicMuted,  
                    localAudioQualityOk);

        // The first audio stats with a positive sent sample rate clear the pending flag set by
        // createLocalRenderer.
        if (stats.sentSampleRate > 0 && pushPending) {
            pushPending = false;
        }
    }

    @Override
    public void onLocalVideoStateChanged(int state, int reason) {
        localVideoStateOk = true;
        // state 3：采集失败；reason 0：正常
        if ((state != 3 && reason == 0)) {
            localVideoStateOk = true;
        } else {
            localVideoStateOk = false;
        }

        localVideoStateReported = localVideoStateOk;
    }

    /**
     * The two state flags are written by the local state callbacks. All three values are sent
     * together in sendDeviceStateChange.
     */
    private boolean localVideoStateOk,localAudioStateOk,deviceFlag;

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

        // The second argument is true while the app is in the background.
        localVideoQualityOk = RtcStatsReporter.reportLocalVideoStats(stats,
                !AppUtils.isAppInForeground(getActivity()),
                localRendererReady,
                localVideoQualityOk);

        // Works like the audio case, but clears the flag once frames are being sent.
        if (stats.sentFrameRate > 0 && pushPending) {
            pushPending = false;
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        // Only the DECODING state matters. It measures audio pull time through the uid plus "a"
        // key, the same way video does. For the first-frame bits, 0 becomes 2, and 1 (video
        // already seen) logs otsuccess and becomes 5.
        if (state == Constants.REMOTE_AUDIO_STATE_DECODING) {
            Long startTime = pullStartTimes.get(uid + "a");
            if (startTime != null && startTime > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("time", System.currentTimeMillis() - startTime);
                AgentConstant.onEventForLesson("audio_pull_success", params);
                pullStartTimes.put(uid + "a", -1L);
            }

            Integer ot = otStates.get(uid);
            if (ot != null) {
                if (ot == 0) {
                    otStates.put(uid, ot | 2);
                } else if (ot == 1) {
                    AgentConstant.onEventForLesson("otsuccess");
                    otStates.put(uid, ot | 4);
                }
            }
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // STOPPED and STARTING are handled as no-ops, as is any state other than DECODING.
        switch (state) {
            case Constants.REMOTE_VIDEO_STATE_STOPPED:
            case Constants.REMOTE_VIDEO_STATE_STARTING:
                break;
            case Constants.REMOTE_VIDEO_STATE_DECODING:
                // For the current teacher uid, only reason 0 re-enables the teacher view's state.
                // Other users react to a fixed set of reasons and ignore the rest.
                if (uid == currentUserId.get()) {
                    if (reason == 0) {
                        postToMain(() -> {
                            if (teacherView != null) {
                                teacherView.disableInteraction();
                            }
                        });
                    }
                } else {
                    // 远端视频恢复解码的几种原因
                    switch (reason) {
                        case 0:
                        case 2:
                        case 4:
                        case 6:
                        case 9:
                            postToMain(() -> {
                                if (videoViews != null && videoViews.containsKey(uid)) {
                                    VideoView videoView = videoViews.get(uid);
                                    if (videoView != null) {
                                        videoView.disableInteraction();
                                    }
                                }
                            });
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Only the last-mile delay is forwarded, alongside the connected flag kept by
        // onVisibilityChanged.
        if (stats != null) {
            int delay = stats.lastmileDelay;
            if (statusListener != null) {
                statusListener.onFlagChanged(connected, delay);
            }
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        YKLogger.d(TAG, "用户joined:uid:%d", uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        YKLogger.d(TAG, "远端用户处于离线状态:uid:%d", uid);
    }

    /**
     * Delegates the last-mile probe setup. Its results arrive in onLastmileProbeResult, which is
     * empty.
     */
    public void setupLastmileProbe() {
        if (agoraManager != null) {
            agoraManager.setupLastmileProbeConfig();
        }
    }

    @Override
    public void pauseMedia() {
        // Passes the same false values that onVideoAttached uses when the local view is removed.
        // These are the opposite of the true values createLocalRenderer sets after starting the
        // local preview.
        muteLocalVideo(false);
        muteLocalAudio(false);
    }

    @Override
    public void onResume() {
        // Rebuilds the local renderer into the last detached view. With a null view it still sets
        // the broadcaster role, binds the local canvas and arms the push timing.
        createLocalRenderer(localVideoView);
    }

    /**
     * The order matters. reportStreamEnds captures currentUserId before it is reset to -1, and the
     * handler is removed before the channel is left and the engine destroyed. The mute maps are
     * cleared later, inside the posted runnable, not here.
     */
    public void releaseRtc() {
        reportStreamEnds();

        localRendererReady = false;

        removeEventHandler();
        if (agoraManager  != null) {
            agoraManager.leaveChannel();
            agoraManager.destroyRtc();
        }

        currentUserId.set(-1);
        videoViews.clear();
        otStates.clear();
        pullStartTimes.clear();
    }

    private void reportStreamEnds() {
        // Captured now because releaseRtc sets currentUserId to -1 right after this call returns.
        final int teacherUid = currentUserId.get();
        PostSocketThread.post(new Runnable() {
            @Override
            public void run() {
                for (Integer uid : videoMuteStates.keySet()) {
                    Boolean isPrivate = videoMuteStates.get(uid);
                    // False marks a stream reported as started, so only active streams get an end
                    // event.
                    if (isPrivate != null && !isPrivate) {
                        boolean isTeacher = teacherUid == uid;
                        HashMap<String, Object> params = AgentConstant.generateParam("from_user_id", uid);
                        // The teacher uid is reported as TEACHER while roomCallback says the user
                        // is in a lesson, and as TUTOR otherwise. Everyone else is reported as
                        // STUDENT. roomCallback must be set before this runs.
                        params.put("from_user_role", isTeacher ? (roomCallback.isInLesson() ? "TEACHER" : "TUTOR") : "STUDENT");
                        AgentConstant.onEventForLesson("video_steam_end", params);
                    }
                }
                // Cleared after the loop, so a later start for the same uid is reported as new.
                videoMuteStates.clear();

                for (Integer uid : audioMuteStates.keySet()) {
                    Boolean isPrivate = audioMuteStates.get(uid);
                    if (isPrivate != null && !isPrivate) {
                        boolean isTeacher = teacherUid == uid;
                        HashMap<String, Object> params = AgentConstant.generateParam("from_user_id", uid);
                        params.put("from_user_role", isTeacher ? (roomCallback.isInLesson() ? "TEACHER" : "TUTOR") : "STUDENT");
                        AgentConstant.onEventForLesson("audio_steam_end", params);
                    }
                }

                audioMuteStates.clear();
            }
        });
    }

    /**
     * Runs only on restricted devices. It rebinds the teacher surface, then every slot of the
     * secondary, primary and extra view groups, in that order. Rebinding is repeatable because
     * setupRendererFor detaches before attaching.
     */
    public void setupAllRemoteViews() {
        if (AppUtils.isRestrictedDevice()) {
            setupRemoteVideoView();

            if (secondaryViews != null) {
                int count = secondaryViews.getViewCount();
                for (int i = 0; i < count; i++) {
                    VideoView view = secondaryViews.getVideoViewAtSlot(i);
                    setupRendererFor(view);
                }
            }
            if (primaryViews != null) {
                int count = primaryViews.getViewCount();
                for (int i = 0; i < count; i++) {
                    VideoView view = primaryViews.getVideoViewAtSlot(i);
                    setupRendererFor(view);
                }
            }
            //同样设置其它视频窗口，若有则设置
            if (extraViews != null) {
                int count = extraViews.getViewCount();
                for (int i = 0; i < count; i++) {
                    VideoView videoView = extraViews.getVideoViewAtSlot(i);
                    setupRendererFor(videoView);
                }
            }
        }
    }

    private void setupRemoteVideoView() {
        int uid = currentUserId.get();
        // Requires a positive teacher uid. The canvas is first bound with a null view to detach
        // the uid, then rebound to the teacher's SurfaceView only when the surface is one.
        if (agoraManager != null && uid > 0) {
            agoraManager.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            if (teacherView != null &&
                    teacherView.getVideoView() != null &&
                    teacherView.getVideoView().getSurface() != null &&
                    teacherView.getVideoView().getSurface() instanceof SurfaceView) {
                SurfaceView surfaceView = (SurfaceView) teacherView.getVideoView().getSurface();
                agoraManager.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isConnected) {
        // Only stores the flag. onRtcStats reads it.
        this.connected = isConnected;
    }

    /**
     * The surface arrives asynchronously through createSuccess. It is kept out of the top z-order,
     * unlike the local and attached views, whose order depends on statusListener.isShowing. The
     * teacher's view is registered under the uid so volume callbacks can reach its level bar.
     */
    private void createRemoteRenderer(int uid) {
        if (agoraManager == null) {
            return;
        }
        agoraManager.createRendererView(getActivity(), new ZmAgoraManager.ViewCreate() {
            @Override
            public void createSuccess(SurfaceView surfaceView) {

                surfaceView.setZOrderOnTop(false);
                surfaceView.setZOrderMediaOverlay(false);

                if (teacherView != null) {
                    AgentConstant.onEventForLesson("yk_stv");
                    teacherView.enableInteraction();
                    teacherView.attachView(surfaceView);
                }

                agoraManager.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                if (teacherView != null && videoViews != null) {
                    videoViews.put(uid, teacherView.getVideoView());
                }
            }
        });
    }

    @Override
    public void onUserConnected(UserInfo user) {
        // The uid comes from currentUserId, not from the user argument. The user argument only
        // supplies the mic, video and online flags.
        int uid = currentUserId.get();

        // A renderer is created only when the teacher's video view has no surface yet, so a repeat
        // connect keeps the existing one.
        if (teacherView != null && teacherView.getVideoView() != null && !teacherView.getVideoView().hasSurface()) {
            createRemoteRenderer(uid);
        }

        if (agoraManager != null && uid > 0) {
            // Pull timing starts only for streams the user is publishing. The matching success
            // events come from onRemoteAudioStateChanged and onFirstRemoteVideoFrame.
            if (user.isOnMic()) {
                pullStartTimes.put(uid + "a", System.currentTimeMillis());
                AgentConstant.onEventForLesson("audio_pull_start");
            }

            if (user.isOnVideo()) {
                pullStartTimes.put(uid + "v", System.currentTimeMillis());
                AgentConstant.onEventForLesson("video_pull_start");
            }
            agoraManager.adjustPlaybackSignalVolume(100);

            // The mute flag is the inverse of isOnVideo. For example, a user on video gives false,
            // which unmutes the stream and may log video_steam_start.
            setUserVideoState(uid, !user.isOnVideo());
        }
        onUserMicChanged(user, user.isOnline());

        if (teacherView != null && videoViews != null) {
            videoViews.put(uid, teacherView.getVideoView());
        }
    }

    /**
     * @param  reportUnsteamed 是否上报停流
     */
    private void reportVideoStream(int uid, boolean reportUnsteamed) {
        // A value of false for reportUnsteamed means the stream is starting. It logs a start
        // unless the uid is already stored as false, then stores false. A value of true means
        // stopping: it logs an end only for a stored false, then removes the entry. For example,
        // start, start, stop logs one start and one end, and a stop with no entry logs nothing.
        Boolean isStreaming = videoMuteStates.get(uid);
        boolean isTeacher = currentUserId.get() == uid;
        HashMap<String, Object> params = AgentConstant.generateParam("from_user_id", uid);
        params.put("from_user_role", isTeacher ? (roomCallback.isInLesson() ? "TEACHER" : "TUTOR") : "STUDENT");

        if (!reportUnsteamed) {
            if (isStreaming == null || isStreaming) {
                AgentConstant.onEventForLesson("video_steam_start", params);
            }
            videoMuteStates.put(uid, reportUnsteamed);
        } else {
            if (isStreaming != null && !isStreaming) {
                AgentConstant.onEventForLesson("video_steam_end", params);
                videoMuteStates.remove(uid);
            }
        }
    }

    @Override
    public void onUserVideoRequested(UserInfo user) {
        // User ids must be numeric, because parseInt here has no catch.
        if (TextUtils.isEmpty(user.getUserId())) {
            return;
        }
        // 每次请求画面，都需要对窗口重新设置
        if (AppUtils.isRestrictedDevice()) {
            int uid = Integer.parseInt(user.getUserId());
            if (user.getUserId().equals(ClassroomSession.getUserId())) {
                agoraManager.setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 0));
                VideoView videoView = findVideoView(user.getUserId());
                agoraManager.setupLocalVideo(new VideoCanvas((SurfaceView) videoView.getSurface(),
                        VideoCanvas.RENDER_MODE_HIDDEN, 0));
            } else {
                agoraManager.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                VideoView videoView = findVideoView(user.getUserId());
                agoraManager.setupRemoteVideo(new VideoCanvas((SurfaceView) videoView.getSurface(),
                        VideoCanvas.RENDER_MODE_HIDDEN, uid));
            }
        }
    }

    @Override
    public void onUserVideoStopped(UserInfo user) {
        if (TextUtils.isEmpty(user.getUserId())) {
            return;
        }
        // Parsed before the self check, so even the local user's id must be numeric.
        int uid = Integer.parseInt(user.getUserId());
        if (user.getUserId().equals(ClassroomSession.getUserId())) {
            // For the local user, the flags are passed as they are. For remote users they are
            // inverted into mute flags. For example, a remote user with isOnMic true gives
            // setUserMic(uid, false).
            muteLocalAudio(user.isOnMic());
            muteLocalVideo(user.isOnVideo());
        } else {
            setUserMic(uid, !user.isOnMic());
            setUserVideoState(uid, !user.isOnVideo());
        }
    }

    @Override
    public void setUserVideoState(final int uid, final boolean mute) {
        // The engine mute is issued immediately, while the analytics are posted to
        // PostSocketThread, which keeps every access to the mute maps on that thread.
        if (agoraManager != null) {
            agoraManager.muteRemoteVideoStreamThread(uid, mute);
            PostSocketThread.post(new Runnable() {
                @Override
                public void run() {
                    reportVideoStream(uid, mute);
                }

            });
        }
    }

    @Override
    public void onUserVideoAttached(int uid, VideoView container, UserInfo user) {
        if (agoraManager != null) {
            agoraManager.createRendererView(getActivity(), new ZmAgoraManager.ViewCreate() {
                @Override
                public void createSuccess(SurfaceView surfaceView) {

                    // The surface sits on top unless statusListener is showing. The same rule
                    // applies in createLocalRenderer.
                    surfaceView.setZOrderOnTop(statusListener == null || !statusListener.isShowing());
                    surfaceView.setZOrderMediaOverlay(statusListener == null || !statusListener.isShowing());

                    if (container != null) {
                        container.enableInteraction();
                        container.attachView(surfaceView);
                    }
                    agoraManager.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    if (container != null && videoViews != null) {
                        videoViews.put(uid, container);
                    }

                    // Mute states are synced only after the canvas is bound, so the first report
                    // follows the renderer setup.
                    setUserMic(uid, !user.isOnMic());
                    setUserVideoState(uid, !user.isOnVideo());

                    if (user.isOnMic()) {
                        pullStartTimes.put(uid + "a", System.currentTimeMillis());
                        AgentConstant.onEventForLesson("audio_pull_start");
                    }

                    if (user.isOnVideo()) {
                        pullStartTimes.put(uid + "v", System.currentTimeMillis());
                        AgentConstant.onEventForLesson("video_pull_start");
                    }

                    // Resets the first-frame bits to 0, so each attach starts a fresh audio and
                    // video pairing that can log otsuccess once.
                    otStates.put(uid, 0);
                    AgentConstant.onEventForLesson("otrev");
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppUtils.isRestrictedDevice()) {
            // Restricted devices rebind the teacher surface on every start, as setupAllRemoteViews
            // does.
            setupRemoteVideoView();
        }
    }

    @Override
    public void setSelfVideoEnabled(boolean enabled) {
        if (agoraManager != null) {
            // Turns local video capture on or off. Mute state is handled separately, by
            // muteLocalVideo.
            agoraManager.enableLocalVideoThread(enabled);
        }
    }

    @Override
    public void setUserMic(final int uid, final boolean mute) {
        if (agoraManager != null) {
            // Works like setUserVideoState for audio: the engine call is made now, and the stream
            // analytics are posted to PostSocketThread.
            agoraManager.muteRemoteAudioStreamThread(uid, mute);
            PostSocketThread.post(new Runnable() {
                @Override
                public void run() {
                    reportAudioStream(uid, mute);
                }

            });
        }
    }

    @Override
    public void setSelfMicEnabled(boolean enabled) {
        if (agoraManager != null) {
            agoraManager.enableLocalAudioThread(enabled);
        }
    }

    @Override
    public void onVideoAttached(int uid, VideoView container) {
        // selfId stays 0 when the session id is not numeric.
        int selfId = 0;
        try {
            selfId = Integer.parseInt(ClassroomSession.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Removing the local view switches the role to audience, marks the local renderer as not
        // ready, and unbinds the local canvas. Removing a remote view mutes that uid's audio and
        // video and unbinds its canvas.
        if (uid == selfId) {
            if (agoraManager != null) {
                agoraManager.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                localRendererReady = false;
                muteLocalVideo(false);
                muteLocalAudio(false);
                agoraManager.setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            }
        } else {
            setUserMic(uid, true);
            setUserVideoState(uid, true);
            agoraManager.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        if (container != null) {
            // Clears the rendered surface out of the container's video layout, so a later
            // attachView starts empty.
            LinearLayout layout = (LinearLayout) container.findViewById(R.id.video);
            if (layout != null && layout.getChildCount() > 0) {
                View childView = layout.getChildAt(0);
                layout.removeAllViews();
                if (childView instanceof GLSurfaceView) {
                    // GLSurfaceView 无需额外处理
                }
            }
        }
        if (container != null) {
            container.showControls();
        }
    }

    @Override
    public void release() {
        // Destroys the manager without leaving the channel, unlike releaseRtc, which leaves the
        // channel and calls destroyRtc.
        super.release();
        if (agoraManager != null) {
            agoraManager.destroy();
        }
    }

    @Override
    public void onVideoStateChanged(boolean enabled) {
        if (agoraManager != null) {
            // Inverts the flag: enabled true sends muted false.
            agoraManager.muteLocalVideoThread(!enabled);
        }
    }


    /**
     * @param  reportUnsteamed 是否上报停流
     */
    private void reportAudioStream(int uid, boolean reportUnsteamed) {
        // Mirrors reportVideoStream for audio, using audioMuteStates and the audio_steam_start and
        // audio_steam_end events, with the same start and stop rules.
        Boolean isStreaming = audioMuteStates.get(uid);
        boolean isTeacher = currentUserId.get() == uid;
        HashMap<String, Object> params = AgentConstant.generateParam("from_user_id", uid);
        params.put("from_user_role", isTeacher ? (roomCallback.isInLesson() ? "TEACHER" : "TUTOR") : "STUDENT");

        if (!reportUnsteamed) {
            if (isStreaming == null || isStreaming) {
                AgentConstant.onEventForLesson("audio_steam_start", params);
            }
            audioMuteStates.put(uid, reportUnsteamed);
        } else {
            if (isStreaming != null && !isStreaming) {
                AgentConstant.onEventForLesson("audio_steam_end", params);
                audioMuteStates.remove(uid);
            }
        }
    }

    @Override
    public void onVideoStatusChanged(final boolean isClosed, final String userId) {
        if (agoraManager != null) {
            // The update runs inside the micBack callback of setStudentMic, not directly. A remote
            // id that does not parse becomes 0 and is skipped. The local user gets
            // muteLocalVideo(isClosed), and localMicMuted is set to !isClosed.
            agoraManager.setStudentMic(new ZmAgoraManager.MicCallback() {
                @Override
                public void micBack() {
                    if (!ClassroomSession.getUserId().equals(userId)) {
                        int uid = 0;
                        try {
                            uid = Integer.parseInt(userId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (uid != 0) {
                            setUserVideoState(uid, !isClosed);
                        }
                    } else {
                        muteLocalVideo(isClosed);
                        localMicMuted = !isClosed;
                    }
                }
            });
        }
    }

    @Override
    public void onVideoViewAdded(VideoView videoView) {
        super.onVideoViewAdded(videoView);

        // Restricted devices bind each newly added view right away. Other devices rely on the
        // renderer callbacks.
        if (AppUtils.isRestrictedDevice()) {
            setupRendererFor(videoView);
        }
    }

    //这个设置幂等，可以每次设置
    private void setupRendererFor(VideoView videoView) {
        if (videoView == null) {
            return;
        }
        int selfId = 0;
        try {
            selfId = Integer.parseInt(ClassroomSession.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only SurfaceView surfaces are bound. The view's data must carry a numeric user id,
        // because this parseInt has no catch. The local user is bound as uid 0, and every bind is
        // preceded by a detach with a null canvas.
        if (agoraManager != null) {
            if (videoView.getSurface() instanceof SurfaceView) {
                int uid = Integer.parseInt(videoView.getData().getUserId());
                if (uid == selfId) {
                    agoraManager.setupLocalVideo(new VideoCanvas(null,
                            VideoCanvas.RENDER_MODE_HIDDEN, 0));
                    agoraManager.setupLocalVideo(new VideoCanvas(
                            (SurfaceView) videoView.getSurface(), VideoCanvas.RENDER_MODE_HIDDEN, 0));
                } else {
                    agoraManager.setupRemoteVideo(new VideoCanvas(null,
                            VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    agoraManager.setupRemoteVideo(new VideoCanvas(
                            (SurfaceView) videoView.getSurface(), VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
            }
        }
    }

    @Override
    public void onVideoDetached(VideoView videoView) {
        localVideoView = videoView;
        // The local renderer is created only when PermissionUtils runs the callback. It reads the
        // field, so a later detach can change the target.
        PermissionUtils.initPermission(getActivity(), () -> createLocalRenderer(localVideoView));
    }

    /**
     * Set when the local renderer is created, and cleared by the first local stats showing audio
     * samples or video frames being sent.
     */
    private volatile boolean pushPending;
    private void createLocalRenderer(final VideoView localVideoView) {
        if (agoraManager != null) {
            // Set before the asynchronous view creation, so stats callbacks see the renderer as
            // ready even before its surface exists.
            localRendererReady = true;
            agoraManager.createRendererView(getActivity(), new ZmAgoraManager.ViewCreate() {
                @Override
                public void createSuccess(SurfaceView surfaceView) {
                    surfaceView.setZOrderOnTop(statusListener == null || !statusListener.isShowing());
                    surfaceView.setZOrderMediaOverlay(statusListener == null || !statusListener.isShowing());

                    if (localVideoView != null) {
                        localVideoView.enableInteraction();
                        localVideoView.attachView(surfaceView);
                    }
                    // 设置本地视频显示
                    agoraManager.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                    agoraManager.setupLocalVideo(new VideoCanvas(surfaceView,
                            VideoCanvas.RENDER_MODE_HIDDEN, 0));
                    if (localVideoView != null && videoViews != null) {
                        videoViews.put(0, localVideoView);
                    }

                    muteLocalAudio(true);
                    muteLocalVideo(true);

                    // Both push timestamps are taken here. onFirstLocalAudioFrame and
                    // onFirstLocalVideoFrame turn them into elapsed times and reset them to 0.
                    pushPending = true;
                    //检测推流时间
                    audioPushStartMs = System.currentTimeMillis();
                    videoPushStartMs = System.currentTimeMillis();
                    AgentConstant.onEventForLesson("video_push_start");
                    AgentConstant.onEventForLesson("audio_push_start");
                }
            });
        }
    }

    @Override
    public void onRoomReset() {
        // Needs a positive teacher uid. It mutes that uid's audio and video and unbinds its
        // canvas, then hides the teacher controls even when there is no uid.
        int uid = currentUserId.get();
        if (agoraManager != null && uid > 0) {
            setUserMic(uid, true);
            setUserVideoState(uid, true);
            agoraManager.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        if (teacherView != null) {
            teacherView.hideControls();
        }
    }

    @Override
    public void onMicListChanged(List<RTVoiceUserInfosBean> micUsers, boolean hasTeacher,
                                 boolean refresh) {
        // A refresh first posts MICRO_CON_CLOSE, so a following MICRO_CON_OPEN rebuilds from a
        // closed state.
        if (refresh) {
            EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_CLOSE));
        }
        if (micUsers != null && !micUsers.isEmpty()) {
            if (hasTeacher) {
                EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_OPEN));
            }
            for (RTVoiceUserInfosBean micInfo : micUsers) {
                if (micInfo == null) {
                    continue;
                }
                String userId = micInfo.getUserId();
                // Calls equals on the session id, so it must not be null. The local user becomes a
                // broadcaster when hasTeacher is true and an audience member otherwise, with
                // muteLocalAudio given the same flag.
                if (ClassroomSession.getUserId().equals(userId)) {
                    if (agoraManager != null) {
                        if (hasTeacher) {
                            agoraManager.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                        } else {
                            agoraManager.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                        }
                    }

                    muteLocalAudio(hasTeacher);

                    if (hasTeacher) {
                        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_ME));
                    }
                } else {
                    // A remote id that does not parse stays 0 and is still passed on. hasTeacher
                    // true gives setUserMic(uid, false).
                    int uid = 0;
                    try {
                        uid = Integer.parseInt(userId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    setUserMic(uid, !hasTeacher);
                }
            }
        } else {

            // With an empty list, the role is reset to audience only when no local renderer is
            // active, so a running local preview keeps its role.
            if (!localRendererReady) {
                if (agoraManager != null) {
                    agoraManager.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                }
                muteLocalAudio(false);
            }
        }
    }

    public void setPlaybackVolume(int volume) {
        if (agoraManager != null) {
            // onUserConnected sets this to 100 whenever a teacher connects.
            agoraManager.adjustPlaybackSignalVolume(volume);
        }
    }

    public void setRoomCallback(LessonStatusManager roomCallback) {
        // Must be set before any stream report runs, because reportVideoStream, reportAudioStream
        // and reportStreamEnds call isInLesson without a null check.
        this.roomCallback = roomCallback;
    }

    private void muteLocalVideo(boolean muted) {
        if (agoraManager != null) {
            // Every local mute path goes through this wrapper or muteLocalAudio, and both do
            // nothing while the manager is null.
            agoraManager.muteLocalVideoThread(muted);
        }
    }

    private void muteLocalAudio(boolean muted) {
        if (agoraManager != null) {
            agoraManager.muteLocalAudioThread(muted);
        }
    }

    @Override
    public void onMicMessage(boolean isError, final String userId) {
        if (agoraManager != null) {
            // Works like onVideoStatusChanged for audio. A remote user gets setUserMic(uid,
            // !isError), skipped when the id parses to 0. The local user gets
            // muteLocalAudio(isError), and localMicMuted is set to !isError.
            agoraManager.setStudentMic(new ZmAgoraManager.MicCallback() {
                @Override
                public void micBack() {
                    if (!ClassroomSession.getUserId().equals(userId)) {
                        int uid = 0;
                        try {
                            uid = Integer.parseInt(userId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if (uid != 0) {
                            setUserMic(uid, !isError);
                        }
                    } else {
                        muteLocalAudio(isError);
                        localMicMuted = !isError;
                    }
                }
            });
        }
    }

    /**
     * localAudioQualityOk is fed back into reportLocalAudioStats on every audio stats callback.
     * localMicMuted is set by onMicMessage and onVideoStatusChanged and is passed to the same
     * reporter.
     */
    private boolean localAudioQualityOk, localMicMuted;
}
