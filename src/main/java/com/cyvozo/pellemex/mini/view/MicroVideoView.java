/*
 * Shows a horizontal list of micro-lesson videos with their duration and study status, plays them
 * through a PlayerCallback and reports viewing progress through a StudyRoomSocketClient. bindData
 * loads the list and may start a video at once. Item clicks and the player's next, replay and end
 * callbacks choose a video, store its position in currentIndex and call onMicroVideoPlay.
 * reportProgress reads the player position for the video at currentIndex and sends it with viewId.
 * When built with a reporter, a self-reposting task reports every minute until detaching from the
 * window stops it and the study mode.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.cyvozo.pellemex.mini.studyroom.StudyRoomSocketClient;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;

public class MicroVideoView extends ConstraintLayout implements View.OnClickListener, StudyMicroPlayView.MicroPlayListener {

    private static final int CALLBACK_TYPE_VIDEO = 1;
    /**
     * One minute in milliseconds, the period between the reports sent by refreshTask.
     */
    private static final int REFRESH_INTERVAL_MS = 60 * 1000;
    private static final int ITEM_ROOT_VIEW_ID = R.id.item_layout;
    private static final int TEXT_PROGRESS_ID = R.id.text_progress;
    private static final int PLAYING_PROGRESS_ID = R.id.play_progress;
    private static final int MICRO_LOGO_ID = R.id.micro_logo;
    private static final int MICRO_TITLE_ID = R.id.micro_title;

    /**
     * Filled by the overridden setId and sent to the reporter with every progress report and
     * lesson-info request.
     */
    private int viewId;
    private RecyclerView recyclerView;
    private List<MicroListBean.UserVideo> userVideos = new ArrayList<>();
    private BaseQuickAdapter adapter;
    private StudyRoomView.PlayerCallback listener;
    private StudyRoomSocketClient reporter;
    /**
     * Sends a delayed report, then reposts itself, so it repeats every REFRESH_INTERVAL_MS until
     * onDetachedFromWindow removes it. Only the constructor that takes a reporter schedules it the
     * first time.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            reportProgress(true);
            postDelayed(refreshTask, REFRESH_INTERVAL_MS);
        }
    };
    /**
     * Position in userVideos of the video being played. It is set before each onMicroVideoPlay
     * call that starts a video, so reportProgress reads the id of that video.
     */
    private int currentIndex;

    public MicroVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public MicroVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MicroVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_micro_study, this);
        recyclerView = findViewById(R.id.description);
        initBackground();
        initAdapter();
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initBackground() {
        setBackgroundResource(R.mipmap.bg_jing_pin_wei_ke);
    }

    private void initAdapter() {
        /**
         * create an instance of BaseQuickAdapter and override convert method
         * 创建Adapter实例并且重写convert方法
         */
        adapter = new BaseQuickAdapter<MicroListBean.UserVideo, BaseViewHolder>(R.layout.mini_item_micro_study) {
            @Override
            protected void convert(BaseViewHolder helper, MicroListBean.UserVideo item) {
                ImageLoaderUtils.loadPic(item.getVideoImage(), R.mipmap.mini_micro_placeholder, helper.getView(MICRO_LOGO_ID));
                bindDuration(helper, item.getVideoDuration());
                helper.setText(MICRO_TITLE_ID, item.getVideoName());
                bindStatus(helper, item.getCurViewTime(), item.getVideoDuration(), item.isViewCompleted());
                helper.addOnClickListener(ITEM_ROOT_VIEW_ID);
            }

            private void bindDuration(BaseViewHolder helper, Integer curViewTime) {
                // Formats a count of seconds as zero-padded hours:minutes:seconds, with null taken
                // as zero. For example, 3725 gives 1 hour with 125 left, then 2 minutes and 5
                // seconds, shown as 01:02:05. Hours above 99 keep all their digits.
                int totalDuration = curViewTime != null ? curViewTime : 0;
                int hours = totalDuration / 3600;
                int minute;
                int seconds;
                String time = (hours < 10 ? ("0" + hours) : hours) + ":";
                totalDuration = totalDuration % 3600;
                minute = totalDuration / 60;
                time += (minute < 10 ? ("0" + minute) : minute) + ":";
                seconds = totalDuration % 60;
                time += seconds < 10 ? ("0" + seconds) : seconds;
                helper.setText(PLAYING_PROGRESS_ID, time);
            }

            private void bindStatus(BaseViewHolder helper, Integer curViewTime, Integer videoDuration, boolean isViewCompleted) {
                TextView textView = (TextView) helper.getView(TEXT_PROGRESS_ID);
                String text;
                // Completed takes priority over any viewing time. Otherwise a non-null viewing
                // time shows as studying and null as not started, both in grey.
                if (isViewCompleted) {
                    //已学完
                    textView.setTextColor(AppUtils.getColorSafe(MicroVideoView.this.getContext(), R.color.color_green_44d27d));
                    Drawable drawable = ContextCompat.getDrawable(MicroVideoView.this.getContext(), R.mipmap.mini_micro_compted);
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    text = "已完成";
                } else if (curViewTime != null) {
                    //学习中
                    textView.setTextColor(AppUtils.getColorSafe(MicroVideoView.this.getContext(), R.color.text_999999));
                    // Holders are reused, so an icon left by an earlier completed item has to be
                    // cleared here.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    text = "学习中";
                } else {
                    //未学习
                    textView.setTextColor(AppUtils.getColorSafe(MicroVideoView.this.getContext(), R.color.text_999999));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    text = "未学习";
                }
                textView.setText(text);
            }
        };
        recyclerView.setAdapter(adapter);
        // Clicks arrive here from the item root registered in convert.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The bounds check guards the cast and currentIndex. The analytics event below is sent
            // even when the position is out of range.
            if (position >= 0 && position < adapter1.getItemCount()) {
                currentIndex = position;
                MicroListBean.UserVideo info = (MicroListBean.UserVideo) adapter1.getItem(position);
                if (listener != null) {
                    listener.onMicroVideoPlay(info, this, false);
                    // A delayed report is sent right after the chosen video is handed to the
                    // player.
                    reportProgress(true);
                }
            }
            AgentConstant.onEventForLesson("app_stu_zbj_zxms_bfjpwk");//播放精品微课
        });
        /**
         * 设置横向布局管理器
         */
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * A null list returns without changes, so the earlier list stays on screen.
     */
    public void bindData(MicroListBean bean) {
        if (bean.getUserVideos() == null) {
            return;
        }
        userVideos = bean.getUserVideos();
        // Walks backward to flag only the last video that is not completed. Null entries are
        // skipped, and a list where every video is completed gets no flag.
        for (int i = userVideos.size() - 1; i >= 0; --i) {
            MicroListBean.UserVideo v = userVideos.get(i);
            if (v != null && !v.isViewCompleted()) {
                userVideos.get(i).setLastOne(true);
                break;
            }
        }
        if (adapter != null) {
            adapter.setNewData(bean.getUserVideos());
        }
        // With the video callback type, which onReplayVideo also sends, the next unfinished video
        // after the one in the callback parameter is played with the third argument true. Null is
        // passed when getVideo finds none.
        if (bean.getCallBackValue() == CALLBACK_TYPE_VIDEO && listener != null) {
            // 播放的回调
            MicroListBean.UserVideo video = getVideo(bean.getCallBackParam());
            if (video == null) {
                listener.onMicroVideoPlay(null, this, true);
            } else {
                currentIndex = indexOfVideo(video.getVideoId());
                listener.onMicroVideoPlay(video, this, true);
            }
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onExit() {
        if (listener != null)
            listener.onPlayerClosed();
    }

    @Override
    public void onCourseEnd(boolean isLast) {
        // A delayed report is sent unless this was the last course. Lesson info is then requested
        // with an empty callback array, unlike onReplayVideo.
        reportProgress(!isLast);
        if (reporter != null)
            reporter.fetchMicroLessonInfo(viewId, new int[0]);
    }

    @Override
    public void onReplayVideo(int index) {
        // Reports the current position, then requests lesson info with CALLBACK_TYPE_VIDEO and the
        // index, the same kind of values bindData checks before choosing a video.
        reportProgress(false);
        if (reporter != null)
            reporter.fetchMicroLessonInfo(viewId, new int[]{CALLBACK_TYPE_VIDEO, index});
    }

    @Override
    public MicroListBean.UserVideo getVideo(int videoIndex) {
        // First pass: once the given id is matched, the next unfinished video after it is
        // returned. For example, ids 10 done, 20 open, 30 done, 40 open with 20 given: the match
        // is at 1, 30 is skipped, and 40 is returned.
        if (userVideos == null) {
            return null;
        }
        MicroListBean.UserVideo ret = null;
        int firstNoCompletedIndex = -1;
        for (int i = 0; i < userVideos.size(); ++i) {
            MicroListBean.UserVideo v = userVideos.get(i);
            //优先返回给定视频之后的未完成视频，没有则从头返回第一个未完成视频
            if (firstNoCompletedIndex != -1 && !v.isViewCompleted()) {
                ret = v;
                break;
            }
            if (videoIndex == v.getVideoId()) {
                firstNoCompletedIndex = i;
            }
        }
        if (ret == null) {
            // Second pass, used when nothing unfinished follows the match: the first unfinished
            // video from the start up to and including the match is taken. With 40 given above,
            // this returns 20. An id never found leaves the index at -1, so null is returned.
            for (int i = 0; i <= firstNoCompletedIndex; ++i) {
                if (!userVideos.get(i).isViewCompleted()) {
                    return userVideos.get(i);
                }
            }
        }
        return ret;
    }

    @Override
    public void onPlayNext(int videoIndex) {
        // The outgoing video is reported before currentIndex moves to the next one.
        reportProgress(false);
        if (listener != null) {
            MicroListBean.UserVideo video = getVideo(videoIndex);
            if (video == null) {
                listener.onMicroVideoPlay(null, this, true);
                return;
            }
            currentIndex = indexOfVideo(video.getVideoId());
            listener.onMicroVideoPlay(video, this, false);
            reportProgress(true);
        }
    }

    @Override
    public void onPractice() {
        if (listener != null)
            listener.onSwitchToExam();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            if (listener != null)
                listener.onPlayerClosed();
        }
    }

    private void reportProgress(boolean isADelay) {
        // Nothing is sent without a listener. The player returns a two-element array of position
        // and duration in milliseconds.
        if (listener != null && currentIndex < userVideos.size()) {
            // [0] 为播放位置, [1] 为时长（毫秒）
            long[] playbackMillis = listener.getPlaybackPosition();
            // When both values are zero, non-delayed reports are dropped but delayed ones are
            // still sent.
            if (playbackMillis[0] == 0 && playbackMillis[1] == 0 && !isADelay)
                return;
            // Only the duration is turned into seconds; the position is sent in milliseconds. For
            // example, {90000, 300000} sends a duration of 300 and a position of 90000.
            long duration = playbackMillis[1] / 1000;
            long position = playbackMillis[0];
            int videoId = userVideos.get(currentIndex).getVideoId();
            if (reporter != null)
                reporter.reportMicroLessonView(viewId, videoId, duration, position, isADelay);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The final report has to come before listener is cleared, because reportProgress does
        // nothing without a listener.
        reportProgress(false);
        listener = null;

        removeCallbacks(refreshTask);
        // Clearing the task makes any later postDelayed from it post null instead of rescheduling
        // the report.
        refreshTask = null;
        if (reporter != null) {
            // Ends the study mode that the reporter constructor started, using the same name.
            reporter.stopStudyMode("micro_lesson");
            reporter = null;
        }
    }

    @Override
    public void setId(int mId) {
        // Super is not called, so the View's own id stays unchanged; the value is only kept as
        // viewId for the reporter.
        this.viewId = mId;
    }

    private int indexOfVideo(int videoId) {
        // Returns -1 when the list is null or no video has the id.
        if (userVideos == null) {
            return -1;
        }
        for (int i = 0; i < userVideos.size(); ++i) {
            MicroListBean.UserVideo v = userVideos.get(i);
            if (videoId == v.getVideoId()) {
                return i;
            }
        }
        return -1;
    }

    public MicroVideoView(Context context, StudyRoomSocketClient reporter) {
        // Inflates and sets up the list first, then starts study mode and schedules the first
        // periodic report one minute later.
        this(context);
        this.reporter = reporter;
        this.reporter.startStudyMode("micro_lesson");
        postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    public void setListener(StudyRoomView.PlayerCallback listener) {
        this.listener = listener;
    }
}
