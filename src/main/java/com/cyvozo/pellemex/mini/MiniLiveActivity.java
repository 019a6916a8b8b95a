/*
 * Runs the live classroom screen. onCreate puts a ClassroomView in the root frame, links it to the
 * shared socket client and the AV processor, sends the room-info requests through
 * LessonRoomPresenter, and connects the socket with roomListener. Socket callbacks pick the
 * BaseRoomProcessor that plays media: the AI player when class-group init carries imitation-live
 * meta, or Agora when an RTC room arrives and there is no live meta. The first processor installed
 * stays for the life of the screen. Lesson status reaches statusListener, request results come in
 * through the ClassroomPresenter methods, and view actions through VoiceRoomCallback.
 * ClassroomSession is static state shared by all of these and is cleared once in release.
 */
package com.cyvozo.pellemex.mini;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyvozo.pellemex.mini.bean.ClassGroupBean;
import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.cyvozo.pellemex.mini.bean.EmoticonsWareBean;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.cyvozo.pellemex.mini.bean.InitClassGroupBean;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.bean.RecommendCourseBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.bean.RtcRoom;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.chat.common.ChatConstants;
import com.cyvozo.pellemex.mini.chat.view.RoomChatView;
import com.cyvozo.pellemex.mini.chatroom.ChatPresenter;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.classroom.ClassroomContract;
import com.cyvozo.pellemex.mini.listener.ClassGroupListenerAdapter;
import com.cyvozo.pellemex.mini.listener.CourseListenerAdapter;
import com.cyvozo.pellemex.mini.receiver.HomeWatcherReceiver;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.update.UpdateHandler;
import com.cyvozo.pellemex.mini.update.UpdatePresenter;
import com.cyvozo.pellemex.mini.view.ClassroomView;
import com.cyvozo.pellemex.mini.view.MiniOutClassStatusView;
import com.cyvozo.pellemex.mini.view.MiniUserStatusEnum;
import com.cyvozo.pellemex.mini.view.VoiceRoomCallback;
import com.cyvozo.pellemex.mini.value.DrillRoomExitEvent;
import com.cyvozo.pellemex.mini.value.EyeProtectChangedEvent;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.lib_agora.bean.CurrMedia;
import com.norrotia.libprotocol.bean.UserInfo;
import com.zenvevio.lib.signal.bean.SocketMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播课堂。进入时取课堂信息（课件资料、全局配置、服务器时间……），连接课堂 socket；
 * 进入课堂后按课程是否为 AI 仿真直播，用 AiPlayerProcessor 或声网（AgoraLiveProcessor）放音视频；
 * 课程状态、断线重连和被踢、下课等都在这里处理。界面是 ClassroomView。
 */
public class MiniLiveActivity extends BaseActivity implements ClassroomContract.ClassroomPresenter, VoiceRoomCallback {
    private static final String TAG = "MiniLiveActivity";

    private FrameLayout rootLayout;
    private ClassroomView classroomView;
    private LessonRoomPresenter presenter;
    /**
     * Shared singleton; the view, the socket room listener and the group component all go through
     * this one client.
     */
    private final LessonSocketClient socketClient = LessonSocketClient.getInstance();
    /**
     * Created with the activity, so it exists before any room processor; its UI callback is
     * pointed at the processor once one is chosen.
     */
    private final AvProcessor avProcessor = new AvProcessor();
    /**
     * Stays null until startAiPlayer or startRtc installs one, so every lifecycle and socket
     * callback checks it first.
     */
    private BaseRoomProcessor roomProcessor;
    /**
     * Set by the first release call so teardown runs once, even if release is reached again.
     */
    private boolean released;
    private final HomeWatcherReceiver homeWatcherReceiver = new HomeWatcherReceiver();
    private final UpdateHandler updateHandler = new UpdatePresenter();

