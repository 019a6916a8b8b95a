package com.cyvozo.pellemex.mini.view;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import com.cyvozo.pellemex.board.BoardWareFragment;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomController;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.ExamBasicInfo;
import com.cyvozo.pellemex.mini.bean.ExamReOpenBean;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.ExaminationQuestionBean;
import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.cyvozo.pellemex.mini.bean.PkAnswerQuestionRankBean;
import com.cyvozo.pellemex.mini.bean.PkRankGroupShowBean;
import com.cyvozo.pellemex.mini.bean.PraiseBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.bean.StudyBeginBean;
import com.cyvozo.pellemex.mini.bean.StudyRoomBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.UpdateZmlBean;
import com.cyvozo.pellemex.mini.value.ValueBoxF;
import com.cyvozo.pellemex.mini.dialog.StudyEndTipDialog;
import com.cyvozo.pellemex.mini.examination.InClassExaminationView;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.listener.MicroLessonListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.media.MediaFrameLayout;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.VideoPkController;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 上课教室页
 */
public class ClassroomView extends ConstraintLayout implements View.OnClickListener,
        StudyRoomListener, VideoGridListener, ResolutionListener, SkinObserver {

    private int guidelineBase;
    private LinearLayout videoContainer;
    private int cellWidth;
    private int cellHeight;
    private int containerHeight;

    private RedPacketView redPacketView;

    private VideoPkController pkController;
    private ClickerMultipleOptView clickerOptView;
    private PkOwnerGroupInLessonView pkOwnerGroupView;
    private PkGroupRankView pkGroupRankView;

    private StudyRoomView studyRoomView;
    private FrameLayout container;
    private FrameLayout classroomContainer;
    private ImageView backButton;
    private String examStatus;
    private FrameLayout boardContainer;
    private boolean isFullScreen;
    private ImageView cameraButton;

    private InClassExaminationView examinationView;
    private MiniInClassStatusView inClassStatusView;
    private RelativeLayout overlayLayout;

    private View contentView;
    private View coverView;
    private View maskView;
    private View shadowView;
    private VideoView mainVideoView;
    private AnimatorSet animatorSet;
    LessonSocketClient businessConfig;
    private DrillRoomController drillRoomController;
    private FrameLayout featureContainer;
    private MediaFrameLayout mediaLayout;
    private LinearLayout toolLayout;

    private boolean studyRoomShowing = false;
    private StudyEndTipDialog studyEndTipDialog;
    private StudyMicroPlayView studyMicroPlayView;

    // pk 小组排名面板
    private PkGroupEndLessonView pkEndLessonView;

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
        // The URL comparison ignores case. A null content never triggers an update, but it is
        // still logged, as the string "null".
        if (content != null && !content.equalsIgnoreCase(ClassroomSession.getZmlUrl())) {
            shouldUpdate = true;
        } else {
            shouldUpdate = false;
        }
        HashMap<String, Object> params = AgentConstant.generateParam("url", "" + content);
        params.put("shouldUpdate", shouldUpdate);
        AgentConstant.onEventForLesson("lesson_zml_change", params);
        if (shouldUpdate) {
            // If no material is stored yet, a new one is created so the new URL is always saved.
            // The event is posted only after the session holds the updated material.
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

    private int lastPosition;

    @Override
    public void updateUserLists(List<UserInfo> updatedUserList, List<UserInfo> currentUserList) {
        checkStageChange(updatedUserList, currentUserList);
        int beforeCount = updatedUserList.size();
        int nextCount = currentUserList.size();
        lastPosition = nextCount;

        // 为了让布局显示居中 重置margin值
        if (!isFullScreen) {
            // Centres the row by splitting the unused width evenly. Each cell is containerHeight /
            // 6 truncated, so with containerHeight 600 and 4 users the margin is (600 - 100 * 4) /
            // 2 = 100. At 0 or 6 users the margin is 0.
            if ((nextCount == 0 || nextCount == 6)) {
                ((MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = 0;
            } else {
                ((MarginLayoutParams) videoContainer.getLayoutParams()).leftMargin = (containerHeight - (int) (containerHeight / 6.0f) * nextCount) / 2;
            }
        }

        // 调整布局
        if ((beforeCount == 0 && nextCount != 0 )
                || (beforeCount != 0 && nextCount == 0)
                || (isFullScreen && nextCount == 6)) {
            // The layout is rebuilt only when the count crosses zero in either direction, or when
            // full screen reaches 6. Other count changes keep the current layout and only move the
            // margin above.
            if (isFullScreen) {
                layoutVideos(nextCount);
            } else {
                resetVideoLayout();
            }
        }

    }

    @Override
    public VideoView getVideoViewOf(UserInfo userInfo, int lastPosition) {
        if (getContext() == null) {
            return null;
        }

        VideoView videoView = createVideoView(userInfo);
        videoContainer.addView(videoView, lastPosition);

        return videoView;
    }

    @Override
    public VideoView getVideoViewAt(int at) {
        // The view is detached here. The caller must re-attach it, for example through
        // bindVideoView, or it leaves the row.
        VideoView view = (VideoView) videoContainer.getChildAt(at);
        videoContainer.removeView(view);
        return view;
    }

    @Override
    public void bindVideoView(VideoView videoView, int lastPosition) {
        // The width is 2dp smaller than the cell to make room for the 1dp margins on each side. At
        // density 2, a 100px cell gives a 96px view plus 2px margins on each side, which fills
        // exactly 100px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth - ScreenUtils.dp2px(2.0f), cellHeight);
        params.leftMargin = ScreenUtils.dp2px(1.0f);
        params.rightMargin = ScreenUtils.dp2px(1.0f);
        videoView.setLayoutParams(params);
        // Resets the position and offsets, so a view brought in from elsewhere does not keep a
        // stale location.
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

    @Override
    public void removeUser(UserInfo userInfo) {
        int childCount = videoContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            VideoView videoView = (VideoView) videoContainer.getChildAt(j);
            // Only the first view with the matching userId gets the new data, and the view stays
            // in the row. Here every child must carry non-null data.
            if (videoView.getData().getUserId().equals(userInfo.getUserId())) {
                videoView.setData(userInfo);
                break;
            }
        }
    }

    @Override
    public void onNameFlagSet(String userId, boolean on) {
        int childCount = videoContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoView videoView = (VideoView) videoContainer.getChildAt(i);
            // Unlike removeUser, this does not stop at the first match. Every view of that user is
            // updated.
            if (videoView.getData() != null && videoView.getData().getUserId().equals(userId)) {
                videoView.setVideo(on);
            }
        }
    }

    @Override
    public void onDrillRoomState(final CurrentActivity.CurrDrillRoomBean drillRoom) {
        MainThreadUtils2.runOnMainThread(() -> {
            // Updates are dropped until the status view exists. The status stays CLOSE when there
            // is no room or when the user is inside it.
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
                    // The earlier skin is restored only if the user had joined, so switchToPreSkin
                    // runs once per leave.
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
                    // Joined was cleared just above, so the back button is hidden only when drill
                    // rooms are allowed or the view is full screen.
                    backButton.setVisibility((ClassroomSession.isDrillRoomAllowed() || DrillRoomState.getInstance().isJoined() || isFullScreen) ? View.GONE : View.VISIBLE);
                }
                DrillRoomState.getInstance().setRoomRealm("");
            }
            
            setInClassStatus(stu);
        });
    }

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

                // The room is cleared when all three parts are null, or when all three are present
                // and none exists. Any mix of these falls through.
                if (microVideo == null && selfStudy == null && examInfo == null ||
                        microVideo != null && !microVideo.isExist() && examInfo != null && !examInfo.isExist() && selfStudy != null && !selfStudy.isExist()) {
                    clearStudyRoom();
                    return;
                }

                // A different room id drops the view of the old room before the new state is
                // applied.
                if (studyRoomView != null && studyRoomView.getRoomId() != currStudyRoom.getId()) {
                    clearStudyRoom();
                }
                // A closed room whose exam UI is still open stays marked as showing while the exam
                // info is fetched.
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
     * The view is built only once. While it exists, later calls only set the showing flag, and
     * their ids are ignored.
     */
    private void openStudyRoom(int roomIdForStudy, Integer microId, Integer examId) {
        if (studyRoomView == null) {
            releaseExamViews();
            clearStudyRoom();
            // The study room goes directly above the board. If the board is not a child, the index
            // is -1 and the view goes in at position 0.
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
                    // With no player yet, two zero positions are returned.
                    return new long[2];
                }

                @Override
                public void playMicroLesson(MicroListBean.UserVideo userVideo, StudyMicroPlayView.MicroPlayCallback callback, boolean showEndState) {
                    if (showEndState) {
                        if (studyMicroPlayView != null) {
                            studyMicroPlayView.showEndState(userVideo != null);
                        }
                        return;
                    }
                    if (studyMicroPlayView == null) {
                        // 添加至红包视图之前
                        int featureViewIndex = indexOfChild(redPacketView);
                        if (featureViewIndex <= -1) {
                            featureViewIndex = getChildCount();
                        }
                        studyMicroPlayView = new StudyMicroPlayView(getContext());
                        studyMicroPlayView.setId(R.id.mini_micro_play);
                        addView(studyMicroPlayView, featureViewIndex, new LayoutParams(-1, -1));
                    }
                    if (studyRoomView != null) {
                        StudyRoomBasicInfoBean basicInfo = studyRoomView.getBasicInfo();
                        // Practice is offered only when an exam id exists and the student has not
                        // completed it.
                        studyMicroPlayView.setPracticeEnabled(basicInfo != null && basicInfo.getStudyExamId() != null && !"COMPLETE".equals(basicInfo.getStuStudyExamStatus()), basicInfo != null ? basicInfo.getStudyExamTitle() : "");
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
                // A pending end tip is dismissed before a new study session opens.
                if (studyEndTipDialog != null) {
                    studyEndTipDialog.hide();
                    studyEndTipDialog = null;
                }
                openStudyRoom(studyBeginBean.getStudyRoomId(), studyBeginBean.getMicroVideoId(), studyBeginBean.getStudyExamId());
            }
        });
    }

    @Override
    public void onStudyRoomInfo(StudyRoomBasicInfoBean studyRoomBasicInfoBean) {
        // Each key is put only when its data applies, so the dialog sees missing keys for absent
        // parts.
        Bundle bundle = new Bundle();
        if (studyRoomBasicInfoBean.getMicroLessonId() != null) {
            bundle.putInt("video_num", studyRoomBasicInfoBean.getMicroLessonCompleteCount());
        }
        if (studyRoomBasicInfoBean.getStuSelfStudyDuration() != null && studyRoomBasicInfoBean.getStuSelfStudyDuration() > 0) {
            bundle.putInt("study_length", studyRoomBasicInfoBean.getStuSelfStudyDuration().intValue());
        }
        // exam_num is 1 once the student has started the exam, meaning the status is non-empty and
        // not NOT_BEGIN.
        if (studyRoomBasicInfoBean.getStudyExamId() != null && !TextUtils.isEmpty(studyRoomBasicInfoBean.getStuStudyExamStatus()) && !studyRoomBasicInfoBean.getStuStudyExamStatus().equals("NOT_BEGIN")) {
            bundle.putInt("exam_num", 1);
        }
        studyEndTipDialog = StudyEndTipDialog.open(getActivity(), bundle);
    }

    @Override
    public void onExamInfo(ExamBasicInfo examBasicInfo) {
        // Only an exam whose UI is open is shown. It is flagged as in study room and takes the
        // current examStatus value.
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
        // Exam info is fetched again only for a closed exam whose UI is still open.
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
        if (rankBean == null) {
            return;
        }

        // PK type 2 gets no answer rankings.
        if (pkController.getPkType() == 2) {
            return;
        }

        boolean givingGroupRank = false;
        boolean givingAllRank = false;
        // For board questions of type 1 or 2, the overall rank is shown. The group rank also needs
        // the student's options.
        if (fromBoardware) {
            Fragment fragmentBoard = findFragmentByTag2("board_fragment");
            if (fragmentBoard instanceof BoardWareFragment) {
                AnswerOptionInfo optionInfo = ((BoardWareFragment) fragmentBoard).getStudentZmlAnswerOptions().get(rankBean.getQuestionId());
                if (optionInfo != null && (optionInfo.getQuestionType() == 1
                        || optionInfo.getQuestionType() == 2)) {
                    if (optionInfo.getUserOptions() != null) {
                        givingGroupRank = true;
                    }
                    givingAllRank = true;
                }
            }
        } else {
            // For clicker questions, the overall rank is shown whenever the clicker view exists.
            // Type 2 always adds the group rank, while type 1 needs the student's options.
            if (clickerOptView != null) {
                givingAllRank = true;
                AnswerOptionInfo optionInfo = clickerOptView.getStudentAnswerOptions().get(rankBean.getQuestionId());
                if (optionInfo != null) {
                    if (optionInfo.getQuestionType() == 1 && optionInfo.getUserOptions() != null) {
                        givingGroupRank = true;
                    }
                    if (optionInfo.getQuestionType() == 2) {
                        givingGroupRank = true;
                    }
                }
            }
        }

        if (pkGroupRankView != null && givingAllRank) {
            pkGroupRankView.bindData(rankBean, guidelineBase);
        }
        if (pkOwnerGroupView != null && givingGroupRank) {
            pkOwnerGroupView.bindData(rankBean);
        }
    }

    @Override
    public void onPkRankGroups(PkRankGroupShowBean rankGroups) {
        // A null bean or a hidden flag closes the panel.
        if (rankGroups == null || !rankGroups.isShowGroupRankPanel()) {
            closePkGroupEndView();
            return;
        }

        // The panel is created once and appended last, so it covers the other children.
        if (pkEndLessonView == null) {
            pkEndLessonView = new PkGroupEndLessonView(getContext());
            pkEndLessonView.setId(R.id.mini_pk_end_rank);
            addView(pkEndLessonView, new LayoutParams(-1, -1));
            pkEndLessonView.setDismissListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePkGroupEndView();
                }
            });
        }

        pkEndLessonView.bindData(rankGroups);
    }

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

        /**
         * Returns the last value set here, starting at 0, not a value read from the guideline.
         */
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
         * Only the layout params change. The new size shows on the next layout pass.
         */
        public void setHeight(int height) {
            wrappedCover.getLayoutParams().height = height;
        }

        public void setWidth(int width) {
            wrappedCover.getLayoutParams().width = width;
        }
    }

    /**
     * Fans each message out to every registered callback. A set ignores duplicates, and the call
     * order is unspecified.
     */
    public static class LessonHandler extends Handler {

        private Set<HandlerCallback> mCallbacks = new HashSet<>();
        public void add(HandlerCallback callback) {
            if (mCallbacks != null) {
                mCallbacks.add(callback);
            }
        }

        /**
         * After clear the set is null for good: add becomes a no-op and messages are no longer
         * dispatched.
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
}
