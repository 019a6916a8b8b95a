/*
 * A full-screen player for one lesson video, read from the "playUrl" intent extra and played with
 * ExoPlayer. Users can mark positions as screenshot tags on the time bar, and can change the
 * speed. For the "回放" play type it also sums watch time, reports it through the presenter, and
 * runs a heartbeat. onCreate sets up the views, then the start position (saved state or the
 * replayWatchTime extra), then the presenter and timer, and builds the player last. onPause and
 * onResume pause and resume the player, timer and heartbeat. Both finish() and onDestroy() call
 * releaseResources, which runs only once.
 */
package com.cyvozo.pellemex.mini.playback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.cyvozo.pellemex.mini.playback.view.PlayerView;
import com.google.android.exoplayer2.ui.listener.ScreenCaptureListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketNumberBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackSubmitAnswerBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagAddBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagDelBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;
import com.cyvozo.pellemex.mini.playback.presenter.PlaybackPresenterImpl;
import com.cyvozo.pellemex.mini.playback.presenter.PlaybackRequests;
import com.cyvozo.pellemex.mini.playback.util.PlaybackTimer;
import com.cyvozo.pellemex.mini.playback.view.PlaybackView;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.service.NetworkStateService;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.snackbar.TopSnackbar;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;

@Route(path = "/mini/video/MiniOfflineVideo", extras = 2)
public class OfflineVideoPlayerActivity extends BaseActivity implements View.OnClickListener, PlaybackView, Player.EventListener, PlaybackControlView.VisibilityListener {
    /**
     * Bundle keys used by onSaveInstanceState to store track parameters, start window, position
     * and auto-play, and read back by initFromIntent and onRestoreInstanceState.
     */
    private static final String TRACK_PARAMS_KEY = "track_selector_parameters";

    private static final String WINDOW_KEY = "window";
    private static final String POSITION_KEY = "position";

    /**
     * 是否自动播放
     */
    private static final String AUTO_PLAY_KEY = "auto_play";

    /**
     * What code of the heartbeat message. scheduleHeartbeat posts it with a 10 s delay,
     * WeakActivityHandler turns it into checkProgress(false), and cancelHeartbeat removes any
     * pending one.
     */
    private static final int MSG_PROGRESS = 1000;
    private PlayerView playerView;

    /**
     * Tap target for making a screenshot tag. onClick asks for the storage permission first, then
     * calls captureScreen; the layout is made visible once a replay reaches playing-and-ready.
     */
    private FrameLayout shotLayout;

    /**
     * Chat, question, red-packet and answer results from the presenter are accepted here but
     * nothing is drawn from them.
     */
    @Override
    public void onChatLoaded(PlaybackChatBean bean) {

    }

    @Override
    public void onQuestionsLoaded(PlaybackQuestionItemBean bean) {

    }

    @Override
    public void onRedPacketsLoaded(PlaybackRedPacketBean bean) {

    }

    @Override
    public void onRedPacketGrabbed(PlaybackRedPacketNumberBean bean) {

    }

    @Override
    public void onAnswerSubmitted(String answer, PlaybackSubmitAnswerBean bean) {

    }

    private SimpleExoPlayer player;

    private TextView signListText;


    private RelativeLayout rightChatLayout;


    private TextView speedText;

    /**
     * Rotating list of five playback speeds. toggleSpeed takes the head and appends it to the
     * tail, so the order of taps is 1.25, 1.5, 2.0, 0.8, 1.0 and then repeats.
     */
    private ArrayBlockingQueue<Float> speedQueue;

    private Switch eyeModeSwitch;


    private RelativeLayout chatLayout;

    private TextView questionListText;

    private Intent serviceIntent;

    private NetStateReceiver netStateReceiver;

    // 0 无网络，1 移动网络，2 wifi
    private int networkType = 0;

    /**
     * Tag screenshots keyed by tag position in milliseconds. Being a TreeMap, its keys come out
     * ascending, which refreshAdMarkers relies on for the marker array. tagIds uses the same keys,
     * and onTagAdded, onTagDeleted and onTagsLoaded update both together.
     */
    private Map<Long, String> tagScreenshots = new TreeMap<>();

    /**
     * 上课标签ID列表
     */
    private LongSparseArray<String> tagIds = new LongSparseArray<>();

    /**
     * This flag is written from the view callback through setCaptureAllowed, and read on the click
     * path.
     */
    private volatile boolean captureEnabled = true;

    /**
     * Created in initStatistics and set to null in onDestroy, so every use checks for null first.
     */
    private PlaybackPresenterImpl presenter;

    /**
     * Started the first time playback becomes ready, paused and resumed with the play state and in
     * onPause, stopped and dropped in releaseResources.
     */
    private PlaybackTimer countdownTimer;

