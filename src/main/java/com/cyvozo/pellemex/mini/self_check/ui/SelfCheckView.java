/*
 * Runs a scripted self-check lesson screen. A host calls requestAction with an action string and a
 * ResultListener, and the view plays a local teacher clip, posts teacher chat lines, runs the
 * hand-up, student-join and courseware steps, then reports each outcome back through that
 * listener. Sizing waits for the first layout pass, when layoutPlatforms splits the width between
 * a courseware area and a chat column topped by the teacher video; it runs again whenever the
 * student strip changes. Chat input goes through a popup MessageChatView, either into the local
 * message list followed by a delayed canned teacher reply, or into the work-order web chat while
 * inputToH5Mode is set. A weakly held Handler ticks once a second to count down the practice time,
 * onPause and onResume are public hooks for the host, and detaching from the window releases the
 * timer, posted tasks, web view and player.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.Player;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.cyvozo.pellemex.mini.chat.adapter.MessageAdapter;
import com.cyvozo.pellemex.mini.chat.adapter.QuickReplyAdapter;
import com.cyvozo.pellemex.mini.chat.view.MessageChatView;
import com.cyvozo.pellemex.mini.chatroom.listener.ChatOperator;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.cyvozo.pellemex.mini.listener.RecyclerOnScrollListener;
import com.cyvozo.pellemex.mini.self_check.SelfCheckConfig;
import com.cyvozo.pellemex.mini.self_check.SelfCheckListener;
import com.cyvozo.pellemex.mini.self_check.checkmanager.view.BaseGroupView;
import com.cyvozo.pellemex.mini.self_check.flow.AudioPlayer;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.view.CustomPopWindow;
import com.cyvozo.pellemex.mini.view.KejianGlobalView;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.cyvozo.pellemex.playerview.ui.ExoVideoPlaybackControlView;
import com.cyvozo.pellemex.playerview.ui.ExoVideoView;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.socketevents.WhiteBoardDispatchListener;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;
import com.norrotia.base.constants.EnvConfig;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityStackUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.DisplayUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.RandomUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.bean.DebugLessonResource;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.router.LiveEnvFacade;
import com.norrotia.online.help.DeviceCheckDialog;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.StartScreenShotEvent;
import com.norrotia.online.help.ui.WorkOrderChatView;
import com.norrotia.online.help.ui.WorkOrderFeedbackView;

import app.env.HybridUrlConfig;
import app.player2.PlaylistImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

/**
 * Clicks on every button bound in bindListeners arrive at onClick. The whiteboard socket callbacks
 * do nothing here. The playback state callback is registered on the courseware clip player through
 * setPlayStateCallback.
 */
public class SelfCheckView extends BaseGroupView implements View.OnClickListener, WhiteBoardDispatchListener, ExoVideoPlaybackControlView.PlaybackStateCallback {
    private WorkOrderChatView workOrderChatView;
    /**
     * Tile and teacher video sizes in px. resizeStudentVideos and layoutPlatforms record them, and
     * getStudentVideoRect and getTeacherVideoRect expose them; they stay zero until the first
     * layout pass sets them.
     */
    private int studentVideoHeight;
    private int studentVideoWidth;
    private int teacherVideoWidth;
    private int teacherVideoHeight;
    private BridgeWebView courseWareWebView;
    private FrameLayout kejianLayout;
    private WorkOrderFeedbackView workOrderResultView;
    /**
     * Users whose tiles are in platformLayout, in the same order as its children. It is null until
     * the first updateStudentVideos call, which then replaces it with the very list it was given.
     */
    private List<UserInfo> studentAtPlatform;
    private ZmlUtils zmlUtils;
    private FrameLayout containerLayout;
    private ScrollView studentPlatformLayout;
    private FrameLayout workOrderGuideContainer;
    private LinearLayout platformLayout;
    private View leftSafeArea, rightSafeArea;

    /**
     * Follows whether the last list given to updateStudentVideos was non-empty. When true,
     * layoutPlatforms reserves a strip of checkTeaWidth/8 above the courseware for student tiles.
     */
    private boolean hasStudentPlatform;
    private View topSpace;
    private View bottomSpace;
    private VideoView teacherPlatform;
    private View bgFullScreenPlatform;
    private FrameLayout rightToolLayout;
    private ConstraintLayout clayChatLayout;
    private RecyclerView chatPanel;
    private RecyclerView quickReplyRecycler;
    private ImageView fastReplyButton;
    private TextView editorText;
    private View quickReplyLeftBg, quickReplyRightBg;
    private View leftSpace;
    private View rightSpace;
    private Guideline betweenGuideline;
    private LinearLayout bottomToolLayout;
    private TextView networkStatusText;
    private TextView lessonTimeText;
    private ImageView onlineHelpEntry;
    private ImageView handUpEntry;
    private ImageView leftPageButton, rightPageButton;
    private KejianGlobalView kejianView;
    private RelativeLayout topFloatConsole;
    private ImageView titleBackButton;
    private ExoVideoView courseWareVideoView;
    private LoadCourseWareStatusView courseStatusLayout;

    private SelfCheckListener selfCheckListener;
    /**
     * Width of the courseware area last chosen by layoutPlatforms.
     */
    private int teacherCanvasWidth;
    private ImageView workOrderGuideArrow;
    private ObjectAnimator workOrderArrowAnimator;
    /**
     * Height the chat column's content starts below, in px. layoutPlatforms derives it from
     * whichever of its three layouts was chosen.
     */
    private int chatTopOffset;
    private MessageChatView messageChatView;
    private String chatInputText;
    private CustomPopWindow chatInputDialog;
    private MessageAdapter messageAdapter;
    private LessonTimerHandler lessonTimerHandler; // 上课计时器handler
    /**
     * The only message type LessonTimerHandler acts on. startLessonTimer queues it and
     * cancelLessonTimer removes it by this value.
     */
    private static final int TIMER_MSG_WHAT = 1; // 计时器消息what

    private View inputMethodBg,inputMethodSmallBg,inputMethodMiddleBg;

    /**
     * Stays true while the hand-up pulse animation runs, so a second tap on the hand-up icon only
     * shows a toast until resetHandUpState clears it.
     */
    private volatile boolean handUpRaised; // 是否已经举手

    /**
     * Notch width in px, applied to both sides. It is zero until applySafeAreaMargins runs inside
     * the post() queued by setupContent, so any getAvailableRect call before then uses the full
     * width.
     */
    private int screenSafeWidth; // 屏幕安全宽度

    /**
     * Half of the spare horizontal gap when layoutPlatforms centres its content with side spacers,
     * otherwise 0. applyScreenSafeArea adds it to the notch width when it pads the top console.
     */
    private int sideSafeOffset;

    /**
     * Same value as the guideline's end offset set in layoutPlatforms, kept as a plain int.
     */
    private int guidelineEndPx;

    private TextView pageIndicator;

    /**
     * Cleared by the first automatic answer to a quick reply. While it is still true,
     * checkAutoPlayState defers the teacher-video result by five seconds instead of reporting at
     * once; action_result_init sets it again.
     */
    private boolean firstReplyPending = true; // 第一次回复待处理
    private ImageView faceView;

    /**
     * Same role as firstReplyPending, but for the action_im_init step. Any automatic reply that
     * fires while that step is current clears it.
     */
    private boolean imFirstReply = true; // IM第一次回复

    /**
     * Set by onActionTriggered during the teacher-video step. Results for that step pass the
     * negation of this flag as the first argument of onActionResult.
     */
    private boolean teacherVideoEnded;
    /**
     * standUpRequested is set by onActionTriggered and handUpWaitClicked by onActionConfirmed,
     * both during the two hand-up steps. Either one, together with studentAutoJoined, lets
     * checkStandUpAnimation report.
     */
    private boolean standUpRequested;

    private boolean handUpWaitClicked;

    /**
     * requestAction replaces it on every call. Delayed runnables read it only when they fire, so a
     * late result goes to whichever listener is current at that moment.
     */
    private ResultListener actionListener; // 当前响应回调

    private String currentAction; // 当前执行动作
    /**
     * Zero-based index of the courseware page being shown. The page buttons move it, and dataReady
     * resets it to 0.
     */
    private int currentPage;

    /**
     * Set from ZmlPageListener.getTotalPage. While it is still 0, updatePageButtons disables the
     * right button, because currentPage + 1 is at least 0.
     */
    private int totalPages;


    /**
     * Mirrors the host's onPause and onResume calls. requestAction passes it as the second
     * argument of every play() call.
     */
    private boolean isResumed=false;

    public SelfCheckView(Context context) {
        this(context, null);
    }

