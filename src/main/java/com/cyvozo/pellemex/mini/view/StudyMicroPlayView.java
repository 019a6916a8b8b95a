/*
 * Plays one micro-lesson video at a time through the Agora media player, which renders into a
 * SurfaceView that initPlayer adds under the inflated control layouts. The player observer stores
 * state, position and buffer values in fields, and posts UI handlers that switch the play and
 * pause buttons, the buffering layout and a one-second ticker. The ticker counts watched seconds
 * and refreshes progress while the bottom console is shown. When a video completes, the listener
 * supplies the next video. The completion panel then either offers the next lesson and starts it
 * after five seconds, or offers practice or exit, and footerState decides what a click on the
 * bottom text does. Call setCourseInfo and setListener before playVideo, and read getPosition to
 * collect watched seconds.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.norrotia.base.utils.DisplayUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.libprotocol.common.AgentConstant;

import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;

/**
 * 微课播放view
 */
public class StudyMicroPlayView extends ConstraintLayout implements View.OnClickListener {
    //用户点击观看时间。
    private volatile long elapsedSeconds;
    private TouchProgressView progressBar;
    private TextView positionText;
    /**
     * Set to null by release(); every wrapper below (pause, stop, seek, play) checks for null
     * first, so after release they do nothing.
     */
    private AgoraMediaPlayerKit mediaPlayer;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private SurfaceView surfaceView;
    private TextView lessonTitle;
    private RelativeLayout bufferingLayout;
    private RelativeLayout bottomConsole; //底部控制区域布局
    private RelativeLayout topConsole; //顶部视图区域布局
    private ConstraintLayout completedView; //视频播放完成后的提示
    private String courseName;
    private TextView topText;
    private TextView middleText;
    private TextView bottomText; //除去顶部和中部文本的View
    private MicroPlayListener listener;
    private MicroListBean.UserVideo currentVideo; //当前播放的微课对象
    private int currentVideoId; //当前微课视频ID
    /**
     * Last state the observer reported; resumePlayback reads it to choose between rewinding,
     * reopening or plain play.
     */
    private Constants.MediaPlayerState playerState; //播放器当前状态
    /**
     * Also used as the delay before the top and bottom consoles hide themselves after being shown.
     */
    private static final long HIDE_DELAY_MS = 5000; //底部完成是否跳转到下一节的倒计时
    private int footerState = 0; //0: 无按钮 1：下一节  2：去刷题  3：退出微课
    /**
     * Written by onPositionChanged during playback, and by playVideo as the resume point that
     * onOpenCompleted seeks to.
     */
    private long playPosition; //当前的播放位置，毫秒
    private long bufferedPosition; //当前的缓冲位置，毫秒
    private boolean practiceEnabled; //true表示开启课后习题，false表示未开启课后习题
    public StudyMicroPlayView(Context context) {
        super(context);
        initViews(context);
    }

    public StudyMicroPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StudyMicroPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Reschedules itself every second until removed, so elapsedSeconds counts the seconds it ran.
     * It is removed on pause (showBuffering), completion, failure and exit, so paused time is not
     * counted.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;

            if (bottomConsole.getVisibility() == VISIBLE) {
                updateProgress(playPosition, bufferedPosition);
            }

