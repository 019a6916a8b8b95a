package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import com.cyvozo.pellemex.mini.AvProcessor;
import com.cyvozo.pellemex.mini.BaseRoomProcessor;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.VideoPkController;
import com.cyvozo.pellemex.mini.bean.FlexibleBlackboardInfosBean;
import com.cyvozo.pellemex.mini.board.FreeBlackboardLayout;
import com.cyvozo.pellemex.mini.chat.view.RoomChatView;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomController;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomMessageHandler;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.examination.InClassExaminationView;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.videopk.VideoPkView;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播间主页面
 */
public class ClassroomView extends ConstraintLayout implements View.OnClickListener, StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        createJoinPoints();
    }

    private boolean isTableVisible;
    private ImageView backButton;
    private int normalWidth;
    private ImageView cameraButton;
    private FrameLayout bgHandUp;
    private ImageView handButton;
    private int fullScreenWidth;
    private int fullScreenHeight;
    private int normalGuidelineEnd;
    private int fullScreenGuidelineEnd;
    private ImageView fullscreenButton;
    private LinearLayout lessonTimeLayout;
    private CountDownTimerLayout countDownTimerLayout;
    private int availableWidth;
    private TextView lessonTitleText;
    private RelativeLayout overlayLayout;
    private int availableHeight;
    private FrameLayout bottomControlLayout;
    private LinearLayout bottomBarLayout;
    private boolean huaBanShown;
    private FrameLayout popupLayout;
    private int huaBanHeight;
    private ClickerMultipleOptView clickerOptView;
    private MiniInClassStatusView inClassStatusView;
    VoteView voteView;
    private AnimatorSet coverAnimatorSet;
    private PickerSelectorView pickerView;
    private int cellWidth;
    private ImageView dragHandle;
    private int cellHeight;
    private View headerView;
    private View contentView;
    private VoiceRoomCallback roomController;
    //老师视频控件的宽度
    private int teacherVideoWidth;
    private int containerHeight2;
    private PraiseAnimationLayout praiseLayout;
    private int lastPosition;
    private LessonHandler lessonHandler;
    private Guideline centerGuideline;
    private volatile boolean coverVisible;
    private RoomChatView roomChatView;
    private VideoView videoView;
    private AnimatorSet pulseAnimatorSet;
    private ScrollView chatScrollView;
    LessonSocketClient businessConfig;
    private LinearLayout videoContainer;
    private TextView lessonTimeText;
    private int guidelineBase;
    private FrameLayout boardContainer;
    private DrillRoomController drillRoomController;
    private InClassExaminationView examinationView;
    private FrameLayout container;
    private ImageView coverImageView;
    private WallAreaLayout wallAreaLayout;
    private ResponderView responderView;
    private VideoPkView videoPkView;
    private FrameLayout classroomContainer;
    private VideoPkController pkController;
    private FreeBlackboardLayout blackboardLayout;
    private ImageView pkFullBackground;
    private LinearLayout toolbarLayout;
    private FrameLayout consoleFrame;
    private FrameLayout pkBeforeLayout;
    private ImageView bottomToolImage;
    private AvProcessor praiseController;
    private BaseRoomProcessor handUpHelper;
    private HandUpAndHuanFuPopView handUpPopView;
    private LinearLayout bottomBarLayout2;
    private ScreenShotPopView screenShotPopView;
    //全屏开关
    private boolean isFullScreen;
    //预备中状态，屏蔽举手
    private volatile boolean handEnabled = true;
    private volatile boolean isActive = true;
    private long lastClickTime = 0;
    //上一次流量值
    private long lastTrafficBytes = 0;
    private boolean hintVisible = false;
    private boolean bottomPanelShown = false;

    AnimatorSet hideAnimator = null;

    /**
     * Auto-hide task posted 5 s after a panel is shown. In full screen it hides the bottom bar;
     * otherwise it hides the hint panel only if it is still marked visible.
     */
    private Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            if (isFullScreen) {
                hideBottomPanel();
            } else if (hintVisible) {
                hideHintPanel(false);
            }
        }
    };

    /**
     * Exposes "width", "height" and "end" as int properties for ObjectAnimator, which finds the
     * setters by these names. getEnd returns the last value set, not one read back from the
     * guideline.
     */
    private class ViewWrapperForAnimator {
        private View cover;
        private Guideline guideline;
        private int guidelineEnd;

        public ViewWrapperForAnimator(View cover, Guideline guideline) {
            this.cover = cover;
            this.guideline = guideline;
        }


        public int getEnd() {
            return guidelineEnd;
        }

        public void setEnd(final int end) {
            this.guidelineEnd = end;
            guideline.setGuidelineEnd(end);
        }

        public int getHeight() {
            return cover.getLayoutParams().height;
        }

        public int getWidth() {
            return cover.getLayoutParams().width;
        }

        public void setHeight(int height) {
            cover.getLayoutParams().height = height;
        }

        public void setWidth(int width) {
            cover.getLayoutParams().width = width;
        }
    }

    private void hideCoverWithAnimation() {
        if (classroomContainer != null) {
            classroomContainer.setVisibility(GONE);
        }
        // Runs at 350 ms, after the 200 ms resize animations have ended. It re-lays out only if
        // the cover did not land on the target width, then hides the cover and frees its bitmap.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFullScreen) {
                    if (coverImageView != null && coverImageView.getWidth() != fullScreenWidth) {
                        layoutVideos(lastPosition);
                    }
                } else {
                    if (coverImageView != null && coverImageView.getWidth() != normalWidth) {
                        layoutPortrait();
                    }
                }
                if (coverImageView != null) {
                    coverImageView.setVisibility(GONE);
                    if (coverImageView.getDrawable() != null) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) coverImageView.getDrawable();
                        // The drawable is detached before recycle() so the view never draws a
                        // recycled bitmap.
                        coverImageView.setImageDrawable(null);
                        if (bitmapDrawable != null) {
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            if (bitmap != null){
                                bitmap.recycle();
                            }
                        }
                    }
                }
            }
        }, 350);
        // Animates the cover from the previous layout to the current one. isFullScreen already
        // holds the new state, so entering full screen runs width normalWidth→fullScreenWidth,
        // height normalHeight→fullScreenHeight and the guideline end
        // normalGuidelineEnd→fullScreenGuidelineEnd; leaving runs each in reverse.
        ViewWrapperForAnimator viewWrapper = new ViewWrapperForAnimator(coverImageView, centerGuideline);
        int start = isFullScreen ? normalWidth : fullScreenWidth;
        int from = isFullScreen ? normalHeight() : fullScreenHeight;
        int end = isFullScreen ? fullScreenWidth : normalWidth;
        int to = isFullScreen ? fullScreenHeight : normalHeight();
        int s = isFullScreen ? normalGuidelineEnd : fullScreenGuidelineEnd;
        int e = isFullScreen ? fullScreenGuidelineEnd : normalGuidelineEnd;
        ObjectAnimator width = ObjectAnimator.ofInt(viewWrapper, "width", start, end).setDuration(200);
        ObjectAnimator height = ObjectAnimator.ofInt(viewWrapper, "height", from, to).setDuration(200);
        ObjectAnimator end1 = ObjectAnimator.ofInt(viewWrapper, "end", s, e).setDuration(200);
        // Only the guideline animator has a listener. The classroom container, hidden for the
        // transition, is shown again when that animator ends.
        end1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (classroomContainer != null) {
                    classroomContainer.setVisibility(VISIBLE);
                }
                onHideCoverFinished();
            }
        });
        width.start();
        height.start();
        end1.start();
    }

    private int normalHeight;

    private int normalHeight() {
        return normalHeight;
    }

    /**
     * After a 1.4 s delay, each 1.6 s cycle pulses the handle to 1.2x twice. Repeat is set on each
     * animator, so the pulse runs until the set is cancelled.
     */
    private void startPulseAnimation() {
        dragHandle.setVisibility(VISIBLE);
        pulseAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(dragHandle, "scaleX", 1f, 1.2f, 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(dragHandle, "scaleY", 1f, 1.2f, 1f, 1.2f, 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.RESTART);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.RESTART);
        pulseAnimatorSet.setDuration(1600);
        pulseAnimatorSet.setStartDelay(1400);
        pulseAnimatorSet.setInterpolator(new LinearInterpolator());
        pulseAnimatorSet.playTogether(scaleX, scaleY);
        pulseAnimatorSet.start();
    }

    /**
     * On any path that changes the chat, the chat is collapsed first. Full screen only toggles the
     * bottom bar. Otherwise the top overlay and bottom controls slide in together and hide
     * themselves after 5 s.
     */
    private void toggleBottomPanel() {
        if (roomChatView != null) {
            roomChatView.collapse();
        }
        if (isFullScreen) {
            if (bottomPanelShown) {
                hideBottomPanel();
            } else {
                bottomPanelShown = true;
                bottomBarLayout2.setVisibility(VISIBLE);
                bottomToolImage.setVisibility(VISIBLE);
                bottomBarLayout.setVisibility(VISIBLE);
                bottomToolImage.postDelayed(hideHintTask, 5000);
            }
            return;
        }
        // The overlay is visible but the hint flag is already cleared, so the hide animation is in
        // progress. Cancelling it leaves the panels on screen.
        if (!hintVisible && overlayLayout.getVisibility() == VISIBLE) {
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            return;
        }
        if (overlayLayout.getVisibility() == VISIBLE) {
            hideHintPanel(true);
            return;
        }
        if (lessonHandler != null) {
            // Removing before sending keeps at most one message 11 queued.
            lessonHandler.removeMessages(11);
            lessonHandler.sendEmptyMessage(11);
        }
        prepareBottomPanel();
        if (huaBanHeight > 0) {
            updateNetworkStatus(huaBanShown, huaBanHeight);
        }

        hintVisible = true;
        overlayLayout.removeCallbacks(hideHintTask);
        bottomControlLayout.setVisibility(VISIBLE);
        bottomControlLayout.setVisibility(VISIBLE);
        overlayLayout.setVisibility(VISIBLE);
        bottomBarLayout.setVisibility(VISIBLE);

        int screenHeight = ScreenUtils.getDisplayHeight();
        AnimatorSet set = new AnimatorSet();
        // Panels start 2/5 of the display height off screen: on a 1080 px display the overlay
        // starts at -432 px and the controls at +432 px.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(overlayLayout, "translationY", -screenHeight * 2 / 5, 0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottomControlLayout, "translationY", screenHeight * 2 / 5, 0f);
        set.playTogether(anim1, anim2);
        set.start();
        overlayLayout.postDelayed(hideHintTask, 5000);
    }

    private void closeFlexibleBlackboard() {
        if (blackboardLayout != null) {
            FlexibleBlackboardInfosBean bean = new FlexibleBlackboardInfosBean();
            bean.setOpened(false);
            blackboardLayout.setBlackboardInfo(bean);
        }
    }

    private void resetHandUpState() {
        coverVisible = false;
        handEnabled = true;
        if (handButton != null && bgHandUp != null) {
            handButton.setAlpha(1f);
            bgHandUp.setAlpha(1f);
            updateHandButton(true);
        }
        if (coverAnimatorSet != null) {
            coverAnimatorSet.cancel();
            if (handButton != null) {
                handButton.setScaleX(1f);
                handButton.setScaleY(1f);
            }
        }
    }

    /**
     * Built once in the static initializer. onClick needs this static part before it can create a
     * join point for each click.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("ClassroomView.java", ClassroomView.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.ClassroomView", "android.view.View", "v", "", "void"), 511);
    }

    /**
     * Keeps the largest size seen in availableWidth/availableHeight and forces it to landscape,
     * with width >= height. If it is still narrower than the screen, the screen size is used
     * instead. The guideline margin is removed from both sides: with 1920x1000 and guidelineBase
     * 40 this returns Rect(0, 0, 1840, 1000).
     */
    private Rect getAvailableRect() {
        int width = getWidth();
        int height = getHeight();
        if (width > availableWidth) {
            availableWidth = width;
            availableHeight = height;
        }
        if (width >= availableWidth && height > availableHeight) {
            availableHeight = height;
        }
        if (availableHeight > availableWidth) {
            int temp = availableHeight;
            availableHeight = availableWidth;
            availableWidth = temp;
        }

        if (availableWidth < ScreenUtils.getScreenWidth()) {
            availableWidth = ScreenUtils.getScreenWidth();
            availableHeight = ScreenUtils.getScreenHeight();
        }
        if (availableHeight > availableWidth) {
            int temp = availableHeight;
            availableHeight = availableWidth;
            availableWidth = temp;
        }
        return new Rect(0, 0, availableWidth - guidelineBase * 2, availableHeight);
    }

    private void getDrillRoomSeatInfo() {
        if (businessConfig == null) {
            return;
        }
        DrillRoomMessageHandler drillRoomComponent = businessConfig.getDrillRoomComponent2();
        if (drillRoomComponent != null) {
            drillRoomComponent.requestSeatInfo(DrillRoomState.getInstance().getRoomRealm());
        }
    }

    /**
     * Average download speed since the previous call. lastClickTime serves as the timestamp of
     * that call. For example, 500000 bytes received over 2000 ms is passed on as 250000 bytes per
     * second.
     */
    private String getNetSpeed() {
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        //距上次统计的时长
        long allTime = System.currentTimeMillis() - lastClickTime;
        //两次调用之间下载的流量总数
        long dv = totalRxBytes - lastTrafficBytes;
        //更新记录
        lastClickTime += allTime;
        lastTrafficBytes = totalRxBytes;
        return NetworkUtils.formatSpeed((double) dv / (allTime / 1000.0f));
    }

    //计算各学生视频的中心点坐标
    private List<UserInfo> getVideoCenterCoordinate() {
        List<UserInfo> userInfoList = new ArrayList<>();
        int childCount = videoContainer.getChildCount();
        //左右留出空隙
        int start = (normalWidth - cellWidth * childCount) / 2;
        //全屏状态下，需要减去滚动的距离
        int scrollOffset = 0;
        if (isFullScreen && !isTableVisible) {
            //左右收起，计算滑动的距离
            scrollOffset = chatScrollView.getScrollY() * -1;
        }
        for (int i = 0; i < childCount; i++) {
            VideoView videoView = (VideoView) videoContainer.getChildAt(i);
            if (videoView != null) {
                UserInfo info = new UserInfo();
                info.setUserId(videoView.getData().getUserId());
                int x, y;
                // With the table shown in full screen, every student is reported at the
                // container's bottom-right corner, the same point for all.
                if (isFullScreen && isTableVisible) {
                    x = container.getWidth();
                    y = container.getHeight();
                } else {
                    if (isFullScreen) {
                        //视频左右收起状态，x值特殊处理
                        x = container.getWidth() + videoView.getWidth() / 2;
                        y = (int) (videoView.getHeight() * (0.5f + i)) + scrollOffset;
                    } else {
                        // Centre of cell i: a 200 px wide cell at i = 1 with start 200 gives x =
                        // 300 + 200 = 500.
                        x = (int) (videoView.getWidth() * (0.5f + i)) + start;
                        y = videoView.getHeight() / 2;
                    }
                }
                UserInfo.PositionBean bean = new UserInfo.PositionBean();
                bean.setX(x);
                bean.setY(y);
                bean.setPosition("table");
                info.setPosition(bean);
                userInfoList.add(info);
            }
        }
        return userInfoList;
    }

    /**
     * Null or empty time hides the time layout. Visibility is written only when it changes.
     */
    private void setTime(String time) {
        if (lessonTimeLayout != null) {
            int visibility = TextUtils.isEmpty(time) ? GONE : VISIBLE;
            if (visibility != lessonTimeLayout.getVisibility()) {
                lessonTimeLayout.setVisibility(visibility);
            }
        }
        if (lessonTimeText != null) {
            lessonTimeText.setText(time);
        }
    }

    /**
     * Disables raising a hand: handEnabled is cleared and the button and its background drop to
     * 30% opacity, while resetHandUpState restores them to full opacity.
     */
    private void setTeacherVideoDimmed() {
        coverVisible = false;
        handEnabled = false;
        if (handButton != null && bgHandUp != null) {
            handButton.setAlpha(0.3f);
            bgHandUp.setAlpha(0.3f);
            updateHandButton(true);
        }
        if (coverAnimatorSet != null) {
            coverAnimatorSet.cancel();
            if (handButton != null && bgHandUp != null) {
                handButton.setScaleX(1f);
                bgHandUp.setScaleX(1f);
            }
        }
    }

    private void showHandUp() {
        updateLessonState(true);
    }

    /**
     * Returns before changing anything while the bottom bar is not set up. Otherwise it also
     * dismisses the popups and cancels the pending auto-hide.
     */
    private void hideBottomPanel() {
        if (bottomBarLayout2 == null) {
            return;
        }
        bottomPanelShown = false;
        bottomBarLayout2.setVisibility(GONE);
        if (handUpPopView != null)
            handUpPopView.dismiss();
        if (screenShotPopView != null)
            removeView(screenShotPopView);
        bottomToolImage.setVisibility(GONE);
        bottomBarLayout.setVisibility(GONE);
        bottomToolImage.removeCallbacks(hideHintTask);
    }

    //课程信息获取，刷新界面
    private void refreshClassroomState() {
        // In playback mode the hands-locked icon is shown and the back and camera buttons are
        // hidden. layoutRoom runs last, after the timer and click listeners are set up.
        if (ClassroomSession.isPlaybackMode()) {
            iconHandsLocked.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.GONE);
        }
        videoView.setTeacherPhoto(SkinManager.getInstance().getAvatarResId());
        lessonTitleText.setText(ClassroomSession.getTitle());
        setFocusable(true);
        setClickable(true);
        initLessonTimer();
        initClickListeners();
        layoutRoom();
    }

    private ImageView iconHandsLocked;

    private void initDrillRoomListener() {
        drillRoomController = new DrillRoomController();
        drillRoomController.bind(this, new DrillRoomController.DrillRoomCallback() {
            @Override
            public void disabledTeacherMic(boolean muted) {
                setSpeakerState(!muted);
            }

            @Override
            public void disabledTeacherVideo(boolean muted) {
                setVideoState(!muted);
            }

            @Override
            public void onDrillRoomApplyStatus(MiniUserStatusEnum status) {
                setInClassStatus(status);
            }

            // Playback mode treats the drill room as entered. Otherwise the teacher's speaker and
            // video are both turned off.
            @Override
            public void onDrillRoomOpenedButNotIn() {
                setDrillRoomShown(false);
                if (ClassroomSession.isPlaybackMode()) {
                    onDrillRoomEntered();
                } else {
                    setSpeakerState(false);
                    setVideoState(false);
                }
            }

            @Override
            public void onGlobalToast(String content) {
                showKejianGlobal(content);
            }
        });
    }

    private void initPkViews() {
        videoPkView = (VideoPkView) findViewById(R.id.pk_video_layout);
        pkController = new VideoPkController(videoPkView, this);


        pkFullBackground = (ImageView) findViewById(R.id.pk_full_bg);

        consoleFrame = (FrameLayout) findViewById(R.id.pk_end_layout);
        pkBeforeLayout = (FrameLayout) findViewById(R.id.pk_before_layout);

        videoPkView.setOverlayViews(pkFullBackground, consoleFrame, pkBeforeLayout);
    }

    @Override
    public void applySkin(String skin) {
        if (videoView != null) {
            videoView.refreshSkin();
        }
        refreshTheme();
        refreshSkinIcons(!isFullScreen);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Logs a "layout_crash" event and returns null when the context is not a FragmentActivity.
     */
    @NonNull
    @Override
    public FragmentActivity getActivity() {
        try {
            return ((FragmentActivity) getContext());
        } catch (Exception e) {
            AgentConstant.onEventForLesson("layout_crash", AgentConstant.generateParam("cause", "getActivity:" + e.getMessage()));
        }
        return null;
    }

    /**
     * The caller owns the returned RGB_565 bitmap (2 bytes per pixel). Null is returned when the
     * container is missing, when it has a zero width or height (createBitmap throws and the
     * exception is caught), or on OutOfMemoryError.
     */
    public Bitmap getClassroomBitmap() {

        try {
            if (classroomContainer != null) {
                Bitmap bitmap = Bitmap.createBitmap(classroomContainer.getWidth(), classroomContainer.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                classroomContainer.draw(canvas);
                return bitmap;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPhotoPath() {
        return roomChatView != null ? roomChatView.getPhotoPath() : null;
    }

    public Rect getStudentVideoRect() {
        return new Rect(0, 0, cellWidth, cellHeight);
    }

    public Rect getTeacherVideoRect() {
        return new Rect(0, 0, teacherVideoWidth, containerHeight2);
    }

    /**
     * The click goes through SingleClickAspect's around advice, which decides whether the closure
     * holding the real click handling runs. Anything thrown inside is rethrown unchecked.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new ClassroomView$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Clears every pending message and callback so none reaches the view after it leaves the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lessonHandler != null) {
            lessonHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onHuaBanClick() {
        toggleBottomPanel();
    }

    /**
     * Re-lays out only when the view grows past the largest size recorded in getAvailableRect.
     * Shrinking or an equal size does nothing.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > availableWidth || (w >= availableWidth && h > availableHeight)) {
            if (isFullScreen) {
                layoutVideos(lastPosition);
            } else {
                layoutPortrait();
            }
        }
    }

    /**
     * Every ACTION_UP on the room background toggles the panels and is consumed here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            toggleBottomPanel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * clickerOptView gets the client only if it already exists; one created later does not receive
     * it here.
     */
    public void setBusiness(LessonSocketClient business) {
        this.businessConfig = business;
        if (clickerOptView != null)
            clickerOptView.setSocketTransmit(business);
    }

    public void setClassroomViewListener(VoiceRoomCallback controller) {
        this.roomController = controller;
        if (drillRoomController != null) {
            drillRoomController.setView(controller);
        }
    }

    /**
     * false dims the hand-up control; true goes through updateLessonState(false).
     */
    public void setHandUpState(boolean open) {
        if (!open) {
            setTeacherVideoDimmed();
        } else {
            updateLessonState(false);
        }
    }

    public void setNet(boolean net) {
        OnlineHelpDataConfig.getInstance().getCheckStatus().hasNet = net;
    }

    /**
     * pkController is created in initPkViews, so that must run before this. manager must not be
     * null.
     */
    public void setOperationListener(BaseRoomProcessor manager) {
        this.handUpHelper = manager;
        manager.bindViews(this, wallAreaLayout, videoView, this);
        pkController.setVideoListener(manager);
    }

    public void setProcessListener(AvProcessor processor) {
        this.praiseController = processor;
        processor.setLayouts(this, wallAreaLayout, this);
    }

    /**
     * Only the full-screen button is enabled or dimmed here, to 30% opacity when false.
     */
    public void setScreenShot(boolean value) {
        fullscreenButton.setEnabled(value);
        fullscreenButton.setAlpha(value ? 1 : 0.3f);
    }

    /**
     * Seconds become milliseconds in int arithmetic, so values above 2147483 overflow.
     */
    @Override
    public void timerBegin(int seconds) {
        if (inClassStatusView != null) {
            inClassStatusView.setCurrentInStatusEnum(MiniUserStatusEnum.TIMER_START);
        }
        if (countDownTimerLayout != null) {
            countDownTimerLayout.start(seconds * 1000);
        }
    }

    @Override
    public void timerClose() {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.close();
        }
    }

    @Override
    public void timerComplete() {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.complete();
        }
    }

    @Override
    public void timerContinue(int seconds) {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.start(seconds * 1000);
        }
    }

    @Override
    public void timerPause(int seconds) {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.pause(seconds * 1000);
        }
    }

    static void callUpdateLessonInfo(ClassroomView view) {
        view.updateLessonInfo();
    }
}
