/*
 * Declares the login screen's view callbacks and model operations. Model requests return RxJava
 * Disposables so a caller can track them, and results reach the view through callbacks for the
 * login outcome, SMS code delivery, the Wx perfect-phone response and user info.
 */
package com.norrotia.course.login.presenter;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.bean.WxPerfectPhoneResponse;

import io.reactivex.disposables.Disposable;

/**
 * A container for the two nested interfaces only; it declares no members of its own.
 */
public interface LoginContract {

    /**
     * 登录的view
     */
    interface LoginView extends BaseView {
        //登陆结果回调
        void onLoginResult(boolean isSuccess);
        //短信验证码下发回调
        void onCodePhone(CodePhoneBean phoneBean);
        //微信登陆结果回调
        void onWxPerfectPhone(WxPerfectPhoneResponse response);
        // userInfo回调
        void onUserInfo(UserInfoDTO userInfoDTO);
    }

    /**
     * 登陆的model
     */
    interface LoginModel {
        // 用户登录
        Disposable requestUserLogin(String phone, ResponseCodeLoginBean.DataBean.UsersVoBean mUser);
        // 微信登录
        Disposable requestWxLogin(Context context, String code, String clientId, String channelId, String imei, String mac);
        // 存储登录信息
        void storeLoginState(Context context, String username, String password);
        // 存储 token
        void storeToken(String token, String userId);

    }

}
