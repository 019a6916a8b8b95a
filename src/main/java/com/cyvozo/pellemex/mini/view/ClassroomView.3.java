package com.cyvozo.pellemex.mini.view;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import com.cyvozo.pellemex.mini.AvProcessor;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chat.common.ChatViewUtils;
import com.cyvozo.pellemex.mini.chat.view.RoomChatView;
import com.cyvozo.pellemex.mini.chatroom.callback.ChatCallback;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.examination.ExaminationResultView;
import com.cyvozo.pellemex.mini.examination.InClassExaminationView;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.lib_aop.XClickUtil;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.ui.WorkOrderChatView;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Root view of the mini classroom.
 */
public class ClassroomView extends ConstraintLayout implements View.OnClickListener, StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver {

    private boolean isTableVisible;
    private int lastPosition;
    LessonSocketClient businessConfig;
    private boolean isFullScreen;

    // Business state
    private volatile boolean coverVisible = false;
    private volatile boolean handEnabled = true;
    private boolean classEnded = false;
    private volatile boolean isActive = true;

    private FrameLayout container;
    private View headerView;
    private View contentView;
    private View bgColorView;
    private View footerView;
    private View anchorView;
    private View pkTopSpaceView;
    private Guideline centerGuideline;
    private int guidelineBase;
    private int guidelineOffset;
    private int containerWidth;
    private int containerHeight2;
    private ImageView ivTopRight;
    private TextView lessonTitleText;
    private TextView hintText;
    private RelativeLayout overlayLayout;
    private LinearLayout bottomBarLayout;
    private LinearLayout bottomBarLayout2;
    private FrameLayout bottomControlLayout;
    private ImageView backButton;
    private ImageView minimizeButton;
    private ImageView cameraButton;
    private FrameLayout bgHandUp;
    private FrameLayout bgOnlineHelpEntry;
    private FrameLayout bgMarkEntry;
    private ImageView fullScreenEntry;
    private ImageView fullscreenButton;
    private ImageView bottomToolImage;
    private ImageView dragHandle;
    private FrameLayout consoleFrame;
    private LinearLayout bottomLayout;
    private FrameLayout classroomContainer;
    // Student platform videos
    private LinearLayout videoContainer;
    private VideoView videoView;
    private WorkOrderChatView workOrderChatView;
    private WallAreaLayout wallAreaLayout;
    private ScrollView chatScrollView;
    private RoomChatView roomChatView;
    private InClassExaminationView examinationView;
    private ExaminationResultView examResultView;
    private ExaminationResultView examEndResultView;
    private ExaminationResultView examResultDialog;
    private ResponderView responderView;
    private FrameLayout fullScreenContainer;
    private MiniInClassStatusView inClassStatusView;
    // Platform expand/collapse toggle
    private ImageView loadingIcon;
    private ImageView ivCenter;
    private LinearLayout bottomContainer;
    private PraiseAnimationLayout praiseLayout;
    // Red packet
    private RedPacketView redPacketView;
    // Voting
    VoteView voteView;
    // Picker
    private PickerSelectorView pickerView;
    private RecommendCourseView recommendCourseView;
    private UserSurveyView surveyView;
    private AnimatorSet animatorSet;
    private AvProcessor avProcessor;

    private ImageView handButton;
    private ClassRoomEndView classEndView;
    private VoiceRoomCallback roomController;

    private LessonHandler lessonHandler;
    private int lessonEventCode;

    // Handler
    public static class LessonHandler extends Handler {
        /**
         * Once clear() has run this set stays null. Later add() calls are dropped, and pending
         * messages reach no callback. Callbacks run in HashSet order, which is unspecified.
         */
        private Set<HandlerCallback> mCallbacks = new HashSet<>();

        public void add(HandlerCallback callback) {
            if (mCallbacks != null) {
                mCallbacks.add(callback);
            }
        }

