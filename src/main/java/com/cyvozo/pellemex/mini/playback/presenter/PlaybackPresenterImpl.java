/*
 * Sits between a PlaybackView and a PlaybackServiceImpl. Each request method reads the lesson,
 * product, class and group ids from the view, calls one model method with itself as the
 * PlaybackCallback, and keeps any returned Disposable in a shared CompositeDisposable. The
 * callback methods relay results and messages back to the view. Go by the model call each method
 * makes: loadChat reports replay progress, addTagWithText calls deleteTag and loadChatRange
 * fetches a red packet number. onDestroy must come last; afterwards every method skips its work,
 * though loadTags still logs its event.
 */
package com.cyvozo.pellemex.mini.playback.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketNumberBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackSubmitAnswerBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagAddBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagDelBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;
import com.cyvozo.pellemex.mini.playback.callback.PlaybackCallback;
import com.cyvozo.pellemex.mini.playback.callback.PlaybackService;
import com.cyvozo.pellemex.mini.playback.callback.PlaybackServiceImpl;
import com.cyvozo.pellemex.mini.playback.view.PlaybackView;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 回放功能数据.
 */
public class PlaybackPresenterImpl implements PlaybackPresenter, PlaybackCallback {

    /**
     * Passed unchanged to every model call; unlike view and model, it is kept after onDestroy.
     */
    private Context context;
    /**
     * Built in the constructor and set to null by onDestroy, which makes every request method skip
     * its call.
     */
    private PlaybackService model;
    /**
     * Source of the ids each request sends and target of every callback; it is null after
     * onDestroy, so late results are dropped.
     */
    private PlaybackView view;
    /**
     * Holds the Disposables of the requests that return one, so onDestroy can cancel them
     * together.
     */
    private final CompositeDisposable disposables;

    public PlaybackPresenterImpl(Context context, PlaybackView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();

        // The presenter creates its own service, so a different PlaybackService cannot be passed
        // in.
        model = new PlaybackServiceImpl();
    }

    /**
     * The response message goes to showError on every successful load, before the tag data is
     * handed over.
     */
    @Override
    public void onTagsLoaded(ResponseTagFindAllBean bean) {
        if (view != null) {
            view.showError(bean.getMessage());
            view.onTagsLoaded(bean.getData());
        }
    }

    /**
     * The loading flag is passed straight through as setCaptureAllowed: true allows capture and
     * false blocks it.
     */
    @Override
    public void onLoading(boolean isLoading) {
        if (view != null) {
            view.setCaptureAllowed(isLoading);
        }
    }

    @Override
    public void loadTags() {
        //记录日志
        AgentConstant.onEventNormal("lrgtags-0002");

        // The event above is logged before this check, so it is logged even after onDestroy.
        if (model != null && view != null) {
            Disposable disposable = model.findAllTags(context, view.getLessonId(), view.getProdId(), view.getClassId(), this);
            disposables.add(disposable);
        }
    }

    /**
     * Does not fetch chat; it reports the view's current position and duration through
     * reportReplayProgress. Nothing this call returns is added to disposables, so onDestroy's
     * clear does not reach it.
     */
    @Override
    public void loadChat() {
        //上报回放进度
        if (model != null && view != null) {
            model.reportReplayProgress(context, view.getLessonId(), view.getClassId(), view.getGroupId(), view.getProdId(),
                    view.getPositionSeconds(), view.getDurationSeconds(), this);
        }
    }

    @Override
    public void loadPlaybackInfo() {
        // Sends only the product id to reportEvent; as with loadChat, nothing is tracked in
        // disposables.
        if (model != null && view != null) {
            model.reportEvent(context, view.getProdId(), this);
        }
    }

    /**
     * clear disposes every tracked request but leaves the composite usable. Nulling view and model
     * afterwards turns later requests and callbacks into no-ops.
     */
    @Override
    public void onDestroy() {
        //清除所有请求.
        disposables.clear();
        view = null;
        model = null;
    }

    /**
     * The service message is ignored and a fixed deletion-failed text is shown instead.
     */
    @Override
    public void onTagDeleteError(String message) {
        if (view != null) {
            view.showError("删除失败");
        }
    }

    @Override
    public void onFailure(String message) {
        if (view != null) {
            view.showError(message);
        }
    }

    @Override
    public void loadQuestions() {
        if (model != null && view != null) {
            Disposable disposable = model.fetchQuestions(context, view.getLessonId(), view.getProdId(), this);
            disposables.add(disposable);
        }
    }

