package com.norrotia.course.apiservice;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.LongDistanceLoginBean;
import com.norrotia.course.framework.bean.PrizeTokenBean;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ContinuousEnrollResponse;
import com.norrotia.course.homepage.bean.response.ResponseFirstCourseBean;
import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;
import com.norrotia.course.integralCenter.model.ExchangeCouponBean;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.messagecenter.bean.LogisticStatusBean;
import com.norrotia.course.password.bean.ChangePwdBean;
import com.norrotia.course.password.bean.OldPwdBean;
import com.norrotia.course.password.bean.SetPwdBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.studyrecord.bean.ShareBeanReq;
import com.norrotia.course.studyrecord.bean.ShareBeanResp;
import com.norrotia.course.usercenter.bean.ResponseUserAddressBean;
import com.norrotia.course.usercenter.bean.UserInfo;
import com.norrotia.course.usercenter.bean.UserPhoneBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBeanReq;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;
import com.norrotia.libprotocol.bean.DebugLessonAgoraId;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.d_2;
import io.reactivex.x0.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Static request helpers. Most build a map from createBaseParams(), add fields, sign it with
 * RequestParams.sign, call a CourseApiService endpoint with subscribeOn(b_2.b()), and deliver
 * results on the Android main thread. Every field must be put before signing, because the map
 * returned by sign is the one that is sent.
 */
public class CourseApi {
    private static Retrofit retrofit;

