/*
 * Runs three coupon requests for a list view. postData loads invalid coupons, getData validates a
 * coupon and shows the single item, and deleteData calls refreshCouponViewStatus. The first two
 * subscribe with subscribeBindDestroy and report to the view. The third uses
 * subscribeTakeUntilDestroy and has only empty callbacks.
 */
package com.norrotia.course.usercoupon.presenter

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.BaseApiPresenter
import com.norrotia.course.usercoupon.bean.CouponItemBean
import com.norrotia.course.usercoupon.bean.UnableCouponBean
import com.norrotia.course.usercoupon.contract.CouponListContract

/**

 * @Description: Presenter

 */
class CouponListPresenter :
    BaseApiPresenter<CouponListContract.CouponListView?>(),
    CouponListContract.CouponListPresenter {
    override fun postData(token: String, map: Map<String, Any?>) {
        subscribeBindDestroy(
            getApiService().getInvalidCoupons(token, map),
            object : ApiObserver<List<UnableCouponBean>?>() {
                override fun doNext(unableCouponBeans: List<UnableCouponBean>?) {
                    if (isViewAttached) {
                        // A null list throws through !! rather than being shown as empty.
                        view?.showUnableCoupons(unableCouponBeans!!)
                    }
                }

                override fun doError(e: Throwable?) {
                    // Unlike getData, this error path skips the isViewAttached check and relies
                    // only on the safe call on view.
                    e!!.message?.let { view?.showErrorMessage(it, "") }
                }

                override fun doCompleted() {}

                override fun onShowLoading() {
                    view?.showMessage("")
                }
            })
    }

    override fun getData(token: String, map: Map<String, Any?>) {
        subscribeBindDestroy(
            getApiService().validateCoupon(token, map),
            object : ApiObserver<CouponItemBean?>() {
                override fun doError(e: Throwable?) {
                    if (isViewAttached) {
                        e!!.message?.let { view?.showErrorMessage(it, "") }
                    }
                }

                override fun doNext(couponItemBean: CouponItemBean?) {
                    if (isViewAttached) {
                        // A null bean throws through !! while the view is attached.
                        view?.showCouponItem(couponItemBean!!)
                    }
                }

                override fun onShowLoading() {
                    view?.showMessage("")
                }

                override fun doCompleted() {}
            })
    }

    override fun deleteData(token: String, map: Map<String, Any?>) {
        // Nothing from this request reaches the view, because doNext, doError and doCompleted are
        // all empty.
        val call = getApiService().refreshCouponViewStatus(token, map)
        subscribeTakeUntilDestroy(
            call,
            object : ApiObserver<PelleMexBaseResponseBean<Any>>() {
                override fun doNext(t: PelleMexBaseResponseBean<Any>) {}
                override fun doError(e: Throwable) {}
                override fun doCompleted() {}
            })
    }
}
