/*
 * Runs the landscape live-lesson screen as one ConstraintLayout. It inflates the classroom layout,
 * sizes the courseware board, teacher video, chat column and student video row, and reacts to
 * lesson events that arrive through its listener interfaces. Layout takes one of two paths:
 * computeLayout for the normal view and layoutVideos for full screen. Both read getAvailableRect
 * and both end in applyWallLayout; isFullScreen, isTableVisible and lastPosition pick the path and
 * must be set before either runs. Many callbacks move to the main thread through MainThreadUtils2
 * before they touch views. setBusiness, setOperationListener and setProcessListener supply the
 * socket client and media processors after construction, and destroyRoom drops them.
 */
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
import android.net.Uri;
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
import com.cyvozo.pellemex.mini.listener.MiniStatusClickListener;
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import androidx.annotation.NonNull;
import com.cyvozo.pellemex.mini.bean.FlexibleBlackboardInfosBean;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomMessageHandler;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;
import java.util.ArrayList;
import java.util.List;
import org.aspectj.runtime.reflect.Factory;
import android.view.GestureDetector;
import com.cyvozo.pellemex.mini.chat.common.ChatViewUtils;
import com.cyvozo.pellemex.mini.chatroom.callback.ChatCallback;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.lib_aop.XClickUtil;
import android.os.Bundle;
import android.view.SurfaceView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvozo.pellemex.mini.chatrender.NavigationCallbackAdapter;
import com.zenvevio.lib.whiteboard.event.ScreenShotEvent;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.online.help.StartScreenShotEvent;
import com.norrotia.online.help.ui.WorkOrderFeedbackView;
import android.media.MediaScannerConnection;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.cyvozo.pellemex.mini.bean.RecommendCourseBean;
import com.cyvozo.pellemex.mini.bean.Reputation;
import com.cyvozo.pellemex.mini.bean.UpdateCoin;
import com.cyvozo.pellemex.mini.bean.UpdatePraiseCount;
import com.cyvozo.pellemex.mini.dialog.AnswerFeedbackDialog;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.libprotocol.constants.StoragePaths;
import com.dorlario.engine.open.DorlarioProvider;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.io.File;
import java.util.UUID;
import android.util.AttributeSet;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.SignOnResponse;
import com.cyvozo.pellemex.mini.bean.StudyBeginBean;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleSubmitQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerSelectorStudent;
import com.zenvevio.lib.whiteboard.event.ToolScreenShotEvent;
import com.norrotia.base.utils.ThreadUtils;
import android.view.LayoutInflater;
import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import app.env.web.config.UrlConfig;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.board.BoardWareFragment;
import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.PraiseBean;
import com.cyvozo.pellemex.mini.bean.ResponderBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.view.PraiseAnimationLayout.PraiseItem;
import com.zenvevio.lib.whiteboard.spark.SparkProvider;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.JsonUtils;
import java.util.HashMap;
import org.json.JSONObject;
import android.view.KeyEvent;
import androidx.annotation.UiThread;
import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.cyvozo.pellemex.mini.bean.ExaminationQuestionBean;
import com.cyvozo.pellemex.mini.bean.ExaminationTransformBean;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.bean.RecommendBean;
import com.cyvozo.pellemex.mini.bean.RoomRankBean;
import com.cyvozo.pellemex.mini.bean.StudentGroupsBean;
import com.cyvozo.pellemex.mini.socket.CurrentMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerCloseRtMic;
import com.cyvozo.pellemex.mini.socket.ListenerOpenRtMic;
import com.cyvozo.pellemex.mini.bean.ExamBasicInfo;
import com.cyvozo.pellemex.mini.bean.ExamReOpenBean;
import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.cyvozo.pellemex.mini.bean.PkAnswerQuestionRankBean;
import com.cyvozo.pellemex.mini.bean.PkRankGroupShowBean;
import com.cyvozo.pellemex.mini.bean.StudyRoomBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.UpdateZmlBean;
import com.cyvozo.pellemex.mini.value.ValueBoxF;
import com.cyvozo.pellemex.mini.listener.MicroLessonListener;

public class ClassroomView extends ConstraintLayout implements View.OnClickListener, StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver, MiniStatusClickListener {

    /**
     * Handler that passes each message to every registered HandlerCallback. The lesson clock
     * registers one callback, which reacts to what 11. Callbacks run in HashSet iteration order,
     * so with several callbacks that order is unspecified.
     */
    public static class LessonHandler extends Handler {
        /**
         * Becomes null after clear(). From then on add() and handleMessage() do nothing, so
         * registering again cannot revive a cleared handler.
         */
        private Set<HandlerCallback> mCallbacks = new HashSet<>();

        public void add(HandlerCallback callback) {
            if (mCallbacks != null) {
                mCallbacks.add(callback);
            }
        }

