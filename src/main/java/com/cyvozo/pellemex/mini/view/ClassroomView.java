package com.cyvozo.pellemex.mini.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.env.EnvConfig;
import com.cyvozo.pellemex.mini.AvProcessor;
import com.cyvozo.pellemex.mini.BaseRoomProcessor;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.MiniLiveActivity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.VideoPkController;
import com.cyvozo.pellemex.mini.board.FreeBlackboardLayout;
import com.cyvozo.pellemex.mini.chat.view.RoomChatView;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.dialog.StudyEndTipDialog;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomController;
import com.cyvozo.pellemex.mini.examination.ExaminationResultView;
import com.cyvozo.pellemex.mini.examination.InClassExaminationView;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.media.MediaFrameLayout;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.videopk.VideoPkView;
import com.zenvevio.lib.whiteboard.media.MediaPlayerManager;
import com.norrotia.base.constants.EnvConstants;
import com.norrotia.base.utils.DisplayUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.TeacherStatusLayout;
import com.norrotia.online.help.DeviceCheckDialog;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.ui.WorkOrderChatView;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;

public class ClassroomView extends ConstraintLayout implements View.OnClickListener, StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver {

    public static class LessonHandler extends Handler {
        /**
         * A HashSet keeps each callback once, and callbacks are dispatched in no fixed order.
         */
        private Set<HandlerCallback> mCallbacks = new HashSet<>();

        public void add(HandlerCallback callback) {
            // After clear() the set is null, so any later add is silently dropped.
            if (mCallbacks != null) {
                mCallbacks.add(callback);
            }
        }

