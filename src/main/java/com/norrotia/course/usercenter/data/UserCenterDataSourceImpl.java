/*
 * Turns each user-center lookup into one network call and hands the result or error to the
 * supplied UserCenterCallback, with no caching or transformation in between. Most methods pass an
 * ApiObserver to a CourseApi helper and return its Disposable so the caller can cancel the
 * request. loadTMallInfo and clearCache build their request through RequestHelper.request, whose
 * function argument turns a parameter map into a service call signed with the stored access token.
 * The only shared state is the requesting flag, which clearCache reads and resets.
 * loadMessageStatus alone sets a header on the ApiClient and brackets its call with InitUtil
 * hooks.
 */
package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.PrizeTokenBean;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homework.webview.FreeLessonFragment;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.UserInfo;
import com.norrotia.course.usercenter.bean.UserInfoBeanForZm;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercoupon.bean.CouponItemBean;
import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.course.util.InitUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless apart from the requesting flag, so one instance can serve repeated calls; each method
 * creates a fresh anonymous observer per request.
 */
public class UserCenterDataSourceImpl implements UserCenterRepository {

    // Guards against starting a second TMall info request while one is running
    private boolean requesting = false;

    @Override
    public Disposable loadCoinNum(Context context, final UserCenterCallback callback) {
        // Coupon data from getCoupons goes to onCouponLoaded and any failure goes to
        // onMessageError as the exception message; completion has no effect.
        return CourseApi.getCoupons(context, new ApiObserver<PelleMexBaseResponseBean<CouponItemBean>>() {
            @Override
            public void doCompleted() {
            }

            @Override
            public void doError(Throwable e) {
                callback.onMessageError(e.getMessage());
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<CouponItemBean> response) {
                callback.onCouponLoaded(response.getData());
            }
        });
    }

