package com.norrotia.course.login.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.bean.InviteBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import io.reactivex.q0.c_2;

/**
 * Pairs the login screen's callbacks with the model calls that feed them.
 */
public interface LoginContract {
    interface LoginView extends BaseView {
        void showError(String msg);

        void onUserInfoLoaded(UserInfoDTO userInfoDTO);

        void onInviteLoaded(InviteBean bean);

        /**
         * Receives the whole response bean, not just its DataBean.
         */
        void onLoginSuccess(ResponseCodeLoginBean data);
    }


    interface LoginModel {

        /**
         * The token is passed separately from the bean.
         */
        c_2 updateUserProfile(String accessTokenStr, ResponseCodeLoginBean.DataBean.UsersVoBean bean);

        c_2 requestCaptcha(Context ctx);

        c_2 loginByPhone(String phoneNum, String phoneVerifyCode, String password);

        c_2 loginWithCaptcha(String areaCode, String phoneNum, String geeTestResponse, String captchaType);

        /**
         * openId and unionId are Strings, matching WxPerfectPhoneResponse.
         */
        c_2 bindPhoneWithWechat(String openId, String unionId, String phoneNum, String verifyCode, String nickname);

    }
}
