/*
 * Fetches the courses a coupon applies to and passes the result to the attached view. postData and
 * getData call the same endpoint with the same token and map, and differ only in whether the bean
 * goes to showCouponDetail or showCoupon. Each subscription is bound to destroy through
 * subscribeBindDestroy. Results and errors reach the view only while isViewAttached is true.
 */
package com.norrotia.course.usercoupon.presenter

import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.BaseApiPresenter
import com.norrotia.course.usercoupon.bean.CouponCourseBean
import com.norrotia.course.usercoupon.contract.CouponCourseContract

/**

 * @Description: Presenter

 */
class CouponCoursePresenter :
    BaseApiPresenter<CouponCourseContract.CouponCourseView?>(),
    CouponCourseContract.CouponCoursePresenter {
    override fun postData(token: String, map: Map<String, Any?>) {
        subscribeBindDestroy(
            getApiService().getCouponAvailableCourses(token, map),
            object : ApiObserver<CouponCourseBean?>() {
                override fun doNext(couponCourseBean: CouponCourseBean?) {
                    if (isViewAttached) {
                        // A null bean throws here through !! instead of being skipped.
                        couponCourseBean!!.let { view?.showCouponDetail(it) }
                    }
                }

                override fun doError(e: Throwable?) {
                    if (isViewAttached) {
                        // A null Throwable throws through !!, and an error without a message shows
                        // nothing.
                        e!!.message?.let { view?.showErrorMessage(it, "") }
                    }
                }

                override fun onShowLoading() {
                    // Loading is signalled with an empty message, without checking that the view
                    // is attached.
                    view?.showMessage("")
                }

                override fun doCompleted() {}
            })
    }

    override fun getData(token: String, map: Map<String, Any?>) {
        subscribeBindDestroy(
            getApiService().getCouponAvailableCourses(token, map),
            object : ApiObserver<CouponCourseBean?>() {
                override fun doNext(couponCourseBean: CouponCourseBean?) {
                    if (isViewAttached) {
                        couponCourseBean!!.let { view?.showCoupon(it) }
                    }
                }

                override fun doError(e: Throwable?) {
                    if (isViewAttached) {
                        e!!.message?.let { view?.showErrorMessage(it, "") }
                    }
                }

                override fun onShowLoading() {
                    view?.showMessage("")
                }

                override fun doCompleted() {}
            })
    }
}
