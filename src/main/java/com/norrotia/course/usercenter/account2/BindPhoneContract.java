/*
 * Pairs a view and a presenter for binding a phone number. The presenter sends a code with a send
 * token, checks a code, or binds the phone with a code. The view hears of a sent code, a bind
 * success, or an error string, and gets the rest from BaseView.
 */
package com.norrotia.course.usercenter.account2;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.login.bean.CodePhoneBean;

public interface BindPhoneContract {

    interface View2 extends BaseView {

        void showCodeSent(CodePhoneBean bean);

        void showBindSuccess(CodePhoneBean bean);

        void showError(String code);
    }

    interface Presenter {
        void sendCode(Context context, String phone, String sendToken);

        void bindPhone(Context context, String phone, String code);

        void verifyCode(Context context, String phone, String code);
    }
}
