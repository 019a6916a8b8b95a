/*
 * Declares the verification-code login contract: a model whose login call takes three strings and
 * returns a cancellable Disposable, and a view told of success or error.
 */
package com.norrotia.course.login;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import io.reactivex.disposables.Disposable;

/**
 * 验证码登录Contract
 */
public interface CodeLoginContract {

    interface CodeLoginModel {
        Disposable login(String verifyCode, String authCode, String phone);

    }

    interface CodeLoginView extends BaseView {
        void onLoginSuccess(ResponseCodeLoginBean codeLoginBean);

        void onLoginError();
    }
}