    /**
     * False until the first playing-and-ready state, so the timer is started once and only resumed
     * afterwards.
     */
    private boolean firstReady;


    /**
     * Set when initStatistics runs and passed to presenter.reportFinish as the session start.
     */
    private long sessionStartMillis;

    /**
     * 观看时长
     */
    private long playSegmentStart = 0;
    /**
     * Milliseconds actually spent playing a replay, summed by accumulateWatchTime.
     * playSegmentStart holds the start of the open segment, or 0 when none is open. reportPlayback
     * sends nothing while this is 0.
     */
    private long watchedTime = 0;
    /**
     * Snapshots in whole seconds, refreshed by saveProgress only while a player exists; after
     * releasePlayer they keep their last values.
     */
    private long durationSeconds = 0;
    private long positionSeconds = 0;

    /**
     * PlayerView callbacks: a tapped tag marker opens the popup, replay play states open and close
     * watch-time segments, and a captured frame becomes a new tag.
     */
    private ScreenCaptureListener captureListener = new ScreenCaptureListener() {
        @Override
        public void onAdGroupClick(DefaultTimeBar timeBar, long pos, Rect rect, long timestamp) {
            showTagPopup(timeBar, pos, rect, timestamp);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            YKLogger.e("playstate", "610playWhenReady:" + playWhenReady + " state:" + playbackState, new Object[0]);
            // Watch time is tracked only for the "回放" play type; other types just log the state.
            if (!"回放".equals(getPlayType())) {
                return;
            }
            // Paused while buffering: close the open segment so buffering time is not counted.
            if (!playWhenReady && playbackState == Player.STATE_BUFFERING) {
                accumulateWatchTime();
            } else if (playWhenReady && playbackState == Player.STATE_BUFFERING) {

            } else if (!playWhenReady && playbackState == Player.STATE_READY) {
                // Paused while ready: close the segment and report, so a pause sends the time
                // watched so far.
                accumulateWatchTime();
                reportPlayback();
            } else if (playWhenReady && playbackState == Player.STATE_READY) {
                // Playing and ready: the shot button appears and a new segment starts from now.
                shotLayout.setVisibility(View.VISIBLE);
                // 开始计时本段观看时长
                playSegmentStart = System.currentTimeMillis();
            } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                // Playback reached the end, so the last segment is added.
                accumulateWatchTime();
            }
        }

