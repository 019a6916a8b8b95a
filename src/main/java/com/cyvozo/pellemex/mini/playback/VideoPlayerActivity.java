/*
 * Runs a full-screen replay of a recorded lesson with ExoPlayer and overlays its interactive
 * parts: exam questions on a whiteboard fragment, red packets, user bookmarks (tags) and chat that
 * scrolls in time with playback. A presenter loads each data set, and its results return through
 * the PlaybackView callbacks (onQuestionsLoaded, onTagsLoaded, onRedPacketsLoaded, onChatLoaded
 * and others). A PlaybackHandler on the main thread runs self-re-posting polls that fire by
 * playback position: message 2 for exams, 4 for red packets, 8 for chat and 1000 for the 10-second
 * progress sync. Scrubbing and swipe gestures show a preview frame, which MediaMetadataRetriever
 * extracts on a small thread pool before the result is posted back to the UI. onCreate creates the
 * executor and handler before posting MSG_PREVIEW, because startPlayer submits work to the
 * executor and every poll relies on the handler.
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
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.cyvozo.pellemex.mini.playback.view.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.ui.listener.ScreenCaptureListener;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.cyvozo.pellemex.mini.dialog.AnswerFeedbackDialog;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.playback.adapter.PlaybackMessageAdapter;
import com.cyvozo.pellemex.mini.playback.adapter.PlaybackQuestionListAdapter;
import com.cyvozo.pellemex.mini.playback.adapter.PlaybackSignListAdapter;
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
import com.cyvozo.pellemex.mini.playback.ui.AnswerResultLayout;
import com.cyvozo.pellemex.mini.playback.ui.PlaybackSignFragmentDialog;
import com.cyvozo.pellemex.mini.playback.ui.RedPacketView;
import com.cyvozo.pellemex.mini.playback.view.YkPlayerTimeBar;
import com.cyvozo.pellemex.mini.playback.view.PlaybackView;
import com.zenvevio.lib.whiteboard.WhiteBoardFragment;
import com.zenvevio.lib.whiteboard.event.PlaybackSubmitAnswerContinueEvent;
import com.zenvevio.lib.whiteboard.event.PlaybackSubmitAnswerEvent;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.constants.EnvConfig;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.service.NetworkStateService;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.DisplayUtils;
import com.norrotia.base.utils.NamedThreadFactory;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.snackbar.TopSnackbar;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.router.LiveEnvFacade;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives ExoPlayer events and controller visibility changes. captureListener also has an
 * onPlayerStateChanged method, and that one does the replay play-time accounting.
 */
