/*
 * View and presenter pair used by PhoneCodePresenter. sendCode asks for an SMS code with a send
 * token, and sendBindCode sends an openId, a phone and a code. The view hears of each success
 * through showCodeSent or showBindSuccess, and errors reach it through the base view type.
 */
package com.norrotia.course.usercenter.account2;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.login.bean.CodePhoneBean;

public interface PhoneCodeContract {

    interface View2 extends BaseView {

        void showCodeSent(CodePhoneBean bean);

        void showBindSuccess(CodePhoneBean bean);
    }

    interface Presenter {
        void sendCode(Context context, String phone, String sendToken);

        void sendBindCode(Context context,String openId, String phone, String code);
    }
}