    @Override
    public void addTagWithImage(long progress, Bitmap bitmap) {
        if (model != null && view != null) {
            Disposable disposable = model.addTag(context, view.getLessonId(), view.getProdId(), view.getClassId(), progress, bitmap, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onTagAddError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }

    @Override
    public void loadRedPacket(long userId) {
        if (model != null && view != null) {
            Disposable disposable = model.fetchRedPackets(context, view.getLessonId(), view.getProdId(), userId, this);
            disposables.add(disposable);
        }
    }

    /**
     * A fixed saved confirmation goes through showError, then the new tag data and the progress it
     * was added at reach the view.
     */
    @Override
    public void onTagAdded(ResponseTagAddBean bean, long progress) {
        if (view != null) {
            view.showError("标记已保存");
            view.onTagAdded(bean.getData(), progress);
        }
    }

    /**
     * Sends realTime and message through model.deleteTag rather than an add call.
     */
    @Override
    public void addTagWithText(long realTime, String message) {
        if (model != null && view != null) {
            Disposable disposable = model.deleteTag(context, view.getLessonId(), view.getProdId(), view.getClassId(), realTime, message, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onTagDeleted(ResponseTagDelBean bean, long progress) {
        if (view != null) {
            view.onTagDeleted(bean.getData(), progress);
        }
    }

    /**
     * Sends the accumulated play time divided by 1000 to finishPlayback, then logs a finish event
     * for the same lesson.
     */
    @Override
    public void reportFinish(long eventId) {
        if (model != null && view != null) {
            model.finishPlayback(context, view.getAccumulatedPlayTime() / 1000, view.getLessonId(), view.getClassId(), view.getGroupId(), view.getProdId(), this);
            // parent_event_id joins lessonId, eventId and CoreApplication.getUserId2() with
            // underscores: lesson 12 and event 7 give "12_7_" followed by that id.
            HashMap<String, String> map = new HashMap<>();
            //传递一个特殊的eventID替换parent_event_id
            map.put("parent_event_id", view.getLessonId() + "_" + eventId + "_" + CoreApplication.getUserId2());
            HashMap<String, Integer> v = new HashMap<>();
            // The cast binds before the division, so the long is narrowed to int first and then
            // divided: 90500 becomes 90.
            v.put("duration", (int) view.getAccumulatedPlayTime() / 1000);
            AgentConstant.onEventNormal("xw_xs_dru-0090", map, false, v);
        }
    }

    @Override
    public void reportWatch() {
        if (model != null && view != null) {
            model.watchPlayback(context, view.getLessonId(), view.getClassId(), view.getGroupId(), view.getProdId(), this);
        }
    }

    /**
     * The first argument joins isWatchFinished, watchFinishPercent and watchFinishSeqSpeed as
     * text. The empty string after the first value keeps + as concatenation, so 1, 80 and 2 give
     * "1802" rather than the sum 83. This path uses the async save.
     */
    @Override
    public void onReplayProgressError(String message, int isWatchFinished, int watchFinishPercent, int watchFinishSeqSpeed, long replayTotalTime) {
        if (view != null) {
            // The position is kept under classId, lessonId and groupId joined as text, the key the
            // lesson pages read: class 12, lesson 345 and group 6 give "123456".
            view.saveLessonPositionAsync(isWatchFinished + "" + watchFinishPercent + watchFinishSeqSpeed, replayTotalTime);
        }
    }

    /**
     * Builds the same joined string as the error path but saves through saveLessonPosition rather
     * than the async variant.
     */
    @Override
    public void onReplayProgressSuccess(int isWatchFinished, int watchFinishPercent, int watchFinishSeqSpeed, long replayTotalTime) {
        if (view != null) {
            // The key is built the same way as on the error path.
            view.saveLessonPosition(isWatchFinished + "" + watchFinishPercent + watchFinishSeqSpeed, replayTotalTime);
        }
    }

    @Override
    public void onQuestionsLoaded(PlaybackQuestionItemBean bean) {
        if (view != null) {
            view.onQuestionsLoaded(bean);
        }
    }

    @Override
    public void onRedPacketsLoaded(PlaybackRedPacketBean bean) {
        if (view != null) {
            view.onRedPacketsLoaded(bean);
        }
    }

    /**
     * A red packet number result is delivered to the view as onRedPacketGrabbed.
     */
    @Override
    public void onRedPacketNumberLoaded(PlaybackRedPacketNumberBean bean) {
        if (view != null) {
            view.onRedPacketGrabbed(bean);
        }
    }

    @Override
    public void onAnswerSubmitted(String questionId, PlaybackSubmitAnswerBean bean) {
        if (view != null) {
            view.onAnswerSubmitted(questionId, bean);
        }
    }

    @Override
    public void onChatLoaded(PlaybackChatBean bean) {
        if (view != null) {
            view.onChatLoaded(bean);
        }
    }

    /**
     * Fetches the red packet number for redPacketSeq and userId; no chat request is made here.
     */
    @Override
    public void loadChatRange(long redPacketSeq, long userId) {
        if (model != null && view != null) {
            Disposable disposable = model.fetchRedPacketNumber(context, view.getLessonId(), view.getProdId(), userId, redPacketSeq, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void submitAnswer(List<Object> answers, String questionId, long userId) {
        if (model != null && view != null) {
            Disposable disposable = model.submitAnswer(context, answers, view.getLessonId(), view.getProdId(), userId, questionId, this);
            disposables.add(disposable);
        }
    }

    /**
     * The group id is turned into text with + "", so group 6 is sent as "6", and the role is
     * always "STUDENT".
     */
    @Override
    public void loadChatByRole(long startRD, long endRD, int findSerNum) {
        if (model != null && view != null) {
            Disposable disposable = model.fetchChat(context, startRD, endRD, view.getLessonId(), view.getGroupId() + "", findSerNum, "STUDENT", this);
            disposables.add(disposable);
        }
    }
}
