package com.cyvozo.pellemex.mini.view;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.RecommendCourseBean;
import com.cyvozo.pellemex.mini.bean.Reputation;
import com.cyvozo.pellemex.mini.bean.UpdateCoin;
import com.cyvozo.pellemex.mini.bean.UpdatePraiseCount;
import com.cyvozo.pellemex.mini.chat.view.RoomChatView;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.AvProcessor;
import com.cyvozo.pellemex.mini.examination.ExaminationResultView;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.BaseRoomProcessor;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.media.MediaFrameLayout;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.VideoPkController;
import com.cyvozo.pellemex.mini.videopk.VideoPkView;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.TeacherStatusLayout;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.constants.StoragePaths;
import com.norrotia.online.help.DeviceCheckDialog;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.ui.WorkOrderChatView;
import com.dorlario.engine.open.DorlarioProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Root classroom layout. It lays out the 16:9 courseware area, anchors the pop-up hints to toolbar
 * buttons, and fans room events out to the student group, PK and dialog views.
 */
public class ClassroomView extends ConstraintLayout implements View.OnClickListener, StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver {

    private View contentView;
    private View headerView;
    private View footerView;
    private View anchorView;
    private View bgColorView;

    private ImageView backButton;
    private ImageView cameraButton;
    private ImageView handButton;
    private ImageView moreButton;
    private FrameLayout bgHandUp;
    private FrameLayout bgOnlineHelpEntry;//在线帮助
    private ImageView onlineHelpEntry;//在线帮助
    private FrameLayout bgMarkEntry;
    private ImageView lessonIcon;
    private TextView hintText;

    private VideoView videoView;
    private VideoPkView videoPkView;//PK区

    private WallAreaLayout wallAreaLayout;

    private RoomPopView roomPopView;
    private ScreenShotPopView screenShotPopView;
    private HandUpAndHuanFuPopView handUpPopView;
    private RoomChatView roomChatView;//聊天
    private StudyRoomView studyRoomView;

    private FrameLayout consoleFrame;
    private FrameLayout container;
    private FrameLayout boardContainer;
    //课件布局
    private FrameLayout classroomContainer;
    private LinearLayout videoContainer;
    private TextView classTitleText;
    private TextView netDelayText;
    private ImageView expandButton;
    private ImageView fullscreenButton;
    private ImageView fullScreenEntry;
    private LinearLayout bottomToolbar;
    private RecommendCourseView recommendCourseView;

    private MediaFrameLayout mediaFrameLayout;
    private KejianGlobalView kejianGlobalView;
    private VideoPkController pkController;
    private BaseRoomProcessor handUpHelper;
    private AvProcessor praiseController;
    private DeviceCheckDialog deviceCheckDialog;
    private WorkOrderChatView workOrderChatView;
    private boolean classEnded;
    private LinearLayout bottomBarLayout2;
    private StudentGroupLayout studentGroupLayout;
    private PkGroupRankView pkGroupRankView;
    private TeacherStatusLayout teacherStatusLayout;

    private ExaminationResultView examResultView;
    private ExaminationResultView examEndResultView;
    private AnimatorSet animatorSet;
    private PraiseAnimationLayout praiseLayout;//点赞动画容器
    private RedPacketView redPacketView;
    private ImageView loadingIcon;
    private RoomController roomController;

    private int layoutMode;
    private int lastPosition;
    private volatile boolean coverVisible;
    private volatile boolean isActive = true;
    private volatile boolean isLiveNow;
    private long lastClickTime = 0L;
    VoteView voteView;
    private boolean isFullScreen;
    private int guidelineBase;
    private int topBarHeight;
    private int bottomBarHeight;
    private int sideBarWidth;
    private int availableWidth;
    private int availableHeight;
    private int cellWidth;
    private int cellHeight;

