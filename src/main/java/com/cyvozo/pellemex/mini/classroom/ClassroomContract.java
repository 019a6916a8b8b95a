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

import io.reactivex.observers.d_2;
import io.reactivex.q0.c_2;

import java.util.List;
import java.util.Map;

/**
 * Pairs the classroom view with its presenter; the presenter is typed to ClassroomView2 through
 * GenericMarker.
 */
public interface ClassroomContract {

    /**
     * Calls the classroom screen exposes. Most take the Context to act in, and the view is also
     * DestroyAware.
     */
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
         * Returns a c_2 from the upload. The result reaches the given observer as a
         * PelleMexBaseResponseBean holding a String.
         */
        c_2 uploadImage(Context context, Bitmap bitmap, d_2<PelleMexBaseResponseBean<String>> bitmapObserverResultObserver);

        void startTimer(Context context, String timerType);
        void stopTimer(Context context, String timerType, String description);

        void reportEvent(Context context, String eventName, String value);
        /**
         * Overload with a category and two event fields, alongside the name-and-value form above.
         */
        void reportEvent(Context context, String category, String event1, String event2);

        void recordWatchTime(Context context, String userId, String roomId, String courseId, String lessonId, String type, String action, long duration);

        void submitAnswer(Context context, String roomId, String type, Map<String, Object> answerMap);

        void clearCache(Context context);
    }

    /**
     * Display calls pushed into the classroom, one per kind of content, from lesson material to
     * skins.
     */
    interface ClassroomPresenter extends GenericMarker<ClassroomView2> {
        void showCountdown(long remainingSeconds);
        void showNotice(String noticeType, String message);
        void showWarning(String warningType, String message);
        void showHotChat(HotChatMsgResponseBean hotChat);
        void showEmoticons(EmoticonsWareBean emoticonsWare);
        void showRecommendCourses(List<RecommendCourseBean> courses);

        void showMaterial(ResponseLessonMaterialBean material);

        void showSkins(List<SkinBean> skins);
        void showResult(boolean success, String message, String result);
        void showData(Object data);
        void showProgress(int progress);
        void showDialog(String title, String message);

        void hideLoading(); // 隐藏加载

        void refresh();
    }

}
