/*
 * Contract for asking for a verification code. createCodeRequest returns the RxJava Disposable of
 * the request, so the caller can dispose it and cancel the request. The view only receives an
 * error message.
 */
package com.norrotia.course.usercenter.account2;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;

import io.reactivex.disposables.Disposable;

public interface CodeRequestContract {

    interface View2 extends BaseView {

        void showError(String errorMsg);
    }

    interface Presenter {

        Disposable createCodeRequest(Context context, String sendToken);
    }
}