        public void clear() {
            if (mCallbacks != null) {
                mCallbacks.clear();
                // Setting the set to null makes both add and handleMessage no-ops from here on, so
                // the handler stays inert after release.
                mCallbacks = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after clear() are dropped.
            if (mCallbacks != null) {
                for (HandlerCallback callback : mCallbacks) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    public static final int WRITE_STORAGE_REQUEST_CODE = 9999;
    private static final String BOARD_FRAGMENT_TAG = "board_fragment";
    private static final long DISMISS_DELAY_MS = 5000L;
    private static final int ASPECT_DENOMINATOR = 11;
    private static final JoinPoint.StaticPart clickJoinPoint = null;
    private ImageView onlineHelpEntry;
    private boolean isTableVisible;
    private ImageView backButton;
    private int courseWidth;
    private ImageView cameraButton;
    private int courseAreaHeight;
    private FrameLayout bgHandUp;
    private int courseHeight;
    private ImageView handButton;
    private int fullScreenWidth;
    private ImageView iconHandsLocked;
    private int fullScreenHeight;
    private FrameLayout bgMarkEntry;
    private int chatAreaWidth;
    private ImageView lessonIcon;
    private int chatAreaHeight;
    private ImageView expandButton;
    private int sideSpaceWidth;
    private ImageView fullScreenEntry;
    private LinearLayout lessonTimeLayout;
    private int fullScreenOffsetX;
    private ImageView minimizeButton;
    private ImageView loadingIcon;
    private int fullScreenOffsetY;
    private CountDownTimerLayout countDownTimerLayout;
    private TextView lessonTimeText;
    private boolean isMicOpened;
    private ImageView screenShotButton;
    private LinearLayout bottomContainer;
    private int screenWidth;
    private TextView classTitleText;
    private RelativeLayout overlayLayout;
    private int screenHeight;
    private TextView netSpeedText;
    private FrameLayout overlayFrameLayout;
    private LinearLayout bottomLayout;
    private FloatingLayout floatingLayout;
    private PkOwnerGroupInLessonView pkOwnerGroupView;
    private PkGroupRankView pkGroupRankView;
    private RedPacketView redPacketView;
    private boolean isPkStarted;
    private FrameLayout consoleFrame;
    private int handUpCount;
    private ClickerMultipleOptView clickerOptView;
    private DeviceCheckDialog deviceCheckDialog;
    private MiniInClassStatusView inClassStatusView;
    private WorkOrderChatView workOrderChatView;
    VoteView voteView;
    private AnimatorSet coverAnimatorSet;
    private PickerSelectorView pickerView;
    private int lastStudentCount;
    private ImageView pkFullBackground;
    private int pendingMessageCount;
    private View layoutRoot;
    private View bgImageView;
    private VoiceRoomCallback roomController;
    private View popupMaskView;
    private View bgColorView;
    private ClassRoomEndView classEndView;
    private View leftSpaceView;
    private StudentGroupLayout studentGroupLayout;
    private boolean classEnded;
    private View rightSpaceView;
    private TeacherStatusLayout teacherStatusLayout;
    private int chatVideoWidth;
    private View topSpaceView;
    private PraiseAnimationLayout praiseLayout;
    private int chatVideoHeight;
    private View bottomSpaceView;
    private int studentCount;
    private LessonHandler lessonHandler;
    private Guideline centerGuideline;
    private volatile boolean coverVisible;
    private UserSurveyView surveyView;
    private RoomChatView roomChatView;
    private RecommendCourseView recommendCourseView;
    private VideoView videoView;
    private AnimatorSet animatorSet;
    private ScrollView studentScrollView;
    LessonSocketClient socketClient;
    private volatile boolean isReleased;
    private LinearLayout studentVideoContainer;
    private TextView lessonTitleText;
    private int statusBarHeight;
    private RoomPopView roomPopView;
    private FrameLayout container;
    private DrillRoomController drillRoomController;
    private InClassExaminationView examinationView;
    private FrameLayout boardContainer;
    private View anchorView;
    private ExaminationResultView examResultView;
    private ImageView coverImageView;
    private ExaminationResultView examEndResultView;
    private WallAreaLayout wallAreaLayout;
    private ExaminationResultView examResultDialog;
    private ResponderView responderView;
    private VideoPkView videoPkView;
    private String examStatus;
    private FrameLayout classroomContainer;
    private VideoPkController pkController;
    private KejianGlobalView kejianGlobalView;
    private FreeBlackboardLayout blackboardLayout;
    private ImageView dragHandle;
    private LinearLayout bottomBarLayout;
    private FrameLayout fullScreenContainer;
    private MediaFrameLayout mediaFrameLayout;
    private LinearLayout bottomBarLayout2;
    private FrameLayout fullScreenLayout;
    private volatile MediaPlayerManager mediaPlayerManager;
    private ImageView praiseFuUp;
    private AvProcessor praiseController;
    private BaseRoomProcessor handUpHelper;
    private ImageView praiseFuDown;
    private StudyRoomView studyRoomView;
    private ImageView praiseFu;
    private StudyMicroPlayView studyMicroPlayView;
    private TextView redHotText;
    private HandUpAndHuanFuPopView handUpPopView;
    private StudyEndTipDialog studyEndTipDialog;
    private LinearLayout bottomToolbar;
    private ScreenShotPopView screenShotPopView;
    private FrameLayout bgOnlineHelpEntry;
    private boolean isFullScreen;
    private PkGroupEndLessonView pkEndLessonView;
    private volatile boolean handEnabled = true;
    private volatile boolean canRaiseHand = true;
    private boolean surveyShown = false;
    private boolean screenShotting = false;
    private long lastClickTime = 0L;
    private long lastTrafficBytes = 0L;
    private boolean toolbarShowing = false;
    private boolean examShowing = false;
    AnimatorSet hideAnimator = null;
    // Hides the tools in full screen, otherwise hides the toolbar if it is showing.
    private Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public void run() {
            if (ClassroomView.this.isFullScreen) {
                ClassroomView.this.hideFullScreenTools();
                return;
            }
            if (ClassroomView.this.toolbarShowing) {
                ClassroomView.this.setToolbarVisible(false);
            }
        }
    };
    /**
     * The overlays are hidden on both cancel and end, so they never stay visible when the hide
     * animation is interrupted.
     */
    private Animator.AnimatorListener overlayHideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
            if (ClassroomView.this.overlayLayout != null) {
                ClassroomView.this.overlayLayout.setVisibility(View.GONE);
            }
            if (ClassroomView.this.overlayFrameLayout != null) {
                ClassroomView.this.overlayFrameLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (ClassroomView.this.overlayLayout != null) {
                ClassroomView.this.overlayLayout.setVisibility(View.GONE);
            }
            if (ClassroomView.this.overlayFrameLayout != null) {
                ClassroomView.this.overlayFrameLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {}

        @Override
        public void onAnimationStart(Animator animator) {}
    };
    private boolean reviewMode = false;
    private boolean studyRoomShowing = false;

    static {
        initJoinPoints();
    }

    public ClassroomView(Context context) {
        super(context);
        initCoverView(context);
    }

    private boolean isStudyRoomShowing() {
        return studyRoomShowing;
    }

    /**
     * Splits the available area between the courseware board, the chat column and the
     * spacers around them, then lays out the student video row and the wall area.
     */
    private void computeLayout() {
        Rect rect = getAvailableRect();
        int height = rect.height();
        int contentHeight = height - ScreenUtils.dpToPx(40.0F);
        // The board column is a 16:9 courseware area plus a student row one eighth of its width,
        // so its height is 9/16 + 2/16 = 11/16 of its width. For example, a contentHeight of 660
        // gives a board width of 960, a 540 courseware area and a 120 row.
        int boardWidth = (int) (contentHeight * 16 / 11.0F);
        int sideWidth = ScreenUtils.dpToPx(210.0F);
        int maxSideWidth = (int) (rect.width() / 4.0F);
        // This keeps sideWidth as the smaller and maxSideWidth as the larger of 210dp and a
        // quarter of the width. For example, a 2400 wide area has a quarter of 600; if 210dp is
        // 630 px, sideWidth becomes 600 and maxSideWidth 630.
        if (sideWidth >= maxSideWidth) {
            int tmp = maxSideWidth;
            maxSideWidth = sideWidth;
            sideWidth = tmp;
        }
        // The width cannot fit the board plus even the smaller chat column. The board shrinks to
        // whatever width is left, and the spare height goes into the top and bottom spacers.
        if (rect.width() - boardWidth < sideWidth) {
            boardWidth = rect.width() - sideWidth;
            // This is the height left after the shrunken 16:9 board, its student row and the 40dp
            // bottom bar.
            int leftOverH = height - (int) (boardWidth * 9 / 16.0F) - (int) (boardWidth / 8.0F) - ScreenUtils.dpToPx(40.0F);
            // If more than half the height would be spare, the spacers collapse to 1 px instead of
            // centring the board.
            if (leftOverH > height / 2) {
                topSpaceView.getLayoutParams().height = 1;
                bottomSpaceView.getLayoutParams().height = 1;
                roomChatView.setChatPadding(statusBarHeight, statusBarHeight, 1, 1);
                roomChatView.setVideoAreaSize(statusBarHeight + sideWidth, (int) (sideWidth * 3 / 4.0F) + 1);
            } else {
                // An odd pixel goes to the top spacer. For example, 7 splits as 4 on top and 3
                // below. Two pixels or fewer give 1 px each.
                topSpaceView.getLayoutParams().height = leftOverH > 2 ? leftOverH % 2 == 0 ? leftOverH / 2 : leftOverH / 2 + 1 : 1;
                bottomSpaceView.getLayoutParams().height = leftOverH > 2 ? leftOverH / 2 : 1;
                // The chat padding and video height reuse the same top and bottom split, so the
                // chat column lines up with the board.
                roomChatView.setChatPadding(statusBarHeight, statusBarHeight,
                        leftOverH > 2 ? leftOverH % 2 == 0 ? leftOverH / 2 : leftOverH / 2 + 1 : 1,
                        leftOverH > 2 ? leftOverH / 2 : 1);
                roomChatView.setVideoAreaSize(statusBarHeight + sideWidth,
                        (leftOverH % 2 != 0 ? leftOverH / 2 + 1 : leftOverH / 2) + (int) (sideWidth * 3 / 4.0F));
            }
            topSpaceView.setVisibility(View.VISIBLE);
            bottomSpaceView.setVisibility(View.VISIBLE);
            leftSpaceView.setVisibility(View.GONE);
            rightSpaceView.setVisibility(View.GONE);
            sideSpaceWidth = 0;
            centerGuideline.setGuidelineEnd(statusBarHeight + sideWidth);
            chatAreaWidth = statusBarHeight + sideWidth;
        } else if (rect.width() - boardWidth >= maxSideWidth) {
            int sidebar = rect.width() - boardWidth - maxSideWidth;
            topSpaceView.setVisibility(View.GONE);
            bottomSpaceView.setVisibility(View.GONE);
            // An odd pixel goes to the left spacer. For example, 5 gives 3 on the left and 2 on
            // the right. Two pixels or fewer give 1 px each.
            leftSpaceView.getLayoutParams().width = sidebar > 2 ? sidebar % 2 == 0 ? sidebar / 2 : sidebar / 2 + 1 : 1;
            rightSpaceView.getLayoutParams().width = sidebar > 2 ? sidebar / 2 : 1;
            // sideSpaceWidth feeds the overlay padding in applyNotchPadding, so it must be set
            // before that runs.
            sideSpaceWidth = sidebar > 2 ? sidebar / 2 : 1;
            leftSpaceView.setVisibility(View.VISIBLE);
            rightSpaceView.setVisibility(View.VISIBLE);
            int halfSidebar = sidebar / 2;
            int guideEnd = maxSideWidth + halfSidebar;
            centerGuideline.setGuidelineEnd(statusBarHeight + guideEnd);
            chatAreaWidth = guideEnd + statusBarHeight;
            roomChatView.setChatPadding(sidebar % 2 == 0 ? statusBarHeight + halfSidebar : statusBarHeight + (halfSidebar + 1),
                    halfSidebar + statusBarHeight, 0, 0);
            roomChatView.setVideoAreaSize(guideEnd + statusBarHeight, (int) (maxSideWidth * 3 / 4.0F));
            sideWidth = maxSideWidth;
        } else {
            sideWidth = rect.width() - boardWidth;
            topSpaceView.setVisibility(View.GONE);
            bottomSpaceView.setVisibility(View.GONE);
            leftSpaceView.setVisibility(View.GONE);
            rightSpaceView.setVisibility(View.GONE);
            sideSpaceWidth = 0;
            centerGuideline.setGuidelineEnd(statusBarHeight + sideWidth);
            chatAreaWidth = sideWidth + statusBarHeight;
            roomChatView.setChatPadding(statusBarHeight, statusBarHeight, 0, 0);
            roomChatView.setVideoAreaSize(statusBarHeight + sideWidth, (int) (sideWidth * 3 / 4.0F));
        }
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.connect(R.id.bottom_tool_layout, ConstraintSet.BOTTOM, R.id.bottom_space, ConstraintSet.TOP);
        set.applyTo(this);
        ConstraintSet containerSet = new ConstraintSet();
        containerSet.connect(R.id.container, ConstraintSet.BOTTOM, R.id.bottom_tool_layout, ConstraintSet.TOP);
        containerSet.connect(R.id.container, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
        containerSet.connect(R.id.container, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.LEFT);
        containerSet.connect(R.id.container, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
        // A size of 0 means match constraints, so the container fills the area between the
        // spacers, the guideline and the bottom bar.
        containerSet.constrainHeight(R.id.container, 0);
        containerSet.constrainWidth(R.id.container, 0);
        containerSet.applyTo(this);
        ConstraintSet praiseSet = new ConstraintSet();
        praiseSet.clone(this);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.BOTTOM, R.id.bottom_tool_layout, ConstraintSet.BOTTOM);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.RIGHT);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
        praiseSet.constrainHeight(R.id.praise_layout, 0);
        praiseSet.constrainWidth(R.id.praise_layout, 0);
        praiseSet.applyTo(this);
        if (studentCount > 0) {
            ConstraintSet studentSet = new ConstraintSet();
            studentSet.connect(R.id.student_platform_layout, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
            studentSet.connect(R.id.student_platform_layout, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
            studentSet.connect(R.id.student_platform_layout, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.LEFT);
            float boardWidthF = boardWidth;
            // Student cells are one eighth of the board width high and one sixth wide. For
            // example, a 960 board gives 160 × 120 cells.
            int cellHeight = (int) (boardWidthF / 8.0F);
            studentSet.constrainHeight(R.id.student_platform_layout, cellHeight);
            studentSet.constrainWidth(R.id.student_platform_layout, 0);
            studentSet.applyTo(this);
            studentScrollView.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) studentVideoContainer.getLayoutParams()).width = FrameLayout.LayoutParams.WRAP_CONTENT;
            ((FrameLayout.LayoutParams) studentVideoContainer.getLayoutParams()).height = cellHeight;
            int cellWidth = (int) (boardWidthF / 6.0F);
            layoutVideoCells(cellWidth, cellHeight, false);
            ((ViewGroup.MarginLayoutParams) classroomContainer.getLayoutParams()).setMargins(0, cellHeight, 0, 0);
            // Six cells of width/6 fill the board exactly. Fewer cells are centred. For example, 4
            // cells on a 960 board leave a margin of (960 − 640) / 2 = 160.
            if (studentCount == 6) {
                ((ViewGroup.MarginLayoutParams) studentVideoContainer.getLayoutParams()).leftMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) studentVideoContainer.getLayoutParams()).leftMargin = (boardWidth - studentCount * cellWidth) / 2;
            }
            if (isTableVisible) {
                setVideoViewsHidden(false);
            }
        } else {
            studentScrollView.setVisibility(View.GONE);
            // With no students, the unused row height becomes top and bottom margins, so the board
            // stays centred. For example, a 120 row gives 60 above and 61 below.
            int rowHeight = (int) (boardWidth / 8.0F);
            ((ViewGroup.MarginLayoutParams) classroomContainer.getLayoutParams())
                    .setMargins(0, rowHeight % 2 == 0 ? rowHeight / 2 : rowHeight / 2 + 1, 0, rowHeight / 2 + 1);
        }
        videoView.getLayoutParams().width = sideWidth;
        // The chat video keeps a 4:3 shape at the chat column width.
        int newVideoHeight = videoView.getLayoutParams().height = (int) (sideWidth * 3 / 4.0F);
        chatVideoWidth = sideWidth;
        chatVideoHeight = newVideoHeight;
        courseWidth = boardWidth;
        // This height counts the courseware plus the student row only when the top spacer is in
        // use. Otherwise it is the full height minus the bottom bar.
        courseAreaHeight = topSpaceView.getVisibility() == View.VISIBLE
                ? (int) (boardWidth * 9 / 16.0F) + (int) (boardWidth / 8.0F)
                : contentHeight;
        courseHeight = (int) (boardWidth * 9 / 16.0F);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) classroomContainer.getLayoutParams();
        containerParams.height = courseHeight;
        containerParams.width = boardWidth;
        classroomContainer.setLayoutParams(containerParams);
        applyWallLayout();
    }