    @Override
    public Disposable loadMiniInfo(Context context, final UserCenterCallback callback) {
        // Reduces the order list to a yes-or-no flag for the callback instead of passing the
        // orders on.
        return CourseApi.getOrderList(context, new ApiObserver<OrderListBeanResp>() {
            @Override
            public void doNext(OrderListBeanResp response) {
                // Each null check guards the next getter, so a missing response, data object or
                // list all end in the false branch rather than an exception.
                if (response != null &&
                        response.getData() != null &&
                        response.getData().getList() != null &&
                        response.getData().getList().size() > 0){
                    if (callback != null){
                        // True only when at least one order exists; for example a list of size 2
                        // gives true, while an empty list gives false.
                        callback.onSwitchChanged(true);
                    }
                } else {
                    if (callback != null){
                        callback.onSwitchChanged(false);
                    }
                }
            }

            @Override
            public void doError(Throwable e) {
                // A failed request reports the same false as an empty list, so the callback cannot
                // tell the two cases apart.
                if (callback != null){
                    callback.onSwitchChanged(false);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadOperations(Context context, final UserCenterCallback callback) {
        // Rainbow coin info is forwarded unchanged to onRainbowCoinLoaded; errors reach
        // onMessageError.
        return CourseApi.getRainbowCoinInfo(context, new ApiObserver<UserRainbowCoinInfo>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                callback.onMessageError(e.getMessage());
            }

            @Override
            public void doNext(UserRainbowCoinInfo response) {
                callback.onRainbowCoinLoaded(response);
            }
        });
    }

    @Override
    public Disposable loadTMallInfo(Context context, final UserCenterCallback callback) {
        // The map is handed to RequestHelper.request, which passes it back into the apply function
        // below as the request body for exchangePrizeToken.
        Map<String, Object> params = new HashMap<>();
        // tokenType is sent as the integer 0 on every call; no other value is chosen here.
        params.put("tokenType", 0);
         // RequestHelper.request takes three arguments: the parameters, the observer that receives
         // the result, and a function that builds the Observable from those parameters.
         return RequestHelper.request(
                 params,
                new ApiObserver<PelleMexBaseResponseBean<PrizeTokenBean>>() {
                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable e) {
                        if (callback != null){
                            callback.onCoinNumError(e.getMessage());
                        }
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<PrizeTokenBean> response) {
                        // Only a response carrying data yields the token; a null response or null
                        // data falls through to the fixed error text.
                        if (response != null && response.getData() != null){
                            if (callback != null){
                                // The token string from the exchanged prize token is what reaches
                                // the callback, not the whole PrizeTokenBean.
                                callback.onExpressError(response.getData().getToken());
                            }
                        } else {
                            if (callback != null){
                                callback.onCoinNumError("获取失败");
                            }
                        }
                    }
                },
                 new io.reactivex.functions.Function<Map<String, Object>, Observable<?>> () {
                    @Override
                    public Observable<?> apply(Map<String, Object> params) throws Exception {
                        // The service is created on every call, and the access token is read from
                        // PellemexDaoAppLib at the moment the request is built, so a token
                        // refreshed in between is picked up.
                        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                                .exchangePrizeToken(PellemexDaoAppLib.instance().getAccessToken(), params);
                    }
                });
    }

    @Override
    public Disposable loadMessages(Context context, final UserCenterCallback callback) {
        return CourseApi.getUserInfo(context, new ApiObserver<PelleMexBaseResponseBean<UserInfo>>() {
            @Override
            public void doCompleted() {

            }

            // Failures are dropped silently; the callback gets nothing on error.
            @Override
            public void doError(Throwable e) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<UserInfo> response) {
                // Only the user name is forwarded; when data is null no callback fires at all.
                if (response.getData() != null){
                    callback.onCategoryError(response.getData().getUserName());
                }
            }
        });
    }

    @Override
    public Disposable loadRainbowCoinInfo(Context context, final UserCenterCallback callback) {
        // Message status is passed whole to onMessageStatusLoaded, while errors go to onTMallError
        // with the exception message.
        return CourseApi.getMessageStatus(context, new ApiObserver<MessageStatusBean>() {
            @Override
            public void doCompleted() {
            }

            @Override
            public void doError(Throwable e) {
                callback.onTMallError(e.getMessage());
            }

            @Override
            public void doNext(MessageStatusBean response) {
                if (callback != null){
                    callback.onMessageStatusLoaded(response);
                }
            }
        });
    }

    @Override
    public void clearCache(Context context, final UserCenterCallback callback) {

        // A second call while a request is still pending returns at once, with no callback and no
        // new request.
        if (requesting) {
            return;
        }
        // The flag is set before the request starts and cleared only in doCompleted or doError, so
        // it stays true for the whole lifetime of the call.
        requesting = true;
        if (callback != null) {
            // The callback hears onLoadingFinished before the request is even sent, not after it
            // returns.
            callback.onLoadingFinished();
        }
        // Unlike most methods here the Disposable from RequestHelper.request is not returned, so
        // the caller cannot cancel this request.
        RequestHelper.request(
                CourseApi.createBaseParams(),
                new ApiObserver<PelleMexBaseResponseBean<TMallInfoBean>>() {
                    @Override
                    public void doCompleted() {
                        // Clearing the flag here, after doNext has already delivered the result,
                        // lets the next call through only once the stream has finished.
                        requesting = false;
                    }

                    @Override
                    public void doError(Throwable e) {
                        // Resetting on error as well keeps a failed request from blocking every
                        // later call.
                        requesting = false;
                        if (callback != null) {
                            callback.onEmpty();
                        }
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<TMallInfoBean> response) {
                        if (callback != null) {
                            // A null response reports onEmpty; a non-null response passes its data
                            // on even when that data is null.
                            if (response != null) {
                                callback.onTMallInfoLoaded(response.getData());
                            } else {
                                callback.onEmpty();
                            }
                        }
                    }
                },
                new io.reactivex.functions.Function<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Map<String, Object> params) {
                        CourseApiService services = ApiClient.getInstance().createMobileService(CourseApiService.class);
                        // The base parameters from CourseApi.createBaseParams arrive here as
                        // params and are sent with the stored access token to
                        // generateTmallSignature.
                        return services.generateTmallSignature(PellemexDaoAppLib.instance().getAccessToken(),
                                params);
                    }
                });
    }

    @Override
    public Disposable loadCoupons(Context context, final UserCenterCallback callback) {
        // The string payload from getStringValue goes straight to onMessageLoadError; errors are
        // ignored.
        return CourseApi.getStringValue(context, new ApiObserver<PelleMexBaseResponseBean<String>>() {
            @Override
            public void doCompleted() {
            }

            @Override
            public void doError(Throwable e) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<String> response) {
                callback.onMessageLoadError(response.getData());
            }
        });
    }

    @Override
    public Disposable loadUserAlerts(Context context, final UserCenterCallback callback) {
        // Express info data is forwarded to onExpressInfoLoaded, while failures go to
        // onRainbowCoinError, each only when a callback is present.
        return CourseApi.getExpressInfo(context, new ApiObserver<PelleMexBaseResponseBean<ResponseExpressInfo>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                if (callback != null){
                    callback.onRainbowCoinError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<ResponseExpressInfo> response) {
                if (callback != null){
                    callback.onExpressInfoLoaded(response.getData());
                }
            }
        });
    }

    @Override
    public Disposable loadCouponList(Context context, int type, final UserCenterCallback callback) {
        // The type argument is passed unchanged to getCategoryByTerm as the term selector; the
        // full response goes to onCategoryLoaded.
        return CourseApi.getCategoryByTerm(context, type, new ApiObserver<ResponseCategoryBean>() {
            @Override
            public void doCompleted() {
            }

            @Override
            public void doError(Throwable e) {
                callback.onGradeError(e.getMessage());
            }

            @Override
            public void doNext(ResponseCategoryBean response) {
                callback.onCategoryLoaded(response);
            }
        });
    }

    @Override
    public Disposable updateGrade(Context context, final GradeBean bean, final UserCenterCallback callback) {
        // The first argument is always an empty string; grade code and name come from the bean,
        // and the access token and user id come from PellemexDaoAppLib at call time.
        return CourseApi.updateGrade(
                "",
                bean.getGradeCode(),
                bean.getGradeName(),
                PellemexDaoAppLib.instance().getAccessToken(),
                PellemexDaoAppLib.instance().getUserId(),
                new ApiObserver<ResponseUpdateGradeBean>() {
                    @Override
                    public void doCompleted() {
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onTMallError(e.getMessage());
                    }

                    @Override
                    public void doNext(ResponseUpdateGradeBean response) {
                        // The same bean that was sent is passed back with the server response, so
                        // the callback receives both the request and its result.
                        callback.onGradeChanged(response, bean);
                    }
                }
        );
    }

    @Override
    public void saveGrade(Context context, final GradeBean bean) {
        // Writes the grade to the local database without reporting back; every observer method is
        // empty and no Disposable is returned, so the caller cannot learn the outcome or cancel
        // it.
        PellemexDaoAppLib.instance().updateGradeDatabase(bean, new ApiObserver<UserInfoDTO>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {

            }

            @Override
            public void doNext(UserInfoDTO infoDTO) {

            }
        });
    }

    @Override
    public Disposable loadCategories(Context context, final UserCenterCallback callback) {
        // Coin count results go to onCoinNumLoaded and errors to onMiniInfoError, each only when a
        // callback is present.
        return CourseApi.getCoinNum(context, new ApiObserver<ResponseCoinNum>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                if (callback != null){
                    callback.onMiniInfoError(e.getMessage());
                }
            }

            @Override
            public void doNext(ResponseCoinNum response) {
                if (callback != null){
                    callback.onCoinNumLoaded(response);
                }
            }
        });
    }

    @Override
    public Disposable loadRainbowCoinList(Context context,
                                                  final int type,
                                                  int page,
                                                  final UserCenterCallback callback) {
        // page goes straight to queryOperation; type is declared final because the anonymous
        // observer captures it for the error path.
        return CourseApi.queryOperation(type, page, new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                // The request type is passed back with the error so the callback can tell which
                // operation list failed.
                callback.onErrorWithCode(e.getMessage(), type);
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<OperationBean> response) {
                // A null response skips the callback entirely, while non-null data, even null, is
                // forwarded.
                if (response != null){
                    callback.onOperationLoaded(response.getData());
                }
            }
        });
    }

    @Override
    public Disposable loadExpressInfo(Context context,
                                              String id,
                                              final UserCenterCallback callback) {
        // The id is sent to queryMiniInfo and the resulting data reaches onMiniInfoLoaded;
        // failures go to onCouponError.
        return CourseApi.queryMiniInfo(context, id, new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {
            @Override
            public void doCompleted() {
            }

            @Override
            public void doError(Throwable e) {
                if (callback != null){
                    callback.onCouponError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> response) {
                if (callback != null){
                    callback.onMiniInfoLoaded(response.getData());
                }
            }
        });
    }

    @Override
    public Disposable loadMessageStatus(final UserCenterCallback callback) {
        // initStub runs before the request is built, and initReserved runs in both onError and
        // onComplete below, so each finished request is followed by exactly one initReserved call.
        InitUtil.initStub();
        // The token comes from the CacheUtils entry under FreeLessonFragment.zmTokenKey, not from
        // PellemexDaoAppLib as in the other methods.
        String accessToken = CacheUtils.getString(FreeLessonFragment.zmTokenKey);
        // The header is set on the ApiClient instance before queryUserInfo is called, so it is in
        // place when that request is built.
        ApiClient.getInstance().addHeader("accessToken",accessToken);
        // A plain DisposableObserver is used here instead of ApiObserver, so the RxJava callbacks
        // onNext, onError and onComplete are overridden directly.
        return CourseApi.queryUserInfo(new DisposableObserver<PelleMexBaseResponseBean<UserInfoBeanForZm>>(){
            @Override
            public void onNext(PelleMexBaseResponseBean<UserInfoBeanForZm> response) {
                if (callback != null && response != null && response.getData() != null){
                    // A null response or null data skips the callback, and only the student grade
                    // is forwarded.
                    callback.onOperationError(response.getData().getStuGrade());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are not passed to the callback; the only reaction to a failure is the
                // initReserved call.
                InitUtil.initReserved();

            }

            @Override
            public void onComplete() {
                InitUtil.initReserved();

            }
        });
    }


}
