package com.norrotia.course.apiservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.google.gson.GsonBuilder;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.base.utils.StringUtils2;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.calendar.bean.response.ResponseCalendarLessonBean;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.response.ContinuousEnrollResponse;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.model.RainbowCoinRuleBean;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.GeeTestApi1RespBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.mycourse.bean.response.ResponseRecentLesson;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;
import com.norrotia.course.usercenter.bean.FilingBean;
import com.norrotia.course.usercenter.bean.SettingBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercenter.bean.UserServiceIdBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;
import com.norrotia.course.usercoupon.bean.CouponItemBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.d_2;
import io.reactivex.x0.b_2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Static request helpers. Each method starts from createBaseParams, subscribes on b_2.b(), and
 * delivers results to the Android main thread. Methods that return a Disposable let the caller
 * cancel the request. Void methods hand cancellation to the observer's own onSubscribe.
 */
public class CourseApi {

    /**
     * Used only by getFilingInfo. It is lazily built and then kept for the life of the process.
     */
    private static Retrofit retrofit;

    public static Disposable getRecentLessons(Context context, d_2<ResponseRecentLesson> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getRecentLesson(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable getCoupons(Context context, d_2<PelleMexBaseResponseBean<CouponItemBean>> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getCouponItem(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable queryBooleanFlag(Context context, d_2<PelleMexBaseResponseBean<Boolean>> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).queryBooleanFlag(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable getRainbowCoinInfo(Context context, d_2<UserRainbowCoinInfo> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getUserRainbowCoinInfo(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }


    public static Disposable getUserServiceId2(Context context, d_2<UserServiceIdBean> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getUserServiceId(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable requestWithOptionalLogin(Context context, d_2<PelleMexBaseResponseBean<Object>> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                // The login check runs inside apply, at the moment RequestHelper invokes the
                // function, not when this method is called. A login or logout in between changes
                // which endpoint is used.
                if (PellemexDaoAppLib.instance().isLogin()) {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class).requestWithLogin(
                            PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
                } else {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class).requestWithoutLogin(stringObjectMap);
                }
            }
        });
    }

    @SuppressLint("HardwareIds")
    public static void getFilingInfo(Context context, d_2<PelleMexBaseResponseBean<FilingBean>> observer) {
        // This request does not go through createBaseParams or RequestParams.buildParams, so no
        // accessToken is added. The device and app fields are nested under the "map" key, next to
        // "grayCode".
        Map<String, Object> params = new HashMap<>();
        params.put("grayCode", "PLAN_FILING_SHOW");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appId", "YOUR_APP_ID");
        paramsMap.put("appName", "示例应用");
        paramsMap.put("userId", PellemexDaoAppLib.instance().getUserId());
        paramsMap.put("platform", "AM");
        paramsMap.put("version", AppInfoUtils.getVersionName(context));
        paramsMap.put("osVersion", Build.VERSION.RELEASE);
        // ANDROID_ID is read here, which is what the HardwareIds lint suppression on this method
        // covers.
        paramsMap.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        paramsMap.put("memory", getTotalMemoryMb(context));
        params.put("map", paramsMap);

        // Separate Retrofit instance for this request, built once on first use
        if (retrofit == null) {
            // Retrofit tries converters in the order they are added. Scalars comes first so String
            // and primitive bodies are read as plain text, and everything else falls through to
            // Gson with the given date pattern.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppUrlConfig.getApiBaseUrl())
                    .client(ApiClient.getInstance().getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        retrofit.create(CourseApiService.class).findPlanByCodeAndParam(params).subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Unlike getContinuousEnroll, nothing is returned. The only way to cancel is through
     * resultObserver.
     */
    public static void getRainbowCoinRules(Context context, d_2<PelleMexBaseResponseBean<RainbowCoinRuleBean>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getRainbowCoinRule(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static Disposable getContinuousEnroll(Context context, d_2<PelleMexBaseResponseBean<ContinuousEnrollResponse>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        // subscribeWith returns the observer it was given, so the Disposable handed back is the
        // caller's own observer. Disposing it cancels this request.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getContinuousEnroll(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getSimpleTaskOne(Context context, d_2<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getSimpleTaskOne(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getSimpleTaskTwo(Context context, d_2<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getSimpleTaskTwo(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getSimpleTaskThree(Context context, d_2<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getSimpleTaskThree(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getSimpleTaskFour(Context context, d_2<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getSimpleTaskFour(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getTaskSignInfo(Context context, d_2<ResponseTaskSignInfoBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        // The token is read once, at call time. A null or empty token selects the tokenless
        // endpoint, and no Authorization-style argument is passed on that path.
        String token = PellemexDaoAppLib.instance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getTaskSignInfoWithoutToken(finalParams)
                    .subscribeOn(b_2.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(resultObserver);
        }
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getTaskSignInfo(token, finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getUserSign(Context context, d_2<ResponseUserSignBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .userSign(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Every request map built here starts with the stored access token under "accessToken". The
     * value may be null or empty when logged out, and it is put in as is.
     */
    @NonNull
    public static Map<String, Object> createBaseParams() {
        Map<String, Object> params = new WeakHashMap<>();
        params.put("accessToken", PellemexDaoAppLib.instance().getAccessToken());
        return params;
    }

    public static Disposable loginWithParams(Context context, Map<String, Object> params, d_2<ResponseCodeLoginBean> resultObserver) {
        Map<String, Object> baseParams = createBaseParams();
        // Base params go in first and caller entries after, so a caller key named "accessToken"
        // overrides the stored token. Null values are dropped rather than sent, so they never
        // clear a base entry.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null) continue;
            baseParams.put(key, value);
        }
        Map<String, Object> finalParams = RequestParams.buildParams(context, baseParams);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .loginWithParams(finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * The mobile is put in as given, with no emptiness or format check before the request.
     */
    public static void getGeeTestCaptcha(Context context, String mobile, d_2<GeeTestApi1RespBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getGeeTestApi1(finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * The appId is run through CryptoUtils.encode before sending, while the code is sent
     * unchanged. This call uses the main service rather than the mobile one.
     */
    public static void getWxBindState(Context context, String code, String appId, d_2<PelleMexBaseResponseBean<List<WxBindStateBean>>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("code", code);
        params.put("appId", CryptoUtils.encode(appId));
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .getWxBindState(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * The token reaches the server only as the "accessToken" body entry. No token argument is
     * passed to getCategoryByTerm.
     */
    public static Disposable getCategoryByTerm(Context context, int termCode, d_2<ResponseCategoryBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("termCode", termCode);
        return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getCategoryByTerm(stringObjectMap);
            }
        });
    }

    /**
     * The count is sent as an int under "pointsNum" with no range check here. Zero or negative
     * values reach the server unchanged.
     */
    public static Disposable addRainbowPoints(Context context, int count, d_2<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("pointsNum", count);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .addRainbowPoints(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Returns without a request when the account number is empty. The observer is then never
     * subscribed, so a caller waiting on it sees neither success nor error.
     */
    private static void sendCodeToAccount(Context context, String accountNumber, String type, d_2<CodePhoneBean> resultObserver) {
        if (TextUtils.isEmpty(accountNumber)) return;
        Map<String, Object> params = createBaseParams();
        params.put("accountNumber", accountNumber);
        params.put("type", type);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .sendCodeToAccount(finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * The code goes out under "vcode". No token argument is passed, so only the body accessToken
     * identifies the user.
     */
    public static void verifySmsCode(Context context, String mobile, String smsCode, d_2<PelleMexBaseResponseBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("vcode", smsCode);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .verifySmsCode(finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * When the mobile branch is taken, the code is sent to that mobile with the given type. When
     * the account branch is taken, the mobile is ignored.
     */
    public static void sendSmsCode(Context context, String mobile, String type, d_2<CodePhoneBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        // Without a valid mobile, or when logged in with a known account number, the code goes to that account
        if (TextUtils.isEmpty(mobile) || !StringUtils2.isMobileNumber(mobile) || PellemexDaoAppLib.instance().isLogin() && !TextUtils.isEmpty(PellemexDaoAppLib.instance().getUserServiceId())) {
            String userServiceId = PellemexDaoAppLib.instance().getUserServiceId();
            sendCodeToAccount(context, userServiceId, type, resultObserver);
        } else {
            params.put("mobile", mobile);
            params.put("type", type);
            Map<String, Object> finalParams = RequestParams.buildParams(context, params);
            ApiClient.getInstance().createMainService(CourseApiService.class)
                    .sendSmsCode(finalParams)
                    .subscribeOn(b_2.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultObserver);
        }

    }

    /**
     * The key is passed as its own argument to queryBooleanByKey and is not placed in the param
     * map.
     */
    public static Disposable queryBooleanByKey(Context context, String key, d_2<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> params) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).queryBooleanByKey(key, params);
            }
        });
    }

    /**
     * The accessToken parameter goes out as "secret" in the body. The separate first argument is
     * always the stored token, not this parameter.
     */
    public static void loginByAccount(Context context, String userServiceId, String accessToken, d_2<CodePhoneBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("account", userServiceId);
        params.put("secret", accessToken);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .loginByAccount(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * The service id is sent as "accountNumber", the same key sendCodeToAccount uses.
     */
    public static void getAccountSettings(Context context, String userServiceId, d_2<SettingBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("accountNumber", userServiceId);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getAccountSettings(finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static void getRainbowCoinRecord(Context context, d_2<PelleMexBaseResponseBean<RainbowCoinBean>> rainbowCoinRecordObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .getRainbowCoinRecord(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rainbowCoinRecordObserver);
    }

    /**
     * Login by loginToken sends no token argument. Only the possibly empty stored token travels in
     * the map from createBaseParams.
     */
    public static Disposable loginByLoginToken(Context context, String loginToken, d_2<ResponseCodeLoginBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("loginToken", loginToken);
        return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).loginByLoginToken(stringObjectMap);
            }
        });
    }

    public static Disposable getCourseWithActivity(Context context, d_2<PelleMexBaseResponseBean<CourseWithActivityBean>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCourseWithActivity(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * startDate is passed as its own argument, outside the param map, so buildParams never sees
     * it.
     */
    public static void getCalendarLessons(Context context, String startDate, d_2<ResponseCalendarLessonBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCalendarLessons(startDate, finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static void bindWxOpenId(Context context, String openId, d_2<CodePhoneBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        // The openId is sent only in encoded form.
        params.put("openId", CryptoUtils.encode(openId));
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .bindWxOpenId(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static Disposable getTaskCount(Context context, d_2<PelleMexBaseResponseBean<Integer>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getTaskCount(PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

}