@Route(extras = 2, path = "/mini/video/MiniVideoPlayer")
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, PlaybackView, Player.EventListener, PlaybackControlView.VisibilityListener {
    /**
     * Bundle keys that onSaveInstanceState writes and that restoreArguments and
     * onRestoreInstanceState read back, so the player resumes after the activity is recreated.
     */
    private static final String TRACK_SELECTOR_PARAMETERS_KEY = "track_selector_parameters";
    private static final String WINDOW_KEY = "window";
    private static final String POSITION_KEY = "position";
    private static final String AUTO_PLAY_KEY = "auto_play";
    private static final int STATUS_UPDATE_DELAY_MS = 1000;
    /**
     * What codes for PlaybackHandler: a seek preview step (onSeekMessage), a deferred player start
     * (startPlayer), and applying the preview layout's visibility.
     */
    private static final int MSG_SEEK_ACTION = 16;
    private static final int MSG_PREVIEW = 32;
    private static final int MSG_PAUSE_SYNC = 64;
    /**
     * An exam opens while the position is in [rd, rd + 1200) ms, and opening one seeks the player
     * to exactly rd + 1200.
     */
    private static final int EXAM_WINDOW_MS = 1200;
    private FrameLayout fragmentContainer;
    private WhiteBoardFragment whiteBoardFragment;
    private TextView questionListText;
    private TextView signListText;
    private TextView closeBoardText;
    private TextView questionTitleText;
    private TextView signTitleText;
    private TextView editSignText;
    private RecyclerView chatRecycler;
    private PlaybackMessageAdapter chatAdapter;

    /**
     * Set after the first non-empty question list arrives, so the whiteboard fragment is added
     * once per activity.
     */
    private boolean whiteBoardAdded;
    private PopupWindow playbackPopup;
    private NetStateReceiver netStateReceiver;
    /**
     * Compared with 1 in NetStateReceiver. A change into state 1 pauses the player and shows the
     * mobile network dialog.
     */
    private int networkStatus = 0;
    private Switch eyeModeSwitch;
    /**
     * False until playbackTimer has been started once. Later play transitions call resume instead
     * of start.
     */
    private boolean sessionStarted;
    private YkPlayerTimeBar progressBar;
    private PlayerView playerView;
    private String coursewareUrl;
    private View bottomView;
    private View titleView;
    private View chatLayout;
    private RelativeLayout redPacketLayout;
    private RelativeLayout contentLayout;
    private ImageView skipProgressView;
    private LinearLayout progressPreviewLayout;
    private RoundImageView progressPreviewImage;
    private TextView progressPreviewTime;
    private RelativeLayout controlLayout;
    private RedPacketView redPacketView;
    private PlaybackSignListAdapter signAdapter;
    private PlaybackQuestionListAdapter questionAdapter;
    private PopupWindow signPopup;
    private RelativeLayout signEmptyLayout;
    private RelativeLayout signListLayout;
    private TextView speedText;
    /**
     * Holds five speeds as a ring. changePlaybackSpeed takes the head and appends it again, so
     * taps cycle through them.
     */
    private ArrayBlockingQueue<Float> speedQueue;
    private View maskView;
    /**
     * Snapshot of the player's play flag, window and content position. It is kept across player
     * release and recreation and across saved instance state.
     */
    private boolean playWhenReady;
    private PopupWindow questionPopup;
    /**
     * Set only by a list-button click, so that the next load result opens its popup. The loads
     * started in reportLessonStart leave these false and open nothing.
     */
    private boolean signListRequested;
    private boolean questionListRequested;
    /**
     * Guards showRedPackets so icons are laid out once per red-packet load. onRedPacketGrabbed
     * clears it to allow a redraw.
     */
    private boolean redPacketsShown;
    private boolean progressShown;
    /**
     * Set by scrub action 1 and consumed by the first action 2. That converts the first move into
     * a start, so a preview frame is loaded.
     */
    private boolean scrubbing;
    /**
     * Width of the time bar, measured on the first global layout after onResume. It stays 0 until
     * then, and icon placement waits for a positive value.
     */
    private int progressBarWidth;
    private boolean layoutMeasured;
    private Intent serviceIntent;
    private SimpleExoPlayer player;
    private ProgressiveMediaSource mediaSource;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackParameters;
    private int windowIndex;
    private long playPosition;
    /**
     * True only when pausePlayer actually stopped a playing player. resumePlayback checks it so a
     * replay that was already paused stays paused.
     */
    private boolean pausedOnLeave;
    private GestureDetector gestureDetector;
    private long startTime;
    private Formatter timeFormatter;
    private PlaybackHandler handler;
    private boolean skipShown;
    private PlaybackPresenterImpl presenter;
    private AnswerResultLayout answerResultLayout;
    /**
     * Maps the media position in ms to the tag id of each tag added this session.
     * addTagAtCurrentPosition scans the keys to refuse tags within 30 s of an existing one.
     */
    private LongSparseArray<String> tagMap = new LongSparseArray<>();
    private List<ResponseTagFindAllBean.DataBean> tagList;
    private List<Long> redPacketTimes = new ArrayList<>();
    private List<PlaybackQuestionItemBean.ExamsBean> exams;
    private List<PlaybackRedPacketBean.RedPacketsBean> redPackets = new ArrayList<>();
    private List<PlaybackChatBean.ChatMessagesBean> chatMessages;
    private List<PlaybackChatBean.ChatMessagesBean> visibleChats = new ArrayList<>();
    private long lastPosition = 0;
    private int idleSeconds = 0;
    private StringBuilder timeBuilder;
    private FrameLayout videoShotLayout;
    /**
     * Index into exams of the question last opened, either by the poll or from the list.
     * hideSkipPreview and skipExam read it.
     */
    private int currentExamIndex = 0;
    private int currentRedPacketIndex = 0;
    private long videoDuration = 0;
    private boolean examFromList = false;
    private boolean deleteMode;
    /**
     * Index of the next chat message not yet shown. chatCount caches chatMessages.size(), and the
     * chat code assumes the messages are in ascending rd order.
     */
    private int chatCursor;
    private int chatCount;
    /**
     * Lets updateChatMessages append messages. Cleared on pause, on end and while scrubbing, and
     * set when playing or after a rebuild.
     */
    private boolean chatSyncing = false;
    /**
     * Bounded pool for retriever work. It must exist before initPlayer runs, because initPlayer
     * submits setDataSource to it.
     */
    private ThreadPoolExecutor executor = null;
    /**
     * Shared by the preview tasks. setDataSource and release both lock on it, so a release cannot
     * overlap a data-source setup.
     */
    private MediaMetadataRetriever retriever;
    /**
     * Seek messages queued by dispatchSeek but never sent. onSeekMessage reads the newest one to
     * catch up, and scrub end clears them.
     */
    private LinkedList<Message> pendingMessages = new LinkedList<>();
    private RequestOptions previewOptions;
    /**
     * Cleared when a screen capture starts and set again through setCaptureAllowed. It is volatile
     * because other threads may flip it.
     */
    private volatile boolean captureAllowed = true;
    /**
     * Wall-clock ms at which the current playing stretch began, or 0 while no stretch is being
     * timed. accumulatePlayTime folds it into accumulatedPlayTime.
     */
    private long pauseTimestamp = 0;
    private long accumulatedPlayTime = 0;
    /**
     * Whole seconds, refreshed by saveCurrentState. Negative or unset player values are clamped to
     * 0.
     */
    private long durationSeconds = 0;
    private long positionSeconds = 0;
    private PlaybackTimer playbackTimer;
    private ScreenCaptureListener captureListener = new ScreenCaptureListener() {

        @Override
        public void screenCapture(long position, Bitmap bitmap) {
            // The captured frame and its position go to the presenter, which reports back through
            // onTagAdded.
            if (presenter != null) {
                presenter.addTagWithImage(position, bitmap);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Play-time accounting applies only to the replay play type. Other types skip all of
            // it.
            if (!"回放".equals(getPlayType())) {
                return;
            }

            // Every transition out of playing closes the open timing stretch. A play-ready
            // transition opens a new one.
            if (!playWhenReady && playbackState == Player.STATE_BUFFERING) {
                //暂停时，停止播放计时
                accumulatePlayTime();
            } else if (!playWhenReady && playbackState == Player.STATE_READY) {
                accumulatePlayTime();
                chatSyncing = false;
            } else if (playWhenReady && playbackState == Player.STATE_READY) {
                // The tag (screenshot) button appears once playback first reaches
                // ready-and-playing.
                videoShotLayout.setVisibility(View.VISIBLE);
                //开始计时的时刻
                pauseTimestamp = System.currentTimeMillis();
                if (handler != null) {
                    // Each poll re-posts itself, so the pending ones are removed before sending
                    // again. Without that, two parallel red-packet or exam poll chains would run.
                    handler.removeMessages(4);
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(4);
                    handler.sendEmptyMessage(2);
                }

                // Resumes chat appending. The message 8 chain keeps polling either way.
                chatSyncing = true;
            } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                accumulatePlayTime();
                chatSyncing = false;
            }
        }

        @Override
        public void onAdGroupClick(DefaultTimeBar timeBar, long position, Rect visibleTimeBar, long adGroupTime) {

        }
    };

    /**
     * Seeks back to the position pausePlayer saved before restarting, so playback continues where
     * the user left.
     */
    private void resumePlayback() {
        if (player != null && pausedOnLeave) {
            player.seekTo(playPosition);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Holds the activity weakly so queued or delayed messages do not keep a destroyed activity
     * alive. Messages arriving after it is collected are dropped.
     */
    private static class PlaybackHandler extends Handler {
        private WeakReference<Activity> activityRef;

        PlaybackHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = (VideoPlayerActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1000:
                    // A 10-second progress sync tick. It is not forced, so it reports only under
                    // the idle rules in reportPlayTimeSync.
                    activity.reportPlayTimeSync(false);
                    break;
                case MSG_PREVIEW:
                    activity.startPlayer();
                    break;
                case MSG_SEEK_ACTION:
                    activity.onSeekMessage(msg);
                    break;
                case MSG_PAUSE_SYNC:
                    activity.setPreviewVisibility(msg);
                    break;
                // 8 is the chat poll, 4 the red-packet poll and 2 the exam poll. Each of these
                // handlers re-posts its own message.
                case 8:
                    activity.updateChatMessages();
                    break;
                case 4:
                    activity.showRedPacketIfDue();
                    break;
                case 2:
                    activity.checkExamAtPosition();
                    break;
            }
        }
    }

    /**
     * Fits the video at a fixed 1220:634 ratio inside the landscape screen, then sizes the chat
     * panel relative to the video. Example: 2340x1080 with margin 40 gives width 2260 and height
     * 1174.5, which is over 1080, so fitWidth = 1080 × 1.9243 ≈ 2078, x = (2340 − 2078.2)/2 = 130
     * and height 1080.
     */
    private void layoutVideoViews() {
        int margin = DisplayUtils.getHorizontalPadding(getApplicationContext());
        int widthPixels = ScreenUtils.getScreenWidth();
        int heightPixels = ScreenUtils.getScreenHeight();
        // Max and min are used so the result does not depend on whether the screen reports
        // portrait or landscape size first.
        int maxSize = Math.max(widthPixels, heightPixels);
        int minSize = Math.min(widthPixels, heightPixels);

        //视频宽高比
        double videoRatio = 1220D / 634D;

        int x = margin;
        double videoWidth = maxSize - margin * 2;
        double videoHeight = videoWidth / videoRatio;
        if (videoHeight > minSize) { //按照屏幕高度算好宽度
            double fitWidth = minSize * videoRatio;
            videoWidth = maxSize;
            if (fitWidth <= videoWidth) {
                x = (int) ((videoWidth - fitWidth) / 2D);
                videoWidth = fitWidth;
                videoHeight = minSize;
            } else {
                //视频实际高度
                videoHeight = videoWidth / videoRatio;
                x = 0;
            }
        }

        // Clamps the side margin so a negative computed offset cannot shift the video off screen.
        if (x < 0) {
            x = 0;
        }

        //剩余高度
        int y = (int) ((minSize - videoHeight) / 2D);

        if (playerView != null) {
            ViewGroup.MarginLayoutParams videoLayoutParams = toMarginParams(playerView.getLayoutParams());
            videoLayoutParams.width = (int) videoWidth;
            // The player view takes the full screen height. Only its width follows the ratio, and
            // x centers it horizontally.
            videoLayoutParams.height = minSize; //整体高度，直接搞成屏幕高度
            videoLayoutParams.setMargins(x, 0, x, 0);
            playerView.setLayoutParams(videoLayoutParams);
        }

        if (titleView != null) {
            ViewGroup.LayoutParams lp = titleView.getLayoutParams();
            lp.width = maxSize;
            lp.height = (int) ((y + videoHeight / 634D * 45));
            lp.height = 0;
            titleView.setLayoutParams(lp);
        }

        if (bottomView != null) {
            ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
            lp.width = maxSize;
            lp.height = (int) ((y + videoHeight / 634D * 49));
            lp.height = 0;
            bottomView.setLayoutParams(lp);
        }

        if (chatLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatLayout.getLayoutParams();
            // Chat panel is 260/1220 of the video width and 320/634 of its height. For a 2078x1080
            // video that is about 442x545 px.
            lp.width = (int) (videoWidth / 1220D * 260);
            lp.height = (int) (videoHeight / 634D * 320);
            lp.bottomMargin = y;
            // Live room type 2 hides the chat panel. Any other value shows it.
            if (getLiveRoomType() == 2) {
                chatLayout.setVisibility(View.GONE);
            } else {
                chatLayout.setVisibility(View.VISIBLE);
            }
            chatLayout.setLayoutParams(lp);
        }

        if (contentLayout != null) {
            // Shifts the question panel right only when the video is pillarboxed (x > 0), so it
            // lines up with the video's left edge.
            if (x > 0) {
                ViewGroup.MarginLayoutParams lp = toMarginParams(contentLayout.getLayoutParams());
                lp.leftMargin = x;
                contentLayout.setLayoutParams(lp);
            }
        }

    }


    /**
     * Maps the three time-bar scrub phases onto seekWithAction actions 1, 2 and 3. The first
     * argument is a View visibility for the preview: 0 means VISIBLE and 8 means GONE.
     */
    private void addScrubListener() {
        progressBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                seekWithAction(0, position, 1);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // While scrubbing, chat appending stops and the shown list is emptied. Messages
                // from the old position would otherwise stay on screen.
                chatSyncing = false;

                if (handler != null) {
                    handler.removeMessages(8);
                }

                if (visibleChats != null) {
                    visibleChats.clear();
                }
                chatAdapter.clearMessages();
                chatCursor = 0;
                seekWithAction(0, position, 2);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // Rebuilds the chat up to the position where the scrub stopped, then asks for the
                // preview to be hidden (8 = GONE).
                refreshChatMessages();
                seekWithAction(8, position, 3);
            }

            public void onAdGroupClick(DefaultTimeBar timeBar, long position, Rect visibleBar, long adGroupTimeMs) {
            }
        });
    }

    /**
     * Adds the whiteboard that renders exam questions. It does nothing if one exists. page_url
     * comes from coursewareUrl, so this runs only after onQuestionsLoaded has set it.
     */
    private void addWhiteBoardFragment() {
        if (whiteBoardFragment != null) {
            return;
        }
        whiteBoardFragment = new WhiteBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", String.valueOf(CoreApplication.getUserId2()));
        bundle.putString("user_name", CoreApplication.getSessionId());
        bundle.putString("user_avatar", CoreApplication.getAppId());
        bundle.putString("user_grade", ClassroomSession.getClazzName());
        bundle.putString("lessonId", getClassId() + "");
        bundle.putString("zml_url", EnvConfig.isDebugMode() ? LiveEnvFacade.getEnvUrl() : LiveEnvFacade.getEnvName());
        bundle.putString("page_url", coursewareUrl);
        whiteBoardFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_fragment, whiteBoardFragment, WhiteBoardFragment.TAG);
        // commitAllowingStateLoss does not throw when the state was already saved, which can
        // happen because this runs from an asynchronous load callback.
        transaction.commitAllowingStateLoss();
    }


    /**
     * The right button resumes playback. The left button leaves the player paused, as
     * NetStateReceiver left it.
     */
    private void showMobileNetworkDialog() {
        new AlertFragmentDialog.Builder(VideoPlayerActivity.this)
                .setContent(getString(R.string.mobile_network_alert))
                .setTitle("友情提示")
                .setCancel(true)
                .setFixedWidth(true)
                .setLeftBtnText("暂不播放")
                .setRightBtnText("继续播放")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }
                    }
                })
                .build();
    }


    private void showNoMarkDialog() {
        new PlaybackSignFragmentDialog.SignDialogBuilder(VideoPlayerActivity.this)
                .setCancelable(true)
                .setTips("暂无标记")
                .show();
    }

    /**
     * Converts the red-packet times into ad-group marker arrays for the time bar. All played flags
     * stay false.
     */
    private void setRedPacketMarkers(List<Long> redPacketTimes) {
        long[] extraAdGroupTimesMs = new long[redPacketTimes.size()];
        boolean[] extraPlayedAdGroups = new boolean[redPacketTimes.size()];
        for (int i = 0; i < redPacketTimes.size(); i++) {
            Long time = redPacketTimes.get(i);
            extraAdGroupTimesMs[i] = time;
        }
        if (playerView != null) {
            playerView.setExtraAdGroupMarkers(extraAdGroupTimesMs, extraPlayedAdGroups);
        }
    }

    /**
     * 快进的视频图片，跟着进度移动
     */
    private void showSkipPreview() {
        // Places the skip button over the time bar at the current playback point.
        if (player == null) {
            return;
        }

        // Holds the current position in ms despite its name.
        long duration = player.getCurrentPosition();
        if (skipProgressView != null) {
            skipProgressView.setVisibility(View.VISIBLE);
            skipShown = true;

            //计算图片坐标
            int distance = 0;

            if (player.getDuration() > 0) {
                // Maps the position onto the bar. Example: 30000 of 600000 ms on an 1800 px bar
                // gives 90 px.
                distance = (int) (duration * progressBar.getWidth() * 1F / player.getDuration());
            }

            // Adds a 20 dp lead-in and subtracts half the icon width so the icon centers on the
            // point. The result is then clamped to stay on screen.
            distance += ScreenUtils.dp2px(20) - skipProgressView.getWidth() / 2;

            if (distance < 0) {
                distance = 0;
            }

            if (distance > ScreenUtils.getScreenWidth() - skipProgressView.getWidth()) {
                distance = ScreenUtils.getScreenWidth() - skipProgressView.getWidth();
            }

            skipProgressView.setTranslationX(distance);
        }
    }

    /**
     * Places one clickable icon per red packet on the bar. The offset is rd / videoDuration
     * rounded to three decimals. Example: rd 90000 of 600000 gives 0.15, which is 270 px on an
     * 1800 px bar.
     */
    private void showRedPackets(List<PlaybackRedPacketBean.RedPacketsBean> redPackets) {
        //设置宽度
        if (redPacketLayout != null) {
            ViewGroup.LayoutParams lp = redPacketLayout.getLayoutParams();
            lp.width = progressBarWidth;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            redPacketLayout.setLayoutParams(lp);
        }
        if(redPacketLayout == null){
            return;
        }
        // Old icons are cleared first, so child index j matches redPackets index j in the click
        // handler below.
        if (redPacketLayout.getChildCount() > 0) {
            redPacketLayout.removeAllViews();
        }
        try {
            int size = redPackets.size();
            for (int i = 0; i < size; i++) {
                final ImageView imageView = new ImageView(VideoPlayerActivity.this);
                imageView.setImageResource(R.mipmap.icon_playback_redpacket);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                double rd = redPackets.get(i).getRd();
                // videoDuration is set by the progress listener in initView just before this is
                // called. A 0 value would make the ratio non-finite.
                double s = Math.round(rd / videoDuration * 1000) / (double) 1000;
                layoutParams.leftMargin = (int) (s * progressBarWidth);
                imageView.setLayoutParams(layoutParams);
                redPacketLayout.addView(imageView);

                imageView.setOnClickListener(view -> {
                    int count = redPacketLayout.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View childAt = redPacketLayout.getChildAt(j);
                        if (view == childAt) {
                            PlaybackRedPacketBean.RedPacketsBean bean = redPackets.get(j);
                            if (bean != null) {
                                if (player != null) {
                                    player.seekTo(bean.getRd());
                                }
                            }
                        }
                    }
                });

            }

        } catch (Exception e) {
            YKLogger.exc(e);
        }

    }

    /**
     * Posts one progress sync tick 10 s ahead. The chain continues only through
     * restartStatusUpdate, which reportPlayTimeSync, saveLessonPosition and
     * saveLessonPositionAsync call.
     */
    private void scheduleStatusUpdate() {
        if (!"回放".equals(getPlayType())) {
            return;
        }
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 1000;
            handler.sendMessageDelayed(message, 1000 * 10);
        }
    }

    private void cancelStatusUpdate() {
        if (!"回放".equals(getPlayType())) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(1000);
        }
    }

    /**
     * Refreshes the snapshot from the player before returning. Once the player is released, it
     * returns the last saved value. It also updates playWhenReady, windowIndex and playPosition as
     * a side effect.
     */
    @Override
    public long getPositionSeconds() {
        saveTrackParameters();
        saveCurrentState();
        return positionSeconds;
    }

    @Override
    public long getAccumulatedPlayTime() {
        return accumulatedPlayTime;
    }

    private void unregisterNetReceiver() {
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
    }

    private void saveCurrentState() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            windowIndex = player.getCurrentWindowIndex();
            // Clamps at 0 because the player can report negative unset values. durationSeconds
            // likewise becomes 0 while the duration is unknown.
            playPosition = Math.max(0, player.getContentPosition());
            durationSeconds = Math.max(0, player.getDuration()) / 1000;
            positionSeconds = Math.max(0, playPosition) / 1000;
        }
    }

    private void saveTrackParameters() {
        if (trackSelector != null) {
            trackParameters = trackSelector.getParameters();
        }
    }

    /**
     * Polls once per second of media time through message 2 (every 500 ms at 2x). An exam opens
     * when the position falls in [rd, rd + EXAM_WINDOW_MS). The 1200 ms window is wider than the
     * 1000 ms of media between polls, so at any speed at least one poll lands inside it. When an
     * exam opens, the player seeks to rd + 1200, just past the window, and pauses, so the same
     * exam does not reopen on the next poll.
     */
    private void checkExamAtPosition() {
        //播放到题目时间点时暂停并显示题目
        if (exams != null && exams.size() > 0 && player != null && (player.getPlaybackState() == Player.STATE_READY
                || player.getPlaybackState() == Player.STATE_BUFFERING)) {
            int size = exams.size();
            for (int i = 0; i < size; i++) {
                PlaybackQuestionItemBean.ExamsBean exam = exams.get(i);
                if (exam == null) {
                    continue;
                }
                // Re-read for each exam. Only the first exam whose window contains the position is
                // handled, because of the break below.
                long currentPosition = player.getCurrentPosition();
                if (currentPosition < exam.getRd()
                        || currentPosition >= (exam.getRd() + EXAM_WINDOW_MS)) {
                    continue;
                }

                if (fragmentContainer != null) {
                    dismissPopups();
                    currentExamIndex = i;
                    examFromList = false;
                    contentLayout.setVisibility(View.VISIBLE);
                    // Runs after currentExamIndex changes, so the skip button reflects the exam
                    // just opened.
                    hideSkipPreview();
                    if (whiteBoardFragment != null) {
                        whiteBoardFragment.handleData(true, exam.getWhiteboardPage(), exam.getQuestionId(), exam.getStartExamSignal(), exam.getStopExamSignal(), exam.getPublishAnswerSignal());
                    }
                    if (player != null) {
                        player.seekTo(exam.getRd() + 1200);
                        player.pause();
                    }
                    handler.removeMessages(2);
                }
                break;
            }
        }

        //刷新快进按钮
        hideSkipPreview();
        if (handler != null) {
            // The delay is divided by speed so each poll covers about 1000 ms of media. Example:
            // 1000 / 0.8 gives 1250 ms at 0.8x, and 800 ms at 1.25x.
            handler.sendEmptyMessageDelayed(2, player != null ? (long) (1000 / player.getPlaybackParameters().speed) : 1000);
        }
    }

    private void dismissPopups() {
        if (signPopup != null) {
            signPopup.dismiss();
        }
        if (questionPopup != null) {
            questionPopup.dismiss();
        }
    }

    @Override
    public String getProdId() {
        return getIntent().getStringExtra("prodId");
    }

    @Override
    public int getClassId() {
        // Intent extras default to -1 when missing. reportLessonStart sends ids only when they are
        // positive.
        return getIntent().getIntExtra("classId", -1);
    }

    public long getReplayWatchTime() {
        return getIntent().getLongExtra("replayWatchTime", -1);
    }

    /**
     * Returns 0 when the activity has no intent. layoutVideoViews hides chat for type 2.
     */
    public int getLiveRoomType() {
        Intent intent = getIntent();
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra("liveRoomType", 0);
    }

    public String getPlayType() {
        return getIntent().getStringExtra("playType");
    }

    public String getPlayUrl() {
        return getIntent().getStringExtra("playUrl");
    }

    /**
     * Asks the presenter to load playback info. Only the finish button calls it, just before
     * finishing.
     */
    private void stopPresenter() {
        if (presenter != null) {
            presenter.loadPlaybackInfo();
        }
    }

    /**
     * Sends the watch report with the activity's start time, but only after some play time has
     * been accumulated.
     */
    private void reportWatchTime() {
        if (presenter != null) {
            if (accumulatedPlayTime > 0) {
                presenter.reportFinish(startTime);
            }
        }
    }

    private void startPresenter() {
        if (presenter != null) {
            presenter.reportWatch();
        }
    }

    /**
     * Loads the question list. The result arrives in onQuestionsLoaded.
     */
    private void pausePresenterSession() {
        if (presenter != null) {
            presenter.loadQuestions();
        }
    }

    /**
     * Loads the user's tags. The result arrives in onTagsLoaded.
     */
    private void resumePresenterSession() {
        if (presenter != null) {
            presenter.loadTags();
        }
    }

    @Override
    public int getGroupId() {
        return getIntent().getIntExtra("groupId", -1);
    }


    @Override
    public void onClick(View view) {
        if (R.id.video_shot_layout == view.getId()) {
            // A tag needs a screenshot, so storage permission is requested first. If it is denied,
            // only a toast appears.
            requestRunPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BaseAppCompatActivity.PermissionResultListener() {
                @Override
                public void onPermissionsGranted() {
                    addTagAtCurrentPosition();
                }

                @Override
                public void onPermissionsDenied(List<String> deniedList) {
                    ToastUtils.showShortToast("打开读写权限才可以标记哦~");
                }
            });
        } else if (R.id.iv_finish == view.getId()) {
            stopPresenter();
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    }

    /**
     * Refuses a new tag within 30 s of an existing one, rounding the gap to the nearest second.
     * Example: tag at 60000 and position 90400 gives (30400 + 500)/1000 = 30, which is refused. At
     * 90600 the result is 31, which is allowed.
     */
    private void addTagAtCurrentPosition() {
        //先检查是否频繁操作
        if (player != null) {
            long position = player.getCurrentPosition();
            int size = tagMap != null ? tagMap.size() : 0;
            for (int i = 0; i < size; i++) {
                long key = tagMap.keyAt(i);
                long diff = Math.abs(position - key);
                long result = (diff + 500) / 1000;
                if (result <= 30) {
                    //结果不超过30秒，即确认为频繁操作
                    ToastUtils.showShortToast("频繁标记不利于复习哦~\r\n间隔30s后可再次标记");
                    return;
                }
            }
        }
        // Starts an asynchronous capture that ends in captureListener.screenCapture.
        // captureAllowed stays false until setCaptureAllowed(true), so taps in between only show a
        // toast.
        if (playerView != null && captureAllowed) {
            captureAllowed = false;
            //截图
            playerView.userScreenCapture();
        } else {
            ToastUtils.showShortToast("加载中,请勿频繁操作,请稍等...");
            AgentConstant.onEventForLesson("replay_add_tag_more-0090");
        }
    }

    @Override
    public void setCaptureAllowed(boolean allowed) {
        captureAllowed = allowed;
    }

    @SuppressLint("SetTextI18n")
    private void changePlaybackSpeed() {
        // Rotates the ring: the queue starts at 1.25, so taps go 1.25, 1.5, 2.0, 0.8, 1.0 and then
        // repeat. Pitch stays 1.0.
        Float userSpeed = speedQueue.remove();
        speedQueue.add(userSpeed);
        speedText.setText(userSpeed + "x");
        PlaybackParameters parame = new PlaybackParameters(userSpeed, 1.0F);
        if (player != null) {
            player.setPlaybackParameters(parame);
        }
    }

    final void skipExam() {
        //快进
        if (this.player == null) {
            return;
        }
        // The formula reduces to rd + operDuration, the end of the current exam's segment.
        // Example: rd 60000, operDuration 30000 and position 65000 seek to 90000. Without a valid
        // exam it seeks to the current position.
        long pos = this.player.getCurrentPosition();
        if (exams != null && currentExamIndex < exams.size()) {
            PlaybackQuestionItemBean.ExamsBean exam = exams.get(currentExamIndex);
            if (exam != null) {
                pos += exam.getOperDuration() - (pos - exam.getRd());
            }
        }
        player.seekTo(pos);
        skipProgressView.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the visible chat from scratch for the current position, then restarts the message 8
     * chain. Example: rd 0, 5000 and 9000 at position 6000 show two messages and leave chatCursor
     * at 2. If no message qualifies, the cursor stays 0.
     */
    private void refreshChatMessages() {
        //把当前进度之前的消息加入列表
        try {
            boolean updated = false;
            visibleChats.clear();
            chatCursor = 0;
            for (int i = 0; i < chatCount; i++) {
                // Stops at the first later message, which relies on ascending rd order.
                if (player.getCurrentPosition() < chatMessages.get(i).getRd()) {
                    break;
                }
                updated = true;
                chatCursor = i;
                visibleChats.add(chatMessages.get(i));
            }
            if (updated) {
                chatCursor = chatCursor + 1;
            }
            chatAdapter.setMessages(visibleChats);
            int pos = visibleChats.size() > 0 ? visibleChats.size() - 1 : 0;
            chatRecycler.scrollToPosition(pos);
            chatSyncing = true;
            if (handler != null) {
                // Removing first keeps a single chat poll chain running.
                handler.removeMessages(8);
                handler.sendEmptyMessage(8);
            }
        } catch (Exception e) {
            ToastUtils.showShortToast("聊天出错");
        }
    }


    /**
     * Appends at most one message per 500 ms tick, and only when the player is ready and syncing.
     * Example: cursor 2 with message 2 at rd 9000 and position 9200 adds it and moves the cursor
     * to 3.
     */
    private void updateChatMessages() {
        if (chatCount > 0 && chatSyncing && chatMessages != null && (player != null && player.getPlaybackState() == Player.STATE_READY)) {
            boolean updated = false;
            int index = chatCursor;
            while (index < chatCount) {
                PlaybackChatBean.ChatMessagesBean message = chatMessages.get(index);
                // Null entries are skipped without stopping the scan. The first non-null entry
                // ends the loop whether or not it was due.
                if (message == null) {
                    index++;
                    continue;
                }
                if (player.getCurrentPosition() >= message.getRd()) {
                    updated = true;
                    if (chatAdapter != null) {
                        chatAdapter.addMessage(message);
                        if (chatRecycler != null) {
                            chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }
                }
                break;
            }
            chatCursor = updated ? index + 1 : index;
        }
        if (handler != null) {
            // Re-posts in every case, so the chain keeps ticking while paused or scrubbing.
            handler.sendEmptyMessageDelayed(8, 500);
        }
    }


    /**
     * Shows the skip button while the position is inside [rd, rd + operDuration) of the exam at
     * currentExamIndex, and hides it otherwise. Despite the name, it decides both.
     */
    private void hideSkipPreview() {
        final boolean showFlag;
        if (exams == null || exams.size() <= 0 ||
                currentExamIndex >= exams.size()) {
            showFlag = false;
        } else if (player == null) {
            showFlag = false;
        } else {
            long currentPosition = player.getCurrentPosition();
            PlaybackQuestionItemBean.ExamsBean exam = exams.get(currentExamIndex);
            showFlag = exam != null && currentPosition >= exam.getRd()
                    && currentPosition < exam.getRd() + exam.getOperDuration();
        }
        if (showFlag) {
            showSkipPreview();
        } else {
            if (skipProgressView != null) {
                skipProgressView.setVisibility(View.GONE);
                skipShown = false;
            }
        }
    }

    private void initChatList() {
        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new PlaybackMessageAdapter(this, new PlaybackMessageAdapter.MessageClickListener() {

            @Override
            public void onMessageClick(PlaybackChatBean.ChatMessagesBean msg) {
            }
        });
        chatRecycler.setAdapter(chatAdapter);
    }


    /**
     * Sets the analytics identity first, then creates the presenter. For replay it starts the
     * watch report and loads tags. Questions load for every play type.
     */
    private void reportLessonStart() {
        AgentConstant.setLessonType(getLiveRoomType());
        int lessonId = getLessonId();
        if (lessonId > 0) {
            AgentConstant.setLessonId(lessonId + "");
        }
        int classId = getClassId();
        if (classId > 0) {
            AgentConstant.setClassId(classId + "");
        }
        long userId = CoreApplication.getUserId2();
        if (userId > 0) {
            AgentConstant.setUserId(userId + "");
        }
        AgentConstant.onEventForLesson("lrspback-0002");

        AgentConstant.onEventForLesson("xw_xs_jrhf-0090");
        presenter = new PlaybackPresenterImpl(getApplicationContext(), this);

        String playType = getPlayType();
        if ("回放".equals(playType)) {
            startPresenter();
            resumePresenterSession();
        }

        pausePresenterSession();

        playbackTimer = new PlaybackTimer();
        if ("回放".equals(playType)) {
            // 1000 × 60 × 10 = 600000 ms, ten minutes of timer time. onPlayerStateChanged starts
            // and resumes the timer with playback, and onPause pauses it.
            PlaybackTimer.TimedTask timedTask = new PlaybackTimer.TimedTask(1000 * 60 * 10, new PlaybackTimer.TaskListener() {
                @Override
                public void onTrigger() {
                    // The reward request is skipped if the timer fires while the activity is
                    // finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        requestReward(getApplicationContext(), TaskType.ReplayCourse.getCode(), getLessonId());
                    }
                }
            });
            playbackTimer.addTask(timedTask);
        }
    }

    private void initView() {
        gestureDetector = new GestureDetector(this, new SeekGestureListener());

        contentLayout = findViewById(R.id.rl_content);
        bottomView = findViewById(R.id.view_bottom);
        titleView = findViewById(R.id.ll_player_title);
        chatLayout = findViewById(R.id.right_chat_layout);
        closeBoardText = findViewById(R.id.tv_close_board);
        RelativeLayout rlChat = findViewById(R.id.rl_chat);
        rlChat.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.exo_progress);
        answerResultLayout = findViewById(R.id.question_result_no_coin);
        fragmentContainer = findViewById(R.id.fl_fragment);
        redPacketView = findViewById(R.id.red_packet_page);
        playerView = findViewById(R.id.player_view);
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A press shows the preview (0 = VISIBLE) and a release schedules hiding it (8 =
                // GONE). Both are ignored by seekWithAction while paused.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (player != null) {
                            seekWithAction(8, player.getCurrentPosition(), 3);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (player != null) {
                            seekWithAction(0, player.getCurrentPosition(), 1);
                        }
                        break;
                }
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(motionEvent);
                }
                // Returning false lets the player view still handle the touch itself.
                return false;
            }
        });
        videoShotLayout = findViewById(R.id.video_shot_layout);
        videoShotLayout.setOnClickListener(VideoPlayerActivity.this);
        findViewById(R.id.iv_finish).setOnClickListener(VideoPlayerActivity.this);
        eyeModeSwitch = findViewById(R.id.switch_eye_mode);
        signListText = findViewById(R.id.tv_sign_list);
        questionListText = findViewById(R.id.tv_question_list);

        maskView = findViewById(R.id.view_mask);
        signListText.setVisibility(View.VISIBLE);
        questionListText.setVisibility(View.VISIBLE);

        chatRecycler = findViewById(R.id.chat_panel);
        redPacketLayout = findViewById(R.id.rl_redPacket);
        skipProgressView = findViewById(R.id.iv_skip_process);
        controlLayout = findViewById(R.id.rl_control);
        progressPreviewLayout = findViewById(R.id.ll_progress_preview);
        progressPreviewImage = findViewById(R.id.iv_progress_preview);
        progressPreviewTime = findViewById(R.id.tv_progress_preview_time);
        PlaybackControlView controlView = findViewById(R.id.exo_controller);
        // The callback receives a progress value, and any positive value is taken as the video
        // duration. Icons are drawn once both the red-packet data and the bar width are known.
        controlView.setPlayProgressListener((line) -> {
            if (!redPacketsShown && !CollectionUtils.isEmpty(redPackets) && line > 0 && progressBarWidth > 0) {
                videoDuration = line;
                showRedPackets(redPackets);
                redPacketsShown = true;
            }

            if (!progressShown && line > 0) {
                // Runs once, on the first positive value, passing it to the presenter's
                // chat-by-role load.
                savePreviewTime(line);
                progressShown = true;
            }
        });

        // Popups and adapters are built here, before any load result can arrive and use them.
        initChatList();
        initEyeMode();
        initLessonName();
        initSpeedOptions();
        initPopups();
        layoutVideoViews();

        skipProgressView.setOnClickListener(view -> skipExam());
        signListText.setOnClickListener(view -> {
            signListRequested = true;
            resumePresenterSession();
        });
        questionListText.setOnClickListener(view -> {
            questionListRequested = true;
            pausePresenterSession();
        });
        redPacketView.setOnClickRedPacketListener(v -> onRedPacketClick(v));
        closeBoardText.setOnClickListener(view -> hidePanelAndPlay(true));
    }

    /**
     * Sizes the bars and chat panel from fixed fractions of the display. Example: on 2340x1080 the
     * bottom bar is 140 px, the title 129 px, and the chat 503x507 px with a 140 px bottom margin.
     */
    private void applyScreenLayout() {
        ViewGroup.LayoutParams bottomLp = bottomView.getLayoutParams();
        bottomLp.height = (int) (ScreenUtils.getDisplayHeight(VideoPlayerActivity.this) * 0.13);
        bottomLp.width = ScreenUtils.getDisplayWidth(VideoPlayerActivity.this);
        bottomView.setLayoutParams(bottomLp);

        ViewGroup.LayoutParams titleLp = titleView.getLayoutParams();
        titleLp.width = ScreenUtils.getDisplayWidth(VideoPlayerActivity.this);
        titleLp.height = (int) (ScreenUtils.getDisplayHeight(VideoPlayerActivity.this) * 0.12);
        titleView.setLayoutParams(titleLp);

        RelativeLayout.LayoutParams chatLayoutParams = (RelativeLayout.LayoutParams) chatLayout.getLayoutParams();
        chatLayoutParams.width = (int) (ScreenUtils.getDisplayWidth(VideoPlayerActivity.this) * 0.215);
        chatLayoutParams.height = (int) (ScreenUtils.getDisplayHeight(VideoPlayerActivity.this) * 0.47);
        chatLayoutParams.bottomMargin = (int) (ScreenUtils.getDisplayHeight(VideoPlayerActivity.this) * 0.13);

        chatLayout.setLayoutParams(chatLayoutParams);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mini_video_player;
    }

    @Override
    public int getLessonId() {
        return getIntent().getIntExtra("lessonId", -1);
    }


    private void initPlayer() {
        trackSelector = new DefaultTrackSelector(getApplicationContext());
        // Restores any saved track selection so a recreated player keeps the user's tracks.
        if (trackParameters != null) {
            trackSelector.setParameters(trackParameters);
        }
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.setPlayWhenReady(playWhenReady);
        playerView.setPlayer(player);
        player.addListener(this);
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1, int i2, float v) {
            }

            @Override
            public void onRenderedFirstFrame() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("time", System.currentTimeMillis());
                AgentConstant.onEventForLesson("xw_xs_hfks-0090", map);
            }
        });
        playerView.setScreenCaptureListener(captureListener);
        playerView.setControllerVisibilityListener(VideoPlayerActivity.this);
        addScrubListener();
        String applicationName = Util.getUserAgent(this,
                getApplicationContext().getApplicationInfo().packageName);
        // 8000 ms connect and read timeouts. The last argument allows redirects between http and
        // https.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(applicationName, null, 8000,
                8000, true);
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, null,
                dataSourceFactory);
        String playUrl = getPlayUrl();
        if (!TextUtils.isEmpty(playUrl)) {
            mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(playUrl));
            // A fresh start with replayWatchTime leaves windowIndex at its default 0, so for
            // example 125 s seeks to window 0 at 125000 ms. resetPlaybackState sets INDEX_UNSET,
            // and then prepare resets to the start.
            boolean hasWindow = windowIndex != C.INDEX_UNSET;
            if (hasWindow) {
                player.seekTo(windowIndex, playPosition);
            }
            player.prepare(mediaSource, !hasWindow, false);
            playerView.setShowBuffering(true);
        } else {
            ToastUtils.showShortToast("视频播放出错，地址为空");
        }

        // setDataSource on a URL can block on the network, so it runs on the executor. The lock
        // pairs it with the release in releaseResources.
        retriever = new MediaMetadataRetriever();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (retriever != null) {
                        synchronized (retriever) {
                            if (retriever != null && !TextUtils.isEmpty(playUrl)) {
                                retriever.setDataSource(playUrl, new HashMap<>(8));
                            }
                        }
                    }
                } catch (Throwable ignore) {

                }
            }
        });
    }

    /**
     * Despite the name, this loads the red-packet list for the current user. onRedPacketGrabbed
     * calls it to refresh after a grab.
     */
    private void loadUserTags() {
        if (presenter != null) {
            presenter.loadRedPacket(CoreApplication.getUserId2());
        }
    }

    private void initPopups() {
        signAdapter = new PlaybackSignListAdapter(R.layout.layout_sign_content_item, null);
        View signList = View.inflate(VideoPlayerActivity.this, R.layout.layout_playback_signlist, null);
        RecyclerView signRecycler = signList.findViewById(R.id.rv_sign);
        signEmptyLayout = signList.findViewById(R.id.rl_empty);
        signListLayout = signList.findViewById(R.id.rl_list);
        signTitleText = signList.findViewById(R.id.tv_sign_title);
        editSignText = signList.findViewById(R.id.tv_edit_sign);
        signPopup = new PopupWindow(signList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        signPopup.setOutsideTouchable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoPlayerActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signRecycler.setLayoutManager(linearLayoutManager);
        signRecycler.setAdapter(signAdapter);

        questionAdapter = new PlaybackQuestionListAdapter(R.layout.layout_question_content_item, null);
        View questionList = View.inflate(VideoPlayerActivity.this, R.layout.layout_playback_questionlist, null);
        questionPopup = new PopupWindow(questionList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        questionPopup.setOutsideTouchable(true);
        RecyclerView questionRecycler = questionList.findViewById(R.id.rv_question);
        questionTitleText = questionList.findViewById(R.id.tv_question_title);
        LinearLayoutManager questionLayoutManager = new LinearLayoutManager(VideoPlayerActivity.this);
        questionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        questionRecycler.setLayoutManager(questionLayoutManager);
        questionRecycler.setAdapter(questionAdapter);
        // Closing the tag popup always leaves delete mode and clears every item's delete flag, so
        // the list opens in normal mode next time.
        signPopup.setOnDismissListener(() -> {
            maskView.setVisibility(View.GONE);
            signListLayout.setVisibility(View.VISIBLE);
            signEmptyLayout.setVisibility(View.GONE);
            deleteMode = false;
            editSignText.setText("编辑");
            if (tagList != null) {
                int size = tagList.size();
                for (int i = 0; i < size; i++) {
                    Object obj = tagList.get(i);
                    if (obj != null) {

                        ResponseTagFindAllBean.DataBean bean = (ResponseTagFindAllBean.DataBean) obj;
                        bean.setShowDelete(false);
                    }
                }
            }
        });

        questionPopup.setOnDismissListener(() -> maskView.setVisibility(View.GONE));


        // Toggles delete mode and sets each tag's delete flag to match, then redraws the list.
        editSignText.setOnClickListener(view -> {
            if (!deleteMode) {
                deleteMode = true;
                editSignText.setText("完成");
                if (tagList != null) {
                    int size = tagList.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = tagList.get(i);
                        if (obj != null) {
                            ResponseTagFindAllBean.DataBean item = (ResponseTagFindAllBean.DataBean) obj;
                            item.setShowDelete(true);
                        }
                    }
                }

            } else {
                deleteMode = false;
                editSignText.setText("编辑");
                if (tagList != null) {
                    int size = tagList.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = tagList.get(i);
                        if (obj != null) {
                            ResponseTagFindAllBean.DataBean item = (ResponseTagFindAllBean.DataBean) obj;
                            item.setShowDelete(false);
                        }
                    }
                }
            }
            if (signAdapter != null) {
                signAdapter.notifyDataSetChanged();
            }
        });

        signAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (signAdapter == null
                    || position < 0 || position >= signAdapter.getData().size()) {
                return;
            }
            ResponseTagFindAllBean.DataBean item = (ResponseTagFindAllBean.DataBean) signAdapter.getData().get(position);

            if (view.getId() == R.id.iv_sign_delete) {
                if (item != null && tagList != null) {
                    // Removes every tag whose id matches the tapped one, not only the tapped
                    // position.
                    Iterator<ResponseTagFindAllBean.DataBean> iterator = tagList.iterator();
                    while (iterator.hasNext()) {
                        ResponseTagFindAllBean.DataBean next = iterator.next();
                        if (next == null || !next.getId().equals(item.getId())) {
                            continue;
                        }
                        iterator.remove();
                    }
                }
                signAdapter.notifyItemRemoved(position);
                signAdapter.notifyDataSetChanged();

                // Swaps to the empty view when the last tag is gone.
                if (signAdapter.getData().size() == 0) {
                    signListLayout.setVisibility(View.GONE);
                    signEmptyLayout.setVisibility(View.VISIBLE);
                }
                if (presenter != null && item != null) {
                    // The removed tag's progress and id go to the presenter. onTagDeleted then
                    // refreshes the title count.
                    presenter.addTagWithText(item.getProgress(), item.getId());
                }
            } else if (view.getId() == R.id.iv_sign_bg) {
                if (signPopup != null) {
                    signPopup.dismiss();
                }
                if (player != null && item != null) {
                    // Tapping a tag closes the popup and jumps to the tagged position.
                    player.seekTo(item.getProgress());
                }
            }
        });


        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (questionAdapter == null
                    || position < 0 || position >= questionAdapter.getData().size()) {
                return;
            }
            PlaybackQuestionItemBean.ExamsBean data = (PlaybackQuestionItemBean.ExamsBean) questionAdapter.getData().get(position);
            currentExamIndex = position;
            examFromList = true;
            if (questionPopup != null) {
                questionPopup.dismiss();
            }
            if (fragmentContainer != null) {
                contentLayout.setVisibility(View.VISIBLE);
                hideSkipPreview();
                if (data != null) {
                    whiteBoardFragment.handleData(true, data.getWhiteboardPage(), data.getQuestionId(), data.getStartExamSignal(), data.getStopExamSignal(), data.getPublishAnswerSignal());
                    if (player != null) {
                        // Seeks past the exam's 1200 ms window, as the poll does, so the poll will
                        // not reopen the same exam.
                        player.seekTo(data.getRd() + 1200);
                    }
                }
                if (player != null) {
                    player.pause();
                }
                handler.removeMessages(2);
            }
        });
    }

    private void initSpeedOptions() {
        //速度值
        speedQueue = new ArrayBlockingQueue<>(5);
        speedQueue.add(1.25f);
        speedQueue.add(1.5f);
        speedQueue.add(2.0f);
        speedQueue.add(0.8f);
        speedQueue.add(1.0f);
        speedText = findViewById(R.id.tv_speed);
        speedText.setOnClickListener(view -> changePlaybackSpeed());
    }

    private void initEyeMode() {
        eyeModeSwitch.setChecked(CoreApplication.isProtectEyesMode());
        eyeModeSwitch.setOnCheckedChangeListener((button, boo) -> {
            // Flips the stored mode rather than using the switch value, then re-applies the switch
            // state.
            CoreApplication.setProtectEyesMode(!CoreApplication.isProtectEyesMode(), false);
            AgentConstant.onEventForLesson(CoreApplication.isProtectEyesMode() ? "eyeon-0002" : "eyeof-0002");
            setEyeMode(true);
            eyeModeSwitch.setChecked(boo);
        });
    }

    private void initExecutor() {
        // More than four cores gives 3 threads and a queue of 4; otherwise 2 and 2.
        // DiscardOldestPolicy drops the oldest queued preview task when full, so fast scrubbing
        // keeps the latest requests.
        final int coreNum = (Runtime.getRuntime().availableProcessors() > 4) ? 3 : 2;
        final int maxNum = (Runtime.getRuntime().availableProcessors() > 4) ? 4 : 2;
        executor = new ThreadPoolExecutor(coreNum, coreNum, 5, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(maxNum),
                new NamedThreadFactory("VideoPlayerActivity"),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // Core threads also end after 5 s idle, so the pool holds no threads between scrubs.
        executor.allowCoreThreadTimeOut(true);
    }

    private void initLessonName() {
        TextView lessonName = findViewById(R.id.tv_lesson_name);
        Intent intent = getIntent();
        if (intent != null) {
            lessonName.setText(intent.getStringExtra("lessonName"));
        }
    }

    private boolean isActivityGone() {
        return isFinishing() || isDestroyed();
    }


    /**
     * Runs from MSG_PREVIEW, after onCreate has finished initialising the views, presenter and
     * restored state.
     */
    private void startPlayer() {
        loadUserTags();
        initPlayer();
    }

    private void pausePlayer() {
        pausedOnLeave = player != null && player.getPlayWhenReady();
        if (pausedOnLeave) {
            // Saves the exact position only when the player was actually playing. Otherwise
            // pausedOnLeave stays false and onResume does nothing.
            playPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    private void showRedPacketIfDue() {
        if (redPackets != null && redPackets.size() > 0 &&
                player != null) {
            int size = redPackets.size();
            PlaybackRedPacketBean.RedPacketsBean redPacket;
            for (int i = 0; i < size; i++) {
                redPacket = redPackets.get(i);
                if (redPacket == null) {
                    continue;
                }

                // Opens a red packet when the position is within 1 s on either side of its rd.
                // Example: rd 90000 at position 89200 gives 800 < 1000, so it opens.
                if (Math.abs(player.getCurrentPosition() - redPacket.getRd()) < 1000) {
                    //显示红包
                    if (redPacketView != null) {
                        dismissPopups();
                        currentRedPacketIndex = i;
                        redPacketView.setupAndShow(500F, redPacket.getSupplyName() + "", redPacket.getSeq() + "", 60);
                        redPacketView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
        if (handler != null) {
            // Polls again in 1 s, whether or not a packet was found.
            handler.sendEmptyMessageDelayed(4, 1000);
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so network changes are handled only while
     * the activity is visible.
     */
    private void registerNetReceiver() {
        netStateReceiver = new VideoPlayerActivity.NetStateReceiver();
        //新建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        //添加动作，监听网络
        filter.addAction("com.text.android.network.state");
        registerReceiver(netStateReceiver, filter);
    }

    private void releasePlayer() {
        if (player != null) {
            // Snapshots the track selection and position before release, so the next initPlayer
            // can restore them.
            saveTrackParameters();
            saveCurrentState();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    private void removeWhiteBoard() {
        if (whiteBoardFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(whiteBoardFragment);
            transaction.commitAllowingStateLoss();
            if (fragmentContainer != null) {
                // Also clears the container views, and the null field lets addWhiteBoardFragment
                // create a new fragment later.
                fragmentContainer.removeAllViews();
            }
            whiteBoardFragment = null;
        }
    }

    /**
     * Cancels before scheduling, so at most one sync tick is pending.
     */
    private void restartStatusUpdate() {
        cancelStatusUpdate();
        scheduleStatusUpdate();
    }

    /**
     * The current player is released and the position reset before the new intent is taken, so the
     * new video does not resume at the old position; a new player then plays the new intent's video.
     */
    @Override
    public void onNewIntent(Intent intent) {
        releasePlayer();
        resetPlaybackState();
        super.onNewIntent(intent);
        // getPlayUrl and the other getters read getIntent(), so the new intent must be set before
        // initPlayer.
        setIntent(intent);
        initPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus delivers answer events only between onStart and onStop.
        EventBusHelper.registerIfNotRegistered(this);
        registerNetReceiver();
    }

    @Override
    public void finish() {
        AgentConstant.onEventForLesson("lrepback-0002");
        AgentConstant.onEventForLesson("xw_xs_tchf-0090");
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregisterIfRegistered(this);
        unregisterNetReceiver();
        // Closes the timing stretch so time in the background is not counted.
        accumulatePlayTime();
    }

    @Override
    public void showLoading() {
        //显示加载框
        showLoadingDialog("加载中...");
    }

    /**
     * Sets the window feature and fullscreen flag before super.onCreate, because
     * requestWindowFeature must come before any content is added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The executor comes first because startPlayer submits to it. The handler must exist
        // before MSG_PREVIEW is posted, and that post is the last step.
        initExecutor();
        handler = new VideoPlayerActivity.PlaybackHandler(this);
        initView();
        restoreArguments(savedInstanceState);
        reportLessonStart();
        handler.sendEmptyMessage(MSG_PREVIEW);
    }

    /**
     * Besides restoring the player snapshot, this records the start time, builds the time
     * formatter, starts the network service and reads the current network type.
     */
    private void restoreArguments(Bundle savedInstanceState) {
        DialogManager.getInstance().setActivity(this);
        startTime = System.currentTimeMillis();
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        serviceIntent = new Intent(VideoPlayerActivity.this, NetworkStateService.class);
        try {
            startService(serviceIntent);
        } catch (Exception exc) {
            YKLogger.exc(exc);
        }
        if (NetworkUtils.isWifiConnected(this)) {
            networkStatus = 2;
        } else if (NetworkUtils.isMobileConnected(this)) {
            networkStatus = 1;
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            networkStatus = 0;
        }
        // The value from getNetworkType replaces whatever the branches above chose.
        networkStatus = com.norrotia.base.http.ukhttp.net.utils.NetworkUtils.getNetworkType(this);

        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
            trackParameters = savedInstanceState.getParcelable(TRACK_SELECTOR_PARAMETERS_KEY);
            playWhenReady = savedInstanceState.getBoolean(AUTO_PLAY_KEY);
            windowIndex = savedInstanceState.getInt(WINDOW_KEY);
            playPosition = savedInstanceState.getLong(POSITION_KEY);
        } else {
            trackParameters = new DefaultTrackSelector.ParametersBuilder().build();
            long replayWatchTime = getReplayWatchTime();
            if (replayWatchTime > 0) {
                // replayWatchTime is stored in seconds, so 125 becomes 125000 ms. Playback then
                // starts automatically from there.
                playPosition = replayWatchTime * 1000;
                playWhenReady = true;
            } else {
                resetPlaybackState();
            }
        }
    }

    @Override
    public void onDestroy() {
        DialogManager.getInstance().release();
        removeWhiteBoard();
        // Stops the service started in restoreArguments.
        stopService(serviceIntent);
        super.onDestroy();
        if (playerView != null) {
            playerView.setShowBuffering(false);
        }
        releaseResources();
        resetPlaybackState();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Order matters. The watch report uses accumulated time before release. releasePlayer
     * snapshots the position, and the forced sync and saved position then read that snapshot
     * through getPositionSeconds.
     */
    private void releaseResources() {
        if (playbackTimer != null) {
            playbackTimer.stop();
            playbackTimer = null;
        }
        reportWatchTime();
        releasePlayer();
        reportPlayTimeSync(true);

        // Stores the last position in seconds under a key built from the prefix, classId and
        // lessonId.
        SharedPrefsUtils.putLong(SharedPrefsUtils.keyReplayWaitTime + getClassId() + getLessonId(), getPositionSeconds());
        dismissSignPopup();
        tagMap.clear();

        if (handler != null) {
            // Drops every pending poll and preview message before the handler reference is
            // cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            executor.shutdown();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The retriever is released on a background pool under the same lock as setDataSource, so
        // a release never runs during a data-source setup.
        ThreadUtils.executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (retriever != null) {
                    synchronized (retriever) {
                        try {
                            if (retriever != null) {
                                retriever.release();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 回放时同步观看进度；非强制时每10秒累计一次，满600秒且进度有变化才上报
     */
    private void reportPlayTimeSync(boolean force) {
        if (!"回放".equals(getPlayType())) {
            return;
        }
        // Reading the position also refreshes the saved snapshot from the live player.
        long position = getPositionSeconds();
        long duration = getDurationSeconds();
        if (force) {
            // The forced path, used on destroy, reports once when both duration and position are
            // positive.
            if (duration > 0 && position > 0) {
                if (presenter != null) {
                    presenter.loadChat();
                }
                idleSeconds = 0;
            }
        } else {
            // Each tick adds 10 s. After 60 ticks (600 s), and only if the position moved since
            // the previous tick, the presenter is called and the counter resets.
            idleSeconds += 10;
            if (duration > 0 && position > 0 && position != lastPosition && idleSeconds >= 600) {
                if (presenter != null) {
                    presenter.loadChat();
                }
                idleSeconds = 0;
            } else {
                // A tick that does not report re-arms the next one. After a report, the next tick
                // waits for saveLessonPosition.
                restartStatusUpdate();
            }
            lastPosition = position;
        }
    }

    private void dismissSignPopup() {
        if (playbackPopup != null && playbackPopup.isShowing()) {
            playbackPopup.dismiss();
        }
        playbackPopup = null;
    }

    /**
     * Sets the snapshot to "play from the start": INDEX_UNSET makes initPlayer prepare with a
     * position reset.
     */
    private void resetPlaybackState() {
        playWhenReady = true;
        windowIndex = C.INDEX_UNSET;
        playPosition = C.TIME_UNSET;
    }

    /**
     * Adds the length of the open stretch, then zeroes the start so a second call adds nothing.
     * Example: a start of 1000 and a now of 43500 add 42500 ms.
     */
    private void accumulatePlayTime() {
        if (pauseTimestamp != 0) {
            accumulatedPlayTime += System.currentTimeMillis() - pauseTimestamp;
        }

        //重置计时起点
        pauseTimestamp = 0;
    }

    /**
     * pausePlayer records the position that resumePlayback seeks back to in onResume; a replay
     * that was already paused (by the user or a question) stays paused where it is. The
     * play-time counter, the 10 s progress sync and the reward timer all stop while the activity
     * is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The screen may sleep again while the activity is not in the foreground. onResume
        // restores the flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pausePlayer();
        accumulatePlayTime();
        cancelStatusUpdate();
        if (playbackTimer != null) {
            playbackTimer.pause();
        }
        reportWatchTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackSubmitAnswerContinueEvent(PlaybackSubmitAnswerContinueEvent event) {
        if (player != null) {
            // Re-prepares the same source without resetting position or state, so the replay
            // continues from where the question paused it.
            player.prepare(mediaSource, false, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackSubmitAnswerEvent(PlaybackSubmitAnswerEvent event) {
        if (event == null) {
            return;
        }
        submitAnswers(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds another listener on every resume, but the width is taken only on the first layout.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutMeasured) {
                    progressBarWidth = progressBar.getWidth();
                    layoutMeasured = true;
                }
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resumePlayback();
        scheduleStatusUpdate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Snapshots live player state so the bundle holds current values, not the ones from the
        // last release.
        saveTrackParameters();
        saveCurrentState();
        outState.putParcelable(TRACK_SELECTOR_PARAMETERS_KEY, trackParameters);
        outState.putBoolean(AUTO_PLAY_KEY, playWhenReady);
        outState.putInt(WINDOW_KEY, windowIndex);
        outState.putLong(POSITION_KEY, playPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (!playWhenReady && playbackState == Player.STATE_BUFFERING) {
            playerView.setShowBuffering(true);
        } else if (!playWhenReady && playbackState == Player.STATE_READY) {
            // A user pause stops the reward timer, sends a pause analytics event and the watch
            // report.
            if (playbackTimer != null) {
                playbackTimer.pause();
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("time", System.currentTimeMillis());
            AgentConstant.onEventForLesson("xw_xs_hfzt-0090", map);
            reportWatchTime();
        } else if (playWhenReady && playbackState == Player.STATE_READY) {
            playerView.setShowBuffering(false);
            if (playbackTimer != null) {
                // The first play starts the reward timer. Later plays resume it.
                if (sessionStarted) {
                    playbackTimer.resume();
                } else {
                    playbackTimer.start();
                    sessionStarted = true;
                }
            }
        } else if (playbackState == Player.STATE_ENDED) {
            AgentConstant.onEventForLesson("xw_xs_hfjs-0090");
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String playUrl = getPlayUrl();
        if (playUrl.startsWith("http") && playUrl.startsWith("https")) {
            ToastUtils.showShortToastRes(R.string.mini_network_error);
        } else {
            ToastUtils.showShortToast("非法播放地址：" + playUrl);
        }
        // Playback stopped with the error, so the buffering indicator is turned off.
        playerView.setShowBuffering(false);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // Do nothing.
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
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        trackParameters = savedInstanceState.getParcelable(TRACK_SELECTOR_PARAMETERS_KEY);
        playWhenReady = savedInstanceState.getBoolean(AUTO_PLAY_KEY);
        windowIndex = savedInstanceState.getInt(WINDOW_KEY);
        playPosition = savedInstanceState.getLong(POSITION_KEY);
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // The tag popup that dismissSignPopup closes is closed whenever the controller hides.
        if (visibility != View.VISIBLE) {
            dismissSignPopup();
        }
    }

    @Override
    public void onChatLoaded(PlaybackChatBean chatBean) {
        // An empty chat result keeps the previous list and cursor. A non-empty one replaces them
        // and rebuilds the chat at the current position.
        int size = chatBean.getChatMessages().size();
        if (size > 0) {
            chatMessages = chatBean.getChatMessages();
            chatCount = chatMessages.size();
            refreshChatMessages();
        }
    }

    @Override
    public void onQuestionsLoaded(PlaybackQuestionItemBean playbackQuestionItemBean) {
        coursewareUrl = playbackQuestionItemBean.getCoursewareContentUrl();
        exams = playbackQuestionItemBean.getExams();
        //控制显示列表
        if (CollectionUtils.isEmpty(exams)) {
            questionListText.setVisibility(View.GONE);
            return;
        }

        if (!whiteBoardAdded) {
            addWhiteBoardFragment();
            whiteBoardAdded = true;
        }

        // The popup opens only when the question-list button requested this load. The flag is
        // reset after showing.
        if (questionListRequested) {
            questionTitleText.setText(new StringBuilder().append("题目列表").append("(").append(exams.size()).append(")"));
            questionAdapter.setNewData(playbackQuestionItemBean.getExams());
            maskView.setVisibility(View.VISIBLE);
            questionPopup.showAtLocation(controlLayout, Gravity.CENTER, 0, 0);
            questionListRequested = false;
        }
    }

    private void submitAnswers(PlaybackSubmitAnswerEvent evt) {
        List<Object> list = evt.getList();
        // The whiteboard's answer list is forwarded with the question id and user id. A null list
        // sends nothing.
        if (list != null && presenter != null) {
            presenter.submitAnswer(list, evt.getQuestionId(), CoreApplication.getUserId2());
        }
    }

    @Override
    public void onAnswerSubmitted(String questionId, PlaybackSubmitAnswerBean bean) {
        if (bean == null) {
            return;
        }
        int coins = bean.getAwardCoin();
        // Closes the question panel and resumes playback before the feedback dialog appears.
        hidePanelAndPlay(true);
        if (whiteBoardFragment != null) {
            AnswerOptionInfo answerOptionInfo = (AnswerOptionInfo) whiteBoardFragment.getStudentZmlAnswerOptions().get(questionId);
            String answer = answerOptionInfo == null ? "" : answerOptionInfo.getRightOptions();
            String myAnswer = answerOptionInfo == null ? "" : answerOptionInfo.getUserOptions();
            // When the whiteboard has neither right nor user options for the question, the simple
            // TYPE_WRONG dialog is used. Otherwise both answers are shown.
            if (TextUtils.isEmpty(answer) && TextUtils.isEmpty(myAnswer)) {
                DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_WRONG, bean.isCorrect(), String.valueOf(coins));
            } else {
                DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_SINGLE_3, bean.isCorrect(), String.valueOf(coins), answer, myAnswer);
            }
        }
    }

    @Override
    public void onTagAdded(ResponseTagAddBean.DataBean dataBean, long position) {
        // Records the tag's position so the 30 s spacing check in addTagAtCurrentPosition sees it.
        tagMap.put(position, dataBean.getTagId());
        AgentConstant.onEventForLesson("replay_add_tag-0090");
    }

    @Override
    public void onTagDeleted(ResponseTagDelBean.DataBean obj, long position) {
        StringBuilder builder = new StringBuilder();
        builder.append("标记列表");
        if (signAdapter != null) {
            List<?> data = signAdapter.getData();
            builder.append("(").append(data.size()).append(")");
        }
        // The title count is read from the adapter after the deletion, and the position is dropped
        // from the spacing check.
        signTitleText.setText(builder.toString());
        tagMap.remove(position);
    }


    @Override
    public void onTagsLoaded(List<ResponseTagFindAllBean.DataBean> list) {
        tagList = list;
        if (signListRequested) {
            // The "no marks" dialog appears only when both the new list and the adapter are empty.
            if (tagList == null || tagList.size() == 0) {
                if (signAdapter != null && signAdapter.getData().size() == 0) {
                    showNoMarkDialog();
                    return;
                }
            }

            StringBuilder builder = new StringBuilder();
            builder.append("标记列表");
            if (tagList != null) {
                builder.append("(").append(tagList.size()).append(")");
            }
            if (signTitleText != null) {
                signTitleText.setText(builder.toString());
            }
            signAdapter.setNewData(tagList);
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
            if (signPopup != null) {
                signPopup.showAtLocation(controlLayout, Gravity.CENTER, 0, 0);
            }
            signListRequested = false;
        }
    }

    @Override
    public long getDurationSeconds() {
        return durationSeconds;
    }

    @Override
    public void showError(String... errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showShortLines(errorMsg);
    }

    @Override
    public void onRedPacketsLoaded(PlaybackRedPacketBean redPacketListBean) {
        // Red-packet times are rebuilt from scratch, so a reload replaces the time-bar markers
        // instead of adding more.
        redPackets = redPacketListBean.getRedPackets();
        if (redPackets.size() > 0) {
            if (redPacketTimes.size() > 0) {
                redPacketTimes.clear();
            }
            for (int i = 0; i < redPackets.size(); i++) {
                PlaybackRedPacketBean.RedPacketsBean redPacketsBean = redPackets.get(i);
                redPacketTimes.add((long) redPacketsBean.getRd());
            }
            //设置到进度条
            setRedPacketMarkers(redPacketTimes);
            redPacketLayout.setVisibility(View.VISIBLE);
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRedPacketGrabbed(PlaybackRedPacketNumberBean msg) {
        if (redPacketView != null) {
            redPacketView.showResult(msg.getGrabCoin());
            // Reloads the list after a grab and clears redPacketsShown, so the progress listener
            // redraws the icons.
            loadUserTags();
            redPacketsShown = false;
        }

        if (msg != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("coin_num", msg.getGrabCoin());
            AgentConstant.onEventForLesson("xw_xs_hflhb-0090", hashMap);
        }
    }

    private void onRedPacketClick(View v) {
        if (presenter == null) {
            return;
        }
        // The clicked view's tag holds the packet id as text. A non-numeric value is logged and
        // nothing is sent.
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        String packetId = tag.toString();
        try {
            long packetIdValue = Long.parseLong(packetId);
            presenter.loadChatRange(packetIdValue, CoreApplication.getUserId2());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * seekChangeAction：1 开始拖动，2 拖动中，3 结束拖动
     */
    private void seekWithAction(int prevVisibility, long position, int seekChangeAction) {
        // Ignored when there is no player or it is paused, so gestures on a paused replay show no
        // preview. prevVisibility is the View visibility later applied to the preview layout.
        if (player == null || !player.getPlayWhenReady()) {
            return;
        }
        // Action 1 only arms the scrub. A sequence 1, 2, 2, 3 reaches dispatchSeek as 1, 2, 3,
        // because the first move is re-labelled as the start.
        if (seekChangeAction == 1) {
            if (playerView != null) {
                playerView.setControllerHideOnTouch(false);
            }
            scrubbing = true;
        } else if (seekChangeAction == 2) {
            // 第一次拖动时按开始拖动处理
            if (scrubbing) {
                scrubbing = false;
                if (progressBar != null) {
                    progressBar.setSimulateUserTouch(true);
                }
                seekChangeAction = 1;
            }
            dispatchSeek(prevVisibility, position, seekChangeAction);
        } else if (seekChangeAction == 3) {
            if (playerView != null) {
                playerView.setControllerHideOnTouch(true);
            }
            // The end of a scrub clears the arming flag, so a later move without a start is not
            // treated as a start.
            scrubbing = false;
            dispatchSeek(prevVisibility, position, seekChangeAction);

            if (progressBar != null) {
                progressBar.setSimulateUserTouch(false);
            }
        }
    }

    private String formatTime(StringBuilder timeBuilder, Formatter timeFormatter, long timeMillis) {
        // Rounds to the nearest second and treats TIME_UNSET as 0. Example: 3725400 ms gives 3725
        // s, which is "01:02:05", and 65000 ms gives "01:05".
        long totalSeconds = (timeMillis == C.TIME_UNSET ? 0 : timeMillis + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Formatter appends to the shared builder, so it is emptied before each use.
        timeBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%02d:%02d:%02d", hours, minutes, seconds)
                .toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Runs after a frame finishes loading. If the user moved on meanwhile and the preview is still
     * visible, it loads the newest queued position. The chain ends when that position equals the
     * one just shown.
     */
    private void onSeekMessage(Message message) {
        final long position = (Long) message.obj;
        final int prevVisibility = message.arg1;
        final int action = message.arg2;
        if (progressPreviewLayout != null && !pendingMessages.isEmpty() && progressPreviewLayout.getVisibility() == View.VISIBLE) {
            Message latest = pendingMessages.getLast();
            if (latest != null) {
                final long latestSeek = (long) latest.obj;
                if (position != latestSeek) {
                    loadPreviewFrame(latest.arg1, latestSeek, latest.arg2);
                }
            }
        }
    }

    /**
     * Every call queues a message but does not send it. Action 1 loads a frame at once. Action 2
     * relies on the onSeekMessage catch-up chain. Action 3 empties the queue and schedules the
     * hide.
     */
    private void dispatchSeek(int prevVisibility, long position, int seekChangeAction) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_SEEK_ACTION;
            msg.obj = position;
            msg.arg1 = prevVisibility;
            msg.arg2 = seekChangeAction;
            pendingMessages.addLast(msg);
        }

        if (seekChangeAction == 1 || seekChangeAction == 3) {
            if (seekChangeAction == 1) {
                loadPreviewFrame(prevVisibility, position, seekChangeAction);
            }
            if (seekChangeAction == 3 && !pendingMessages.isEmpty()) {
                pendingMessages.clear();
            }
            // Action 1 shows the preview immediately. Action 3 hides it after 2000 ms.
            scheduleSeekUpdate(prevVisibility, position, seekChangeAction);
        }

        // The time label updates on every step, even when no frame is loaded.
        updatePreviewTime(position);
    }

    class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            onScrollSeek(distanceX);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * GestureDetector gives distanceX as previous minus current x, so a swipe to the right is
     * negative and moves forward. Example: −18 px on an 1800 px bar over 600000 ms moves the
     * position 6000 ms ahead.
     */
    private void onScrollSeek(float distanceX) {
        if (player == null || !player.getPlayWhenReady()) {
            return;
        }

        float offset = distanceX / progressBar.getWidth();
        long duration = player.getDuration();
        float total = player.getDuration() * offset;
        long centerPoint = (long) (player.getCurrentPosition() - total);

        if (centerPoint > duration) {
            centerPoint = duration;
        } else if (centerPoint < 0) {
            centerPoint = 0;
        }

        player.seekTo(centerPoint);
        // Moves over 2 px also drive the frame preview. Smaller ones only update the time label.
        if (Math.abs(distanceX) > 2.0F) {
            seekWithAction(0, centerPoint, 2);
        } else {
            updatePreviewTime(centerPoint);
        }
    }

    private void requestReward(Context context, String type, Object param) {
        Disposable observable = PlaybackRequests.requestTaskItem(context, type, param, new ApiObserver<PelleMexBaseResponseBean>() {
            @SuppressLint("WrongConstant")
            @Override
            public void doNext(PelleMexBaseResponseBean providerBean) {
                // A reward is shown only for code "0" with data present. Data that is not a Double
                // leaves the displayed coin count at 0.
                if (providerBean.getCode() != null && "0".equals(providerBean.getCode()) && providerBean.getData() != null) {
                    if (getWindow() != null) {
                        final View view = getWindow().getDecorView();
                        int coin = 0;
                        try {
                            coin = ((Double) providerBean.getData()).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TopSnackbar.make(view, getResources().getString(R.string.app_replay_reward),
                                "+" + coin, 3000).show();
                    }
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }
        });
        // The request is added to the activity's subscription container.
        getSubscription().add(observable);
    }

    @Override
    public void saveLessonPositionAsync(String lessonId, long playedTime) {
        // Saves the played time under the lesson's key, then re-arms the 10 s sync chain.
        SharedPrefsUtils.applyLong(getApplicationContext(), SharedPrefsUtils.keyReplayWaitTime + lessonId, playedTime);
        restartStatusUpdate();
    }

    private void sendSeekMessage(int previewVisibility, long position, int action) {
        if (handler != null) {
            // Replaces any pending seek message, so only the newest frame result is followed up.
            handler.removeMessages(MSG_SEEK_ACTION);
            Message message = handler.obtainMessage();
            message.what = MSG_SEEK_ACTION;
            message.obj = position;
            message.arg1 = previewVisibility;
            message.arg2 = action;
            handler.sendMessage(message);
        }
    }

    private void setPreviewVisibility(Message message) {
        final int visibility = message.arg1;
        // arg1 carries a View visibility constant, and it is applied only when it differs from the
        // current one.
        if (progressPreviewLayout != null && progressPreviewLayout.getVisibility() != visibility) {
            progressPreviewLayout.setVisibility(visibility);
        }
    }

    private void savePreviewTime(long position) {
        if (presenter != null) {
            presenter.loadChatByRole(0L, position, 0);
        }
    }

    private void scheduleSeekUpdate(int previewVisibility, long position, int action) {
        if (handler != null) {
            // A new start within the 2 s delay cancels a pending hide, so the preview stays up.
            handler.removeMessages(MSG_PAUSE_SYNC);
            Message message = handler.obtainMessage();
            message.what = MSG_PAUSE_SYNC;
            message.obj = position;
            message.arg1 = previewVisibility;
            message.arg2 = action;
            handler.sendMessageDelayed(message, action == 3 ? 2000 : 0);
        }
    }

    private void loadPreviewFrame(int previewVisibility, final long position, final int action) {
        // Rounds to whole seconds in microseconds. Example: 12345 ms gives 12845 / 1000 = 12 s,
        // which is 12000000 µs.
        final long microSeconds = (500 + position) / 1000 * 1000 * 1000;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                if (retriever != null) {
                    Bitmap bitmap = null;
                    final int width = ScreenUtils.dp2px(190);
                    final int height = ScreenUtils.dp2px(100);
                    // API 27 and later can scale while decoding. Older versions decode a full
                    // frame, shrink it and recycle the original.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        try {
                            bitmap = retriever.getScaledFrameAtTime(microSeconds, MediaMetadataRetriever.OPTION_CLOSEST,
                                    width, height);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Bitmap original = retriever.getFrameAtTime(microSeconds, MediaMetadataRetriever.OPTION_CLOSEST);
                            bitmap = ThumbnailUtils.extractThumbnail(original, width, height);
                            if (original != null && !original.isRecycled()) {
                                original.recycle();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isActivityGone()) {
                        if (bitmap != null) {
                            showPreviewBitmap(bitmap);
                        }
                        // Sent even when no frame was decoded, so the onSeekMessage catch-up chain
                        // continues.
                        sendSeekMessage(previewVisibility, position, action);
                    }
                }
            }
        });
    }

    private void showPreviewBitmap(final Bitmap bitmap) {
        // Runs on an executor thread, so the bitmap is posted to the UI thread and dropped if the
        // activity has gone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                setPreviewBitmap(bitmap);
            }
        });
    }

    private void setPreviewBitmap(Bitmap bitmap) {
        if (progressPreviewImage != null) {
            progressPreviewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Reuses the params when they already support margins. Otherwise they are wrapped into
     * MarginLayoutParams, which keep the width and height.
     */
    private ViewGroup.MarginLayoutParams toMarginParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams
                : new ViewGroup.MarginLayoutParams(layoutParams);
    }

    private void setControlMargin(int right) {
        if (controlLayout != null) {
            ViewGroup.MarginLayoutParams lp = toMarginParams(controlLayout.getLayoutParams());
            lp.setMargins(right, 0, right, 0);
            controlLayout.setLayoutParams(lp);
        }
    }

    private void updatePreviewTime(long position) {
        final String time = formatTime(timeBuilder, timeFormatter, position);
        if (progressPreviewTime != null) {
            progressPreviewTime.setText(time);
        }
    }

    private RequestOptions buildPreviewOptions(long microSeconds) {
        // Built once and reused. Each call sets the frame time requested for the video decode.
        if (previewOptions == null) {
            int viewWidth = ScreenUtils.dp2px(190);
            int viewHeight = ScreenUtils.dp2px(100);
            if (progressPreviewImage != null) {
                viewWidth = Math.max(progressPreviewImage.getWidth(), viewWidth);
                viewHeight = Math.max(progressPreviewImage.getHeight(), viewHeight);
            }
            final int radius = ScreenUtils.dp2px(6);
            previewOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(R.mipmap.ic_video_preview_load)
                    .error(R.mipmap.ic_video_preview_load).frame(microSeconds)
                    .dontAnimate();
        }
        return previewOptions.frame(microSeconds);
    }

    private void loadPreview(String url, long position) {
        // Uses the same whole-second rounding as loadPreviewFrame.
        final long microSeconds = (position + 500) / 1000 * 1000 * 1000;
        if (progressPreviewImage != null) {
            // Clearing first cancels any earlier pending load into the same view.
            Glide.with(this).clear(progressPreviewImage);
            RequestOptions requestOptions = buildPreviewOptions(microSeconds);
            Glide.with(this).setDefaultRequestOptions(requestOptions).load(url).into(progressPreviewImage);
        }
    }

    /**
     * Glide-based preview path: loads the frame from the URL, schedules the visibility step and
     * updates the time label.
     */
    private void seekAndPreview(int prevVisibility, long position, int seekChangeAction) {
        loadPreview(getPlayUrl(), position);
        scheduleSeekUpdate(prevVisibility, position, seekChangeAction);
        updatePreviewTime(position);
    }

    @Override
    public void saveLessonPosition(String lessonId, long position) {
        SharedPrefsUtils.applyLong(getApplicationContext(), SharedPrefsUtils.keyReplayWaitTime + lessonId, position);
        restartStatusUpdate();
    }

    private void hidePanelAndPlay(boolean canPlay) {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (canPlay) {
            if (player != null) {
                player.play();
            }
        }
        // Posts the exam poll again 1 s later, since opening a question removed the pending poll.
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    public class NetStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int networkState = (Integer) intent.getSerializableExtra("networkStatus");
            // Pauses and asks only on a change into mobile (state 1). Repeated mobile broadcasts
            // do not prompt again.
            if (networkStatus != 1 && networkState == 1) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    showMobileNetworkDialog();
                }
            }
            networkStatus = networkState;
        }
    }

}
