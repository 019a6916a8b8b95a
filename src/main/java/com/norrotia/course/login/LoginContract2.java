/*
 * Defines the second login contract. Its view is notified when login succeeds or a user record is
 * saved. Its presenter offers three login routes, a user save and a registration-status poll.
 */
package com.norrotia.course.login;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import io.reactivex.disposables.Disposable;

public interface LoginContract2 {
    interface LoginContractView extends BaseView {

        void onLoginSuccess(ResponseCodeLoginBean responseCodeLoginBean);

        void onUserSaved(UserInfoDTO userInfoDTO);

    }

    interface LoginContractPresenter {
        Disposable loginWithTokens(String captcha, String secToken, String sign, String token, String randStr);

        Disposable loginByPhone(String mobile, String validCode, String invCode);

        Disposable loginByPhoneAndCode(String mobile, String validCode, String captcha, String token);


        Disposable saveUser(String s, ResponseCodeLoginBean.DataBean.UsersVoBean usersVo);

        /**
         * Unlike the other presenter methods, this returns no Disposable, so callers get no handle
         * to the polling.
         */
        void pollRegisterStatus(String authTaskId);
    }

}