    private void showWorkOrderChat() {
        dismissPopViews();
        WorkOrderChatView view = workOrderChatView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (roomChatView != null) {
                // The room chat is pushed down 30dp to make room for the work order view.
                roomChatView.setChatTopMarginIfHasWorkOrder(ScreenUtils.dpToPx(30.0F));
            }
            // The test environment uses the test work order address. All the other query fields
            // are the same in both environments.
            String url = (EnvConstants.isTestEnv() ? EnvConfig.getTestWorkOrderUrl() : EnvConfig.getWorkOrderUrl())
                    + "?ukeSource=1001&groupId=" + OnlineHelpDataConfig.getInstance().getGroupId()
                    + "&ukeUserId=" + ClassroomSession.getUserId() + "&userType=" + ClassroomSession.getUserType()
                    + "&ukeToken=" + ClassroomSession.getToken() + "&name=" + ClassroomSession.getUserName()
                    + "&avatar=" + ClassroomSession.getAvatar()
                    + "&channel=&userAgent=&newInput=1";
            workOrderChatView.setWebUrl(url);
        }
    }

    private void registerMicroListListener() {
        if (inClassStatusView != null) {
            inClassStatusView.registerMicroListLayoutListener();
        }
    }

    private void updateControlAlpha() {
        // Only PK states 0 and 3 leave the full-screen entry at full opacity. Every other state
        // dims it.
        if (pkController.getPkState() != 0 && pkController.getPkState() != 3) {
            fullScreenEntry.setAlpha(0.3f);
        } else {
            fullScreenEntry.setAlpha(1.0f);
        }
        // State 2 hides the PK rank. Any other state restores the side entries to full opacity.
        if (pkController.getPkState() == 2) {
            hidePkRank();
        } else {
            bgOnlineHelpEntry.setAlpha(1.0f);
            onlineHelpEntry.setAlpha(1.0f);
            bgMarkEntry.setAlpha(1.0f);
            lessonIcon.setAlpha(1.0f);
        }
    }