        /**
         * This is one-way. A cleared handler cannot be reused, so a new LessonHandler is needed.
         */
        public void clear() {
            if (mCallbacks != null) {
                mCallbacks.clear();
                mCallbacks = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (mCallbacks != null) {
                for (HandlerCallback callback : mCallbacks) {
                    callback.handleMessage(msg);
                }
            }
        }
    }
    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private void bindListeners() {
        bottomToolImage.setOnClickListener(this);
        bgOnlineHelpEntry.setOnClickListener(this);

        backButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        bgMarkEntry.setOnClickListener(this);
        fullScreenEntry.setOnClickListener(this);
        ivTopRight.setOnClickListener(this);
        lessonTitleText.setOnClickListener(this);

        overlayLayout.setOnClickListener(this);
        bottomControlLayout.setOnClickListener(this);
        ivCenter.setOnClickListener(this);
        loadingIcon.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        responderView.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        dragHandle.setOnClickListener(this);

        voteView.setOptionListeners(new VoteView.VoteOptionListener() {
            @Override
            public void onOptionClick(int position) {
                businessConfig.submitVote(position);
            }
        }, new VoteView.VoteOptionListener() {
            @Override
            public void onOptionClick(int position) {
                businessConfig.closeVote();
            }
        });

        redPacketView.setOnClickRedPacketListener(new RedPacketView.ClickRedPacketListener() {

            @Override
            public void onCloseClicked() {
                redPacketView.hide();
            }

            @Override
            public void onMoneyClicked() {
                businessConfig.grabRedPacket();
            }
        });
        // A single tap on the chat list toggles the bottom panel
        final GestureDetector chatGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning false on DOWN leaves scrolling to the ScrollView. Only a single tap is
                // consumed.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                toggleBottomPanel();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        chatScrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return chatGestureDetector.onTouchEvent(event);
            }
        });
        praiseLayout.setPraiseCallback(new PraiseAnimationLayout.PraiseCallback() {
            @Override
            public void endAnimation(List<String> praiseList) {
                if (videoContainer == null) {
                    return;
                }
                // The praise layer is hidden 650 ms after the animation, but only when someone was
                // praised.
                if (praiseList.size() > 0) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (praiseLayout != null) {
                                praiseLayout.setVisibility(GONE);
                            }
                        }
                    }, 650);
                }
                for (String praiseId : praiseList) {
                    // Every child of videoContainer must be a VideoView, or this cast throws. Only
                    // the first matching cell animates for each id.
                    for (int i = 0; i < videoContainer.getChildCount(); i++) {
                        VideoView videoView = (VideoView) videoContainer.getChildAt(i);
                        if (videoView != null && videoView.getData() != null && videoView.getData().getUserId().equals(praiseId)) {
                            videoView.playPraiseAnimation();
                            break;
                        }
                    }
                    wallAreaLayout.stopVideoByUserId(praiseId);
                }
            }
        });
        // Vertical dragging of the handle inside the classroom container
        dragHandle.setOnTouchListener(new OnTouchListener() {
            private int y;
            private int dp4 = 12;
            private int dp40 = 120;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = (int) event.getRawY();
                        startY = v.getY();
                        // The starting values 12 and 120 are only placeholders. Every gesture
                        // recomputes them from the density at DOWN.
                        dp4 = ScreenUtils.dp2px(4.0F);
                        dp40 = ScreenUtils.dp2px(40.0F);
                        // Returning false on DOWN still lets MOVE and UP reach this listener,
                        // because the handle has a click listener and so consumes DOWN itself.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getRawY();
                        float top = startY + moveY - y;
                        // The handle top is clamped to [0, container height - dp40]. For example,
                        // a 1000 px container with dp40 = 120 allows at most 880.
                        if (top < 0) {
                            dragHandle.setY(0);
                        } else if (top + dp40 > classroomContainer.getHeight()) {
                            dragHandle.setY(classroomContainer.getHeight() - dp40);
                        } else {
                            // Ignore small jitter
                            if (Math.abs(moveY - y) > dp4) {
                                dragHandle.setY(top);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        int upY = (int) event.getRawY();
                        float top2 = startY + upY - y;
                        if (top2 < 0) {
                            dragHandle.setY(0);
                        } else if (top2 + dp40 > classroomContainer.getHeight()) {
                            dragHandle.setY(classroomContainer.getHeight() - dp40);
                        } else {
                            // Ignore small jitter
                            if (Math.abs(upY - y) > dp4) {
                                dragHandle.setY(top2);
                            }
                        }
                        // A drag beyond dp4 consumes UP, so no click fires. A shorter touch
                        // returns false and reaches the click listener.
                        return Math.abs(upY - y) > dp4;
                }

                return false;
            }
        });
        roomChatView.setChatCallback(new ChatCallback() {
            @Override
            public void saveInputForWorkOrder(String text) {
                if (workOrderChatView != null) {
                    workOrderChatView.transformInputToH5(text);
                }
            }

            @Override
            public void sendMessageForWorkOrder(String text) {
                if (workOrderChatView != null) {
                    workOrderChatView.sendMessageToH5(text);
                }
            }

            @Override
            public void showScreenShotImg(String picUrl) {
                ChatViewUtils.showFullScreenImage(fullScreenContainer, picUrl);
            }
        });
        handButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-second debounce runs first. The hand-up popup check comes next and does
                // not need businessConfig. Only after that are the null and enabled checks made.
                if (XClickUtil.isFastDoubleClick(v, 1000L)) {
                    return;
                }
                if (ClassroomSession.isHandUpPopup()) {
                    showHandUpPop(0);
                    return;
                }

                if (businessConfig == null) {
                    return;
                }

                if (!handEnabled) {
                    return;
                }

                // coverVisible means a hand is already raised, so the same button cancels it.
                if (coverVisible) {
                    AgentConstant.onEventForLesson("rdhd-0002");
                    businessConfig.cancelHandUp();
                } else {
                    AgentConstant.onEventForLesson("ruhd-0002");
                    businessConfig.raiseHand();
                }
            }
        });
    }

    private void reloadVideo() {
        if (avProcessor != null) {
            avProcessor.onRoomReset();
            if (videoView != null) {
                // The same data is set again to rebind the cell after the room reset. Nothing
                // happens without avProcessor.
                videoView.setData(videoView.getData());
            }
        }
    }

    private void layoutVideos(int count) {
        final Rect availableRect = getAvailableRect();
        // This is the width of a 16:9 area at full available height. For example, 2000x900 gives
        // 1600, with rightWidth starting at 2000 / 8 = 250.
        int defaultWidth = (int) (16 * availableRect.height() / 9f);
        int rightWidth = (int) (availableRect.width() / 8f);
        // Each platform cell is 4:3, so six stacked cells are rightWidth * 9 / 2 tall. If that
        // falls short of the height, the column is widened to 2 * height / 9 so six cells fill it
        // exactly. For example, 1200x900 gives 150 → 200, and six 150-tall cells make 900.
        if (count == 6 && rightWidth * 9 / 2f < availableRect.height()) {
            rightWidth = (int) (2 * availableRect.height() / 9f);
        }
        // No platform column without students or while it is collapsed
        if (lastPosition <= 0 || isTableVisible) {
            rightWidth = 0;
        }
        // The leftover width is split into side padding. For example, 2000 - 1600 - 250 = 150
        // gives 75 on each side, and an odd pixel goes to contentView. The guideline then sits the
        // right padding half plus the platform width from the end.
        if (availableRect.width() - defaultWidth > rightWidth) {
            // Wide enough: pad left and right
            final int contentWidth = availableRect.width() - defaultWidth - rightWidth;
            pkTopSpaceView.setVisibility(GONE);
            anchorView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            footerView.setVisibility(VISIBLE);
            contentView.getLayoutParams().width = contentWidth % 2 == 0 ? contentWidth / 2 : contentWidth / 2 + 1;
            footerView.getLayoutParams().width = (contentWidth / 2);

            centerGuideline.setGuidelineEnd(guidelineBase + rightWidth + contentWidth / 2);
            guidelineOffset = guidelineBase + rightWidth + contentWidth / 2;
        } else if (availableRect.width() - defaultWidth < rightWidth) {

            // Too narrow: keep 16:9 by shrinking the width and padding above and below
            defaultWidth = availableRect.width() - rightWidth;

            final int contentHeight = availableRect.height() - (int) (defaultWidth * 9 / 16f);

            pkTopSpaceView.setVisibility(VISIBLE);
            anchorView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            footerView.setVisibility(GONE);

            pkTopSpaceView.getLayoutParams().height = contentHeight % 2 == 0 ? contentHeight / 2 : contentHeight / 2 + 1;
            anchorView.getLayoutParams().height = (contentHeight / 2);
            centerGuideline.setGuidelineEnd(guidelineBase + rightWidth);
            guidelineOffset = guidelineBase + rightWidth;
        } else {
            // 16:9 center
            defaultWidth = availableRect.width() - rightWidth;
            pkTopSpaceView.setVisibility(GONE);
            anchorView.setVisibility(GONE);
            contentView.setVisibility(GONE);
            footerView.setVisibility(GONE);

            centerGuideline.setGuidelineEnd(guidelineBase + rightWidth);
            guidelineOffset = guidelineBase + rightWidth;
        }

        if (lastPosition > 0) {
            bottomContainer.setVisibility(VISIBLE);
            loadingIcon.setVisibility(VISIBLE);
        } else {
            // Without students the platform cannot stay collapsed. Because of this, isTableVisible
            // is only ever true below while lastPosition > 0.
            isTableVisible = false;
            bottomContainer.setVisibility(GONE);
        }

        if (lastPosition <= 0 || isTableVisible) {
            if (isTableVisible) {
                setVideoViewsHidden(true);
            }
            chatScrollView.setVisibility(GONE);
            ((MarginLayoutParams) classroomContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            // This set is built without clone(), so it describes only student_platform_layout.
            // Those constraints replace the view's earlier ones instead of merging with them.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.centerVertically(R.id.student_platform_layout, ConstraintSet.PARENT_ID);
            constraintSet.connect(R.id.student_platform_layout, ConstraintSet.RIGHT, R.id.right_space, ConstraintSet.LEFT);
            constraintSet.connect(R.id.student_platform_layout, ConstraintSet.LEFT, R.id.guideline_between_zml_and_chat, ConstraintSet.RIGHT);
            constraintSet.constrainHeight(R.id.student_platform_layout, 0);
            constraintSet.constrainWidth(R.id.student_platform_layout, 0);
            constraintSet.applyTo(this);
            chatScrollView.setVisibility(VISIBLE);

            ((FrameLayout.LayoutParams) videoContainer.getLayoutParams()).width = rightWidth;
            ((FrameLayout.LayoutParams) videoContainer.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Cells are as wide as the column and 4:3 tall, so 200 gives 200x150.
            layoutVideoCells(rightWidth, (int) (rightWidth * 3 / 4f), true);

            ((MarginLayoutParams) classroomContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
            ((MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = 0;

            setVideoViewsHidden(false);
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // Target id 0 is ConstraintSet.PARENT_ID, which pins the bottom tool bar to the parent's
        // bottom.
        constraintSet.connect(R.id.bottom_tool_layout, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
        constraintSet.applyTo(this);

        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.connect(R.id.container, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
        constraintSet2.connect(R.id.container, ConstraintSet.BOTTOM, R.id.bottom_space, ConstraintSet.TOP);
        constraintSet2.connect(R.id.container, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
        constraintSet2.connect(R.id.container, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.LEFT);
        constraintSet2.constrainHeight(R.id.container, 0);
        constraintSet2.constrainWidth(R.id.container, 0);
        constraintSet2.applyTo(this);
        // Praise effect layout
        ConstraintSet constraintSet3 = new ConstraintSet();
        constraintSet3.clone(this);
        constraintSet3.connect(R.id.praise_layout, ConstraintSet.BOTTOM, R.id.bottom_tool_layout, ConstraintSet.BOTTOM);
        constraintSet3.connect(R.id.praise_layout, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
        constraintSet3.connect(R.id.praise_layout, ConstraintSet.RIGHT, R.id.right_space, ConstraintSet.LEFT);
        constraintSet3.connect(R.id.praise_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet3.constrainHeight(R.id.praise_layout, 0);
        constraintSet3.constrainWidth(R.id.praise_layout, 0);
        constraintSet3.applyTo(this);

        if (lastPosition > 0 && isTableVisible) {
            ivCenter.setVisibility(VISIBLE);
        } else {
            ivCenter.setVisibility(GONE);
        }
        loadingIcon.setImageResource(isTableVisible ? R.drawable.mini_down_platform : R.drawable.mini_up_platform);

        // This records the 16:9 classroom area. It is not the padded container size: in the wide
        // case it stays at 16 * height / 9.
        this.containerWidth = defaultWidth;
        this.containerHeight2 = (int) (defaultWidth * 9 / 16f);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) classroomContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        classroomContainer.setLayoutParams(layoutParams);
        refreshLayoutState();
    }

    /**
     * This differs from hideExamViews in two ways. It also dismisses the end-result dialog and
     * detaches both end-result views from this layout.
     */
    private void releaseExamViews() {
        if (examEndResultView != null) {
            examEndResultView.dismissDialog();
        }
        if (classroomContainer != null) {
            if (examinationView != null) {
                examinationView.setVisibility(View.GONE);
            }
            if (examResultView != null) {
                examResultView.setVisibility(View.GONE);
            }
            classroomContainer.removeView(examinationView);
            classroomContainer.removeView(examResultView);
        }
        removeView(examEndResultView);
        removeView(examResultDialog);
    }

    private void destroyChat() {
        if (roomChatView != null) {
            roomChatView.destroy();
        }
    }

    private void removeSurveyView() {
        removeView(surveyView);
    }

    private void hideExamViews() {
        if (classroomContainer != null) {
            if (examinationView != null) {
                examinationView.setVisibility(View.GONE);
            }
            if (examResultView != null) {
                examResultView.setVisibility(View.GONE);
            }
            classroomContainer.removeView(examResultView);
            classroomContainer.removeView(examinationView);
        }
    }

    private void showPickerOptions(List<String> optionNames){
        // A null or empty list leaves the picker unchanged.
        if(optionNames == null || optionNames.isEmpty()){
            return;
        }
        // setOptions runs on the main thread, and pickerView is read there when the task runs, not
        // when it is posted.
        MainThreadUtils2.runOnMainThread(() -> {
            if (pickerView != null) {
                pickerView.setOptions(optionNames);
            }
        });
    }

    private void showRoomEndView() {
        if (getContext() == null) {
            return;
        }
        // The end view is created once and filling this view. Later calls only show it again.
        if (classEndView == null) {
            classEndView = new ClassRoomEndView(getContext());
            classEndView.setId(R.id.close_room_layout);
            classEndView.setClassroomViewListener(roomController);
            addView(classEndView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            classEndView.setVisibility(View.VISIBLE);
        }
        // The exit highlight is only ever turned on here, never off.
        if (classEnded) {
            classEndView.setExitHighlighted(true);
        }
    }

    private void updateHandButton(boolean inVoice) {
        if (inVoice) {
            handButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_hand_skin"));
        } else {
            handButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_handing"));
        }
        // The skinned bubble is used while in voice. Otherwise the fixed 12-corner background is
        // used.
        if (inVoice) {
            bgHandUp.setBackground(SkinManager.getInstance().createRoundBubbleDrawable());
        } else {
            bgHandUp.setBackgroundResource(R.drawable.shape_corner_12_handing);
        }
    }

    private void initLessonTimer() {
        lessonHandler = new LessonHandler();
        lessonHandler.add(new HandlerCallback() {
            private long lecturerStartTime;
            @Override
            public void handleMessage(Message msg) {
                // Messages still queued after lessonHandler is set to null are ignored here.
                if (lessonHandler == null) {
                    return;
                }
                switch (msg.what) {
                    case 11:
                        // A message without a Long reuses the last start time. A start time of
                        // zero or less stops the ticks and blanks the time.
                        if(msg.obj instanceof Long) lecturerStartTime = (long) msg.obj;
                        if(lecturerStartTime <= 0) {
                            lessonHandler.removeMessages(11);
                            setTime("");
                        }else {
                            // The elapsed time is now minus the lecturer start minus
                            // ClassroomSession.getLastUpdateTime(). The first three parts of the
                            // split are joined with colons.
                            String[] time = TimeFormatUtils.splitDuration(System.currentTimeMillis() - lecturerStartTime - ClassroomSession.getLastUpdateTime());
                            // This also catches a split result with fewer than three parts, so a
                            // bad split does not crash the handler.
                            try {
                                setTime(time[0] + ":" + time[1] + ":" + time[2]);
                                // Only keep ticking while the top bar is shown
                                if(overlayLayout.getVisibility() == View.VISIBLE){
                                    lessonHandler.sendEmptyMessageDelayed(11, 1000L);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        });
    }

    private void updateLessonState(boolean isIning){
        // When a drill room can be applied, the teacher video is left alone. Otherwise it is reset
        // only while the lesson is active. Outside a lesson it is always reset.
        if(isIning){
            if(DrillRoomState.getInstance().canApply()){
                return;
            }
            if(LessonStatusManager.getInstance().isLessonActive()){
                resetTeacherVideo();
            }
        }else{
            resetTeacherVideo();
        }
    }

    private void showRecommendView() {
        if (getContext() == null) {
            return;
        }
        // Each call creates and adds a new instance, initially GONE and filling this view.
        recommendCourseView = new RecommendCourseView(getContext());
        recommendCourseView.setId(R.id.kecheng_tuijian);
        recommendCourseView.setVisibility(View.GONE);
        addView(recommendCourseView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean hintVisible = false;

    AnimatorSet hideAnimator = null;

    private Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            // In full screen this always hides the bottom panel. Otherwise it only hides the hint
            // if it is still shown.
            if(isFullScreen){
                hideBottomPanel();
            }else {
                if (hintVisible) {
                    hideHintPanel(false);
                }
            }
        }
    };

    private void hideHintPanel(boolean noAnim) {
        hintVisible = false;
        if (overlayLayout != null) {
            // A pending auto-hide is dropped so it cannot run again after this explicit hide.
            overlayLayout.removeCallbacks(hideHintTask);
        }
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(GONE);
        }
        // If there is no listener or a bar is missing, the bars are hidden without animation.
        if (noAnim || animatorListener == null || overlayLayout == null || bottomControlLayout == null) {
            if(overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
            }
            if(bottomControlLayout != null) {
                bottomControlLayout.setVisibility(View.GONE);
            }
            return;
        }
        final int h = ScreenUtils.getScreenHeight();
        hideAnimator = new AnimatorSet();
        // The bars slide up and down by 2/5 of the screen height using integer math, so 1080 gives
        // 432. Visibility is not changed on this path.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(overlayLayout, "translationY", 0f, -h * 2 / 5);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottomControlLayout, "translationY", 0f, h * 2 / 5);
        hideAnimator.addListener(animatorListener);
        hideAnimator.playTogether(animator2, animator3);
        hideAnimator.start();
    }
}