        /**
         * Drops every callback and nulls the set. Messages already queued stay queued and reach no
         * callback unless removeCallbacksAndMessages removes them.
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

    /**
     * Request code passed to ActivityCompat.requestPermissions when storage write access is
     * missing, so the permission result can be matched to this request.
     */
    public static final int WRITE_STORAGE_REQUEST_CODE = 9999;
    private static final String BOARD_FRAGMENT_TAG = "board_fragment";
    private static final long DISMISS_DELAY_MS = 5000L;
    private static final int ASPECT_DENOMINATOR = 11;
    /**
     * Static join-point description of onClick. createJoinPoints fills it once from the static
     * initializer, and Factory.makeJP uses it on every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private ImageView onlineHelpEntry;
    /**
     * Column toggle state. In full screen a true value makes layoutVideos give the student column
     * zero width and hide the student cells. Clicking up_down_video or up_down_indicator flips it,
     * and entering full screen resets it to false.
     */
    private boolean isTableVisible;
    private ImageView backButton;
    /**
     * Board width in the normal layout, set at the end of computeLayout. It is used to centre the
     * student row, to size the PK strip and as a praise flight target.
     */
    private int courseWidth;
    private ImageView cameraButton;
    /**
     * Height of the board plus the student strip when computeLayout pads above and below;
     * otherwise the whole content height. applyWallLayout shifts the wall down by the difference
     * from courseHeight.
     */
    private int courseAreaHeight;
    private FrameLayout bgHandUp;
    /**
     * Board height in the normal layout: 9/16 of courseWidth, truncated.
     */
    private int courseHeight;
    private ImageView handButton;
    private ImageView iconHandsLocked;
    private FrameLayout bgMarkEntry;
    /**
     * Guideline end, measured from the right edge, of the board/chat split in the normal layout.
     * hideCoverWithAnimation animates the guideline between this value and guidelineOffset.
     */
    private int chatAreaWidth;
    private ImageView lessonIcon;
    private int chatAreaHeight;
    private ImageView expandButton;
    /**
     * Half of the spare width beside the board in computeLayout's wide case; 0 in the other cases.
     */
    private int sideSpaceWidth;
    private ImageView fullScreenEntry;
    private LinearLayout lessonTimeLayout;
    private int fullScreenOffsetX;
    private ImageView minimizeButton;
    private ImageView loadingIcon;
    private int fullScreenOffsetY;
    private CountDownTimerLayout countDownTimerLayout;
    private boolean isMicOpened;
    private ImageView screenShotButton;
    private LinearLayout bottomContainer;
    private int screenWidth;
    private TextView classTitleText;
    private RelativeLayout overlayLayout;
    private int screenHeight;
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
    private StudentGroupLayout studentGroupLayout;
    /**
     * Set once by onClassEnded. It highlights the end view's exit button and changes the buttons
     * of the feedback dialog.
     */
    private boolean classEnded;
    private TeacherStatusLayout teacherStatusLayout;
    /**
     * Teacher video size in the normal layout: the chat column width by 3/4 of it.
     * getTeacherVideoRect returns it.
     */
    private int chatVideoWidth;
    private PraiseAnimationLayout praiseLayout;
    private int chatVideoHeight;
    private LessonHandler lessonHandler;
    private Guideline centerGuideline;
    /**
     * True while the local hand shows as raised. refreshSkinIcons picks the raised or idle icon
     * from it, and while it is set the hand button sends cancelHandUp instead of raiseHand.
     */
    private volatile boolean coverVisible;
    private UserSurveyView surveyView;
    private RoomChatView roomChatView;
    private RecommendCourseView recommendCourseView;
    private VideoView videoView;
    private volatile boolean isReleased;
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
    /**
     * Last exam status string received, such as READY, START, CLOSE or COMMIT. isExamOpen tests it
     * for START, and onExaminationTransformed skips the teacher-submit feedback while it is CLOSE.
     */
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
    private ScreenShotPopView screenShotPopView;
    private FrameLayout bgOnlineHelpEntry;
    /**
     * Picks the layout path: layoutVideos when true, computeLayout when false. Handlers assign it
     * before calling either one, because both of them and hideCoverWithAnimation read it.
     */
    private boolean isFullScreen;
    private PkGroupEndLessonView pkEndLessonView;
    /**
     * Whether a tap on the hand button may send anything. setTeacherVideoDimmed clears it;
     * resetHandUpState and startHandsUpAnimation set it.
     */
    private volatile boolean handEnabled = true;
    private volatile boolean canRaiseHand = true;
    private boolean surveyShown = false;
    private boolean screenShotting = false;
    private long lastClickTime = 0L;
    private long lastTrafficBytes = 0L;
    private boolean toolbarShowing = false;
    private boolean examShowing = false;
    /**
     * The running hide animation of the top and bottom bars. It is kept so that toggleBottomPanel
     * can cancel it when the user taps during the hide.
     */
    AnimatorSet hideAnimator = null;
    // Hides the tools in full screen, otherwise hides the toolbar if it is showing.
    private Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public void run() {
            if (ClassroomView.this.isFullScreen) {
                ClassroomView.this.hideBottomPanel();
                return;
            }
            if (ClassroomView.this.toolbarShowing) {
                ClassroomView.this.hideHintPanel(false);
            }
        }
    };
    /**
     * Sets both bars GONE whether the hide animation finishes or is cancelled. hideHintPanel
     * attaches it only on the animated path. destroyRoom sets it to null, and from then on every
     * hide takes the immediate path.
     */
    private Animator.AnimatorListener overlayHideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
            if (ClassroomView.this.overlayLayout != null) {
                ClassroomView.this.overlayLayout.setVisibility(View.GONE);
            }
            if (ClassroomView.this.bottomControlLayout != null) {
                ClassroomView.this.bottomControlLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (ClassroomView.this.overlayLayout != null) {
                ClassroomView.this.overlayLayout.setVisibility(View.GONE);
            }
            if (ClassroomView.this.bottomControlLayout != null) {
                ClassroomView.this.bottomControlLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {}

        @Override
        public void onAnimationStart(Animator animator) {}
    };
    /**
     * Review-answer mode from the latest exam info. onExaminationQuestion reads it to show the
     * student's result list right after it creates the analysis view.
     */
    private boolean reviewMode = false;
    /**
     * Set while a study room is open. The full exam page built in onKeyValueReceived gets
     * &studyroom=1 while it is set, and its submissions carry the study-room flag.
     */
    private boolean studyRoomShowing = false;

    private ImageView fullscreenButton;
    /**
     * Largest landscape size seen so far; getAvailableRect keeps it with the width as the longer
     * side. onSizeChanged compares new sizes against it to decide whether to relayout.
     */
    private int availableWidth;
    private int availableHeight;
    private FrameLayout bottomControlLayout;
    /**
     * Last Wi-Fi flag and delay from onFlagChanged. toggleBottomPanel passes them to
     * updateNetworkStatus when the top bar opens, but only when the delay is above 0.
     */
    private boolean huaBanShown;
    private FrameLayout popupLayout;
    private int huaBanHeight;
    /**
     * Size of one student cell, set by layoutVideoCells. createVideoView and bindVideoView size
     * new cells from it, with the width reduced by 2dp for the side margins.
     */
    private int cellWidth;
    private int cellHeight;
    private View headerView;
    private View contentView;
    //老师视频控件的宽度
    private int containerHeight2;
    /**
     * Number of users on the student row, set by updateUserLists. Zero removes the row in both
     * layouts. Six fills the full board width in computeLayout and lets layoutVideos widen its
     * column.
     */
    private int lastPosition;
    private AnimatorSet pulseAnimatorSet;
    private ScrollView chatScrollView;
    LessonSocketClient businessConfig;
    private LinearLayout videoContainer;
    /**
     * Notch inset applied on each side, set by adjustSafeArea. getAvailableRect subtracts it twice
     * from the width.
     */
    private int guidelineBase;
    private LinearLayout toolbarLayout;
    private FrameLayout pkBeforeLayout;
    private ImageView bottomToolImage;
    /**
     * Set by setPlayerEnabled. While it is false, the rank entry shows the rank tip instead of
     * requesting rankings.
     */
    private volatile boolean isActive = true;
    /**
     * True while the top and bottom bars are shown in the normal layout. It turns false as soon as
     * a hide starts, but the bars stay VISIBLE until the animation ends; toggleBottomPanel uses
     * that gap to detect a hide in progress.
     */
    private boolean hintVisible = false;
    /**
     * Full-screen counterpart of hintVisible, for the bottom tool bar.
     */
    private boolean bottomPanelShown = false;
    /**
     * Auto-hide task, posted 5 s after the bars or the full-screen tools open. It hides whichever
     * set belongs to the current mode, and it is removed whenever those controls hide, or reopen
     * in the normal layout.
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
    private View footerView;
    private View pkTopSpaceView;
    /**
     * Guideline end of the board/chat split in full screen, set by layoutVideos.
     */
    private int guidelineOffset;
    /**
     * Full-screen board width, set by layoutVideos.
     */
    private int containerWidth;
    private TextView hintText;
    private ImageView ivCenter;
    private int lessonEventCode;
    /**
     * Records whether the help chat was open when switchLayoutMode(true) hid it, so that
     * switchLayoutMode(false) can show it again.
     */
    private boolean workOrderVisible;
    private FrameLayout overlayContainer;
    private View rightSafeArea;
    private UserSurveyView userSurveyView;
//音视频处理器
    private long lastActionTime = 0L;
    private TextView netDelayText;
    private int layoutMode;
    /**
     * Live flag from the latest recommendation, passed on when recommended courses are shown.
     */
    private volatile boolean isLiveNow;
    private int bottomBarHeight;
    /**
     * Side bar and top bar sizes for the video PK layout. layoutVideoArea sets them to 104dp and
     * 49dp the first time it runs.
     */
    private int sideBarWidth;
    private FrameLayout console;
    private AnimatorSet mAnimatorSet;
    private ImageView fullUpButton;
    private LinearLayout bottomToolbarLayout;
    private TextView subtitleText;
    private View maskView;
    private View overlayView;
    private ImageView ivIcon;
    private View coverView;
    private View shadowView;
    private VideoView mainVideoView;
    private FrameLayout featureContainer;
    private MediaFrameLayout mediaLayout;
    private LinearLayout toolLayout;

    static {
        // Builds clickJoinPoint before any instance exists, so onClick always finds it filled.
        createJoinPoints();
    }

    /**
     * Each of the three constructors inflates and wires the view through initCoverView, so the
     * child views exist as soon as construction returns.
     */
    public ClassroomView(Context context) {
        super(context);
        initCoverView(context);
    }

    /**
     * Read by the listeners of the full exam page to decide the study-room submit flag.
     */
    private boolean isStudyRoomShowing() {
        return studyRoomShowing;
    }

    /**
     * Splits the available area between the courseware board, the chat column and the
     * spacers around them, then lays out the student video row and the wall area.
     */
    private void computeLayout() {
        // Landscape area without the notch insets. The board gets 16/11 of the height left after a
        // 40dp bar, which fits a 16:9 board plus a student strip 1/8 of its width tall, since 9/16
        // + 2/16 = 11/16. Example at 1 px/dp: height 400 leaves 360, so the board is 5760 / 11 =
        // 523 wide.
        Rect rect = getAvailableRect();
        int height = rect.height();
        int contentHeight = height - ScreenUtils.dpToPx(40.0F);
        int boardWidth = (int) (contentHeight * 16 / 11.0F);
        int sideWidth = ScreenUtils.dpToPx(210.0F);
        int maxSideWidth = (int) (rect.width() / 4.0F);
        // After this swap, sideWidth is the smaller and maxSideWidth the larger of 210dp and a
        // quarter of the width. Example: width 800 at 1 px/dp gives 210 ≥ 200, so sideWidth
        // becomes 200 and maxSideWidth 210.
        if (sideWidth >= maxSideWidth) {
            int tmp = maxSideWidth;
            maxSideWidth = sideWidth;
            sideWidth = tmp;
        }
        // Too narrow for the board plus the smaller side column: the board shrinks to the
        // remaining width, and the height it no longer fills is split above and below it. Example:
        // width 640, height 400 gives a board 640 - 160 = 480 wide and a leftover of 400 - 270 -
        // 60 - 40 = 30, so 15 above and 15 below.
        if (rect.width() - boardWidth < sideWidth) {
            boardWidth = rect.width() - sideWidth;
            int leftOverH = height - (int) (boardWidth * 9 / 16.0F) - (int) (boardWidth / 8.0F) - ScreenUtils.dpToPx(40.0F);
            // When more than half the height would be padding, both spacers collapse to 1 px
            // instead.
            if (leftOverH > height / 2) {
                pkTopSpaceView.getLayoutParams().height = 1;
                anchorView.getLayoutParams().height = 1;
                roomChatView.updateGuidelinesDelayed(statusBarHeight, statusBarHeight, 1, 1);
                roomChatView.updateGuidelines(statusBarHeight + sideWidth, (int) (sideWidth * 3 / 4.0F) + 1);
            } else {
                // Top spacer gets ceil(leftOverH / 2) and the bottom spacer gets the floor. Any
                // leftover of 2 or less, negative values included, becomes 1 px.
                pkTopSpaceView.getLayoutParams().height = leftOverH > 2 ? leftOverH % 2 == 0 ? leftOverH / 2 : leftOverH / 2 + 1 : 1;
                anchorView.getLayoutParams().height = leftOverH > 2 ? leftOverH / 2 : 1;
                roomChatView.updateGuidelinesDelayed(statusBarHeight, statusBarHeight,
                        leftOverH > 2 ? leftOverH % 2 == 0 ? leftOverH / 2 : leftOverH / 2 + 1 : 1,
                        leftOverH > 2 ? leftOverH / 2 : 1);
                roomChatView.updateGuidelines(statusBarHeight + sideWidth,
                        (leftOverH % 2 != 0 ? leftOverH / 2 + 1 : leftOverH / 2) + (int) (sideWidth * 3 / 4.0F));
            }
            pkTopSpaceView.setVisibility(View.VISIBLE);
            anchorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            sideSpaceWidth = 0;
            centerGuideline.setGuidelineEnd(statusBarHeight + sideWidth);
            chatAreaWidth = statusBarHeight + sideWidth;
        } else if (rect.width() - boardWidth >= maxSideWidth) {
            int sidebar = rect.width() - boardWidth - maxSideWidth;
            pkTopSpaceView.setVisibility(View.GONE);
            anchorView.setVisibility(View.GONE);
            contentView.getLayoutParams().width = sidebar > 2 ? sidebar % 2 == 0 ? sidebar / 2 : sidebar / 2 + 1 : 1;
            footerView.getLayoutParams().width = sidebar > 2 ? sidebar / 2 : 1;
            sideSpaceWidth = sidebar > 2 ? sidebar / 2 : 1;
            contentView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            int halfSidebar = sidebar / 2;
            int guideEnd = maxSideWidth + halfSidebar;
            centerGuideline.setGuidelineEnd(statusBarHeight + guideEnd);
            chatAreaWidth = guideEnd + statusBarHeight;
            // The chat view's side guidelines mirror the spacer split, with the extra pixel of an
            // odd surplus on the first value.
            roomChatView.updateGuidelinesDelayed(sidebar % 2 == 0 ? statusBarHeight + halfSidebar : statusBarHeight + (halfSidebar + 1),
                    halfSidebar + statusBarHeight, 0, 0);
            roomChatView.updateGuidelines(guideEnd + statusBarHeight, (int) (maxSideWidth * 3 / 4.0F));
            sideWidth = maxSideWidth;
        } else {
            sideWidth = rect.width() - boardWidth;
            pkTopSpaceView.setVisibility(View.GONE);
            anchorView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            sideSpaceWidth = 0;
            centerGuideline.setGuidelineEnd(statusBarHeight + sideWidth);
            chatAreaWidth = sideWidth + statusBarHeight;
            roomChatView.updateGuidelinesDelayed(statusBarHeight, statusBarHeight, 0, 0);
            roomChatView.updateGuidelines(statusBarHeight + sideWidth, (int) (sideWidth * 3 / 4.0F));
        }
        // The normal layout anchors the bottom tool bar above the bottom spacer; layoutVideos pins
        // it to the parent bottom instead.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.connect(R.id.bottom_tool_layout, ConstraintSet.BOTTOM, R.id.bottom_space, ConstraintSet.TOP);
        set.applyTo(this);
        // Built without clone, so it holds only the container constraints set here: between the
        // top spacer and the tool bar, from the left spacer to the split guideline, with both
        // dimensions matching those constraints.
        ConstraintSet containerSet = new ConstraintSet();
        containerSet.connect(R.id.container, ConstraintSet.BOTTOM, R.id.bottom_tool_layout, ConstraintSet.TOP);
        containerSet.connect(R.id.container, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
        containerSet.connect(R.id.container, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.LEFT);
        containerSet.connect(R.id.container, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
        containerSet.constrainHeight(R.id.container, 0);
        containerSet.constrainWidth(R.id.container, 0);
        containerSet.applyTo(this);
        // The praise layer spans the board column from the top spacer down to the bottom of the
        // tool bar.
        ConstraintSet praiseSet = new ConstraintSet();
        praiseSet.clone(this);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.BOTTOM, R.id.bottom_tool_layout, ConstraintSet.BOTTOM);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.RIGHT);
        praiseSet.connect(R.id.praise_layout, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
        praiseSet.constrainHeight(R.id.praise_layout, 0);
        praiseSet.constrainWidth(R.id.praise_layout, 0);
        praiseSet.applyTo(this);
        // With students on the row, a strip 1/8 of the board width tall sits under the top spacer,
        // each cell is 1/6 of the board wide, and the board content moves down by the strip
        // height. Example: a 523 board gives cells of 87 by 65.
        if (lastPosition > 0) {
            ConstraintSet studentSet = new ConstraintSet();
            studentSet.connect(R.id.student_platform_layout, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
            studentSet.connect(R.id.student_platform_layout, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
            studentSet.connect(R.id.student_platform_layout, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.LEFT);
            float boardWidthF = boardWidth;
            // These locals shadow the cellWidth and cellHeight fields; layoutVideoCells copies
            // them into the fields.
            int cellHeight = (int) (boardWidthF / 8.0F);
            studentSet.constrainHeight(R.id.student_platform_layout, cellHeight);
            studentSet.constrainWidth(R.id.student_platform_layout, 0);
            studentSet.applyTo(this);
            chatScrollView.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) videoContainer.getLayoutParams()).width = FrameLayout.LayoutParams.WRAP_CONTENT;
            ((FrameLayout.LayoutParams) videoContainer.getLayoutParams()).height = cellHeight;
            int cellWidth = (int) (boardWidthF / 6.0F);
            layoutVideoCells(cellWidth, cellHeight, false);
            ((ViewGroup.MarginLayoutParams) classroomContainer.getLayoutParams()).setMargins(0, cellHeight, 0, 0);
            // Six cells fill the row; any other count is centred. Example: a 523 board with 4
            // users gives a left margin of (523 - 348) / 2 = 87.
            if (lastPosition == 6) {
                ((ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = (boardWidth - lastPosition * cellWidth) / 2;
            }
            // Shows the cells again if full screen had hidden them while the column was collapsed.
            if (isTableVisible) {
                setVideoViewsHidden(false);
            }
        } else {
            // No students: the strip is hidden and its height becomes top and bottom margins
            // around the board, ceil(row/2) above and floor(row/2)+1 below. Example: a 523 board
            // gives a row of 65, so 33 above and 33 below.
            chatScrollView.setVisibility(View.GONE);
            int rowHeight = (int) (boardWidth / 8.0F);
            ((ViewGroup.MarginLayoutParams) classroomContainer.getLayoutParams())
                    .setMargins(0, rowHeight % 2 == 0 ? rowHeight / 2 : rowHeight / 2 + 1, 0, rowHeight / 2 + 1);
        }
        // The teacher video is 4:3 at the chat column width; a column 210 wide gives a video 157
        // tall.
        videoView.getLayoutParams().width = sideWidth;
        int newVideoHeight = videoView.getLayoutParams().height = (int) (sideWidth * 3 / 4.0F);
        chatVideoWidth = sideWidth;
        chatVideoHeight = newVideoHeight;
        courseWidth = boardWidth;
        // The board area includes the student strip only in the padded case; otherwise it is the
        // whole content height.
        courseAreaHeight = pkTopSpaceView.getVisibility() == View.VISIBLE
                ? (int) (boardWidth * 9 / 16.0F) + (int) (boardWidth / 8.0F)
                : contentHeight;
        courseHeight = (int) (boardWidth * 9 / 16.0F);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) classroomContainer.getLayoutParams();
        containerParams.height = courseHeight;
        containerParams.width = boardWidth;
        classroomContainer.setLayoutParams(containerParams);
        // Resizes the video wall to the board size just computed.
        applyWallLayout();
    }

    /**
     * Closes popups and bars, shows the help chat, moves the room chat down by 30dp and loads the
     * help page. The user name and avatar are URI-encoded; the ids and the token are appended
     * unencoded.
     */
    private void showWorkOrderChat() {
        dismissAllPopups();
        WorkOrderChatView view = workOrderChatView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (roomChatView != null) {
                roomChatView.setChatTopMarginIfHasWorkOrder(ScreenUtils.dpToPx(30.0F));
            }
            // EnvConstants.isTestEnv() picks the test base URL or the production one.
            String url = (EnvConstants.isTestEnv() ? EnvConfig.getTestWorkOrderUrl() : EnvConfig.getWorkOrderUrl())
                    + "?ukeSource=1001&groupId=" + OnlineHelpDataConfig.getInstance().getGroupId()
                    + "&ukeUserId=" + ClassroomSession.getUserId() + "&userType=" + ClassroomSession.getRole()
                    + "&ukeToken=" + ClassroomSession.getToken() + "&name=" + Uri.encode(ClassroomSession.getUsername())
                    + "&avatar=" + Uri.encode(ClassroomSession.getAvatar())
                    + "&channel=&userAgent=&newInput=1";
            workOrderChatView.setWebUrl(url);
        }
    }

    private void registerMicroListListener() {
        if (inClassStatusView != null) {
            inClassStatusView.listenMicroListLayout();
        }
    }

    /**
     * PK states other than 0 and 3 dim the full-screen button, matching full_screen_entry, which
     * refuses full screen in those states. State 2 also hides the PK rank; any other state
     * restores the help, mark and lesson icons to full opacity.
     */
    private void updateControlAlpha() {
        if (pkController.getPkState() != 0 && pkController.getPkState() != 3) {
            fullScreenEntry.setAlpha(0.3f);
        } else {
            fullScreenEntry.setAlpha(1.0f);
        }
        if (pkController.getPkState() == 2) {
            hidePkRank();
        } else {
            bgOnlineHelpEntry.setAlpha(1.0f);
            onlineHelpEntry.setAlpha(1.0f);
            bgMarkEntry.setAlpha(1.0f);
            lessonIcon.setAlpha(1.0f);
        }
    }

    /**
     * Shows the hand as raised and starts the pulse, but only while the lesson is active. When the
     * pulse ends, showHandUp resets the hand unless the drill room can be applied to.
     */
    private void startHandsUpAnimation() {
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
        lastTrafficBytes = TrafficStats.getTotalRxBytes();
    }

    /**
     * Sizes the video wall to the board of the current mode. In the normal layout the wall moves
     * down by courseAreaHeight - courseHeight, which is the strip height in the padded case. The
     * second argument is true only in the normal layout with students on the row.
     */
    private void applyWallLayout() {
        int w = isFullScreen ? containerWidth : courseWidth;
        int h = isFullScreen ? containerHeight2 : courseHeight;
        wallAreaLayout.setScreenSize(w, h);
        wallAreaLayout.setYOffset(isFullScreen ? 0 : courseAreaHeight - courseHeight, !isFullScreen && lastPosition > 0);
        wallAreaLayout.relayoutAll();
    }

    /**
     * Removes the score or rank dialog and drops its reference, so the next showExamScore or
     * showExamRank builds a new one.
     */
    private void removeExamResultDialog() {
        removeView(examResultDialog);
        examResultDialog = null;
    }

    private void applyBottomSkin() {
        bgColorView.setBackgroundColor(SkinManager.getInstance().getMainColor());
        SkinManager.getInstance().applyBackground("mini_drawable_main_bg_skin", bgImageView);
    }

    /**
     * Freezes the current board into coverImageView before a mode switch. The click handlers call
     * it before they run the new layout, so the snapshot holds the old content at the old size;
     * hideCoverWithAnimation then animates it and frees it. Nothing is shown when the snapshot
     * fails.
     */
    private void showClassroomBitmap() {
        Bitmap bitmap = getClassroomBitmap();
        if (bitmap != null) {
            coverImageView.setImageBitmap(bitmap);
            coverImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * On Android 6.0 and later without write permission, it requests the permission and returns.
     * The screenshot is taken here only when the permission is already held or needs no runtime
     * grant.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((FragmentActivity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_REQUEST_CODE);
            return;
        }
        takeScreenShot();
    }

    /**
     * Pads the overlay by the status bar height on devices that report one.
     */
    private void applyNotchPadding() {
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        if (statusBarHeight > 0) {
            int pad = sideSpaceWidth + statusBarHeight;
            overlayLayout.setPadding(pad, 0, pad, 0);
        }
    }

    /**
     * On Wi-Fi it shows the network type name; otherwise it shows the download rate since the last
     * reading, followed by /s.
     */
    private void updateNetSpeedText() {
        if (netDelayText == null) {
            return;
        }
        String networkType = NetworkUtils.getNetworkType(getContext());
        if ("WIFI".equals(networkType)) {
            netDelayText.setText(networkType);
        } else {
            String speed = getNetSpeed();
            netDelayText.setText(speed + "/s");
        }
    }

    private void showFloatingTool() {
        if (floatingLayout != null) {
            floatingLayout.showSkinTool();
        }
    }

    /**
     * Creates the survey over the whole view on the first call and only shows it again afterwards.
     * Closing it removes the survey and opens the room-end view. Submitted answers go to
     * MiniLiveActivity.sendStatMap when that activity is the host.
     */
    private void showUserSurvey() {
        if (surveyView == null) {
            surveyView = new UserSurveyView(getContext());
            surveyView.setId(R.id.fl_usersurvey);
            addView(surveyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            surveyView.setCallback(new UserSurveyView.UserSurveyCallback() {
                @Override
                public void closeUserSurvey() {
                    removeSurveyView();
                    showRoomEndView();
                }

                @Override
                public void submitData(Map<String, Object> o) {
                    FragmentActivity context = (FragmentActivity) ClassroomView.this.getContext();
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
        // Without the survey, exam views are released before the end view opens, and the study
        // room is cleared after it.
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
        // The repeat count is one less than getAutoHandsDownTimeout2() and never negative, so the
        // pulse runs that many one-second cycles. A value of 5 gives 4 repeats, 5 s in all; 0 or 1
        // gives a single cycle.
        int repeatCount = Math.max(ClassroomSession.getAutoHandsDownTimeout2() - 1, 0);
        coverAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(handButton, "scaleX", 1f, 1.2f, 1f);
        scaleXAnimator.setRepeatCount(repeatCount);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(handButton, "scaleY", 1f, 1.2f, 1f);
        scaleYAnimator.setRepeatCount(repeatCount);
        coverAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        coverAnimatorSet.setDuration(1000L);
        // Animator calls onAnimationEnd after a cancel too, so showHandUp also runs when the pulse
        // is cut short, unless the listener was removed before the cancel.
        coverAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The listener removes itself before calling showHandUp. showHandUp can lead to
                // resetHandUpState, which cancels this set, and with the listener gone that cancel
                // cannot call showHandUp again.
                if (coverAnimatorSet != null) {
                    coverAnimatorSet.removeListener(this);
                }
                showHandUp();
            }
        });
        coverAnimatorSet.start();
    }

    /**
     * 供属性动画修改遮罩尺寸和 Guideline 位置
     */
    private class ViewWrapperForAnimator {
        private Guideline guideline;
        private View wrappedCover;
        private int guidelineEnd;

        public ViewWrapperForAnimator(View view, Guideline guideline) {
            this.wrappedCover = view;
            this.guideline = guideline;
        }

        public int getEnd() {
            return guidelineEnd;
        }

        public int getHeight() {
            return wrappedCover.getLayoutParams().height;
        }

        public int getWidth() {
            return wrappedCover.getLayoutParams().width;
        }

        public void setEnd(int p) {
            this.guidelineEnd = p;
            guideline.setGuidelineEnd(p);
        }

        /**
         * Writes only the layout params; the new size takes effect on the next layout pass.
         */
        public void setHeight(int height) {
            wrappedCover.getLayoutParams().height = height;
        }

        public void setWidth(int width) {
            wrappedCover.getLayoutParams().width = width;
        }
    }

    /**
     * Hides the live board and animates the frozen cover for 200 ms. When the guideline animation
     * ends, the board is shown again and the wall layout reapplied. The task posted for 350 ms
     * hides the cover and recycles its bitmap; if by then the cover width differs from the target
     * board width, it runs the layout for the current mode again.
     */
    private void hideCoverWithAnimation() {
        if (classroomContainer != null) {
            classroomContainer.setVisibility(GONE);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFullScreen) {
                    if (coverImageView != null && coverImageView.getWidth() != containerWidth) {
                        layoutVideos(lastPosition);
                    }
                } else {
                    if (coverImageView != null && coverImageView.getWidth() != courseWidth) {
                        computeLayout();
                    }
                }
                if (coverImageView != null) {
                    coverImageView.setVisibility(GONE);
                    // The view's drawable is cleared before the bitmap is recycled, so the view
                    // never draws a recycled bitmap.
                    if (coverImageView.getDrawable() != null) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) coverImageView.getDrawable();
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
        // holds the new state, so entering full screen runs width courseWidth→containerWidth,
        // height courseHeight→containerHeight2 and the guideline end
        // chatAreaWidth→guidelineOffset; leaving runs each in reverse.
        ViewWrapperForAnimator viewWrapper = new ViewWrapperForAnimator(coverImageView, centerGuideline);
        int start = isFullScreen ? courseWidth : containerWidth;
        int from = isFullScreen ? courseHeight : containerHeight2;
        int end = isFullScreen ? containerWidth : courseWidth;
        int to = isFullScreen ? containerHeight2 : courseHeight;
        int s = isFullScreen ? chatAreaWidth : guidelineOffset;
        int e = isFullScreen ? guidelineOffset : chatAreaWidth;
        ObjectAnimator width = ObjectAnimator.ofInt(viewWrapper, "width", start, end).setDuration(200);
        ObjectAnimator height = ObjectAnimator.ofInt(viewWrapper, "height", from, to).setDuration(200);
        ObjectAnimator end1 = ObjectAnimator.ofInt(viewWrapper, "end", s, e).setDuration(200);
        end1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (classroomContainer != null) {
                    classroomContainer.setVisibility(VISIBLE);
                }
                applyWallLayout();
            }
        });
        width.start();
        height.start();
        end1.start();
    }

    /**
     * Shows the recommended-course entry and pulses it forever. After a 1.4 s delay, each 1.6 s
     * cycle scales it up to 1.2 twice. Any running pulse is cancelled first so two sets never
     * drive the same view; onRecommendation cancels it when recommendations switch off.
     */
    private void startPulseAnimation() {
        dragHandle.setVisibility(VISIBLE);
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
        }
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
     * A tap on the room shows or hides the controls. In full screen it toggles the bottom tools
     * and schedules a 5 s auto-hide. In the normal layout it handles three cases: a hide already
     * animating, bars fully shown, and bars hidden.
     */
    private void toggleBottomPanel() {
        if (roomChatView != null) {
            roomChatView.dismissPopup();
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
        // Bars still VISIBLE while hintVisible is already false means the hide animation is
        // running. Cancelling it makes overlayHideListener set both bars GONE at once.
        if (!hintVisible && overlayLayout.getVisibility() == VISIBLE) {
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            return;
        }
        // Bars fully shown: hide them without animation.
        if (overlayLayout.getVisibility() == VISIBLE) {
            hideHintPanel(true);
            return;
        }
        // Restarts the lesson clock from its stored start time. The clock reschedules itself only
        // while the top bar is visible; this message is handled after the method has made the bar
        // visible, so it keeps ticking.
        if (lessonHandler != null) {
            lessonHandler.removeMessages(11);
            lessonHandler.sendEmptyMessage(11);
        }
        // Starts a new measuring window for getNetSpeed.
        recordNetworkBaseline();
        // Shows the last reported network delay, if a positive one has arrived.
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
        // The top bar slides down and the bottom bar slides up from 2/5 of the display height. On
        // a display 1080 px high, each starts 432 px away from its final place.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(overlayLayout, "translationY", -screenHeight * 2 / 5, 0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottomControlLayout, "translationY", screenHeight * 2 / 5, 0f);
        set.playTogether(anim1, anim2);
        set.start();
        overlayLayout.postDelayed(hideHintTask, 5000);
    }

    /**
     * Closes the free blackboard by passing it an info bean whose opened flag is false.
     */
    private void closeFlexibleBlackboard() {
        if (blackboardLayout != null) {
            FlexibleBlackboardInfosBean bean = new FlexibleBlackboardInfosBean();
            bean.setOpened(false);
            blackboardLayout.onBlackboardInfos(bean);
        }
    }

    /**
     * Returns the hand to idle and tappable. Cancelling the pulse runs its end listener if it is
     * still attached, and that listener calls showHandUp. The scale is reset because a cancelled
     * animation leaves the button partway through a pulse.
     */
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
     * Describes the public void onClick(View v) method to the AspectJ runtime.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("ClassroomView.java", ClassroomView.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.ClassroomView", "android.view.View", "v", "", "void"), 511);
    }

    /**
     * Keeps the largest size seen and returns it in landscape without the notch insets. The view's
     * own size can only raise the stored values; a stored width below the screen width is replaced
     * by the screen size, and a portrait pair is swapped. Example: a 1900x1000 view on a 2000x1000
     * screen with guidelineBase 32 gives a rect 1936 wide and 1000 tall.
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

    /**
     * Requests seat info for the drill room of the stored realm. It does nothing without a socket
     * client or a drill-room component.
     */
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
     * Bytes received since the last reading, divided by the elapsed seconds: 2,000,000 bytes over
     * 2,000 ms give 1,000,000 bytes per second before formatting. The current reading then becomes
     * the new baseline.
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
        // Returns the student cell centres as praise targets, each tagged table. Normal layout: x
        // = cell width × (i + 0.5) plus the row's centring offset, and y = half a cell. Example:
        // courseWidth 600, cellWidth 100, four cells 98 px wide puts cell 2 at 245 + 100 = 345. In
        // full screen with the column shown, x is the container width plus half a cell and y goes
        // down the column minus the scroll. With the column collapsed, every user maps to the
        // container's bottom-right corner.
        List<UserInfo> userInfoList = new ArrayList<>();
        int childCount = videoContainer.getChildCount();
        //左右留出空隙
        int start = (courseWidth - cellWidth * childCount) / 2;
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
                if (isFullScreen && isTableVisible) {
                    x = container.getWidth();
                    y = container.getHeight();
                } else {
                    if (isFullScreen) {
                        //视频左右收起状态，x值特殊处理
                        x = container.getWidth() + videoView.getWidth() / 2;
                        y = (int) (videoView.getHeight() * (0.5f + i)) + scrollOffset;
                    } else {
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
     * An empty string hides the clock row. Visibility is set only when it actually changes.
     */
    private void setTime(String time) {
        if (lessonTimeLayout != null) {
            int visibility = TextUtils.isEmpty(time) ? GONE : VISIBLE;
            if (visibility != lessonTimeLayout.getVisibility()) {
                lessonTimeLayout.setVisibility(visibility);
            }
        }
        if (hintText != null) {
            hintText.setText(time);
        }
    }

    /**
     * Disables the hand button and shows it at 30% opacity. Listeners are removed before the pulse
     * is cancelled, so the end callback cannot call showHandUp and re-enable the button.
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
            coverAnimatorSet.removeAllListeners();
            coverAnimatorSet.cancel();
            if (handButton != null && bgHandUp != null) {
                handButton.setScaleX(1f);
                handButton.setScaleY(1f);
                bgHandUp.setScaleX(1f);
            }
        }
    }

    /**
     * Resets the hand through updateLessonState(true), which does nothing while the drill room can
     * be applied to.
     */
    private void showHandUp() {
        updateLessonState(true);
    }

    /**
     * Turns the full-screen controls off: the tool bar, exit button and side console hide, any
     * hand-up or screenshot popup closes, and the pending auto-hide is removed.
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
        // Replay mode shows the hands-locked icon and hides the rank and student-list buttons. The
        // lesson clock handler is created here, before layoutRoom posts the first layout.
        if (ClassroomSession.isReplayMode()) {
            iconHandsLocked.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.GONE);
        }
        videoView.setTeacherPhoto(SkinManager.getInstance().getAvatarResId());
        lessonTitleText.setText(ClassroomSession.getTitle());
        setFocusable(true);
        setClickable(true);
        initLessonTimer();
        bindListeners();
        layoutRoom();
    }

    /**
     * Maps drill-room events onto this view. A muted flag turns the matching local device off, the
     * apply status goes to the in-class status bar, and global messages show as a board toast.
     */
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

            // The room is open but the student has not joined. The back button comes back, except
            // in replay where it stays hidden; outside replay the local mic and camera are turned
            // off.
            @Override
            public void onDrillRoomOpenedButNotIn() {
                setDrillRoomActive(false);
                if (ClassroomSession.isReplayMode()) {
                    setDrillRoomActive(true);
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

    /**
     * Creates the PK controller over the PK video view. It must exist before setOperationListener,
     * which gives it the room processor.
     */
    private void initPkViews() {
        videoPkView = (VideoPkView) findViewById(R.id.pk_video_layout);
        pkController = new VideoPkController(videoPkView, this);


        pkFullBackground = (ImageView) findViewById(R.id.pk_full_bg);

        consoleFrame = (FrameLayout) findViewById(R.id.pk_end_layout);
        pkBeforeLayout = (FrameLayout) findViewById(R.id.pk_before_layout);

        videoPkView.setOverlayViews(pkFullBackground, consoleFrame, pkBeforeLayout);
    }

    /**
     * SkinManager callback: re-skins the teacher cell, the background and the toolbar icons. In
     * full screen the exit-full-screen icon is used.
     */
    @Override
    public void applySkin(String skin) {
        if (videoView != null) {
            videoView.refreshSkin();
        }
        applyBottomSkin();
        refreshSkinIcons(!isFullScreen);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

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
     * Draws the board container into an RGB_565 bitmap of its current size. Returns null when
     * there is no container or the bitmap cannot be created, for example at zero size or when out
     * of memory.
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
        return new Rect(0, 0, chatVideoWidth, chatVideoHeight);
    }

    /**
     * Click entry for the views registered in bindListeners. The view and a join point built from
     * clickJoinPoint go to SingleClickAspect's around advice; the argument array follows the same
     * order as handleViewClick's parameters. Anything thrown is rethrown unchanged through
     * rethrow$.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new ClassroomViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Drops queued clock ticks. The handler and its callback stay, so the next time the bars open
     * the clock starts again.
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
     * Relayouts only when the view grows past the largest size recorded by getAvailableRect. A
     * smaller size keeps the current layout.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > availableWidth || (w >= availableWidth && h > availableHeight)) {
            if (isFullScreen) {
                layoutVideos(lastPosition);
            } else {
                computeLayout();
            }
        }
    }

    /**
     * A tap that reaches the room itself toggles the controls. Returning true for ACTION_UP
     * consumes that event.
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
     * Also hands the socket client to the clicker view, if it exists.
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
     * false disables and dims the hand. true always resets it to idle through
     * updateLessonState(false).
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
     * Gives the room processor this view, the wall and the teacher cell, and makes it the PK
     * controller's video listener. pkController is created during construction, before this setter
     * can be called.
     */
    public void setOperationListener(BaseRoomProcessor manager) {
        this.handUpHelper = manager;
        manager.bindViews(this, wallAreaLayout, videoView, this);
        pkController.setVideoListener(manager);
    }

    /**
     * Gives the AV processor this view and the wall, with this view as its callback target.
     */
    public void setProcessListener(AvProcessor processor) {
        this.praiseController = processor;
        processor.setLayouts(this, wallAreaLayout, this);
    }

    /**
     * Enables the screenshot button (id screen_shot) and dims it to 30% while disabled.
     */
    public void setScreenShot(boolean value) {
        fullscreenButton.setEnabled(value);
        fullscreenButton.setAlpha(value ? 1 : 0.3f);
    }

    /**
     * Seconds from the lesson become milliseconds for the countdown: 90 becomes 90,000.
     */
    @Override
    public void timerBegin(int seconds) {
        if (inClassStatusView != null) {
            inClassStatusView.setCurrentInStatusEnum(MiniUserStatusEnum.TIMER_START);
        }
        if (countDownTimerLayout != null) {
            countDownTimerLayout.startCountDown(seconds * 1000);
        }
    }

    @Override
    public void timerClose() {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.hide();
        }
    }

    @Override
    public void timerComplete() {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.playAlertAndStart();
        }
    }

    @Override
    public void timerContinue(int seconds) {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.startCountDown(seconds * 1000);
        }
    }

    @Override
    public void timerPause(int seconds) {
        if (countDownTimerLayout != null) {
            countDownTimerLayout.pauseAt(seconds * 1000);
        }
    }

    static void callUpdateLessonInfo(ClassroomView view) {
        view.updateTitle();
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    /**
     * Routes the toolbar buttons and bars to onClick, then wires the vote, red packet, student
     * row, praise, drag handle, chat and hand button callbacks. Vote options submit 1 or 0. The
     * vote and red-packet callbacks use businessConfig, so setBusiness must have run before they
     * fire.
     */
    private void bindListeners() {
        bottomToolImage.setOnClickListener(this);
        bgOnlineHelpEntry.setOnClickListener(this);

        backButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        bgMarkEntry.setOnClickListener(this);
        fullScreenEntry.setOnClickListener(this);
        fullUpButton.setOnClickListener(this);
        lessonTitleText.setOnClickListener(this);

        overlayLayout.setOnClickListener(this);
        bottomControlLayout.setOnClickListener(this);
        ivCenter.setOnClickListener(this);
        loadingIcon.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        responderView.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        dragHandle.setOnClickListener(this);

        voteView.setOptionListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                businessConfig.submitVote(1);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                businessConfig.submitVote(0);
            }
        });

        redPacketView.setOnClickRedPacketListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                businessConfig.grabRedPacket();
            }
        });
        // A single tap on the chat list toggles the bottom panel
        final GestureDetector chatGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            // Only a single tap is consumed. Down, scroll and fling return false, so the scroll
            // view keeps scrolling the student row.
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
        // When a praise flight ends, the praise layer hides 650 ms later. The first row cell
        // matching each praised user plays its own animation, and the wall is asked to stop that
        // user's video by id.
        praiseLayout.setPraiseCallback(new PraiseAnimationLayout.PraiseCallback() {
            @Override
            public void endAnimation(List<String> praiseList) {
                if (videoContainer == null) {
                    return;
                }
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
            // Fallback pixel sizes, used until ACTION_DOWN reads the real 4dp and 40dp values.
            private int dp4 = 12;
            private int dp40 = 120;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning false on down lets the view's own touch handling see the gesture,
                    // so a tap can still become a click.
                    case MotionEvent.ACTION_DOWN:
                        y = (int) event.getRawY();
                        startY = v.getY();
                        dp4 = ScreenUtils.dp2px(4.0F);
                        dp40 = ScreenUtils.dp2px(40.0F);
                        return false;
                    // The handle follows the finger, clamped to the container: never above 0 and
                    // never lower than the container height minus the 40dp handle. Inside those
                    // bounds, moves of 4dp or less from the start are ignored.
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getRawY();
                        float top = startY + moveY - y;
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
                        // A real drag consumes the up event. A tap of 4dp or less returns false,
                        // so the click listener handles kecheng_tuijian_entry and opens the course
                        // list.
                        return Math.abs(upY - y) > dp4;
                }

                return false;
            }
        });
        // Help-chat input typed in the room chat is forwarded to the help page, and screenshot
        // images open full size in fullScreenContainer.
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
                // Taps within 1 s of the previous one are dropped.
                if (XClickUtil.isFastDoubleClick(v, 1000L)) {
                    return;
                }
                // When the session asks for the popup, the hand button only shows the hand-up tip.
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

                // Only the request goes out here. The icon changes later, when onDisplayChanged
                // reports the result.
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
        if (handUpHelper != null) {
            handUpHelper.onRoomReset();
            if (videoView != null) {
                // The same data is set again to rebind the cell after the room reset. Nothing
                // happens without handUpHelper.
                videoView.setData(videoView.getData());
            }
        }
    }

    /**
     * Full-screen layout: the board keeps 16:9 at full height when it can, and the student column
     * takes rightWidth on the right. Example: 2000 by 900, four users and no notch give
     * defaultWidth 1600 and rightWidth 250, so the 150 spare pixels become 75 on each side and the
     * guideline end is 250 + 75.
     */
    private void layoutVideos(int count) {
        final Rect availableRect = getAvailableRect();
        int defaultWidth = (int) (16 * availableRect.height() / 9f);
        int rightWidth = (int) (availableRect.width() / 8f);
        // With six users, the column widens until six 4:3 cells exactly fill the height. Example:
        // height 900 and width 1200 give 150, whose cells stack only to 675, so the column becomes
        // 200 and six cells 150 tall fill 900.
        if (count == 6 && rightWidth * 9 / 2f < availableRect.height()) {
            rightWidth = (int) (2 * availableRect.height() / 9f);
        }
        // No platform column without students or while it is collapsed
        if (lastPosition <= 0 || isTableVisible) {
            rightWidth = 0;
        }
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

            // Height left under a 16:9 board. Example: width 1000, height 900, rightWidth 125 give
            // a board 875 wide and 492 tall, so 408 is split into 204 above and 204 below.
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

        // Without students the column toggle is reset to false and the expand area hides.
        if (lastPosition > 0) {
            bottomContainer.setVisibility(VISIBLE);
            loadingIcon.setVisibility(VISIBLE);
        } else {
            isTableVisible = false;
            bottomContainer.setVisibility(GONE);
        }

        // Collapsed or empty column: cells are hidden when collapsed, the student area hides, and
        // the board fills its container.
        if (lastPosition <= 0 || isTableVisible) {
            if (isTableVisible) {
                setVideoViewsHidden(true);
            }
            chatScrollView.setVisibility(GONE);
            ((MarginLayoutParams) classroomContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            // Otherwise the student area becomes a vertical column between the split guideline and
            // the right spacer, with cells rightWidth wide and 3/4 of that tall.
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
            layoutVideoCells(rightWidth, (int) (rightWidth * 3 / 4f), true);

            ((MarginLayoutParams) classroomContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
            ((MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = 0;

            setVideoViewsHidden(false);
        }

        // Full screen pins the tool bar to the parent bottom, unlike computeLayout.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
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

        // The centre toggle shows only when students exist and the column is collapsed. The
        // indicator icon shows the collapsed state.
        if (lastPosition > 0 && isTableVisible) {
            ivCenter.setVisibility(VISIBLE);
        } else {
            ivCenter.setVisibility(GONE);
        }
        loadingIcon.setImageResource(isTableVisible ? R.drawable.mini_down_platform : R.drawable.mini_up_platform);

        // Stored for the cover animation, the wall layout and the praise targets; the container
        // itself is set to match its constraints.
        this.containerWidth = defaultWidth;
        this.containerHeight2 = (int) (defaultWidth * 9 / 16f);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) classroomContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        classroomContainer.setLayoutParams(layoutParams);
        applyWallLayout();
    }

    /**
     * Removes every exam page: the entry and analysis views leave the board container, and the
     * full exam page and the score dialog leave this view. The fields keep their references;
     * onExaminationQuestion checks whether examResultView is still in the container before reusing
     * it.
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
            roomChatView.dismissPopup();
        }
    }

    private void removeSurveyView() {
        removeView(surveyView);
    }

    /**
     * Same as the board-container half of releaseExamViews; the pages attached to this view stay.
     */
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

    /**
     * Ignores null or empty name lists. The picker is updated on the main thread.
     */
    private void showPickerOptions(List<String> optionNames){
        if(optionNames == null || optionNames.isEmpty()){
            return;
        }
        MainThreadUtils2.runOnMainThread(() -> {
            if (pickerView != null) {
                pickerView.showPicker(optionNames);
            }
        });
    }

    /**
     * Creates the end view full size with the room callback on the first call; later calls only
     * show it. After onClassEnded its exit button is highlighted.
     */
    private void showRoomEndView() {
        if (getContext() == null) {
            return;
        }
        if (classEndView == null) {
            classEndView = new ClassRoomEndView(getContext());
            classEndView.setId(R.id.close_room_layout);
            classEndView.setClassroomViewListener(roomController);
            addView(classEndView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            classEndView.setVisibility(View.VISIBLE);
        }
        if (classEnded) {
            classEndView.setExitHighlighted(true);
        }
    }

    /**
     * true shows the idle hand on the skin's round bubble; false shows the raised hand on the
     * raised-state background.
     */
    private void updateHandButton(boolean inVoice) {
        if (inVoice) {
            handButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_hand_skin"));
        } else {
            handButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_handing"));
        }
        if (inVoice) {
            bgHandUp.setBackground(SkinManager.getInstance().createRoundBubbleDrawable());
        } else {
            bgHandUp.setBackgroundResource(R.drawable.shape_corner_12_handing);
        }
    }

    /**
     * Message 11 drives the lesson clock. A Long in obj sets the lecturer start time, which the
     * callback keeps; messages without obj reuse it. Elapsed time is now minus start minus
     * ClassroomSession.getLastUpdateTime(), split into three fields joined with colons.
     */
    private void initLessonTimer() {
        lessonHandler = new LessonHandler();
        lessonHandler.add(new HandlerCallback() {
            private long lecturerStartTime;
            @Override
            public void handleMessage(Message msg) {
                // Once destroyRoom has nulled lessonHandler, late messages are ignored.
                if (lessonHandler == null) {
                    return;
                }
                switch (msg.what) {
                    case 11:
                        if(msg.obj instanceof Long) lecturerStartTime = (long) msg.obj;
                        // No start time yet: ticking stops and an empty time hides the clock row.
                        if(lecturerStartTime <= 0) {
                            lessonHandler.removeMessages(11);
                            setTime("");
                        }else {
                            String[] time = TimeFormatUtils.splitDuration(System.currentTimeMillis() - lecturerStartTime - ClassroomSession.getLastUpdateTime());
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

    /**
     * true, after a pulse or a cancel, resets the hand only when the drill room cannot be applied
     * to and the lesson is active. false always resets.
     */
    private void updateLessonState(boolean isIning){
        if(isIning){
            if(DrillRoomState.getInstance().canApply()){
                return;
            }
            if(LessonStatusManager.getInstance().isLessonActive()){
                resetHandUpState();
            }
        }else{
            resetHandUpState();
        }
    }

    /**
     * Adds the course list full size but hidden; clicking the course entry shows it.
     */
    private void showRecommendView() {
        if (getContext() == null) {
            return;
        }
        recommendCourseView = new RecommendCourseView(getContext());
        recommendCourseView.setId(R.id.kecheng_tuijian);
        recommendCourseView.setVisibility(View.GONE);
        addView(recommendCourseView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides both bars; the side console goes at once. With noAnim, or when a bar or the listener
     * is gone, the bars go GONE immediately. Otherwise they slide out by 2/5 of the screen height,
     * and overlayHideListener sets them GONE at the end. Any pending auto-hide is removed first.
     */
    private void hideHintPanel(boolean noAnim) {
        hintVisible = false;
        if (overlayLayout != null) {
            overlayLayout.removeCallbacks(hideHintTask);
        }
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(GONE);
        }
        if (noAnim || overlayHideListener == null || overlayLayout == null || bottomControlLayout == null) {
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
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(overlayLayout, "translationY", 0f, -h * 2 / 5);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottomControlLayout, "translationY", 0f, h * 2 / 5);
        hideAnimator.addListener(overlayHideListener);
        hideAnimator.playTogether(animator2, animator3);
        hideAnimator.start();
    }

    /**
     * Creates the help chat once and attaches it to the room chat. When help finishes, the chat
     * hides, the room chat margin resets, and a new feedback view is added.
     */
    private void initWorkOrderChat() {
        try {
            if (workOrderChatView == null) {
                workOrderChatView = new WorkOrderChatView(getContext());
                workOrderChatView.setId(R.id.work_order_chat_view);
                roomChatView.attachView(workOrderChatView);
                workOrderChatView.setCallback(new WorkOrderChatView.WorkOrderCallback() {
                    @Override
                    public void callInputMethod(String blackString) {
                        if (roomChatView != null) {
                            roomChatView.openWorkOrderInput(blackString);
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
                        // The new feedback view goes in at the top bar's index minus one, under
                        // the top bar. A feedback view already at that index is removed first, so
                        // repeated finishes leave a single feedback view there.
                        int indexOfChild = ClassroomView.this.indexOfChild(overlayLayout);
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

        // The tip text and the centre toggle both blink over 2 s. The text hides when its fade
        // ends; the toggle stays visible.
        redHotText.setVisibility(VISIBLE);
        ivCenter.setVisibility(VISIBLE);
        ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(ivCenter, "alpha", 1f, 0.6f, 1f);
        imageAnimator.setDuration(2000);
        imageAnimator.start();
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
        // true gives the full-screen chrome: the more, help and back buttons hide, the floating
        // full-screen bar shows, student cells stack vertically, and the teacher cell, room chat
        // and help chat hide. false restores the normal chrome. Returns early before inflation.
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
                bottomBarLayout.getBackground().setAlpha(128);//设置的是透明度
            }
            videoContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout video = videoView.findViewById(R.id.video);
            // The teacher cell's first video child, when it is a SurfaceView, is hidden along with
            // the cell and shown again by the false branch.
            if (video != null && video.getChildAt(0) instanceof SurfaceView) {
                video.getChildAt(0).setVisibility(INVISIBLE);
            }
            videoView.setVisibility(GONE);
            roomChatView.setVisibility(GONE);
            if (workOrderChatView != null) {
                // The help chat's visibility is recorded only when nothing is recorded yet, so a
                // second call before the restore doesn't overwrite it with the hidden state.
                if (!workOrderVisible) {
                    workOrderVisible = workOrderChatView.getVisibility() == VISIBLE;
                }
                workOrderChatView.setVisibility(GONE);
            }
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.centerVertically(R.id.custom_group_student, 0);
            constraintSet.applyTo(this);
        } else {
            minimizeButton.setVisibility(VISIBLE);
            //原始录像时不显示上课帮助入口
            if (!(LessonStatusManager.getInstance().isInLesson() && ClassroomSession.liveMeta != null && "RAW_RECORD".equals(ClassroomSession.liveMeta.getRecordDegree()))) {
                bgOnlineHelpEntry.setVisibility(View.VISIBLE);
            }
            // The back button stays hidden in replay and while in the drill room.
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
            // The room processor resumes when the teacher cell shows again.
            if (null != handUpHelper) {
                handUpHelper.onResume();
            }
            roomChatView.setVisibility(VISIBLE);
            if (workOrderChatView != null) {
                workOrderChatView.setVisibility(workOrderVisible ? VISIBLE : GONE);
            }
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            // The student group panel is pinned between the top and bottom spacers in the normal
            // layout and centred vertically in full screen.
            constraintSet.connect(R.id.custom_group_student, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.custom_group_student, ConstraintSet.BOTTOM, R.id.bottom_space, ConstraintSet.TOP);
            constraintSet.applyTo(this);
        }
    }

    /**
     * 悬浮弹窗 - 展示
     */
    private void showPopupView() {
        // First-run guide. Step one hides the more and hand buttons, places its tips from the
        // window positions of the hand button and video container, and copies the tool bar
        // position. Step two reopens the top bar and adds a dark mask just under it.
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
                bottomBarLayout2.setVisibility(GONE);
                // Removing the guide also drops the mask. The alphas restored next follow the tags
                // set by setFullScreenState (mark) and setStudentOnlineVisible (help): true is
                // opaque, missing or false is 30%.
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
                bottomBarLayout2.setVisibility(VISIBLE);
                int indexOfChild = indexOfChild(overlayLayout);
                popupMaskView = new View(getContext());
                popupMaskView.setBackgroundColor(getResources().getColor(R.color.mini_black60));
                popupMaskView.setId(R.id.mini_pop_float_bg);
                addView(popupMaskView, indexOfChild - 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        });
        minimizeButton.setVisibility(INVISIBLE);
        bgHandUp.setVisibility(INVISIBLE);
        popView.moveBottomTool(bar[0], bar[1]);
        addView(popView, params);
        popView.showFirstStep();
        popView.placeTips(handUp[0] - ScreenUtils.dp2px(28f),
                bottomBarLayout.getTop() - ScreenUtils.dp2px(88f),
                video[0] + ScreenUtils.dp2px(70f),
                getHeight()/2 - ScreenUtils.dp2px(35f), 1);
    }

    /**
     * Shows or hides each student cell and every child of its video group. When showing, the room
     * processor is notified about the cell again. An exception, such as a cell without a video
     * group, is logged and ends the loop.
     */
    private void setVideoViewsHidden(boolean hidden) {
        try {
            for (int i = 0; i < videoContainer.getChildCount(); i++) {
                View childAt = videoContainer.getChildAt(i);
                if (childAt instanceof VideoView) {
                    childAt.setVisibility(hidden ? GONE : VISIBLE);
                    ViewGroup group = childAt.findViewById(R.id.video);
                    for (int j = 0; j < group.getChildCount(); j++) {
                        View child = group.getChildAt(j);
                        if (child != null) {
                            child.setVisibility(hidden ? GONE : VISIBLE);
                            if (!hidden && handUpHelper != null) {
                                handUpHelper.onVideoViewAdded((VideoView) childAt);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the notch width as the inset on both sides. Widths over 100dp are replaced by 32dp, so
     * at 3 px/dp a reported 330 px becomes 96 px. Without a notch the side spacers stay hidden and
     * guidelineBase is 0.
     */
    private void adjustSafeArea() {
        //设置边距
        guidelineBase = DisplayUtils.getNotchWidth(getContext());
        if (guidelineBase > 0) {
            if(guidelineBase > ScreenUtils.dp2px(100f)){
                guidelineBase = ScreenUtils.dp2px(32f);
            }
            headerView.getLayoutParams().width = guidelineBase;
            rightSafeArea.getLayoutParams().width = guidelineBase;
            headerView.setVisibility(VISIBLE);
            rightSafeArea.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the homework page through ARouter. The three numeric ids are parsed in one try block,
     * so the first id that fails to parse skips the rest; a route that cannot be found shows a
     * toast.
     */
    private void openDoHomework() {

        Bundle bundle = new Bundle();
        bundle.putInt("lcsId", ClassroomSession.getSessionState());
        bundle.putLong("teaUserId", ClassroomSession.getTeacherUserId());//老师用户id
        bundle.putString("prodId", ClassroomSession.getProdId());
        try {
            bundle.putInt("lessonId", Integer.parseInt(ClassroomSession.getLessonUid()));
            bundle.putInt("classId", Integer.parseInt(ClassroomSession.getClazz()));
            bundle.putInt("groupId", Integer.parseInt(ClassroomSession.getGroup()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/homework/webview/DoHomeworkActivity").with(bundle).navigation(getContext(), new NavigationCallbackAdapter() {
            @Override
            public void onLost(Postcard postcard) {
                //如果路由跳转失败
                ToastUtils.showShortToast(getResources().getString(R.string.mini_function_no));
            }
        });
    }

    /**
     * During a raw recording of the lesson, the help and mark entries hide.
     */
    public void hideRecordViews() {
        if (LessonStatusManager.getInstance().isInLesson() && ClassroomSession.liveMeta != null && "RAW_RECORD".equals(ClassroomSession.liveMeta.getRecordDegree())) {
            bgOnlineHelpEntry.setVisibility(View.GONE);
            bgMarkEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the study room from the board container and the micro-lesson player from this view,
     * releasing the player. Each field is removed first; the scan that follows removes the first
     * remaining StudyRoomView or StudyMicroPlayView found.
     */
    public void clearStudyRoom() {
        studyRoomShowing = false;
        if (studyRoomView != null) {
            classroomContainer.removeView(studyRoomView);
            studyRoomView = null;
        }
        for (int i = 0, count = classroomContainer.getChildCount(); i < count; i++) {
            View childAt = classroomContainer.getChildAt(i);
            if (childAt instanceof StudyRoomView) {
                classroomContainer.removeViewAt(i);
                break;
            }
        }
        if (studyMicroPlayView != null) {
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
        classEnded = true;
        if (classEndView != null) {
            classEndView.setExitHighlighted(true);
        }

    }

    /**
     * Resets lesson overlays: clock ticks stop, the blackboard closes, and the red packet, course
     * list and its entry hide. With coin praise enabled outside replay the coin_praise event is
     * sent; otherwise the PK layout is undone.
     */
    public void resetRoomState() {
        if (null != lessonHandler) {
            lessonHandler.removeMessages(11);
        }
        closeFlexibleBlackboard();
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

        if (ClassroomSession.isCoinPraiseEnabled() && !ClassroomSession.isReplayMode()) {
            if (null != businessConfig)
                businessConfig.sendEvent(true, "coin_praise");
        } else {
            resetAfterPk();
        }
    }

    public void onScreenShotResult() {
        if (workOrderChatView != null) {
            workOrderChatView.screenShotResult();
        }
    }

    /**
     * Shows the first-run tool guide only while the bottom_tool_change preference is false, and
     * sets it before the guide appears. The guide runs after a post plus 200 ms; replay never
     * shows it.
     */
    public void showBottomToolGuide() {
        if (ClassroomSession.isReplayMode()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!SharedPrefsUtils.getBoolean("bottom_tool_change")){
                    SharedPrefsUtils.setBoolean("bottom_tool_change",true);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPopupView();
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
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
            // activity state is saved.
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

    /**
     * Posted, so it runs on a later main-thread turn. The safe area comes first because
     * guidelineBase feeds getAvailableRect, then the chrome for the mode, then the layout.
     * Failures are logged as layout_crash.
     */
    public void layoutRoom() {
        post(() -> {
            try {
                adjustSafeArea();
                switchLayoutMode(isFullScreen);
                updateVideoLayout();
            } catch (Exception e) {
                e.printStackTrace();
                AgentConstant.onEventForLesson("layout_crash", AgentConstant.generateParam("cause", "layoutClassRoom:" + e.getMessage()));
            }
        });
    }

    /**
     * Leaves PK: clears the image overlay, removes the PK top margin, restores the chrome for the
     * mode, and shows the chat, console and teacher cell.
     */
    public void resetToNormalRoom() {
        fullScreenContainer.removeAllViews();
        fullScreenContainer.setVisibility(View.GONE);
        clearPkLayout();
        switchLayoutMode(isFullScreen);
        videoPkView.setVisibility(View.GONE);
        roomChatView.setVisibility(VISIBLE);
        bottomBarLayout.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
    }

    /**
     * Like resetToNormalRoom, but also detaches the PK controller from both processors by passing
     * null.
     */
    public void resetAfterPk() {
        clearPkLayout();
        if (null != praiseController)
            praiseController.setRoomHandler((VideoPkController) null);
        if (null != handUpHelper)
            handUpHelper.setStudentViewList((VideoGridListener) null);
        roomChatView.setVisibility(VISIBLE);
        bottomBarLayout.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
        switchLayoutMode(isFullScreen);
        videoPkView.setVisibility(View.GONE);
    }

    /**
     * PK strip layout. While students are on the row, it retries every 300 ms until the row
     * empties or the context dies. In full screen it first leaves full screen with a toast, then
     * retries. Otherwise the processors point at the PK controller and the board moves down by a
     * strip courseWidth/8 tall with cells 4/3 as wide: courseWidth 960 gives 120 by 160.
     */
    public void layoutPkNormal() {
        YKLogger.i("layoutPkNormalModel num == " + lastPosition);
        if (lastPosition > 0) {
            postDelayed(() -> {
                if (!ActivityUtils.isContextAlive(getContext())) {
                    return;
                }
                layoutPkNormal();
            }, 300);
        } else {
            if (isFullScreen) {
                ToastUtils.showShortToastRes(R.string.pk_title_tip);
                isFullScreen = false;
                hideBottomPanel();
                switchLayoutMode(false);
                hidePkRank();
                switchLayoutMode(isFullScreen);
                computeLayout();
                updateControlAlpha();
                postDelayed(() -> {
                    if (!ActivityUtils.isContextAlive(getContext())) {
                        return;
                    }
                    layoutPkNormal();
                }, 300);
            } else {
                if (null != handUpHelper) {
                    handUpHelper.setStudentViewList(pkController);
                }
                if (null != praiseController) {
                    praiseController.setRoomHandler(pkController);
                }
                clearPkLayout();
                int windowHeight = (int) (courseWidth / 8f);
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
                // The PK view sits over the container and also moves down by the top spacer height
                // when the board is padded vertically.
                if (pkTopSpaceView.getVisibility() == VISIBLE) {
                    constraintSet.setMargin(R.id.pk_video_layout, ConstraintSet.TOP, pkTopSpaceView.getLayoutParams().height);//高度
                }
                constraintSet.applyTo(this);
                videoPkView.updateLayoutSize(i, windowHeight);
            }
        }
    }

    /**
     * Logs a manual hands-down, then resets the hand.
     */
    public void onHandsDownClicked() {
        LessonEventLogger.logEvent("bt_room_hands", "hands_down_manual");
        showHandUp();
    }

    public void hideAllPanels() {
        hidePanels();
    }

    public void openChatView() {
        hidePanels();
        if (workOrderChatView != null){
            workOrderChatView.openChatViewButShrinkIM();
        }
    }

    /**
     * Releases room state: drops the socket client and room callback, stops and drops the clock
     * handler, destroys the help chat and clears the study room. With overlayHideListener gone,
     * later bar hides take the immediate path.
     */
    public void destroyRoom() {
        businessConfig = null;
        if (lessonHandler != null) {
            lessonHandler.removeCallbacksAndMessages(null);
            lessonHandler = null;
        }
        if (workOrderChatView != null){
            workOrderChatView.destroyData();
            workOrderChatView = null;
        }
        overlayHideListener = null;
        roomController = null;
        clearStudyRoom();
    }

    /**
     * Hides the course entry and the course list, only when the list has been created.
     */
    public void hideRedPacketIcon() {
        if (recommendCourseView != null){
            dragHandle.setVisibility(View.GONE);
            recommendCourseView.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the first visible page in this order: exam result web view, exam entry, study room.
     * Otherwise it asks the board to capture itself through ScreenShotEvent.
     */
    public void takeScreenShot() {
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
        lessonTitleText.setText(ClassroomSession.getTitle());
    }

    /**
     * Help works only once the lesson-start tag is true; before that a toast shows. Any open
     * dialog is dismissed and a new one shown. Its IM choice opens the help chat, except that
     * without IM support and with an empty group id the help chat opens its own spread IM view.
     */
    public void showDeviceCheckDialog() {
        boolean isStart = bgOnlineHelpEntry.getTag() != null && (boolean) bgOnlineHelpEntry.getTag();
        if (!isStart) {
            ToastUtils.showShortToast("开始上课后才可使用在线帮助");
            return;
        }

        if (deviceCheckDialog != null && deviceCheckDialog.isVisible()) {
            deviceCheckDialog.dismissAllowingStateLoss();
        }
        try {
            DorlarioProvider.handleComponent("action_upload_zmlogan_engine");
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceCheckDialog = new DeviceCheckDialog();
        deviceCheckDialog.setCallback(new DeviceCheckDialog.Callback() {
            @Override
            public void openIM(boolean supportIM) {
                if (supportIM) {
                    showWorkOrderChat();
                } else {
                    if (TextUtils.isEmpty(OnlineHelpDataConfig.getInstance().getGroupId())) {
                        if (workOrderChatView != null) {
                            workOrderChatView.openChatViewAndSpreadIM();
                        }
                    } else {
                        showWorkOrderChat();
                    }
                }
            }

            @Override
            public void toast(String text) {
                showKejianGlobal(text);
            }
        });
        deviceCheckDialog.show(getContext());
    }

    /**
     * The panel starts after the teacher video width plus the status bar and notch insets.
     */
    public void updateStudentGroupWidth() {
        int topFrameMargin = statusBarHeight + guidelineBase;
        if (studentGroupLayout != null) {
            studentGroupLayout.showMicroPanelOrDefault(getTeacherVideoRect().width() + topFrameMargin);
        }
    }

    /**
     * Replaces any rank tip with a new one, 96dp left of the rank button and 60dp above the tool
     * bar.
     */
    public void showRankPop() {
        if (roomPopView != null) {
            removeView(roomPopView);
        }
        int[] location = new int[2];
        backButton.getLocationInWindow(location);
        roomPopView = new RoomPopView(getContext());
        roomPopView.setId(R.id.rank_pop_id);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(roomPopView, layoutParams2);
        roomPopView.setPosition(location[0] - ScreenUtils.dp2px(96.0F), bottomBarLayout2.getTop() - ScreenUtils.dp2px(60.0F));
    }

    /**
     * Skipped while the jie_ping_pop_key preference is true. Otherwise it replaces any previous
     * tip with one 204dp left of the screenshot button and 88dp above the tool bar.
     */
    public void showScreenShotPop() {
        boolean isShowScreenShotPop = SharedPrefsUtils.getBoolean("jie_ping_pop_key");
        if (isShowScreenShotPop) return;

        //移除原有
        if (screenShotPopView != null) {
            removeView(screenShotPopView);
        }
        int[] location = new int[2];
        fullscreenButton.getLocationInWindow(location);
        screenShotPopView = new ScreenShotPopView(getContext());
        screenShotPopView.setId(R.id.jie_ping_id);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(screenShotPopView, layoutParams2);
        screenShotPopView.setPosition(location[0] - ScreenUtils.dp2px(204.0F), bottomBarLayout2.getTop() - ScreenUtils.dp2px(88.0F));
    }

    /**
     * Hides the red packet, praise layer and PK rank, and closes the blackboard.
     */
    public void resetOverlays() {
        if (redPacketView != null) {
            redPacketView.hide();
        }
        if (praiseLayout != null) {
            praiseLayout.setVisibility(View.GONE);
        }
        hidePkRank();
        closeFlexibleBlackboard();
    }

    /**
     * After a survey submit, the survey is removed and a dialog that cannot be cancelled offers
     * leaving the room through onStateReset. After onClassEnded, a right button opens homework and
     * the left text uses black_333 instead of red_ef4c4f.
     */
    public void showFeedbackDialog() {
        removeSurveyView();
        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        if (fragmentActivity != null) {
            new AlertFragmentDialog.Builder(fragmentActivity)
                    .setTitle("提交成功")
                    .setContent("我们已收到您的意见啦~")
                    .setCancel(false).setFixedWidth(true)
                    .setLeftBtnText("退出课堂")
                    .setLeftColor(classEnded ? R.color.black_333 : R.color.red_ef4c4f)
                    .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                        @Override
                        public void dialogLeftBtnClick() {
                            if (roomController != null) {
                                roomController.onStateReset();
                            }
                        }
                    })
                    .setRightBtnText(classEnded ? "随堂巩固" : null)
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            openDoHomework();
                        }
                    }).build();
        }
    }

    /**
     * Back during the full exam page is consumed and sent to the page as back_exit.
     */
    public boolean handleBackPressed() {
        if (examEndResultView != null && examEndResultView.isAttachedToWindow()
                && examEndResultView.getVisibility() == View.VISIBLE) {
            examEndResultView.sendToH5("{\"target\":\"back_exit\"}");
            return true;
        }
        return false;
    }

    /**
     * Video PK layout: the board fits 16:9 inside the area left by two side bars and a top bar,
     * centred along the free axis. Example: 2000 by 1000, no notch, 1 px/dp gives a room of 1792
     * by 951. A full-width board would need 1008 > 951, so it is 1690 by 951 with top margin 49
     * and left margin 104 + 51.
     */
    public void layoutVideoArea(int index) {
        if (handUpHelper != null) {
            handUpHelper.setStudentViewList(pkController);
        }
        if (praiseController != null) {
            praiseController.setRoomHandler(pkController);
        }
        // Called for its side effect, which refreshes availableWidth and availableHeight.
        getAvailableRect();
        int screenWidth = availableWidth;
        int screenHeight = availableHeight;
        if (sideBarWidth == 0) {
            //初始化侧边栏宽度和顶部栏高度
            sideBarWidth = ScreenUtils.dp2px(104.0F);
            bottomBarHeight = ScreenUtils.dp2px(49.0F);
        }
        ConstraintLayout.LayoutParams videoPkLayoutParam = (ConstraintLayout.LayoutParams) videoPkView.getLayoutParams();
        videoPkLayoutParam.width = LayoutParams.MATCH_PARENT;
        videoPkLayoutParam.leftMargin = guidelineBase;
        videoPkLayoutParam.rightMargin = guidelineBase;

        ((LayoutParams) container.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((LayoutParams) container.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) classroomContainer.getLayoutParams();
        //计算课件宽高，按16:9
        int roomW = screenWidth - guidelineBase * 2 - sideBarWidth * 2;
        int roomH = screenHeight - bottomBarHeight;
        int width = roomW;
        int height = (int) (width * 9 / 16f);
        if (height <= roomH) {
            //按宽度铺满，垂直居中
            layoutParams.width = roomW;
            layoutParams.height = height;
            layoutParams.leftMargin = guidelineBase + sideBarWidth;
            // Centred vertically below the top bar: half of the free height, plus the bar height.
            layoutParams.topMargin = (screenHeight - height - bottomBarHeight) / 2 + bottomBarHeight;
        } else {
            //按高度铺满，水平居中
            layoutParams.width = (int) (roomH * 16 / 9f);
            layoutParams.height = roomH;
            layoutParams.topMargin = bottomBarHeight;
            layoutParams.leftMargin = guidelineBase + sideBarWidth + (roomW - layoutParams.width) / 2;
        }
        videoPkView.setZmlWidth(layoutParams.width);
        classroomContainer.setLayoutParams(layoutParams);
        roomChatView.setVisibility(View.GONE);
        bottomBarLayout2.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        bgOnlineHelpEntry.setAlpha(0.3f);
        onlineHelpEntry.setAlpha(0.3f);
        bgMarkEntry.setAlpha(0.3f);
        lessonIcon.setAlpha(0.3f);
    }

    /**
     * Replaces any hand-up tip with one placed from the hand button position. Its text is the
     * global AI hands-up tip, or null when the config or its items are missing.
     */
    public void showHandUpPop(int type) {
        //移除原有
        if (handUpPopView != null) {
            removeView(handUpPopView);
        }
        int[] location = new int[2];
        bgHandUp.getLocationInWindow(location);
        handUpPopView = new HandUpAndHuanFuPopView(getContext());
        handUpPopView.setId(R.id.ai_charge_id);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(handUpPopView, layoutParams2);
        final String content = (ClassroomSession.getGlobalConfig() != null
                && ClassroomSession.getGlobalConfig().getItems() != null)
                ? ClassroomSession.getGlobalConfig().getItems().getAIClassHandsUpTip()
                : null;
        handUpPopView.showAt(location[0] - ScreenUtils.dp2px(34.0F),
                bottomBarLayout2.getTop() - ScreenUtils.dp2px(74.0F),
                type,
                content);
    }

    /**
     * Stores the flag in the mark entry's tag, which the mark click requires to be true, and sets
     * the entry's alpha.
     */
    public void setFullScreenState(boolean isFullScreen) {
        if (bgMarkEntry != null) {
            bgMarkEntry.setTag(isFullScreen);
            bgMarkEntry.setAlpha(isFullScreen ? 1.0f : 0.3f);
        }
    }

    /**
     * Adds students to the group panel and the dialogs on the main thread.
     */
    public void onStudentsJoined(final List<UserInfo> list) {
        MainThreadUtils2.runOnMainThread(() -> {
            if (studentGroupLayout != null) {
                studentGroupLayout.onStudentsAdded(list);
            }
            DialogManager.getInstance().updateUsers(true, list);
        });
    }

    public void onStudentsLeft(final List<UserInfo> list) {
        MainThreadUtils2.runOnMainThread(() -> {
            if (studentGroupLayout != null) {
                studentGroupLayout.onStudentsChanged(list);
            }
            DialogManager.getInstance().updateUsers(false, list);
        });
    }

    /**
     * Clears exam views on the main thread, first showing a toast when the result view was showing
     * the student's own score.
     */
    @Override
    public void onQuit() {
        MainThreadUtils2.runOnMainThread(() -> {
            if (classroomContainer != null && examResultView != null && examResultView.isMineViewVisible()) {
                showKejianGlobal("\u2f7c师已隐藏考试成绩");
            }
            releaseExamViews();

        });
    }

    @Override
    public boolean isShowing() {
        return studyRoomView != null && studyRoomView.getVisibility() == View.VISIBLE;
    }

    private void applyHandState(boolean isSuccess) {
        if (backButton != null) {
            backButton.setVisibility(!ClassroomSession.isReplayMode() && !isSuccess && !isFullScreen ? VISIBLE : GONE);
        }
        setHandUpState(isSuccess);
        setFullScreenState(isSuccess);
    }

    /**
     * Hand-raise result from the server: true starts the raised pulse; false shows a toast and
     * resets the hand.
     */
    @Override
    public void onDisplayChanged(boolean isStart) {
        if (isStart) {
            startHandsUpAnimation();
        } else {
            LessonEventLogger.logDevEvent("bt_room_hands", "cancel_raise_of_hand");
            ToastUtils.showShortToast("你已取消举手");
            showHandUp();
        }
    }

    /**
     * Only the current user's entry is used; the loop stops at the first match.
     */
    @Override
    public void onReputationsUpdated(List<Reputation> list) {
        if (list == null || list.isEmpty()) return;
        for (final Reputation reputation : list) {
            if (ClassroomSession.getUserId().equals(reputation.getUserId())) {
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (studentGroupLayout != null) {
                            studentGroupLayout.showStarIcons(reputation.getReputations());
                        }
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onCoinsUpdated(final List<UpdateCoin> updateCoins) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (studentGroupLayout != null) {
                    studentGroupLayout.updateCoinCount(updateCoins);
                }
            }
        });
    }

    public void setSpeakerState(boolean isOpen) {
        if (handUpHelper != null) {
            handUpHelper.setLocalMic(isOpen);
        }
    }

    /**
     * Resets the teacher cell to its default avatar before switching the local camera.
     */
    public void setVideoState(boolean isOpen) {
        if (videoView != null) {
            videoView.applyDefaultAvatar();
        }

        if (handUpHelper != null) {
            handUpHelper.setLocalVideo(isOpen);
        }

    }

    /**
     * Captures on the calling thread, then saves a JPEG with a random UUID name on the io
     * scheduler, asks the media scanner to index it, and shows a success or failure toast on the
     * main thread. A null bitmap emits false.
     */
    private void saveScreenshot(View canvasLayout) {
        final Bitmap bitmap = captureView(canvasLayout);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                String dest = UUID.randomUUID().toString() + ".jpeg";
                String destPath = StoragePaths.picturesDir + File.separator + dest;
                boolean isSaveLocal = false;
                if (null != bitmap) {
                    // 本地保存
                    isSaveLocal = BitmapUtils2.saveBitmapToFile(bitmap, destPath);
                    MediaScannerConnection.scanFile(getContext(), new String[]{destPath}, null, null);
                }
                emitter.onNext(isSaveLocal);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isSaveLocal) {
                        ToastUtils.showShortToast(isSaveLocal ? "已保存至手机相册" : "截屏失败");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reloads every toolbar icon from the current skin. The hand follows coverVisible, and isTheme
     * false picks the exit-full-screen icon.
     */
    private void refreshSkinIcons(boolean isTheme){
        minimizeButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_more_skin"));

        //设置举手icon背景
        if(coverVisible){
            handButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_handing"));
            bgHandUp.setBackgroundResource(R.drawable.shape_corner_12_handing);
        }else {
            handButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_hand_skin"));
            bgHandUp.setBackground(SkinManager.getInstance().createRoundBubbleDrawable());
        }
        backButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_rank_skin"));

        cameraButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_students_skin"));
        fullscreenButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_screen_skin"));
        if(isTheme){
            fullScreenEntry.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_full_skin"));
        }else {
            fullScreenEntry.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_exit_full_skin"));
        }
    }

    /**
     * Records teacher presence for the online-help check and shows the teacher status toast.
     */
    @Override
    public void onTeacherStatusChanged(boolean online) {
        OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.online = online;
        if (teacherStatusLayout != null) {
            teacherStatusLayout.teacherStatusToast(online);
        }
    }

    public void updateRecommendCourses(List<RecommendCourseBean> course) {
        if (recommendCourseView != null) {
            recommendCourseView.showCourses(course, isLiveNow);
        }
    }

    /**
     * Same capture as getClassroomBitmap, for any view: RGB_565 at the view's size, or null on
     * failure.
     */
    private Bitmap captureView(View view) {
        if (null != view) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                return bitmap;
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onValueReceived(final int num) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (redPacketView != null) {
                    redPacketView.open(num);
                }
            }
        });
    }

    /**
     * Board-level toast: the previous message view is removed and a new one is added on top of the
     * board container.
     */
    private void showKejianGlobal(String msg) {
        if (classroomContainer == null || getContext() == null) return;
        classroomContainer.removeView(kejianGlobalView);
        kejianGlobalView = new KejianGlobalView(getContext());
        classroomContainer.addView(kejianGlobalView);
        kejianGlobalView.setId(R.id.kejian_gloabal_view);
        kejianGlobalView.showMessage(msg);
    }

    /**
     * Cells need cellWidth; while it is still 0, the layout for the current mode runs first. Each
     * cell is 2dp narrower than cellWidth with 1dp margins, so cells tile at exactly cellWidth.
     */
    private VideoView createVideoView(UserInfo userInfo) {
        //单元格尺寸尚未计算时先计算
        if (cellWidth <= 0) {
            if (isFullScreen) {
                layoutVideos(lastPosition);
            } else {
                computeLayout();
            }
        }
        VideoView videoView = new VideoView(getContext());
        LinearLayout.LayoutParams videoViewParams = new LinearLayout.LayoutParams(cellWidth - ScreenUtils.dp2px(2.0F), cellHeight);
        videoViewParams.leftMargin = ScreenUtils.dp2px(1.0F);
        videoViewParams.rightMargin = ScreenUtils.dp2px(1.0F);
        videoView.setLayoutParams(videoViewParams);
        videoView.setData(userInfo);
        return videoView;
    }

    /**
     * Removes the fragment tagged board_fragment through getActivity()'s fragment manager,
     * committing with state loss allowed.
     */
    public void removeBoardFragment(FragmentActivity fragmentActivity) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = findFragmentByTag2("board_fragment");
        if (null != fragment) {
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Delay bands: over 100 ms is bad with one bar, 61 to 100 two bars, 31 to 60 three, 0 to 30
     * four; 75 ms shows two bars in the general colour. A negative delay only updates the text.
     * The Wi-Fi flag picks Wi-Fi or cellular bar icons.
     */
    private void updateNetworkStatus(boolean isWifi, int delayMs) {
        if (bottomToolbarLayout != null) {
            bottomToolbarLayout.setVisibility(View.VISIBLE);
        }
        if (netDelayText != null) {
            String delayStr = delayMs + "ms";
            netDelayText.setText(delayStr);
        }
        if (expandButton != null && netDelayText != null) {
            if (delayMs > 100) {
                netDelayText.setTextColor(getResources().getColor(R.color.color_netstatus_bad));
                expandButton.setImageDrawable(getResources().getDrawable(isWifi ? R.mipmap.wifi_one : R.mipmap.fourg_one));
            } else if (delayMs > 60 && delayMs <= 100) {
                //网络不良，两个格
                netDelayText.setTextColor(getResources().getColor(R.color.color_netstatus_general));
                expandButton.setImageDrawable(getResources().getDrawable(isWifi ? R.mipmap.wifi_two : R.mipmap.fourg_two));
            } else if (delayMs > 30 && delayMs <= 60) {
                netDelayText.setTextColor(getResources().getColor(R.color.color_netstatus));
                //网络良好，3个格
                expandButton.setImageDrawable(getResources().getDrawable(isWifi ? R.mipmap.wifi_three : R.mipmap.fourg_three));
            } else if (delayMs <= 30 && delayMs >= 0) {
                //网络很好，4个格
                netDelayText.setTextColor(getResources().getColor(R.color.color_netstatus));
                expandButton.setImageDrawable(getResources().getDrawable(isWifi ? R.mipmap.wifi_four : R.mipmap.fourg_four));
            }
        }
    }

    /**
     * For each count, the first matching row cell and every matching wall cell show it. Then the
     * group panel and the PK controller receive the whole list.
     */
    @Override
    public void onPraiseCountsUpdated(List<UpdatePraiseCount> praiseCounts) {
        if (praiseCounts == null) return;
        for (UpdatePraiseCount count : praiseCounts) {
            VideoView vv;
            for (int i = 0; i < videoContainer.getChildCount(); i++) {
                vv = (VideoView) videoContainer.getChildAt(i);
                if (vv == null) continue;
                UserInfo userInfo = vv.getData();
                if (userInfo == null) continue;
                if (userInfo.getUserId().equals(count.getUserId())) {
                    vv.setPraiseNum(count.getCount());
                    break;
                }
            }
            //墙模式区域更新点赞数
            if (wallAreaLayout != null) {
                for (int i = 0; i < wallAreaLayout.getChildCount(); i++) {
                    if ((wallAreaLayout.getChildAt(i) instanceof VideoView)) {
                        vv = (VideoView) wallAreaLayout.getChildAt(i);
                        if (vv.getData() != null &&
                                vv.getData().getUserId().equals(count.getUserId())) {
                            vv.setPraiseNum(count.getCount());
                        }
                    }
                }
            }

        }
        if (studentGroupLayout != null) {
            studentGroupLayout.updatePraiseCount(praiseCounts);
        }
        //更新pk状态下学生点赞数目
        if (pkController != null) {
            pkController.updatePraiseCounts(praiseCounts);
        }
    }

    //用户退出
    public void refreshUserInfo(UserInfo userInfo) {
        // The user is removed from the group panel and from the PK controller.
        if (studentGroupLayout != null) {
            studentGroupLayout.onStudentRemoved(userInfo);
        }
        if (pkController != null) {
            pkController.removeUser2(userInfo);
        }
    }

    // 统一处理所有点击
    static final void handleViewClick(ClassroomView classroomView, View view, JoinPoint jp) {
        // Per-id click handling: full screen in and out, more, help, rank, student list, mark,
        // screenshot, back, bar taps, column toggle, responder and course entry.
        int id = view.getId();
        // Leaving full screen in the order the cover animation needs: state first, then chrome,
        // snapshot and normal layout, then the animation from the snapshot.
        if (id == R.id.exit_full_screen) {//退出全屏
            AgentConstant.onEventForLesson("room_full_screen_off-0090");
            classroomView.isFullScreen = false;
            classroomView.hideBottomPanel();
            classroomView.switchLayoutMode(false);
            classroomView.showClassroomBitmap();
            classroomView.computeLayout();
            classroomView.hideCoverWithAnimation();
            classroomView.updateControlAlpha();
        } else if (id == R.id.more) {

            AgentConstant.onEventForLesson("app_stu_zbj_gd");
            classroomView.showFloatingTool();
        } else if (id == R.id.bg_online_help_entry) {
            // Help and mark are blocked while the PK is in state 2 and in progress.
            if (classroomView.pkController.getPkState() == 2 && classroomView.pkController.isInPk()) {
                return;
            }
            if (classroomView.isFullScreen) {
                classroomView.hideBottomPanel();
            } else {
                classroomView.hideHintPanel(true);
            }
            classroomView.showDeviceCheckDialog();
        } else if (id == R.id.rank_entry) {
            AgentConstant.onEventForLesson("rank_tab-0090");
            // Active: shows the floating rank, requests the class or group rank depending on the
            // class type, then calls requestRankShow(false). Inactive: only the rank tip.
            if (classroomView.isActive) {
                classroomView.onRoomRank(null, true, false);
                if (ClassroomSession.isClassTypeValid()) {
                    if (classroomView.floatingLayout != null) {
                        classroomView.floatingLayout.setRankCurrentPosition(0);
                    }
                    classroomView.businessConfig.requestRankShow(true);
                } else if (ClassroomSession.isDemoLesson()) {
                    if (classroomView.floatingLayout != null) {
                        classroomView.floatingLayout.setRankCurrentPosition(0);
                    }
                    classroomView.businessConfig.requestGroupRankShow(true);
                }
                classroomView.businessConfig.requestRankShow(false);

            } else {
                classroomView.showRankPop();
            }
        } else if (id == R.id.student_list_entry) {
            // Inside the drill room this button requests seats instead of opening the student
            // panel.
            if (DrillRoomState.getInstance().isJoined()) {
                classroomView.getDrillRoomSeatInfo();
                return;
            }
            if (classroomView.studentGroupLayout != null) {
                classroomView.studentGroupLayout.setBusinessConfig(classroomView.businessConfig);
                classroomView.studentGroupLayout.showGroupPanel();
            }
            AgentConstant.onEventForLesson("rcire-0002");
        } else if (id == R.id.bg_mark_entry) {
            if (classroomView.pkController.getPkState() == 2 && classroomView.pkController.isInPk()) {
                return;
            }
            boolean hasStudioTask = (classroomView.bgMarkEntry.getTag() != null && (Boolean) classroomView.bgMarkEntry.getTag());
            if (!hasStudioTask) {
                ToastUtils.showShortToast("主讲上课中才可开启标记");
                return;

            } else {
                if (classroomView.isFullScreen) {
                    classroomView.hideBottomPanel();
                } else {
                    classroomView.hideHintPanel(false);
                }
                EventBusHelper.postEvent(new ToolScreenShotEvent());
            }

            AgentConstant.onEventForLesson("rcwmk-0002");

        } else if (id == R.id.screen_shot) {
            AgentConstant.onEventForLesson("screen_capture-0090");
            classroomView.requestStoragePermission();
            classroomView.showScreenShotPop();
        } else if (id == R.id.full_screen_entry) {
            // Full screen is allowed only in PK states 0 and 3. Entering resets isTableVisible to
            // false, hides both control sets and runs layoutVideos before the cover animates.
            int pkState = classroomView.pkController.getPkState();
            boolean canFullScreen = (pkState == 0 || pkState == 3);
            if (!canFullScreen) {
                AgentConstant.onEventNormal("stu_zbj_sppk_pkwsx_djqp");
                ToastUtils.showShortToast("PK模式不可使用全屏");
            }
            if (canFullScreen) {
                if (classroomView.isFullScreen) {
                    AgentConstant.onEventForLesson("room_full_screen_off-0090");
                    classroomView.isFullScreen = false;
                    classroomView.hideBottomPanel();
                    classroomView.switchLayoutMode(false);
                    classroomView.showClassroomBitmap();
                    classroomView.computeLayout();
                    classroomView.hideCoverWithAnimation();
                    classroomView.updateControlAlpha();

                } else {
                    AgentConstant.onEventForLesson("room_full_screen_on-0090");
                    classroomView.isTableVisible = false;
                    classroomView.isFullScreen = true;
                    classroomView.hideBottomPanel();
                    classroomView.hideHintPanel(false);
                    classroomView.switchLayoutMode(true);
                    classroomView.showClassroomBitmap();
                    classroomView.layoutVideos(classroomView.lastPosition);
                    classroomView.hideCoverWithAnimation();
                    classroomView.updateControlAlpha();
                }
            }

        } else if (id == R.id.iv_title_back) {
            if (classroomView.roomController != null) {
                classroomView.roomController.onStateReset();
            }
        } else if (id == R.id.top_float_console || id == R.id.bottom_float_console) {
            classroomView.toggleBottomPanel();

        } else if (id == R.id.up_down_video || id == R.id.up_down_indicator) {
            // Flips the column state, hides the tools and runs the layout for the current mode.
            classroomView.isTableVisible = !classroomView.isTableVisible;
            classroomView.hideBottomPanel();
            classroomView.switchLayoutMode(true);
            if (classroomView.isFullScreen) {
                classroomView.layoutVideos(classroomView.lastPosition);
            } else {
                classroomView.computeLayout();
            }
            classroomView.updateControlAlpha();
        } else if (id == R.id.responder) {
            // A responder request goes out only while the view is clickable, and it carries the
            // view's version.
            if (classroomView.responderView.isClickable()) {
                classroomView.businessConfig.requestUserConnectPage(classroomView.responderView.getVersion());
            }

        } else if (id == R.id.kecheng_tuijian_entry) {
            AgentConstant.onEventForLesson("shop_window_suspen-0090");
            if (classroomView.recommendCourseView != null) {
                classroomView.recommendCourseView.showCourses(null,true);
            }
        }
    }

    /**
     * 申请进入训练室
     */
    @Override
    public void onApplyClick() {
        onSkip();
    }

    /**
     * Applies to join the drill room of the stored realm when a client and a drill-room component
     * exist.
     */
    @Override
    public void onSkip() {
        LessonSocketClient businessConfig = this.businessConfig;
        if (businessConfig != null) {
            DrillRoomMessageHandler drillRoomComponent2 = businessConfig.getDrillRoomComponent2();
            if (drillRoomComponent2 != null) {
                drillRoomComponent2.applyJoinRoom(DrillRoomState.getInstance().getRoomRealm());
            }
        }
    }

    @Override
    public int getViewCount() {
        return videoContainer.getChildCount();
    }

    /**
     * isActive switches the rank entry between requesting rankings and showing the tip; the back
     * button dims to 30% while disabled.
     */
    public void setPlayerEnabled(boolean enable) {
        isActive = enable;
        if (null != backButton) {
            backButton.setAlpha(enable ? 1f : 0.3f);
        }

    }

    /**
     * Resets the student picker on the main thread; the selector paths also call it to clear
     * incomplete selections.
     */
    @Override
    public void onPause() {
        MainThreadUtils2.runOnMainThread(() -> {
            if (pickerView != null) {
                pickerView.reset();
            }
        });
    }

    public Fragment findFragmentByTag2(String tag) {
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Without sign-on data, the sign-in dialog hides and the tool guide shows at once. Otherwise
     * the dialog shows state 2 when late or 1 when on time, with the awarded coins, and the guide
     * follows 3.5 s later.
     */
    @Override
    public void onSignOnResponse(long seqId, Data<SignOnResponse> data) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.getData() == null) {
                    DialogManager.getInstance().hideSignIn();
                    showBottomToolGuide();
                } else {
                    int signInState = data.getData().isLate() ? 2 : 1;
                    DialogManager.getInstance().showSignIn(signInState, data.getData().getAwardCoin(), null);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBottomToolGuide();
                        }
                    }, 3500);
                }
            }
        });

    }

    @Override
    public void onUserSelected(final UserInfo info) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    return;
                }
                if (studentGroupLayout != null) {
                    studentGroupLayout.updateStudentCard(info);
                }
            }
        });
    }

    @Override
    public void onIntegerCleared(Integer integer) {
        if (voteView != null && integer != null) {
            voteView.hide(integer);
        }
    }

    public void updateStudentGroup(UserInfo userInfo) {
        if (studentGroupLayout != null) {
            studentGroupLayout.onStudentUpdated(userInfo);
        }
    }

    /**
     * Refreshes the group panel and the drill-room user list in the dialogs.
     */
    @Override
    public void onUsersChanged(List<UserInfo> users) {
        if (studentGroupLayout != null) {
            studentGroupLayout.onStudentsRefreshed(users);
        }
        DialogManager.getInstance().updateDrillRoomUsers(users);
    }

    /**
     * Calls destroyRoom, dropping the socket client, the clock and the help chat.
     */
    public void onAttachActivity(FragmentActivity fragmentActivity) {
        destroyRoom();
    }

    /**
     * showMine true makes the result view show the student's own entry, whose rank and score
     * buttons open showExamRank and showExamScore, and shows a board toast. false hides that
     * entry, removes any score dialog and shows a toast. Both branches need the container and the
     * result view.
     */
    private void showExamResult(final ExaminationBasicInfoBean basicInfoBean, final boolean showMine) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (showMine) {
                    if (classroomContainer != null && examResultView != null) {
                        examResultView.showMineView();
                        examResultView.setMineListener(new ExaminationResultView.MineActionListener() {
                            @Override
                            public void callMyRank(ExaminationBasicInfoBean basicInfoBean) {
                                if (basicInfoBean != null)
                                    showExamRank(basicInfoBean.getExamId(), basicInfoBean.getExamTemplateId());
                            }

                            @Override
                            public void callMyScore(ExaminationBasicInfoBean basicInfoBean) {
                                if (basicInfoBean != null)
                                    showExamScore(basicInfoBean.getExamId(), basicInfoBean.getExamTemplateId());
                            }
                        }, basicInfoBean);
                        showKejianGlobal("\u2f7c师已公布考试成绩");
                    }
                } else {
                    if (classroomContainer != null && examResultView != null) {
                        showKejianGlobal("\u2f7c师已隐藏考试成绩");
                        examResultView.hideMineView();
                        removeExamResultDialog();
                    }
                }
            }
        });
    }

    /**
     * Replaces any score dialog with a new full-size page. remove closes it, submit forwards to
     * the socket with the exam-open or study-room flag, and showRank swaps in the rank page.
     */
    private void showExamScore(final String examId, final String templateId) {
        removeView(examResultDialog);
        examResultDialog = new ExaminationResultView(getContext());
        examResultDialog.setId(R.id.kao_shi_qu_xian_rank);
        examResultDialog.setExaminationJs(new ExaminationResultView.ExamJsListener() {
            @Override
            public void remove(String str) {
                removeExamResultDialog();
            }

            @Override
            public void submit(String str) {
                if (businessConfig != null) {
                    boolean b = isExamOpen() || (examResultView != null && examResultView.isFromStudyRoom());
                    businessConfig.forwardExamToH5(b, str);
                }
            }

            @Override
            public void showRank(String str) {
                showExamRank(examId, templateId);
            }
        });
        examResultDialog.prepareForDisplay();
        addView(examResultDialog);

        if (examResultDialog != null) {
            String isFromStudyRoom = "";
            if (examResultView != null && examResultView.isFromStudyRoom()) {
                isFromStudyRoom = "&studyroom=1";
            }
            // The ids and token are formatted into the URL unencoded; &studyroom=1 is added when
            // the result view came from the study room.
            String url = String.format(EnvConfig.getRoomUrl() + "hybrid-server/testResult?examId=%s&studentId=%s" +
                            "&examTemplateId=%s&access_token=%s&lessonId=%s&type=inClass" +
                            "&version=1.15.0&mode=exam",
                    examId, ClassroomSession.getUserId(),
                    templateId, ClassroomSession.getToken(), ClassroomSession.getLessonUid()) + isFromStudyRoom;
            examResultDialog.loadExamPage(url);
        }
    }

    public void attachActivity(FragmentActivity fragmentActivity) {
        showBoardFragment(fragmentActivity);
    }

    /**
     * Hides the PK rank, then starts the clicker question.
     */
    @Override
    public void onMultipleStopped(ListenerMultipleStartQuestion question) {
        hidePkRank();
        if (clickerOptView != null) {
            clickerOptView.onQuestionStart(question);
        }
    }

    @Override
    public void onIndexSelected(Integer integer) {
        if (clickerOptView != null) {
            clickerOptView.onSeqChanged(integer);
        }
    }

    /**
     * Sets the help entry's tag, which showDeviceCheckDialog and the guide read, and its alpha.
     */
    public void setStudentOnlineVisible(boolean visible) {
        bgOnlineHelpEntry.setTag(visible);
        bgOnlineHelpEntry.setAlpha(visible ? 1f : 0.3f);
    }

    @Override
    public void onMultipleSubmitCancelled(ListenerMultipleSubmitQuestion question, String bizId, boolean undone) {
        if (clickerOptView != null) {
            clickerOptView.showSimpleResult(question, bizId, undone);
        }
    }

    @Override
    public void onSelectorCleared(ListenerSelectorStudent selectorStudent) {
        showSelectorPicker(selectorStudent, true);
    }

    /**
     * The full exam page first gets the status held before this call, then completed. Only then
     * does examStatus become CLOSE, and the entry view leaves the board.
     */
    @Override
    public void onExaminationClosed(ExaminationBasicInfoBean basicInfoBean) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (examEndResultView != null) {
                    examEndResultView.dismissDialog();
                    examEndResultView.setStatus(examStatus);
                    examEndResultView.sendToH5("{\"target\":\"completed\"}");
                }
                examStatus = "CLOSE";
                if (classroomContainer != null) {
                    classroomContainer.removeView(examinationView);
                }
            }
        });
    }

    /**
     * Like showExamScore, but loads the rank page and ignores showRank.
     */
    private void showExamRank(final String examId, final String templateId) {
        removeView(examResultDialog);
        examResultDialog = new ExaminationResultView(getContext());
        examResultDialog.setId(R.id.kao_shi_qu_xian_rank);
        examResultDialog.setExaminationJs(new ExaminationResultView.ExamJsListener() {
            @Override
            public void remove(String str) {
                removeExamResultDialog();
            }

            @Override
            public void showRank(String str) {

            }

            @Override
            public void submit(String str) {
                if (businessConfig != null) {
                    boolean b = isExamOpen() || (examResultView != null && examResultView.isFromStudyRoom());
                    businessConfig.forwardExamToH5(b, str);
                }
            }

        });
        examResultDialog.prepareForDisplay();
        addView(examResultDialog);

        if (examResultDialog != null) {
            String isFromStudyRoom = "";
            if (examResultView != null && examResultView.isFromStudyRoom()) {
                isFromStudyRoom = "&studyroom=1";
            }
            String url = String.format(EnvConfig.getRoomUrl() + "hybrid-server/rankinglist?examId=%s" +
                            "&examTemplateId=%s&access_token=%s&lessonId=%s&type=inClass" +
                            "&version=1.15.0&mode=exam",
                    examId, templateId, ClassroomSession.getToken(), ClassroomSession.getLessonUid()) + isFromStudyRoom;
            examResultDialog.loadExamPage(url);
        }
    }

    @Override
    public VideoView getVideoViewAtSlot(int i) {
        return (VideoView) videoContainer.getChildAt(i);
    }

    /**
     * Sets the mic flag on every row cell of that user.
     */
    @Override
    public void onNameFlagCleared(String userId, boolean flag) {
        int childCount = videoContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = videoContainer.getChildAt(i);
            VideoView videoView = (VideoView) childAt;
            if (videoView.getData() != null && videoView.getData().getUserId().equals(userId)) {
                videoView.setMic(flag);
            }
        }
    }

    /**
     * Checks whether the current user is in before and in users. It acts only in full screen with
     * the column collapsed: being newly in users shows a toast, being newly absent shows the
     * column again and relayouts, and no change blinks the centre toggle while students exist.
     */
    public void checkStageChange(List<UserInfo> users, List<UserInfo> before) {
        boolean alreadyInStage = false;
        boolean nowInStage = false;
        for (UserInfo info : before) {
            if (info != null && ClassroomSession.getUserId().equals(info.getUserId())) {
                alreadyInStage = true;
                break;
            }
        }
        for (UserInfo info : users) {
            if (info != null && ClassroomSession.getUserId().equals(info.getUserId())) {
                nowInStage = true;
                break;
            }
        }
        if (isFullScreen && isTableVisible) {

            if (nowInStage && !alreadyInStage) {
                ToastUtils.showShortToast("你已被取消上台");
            } else if (!nowInStage && alreadyInStage) {
                isTableVisible = false;
                layoutVideos(lastPosition);
            } else {
                if (lastPosition > 0) {
                    showTipAnimation();
                }
            }
        }
    }

    public void showThanksTip(boolean about) {
        showKejianGlobal(about ? "感谢您的支持" : "我会努力学习，希望下次帮到您");
    }

    /**
     * Closes any tip dialog, clears exam views and the study room, then requests the room's basic
     * info and its exam info; onStudyRoomInfo opens the end tip from that info.
     */
    @Override
    public void onStudyEnd(StudyBeginBean studyBeginBean) {
        if (null != studyEndTipDialog) {
            studyEndTipDialog.hide();
            studyEndTipDialog = null;
        }
        releaseExamViews();
        clearStudyRoom();
        if (businessConfig != null) {
            businessConfig.requestStudyRoomBasicInfo(studyBeginBean.getStudyRoomId().intValue());
            businessConfig.requestStudyExamBasicInfo(studyBeginBean.getStudyExamId());
        }
    }

    public ClassroomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCoverView(context);
    }

    public ClassroomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCoverView(context);
    }

    // 初始化相关布局
    @SuppressWarnings("CheckResult")
    private void initCoverView(Context context) {
        // Finds every child view, registers the chat, blackboard and media presenters, creates the
        // media manager once, builds the PK controller, subscribes to skin changes and wires
        // listeners. refreshClassroomState creates the clock handler, so initLessonTimeLayout must
        // run after it.
        LayoutInflater.from(context).inflate(R.layout.mini_layout_classroom, this, true);
        headerView = findViewById(R.id.left_safe_area);
        rightSafeArea = findViewById(R.id.right_safe_area);
        contentView = findViewById(R.id.left_space);
        footerView = findViewById(R.id.right_space);
        pkTopSpaceView = findViewById(R.id.top_space);
        anchorView = findViewById(R.id.bottom_space);
        centerGuideline = findViewById(R.id.guideline_between_zml_and_chat);
        videoView = findViewById(R.id.teacher_platform);
        roomChatView = findViewById(R.id.room_chat_view);
        //聊天区域初始化
        roomChatView
                .createPresenter(this)
                .register();
        container = findViewById(R.id.container);
        chatScrollView = findViewById(R.id.student_platform_layout);
        videoContainer = findViewById(R.id.platform_layout);
        classroomContainer = findViewById(R.id.container_content);
        wallAreaLayout = findViewById(R.id.wall_area);
        responderView = findViewById(R.id.responder);
        boardContainer = findViewById(R.id.kejian_layout);
        coverImageView = findViewById(R.id.kejian_cover);

        blackboardLayout = findViewById(R.id.custom_free_blackboard);
        blackboardLayout
                .createPresenter(this)
                .register();

        bottomLayout = findViewById(R.id.top_float_full_screen);
        bottomContainer = findViewById(R.id.expand_area);
        bottomToolImage = findViewById(R.id.exit_full_screen);
        loadingIcon = findViewById(R.id.up_down_indicator);
        ivCenter = findViewById(R.id.up_down_video);
        bottomBarLayout2 = findViewById(R.id.bottom_tool_layout);

        bgOnlineHelpEntry = findViewById(R.id.bg_online_help_entry);
        onlineHelpEntry = findViewById(R.id.online_help_entry);
        backButton = findViewById(R.id.rank_entry);
        cameraButton = findViewById(R.id.student_list_entry);
        bgHandUp = findViewById(R.id.bg_hand_up);
        handButton = findViewById(R.id.hand_up_entry);
        iconHandsLocked = findViewById(R.id.icon_hands_locked);
        bgMarkEntry = findViewById(R.id.bg_mark_entry);
        lessonIcon = findViewById(R.id.mark_entry);
        fullscreenButton = findViewById(R.id.screen_shot);
        fullScreenEntry = findViewById(R.id.full_screen_entry);
        minimizeButton = findViewById(R.id.more);
        countDownTimerLayout = findViewById(R.id.timer_ll_entry);
        fullUpButton = findViewById(R.id.iv_title_back);

        lessonTitleText = findViewById(R.id.tv_lesson_title);
        classTitleText = findViewById(R.id.tv_network_status);
        hintText = findViewById(R.id.tv_lesson_time);
        lessonTimeLayout = findViewById(R.id.layout_lesson_time);

        overlayLayout = findViewById(R.id.top_float_console);
        bottomControlLayout = findViewById(R.id.bottom_float_console);
        bottomBarLayout = findViewById(R.id.left_float_console);
        bottomToolbarLayout = findViewById(R.id.network_status);
        expandButton = findViewById(R.id.network_status_image);
        netDelayText = findViewById(R.id.network_status_text);
        studentGroupLayout = findViewById(R.id.custom_group_student);
        voteView = findViewById(R.id.vote);
        floatingLayout = findViewById(R.id.fl_floating_container);
        pkOwnerGroupView = findViewById(R.id.pk_owner_group_in_lesson_view);
        pkGroupRankView = findViewById(R.id.pk_group_rank_view);
        fullScreenContainer = findViewById(R.id.fl_img_container);
        redPacketView = findViewById(R.id.red_packet_page);
        clickerOptView = findViewById(R.id.custom_clicker_opt);

        inClassStatusView = findViewById(R.id.custom_in_class_status);
        inClassStatusView.setClickListener(this);
        pickerView = findViewById(R.id.custom_stu_picker);
        redHotText = findViewById(R.id.red_hot);
        teacherStatusLayout = findViewById(R.id.custom_teacher_status);
        praiseLayout = findViewById(R.id.praise_layout);

        dragHandle = findViewById(R.id.kecheng_tuijian_entry);
        bgImageView = findViewById(R.id.bg_iv);
        bgColorView = findViewById(R.id.bg_color);

        mediaFrameLayout = findViewById(R.id.local_container);
        mediaFrameLayout.createPresenter(this)
                .register();
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager(ActivityTracker.getContext());
        }
        mediaFrameLayout.setZmlMediaManager(mediaPlayerManager);

        initPkViews();
        SkinManager.getInstance().addObserver(this);
        initDrillRoomListener();
        bindListeners();
        refreshClassroomState();
        if (videoView != null) {
            videoView.refreshSkin();
        }

        initLessonTimeLayout();
        refreshSkinIcons(true);
    }

    // 回调响应有人回答问题
    @Override
    public void onResponderChanged(ResponderBean resultBean, boolean isCountDown) {
        if (responderView == null) {
            return;
        }
        responderView.update(resultBean, isCountDown);
    }

    // 回调响应红包雨
    @Override
    public void onJsonReceived(final JSONObject roleName, final String seq, final int type) {
        // Reports the receipt with an event id made by concatenating lesson id, user id and seq,
        // then binds the data on the main thread.
        final HashMap map = new HashMap<>();
        map.put("event_id", ClassroomSession.getLessonUid() + ClassroomSession.getUserId() + seq);
        AgentConstant.onEventForLesson("redreceived", map, false);
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (redPacketView != null) {
                    redPacketView.bindData(roleName, seq);
                }
            }
        });
    }

    // 调整视频格子的尺寸与间距
    private void layoutVideoCells(int width, int height, boolean isLargeModel) {
        // Stores the cell size, then resizes each cell and its first video child. Column cells are
        // 2dp shorter with 1dp top and bottom margins; row cells are 2dp narrower with 1dp left
        // and right margins, so either way they tile at the cell size.
        if (videoContainer == null) {
            return;
        }
        cellWidth = width;
        cellHeight = height;
        for (int i = 0; i < videoContainer.getChildCount(); i++) {
            View videoCanvas = videoContainer.getChildAt(i);
            ViewGroup video = videoCanvas.findViewById(R.id.video);
            View texture = video.getChildAt(0);

            if (isLargeModel) {//video canvas view
                videoCanvas.getLayoutParams().width = width;
                videoCanvas.getLayoutParams().height = height
                        - ScreenUtils.dp2px(2.0F);
                if (texture != null) {
                    texture.getLayoutParams().width = width;
                    texture.getLayoutParams().height = height
                            - ScreenUtils.dp2px(2.0F);
                }

                ((MarginLayoutParams) videoCanvas.getLayoutParams()).topMargin = ScreenUtils.dp2px(1.0F);
                ((MarginLayoutParams) videoCanvas.getLayoutParams()).bottomMargin = ScreenUtils.dp2px(1.0F);

                ((MarginLayoutParams) videoCanvas.getLayoutParams()).leftMargin = 0;
                ((MarginLayoutParams) videoCanvas.getLayoutParams()).rightMargin = 0;
            } else {//video smallgrid view, horizontal
                videoCanvas.getLayoutParams().width = width
                        - ScreenUtils.dp2px(2.0F);
                videoCanvas.getLayoutParams().height = height;
                if (texture != null) {
                    texture.getLayoutParams().width = width - ScreenUtils.dp2px(2.0F);
                    texture.getLayoutParams().height = height;
                }
                ((MarginLayoutParams) videoCanvas.getLayoutParams()).topMargin = 0;
                ((MarginLayoutParams) videoCanvas.getLayoutParams()).bottomMargin = 0;

                ((MarginLayoutParams) videoCanvas.getLayoutParams()).leftMargin = ScreenUtils.dp2px(1.0F);
                ((MarginLayoutParams) videoCanvas.getLayoutParams()).rightMargin = ScreenUtils.dp2px(1.0F);
            }
        }
    }

    @Override
    public void onPkState(CurrentActivity.PkState info) {
        if (pkController != null) {
            pkController.onPkStateChanged(info);
        }
    }

    // 调整布局比例的
    @Override
    public void onResolutionChanged(CourseInfo.Resolution resolution, boolean isResume) {
        // Passes the lesson's layout to the wall. Missing video sizes fall back to 520 by 390 for
        // normal cells and 206 by 155 for mini cells. On resume the layout for the current mode
        // runs again.
        if (resolution == null) {
            return;
        }
        if (wallAreaLayout != null) {
            CourseInfo.PcVideoType pcVideoType = JsonUtils.fromJsonWithType(resolution.getData(), new TypeToken<CourseInfo.PcVideoType>() {
            });
            int videoBigWidth = pcVideoType != null && pcVideoType.getNormalVideoItem() != null
                    ? pcVideoType.getNormalVideoItem().getWidth() : 520;
            int videoBigHeight = pcVideoType != null && pcVideoType.getNormalVideoItem() != null
                    ? pcVideoType.getNormalVideoItem().getHeight() : 390;
            int videoMiniWidth = pcVideoType != null && pcVideoType.getMiniVideoItem() != null
                    ? pcVideoType.getMiniVideoItem().getWidth() : 206;
            int videoMiniHeight = pcVideoType != null && pcVideoType.getMiniVideoItem() != null
                    ? pcVideoType.getMiniVideoItem().getHeight() : 155;
            wallAreaLayout.setLayoutConfig(resolution.getWidth(), resolution.getHeight(),
                    resolution.getCourseWidth(), resolution.getCourseHeight(), (int) resolution.getOffsetX(),
                    videoBigWidth, videoBigHeight, videoMiniWidth, videoMiniHeight,
                    resolution.getSpace(), resolution.getEdge());
            if (isResume) {
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVideoLayout();
                    }
                });
            }
        }
    }

    // 网速快慢情况及延迟时长
    @Override
    public void onFlagChanged(final boolean isNetWorkWIFI, final int networkTransportDelay) {
        // Stores the network state. It is drawn now only when the top bar is open; otherwise
        // toggleBottomPanel draws it the next time the bar opens.
        huaBanShown = isNetWorkWIFI;
        huaBanHeight = networkTransportDelay;
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
            MainThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    updateNetworkStatus(isNetWorkWIFI, networkTransportDelay);
                }
            });
        }
    }

    // 老师开始上课时间
    @Override
    public void onTimeUpdated(final long lecturerStartTime) {
        // Sends message 11 carrying the start time, which both stores it and shows the clock.
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (lessonHandler != null) {
                    Message msg = lessonHandler.obtainMessage();
                    msg.what = 11;
                    msg.obj = lecturerStartTime;
                    lessonHandler.sendMessage(msg);
                }
            }
        });
    }

    // 学生点赞状态刷新
    @Override
    public void onPraiseList(final List<PraiseBean> praiseBeanList, final int praiseType) {
        // Builds praise flights and hands them to the praise layer after the row and wall have
        // laid out. The PK controller gets the list first and can prevent the display.
        if (praiseBeanList == null || praiseBeanList.isEmpty() || praiseLayout == null)
            return;
        if (pkController != null) {
            pkController.updateThumbUps(praiseBeanList);
        }
        //视频和表格布局都延迟到视频渲染完之后在操作。
        praiseLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isMume = false;
                    List<UserInfo> sourceUserInfos = getVideoCenterCoordinate();
                    List<UserInfo> videoUserInfos = wallAreaLayout.getVideoCenterCoordinate();
                    final int budgeGiftType = 1;
                    final int budgeGiftBoard = 2;
                    List<UserInfo> userInfos = new ArrayList<>();
                    userInfos.addAll(videoUserInfos);
                    userInfos.addAll(sourceUserInfos);

                    // Index i is the position in the merged list, wall entries first, then row
                    // cells.
                    int userInfosSize = userInfos.size();
                    List<PraiseItem> praiseItems = new ArrayList<>();
                    PraiseItem item;
                    // 飞向老师的点赞只添加一次
                    PraiseItem boardItem = null;
                    for (PraiseBean bean : praiseBeanList) {
                        boolean isSelf = false;
                        boolean findUserId = false;
                        if (bean.getUserId().equals(ClassroomSession.getUserId())) {
                            isMume = true;
                            isSelf = true;
                        }

                        for (int i = 0; i < userInfosSize; i++) {//判断点赞的用户是在视频墙上还是在课堂表格中。
                            UserInfo information = userInfos.get(i);
                            if (information.getPosition() == null) {
                                continue;
                            }
                            if (("wall").equals(information.getPosition().getPosition())) {
                                if (bean.getUserId().equals(information.getUserId())) {
                                    PraiseItem mWallPraiseItemInfo = new PraiseItem();
                                    mWallPraiseItemInfo.setX2(information.getPosition().getX());
                                    mWallPraiseItemInfo.setY2(information.getPosition().getY());
                                    mWallPraiseItemInfo.setIndex(i);// 视频
                                    mWallPraiseItemInfo.setType(0);
                                    mWallPraiseItemInfo.setName(bean.getUserId());
                                    praiseItems.add(mWallPraiseItemInfo);
                                    findUserId = true;
                                    break;
                                }
                            } else if (("table").equals(information.getPosition().getPosition()) &&
                                    bean.getUserId().equals(information.getUserId())) {
                                //如果是课堂表格 ，判断视频显示开关是打开还是关闭
                                if (isFullScreen && isTableVisible) {
                                    // With the row hidden in full screen, the current user's
                                    // praise flies to the student-list button 40dp above the
                                    // bottom (index 6, type 1) and toggleBottomPanel runs. Other
                                    // users share one board item aimed at the board corner (index
                                    // 7, type 2).
                                    if (isSelf) {//如果是当前用户被点赞
                                        int[] loc = new int[2];
                                        cameraButton.getLocationInWindow(loc);
                                        int x2Arr = loc[0] + ScreenUtils.dp2px(12.0F);
                                        if (isFullScreen) {
                                            int y2Arr = getHeight() - ScreenUtils.dp2px(40.0F);
                                            item = new PraiseItem();
                                            item.setX2(x2Arr);
                                            item.setY2(y2Arr);
                                            item.setIndex(6);
                                            item.setType(budgeGiftType);
                                            item.setName(bean.getUserId());
                                            praiseItems.add(item);
                                            toggleBottomPanel();
                                        } else {
                                            int y2Arr = courseHeight;
                                            item = new PraiseItem();
                                            item.setX2(x2Arr);
                                            item.setY2(y2Arr);
                                            item.setIndex(6);
                                            item.setType(budgeGiftType);
                                            item.setName(bean.getUserId());
                                            praiseItems.add(item);
                                        }
                                    } else {
                                        if (boardItem == null) {
                                            // Only the first praise aimed at the teacher builds an
                                            // item, and it carries that first user's id. In full
                                            // screen it targets containerWidth and
                                            // containerHeight2. Otherwise it targets
                                            // courseWidth as x and courseHeight as y.
                                            int x2Arr = isFullScreen ? containerWidth : courseWidth;
                                            int y2Arr = isFullScreen ? containerHeight2 : courseHeight;
                                            boardItem = new PraiseItem();
                                            boardItem.setType(budgeGiftBoard);
                                            boardItem.setX2(x2Arr);
                                            boardItem.setY2(y2Arr);
                                            boardItem.setIndex(7);
                                            boardItem.setName(bean.getUserId());
                                            praiseItems.add(boardItem);
                                        }
                                    }
                                } else {
                                    PraiseItem mWallPraiseItemInfo = new PraiseItem();
                                    mWallPraiseItemInfo.setX2(information.getPosition().getX());
                                    mWallPraiseItemInfo.setY2(information.getPosition().getY());
                                    mWallPraiseItemInfo.setIndex(i);// 视频
                                    mWallPraiseItemInfo.setType(0);
                                    mWallPraiseItemInfo.setName(bean.getUserId());
                                    praiseItems.add(mWallPraiseItemInfo);
                                }
                                findUserId = true;
                                break;
                            }
                        }
                        // Users on neither the wall nor the row get the same targets: the
                        // student-list button for the current user, the shared board item for
                        // others.
                        if (!findUserId) {  // 未在视频墙或表格中找到该用户
                            if (isSelf) {
                                int[] loc = new int[2];
                                cameraButton.getLocationInWindow(loc);
                                int x2Arr = loc[0] + ScreenUtils.dp2px(12.0F);
                                if (isFullScreen) {
                                    int y2Arr = getHeight() - ScreenUtils.dp2px(40.0F);
                                    item = new PraiseItem();
                                    item.setX2(x2Arr);
                                    item.setY2(y2Arr);
                                    item.setIndex(6);
                                    item.setType(budgeGiftType);
                                    item.setName(bean.getUserId());
                                    praiseItems.add(item);
                                    toggleBottomPanel();
                                } else {
                                    int y2Arr = courseHeight;
                                    item = new PraiseItem();
                                    item.setX2(x2Arr);
                                    item.setY2(y2Arr);
                                    item.setIndex(6);
                                    item.setType(budgeGiftType);
                                    item.setName(bean.getUserId());
                                    praiseItems.add(item);
                                }
                            } else {
                                if (boardItem == null) {
                                    int x2Arr = isFullScreen ? containerWidth : courseWidth;
                                    int y2Arr = isFullScreen ? containerHeight2 : courseHeight;
                                    boardItem = new PraiseItem();
                                    boardItem.setType(budgeGiftBoard);
                                    boardItem.setX2(x2Arr);
                                    boardItem.setY2(y2Arr);
                                    boardItem.setIndex(7);
                                    boardItem.setName(bean.getUserId());
                                    praiseItems.add(boardItem);
                                }
                            }
                        }
                    }
                    // Nothing is shown when no target was found or the PK controller rejects the
                    // list.
                    if (!praiseItems.isEmpty()
                            && (pkController == null || pkController.canAcceptPraise(praiseBeanList))) {
                        praiseLayout.showPraise(isFullScreen, isMume, praiseItems, praiseType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onMessageReceived(final String userId) {
        if (roomController != null) {
            roomController.onUserVideoOn(userId);
        }
    }

    // 显示课件
    public void showBoardFragment(FragmentActivity activity){
        // Makes the board container visible, then loads the courseware fragment into it, replacing
        // any earlier one.
        if (boardContainer != null) {
            if (boardContainer.getVisibility() != View.VISIBLE) {
                boardContainer.setVisibility(View.VISIBLE);
            }
            loadBoardWare("board_fragment",activity);
        }
    }

    // 加载课件
    private void loadBoardWare(String tag, FragmentActivity activity) {
        // Arguments are the user identity, lesson id, courseware base URL (the build URL in debug
        // mode), page URL and time offset, plus courseware name and id when material is loaded.
        // The whiteboard's Spark params get the same user data.
        Bundle argsBundle;
        argsBundle = new Bundle();
        argsBundle.putString("user_id", ClassroomSession.getUserId());
        argsBundle.putString("user_name", ClassroomSession.getUsername());
        argsBundle.putString("user_avatar", ClassroomSession.getAvatar());
        argsBundle.putString("user_grade", ClassroomSession.getClazzName());
        argsBundle.putString("user_mobile", ClassroomSession.getMobile());
        argsBundle.putString("lessonId", ClassroomSession.getLessonUid());
        argsBundle.putString("zml_url", com.norrotia.base.constants.EnvConfig.isDebugMode() ? UrlConfig.getBuildZmlUrl() : UrlConfig.getZmlUrl());
        argsBundle.putString("page_url", ClassroomSession.getZmlUrl());
        argsBundle.putLong("time_diff", ClassroomSession.getLastUpdateTime());

        ResponseLessonMaterialBean.DataBean data = ClassroomSession.getLessonMaterial();
        if (data != null) {
            ResponseLessonMaterialBean.DataBean.EduLiveZmlDtoBean eduLiveZmlDto = data.getEduLiveZmlDto();
            if (eduLiveZmlDto != null) {
                String name = eduLiveZmlDto.getName();
                argsBundle.putString("course_ware_name", name);
                String id = String.valueOf(eduLiveZmlDto.getStuCoursewareId());
                argsBundle.putString("course_ware_id", id);
            }
        }
        SparkProvider.instance().getSparkParams().addUserId(ClassroomSession.getUserId()).addUserName(ClassroomSession.getUsername()).addUserAvatar(ClassroomSession.getAvatar()).addGrade(ClassroomSession.getClazzName());
        addBoardFragment(activity, argsBundle, tag, R.id.kejian_layout);
    }

    // 加载CWare
    private void addBoardFragment(FragmentActivity activity,Bundle bundle, String tag, final @IdRes int containerViewId) {
        // Prefers the context's activity and falls back to the argument. The new fragment
        // registers its presenter with this view, and a fragment already under the tag is removed
        // in the same transaction, so one board fragment remains.
        FragmentActivity activity1 = getActivity();
        if (activity1 == null) {
            activity1 = activity;
        }
        BoardWareFragment fragment = (BoardWareFragment) BoardWareFragment.newInstance(bundle);
        fragment.createPresenter(this).register();
        FragmentManager fragmentManager = activity1.getSupportFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentByTag != null) {
            transaction.remove(fragmentByTag);
        }
        transaction.add(containerViewId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * During the lesson, an active sign-on shows the sign-in prompt after 500 ms, with a button
     * that requests sign-on. Otherwise the tool guide shows.
     */
    @Override
    public void onSignOnState(CurrentActivity.CurrSignOnBean bean) {
        if (bean != null && LessonStatusManager.getInstance().isInLesson()) {
            MainThreadUtils2.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().showSignIn(0, 0, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (businessConfig != null) {
                                businessConfig.requestSignOn();
                            }
                        }
                    });
                }
            }, 500L);
        } else {
            showBottomToolGuide();
        }
    }

    @Override
    public void onCountChanged(Integer countChanged) {
        if (voteView != null && countChanged != null) {
            voteView.show(countChanged);
        }
    }

    /**
     * Applies only to the vote being shown. Success, or a failure whose message is "vote end",
     * hides it with a toast; any other failure shows a toast and keeps it open.
     */
    @Override
    public void onDataReceived(long uniqueNumber, Data<String> voteResult) {
        if (voteView != null && voteView.getSerialNumber() == uniqueNumber) {
            if (voteResult != null && voteResult.isSuccess()) {
                ToastUtils.showShortToastRes(R.string.vote_success);
                voteView.hide(uniqueNumber);
            } else {
                if (voteResult != null && "vote end".equals(voteResult.getMsg())) {
                    ToastUtils.showShortToastRes(R.string.vote_end);
                    voteView.hide(uniqueNumber);
                } else {
                    ToastUtils.showShortToastRes(R.string.vote_fail);
                }
            }
        }
    }

    /**
     * Answer feedback for board questions. The question's stored options are looked up in the
     * board fragment, and the dialog gets the result, the duration as text, and the right and user
     * options.
     */
    @Override
    public void onStatusReceived(boolean result, int duration, String questionId) {
        Fragment boardFragment = findFragmentByTag2("board_fragment");
        if (boardFragment instanceof BoardWareFragment) {
            AnswerOptionInfo answerOptionInfo = (AnswerOptionInfo) ((BoardWareFragment) boardFragment).getStudentZmlAnswerOptions().get(questionId);
            if (answerOptionInfo == null) {
                return;
            }
            int type = answerOptionInfo.getQuestionType();
            // Only question types SINGLE and MULTIPLE get answer feedback. Other types, and
            // questions without stored options, show nothing.
            if (type == AnswerOptionInfo.SINGLE || type == AnswerOptionInfo.MULTIPLE) {
                DialogManager.getInstance().showAnswerFeedback(
                        AnswerFeedbackDialog.TYPE_SINGLE_3,
                        result,
                        String.valueOf(duration),
                        answerOptionInfo == null ? "" : answerOptionInfo.getRightOptions(),
                        answerOptionInfo != null ? answerOptionInfo.getUserOptions() : ""
                );
            }
        }
    }

    @Override
    public void onStudentGroupsLoaded(int groupsNum, int type, List<StudentGroupsBean> list) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (studentGroupLayout != null) {
                    studentGroupLayout.setGroupList(groupsNum, type, list);
                }
            }
        });

    }

    @Override
    public void onStudentGroup(StudentGroupsBean studentGroupsBean) {
        MainThreadUtils2.runOnMainThread(() -> {
            if (studentGroupLayout != null) {
                studentGroupLayout.onGroupBound(studentGroupsBean);
            }
        });
    }

    @Override
    public void onIdsChanged(List<String> tags) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (studentGroupLayout != null) {
                    studentGroupLayout.onTagsChanged(tags);
                }
                DialogManager.getInstance().updateDrillRoomNames(tags);
            }
        });
    }

    @Override
    public void onMultipleQuestionStarted(CurrentMultipleStartQuestion currQuestion) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (clickerOptView != null) {
                    clickerOptView.restoreQuestion(currQuestion);
                }
            }
        });
    }

    @Override
    public void onMultipleSubmitListened(ListenerMultipleSubmitQuestion question, String type, boolean lastQuestion) {
        if (clickerOptView != null) {
            clickerOptView.showCompoundResult(question, type, lastQuestion);
        }
    }

    @Override
    public void onMultipleStartListened(ListenerMultipleStartQuestion startQuestion) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (clickerOptView != null) {
                    clickerOptView.onCompoundStart(startQuestion);
                }
            }
        });
    }

    @Override
    public void onCountFlagChanged(Integer countFlagChanged, boolean isAutoAdvance) {
        if (clickerOptView != null) {
            clickerOptView.onAnswerEnd(countFlagChanged, isAutoAdvance);
        }
    }

    public void setInClassStatus(MiniUserStatusEnum currentStatusEnum) {
        if (inClassStatusView != null) {
            inClassStatusView.setCurrentInStatusEnum(currentStatusEnum);
        }
    }

    /**
     * Users in the state are reported as opened. An empty or missing list reports the group
     * panel's current voice list as closed, with the last flag true. The panel then receives the
     * full state.
     */
    @Override
    public void onRtVoiceState(final CurrentActivity.CurrRTVoice currRTVoice) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (currRTVoice != null && currRTVoice.getRtVoiceUsers() != null && !currRTVoice.getRtVoiceUsers().isEmpty()) {
                    if (roomController != null) {
                        roomController.onVoiceUsersUpdated(currRTVoice.getRtVoiceUsers(), true, false);
                    }
                } else {
                    if (roomController != null) {
                        roomController.onVoiceUsersUpdated(studentGroupLayout != null ? studentGroupLayout.getRTViceList() : new ArrayList<>(), false, true);
                    }
                }
                if (studentGroupLayout != null) {
                    studentGroupLayout.updateRtVoice(currRTVoice);
                }
            }
        });
    }

    @Override
    public void onRtMicOpened(ListenerOpenRtMic openRtMic) {
        // Ignored when there are no users.
        if (openRtMic != null && openRtMic.getOpenRTVoiceUserInfos() != null && !openRtMic.getOpenRTVoiceUserInfos().isEmpty()) {
            List<RTVoiceUserInfosBean> rtVoiceUsers = openRtMic.getOpenRTVoiceUserInfos();
            MainThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (roomController != null) {
                        roomController.onVoiceUsersUpdated(rtVoiceUsers, true, false);
                    }
                    if (studentGroupLayout != null) {
                        studentGroupLayout.updateRtVoiceUsers(rtVoiceUsers);
                    }
                }
            });
        }
    }

    /**
     * All-closed clears the panel's voice list; otherwise only a non-empty list updates it.
     */
    @Override
    public void onRtMicClosed(ListenerCloseRtMic closeRtMic) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<RTVoiceUserInfosBean> closeRTVoiceUserInfos = closeRtMic.getCloseRTVoiceUserInfos();
                boolean destroy = closeRtMic.isAllClose();
                if (roomController != null) {
                    roomController.onVoiceUsersUpdated(closeRTVoiceUserInfos, false, destroy);
                }
                if (destroy) {
                    if (studentGroupLayout != null) {
                        studentGroupLayout.clearRtVoice();
                    }
                } else {
                    if (closeRTVoiceUserInfos == null || closeRTVoiceUserInfos.isEmpty()) {
                        return;
                    }
                    if (studentGroupLayout != null) {
                        studentGroupLayout.updateMicroUsers(closeRTVoiceUserInfos);
                    }
                }
            }
        });
    }

    /**
     * Truncating scale: 128 gives 640 / 255 = 2, 50 gives 0, 255 gives 5.
     */
    @Override
    public void onGridSizeChanged(int audioLevel, int uid) {
        // scale 0..255 down to 0..5
        final int level = audioLevel * 5 / 255;
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (studentGroupLayout != null) {
                    studentGroupLayout.updateMicroItem(level, uid);
                }
            }
        });
    }

    /**
     * pause and on pause and continue the countdown; close and complete both hide it. Other codes
     * are ignored.
     */
    @Override
    public void onMessageCodeReceived(String messageCode, int seconds) {
        if ("pause".equals(messageCode)) {
            timerPause(seconds);
        } else if ("on".equals(messageCode)) {
            timerContinue(seconds);
        } else if ("close".equals(messageCode)) {
            timerClose();
        } else if ("complete".equals(messageCode)) {
            timerClose();
        }
    }

    /**
     * Creates the hidden course list on first use. Switch on: the product ids go to the room
     * callback and the entry pulses. Switch off: both hide and the pulse stops.
     */
    @Override
    public void onRecommendation(RecommendBean recommendBean, boolean isLiveNow) {
        this.isLiveNow = isLiveNow;
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (recommendCourseView == null) {
                    showRecommendView();
                }
                if (recommendCourseView != null) {
                    if (recommendBean.isSwitchOn()) {
                        if (roomController != null) {
                            roomController.onUserIdsUpdated(recommendBean.getSpuIds());
                        }
                        startPulseAnimation();
                    } else {
                        dragHandle.setVisibility(GONE);
                        recommendCourseView.setVisibility(GONE);
                        if (pulseAnimatorSet != null) {
                            pulseAnimatorSet.cancel();
                        }
                    }
                }
            }
        });

    }

    /**
     * An open selector fills the picker and, when a user is already chosen, looks them up in the
     * group panel and shows the pick. Otherwise the picker resets.
     */
    @Override
    public void onCourseInfo(CourseInfo info) {
        if (info != null && info.isSelectorOpen()) {
            List<String> allUserNames = info.getSelectorUserAllNames();
            showPickerOptions(allUserNames);
            String selectorUserId = info.getSelectorUserId();
            if (!TextUtils.isEmpty(selectorUserId) && studentGroupLayout != null) {
                showSelectorUser(studentGroupLayout.getStudentById(selectorUserId), allUserNames);
            }

        } else {
            onPause();
        }
    }

    private void showSelectorUser(UserInfo userInfo, List<String> allUserNames) {
        ListenerSelectorStudent listenerSelectorStudent = new ListenerSelectorStudent();
        listenerSelectorStudent.setUserInfo(userInfo);
        listenerSelectorStudent.setAllUserNames(allUserNames);
        showSelectorPicker(listenerSelectorStudent, false);
    }

    @Override
    public void onSelectorStudent(ListenerSelectorStudent listenerSelectorStudent) {
        if (listenerSelectorStudent != null) {
            List<String> allUserNames = listenerSelectorStudent.getAllUserNames();
            showPickerOptions(allUserNames);
            showSelectorUser(listenerSelectorStudent.getUserInfo(), allUserNames);
        }
    }

    /**
     * A missing user or name resets the picker; a missing name list does nothing. isGroup is true
     * only for calls from onSelectorCleared.
     */
    private void showSelectorPicker(ListenerSelectorStudent listenerSelectorStudent, boolean isGroup) {
        if (listenerSelectorStudent == null || listenerSelectorStudent.getUserInfo() == null || TextUtils.isEmpty(listenerSelectorStudent.getUserInfo().getName())) {
            onPause();
            return;
        }
        final UserInfo userInfo = listenerSelectorStudent.getUserInfo();
        final List<String> allNames = listenerSelectorStudent.getAllUserNames();
        if (userInfo == null || allNames == null) {
            return;
        }
        MainThreadUtils2.runOnMainThread(() -> {
            if (pickerView != null) {
                pickerView.show(allNames, userInfo.getName(), isGroup);
            }
        });
    }

    @Override
    public void onRoomRank(RoomRankBean roomRankBean, boolean isAnimate, boolean withRank) {
        if (floatingLayout != null) {
            floatingLayout.showRank(roomRankBean, isAnimate, withRank);
        }
    }

    /**
     * Restores the exam UI from the lesson state. An empty, CLOSE or COMMIT status clears exam
     * views first, and READY or START requests exam details. The next condition reads (CLOSE and
     * not closing) or reopened; in that case the analysis page and the result state are rebuilt
     * from the current question. Anything else clears.
     */
    @Override
    public void onLessonExamState(CurrentActivity.LessonExaminationBean currExam) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (currExam == null) {
                    releaseExamViews();
                } else {
                    examStatus = currExam.getStatus();
                    if (TextUtils.isEmpty(examStatus) || "CLOSE".equals(examStatus) || "COMMIT".equals(examStatus)) {
                        releaseExamViews();
                    }
                    String examId = currExam.getExamId();
                    String examTemplateId = currExam.getExamTemplateId();
                    boolean isClosing = currExam.isOnEnd();
                    boolean isExamRestart = currExam.isOnReOpen();
                    if ("READY".equals(examStatus) || "START".equals(examStatus)) {
                        if (businessConfig != null) {
                            businessConfig.requestExamBasicDetail(examId);
                        }
                    } else if ("CLOSE".equals(examStatus) && !isClosing || isExamRestart) {
                        // 请求答案解析页面url
                        ExaminationQuestionBean examinationQuestion = new ExaminationQuestionBean();
                        examinationQuestion.setExamId(examId);
                        examinationQuestion.setExamTemplateId(examTemplateId);
                        examinationQuestion.setQuestionId(currExam.getCurQuestionId());
                        examinationQuestion.setQuestionNumber(currExam.getCurQuestionNumber());
                        onExaminationQuestion(examinationQuestion);
                        // 请求考试信息
                        ExaminationBasicInfoBean examinationBasicInfoBean = new ExaminationBasicInfoBean();
                        examinationBasicInfoBean.setStatus(examStatus);
                        examinationBasicInfoBean.setExamId(examId);
                        examinationBasicInfoBean.setExamTemplateId(examTemplateId);
                        onExaminationInfoChanged(examinationBasicInfoBean, currExam.isReviewAnswer());
                    } else {
                        releaseExamViews();
                    }
                }
            }
        });
    }

    /**
     * examStatus is written before the main-thread task runs. COMMIT or CLOSE removes exam views.
     * Any other status rebuilds the entry view at index 1 of the board container, shows a toast on
     * READY, starts the exam on click, toggles the controls from its float and swallows the back
     * key.
     */
    @Override
    public void onExaminationInfo(ExaminationBasicInfoBean bean) {
        examStatus = bean.getStatus();
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ("COMMIT".equals(examStatus) || "CLOSE".equals(examStatus)) {
                    hideExamViews();
                    ClassroomView.this.removeView(examEndResultView);
                } else {
                    classroomContainer.removeView(examinationView);
                    examinationView = new InClassExaminationView(getContext());
                    examinationView.setId(R.id.kao_shi_qu_xian_entrance);
                    classroomContainer.addView(examinationView, 1);
                    if ("READY".equals(examStatus)) {
                        showKejianGlobal("老师已下发试卷，请准备考试");
                    }
                    examinationView.setListeners(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKeyValueReceived(bean.getExamId(), bean.getExamTemplateId());
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleBottomPanel();
                        }
                    });
                    examinationView.setOnKeyListener(new OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    examinationView.bindData(bean);
                }
            }
        });
    }

    /**
     * In review mode, before the analysis view exists, the result shows 500 ms later.
     */
    @Override
    public void onExaminationInfoChanged(ExaminationBasicInfoBean bean, boolean isReviewMode) {
        reviewMode = isReviewMode;
        if (isReviewMode && examResultView == null) {
            MainThreadUtils2.runOnMainThreadDelayed(() -> showExamResult(bean, isReviewMode), 500L);
        } else {
            showExamResult(bean, isReviewMode);
        }
    }

    /**
     * Starts the full exam page: the status becomes START, the analysis and score pages go, and a
     * new full-size page is added. When the page removes itself after commit or completed, the
     * entry view goes too.
     */
    @Override
    public void onKeyValueReceived(String examId, String examTemplateId) {
        examStatus = "START";
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                reviewMode = false;
                if (examinationView != null) {
                    examinationView.showExamInProgress();
                }
                removeView(examResultDialog);
                if (classroomContainer != null) {
                    if (examResultView != null) {
                        examResultView.setVisibility(GONE);
                    }
                    classroomContainer.removeView(examResultView);
                }
                removeView(examEndResultView);
                examEndResultView = new ExaminationResultView(getContext());
                examEndResultView.setId(R.id.kao_shi_qu_xian_exam);
                addView(examEndResultView);
                examEndResultView.setExaminationJs(new ExaminationResultView.ExamJsListener() {
                    @Override
                    public void remove(String jsArguments) {
                        if ("commit".equals(jsArguments) || "completed".equals(jsArguments)) {
                            classroomContainer.removeView(examinationView);
                            examinationView = null;
                        }
                        removeView(examEndResultView);
                        examEndResultView = null;
                    }

                    @Override
                    public void submit(String jsArguments) {
                        if (businessConfig != null) {
                            businessConfig.forwardExamToH5(isStudyRoomShowing(), jsArguments);
                        }
                    }

                    @Override
                    public void showRank(String jsArguments) {

                    }
                });
                if (examEndResultView != null) {
                    // Side insets go to the page as a fraction of the view width with 7 decimals:
                    // guidelineBase 32 on a 2000 px view gives 0.0160000. A zero width sends
                    // 0.01f.
                    String padding;
                    if (getWidth() != 0) {
                        padding = String.format(Locale.US, "%.7f", (guidelineBase * 1.0f) / getWidth());
                    } else {
                        padding = "0.01f";
                    }
                    String from = isStudyRoomShowing() ? "&studyroom=1" : "";
                    String url = EnvConfig.getRoomUrl() + "hybrid-server/exam?examId=%s&examTemplateId=%s&access_token=%s&lessonId=%s&left=%s&right=%s&version=1.15.0&mode=exam";
                    url = String.format(url, examId, examTemplateId, ClassroomSession.getToken(), ClassroomSession.getLessonUid(), padding, padding);
                    examEndResultView.loadExamPage(url + from);
                }
            }
        });
    }

    /**
     * Shows answer analysis in the board. The full exam page and the entry view go; the analysis
     * view is created and added at index 1 only when it isn't in the container, otherwise it is
     * shown again. Its page opens at the given question number, flagged for the study room when
     * needed.
     */
    @UiThread
    @Override
    public void onExaminationQuestion(ExaminationQuestionBean bean) {
        this.removeView(examEndResultView);
        String examId = bean.getExamId();
        String examTemplateId = bean.getExamTemplateId();
        String lastQuestionNumber = bean.getQuestionNumber();
        if (classroomContainer != null) {
            classroomContainer.removeView(examinationView);
            if (classroomContainer.indexOfChild(examResultView) < 0) {
                examResultView = new ExaminationResultView(getContext());
                examResultView.setId(R.id.kao_shi_qu_xian_result);
                examResultView.hideCloseIcon();
                examResultView.setVisibility(VISIBLE);
                examResultView.setFloatClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleBottomPanel();
                    }
                });
                examResultView.setExaminationJs(new ExaminationResultView.ExamJsListener() {
                    @Override
                    public void remove(String jsArguments) {
                        if (classroomContainer != null) {
                            classroomContainer.removeView(examResultView);
                        }
                    }

                    @Override
                    public void submit(String jsArguments) {
                        if (businessConfig != null) {
                            businessConfig.forwardExamToH5(isStudyRoomShowing() || (examResultView != null && examResultView.isFromStudyRoom()), jsArguments);
                        }
                    }

                    @Override
                    public void showRank(String jsArguments) {

                    }
                });
                classroomContainer.addView(examResultView, 1);
                if (reviewMode) {
                    ExaminationBasicInfoBean basicInfoBean = new ExaminationBasicInfoBean();
                    basicInfoBean.setExamId(bean.getExamId());
                    basicInfoBean.setExamTemplateId(bean.getExamTemplateId());
                    showExamResult(basicInfoBean, reviewMode);
                }
            } else {
                examResultView.setVisibility(VISIBLE);
            }
        }
        if (examResultView != null) {
            examResultView.setFromStudyRoom(bean.forStudyRoom());
            String from = bean.forStudyRoom() ? "&studyroom=1" : "";
            String formatUrl = EnvConfig.getRoomUrl() + "hybrid-server/examAnalysis?examId=%s&studentId=%s&examTemplateId=%s&access_token=%s&lessonId=%s&type=inClass&analysisIndex=%s&version=1.15.0&mode=exam";
            String url = String.format(formatUrl, examId, ClassroomSession.getUserId(), examTemplateId, ClassroomSession.getToken(), ClassroomSession.getLessonUid(), lastQuestionNumber);
            examResultView.loadExamPage(url + from);
        }
    }

    /**
     * A commit from the teacher closes the exam pages, shows submit feedback unless the status is
     * CLOSE, and sets COMMIT. The same JSON then goes to each exam page still referenced; after a
     * commit that no longer includes the full exam page.
     */
    @Override
    public void onExaminationTransformed(ExaminationTransformBean bean) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ("commit".equals(bean.getTarget())) {
                    if (!"CLOSE".equals(examStatus)) {
                        DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_SUBMIT_FROM_TEACHER, true);
                    }
                    if (studyRoomView != null) {
                        studyRoomView.closeExam();
                    }
                    removeView(examEndResultView);
                    if (classroomContainer != null) {
                        classroomContainer.removeView(examinationView);
                    }
                    examEndResultView = null;
                    examStatus = "COMMIT";
                }
                if (examResultDialog != null) {
                    examResultDialog.sendToH5(JsonUtils.toJson3(bean));
                }
                if (examResultView != null) {
                    examResultView.sendToH5(JsonUtils.toJson3(bean));
                }
                if (examEndResultView != null) {
                    examEndResultView.sendToH5(JsonUtils.toJson3(bean));
                }
            }
        });
    }

    /**
     * Reloads the courseware when the pushed URL differs, ignoring case, from the session's. The
     * change is logged either way. On update, the session material takes the new URL and
     * courseware fields, empty beans are created where needed, and ValueBoxF is posted.
     */
    @Override
    public void onZmlUpdated(UpdateZmlBean.Data data) {
        if (data == null) {
            return;
        }
        boolean shouldUpdate;
        UpdateZmlBean.Data.ZmlDto zmlDto = data.getZmlDto();
        if (zmlDto == null) {
            return;
        }
        String content = data.getZmlDto().getContent();
        if (content != null && !content.equalsIgnoreCase(ClassroomSession.getZmlUrl())) {
            shouldUpdate = true;
        } else {
            shouldUpdate = false;
        }
        HashMap<String, Object> params = AgentConstant.generateParam("url", "" + content);
        params.put("shouldUpdate", shouldUpdate);
        AgentConstant.onEventForLesson("lesson_zml_change", params);
        if (shouldUpdate) {
            ResponseLessonMaterialBean.DataBean material = ClassroomSession.getLessonMaterial();
            if (material == null) {
                material = new ResponseLessonMaterialBean.DataBean();
            }
            material.setZmlUrl(zmlDto.getContent());
            ResponseLessonMaterialBean.DataBean.EduLiveZmlDtoBean eduLiveZmlDtoBean = material.getEduLiveZmlDto();
            if (eduLiveZmlDtoBean == null) {
                eduLiveZmlDtoBean = new ResponseLessonMaterialBean.DataBean.EduLiveZmlDtoBean();
            }
            eduLiveZmlDtoBean.setContent(zmlDto.getContent());
            eduLiveZmlDtoBean.setCoursewareHfiveId(zmlDto.getCoursewareHfiveId());
            eduLiveZmlDtoBean.setName(zmlDto.getName());
            eduLiveZmlDtoBean.setStuCoursewareId(zmlDto.getStuCoursewareId());
            material.setEduLiveZmlDto(eduLiveZmlDtoBean);
            ClassroomSession.setLessonMaterial(material);
            EventBusHelper.postEvent(new ValueBoxF());
        }
    }

    /**
     * checkStageChange runs with the old lastPosition; after it, lastPosition holds the current
     * count.
     */
    @Override
    public void updateUserLists(List<UserInfo> updatedUserList, List<UserInfo> currentUserList) {
        checkStageChange(updatedUserList, currentUserList);
        int beforeCount = updatedUserList.size();
        int nextCount = currentUserList.size();
        lastPosition = nextCount;

        // 为了让布局显示居中 重置margin值
        if (!isFullScreen) {
            // Centres the row by splitting the unused width evenly. Each cell is courseWidth /
            // 6 truncated, so with courseWidth 600 and 4 users the margin is (600 - 100 * 4) /
            // 2 = 100. At 0 or 6 users the margin is 0.
            if ((nextCount == 0 || nextCount == 6)) {
                ((MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = 0;
            } else {
                ((MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = (courseWidth - (int) (courseWidth / 6.0f) * nextCount) / 2;
            }
        }

        // 调整布局
        if ((beforeCount == 0 && nextCount != 0 )
                || (beforeCount != 0 && nextCount == 0)
                || (isFullScreen && nextCount == 6)) {
            // The layout changes only when the row turns empty or non-empty, or in full screen
            // with six users, where layoutVideos widens the column.
            if (isFullScreen) {
                layoutVideos(nextCount);
            } else {
                computeLayout();
            }
        }

    }

    /**
     * Creates a cell for the user and inserts it at the given slot.
     */
    @Override
    public VideoView getVideoViewOf(UserInfo userInfo, int lastPosition) {
        if (getContext() == null) {
            return null;
        }

        VideoView videoView = createVideoView(userInfo);
        videoContainer.addView(videoView, lastPosition);

        return videoView;
    }

    /**
     * Detaches the cell at that slot and returns it.
     */
    @Override
    public VideoView getVideoViewAt(int at) {
        VideoView view = (VideoView) videoContainer.getChildAt(at);
        videoContainer.removeView(view);
        return view;
    }

    /**
     * Inserts an existing cell: resets its size to the current cell size, clears its position and
     * translation, and sizes its surface the same.
     */
    @Override
    public void bindVideoView(VideoView videoView, int lastPosition) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth - ScreenUtils.dp2px(2.0f), cellHeight);
        params.leftMargin = ScreenUtils.dp2px(1.0f);
        params.rightMargin = ScreenUtils.dp2px(1.0f);
        videoView.setLayoutParams(params);
        videoView.setLeft(0);
        videoView.setTop(0);
        videoView.setX(0);
        videoView.setY(0);
        View surfaceView = videoView.getSurface();
        if (surfaceView != null) {
            surfaceView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth - ScreenUtils.dp2px(2.0f), cellHeight));
        }
        videoView.setVisibility(View.VISIBLE);
        videoContainer.addView(videoView, lastPosition);
    }

    /**
     * Gives the first matching row cell the new user data; the cell stays in place.
     */
    @Override
    public void removeUser(UserInfo userInfo) {
        int childCount = videoContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            VideoView videoView = (VideoView) videoContainer.getChildAt(j);
            if (videoView.getData().getUserId().equals(userInfo.getUserId())) {
                videoView.setData(userInfo);
                break;
            }
        }
    }

    /**
     * Sets the video flag on every matching row cell.
     */
    @Override
    public void onNameFlagSet(String userId, boolean on) {
        int childCount = videoContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoView videoView = (VideoView) videoContainer.getChildAt(i);
            if (videoView.getData() != null && videoView.getData().getUserId().equals(userId)) {
                videoView.setVideo(on);
            }
        }
    }

    /**
     * Syncs the drill room. With data, the realm and capacity are stored and the clock is
     * refreshed from ts. Inside the room: joined, drill skin, back hidden, mic and camera follow
     * the teacher flags. Outside: leaving restores the previous skin, the status becomes applied
     * or open, and the video reloads when allowed, else mic and camera go off. Without data: leave
     * if joined, reset the back button, clear the realm.
     */
    @Override
    public void onDrillRoomState(final CurrentActivity.CurrDrillRoomBean drillRoom) {
        MainThreadUtils2.runOnMainThread(() -> {
            if (inClassStatusView == null) {
                return;
            }
            MiniUserStatusEnum stu = MiniUserStatusEnum.CURR_DRILL_ROOM_CLOSE;
            if (drillRoom != null) {
                DrillRoomState.getInstance().setRoomRealm(drillRoom.getRoomRealm());
                DrillRoomState.getInstance().setStudentCapacity(drillRoom.getStudentCapacity());
                // 补充计时
                if (drillRoom.getTs() > 0) {
                    onTimeUpdated(drillRoom.getTs());
                }
                if (drillRoom.isInDrillRoom()) {
                    DrillRoomState.getInstance().setJoined(true);
                    setDrillRoomActive(true);
                    SkinManager.getInstance().switchToDrillroom();
                    setSpeakerState(drillRoom.isOnTeacherMic());
                    setVideoState(drillRoom.isOnTeacherVideo());
                } else {
                    if (DrillRoomState.getInstance().isJoined()) {
                        DrillRoomState.getInstance().setJoined(false);
                        SkinManager.getInstance().switchToPreSkin();
                    }
                    setDrillRoomActive(false);
                    stu = drillRoom.isHasAppliedToJoin() ? MiniUserStatusEnum.CURR_DRILL_ROOM_HAS_APPLIED : MiniUserStatusEnum.CURR_DRILL_ROOM_OPEN;
                    if (ClassroomSession.isDrillRoomAllowed()) {
                        reloadVideo();
                    } else {
                        setSpeakerState(false);
                        setVideoState(false);
                    }
                }
            } else {
                if (DrillRoomState.getInstance().isJoined()) {
                    DrillRoomState.getInstance().setJoined(false);
                    SkinManager.getInstance().switchToPreSkin();
                }
                if (backButton != null) {
                    backButton.setVisibility((ClassroomSession.isDrillRoomAllowed() || DrillRoomState.getInstance().isJoined() || isFullScreen) ? View.GONE : View.VISIBLE);
                }
                DrillRoomState.getInstance().setRoomRealm("");
            }
            
            setInClassStatus(stu);
        });
    }

    /**
     * Null or no usable part clears the room; the condition reads (all three parts missing) or
     * (all three present and none exists). A different room id clears the old room first. A closed
     * room keeps only an open exam, which is requested; an open room is shown.
     */
    @Override
    public void onStudyRoomState(final CurrentActivity.CurrStudyRoomBean currStudyRoom) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (currStudyRoom == null) {
                    clearStudyRoom();
                    return;
                }
                CurrentActivity.MicroVideoBean microVideo = currStudyRoom.getMicroVideo();
                CurrentActivity.SelfStudyBean selfStudy = currStudyRoom.getSelfStudy();
                CurrentActivity.StudyRoomExamBean examInfo = currStudyRoom.getStudyRoomExam();

                if (microVideo == null && selfStudy == null && examInfo == null ||
                        microVideo != null && !microVideo.isExist() && examInfo != null && !examInfo.isExist() && selfStudy != null && !selfStudy.isExist()) {
                    clearStudyRoom();
                    return;
                }

                if (studyRoomView != null && studyRoomView.getRoomId() != currStudyRoom.getId()) {
                    clearStudyRoom();
                }
                if ("CLOSE".equals(currStudyRoom.getStatus())) {
                    if (examInfo != null && examInfo.isExist() && "UI_OPEN".equals(examInfo.getExamUIStatus())) {
                        if (businessConfig != null) {
                            studyRoomShowing = true;
                            businessConfig.requestStudyExamBasicInfo(examInfo.getId());
                        }
                    } else {
                        clearStudyRoom();
                    }
                } else {
                    openStudyRoom(currStudyRoom.getId(),
                            microVideo == null ? null : microVideo.getId(),
                            examInfo != null ? examInfo.getId() : null);
                }
            }
        });
    }

    /**
     * Builds the study room only when none exists, clearing exams and leftovers first, and inserts
     * it just above the board fragment container. studyRoomShowing is set either way.
     */
    private void openStudyRoom(int roomIdForStudy, Integer microId, Integer examId) {
        if (studyRoomView == null) {
            releaseExamViews();
            clearStudyRoom();
            int index = classroomContainer.indexOfChild(boardContainer);
            studyRoomView = new StudyRoomView(getContext());
            studyRoomView.initPresenter(roomIdForStudy);
            studyRoomView.setStudyRoomListener(new MicroLessonListener() {
                @Override
                public void aboutDrillRoom(boolean show) {
                    if (inClassStatusView != null) {
                        inClassStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public long[] getPlayPosition() {
                    if (studyMicroPlayView != null) {
                        return studyMicroPlayView.getPosition();
                    }
                    return new long[2];
                }

                @Override
                public void playMicroLesson(MicroListBean.UserVideo userVideo, StudyMicroPlayView.MicroPlayListener callback, boolean showEndState) {
                    if (showEndState) {
                        if (studyMicroPlayView != null) {
                            studyMicroPlayView.showEndState(userVideo != null);
                        }
                        return;
                    }
                    if (studyMicroPlayView == null) {
                        // 添加至红包视图之前
                        int featureViewIndex = indexOfChild(redPacketView);
                        // When the red packet is not a child, the player goes on top of all
                        // children.
                        if (featureViewIndex <= -1) {
                            featureViewIndex = getChildCount();
                        }
                        studyMicroPlayView = new StudyMicroPlayView(getContext());
                        studyMicroPlayView.setId(R.id.mini_micro_play);
                        addView(studyMicroPlayView, featureViewIndex, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                    if (studyRoomView != null) {
                        StudyRoomBasicInfoBean basicInfo = studyRoomView.getBasicInfo();
                        // The player shows an exam prompt only while the room has a study exam
                        // that is not COMPLETE.
                        studyMicroPlayView.setCourseInfo(basicInfo != null && basicInfo.getStudyExamId() != null && !"COMPLETE".equals(basicInfo.getStuStudyExamStatus()), basicInfo != null ? basicInfo.getStudyExamTitle() : "");
                    }
                    studyMicroPlayView.setListener(callback);
                    studyMicroPlayView.setVisibility(View.VISIBLE);
                    studyMicroPlayView.playVideo(userVideo);
                }

                @Override
                public void startExamInStudyRoom(String eventName, String data) {
                    // 做个转发
                    onKeyValueReceived(eventName, data);
                }
            });
            studyRoomView.setIds(microId, examId);
            classroomContainer.addView(studyRoomView, index + 1);
        }
        studyRoomShowing = true;
    }

    @Override
    public void onStudyBegin(StudyBeginBean studyBeginBean) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (studyEndTipDialog != null) {
                    studyEndTipDialog.hide();
                    studyEndTipDialog = null;
                }
                openStudyRoom(studyBeginBean.getStudyRoomId(), studyBeginBean.getMicroVideoId(), studyBeginBean.getStudyExamId());
            }
        });
    }

    /**
     * Bundle for the end tip: the video count when there is a micro lesson, the study length when
     * positive, and exam_num 1 once the exam status is set and is not NOT_BEGIN.
     */
    @Override
    public void onStudyRoomInfo(StudyRoomBasicInfoBean studyRoomBasicInfoBean) {
        Bundle bundle = new Bundle();
        if (studyRoomBasicInfoBean.getMicroLessonId() != null) {
            bundle.putInt("video_num", studyRoomBasicInfoBean.getMicroLessonCompleteCount());
        }
        if (studyRoomBasicInfoBean.getStuSelfStudyDuration() != null && studyRoomBasicInfoBean.getStuSelfStudyDuration() > 0) {
            bundle.putInt("study_length", studyRoomBasicInfoBean.getStuSelfStudyDuration().intValue());
        }
        if (studyRoomBasicInfoBean.getStudyExamId() != null && !TextUtils.isEmpty(studyRoomBasicInfoBean.getStuStudyExamStatus()) && !studyRoomBasicInfoBean.getStuStudyExamStatus().equals("NOT_BEGIN")) {
            bundle.putInt("exam_num", 1);
        }
        studyEndTipDialog = StudyEndTipDialog.open(getActivity(), bundle);
    }

    /**
     * Only an open exam UI is restored, through the same question and info path as the lesson
     * exam, flagged as being in the study room.
     */
    @Override
    public void onExamInfo(ExamBasicInfo examBasicInfo) {
        if ("UI_OPEN".equals(examBasicInfo.getExamUIStatus())) {
            ExaminationQuestionBean question = new ExaminationQuestionBean();
            question.setExamId(examBasicInfo.getStudyExamId());
            question.setExamTemplateId(examBasicInfo.getExamTemplateId());
            question.setQuestionId(examBasicInfo.getCurQuestionId());
            question.setQuestionNumber(examBasicInfo.getCurQuestionNumber());
            question.setInStudyRoom(true);
            onExaminationQuestion(question);
            ExaminationBasicInfoBean exam = new ExaminationBasicInfoBean();
            exam.setStatus(examStatus);
            exam.setExamId(examBasicInfo.getStudyExamId());
            exam.setExamTemplateId(examBasicInfo.getExamTemplateId());
            onExaminationInfoChanged(exam, examBasicInfo.isReviewAnswer());
        }
    }

    @Override
    public void onExamReopened(ExamReOpenBean examReOpenBean) {
        if ("CLOSE".equals(examReOpenBean.getStatus()) && "UI_OPEN".equals(examReOpenBean.getUiStatus())) {
            if (businessConfig != null) {
                businessConfig.requestStudyExamBasicInfo(examReOpenBean.getStudyExamId());
            }
        }
    }

    /**
     * Pk积分排名
     *
     * @param rankBean
     * @param fromBoardware 是否是白板
     */
    @Override
    public void onPkAnswerRank(PkAnswerQuestionRankBean rankBean, boolean fromBoardware) {
        // PK type 2 shows no rank.
        if (rankBean == null) {
            return;
        }

        if (pkController.getPkType() == 2) {
            return;
        }

        boolean givingGroupRank = false;
        boolean givingAllRank = false;
        // For board questions of type SINGLE or MULTIPLE, the overall rank is shown. The group rank
        // also needs the student's options.
        if (fromBoardware) {
            Fragment fragmentBoard = findFragmentByTag2("board_fragment");
            if (fragmentBoard instanceof BoardWareFragment) {
                AnswerOptionInfo optionInfo = ((BoardWareFragment) fragmentBoard).getStudentZmlAnswerOptions().get(rankBean.getQuestionId());
                if (optionInfo != null && (optionInfo.getQuestionType() == AnswerOptionInfo.SINGLE
                        || optionInfo.getQuestionType() == AnswerOptionInfo.MULTIPLE)) {
                    if (optionInfo.getUserOptions() != null) {
                        givingGroupRank = true;
                    }
                    givingAllRank = true;
                }
            }
        } else {
            // For clicker questions, the overall rank is shown whenever the clicker view exists.
            // MULTIPLE always adds the group rank, while SINGLE needs the student's options.
            if (clickerOptView != null) {
                givingAllRank = true;
                AnswerOptionInfo optionInfo = clickerOptView.getStudentAnswerOptions().get(rankBean.getQuestionId());
                if (optionInfo != null) {
                    if (optionInfo.getQuestionType() == AnswerOptionInfo.SINGLE && optionInfo.getUserOptions() != null) {
                        givingGroupRank = true;
                    }
                    if (optionInfo.getQuestionType() == AnswerOptionInfo.MULTIPLE) {
                        givingGroupRank = true;
                    }
                }
            }
        }

        // The overall rank panel also receives the notch inset.
        if (pkGroupRankView != null && givingAllRank) {
            pkGroupRankView.bindData(rankBean, guidelineBase);
        }
        if (pkOwnerGroupView != null && givingGroupRank) {
            pkOwnerGroupView.bindData(rankBean);
        }
    }

    /**
     * Missing data, or data with the panel hidden, closes the end-of-lesson ranking; otherwise the
     * view is created once full size and bound again.
     */
    @Override
    public void onPkRankGroups(PkRankGroupShowBean rankGroups) {
        if (rankGroups == null || !rankGroups.isShowGroupRankPanel()) {
            closePkGroupEndView();
            return;
        }

        if (pkEndLessonView == null) {
            pkEndLessonView = new PkGroupEndLessonView(getContext());
            pkEndLessonView.setId(R.id.mini_pk_end_rank);
            addView(pkEndLessonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pkEndLessonView.setDismissListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePkGroupEndView();
                }
            });
        }

        pkEndLessonView.bindData(rankGroups);
    }

    /**
     * This callback and the ones below need nothing from this view and are left empty.
     */
    @Override
    public void onPraiseListFor(List<PraiseBean> praiseBeans, String description) {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onFlagChanged(boolean on) {

    }

    @Override
    public void onValueDismissed(Integer timedata) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onGameStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNext2() {

    }

    @Override
    public void onJoin() {

    }

    @Override
    public void onLeave() {

    }

    @Override
    public void onKick() {

    }

    @Override
    public void onHostChanged() {

    }

    @Override
    public void onPageReset() {

    }

    private void clearOverlay() {

    }

    /**
     * Hides the normal bars without animation and the full-screen tools.
     */
    private void hidePanels() {
        hideHintPanel(true);
        hideBottomPanel();
    }

    /**
     * 全屏时按讲台人数铺视频，否则按常规布局
     */
    private void updateVideoLayout() {
        if (isFullScreen) {
            layoutVideos(lastPosition);
        } else {
            computeLayout();
        }
    }

    /**
     * 去掉 PK 条给课件区留出的上边距
     */
    private void clearPkLayout() {
        if (classroomContainer != null) {
            ((MarginLayoutParams) classroomContainer.getLayoutParams()).topMargin = 0;
            classroomContainer.requestLayout();
        }
    }

    /**
     * Removes the end-of-lesson ranking and drops the reference, so the next onPkRankGroups
     * creates it again.
     */
    private void closePkGroupEndView() {
        if (pkEndLessonView != null) {
            removeView(pkEndLessonView);
            pkEndLessonView = null;
        }
    }

    /**
     * 进入训练室后隐藏返回键，离开后按当前模式恢复
     */
    private void setDrillRoomActive(boolean active) {
        if (backButton != null) {
            backButton.setVisibility(active || isFullScreen || ClassroomSession.isReplayMode() ? GONE : VISIBLE);
        }
        refreshSkinIcons(!isFullScreen);
    }

    /**
     * 开始走课堂时长，没有主讲开始时间时隐藏
     */
    private void initLessonTimeLayout() {
        // With no start time stored yet, this first tick hides the clock.
        if (lessonHandler != null) {
            lessonHandler.sendEmptyMessage(11);
        }
    }

    /**
     * An exam counts as open only while examStatus is START.
     */
    private boolean isExamOpen() {
        return "START".equals(examStatus);
    }

    /**
     * The unchecked generic cast lets onClick throw any Throwable, checked ones included, without
     * wrapping it, so the original exception propagates unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
