/*
 * Requests the coupons available for an order and passes the bean to showOrderCoupons while the
 * view is attached. The subscription is bound to destroy, and loading is shown with an empty
 * message.
 */
package com.norrotia.course.usercoupon.presenter

import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.BaseApiPresenter
import com.norrotia.course.usercoupon.bean.OrderCouponBean
import com.norrotia.course.usercoupon.contract.OrderCouponContract

/**

 * @Description: Presenter

 */
class OrderCouponPresenter :
    BaseApiPresenter<OrderCouponContract.OrderCouponView?>(),
    OrderCouponContract.OrderCouponPresenter {
    override fun requestData(token: String, map: Map<String, Any?>) {
        subscribeBindDestroy(
            getApiService().getAvailableOrderCoupons(token, map),
            object : ApiObserver<OrderCouponBean?>() {
                override fun doNext(orderCouponBean: OrderCouponBean?) {
                    if (isViewAttached) {
                        view?.showOrderCoupons(orderCouponBean!!)
                    }
                }

                override fun doError(e: Throwable?) {
                    // Errors reach the view without an isViewAttached check. A null Throwable
                    // throws through !!, and a null message shows nothing.
                    e!!.message?.let { view?.showErrorMessage(it, "") }
                }

                override fun doCompleted() {}
                override fun onShowLoading() {
                    view?.showMessage("")
                }
            })
    }
}