    private void startHandsUpAnimation() {
        // The pulse runs only while the lesson is active. Otherwise no flags or views change.
        if (LessonStatusManager.getInstance().isLessonActive()) {
            coverVisible = true;
            handEnabled = true;
            if (handButton != null) {
                handButton.setAlpha(1f);
                updateHandButton(false);
                LessonEventLogger.logDevEvent("bt_room_hands", "hands_up_anim");
                playHandUpScaleAnimation();
            }
        }
    }

    /**
     * Baseline for the network speed display.
     */
    private void recordNetworkBaseline() {
        lastClickTime = System.currentTimeMillis();
        // Time and total received bytes are sampled together, so a later sample can turn the
        // difference into a rate.
        lastTrafficBytes = TrafficStats.getTotalRxBytes();
    }

    private void applyWallLayout() {
        int w = isFullScreen ? fullScreenWidth : courseWidth;
        int h = isFullScreen ? fullScreenHeight : courseHeight;
        wallAreaLayout.setScreenSize(w, h);
        // Outside full screen, the wall sits below the student row. For example, 660 − 540 gives a
        // 120 offset. In full screen there is no offset.
        wallAreaLayout.setYOffset(isFullScreen ? 0 : courseAreaHeight - courseHeight, !isFullScreen && studentCount > 0);
        wallAreaLayout.relayoutAll();
    }

