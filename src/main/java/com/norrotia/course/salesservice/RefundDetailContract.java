/*
 * Contract for the refund progress screen: loadRefundProgress fetches one refund's steps by id,
 * answered by showRefundProgress with a done flag and latest detail, or by showProgressError.
 */
package com.norrotia.course.salesservice;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.salesservice.bean.RefundDetailProcessBean;

import io.reactivex.disposables.Disposable;

public class RefundDetailContract {

    interface RefundDetailContractView extends BaseView {
        void showRefundProgress(RefundDetailProcessBean remoteData, boolean areAllProgressDone, String lastProcess);

        void showProgressError(String message);
    }

    interface RefundDetailContractPresenter {
        Disposable loadRefundProgress(int refundId);
    }
}
