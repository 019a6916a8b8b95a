/*
 * Defines the two roles for the paged evaluation-history screen: the presenter loads a page, and
 * the view receives either the data or an error text.
 */
package com.norrotia.course.homework.preevaluation;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.homework.preevaluation.bean.ResponseEvaluationHistory;

import io.reactivex.disposables.Disposable;

public interface PreEvaluationContract {

    interface Presenter {
        Disposable loadHistory(Context context, int page, int size, boolean isRefresh);
    }

    interface View extends BaseView {

        void showHistory(ResponseEvaluationHistory history, boolean isRefresh);

        void showError(String msg, boolean isRefresh);
    }
}
