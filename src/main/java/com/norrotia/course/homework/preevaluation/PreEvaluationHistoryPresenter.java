/*
 * Loads one page of evaluation history through CourseApi and hands the response data or the error
 * message to the attached view. It passes isRefresh through so the view can tell a refresh from a
 * load-more.
 */
package com.norrotia.course.homework.preevaluation;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.BaseApiPresenter;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homework.preevaluation.bean.ResponseEvaluationHistory;

import io.reactivex.disposables.Disposable;

public class PreEvaluationHistoryPresenter extends BaseApiPresenter<PreEvaluationContract.View> implements PreEvaluationContract.Presenter {

    @Override
    public Disposable loadHistory(Context context, int page, int size, boolean isRefresh) {
        // The returned Disposable lets the caller cancel the request; the activity ignores it.
        return CourseApi.queryEvaluationHistory(context, page, size, new ApiObserver<PelleMexBaseResponseBean<ResponseEvaluationHistory>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<ResponseEvaluationHistory> response) {
                // The view may have been detached before the response arrives, so each callback
                // checks getView first.
                if (null != getView()) {
                    getView().showHistory(response.getData(), isRefresh);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (null != getView()) {
                    getView().showError(e.getMessage(), isRefresh);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