    /**
     * Checks the current password. The account always comes from the stored user service id, and
     * the password is encrypted before signing.
     */
    public static void verifyOldPassword(Context context, String accountNumber, String password, d_2<OldPwdBean> observer) {
        Map<String, Object> oldRequestParams = createBaseParams();
        oldRequestParams.put("accountNumber", PellemexDaoAppLib.instance().getUserServiceId());
        oldRequestParams.put("password", CryptoUtils.encrypt(password));

        //签名sign
        Map<String, Object> requestParams = RequestParams.sign(context, oldRequestParams);

        // Returns nothing, so the caller gets no handle from this method to cancel the request.
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkAuthPass(requestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static Long getTotalMemoryMb(final Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem / 1048576L;  // bytes to MB
    }

    /**
     * 从指定渠道注册
     */
    public static Disposable signUpWithSite(String mobile, String name, String vcode, String activitySite, d_2<ResponseCodeLoginBean> observer) {
        // Registration is sent without an access token.
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("vcode", vcode);
        params.put("activitySite", activitySite);//注册渠道
        Map<String, Object> oldRequestParams = RequestParams.sign(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).register(oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The request is built by RequestHelper.execute, which hands the map to the function below;
     * only that map reaches checkAuthPass's sibling endpoint commonQueQiaoList.
     */
    public static Disposable getAdvertisement(Context context, int adPosition, d_2<ResponseImageUrlBean> observer) {
        Map<String, Object> params = createBaseParams();
        // Anonymous requests omit userId entirely rather than sending an empty value.
        if (PellemexDaoAppLib.instance().isLogin()) {
            params.put("userId", PellemexDaoAppLib.instance().getUserId());
        }
        params.put("adPosition", adPosition);
        return RequestHelper.execute(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .commonQueQiaoList(map);
            }
        });
    }

    // 获取可兑换优惠券
    public static void getExchangeCoupons(Context context, int pageNo, int pageSize, d_2<PelleMexBaseResponseBean<ExchangeCouponBean>> observer) {
        Map<String, Object> param = createBaseParams();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        Map<String, Object> oldMap = RequestParams.sign(context, param);
        // The access token is read when this line runs, so a token refreshed later is not picked
        // up by this request.
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getExchangeCoupons(PellemexDaoAppLib.instance().getAccessToken(), oldMap)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取绑定手机号
    public static Disposable getUserPhone(Context context, d_2<UserPhoneBean> observer) {
        // Uses the main service rather than the mobile service used by most calls here.
        Map<String, Object> param = createBaseParams();
        return RequestHelper.execute(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getUserPhone(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
    }

    public static void queryAccount(Context context, ApiObserver<PelleMexBaseResponseBean<QueryAccountBean>> observer) {
        Map<String, Object> param = createBaseParams();
        param = RequestParams.sign(context, param);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryAccount(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * No parameters, no signing and no access token are sent.
     */
    public static Disposable fetchStringResult(d_2<PelleMexBaseResponseBean<String>> observer) {
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .fetchString()
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The same signed parameters serve both endpoints; only the token and the endpoint differ with
     * login state.
     */
    public static Disposable getFirstCourseList(Context context, RequestCourseListBean request, d_2<ResponseFirstCourseBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("termId", request.getTermId());
        params.put("gradeId", request.getGradeId());
        params.put("subjectId", request.getSubjectId());
        params.put("curPageNum", request.getCurPageNum());
        params.put("pageSize", request.getPageSize());
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);

        Disposable disposable = null;
        // Login state is read once, at call time; logging in afterwards does not switch an
        // in-flight request. Both branches assign the disposable, so the result is never null.
        if (PellemexDaoAppLib.instance().isLogin()) {
            disposable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getFirstCourseListLoggedIn(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                    .subscribeOn(b_2.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer);
        } else {
            // 未登录
            disposable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getFirstCourseList(oldRequestParams)
                    .subscribeOn(b_2.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer);
        }

        return disposable;
    }

    /**
     * 连续报名暑假广告位
     */
    public static Observable<ResponseImageUrlBean> getSummerCampAd(final Context context) {
        Map<String, Object> param = createBaseParams();
        param = RequestParams.sign(context, param);
        // Results stay on b_2.b() instead of moving to the main thread, so subscribers must switch
        // threads before touching views.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getContinuousEnroll(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(b_2.b())
                .observeOn(b_2.b())
                .onErrorResumeNext(Observable.<PelleMexBaseResponseBean<ContinuousEnrollResponse>>empty())
                .flatMap(new Function<PelleMexBaseResponseBean<ContinuousEnrollResponse>, Observable<ResponseImageUrlBean>>() {
                    @Override
                    public Observable<ResponseImageUrlBean> apply(PelleMexBaseResponseBean<ContinuousEnrollResponse> bean) throws Exception {
                        // Only a non-null body with the summer flag set leads to the ad fetch;
                        // every other case completes empty.
                        if (bean.getData() != null && bean.getData().getMatchSummerContinuousCourse()) {
                            return getAdImageList(context, 109);
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public static Disposable getUserInfo(Context context, d_2<PelleMexBaseResponseBean<UserInfo>> observer) {
        Map<String, Object> param = createBaseParams();
        // The account number always comes from the stored user service id, not from a caller
        // argument.
        param.put("accountNumber", PellemexDaoAppLib.instance().getUserServiceId());
        return RequestHelper.execute(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getUserInfo(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
    }

    /**
     * 微信登陆注册流程
     *
     * @param mobile   手机号
     * @param name     姓名
     * @param vcode    验证码
     * @param appId    微信appId
     * @param openId   微信openId
     */
    public static Disposable loginWithWeChat(String mobile, String name, String vcode, String appId, String openId, d_2<ResponseCodeLoginBean> observer) {
        // Only openId and appId are encrypted; mobile, name and vcode go out as given. No access
        // token is sent.
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("vcode", vcode);
        params.put("openId", CryptoUtils.encrypt(openId));
        params.put("appId", CryptoUtils.encrypt(appId));
        Map<String, Object> oldRequestParams = RequestParams.sign(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).loginWithWeChat(oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable getPrizeToken(d_2<PelleMexBaseResponseBean<PrizeTokenBean>> observer) {
        // Starts from a plain map instead of createBaseParams(), so the request carries only
        // tokenType plus what signing adds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tokenType", 0);
        Map<String, Object> oldRequestParams = RequestParams.sign(null, params);
        return ApiClient.getInstance().createMainService(CourseApiService.class).getPrizeToken(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * Only subscribeOn is applied: nothing runs until the caller subscribes, and the caller picks
     * the thread that receives results.
     */
    public static Observable<PelleMexBaseResponseBean<Boolean>> queryBooleanFlag() {
        Map<String, Object> param = createBaseParams();
        param = RequestParams.sign(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryBooleanFlag(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(b_2.b());
    }

    public static Disposable drawLottery(Context context, String paymentId, d_2<PelleMexBaseResponseBean<DrawLotteryBean>> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("paymentId", paymentId);
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .drawLottery(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable getOfflineWork(Context context, int classId, int lessonId, d_2<PelleMexBaseResponseBean<OfflineWorkResponse>> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("classId", classId);
        params.put("lessonId", lessonId);
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getOfflineWork(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The access token goes in the signed body here, not in the header slot the other calls use.
     */
    public static Disposable bindAccount(String mobile, String name, String accessToken, d_2<ResponseCodeLoginBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("accessToken", accessToken);
        Map<String, Object> oldRequestParams = RequestParams.sign(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .bindAccount(oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 获取快递信息
     */
    public static Disposable getLogisticStatus(Context context, String activeOrderId, String paymentId, d_2<PelleMexBaseResponseBean<LogisticStatusBean>> observer) {
        Map<String, Object> map = createBaseParams();
        map.put("activeOrderId", activeOrderId);
        map.put("paymentId", paymentId);
        Map<String, Object> oldRequestParams = RequestParams.sign(context, map);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getLogisticStatus(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The whole id list goes under the singular key "shopCartId"; an empty list is sent as is.
     */
    public static Disposable deleteShopCart(Context context, List<Long> shopCartIds, d_2<DeleteShopCartResponse> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("shopCartId", shopCartIds);
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .deleteShopCart(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Both passwords are encrypted before signing. No access token is sent; the user is identified
     * only by the userId argument.
     */
    public static void changePassword(final Context context, String userId, String newPwd, String oldPwd, ApiObserver<ChangePwdBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("userId", userId);
        params.put("newPwd", CryptoUtils.encrypt(newPwd));
        params.put("oldPwd", CryptoUtils.encrypt(oldPwd));
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .changePassword(oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * Built from a plain map without base params or signing by this class. eventTime is taken when
     * the map is built, in milliseconds since the epoch.
     */
    public static Disposable reportLoginEvent(d_2<LongDistanceLoginBean> resultObserver) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PellemexDaoAppLib.instance().getUserId());
        params.put("role", 1);
        params.put("bu", 4);
        params.put("eventType", 1);
        params.put("eventTime", System.currentTimeMillis());
        params.put("source", 1);

        return RequestHelper.execute(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                // The access token is read when the function is applied, which can be later than
                // when the map was built.
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .reportLoginEvent(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        }, false);
    }

    /**
     * Sends only the address id: no base params, no signing and no access token.
     */
    public static Disposable getUserAddress2(String addressId, d_2<ResponseUserAddressBean> resultObserver) {
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getUserAddress(addressId)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * gradeId is left out when null or empty, since TextUtils.isEmpty covers both.
     */
    public static Disposable getHomeAlbum(final String gradeId, final d_2<PelleMexBaseResponseBean<HomeAlbumDataBean>> observer) {
        Map<String, Object> params = createBaseParams();
        if (!TextUtils.isEmpty(gradeId)) {
            params.put("gradeId", gradeId);
        }
        Disposable disposable = RequestHelper.execute(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                // The login check runs when RequestHelper applies the function, not when this
                // method is called.
                if (PellemexDaoAppLib.instance().isLogin()) {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .getHomeAlbumLoggedIn(PellemexDaoAppLib.instance().getAccessToken(), map);
                } else {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .getHomeAlbum(map);
                }
            }
        });
        return disposable;
    }

    /**
     * Cold observable with only subscribeOn. The caller must subscribe and choose the result
     * thread; the new password is encrypted before signing.
     */
    public static Observable<SetPwdBean> setPassword(String mobile, String newPwd, String vCode) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("newPwd", CryptoUtils.encrypt(newPwd));
        params.put("vcode", vCode);
        Map<String, Object> oldRequestParams = RequestParams.sign(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .setPassword(oldRequestParams)
                .subscribeOn(b_2.b());
    }


    /**
     * The class, lesson and term ids travel as one JSON string under "params", not as separate
     * fields. shareId is a fixed value.
     */
    public static Disposable shareStudyRecord(Context context, int classID, int lessonID, int termID, d_2<ShareBeanResp> observer) {
        ShareBeanReq shareBeanReq = new ShareBeanReq(classID, lessonID, termID);
        Map<String, Object> params = createBaseParams();
        params.put("shareId", 1001);
        params.put("params", RequestParams.toJson(shareBeanReq));
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .shareStudyRecord(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 获取辅听材料书籍
     *
     * @param subjectId     科目id
     * @param gradeCode     年级code
     */
    public static Disposable getAuxiliaryBooks(final Context context, final String subjectId, final int gradeCode, d_2<PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>>> singleObserver) {
        // gradeCode goes in the map while subjectId goes to the service as its own argument.
        // subjectId is declared final because the anonymous class below captures it.
        Map<String, Object> params = createBaseParams();
        params.put("gradeCode", gradeCode);
        Disposable disposable = RequestHelper.execute(params, singleObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .getAuxiliaryBooks(subjectId, map);
            }
        });
        return disposable;
    }

    /**
     * 获取调试课程信息
     */
    public static Disposable getDebugLesson(Context context, d_2<PelleMexBaseResponseBean<DebugLessonAgoraId>> observer) {
        // Base params only, with no access token.
        Map<String, Object> param = createBaseParams();
        Disposable disposable = RequestHelper.execute(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getDebugLesson(map);
            }
        });
        return disposable;
    }

    /**
     * Cold observable like setPassword: nothing is sent until the caller subscribes.
     */
    public static Observable<CodePhoneBean> verifyPhoneCode(String mobile, String vcode) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        Map<String, Object> oldRequestParams = RequestParams.sign(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .verifyPhoneCode(oldRequestParams)
                .subscribeOn(b_2.b());
    }

    /**
     * The response type is the raw bean, so callers get an untyped payload.
     */
    public static Disposable fetchBaseStatus(Context context, d_2<PelleMexBaseResponseBean> observer) {
        Map<String, Object> param = createBaseParams();
        param = RequestParams.sign(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .fetchBaseStatus(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 绑定账户
     */
    public static void bindAccountName(final Context context, String accountNumber, String vCode, String account, d_2<CodePhoneBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("account", accountNumber);
        // The key is spelled "vCode" here and "vcode" in the other calls; each must match what its
        // endpoint expects.
        params.put("vCode", vCode);
        params.put("accountName", account);
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .bindAccountName(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取组合课程
     */
    public static Disposable getCombinationCourse2(Context context, Long activityId, ArrayList<CalcCoursesPriceBeanReq.CourseInfo> courseList, d_2<PelleMexBaseResponseBean<CombinationCourseBean>> resultObserver) {
        // activityId is passed as given and may be null; the course list objects go in directly
        // under "prodList".
        Map<String, Object> params = createBaseParams();
        params.put("activityId", activityId);
        params.put("prodList", courseList);
        Map<String, Object> oldRequestParams = RequestParams.sign(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCombinationCourse(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }
}
