/*
 * Declares the Wx binding contract: the model loads the bind status, binds with a code and a
 * scene, loads the account for a given long time value and unbinds. The view receives the code,
 * account, bind and unbind results.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.bean.WxBindBean;

public interface WxBindContract {
    interface View2 extends BaseView {
        void onCodeLoaded(CodePhoneBean codePhoneBean);

        void onAccountLoaded(QueryAccountBean queryAccountBean);

        void onWxBound(WxBindBean wxBindBean);

        /**
         * The unbind result arrives as the base response wrapping a Boolean, unlike the other
         * callbacks, which take specific beans.
         */
        void onUnbindResult(PelleMexBaseResponseBean<Boolean> bindBean);
    }

    interface Model {
        void loadBindStatus(Context context);

        void bindWx(Context context, String code, String scene);

        void loadAccount(Context context, long time);

        void unbindWx(Context context);
    }
}
