/*
 * Hosts a study room screen: an entry list with a micro lesson entry, an exam entry and a
 * self-study entry, plus at most one full-screen child view for the chosen mode. The socket client
 * created in initPresenter fetches room data and calls back into this view. Those callbacks update
 * the entry labels and corner marks, restore the mode the server reports, and pass data to the
 * child that is showing. Each child gets a PlayerCallback whose close handler returns to the entry
 * list and drops the child. initPresenter has to run before setIds, or the fetches in setIds and
 * the show methods are skipped.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ExamBasicInfo;
import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.cyvozo.pellemex.mini.bean.StudyRoomBasicInfoBean;
import com.cyvozo.pellemex.mini.studyroom.StudyRoomSocketClient;
import com.cyvozo.pellemex.mini.listener.ExamListener;
import com.cyvozo.pellemex.mini.listener.MicroLessonListener;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.libprotocol.common.AgentConstant;

public class StudyRoomView extends FrameLayout implements ExamListener, View.OnClickListener {

    /**
     * Stays -1 until initPresenter stores the id.
     */
    private int roomId = -1;
    /**
     * Null means the room has no micro lesson or no exam. This decides which entries are visible
     * and whether a click opens the view or only shows a toast.
     */
    private Integer examId, microLessonId;
    private MicroVideoView microVideoView;
    private ExamStudyView examView;
    private SelfStudyView selfStudyView;
    private TextView studyTimeView;
    /**
     * The label shows roomElapsedSeconds plus the whole seconds since timerBaseMillis, both set
     * when room info arrives. selfStudySeconds is seeded by the server and grows each time a
     * self-study session closes.
     */
    private long timerBaseMillis, roomElapsedSeconds, selfStudyStartMillis, selfStudySeconds;
    private RelativeLayout jpwkEntry, sttpEntry, zyzxEntry;
    private TextView jpwkDesc, jpwkProgress, sttpDesc, zyzxDesc;
    private ImageView sttpCornerMark, jpwkCornerMark;
    private ConstraintLayout entryLayout;
    private StudyRoomSocketClient presenter;
    private MicroLessonListener studyRoomListener;
    private StudyRoomBasicInfoBean basicInfo;
    /**
     * Empty while the entry list shows; otherwise one of the three mode constants, which
     * reportMode sends to the presenter.
     */
    private String currentMode = "";
    private final static String MICRO_LESSON_MODE = "micro_lesson",
            EXAM_MODE = "exam",
            SELF_STUDY_MODE = "self_study";

    /**
     * 获取自习室基本信息
     *
     * @return 房间内基本信息，没有练习id时返回null
     */
    public StudyRoomBasicInfoBean getBasicInfo() {
        // Info is returned only when the room has an exam, so a room with just a micro lesson gets
        // null even after info has arrived.
        if (examId != null)
            return basicInfo;
        return null;
    }

    /**
     * @return 学习房间id，未初始化时为-1
     */
    public int getRoomId() {
        return roomId;
    }

    /**
     * 处理入口按钮点击，进行视图切换
     *
     * @param view 点击的按钮视图
     */
    @Override
    public void onClick(View view) {
        // Each opening branch builds the child view before hiding the list; hideEntry also stops
        // the one-second label loop.
        int id = view.getId();
        if (id == R.id.layout_jpwk_entry) {
            if (microLessonId != null) {
                setTimerEnabled(false);
                AgentConstant.onEventForLesson("app_stu_zbj_zxms_jpwk");
                showMicroLesson();
                hideEntry();
            } else {
                ToastUtils.showShortToast("可以先做其他任务");
            }
        } else if (id == R.id.layout_sttp_entry) {
            // A completed exam blocks reopening even when examId is set, and this check comes
            // first so the wait toast wins.
            if (basicInfo != null && "COMPLETE".equals(basicInfo.getStuStudyExamStatus())) {
                ToastUtils.showShortToast("请等待老师讲解试卷");
            } else if (examId != null) {
                setTimerEnabled(false);
                AgentConstant.onEventForLesson("app_stu_zbj_zxms_sttp");
                showExam();
                hideEntry();
            } else {
                ToastUtils.showShortToast("可以先做其他任务");
            }

        } else if (id == R.id.layout_zyzx_entry) {
            // Self study needs no id, so this entry always opens.
            AgentConstant.onEventForLesson("app_stu_zbj_zxms_zx");
            showSelfStudy();
            hideEntry();
        }
    }

    /**
     * 停止内部服务
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without removing the pending task, the self-reposting loop would keep running after
        // detach. The presenter is nulled so every later null check skips network calls.
        removeCallbacks(timerTask);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        studyRoomListener = null;
    }

    /**
     * 外部调用微课回调
     */
    public void setStudyRoomListener(MicroLessonListener sttpMicroLessonListener) {
        this.studyRoomListener = sttpMicroLessonListener;
    }

    /**
     * Reposts itself every second. Callers remove any pending copy before posting, so only one
     * loop runs.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            postDelayed(timerTask, 1000L);
        }
    };

    /**
     * 更新计时器时间
     */
    private void updateTimer() {
        // Before any room info timerBaseMillis is zero, so the label shows roomElapsedSeconds
        // alone.
        long deltaMills = 0;
        if (timerBaseMillis != 0) {
            deltaMills = System.currentTimeMillis() - timerBaseMillis;
        }
        // Example: roomElapsedSeconds 3700 and 65000 ms since the base give 3765 s. Hour 1 becomes
        // "01", the remainder 165 gives minute 2 and second 45, so the label reads "01:02:45".
        final long totalSeconds = roomElapsedSeconds + deltaMills / 1000;
        final int hour = (int) (totalSeconds / 3600);
        String hourStr = hour < 10 ? ("0" + hour) : ("" + hour);

        // totalMinutes holds the seconds left within the current hour, not minutes.
        final long totalMinutes = totalSeconds % 3600;
        final int minute = (int) (totalMinutes / 60);
        String minuteStr = hourStr + ":" + (minute < 10 ? "0" : "") + minute;

        final int second = (int) (totalMinutes % 60);
        minuteStr = minuteStr + ":" + (second < 10 ? "0" : "") + second;

        if (minuteStr.equals(studyTimeView.getText())) {
            return;
        }

        studyTimeView.setText(minuteStr);
    }

    private void hideEntry() {
        // Hiding the list also stops the label loop, since the label is only seen on the list.
        removeCallbacks(timerTask);
        entryLayout.setVisibility(View.GONE);
    }

    /**
     * 场景切换后，需要重置服务进行重新拉取初始化数据
     */
    private void resetPresenter() {
        // The reply goes through onStudyRoomInfo, which refreshes counts and corner marks. It can
        // also reopen a mode if the server still reports one.
        if (presenter != null) {
            presenter.fetchRoomBasicInfo();
        }
    }

    /**
     * 设置根布局背景
     */
    private void setDefaultBackground() {
        setBackgroundResource(R.mipmap.bg_study_room);
    }

    /**
     * 显示入口列表并重新开始计时
     */
    private void showEntry() {
        // Clearing the mode makes reportMode send nothing while the list shows. The
        // remove-then-post order keeps a single timer loop.
        currentMode = "";
        setTimerEnabled(true);
        removeCallbacks(timerTask);
        post(timerTask);
        entryLayout.setVisibility(VISIBLE);
    }

    /**
     * 展示微课
     */
    private void showMicroLesson() {
        currentMode = MICRO_LESSON_MODE;
        // Any earlier instance is removed and a fresh one is built on the shared presenter.
        // Callers check that microLessonId is non-null first, because setId unboxes it.
        removeView(microVideoView);
        microVideoView = new MicroVideoView(getContext(), presenter);
        microVideoView.setId(microLessonId);
        microVideoView.setListener(new PlayerCallback() {

            /**
             * 播放微课视频
             *
             * @param userVideo         播放视频信息
             * @param microPlayListener 播放监听
             */
            @Override
            public void onMicroVideoPlay(MicroListBean.UserVideo userVideo, StudyMicroPlayView.MicroPlayListener microPlayListener, boolean isAnswerStrategy) {
                // Playback is handed to the outer listener; with none set, the request is dropped.
                if (studyRoomListener != null) {
                    studyRoomListener.playMicroLesson(userVideo, microPlayListener, isAnswerStrategy);
                }
            }

            /**
             * 播放器关闭状态，需要显示入口列表
             */
            @Override
            public void onPlayerClosed() {
                // The list is shown before the child is removed, and room info is refetched to
                // pick up new progress.
                showEntry();
                removeView(microVideoView);
                microVideoView = null;
                resetPresenter();
            }

            @Override
            public void onExamStart(String examId, String templateId) {

            }

            /**
             * 切换练习
             */
            @Override
            public void onSwitchToExam() {
                // Same completion rule as the exam entry click. The exam view is added before the
                // micro view is removed, so the list never flashes.
                if (basicInfo != null && "COMPLETE".equals(basicInfo.getStuStudyExamStatus())) {
                    ToastUtils.showShortToast("请等待老师讲解试卷");
                } else if (examId != null) {
                    setTimerEnabled(false);
                    showExam();
                    hideEntry();

                    removeView(microVideoView);
                    microVideoView = null;
                }
            }

            /**
             * 获取播放器播放位置
             */
            @Override
            public long[] getPlaybackPosition() {
                // With no outer listener, two zeros are returned.
                if (studyRoomListener != null) {
                    return studyRoomListener.getPlayPosition();
                }

                return new long[2];
            }
        });
        addView(microVideoView);
        // The lesson list comes back through onMicroList, which binds it into the view created
        // above.
        if (presenter != null) {
            presenter.fetchMicroLessonInfo(microLessonId);
        }
    }

    /**
     * 展示练习
     */
    private void showExam() {
        currentMode = EXAM_MODE;
        // Same replace-and-rebuild pattern as the micro lesson. Callers check that examId is
        // non-null because setId unboxes it, and exam data arrives through onExamInfo.
        removeView(examView);
        examView = new ExamStudyView(getContext(), presenter);
        examView.setId(examId);
        examView.setListener(new PlayerCallback() {

            /**
             * 展示练习
             *
             * @param examId     练习id
             * @param templateId 模板id
             */
            @Override
            public void onExamStart(String examId, String templateId) {
                if (studyRoomListener != null) {
                    studyRoomListener.startExamInStudyRoom(examId, templateId);
                }
            }

            /**
             * 练习关闭，需要显示首页
             */
            @Override
            public void onPlayerClosed() {
                showEntry();
                removeView(examView);
                examView = null;
                resetPresenter();
            }

            @Override
            public void onMicroVideoPlay(MicroListBean.UserVideo userVideo, StudyMicroPlayView.MicroPlayListener microPlayListener, boolean isAnswerStrategy) {

            }

            @Override
            public long[] getPlaybackPosition() {
                return new long[2];
            }

            @Override
            public void onSwitchToExam() {

            }
        });
        addView(examView);
        if (presenter != null) {
            presenter.fetchExamBasicInfo(examId);
        }
    }

    private void showSelfStudy() {
        currentMode = SELF_STUDY_MODE;

        // Start time of this session, used when it closes to add its length to selfStudySeconds.
        selfStudyStartMillis = System.currentTimeMillis();

        removeView(selfStudyView);
        selfStudyView = new SelfStudyView(getContext(), presenter);
        selfStudyView.setListener(new PlayerCallback() {
            @Override
            public void onExamStart(String examId, String templateId) {

            }

            @Override
            public void onPlayerClosed() {
                showEntry();
                removeView(selfStudyView);
                selfStudyView = null;
                final long current = System.currentTimeMillis();
                // Example: opened at 10000 ms and closed at 75500 ms adds 65 s; integer division
                // drops the partial second.
                selfStudySeconds += selfStudyStartMillis > 0 ? (current - selfStudyStartMillis) / 1000 : 0;
            }

            @Override
            public void onMicroVideoPlay(MicroListBean.UserVideo userVideo, StudyMicroPlayView.MicroPlayListener microPlayListener, boolean isAnswerStrategy) {

            }

            @Override
            public long[] getPlaybackPosition() {
                return new long[2];
            }

            @Override
            public void onSwitchToExam() {

            }
        });
        // With neither id, the self-study view is the only content, so it offers no way back to an
        // empty list.
        if (examId == null && microLessonId == null) {
            selfStudyView.hideBackButton();
        }

        // Shows the running total of earlier sessions, not only this one.
        selfStudyView.setDuration(selfStudySeconds);

        addView(selfStudyView);
    }

    /**
     * @param context 上下文
     */
    public StudyRoomView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * @param context 上下文
     * @param attrs   attribute
     */
    public StudyRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化控件
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        // The layout is inflated into this view before any findViewById call, so every lookup
        // below depends on this line running first.
        LayoutInflater.from(context).inflate(R.layout.layout_study_room, this);

        entryLayout = findViewById(R.id.layout_entry);
        studyTimeView = findViewById(R.id.study_time);
        jpwkEntry = findViewById(R.id.layout_jpwk_entry);
        jpwkCornerMark = findViewById(R.id.icon_corner_mark_jpwk);
        jpwkProgress = findViewById(R.id.title_jpwk_progress);
        jpwkDesc = findViewById(R.id.desc_jpwk);
        sttpEntry = findViewById(R.id.layout_sttp_entry);
        sttpCornerMark = findViewById(R.id.icon_corner_mark_sttp);
        sttpDesc = findViewById(R.id.desc_sttp);
        zyzxEntry = findViewById(R.id.layout_zyzx_entry);
        zyzxDesc = findViewById(R.id.desc_zyzx);

        setDefaultBackground();

        // 绑定点击事件
        jpwkEntry.setOnClickListener(this);
        sttpEntry.setOnClickListener(this);
        zyzxEntry.setOnClickListener(this);
    }

    /**
     * @param context  上下文
     * @param attrs    attribute
     * @param defStyle 默认样式
     */
    public StudyRoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化服务，在外部调用时要保证该方法最先调用
     */
    public void initPresenter(int roomId) {
        this.roomId = roomId;
        // The client gets this view as its listener, so room, exam and lesson callbacks arrive at
        // the methods below.
        presenter = new StudyRoomSocketClient(this, roomId);
    }

    /**
     * 页面入口切换,主要需要处理状态显示和角标显示
     *
     * @param info 房间基本信息
     */
    @Override
    public void onStudyRoomInfo(StudyRoomBasicInfoBean info) {
        // Labels are only touched for entries that exist, since hidden entries need no text.
        basicInfo = info;
        if (microLessonId != null) {
            jpwkDesc.setText(info.getMicroLessonDesc());
            jpwkProgress.setText(String.format("%s/%s", info.getMicroLessonCompleteCount(), info.getMicroLessonTotal()));
            jpwkCornerMark.setVisibility("COMPLETE".equals(info.getStuMicroLessonStatus()) ? View.VISIBLE : View.GONE);
        }
        if (examId != null) {
            sttpDesc.setText(info.getStudyExamTitle());
            sttpCornerMark.setVisibility("COMPLETE".equals(info.getStuStudyExamStatus()) ? View.VISIBLE : View.GONE);
        }
        // 自学时长
        if (basicInfo.getStuSelfStudyDuration() != null) {
            // Server values replace the local counters, overwriting self-study time added locally
            // since the last fetch.
            selfStudySeconds = basicInfo.getStuSelfStudyDuration();
        }
        // 主页面计时使用
        if (basicInfo.getStudyRoomDuration() != null) {
            roomElapsedSeconds = basicInfo.getStudyRoomDuration();
        }

        // In a self-study-only room the open self-study view is the main screen, so its total is
        // refreshed here.
        if (microLessonId == null && examId == null) {
            if (selfStudyView != null) {
                selfStudyView.setDuration(selfStudySeconds);
            }
        }

        // Restarts the label from the new server duration and schedules the next tick one second
        // later.
        timerBaseMillis = System.currentTimeMillis();
        updateTimer();
        removeCallbacks(timerTask);
        postDelayed(timerTask, 1000);

        // Restores the mode the server reports. Micro lesson needs an id, exam needs an id and an
        // unfinished status, and self study always opens.
        if (MICRO_LESSON_MODE.equals(info.getStuCurrentMode())) {
            if (microLessonId != null) {
                setTimerEnabled(false);
                showMicroLesson();
                hideEntry();
            }
        } else if (EXAM_MODE.equals(info.getStuCurrentMode())) {
            if (!"COMPLETE".equals(basicInfo.getStuStudyExamStatus()) && examId != null) {
                setTimerEnabled(false);
                showExam();
                hideEntry();
            }
        } else if (SELF_STUDY_MODE.equals(info.getStuCurrentMode())) {
            showSelfStudy();
            hideEntry();
        }
    }

    /**
     * 练习基本信息回调
     *
     * @param examInfo 练习基本信息
     */
    @Override
    public void onExamInfo(ExamBasicInfo examInfo) {
        if (examView != null) {
            examView.bindInfo(examInfo);
        }
    }

    /**
     * 微课列表回调
     *
     * @param microListBean 微课列表
     */
    @Override
    public void onMicroList(MicroListBean microListBean) {
        if (microVideoView != null) {
            microVideoView.bindData(microListBean);
        }
    }

    /**
     * 更新微课与练习id
     *
     * @param mrId   微课id
     * @param exId   练习id
     */
    public void setIds(Integer mrId, Integer exId) {
        // The ids are stored before the fetch so the reply's onStudyRoomInfo sees the new values.
        microLessonId = mrId;
        examId = exId;
        if (presenter != null) {
            presenter.fetchRoomBasicInfo();
        }
        // With neither id there is no list to show, so self study opens directly.
        if (microLessonId == null && examId == null) {
            hideEntry();
            showSelfStudy();
            return;
        }
        jpwkEntry.setVisibility(microLessonId != null ? View.VISIBLE : View.GONE);
        sttpEntry.setVisibility(examId == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 关闭练习页面
     */
    public void closeExam() {
        // In a self-study-only room there is no list to return to, so nothing changes.
        if (microLessonId != null || examId != null) {
            showEntry();
            resetPresenter();
            removeView(examView);
            examView = null;
        }
    }

    public void reportMode() {
        // Nothing is reported while the entry list shows, because currentMode is empty then.
        if (presenter != null && !TextUtils.isEmpty(currentMode)) {
            presenter.stopStudyMode(currentMode);
        }
    }

    /**
     * 回调接口(撤回或进入练习)
     */
    public interface PlayerCallback {

        /**
         * 播放练习
         *
         * @param examId     练习id
         * @param templateId 模板id
         */
        void onExamStart(String examId, String templateId);

        /**
         * 播放器关闭事件
         */
        void onPlayerClosed();

        /**
         * 播放视频
         */
        void onMicroVideoPlay(MicroListBean.UserVideo userVideo, StudyMicroPlayView.MicroPlayListener microPlayListener, boolean isAnswerStrategy);

        /**
         * 获取播放器播放位置
         */
        long[] getPlaybackPosition();

        /**
         * Only the micro lesson callback acts on this; it moves to the exam when that is allowed.
         */
        void onSwitchToExam();
    }

    private void setTimerEnabled(boolean enable) {
    }
}
