package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvozo.pellemex.mini.AvProcessor;
import com.cyvozo.pellemex.mini.BaseRoomProcessor;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.VideoPkController;
import com.cyvozo.pellemex.mini.board.FreeBlackboardLayout;
import com.cyvozo.pellemex.mini.chat.view.RoomChatView;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.chatrender.NavigationCallbackAdapter;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomController;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.examination.ExaminationResultView;
import com.cyvozo.pellemex.mini.examination.InClassExaminationView;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.videopk.VideoPkView;
import com.zenvevio.lib.whiteboard.event.ScreenShotEvent;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.DisplayUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.DeviceCheckDialog;
import com.norrotia.online.help.StartScreenShotEvent;
import com.norrotia.online.help.ui.WorkOrderChatView;
import com.norrotia.online.help.ui.WorkOrderFeedbackView;

/**
 * Lesson classroom root view containing layout switching, popup overlays, PK, and work-order chat.
 */
public class ClassroomView extends ConstraintLayout implements View.OnClickListener, StudyRoomListener,
        VideoGridListener, ResolutionListener, SkinObserver {

    private ImageView backButton;
    private int containerHeight;
    private ImageView expandButton;
    private FrameLayout bgHandUp;
    private ImageView fullscreenButton;
    private ImageView handButton;
    private FrameLayout bgMarkEntry;
    private ImageView cameraButton;
    private ImageView lessonIcon;
    private ImageView minimizeButton;
    private ImageView iconHandsLocked;
    private boolean workOrderVisible;
    private LinearLayout bottomToolbar;
    private TextView lessonTitleText;
    private RelativeLayout overlayLayout;
    private TextView classTitleText;
    private FrameLayout consoleFrame;
    private LinearLayout popupToolLayout;
    private FloatingLayout floatingLayout;
    private PkOwnerGroupInLessonView pkOwnerGroupView;//课中单图样式
    private PkGroupRankView pkGroupRankView;
    private RedPacketView redPacketView;
    private FrameLayout overlayContainer;
    private DeviceCheckDialog deviceCheckDialog;
    // === 以下是工单申述聊天功能 ===
    private WorkOrderChatView workOrderChatView;
    VoteView voteView;
    private ImageView dragHandle;
    private View headerView;
    private StudentGroupRoomController roomController;
    private View rightSafeArea;
    private ClassRoomEndView classEndView;
    private View contentView;
    private StudentGroupLayout studentGroupLayout;
    private boolean classEnded;
    private View pkTopSpaceView;
    private PraiseAnimationLayout praiseLayout;//点赞动画视图
    private int lessonEventCode;
    private int lastPosition;
    private LessonHandler lessonHandler;
    private UserSurveyView userSurveyView;
    private RoomChatView roomChatView;
    private RecommendCourseView recommendCourseView;
    private VideoView videoView;
    private AnimatorSet animatorSet;
    LessonSocketClient lessonSocketClient;//websocket处理器
    private LinearLayout videoContainer;
    private int guidelineBase;
    private DrillRoomController drillRoomController;
    private InClassExaminationView examinationView;
    private FrameLayout container;
    private View popupMaskView;
    private ExaminationResultView examResultView;
    private VideoPkView videoPkView;//视频pk视图
    private FrameLayout classroomContainer;
    private VideoPkController pkController;
    private FreeBlackboardLayout blackboardLayout;
    private LinearLayout bottomLayout;
    private FrameLayout fullScreenContainer;
    private AvProcessor avProcessor;//音视频处理器
    private BaseRoomProcessor roomProcessor;
    private StudyRoomView studyRoomView;
    private ImageView ivCenter;
    private StudyMicroPlayView studyMicroPlayView;
    private TextView redHotText;
    private LinearLayout bottomBarLayout;
    private FrameLayout bgOnlineHelpEntry;
    private boolean isFullScreen;
    private volatile boolean isActive = true;
    private long lastActionTime = 0L;
    private boolean hintVisible = false;
    private boolean studyRoomShowing = false;

    private void initWorkOrderChat() {
        try {
            // The chat view is created once and added to roomChatView. Any exception during setup,
            // such as roomChatView still being null, is only logged.
            if (workOrderChatView == null) {
                workOrderChatView = new WorkOrderChatView(getContext());
                workOrderChatView.setId(R.id.work_order_chat_view);
                roomChatView.addWorkOrderView(workOrderChatView);
                workOrderChatView.setCallback(new WorkOrderChatView.WorkOrderCallback() {
                    @Override
                    public void callInputMethod(String blackString) {
                        if (roomChatView != null) {
                            roomChatView.insertInputText(blackString);
                        }
                    }

                    @Override
                    public void switchChannelSignal(String type) {

                    }

                    @Override
                    public void screenShot() {
                        EventBusHelper.postEvent(new StartScreenShotEvent());
                    }

                    @Override
                    public void finishWorkOrder(boolean changedSignal) {
                       if (workOrderChatView != null) {
                           workOrderVisible = false;
                           workOrderChatView.setVisibility(View.GONE);
                           if (roomChatView != null) {
                               roomChatView.setChatTopMarginIfHasWorkOrder(0);
                           }
                       }
                        // Any previous feedback view sits directly under overlayLayout, so it is
                        // swapped for a fresh one. For example, with the overlay at 5 and an old
                        // feedback view at 4, the old one is removed and the new one goes in at 4,
                        // leaving the overlay at 5 on top of it.
                        int indexOfChild = ClassroomView.this.indexOfChild(overlayLayout);
                        // indexOfChild gives -1 when overlayLayout is absent, and 0 means nothing
                        // lies beneath it. In both cases the new feedback view goes to index 0,
                        // the bottom of the stack.
                        if (indexOfChild > 0) {
                            int lastResultIndex = indexOfChild - 1;
                            if (ClassroomView.this.getChildAt(lastResultIndex) instanceof WorkOrderFeedbackView) {
                                ClassroomView.this.removeViewAt(lastResultIndex);
                            }
                        }
                        WorkOrderFeedbackView newBgView = new WorkOrderFeedbackView(getContext());
                        newBgView.setId(R.id.work_order_result);
                        newBgView.inNewClass(false);
                        LayoutParams bgLP2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        newBgView.setLayoutParams(bgLP2);
                        ClassroomView.this.addView(newBgView, indexOfChild > 0 ? indexOfChild - 1 : 0);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the tip animation.
     */
    private void showTipAnimation() {

        redHotText.setVisibility(VISIBLE);
        ivCenter.setVisibility(VISIBLE);
        ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(ivCenter, "alpha", 1f, 0.6f, 1f);
        imageAnimator.setDuration(2000);
        imageAnimator.start();
        // The text fades fully out and back in over 2s, then goes GONE. The image only dips to 0.6
        // and stays visible.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(redHotText, "alpha", 1f, 0f, 1f);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                redHotText.setVisibility(GONE);
            }
        });
        alphaAnimator.setDuration(2000);
        alphaAnimator.start();
    }

    /**
     * 切换布局模式
     *
     * @param landscape true:横屏 false: 竖屏
     */
    private void switchLayoutMode(boolean landscape) {
        // This returns before the views are bound, so a call made too early does nothing.
        if (null == videoContainer) {
            return;
        }
        if (landscape) {
            //隐藏头部与底部功能区
            minimizeButton.setVisibility(View.GONE);
            bgOnlineHelpEntry.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            refreshSkinIcons(false);
            bottomLayout.setVisibility(VISIBLE);
            bottomBarLayout.setBackgroundColor(SkinManager.getInstance().getMainColor());
            if (consoleFrame.getBackground() != null) {
                // Drawable alpha runs from 0 to 255, so 128 makes the bar about half opaque.
                bottomBarLayout.getBackground().setAlpha(128);//设置的是透明度
            }
            videoContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout video = videoView.findViewById(R.id.video);
            // The first child SurfaceView is hidden on its own before its parent goes GONE. The
            // portrait branch makes it visible again.
            if (video != null && video.getChildAt(0) instanceof SurfaceView) {
                video.getChildAt(0).setVisibility(INVISIBLE);
            }
            videoView.setVisibility(GONE);
            roomChatView.setVisibility(GONE);
            if (workOrderChatView != null) {
                // Only a false flag is overwritten. A second landscape switch would see the view
                // already GONE, and without this check it would lose the saved state that the
                // portrait branch restores.
                if (!workOrderVisible) {
                    workOrderVisible = workOrderChatView.getVisibility() == VISIBLE;
                }
                workOrderChatView.setVisibility(GONE);
            }
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            // 0 is the parent id here, so in landscape the student group is centered vertically in
            // the whole view rather than kept between the spacers.
            constraintSet.centerVertically(R.id.custom_group_student, 0);
            constraintSet.applyTo(this);
        } else {
            minimizeButton.setVisibility(VISIBLE);
            //原始录像时不显示上课帮助入口
            if (!(LessonStatusManager.getInstance().isInLesson() && ClassroomSession.liveMeta != null && "RAW_RECORD".equals(ClassroomSession.liveMeta.getRecordDegree()))) {
                bgOnlineHelpEntry.setVisibility(View.VISIBLE);
            }
            // The back button stays hidden in replay mode and while a drill room is joined.
            backButton.setVisibility(ClassroomSession.isReplayMode() || DrillRoomState.getInstance().isJoined() ? GONE : VISIBLE);
            refreshSkinIcons(true);
            bottomBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

            bottomBarLayout.setVisibility(VISIBLE);
            bottomLayout.setVisibility(GONE);
            videoContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout video = videoView.findViewById(R.id.video);
            if (video != null && video.getChildAt(0) instanceof SurfaceView) {
                video.getChildAt(0).setVisibility(VISIBLE);
            }
            videoView.setVisibility(VISIBLE);
            // Video playback is resumed only after the video views are visible again.
            if (null != roomProcessor) {
                roomProcessor.resumeVideos();
            }
            roomChatView.setVisibility(VISIBLE);
            if (workOrderChatView != null) {
                workOrderChatView.setVisibility(workOrderVisible ? VISIBLE : GONE);
            }
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            // Portrait pins the student group between top_space and bottom_space, replacing the
            // landscape centering.
            constraintSet.connect(R.id.custom_group_student, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.custom_group_student, ConstraintSet.BOTTOM, R.id.bottom_space, ConstraintSet.TOP);
            constraintSet.applyTo(this);
        }
    }

    /**
     * 悬浮弹窗 - 展示
     */
    private void showPopupView() {
        // Window coordinates are read before the PopView is added, so they describe the current
        // layout that the guide points at.
        int[] handUp = new int[2];
        int[] video = new int[2];
        int[] bar = new int[2];
        bgHandUp.getLocationInWindow(handUp);
        container.getLocationInWindow(video);
        bottomBarLayout.getLocationInWindow(bar);
        PopView popView = new PopView(getContext());
        popView.setId(R.id.popup_id);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popView.setCallback(new PopView.PopCallback() {
            @Override
            public void remove(View view) {
                //移除此浮窗
                removeView(view);
                overlayLayout.setVisibility(GONE);
                consoleFrame.setVisibility(GONE);
                popupToolLayout.setVisibility(GONE);
                removeView(popupMaskView);
                //恢复举手、工具item状态
                bgMarkEntry.setAlpha(bgMarkEntry.getTag() != null
                        && (Boolean) bgMarkEntry.getTag() ? 1.0f : 0.3f);
                bgOnlineHelpEntry.setAlpha(bgOnlineHelpEntry.getTag() == null
                        || !(Boolean) bgOnlineHelpEntry.getTag() ? 0.3f : 1.0f);
                clearOverlay();
            }

            @Override
            public void second() {
                minimizeButton.setVisibility(VISIBLE);
                bgHandUp.setVisibility(VISIBLE);
                bgMarkEntry.setAlpha(1.0f);
                bgOnlineHelpEntry.setAlpha(1.0f);
                hintVisible = true;
                overlayLayout.setVisibility(VISIBLE);
                consoleFrame.setVisibility(VISIBLE);
                popupToolLayout.setVisibility(VISIBLE);
                int indexOfChild = indexOfChild(overlayLayout);
                popupMaskView = new View(getContext());
                popupMaskView.setBackgroundColor(getResources().getColor(R.color.mini_black60));
                popupMaskView.setId(R.id.mini_pop_float_bg);
                // The mask is inserted one below overlayLayout's index, so the overlay, console
                // and tool layout shown just above draw over the 60% black. For example, with the
                // overlay at 6 the mask goes in at 5 and the overlay moves to 7.
                addView(popupMaskView, indexOfChild - 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        });
        // INVISIBLE keeps the layout space, so the window coordinates read above still match.
        // second() makes both views visible again.
        minimizeButton.setVisibility(INVISIBLE);
        bgHandUp.setVisibility(INVISIBLE);
        popView.setAnchorLocation(bar[0], bar[1]);
        addView(popView, params);
        popView.show();
        // Offsets are in dp and converted to pixels, so the guide lands at the same visual spot on
        // any density.
        popView.showGuide(handUp[0] - ScreenUtils.dp2px(28f),
                bottomBarLayout.getTop() - ScreenUtils.dp2px(88f),
                video[0] + ScreenUtils.dp2px(70f),
                getHeight()/2 - ScreenUtils.dp2px(35f), 1);
    }

    private void setVideoViewsHidden(boolean hidden) {
        try {
            // Any exception, such as a VideoView without an R.id.video child, is logged and ends
            // the loop early, leaving later views unchanged.
            for (int i = 0; i < videoContainer.getChildCount(); i++) {
                View childAt = videoContainer.getChildAt(i);
                if (childAt instanceof VideoView) {
                    childAt.setVisibility(hidden ? GONE : VISIBLE);
                    ViewGroup group = childAt.findViewById(R.id.video);
                    for (int j = 0; j < group.getChildCount(); j++) {
                        View child = group.getChildAt(j);
                        if (child != null) {
                            child.setVisibility(hidden ? GONE : VISIBLE);
                            // bindVideoView runs once for each non-null child of the video group
                            // when the views are shown, and never when they are hidden.
                            if (!hidden && roomProcessor != null) {
                                roomProcessor.bindVideoView((VideoView) childAt);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustSafeArea() {
        //设置边距
        guidelineBase = DisplayUtils.getNotchWidth(getContext());
        // A zero width leaves both safe-area views as they were.
        if (guidelineBase > 0) {
            // Notch widths above 100dp are cut down to 32dp. For example, at density 3 a 320px
            // reading (above 300px) becomes 96px.
            if(guidelineBase > ScreenUtils.dp2px(100f)){
                guidelineBase = ScreenUtils.dp2px(32f);
            }
            headerView.getLayoutParams().width = guidelineBase;
            rightSafeArea.getLayoutParams().width = guidelineBase;
            headerView.setVisibility(VISIBLE);
            rightSafeArea.setVisibility(VISIBLE);
        }
    }

    private void openDoHomework() {

        Bundle bundle = new Bundle();
        bundle.putInt("lcsId", ClassroomSession.getLcsId());
        bundle.putLong("teaUserId", ClassroomSession.getTeacherUserId());//老师用户id
        bundle.putString("prodId", ClassroomSession.getProdId());
        // All three ids share one try block. If lessonId fails to parse, classId and groupId are
        // left out of the bundle as well.
        try {
            bundle.putInt("lessonId", Integer.parseInt(ClassroomSession.getLessonId()));
            bundle.putInt("classId", Integer.parseInt(ClassroomSession.getClassId()));
            bundle.putInt("groupId", Integer.parseInt(ClassroomSession.getGroupId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // If no route is found, onLost shows a "function unavailable" toast instead of opening the
        // page.
        ARouter.getInstance().build("/homework/webview/DoHomeworkActivity").with(bundle).navigation(getContext(), new NavigationCallbackAdapter() {
            @Override
            public void onLost(Postcard postcard) {
                //如果路由跳转失败
                ToastUtils.show(getResources().getString(R.string.mini_function_no));
            }
        });
    }

    public void hideRecordViews() {
        if (LessonStatusManager.getInstance().isInLesson() && ClassroomSession.liveMeta != null && "RAW_RECORD".equals(ClassroomSession.liveMeta.getRecordDegree())) {
            bgOnlineHelpEntry.setVisibility(View.GONE);
            bgMarkEntry.setVisibility(View.GONE);
        }
    }

    public void clearStudyRoom() {
        studyRoomShowing = false;
        if (studyRoomView != null) {
            classroomContainer.removeView(studyRoomView);
            studyRoomView = null;
        }
        // This catches a StudyRoomView that was added without being tracked in the field. The loop
        // stops after one removal because removing a child shifts the indices and makes count
        // stale.
        for (int i = 0, count = classroomContainer.getChildCount(); i < count; i++) {
            View childAt = classroomContainer.getChildAt(i);
            if (childAt instanceof StudyRoomView) {
                classroomContainer.removeViewAt(i);
                break;
            }
        }
        if (studyMicroPlayView != null) {
            // The micro play view is released before it is detached from the hierarchy.
            studyMicroPlayView.release();
            removeView(studyMicroPlayView);
            studyMicroPlayView = null;
        }
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof StudyMicroPlayView) {
                removeViewAt(i);
                break;
            }
        }
    }

    public void onClassEnded() {
        // The flag is set even when classEndView is null, so later code can see that the class has
        // ended.
        classEnded = true;
        if (classEndView != null) {
            classEndView.setExitHighlighted(true);
        }

    }

    public void resetRoomState() {
        if (null != lessonHandler) {
            // Pending messages with what 11 are dropped before the room state is reset.
            lessonHandler.removeMessages(11);
        }
        closeFlexibleBlackboard();
        // The flexible blackboard is closed even when there is no context. Everything after this
        // check needs one.
        if (getContext() == null) {
            return;
        }

        //隐藏红包、推课
        if (redPacketView != null) {
            redPacketView.hide();
        }

        if (recommendCourseView != null) {
            recommendCourseView.setVisibility(View.GONE);
        }
        if (dragHandle != null) {
            dragHandle.setVisibility(View.GONE);
        }

        // With coin praise active in a live lesson, a coin_praise event is sent over the socket
        // instead of resetting the PK layout.
        if (ClassroomSession.isCoinPraiseEnabled() && !ClassroomSession.isReplayMode()) {
            if (null != lessonSocketClient)
                lessonSocketClient.sendEvent(true, "coin_praise");
        } else {
            resetPkLayout();
        }
    }

    public void onScreenShotResult() {
        if (workOrderChatView != null) {
            workOrderChatView.screenShotResult();
        }
    }

    public void showBottomToolGuide() {
        if (ClassroomSession.isReplayMode()) {
            return;
        }
        // Posting waits until layout is done. The flag is written before the delayed guide runs,
        // so the guide starts at most once while the pref stays set.
        post(new Runnable() {
            @Override
            public void run() {
                if (!SharedPrefsUtils.getBoolean("bottom_tool_change")){
                    SharedPrefsUtils.putBoolean("bottom_tool_change",true);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ClassroomView.startBottomToolGuide(ClassroomView.this);
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * 关闭并且清除所有弹框、弹窗视图
     */
    public void dismissAllPopups() {
        //设备检测弹窗关闭
        if (null != deviceCheckDialog && deviceCheckDialog.isVisible()) {
            deviceCheckDialog.dismissAllowingStateLoss();
        }
        //上下麦弹窗关闭
        if (null != studentGroupLayout && studentGroupLayout.isShown()) {
            studentGroupLayout.dismissPanel();
        }
        if (null != floatingLayout) {
            floatingLayout.setVisibility(GONE);
        }

        hidePanels();
    }

    public void hidePkRank() {
        //清除PK榜单
        if (null != pkGroupRankView && pkGroupRankView.isShown()) {
            pkGroupRankView.hideView();
        }
    }

    public void layoutRoom() {
        // Posted so the safe area and video layout are measured after layout. Any failure is
        // reported as a layout_crash event with its message instead of crashing.
        post(() -> {
            try {
                adjustSafeArea();
                resetLayoutState();
                updateVideoLayout();
            } catch (Exception e) {
                e.printStackTrace();
                AgentConstant.onEventForLesson("layout_crash", AgentConstant.generateParam("cause", "layoutClassRoom:" + e.getMessage()));
            }
        });
    }

    public void resetToNormalRoom() {
        fullScreenContainer.removeAllViews();
        fullScreenContainer.setVisibility(View.GONE);
        clearPkLayout();
        resetLayoutState();
        videoPkView.setVisibility(View.GONE);
        roomChatView.setVisibility(VISIBLE);
        bottomBarLayout.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
    }

    public void resetAfterPk() {
        clearPkLayout();
        // The casts choose the overloads and pass null, detaching the PK controller from both
        // processors.
        if (null != avProcessor)
            avProcessor.setRoomHandler((VideoPkController) null);
        if (null != roomProcessor)
            roomProcessor.setStudentViewList((VideoGridListener) null);
        roomChatView.setVisibility(VISIBLE);
        bottomBarLayout.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
        resetLayoutState();
        videoPkView.setVisibility(View.GONE);
    }

    public void layoutPkNormal() {
        YKLogger.i("layoutPkNormalModel num == " + lastPosition);
        // While lastPosition is above 0, this retries every 300ms and stops once the activity is
        // gone.
        if (lastPosition > 0) {
            postDelayed(() -> {
                if (!ActivityUtils.isActivityAlive(getContext())) {
                    return;
                }
                layoutPkNormal();
            }, 300);
        } else {
            // Fullscreen is left first, back to portrait. The retry then runs with isFullScreen
            // false and reaches the PK layout branch.
            if (isFullScreen) {
                ToastUtils.show(R.string.pk_title_tip);
                isFullScreen = false;
                hideBottomPanel();
                switchLayoutMode(false);
                hidePkOverlay();
                resetLayoutState();
                restoreVideoLayout();
                resetPkViews();
                postDelayed(() -> {
                    if (!ActivityUtils.isActivityAlive(getContext())) {
                        return;
                    }
                    layoutPkNormal();
                }, 300);
            } else {
                if (null != roomProcessor) {
                    roomProcessor.setVideoListener(pkController);
                }
                if (null != avProcessor) {
                    avProcessor.setRoomHandler(pkController);
                }
                clearPkLayout();
                // The PK strip is one eighth of the container height, with width at 4:3. For
                // example, 800px gives 100 high and 133 wide, and the classroom is pushed down by
                // those 100px.
                int windowHeight = (int) (containerHeight / 8f);
                int i = (int) (windowHeight * 4 / 3f);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) classroomContainer.getLayoutParams();
                params.topMargin = windowHeight;
                //设置pk界面实体
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(this);
                constraintSet.connect(R.id.pk_video_layout, ConstraintSet.LEFT, R.id.container, ConstraintSet.LEFT);
                constraintSet.connect(R.id.pk_video_layout, ConstraintSet.TOP, R.id.container, ConstraintSet.TOP);
                constraintSet.constrainWidth(R.id.pk_video_layout, container.getWidth());
                constraintSet.setMargin(R.id.pk_video_layout, ConstraintSet.LEFT, 0);
                // The top margin is added only while the spacer is visible, so the PK row clears
                // it.
                if (pkTopSpaceView.getVisibility() == VISIBLE) {
                    constraintSet.setMargin(R.id.pk_video_layout, ConstraintSet.TOP, pkTopSpaceView.getLayoutParams().height);//高度
                }
                constraintSet.applyTo(this);
                videoPkView.layoutVideo(i, windowHeight);
            }
        }
    }

    public void onHandsDownClicked() {
        LessonEventLogger.logEvent("bt_room_hands", "hands_down_manual");
        showHandUp();
    }

    public void hideAllPanels() {
        hidePanels();
    }

    public void openChatView() {
        collapseBottomPanels();
        if (workOrderChatView != null){
            workOrderChatView.openChatViewButShrinkIM();
        }
    }

    public void destroyRoom() {
        lessonSocketClient = null;
        if (lessonHandler != null) {
            // A null token removes every pending callback and message before the handler is
            // dropped.
            lessonHandler.removeCallbacksAndMessages(null);
            lessonHandler = null;
        }
        if (workOrderChatView != null){
            workOrderChatView.destroyData();
            workOrderChatView = null;
        }
        animatorListener = null;
        roomController = null;
        // Study-room views are cleared last, which also releases the micro play view.
        clearStudyRoom();
    }

    public void hideRedPacketIcon() {
        if (recommendCourseView != null){
            dragHandle.setVisibility(View.GONE);
            recommendCourseView.setVisibility(View.GONE);
        }
    }

    public void takeScreenShot() {
        // Screenshot priority is exam result web view, then exam, then study room. Otherwise the
        // whiteboard screenshot event is posted.
        if (examResultView != null && examResultView.getVisibility() == View.VISIBLE) {
            saveScreenshot(examResultView.getWebView());
        } else if (examinationView != null && examinationView.getVisibility() == View.VISIBLE) {
            saveScreenshot(examinationView);
        } else if (studyRoomView != null && studyRoomView.getVisibility() == View.VISIBLE) {
            saveScreenshot(studyRoomView);
        } else {
            EventBusHelper.postEvent(new ScreenShotEvent());
        }
    }

    public void updateTitle() {
        lessonTitleText.setText(ClassroomSession.getLessonTitle());
    }
}
