package com.cyvozo.pellemex.mini.view;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.env.EnvConfig;
import com.cyvozo.pellemex.board.BoardWareFragment;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.ExaminationQuestionBean;
import com.cyvozo.pellemex.mini.bean.ExaminationTransformBean;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.bean.RecommendBean;
import com.cyvozo.pellemex.mini.bean.RoomRankBean;
import com.cyvozo.pellemex.mini.bean.StudentGroupsBean;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.examination.ExaminationResultView;
import com.cyvozo.pellemex.mini.examination.InClassExaminationView;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.media.MediaFrameLayout;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.socket.CurrentMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerCloseRtMic;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleSubmitQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerOpenRtMic;
import com.cyvozo.pellemex.mini.socket.ListenerSelectorStudent;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.libprotocol.bean.UserInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 课堂view
 */

public class ClassroomView extends ConstraintLayout implements View.OnClickListener, StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver {

    private int guidelineBase;

    private TextView classTitleText;
    private TextView subtitleText;
    LessonSocketClient businessConfig;
    private View anchorView;
    private View contentView;
    private View maskView;
    private View overlayView;

    private ResponderView responderView;
    private AnimatorSet animatorSet;
    private ClickerMultipleOptView clickerOptView;

    private MediaFrameLayout mediaFrameLayout;
    private FrameLayout boardContainer;

    private FrameLayout classroomContainer;
    private ImageView ivCenter;
    private ImageView ivIcon;

    private FrameLayout container;
    private RecommendCourseView recommendCourseView;

    VoteView voteView;
    private PickerSelectorView pickerView;
    private InClassExaminationView examinationView;
    private MiniInClassStatusView inClassStatusView;
    private VideoView videoView;
    private FrameLayout bgMarkEntry;
    private FloatingLayout floatingLayout;
    private ImageView ivTopRight;
    private VoiceRoomCallback roomController;
    private ImageView dragHandle;
    private FrameLayout consoleFrame;
    private StudentGroupLayout studentGroupLayout;
    private StudyRoomView studyRoomView;

    private ExaminationResultView examResultView;

    private ExaminationResultView examEndResultView;
    private ExaminationResultView examResultDialog;