    public SelfCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so inflation and setup happen whichever
        // constructor is used.
        initView(context);
    }

    /**
     * Inflates the layout with this view as its root and caches the children. bindListeners
     * dereferences many of these views without null checks, so each of those ids must exist in the
     * layout. setupContent runs last because it needs the platform, chat and timer views found
     * above.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_view_layout, this, true);
        leftSafeArea = findViewById(R.id.left_safe_area);
        rightSafeArea = findViewById(R.id.right_safe_area);
        leftSpace = findViewById(R.id.left_space);
        rightSpace = findViewById(R.id.right_space);
        topSpace = findViewById(R.id.top_space);
        bottomSpace = findViewById(R.id.bottom_space);
        betweenGuideline = (Guideline) findViewById(R.id.guideline_between_zml_and_chat);
        teacherPlatform = (VideoView) findViewById(R.id.teacher_platform);
        workOrderGuideContainer = (FrameLayout) findViewById(R.id.work_order_guide_container);
        workOrderGuideArrow = (ImageView) findViewById(R.id.iv_work_order_guide_arrow);
        rightToolLayout = (FrameLayout) findViewById(R.id.right_tool_layout);
        clayChatLayout = (ConstraintLayout) findViewById(R.id.clay_chat_layout);
        editorText = (TextView) findViewById(R.id.editor);
        chatPanel = (RecyclerView) findViewById(R.id.chat_panel);
        fastReplyButton = (ImageView) findViewById(R.id.fast_reply);
        faceView = (ImageView) findViewById(R.id.face);
        quickReplyRecycler = (RecyclerView) findViewById(R.id.quick_reply_rv);
        quickReplyLeftBg = findViewById(R.id.quick_reply_bg_left_v);
        quickReplyRightBg = findViewById(R.id.quick_reply_bg_right_v);
        // Creates the popup input view up front, so the work-order callback and showChatInput find
        // messageChatView already set.
        initMessageChat();
        containerLayout = (FrameLayout) findViewById(R.id.container);
        studentPlatformLayout = (ScrollView) findViewById(R.id.student_platform_layout);
        platformLayout = (LinearLayout) findViewById(R.id.platform_layout);
        bgFullScreenPlatform = findViewById(R.id.bg_full_screen_platform);
        kejianLayout = (FrameLayout) findViewById(R.id.kejian_layout);
        courseStatusLayout = (LoadCourseWareStatusView) findViewById(R.id.course_status_layout);
        leftPageButton = (ImageView) findViewById(R.id.iv_left_page);
        rightPageButton = (ImageView) findViewById(R.id.iv_right_page);
        leftPageButton.setOnClickListener(this);
        rightPageButton.setOnClickListener(this);
        pageIndicator = (TextView) findViewById(R.id.tv_current_page);
        bottomToolLayout = (LinearLayout) findViewById(R.id.bottom_tool_layout);
        onlineHelpEntry = (ImageView) findViewById(R.id.online_help_entry);
        handUpEntry = (ImageView) findViewById(R.id.hand_up_entry);
        titleBackButton = (ImageView) findViewById(R.id.iv_title_back);
        networkStatusText = (TextView) findViewById(R.id.tv_network_status);
        lessonTimeText = (TextView) findViewById(R.id.tv_lesson_time);
        topFloatConsole = (RelativeLayout) findViewById(R.id.top_float_console);
        workOrderChatView = (WorkOrderChatView) findViewById(R.id.work_order_chat_view);
        workOrderResultView = (WorkOrderFeedbackView) findViewById(R.id.work_order_result);
        inputMethodBg = findViewById(R.id.bg_input_method);
        inputMethodSmallBg = findViewById(R.id.bg_input_method_small);
        inputMethodMiddleBg = findViewById(R.id.bg_input_method_middle);
        bindListeners();
        setupContent();
    }

    /**
     * Hides the guide arrow and cancels its running animation. Both steps are needed: hiding alone
     * would leave the infinite animator running.
     */
    private void hideWorkOrderArrow() {
        if (workOrderGuideArrow != null) {
            workOrderGuideArrow.setVisibility(GONE);
        }
        stopWorkOrderArrowAnimator();
    }

    /**
     * Cancels and forgets the single running arrow animation. It does nothing when no animation is
     * running.
     */
    private void stopWorkOrderArrowAnimator() {
        if (workOrderArrowAnimator != null) {
            workOrderArrowAnimator.cancel();
            workOrderArrowAnimator = null;
        }
    }

    private void showWorkOrderArrow() {
        if (workOrderGuideArrow != null) {
            workOrderGuideArrow.setVisibility(VISIBLE);
            startFloatAnimation(workOrderGuideArrow, "translationX");
        }
    }

    /**
     * Moves the property from -50 to 0 and back to -50 px every 800 ms, forever. Any previous
     * animator is stopped first so only one runs, and the new one is kept in
     * workOrderArrowAnimator so hideWorkOrderArrow and releaseAllResource can cancel it.
     */
    private void startFloatAnimation(View view, String propertyName) {
        if (view == null) {
            return;
        }
        stopWorkOrderArrowAnimator();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, -50f, 0f, -50f);
        workOrderArrowAnimator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800L);
        animator.start();
    }


    /**
     * Height of the courseware area alone, excluding the student strip. layoutPlatforms computes
     * it as checkTeaWidth * 9 / 16.
     */
    private int teacherVideoHeightNoHeader;
    /**
     * Backing list of quickReplyAdapter. showChatInput fills it from SelfCheckConfig.getHotChatMsg
     * only while it is empty. A fast-reply tap on an empty list seeds two built-in entries
     * instead, which then stops that later load.
     */
    private ArrayList<String> chatRapidItems = new ArrayList<>();
    private QuickReplyAdapter quickReplyAdapter;
    /**
     * toggleTopConsole uses this delay when it schedules hideTopConsoleTask after showing the
     * console.
     */
    private static final long AUTO_HIDE_DELAY_MS = 5000L; // 无操作自动隐藏时间

    /**
     * Delayed result for the teacher-video step, posted by checkAutoPlayState.
     * teacherVideoTaskDone keeps it to one report per init cycle, even when the step was already
     * reported directly or the task was posted more than once.
     */
    private Runnable teacherVideoTask = new Runnable() {
        @Override
        public void run() {
            if (!teacherVideoTaskDone) {
                teacherVideoTaskDone = true;
                if (actionListener != null) {
                    actionListener.onActionResult(!teacherVideoEnded, "action_teacher_video_show_video_msg");
                }
            }
        }
    };
    /**
     * Simulates a student joining 3 s after the hand-up animation step. A single STUDENT user with
     * no userId goes through updateStudentVideos, which also lays out the strip.
     * checkStandUpAnimation then reports if a trigger or confirmation has already arrived.
     */
    private Runnable studentJoinTask = new Runnable() {
        @Override
        public void run() {
            UserInfo userInfo = new UserInfo();
            userInfo.setRole("STUDENT");
            List<UserInfo> userInfos = new ArrayList<>();
            userInfos.add(userInfo);
            updateStudentVideos(userInfos);
            studentAutoJoined = true;
            checkStandUpAnimation();
        }
    };
    /**
     * One runnable reused for every local send. sendChatMessage overwrites its chatType, so two
     * sends within one second both answer with the type of the later send.
     */
    private AutoReplyTask autoReplyTask;
    /**
     * While true, the popup input belongs to the work-order web chat. Closing the input forwards
     * its text to the web page, and sendChatMessage sends there instead of to the local list.
     * callInputMethod sets it, while showChatInput and quick-reply taps clear it.
     */
    private boolean inputToH5Mode=false;

    /**
     * Sets the teacher avatar and self-check mode, makes the view clickable so onTouchEvent sees
     * whole gestures, builds the chat lists, creates the timer handler and records the network
     * baseline. Sizing is posted because getWidth and getHeight are still zero during
     * construction.
     */
    private void setupContent() {
        // 设置老师默认头像
        teacherPlatform.setTeacherPhoto(SkinManager.getInstance().getAvatarResId());
        teacherPlatform.setSelfCheckMode(true);
        setFocusable(true);
        setClickable(true);
        initChatLists();
        createTimerHandler();
        recordStartState();
        // 布局平台尺寸
        post(new Runnable() {
            @Override
            public void run() {
                // Order matters here. applySafeAreaMargins sets screenSafeWidth before
                // layoutPlatforms subtracts it, and applyScreenSafeArea needs the sideSafeOffset
                // that layoutPlatforms has just computed.
                applySafeAreaMargins();
                layoutPlatforms();
              applyScreenSafeArea();
            }
        });
        // The countdown starts right away, without waiting for the posted layout.
        startLessonTimer();
    }

    /**
     * Seeds the byte counter and time baseline, so the first getNetSpeed reading measures from
     * construction onward.
     */
    private void recordStartState() {
        lastNetSampleTime = System.currentTimeMillis();
        lastRxBytes = TrafficStats.getTotalRxBytes();
    }

    /**
     * Falls back to the application context when getContext returns null. The listener it
     * registers handles three events from the popup input: closing, sending, and switching between
     * input panels.
     */
    private void initMessageChat() {
        Context context = getContext();
        if (context == null) {
            context = ActivityTracker.getAppContext();
        }
        messageChatView = new MessageChatView(context);
        messageChatView.setOnChatOperatorListener(new ChatOperator() {
            @Override
            public void onInputClosed() {
                if (messageChatView != null) {
                    // Outside web-chat mode the draft is kept in chatInputText and echoed in
                    // editorText, showing the not_forbid string when the draft is empty. When chat
                    // is disabled, banned or muted, editorText is left unchanged.
                    if (!inputToH5Mode){
                        chatInputText = messageChatView.getText();
                        if (!SelfCheckConfig.isChatDisabled() && !SelfCheckConfig.isChatBanned() && !SelfCheckConfig.isChatMuted()) {
                            if (TextUtils.isEmpty(chatInputText)) {
                                editorText.setText(AppUtils.getStringSafe(getContext(), R.string.not_forbid));
                            } else {
                                editorText.setText(chatInputText);
                            }
                        }
                    }
                } if (inputToH5Mode){
                    // In web-chat mode the draft is handed to the web page instead of being echoed
                    // locally.
                    if (workOrderChatView!=null){
                        workOrderChatView.transformInputToH5(messageChatView.getText());
                    }
                }
                // Closing always dismisses the popup and hides all three backdrops, whichever mode
                // was active.
                if (chatInputDialog != null) {
                    chatInputDialog.dismiss();
                }
                if(inputMethodBg !=null){
                    inputMethodBg.setVisibility(View.GONE);
                }
                if(inputMethodSmallBg !=null){
                    inputMethodSmallBg.setVisibility(View.GONE);
                }
                if(inputMethodMiddleBg !=null){
                    inputMethodMiddleBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSendMessage(String inputWord, String actionCode, String msgType, String audioUrl, String audioIds, String wfIds) {
                // The action code is not passed on; only text, message type and audio details
                // reach sendChatMessage.
                sendChatMessage(inputWord,msgType,audioUrl,audioIds,wfIds);
            }

            // Sizes one of three backdrops that sit behind the popup: type 0 uses inputMethodBg,
            // type 1 uses inputMethodSmallBg, and any other value uses inputMethodMiddleBg. The
            // chosen one is shown only while the popup is showing, so a callback after dismissal
            // leaves it hidden. The other two are always hidden.
            @Override
            public void onPanelSwitched(int type, int height, int softKeyboardHeight) {
                if (inputMethodBg != null && inputMethodSmallBg != null) {
                    int heightScreen = ScreenUtils.getScreenHeight();
                    if (type == 0) {
                        if (inputMethodBg.getHeight() == 0 ||  inputMethodBg.getHeight() != (heightScreen - height + softKeyboardHeight)) {
                            // New height is this view's height minus the panel height plus the
                            // keyboard height. For example, a 1080 px view with a 600 px panel and
                            // a 400 px keyboard gives an 880 px backdrop.
                            int heightBackground = SelfCheckView.this.getHeight() - height + softKeyboardHeight;
                            inputMethodBg.getLayoutParams().height = heightBackground;
                        }
                        inputMethodSmallBg.setVisibility(View.GONE);
                        inputMethodMiddleBg.setVisibility(View.GONE);
                        if (chatInputDialog != null && chatInputDialog.getPopupWindow()!=null && chatInputDialog.getPopupWindow().isShowing()) {
                            inputMethodBg.setVisibility(View.VISIBLE);
                        }
                    } else if (type == 1) {
                        if (inputMethodSmallBg.getHeight() == 0 ||inputMethodSmallBg.getHeight() != (heightScreen - height + softKeyboardHeight)) {
                            int heightSmallBackground = SelfCheckView.this.getHeight() - height + softKeyboardHeight;
                            inputMethodSmallBg.getLayoutParams().height = heightSmallBackground;
                        }
                        inputMethodBg.setVisibility(View.GONE);
                        inputMethodMiddleBg.setVisibility(View.GONE);
                        if (chatInputDialog != null && chatInputDialog.getPopupWindow()!=null && chatInputDialog.getPopupWindow().isShowing()) {
                            inputMethodSmallBg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (inputMethodMiddleBg.getHeight() == 0 ||  inputMethodMiddleBg.getHeight() != (heightScreen - height + softKeyboardHeight)) {
                            int heightMiddleBackground = SelfCheckView.this.getHeight() - height + softKeyboardHeight;
                            inputMethodMiddleBg.getLayoutParams().height = heightMiddleBackground;
                        }
                        if (chatInputDialog != null && chatInputDialog.getPopupWindow()!=null && chatInputDialog.getPopupWindow().isShowing()) {
                            inputMethodMiddleBg.setVisibility(View.VISIBLE);
                        }
                        inputMethodBg.setVisibility(View.GONE);
                        inputMethodSmallBg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private boolean teacherVideoTaskDone;
    private boolean imInitReady;
    /**
     * Delayed result for the action_im_init step, mirroring teacherVideoTask. imInitTaskDone keeps
     * it to one report per init cycle.
     */
    private Runnable imInitTask = new Runnable() {
        @Override
        public void run() {
            if (!imInitTaskDone) {
                imInitTaskDone = true;
                if (actionListener != null) {
                    actionListener.onActionResult(!imInitReady, "action_im_init");
                }
            }
        }
    };
    private boolean imInitTaskDone;

    /**
     * When false, appendChatMessage drops every new message, whether it comes from the student or
     * the teacher.
     */
    private boolean wifiAvailable = true; // 当前网络是否wifi连接可用

    /**
     * Drawing area with a notch band removed on both sides. For example, a 2340 px wide view with
     * an 80 px notch leaves 2180 px of width at full height.
     */
    private Rect getAvailableRect() {
        return new Rect(0, 0, getWidth() - screenSafeWidth * 2, getHeight());
    }

    /**
     * Chooses the courseware width from the height, picks a chat column width, then applies one of
     * three arrangements: narrow screens shrink the courseware and use top and bottom spacers,
     * wide screens centre everything with side spacers, and the middle case gives the chat column
     * whatever width remains. It then pins the toolbar, courseware and student strip with
     * ConstraintSets and records the resulting sizes.
     */
    private void layoutPlatforms() {
        Rect screenRect = getAvailableRect();
        int height = screenRect.height(); // 屏幕的高
        // Courseware is 16:11 of the height left after a 40 dp band. At density 3 with a 1080 px
        // height this gives 960 px, and 960 * 16 / 11 = 1396 px of width.
        int checkTeaHeight = height - ScreenUtils.dp2px(40);
        int checkTeaWidth = (int) (checkTeaHeight * 16 / 11f);
        int chatPanelW = ScreenUtils.dp2px(210);
        int chatPanelW2 = (int) (screenRect.width() / 4f);
        // chatPanelW 取较小值，chatPanelW2 取较大值
        if (chatPanelW >= chatPanelW2){
            int smaller = chatPanelW2;
            chatPanelW2 = chatPanelW;
            chatPanelW = smaller;
        }
        // Narrow case: the gap beside the courseware is too small even for the smaller column. For
        // example, with 1600 px available and columns of 400 and 630 px, the gap is 1600 - 1396 =
        // 204 < 385, so the courseware becomes 1200 px wide and the rest of the height goes to the
        // spacers.
        if (screenRect.width() - checkTeaWidth < chatPanelW - 15) {
            checkTeaWidth = screenRect.width() - chatPanelW;
            int space = height - (int) (checkTeaWidth * 9 / 16f) - (int) (checkTeaWidth / 8f) - ScreenUtils.dp2px(40);
            // An odd leftover gives the extra pixel to the top. For example, 1080 - 675 - 150 -
            // 120 = 135 px becomes 68 px on top and 67 px at the bottom.
            topSpace.getLayoutParams().height = space % 2 == 0 ? space / 2 : (space / 2 + 1);
            bottomSpace.getLayoutParams().height = space / 2;
            topSpace.setVisibility(View.VISIBLE);
            bottomSpace.setVisibility(View.VISIBLE);
            leftSpace.setVisibility(View.GONE);
            rightSpace.setVisibility(View.GONE);
            sideSafeOffset = 0;
            betweenGuideline.setGuidelineEnd(screenSafeWidth + chatPanelW);
            guidelineEndPx = screenSafeWidth + chatPanelW;
        } else if (screenRect.width() - checkTeaWidth >= chatPanelW2) {
            int widthSpace = screenRect.width() - checkTeaWidth - chatPanelW2;
            topSpace.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
            leftSpace.getLayoutParams().width = widthSpace % 2 == 0 ? widthSpace / 2 : (widthSpace / 2 + 1);
            rightSpace.getLayoutParams().width = widthSpace / 2;

            sideSafeOffset = widthSpace / 2;
            leftSpace.setVisibility(View.VISIBLE);
            rightSpace.setVisibility(View.VISIBLE);
            betweenGuideline.setGuidelineEnd(screenSafeWidth + widthSpace / 2 + chatPanelW2);
            guidelineEndPx = widthSpace / 2 + chatPanelW2 + screenSafeWidth;
            chatPanelW = chatPanelW2;
        } else {
            chatPanelW = screenRect.width() - checkTeaWidth;
            topSpace.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
            leftSpace.setVisibility(View.GONE);
            rightSpace.setVisibility(View.GONE);
            sideSafeOffset = 0;
            betweenGuideline.setGuidelineEnd(screenSafeWidth + chatPanelW);
            guidelineEndPx = screenSafeWidth + chatPanelW;
        }
        //放置底部卡槽
        ConstraintSet bottomToolLayoutSet = new ConstraintSet();
        // Clones the current constraints before moving the toolbar's bottom edge onto the bottom
        // spacer, so its other connections are kept.
        bottomToolLayoutSet.clone(this);
        bottomToolLayoutSet.connect(R.id.bottom_tool_layout, ConstraintSet.BOTTOM, R.id.bottom_space, ConstraintSet.TOP);
        bottomToolLayoutSet.applyTo(this);
        //放置课件PPT
        ConstraintSet courseSet = new ConstraintSet();
        courseSet.connect(R.id.container, ConstraintSet.BOTTOM, R.id.bottom_tool_layout, ConstraintSet.TOP);
        courseSet.connect(R.id.container, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
        courseSet.connect(R.id.container, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.LEFT);
        courseSet.connect(R.id.container, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
        // A size of 0 is a match-constraint size, so the container stretches between the four
        // edges connected above.
        courseSet.constrainHeight(R.id.container, 0);
        courseSet.constrainWidth(R.id.container, 0);
        courseSet.applyTo(this);
        ConstraintLayout.LayoutParams  layoutParams = (ConstraintLayout.LayoutParams) containerLayout.getLayoutParams();
        if (layoutParams!=null){
            layoutParams.leftMargin = ScreenUtils.dp2px(7);
            // The top margin is 7 dp scaled by 9/16. At density 3 that is 21 * 9 / 16 = 11 px.
            layoutParams.topMargin = ScreenUtils.dp2px(7)*9/16;
        }
		//放置学生平台
        if (hasStudentPlatform) {
            ConstraintSet platformCloneSet = new ConstraintSet();
            platformCloneSet.connect(R.id.student_platform_layout, ConstraintSet.TOP, R.id.top_space, ConstraintSet.BOTTOM);
            platformCloneSet.connect(R.id.student_platform_layout, ConstraintSet.LEFT, R.id.left_space, ConstraintSet.RIGHT);
            platformCloneSet.connect(R.id.student_platform_layout, ConstraintSet.RIGHT, R.id.guideline_between_zml_and_chat, ConstraintSet.LEFT);
            // Strip height is checkTeaWidth / 8 and each tile is checkTeaWidth / 6 wide, so six
            // tiles fill the width. For example, 1396 gives 174 px of height and 232 px tiles.
            platformCloneSet.constrainHeight(R.id.student_platform_layout, (int) (checkTeaWidth / 8f));
            platformCloneSet.constrainWidth(R.id.student_platform_layout, 0);
            platformCloneSet.applyTo(this);
            studentPlatformLayout.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) platformLayout.getLayoutParams()).width = FrameLayout.LayoutParams.WRAP_CONTENT;
            ((FrameLayout.LayoutParams) platformLayout.getLayoutParams()).height = (int)(checkTeaWidth/8f);
            int tW = (int) (checkTeaWidth / 6f);
            int tH = (int) (checkTeaWidth / 8f);
            resizeStudentVideos(tW, tH, false);
            ((MarginLayoutParams) kejianLayout.getLayoutParams()).setMargins(0, (int) (checkTeaWidth / 8f), 0, 0);
            // Fewer than six tiles are centred. For example, two 232 px tiles in 1396 px get (1396
            // - 464) / 2 = 466 px of left margin. An empty list or six tiles start at 0.
            if (studentAtPlatform.isEmpty() || studentAtPlatform.size() == 6) {
                ((MarginLayoutParams) platformLayout.getLayoutParams()).leftMargin = 0;
            } else {
                ((MarginLayoutParams) platformLayout.getLayoutParams()).leftMargin = (checkTeaWidth - (tW * studentAtPlatform.size())) / 2;
            }
        } else {
            studentPlatformLayout.setVisibility(View.GONE);
            // Without a strip, the strip's height is split around the courseware instead, with the
            // larger half at the bottom. For example, 174 px gives 87 px above and 88 px below.
            int chatPanelHeardHlast = (int) (checkTeaWidth / 8f);
            int topmargin = chatPanelHeardHlast % 2 == 0 ? chatPanelHeardHlast / 2 : (chatPanelHeardHlast / 2 + 1);
            ((MarginLayoutParams) kejianLayout.getLayoutParams()).setMargins(0, topmargin, 0, (chatPanelHeardHlast / 2 + 1));
        }
        //老师图像
        teacherPlatform.getLayoutParams().width = chatPanelW;
        teacherPlatform.getLayoutParams().height = (int) (chatPanelW * 3 / 4f);
        ((MarginLayoutParams) clayChatLayout.getLayoutParams()).topMargin = (int) (chatPanelW * 3 / 4f);

        teacherVideoWidth = chatPanelW;
        teacherVideoHeight = (int) (chatPanelW * 3 / 4f);
        teacherCanvasWidth = checkTeaWidth;
        // When the top and bottom spacers are in use, the offset is the courseware height plus the
        // strip height. Otherwise it is the 40 dp-reduced height.
        chatTopOffset = topSpace.getVisibility()==View.VISIBLE ? (int) (checkTeaWidth * 9 / 16f) + (int) (checkTeaWidth / 8f) : checkTeaHeight;
        teacherVideoHeightNoHeader = (int) (checkTeaWidth * 9 / 16f);
    }

    /**
     * Gives each tile in platformLayout the same size and records that size for createVideoView.
     * In a horizontal strip, 2 dp is trimmed from the width and 1 dp margins go on the left and
     * right; a vertical strip trims height and uses top and bottom margins. layoutPlatforms only
     * calls the horizontal form.
     */
    private void resizeStudentVideos(int width, int height, boolean vertical) {
        if (platformLayout == null) {
            return;
        }
        studentVideoWidth = width;
        studentVideoHeight = height;
        for (int i = 0; i < platformLayout.getChildCount(); i++) {
            View childAt = platformLayout.getChildAt(i);
            ((ViewGroup) childAt.findViewById(R.id.video)).getChildAt(i);
            if (vertical) {
                childAt.getLayoutParams().width = width;
                childAt.getLayoutParams().height = height - ScreenUtils.dp2px(2);
                ((MarginLayoutParams) childAt.getLayoutParams()).topMargin = ScreenUtils.dp2px(1);
                ((MarginLayoutParams) childAt.getLayoutParams()).bottomMargin = ScreenUtils.dp2px(1);
                ((MarginLayoutParams) childAt.getLayoutParams()).leftMargin = 0;
                ((MarginLayoutParams) childAt.getLayoutParams()).rightMargin = 0;
            } else {
                childAt.getLayoutParams().width = width - ScreenUtils.dp2px(2);
                childAt.getLayoutParams().height = height;
                ((MarginLayoutParams) childAt.getLayoutParams()).leftMargin = ScreenUtils.dp2px(1);
                ((MarginLayoutParams) childAt.getLayoutParams()).rightMargin = ScreenUtils.dp2px(1);
                ((MarginLayoutParams) childAt.getLayoutParams()).topMargin = 0;
                ((MarginLayoutParams) childAt.getLayoutParams()).bottomMargin = 0;
            }
        }
    }

    /**
     * 初始化在线帮助聊天窗口
     */
    private void loadWorkOrderChat() {
        if(workOrderChatView!=null) {
            workOrderChatView.setVisibility(View.VISIBLE);
            if (chatPanel != null) {
                // Leaves 30 dp at the top of the chat list while the web chat is visible.
                // finishWorkOrder resets this padding.
                chatPanel.setPadding(0,ScreenUtils.dp2px(30),0,0);
            }
            String url = "";
            // Debug builds load the build hybrid URL; all other builds load the regular one.
            if (EnvConfig.isDebugMode()) {
                url = HybridUrlConfig.getBuildHybridUrl();
            } else {
                url = HybridUrlConfig.getHybridUrl();
            }
            StringBuilder baseUrl = new StringBuilder(url);
            // User id, role, token, name and avatar come from SelfCheckConfig. Only name and
            // avatar are URI-encoded; channel and userAgent are sent empty.
            baseUrl.append("?ukeSource=1001").append("&groupId=").append(OnlineHelpDataConfig.getInstance().getGroupId()).append("&ukeUserId=").append(SelfCheckConfig.getUserId())
                    .append("&userType=").append(SelfCheckConfig.getRole()).append("&ukeToken=").append(SelfCheckConfig.getToken()).append("&name=").append(Uri.encode(SelfCheckConfig.getUsername()))
                    .append("&avatar=").append(Uri.encode(SelfCheckConfig.getAvatar())).append("&channel=").append("&userAgent=").append("&newInput=1");
            workOrderChatView.setWebUrl(baseUrl.toString());
        }
    }

    /**
     * Replaces workOrderUrl, which loadCourseWare passes to loadZmlPage as the courseware data
     * URL. The change takes effect on the next loadCourseWare call.
     */
    public void setWebUrl(String url){
        workOrderUrl = url;
    }

    /**
     * Returns the field itself, which may be null before the first updateStudentVideos call.
     */
    public List<UserInfo> getStudentAtPlatform() {
        return studentAtPlatform;
    }

    /**
     * Takes effect for the next message: while false, appendChatMessage adds nothing to the list.
     */
    public void setWifiAvailable(boolean wifiAvailable) {
        this.wifiAvailable = wifiAvailable;
    }

    /**
     * Baseline for getNetSpeed. Each reading moves both values forward, so the next speed covers
     * only the time since that reading.
     */
    private long lastNetSampleTime = 0;
    private long lastRxBytes = 0;

    private boolean chatUserScrolling = false;
    /**
     * autoScrollEnabled follows onBottomReached, so new messages do not pull a reader back down
     * while they are scrolled up. scrollChatToBottom turns it on again.
     */
    private boolean autoScrollEnabled = true;

    /**
     * Width and height only, anchored at 0,0. Both stay zero until a strip has been laid out.
     */
    public Rect getStudentVideoRect(){
        return new Rect(0,0,studentVideoWidth,studentVideoHeight);
    }

    public Rect getTeacherVideoRect(){
        return new Rect(0,0,teacherVideoWidth,teacherVideoHeight);
    }


    /**
     * True only after toggleTopConsole has shown the console. During the hide animation the
     * console is still VISIBLE while this is false, and toggleTopConsole ignores taps in that
     * state.
     */
    private boolean topConsoleVisible = false;

    /**
     * Set while the guide view is in its container. pauseWorkOrderGuide and resumeWorkOrderGuide
     * act only when it is true.
     */
    private boolean workOrderGuideShown = false;
    /**
     * Posted on topFloatConsole five seconds after each show. toggleTopConsole and hideTopConsole
     * remove it first, so only one is pending at a time.
     */
    private Runnable hideTopConsoleTask = new Runnable() {
        @Override
        public void run() {
            if (topConsoleVisible) {
                hideTopConsole();
            }
        }
    };

    /**
     * Set once the simulated student has joined. It stops the hand-up animation step from posting
     * the join again, and checkStandUpAnimation needs it before reporting.
     */
    private boolean studentAutoJoined;

    /**
     * Default courseware data URL for loadCourseWare. setWebUrl can replace it.
     */
    private String workOrderUrl ="https://image.courseware.example/lecture/test/zml/courseware_82_1.json#82.3";
    private DeviceCheckDialog deviceCheckDialog;
    /**
     * Keeps the work-order guide to one showing per init cycle. Later requests for the guide step
     * report success at once.
     */
    private boolean workOrderGuideShownOnce;
    /**
     * Resource given to each new WorkOrderGuideView. Set through setWorkOrderBean, and may still
     * be null when the guide is shown.
     */
    private DebugLessonResource.DataBean workOrderBean;

    /**
     * Sends taps on the buttons, the console and the input backdrops to onClick, links the
     * work-order web chat to the popup input, and has one GestureDetector turn single taps on the
     * student strip and the chat list into toggleTopConsole.
     */
    private void bindListeners() {
        onlineHelpEntry.setOnClickListener(this);
        handUpEntry.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        topFloatConsole.setOnClickListener(this);
        clayChatLayout.setOnClickListener(this);
        editorText.setOnClickListener(this);
        fastReplyButton.setOnClickListener(this);
        faceView.setOnClickListener(this);
        quickReplyLeftBg.setOnClickListener(this);
        inputMethodBg.setOnClickListener(this);
        inputMethodMiddleBg.setOnClickListener(this);
        inputMethodSmallBg.setOnClickListener(this);
        workOrderChatView.setCallback(new WorkOrderChatView.WorkOrderCallback() {
            @Override
            public void callInputMethod(String content) {
                showChatInput(true);
                if (messageChatView!=null){
                     messageChatView.setInputHint(false, SelfCheckConfig.isChatMuted());

                }
                inputToH5Mode =true;
                if (messageChatView!=null) {
                    messageChatView.setInputText(content);
                    messageChatView.setHotWordsVisible(false);
                }
            }
            @Override
            public void screenShot() {
                // Only posts a screenshot event on the event bus; nothing here waits for a result.
                EventBusHelper.postEvent(new StartScreenShotEvent());
            }
            @Override
            public void switchChannelSignal(String wsCode) {

            }
            @Override
            public void finishWorkOrder(boolean success) {
                if (workOrderChatView != null) {
                    workOrderChatView.setVisibility(View.GONE);
                    if (chatPanel != null) {
                        chatPanel.setPadding(0, 0, 0, 0);
                    }
                }
                if (workOrderResultView != null) {
                    workOrderResultView.setVisibility(View.VISIBLE);
                }

            }
        });
        // onDown returns false, so the touch listeners let the down event through to the list's
        // own scrolling; only a finished single tap is consumed and toggles the console.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                toggleTopConsole();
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
        studentPlatformLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return  gestureDetector.onTouchEvent(event);
            }
        });

        chatPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Retry rebuilds the courseware from scratch. A load error detaches the page listener and
        // reports failure, but only while the courseware step is the current action.
        courseStatusLayout.setCallback(new LoadCourseWareStatusView.LoadCallback() {
            @Override
            public void onRetry() {
                if(kejianLayout != null) {
                    loadCourseWare(kejianLayout);
                }
            }

            @Override
            public void onLoadError() {
                if(zmlUtils != null) {
                    zmlUtils.addZmlListener(null);
                }
                if ("action_show_course_ware".equals(currentAction) && actionListener != null) {
                    actionListener.onActionResult(false, "action_show_course_ware");
                }
            }
        });

    }

    /**
     * Reads the notch width again and pads the console by that width plus sideSafeOffset on both
     * sides, for example 80 + 77 = 157 px. Nothing changes without a notch, and exceptions are
     * printed and ignored.
     */
    private void applyScreenSafeArea() {
        try {
            screenSafeWidth = DisplayUtils.getNotchWidth(getContext());
            if (screenSafeWidth > 0) {
                 int padding = sideSafeOffset + screenSafeWidth;
                 topFloatConsole.setPadding(padding, 0, padding, 0);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides when the clip-driven steps report. For the teacher-video step, once the first quick
     * reply has been answered and the clip was triggered or has ended, the result goes out at
     * once; before that, teacherVideoTask is posted for five seconds later. The action_im_init
     * step mirrors this with imFirstReply, imInitReady and imInitTask, and the done flags keep
     * each step to one report. It returns early while there is no player.
     */
    private void checkAutoPlayState(){
        if("action_teacher_video_show_video_msg".equals(currentAction)) {
            if(courseWareVideoView == null) {
                return;
            }
            if(courseWareVideoView.getPlayer() == null) {
                return;
            }
            // The player must exist for either step to report from here.
            int order = courseWareVideoView.getPlayer().getPlaybackState();
            if (!firstReplyPending && (teacherVideoEnded || order == Player.STATE_ENDED)) {
                if (actionListener != null && !teacherVideoTaskDone) {
                    teacherVideoTaskDone = true;
                    actionListener.onActionResult(!teacherVideoEnded, currentAction);
                }
            } else if (firstReplyPending && (teacherVideoEnded || order == Player.STATE_ENDED)) {
                postDelayed(teacherVideoTask, 5000L);
            }
        } else if("action_im_init".equals(currentAction)) {
            if(courseWareVideoView == null) {
                return;
            }
            if(courseWareVideoView.getPlayer() == null) {
                return;
            }
            int order = courseWareVideoView.getPlayer().getPlaybackState();
            if (!imFirstReply && (imInitReady || order == Player.STATE_ENDED)) {
                if (actionListener != null && !imInitTaskDone) {
                    imInitTaskDone = true;
                    actionListener.onActionResult(!imInitReady, currentAction);
                }
            } else if (imFirstReply && (imInitReady || order == Player.STATE_ENDED)) {
                postDelayed(imInitTask, 5000L);
            }
        }
    }

    /**
     * Reports the hand-up animation result once the simulated student has joined and a trigger or
     * confirmation has arrived. There is no once-only flag here, so each later trigger or
     * confirmation after joining reports again.
     */
    private void checkStandUpAnimation() {
        if (studentAutoJoined && (handUpWaitClicked || standUpRequested)) {
            if (actionListener != null) {
                actionListener.onActionResult(!standUpRequested, "action_handup_standup_handup_animate");
            }
        }
    }

    /**
     * Records a per-step flag. Only the hand-up steps check at once; the teacher-video and
     * action_im_init flags wait for onActionConfirmed or an automatic reply to run
     * checkAutoPlayState.
     */
    @Override
    public void onActionTriggered() {
        if ("action_teacher_video_show_video_msg".equals(currentAction)) {
            teacherVideoEnded = true;
        } else if ("action_handup_standup_handup_wait_click".equals(currentAction) || "action_handup_standup_handup_animate".equals(currentAction)) {
           standUpRequested = true;
            checkStandUpAnimation();
        } else if ("action_im_init".equals(currentAction)) {
            imInitReady = true;
        }
    }

    /**
     * Hand-up steps record the confirmation and check the stand-up result. Every other step
     * rechecks whether the clip-driven step can report.
     */
    @Override
    public void onActionConfirmed() {
        if ("action_handup_standup_handup_wait_click".equals(currentAction) || "action_handup_standup_handup_animate".equals(currentAction)) {
            handUpWaitClicked = true;
            checkStandUpAnimation();
        } else {
            checkAutoPlayState();
        }
    }

    /**
     * When no tile size is known yet, this runs layoutPlatforms, which records one only if
     * hasStudentPlatform is already true. Either way, updateStudentVideos ends with
     * layoutPlatforms, which resizes every tile in platformLayout.
     */
    private VideoView createVideoView(UserInfo userInfo) {
        if (studentVideoWidth <= 0) {
            layoutPlatforms();
        }
        VideoView videoView = new VideoView(getContext());
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(
                studentVideoWidth - ScreenUtils.dp2px(2),
                studentVideoHeight
        );
        videoParams.leftMargin = ScreenUtils.dp2px(1);
        videoParams.rightMargin = ScreenUtils.dp2px(1);
        videoView.setLayoutParams(videoParams);
        videoView.setSelfCheckMode(true);
        videoView.setData(userInfo);
        return videoView;
    }

    /**
     * Bytes received per second since the last sample, using device-wide counters. For example,
     * 3,000,000 bytes over 2,000 ms gives 1,500,000 bytes per second before formatting. Adding the
     * elapsed time to lastNetSampleTime moves the baseline to now.
     */
    private String getNetSpeed() {
        long currentRxBytes = TrafficStats.getTotalRxBytes();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastNetSampleTime;
        long bytesDiff = currentRxBytes - lastRxBytes;
        lastNetSampleTime += timeDiff;
        lastRxBytes = currentRxBytes;
        double speed = (double) bytesDiff / (timeDiff / 1000f);
        return NetworkUtils.formatSpeed(speed);
    }

    /**
     * Wi-Fi shows the network type label. Any other network shows the measured download speed with
     * "/s" appended.
     */
    private void updateNetworkStatus() {
        if (networkStatusText == null) {
            return;
        }
        String networkType = NetworkUtils.getNetworkType(getContext());
        if ("WIFI".equals(networkType)) {
            networkStatusText.setText(networkType);
        } else {
            String speed = getNetSpeed();
            networkStatusText.setText(speed + "/s");
        }
    }

    /**
     * Runs on every timer tick. While the clip plays, the teacher tile gets a level from
     * RandomUtils.randomInt(4, 8), and once the clip ends it gets 0, so the mic indicator follows
     * the clip. Paused or buffering states leave the last level, and nothing happens until the
     * clip is attached to the teacher tile.
     */
    private void updateAudioLevel() {
        if (teacherPlatform == null || courseWareVideoView == null || courseWareVideoView.getPlayer() == null) {
            return;
        }
        int playbackState = courseWareVideoView.getPlayer().getPlaybackState();
        if (playbackState == Player.STATE_READY && courseWareVideoView.getPlayer().getPlayWhenReady() || playbackState == Player.STATE_ENDED) {
            int level = playbackState == Player.STATE_ENDED ? 0 : RandomUtils.randomInt(4, 8);
            if (teacherPlatform != null) {
                LinearLayout videoFrame = (LinearLayout) teacherPlatform.findViewById(R.id.video);
                if (videoFrame != null && videoFrame.getChildCount() > 0) {
                    teacherPlatform.setAudioLevel(level);
                }
            }
        }
    }

    private void setTime(String time) {
        lessonTimeText.setText(time);
    }

    public void dismissChatInput() {
        if (chatInputDialog != null) {
            chatInputDialog.dismiss();
        }
    }

    /**
     * Also turns auto-scroll back on. An empty list scrolls to position 0.
     */
    private void scrollChatToBottom() {
        if (chatPanel != null && messageAdapter != null) {
            autoScrollEnabled = true;
            int targetPosition = messageAdapter.getItemCount() <= 0 ? 0 : messageAdapter.getItemCount() - 1;
            chatPanel.scrollToPosition(targetPosition);
        }
    }

    /**
     * Builds the message list with an empty adapter and the quick-reply list backed by
     * chatRapidItems. The scroll listener keeps autoScrollEnabled equal to the last
     * onBottomReached value.
     */
    private void initChatLists() {
        chatPanel.setLayoutManager(new LinearLayoutManager(getContext()));
        messageAdapter = new MessageAdapter(getContext(), null);
        chatPanel.setAdapter(messageAdapter);
        chatPanel.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMoreFrom(int newState) {
                chatUserScrolling = true;
            }

            @Override
            public void onBottomReached(boolean isBottom) {
                chatUserScrolling = false;
                autoScrollEnabled = isBottom;
            }

            @Override
            public void onLoadMore() {

            }
        });
        quickReplyAdapter = new QuickReplyAdapter(R.layout.mini_lesson_item_recyclerview_hot_chat_msg, chatRapidItems);
        quickReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check skips taps on positions that are no longer in the list.
                if (position < chatRapidItems.size()) {
                    String content = chatRapidItems.get(position);
                    inputToH5Mode = false;
                    // A quick reply always goes to the local list as CHAT_RAPID, leaving web-chat
                    // mode, and the quick-reply row is hidden afterwards even when nothing was
                    // sent.
                    sendChatMessage(content, "CHAT_RAPID",null,null,null);
                }
                showHotWordsArea(false);
            }
        });
        quickReplyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        quickReplyRecycler.setAdapter(quickReplyAdapter);
    }

    /**
     * In web-chat mode the popup is cleared and only CHAT text is forwarded to the web page, with
     * no local echo and no automatic reply. Otherwise CHAT resets the draft and editor hint while
     * CHAT_RAPID keeps the draft, the student message is appended, and the teacher reply is posted
     * for one second later.
     */
    private void sendChatMessage(String content,String type,String audioUrl,String audioIds,String wfIds) {
        if(inputToH5Mode ){
            if(messageChatView !=null){
                messageChatView.clearInput();
            }
            if (workOrderChatView!=null && "CHAT".equals(type)){
                workOrderChatView.sendMessageToH5(content);
            }
            return;
        }
        if ("CHAT".equals(type)) {
            if(messageChatView !=null){
                messageChatView.clearInput();
            }
            chatInputText = "";
            editorText.setText(R.string.mini_chat_hint);
        }
        ChatInfo info = new ChatInfo();
        info.setRole("STUDENT");
        info.setUserId(SelfCheckConfig.getUserId());
        info.setUsername(SelfCheckConfig.getUsername());
        info.setMessage(content);
        info.setType(type);
        appendChatMessage(info);

        if (autoReplyTask == null) {
            autoReplyTask = new AutoReplyTask(type);
        } else {
            autoReplyTask.setChatType(type);
        }
        // 假的回复消息
        postDelayed(autoReplyTask, 1000L);
    }

    /**
     * Each call first asks the web chat to open in its shrunk state, even when the message is then
     * dropped because the adapter is missing or wifiAvailable is false. Auto-scroll happens only
     * while the reader is at the bottom.
     */
    private void appendChatMessage(ChatInfo info) {
        if (workOrderChatView!=null){
            workOrderChatView.openChatViewButShrinkIM();
        }
        if (messageAdapter == null) {
            return;
        }
        if(!wifiAvailable){
            return;
        }
        messageAdapter.addMessage(info);
        if (autoScrollEnabled) {
            scrollChatToBottom();
        }
    }

    private void createTimerHandler() {
        // Runs once from setupContent. startLessonTimer does nothing while this is still null, and
        // releaseAllResource sets it back to null.
        lessonTimerHandler = new LessonTimerHandler(SelfCheckView.this);
    }

    /**
     * Widens the side safe-area views only when there is a notch; otherwise they keep their size
     * and visibility from the layout.
     */
    private void applySafeAreaMargins() {
        screenSafeWidth = DisplayUtils.getNotchWidth(getContext());
        if (screenSafeWidth > 0) {
            leftSafeArea.getLayoutParams().width = screenSafeWidth;
            rightSafeArea.getLayoutParams().width = screenSafeWidth;
            leftSafeArea.setVisibility(View.VISIBLE);
            rightSafeArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends (false, true) to the listener; the back button sends (true, false).
     */
    private void notifyLessonTimeUp() {
        if (selfCheckListener != null) {
            selfCheckListener.onCheckStateChanged(false, true);
        }
    }

    /**
     * Static and holding the view weakly, so queued ticks keep no strong reference to it. The
     * first message carries the duration in arg1 and the start time in obj; the empty messages it
     * posts to itself reuse the stored values.
     */
    public static class LessonTimerHandler extends Handler {
        private int duration = 0;
        private long liveStartTime = 0;
        WeakReference<SelfCheckView> viewRef;

        private LessonTimerHandler(SelfCheckView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_MSG_WHAT) {
                if (msg.obj != null && msg.obj instanceof Long) {
                    duration = msg.arg1;
                    liveStartTime = (Long) msg.obj;
                }
                // Remaining time is the duration minus the time since start. For example, 900,000
                // ms with 65,000 ms gone leaves 835,000 ms, which is shown as three parts joined
                // with colons.
                long reTime = (duration - (System.currentTimeMillis() - liveStartTime));
                String[] structTime = TimeFormatUtils.splitDuration(reTime);
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().setTime(structTime[0] + ":" + structTime[1] + ":" + structTime[2]);
                    viewRef.get().updateAudioLevel();
                    // At zero or below, the final value is shown, time-up is reported, and no
                    // further tick is scheduled. If the view has been collected, the next tick is
                    // still scheduled.
                    if (reTime <= 0) {
                        viewRef.get().notifyLessonTimeUp();
                        return;
                    }
                }
                sendEmptyMessageDelayed(TIMER_MSG_WHAT, 1000L);
            }
        }
    }

    /**
     * 展示举手的图标
     */
    private void showHandUp() {
        // Set before the null check, so the flag goes up even without an icon to animate.
        handUpRaised = true;
        if(handUpEntry != null) {
            handUpEntry.setAlpha(1f);
            handUpEntry.setImageResource(R.drawable.icon_mini_hand_up_entry);
            playHandUpAnimation();
        }
    }

    /**
     * Each pulse scales the icon to 1.2 and back over one second, and nine repeats give ten
     * pulses, about ten seconds in all. The listener then restores the idle icon and clears
     * handUpRaised.
     */
    private void playHandUpAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        int repeat = 9;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(handUpEntry, "scaleX", 1f, 1.2f, 1f);
        scaleX.setRepeatCount(repeat);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(handUpEntry, "scaleY", 1f, 1.2f, 1f);
        scaleY.setRepeatCount(repeat);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetHandUpState();
            }
        });
        animatorSet.start();
    }

    /**
     * Dimmed idle icon at 0.8 alpha, and another tap can raise the hand again.
     */
    private void resetHandUpState() {
        handUpRaised = false;
        if(handUpEntry != null) {
            handUpEntry.setAlpha(0.8f);
            handUpEntry.setImageResource(R.drawable.icon_mini_no_hand_up_entry);
        }
    }

    /**
     * Sends the seeding message at once. Every later tick is derived from its arg1 and obj, so
     * restarting needs cancelLessonTimer first, or two tick chains would run.
     */
    private void startLessonTimer() {
        if(lessonTimerHandler != null) {
            Message msg = lessonTimerHandler.obtainMessage();
            msg.what = TIMER_MSG_WHAT;
            msg.arg1 = 15 * 60 * 1000; // 练习时间15分钟
            msg.obj = System.currentTimeMillis();
            lessonTimerHandler.sendMessage(msg);
        }
    }

    public void cancelLessonTimer() {
        if (lessonTimerHandler != null) {
            // Removes both the seeding message and any pending tick, because they share one what
            // value.
            lessonTimerHandler.removeMessages(TIMER_MSG_WHAT);
        }
    }

    /**
     * Sets the console to GONE when the hide animation ends. releaseAllResource sets it to null,
     * after which hideTopConsole hides without animating.
     */
    private Animator.AnimatorListener topConsoleAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (topFloatConsole != null) {
                topFloatConsole.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Takes the player out of whatever frame holds it, then stops and releases it. The field keeps
     * the released player.
     */
    private void releaseVideoPlayer() {
        if (courseWareVideoView != null) {
            if (courseWareVideoView.getParent() != null) {
                ((ViewGroup) courseWareVideoView.getParent()).removeView(courseWareVideoView);
            }
            courseWareVideoView.stop();
            courseWareVideoView.release();
        }
    }

    /**
     * A clip that has ended is left alone, so pausing or resuming does not touch a finished
     * clip.
     */
    public void onPause() {
        // Cleared first, so any play() request while paused starts the clip later instead of at
        // once.
        isResumed = false;
        pauseWorkOrderGuide();
        if (courseWareVideoView != null && courseWareVideoView.getPlayer() != null) {
            int orderPause = courseWareVideoView.getPlayer().getPlaybackState();
            if (orderPause != Player.STATE_ENDED) {
                courseWareVideoView.pause();
            }
        }
    }

    public void onResume() {
        // Set first, so clips requested from now on start immediately.
        isResumed = true;
        resumeWorkOrderGuide();
        if (courseWareVideoView != null && courseWareVideoView.getPlayer() != null) {
            int order = courseWareVideoView.getPlayer().getPlaybackState();
            if (order != Player.STATE_ENDED) {
                courseWareVideoView.resume();
            }
        }
    }

    /**
     * Forwards the screenshot outcome to the web chat if it still exists.
     */
    public void onScreenShotResult() {
        if(workOrderChatView != null) {
            workOrderChatView.screenShotResult();
        }
    }

    /**
     * Slides the console up by two fifths of the screen height, for example 1080 * 2 / 5 = 432 px,
     * and the listener hides it when the slide ends. Any pending auto-hide is removed first.
     */
    private void hideTopConsole() {
        topConsoleVisible = false;
        if (topFloatConsole != null) {
            topFloatConsole.removeCallbacks(hideTopConsoleTask);
        }
        if (topConsoleAnimListener != null) {
            int deltaY = ScreenUtils.getScreenHeight();
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(topFloatConsole, "translationY", 0, -deltaY * 2 / 5);
            animatorSet.addListener(topConsoleAnimListener);
            animatorSet.playTogether(animator);
            animatorSet.start();
        } else {
            if(topFloatConsole != null) {
                topFloatConsole.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismisses a visible earlier dialog before creating a new one. openIM loads the web chat on
     * success and otherwise opens it with the IM part spread. toast replaces any earlier message
     * view with a new one anchored above the bottom toolbar.
     */
    public void showDeviceCheck() {
        if(deviceCheckDialog != null && deviceCheckDialog.isVisible()) {
           deviceCheckDialog.dismissAllowingStateLoss();
        }
        OnlineHelpDataConfig.getInstance().setCurrentLessonStatus("课中已开始上课");
        deviceCheckDialog = new DeviceCheckDialog();
        deviceCheckDialog.setCallback(new DeviceCheckDialog.Callback() {
            @Override
            public void openIM(boolean success) {
                if (success) {
                    loadWorkOrderChat();
                }else{
                    if (workOrderChatView!=null){
                        workOrderChatView.openChatViewAndSpreadIM();
                    }
                }
            }

            @Override
            public void toast(String msg) {
                removeView(kejianView);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomToTop = R.id.bottom_tool_layout;
                layoutParams.leftToRight = R.id.left_space;
                kejianView = new KejianGlobalView(getContext());
                addView(kejianView, layoutParams);
                kejianView.setId(R.id.kejian_gloabal_view);
                kejianView.showMessage(msg);

            }
        });
        deviceCheckDialog.show(getContext(), true);
    }

    public void setSelfCheckViewListener(SelfCheckListener selfCheckListener) {
        this.selfCheckListener = selfCheckListener;
    }

    /**
     * Shows the loading state, tears down any earlier web view and bridge, and adds a new web view
     * that stays hidden until dataReady. Index 0 puts it below the layout's other children in
     * drawing order.
     */
    private void loadCourseWare(final FrameLayout keJianLayout) {
        courseStatusLayout.setLoadStatus(LoadCourseWareStatusView.LoadStatus.LOADING);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        releaseCourseWare();
        courseWareWebView = new BridgeWebView(getContext());
        courseWareWebView.setVisibility(GONE);
        courseWareWebView.setLayoutParams(param);
        keJianLayout.addView(courseWareWebView, 0);
        zmlUtils = new ZmlUtils(courseWareWebView, new BridgeWebViewClient(courseWareWebView), null);
        loadZmlPage(workOrderUrl, zmlUtils);
    }

    /**
     * Hands the data URL and a page listener to the bridge, then loads the environment page with a
     * query marking the device as pad or mobile. Debug builds use the environment URL; other
     * builds use the environment name.
     */
    private void loadZmlPage(String url, ZmlUtils zmlUtils) {
        ZmlParams zmlParams = new ZmlParams.Builder().setDataUrl(url).build();
        zmlUtils.setParams(zmlParams);
        zmlUtils.receiveData(new ZmlPageListener());
        String params = "";
        if(ScreenUtils.isPad(getContext())) {
            params = String.format("?device=%s&role=student&usage=bigClass&hidePreviewNav=true", "pad");
        } else {
            params = String.format("?device=%s&role=student&usage=bigClass&hidePreviewNav=true", "mobile");
        }
        if(courseWareWebView != null) {
            String url2 = EnvConfig.isDebugMode() ? LiveEnvFacade.getEnvUrl() : LiveEnvFacade.getEnvName();
            courseWareWebView.loadUrl(url2 + params);
        }
    }

    /**
     * Receives page events from the bridge. dataReady resets to page 0, shows the page buttons,
     * marks loading as successful and reports success for the courseware step; it returns early if
     * the view, web view or bridge has been released.
     */
    class ZmlPageListener extends SimpleZmlHandleListener {
        @Override
        public void dataReady() {
            if (getContext() == null || courseWareWebView == null || zmlUtils==null){
                return;
            }
            courseWareWebView.setVisibility(View.VISIBLE);
            currentPage = 0;
            if (leftPageButton != null && rightPageButton != null) {
                leftPageButton.setVisibility(View.VISIBLE);
                rightPageButton.setVisibility(View.VISIBLE);
            }
            zmlUtils.sendData("showPage", currentPage);
            updatePageButtons();
            updatePageIndicator();
            // 加载成功
            if(courseStatusLayout != null) {
                courseStatusLayout.setLoadStatus(LoadCourseWareStatusView.LoadStatus.LOADSUCCESS);
            }
            if ("action_show_course_ware".equals(currentAction) && actionListener != null) {
                actionListener.onActionResult(true, "action_show_course_ware");
            }
        }

        @Override
        public void getTotalPage(int totalPage) {
            // May arrive after dataReady. In that case the buttons and indicator keep the old
            // total until the next page tap.
            totalPages = totalPage;
        }

        @Override
        public void customHandle(String data) {
        }

        @Override
        public void scrollDistance(double distance) {
        }

        @Override
        public void getHeightRatio(double heightRatio) {
        }

        @Override
        public void allReady() {
        }

        @Override
        public void questionOperation(JSONObject messageData) {
            // The question payload is sent straight back to the page under the same event name.
            zmlUtils.sendData("questionOperation", messageData);
        }
    }
    /**
     * Shows a one-based page number over the total. For example, page index 0 of 12 reads "1/12".
     */
    @SuppressLint("SetTextI18n")
    private void updatePageIndicator() {
        if (pageIndicator != null) {
            pageIndicator.setVisibility(View.VISIBLE);
            // 当前页数
            int current = currentPage + 1;
            pageIndicator.setText(current + "/" + totalPages);
        }
    }

    /**
     * Enables both buttons, then disables each one that is at its end. With one page or an unknown
     * total of 0, the right button is disabled; on page 0 the left button is too.
     */
    private void updatePageButtons() {
        if (leftPageButton != null && rightPageButton != null) {
            leftPageButton.setImageResource(R.drawable.icon_left_page);
            rightPageButton.setImageResource(R.drawable.icon_right_page);
            leftPageButton.setEnabled(true);
            rightPageButton.setEnabled(true);
            if (currentPage <= 0) {
                leftPageButton.setImageResource(R.drawable.icon_left_page_disable);
                leftPageButton.setEnabled(false);
            }
            if ((currentPage + 1) >= totalPages) {
                rightPageButton.setImageResource(R.drawable.icon_right_page_disable);
                rightPageButton.setEnabled(false);
            }
        }

    }

    /**
     * Removes and destroys the web view and drops the bridge, so later dataReady or page taps find
     * them null and do nothing.
     */
    private void releaseCourseWare() {
        if (courseWareWebView != null) {
            ViewParent parent = courseWareWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(courseWareWebView);
            }
            courseWareWebView.destroy();
            courseWareWebView = null;
        }
        zmlUtils = null;
    }

    /**
     * Entry point for every scripted step. After the base class handles the request, the listener
     * and action are stored before any branch runs, so callbacks and delayed tasks from this step
     * report to this listener. A null resource stops the content steps right after that.
     */
    @Override
    public void requestAction(String action, DebugLessonResource.DataBean resource, ResultListener listener) {
        super.requestAction(action, resource, listener);
        actionListener = listener;
        currentAction = action;
        if ("action_teacher_video_show_video_msg".equals(action)) {
            if (resource == null) {
                return;
            }
            // Creates the player once and keeps it for later steps. The hand-up and action_im_init
            // steps play only if it already exists, so the teacher-video step must come first.
            if (teacherPlatform != null && getContext()!=null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setName("星光李老师");
                userInfo.setOnMic(true);
                teacherPlatform.setData(userInfo);
                LinearLayout videoFrame = (LinearLayout) teacherPlatform.findViewById(R.id.video);
                if(courseWareVideoView == null) {
                    courseWareVideoView = (ExoVideoView) LayoutInflater.from(getContext()).inflate(R.layout.self_check_video_view, null, false);
                    courseWareVideoView.setControllerHidden(true);
                    courseWareVideoView.setPlayStateCallback(this);
                }
                PlaylistImpl playlist = new PlaylistImpl("file:///android_asset/self_check/self_check_quick_reply.mp4");
                // The clip starts at once while the host is resumed; otherwise onResume starts it.
                courseWareVideoView.play(playlist, isResumed);
                // The player is moved into the teacher tile, and the tile stops responding to
                // input.
                videoFrame.removeAllViews();
                videoFrame.addView(courseWareVideoView);
                teacherPlatform.disableInteraction();
            }
            // The resource description appears as a teacher chat line, and the fast-reply button
            // becomes available.
            ChatInfo info = new ChatInfo();
            info.setRole("TEACHER");
            info.setUsername("李老师");
            info.setMessage(resource.getDescContent());
            info.setType("CHAT");
            appendChatMessage(info);
            fastReplyButton.setVisibility(View.VISIBLE);
        } else if ("action_handup_standup_handup_wait_click".equals(action)) {
            if (resource == null) {
                return;
            }
            // Plays the tip clip in the existing player, shows the hand-up icon and posts the
            // resource description as a teacher line.
            PlaylistImpl playlist = new PlaylistImpl("file:///android_asset/self_check/self_check_handup_tip.mp4");
            if(courseWareVideoView != null) {
                courseWareVideoView.play(playlist, isResumed);
            }
            handUpEntry.setVisibility(View.VISIBLE);
            ChatInfo info = new ChatInfo();
            info.setRole("TEACHER");
            info.setUsername("李老师");
            info.setMessage(resource.getDescContent());
            info.setType("CHAT");
            appendChatMessage(info);
        } else if ("action_handup_standup_handup_animate".equals(action)) {
            // Pulses the hand-up icon and, unless the student has already joined, posts the
            // simulated join for three seconds later.
            showHandUp();
            if (studentAutoJoined) {
                return;
            }
            postDelayed(studentJoinTask, 3000);
        } else if ("action_show_course_ware".equals(action)) {
            if(kejianLayout != null) {
                loadCourseWare(kejianLayout);
            }
        } else if ("action_im_init".equals(action)) {
            if (resource == null) {
                return;
            }
            // Plays the emotion tip clip, posts the description, and reveals the emoji button and
            // text editor for this step.
            PlaylistImpl playlist = new PlaylistImpl("file:///android_asset/self_check/self_check_emotion_tip.mp4");
            if(courseWareVideoView != null) {
                courseWareVideoView.play(playlist, isResumed);
            }
            ChatInfo info = new ChatInfo();
            info.setRole("TEACHER");
            info.setUsername("李老师");
            info.setMessage(resource.getDescContent());
            info.setType("CHAT");
            appendChatMessage(info);
            faceView.setVisibility(View.VISIBLE);
            editorText.setVisibility(View.VISIBLE);
        } else if ("action_result_init".equals(action)) {
            // Resets every step flag to the start of the script and hides the controls the later
            // steps reveal. The help entry is shown only when a resource is given. The student
            // strip is emptied through updateStudentVideos, and the courseware and its status view
            // are torn down.
            onlineHelpEntry.setVisibility(resource == null ? View.GONE : View.VISIBLE);
            firstReplyPending = true;
            imFirstReply = true;
            teacherVideoTaskDone = false;
            teacherVideoEnded = false;
            standUpRequested = false;
            studentAutoJoined = false;
            handUpWaitClicked = false;
            imInitReady = false;
            imInitTaskDone = false;
            workOrderGuideShownOnce =false;
            faceView.setVisibility(View.GONE);
            editorText.setVisibility(View.GONE);
            fastReplyButton.setVisibility(View.GONE);
            handUpEntry.setVisibility(View.GONE);
            updateStudentVideos(new ArrayList<UserInfo>());
            leftPageButton.setVisibility(View.GONE);
            rightPageButton.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            if (courseStatusLayout != null) {
                courseStatusLayout.cancelTimer();
                courseStatusLayout.setVisibility(View.GONE);
            }
            releaseCourseWare();
            showHotWordsArea(false);
        } else if ("action_show_work_order_guide".equals(action)) {
            if (courseStatusLayout != null) {
                courseStatusLayout.cancelTimer();
            }
            // The guide shows once per init cycle; repeat requests report success right away.
            if(workOrderGuideShownOnce){
                if (listener!=null){
                    listener.onActionResult(true,"action_show_work_order_guide");
                }
            }else {
                workOrderGuideShownOnce =true;
                showWorkOrderGuide();
            }

        } else if ("action_result_restart".equals(action)) {
            // Restores the teacher tile's controls and takes the player's view out of it without
            // releasing the player, then shows the help entry and restarts the countdown from full
            // time.
            if (teacherPlatform != null) {
                teacherPlatform.showControls();
                LinearLayout videoContainer = (LinearLayout) teacherPlatform.findViewById(R.id.video);
                if (videoContainer != null) {
                    videoContainer.removeAllViews();
                }
                teacherPlatform.resetView();
            }
            onlineHelpEntry.setVisibility(View.VISIBLE);
            cancelLessonTimer();
            startLessonTimer();
        }
    }
    /**
     * Pauses the shared audio player, replaces the container's content with a new guide view built
     * from workOrderBean, starts the pointing arrow, and hides the courseware and student strip.
     * hideWorkOrderGuide reports this step's result.
     */
    public void showWorkOrderGuide() {
        workOrderGuideShown = true;
        stopWorkOrderTimer();
        workOrderGuideContainer.setVisibility(View.VISIBLE);
        workOrderGuideContainer.removeAllViews();
        WorkOrderGuideView worderOrderGuideView = new WorkOrderGuideView(getContext());
        worderOrderGuideView.setResourceBean(workOrderBean);
        workOrderGuideContainer.addView(worderOrderGuideView);
        showWorkOrderArrow();
        containerLayout.setVisibility(GONE);
        if (hasStudentPlatform) {
            studentPlatformLayout.setVisibility(GONE);
        }
    }

    /**
     * Acts only while the guide is shown and its first child is a guide view. resumeWorkOrderGuide
     * below follows the same rule.
     */
    private void pauseWorkOrderGuide() {
        if (workOrderGuideShown) {
            if (workOrderGuideContainer != null && workOrderGuideContainer.getChildCount() > 0) {
                if (workOrderGuideContainer.getChildAt(0) instanceof WorkOrderGuideView) {
                    ((WorkOrderGuideView) workOrderGuideContainer.getChildAt(0)).pauseAudio();
                }
            }
        }
    }

    private void resumeWorkOrderGuide() {
        if (workOrderGuideShown) {
            if (workOrderGuideContainer != null && workOrderGuideContainer.getChildCount() > 0) {
                if (workOrderGuideContainer.getChildAt(0) instanceof WorkOrderGuideView) {
                    ((WorkOrderGuideView) workOrderGuideContainer.getChildAt(0)).resumeAudio();
                }
            }
        }
    }

    /**
     * Undoes showWorkOrderGuide and reports success to the current listener, whichever step that
     * listener was registered for.
     */
    public void hideWorkOrderGuide() {
        workOrderGuideShown = false;
        workOrderGuideContainer.setVisibility(GONE);
        workOrderGuideContainer.removeAllViews();
        hideWorkOrderArrow();
        if (actionListener != null) {
            actionListener.onActionResult(true, "action_show_work_order_guide");
        }
        containerLayout.setVisibility(View.VISIBLE);
        if (hasStudentPlatform) {
            studentPlatformLayout.setVisibility(View.VISIBLE);
        }
    }

    private void stopWorkOrderTimer() {
        // Pauses the shared AudioPlayer instance.
        AudioPlayer.getInstance().pause();
    }

    private void startWorkOrderTimer() {
        AudioPlayer.getInstance().resume();
    }

    /**
     * Brings platformLayout's tiles in line with the new list. Each tile removed or added is
     * reported through notifyVideoChanged. The new list then becomes studentAtPlatform,
     * hasStudentPlatform follows whether it is empty, and the layout is redone. Exceptions are
     * printed and ignored.
     */
    private void updateStudentVideos(List<UserInfo> userInfos) {
        int LastUserInfosSize = userInfos.size();
        int LastStudentPlatformSize = studentAtPlatform == null ? 0 : studentAtPlatform.size();
        int[] deleteIndexArr = new int[100];
        int deleteIndex = 0;
        int insertIndex = 0;
        try {
            // 首次上麦或者全部下麦
            if (LastStudentPlatformSize == 0 || platformLayout == null || LastStudentPlatformSize != platformLayout.getChildCount()) {
                // Rebuild path, taken on the first fill, when there is no layout, or when the tile
                // count no longer matches the old list. The old list is cleared and each existing
                // tile reported closed before every tile is removed.
                if (studentAtPlatform != null) {
                    studentAtPlatform.clear();
                }
                if (platformLayout != null) {
                    for (int i = 0; i < platformLayout.getChildCount(); i++) {
                        VideoView videoView = (VideoView) platformLayout.getChildAt(i);
                        notifyVideoChanged(false, videoView.getData(), videoView);
                    }
                    platformLayout.removeAllViews();
                }
            } else {
                // 删除旧数据
                for (int i = 0; i < LastStudentPlatformSize; i++) {
                    // Old entries with an empty userId, or one missing from the new list, are
                    // marked for removal.
                    String oldUserId = studentAtPlatform.get(i).getUserId();
                    if (!TextUtils.isEmpty(oldUserId)) {
                        if (!containsUserId(oldUserId, userInfos)) {
                            deleteIndexArr[deleteIndex++] = i;
                        }
                    } else {
                        deleteIndexArr[deleteIndex++] = i;
                    }
                }
                // Removal runs from the highest marked index down, so indexes still to be removed
                // are not shifted. For example, marks 1 and 3 remove 3 first, then 1.
                for (int i = deleteIndex - 1; i >= 0; i--) {
                    studentAtPlatform.remove(deleteIndexArr[i]);
                    if(platformLayout != null) {
                        VideoView videoView = (VideoView) platformLayout.getChildAt(deleteIndexArr[i]);
                        notifyVideoChanged(false, videoView.getData(), videoView);
                        platformLayout.removeViewAt(deleteIndexArr[i]);
                    }
                }
                // 删除缓存之后，再次对比
                int size = studentAtPlatform.size();
                // 存储相同数据的userId
                String[] sameUserId = new String[size];
                int index = 0;
                // sameUserId collects the surviving ids in the order of the new list.
                for (int i = 0; i < LastUserInfosSize; i++) {
                    String newUserId = userInfos.get(i).getUserId();
                    if (containsUserId(newUserId, studentAtPlatform)) {
                        sameUserId[index++] = newUserId;
                    }
                }
                // 两次数据不相同,则删除内容不同项
                for (int i = index - 1; i >= 0; i--) {
                    // Any old entry whose position does not match the new order is dropped, to be
                    // re-added as a new tile below. For example, old [A,B] and new [B,A] give
                    // sameUserId [B,A], and both A and B are removed.
                    if (!studentAtPlatform.get(i).getUserId().equals(sameUserId[i])) {
                        studentAtPlatform.remove(i);
                        if(platformLayout != null) {
                            VideoView videoView = (VideoView) platformLayout.getChildAt(i);
                            notifyVideoChanged(false, videoView.getData(), videoView);
                            platformLayout.removeViewAt(i);
                        }
                    }
                }
            }

            // Walks the new list in order. A user matching the head of what is left of the old
            // list keeps its tile and consumes that head; any other user gets a new tile at the
            // current position.
            for (int i = 0; i < LastUserInfosSize; i++) {
                if (studentAtPlatform == null || studentAtPlatform.isEmpty()) {
                    VideoView videoView = createVideoView(userInfos.get(i));
                    platformLayout.addView(videoView);
                    notifyVideoChanged(true, userInfos.get(i), videoView);
                } else {
                    // Example: with [B] left over and a new list [A,B,C], A is inserted at 0, B
                    // matches and keeps its tile at 1, and C is appended once the old list is
                    // empty.
                    if (studentAtPlatform.get(0).getUserId().equals(userInfos.get(i).getUserId())) {
                        studentAtPlatform.remove(0);
                    } else {
                        VideoView videoView = createVideoView(userInfos.get(i));
                        platformLayout.addView(videoView, insertIndex);
                        notifyVideoChanged(true, userInfos.get(i), videoView);
                    }
                }
                insertIndex++;
            }
            // The caller's list object becomes the current state.
            studentAtPlatform = userInfos;
            hasStudentPlatform = !userInfos.isEmpty();
            layoutPlatforms();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isOpen is true for a tile that has just been added and false for one being removed.
     */
    private void notifyVideoChanged(boolean isOpen, UserInfo userInfo, VideoView videoView) {
        if(selfCheckListener != null) {
            selfCheckListener.onCheckFinished(isOpen, userInfo, videoView);
        }
    }

    /**
     * 判断 userId 是否在学生列表中
     */
    private boolean containsUserId(String userId, List<UserInfo> studentList) {
        // With a non-empty list, a null userId throws inside the loop and is caught, so it counts
        // as absent.
        try {
            int size = studentList.size();
            for (int i = 0; i < size; i++) {
                if (userId.equals(studentList.get(i).getUserId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Leaves web-chat mode, hides the quick-reply row and builds a new full-screen transparent
     * popup around messageChatView, anchored at the top right of the current activity's window.
     * The flag is passed to showHotWords; the editor tap passes true and the emoji tap false.
     * Nothing opens without a current activity.
     */
    @SuppressLint("WrongConstant")
    private void showChatInput(boolean isSRreshHotWords) {
        inputToH5Mode = false;
        messageChatView.setHotWordsVisible(true);
        showHotWordsArea(false);
        if (messageChatView == null) {
            initMessageChat();
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        chatInputDialog = new CustomPopWindow.PopupBuilder(activity)
                .setContentView(messageChatView) // 设置popWindow显示的内容
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) // 设置宽高
                .setBgColorRes(android.R.color.transparent) // 设置透明背景
                .setAnimationStyle(0) // 去掉进入动画
                .setFocusableInTouchMode2(false)
                // 关闭回调
                .setDismissListener(new CustomPopWindow.DismissCallback() {
                    @Override
                    public void onDismissed(CustomPopWindow popWindow) {
                        // However the popup closes, all three backdrops are hidden.
                        if (inputMethodBg != null) {
                            inputMethodBg.setVisibility(View.GONE);
                        }
                        if (inputMethodSmallBg != null) {
                            inputMethodSmallBg.setVisibility(View.GONE);
                        }
                        if (inputMethodMiddleBg != null) {
                            inputMethodMiddleBg.setVisibility(View.GONE);
                        }
                    }
                }).create();
        chatInputDialog.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        chatInputDialog.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chatInputDialog.getPopupWindow().setFocusable(true);
        Window window = activity.getWindow();
        try {
            if (window != null) {
                chatInputDialog.showAtLocation(window.getDecorView(), Gravity.RIGHT | Gravity.TOP, 0, 0);
            }
            // Quick replies are loaded from config only while the list is empty, so the two
            // built-in entries from a fast-reply tap stop this load.
            if (chatRapidItems.size() == 0) {
                HotChatMsgResponseBean hotChatMsgResponseBean = SelfCheckConfig.getHotChatMsg();
                if (hotChatMsgResponseBean != null && hotChatMsgResponseBean.getChatRapidItems() != null) {
                    chatRapidItems.addAll(hotChatMsgResponseBean.getChatRapidItems());
                    quickReplyAdapter.notifyDataSetChanged();
                }
            }
            // Puts the kept draft back into the popup, so text typed before closing survives
            // reopening.
            messageChatView.setInputText(chatInputText);
            messageChatView.showHotWords(chatRapidItems,SelfCheckConfig.getEmoticonsResponse(),isSRreshHotWords );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button's selected state also records whether the row is open, and onClick reads it to
     * toggle.
     */
    private void showHotWordsArea(boolean flag) {
        fastReplyButton.setSelected(flag);
        fastReplyButton.setAlpha(flag ? 1f : 0.8f);
        quickReplyRecycler.setVisibility(flag ? View.VISIBLE : View.GONE);
        quickReplyLeftBg.setVisibility(flag ? View.VISIBLE : View.GONE);
        quickReplyRightBg.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * The click as replayed by SelfCheckViewClickCall.
     */
    static final void handleViewClick(SelfCheckView view, View v, JoinPoint joinPoint) {
        // Forwards straight to onClick; the join point is not read.
        view.onClick(v);
    }

    /**
     * Routes every bound tap. The online help entry also reports success while action_result_init
     * is current. The hand-up icon reports during the wait-click step and otherwise pulses or
     * toasts. The editor and emoji buttons differ only in the flag passed to showChatInput.
     * Backdrop taps hide the backdrops only once the popup has closed. The page buttons step the
     * index, and updatePageButtons disables them at each end.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.online_help_entry) {
            showDeviceCheck();
            if (actionListener != null && "action_result_init".equals(currentAction)) {
                actionListener.onActionResult(true, currentAction);
            }
        } else if (id == R.id.hand_up_entry) {
            if (handUpRaised) {
                ToastUtils.showShortToast("你已举手");
            } else if ("action_handup_standup_handup_wait_click".equals(currentAction)) {
                if (actionListener != null) {
                    actionListener.onActionResult(!standUpRequested, currentAction);
                }
            } else {
                showHandUp();
            }
        } else if (id == R.id.iv_title_back) {
            if (selfCheckListener != null) {
                selfCheckListener.onCheckStateChanged(true, false);
            }
        } else if (id == R.id.top_float_console || id == R.id.bottom_float_console) {
            toggleTopConsole();
        } else if (id == R.id.editor) {
            showChatInput(true);
            updateInputHint();
        } else if (id == R.id.face) {
            showChatInput(false);
            updateInputHint();
        } else if (id == R.id.fast_reply) {
            if (fastReplyButton.isSelected()) {
                showHotWordsArea(false);
            } else if (chatRapidItems.size() > 0) {
                showHotWordsArea(true);
            } else {
                // An empty quick-reply list gets two built-in entries before the row opens.
                chatRapidItems.add("666");
                chatRapidItems.add("老师好!");
                showHotWordsArea(true);
                quickReplyAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.quick_reply_bg_left_v) {
            showHotWordsArea(false);
        } else if (id == R.id.bg_input_method || id == R.id.bg_input_method_small || id == R.id.bg_input_method_middle) {
            if (chatInputDialog != null && chatInputDialog.getPopupWindow() != null && !chatInputDialog.getPopupWindow().isShowing()) {
                inputMethodBg.setVisibility(View.GONE);
                inputMethodSmallBg.setVisibility(View.GONE);
                inputMethodMiddleBg.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_left_page) {
            currentPage--;
            if (zmlUtils != null) {
                zmlUtils.sendData("showPage", currentPage);
            }
            updatePageButtons();
            updatePageIndicator();
        } else if (id == R.id.iv_right_page) {
            currentPage++;
            if (zmlUtils != null) {
                zmlUtils.sendData("showPage", currentPage);
            }
            updatePageButtons();
            updatePageIndicator();
        }
    }

    /**
     * The hint shows the blocked state when chat is muted, disabled or banned, and the normal
     * state otherwise.
     */
    private void updateInputHint() {
        if (messageChatView != null) {
            if (!SelfCheckConfig.isChatMuted() && !SelfCheckConfig.isChatDisabled() && !SelfCheckConfig.isChatBanned()) {
                messageChatView.setInputHint(false, SelfCheckConfig.isChatMuted());
            } else {
                messageChatView.setInputHint(true, SelfCheckConfig.isChatMuted());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Teardown runs each time the view leaves its window.
        releaseAllResource();
    }

    /**
     * Removes the timer messages and every posted task, so none of them runs after detach. The
     * player is released whether or not it is still in a frame.
     */
    private void releaseAllResource() {
        if (lessonTimerHandler != null) {
            lessonTimerHandler.removeCallbacksAndMessages(null);
            lessonTimerHandler = null;
        }
        if (workOrderChatView != null) {
            workOrderChatView.destroyData();
            workOrderChatView = null;
        }
        // With the listener gone, any later hideTopConsole hides the console without animating.
        topConsoleAnimListener = null;
        stopWorkOrderArrowAnimator();
        if (imInitTask != null) {
            removeCallbacks(imInitTask);
        }
        if (teacherVideoTask != null) {
            removeCallbacks(teacherVideoTask);
        }
        if (studentJoinTask != null) {
            removeCallbacks(studentJoinTask);
        }
        if (autoReplyTask != null) {
            removeCallbacks(autoReplyTask);
        }
        // The web view and bridge are released before the player.
        releaseCourseWare();
        releaseVideoPlayer();
    }

    /**
     * Any ACTION_UP that reaches this view toggles the console and is consumed. Because
     * setupContent made the view clickable, the earlier events of the gesture reach it as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            toggleTopConsole();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reloads the web chat with a fresh URL, and opens it in the shrunk state when asked.
     */
    public void refreshWorkOrderChat(boolean neesShowChatView) {
        loadWorkOrderChat();
        if (neesShowChatView && workOrderChatView!=null){
            workOrderChatView.openChatViewButShrinkIM();
        }
    }

    /**
     * The whiteboard socket callbacks do nothing in this view.
     */
    @Override
    public void onWhiteBordData(int data, SocketMsgBean message) {

    }

    @Override
    public void flexibleBordData(int data, SocketMsgBean message) {

    }

    @Override
    public void parseError(String tips) {

    }

    /**
     * Always hides the input backdrops first. While the console is VISIBLE but not marked visible,
     * as during the hide animation, the tap is ignored. Showing refreshes the network label,
     * slides the console down from two fifths of the screen height above, and replaces any pending
     * auto-hide with a new one five seconds out.
     */
    private void toggleTopConsole() {
        if (inputMethodBg != null) {
            inputMethodBg.setVisibility(View.GONE);
        }
        if (inputMethodSmallBg != null) {
            inputMethodSmallBg.setVisibility(View.GONE);
        }
        if (inputMethodMiddleBg != null) {
            inputMethodMiddleBg.setVisibility(View.GONE);
        }
        if(!topConsoleVisible && topFloatConsole.getVisibility() == View.VISIBLE) {
            return;
        }
        if (topFloatConsole.getVisibility() == View.VISIBLE) {
            hideTopConsole();
        } else {
            updateNetworkStatus();
            topConsoleVisible = true;
            topFloatConsole.removeCallbacks(hideTopConsoleTask);
            topFloatConsole.setVisibility(View.VISIBLE);
            int deltaY = ScreenUtils.getScreenHeight();
            ObjectAnimator animator = ObjectAnimator.ofFloat(topFloatConsole, "translationY", -deltaY * 2 / 5, 0);
            animator.start();
            topFloatConsole.postDelayed(hideTopConsoleTask, AUTO_HIDE_DELAY_MS);
        }
    }

    /**
     * The next showWorkOrderGuide call uses this resource.
     */
    public void setWorkOrderBean(DebugLessonResource.DataBean dataBean){
        workOrderBean =dataBean;
    }

    /**
     * Canned teacher reply, posted one second after each local send.
     */
    private class AutoReplyTask implements Runnable {

        private String chatType;

        public AutoReplyTask(String type) {
            chatType = type;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        @Override
        public void run() {
            int tmp;
            String random = "";
            // Quick replies get a greeting on the first answer of each init cycle and a varied
            // line after that; every other message type gets the same closing line.
            if ("CHAT_RAPID".equals(chatType)) {
                if (firstReplyPending) {
                    firstReplyPending = false;
                    random = "很高兴认识你~";
                } else {
                    // RandomUtils.randomInt(2) picks the line: 0 and 1 select the first two, and
                    // any other value selects the third.
                    tmp = RandomUtils.randomInt(2);
                    if (tmp == 0) {
                        random = "同学你好~";
                    } else {
                        if (tmp == 1) {
                            random = "欢迎来到星光学堂";
                        } else {
                            random = "这里是自助调试课哦~";
                        }
                    }
                }
            } else {
                random = "期待与你在下节课相遇";
            }
            // The first reply during the action_im_init step clears imFirstReply, so
            // checkAutoPlayState can report that step.
            if ("action_im_init".equals(currentAction) && imFirstReply) {
                imFirstReply = false;
            }
            ChatInfo info = new ChatInfo();
            info.setRole("TEACHER");
            info.setUsername("李老师");
            info.setMessage(random);
            info.setType("CHAT");
            appendChatMessage(info);
            // The reply may be what lets a waiting step finish, so the check runs again after it
            // is appended.
            checkAutoPlayState();
        }
    }
}