    private void removeExamResultDialog() {
        removeView(examResultDialog);
        examResultDialog = null;
    }

    private void applyBottomSkin() {
        bgColorView.setBackgroundColor(SkinManager.getInstance().getMainColor());
        SkinManager.getInstance().applyBackground("mini_drawable_main_bg_skin", bgImageView);
    }

    private void showClassroomBitmap() {
        Bitmap bitmap = getClassroomBitmap();
        // A null bitmap leaves the cover image unchanged.
        if (bitmap != null) {
            coverImageView.setImageBitmap(bitmap);
            coverImageView.setVisibility(VISIBLE);
        }
    }

    private void requestStoragePermission() {
        // Before Android M, or when the permission is already granted, the screenshot is taken
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The screenshot is not taken here. The result arrives through the host activity with
            // WRITE_STORAGE_REQUEST_CODE.
            ActivityCompat.requestPermissions((FragmentActivity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_REQUEST_CODE);
            return;
        }
        takeScreenShot();
    }

    /**
     * Pads the overlay by the status bar height on devices that report one.
     */
    private void applyNotchPadding() {
        // computeLayout reads statusBarHeight, while this method reads sideSpaceWidth from
        // computeLayout. The padding therefore depends on the order in which the two run.
        statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        if (statusBarHeight > 0) {
            // The same padding goes on both sides, covering the notch and any side spacer.
            int pad = sideSpaceWidth + statusBarHeight;
            overlayLayout.setPadding(pad, 0, pad, 0);
        }
    }

