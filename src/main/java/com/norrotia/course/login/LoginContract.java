/*
 * Declares the contract between the login presenter and its views. The presenter starts the
 * requests, and the results come back through the View2 callbacks.
 */
package com.norrotia.course.login;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;

import io.reactivex.disposables.Disposable;

/**
 * login contract
 */

public class LoginContract {

    /**
     * The methods that return a Disposable let the caller add the subscription to its own
     * container, as RetrievePwdActivity does with resetPassword. sendSmsCode and login return
     * nothing.
     */
    interface Presenter {

        void sendSmsCode(String mobile, String type);

        void login(String token, String mobile);

        Disposable createCaptchaVerifier(Context context);

        Disposable fetchUserInfo(String token, String mobile);

        Disposable resetPassword(String mobile, String code, String password);

        Disposable checkCaptcha(String token, ResponseCodeLoginBean.DataBean.UsersVoBean user);

        Disposable checkVerifyCode(String mobile, String code);
    }

    /**
     * These are result callbacks. RetrievePwdActivity leaves the user-info, login-code and WeChat
     * bind-state ones empty and uses only the send-code, captcha, reset and error results.
     */
    interface View2 extends BaseView{

        void onSendCodeResult(CodePhoneBean data);

        void showError(String errorMessage);

        void onCaptchaResult(boolean isSuccess);

        void onUserInfoLoaded(UserInfoDTO data);

        void onResetSuccess(String response);

        void onLoginCodeResult(ResponseCodeLoginBean result);

        void onWxBindStateLoaded(WxUnLoginBindStateBean data);
    }

}
