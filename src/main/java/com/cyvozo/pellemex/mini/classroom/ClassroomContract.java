/*
 * Defines the classroom's view and presenter contracts. ClassroomView2 lists the actions a view
 * must offer: messages, navigation, room membership, uploads, timers, event reporting and answer
 * submission. ClassroomPresenter lists the result callbacks it receives and is tied to
 * ClassroomView2 through GenericMarker's type argument. Only method signatures appear here, so
 * behaviour lives in the implementations.
 */
package com.cyvozo.pellemex.mini.classroom;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvozo.pellemex.mini.DestroyAware;
import com.cyvozo.pellemex.mini.GenericMarker;
import com.cyvozo.pellemex.mini.bean.EmoticonsWareBean;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.cyvozo.pellemex.mini.bean.RecommendCourseBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface ClassroomContract {

    interface ClassroomView2 extends DestroyAware {
        void showMessage(String message);

        void showError(String error);

        void showTip(String tip);

        void showOptions(List<Integer> options, String toString);

        void openLesson(Context context, String lessonId);
        void openUrl(Context context, String url);
        void openPage(Context context, String pageType, String params);

        void leaveRoom(Context context, String userId, String roomId, String reason);
        void joinRoom(Context context, String userId, String roomId);
        void updateStatus(Context context, String status, String description);

        void saveSettings(Context context, Map<String, String> settingsMap);

        /**
         * Returns a Disposable from the upload. The result reaches the given observer as a
         * PelleMexBaseResponseBean holding a String.
         */
        Disposable uploadImage(Context context, Bitmap bitmap, DisposableObserver<PelleMexBaseResponseBean<String>> bitmapObserverResultObserver);

        /**
         * There are two overloads: one chosen by a timer type, the other by an access token and a
         * lesson id.
         */
        void startTimer(Context context, String timerType);
        void startTimer(Context context, String accessToken, String lessonId);

        /**
         * There are two overloads: a name and value pair, or a category with two event strings.
         */
        void reportEvent(Context context, String eventName, String value);
        void reportEvent(Context context, String category, String event1, String event2);

        /**
         * duration is the only numeric argument; all the others are Strings.
         */
        void recordWatchTime(Context context, String userId, String roomId, String courseId, String lessonId, String type, String action, long duration);

        void submitAnswer(Context context, String roomId, String type, Map<String, Object> answerMap);

        void clearCache(Context context);
    }

    interface ClassroomPresenter extends GenericMarker<ClassroomView2> {
        void onReportResult(long count);
        /**
         * onImageCompressed, onImageUploadFailed and onImageUploaded each carry a callTs string
         * alongside the result.
         */
        void onImageCompressed(String content, String callTs);
        void onImageUploadFailed(String code, String callTs);
        void onHotChatMessages(HotChatMsgResponseBean hotChat);
        void onEmoticonsLoaded(EmoticonsWareBean emoticonsWare);
        void onRecommendCourses(List<RecommendCourseBean> courses);

        void onLessonMaterial(ResponseLessonMaterialBean material);

        void onSkinsLoaded(List<SkinBean> skins);
        void onImageUploaded(boolean success, String content, String callTs);
        void onAnswerSubmitted(Object data);
        /**
         * Takes a boxed Integer, so unlike onReportResult's long it can receive null.
         */
        void onQuestionnaireResult(Integer count);
        /**
         * The error arrives as a code and a message, both strings.
         */
        void onLessonMaterialError(String code, String message);

        void onHomeworkReady();

        void onTicketUpdated();
    }

}
