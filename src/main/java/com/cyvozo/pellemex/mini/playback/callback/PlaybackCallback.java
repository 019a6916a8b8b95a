/*
 * Receives the outcomes of PlaybackService requests, with one method per kind of result. Success
 * methods get the parsed bean, and some also get request values echoed back, such as progress,
 * questionId, or the lesson, class and group ids. Error methods get a message String, which can be
 * null when the throwable carries none.
 */
package com.cyvozo.pellemex.mini.playback.callback;

import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketNumberBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackSubmitAnswerBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagAddBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagDelBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;

public interface PlaybackCallback {
    void onAnswerSubmitted(String questionId, PlaybackSubmitAnswerBean bean);

    void onTagAdded(ResponseTagAddBean bean, long progress);

    void onTagAddError(String message);

    void onTagDeleted(ResponseTagDelBean bean, long progress);

    void onTagsLoaded(ResponseTagFindAllBean bean);

    void onLoading(boolean loading);

    void onFailure(String message);

    void onTagDeleteError(String message);

    void onQuestionsLoaded(PlaybackQuestionItemBean dataBean);

    void onChatLoaded(PlaybackChatBean dataBean);

    void onRedPacketsLoaded(PlaybackRedPacketBean dataBean);

    void onRedPacketNumberLoaded(PlaybackRedPacketNumberBean dataBean);

    /**
     * Gets the same four values as onReplayProgressSuccess plus the message, so the failed
     * report's values stay available to the caller.
     */
    void onReplayProgressError(String message,int lessonId, int classId, int groupId, long progress);

    void onReplayProgressSuccess(int lessonId, int classId, int groupId, long progress);
}