            postDelayed(progressTicker, 1000);
        }
    };
    /**
     * Posted by showNextPrompt HIDE_DELAY_MS ahead. It acts only if footerState is still 1, so a
     * panel later switched to the end state does nothing. A null video from the listener means
     * there is nothing to play, so it exits instead.
     */
    private Runnable autoNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (footerState == 1 && listener != null) {
                if (listener.getVideo(currentVideoId) == null) {
                    exit();
                } else {
                    listener.onPlayNext(currentVideoId);
                }
            }
        }
    };
    
    /**
     * True only between controlsShout and hideControls; toggleControls compares it with topConsole
     * visibility to tell a console being animated out from one that is shown.
     */
    private boolean controlsShown = false;
    AnimatorSet controlsAnimator = null; //显示上下控制区的动画
    /**
     * Posted on topConsole rather than on this view, so it must be removed through
     * topConsole.removeCallbacks.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (controlsShown) {
                hideControls();
            }
        }
    };

    //控制区动画结束或取消后隐藏上下控制区
    private Animator.AnimatorListener hideControlsListener = new Animator.AnimatorListener() {
        // End and cancel both hide both consoles, so an interrupted animation leaves the same
        // result as a finished one.
        @Override
        public void onAnimationCancel(Animator animation) {
            if (topConsole != null) {
                topConsole.setVisibility(View.GONE);
            }
            if (bottomConsole != null) {
                bottomConsole.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (topConsole != null) {
                topConsole.setVisibility(View.GONE);
            }
            if (bottomConsole != null) {
                bottomConsole.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Clears the ticker and any pending auto-next before reporting onCourseEnd(true). The player
     * is only stopped, not destroyed, so a later playVideo can reuse it.
     */
    private void exit() {
        removeCallbacks(progressTicker);
        removeCallbacks(autoNextRunnable);
        if (listener != null) {
            listener.onCourseEnd(true);
        }
        stopPlayer();
        setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);
    }

    private void initPlayer(){
        //初始化AgoraPlayer
        mediaPlayer = new AgoraMediaPlayerKit(ActivityTracker.getContext());

        // Added at child index 0 so it sits below the inflated children in drawing order and fills
        // the whole view.
        surfaceView = new SurfaceView(getContext());
        surfaceView.setId(R.id.mini_surface);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Maps each player state to one UI handler; IDLE, OPENING and ALL_LOOPS_COMPLETED need no
        // action. playerState is stored before dispatch so resumePlayback always sees the latest
        // state.
        mediaPlayer.registerPlayerObserver(new MediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(Constants.MediaPlayerState mediaPlayerState, Constants.MediaPlayerError mediaPlayerError) {
                Log.e("micro_state", mediaPlayerError + "-------"+ mediaPlayerState);
                playerState = mediaPlayerState;

                if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_IDLE ||
                        mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_OPENING) {

                } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                    onOpenCompleted();
                } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYING) {
                    onPlaying();
                } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PAUSED) {
                    // A pause is shown with the buffering layout, and the handler also stops the
                    // ticker.
                    showBuffering();
                } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED) {
                    onPlaybackCompleted();
                } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED) {

                } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_FAILED) {
                    // The cause is the error's name, or an empty string when no error object came
                    // with the state.
                    AgentConstant.onEventForLesson("agora_play_fail", AgentConstant.generateParam("cause", mediaPlayerError == null ? "" : mediaPlayerError.name()));
                    onPlaybackFailed();
                }
            }

            @Override
            public void onPositionChanged(long curSeconds) {
                Log.e("micro_position_",curSeconds + "");
                // Treated as milliseconds like playPosition; the video stores whole seconds, so
                // 93500 becomes 93.
                playPosition = curSeconds;
                //更新当前播放视频的时间
                if(currentVideo != null){
                    currentVideo.setCurViewTime((int) (playPosition / 1000));
                }
            }

            @Override
            public void onMetaData(Constants.MediaPlayerMetadataType mediaPlayerMetadataType, byte[] bytes) {

            }

            @Override
            public void onPlayerEvent(Constants.MediaPlayerEvent mediaPlayerEvent) {
            }

            @Override
            public void onPlayBufferUpdated(long bufferPosition) {
                // Only kept here; it reaches the bar when the ticker or a toggle calls
                // updateProgress.
                bufferedPosition = bufferPosition;
            }

        });

        mediaPlayer.setView(surfaceView);

    }

    /**
     * Hides at once without animation and drops the pending auto-hide so it cannot run later.
     */
    private void hideControls() {
        controlsShown = false;
        if (topConsole != null) {
            topConsole.removeCallbacks(hideControlsRunnable);
        }
        if (topConsole != null) {
            topConsole.setVisibility(View.GONE);
        }
        if (bottomConsole != null) {
            bottomConsole.setVisibility(View.GONE);
        }
    }

    private void pausePlayback() {
        //暂停播放
        if(mediaPlayer != null){
            mediaPlayer.pause();
        }

    }

    private void showBuffering() {
        post(new Runnable() {
            @Override
            public void run() {
                removeCallbacks(progressTicker);
                if (bufferingLayout.getVisibility() != VISIBLE) {
                    bufferingLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * After completion the player rewinds to 0 before playing. After failure with a current video,
     * it reopens through playVideo. That sets playPosition from curViewTime, which
     * onPositionChanged kept up to date, so play resumes near the failure point.
     */
    private void resumePlayback() {
        if (playerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED) {
            seekTo(0);
        }
        //错误回复
        if (playerState == Constants.MediaPlayerState.PLAYER_STATE_FAILED) {
            if(currentVideo != null){
                //重置播放
                playVideo(currentVideo);
                return;
            }
            seekTo(playPosition);
        }

        if(mediaPlayer != null){
            mediaPlayer.play();
        }

    }

    /**
     * Refreshes progress a last time before stopping the ticker, then lets checkNextVideo choose
     * the completion panel.
     */
    private void onPlaybackCompleted() {
        post(new Runnable() {
            @Override
            public void run() {
                updateProgress(playPosition, bufferedPosition);

                removeCallbacks(progressTicker);

                playButton.setVisibility(VISIBLE);
                pauseButton.setVisibility(GONE);

                checkNextVideo(currentVideoId);

                if (bufferingLayout.getVisibility() == VISIBLE) {
                    bufferingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Leaves the play button showing; tapping it goes to resumePlayback, whose FAILED branch
     * reopens the video.
     */
    private void onPlaybackFailed() {
        post(new Runnable() {
            @Override
            public void run() {
                stopPlayer();

                removeCallbacks(progressTicker);

                playButton.setVisibility(VISIBLE);
                pauseButton.setVisibility(GONE);

                if (bufferingLayout.getVisibility() == VISIBLE) {
                    bufferingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onPlaying() {
        post(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(GONE);
                pauseButton.setVisibility(VISIBLE);

                // Removed before posting so repeated PLAYING reports never run two tickers at
                // once.
                removeCallbacks(progressTicker);
                postDelayed(progressTicker, 1000);
                if (bufferingLayout.getVisibility() == VISIBLE) {
                    bufferingLayout.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Duration is only known once the media is open. The bar's max takes milliseconds, and the
     * video stores seconds, e.g. 125000 becomes 125. It then seeks to the resume point before
     * resumePlayback starts play.
     */
    private void onOpenCompleted() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) {
                    return;
                }
                removeCallbacks(progressTicker);
                postDelayed(progressTicker, 1000);
                if(currentVideo != null){
                    if (progressBar != null) {
                        progressBar.setMax(mediaPlayer.getDuration()); //更新播放进度条
                    }
                    currentVideo.setVideoDuration((int) mediaPlayer.getDuration()/1000); //更新播放总时长
                    //定位播放
                    seekTo(playPosition);
                }

                resumePlayback();
            }
        });
    }

    private void applyHorizontalPadding() {
        // Both consoles get the same left and right padding; zero or a negative value keeps the
        // layout's own padding.
        int padFix = DisplayUtils.getHorizontalPadding(getContext());
        if (padFix > 0) {
            topConsole.setPadding(padFix, 0, padFix, 0);
            bottomConsole.setPadding(padFix, 0, padFix, 0);
        }
    }

    private void stopPlayer() {
        if(mediaPlayer != null){
            mediaPlayer.stop();
        }
    }

    /**
     * A visible top console with controlsShown false is taken as a hide still animating, so the
     * tap cancels controlsAnimator and returns without toggling. Otherwise a visible console
     * hides, and a hidden one gets fresh progress and shows.
     */
    private void toggleControls() {
        if (!controlsShown && topConsole.getVisibility() == VISIBLE) {
            if (controlsAnimator != null) {
                controlsAnimator.cancel();
            }
            return;
        }

        if (topConsole.getVisibility() == VISIBLE) {
            hideControls();
        } else {
            //刷新当前播放时间
            updateProgress(playPosition, bufferedPosition);
            controlsShout();
        }
    }

    private void controlsShout() {
        controlsShown = true;
        // Dropping the pending hide first makes each show restart the five-second countdown.
        topConsole.removeCallbacks(hideControlsRunnable);

        bottomConsole.setVisibility(VISIBLE);

        topConsole.setVisibility(VISIBLE);

        topConsole.postDelayed(hideControlsRunnable, HIDE_DELAY_MS);

    }

    /**
     * 释放
     */
    public void release(){
        // After this the field stays null, because initPlayer is not run again. A later playVideo
        // only updates the UI.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
    }

    /**
     * 用户点击观看时间
     */
    public long[] getPosition() {
        // Returns {seconds watched since the last call, playPosition in milliseconds}. Resetting
        // the counter makes each call report only new watching time.
        long[] result ={elapsedSeconds,playPosition};
        elapsedSeconds = 0;
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) { //关闭微课播放界面
            exit();
        } else if (v.getId() == R.id.close_float) { //关闭自动播放下一视频标示
            // Cancels the pending auto-next and hides the panel; footerState keeps its value.
            removeCallbacks(autoNextRunnable);
            completedView.setVisibility(GONE);
        } else if (v.getId() == R.id.exo_play) {
            playButton.setVisibility(GONE);
            pauseButton.setVisibility(VISIBLE);
            resumePlayback();
        } else if (v.getId() == R.id.exo_pause) {
            playButton.setVisibility(VISIBLE);
            pauseButton.setVisibility(GONE);
            pausePlayback();
        } else if (v.getId() == R.id.bottom) {
            if (footerState == 1) { //下一节
                // Does the same as autoNextRunnable at once; the pending one is removed first so
                // it cannot fire a second time.
                removeCallbacks(autoNextRunnable);
                if(listener != null){
                    if(listener.getVideo(currentVideoId) == null){
                        exit();
                    }else {
                        //播放下一节视频
                        listener.onPlayNext(currentVideoId);
                    }
                }
            } else if (footerState == 2) {
                // exit runs first, so the listener receives onCourseEnd(true) before onPractice or
                // onExit.
                exit();
                if(listener != null){
                    listener.onPractice();
                }
            } else if (footerState == 3) {
                exit();
                if(listener != null){
                    listener.onExit();
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the listener, stops the ticker and releases the player when the view leaves the
        // window.
        listener = null;
        removeCallbacks(progressTicker);
        progressTicker = null;
        release();
    }

    public void setListener(MicroPlayListener listener) {
        this.listener = listener;
    }

    /***********************************interface****************************************/
    public interface MicroPlayListener{
        void onPlayNext(int currentVideoId);
        /**
         * Given the current id, returns the video to play next. Null means there is none, and a
         * video with the same id means replay.
         */
        MicroListBean.UserVideo getVideo(int currentVideoId);
        void onReplayVideo(int currentVideoId);
        /**
         * True when the user leaves through exit, false when checkNextVideo reaches the last
         * video.
         */
        void onCourseEnd(boolean isStopped);
        void onExit();
        void onPractice();
    }

    //播放下一节的判断
    private void checkNextVideo(int videoId) {
        // Case by case: a null next video shows the end panel; the same id asks the listener to
        // replay; otherwise onCourseEnd(false) is reported if either video is the last one, and
        // the next-lesson prompt is still shown.
        MicroListBean.UserVideo nextVideo = listener == null ? null : listener.getVideo(videoId);
        if (nextVideo == null) {
            showEndState(false);
        } else if (nextVideo.getVideoId().intValue() == videoId) {
            if (listener != null) {
                //重新播放
                listener.onReplayVideo(videoId);
            }
        } else {
            if (nextVideo.isLastOne() || (currentVideo != null && currentVideo.isLastOne())) {
                if(listener != null){
                    listener.onCourseEnd(false);
                }
            }
            //播放下一节
            showNextPrompt(nextVideo);
        }
    }

    /**
     * isService picks the shorter "playback ended" wording. With practice enabled, footerState
     * becomes 2 and the course name appears; otherwise it becomes 3 and the footer offers exit.
     */
    public void showEndState(boolean isService) {
        //播放停止
        completedView.setVisibility(VISIBLE);
        if (practiceEnabled) {
            //开启课后习题
            if (isService) {
                topText.setText("播放结束，可以尝试下刷题哦~");
            } else {
                topText.setText("真棒！你已学完全部视频了，快去尝试下做题吧");
            }
            // Wraps the name in full-width brackets, e.g. a name Math shows as 【Math】.
            middleText.setText(String.format("%s%s%s", "【", this.courseName, "】"));
            middleText.setVisibility(VISIBLE);
            bottomText.setText("去刷题");
            footerState = 2;
        } else {
            topText.setVisibility(GONE);
            if(isService){
                middleText.setText("播放结束");
            }else {
                middleText.setText("真棒！你已学完全部视频了");
            }
            middleText.setVisibility(VISIBLE);
            bottomText.setText("退出微课");
            footerState = 3;
        }
    }

    private void showNextPrompt(MicroListBean.UserVideo nextVideo) {
        // Fires after HIDE_DELAY_MS unless the close button or a footer click removes it first, or
        // footerState changes.
        postDelayed(autoNextRunnable, HIDE_DELAY_MS);
        //播放下一个微课视频
        completedView.setVisibility(VISIBLE);
        if (nextVideo != null) {
            topText.setText(nextVideo.getVideoName());
        }
        topText.setVisibility(VISIBLE);

        middleText.setVisibility(GONE);
        bottomText.setText("下一节");
        footerState = 1;
    }

    /**
     * 更新进度条
     */
    private void updateProgress(long position, long buffer) {
        // Both values are milliseconds; the time text is only refreshed when a progress bar
        // exists.
        if (progressBar != null) {
            progressBar.setProgress(position, buffer);
            updateTimeText(position);
        }
    }

    private void seekTo(long position) {
        if(mediaPlayer != null){
            mediaPlayer.seek(position);
        }
    }

    /**
     * Formats HH:MM:SS/HH:MM:SS from a position in milliseconds and a duration already in seconds.
     * Position 3725000 becomes 3725 s, or 01:02:05. Duration 3800 becomes 01:03:20. Hours of 100
     * or more print without padding.
     */
    private void updateTimeText(long position) {
        // 单位都换算成秒
        long duration = this.currentVideo == null || this.currentVideo.getVideoDuration() == null ? 0 : this.currentVideo.getVideoDuration();
        position /= 1000;
        // If the position has passed the stored duration (or none is stored, so 0), the shown
        // total becomes position + 1 so it never reads below the position.
        if (duration < position) {
            duration = position + 1;
        }

        String time = "";

        long h = position / 3600;//计算小时数
        time +=(h < 10 ? "0"+h:h) + ":";//格式化小时数

        long m = (position%3600)/60;//剩余的秒数换算成分钟数
        time+=(m < 10 ? "0"+m:m)+":";

        long s = ((position%3600)%60);//剩余的秒数；
        time+=(s < 10 ? "0"+s:s) + "/";

        h = duration / 3600;//计算小时数
        time +=(h < 10 ? "0"+h:h) + ":";//格式化小时数

        m = (duration%3600)/60;//剩余的秒数换算成分钟数
        time+=(m < 10 ? "0"+m:m)+":";

        s = ((duration%3600)%60);//剩余的秒数；
        time+=(s < 10 ? "0"+s:s);

        positionText.setText(time);
    }


    /**
     * 进度条的监听
     */
    public interface ProgressListener {
        /**
         * The value is a fraction of the full length; the bar's listener in initViews clamps
         * anything above 1.
         */
        void onProgress(float percent);
    }

    /**
     * Only showEndState reads these, so they must be set before a playlist can end.
     */
    public void setCourseInfo(boolean practiceEnabled, String courseName) {
        this.practiceEnabled = practiceEnabled;
        this.courseName = courseName;
    }
    /**
     * 播放微课视频
     */
    public void playVideo(MicroListBean.UserVideo videoInfo) {
        completedView.setVisibility(View.GONE);
        surfaceView.setVisibility(VISIBLE);
        currentVideo = videoInfo;
        // Resets the footer to "next" so a previous end state does not carry over.
        footerState = 1;
        elapsedSeconds = 0; //用户点击观看的秒数置空

        Integer duration = videoInfo.getVideoDuration(); //单位是秒
        Integer curViewTime = videoInfo.getCurViewTime(); //单位是秒
        // Resume point: curViewTime 90 with duration 300 gives 90000 ms. A curViewTime of 300 or
        // more restarts at 0, as does a missing one.
        if (curViewTime != null) { //更新当前进度
            if (duration != null && curViewTime >= duration) {
                playPosition = 0;
            } else {
                playPosition = curViewTime * 1000;
            }
        } else {
            playPosition = 0;
        }
        if (progressBar != null) { //更新播放进度条
            progressBar.setMax(duration == null ? 0 : duration * 1000);
        }
        updateProgress(videoInfo.getCurViewTime() == null ? 0 : videoInfo.getCurViewTime() * 1000, 0);
        bufferingLayout.setVisibility(VISIBLE);
        stopPlayer(); //先停止之前在播放的视频
        //开始播放任务
        currentVideoId = videoInfo.getVideoId(); //当前微课视频ID
        lessonTitle.setText(videoInfo.getVideoName());
        if(mediaPlayer != null){
            // Opens from 0; the seek to playPosition happens once OPEN_COMPLETED reaches
            // onOpenCompleted.
            mediaPlayer.open(videoInfo.getVideoUrl(), 0);
            mediaPlayer.play();
        }
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.black));
        // Children must be bound before initPlayer, which inserts the surface beneath them.
        LayoutInflater.from(context).inflate(R.layout.layout_study_micro_player_view, this);

        lessonTitle = findViewById(R.id.tv_lesson_title);
        topConsole = findViewById(R.id.top_float_console);
        bottomConsole = findViewById(R.id.bottom_float_console);
        topText = findViewById(R.id.top);
        middleText = findViewById(R.id.middle);
        bottomText = findViewById(R.id.bottom);
        completedView = findViewById(R.id.state_completed);
        positionText = findViewById(R.id.exo_position);
        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);
        progressBar = findViewById(R.id.progress_bar);
        bufferingLayout = findViewById(R.id.exo_rl_buffering);
        progressBar.setListener(new ProgressListener() {
            @Override
            public void onProgress(float percent) {
                if(currentVideo == null){
                    return;
                }
                if (percent > 1.0f){
                    percent = 1.0f;
                }

                //转换成毫秒
                long seek = (long)(percent * currentVideo.getVideoDuration().intValue()) * 1000;
                // Play is resumed first, so a drag after completion starts playback again, then
                // the seek moves to the chosen point.
                resumePlayback();
                seekTo(seek);
            }
        });

        initPlayer(); //初始化AgoraPlayer
        //绑定点击和手势事件
        setClickable(true);
        // Consumes every touch; only the ACTION_UP that ends each gesture toggles the consoles.
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                toggleControls();
            }
            return true;
        });
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.close_float).setOnClickListener(this);
        bottomText.setOnClickListener(this);
        // No branch in onClick matches the panel's id, so its clicks are consumed without effect
        // and do not reach this view's toggle.
        completedView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        applyHorizontalPadding();
    }
}
