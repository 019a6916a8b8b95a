/*
 * Pairs the main screen's view callbacks with its request API. Each request returns a Disposable.
 * Results come back through MainView's show methods, which have error variants for operations and
 * TMall info.
 */
package com.norrotia.course.framework;

import android.content.Context;

import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;

import io.reactivex.disposables.Disposable;

public interface MainContract {

    /**
     * Receives results and errors on the display side.
     */
    interface MainView {
        void showOperations(OperationBean bean);

        void showOperationError(String error);

        void showTMallInfo(TMallInfoBean bean);

        void showTMallError(String error);

        void showBackgroundUrl(String backgroundUrl);
    }


    /**
     * Starts requests; callers keep the Disposables to cancel them.
     */
    interface MainRequestApi {

        Disposable requestAccessToken();
        Disposable requestOperations();
        Disposable requestOperationImage(Context context);
        Disposable requestTMallInfo();
        Disposable requestBackgroundUrl();
    }


}
