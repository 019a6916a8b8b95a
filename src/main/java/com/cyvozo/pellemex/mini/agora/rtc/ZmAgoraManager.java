/*
 * Wraps one Agora RtcEngine behind a named single-thread executor. Most calls queue a task that
 * takes agoraLock, does nothing while rtcEngine is null, and hops to the main thread when it needs
 * a view. Tasks run in submission order, so createRtcEngineThread must be queued before the other
 * calls if they are to reach an engine. destroyRtc queues the teardown and moves the static
 * sAgoraSdkStatus through its stages, while destroy stops the executor so later calls are dropped.
 * Several setters also report an analytics event through AgentConstant after touching the engine.
 */
package com.cyvozo.pellemex.mini.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.cyvozo.pellemex.mini.agora.util.FileUtil;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.NamedThreadFactory;
import com.norrotia.libprotocol.common.AgentConstant;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZmAgoraManager {
    //1 已创建 2 请求销毁 3 正在销毁 4 已销毁
    public static volatile int sAgoraSdkStatus = 0;

    /**
     * Assigned by createRtcEngine and cleared by destroyRtc; null means no usable engine. Queued
     * tasks check it under the lock, but getRtcEngine, leaveChannel and the main-thread runnables
     * read it without the lock.
     */
    RtcEngine rtcEngine;
    /**
     * Held by each queued task for its whole use of rtcEngine, and by the teardown while it clears
     * and destroys the engine.
     */
    private final Object agoraLock = new Object();
    /**
     * Created lazily; once destroy shuts it down it is never replaced, because getSingleThread
     * only builds a new one when the field is null.
     */
    private ExecutorService mSingleThreadPool = null;

    /**
     * After destroy this returns the shut-down executor, so threadExecute drops everything from
     * then on.
     */
    private ExecutorService getSingleThread() {
        if (mSingleThreadPool == null) {
            mSingleThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory("AgoraThread"));
        }
        return mSingleThreadPool;
    }

    /**
     * The status is static, so constructing any manager resets it to 1, even while another
     * instance's teardown is pending.
     */
    public ZmAgoraManager() {
        sAgoraSdkStatus = 1;
    }

    /**
     * Runs the task only while the executor still accepts work; otherwise the task is silently
     * dropped. A RejectedExecutionException from a shutdown racing this check is caught and
     * printed.
     */
    private void threadExecute(Runnable runnable) {
        ExecutorService singleThread = getSingleThread();
        if (singleThread != null && !singleThread.isShutdown() && !singleThread.isTerminated()) {
            try {
                singleThread.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //调节播放音量
    public void adjustPlaybackSignalVolume(int volume) {
        // The volume is passed to the SDK unchanged, with no range check here.
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    rtcEngine.adjustPlaybackSignalVolume(volume);
                }
            }
        });
    }

    /**
     * Called on the main thread with the view built for rendering video.
     */
    public interface ViewCreate {
        void createSuccess(SurfaceView sv);
    }

    public void createRendererView(Context context, ViewCreate viewCreate) {
        // Nothing is built or delivered when no engine exists at the time the task runs; the view
        // itself is built later on the main thread, as Android views require.
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    MainThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            SurfaceView sv;
                            // Restricted devices get a plain SurfaceView instead of the SDK's
                            // renderer view, and the null-context fallback below does not apply to
                            // them.
                            if (AppUtils.isRestrictedDevice()) {
                                sv = new SurfaceView(context);
                                sv.setVisibility(View.VISIBLE);
                            } else {
                                //传进来的 context 为空时，使用全局 context
                                Context _context = context;
                                if (_context == null) {
                                    _context = ActivityTracker.getContext();
                                }
                                sv = RtcEngine.CreateRendererView(_context);
                            }

                            // The callback is optional; without it the view is built and
                            // discarded.
                            if (viewCreate != null) {
                                viewCreate.createSuccess(sv);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 使用Agora SDK 创建RtcEngine
     * 使用Agora SDK前必现创建
     *
     * @param context       上下文
     * @param agoraAppId    appId
     * @param eventListener 事件监听
     * @return RtcEngine 用于加入、离开频道控制，开始、结束录播等操作
     */
    public RtcEngine createRtcEngine(Context context, String agoraAppId, AgoraEventHandler eventListener) throws Exception {
        //创建Rtc对象，第二个是appid， 第三个是回调接口
        rtcEngine = RtcEngine.create(context, agoraAppId, eventListener);

        //频道场景
        rtcEngine.setChannelProfile(1);

        //用户角色
        rtcEngine.setClientRole(2);

        //开启音量回调，300毫秒回调一次
        rtcEngine.enableAudioVolumeIndication(300, 3, false);

        //声音路由到扬声器
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

        //默认不订阅远端的声音和视频流
        rtcEngine.setDefaultMuteAllRemoteAudioStreams(true);
        // Because remote streams start muted, a remote user is only received after
        // muteRemoteAudioStreamThread or muteRemoteVideoStreamThread is called with muted false
        // for that uid.
        rtcEngine.setDefaultMuteAllRemoteVideoStreams(true);

        //声网的log存储路径
        String fileDir = FileUtil.getRtcLogFilePath(context);
        // Any exception from here on leaves the field holding the new engine with the remaining
        // setup skipped, and later queued calls still use it.
        rtcEngine.setLogFile(fileDir);

        //调整采集到的声音音量
        rtcEngine.adjustRecordingSignalVolume(100);

        // Encoder set to 176x132, bitrate 0, fixed landscape orientation.
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration(new VideoEncoderConfiguration.VideoDimensions(176, 132),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        // Overrides the 15 fps passed to the constructor, so 5 fps is what
        // setVideoEncoderConfiguration receives.
        videoEncoderConfiguration.frameRate = 5;
        // 设置本地视频配置
        rtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);

        //镜像模式
        rtcEngine.setLocalVideoMirrorMode(2);

        // profile 音频配置
        //scenario 音频场景
        int AUDIO_PROFILE_USE_MUSIC_MODE = 0;
        // Both profile and scenario are passed as 0; the local names only label the values.
        int AUDIO_SCENARIO_USE_SCENARIO_MUSIC = 0;
        // Applied before the raw parameters below.
        rtcEngine.setAudioProfile(AUDIO_PROFILE_USE_MUSIC_MODE, AUDIO_SCENARIO_USE_SCENARIO_MUSIC);

        //设置视频丢帧
        this.rtcEngine.setParameters("{\"che.video.captureFpsLowPower\":true}");

        // Each setParameters call takes a one-key JSON string; capture and playback are both set
        // to 16000 Hz.
        rtcEngine.setParameters("{\"che.audio.jni.live.inputSR\": 16000}");  //采集音频的采样率
        rtcEngine.setParameters("{\"che.audio.jni.live.outputSR\": 16000}");  //播放音频的采样率
        rtcEngine.setParameters("{\"che.audio.jni.live.inputSource\": 7}");// MediaRecorder.AudioSource.VOICE_COMMUNICATION
        rtcEngine.setParameters("{\"che.audio.jni.live.audiomode\": 3}"); // AudioManager.MODE_IN_COMMUNICATION
        rtcEngine.setParameters("{\"che.audio.jni.live.streamType\": 0}");// AudioManager.STREAM_VOICE_CALL

        //开启视频
        rtcEngine.enableVideo();

        // Returns the same instance stored in the field; createRtcEngineThread ignores it.
        return rtcEngine;
    }

    /**
     * 使用Agora SDK 创建RtcEngine
     * 使用Agora SDK前必现创建
     *
     * @param context       上下文
     * @param agoraAppId    appId
     * @param eventListener 事件监听
     */
    public void createRtcEngineThread(Context context, String agoraAppId, AgoraEventHandler eventListener) {
        // Creation runs on the executor, so calls queued after this find the engine, while calls
        // queued before it find null and do nothing.
        threadExecute(() -> {
            synchronized (agoraLock) {
                try {
                    createRtcEngine(context, agoraAppId, eventListener);
                } catch (Exception e) {
                    // A failure is only printed and logged; the field keeps whatever value it had,
                    // and if that is null, later queued calls do nothing.
                    e.printStackTrace();
                    LessonEventLogger.logDevError("bt_rtc", YKLogger.getThrowableLog(e), e);
                }
            }
        });
    }

    /**
     * Releases only the executor, not the engine. shutdownNow discards queued tasks, so a
     * destroyRtc that has not started yet never runs.
     */
    public void destroy() {
        if (mSingleThreadPool != null) {
            try {
                mSingleThreadPool.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在工作线程中销毁RtcEngine对象，释放资源
     */
    public void destroyRtc() {
        // Status 2 is written at once on the caller's thread, and status 3 only when the task
        // starts.
        sAgoraSdkStatus = 2;
        threadExecute(new Runnable() {
            @Override
            public void run() {
                sAgoraSdkStatus = 3;
                synchronized (agoraLock) {
                    // This passes unless another thread changed the static status between the
                    // write above and taking the lock. For example, a new manager resetting it to
                    // 1 makes the whole teardown skip.
                    if (sAgoraSdkStatus == 3) {
                        // Cleared before destroying so that main-thread runnables, which recheck
                        // the field, see null rather than a destroyed engine.
                        rtcEngine = null;
                        // RtcEngine.destroy is static and acts on the SDK's engine, not through
                        // this field.
                        RtcEngine.destroy();
                        sAgoraSdkStatus = 4;
                        //统计
                        HashMap<String, Object> nmap = new HashMap<>(3);
                        // Logs the final status, which is always 4 at this point.
                        nmap.put("destroyRtc", sAgoraSdkStatus);
                        LessonEventLogger.logEventWithParams("mini_live_class", nmap);
                    }
                }
            }

        });
    }

    /**
     * 是否开启本地音频采集
     *
     * @param enabled
     */
    public void enableLocalAudioThread(boolean enabled) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    rtcEngine.enableLocalAudio(enabled);
                }
            }
            // The event is sent even when no engine exists, since it sits outside the null check.
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("enable", enabled);
            AgentConstant.onEventForLesson("audio_mute_local", map);
        });
    }

    /**
     * 是否开启本地视频
     *
     * @param enabled
     */
    public void enableLocalVideoThread(boolean enabled) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    rtcEngine.enableLocalVideo(enabled);
                }
            }
            // Reported even when no engine exists, like the audio counterpart.
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("enable", enabled);
            AgentConstant.onEventForLesson("video_mute_local", map);
        });
    }

    //未创建或已销毁时返回 null
    public RtcEngine getRtcEngine() {
        // Read without the lock, so a caller on another thread may see a value a queued task is
        // about to change.
        return rtcEngine;
    }

    /**
     * Receives the SDK's joinChannel result, or -1 when no engine exists.
     */
    public interface JoinCallback {
        void joinBack(int ret);
    }

    /**
     * 加入频道
     *
     * @param virtualKey       临时
     * @param channelName      频道
     * @param optionalInfo     可选
     * @param optionalUid      id 用agora时分配的id
     * @param joinCallback 回调
     */
    public void joinChannel(String virtualKey, String channelName, String optionalInfo, int optionalUid, JoinCallback joinCallback) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                // -1 is reported when no engine exists. The callback runs on the executor thread
                // while the lock is held, not on the main thread.
                int ret = -1;
                if (rtcEngine != null) {
                    ret = rtcEngine.joinChannel(virtualKey, channelName, optionalInfo, optionalUid);
                }
                if (joinCallback != null) {
                    joinCallback.joinBack(ret);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread without the lock or the executor, so it can act before
     * earlier-queued tasks such as a pending joinChannel.
     */
    public void leaveChannel() {
        try {
            if (rtcEngine != null) {
                rtcEngine.leaveChannel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否静音
     *
     * @param muted
     */
    public void muteLocalAudioThread(boolean muted) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    // The flag is inverted before the call: muted true calls
                    // muteLocalAudioStream(false). The reported "mute" value is the same inverted
                    // flag.
                    rtcEngine.muteLocalAudioStream(!muted);
                }
            }
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("mute", !muted);
            // Shares the event name with enableLocalAudioThread; the two are told apart by the
            // "mute" and "enable" keys.
            AgentConstant.onEventForLesson("audio_mute_local", map);
        });
    }

    /**
     * 是否静音本地视频
     *
     * @param muted
     */
    public void muteLocalVideoThread(boolean muted) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    // Inverted like the audio version: muted false calls
                    // muteLocalVideoStream(true).
                    rtcEngine.muteLocalVideoStream(!muted);
                }
            }
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("mute", !muted);
            AgentConstant.onEventForLesson("video_mute_local", map);
        });
    }

    /**
     * 是否静音音频
     *
     * @param uid   希望屏蔽的用户 id
     * @param muted 是否屏蔽
     */
    public void muteRemoteAudioStreamThread(int uid, boolean muted) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    // Unlike the local mute methods, uid and muted pass through unchanged.
                    rtcEngine.muteRemoteAudioStream(uid, muted);
                }
            }
            HashMap<String, Object> map = new HashMap<>(4);
            map.put("user", uid);
            map.put("muted", muted);
            AgentConstant.onEventForLesson("audio_mute_remote", map);
        });
    }

    /**
     * 是否静音视频
     *
     * @param uid   希望屏蔽的用户 id
     * @param muted 是否屏蔽
     */
    public void muteRemoteVideoStreamThread(int uid, boolean muted) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    // Passing muted false is what starts receiving this uid's video, since remote
                    // video starts muted.
                    rtcEngine.muteRemoteVideoStream(uid, muted);
                }
            }
            HashMap<String, Object> map = new HashMap<>(4);
            map.put("user", uid);
            map.put("muted", muted);
            AgentConstant.onEventForLesson("video_mute_remote", map);
        });
    }

    /**
     * The role is passed as given; createRtcEngine starts the engine at role 2.
     */
    public void setClientRole(int clientRole) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    rtcEngine.setClientRole(clientRole);
                }
            }
            HashMap<String, Object> map = new HashMap<>(3);
            map.put("role", clientRole);
            AgentConstant.onEventForLesson("agora_client_role", map);
        });
    }

    public interface MicCallback {
        void micBack();
    }

    /**
     * The engine is not used here; its presence only decides whether the callback runs on the main
     * thread.
     */
    public void setStudentMic(MicCallback micCallback) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    MainThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (micCallback != null) {
                                micCallback.micBack();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置网络测试类型
     */
    public void setupLastmileProbeConfig() {
        // Built on the caller's thread and captured by the queued task.
        LastmileProbeConfig config = new LastmileProbeConfig();
        config.probeUplink = true; // The SDK tests the uplink network if true.
        config.probeDownlink = true; // The SDK tests the downlink network if true.
        config.expectedUplinkBitrate = 5000; // The expected uplink bitrate (Kbps).
        config.expectedDownlinkBitrate = 5000; // The expected downlink bitrate (Kbps).
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    rtcEngine.startLastmileProbeTest(config); // Pass in the config that you set.
                }
            }
        });
    }

    /**
     * 停止网络测试
     */
    public void stopLastmileProbeTest() {
        // Does nothing when no engine exists, even if a probe was started earlier.
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    rtcEngine.stopLastmileProbeTest();
                }
            }
        });
    }

    /**
     * 本地渲染
     *
     * @param localVideo canvas 用来控制显示窗口
     */
    public void setupLocalVideo(VideoCanvas localVideo) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    MainThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked here because destroyRtc can clear the field between the
                            // worker's check and this main-thread run.
                            if (rtcEngine != null) {
                                rtcEngine.setupLocalVideo(localVideo);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 远端渲染
     *
     * @param remoteVideo canvas 用来控制显示窗口
     */
    public void setupRemoteVideo(VideoCanvas remoteVideo) {
        threadExecute(() -> {
            synchronized (agoraLock) {
                if (rtcEngine != null) {
                    MainThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same recheck as setupLocalVideo, for the same reason.
                            if (rtcEngine != null) {
                                rtcEngine.setupRemoteVideo(remoteVideo);
                            }
                        }
                    });
                }
            }
        });
    }
}
