/*
 * Runs the two requests of the order confirmation step. placeCourseOrder sends the product maps
 * and a related-course flag and shows the order data that comes back. loadBeforeOrderPrice asks
 * for the price with the given coupon and products before ordering. Both subscriptions are kept in
 * a CompositeDisposable, so detach can cancel pending requests and drop the view. In both
 * requests, a server-side failure reaches the view with an empty message, while a request error
 * carries the exception message.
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
import com.norrotia.course.payment.bean.BeforeOrderPriceBean;
import com.norrotia.course.payment.bean.BeforeOrderPriceBeanReq;
import com.norrotia.course.payment.bean.PlaceCourseOrderBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceOrderPresenter {
    private PlaceOrderView view;
    /**
     * Holds the subscriptions of both requests. detach sets it to null, so calling either load
     * method after detach throws a NullPointerException at disposables.add.
     */
    private CompositeDisposable disposables;

    public PlaceOrderPresenter(PlaceOrderView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    public void placeCourseOrder(Context context, ArrayList<HashMap<String, Object>> productMaps, boolean addRelatedCourse) {
        Map<String, Object> params = CourseApi.createBaseParams();
        // The product maps go under activityDTOList and the flag under needAddRelatedCourse.
        params.put("activityDTOList", productMaps);
        params.put("needAddRelatedCourse", addRelatedCourse);
        Map<String, Object> resultParams = RequestParams.buildParams(context, params);
        // subscribeWith returns the observer itself, and that observer is used here as the
        // Disposable that gets tracked.
        Disposable disposable = ApiClient.getInstance().createMobileService(CourseApiService.class).getCheckedProducts(PellemexDaoAppLib.instance().getAccessToken(), resultParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<PlaceCourseOrderBean>>() {

                    @Override
                    public void doError(Throwable e) {
                        if (view != null) {
                            view.showPlaceOrderError(e.getMessage());
                        }
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<PlaceCourseOrderBean> t) {
                        // Success needs code "0" and non-null data. Anything else, including a
                        // null body, shows an error with an empty message.
                        if (t != null && "0".equals(t.getCode()) && t.getData() != null) {
                            if (view != null) {
                                view.showPlaceOrderResult(t.getData());
                            }
                        } else if (view != null) {
                            view.showPlaceOrderError("");
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });

        disposables.add(disposable);
    }

    /** 下单前问询 */
    public void loadBeforeOrderPrice(Context mContext, String paymentId, String subPaymentId, int couponType,
            String couponCode, String couponId, List<BeforeOrderPriceBeanReq.Product2> products,
            List<BeforeOrderPriceBeanReq> couponProducts) {
        // Building the request and choosing schedulers happen inside
        // CourseApi.getBeforeOrderPrice. The Disposable it returns is tracked like the one in
        // placeCourseOrder.
        Disposable disposable = CourseApi.getBeforeOrderPrice(mContext, paymentId, subPaymentId, couponType, couponCode, couponId, products, couponProducts, new ApiObserver<PelleMexBaseResponseBean<BeforeOrderPriceBean>>() {

            @Override
            public void doError(Throwable t) {
                if (view != null) {
                    view.showBeforeOrderError(t.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<BeforeOrderPriceBean> t) {
                // The same rule as placeCourseOrder applies: code "0" with data succeeds, and
                // anything else shows an empty error message.
                if (t != null && "0".equals(t.getCode()) && t.getData() != null) {
                    if (view != null) {
                        view.showBeforeOrderPrice(t.getData());
                    }
                } else if (view != null) {
                    view.showBeforeOrderError("");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
        disposables.add(disposable);
    }

    /**
     * Clearing disposes every pending request so their callbacks stop, and then the view is
     * dropped. A second call skips the clear because disposables is already null.
     */
    public void detach() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        this.view = null;
    }
}
