/*
 * Pairs a view interface, which receives errors, user info, invite data and login results, with a
 * model interface. Each model request returns an RxJava Disposable, so the caller can dispose of
 * the work.
 */
package com.norrotia.course.login.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.bean.InviteBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import io.reactivex.disposables.Disposable;

public interface LoginContract {
    interface LoginView extends BaseView {
        void showError(String msg);

        void onUserInfoLoaded(UserInfoDTO userInfoDTO);

        void onInviteLoaded(InviteBean bean);

        void onLoginSuccess(ResponseCodeLoginBean data);
    }


    interface LoginModel {

        /**
         * Takes the profile in the same UsersVoBean form that the login response returns.
         */
        Disposable updateUserProfile(String accessTokenStr, ResponseCodeLoginBean.DataBean.UsersVoBean bean);

        Disposable requestCaptcha(Context ctx);

        Disposable loginByPhone(String phoneNum, String phoneVerifyCode, String password);

        Disposable loginWithCaptcha(String areaCode, String phoneNum, String geeTestResponse, String captchaType);

        Disposable bindPhoneWithWechat(String openId, String unionId, String phoneNum, String verifyCode, String nickname);

    }
}
