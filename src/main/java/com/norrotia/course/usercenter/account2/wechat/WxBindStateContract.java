/*
 * Contract for a WeChat binding status screen. The presenter loads the current state, binds with
 * an openId and a code, or unbinds by openId. The view receives bind info, a sent code and a list
 * of bind states, and is told when to hide loading.
 */
package com.norrotia.course.usercenter.account2.wechat;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;

import java.util.List;

public interface WxBindStateContract {

    interface View2 extends BaseView {

        void showWxBind(WxBindBean bean);

        void showCodeSent(CodePhoneBean bean);

        void hideLoading();
        void showBindStates(List<WxBindStateBean> datas);
    }

    interface Presenter {
        void loadWxState(Context context);

        void unbindWechat(Context context, String openId);

        void bindWechat(Context context, String openId, String code);

    }
}
