/*
 * Declares the full set of study-room events an implementer must handle, and extends
 * ActivityProvider so the same object also supplies that interface's methods. The callbacks fall
 * into groups: timer control, raw key-value and JSON messages, state snapshots typed by
 * CurrentActivity's nested classes, exam and examination data, PK rankings, multiple-question and
 * student-selector socket events, coin, praise and reputation updates, and a final run of
 * no-argument game lifecycle hooks. No adapter is declared for it here, so an implementing class
 * must provide a body for every method.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.ExamBasicInfo;
import com.cyvozo.pellemex.mini.bean.ExamReOpenBean;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.ExaminationQuestionBean;
import com.cyvozo.pellemex.mini.bean.ExaminationTransformBean;
import com.cyvozo.pellemex.mini.bean.PkAnswerQuestionRankBean;
import com.cyvozo.pellemex.mini.bean.PkRankGroupShowBean;
import com.cyvozo.pellemex.mini.bean.PraiseBean;
import com.cyvozo.pellemex.mini.bean.RecommendBean;
import com.cyvozo.pellemex.mini.bean.Reputation;
import com.cyvozo.pellemex.mini.bean.ResponderBean;
import com.cyvozo.pellemex.mini.bean.RoomRankBean;
import com.cyvozo.pellemex.mini.bean.SignOnResponse;
import com.cyvozo.pellemex.mini.bean.StudentGroupsBean;
import com.cyvozo.pellemex.mini.bean.StudyBeginBean;
import com.cyvozo.pellemex.mini.bean.StudyRoomBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.UpdateCoin;
import com.cyvozo.pellemex.mini.bean.UpdatePraiseCount;
import com.cyvozo.pellemex.mini.bean.UpdateZmlBean;
import com.cyvozo.pellemex.mini.presenter.ActivityProvider;
import com.cyvozo.pellemex.mini.socket.CurrentMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerCloseRtMic;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleSubmitQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerOpenRtMic;
import com.cyvozo.pellemex.mini.socket.ListenerSelectorStudent;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

import org.json.JSONObject;

public interface StudyRoomListener extends ActivityProvider {
    /**
     * Works together with timerBegin, timerPause, timerContinue and timerClose below to follow a
     * timer through its stages.
     */
    void timerComplete();

    void onKeyValueReceived(String key, String value);

    /**
     * Delivers an unparsed org.json object along with a tag and code, leaving interpretation to
     * the implementer.
     */
    void onJsonReceived(JSONObject jsonObject, String tag, int code);

    /**
     * One of two praise-list variants; this one is keyed by an int autoId, the next by a group
     * index passed as a string.
     */
    void onPraiseList(List<PraiseBean> data, int autoId);

    void onPraiseListFor(List<PraiseBean> data, String targetGroupIndexString);

    void onCountChanged(Integer count);

    void onStatusReceived(boolean success, int code, String message);

    void onCountFlagChanged(Integer count, boolean flag);

    void onCourseInfo(CourseInfo courseInfo);

    void onTimeUpdated(long time);

    /**
     * Pairs a long timestamp argument with a generic Data wrapper; onSignOnResponse follows the
     * same shape with a SignOnResponse payload.
     */
    void onDataReceived(long now, Data<String> data);

    /**
     * These state callbacks each receive a nested CurrentActivity type, one per kind of activity.
     */
    void onDrillRoomState(CurrentActivity.CurrDrillRoomBean state);

    void onStudyRoomState(CurrentActivity.CurrStudyRoomBean state);

    void onIdsChanged(List<String> ids);

    void onSignOnState(CurrentActivity.CurrSignOnBean state);

    void onRtVoiceState(CurrentActivity.CurrRTVoice state);

    void onMessageReceived(String message);

    void onMessageCodeReceived(String message, int code);

    void onResolutionChanged(CourseInfo.Resolution currentResolution, boolean old);

    void onValueReceived(int value);

    /**
     * The begin call takes a question id, while pause and continue take an int type instead.
     */
    void timerBegin(int questionId);

    void timerPause(int type);

    void timerContinue(int type);

    void timerClose();

    void onSignOnResponse(long now, Data<SignOnResponse> data);

    void onStudyBegin(StudyBeginBean beginBean);

    void onStudyEnd(StudyBeginBean stopBean);

    void onPageReset();

    void onLessonExamState(CurrentActivity.LessonExaminationBean state);

    void onExamInfo(ExamBasicInfo examinationInfoBean);

    void onStudyRoomInfo(StudyRoomBasicInfoBean studyRoomBasicInfoBean);

    void onStudentGroup(StudentGroupsBean studentGroupsBean);

    /**
     * Supplies the current index and total along with the list, so an implementer can tell partial
     * loads from the final one.
     */
    void onStudentGroupsLoaded(int index, int total, List<StudentGroupsBean> list);

    void onPkState(CurrentActivity.PkState pkState);

    /**
     * The clear flag tells the implementer whether to reset its shown ranking before applying this
     * one.
     */
    void onPkAnswerRank(PkAnswerQuestionRankBean pkAnswerTopicRank, boolean clear);

    void onPkRankGroups(PkRankGroupShowBean pkGroupRank);

    void onRoomRank(RoomRankBean roomRank, boolean isHigher, boolean isShowFlag);

    void onCoinsUpdated(List<UpdateCoin> updateCoins);

    void onZmlUpdated(UpdateZmlBean.Data data);

    void onValueDismissed(Integer dismiss);

    void onIntegerCleared(Integer allow);

    void onIndexSelected(Integer index);

    void onFlagChanged(boolean flag);

    void onUsersChanged(List<UserInfo> users);

    /**
     * Carries an isUnfinished flag, as onResponderChanged does, to separate an ongoing item from a
     * completed one.
     */
    void onExaminationInfoChanged(ExaminationBasicInfoBean examBeanInfo, boolean isUnfinished);

    void onExaminationQuestion(ExaminationQuestionBean examQuestionBean);

    void onExaminationTransformed(ExaminationTransformBean transformBean);

    /**
     * Start and stop both receive a ListenerMultipleStartQuestion, so the same bean type describes
     * either transition.
     */
    void onMultipleStartListened(ListenerMultipleStartQuestion lMQuestion);

    void onMultipleStopped(ListenerMultipleStartQuestion lMQuestion);

    /**
     * Like onMultipleSubmitListened, it passes a user id and a boolean controlling whether
     * anything is shown.
     */
    void onMultipleSubmitCancelled(ListenerMultipleSubmitQuestion lMQuestion, String userId, boolean isShow);

    /**
     * Clear and select both receive a ListenerSelectorStudent bean.
     */
    void onSelectorCleared(ListenerSelectorStudent lSelector);

    void onSelectorStudent(ListenerSelectorStudent lSelector);

    void onUserSelected(UserInfo userInfo);

    void onExaminationInfo(ExaminationBasicInfoBean examBeanInfo);

    void onExaminationClosed(ExaminationBasicInfoBean examBeanInfo);

    void onResponderChanged(ResponderBean responderBean, boolean isUnfinished);

    void onExamReopened(ExamReOpenBean examReOpenBean);

    /**
     * Open and close come as separate socket beans, ListenerOpenRtMic and ListenerCloseRtMic.
     */
    void onRtMicOpened(ListenerOpenRtMic lOpenMic);

    void onRtMicClosed(ListenerCloseRtMic lCloseMic);

    void onMultipleQuestionStarted(CurrentMultipleStartQuestion startQuestion);

    void onMultipleSubmitListened(ListenerMultipleSubmitQuestion lMSubmitQuestion, String studentId, boolean isShowDlg);

    void onRecommendation(RecommendBean recommendBean, boolean flag);

    void onDisplayChanged(boolean flag);

    void onReputationsUpdated(List<Reputation> reputations);

    void onPraiseCountsUpdated(List<UpdatePraiseCount> updatePraises);


    //开始游戏
    void onGameStart();

    //加入游戏
    void onJoin();

    //退出游戏
    void onLeave();

    //继续游戏
    void onOpen();

    //跳过
    void onSkip();

    //暂停游戏
    void onPause();

    //踢人
    void onKick();

    //退出游戏（主动退出）
    void onQuit();

    //结束游戏
    void onFinish();

    //游戏空闲
    void onIdle();

    //操作超时
    void onTimeout();

    //切换主玩家
    void onHostChanged();

    //下一个游戏2
    void onNext2();

    /**
     * Takes no arguments, like the game lifecycle callbacks above it.
     */
    void onHuaBanClick();


}
