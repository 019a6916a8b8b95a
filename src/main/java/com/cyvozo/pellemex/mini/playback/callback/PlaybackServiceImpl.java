/*
 * Implements PlaybackService by calling the static methods of PlaybackRequests, each time wrapping
 * the PlaybackCallback in an ApiObserver. CoreApplication.getMobile() is added to all requests
 * except reportEvent's, and getUserId2() is added to the tag, watch, finish and progress requests.
 * Results arrive in doNext: the tag responses go to the callback whole, while question,
 * red-packet, answer and chat responses are first unwrapped with getData(). Errors reach the
 * callback only from findAllTags, addTag, deleteTag and reportReplayProgress. The class has no
 * fields, and each observer captures only its own method's arguments.
 */
package com.cyvozo.pellemex.mini.playback.callback;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketNumberBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackSubmitAnswerBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponsePlaybackFinishBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponsePlaybackWatchBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseReplayProgressBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagAddBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagDelBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;
import com.cyvozo.pellemex.mini.playback.presenter.PlaybackRequests;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class PlaybackServiceImpl implements PlaybackService {

    /**
     * Both the int userId argument and CoreApplication.getUserId2() are sent. The mobile is also
     * read from CoreApplication when the request is built. On failure, the throwable's message
     * goes to the generic onFailure, and that message may be null.
     */
    @Override
    public Disposable findAllTags(Context context, int lessonId, String courseType, int userId, PlaybackCallback callback) {
        // The Disposable from PlaybackRequests is returned to the caller unchanged.
        return PlaybackRequests.findAllTags(context, lessonId, courseType, userId, CoreApplication.getMobile(), CoreApplication.getUserId2(), new ApiObserver<ResponseTagFindAllBean>() {
            @Override
            public void doNext(ResponseTagFindAllBean responseTagFindAllBean) {
                // Passes the whole response rather than getData(), so the caller unwraps the
                // List<DataBean> itself.
                callback.onTagsLoaded(responseTagFindAllBean);
            }

            @Override
            public void doError(Throwable throwable) {
                callback.onFailure(throwable.getMessage());
            }

        @Override
        public void doCompleted() {

        }
        });
    }

    @Override
    public Disposable addTag(Context context, int classId, String prodId, int lessonId, long progress, Bitmap bitmap, PlaybackCallback callback) {
        // The interface order is progress then bitmap, but PlaybackRequests.addTag takes bitmap
        // before progress. Swapping them would not compile, since Bitmap and long differ.
        return PlaybackRequests.addTag(context, classId, prodId, lessonId, bitmap, progress, CoreApplication.getMobile(), CoreApplication.getUserId2(),
                new ApiObserver<ResponseTagAddBean>() {
                    @Override
                    public void doCompleted() {
                        callback.onLoading(true);
                    }

                    @Override
                    public void doNext(ResponseTagAddBean responseTagAddBean) {
                        // progress is captured from the enclosing call and echoed to onTagAdded,
                        // because ResponseTagAddBean.DataBean carries only tagId and screenshot.
                        callback.onTagAdded(responseTagAddBean, progress);
                    }

                    @Override
                    public void doError(Throwable throwable) {
                        callback.onLoading(true);
                        // The message passed here may be null when the throwable carries none.
                        callback.onTagAddError(throwable.getMessage());
                    }
                });
    }

    @Override
    public Disposable deleteTag(Context context, int classId, String prodId, int lessonId, long progress, String tagId, PlaybackCallback callback) {
        // progress is not part of this request. PlaybackRequests.deleteTag gets classId, prodId,
        // lessonId and tagId, plus the mobile and getUserId2().
        return PlaybackRequests.deleteTag(context, classId, prodId, lessonId, tagId, CoreApplication.getMobile(), CoreApplication.getUserId2(), new ApiObserver<ResponseTagDelBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {
                // Uses onTagDeleteError rather than the generic onFailure, so delete errors can be
                // told apart from list errors.
                callback.onTagDeleteError(throwable.getMessage());
            }

            @Override
            public void doNext(ResponseTagDelBean responseTagDelBean) {
                // The progress echoed here is whatever the caller passed in, because the server
                // response does not supply it.
                callback.onTagDeleted(responseTagDelBean, progress);
            }
        });
    }

    @Override
    public void finishPlayback(Context context, long progress, int classId, int lessonId, int groupId, String prodId, PlaybackCallback callback) {
        // classId comes before progress in this call, unlike the interface. finishPlayback is
        // void, so the caller gets no handle to cancel this request.
        PlaybackRequests.reportFinish(context, classId, progress, lessonId, groupId, prodId, CoreApplication.getMobile(), CoreApplication.getUserId2(), new ApiObserver<ResponsePlaybackFinishBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(ResponsePlaybackFinishBean responsePlaybackFinishBean) {

            }
        });
    }

    @Override
    public void watchPlayback(Context context, int classId, int lessonId, int groupId, String prodId, PlaybackCallback callback) {
        // Sends the same set of ids as the finish report, minus progress, and returns no
        // Disposable.
        PlaybackRequests.reportWatch(context, classId, lessonId, groupId, prodId, CoreApplication.getMobile(), CoreApplication.getUserId2(), new ApiObserver<ResponsePlaybackWatchBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(ResponsePlaybackWatchBean responsePlaybackWatchBean) {

            }
        });
    }

    /**
     * This is the only report whose outcome reaches the callback. PlaybackRequests takes userId
     * before progress, and CoreApplication.getUserId2() is sent as well.
     */
    @Override
    public void reportReplayProgress(Context context, int classId, int lessonId, int groupId, String prodId, long progress, long userId, PlaybackCallback callback) {
        // lessonId, classId, groupId and progress are captured from the arguments and passed to
        // both the success and the error callbacks, in the order lessonId first, then classId.
        PlaybackRequests.reportReplayProgress(context, classId, lessonId, groupId, prodId, userId, progress, CoreApplication.getMobile(), CoreApplication.getUserId2(), new ApiObserver<ResponseReplayProgressBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {
                // Example: a failed report for lesson 12, class 3, group 5 at progress 60000
                // arrives as onReplayProgressError(message, 12, 3, 5, 60000).
                callback.onReplayProgressError(throwable.getMessage(),lessonId, classId, groupId, progress);
            }

            @Override
            public void doNext(ResponseReplayProgressBean responseReplayProgressBean) {
                // Called with the request's own values because ResponseReplayProgressBean.DataBean
                // declares no fields.
                callback.onReplayProgressSuccess(lessonId, classId, groupId, progress);
            }
        });
    }

    @Override
    public void reportEvent(Context context, String courseType, PlaybackCallback callback) {
        // Only courseType is sent, with neither the mobile nor getUserId2() added, and the
        // response is typed as plain Object.
        PlaybackRequests.requestProdInfo(context, courseType, new ApiObserver<Object>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(Object o) {

            }
        });
    }

    @Override
    public Disposable fetchQuestions(Context context, int lessonId, String courseType, PlaybackCallback callback) {
        // Sends only lessonId, courseType and the mobile, with no user id taken from
        // CoreApplication.
        return PlaybackRequests.requestQuestion(context, lessonId, courseType, CoreApplication.getMobile(), new ApiObserver<PelleMexBaseResponseBean<PlaybackQuestionItemBean>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<PlaybackQuestionItemBean> pelleMexBaseResponseBean) {
                // Unwraps with getData(), so the callback receives a PlaybackQuestionItemBean
                // rather than the response wrapper.
                callback.onQuestionsLoaded(pelleMexBaseResponseBean.getData());
            }
        });
    }

    @Override
    public Disposable fetchRedPackets(Context context, int lessonId, String courseType, long rd, PlaybackCallback callback) {
        // The interface calls this parameter timestamp. Here it is rd, and it goes to
        // requestRedPacket after the mobile.
        return PlaybackRequests.requestRedPacket(context, lessonId, courseType, CoreApplication.getMobile(), rd, new ApiObserver<PelleMexBaseResponseBean<PlaybackRedPacketBean>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<PlaybackRedPacketBean> pelleMexBaseResponseBean) {
                callback.onRedPacketsLoaded(pelleMexBaseResponseBean.getData());
            }
        });
    }

    @Override
    public Disposable fetchRedPacketNumber(Context context, int lessonId, String courseType, long rd, long stopRd, PlaybackCallback callback) {
        // rd and stopRd are passed in that order after the mobile. onRedPacketNumberLoaded
        // receives only the unwrapped PlaybackRedPacketNumberBean, not the range.
        return PlaybackRequests.requestRedPacketNumber(context, lessonId, courseType, CoreApplication.getMobile(), rd, stopRd, new ApiObserver<PelleMexBaseResponseBean<PlaybackRedPacketNumberBean>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<PlaybackRedPacketNumberBean> pelleMexBaseResponseBean) {
                callback.onRedPacketNumberLoaded(pelleMexBaseResponseBean.getData());
            }
        });
    }

    @Override
    public Disposable submitAnswer(Context context, List<Object> publishAnswerSignal, int lessonId, String courseType, long userId, String questionId, PlaybackCallback callback) {
        // userId here is the caller's long argument, and getUserId2() is not added. The mobile
        // goes before userId.
        return PlaybackRequests.submitAnswer(context, publishAnswerSignal, lessonId, courseType, CoreApplication.getMobile(), userId, questionId, new ApiObserver<PelleMexBaseResponseBean<PlaybackSubmitAnswerBean>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<PlaybackSubmitAnswerBean> pelleMexBaseResponseBean) {
                // questionId is echoed from the argument, since PlaybackSubmitAnswerBean holds
                // only awardCoin and correct.
                callback.onAnswerSubmitted(questionId, pelleMexBaseResponseBean.getData());
            }
        });
    }

    @Override
    public Disposable fetchChat(Context context, long timestamp, long endTime, int classId, String userId, int groupId, String learnFirstLevelSubject, PlaybackCallback callback) {
        // The fifth parameter, declared prodId in the interface, is named userId here and passed
        // to requestChat in the same slot. The mobile follows it, then groupId and
        // learnFirstLevelSubject.
        return PlaybackRequests.requestChat(context, timestamp, endTime, classId, userId, CoreApplication.getMobile(), groupId, learnFirstLevelSubject, new ApiObserver<PelleMexBaseResponseBean<PlaybackChatBean>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<PlaybackChatBean> pelleMexBaseResponseBean) {
                // Passes the unwrapped PlaybackChatBean. timestamp and endTime are not echoed, so
                // the caller must track which window it asked for.
                callback.onChatLoaded(pelleMexBaseResponseBean.getData());
            }
        });
    }
}
