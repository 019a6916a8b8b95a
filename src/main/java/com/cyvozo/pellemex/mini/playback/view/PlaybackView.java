/*
 * Describes what a playback screen must provide to its presenter. It supplies the lesson, class,
 * group and product ids and the player's timing values for requests. It also receives loading,
 * error and result calls for tags, questions, red packets and chat. Position and duration are in
 * seconds while accumulated play time is in milliseconds, so one must be converted before they are
 * compared or combined.
 */
package com.cyvozo.pellemex.mini.playback.view;

import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketNumberBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackSubmitAnswerBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagAddBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagDelBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;

import java.util.List;

/**
 * 回放页面: what PlaybackPresenterImpl reads from and shows on the playback screens.
 */
public interface PlaybackView {

    int getLessonId();

    int getClassId();

    int getGroupId();

    String getProdId();

    /**
     * 当前播放进度，单位：秒
     */
    long getPositionSeconds();

    /**
     * 视频总时长，单位：秒
     */
    long getDurationSeconds();

    /**
     * 累计观看时长，单位：毫秒
     */
    long getAccumulatedPlayTime();

    void showLoading();

    /**
     * Varargs, so it may be called with no message, one message, or several.
     */
    void showError(String... errorMsg);

    /**
     * 截图标记结束后重新允许截图
     */
    void setCaptureAllowed(boolean allowed);

    void onTagsLoaded(List<ResponseTagFindAllBean.DataBean> list);

    void onTagAdded(ResponseTagAddBean.DataBean dataBean, long position);

    void onTagDeleted(ResponseTagDelBean.DataBean dataBean, long position);

    void onQuestionsLoaded(PlaybackQuestionItemBean bean);

    void onAnswerSubmitted(String questionId, PlaybackSubmitAnswerBean bean);

    void onRedPacketsLoaded(PlaybackRedPacketBean bean);

    void onRedPacketGrabbed(PlaybackRedPacketNumberBean bean);

    void onChatLoaded(PlaybackChatBean bean);

    /**
     * 保存观看进度（上报失败时）
     *
     * @param lessonKey classId、lessonId、groupId 拼接
     */
    void saveLessonPositionAsync(String lessonKey, long position);

    /**
     * 保存观看进度（上报成功后）
     */
    void saveLessonPosition(String lessonKey, long position);
}