    private void updateNetSpeedText() {
        if (netSpeedText == null) {
            return;
        }
        String networkType = NetworkUtils.getNetworkType(getContext());
        // On Wi-Fi the label shows the network type instead of a speed.
        if ("WIFI".equals(networkType)) {
            netSpeedText.setText(networkType);
        } else {
            String speed = getNetSpeed();
            netSpeedText.setText(speed + "/s");
        }
    }

    private void showFloatingTool() {
        if (floatingLayout != null) {
            floatingLayout.showSkinTool();
        }
    }

    private void showUserSurvey() {
        // The survey view is built once and later only made visible again.
        if (surveyView == null) {
            surveyView = new UserSurveyView(getContext());
            surveyView.setId(R.id.fl_usersurvey);
            addView(surveyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            surveyView.setCallback(new UserSurveyView.UserSurveyCallback() {
                @Override
                public void closeUserSurvey() {
                    // Closing the survey removes it and goes on to the room end view.
                    removeSurveyView();
                    showRoomEndView();
                }

                @Override
                public void submitData(Map<String, Object> o) {
                    FragmentActivity context = (FragmentActivity) ClassroomView.this.getContext();
                    // Survey data is forwarded only when the host is a MiniLiveActivity.
                    if (context instanceof MiniLiveActivity) {
                        ((MiniLiveActivity) context).sendStatMap(o);
                    }
                }
            });
        } else {
            surveyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the user survey when enabled, otherwise closes the room directly.
     */
    private void handleSurveyOrClose() {
        // When this flag is set, the end view waits for the survey's close callback.
        if (ClassroomSession.isScreenShareEnabled()) {
            showUserSurvey();
        } else {
            releaseExamViews();
            showRoomEndView();
            clearStudyRoom();
        }
    }

    private void dismissClickerView() {
        if (clickerOptView != null) {
            clickerOptView.dismiss();
        }
    }

    /**
     * Play a scale pulse animation on the "raise hand" button using ObjectAnimator
     * X and Y scale properties.
     */
    private void playHandUpScaleAnimation() {
        // Each pulse lasts 1000 ms, and the total number of pulses is the timeout value, with at
        // least one. For example, a value of 5 gives 4 repeats, so 5 pulses over 5 s.
        int repeatCount = Math.max(ClassroomSession.getAutoHandsDownTimeout2() - 1, 0);
        coverAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(handButton, "scaleX", 1f, 1.2f, 1f);
        scaleXAnimator.setRepeatCount(repeatCount);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(handButton, "scaleY", 1f, 1.2f, 1f);
        scaleYAnimator.setRepeatCount(repeatCount);
        coverAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        coverAnimatorSet.setDuration(1000L);
        // Animator calls onAnimationEnd after a cancel too, so showHandUp also runs when the pulse
        // is cut short.
        coverAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (coverAnimatorSet != null) {
                    // The listener removes itself so it fires only once for this set.
                    coverAnimatorSet.removeListener(this);
                }
                showHandUp();
            }
        });
        coverAnimatorSet.start();
    }
}
