/*
 * Performs verification-code login by passing the codes and phone to CourseApi.verifyAuthCode and
 * forwarding the outcome to the view given at construction. The returned Disposable lets the
 * caller cancel the request. A success delivers the response bean, and any error is reduced to
 * onLoginError without its cause.
 */
package com.norrotia.course.login;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import io.reactivex.disposables.Disposable;

/**
 * 验证码登录
 */
public class CodeLoginPresenter implements CodeLoginContract.CodeLoginModel {

    private CodeLoginContract.CodeLoginView view;

    public CodeLoginPresenter(CodeLoginContract.CodeLoginView view) {
        this.view = view;
    }

    @Override
    public Disposable login(String authCode, String verifyCode, String phone) {
        // The first argument is always null here. Each callback checks the view for null, since
        // the constructor stores whatever it receives.
        return CourseApi.verifyAuthCode(null, authCode, verifyCode, phone, new ApiObserver<ResponseCodeLoginBean>() {
            @Override
            public void doNext(ResponseCodeLoginBean responseCodeLoginBean) {
                if (CodeLoginPresenter.this.view != null) {
                    CodeLoginPresenter.this.view.onLoginSuccess(responseCodeLoginBean);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (CodeLoginPresenter.this.view != null) {
                    CodeLoginPresenter.this.view.onLoginError();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