    @Override
    protected int getLayoutResId() {
        return R.layout.mini_activity_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays awake for the whole lesson, because playback does not count as user
        // activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ClassroomSession needs the application before anything below reads it.
        ClassroomSession.setApplication(getApplication());
        DialogManager.getInstance().setActivity(this);
        // After the process is recreated, the session is refilled from the bundle before
        // loadRoomInfo reads the token, lesson uid and class id from it.
        if (savedInstanceState != null) {
            ClassroomSession.restoreFromBundle(savedInstanceState);
        }
        rootLayout = findViewById(R.id.live_root);
        classroomView = new ClassroomView(this);
        rootLayout.addView(classroomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is wired to the socket client and the AV processor before the socket connects,
        // so early room events find a ready view.
        classroomView.setBusiness(socketClient);
        classroomView.setClassroomViewListener(this);
        classroomView.setProcessListener(avProcessor);

        // The presenter is built before loadRoomInfo, which depends on it for every request.
        presenter = new LessonRoomPresenter(this);
        loadRoomInfo();
        updateHandler.checkUpdate(this);

        // The status listener is set before the socket connects, so status changes caused by the
        // first socket messages are not lost.
        LessonStatusManager.getInstance().setListener(statusListener);
        socketClient.connect(classroomView, roomListener);
        EventBusHelper.registerIfNotRegistered(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered here and unregistered only in release; onDestroy is the only caller of
        // release, so the two calls stay paired.
        registerReceiver(homeWatcherReceiver, filter);
    }

    /**
     * 课堂内切换护眼模式后刷新遮罩
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEyeProtectChanged(EyeProtectChangedEvent event) {
        // Reads the current global flag and ignores the event payload, so repeated events give the
        // same result.
        setEyeMode(CoreApplication.isProtectEyesMode());
    }

    /**
     * 课堂状态页、课件错误页的退出：离开课堂
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage em) {
        // Reacts only to USER_QUIT_CLASS; every other EventMessage type on the bus is ignored
        // here.
        if (em != null && EventMiniEnum.USER_QUIT_CLASS == em.getEventType()) {
            onStateReset();
        }
    }

    /**
     * 离开训练室后回到大教室布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrillRoomExit(DrillRoomExitEvent event) {
        // The view may already be gone if the event arrives late, so it is checked first.
        if (classroomView != null) {
            classroomView.resetToNormalRoom();
        }
    }

    /**
     * 课堂信息：课件资料、全局配置、服务器时间、课程状态、设备检测的筛选规则，并上报进入课堂的设备信息
     */
    private void loadRoomInfo() {
        // All three ids are read from the session on every call, so onRefresh picks up any session
        // change.
        String token = ClassroomSession.getToken();
        String lessonId = ClassroomSession.getLessonUid();
        String classId = ClassroomSession.getClazz();
        // The requests go out in a fixed order, each with the same token; results come back later,
        // and possibly out of order, through the ClassroomPresenter callbacks below.
        presenter.leaveRoom(this, token, lessonId, classId);
        presenter.showTip(token);
        presenter.showError(token);
        presenter.reportEvent(this, token, lessonId, classId);
        // An empty map is passed, so nothing beyond the defaults is saved here.
        presenter.saveSettings(this, new HashMap<>());
        presenter.openLesson(this, token);
        presenter.openUrl(this, token);
        presenter.startTimer(this, token, lessonId);
        presenter.showMessage(token);
        presenter.joinRoom(this, token, lessonId);
    }

    /**
     * 聊天区选的图片（相册 0x19、拍照 113）：压缩、上传后发到聊天
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imgPath = null;
        // Each request code has its own success check: the album result must match
        // ChatConstants.RESULT_OK_CODE and carry data, while the camera result uses RESULT_OK and
        // takes the path the view saved when it launched the camera.
        if (requestCode == 0x19 && resultCode == ChatConstants.RESULT_OK_CODE && data != null) {
            imgPath = data.getStringExtra("img_url");
        } else if (requestCode == 113 && resultCode == RESULT_OK && classroomView != null) {
            imgPath = classroomView.getPhotoPath();
        }
        // A null or empty path skips the upload, so a cancelled picker or camera sends nothing.
        if (!TextUtils.isEmpty(imgPath) && presenter != null) {
            presenter.reportEvent(this, ClassroomSession.getToken(), imgPath);
        }
    }

    /**
     * 聊天区的 presenter（图片消息）
     */
    private ChatPresenter chatPresenter() {
        // Returns null when the view is gone or has no chat view, and every caller checks for null
        // before sending.
        RoomChatView chatView = classroomView == null ? null : classroomView.findViewById(R.id.room_chat_view);
        return chatView == null ? null : (ChatPresenter) chatView.createPresenter(classroomView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The session is written into the bundle so onCreate can restore it after recreation.
        ClassroomSession.saveToBundle(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No processor exists until the room is initialised, so early lifecycle calls are skipped.
        if (roomProcessor != null) {
            roomProcessor.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (roomProcessor != null) {
            roomProcessor.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (roomProcessor != null) {
            // Tells the processor the screen is hidden; nothing here reports that it is visible
            // again, which is left to the processor's onStart and onResume.
            roomProcessor.onVisibilityChanged(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance at back, for example to close an open panel; the activity
        // only closes when the view does not consume it.
        if (classroomView != null && classroomView.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (released) {
            return;
        }
        released = true;
        // Unregistering from the bus first means no events reach this activity while the rest is
        // torn down.
        EventBusHelper.unregisterIfRegistered(this);
        unregisterReceiver(homeWatcherReceiver);
        socketClient.disconnect();
        // The processor is released and cleared before the shared AV processor, and the session is
        // cleared only after every component is released.
        if (roomProcessor != null) {
            roomProcessor.release();
            roomProcessor = null;
        }
        avProcessor.release();
        if (presenter != null) {
            presenter.onDestroy();
        }
        updateHandler.onDestroy();
        DialogManager.getInstance().release();
        if (classroomView != null) {
            classroomView.destroyRoom();
        }
        LessonStatusManager.getInstance().release();
        ClassroomSession.clearSession();
    }

    /**
     * 课后问卷的答案
     */
    public void sendStatMap(Map<String, Object> statMap) {
        // A null map or a missing presenter is ignored, with no error shown.
        if (presenter != null && statMap != null) {
            presenter.submitAnswer(this, ClassroomSession.getToken(), ClassroomSession.getLessonUid(), statMap);
        }
    }

    /**
     * 音视频：AI 仿真直播用 AiPlayerProcessor，其余课用声网
     */
    private void startAiPlayer() {
        // Only the first processor counts: if Agora was installed earlier, the AI player is not
        // started.
        if (roomProcessor != null) {
            return;
        }
        AiPlayerProcessor aiPlayerProcessor = new AiPlayerProcessor(this);
        aiPlayerProcessor.setRoomCallback(LessonStatusManager.getInstance());
        useRoomProcessor(aiPlayerProcessor);
        // The AI classroom overlay is added only when the live meta's record degree is exactly
        // RAW_RECORD; for other degrees the processor runs without it.
        if (ClassroomSession.liveMeta != null && "RAW_RECORD".equals(ClassroomSession.liveMeta.getRecordDegree())) {
            aiPlayerProcessor.showAiClassRoom(this, rootLayout);
        }
    }

    private void startRtc(RtcRoom rtcRoom) {
        // A missing room or an empty app id aborts before any processor is built.
        if (rtcRoom == null || TextUtils.isEmpty(rtcRoom.getAppId())) {
            return;
        }
        // The Agora processor is created only when none exists; a later RTC room reuses it and
        // just joins the new channel.
        if (roomProcessor == null) {
            AgoraLiveProcessor agoraLiveProcessor = new AgoraLiveProcessor(this, rtcRoom.getAppId());
            agoraLiveProcessor.setRoomCallback(LessonStatusManager.getInstance());
            useRoomProcessor(agoraLiveProcessor);
        }
        // If an AI processor is already installed, the RTC room is ignored.
        if (roomProcessor instanceof AgoraLiveProcessor) {
            int uid = 0;
            try {
                // The room's uid wins when non-empty, and the session user id is the fallback; a
                // value that is not an integer, such as "abc", is logged and uid stays 0.
                uid = Integer.parseInt(TextUtils.isEmpty(rtcRoom.getUid()) ? ClassroomSession.getUserId() : rtcRoom.getUid());
            } catch (NumberFormatException e) {
                YKLogger.exc(e);
            }
            ((AgoraLiveProcessor) roomProcessor).joinChannel(String.valueOf(rtcRoom.getRoomId()), rtcRoom.getToken(), uid, null);
        }
    }

    private void useRoomProcessor(BaseRoomProcessor processor) {
        // The processor is installed in three places, the field, the AV processor's UI callback
        // and the view's operation listener, so all three point to the same object.
        roomProcessor = processor;
        avProcessor.setUiCallback(processor);
        if (classroomView != null) {
            classroomView.setOperationListener(processor);
        }
    }

    /**
     * 课堂 socket 的房间回调
     */
    private final ClassGroupListenerAdapter roomListener = new ClassGroupListenerAdapter() {
        @Override
        public void onRtcRoomJoined(RtcRoom rtcRoom) {
            // RTC starts only for lessons with no imitation-live meta; AI lessons take their media
            // from startAiPlayer.
            if (ClassroomSession.liveMeta == null) {
                startRtc(rtcRoom);
            }
        }

        @Override
        public void onClassGroupInit(InitClassGroupBean initClassGroupBean) {
            CourseInfo courseInfo = initClassGroupBean.getCourseInfo();
            // Chat is enabled only when course info exists and isOnChat is false; audio only when
            // course info exists and the pic-chat switch is on.
            ClassroomSession.setChatEnabled(courseInfo != null && !courseInfo.isOnChat());
            ClassroomSession.setAudioEnabled(courseInfo != null && courseInfo.isPicChatSwitchOn());
            if (initClassGroupBean.getmImitationLiveMeta() != null) {
                startAiPlayer();
            }
            // The teacher is passed to the processor only if the AI player was started just above
            // or a processor existed already.
            if (initClassGroupBean.getTeacher() != null && roomProcessor != null) {
                roomProcessor.updateRoleInfo(initClassGroupBean.getTeacher());
            }
        }

        @Override
        public void onUserJoined(UserInfo user) {
            if (user == null) {
                return;
            }
            // A single join is wrapped in a one-item list so it follows the same path as a batch
            // join.
            List<UserInfo> users = new ArrayList<>();
            users.add(user);
            onUsersAdded(users);
        }

        @Override
        public void onRoomReady() {
            if (classroomView != null) {
                classroomView.setNet(true);
            }
        }

        @Override
        public void onRoomLeft() {
            if (classroomView != null) {
                classroomView.setNet(false);
            }
        }

        @Override
        public void onErrorOccurred(boolean success, String message) {
            YKLogger.d(TAG, "socket error %s", message);
        }

        @Override
        public void onAudioToggled(boolean on) {
            if (classroomView != null) {
                classroomView.setSpeakerState(on);
            }
        }

        @Override
        public void onRoomReset() {
            if (roomProcessor != null) {
                roomProcessor.onRoomReset();
            }
            if (classroomView != null) {
                classroomView.resetRoomState();
            }
        }

        @Override
        public void onUserKicked(UserInfo kicked) {
            // Being kicked and class dismissal both show a toast and close the screen; release
            // then runs from onDestroy.
            ToastUtils.showShortToastRes(R.string.mini_user_kicked);
            finish();
        }

        @Override
        public void onUserLeft(UserInfo leftUser) {
            if (leftUser == null) {
                return;
            }
            // This goes to the listener's own onUserRemoved, not to the activity's
            // VoiceRoomCallback.onUserLeft, which is empty.
            onUserRemoved(leftUser);
        }

        @Override
        public void onClassDismissed() {
            ToastUtils.showShortToastRes(R.string.mini_class_dismissed);
            finish();
        }

        @Override
        public void onClassEnd() {
            if (classroomView != null) {
                classroomView.onClassEnded();
            }
        }

        @Override
        public void onUsersUpdated(List<UserInfo> userInfos) {
            // User list updates go to the AV processor, while joins and leaves go to the view.
            avProcessor.onUserListUpdate(userInfos);
        }

        @Override
        public void onUsersAdded(List<UserInfo> userInfos) {
            if (classroomView != null) {
                classroomView.onStudentsJoined(userInfos);
            }
        }

        @Override
        public void onUserRemoved(UserInfo userInfo) {
            List<UserInfo> users = new ArrayList<>();
            users.add(userInfo);
            if (classroomView != null) {
                classroomView.onStudentsLeft(users);
            }
        }

        /**
         * 课程未开始或已结束：课堂上盖一层状态页，它的退出离开课堂
         */
        @Override
        public void onLessonUnavailable(MiniUserStatusEnum status) {
            // Each call adds a new full-screen status view on top of rootLayout; nothing here
            // removes an older one.
            MiniOutClassStatusView statusView = new MiniOutClassStatusView(MiniLiveActivity.this);
            rootLayout.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            statusView.setCurrentStatus(status);
        }

        @Override
        public void onClassGroupUpdated(ClassGroupBean bean) {
            // The group view is attached to rootLayout, above the classroom view.
            socketClient.getStudentGroupComponent().showGroupView(rootLayout, bean);
        }
    };

    /**
     * 课程状态（LessonStatusManager）回调
     */
    private final CourseListenerAdapter statusListener = new CourseListenerAdapter() {
        @Override
        public void onUserStateChanged(CourseInfo courseInfo, UserInfo userInfo) {
            // 课中已开始上课：主讲老师上台
            if (roomProcessor != null) {
                // All three role callbacks pass the user to the processor when it exists; the
                // first two show the online-student area and the third hides it.
                roomProcessor.updateRoleInfo(userInfo);
            }
            classroomView.setStudentOnlineVisible(true);
        }

        @Override
        public void onUserLeaveCourse(CourseInfo courseInfo, UserInfo userInfo) {
            // 课前已开始：辅导老师
            if (roomProcessor != null) {
                roomProcessor.updateRoleInfo(userInfo);
            }
            classroomView.setStudentOnlineVisible(true);
        }

        @Override
        public void onUserJoinCourse(CourseInfo courseInfo, UserInfo userInfo) {
            // 课后：辅导老师
            if (roomProcessor != null) {
                roomProcessor.updateRoleInfo(userInfo);
            }
            classroomView.setStudentOnlineVisible(false);
        }

        @Override
        public void onUserVideoChanged(UserInfo userInfo, boolean open) {
            if (roomProcessor != null) {
                // Only the local video is switched; the user info argument is not used.
                roomProcessor.setLocalVideo(open);
            }
        }

        @Override
        public void onCourseStart() {
            // 下课（课后）
            if (classroomView != null) {
                // After the title is refreshed, the online-student area is hidden.
                classroomView.updateTitle();
                classroomView.setStudentOnlineVisible(false);
            }
        }

        @Override
        public void onCourseEnd() {
            // 结课
            if (classroomView != null) {
                // The same onClassEnded is reached from the socket's onClassEnd, so a view may
                // receive it twice.
                classroomView.onClassEnded();
                classroomView.setStudentOnlineVisible(false);
            }
        }

        @Override
        public void onTextMessage(String... strings) {
            // Only the first string is logged; an empty array logs an empty string.
            YKLogger.d(TAG, "lesson status: %s", strings.length > 0 ? strings[0] : "");
        }
    };

    // ---- ClassroomContract.ClassroomPresenter：课堂信息请求的结果 ----

    @Override
    public void onReportResult(long serverTime) {
        // Stores server time minus local time; for example, server 1,000,500 and local 1,000,000
        // give an offset of +500 ms.
        ClassroomSession.setServerTimeOffset(serverTime - System.currentTimeMillis());
    }

    @Override
    public void onImageCompressed(String content, String callTs) {
        ChatPresenter chat = chatPresenter();
        if (chat != null) {
            // The compressed image is shown locally in the chat before the upload result arrives
            // in onImageUploaded.
            chat.addLocalScreenshot(content, callTs);
        }
    }

    @Override
    public void onImageUploadFailed(String code, String callTs) {
        ToastUtils.showShortToast(getString(R.string.mini_upload_failed));
        ChatPresenter chat = chatPresenter();
        if (chat != null) {
            // The failure code is passed to the chat so it can mark the message with that
            // timestamp as failed.
            chat.notifySendResult(code, callTs);
        }
    }

    @Override
    public void onHotChatMessages(HotChatMsgResponseBean hotChat) {
        ClassroomSession.setHotChatMsg(hotChat);
    }

    @Override
    public void onEmoticonsLoaded(EmoticonsWareBean emoticonsWare) {
        // The two parts of the bundle are stored separately in the session, and the payload is
        // assumed not to be null.
        ClassroomSession.setEmoticonsResponse(emoticonsWare.getEmoticonsResponseBean());
        ClassroomSession.setEmoticonsVirtualGoods(emoticonsWare.getEmoticonsVirtualGoodsBean());
    }

    @Override
    public void onRecommendCourses(List<RecommendCourseBean> courses) {
        if (classroomView != null) {
            classroomView.updateRecommendCourses(courses);
        }
    }

    @Override
    public void onLessonMaterial(ResponseLessonMaterialBean material) {
        // Success requires a code of exactly "0" and non-null data; anything else, including a
        // null response, is passed on as an error.
        if (material != null && "0".equals(material.getCode()) && material.getData() != null) {
            ClassroomSession.setLessonMaterial(material.getData());
            if (classroomView != null) {
                // The board is shown only once the material is in the session.
                classroomView.showBoardFragment(this);
            }
        } else {
            // With a null response, both code and message become null, so the default failure text
            // is shown.
            onLessonMaterialError(material == null ? null : material.getCode(), material == null ? null : material.getMessage());
        }
    }

    /**
     * 皮肤列表：并入默认皮肤后恢复上次选的皮肤
     */
    @Override
    public void onSkinsLoaded(List<SkinBean> skins) {
        // The list is applied before initSkin so the saved choice can be looked up among the
        // loaded skins.
        SkinManager.getInstance().applySkinList(skins);
        SkinManager.initSkin();
    }

    @Override
    public void onImageUploaded(boolean success, String content, String callTs) {
        ChatPresenter chat = chatPresenter();
        if (chat == null) {
            return;
        }
        if (success) {
            chat.sendScreenshot(content, callTs);
        } else {
            // On failure the content string is passed on as the result code for the message with
            // that timestamp.
            chat.notifySendResult(content, callTs);
        }
    }

    @Override
    public void onAnswerSubmitted(Object data) {
        ToastUtils.showShortToastRes(R.string.mini_survey_submitted);
    }

    @Override
    public void onQuestionnaireResult(Integer count) {
    }

    @Override
    public void onLessonMaterialError(String code, String message) {
        // The server message is used when present; otherwise the default material-failure text is
        // shown.
        ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.mini_material_failed) : message);
    }

    @Override
    public void onHomeworkReady() {
    }

    @Override
    public void onTicketUpdated() {
    }

    // ---- VoiceRoomCallback：课堂界面的操作 ----

    /**
     * 退出课堂
     */
    @Override
    public void onStateReset() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Reruns the whole request sequence with the current session ids.
        loadRoomInfo();
    }

    @Override
    public void onVoiceUsersUpdated(List<RTVoiceUserInfosBean> userInfos, boolean isOpen, boolean isReconnect) {
        if (roomProcessor != null) {
            // Mic list changes go straight to the processor; without one they are dropped.
            roomProcessor.onMicListChanged(userInfos, isOpen, isReconnect);
        }
    }

    @Override
    public void onUserLeft(String userId) {
    }

    /**
     * 推荐课程的 spu id
     */
    @Override
    public void onUserIdsUpdated(List<Integer> userIds) {
        if (presenter != null) {
            // The ids are passed to the presenter along with the current token.
            presenter.showOptions(userIds, ClassroomSession.getToken());
        }
    }

    @Override
    public void onUserMuted(String userId) {
        if (roomProcessor != null) {
            // Passes true for a mute; onUserVideoOn below passes false to the video status call.
            roomProcessor.onMicMessage(true, userId);
        }
    }

    @Override
    public void onUserVideoOn(String userId) {
        if (roomProcessor != null) {
            roomProcessor.onVideoStatusChanged(false, userId);
        }
    }

    @Override
    public void onMediaChanged(CurrMedia currMedia) {
    }

    @Override
    public void onSocketMessage(int tag, SocketMsgBean msg) {
    }
}
