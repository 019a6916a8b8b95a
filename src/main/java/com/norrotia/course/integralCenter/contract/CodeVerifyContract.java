/*
 * Declares both sides of phone code handling: the model sends a code to a phone, verifies a phone
 * and code pair, and binds or unbinds. The view learns of a sent or verified code through a
 * CodePhoneBean, and each kind of failure arrives through its own message callback.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.login.bean.CodePhoneBean;

public interface CodeVerifyContract {
    interface View2 extends BaseView {
        void onCodeSent(CodePhoneBean codePhoneBean);

        void onRequestFailed(String message);

        void onCodeVerified(CodePhoneBean codePhoneBean);

        void onVerifyFailed(String message);
    }

    interface Model {
        void sendCode(Context context, String phone);

        void verifyCode(Context context, String phone, String code);

        void bindPhone(Context context, String phone, String code);

        void unbindPhone(Context context, String phone, String code);

    }
}
