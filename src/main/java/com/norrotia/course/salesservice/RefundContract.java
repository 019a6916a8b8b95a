/*
 * Contract for the refund application screen. The presenter loads the refund reasons and submits a
 * refund, returning each request's Disposable. The view gets the reasons, the commit result, or an
 * error message for each request.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.salesservice.bean.RefundApplyBean;
import com.norrotia.course.salesservice.bean.RefundCommitBean;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class RefundContract {

    interface RefundContractView extends BaseView {
        void showRefundReasons(ArrayList<RefundApplyBean> refundApplyBeans);

        void showReasonsError(String message);

        /**
         * outTradeNo is the order id that was passed to submitRefund, handed back together with
         * the server response.
         */
        void showCommitSuccess(RefundCommitBean response,String outTradeNo);

        void showCommitError(String message);
    }

    interface RefundContractPresenter {
        Disposable loadRefundReasons();

        Disposable submitRefund(Context context, String orderSourceId, String refundCause, String memo,boolean isRefundTuition);
    }
}
