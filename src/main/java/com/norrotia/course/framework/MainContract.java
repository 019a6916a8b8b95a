package com.norrotia.course.framework;

import android.content.Context;

import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;

import io.reactivex.q0.c_2;

public interface MainContract {

    /**
     * Callbacks that MainModel delivers results to. The error callbacks receive the throwable's
     * message, which may be null.
     */
    interface MainView {
        void showOperations(OperationBean bean);

        void showOperationError(String error);

        void showTMallInfo(TMallInfoBean bean);

        void showTMallError(String error);

        /**
         * Also called with null when the request fails.
         */
        void showBackgroundUrl(String backgroundUrl);
    }


    interface MainRequestApi {

        c_2 requestAccessToken();
        c_2 requestOperations();
        c_2 requestOperationImage(Context context);
        c_2 requestTMallInfo();
        c_2 requestBackgroundUrl();
    }


}
