/*
 * Fetches the number of usable coupons for a set of courses and the payment parameters for the
 * cashier, and passes results to a CouponView held by a strong reference. loadCouponCount builds
 * its own request, subscribes on the IO scheduler and observes on the main thread. loadCashier
 * leaves request building to CourseApi.payOrder. Every callback checks the view for null before
 * using it, and the view field is set only in the constructor.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.payment.bean.CourseCouponsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CouponPresenter {
    private CouponView view;


    public CouponPresenter(CouponView view) {
        this.view = view;
    }


    /** 加载优惠券数量 */
    public void loadCouponCount(Context mContext, ArrayList<HashMap<String, Object>> courseMaps) {
        Map<String, Object> params = CourseApi.createBaseParams();
        // The course maps are sent as given under courseList, so an empty list is still sent as a
        // request.
        params.put("courseList", courseMaps);
        Map<String, Object> resultParams = RequestParams.buildParams(mContext, params);
        // The stored access token goes with the request, and results are observed on the main
        // thread, so the view methods run there.
        ApiClient.getInstance().createMobileService(CourseApiService.class).getAvailableCourseCoupons(PellemexDaoAppLib.instance().getAccessToken(), resultParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CourseCouponsBean>() {

                    @Override
                    public void doError(Throwable t) {
                        if (view != null) {
                            view.showCouponError(t.getMessage());
                        }
                    }

                    @Override
                    public void doNext(CourseCouponsBean t) {
                        // A null body is reported as a coupon error with a null message.
                        if (t == null) {
                            if (view != null) {
                                view.showCouponError(null);
                            }
                            return;
                        }
                        // Success needs code "0" and a non-null coupon list. The count is the size
                        // of that list, so an empty list shows 0. Any other code shows the server
                        // message as an error.
                        if ("0".equals(t.getCode()) && t.getData() != null && t.getData().getAvailableCoupon() != null) {
                            if (view != null) {
                                view.showCouponCount(t.getData().getAvailableCoupon().size());
                            }
                        } else if (view != null) {
                            view.showCouponError(t.getMessage());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });

    }


    /** 加载支付相关数据 */
    public void loadCashier(Context context, String paymentId, String subPaymentId, String couponId) {
        CourseApi.payOrder(context, paymentId, subPaymentId, null, null, couponId, new ApiObserver<PelleMexBaseResponseBean<String>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<String> t) {
                // doNext does not look at the response code. Any non-null response sends its data,
                // which may be null, to the view as the pay parameters.
                if (t != null) {
                    String payParams = t.getData();
                    if (view != null) {
                        view.showCashierData(payParams);
                    }
                } else if (view != null) {
                    view.showCashierError("收银台获取失败");
                }
            }

            @Override
            public void doError(Throwable t) {
                if (view != null) {
                    // A request error is not reported as a failure. Instead the literal string
                    // changeapi is sent to the view as cashier data.
                    view.showCashierData("changeapi");
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean bean) {
                // Code "1" is shown as a cashier error with the server message, or with a fixed
                // message when the bean is null. Any other code passed in sends changeapi as data,
                // as a request error does.
                if ("1".equals(code)) {
                    if (view != null) {
                        view.showCashierError(bean == null ?  "收银台获取失败" : bean.getMessage());
                    }
                } else if (view != null) {
                    view.showCashierData("changeapi");
                }
                // Returns true for every code it receives.
                return true;
            }
        });
    }

}
