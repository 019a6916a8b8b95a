/*
 * Singleton that fetches the questionnaire list over HTTP, caches it in memory and looks entries
 * up by page. fetchQuestionnaires cancels the previous request, runs the new one on the io
 * scheduler and handles the result on the Android main thread. On success it replaces the cache
 * and then reports the outcome to the callback. getQuestionnaireByPage reads that cache, so it
 * returns null until a fetch has succeeded.
 */
package com.pellemex.exercises.questionnaire;

import com.pellemex.exercises.base.ExerciseApi;
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class QuestionnaireManager {
    private List<QuestionnaireBean> questionnaires = new ArrayList<>();
    private Disposable              disposable;

    private QuestionnaireManager() {
    }

    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static QuestionnaireManager instance;

    public static QuestionnaireManager getInstance() {
        if (instance == null) {
            synchronized (QuestionnaireManager.class) {
                if (instance == null) {
                    instance = new QuestionnaireManager();
                }
            }
        }
        return instance;
    }


    public void fetchQuestionnaires(String accessToken, final QuestionnaireCallback callback) {
        // Disposing first means a slower earlier request can no longer overwrite the cache or call
        // its callback after a newer one starts.
        dispose();
        disposable = requestQuestionnaires(accessToken, new ApiObserver<PelleMexBaseResponseBean<List<QuestionnaireBean>>>() {
            @Override
            public void doError(Throwable throwable) {
                if (callback != null) {
                    callback.onResult(false, throwable.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<QuestionnaireBean>> responseBean) {
                // A null body or null data reports failure with the message "error" and leaves the
                // previous cache untouched.
                if (responseBean == null || responseBean.getData() == null) {
                    if (callback != null) {
                        callback.onResult(false, "error");
                    }
                } else {
                    // Clear then addAll replaces the cache wholesale rather than merging into it.
                    questionnaires.clear();
                    questionnaires.addAll(responseBean.getData());

                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }


    public void clearQuestionnaires() {
        questionnaires.clear();
    }


    /**
     * Returns the first cached bean with showClient 1 and showPage equal to page, or null.
     * Example: with cached entries (showClient 1, showPage 2) and (1, 3), page 3 returns the
     * second one.
     */
    public QuestionnaireBean getQuestionnaireByPage(int page) {
        for (QuestionnaireBean bean : questionnaires) {
            if (bean.getShowClient() == 1 && bean.getShowPage() == page) {
                return bean;
            }
        }
        return null;
    }


    private Disposable requestQuestionnaires(String token, DisposableObserver<PelleMexBaseResponseBean<List<QuestionnaireBean>>> listener) {
        Map<String, Object> headers = new WeakHashMap<>();
        headers.put("accessToken", token);
        headers.put("showClient", 1);
        Map<String, Object> params = RequestParams.buildParams(null, headers);

        ExerciseApi service = ApiClient.getInstance().createHostService(ExerciseApi.class);
        return service
                .queryQuestionnaireList(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(listener);
    }
}
