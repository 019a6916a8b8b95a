package com.cyvozo.pellemex.mini.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.env.web.config.UrlConfig;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.board.BoardWareFragment;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.VideoPkController;
import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.PraiseBean;
import com.cyvozo.pellemex.mini.bean.ResponderBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.board.FreeBlackboardLayout;
import com.cyvozo.pellemex.mini.chat.view.RoomChatView;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.media.MediaFrameLayout;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.view.PraiseAnimationLayout.PraiseItem;
import com.zenvevio.lib.whiteboard.media.MediaPlayerManager;
import com.zenvevio.lib.whiteboard.spark.SparkProvider;
import com.norrotia.base.constants.EnvConfig;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.TeacherStatusLayout;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Description: 自定义教室View
 * <p>
 */

public class ClassroomView extends ConstraintLayout implements View.OnClickListener,
        StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver {

    private FrameLayout classroomContainer;
    private View headerView;
    private View footerView;
    private View contentView;
    private View rightSafeArea;
    private View pkTopSpaceView;
    private View anchorView;
    private Guideline centerGuideline;   // 分割线
    private TextView hintText;
    private VideoView videoView;  //老师视频
    private ImageView ivCenter;
    private FrameLayout container;
    private LinearLayout videoContainer;  //视频容器
    private WallAreaLayout wallAreaLayout;  //学员视频墙
    private ScrollView chatScrollView;
    private ResponderView responderView;

    private FrameLayout boardContainer;  //课件容器
    private LinearLayout bottomLayout;
    private FreeBlackboardLayout blackboardLayout;   // 白板
    private ImageView coverImageView;  //课件蒙层
    private LinearLayout bottomContainer;
    private MediaFrameLayout mediaFrameLayout; //媒体层
    private volatile MediaPlayerManager mediaPlayerManager;
    private FrameLayout fullScreenContainer; //全屏图片层
    private RedPacketView redPacketView;
    private RoomChatView roomChatView; //聊天区域
    private ClickerMultipleOptView clickerOptView;

    private ImageView bottomToolImage;
    private TextView lessonTitleText;
    private TextView classTitleText;
    private PickerSelectorView pickerView; //摇人布局
    private CountDownTimerLayout countDownTimerLayout; //倒计时布局
    private LinearLayout lessonTimeLayout; // 剩余时长布局
    private RelativeLayout overlayLayout; // 上层布局（网络延迟等）
    private FrameLayout bottomControlLayout; // 底层布局
    private LinearLayout bottomBarLayout;
    private ImageView expandButton; // 网络状态图标
    private TextView netDelayText; // 网络延迟状态
    VoteView voteView;
    private FloatingLayout floatingLayout;

    private PkGroupRankView pkGroupRankView;//排行榜
    private PkOwnerGroupInLessonView pkOwnerGroupView;//分组状态

    private StudentGroupLayout studentGroupLayout;
    //课堂状态 (on class, finish class, start class,init course)
    private MiniInClassStatusView inClassStatusView;
    private TeacherStatusLayout teacherStatusLayout;

    // 是否全屏
    private boolean isFullScreen, isTableVisible, huaBanShown;
    /**
     * huaBanHeight holds the last network delay passed to onFlagChanged.
     */
    private int lessonEventCode, huaBanHeight;
    private int containerHeight, containerHeight2, containerWidth, cellWidth, cellHeight;
    private AnimatorSet mAnimatorSet;

    private PraiseAnimationLayout praiseLayout;
    private ImageView handButton, fullscreenButton, cameraButton, onlineHelpEntry, lessonIcon, backButton, minimizeButton, fullScreenEntry;
    private ImageView fullUpButton, iconHandsLocked, dragHandle, loadingIcon;
    private TextView redHotText;
    private View bgImageView, bgColorView;
    private FrameLayout bgOnlineHelpEntry, bgHandUp, bgMarkEntry;
    private LinearLayout bottomBarLayout2, bottomToolbarLayout;
    private LessonHandler lessonHandler;
    private long lastClickTime = 0;
    private int normalPraiseY;
    private VideoPkController pkController;
    private RoomController roomController;

    // 初始化相关布局
    @SuppressWarnings("CheckResult")
    private void initCoverView(Context context) {
        // The layout is attached to this view, so every lookup below searches the inflated tree.
        // It must run before any findViewById.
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
                .attach(this)
                .start();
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
                .init(this)
                .updateLayoutSize();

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
                .start();
        // A manager is created only when none exists yet, and it takes the tracked activity
        // context rather than this view's context.
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager(ActivityTracker.getContext());
        }
        // The manager must exist before it is handed to the media layer.
        mediaFrameLayout.setZmlMediaManager(mediaPlayerManager);

        initPkViews();
        // This view is registered as a skin observer here, and the skin icons are refreshed last,
        // after every view above has been looked up.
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
        final HashMap map = new HashMap<>();
        // The event id joins the lesson id, user id and sequence with no separator. For example
        // "L1" + "U2" + "3" gives "L1U23".
        map.put("event_id", ClassroomSession.getLessonUid() + ClassroomSession.getUserId() + seq);
        AgentConstant.onEventForLesson("redreceived", map, false);
        // Reporting happens on the calling thread, while the red packet view is only touched on
        // the main thread.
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
        // With no container the cell size fields keep their old values.
        if (videoContainer == null) {
            return;
        }
        cellWidth = width;
        cellHeight = height;
        for (int i = 0; i < videoContainer.getChildCount(); i++) {
            View videoCanvas = videoContainer.getChildAt(i);
            // Every child of the video container must hold a view with id video, or this call
            // throws. The texture may be absent, and then only the canvas is resized.
            ViewGroup video = videoCanvas.findViewById(R.id.video);
            View texture = video.getChildAt(i);

            if (isLargeModel) {//video canvas view
                // In large mode the canvas is 2dp shorter than the cell, and the 1dp top and
                // bottom margins restore the full height. At density 2 and height 200px, that is
                // 196 + 2 + 2 = 200.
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
                // In small mode the same 2dp is taken from the width and given back as 1dp left
                // and right margins, so cells line up horizontally.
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
        // A null resolution leaves the layout unchanged.
        if (resolution == null) {
            return;
        }
        if (wallAreaLayout != null) {
            CourseInfo.PcVideoType pcVideoType = JsonUtils.fromJsonWithType(resolution.getData(), new TypeToken<CourseInfo.PcVideoType>() {
            });
            // Each pair falls back on its own when the data cannot be parsed or the item is
            // missing. Big videos default to 520 by 390 and mini videos to 206 by 155.
            int videoBigWidth = pcVideoType != null && pcVideoType.getNormalVideoItem() != null
                    ? pcVideoType.getNormalVideoItem().getWidth() : 520;
            int videoBigHeight = pcVideoType != null && pcVideoType.getNormalVideoItem() != null
                    ? pcVideoType.getNormalVideoItem().getHeight() : 390;
            int videoMiniWidth = pcVideoType != null && pcVideoType.getMiniVideoItem() != null
                    ? pcVideoType.getMiniVideoItem().getWidth() : 206;
            int videoMiniHeight = pcVideoType != null && pcVideoType.getMiniVideoItem() != null
                    ? pcVideoType.getMiniVideoItem().getHeight() : 155;
            // The cast truncates the offset, so 12.7 becomes 12.
            wallAreaLayout.setLayoutConfig(resolution.getWidth(), resolution.getHeight(),
                    resolution.getCourseWidth(), resolution.getCourseHeight(), (int) resolution.getOffsetX(),
                    videoBigWidth, videoBigHeight, videoMiniWidth, videoMiniHeight,
                    resolution.getSpace(), resolution.getEdge());
            // The board layout is refreshed on the main thread only when resuming. Nothing here
            // runs without the wall area layout.
            if (isResume) {
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshBoardLayout();
                    }
                });
            }
        }
    }
    // 网速快慢情况及延迟时长
    @Override
    public void onFlagChanged(final boolean isNetWorkWIFI, final int networkTransportDelay) {
        // The latest flag and delay are stored even while the overlay is hidden. The visibility
        // check is made before switching to the main thread, and the icon only updates while the
        // overlay is visible.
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
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (lessonHandler != null) {
                    Message msg = lessonHandler.obtainMessage();
                    // Message 11 carries the lecturer start time boxed as a Long in obj. If the
                    // handler is gone when the runnable runs, the time is dropped.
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
        // A null or empty list, or a missing praise layout, does nothing at all. The PK thumb-up
        // count is only updated for non-empty lists, and it runs right away, before the posted
        // animation.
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
                    // The wall coordinates are added before these, so an index i below the wall
                    // list's size points at a wall video and higher ones at this view's own
                    // entries.
                    List<UserInfo> sourceUserInfos = getVideoCenterCoordinate();
                    List<UserInfo> videoUserInfos = wallAreaLayout.getVideoCenterCoordinate();
                    final int budgeGiftType = 1;
                    final int budgeGiftBoard = 2;
                    List<UserInfo> userInfos = new ArrayList<>();
                    userInfos.addAll(videoUserInfos);
                    userInfos.addAll(sourceUserInfos);

                    int userInfosSize = userInfos.size();
                    List<PraiseItem> praiseItems = new ArrayList<>();
                    PraiseItem item;
                    // 飞向老师的点赞只添加一次
                    PraiseItem boardItem = null;
                    for (PraiseBean bean : praiseBeanList) {
                        boolean isSelf = false;
                        boolean findUserId = false;
                        // A bean with a null user id throws here. The catch below then drops the
                        // whole batch, so no praise shows for any user in it.
                        if (bean.getUserId().equals(ClassroomSession.getUserId())) {
                            isMume = true;
                            isSelf = true;
                        }

                        // The first entry with a matching user id wins because of the break.
                        // Entries with a null position are skipped. Wall entries come first in the
                        // combined list, so a user listed both on the wall and in the table lands
                        // on the wall.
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
                                    if (isSelf) {//如果是当前用户被点赞
                                        int[] loc = new int[2];
                                        cameraButton.getLocationInWindow(loc);
                                        // The badge for the current user flies to 12dp right of
                                        // the camera button's left edge in window coordinates. At
                                        // density 2 with the button at x 300, the target x is 324.
                                        int x2Arr = loc[0] + ScreenUtils.dp2px(12.0F);
                                        if (isFullScreen) {
                                            // In full screen the target sits 40dp above this
                                            // view's bottom. With a height of 720px at density 2,
                                            // the target y is 640.
                                            int y2Arr = getHeight() - ScreenUtils.dp2px(40.0F);
                                            item = new PraiseItem();
                                            item.setX2(x2Arr);
                                            item.setY2(y2Arr);
                                            // Index 6 marks the current user's badge and index 7
                                            // the board item. Wall and table items use their
                                            // position in the combined list. Type 0 is a video, 1
                                            // a badge and 2 the board.
                                            item.setIndex(6);
                                            item.setType(budgeGiftType);
                                            item.setName(bean.getUserId());
                                            praiseItems.add(item);
                                            toggleBottomPanel();
                                        } else {
                                            int y2Arr = normalPraiseY;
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
                                            // containerHeight as x and normalPraiseY as y.
                                            int x2Arr = isFullScreen ? containerWidth : containerHeight;
                                            int y2Arr = isFullScreen ? containerHeight2 : normalPraiseY;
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
                        // A user found on neither the wall nor the table still gets an animation.
                        // The current user's praise goes to the camera button and anyone else's
                        // joins the single board item.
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
                                    int y2Arr = normalPraiseY;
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
                                    int x2Arr = isFullScreen ? containerWidth : containerHeight;
                                    int y2Arr = isFullScreen ? containerHeight2 : normalPraiseY;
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
                    // Nothing animates when no item was built or the PK controller rejects the
                    // list. isMume is true if any praise in the batch is for the current user.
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
        // Video-on events are dropped when there is no room controller.
        if (roomController != null) {
            roomController.onUserVideoOn(userId);
        }
    }
    // 显示课件
    public void showBoardFragment(FragmentActivity activity){
        // Without a board container nothing loads. Each call replaces the board fragment.
        if (boardContainer != null) {
            if (boardContainer.getVisibility() != View.VISIBLE) {
                boardContainer.setVisibility(View.VISIBLE);
            }
            loadBoardWare("board_fragment",activity);
        }
    }
    // 加载课件
    private void loadBoardWare(String tag, FragmentActivity activity) {
        Bundle argsBundle;
        argsBundle = new Bundle();
        argsBundle.putString("user_id", ClassroomSession.getUserId());
        argsBundle.putString("user_name", ClassroomSession.getUsername());
        argsBundle.putString("user_avatar", ClassroomSession.getAvatar());
        argsBundle.putString("user_grade", ClassroomSession.getClazzName());
        argsBundle.putString("user_mobile", ClassroomSession.getMobile());
        argsBundle.putString("lessonId", ClassroomSession.getLessonUid());
        // Debug builds load the build URL, and other builds load the regular URL.
        argsBundle.putString("zml_url", EnvConfig.isDebugMode() ? UrlConfig.getBuildZmlUrl() : UrlConfig.getZmlUrl());
        argsBundle.putString("page_url", ClassroomSession.getZmlUrl());
        argsBundle.putLong("time_diff", ClassroomSession.getLastUpdateTime());

        ResponseLessonMaterialBean.DataBean data = ClassroomSession.getLessonMaterial();
        // The courseware name and id keys are added only when both the lesson material and its
        // courseware data exist.
        if (data != null) {
            ResponseLessonMaterialBean.DataBean.EduLiveZmlDtoBean eduLiveZmlDto = data.getEduLiveZmlDto();
            if (eduLiveZmlDto != null) {
                String name = eduLiveZmlDto.getName();
                argsBundle.putString("course_ware_name", name);
                String id = String.valueOf(eduLiveZmlDto.getStuCoursewareId());
                argsBundle.putString("course_ware_id", id);
            }
        }
        // The whiteboard user parameters are set before the fragment is created.
        SparkProvider.instance().getSparkParams().addUserId(ClassroomSession.getUserId()).addUserName(ClassroomSession.getUsername()).addUserAvatar(ClassroomSession.getAvatar()).addGrade(ClassroomSession.getClazzName());
        addBoardFragment(activity, argsBundle, tag, R.id.kejian_layout);
    }
    // 加载CWare
    private void addBoardFragment(FragmentActivity activity,Bundle bundle, String tag, final @IdRes int containerViewId) {
        // The view's own activity is preferred, and the passed activity is used only when that is
        // null.
        FragmentActivity activity1 = getActivity();
        if (activity1 == null) {
            activity1 = activity;
        }
        BoardWareFragment fragment = (BoardWareFragment) BoardWareFragment.newInstance(bundle);
        // The fragment is attached to this view and started before the transaction adds it.
        fragment.attach(this).start();
        FragmentManager fragmentManager = activity1.getSupportFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment already under this tag is removed in the same transaction, so repeated loads
        // leave one board fragment under the tag.
        if (fragmentByTag != null) {
            transaction.remove(fragmentByTag);
        }
        transaction.add(containerViewId, fragment, tag);
        // This commit does not throw after the activity has saved its state, but the change can be
        // lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

}
