/*
 * Issues the message content and coupon requests on an IO thread and delivers results on the
 * Android main thread to a MessageContentView. loadMessageContent routes its result by the
 * getCount flag, while loadCoupons shows loading before subscribing and hands its paging arguments
 * back with the result.
 */
package com.norrotia.course.messagecenter.presenter;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.messagecenter.bean.CouponAvailableBean;
import com.norrotia.course.messagecenter.bean.MessageContentBean;
import com.norrotia.course.messagecenter.view.MessageContentView;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageContentPresenter extends ExerciseBasePresenter<MessageContentView> {

    /**
     * 查询消息内容
     *
     * @param url      请求url
     * @param params   请求参数
     * @param getCount 为true时不显示加载中，结果交给showMessageContent
     */
    public void loadMessageContent(String url, Map<String, Object> params, boolean getCount) {
        // The getView checks in each callback keep results from reaching a view that has gone
        // while the request ran.
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getUnreadMessageList(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<PelleMexBaseResponseBean<MessageContentBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<MessageContentBean> data) {
                if (getView() != null) {
                    // true sends the payload to showMessageContent and false to showMessageRead;
                    // both get the same response data.
                    if (getCount) {
                        getView().showMessageContent(data.getData());
                    } else {
                        getView().showMessageRead(data.getData());
                    }
                }
            }

            @Override
            public void doCompleted() {
                // Loading ends on completion in both modes.
                if (getView() != null) {
                    getView().stopLoading();
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            protected void onShowLoading() {
                super.onShowLoading();
                // Count requests show no loading indicator: showMessage("") fires only when
                // getCount is false.
                if (getView() != null && !getCount) {
                    getView().showMessage("");
                }
            }
        });
    }

    /**
     * 查询优惠券是否可用
     */
    public void loadCoupons(String url, Map<String, Object> params, int pageNo, int pageSize) {
        // Loading is shown right away, before the request is even created.
        if (getView() != null) {
            getView().showMessage("");
        }
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkUserCouponExpired(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<PelleMexBaseResponseBean<CouponAvailableBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<CouponAvailableBean> data) {
                if (getView() != null) {
                    // pageNo and pageSize are not added to the request parameters; they are handed
                    // back to the view with the result, and stopLoading runs after the view has
                    // the data.
                    getView().showAvailableCoupons(data.getData(), pageNo, pageSize);
                    getView().stopLoading();
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    // On failure the view first gets the error message, then loading is stopped.
                    getView().showErrorMessage(e.getMessage(), "");
                    getView().stopLoading();
                }
            }
        });
    }
}