    public void showDeviceCheckDialog() {
        // The tag holds the class-started flag as a Boolean. A missing tag counts as not started,
        // and any other tag type would fail the cast.
        boolean isStart = bgOnlineHelpEntry.getTag() != null && (boolean) bgOnlineHelpEntry.getTag();
        if (!isStart) {
            ToastUtils.b("开始上课后才可使用在线帮助");
            return;
        }

        // Any visible earlier dialog is dismissed before a new one is built, so only one
        // device-check dialog shows at a time.
        if (deviceCheckDialog != null && deviceCheckDialog.isVisible()) {
            deviceCheckDialog.dismissAllowingStateLoss();
        }
        // A failure in the log upload is swallowed so the dialog still opens.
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
                    openImChat();
                } else {
                    if (TextUtils.isEmpty(OnlineHelpDataConfig.getInstance().getGroupId())) {
                        if (workOrderChatView != null) {
                            workOrderChatView.openChatViewAndSpreadIM();
                        }
                    } else {
                        openImChat();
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

    public void updateStudentGroupWidth() {
        // The micro panel width is the teacher video width plus the top bar height and guideline
        // offset.
        int topFrameMargin = topBarHeight + guidelineBase;
        if (studentGroupLayout != null) {
            studentGroupLayout.showMicroPanelOrDefault(getTeacherVideoRect().width() + topFrameMargin);
        }
    }

    /**
     * Any earlier rank pop is removed first so repeated calls never stack views. The pop fills the
     * parent and is offset from the back button's window position and the top of the second bottom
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
        roomPopView.setPosition(location[0] - ScreenUtils.a(96.0F), bottomBarLayout2.getTop() - ScreenUtils.a(60.0F));
    }

    public void showScreenShotPop() {
        // Once this preference is true, the screenshot hint is never shown again.
        boolean isShowScreenShotPop = SharedPrefsUtils.getBoolean6("jie_ping_pop_key");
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
        screenShotPopView.setPosition(location[0] - ScreenUtils.a(204.0F), bottomBarLayout2.getTop() - ScreenUtils.a(88.0F));
    }

    public void resetOverlays() {
        if (redPacketView != null) {
            redPacketView.hide();
        }
        if (praiseLayout != null) {
            praiseLayout.setVisibility(View.GONE);
        }
        clearPkGroupRank();
        closeFlexibleBlackboard();
    }

    public void showFeedbackDialog() {
        removeSurveyView();
        // The context is expected to be a FragmentActivity. After class ends, the left button
        // colour changes and a right button appears; a null right text means no right button
        // before that.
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
     * The back press is consumed only while the end-of-exam result view is attached and visible.
     * In that case the exit is forwarded to the page as a back_exit message.
     */
    public boolean handleBackPressed() {
        if (examEndResultView != null && examEndResultView.isAttachedToWindow()
                && examEndResultView.getVisibility() == View.VISIBLE) {
            examEndResultView.sendToH5("{\"target\":\"back_exit\"}");
            return true;
        }
        return false;
    }

    public void layoutVideoArea(int index) {
        if (handUpHelper != null) {
            handUpHelper.setStudentViewList(pkController);
        }
        if (praiseController != null) {
            praiseController.setRoomHandler(pkController);
        }
        getAvailableRect();
        int screenWidth = availableWidth;
        int screenHeight = availableHeight;
        // A zero side-bar width means the bar sizes are not set yet. Only this first pass sets
        // both sideBarWidth and bottomBarHeight, so later calls reuse the cached values.
        if (sideBarWidth == 0) {
            //初始化侧边栏宽度和顶部栏高度
            sideBarWidth = ScreenUtils.a(104.0F);
            bottomBarHeight = ScreenUtils.a(49.0F);
        }
        ConstraintLayout.LayoutParams videoPkLayoutParam = (ConstraintLayout.LayoutParams) videoPkView.getLayoutParams();
        // These margin changes are made on the existing params object in place. They are not
        // reapplied with setLayoutParams here.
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
        // Width-limited case. With screenHeight 1080 and bottomBarHeight 49, roomH is 1031 and 985
        // fits. topMargin = (1080 - 985 - 49) / 2 + 49 = 72, centring it in the space below the
        // bottom bar.
        if (height <= roomH) {
            //按宽度铺满，垂直居中
            layoutParams.width = roomW;
            layoutParams.height = height;
            layoutParams.leftMargin = guidelineBase + sideBarWidth;
            layoutParams.topMargin = (screenHeight - height - bottomBarHeight) / 2 + bottomBarHeight;
        } else {
            //按高度铺满，水平居中
            layoutParams.width = (int) (roomH * 16 / 9f);
            layoutParams.height = roomH;
            layoutParams.topMargin = bottomBarHeight;
            layoutParams.leftMargin = guidelineBase + sideBarWidth + (roomW - layoutParams.width) / 2;
        }
        // The PK strip is given the computed courseware width so the two line up.
        videoPkView.setZmlWidth(layoutParams.width);
        classroomContainer.setLayoutParams(layoutParams);
        // In this layout chat, the second bottom bar and the local video are hidden, and the entry
        // icons are dimmed to 0.3 alpha.
        roomChatView.setVisibility(View.GONE);
        bottomBarLayout2.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        bgOnlineHelpEntry.setAlpha(0.3f);
        onlineHelpEntry.setAlpha(0.3f);
        bgMarkEntry.setAlpha(0.3f);
        lessonIcon.setAlpha(0.3f);
    }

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
        handUpPopView.showAt(location[0] - ScreenUtils.a(34.0F),
                bottomBarLayout2.getTop() - ScreenUtils.a(74.0F),
                type,
                content);
    }

    public void setFullScreenState(boolean isFullScreen) {
        if (bgMarkEntry != null) {
            bgMarkEntry.setTag(isFullScreen);
            // The tag records the full-screen state, and the alpha of 1.0 versus 0.3 shows whether
            // the entry is active.
            bgMarkEntry.setAlpha(isFullScreen ? 1.0f : 0.3f);
        }
    }

    public void onStudentsJoined(final List<UserInfo> list) {
        MainThreadUtils2.a(() -> {
            if (studentGroupLayout != null) {
                studentGroupLayout.onStudentsAdded(list);
            }
            DialogManager.getInstance().updateUsers(true, list);
        });
    }

    public void onStudentsLeft(final List<UserInfo> list) {
        MainThreadUtils2.a(() -> {
            if (studentGroupLayout != null) {
                studentGroupLayout.onStudentsChanged(list);
            }
            DialogManager.getInstance().updateUsers(false, list);
        });
    }

    @Override
    public void onQuit() {
        MainThreadUtils2.a(() -> {
            if (classroomContainer != null && examResultView != null && examResultView.isMineViewVisible()) {
                showKejianGlobal("\u2f7c师已隐藏考试成绩");
            }
            // The exam views are released whether or not the hidden-score hint was shown.
            releaseExamViews();

        });
    }

    @Override
    public boolean isShowing() {
        return studyRoomView != null && studyRoomView.getVisibility() == View.VISIBLE;
    }

    private void applyHandState(boolean isSuccess) {
        if (backButton != null) {
            // The back button shows only while the room is not ready, the hand-up has not
            // succeeded and the view is not full screen.
            backButton.setVisibility(!ClassroomSession.isRoomReady() && !isSuccess && !isFullScreen ? VISIBLE : GONE);
        }
        setHandUpState(isSuccess);
        setFullScreenState(isSuccess);
    }


    @Override
    public void onDisplayChanged(boolean isStart) {
        if (isStart) {
            showHandRaised();
        } else {
            LessonEventLogger.logDevEvent("bt_room_hands", "cancel_raise_of_hand");
            ToastUtils.b("你已取消举手");
            showHandUp();
        }
    }

    @Override
    public void onReputationsUpdated(List<Reputation> list) {
        if (list == null || list.isEmpty()) return;
        // Only the current user's reputation is shown, and the loop stops at the first matching
        // entry.
        for (final Reputation reputation : list) {
            if (ClassroomSession.getUserId().equals(reputation.getUserId())) {
                MainThreadUtils2.a(new Runnable() {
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
        MainThreadUtils2.a(new Runnable() {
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

    public void setVideoState(boolean isOpen) {
        if (videoView != null) {
            videoView.applyDefaultAvatar();
        }

        if (handUpHelper != null) {
            handUpHelper.setLocalVideo(isOpen);
        }

    }

    private void saveScreenshot(View canvasLayout) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // A random UUID file name keeps each screenshot from overwriting an earlier one.
                String dest = UUID.randomUUID().toString() + ".jpeg";
                String destPath = StoragePaths.picturesDir + File.separator + dest;
                Bitmap bitmap = captureView(canvasLayout);
                boolean isSaveLocal = false;
                // A null bitmap emits false, which shows the failure toast.
                if (null != bitmap) {
                    // 本地保存
                    isSaveLocal = BitmapUtils2.saveBitmapToFile(bitmap, destPath);
                    MediaScannerConnection.scanFile(getContext(), new String[]{destPath}, null, null);
                }
                // Only one value is emitted and the stream is never completed. An exception thrown
                // in subscribe goes to the empty onError, so no toast appears.
                emitter.onNext(isSaveLocal);
            }
        }).subscribeOn(io.reactivex.x0.b_2.c())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isSaveLocal) {
                        ToastUtils.b(isSaveLocal ? "已保存至手机相册" : "截屏失败");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void refreshSkinIcons(boolean isTheme){
        moreButton.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_more_skin"));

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
        // isTheme picks the enter-full-screen icon, and otherwise the exit icon.
        if(isTheme){
            fullScreenEntry.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_full_skin"));
        }else {
            fullScreenEntry.setImageBitmap(SkinManager.getInstance().loadSkinBitmap("mini_icon_class_exit_full_skin"));
        }
    }

    @Override
    public void onTeacherStatusChanged(boolean online) {
        // The teacher's online state is stored in the shared help config before the toast, so
        // later device checks read the new value.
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

    private Bitmap captureView(View view) {
        if (null != view) {
            try {
                // RGB_565 uses 2 bytes per pixel and has no alpha. A 1920x1080 view needs about 4
                // MB. A zero-sized view or an OutOfMemoryError ends in null instead of a crash.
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
    public void onIndexChanged(final int num) {
        MainThreadUtils2.a(new Runnable() {
            @Override
            public void run() {
                if (redPacketView != null) {
                    redPacketView.open(num);
                }
            }
        });
    }

    private void showKejianGlobal(String msg) {
        if (classroomContainer == null || getContext() == null) return;
        // Each message replaces the previous global view instead of stacking a new one on it.
        classroomContainer.removeView(kejianGlobalView);
        kejianGlobalView = new KejianGlobalView(getContext());
        classroomContainer.addView(kejianGlobalView);
        kejianGlobalView.setId(R.id.kejian_gloabal_view);
        kejianGlobalView.showMessage(msg);
    }

    private VideoView createVideoView(UserInfo userInfo) {
        //单元格尺寸尚未计算时先计算
        if (cellWidth <= 0) {
            if (isFullScreen) {
                layoutVideos(lastPosition);
            } else {
                measureVideoCells();
            }
        }
        VideoView videoView = new VideoView(getContext());
        // The width is reduced by the two 1.0 side margins, so each cell plus its margins spans
        // exactly cellWidth.
        LinearLayout.LayoutParams videoViewParams = new LinearLayout.LayoutParams(cellWidth - ScreenUtils.a(2.0F), cellHeight);
        videoViewParams.leftMargin = ScreenUtils.a(1.0F);
        videoViewParams.rightMargin = ScreenUtils.a(1.0F);
        videoView.setLayoutParams(videoViewParams);
        videoView.setData(userInfo);
        return videoView;
    }


    public void removeBoardFragment(FragmentActivity fragmentActivity) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = findFragmentByTag2("board_fragment");
        // The transaction commits only when the fragment exists. commitAllowingStateLoss avoids
        // the exception thrown after the activity state is saved.
        if (null != fragment) {
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void updateNetworkStatus(boolean isWifi, int delayMs) {
        if (bottomToolbar != null) {
            bottomToolbar.setVisibility(View.VISIBLE);
        }
        if (netDelayText != null) {
            String delayStr = delayMs + "ms";
            netDelayText.setText(delayStr);
        }
        if (expandButton != null && netDelayText != null) {
            // Delay bands: over 100 ms gives one bar, 61 to 100 two, 31 to 60 three and 0 to 30
            // four. A negative delay still sets the text but leaves the colour and icon unchanged.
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

    @Override
    public void onPraiseCountsUpdated(List<UpdatePraiseCount> praiseCounts) {
        if (praiseCounts == null) return;
        for (UpdatePraiseCount count : praiseCounts) {
            VideoView vv;
            // Every child of the video row is cast to VideoView. The row stops at the first user
            // match.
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
                // The wall area can hold other child types, so only VideoView children are
                // updated. Every match is updated, not just the first.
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
        // The group and PK views receive the whole list once, after the per-view loop.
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
        if (studentGroupLayout != null) {
            studentGroupLayout.onStudentRemoved(userInfo);
        }
        if (pkController != null) {
            pkController.removeUser2(userInfo);
        }
    }
}
