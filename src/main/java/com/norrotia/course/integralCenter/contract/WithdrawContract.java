/*
 * Declares the withdrawal contract: the model queries the account, checks the rate for a money
 * string, binds a pay account, submits or starts a withdrawal and loads a rate. The view gets each
 * result through a typed callback such as CheckRateBean, QueryAccountBean or a plain double
 * amount. Account errors, verify errors and general messages each have their own callback.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.integralCenter.model.CheckRateBean;
import com.norrotia.course.integralCenter.model.PayErrorBean;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.login.bean.CodePhoneBean;

public interface WithdrawContract {
    interface View2 extends BaseView {
        void onAccountError(String message);

        void onVerifyError(String message);

        void onRateChecked(CheckRateBean checkRateBean);

        void onCodeLoaded(CodePhoneBean codePhoneBean);

        void onPayErrorLoaded(PayErrorBean payErrorBean);

        void onAccountLoaded(QueryAccountBean queryAccountBean);

        void onAmountLoaded(double result);

        void onStatusChanged(int status);

        void onWithdrawResult(PelleMexBaseResponseBean pelleMexBaseResponseBean);

        void onMessage(String message);
    }

    interface Model {
        void loadAccount(Context context);

        void loadCheckRate(Context context, String withdrawMoney);

        void bindAccount(Context context, String payAccount, String accountName);

        /**
         * The amount is passed as a string while tax and useNum are ints, and the code and phone
         * come first, so the argument order must match this signature.
         */
        void submitWithdraw(Context context, String authCode, String phoneNumber, String amount, int tax, int useNum);

        void withdraw(Context context, int income);

        void loadWithdrawRate(Context context, int actualRate);
    }
}