    @Override
    public void onSignOnState(CurrentActivity.CurrSignOnBean bean) {
        // The sign-in dialog appears only during a lesson, after 500 ms. With no sign-on or
        // outside a lesson, the bottom tool guide is shown instead.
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

    @Override
    public void onDataReceived(long uniqueNumber, Data<String> voteResult) {
        // Results for any vote other than the one on screen are ignored.
        if (voteView != null && voteView.getSerialNumber() == uniqueNumber) {
            if (voteResult != null && voteResult.isSuccess()) {
                ToastUtils.showToast(R.string.vote_success);
                voteView.hide(uniqueNumber);
            } else {
                // "vote end" hides the vote like a success. Other failures keep it open.
                if (voteResult != null && "vote end".equals(voteResult.getMsg())) {
                    ToastUtils.showToast(R.string.vote_end);
                    voteView.hide(uniqueNumber);
                } else {
                    ToastUtils.showToast(R.string.vote_fail);
                }
            }
        }
    }

    @Override
    public void onStatusReceived(boolean result, int duration, String questionId) {
        Fragment boardFragment = findFragmentByTag2("board_fragment");
        if (boardFragment instanceof BoardWareFragment) {
            AnswerOptionInfo answerOptionInfo = (AnswerOptionInfo) ((BoardWareFragment) boardFragment).getStudentZmlAnswerOptions().get(questionId);
            if (answerOptionInfo == null) {
                return;
            }
            int type = answerOptionInfo.getQuestionType();
            // Only question types 1 and 2 get answer feedback. Other types, and questions without
            // stored options, show nothing.
            if (type == 1 || type == 2) {
                DialogManager.getInstance().showAnswerFeedback(
                        3,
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
        // Runs directly on the calling thread, unlike the posted handlers around it.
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
        // Runs directly on the calling thread without posting.
        if (clickerOptView != null) {
            clickerOptView.onAnswerEnd(countFlagChanged, isAutoAdvance);
        }
    }

    public void setInClassStatus(MiniUserStatusEnum currentStatusEnum) {
        if (inClassStatusView != null) {
            inClassStatusView.setCurrentInStatusEnum(currentStatusEnum);
        }
    }

    @Override
    public void onRtVoiceState(final CurrentActivity.CurrRTVoice currRTVoice) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty user list marks voice as open. Otherwise the controller gets the
                // group layout's current list, or an empty one, flagged as closed.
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
        // Null or empty open events are dropped without touching the UI.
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

    @Override
    public void onRtMicClosed(ListenerCloseRtMic closeRtMic) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<RTVoiceUserInfosBean> closeRTVoiceUserInfos = closeRtMic.getCloseRTVoiceUserInfos();
                boolean destroy = closeRtMic.isAllClose();
                // The controller is told about the closing before the empty-list return below.
                // Only the group layout is skipped.
                if (roomController != null) {
                    roomController.onVoiceUsersUpdated(closeRTVoiceUserInfos, false, destroy);
                }
                // An all-close clears every voice entry. A partial close updates only the listed
                // users.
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

    @Override
    public void onMessageCodeReceived(String messageCode, int seconds) {
        // "close" and "complete" both close the timer. Unknown codes are ignored.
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

    private volatile boolean isLiveNow;

    @Override
    public void onRecommendation(RecommendBean recommendBean, boolean isLiveNow) {
        // Written on the calling thread before posting, so readers on other threads see the latest
        // value.
        this.isLiveNow = isLiveNow;
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The recommend view is created lazily. The second check covers the case where
                // showRecommendView did not create it.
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
                        // Switching off hides the handle and the view and stops the pulse
                        // animation.
                        dragHandle.setVisibility(GONE);
                        recommendCourseView.setVisibility(GONE);
                        if (animatorSet != null) {
                            animatorSet.cancel();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onCourseInfo(CourseInfo info) {
        // A null info or a closed selector pauses via onPause.
        if (info != null && info.isSelectorOpen()) {
            List<String> allUserNames = info.getSelectorUserAllNames();
            showPickerOptions(allUserNames);
            String selectorUserId = info.getSelectorUserId();
            if (!TextUtils.isEmpty(selectorUserId) && studentGroupLayout != null) {
                // The selected student is looked up in the group layout. Without that layout, only
                // the name list is shown.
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

    private void showSelectorPicker(ListenerSelectorStudent listenerSelectorStudent, boolean isGroup) {
        // A missing user or empty name pauses instead of showing the picker.
        if (listenerSelectorStudent == null || listenerSelectorStudent.getUserInfo() == null || TextUtils.isEmpty(listenerSelectorStudent.getUserInfo().getName())) {
            onPause();
            return;
        }
        final UserInfo userInfo = listenerSelectorStudent.getUserInfo();
        final List<String> allNames = listenerSelectorStudent.getAllUserNames();
        // A null name list returns without pausing.
        if (userInfo == null || allNames == null) {
            return;
        }
        MainThreadUtils2.runOnMainThread(() -> {
            if (pickerView != null) {
                pickerView.showPicker(allNames, userInfo.getName(), isGroup);
            }
        });
    }

    @Override
    public void onRoomRank(RoomRankBean roomRankBean, boolean isAnimate, boolean withRank) {
        // Runs on the calling thread.
        if (floatingLayout != null) {
            floatingLayout.showRank(roomRankBean, isAnimate, withRank);
        }
    }

    private String examStatus;

    @Override
    public void onLessonExamState(CurrentActivity.LessonExaminationBean currExam) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (currExam == null) {
                    releaseExamViews();
                } else {
                    examStatus = currExam.getStatus();
                    // Empty, CLOSE and COMMIT tear the exam views down first. A CLOSE that is not
                    // ending then rebuilds the analysis page in the branch below, so this order
                    // matters.
                    if (TextUtils.isEmpty(examStatus) || "CLOSE".equals(examStatus) || "COMMIT".equals(examStatus)) {
                        releaseExamViews();
                    }
                    String examId = currExam.getExamId();
                    String examTemplateId = currExam.getExamTemplateId();
                    boolean isClosing = currExam.isOnEnd();
                    boolean isExamRestart = currExam.isOnReOpen();
                    // READY and START only request details here. The entry view is built later,
                    // when onExaminationInfo delivers them.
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
                        // The question must be handled before the info change.
                        // onExaminationQuestion creates examResultView, and that view then decides
                        // whether the review result is delayed.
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

    @Override
    public void onExaminationInfo(ExaminationBasicInfoBean bean) {
        examStatus = bean.getStatus();
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // COMMIT and CLOSE hide the exam views and drop the end-result page instead of
                // building an entry.
                if ("COMMIT".equals(examStatus) || "CLOSE".equals(examStatus)) {
                    hideExamViews();
                    ClassroomView.this.removeView(examEndResultView);
                } else {
                    // Every info update replaces the entry view, so its click listeners always
                    // capture the latest bean.
                    classroomContainer.removeView(examinationView);
                    examinationView = new InClassExaminationView(getContext());
                    examinationView.setId(R.id.kao_shi_qu_xian_entrance);
                    // Same index-1 slot as the result view. The container must already have a
                    // child.
                    classroomContainer.addView(examinationView, 1);
                    // Only READY shows the prompt. Other statuses just rebuild the entry view.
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
                            // Consumes the back key while the entry view has focus, so back does
                            // not leave the exam page.
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    examinationView.bindData(bean);
                }
            }
        });
    }

    private boolean reviewMode = false;

    @Override
    public void onExaminationInfoChanged(ExaminationBasicInfoBean bean, boolean isReviewMode) {
        reviewMode = isReviewMode;
        // In review mode with no result view yet, showing is deferred by 500 ms. Otherwise it runs
        // at once on the calling thread.
        if (isReviewMode && examResultView == null) {
            MainThreadUtils2.runOnMainThreadDelayed(() -> showExamResult(bean, isReviewMode), 500L);
        } else {
            showExamResult(bean, isReviewMode);
        }
    }

    @Override
    public void onKeyValueReceived(String examId, String examTemplateId) {
        // Set on the calling thread before posting, so later handlers see START even if the
        // runnable has not run yet.
        examStatus = "START";
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The view may already be detached when the posted runnable runs.
                if (getContext() == null) {
                    return;
                }
                reviewMode = false;
                if (examinationView != null) {
                    examinationView.showExamInProgress();
                }
                removeView(examResultDialog);
                if (classroomContainer != null) {
                    // Hidden before removal, so it stays hidden even when the container no longer
                    // holds it.
                    if (examResultView != null) {
                        examResultView.setVisibility(GONE);
                    }
                    classroomContainer.removeView(examResultView);
                }
                // Only one end-result page exists at a time. Any previous one is removed before a
                // new one is added.
                removeView(examEndResultView);
                examEndResultView = new ExaminationResultView(getContext());
                examEndResultView.setId(R.id.kao_shi_qu_xian_exam);
                addView(examEndResultView);
                examEndResultView.setExaminationJs(new ExaminationResultView.ExamJsListener() {
                    @Override
                    public void remove(String jsArguments) {
                        // Only "commit" and "completed" also drop the entry view. Any other value
                        // closes the page alone.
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
                            businessConfig.forwardExamToH5(isStudyRoom(), jsArguments);
                        }
                    }

                    @Override
                    public void showRank(String jsArguments) {

                    }
                });
                if (examEndResultView != null) {
                    String padding;
                    if (getWidth() != 0) {
                        // Left and right insets are passed to the page as a fraction of this
                        // view's width, with 7 decimals. For example, guidelineBase 40 and width
                        // 2000 give "0.0200000". Before layout the width is 0, and dividing by it
                        // would yield Infinity or NaN, so a fixed fraction is sent instead.
                        padding = String.format("%.7f", (guidelineBase * 1.0f) / getWidth());
                    } else {
                        padding = "0.01f";
                    }
                    String from = isStudyRoom() ? "&studyroom=1" : "";
                    String url = EnvConfig.getRoomUrl() + "hybrid-server/exam?examId=%s&examTemplateId=%s&access_token=%s&lessonId=%s&left=%s&right=%s&version=1.15.0&mode=exam";
                    // Placeholders are filled in order: examId, examTemplateId, token, lessonId,
                    // left, right. The same padding goes to both sides, and the study-room flag is
                    // appended after formatting.
                    url = String.format(url, examId, examTemplateId, ClassroomSession.getToken(), ClassroomSession.getLessonUid(), padding, padding);
                    examEndResultView.loadExamPage(url + from);
                }
            }
        });
    }

    @UiThread
    @Override
    public void onExaminationQuestion(ExaminationQuestionBean bean) {
        // Runs on the main thread; onLessonExamState calls it from its posted runnable. The
        // end-result page is dropped before the analysis page is shown.
        this.removeView(examEndResultView);
        String examId = bean.getExamId();
        String examTemplateId = bean.getExamTemplateId();
        String lastQuestionNumber = bean.getQuestionNumber();
        if (classroomContainer != null) {
            classroomContainer.removeView(examinationView);
            // indexOfChild returns -1 both when the view is not attached and when the field is
            // null. The result view is rebuilt in either case. An attached view is reused, made
            // visible and reloaded below.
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
                            // The study-room flag is set either by this view or by the bean that
                            // loaded the page.
                            businessConfig.forwardExamToH5(isStudyRoom() || (examResultView != null && examResultView.isFromStudyRoom()), jsArguments);
                        }
                    }

                    @Override
                    public void showRank(String jsArguments) {

                    }
                });
                // Index 1 places the view just above the container's first child. The container
                // must already hold at least one child.
                classroomContainer.addView(examResultView, 1);
                // reviewMode comes from the last onExaminationInfoChanged. A result view created
                // while reviewing shows its result right away.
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
            // Recorded on the view so that later submits from this page keep the study-room flag.
            examResultView.setFromStudyRoom(bean.forStudyRoom());
            String from = bean.forStudyRoom() ? "&studyroom=1" : "";
            String formatUrl = EnvConfig.getRoomUrl() + "hybrid-server/examAnalysis?examId=%s&studentId=%s&examTemplateId=%s&access_token=%s&lessonId=%s&type=inClass&analysisIndex=%s&version=1.15.0&mode=exam";
            // Placeholders are filled in order: examId, userId, examTemplateId, token, lessonId,
            // then the current question number as analysisIndex.
            String url = String.format(formatUrl, examId, ClassroomSession.getUserId(), examTemplateId, ClassroomSession.getToken(), ClassroomSession.getLessonUid(), lastQuestionNumber);
            examResultView.loadExamPage(url + from);
        }
    }

    @Override
    public void onExaminationTransformed(ExaminationTransformBean bean) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ("commit".equals(bean.getTarget())) {
                    // Feedback is skipped when the exam was already closed by the teacher. The
                    // status then becomes COMMIT, which later CLOSE checks read.
                    if (!"CLOSE".equals(examStatus)) {
                        DialogManager.getInstance().showAnswerFeedback(4, true);
                    }
                    if (studyRoomView != null) {
                        studyRoomView.closeExam();
                    }
                    removeView(examEndResultView);
                    if (classroomContainer != null) {
                        classroomContainer.removeView(examinationView);
                    }
                    // Cleared before the broadcast below, so a committed end-result page does not
                    // receive the message.
                    examEndResultView = null;
                    examStatus = "COMMIT";
                }
                // Each page that is still alive gets the same JSON of the transform bean.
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
}
