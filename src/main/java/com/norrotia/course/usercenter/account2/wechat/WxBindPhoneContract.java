/*
 * Contract for binding a WeChat account to a phone. The presenter sends a code, binds with phone,
 * code, openId, authCode and via, and queries existing bind states by authCode and via. The view
 * receives a sent code, the list of bind states, or an error message.
 */
package com.norrotia.course.usercenter.account2.wechat;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;

import java.util.List;

public interface WxBindPhoneContract {
    interface View2 extends BaseView {
        void showCodeSent(CodePhoneBean bean);
        void showBindStates(List<WxBindStateBean> datas);
        void showError(String msg);
    }

    interface Presenter {
        void sendCode(Context context, String phone, String code);

        /**
         * Takes every value the bind needs in one call: the phone and its code plus the WeChat
         * openId, authCode and via.
         */
        void bindWechat(Context context, String phone, String code,String openId,String authCode,String via);

        void queryBindState(Context context, String authCode,String via);
    }
}
