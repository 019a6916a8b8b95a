package com.cyvozo.pellemex.mini.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.env.EnvConfig;
import com.cyvozo.pellemex.mini.BusinessConfig;
import com.cyvozo.pellemex.mini.LessonSession;
import com.cyvozo.pellemex.mini.PkController;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.SignOnResponse;
import com.cyvozo.pellemex.mini.bean.StudyBeginBean;
import com.cyvozo.pellemex.mini.board.FreeBlackboardLayout;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.dialog.StudyEndTipDialog;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomController;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomMessageHandler;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.examination.ExaminationResultView;
import com.cyvozo.pellemex.mini.examination.InClassExaminationView;
import com.cyvozo.pellemex.mini.listener.ClassroomEventListener;
import com.cyvozo.pellemex.mini.listener.InteractionListener;
import com.cyvozo.pellemex.mini.listener.RoomMessageListener;
import com.cyvozo.pellemex.mini.skin.SkinChangeable;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleSubmitQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerSelectorStudent;
import com.zenvevio.lib.whiteboard.event.ToolScreenShotEvent;
import com.norrotia.base.managers.EventBusManager;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class ClassroomView extends ConstraintLayout implements View.OnClickListener, ClassroomEventListener,
        RoomMessageListener, InteractionListener, SkinChangeable {

    private ImageView ivTopRight;
    private int lastPosition;
    private RecommendCourseView recommendCourseView;
    private FrameLayout container;

    private PickerSelectorView pickerView;
    private MiniInClassStatusView inClassStatusView;

    private TextView redHotText;
    private LinearLayout bottomBarLayout;

    private FrameLayout fullScreenContainer;

    private FloatingLayout floatingLayout;
    private InClassExaminationView examinationView;
    private AnimatorSet animatorSet;


    BusinessConfig businessConfig;

    private FrameLayout bgOnlineHelpEntry;

    private ImageView cameraButton;
    private FrameLayout bgMarkEntry;
    private ImageView expandButton;
    private ImageView fullscreenButton;

    private boolean isFullScreen;

    private StudentGroupLayout studentGroupLayout;
    private ClassRoomEndView classEndView;
    private FreeBlackboardLayout blackboardLayout;
    private FrameLayout console;
    private LinearLayout videoContainer;
    private LinearLayout bottomLayout;
    private FrameLayout boardContainer;
    private FrameLayout classroomContainer;

    private View footerView;
    private View headerView;

    private StudyEndTipDialog studyEndTipDialog;

    private ClassroomController roomController;
    private VideoView videoView;

    private View contentView;
    private ImageView backButton;
    private TextView netDelayText;
    private PkController pkController;


    private View anchorView;
    private boolean isTableVisible;
    private volatile boolean isActive = true;
    private TextView classTitleText;
    VoteView voteView;
    private ExaminationResultView examResultView;
    private ExaminationResultView examResultDialog;
    private ExaminationResultView examEndResultView;
    private ResponderView responderView;
    private ClickerMultipleOptView clickerOptView;
    private DrillRoomController drillRoomController;
    private String examStatus;


    // 统一处理所有点击
    static final void handleViewClick(com.cyvozo.pellemex.mini.view.ClassroomView _this, View view, JoinPoint jp) {
        int id = view.getId();
        // Same teardown order as leaving full screen through full_screen_entry.
        if (id == R.id.exit_full_screen) {//退出全屏
            AgentConstant.onEventForLesson("room_full_screen_off-0090");
            _this.isFullScreen = false;
            _this.hideBottomPanel();
            _this.switchLayoutMode(false);
            _this.resetLayoutAfterToggle();
            _this.restoreNormalLayout();
            _this.hideCoverWithAnimation();
            _this.updateRoomControls();
        } else if (id == R.id.more) {

            AgentConstant.onEventForLesson("app_stu_zbj_gd");
            _this.showMoreMenu();
        } else if (id == R.id.bg_online_help_entry) {
            // While the PK state is 2 and a PK is running, the help entry ignores the tap: no
            // panel is hidden and no dialog opens.
            if (_this.pkController.getPkState() == 2 && _this.pkController.isInPk()) {
                return;
            }
            // Full screen has only the bottom panel to close. The normal layout hides the hint
            // panel instead, passing true here where the mark entry passes false.
            if (_this.isFullScreen) {
                _this.hideBottomPanel();
            } else {
                _this.hideHintPanel(true);
            }
            _this.showDeviceCheckDialog();
        } else if (id == R.id.rank_entry) {
            AgentConstant.onEventForLesson("rank_tab-0090");
            // isActive is false after setPlayerEnabled(false). In that case the rank shows as a
            // pop instead of the room rank.
            if (_this.isActive) {
                _this.onRoomRank(null, true, false);
                if (LessonSession.isLargeClass()) {
                    if (_this.floatingLayout != null) {
                        _this.floatingLayout.setRankCurrentPosition(0);
                    }
                    _this.businessConfig.requestRankShow(true);
                } else if (LessonSession.isGroupClass()) {
                    if (_this.floatingLayout != null) {
                        _this.floatingLayout.setRankCurrentPosition(0);
                    }
                    _this.businessConfig.requestGroupRankShow(true);
                }
                // This runs for every class type after the branch. A large class therefore sends
                // requestRankShow(true) and then requestRankShow(false), in that order.
                _this.businessConfig.requestRankShow(false);

            } else {
                _this.showRankPop();
            }
        } else if (id == R.id.student_list_entry) {
            // Once the drill room is joined, the entry shows drill room seats instead. The group
            // panel and the event log are both skipped.
            if (DrillRoomState.getInstance().isJoined()) {
                _this.getDrillRoomSeatInfo();
                return;
            }
            if (_this.studentGroupLayout != null) {
                // The config is handed over on every open, so the panel always uses the current
                // one.
                _this.studentGroupLayout.setBusinessConfig(_this.businessConfig);
                _this.studentGroupLayout.showGroupPanel();
            }
            AgentConstant.onEventForLesson("rcire-0002");
        } else if (id == R.id.bg_mark_entry) {
            if (_this.pkController.getPkState() == 2 && _this.pkController.isInPk()) {
                return;
            }
            // A null tag counts as no task. A non-null tag must be a Boolean, otherwise the cast
            // throws.
            boolean hasStudioTask = (_this.bgMarkEntry.getTag() != null && (Boolean) _this.bgMarkEntry.getTag());
            if (!hasStudioTask) {
                ToastUtils.show("主讲上课中才可开启标记");
                return;

            } else {
                if (_this.isFullScreen) {
                    _this.hideBottomPanel();
                } else {
                    _this.hideHintPanel(false);
                }
                EventBusManager.post(new ToolScreenShotEvent());
            }

            // This is reached only when marking was opened, because both refusals return first.
            AgentConstant.onEventForLesson("rcwmk-0002");

        } else if (id == R.id.screen_shot) {
            AgentConstant.onEventForLesson("screen_capture-0090");
            _this.prepareScreenshot();
            _this.showScreenShotPop();
        } else if (id == R.id.full_screen_entry) {
            // Full screen can be toggled only in PK states 0 and 3. Any other state logs the
            // event, shows the toast and leaves the layout and isFullScreen unchanged.
            int pkState = _this.pkController.getPkState();
            boolean canFullScreen = (pkState == 0 || pkState == 3);
            if (!canFullScreen) {
                AgentConstant.onEventNormal("stu_zbj_sppk_pkwsx_djqp");
                ToastUtils.showMessage("PK模式不可使用全屏");
            }
            if (canFullScreen) {
                if (_this.isFullScreen) {
                    // This sequence matches the exit_full_screen branch step for step. Keep the
                    // two in the same order so both ways out of full screen leave the same state.
                    AgentConstant.onEventForLesson("room_full_screen_off-0090");
                    _this.isFullScreen = false;
                    _this.hideBottomPanel();
                    _this.switchLayoutMode(false);
                    _this.resetLayoutAfterToggle();
                    _this.restoreNormalLayout();
                    _this.hideCoverWithAnimation();
                    _this.updateRoomControls();

                } else {
                    AgentConstant.onEventForLesson("room_full_screen_on-0090");
                    // The table flag is cleared before layoutVideos so that entering full screen
                    // always starts from the no-table layout at lastPosition.
                    _this.isTableVisible = false;
                    _this.isFullScreen = true;
                    _this.hideBottomPanel();
                    _this.hideHintPanel(false);
                    _this.switchLayoutMode(true);
                    _this.resetLayoutAfterToggle();
                    _this.layoutVideos(_this.lastPosition);
                    _this.hideCoverWithAnimation();
                    _this.updateRoomControls();
                }
            }

        } else if (id == R.id.iv_title_back) {
            if (_this.roomController != null) {
                _this.roomController.onTitleBack();
            }
        } else if (id == R.id.top_float_console || id == R.id.bottom_float_console) {
            _this.toggleBottomPanel();

        } else if (id == R.id.up_down_video || id == R.id.up_down_indicator) {
            // Each tap flips table visibility. Full screen re-lays the videos at lastPosition, and
            // the normal mode restores the normal layout.
            _this.isTableVisible = !_this.isTableVisible;
            _this.hideBottomPanel();
            _this.switchLayoutMode(true);
            if (_this.isFullScreen) {
                _this.layoutVideos(_this.lastPosition);
            } else {
                _this.restoreNormalLayout();
            }
            _this.updateRoomControls();
        } else if (id == R.id.responder) {
            // Taps are passed on only while the responder reports itself clickable.
            if (_this.responderView.isClickable()) {
                _this.businessConfig.requestUserConnectPage(_this.responderView.getVersion());
            }

        } else if (id == R.id.kecheng_tuijian_entry) {
            AgentConstant.onEventForLesson("shop_window_suspen-0090");
            if (_this.recommendCourseView != null) {
                _this.recommendCourseView.showCourses(null,true);
            }
        }
    }

    @Override
    public void onSkip() {
        BusinessConfig businessConfig = this.businessConfig;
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
     * isActive is volatile because click handling reads it. A disabled state dims the back button
     * to 0.3 alpha.
     */
    public void setPlayerEnabled(boolean enable) {
        isActive = enable;
        if (null != backButton) {
            backButton.setAlpha(enable ? 1f : 0.3f);
        }

    }

    @Override
    public void onPause() {
        // The picker is closed on the UI thread whatever thread calls onPause.
        ThreadUtils.runOnUiThread(() -> {
            if (pickerView != null) {
                pickerView.close();
            }
        });
    }

    public Fragment findFragmentByTag2(String tag) {
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onSignOnResponse(long seqId, Data<SignOnResponse> data) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no data, sign-in is hidden and the tool guide shows at once. Otherwise a
                // late sign-in uses state 2 and an on-time one uses state 1. The guide follows
                // 3500 ms later, so it does not overlap the sign-in dialog.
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
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null user is dropped silently on the UI thread.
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
        // A null index is ignored, and so is a missing vote view.
        if (voteView != null && integer != null) {
            voteView.updateVote(integer);
        }
    }

    public void updateStudentGroup(UserInfo userInfo) {
        if (studentGroupLayout != null) {
            studentGroupLayout.onStudentUpdated(userInfo);
        }
    }

    @Override
    public void onUsersChanged(List<UserInfo> users) {
        if (studentGroupLayout != null) {
            studentGroupLayout.onStudentsRefreshed(users);
        }
        // Drill room users are updated even when there is no group layout.
        DialogManager.getInstance().updateDrillRoomUsers(users);
    }

    public void onAttachActivity(FragmentActivity fragmentActivity) {
        destroyRoom();
    }

    /**
     * Both branches act only when the container and the result view exist. Otherwise nothing
     * happens, not even the notice.
     */
    private void showExamResult(final ExaminationBasicInfoBean basicInfoBean, final boolean showMine) {
        ThreadUtils.runOnUiThread(new Runnable() {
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
                        clearExamOverlay();
                    }
                }
            }
        });
    }

    private void showExamScore(final String examId, final String templateId) {
        // The previous dialog is removed before a new one is built. Score and rank share this id,
        // so opening either replaces the other.
        removeView(examResultDialog);
        examResultDialog = new ExaminationResultView(getContext());
        examResultDialog.setId(R.id.kao_shi_qu_xian_rank);
        examResultDialog.setExaminationJs(new ExaminationResultView.ExamJsListener() {
            @Override
            public void remove(String str) {
                clearExamOverlay();
            }

            @Override
            public void submit(String str) {
                if (businessConfig != null) {
                    // The H5 page is told the exam is live when it is open, or when the result
                    // view came from the study room.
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
            // The score page carries studentId and the rank page does not. The study room flag is
            // appended after formatting, so a study room URL ends in "&mode=exam&studyroom=1".
            String url = String.format(EnvConfig.getRoomUrl() + "hybrid-server/testResult?examId=%s&studentId=%s" +
                            "&examTemplateId=%s&access_token=%s&lessonId=%s&type=inClass" +
                            "&version=1.15.0&mode=exam",
                    examId, LessonSession.getUserId(),
                    templateId, LessonSession.getAccessToken(), LessonSession.getLessonId()) + isFromStudyRoom;
            examResultDialog.loadExamPage(url);
        }
    }

    public void attachActivity(FragmentActivity fragmentActivity) {
        showBoardFragment(fragmentActivity);
    }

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

    public void setStudentOnlineVisible(boolean visible) {
        // The Boolean visibility is kept as the entry's tag. Hidden dims the entry to 0.3 alpha.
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

    @Override
    public void onExaminationClosed(ExaminationBasicInfoBean basicInfoBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The end view receives the status held before this close. examStatus becomes
                // "CLOSE" only afterwards, so swapping these steps would send "CLOSE" instead.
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

    private void showExamRank(final String examId, final String templateId) {
        removeView(examResultDialog);
        examResultDialog = new ExaminationResultView(getContext());
        examResultDialog.setId(R.id.kao_shi_qu_xian_rank);
        examResultDialog.setExaminationJs(new ExaminationResultView.ExamJsListener() {
            @Override
            public void remove(String str) {
                clearExamOverlay();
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
                    examId, templateId, LessonSession.getAccessToken(), LessonSession.getLessonId()) + isFromStudyRoom;
            examResultDialog.loadExamPage(url);
        }
    }

    @Override
    public VideoView getVideoViewAtSlot(int i) {
        // Every child of the video container is treated as a VideoView. An index outside the
        // children gives null.
        return (VideoView) videoContainer.getChildAt(i);
    }

    @Override
    public void onNameFlagCleared(String userId, boolean flag) {
        int childCount = videoContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = videoContainer.getChildAt(i);
            VideoView videoView = (VideoView) childAt;
            // A seat with data must have a non-null userId. Every seat matching userId gets the
            // mic flag, not only the first.
            if (videoView.getData() != null && videoView.getData().getUserId().equals(userId)) {
                videoView.setMic(flag);
            }
        }
    }

    /**
     * Checks whether the current user is in before and in users. Null entries are skipped, but
     * both lists must be non-null. Only full screen with the table visible reacts: joining shows
     * the toast, leaving hides the table and re-lays the videos, and no change plays the tip when
     * lastPosition is above 0.
     */
    public void checkStageChange(List<UserInfo> users, List<UserInfo> before) {
        boolean alreadyInStage = false;
        boolean nowInStage = false;
        for (UserInfo info : before) {
            if (info != null && LessonSession.getUserId().equals(info.getUserId())) {
                alreadyInStage = true;
                break;
            }
        }
        for (UserInfo info : users) {
            if (info != null && LessonSession.getUserId().equals(info.getUserId())) {
                nowInStage = true;
                break;
            }
        }
        if (isFullScreen && isTableVisible) {

            if (nowInStage && !alreadyInStage) {
                ToastUtils.show("你已被取消上台");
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

    @Override
    public void onStudyEnd(StudyBeginBean studyBeginBean) {
        // The tip dialog is hidden and dropped before the exam views and study room are cleared.
        if (null != studyEndTipDialog) {
            studyEndTipDialog.hide();
            studyEndTipDialog = null;
        }
        releaseExamViews();
        clearStudyRoom();
        if (businessConfig != null) {
            // studyBeginBean and its study room id must be non-null, because intValue() unboxes
            // the id.
            businessConfig.requestStudyRoomBasicInfo(studyBeginBean.getStudyRoomId().intValue());
            businessConfig.requestStudyExamBasicInfo(studyBeginBean.getStudyExamId());
        }
    }



    /**
     * Both constructors run initCoverView, so the view is ready however it is inflated.
     */
    public ClassroomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCoverView(context);
    }

    public ClassroomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCoverView(context);
    }

}
