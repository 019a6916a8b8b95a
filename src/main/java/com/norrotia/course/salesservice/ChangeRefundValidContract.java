/*
 * Declares the contract between a screen that checks whether an order can be changed or refunded
 * and its presenter. validateCourseChange runs the checks chosen by its two flags and reports
 * through showCheckValid, showRefundValid, showValidationError and onValidationComplete.
 * loadChangeCourseRule fetches the rules on its own and answers through showChangeCourseRule or
 * showChangeRuleError.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.bean.RefundValidBean;

import io.reactivex.disposables.Disposable;

public interface ChangeRefundValidContract {

    interface ChangeRefundValidContractView extends BaseView {
        void showValidationError(String message); //数据校验出错

        void showChangeRuleError(String message);

        void showChangeCourseRule(ChangeCourseRule data);

        void showCheckValid(CheckValidBean data);


        void showRefundValid(RefundValidBean data);

        void onValidationComplete();
    }

    interface ChangeRefundValidContractPresenter {
        Disposable validateCourseChange(Context context, String orderSourceId,
                                                String productId, int productType, int alienPlatform, boolean needValidCourse, boolean needValidRefound);

        Disposable loadChangeCourseRule(Context context);
    }

}