        @Override
        public void screenCapture(long pos, Bitmap bitmap) {
            // The bitmap goes to the presenter with its position; a stored tag comes back through
            // onTagAdded, which draws the marker.
            if (presenter != null) {
                presenter.addTagWithImage(pos, bitmap);
            }
        }
    };

    private void captureScreen() {
        // Taps are ignored until setCaptureAllowed(true) unlocks capture, so at most one capture
        // request is pending.
        if (playerView != null && captureEnabled) {
            // Capture is locked before the request. Further taps only show the toast until
            // setCaptureAllowed(true) is called back.
            captureEnabled = false;
            playerView.userScreenCapture();
        } else {
            // 连续点击时提示
            ToastUtils.showShortToast("加载中,请勿频繁操作,请稍等...");
        }
    }

    @SuppressLint("SetTextI18n")
    private void toggleSpeed() {
        // The speed applied is the one just taken from the head; from the start the first tap
        // gives 1.25x and re-queues it at the tail.
        float peek = speedQueue.remove();
        speedQueue.add(peek);
        speedText.setText(peek + "x");
        // Only the speed changes; pitch stays at 1.0.
        PlaybackParameters player = new PlaybackParameters(peek, 1.0f);
        if (this.player != null) {
            this.player.setPlaybackParameters(player);
        }
    }

    /**
     * The selector belongs to the current player. trackParameters outlives it:
     * updateTrackParameters copies the selector's settings before release or save, and
     * preparePlayer hands them to the next selector.
     */
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackParameters;

    /**
     * 是否自动播放
     */
    private boolean autoPlay;
    /**
     * C.INDEX_UNSET means no start position, and preparePlayer then prepares from the beginning.
     * If initFromIntent takes the replayWatchTime branch, this stays at its default 0, which
     * counts as a start position.
     */
    private int windowIndex;
    /**
     * 初始播放进度，单位：毫秒
     */

    private long position;
    /** Whether onPause paused a playing replay; true at first, so the first onResume starts it. */
    private boolean pausedOnLeave = true;


    /**
     * 重置播放状态
     */
    private void resetPlayState() {
        autoPlay = true;
        // Together with C.TIME_UNSET this makes preparePlayer skip the seek and reset the
        // position.
        windowIndex = C.INDEX_UNSET;
        position = C.TIME_UNSET;
    }

    /**
     * 统计观看时长，清除开始时间
     */
    private void accumulateWatchTime() {
        // With an open segment, the elapsed time is added: start 1000, now 4000 adds 3000. With
        // none open, it adds playSegmentStart, which is 0, so repeated calls from onPause, onStop
        // and releaseResources never count twice.
        long current = watchedTime + (playSegmentStart != 0 ? System.currentTimeMillis() - playSegmentStart : playSegmentStart);
        watchedTime = current;
        playSegmentStart = 0;
    }


    private PopupWindow tagPopup;

    private boolean resourcesReleased;

    private void releaseResources() {
        if (resourcesReleased) {
            return;
        }
        // The flag is set before any work, so the second caller (finish then onDestroy) returns at
        // once.
        resourcesReleased = true;
        // 关闭计数器
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        // Order matters here. releasePlayer snapshots position and duration, then nulls the
        // player. After that, checkProgress and getPositionSeconds below can only read that snapshot,
        // because saveProgress does nothing without a player. Both finish() and onDestroy() reach
        // this method; only the first pass runs.
        accumulateWatchTime();
        // Reported after accumulateWatchTime so the final segment is included in watchedTime.
        reportPlayback();

        releasePlayer();

        // With sync true, a replay with known duration and position asks the presenter to load
        // chat one last time.
        checkProgress(true);
        // The key joins the prefix, classId and lessonId as plain text. For example, classId 12
        // and lessonId 345 give prefix + "12345". The value is in seconds. saveLessonPositionAsync and
        // saveLessonPosition write under prefix + lessonId instead.
        SharedPrefsUtils.applyLong(this, SharedPrefsUtils.keyReplayWaitTime + getClassId() + getLessonId(), getPositionSeconds());

        // 关闭弹层
        dismissTagPopup();
        // Tag data is cleared so no popup or marker can use it after release.
        tagScreenshots.clear();
        tagIds.clear();

        if (null != handler) {
            // Dropping queued messages and the handler ends the heartbeat; scheduleHeartbeat and
            // cancelHeartbeat do nothing once handler is null.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Safe to call with no popup; the field is always cleared so a new popup can be built.
     */
    private void dismissTagPopup() {
        if (tagPopup != null && tagPopup.isShowing()) {
            tagPopup.dismiss();
        }
        tagPopup = null;
    }

    private void registerNetReceiver() {
        // 避免每次 onResume 重复注册
        if (netStateReceiver != null) {
            return;
        }
        netStateReceiver = new NetStateReceiver();
        IntentFilter filter = new IntentFilter();
        // NetStateReceiver listens for this action and reads the "networkStatus" extra from it.
        filter.addAction("com.text.android.network.state");
        registerReceiver(netStateReceiver, filter);
    }

    private void initView() {
        playerView = (PlayerView) findViewById(R.id.player_view);
        shotLayout = (FrameLayout) findViewById(R.id.video_shot_layout);
        shotLayout.setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
        eyeModeSwitch = (Switch) findViewById(R.id.switch_eye_mode);
        signListText = (TextView) findViewById(R.id.tv_sign_list);
        questionListText = (TextView) findViewById(R.id.tv_question_list);
        rightChatLayout = (RelativeLayout) findViewById(R.id.right_chat_layout);
        // The sign list, chat and question panels stay hidden in this player.
        signListText.setVisibility(View.GONE);
        chatLayout = (RelativeLayout) findViewById(R.id.rl_chat);
        chatLayout.setVisibility(View.GONE);
        questionListText.setVisibility(View.GONE);
        rightChatLayout.setVisibility(View.GONE);
        eyeModeSwitch.setChecked(CoreApplication.isProtectEyesMode());
        // Each change flips the app-wide protect-eyes flag and sends an event code matching the
        // new state. It then calls setEyeMode(true) and sets the switch to the value it received.
        eyeModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CoreApplication.setProtectEyesMode(!CoreApplication.isProtectEyesMode(), false);
                AgentConstant.onEventNormal(CoreApplication.isProtectEyesMode() ? "eyeon-0002" : "eyeof-0002");
                setEyeMode(true);
                eyeModeSwitch.setChecked(isChecked);
            }
        });
        TextView lessonNameText = (TextView) findViewById(R.id.tv_lesson_name);
        Intent intent = getIntent();
        if (intent != null) {
            lessonNameText.setText(intent.getStringExtra("lessonName"));
        }
        // 倍速循环队列
        speedQueue = new ArrayBlockingQueue<>(5);
        speedQueue.add(1.25f);
        speedQueue.add(1.5f);
        speedQueue.add(2.0f);
        speedQueue.add(0.8f);
        speedQueue.add(1.0f);
        speedText = (TextView) findViewById(R.id.tv_speed);
        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSpeed();
            }
        });
        adjustControlMargins((RelativeLayout) findViewById(R.id.rl_control));
    }

    /**
     * 超长屏时两侧留边
     */
    private void adjustControlMargins(RelativeLayout controlLayout) {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        if ((double) max / min >= 1.9305993690851735) {
            int margin = (int) ((max - min * 1.9305993690851735) / 2.0);
            ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            // Margins need MarginLayoutParams; other params are wrapped with their width and
            // height kept.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            controlLayout.setLayoutParams(params);
        }
    }

    private void initStatistics() {
        AgentConstant.setLessonType(getLessonType());
        int lessonId = getLessonId();
        // Ids of 0 or less, including the -1 default for a missing extra, are not sent to
        // AgentConstant.
        if (lessonId > 0)
            AgentConstant.setLessonId(lessonId + "");
        int classId = getClassId();
        if (classId > 0)
            AgentConstant.setClassId(classId + "");
        sessionStartMillis = System.currentTimeMillis();

        presenter = new PlaybackPresenterImpl(getApplicationContext(), this);
        // A replay reports that watching started and loads saved tags, which arrive in
        // onTagsLoaded.
        if ("回放".equals(getPlayType())) {
            presenter.reportWatch();
            presenter.loadTags();
        }

        // 初始化计时器
        {
            countdownTimer = new PlaybackTimer();

            // 试听：一分钟后触发
            if ("试听".equals(getPlayType())) {
                // Trial playback reloads the playback info after a 60 000 ms task. The timer is
                // only started when playback first becomes ready.
                PlaybackTimer.TimedTask task = new PlaybackTimer.TimedTask(60 * 1000L, new PlaybackTimer.TaskListener() {
                    @Override
                    public void onTrigger() {
                        // The timer can fire late, so nothing runs once the activity is finishing,
                        // destroyed or has lost its presenter.
                        if (!isFinishing() && !isDestroyed() && presenter != null) {
                            presenter.loadPlaybackInfo();
                        }
                    }
                });
                countdownTimer.addTask(task);
            }

            // 回放：十分钟后领取奖励
            if ("回放".equals(getPlayType())) {
                // A replay asks for the replay-course reward after a 600 000 ms task; the result
                // is shown in requestReward.
                PlaybackTimer.TimedTask task = new PlaybackTimer.TimedTask(10 * 60 * 1000L, new PlaybackTimer.TaskListener() {
                    @Override
                    public void onTrigger() {
                        if (!isFinishing() && !isDestroyed()) {
                            requestReward(getApplicationContext(), TaskType.ReplayCourse.getCode(), getLessonId());
                        }
                    }
                });
                countdownTimer.addTask(task);
            }
        }
    }

    private void preparePlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        trackSelector = new DefaultTrackSelector(getApplicationContext());
        // Restores track choices from saved state, or the defaults built in initFromIntent.
        trackSelector.setParameters(trackParameters);

        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.setPlayWhenReady(autoPlay);
        playerView.setPlayer(player);
        // Two listeners follow the player: this activity drives the timer and buffering view,
        // while captureListener in PlayerView handles watch time.
        player.addListener(this);
        playerView.setScreenCaptureListener(captureListener);
        playerView.setControllerVisibilityListener(this);
        // 数据源
        String userAgent = Util.getUserAgent(this, getApplicationContext().getApplicationInfo().packageName);
        // The final true lets HTTP sources follow redirects between http and https.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        // DefaultDataSourceFactory serves local, asset and content URIs itself and uses the HTTP
        // factory for network URIs.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, null, httpDataSourceFactory);
        String playUrl = getPlayUrl();
        if (!TextUtils.isEmpty(playUrl)) {
            MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(playUrl));
            // With a start position, the seek comes before prepare and resetPosition is false, so
            // the seek is kept. Example: replayWatchTime 90 gives position 90000 and windowIndex
            // 0, so play starts at 90 s.
            boolean haveStartPosition = windowIndex != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(windowIndex, position);
            }

            player.prepare(videoSource, !haveStartPosition, false);
            playerView.setShowBuffering(true);
        } else {
            ToastUtils.showShortToast("视频播放地址错误!");
        }
    }

    private void pausePlayer() {
        // Position is captured only if the player was playing. A paused player stays paused where
        // it is, as resumePlayer leaves it alone.
        pausedOnLeave = player != null && player.getPlayWhenReady();
        if (pausedOnLeave) {
            position = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 回调服务端
     */
    private void reportPlayback() {
        // Only replays that have counted some watch time are reported, with the session start
        // time.
        if ("回放".equals(getPlayType()) && presenter != null && watchedTime > 0) {
            presenter.reportFinish(sessionStartMillis);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Track settings and position are snapshotted before release, since the player is
            // unusable afterwards.
            updateTrackParameters();
            saveProgress();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    private void restartHeartbeat() {
        // Cancelling first keeps at most one MSG_PROGRESS in the queue.
        cancelHeartbeat();
        scheduleHeartbeat();
    }

    private void resumePlayer() {
        if (player != null && pausedOnLeave) {
            // This resumes playing on onResume, whatever autoPlay holds, unless it was paused.
            player.seekTo(position);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * 移动网络播放提示
     */
    private void showMobileNetworkAlert() {
        // Only the right button resumes playback; leaving the dialog any other way keeps the
        // player paused.
        new AlertFragmentDialog.Builder(this)
                .setContent(getString(R.string.mobile_network_alert))
                .setTitle("友情提示")
                .setCancel(true)
                .setLeftBtnText("暂不播放")
                .setRightBtnText("继续播放")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        if (null != player)
                            player.setPlayWhenReady(true);
                    }
                })
                .build();
    }

    public class NetStateReceiver extends BroadcastReceiver {
        public NetStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int netWorkState = (int) intent.getSerializableExtra("networkStatus");
            // 切换到移动网络时暂停并提示
            if (networkType != 1 && netWorkState == 1) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    showMobileNetworkAlert();
                }
            }
            // Stores the latest state so the next broadcast can tell whether it is a change.
            networkType = netWorkState;

        }
    }

    /**
     * Posts one delayed heartbeat 10 000 ms ahead. It does nothing for non-replay types or after
     * releaseResources.
     */
    private void scheduleHeartbeat() {
        if (!"回放".equals(getPlayType())) {
            return;
        }
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MSG_PROGRESS;
            handler.sendMessageDelayed(message, 10 * 1000);
        }
    }

    private void cancelHeartbeat() {
        if (!"回放".equals(getPlayType())) {
            return;
        }
        if (handler != null)
            handler.removeMessages(MSG_PROGRESS);
    }

    private void saveProgress() {
        if (player != null) {
            // Saves the play intent too, so a restored player starts in the same play or pause
            // state.
            autoPlay = player.getPlayWhenReady();
            windowIndex = player.getCurrentWindowIndex();
            // Negative positions clamp to 0; positionSeconds truncates, so 125 400 ms gives 125.
            position = Math.max(0, player.getContentPosition());
            // getDuration returns C.TIME_UNSET, a negative value, while the duration is unknown.
            // Clamping turns that into 0, which checkProgress treats as not ready.
            durationSeconds = Math.max(0, player.getDuration()) / 1000;
            positionSeconds = position / 1000;
        }
    }

    private void refreshAdMarkers() {
        // Times come out ascending from the TreeMap. The played flags stay all false, so every
        // marker is drawn as not yet played.
        List<Long> keys = new ArrayList<>(tagScreenshots.keySet());
        long[] times = new long[keys.size()];
        boolean[] played = new boolean[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            times[i] = keys.get(i);
        }
        playerView.setExtraAdGroupMarkers(times, played);
    }

    private void initFromIntent(Bundle savedInstanceState) {

        // Started here and stopped in onDestroy.
        serviceIntent = new Intent(this, NetworkStateService.class);
        startService(serviceIntent);

        if (NetworkUtils.isWifi(this)) {
            this.networkType = 2;
        } else if (NetworkUtils.isMobile(this)) {
            this.networkType = 1;
        } else if (!NetworkUtils.isConnected(this)) {
            this.networkType = 0;
        }

        // This result replaces the value chosen by the three NetworkUtils checks above.
        this.networkType = com.norrotia.base.http.ukhttp.net.utils.NetworkUtils.getNetworkType(this);

        // Saved state wins over the replayWatchTime extra, so a recreated activity resumes where
        // it was, not at the last stored replay time.
        if (savedInstanceState != null) {
            trackParameters = savedInstanceState.getParcelable(TRACK_PARAMS_KEY);
            autoPlay = savedInstanceState.getBoolean(AUTO_PLAY_KEY);
            windowIndex = savedInstanceState.getInt(WINDOW_KEY);
            position = savedInstanceState.getLong(POSITION_KEY);
        } else {
            trackParameters = new DefaultTrackSelector.ParametersBuilder().build();
            // 从上次观看位置继续播放
            long replayWatchTime = getReplayWatchTime();
            if (replayWatchTime > 0) {
                // The extra is in seconds: 90 becomes 90 000 ms, and auto-play is forced on.
                position = replayWatchTime * 1000;
                autoPlay = true;
            } else {
                resetPlayState();
            }
        }
    }

    private void showTagPopup(DefaultTimeBar timeBar, final long pos, Rect rect, long timestamp) {
        // Quick repeat taps on a marker are dropped so only one popup is built.
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.popup_tag_image, null);

        // 如果未消失，先关闭弹窗
        dismissTagPopup();

        // 创建弹窗
        tagPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView imageView = view.findViewById(R.id.img_class_tag);
        // The marker position must match a key in tagScreenshots; refreshAdMarkers builds markers
        // from those keys.
        ImageLoaderUtils.loadRounded(tagScreenshots.get(pos), imageView, ScreenUtils.dpToPx(2.0f));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagPopup != null) {
                    tagPopup.dismiss();
                }
                if(player!=null) {
                    // Tapping the screenshot jumps playback to the tag's position.
                    player.seekTo(pos);
                }
            }
        });
        View delView = view.findViewById(R.id.rl_image_del);
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagPopup != null) {
                    tagPopup.dismiss();
                }
                if (presenter != null) {
                    // Only tags with a known id are sent to the presenter. Markers change only
                    // when onTagAdded or onTagDeleted runs.
                    String tagId = tagIds.get(pos);
                    if (!TextUtils.isEmpty(tagId)) {
                        presenter.addTagWithText(pos, tagId);
                    }
                }
            }
        });

        // 点击popup外部取消
        tagPopup.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so taps outside the popup
        // close it.
        tagPopup.setBackgroundDrawable(new ColorDrawable());
        int[] position = new int[2];
        timeBar.getLocationOnScreen(position);
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, needed to
        // centre it.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        // Centres the popup over the marker and places it above the time bar. Example: bar at
        // (100, 900), marker centreX 300, popup 120x80 gives x = 100 + 300 - 60 + 4 = 344 and y =
        // 900 - 80 + 24 dp.
        tagPopup.showAtLocation(timeBar, Gravity.LEFT+Gravity.TOP,
                position[0] + rect.centerX()-measuredWidth/2+4, position[1] - measuredHeight + ScreenUtils.dpToPx(24.0f));
    }

    @Override
    public void showError(String... args) {
        // Any loading dialog is closed before the error lines are shown.
        dismissLoadingDialog();
        ToastUtils.showShortLines(args);
    }

    @Override
    public void onTagAdded(ResponseTagAddBean.DataBean bean, long pos) {
        // Keys match marker positions, so a tag at an existing position replaces the old
        // screenshot and id.
        tagScreenshots.put(pos, bean.getScreenshot());
        tagIds.put(pos, bean.getTagId());
        refreshAdMarkers();
    }

    @Override
    public void onTagDeleted(ResponseTagDelBean.DataBean bean, long pos) {
        tagScreenshots.remove(pos);
        tagIds.remove(pos);
        refreshAdMarkers();
    }

    @Override
    public void saveLessonPositionAsync(String lessonId, long pos) {
        // Stores the position under prefix + lessonId, then restarts the heartbeat; checkProgress
        // does not repost it after it calls loadChat.
        SharedPrefsUtils.applyLong(getApplicationContext(), SharedPrefsUtils.keyReplayWaitTime + lessonId, pos);
        restartHeartbeat();
    }

    @Override
    public void saveLessonPosition(String lessonId, long pos) {
        // Same key and heartbeat restart as saveLessonPositionAsync.
        SharedPrefsUtils.applyLong(getApplicationContext(), SharedPrefsUtils.keyReplayWaitTime + lessonId, pos);
        restartHeartbeat();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中...");
    }

    @Override
    public void setCaptureAllowed(boolean enabled) {
        // Called from the view after a capture request; true lets captureScreen run again.
        captureEnabled = enabled;
    }

    /**
     * Holds the activity weakly, so queued heartbeat messages do not keep a destroyed activity
     * alive. It is created in onCreate and uses that thread's looper.
     */
    private static class WeakActivityHandler extends Handler {

        private WeakReference<Activity> activityRef;

        WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference may be cleared; messages that arrive after that are dropped.
            OfflineVideoPlayerActivity activity = (OfflineVideoPlayerActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        activity.checkProgress(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.video_shot_layout == view.getId()) {
            // 申请存储权限后截图
            requestRunPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BaseAppCompatActivity.PermissionResultListener() {
                @Override
                public void onPermissionsGranted() {
                    captureScreen();
                }

                @Override
                public void onPermissionsDenied(List<String> permissions) {
                    ToastUtils.showShortToast("打开读写权限才可以标记哦~");
                }
            });
        } else if (R.id.iv_finish == view.getId()) {
            // The exit button asks the presenter for the playback info, then finishes unless the
            // activity is already going away.
            if (presenter != null) {
                presenter.loadPlaybackInfo();
            }
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Resources are released before super.finish, so the final report and position save run
        // while the intent extras are still readable.
        releaseResources();
        super.finish();
    }

    @Override
    public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features and fullscreen flags are set before super.onCreate, ahead of any content
        // view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // Order matters: views first, then saved or intent state, then presenter and timer. The
        // handler comes before the player and before onResume schedules the heartbeat.
        initView();
        initFromIntent(savedInstanceState);
        initStatistics();

        handler = new WeakActivityHandler(this);

        preparePlayer();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and the service stopped before the base class tears down.
        unregisterReceiver(netStateReceiver);
        netStateReceiver = null;
        stopService(serviceIntent);
        super.onDestroy();
        if (playerView != null) {
            playerView.setShowBuffering(false);
        }
        // Does nothing if finish() already released; resetPlayState then clears the start
        // position.
        releaseResources();
        resetPlayState();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old player is released and the start position cleared. setIntent points every getter
        // at the new extras before the player is rebuilt.
        releasePlayer();
        this.resetPlayState();
        // 更新新的配置
        this.setIntent(intent);
        preparePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The player is paused first, then the open watch segment is closed. After that the
        // heartbeat and timer stop while the screen is away.
        pausePlayer();
        accumulateWatchTime();
        cancelHeartbeat();
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        // An http(s) URL shows the player's error message; any other URL is reported as an invalid
        // address.
        if (getPlayUrl().startsWith("http") || getPlayUrl().startsWith("https")) {
            ToastUtils.showShortToast("播放出错：" + error.getMessage());
        } else {
            ToastUtils.showShortToast("非法播放地址：" + getPlayUrl());
        }
        playerView.setShowBuffering(false);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Paused while buffering keeps the buffering view up.
        if (!playWhenReady && playbackState == Player.STATE_BUFFERING) {
            playerView.setShowBuffering(true);
        } else if (playWhenReady && playbackState == Player.STATE_BUFFERING) {

        } else if (!playWhenReady && playbackState == Player.STATE_READY) {
            // The timer counts only while playback is playing and ready.
            if (countdownTimer != null) {
                countdownTimer.pause();
            }
        } else if (playWhenReady && playbackState == Player.STATE_READY) {
            playerView.setShowBuffering(false);
            if (countdownTimer != null) {
                // The first playing-and-ready state starts the timer and later ones resume it.
                if (firstReady) {
                    countdownTimer.resume();
                } else {
                    countdownTimer.start();
                    firstReady = true;
                }
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        // Runs after onStart, when the player built in onCreate already exists. These values only
        // affect later reads such as resumePlayer's seek.
        super.onRestoreInstanceState(savedInstanceState);
        trackParameters = savedInstanceState.getParcelable(TRACK_PARAMS_KEY);
        autoPlay = savedInstanceState.getBoolean(AUTO_PLAY_KEY);
        windowIndex = savedInstanceState.getInt(WINDOW_KEY);
        position = savedInstanceState.getLong(POSITION_KEY);
    }

    @Override
    protected void onResume() {

        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resumes only if onPause paused a playing player, then registers the receiver once and
        // schedules the heartbeat.
        resumePlayer();
        registerNetReceiver();
        // 开启心跳
        scheduleHeartbeat();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mini_video_player;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Refreshes the snapshots from the live player before writing; without a player, the last
        // saved values are written.
        updateTrackParameters();
        saveProgress();

        outState.putParcelable(TRACK_PARAMS_KEY, trackParameters);
        outState.putBoolean(AUTO_PLAY_KEY, autoPlay);
        outState.putInt(WINDOW_KEY, windowIndex);
        outState.putLong(POSITION_KEY, position);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Adds nothing if onPause already closed the segment.
        accumulateWatchTime();
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // When the controller hides, the time bar the popup points at is gone, so the popup is
        // closed.
        if (visibility != View.VISIBLE) {
            dismissTagPopup();
        }
    }

    @Override
    public void onTagsLoaded(List<ResponseTagFindAllBean.DataBean> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }

        for (int current = 0; current < tags.size(); current++) {
            ResponseTagFindAllBean.DataBean bean = tags.get(current);
            // Loaded tags use their progress as the key, the same key space as positions in
            // onTagAdded.
            tagScreenshots.put(bean.getProgress(), bean.getScreenshot());
            tagIds.put(bean.getProgress(), bean.getId());
        }
        refreshAdMarkers();
    }

    private void updateTrackParameters() {
        if (trackSelector != null) {
            // Without a selector, the earlier parameters are kept.
            trackParameters = trackSelector.getParameters();
        }
    }

    /**
     * Created in onCreate and set to null in releaseResources; heartbeat methods check it before
     * use.
     */
    private WeakActivityHandler handler;

    /**
     * 回放进度心跳，sync 为 true 时直接上报
     */
    private void checkProgress(boolean sync) {
        // Only replays have a heartbeat.
        if (!"回放".equals(getPlayType())) {
            return;
        }
        // getPositionSeconds refreshes the snapshot from the player if one still exists.
        long seconds = this.getPositionSeconds();
        long todo = getDurationSeconds();
        if (sync) {
            // The final sync call loads chat only when both duration and position are known and
            // non-zero.
            if (todo > 0 && seconds > 0) {
                if (presenter != null) {
                    presenter.loadChat();
                }
                progressCounter = 0;
            }
        } else {
            // Each tick stands for 10 s. Chat loads once 600 counted seconds (60 ticks) have
            // passed with a known duration and a position that moved since the last tick. A paused
            // position takes the else path and keeps ticking.
            progressCounter += 10;
            if (todo > 0 && seconds > 0 && seconds != lastProgress && progressCounter >= 10 * 60) {
                if (presenter != null) {
                    presenter.loadChat();
                }
                progressCounter = 0;
            } else {
                // Only this branch reposts the heartbeat; after a chat load, the next tick comes
                // from saveLessonPosition or saveLessonPositionAsync.
                restartHeartbeat();
            }
            // Stored each tick so the next one can tell whether playback moved.
            lastProgress = seconds;
        }
    }

    private void requestReward(Context context, String taskCode, Object lessonId) {
        io.reactivex.disposables.Disposable disposable = PlaybackRequests.requestTaskItem(context, taskCode, lessonId, new ApiObserver<PelleMexBaseResponseBean>() {
            @Override
            @SuppressLint("WrongConstant")
            public void doNext(PelleMexBaseResponseBean bean) {
                // The snackbar shows only for code "0" with data, while the window exists.
                if (bean.getCode() != null && "0".equals(bean.getCode()) && bean.getData() != null
                        && OfflineVideoPlayerActivity.this.getWindow() != null) {
                    View decorView = OfflineVideoPlayerActivity.this.getWindow().getDecorView();
                    int reward = 0;
                    try {
                        // Data is read as a Double; any other type is caught and the reward shown
                        // stays 0.
                        reward = ((Double) bean.getData()).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reward snackbar stays up for 3000 ms at the top of the decor view.
                    TopSnackbar.make(decorView,
                            OfflineVideoPlayerActivity.this.getResources().getString(R.string.app_replay_reward),
                            "+" + reward, 3000).show();
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {

            }
        });
        // The request's disposable joins the activity's subscription.
        getSubscription().add(disposable);
    }

    @Override
    public long getPositionSeconds() {
        // Refreshes the snapshot from the live player first; after release this returns the last
        // snapshot.
        updateTrackParameters();
        saveProgress();
        return positionSeconds;
    }

    @Override
    public long getAccumulatedPlayTime() {
        // Milliseconds of closed segments only; any open segment is added by the next
        // accumulateWatchTime.
        return watchedTime;
    }

    /**
     * Heartbeat state for checkProgress: the position seen on the last tick and the counted
     * seconds since the last chat load.
     */
    long lastProgress = 0;
    int progressCounter = 0;

    @Override
    public String getProdId() {
        return getIntent().getStringExtra("prodId");
    }

    @Override
    public int getClassId() {
        // -1 when the extra is missing; initStatistics then skips setting the class id.
        return getIntent().getIntExtra("classId", -1);
    }

    public long getReplayWatchTime() {
        // Value in seconds; -1 or 0 makes initFromIntent start from the beginning.
        return getIntent().getLongExtra("replayWatchTime", -1);
    }

    public int getLessonType() {
        Intent intent = getIntent();
        // Returns 0 when there is no intent or no extra.
        return intent != null ? intent.getIntExtra("liveRoomType", 0) : 0;
    }

    public String getPlayType() {
        // May be null; every check compares with "回放".equals(...) or "试听".equals(...), so null
        // matches neither.
        return getIntent().getStringExtra("playType");
    }

    public String getPlayUrl() {
        // preparePlayer shows an error toast instead of playing when this is empty or null.
        return getIntent().getStringExtra("playUrl");
    }

    @Override
    public int getLessonId() {
        // -1 when missing; it is also part of the resume-position key written in releaseResources.
        return getIntent().getIntExtra("lessonId", -1);
    }

    @Override
    public int getGroupId() {
        return getIntent().getIntExtra("groupId", -1);
    }

    @Override
    public long getDurationSeconds() {
        // Returns the value from the last saveProgress, 0 until a duration is known.
        return durationSeconds;
    }

}
