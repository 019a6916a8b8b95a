/*
 * Shows the new-user coupon dialog once coupons are available. showNewUserCoupons stores the
 * activity weakly and starts a request for the coupons not yet notified, signed with the stored
 * access token and the built base params. The request runs on the io scheduler, and its result is
 * observed on the Android main thread. A "0" code with a non-empty list opens
 * NewUserCouponsDialog. A "0" code with an empty list sends the request again, up to three
 * requests per helper instance.
 */
package com.norrotia.course.homepage.presenter;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.NewUserCouponsDialog;
import com.norrotia.course.homepage.bean.NewUserCouponsBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * @描述 新用户优惠弹窗
 */
public class NewUserCouponHelper {

    /**
     * Set only on the first showNewUserCoupons call, so a later call with a different activity
     * still uses the first one.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Never reset. Trace: requests run at 0→1, 1→2 and 2→3, then the check below returns, so one
     * instance sends at most three requests across all calls.
     */
    private int retryCount = 0;

    public void showNewUserCoupons(FragmentActivity activity){
        if(activityRef == null)
            activityRef = new WeakReference<>(activity);
        fetchNewUserCoupons();
    }

    private void fetchNewUserCoupons(){
        if(null == activityRef)
            return;

        FragmentActivity activity = activityRef.get();
        // If the activity has been collected, nothing is sent and the retry count is left
        // unchanged.
        if (null != activity) {

            // 优惠券为空时重新请求，最多请求三次
            if(retryCount > 2)
                return;
            retryCount++;

            Map<String, Object> map = CourseApi.createBaseParams();

            // Uses the application context, so the stored activity is not captured by the params.
            map = RequestParams.buildParams(activity.getApplicationContext(), map);

            ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getNotNotifiedRegisterCoupons(PellemexDaoAppLib.instance().getAccessToken(), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<NewUserCouponsBean>() {
                        @Override
                        public void doNext(NewUserCouponsBean userCouponsBean) {
                            /**
                             * data：优惠券列表
                             */
                            if(userCouponsBean == null)
                                return;

                            // Any code other than "0" ends the chain with no dialog and no retry.
                            if("0".equals(userCouponsBean.getCode())){
                                List<NewUserCouponsBean.Data> data = userCouponsBean.getData();
                                if(null != data && data.size() > 0){
                                    // The activity is read again from the weak reference, because
                                    // it may have changed state while the request was in flight.
                                    NewUserCouponsDialog.showDialog(activityRef.get(), -1, data);
                                }else{
                                    // Recursion here re-enters the retry check, so an empty list
                                    // costs one of the three attempts.
                                    fetchNewUserCoupons();
                                }
                            }
                        }

                        // An error ends the chain; no further request is sent.
                        @Override
                        public void doError(Throwable e) {

                        }

                        @Override
                        public void doCompleted() {

                        }

                    });

        }
    }
}
