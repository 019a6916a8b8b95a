/*
 * Declares both sides of phone binding: the model sends bind, unbind and phone-check requests
 * carrying a phone plus a code or type, and the view gets a CodePhoneBean on success or a message
 * on failure.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.login.bean.CodePhoneBean;

public interface BindPhoneContract {
    interface View2 extends BaseView {
        void onBindSuccess(CodePhoneBean codePhoneBean);

        void onUnbindSuccess(CodePhoneBean codePhoneBean);

        void onFailure(String message);
    }

    interface Model {
        void bindPhone(Context context, String phone, String code);

        void unbindPhone(Context context, String phone, String code);

        void checkPhone(Context context, String phone, String type);
    }
}
