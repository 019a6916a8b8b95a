/*
 * Builds and sends the app's calls to the course backend through CourseApiService, one static
 * method per call. Most methods take a fresh map from createBaseParams holding the current access
 * token and add their request fields. They then either run the map through
 * RequestParams.buildParams and subscribe the Retrofit Observable themselves, or hand map and
 * observer to RequestHelper.request with a function that picks the endpoint. Subscribed calls run
 * on Schedulers.io() and deliver on the Android main thread. Methods that return an Observable
 * leave subscription, and sometimes scheduling, to the caller. The only shared state is the token,
 * login flag and user ids read from PellemexDaoAppLib at call time, plus one Retrofit that
 * getFilingInfo builds lazily.
 */
package com.norrotia.course.apiservice;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.BitmapUtils;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils2;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarLessonBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarMonthBean;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.HomeConfigBean;
import com.norrotia.course.framework.bean.IndexInfoBean;
import com.norrotia.course.framework.bean.LongDistanceLoginBean;
import com.norrotia.course.framework.bean.PrizeTokenBean;
import com.norrotia.course.framework.bean.UrlResourceBean;
import com.norrotia.course.homepage.bean.BriefCourseInfo;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.FreeAppointmentBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.ParentClassData;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.AppointCourseCheckResponse;
import com.norrotia.course.homepage.bean.response.ClassDegradeConfigBean;
import com.norrotia.course.homepage.bean.response.ContinuousEnrollResponse;
import com.norrotia.course.homepage.bean.response.LatestTaskWorkResponse;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseCheckCourseIsOrdered;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.homepage.bean.response.ResponseFirstCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseFreeGradeBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoPage;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoSubject;
import com.norrotia.course.homework.preevaluation.bean.ResponseEvaluationHistory;
import com.norrotia.course.homework.submit.bean.ResponseHomeworkUploadBean;
import com.norrotia.course.homework.submit.bean.ResponseNotifyChangeCheckStatusBean;
import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;
import com.norrotia.course.homework.webview.bean.request.RequestHomeWorkRankBean;
import com.norrotia.course.homework.webview.bean.response.OnlineWorkParamsResponse;
import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;
import com.norrotia.course.integralCenter.model.CheckRateBean;
import com.norrotia.course.integralCenter.model.CouponExchangeDetail;
import com.norrotia.course.integralCenter.model.ExchangeCommodityDetail;
import com.norrotia.course.integralCenter.model.ExchangeCouponBean;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.model.RainbowCoinRuleBean;
import com.norrotia.course.integralCenter.model.RainbowQueryItemBean;
import com.norrotia.course.login.CompleteInfoActivity;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.CompleteInfoBean;
import com.norrotia.course.login.bean.GeeTestApi1RespBean;
import com.norrotia.course.login.bean.InviteBean;
import com.norrotia.course.login.bean.LoginGuide;
import com.norrotia.course.login.bean.LoginGuideParamMap;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.bean.WxPerfectPhoneResponse;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;
import com.norrotia.course.messagecenter.bean.LogisticStatusBean;
import com.norrotia.course.messagecenter.bean.NoLogisticCourseBean;
import com.norrotia.course.mycourse.bean.ResponseCourseExam;
import com.norrotia.course.mycourse.bean.UnPurchaseLessonNumBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonListBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonMaterialBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonNewStatusBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonReportBean;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonListBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonMaterialBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonNewStatusBean;
import com.norrotia.course.mycourse.bean.response.ResponseMyCourseBean;
import com.norrotia.course.mycourse.bean.response.ResponseRecentLesson;
import com.norrotia.course.password.bean.ChangePwdBean;
import com.norrotia.course.password.bean.OldPwdBean;
import com.norrotia.course.password.bean.SetPwdBean;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.AddOrderReq;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AddShopCartOrderReq;
import com.norrotia.course.payment.bean.BeforeOrderPriceBean;
import com.norrotia.course.payment.bean.BeforeOrderPriceBeanReq;
import com.norrotia.course.payment.bean.BuyFreeCourseReq;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.payment.bean.ShopCartCourseInfo;
import com.norrotia.course.payment.bean.ShopCartListResponse;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailV2Bean;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckConflictBean;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.bean.CourseBean;
import com.norrotia.course.salesservice.bean.ExchangeCourseBean;
import com.norrotia.course.salesservice.bean.MappingCourseBean;
import com.norrotia.course.salesservice.bean.RefundApplyResponse;
import com.norrotia.course.salesservice.bean.RefundCommitBean;
import com.norrotia.course.salesservice.bean.RefundDetailProcessBean;
import com.norrotia.course.salesservice.bean.RefundValidBean;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.salesservice.bean.SelectCourseBean;
import com.norrotia.course.salesservice.bean.SelectDateTimeBean;
import com.norrotia.course.salesservice.bean.SelectGradeSubjectBean;
import com.norrotia.course.salesservice.bean.WholeCourseBean;
import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;
import com.norrotia.course.studyrecord.bean.ShareBeanReq;
import com.norrotia.course.studyrecord.bean.ShareBeanResp;
import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;
import com.norrotia.course.usercenter.bean.FilingBean;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseFeedbackBean;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressDeleteBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressUpdateBean;
import com.norrotia.course.usercenter.bean.ResponseUserAvatarBean;
import com.norrotia.course.usercenter.bean.SettingBean;
import com.norrotia.course.usercenter.bean.UserInfo;
import com.norrotia.course.usercenter.bean.UserInfoBeanForZm;
import com.norrotia.course.usercenter.bean.UserPhoneBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercenter.bean.UserServiceIdBean;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBeanReq;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;
import com.norrotia.course.usercoupon.bean.CouponItemBean;
import com.norrotia.course.usercoupon.bean.CourseBindActivityReq;
import com.norrotia.course.userlogistics.bean.LogisticsBean;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListInCourseReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListInOrderReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.course.util.DeviceIdUtils;
import com.norrotia.libprotocol.bean.DebugLessonAgoraId;
import com.norrotia.libprotocol.bean.DebugLessonResource;
import com.norrotia.libprotocol.bean.DebugLessonStatusBean;
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Static request helpers. Each method starts from createBaseParams, subscribes on Schedulers.io(), and
 * delivers results to the Android main thread. Methods that return a Disposable let the caller
 * cancel the request. Void methods hand cancellation to the observer's own onSubscribe.
 */
public class CourseApi {

    /**
     * Created by getFilingInfo on its first call and reused after that; no other method reads it.
     * Its base URL and OkHttp client are taken from AppUrlConfig and ApiClient at that first call,
     * so later changes to either do not reach requests made through it.
     */
    private static Retrofit retrofit;

    /**
     * Typical RequestHelper shape: the base map and the observer go to RequestHelper.request,
     * which calls apply with a map and subscribes the Observable that apply returns. The header
     * token is read again inside apply, when RequestHelper invokes it, so it reflects the state at
     * that moment rather than when this method was entered.
     */
    public static Disposable getRecentLessons(Context context, DisposableObserver<ResponseRecentLesson> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getLessonBubble(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    /**
     * Sends only the base map to validateCoupon, with the stored token also passed as a separate
     * argument. The returned Disposable cancels the call before observer receives a result.
     */
    public static Disposable getCoupons(Context context, DisposableObserver<PelleMexBaseResponseBean<CouponItemBean>> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).validateCoupon(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    /**
     * Asks queryBooleanFlag for a Boolean payload; the no-argument queryBooleanFlag overload
     * further down hits the same endpoint but returns the Observable unsubscribed.
     */
    public static Disposable queryBooleanFlag(Context context, DisposableObserver<PelleMexBaseResponseBean<Boolean>> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).queryBooleanFlag(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    /**
     * Fetches the user's coin information from getRainbowInfo with the base map and the stored
     * token.
     */
    public static Disposable getRainbowCoinInfo(Context context, DisposableObserver<UserRainbowCoinInfo> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getRainbowInfo(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }


    /**
     * Resolves the basic user record for the current token through getBasicUserInfoByToken;
     * nothing beyond the base map is sent.
     */
    public static Disposable getUserServiceId2(Context context, DisposableObserver<UserServiceIdBean> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getBasicUserInfoByToken(
                        PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable requestWithOptionalLogin(Context context, DisposableObserver<PelleMexBaseResponseBean<Object>> observer) {
        return RequestHelper.request(createBaseParams(), observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                // The login check runs inside apply, so a user who logs in or out between this
                // call and RequestHelper's invocation gets the branch for the newer state.
                // Logged-in users reach getCourseMarkList with the token argument; others reach
                // getCourseMarkListBody with the map alone.
                if (PellemexDaoAppLib.instance().isLogin()) {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class).getCourseMarkList(
                            PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
                } else {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class).getCourseMarkListBody(stringObjectMap);
                }
            }
        });
    }

    /**
     * Sends a nested body: an outer map with grayCode and a "map" entry carrying app, user and
     * device fields. It goes through its own Retrofit instead of ApiClient's services and skips
     * buildParams entirely, so only these entries are sent. The method returns void; subscribe
     * accepts the DisposableObserver as the Observer, and the caller cancels through
     * observer.dispose(). The HardwareIds suppression covers the ANDROID_ID read below.
     */
    @SuppressLint("HardwareIds")
    public static void getFilingInfo(Context context, DisposableObserver<PelleMexBaseResponseBean<FilingBean>> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("grayCode", "PLAN_FILING_SHOW");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appId", "YOUR_APP_ID");
        paramsMap.put("appName", "示例应用");
        paramsMap.put("userId", PellemexDaoAppLib.instance().getUserId());
        paramsMap.put("platform", "AM");
        paramsMap.put("version", AppInfoUtils.getVersionName(context));
        paramsMap.put("osVersion", Build.VERSION.RELEASE);
        paramsMap.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Total device memory in whole megabytes, as computed by getTotalMemoryMb.
        paramsMap.put("memory", getTotalMemoryMb(context));
        // The device and app fields travel inside this inner map, one level below grayCode, rather
        // than at the top level of the body.
        params.put("map", paramsMap);

        // Separate Retrofit instance for this request, built once on first use
        if (retrofit == null) {
            // Retrofit tries converter factories in the order added, so ScalarsConverterFactory
            // handles String and primitive bodies before Gson sees them. Gson parses dates with
            // the pattern yyyy-MM-dd'T'HH:mm:ssZ, that is, a date and a time joined by a literal T
            // and followed by a numeric zone offset such as +0800.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppUrlConfig.getApiBaseUrl())
                    .client(ApiClient.getInstance().getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        // subscribe(Observer) returns void, so observer itself is the only handle left for
        // cancelling this request.
        retrofit.create(CourseApiService.class).findPlanByCodeAndParam(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds the final map eagerly with buildParams and subscribes with subscribe instead of
     * subscribeWith, so nothing is returned; the caller cancels through resultObserver.dispose().
     */
    public static void getRainbowCoinRules(Context context, DisposableObserver<PelleMexBaseResponseBean<RainbowCoinRuleBean>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getRainbowRuleText(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * subscribeWith returns resultObserver itself, and that object is the Disposable handed back.
     * getSummerCampAd calls the same getContinuousEnrollMatchResult endpoint inside its own chain.
     */
    public static Disposable getContinuousEnroll(Context context, DisposableObserver<PelleMexBaseResponseBean<ContinuousEnrollResponse>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getContinuousEnrollMatchResult(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * First of four sibling methods that differ only in the endpoint: getTaskCourseContent here,
     * then getUnfinishedWork, getCourseReplay and getTaskReport. All four parse into
     * ResponseSimpleTaskBean and send only the base map.
     */
    public static Disposable getSimpleTaskOne(Context context, DisposableObserver<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getTaskCourseContent(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Same request as getSimpleTaskOne, sent to getUnfinishedWork.
     */
    public static Disposable getSimpleTaskTwo(Context context, DisposableObserver<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getUnfinishedWork(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Same request as getSimpleTaskOne, sent to getCourseReplay.
     */
    public static Disposable getSimpleTaskThree(Context context, DisposableObserver<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCourseReplay(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Same request as getSimpleTaskOne, sent to getTaskReport.
     */
    public static Disposable getSimpleTaskFour(Context context, DisposableObserver<ResponseSimpleTaskBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getTaskReport(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getTaskSignInfo(Context context, DisposableObserver<ResponseTaskSignInfoBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        // The token is read into a local once, and the branch and the header argument both use
        // that value. createBaseParams read it separately a moment earlier for the map.
        String token = PellemexDaoAppLib.instance().getAccessToken();
        // A null or empty token selects getCoursePackageSignInfo, which takes no token argument.
        // Any other value goes to getTaskSignInfo, so signed-out users still get a response.
        if (TextUtils.isEmpty(token)) {
            return ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getCoursePackageSignInfo(finalParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(resultObserver);
        }
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getTaskSignInfo(token, finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Sends the base map to userSignIn with the stored token; each call is a separate server
     * request, so calling twice sends two sign-in requests.
     */
    public static Disposable getUserSign(Context context, DisposableObserver<ResponseUserSignBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .userSignIn(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Returns a new map on every call, so callers can add keys without touching any other request.
     * The only entry is accessToken, read from PellemexDaoAppLib now; a login or logout after this
     * point does not update maps already built. The map is a WeakHashMap, which holds keys only
     * weakly, so keys should be strings that stay referenced elsewhere, as this class's literal
     * keys are.
     */
    @NonNull
    public static Map<String, Object> createBaseParams() {
        Map<String, Object> params = new WeakHashMap<>();
        params.put("accessToken", PellemexDaoAppLib.instance().getAccessToken());
        return params;
    }

    /**
     * Adds one entry to a request map and signs the map again, so the entry is covered by the sign.
     */
    public static Map<String, Object> addParams(Context context, String key, String value, Map<String, Object> params) {
        // params is changed in place before buildParams runs, and a key already present has its
        // value replaced. checkState calls this with a null context.
        params.put(key, value);
        return RequestParams.buildParams(context, params);
    }

    /**
     * Copies every non-null entry of params over the base map, so a caller-supplied accessToken
     * replaces the stored one. The merged map goes to loginDirectV3 with no separate token
     * argument.
     */
    public static Disposable loginWithParams(Context context, Map<String, Object> params, DisposableObserver<ResponseCodeLoginBean> resultObserver) {
        Map<String, Object> baseParams = createBaseParams();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Null values are skipped, so absent fields are left out instead of being sent as
            // null. For example, {mobile=m, inviteCode=null} yields only accessToken and mobile.
            if (value == null) continue;
            baseParams.put(key, value);
        }
        Map<String, Object> finalParams = RequestParams.buildParams(context, baseParams);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .loginDirectV3(finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Adds mobile and calls geeTestApi1 with no token argument. submitParams later posts the
     * follow-up fields to geeTestApi2.
     */
    public static void getGeeTestCaptcha(Context context, String mobile, DisposableObserver<GeeTestApi1RespBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .geeTestApi1(finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static void getWxBindState(Context context, String code, String appId, DisposableObserver<PelleMexBaseResponseBean<List<WxBindStateBean>>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("code", code);
        // appId is passed through CryptoUtils.encode before it goes into the map, while code is
        // sent as given. queryWxBindStates uses CryptoUtils.encrypt for the same key instead.
        params.put("appId", CryptoUtils.encode(appId));
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .getWxBindInfoByCode(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * termCode is added before RequestHelper runs. This calls getHomeGradeSubject with the map
     * only, unlike getCategory, which sends termCode -1 to getHomeGradeSubjectV2 with a token
     * argument.
     */
    public static Disposable getCategoryByTerm(Context context, int termCode, DisposableObserver<ResponseCategoryBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("termCode", termCode);
        return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getHomeGradeSubject(stringObjectMap);
            }
        });
    }

    /**
     * count is sent as pointsNum to transformRainbowCoin on the main service, with the stored
     * token as the header argument.
     */
    public static Disposable addRainbowPoints(Context context, int count, DisposableObserver<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("pointsNum", count);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .transformRainbowCoin(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    private static void sendCodeToAccount(Context context, String accountNumber, String type, DisposableObserver<CodePhoneBean> resultObserver) {
        // Returns at once when accountNumber is null or empty, before any request is made.
        // resultObserver then gets no callback at all, neither onNext nor onError, so a caller
        // waiting on it must not rely on a reply in that case.
        if (TextUtils.isEmpty(accountNumber)) return;
        Map<String, Object> params = createBaseParams();
        params.put("accountNumber", accountNumber);
        // type is passed through unchanged; sendSmsCode forwards its own type argument here when
        // it routes the code to the account.
        params.put("type", type);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .sendVCodeByAccountNumber(finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * smsCode is sent under the key vcode to checkPayVCode, with no token argument. The raw
     * PelleMexBaseResponseBean type leaves the payload untyped for the observer.
     */
    public static void verifySmsCode(Context context, String mobile, String smsCode, DisposableObserver<PelleMexBaseResponseBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("vcode", smsCode);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .checkPayVCode(finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * Chooses between sending the code to the stored account number through sendCodeToAccount and
     * sending it to the given mobile through sendVCode.
     */
    public static void sendSmsCode(Context context, String mobile, String type, DisposableObserver<CodePhoneBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        // Without a valid mobile, or when logged in with a known account number, the code goes to that account
        if (TextUtils.isEmpty(mobile) || !StringUtils2.isMobileNumber(mobile) || PellemexDaoAppLib.instance().isLogin() && !TextUtils.isEmpty(PellemexDaoAppLib.instance().getUserServiceId())) {
            String userServiceId = PellemexDaoAppLib.instance().getUserServiceId();
            // If the stored service id is empty, sendCodeToAccount returns without sending. For
            // example, a logged-out user who typed an invalid number produces no request and no
            // callback.
            sendCodeToAccount(context, userServiceId, type, resultObserver);
        } else {
            params.put("mobile", mobile);
            params.put("type", type);
            Map<String, Object> finalParams = RequestParams.buildParams(context, params);
            ApiClient.getInstance().createMainService(CourseApiService.class)
                    .sendVCode(finalParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultObserver);
        }

    }

    /**
     * key is captured by the anonymous function and passed as the first argument of
     * queryBooleanByKey, outside the request map.
     */
    public static Disposable queryBooleanByKey(Context context, String key, DisposableObserver<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> params) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).queryBooleanByKey(key, params);
            }
        });
    }

    /**
     * userServiceId is sent under account and the accessToken argument under secret. The stored
     * token goes as the header argument and is also the map's accessToken entry, so the two tokens
     * in one request can differ.
     */
    public static void loginByAccount(Context context, String userServiceId, String accessToken, DisposableObserver<CodePhoneBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("account", userServiceId);
        params.put("secret", accessToken);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .loginByAccount(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * userServiceId is sent under accountNumber to getAccountSettings, with no header token
     * argument.
     */
    public static void getAccountSettings(Context context, String userServiceId, DisposableObserver<SettingBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("accountNumber", userServiceId);
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getAccountSettings(finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * Requests the coin record from the main service's getRainbowCoinInfo. getRainbowCoinInfo
     * above uses a different endpoint, getRainbowInfo, on the mobile service.
     */
    public static void getRainbowCoinRecord(Context context, DisposableObserver<PelleMexBaseResponseBean<RainbowCoinBean>> rainbowCoinRecordObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .getRainbowCoinInfo(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rainbowCoinRecordObserver);
    }

    /**
     * loginToken is added to the base map, whose accessToken entry holds whatever token is stored
     * at that moment, possibly none before login. directLoginV3 receives no separate token
     * argument.
     */
    public static Disposable loginByLoginToken(Context context, String loginToken, DisposableObserver<ResponseCodeLoginBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("loginToken", loginToken);
        return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).directLoginV3(stringObjectMap);
            }
        });
    }

    /**
     * Fetches cart items together with their activities from getCartListWithActivity.
     */
    public static Disposable getCourseWithActivity(Context context, DisposableObserver<PelleMexBaseResponseBean<CourseWithActivityBean>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCartListWithActivity(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * startDate is a separate argument of getCalendarLessons, not a map entry, and no header token
     * argument is sent.
     */
    public static void getCalendarLessons(Context context, String startDate, DisposableObserver<ResponseCalendarLessonBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCalendarLessons(startDate, finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static void bindWxOpenId(Context context, String openId, DisposableObserver<CodePhoneBean> resultObserver) {
        Map<String, Object> params = createBaseParams();
        // openId is passed through CryptoUtils.encode, the same encoding the three-argument
        // bindAccount uses before calling this endpoint.
        params.put("openId", CryptoUtils.encode(openId));
        Map<String, Object> finalParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .bindWxOpenId(PellemexDaoAppLib.instance().getAccessToken(), finalParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * Returns the task count as a bare Integer inside the response bean.
     */
    public static Disposable getTaskCount(Context context, DisposableObserver<PelleMexBaseResponseBean<Integer>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getTaskCount(PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable updateAvatar(Context context, String avatar, DisposableObserver<ResponseUserAvatarBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // userId comes from the store, and avatar is sent as the caller's string. uploadAvatarFile
        // is the method that uploads the image data itself.
        map.put("userId", PellemexDaoAppLib.instance().getUserId());
        map.put("avatar", avatar);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).updateUserInfo( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Sends the base map to getVersionConstants; the built map is created inline without a local
     * copy.
     */
    public static Disposable getSpecialPublicAccount(Context context, DisposableObserver<PelleMexBaseResponseBean<SpecialPublicAccountBean>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getVersionConstants( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getMessageStatus(Context context, DisposableObserver<MessageStatusBean> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                // The token comes from the map that RequestHelper supplies, not from
                // PellemexDaoAppLib directly. If that map has no "accessToken" key, null is passed.
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getNewMessageView( (String) stringObjectMap.get("accessToken"), stringObjectMap);
            }
        });
    }

    /**
     * Returns void, so resultObserver is the only handle for cancelling the call.
     */
    public static void queryWxBindInfo(Context mContext, DisposableObserver<PelleMexBaseResponseBean<WxBindBean>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(mContext, CourseApi.createBaseParams());
        ApiClient.getInstance().createMainService(CourseApiService.class).queryWxBindings( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * Calls getSpecialTask on the mobile service; the name of this method and the endpoint differ.
     */
    public static Disposable getBindWxPublicNumber(Context context, DisposableObserver<PelleMexBaseResponseBean<BindWxPublicNumberBean>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, CourseApi.createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getSpecialTask(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }
    /**
     * Fetches the student's coin count through RequestHelper; the header token is read inside
     * apply.
     */
    public static Disposable getCoinNum(Context context, DisposableObserver<ResponseCoinNum> resultObserver) {
        return RequestHelper.request(createBaseParams(),resultObserver, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> map) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getStudentCoinNum( PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });

    }


    /**
     * Overload without paging or status. The seven-argument getOrderList sends status and page
     * fields to queryMultiOrderList with a caller-supplied token.
     */
    public static Disposable getOrderList(Context context, DisposableObserver<OrderListBeanResp> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, CourseApi.createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getOrderList( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static void queryWxBindStates(Context context, String uniqueId, String appId, String lastUserId, String openId, String secret, DisposableObserver<PelleMexBaseResponseBean<List<WxBindStateBean>>> resultObserver) {
        // uniqueId, the appId encryption and secret aside, this prepares the four fields that
        // changeWxBinding expects; appId and openId both go through CryptoUtils.encrypt.
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("appId", CryptoUtils.encrypt(appId));
        // Integer.parseInt runs on the calling thread, so a null or non-numeric lastUserId throws
        // NumberFormatException before any request is made. For example, "42" is sent as the
        // number 42, while "abc" throws.
        map.put("lastUserId", Integer.parseInt(lastUserId));
        map.put("openId", CryptoUtils.encrypt(openId));
        map.put("secret", secret);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMainService(CourseApiService.class).changeWxBinding( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);

    }

    /**
     * Works like loginWithParams: non-null caller entries are copied over the base map, so caller
     * keys win, and the result posts to geeTestApi2 with no token argument. The observer is typed
     * Object, so parsing is left to it.
     */
    public static Disposable submitParams(Context context, Map<String,Object> stringObjectMap, DisposableObserver<Object> resultObserver) {
        Map<String, Object> map = createBaseParams();
        for(String key : stringObjectMap.keySet()){
            Object o = stringObjectMap.get(key);
            if(o == null)continue;
            map.put(key,o);
        }
        map = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).geeTestApi2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }
    public static Disposable uploadAvatarFile(final Context context, final String accessToken, final String filePath, DisposableObserver<ResponseUserAvatarBean> resultObserver) {
        // Runs the image work inside the Rx chain: decode the file, compress it, turn it into a
        // Base64 data URI, build the map and upload. subscribeOn(Schedulers.io()) applies to the
        // whole chain, so decoding and compression run off the main thread. The accessToken
        // argument, not the stored one, is the header token.
        return Observable.just(filePath).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file. Any
                // exception thrown inside this map step ends the chain and reaches
                // resultObserver.onError.
                return BitmapUtils.toBase64DataUri(BitmapUtils.compressToLimit(BitmapFactory.decodeFile(s)));
            }
        }).map(new Function<String, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(String fileRealStr) {
                Map<String, Object> map = createBaseParams();
                map = RequestParams.buildParams(context, map);
                // file is added after buildParams, so the Base64 payload is not part of the input
                // buildParams works on. Moving this put above the buildParams call would change
                // what buildParams receives.
                map.put("file", fileRealStr);
                return map;
            }
        }).flatMap(new Function<Map<String, Object>, Observable<ResponseUserAvatarBean>>() {
            @Override
            public Observable<ResponseUserAvatarBean> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).uploadStudentAvatar(accessToken, stringObjectMap);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getUnPurchaseLessonNum(Context context, String prodId, DisposableObserver<PelleMexBaseResponseBean<UnPurchaseLessonNumBean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // prodId travels in the map, and getClassRemainLecture also gets the stored token as its
        // header argument.
        map.put("prodId", prodId);
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getClassRemainLecture( PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    /**
     * The accessToken argument is the header token, while the map's accessToken entry comes from
     * the store through createBaseParams, so the two can differ.
     */
    public static Disposable getCalendarMonth(Context context, String month, String accessToken, DisposableObserver<ResponseCalendarMonthBean> resultObserver) {
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("month", month);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getCalendarDaysByMonth(accessToken, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Returns void; cancelling depends on resultObserver.dispose().
     */
    public static void getShopCartList(Context context, DisposableObserver<ShopCartListResponse> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, createBaseParams());
        ApiClient.getInstance().createMobileService(CourseApiService.class).getShoppingCartList( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static Disposable getCategory(Context context, DisposableObserver<PelleMexBaseResponseBean<ResponseCategoryBean.DataBean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // termCode -1 is sent as a fixed value, unlike getCategoryByTerm, which sends the caller's
        // term code to a different endpoint.
        map.put("termCode", -1);
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getHomeGradeSubjectV2( PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    /**
     * Calls getUnconfirmedAddressCount; the payload type ResponseExpressInfo carries the result.
     */
    public static Disposable getExpressInfo(Context context, DisposableObserver<PelleMexBaseResponseBean<ResponseExpressInfo>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getUnconfirmedAddressCount( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getActivityCourse(Context context, int gradeId, DisposableObserver<ResponseActivityCourseBean> resultObserver) {
        // Starts from a bare WeakHashMap instead of createBaseParams, so this method adds no
        // accessToken entry, and getActivityCourses gets no header token argument.
        Map<String, Object> map = new WeakHashMap<>();
        map.put("gradeId", gradeId);
        // This asks for page 1 with a page size of 1.
        map.put("curPageNum", 1);
        map.put("pageSize", 1);
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getActivityCourses(stringObjectMap);
            }
        });
    }

    /**
     * size is sent as given to getAddressList together with the base map.
     */
    public static Disposable getUserAddressList(Context context, int size, DisposableObserver<ResponseUserAddressListBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("size", size);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getAddressList( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * The token argument, not the stored token, is the header for checkFlag; the map still carries
     * the stored token from createBaseParams.
     */
    public static Disposable checkFlag(Context context, final String token, DisposableObserver<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).checkFlag(token, stringObjectMap);
            }
        });
    }

    /**
     * Reads the cart count through RequestHelper; the header token is read inside apply.
     */
    public static Disposable getCartCount(Context context, DisposableObserver<ResponseGetCartCountBean> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getCartCount( PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    /**
     * The address id is sent under id to deleteAddress.
     */
    public static Disposable deleteUserAddress(Context context, int id, DisposableObserver<ResponseUserAddressDeleteBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("id", id);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).deleteAddress( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * adItemId is sent to incrParentClassStat on the main service.
     */
    public static Disposable reportAdItem(Context context, String adItemId, DisposableObserver<PelleMexBaseResponseBean<Object>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("adItemId", adItemId);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMainService(CourseApiService.class).incrParentClassStat( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Calls getThemeFile with the map only and no header token argument.
     */
    public static Disposable getHomeConfig(Context context, DisposableObserver<PelleMexBaseResponseBean<HomeConfigBean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getThemeFile(stringObjectMap);
            }
        });
    }

    public static Disposable checkState(Context context, final String key, final String value, DisposableObserver<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                // key and value are added inside apply through addParams, that is, after
                // RequestHelper has prepared the map, and addParams runs buildParams again on it
                // with a null context.
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .checkState( PellemexDaoAppLib.instance().getAccessToken(), CourseApi.addParams(null, key, value, stringObjectMap));
            }
        });
    }

    /**
     * 修改密码
     */
    public static void changePassword(Context context, String userPassword, String smsCode, DisposableObserver<CodePhoneBean> resultObserver){
        Map<String, Object> map = createBaseParams();
        // The password is encrypted with CryptoUtils.encrypt on the calling thread, and smsCode is
        // sent under secret to changePayPassword.
        map.put("password", CryptoUtils.encrypt(userPassword));
        map.put("secret",smsCode);
        Map<String, Object> maps = RequestParams.buildParams(context,map);
        ApiClient.getInstance().createMobileService(CourseApiService.class).changePayPassword(PellemexDaoAppLib.instance().getAccessToken(),maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @param commodityId 商品ID
     */
    public static void getCouponExchangeDetail(Context context, String commodityId, DisposableObserver<PelleMexBaseResponseBean<CouponExchangeDetail>> resultObserver){
        Map<String, Object> map = createBaseParams();
        // commodityId is sent to getCommodityDetail, with the stored token as the header argument.
        map.put("commodityId", commodityId);
        Map<String, Object> maps = RequestParams.buildParams(context,map);
        ApiClient.getInstance().createMobileService(CourseApiService.class).getCommodityDetail(PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * 上报积分奖励
     */
    public static void reportPoints(Context context, int points, DisposableObserver<PelleMexBaseResponseBean> resultObserver){
        Map<String, Object> map = createBaseParams();
        // points is sent under pointsCount to isRainbowOverMax on the main service.
        map.put("pointsCount", points);
        Map<String, Object> maps = RequestParams.buildParams(context,map);
        ApiClient.getInstance().createMainService(CourseApiService.class).isRainbowOverMax(PellemexDaoAppLib.instance().getAccessToken(),maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * 获取未登录状态绑定后的登录信息
     */
    public static Disposable getWxUnLoginBindState(String prodId, String appId, DisposableObserver<PelleMexBaseResponseBean<WxUnLoginBindStateBean>> resultObserver){
        Map<String, Object> map = createBaseParams();
        // prodId is sent under the key code, and appId is encrypted. loginByWxCode gets no header
        // token argument, and no Context is taken, so RequestHelper gets the map as built here.
        map.put("code", prodId);
        map.put("appId", CryptoUtils.encrypt(appId));
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) {
                return ApiClient.getInstance().createMainService(CourseApiService.class).loginByWxCode(map);
            }
        });
    }

    /**
     * As in getCalendarMonth, the header uses the caller's accessToken while the map holds the
     * stored one.
     */
    public static Disposable getCalendarDay(Context context, String dateStr, String accessToken, DisposableObserver<ResponseCalendarDayBean> resultObserver) {
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("day", dateStr);
        map = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getCalendarLessonDay(accessToken, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getStringValue(Context context, DisposableObserver<PelleMexBaseResponseBean<String>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) {
                // Calls getLogisticsServiceTelephone; the payload is a plain String.
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getLogisticsServiceTelephone( PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
    }

    /**
     * 获取邀请信息
     */
    public static Disposable getInviteInfo(Context context, DisposableObserver<PelleMexBaseResponseBean<InviteBean>> resultObserver) {
        // Starts from no map: buildParams receives a null context and a null map, and the (Map)
        // cast gives that null its static type. Nothing is added here, so no accessToken entry
        // comes from this method. Calls getGradeSubject on the main service.
        Map<String, Object> map = RequestParams.buildParams(null, (Map) null);
        return ApiClient.getInstance().createMainService(CourseApiService.class).getGradeSubject( map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getUkeSourceToken(DisposableObserver<PelleMexBaseResponseBean<String>> resultObserver) {
        // Skips buildParams and sends the map directly. The stored token appears twice, under
        // accessToken and under ukeToken, next to SelectedValues.getCurrentValue() under
        // ukeSource.
        Map<String,Object> stringObjectMap = createBaseParams();
        stringObjectMap.put("ukeToken",PellemexDaoAppLib.instance().getAccessToken());
        stringObjectMap.put("ukeSource", SelectedValues.getCurrentValue());
        return ApiClient.getInstance().createMainService(CourseApiService.class).getZmTokenByUkeToken( stringObjectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * 提交年级和薄弱科目，学生信息
     */
    public static Disposable submitStudentInfo(DisposableObserver<PelleMexBaseResponseBean<Object>> resultObserver) {
        // Plain HashMap with no accessToken and no buildParams step. Grade and weak subjects come
        // from CacheUtils under keys defined by CompleteInfoActivity, so they hold whatever that
        // screen last cached.
        HashMap<String,Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("stuGrade", CacheUtils.getString(CompleteInfoActivity.GRADE_INFO_KEY));
        stringObjectMap.put("weakSubjects", CacheUtils.getString(CompleteInfoActivity.SUBJECT_INFO_KEY));
        stringObjectMap.put("userName", PellemexDaoAppLib.instance().getUserName());
        return ApiClient.getInstance().createMainService(CourseApiService.class).submitAppointment( stringObjectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable queryUrlResource(DisposableObserver<PelleMexBaseResponseBean<UrlResourceBean>> observer){
        // Same null-map start as getInviteInfo, sent to getResourceUrl on the main service.
        Map<String, Object> param = RequestParams.buildParams(null, (Map) null);
        return ApiClient.getInstance().createMainService(CourseApiService.class).getResourceUrl(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
    }

    public static Disposable queryCompleteInfo(DisposableObserver<PelleMexBaseResponseBean<ArrayList<CompleteInfoBean>>> observer){

        // The token travels in a separate query map under access_token, with an underscore, while
        // the body map from buildParams has nothing added.
        HashMap<String, Object> query = new HashMap<>();
        query.put("access_token", PellemexDaoAppLib.instance().getAccessToken());
        Map<String, Object> map = RequestParams.buildParams(null, (Map) null);
        return ApiClient.getInstance().createMainService(CourseApiService.class).getGradeList(query,map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The arguments land under different keys: name becomes accountNo, beiZhu becomes accountName,
     * rainbowCoinCount becomes pointsAmount and renminbi becomes pointsCount. passWord is
     * encrypted before it is stored.
     */
    public static void exchangePoints(Context context, String name, String beiZhu, String passWord,
                                               int rainbowCoinCount, int renminbi, DisposableObserver<PelleMexBaseResponseBean> observer){

        Map<String, Object> map = createBaseParams();
        map.put("passWord", CryptoUtils.encrypt(passWord));
        map.put("accountNo", name);
        map.put("pointsAmount", rainbowCoinCount);
        map.put("pointsCount", renminbi);
        map.put("accountName", beiZhu);
        Map<String, Object> param = RequestParams.buildParams(context, map);
        // The header token is read once here, after buildParams has already used the map's own
        // copy.
        String accessToken = PellemexDaoAppLib.instance().getAccessToken();

        ApiClient.getInstance().createMainService(CourseApiService.class).withdrawRainbowCoin(accessToken, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static Disposable queryIndexInfo(DisposableObserver<PelleMexBaseResponseBean<IndexInfoBean>> observer) {
        // Same split as queryCompleteInfo: the token in a query map under access_token and an
        // otherwise empty built body, sent to getIndexInfo.
        HashMap<String, Object> query = new HashMap<>();
        query.put("access_token", PellemexDaoAppLib.instance().getAccessToken());
        Map<String, Object> payMap = RequestParams.buildParams(null, (Map) null);
        // 首页信息
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getIndexInfo(query, payMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 用户提交授权验证码
     */
    public static Disposable verifyAuthCode(Context context, String token, String processId,
                                                           String verifyCode, DisposableObserver<ResponseCodeLoginBean> observer){

        // Sends token, processId, verifyCode under authcode, and the device OAID from
        // DeviceIdUtils to directLoginV4 through RequestHelper, with no header token argument.
        Map<String, Object> param = createBaseParams();
        param.put("token", token);
        param.put("processId", processId);
        param.put("authcode", verifyCode);
        param.put("oaid", DeviceIdUtils.getOaid());

        return RequestHelper.request(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> param) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).directLoginV4(param);
            }
        });
    }

    public static Disposable loginByVcode(String mobile, String vcode,
                                            DisposableObserver<ResponseCodeLoginBean> observer) {
        // Login by mobile and code: the OAID is added, buildParams runs with a null context, and
        // loginByVCode gets no header token.
        Map<String, Object> param = createBaseParams();
        param.put("mobile", mobile);
        param.put("vcode", vcode);
        param.put("oaid", DeviceIdUtils.getOaid());
        Map<String, Object> map = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).loginByVCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable loginByPassword(String mobile, String password,
                                               DisposableObserver<ResponseCodeLoginBean> observer) {
        // The password is encrypted on the calling thread before buildParams, and login gets the
        // map only.
        Map<String, Object> param = createBaseParams();
        param.put("mobile", mobile);
        param.put("password", CryptoUtils.encrypt(password));
        Map<String, Object> map = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static void setPassword(Context context, String password, DisposableObserver<PelleMexBaseResponseBean> observer){
        // Sets a password for the current account; the encrypted password goes to setPassword on
        // the main service with the stored token.
        Map<String, Object> param = createBaseParams();
        param.put("password", CryptoUtils.encrypt(password));
        Map<String, Object> map = RequestParams.buildParams(context, param);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .setPassword(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static Disposable queryFreeGrade(Context context,
                                                    DisposableObserver<PelleMexBaseResponseBean<ResponseFreeGradeBean.DataBean>> observer){
        // Only the base map is sent; getGradeInfo gets the stored token read inside apply.
        Map<String, Object> param = createBaseParams();

        return RequestHelper.request(param,observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .getGradeInfo(PellemexDaoAppLib.instance().getAccessToken(),map);
            }
        });

    }

    public static void queryOnlineWorkParams(Context context, int classId, int lessonId,
                                             DisposableObserver<PelleMexBaseResponseBean<OnlineWorkParamsResponse>> observer){

        // classId and lessonId go to getOnLineWork; getOfflineWork sends the same pair to
        // getOffLineWork.
        Map<String, Object> param = createBaseParams();
        param.put("classId", classId);
        param.put("lessonId", lessonId);

        Map<String, Object> map = RequestParams.buildParams(context, param);

        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getOnLineWork(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public static Disposable queryLatestTaskWork(Context context, int classId,
                                                         DisposableObserver<PelleMexBaseResponseBean<LatestTaskWorkResponse>> observer){

        Map<String, Object> param = createBaseParams();
        // classId is sent under the key source, not classId.
        param.put("source",classId);

        return RequestHelper.request(param,observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .getWorkCount(PellemexDaoAppLib.instance().getAccessToken(),map);
            }
        });

    }

    public static Disposable queryInfoTasks(Context context,
                                                    DisposableObserver<ResponseInfoTasksBean> observer){
        Map<String, Object> param = createBaseParams();
        Map<String, Object> map = RequestParams.buildParams(context, param);
        // The token is read into a local and chooses the endpoint: null or empty goes to
        // getTaskListBody with the map only, anything else to getTaskList with the token.
        String accessToken = PellemexDaoAppLib.instance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)){
           return ApiClient.getInstance()
                   .createMobileService(CourseApiService.class)
                   .getTaskListBody(map)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribeWith(observer);
        }else {
            return ApiClient.getInstance()
                    .createMobileService(CourseApiService.class)
                    .getTaskList(accessToken,map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer);
        }
    }

    public static Disposable queryMiniInfo(Context context, String className,
                                                   DisposableObserver<PelleMexBaseResponseBean<ResponseMiniInfo>> observer){
        Map<String, Object> param = createBaseParams();

        // inputType is sent only when className is non-empty, so a null or empty className leaves
        // the key out rather than sending an empty value.
        if (!TextUtils.isEmpty(className)) {
            param.put("inputType", className);
        }

        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getJumpToMiniInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryParentClass(Context context, String adItemId,
                                                      DisposableObserver<PelleMexBaseResponseBean<ParentClassData>> resultObserver){
        Map<String, Object> param = createBaseParams();
        // adItemId is added only when non-empty; queryParentClassVideos gets no header token
        // argument.
        if (!TextUtils.isEmpty(adItemId)) {
            param.put("adItemId", adItemId);
        }
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryParentClassVideos(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable queryNoLogisticCourses(Context context, String orderId,
                                                            DisposableObserver<PelleMexBaseResponseBean<List<NoLogisticCourseBean>>> observer){
        Map<String, Object> param = createBaseParams();
        // orderId is sent under paymentId to getNoLogisticsProducts.
        param.put("paymentId", orderId);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getNoLogisticsProducts(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryProduct(Context context, String prodId,
                                                  DisposableObserver<Object> observer){
        Map<String, Object> param = createBaseParams();
        // The observer is typed Object, so the response is passed on without a declared bean type.
        param.put("prodId", prodId);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryProduct(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryActivities(Context context, String id,
                                                     DisposableObserver<PelleMexBaseResponseBean<List<ActivityInfo>>> observer){
        Map<String, Object> param = createBaseParams();
        // The id argument is sent under prodId to getAvailableActivities.
        param.put("prodId", id);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                // 请求列表
                .getAvailableActivities(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
    /**
     * 查询 ”我的课程“ 列表
     */
    public static Disposable queryMyCourses(Context context, String state, int curPageNum,
                                                    DisposableObserver<ResponseMyCourseBean> observer){
        Map<String, Object> param = createBaseParams();
        // The page number comes from the caller, and the page size is fixed at 20 per request.
        // state goes to getMyCourses as a separate argument, not in the map.
        param.put("curPageNum", curPageNum);
        param.put("pageSize", 20);

        return RequestHelper.request(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> param) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        // 请求列表
                        .getMyCourses(state, param);
            }
        });
    }

    public static Disposable queryFreeCourseUsers(Context context, DisposableObserver<PelleMexBaseResponseBean<FreeCourseAttendUser>> observer) {
        Map<String, Object> param = createBaseParams();

        // Only the base map is sent to queryFreeAttendUsers, with no header token argument.
        return RequestHelper.request(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> param) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .queryFreeAttendUsers(param);
            }
        });
    }

    public static Disposable queryDebugLessonStatus(Context context,
                                                            DisposableObserver<PelleMexBaseResponseBean<DebugLessonStatusBean>> observer){
        Map<String, Object> param = createBaseParams();

        // Calls getUserDebugInfo on the main service with the stored token read inside apply.
        return RequestHelper.request(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getUserDebugInfo(PellemexDaoAppLib.instance().getAccessToken(),map);
            }
        });

    }

    public static Disposable queryDebugLessonResource(Context context,
                                                              DisposableObserver<PelleMexBaseResponseBean<DebugLessonResource>> observer){
        Map<String, Object> param = createBaseParams();

        // Builds the map eagerly and sends it to getDebugLessonInfo, unlike
        // queryDebugLessonStatus, which goes through RequestHelper.
        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getDebugLessonInfo(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryUserInfo(DisposableObserver<PelleMexBaseResponseBean<UserInfoBeanForZm>> observer){
        // Same null-map start as getInviteInfo, sent to getStudentInfo on the main service.
        Map<String, Object> param = RequestParams.buildParams(null, (Map) null);
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getStudentInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable updateUserAddress(Context context,
                                                       Map<String, Object> params,
                                                       DisposableObserver<ResponseUserAddressUpdateBean> observer){
        Map<String, Object> param = createBaseParams();
        // putAll copies every caller entry, nulls included, over the base map, so a caller
        // accessToken replaces the stored one. A null params map makes putAll throw
        // NullPointerException before any request.
        param.putAll(params);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .updateAddress(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable bindWxPhone(Context context, String mobile, String vcode, String openId, String appId, String newBing,
                                                 DisposableObserver<PelleMexBaseResponseBean<WxPerfectPhoneResponse>> observer) {
        Map<String, Object> param = createBaseParams();
        param.put("vcode", vcode);
        // appId and openId are encrypted, while mobile, vcode and newBing are sent as given to
        // loginByWxVCode with no header token argument.
        param.put("appId", CryptoUtils.encrypt(appId));
        param.put("mobile", mobile);
        param.put("openId", CryptoUtils.encrypt(openId));
        param.put("newBing", newBing);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .loginByWxVCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable insertUserAddress(Context context,
                                                       Map<String, Object> params,
                                                       DisposableObserver<ResponseUserAddressInsertBean> observer){
        Map<String, Object> param = createBaseParams();
        // Same merge as updateUserAddress, sent to insertAddress.
        param.putAll(params);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .insertAddress(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryRefundApplies(DisposableObserver<PelleMexBaseResponseBean<List<RefundApplyResponse>>> observer) {
        Map<String, Object> param = createBaseParams();

        // Builds the map with a null context and calls getRefundReasons.
        Map<String, Object> params = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getRefundReasons(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    // 查询登录引导
    public static Disposable queryLoginGuide(DisposableObserver<String> observer) {
        // Sends a LoginGuide object as the body instead of a map, so neither createBaseParams nor
        // buildParams is involved. The observer takes the raw String, so parsing is left to the
        // caller.
        LoginGuide guide = new LoginGuide("PLAN_APP_LOGIN_GUIDE", new LoginGuideParamMap("1003"));
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .findKidsPlanByCode(guide)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryTutorWeChat(Context context, String payId, String courseType,
                                                      DisposableObserver<PelleMexBaseResponseBean<List<TutorWeChatInfoBean>>> observer) {
        Map<String, Object> param = createBaseParams();
        // payId is sent under paymentId and courseType under subPaymentId.
        param.put("paymentId", payId);
        param.put("subPaymentId", courseType);

        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getTutorWechat(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }



    /**
     * 查询兑换页商品信息
     */
    public static void queryRainbowItems(Context context, int pageNo, int pageSize, DisposableObserver<PelleMexBaseResponseBean<RainbowQueryItemBean>> observer) {
        Map<String, Object> param = createBaseParams();
        // Paging values are sent as given to queryRainbowItemList.
        param.put("pageNo" , pageNo);
        param.put("pageSize" , pageSize);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        ApiClient.getInstance().createMobileService(CourseApiService.class).queryRainbowItemList(PellemexDaoAppLib.instance().getAccessToken(),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询礼品明细
     */
    public static void queryExchangeDetail(Context context, String orderId,
                                           DisposableObserver<PelleMexBaseResponseBean<ExchangeCommodityDetail>> observer){
        Map<String, Object> param = createBaseParams();
        param.put("orderId", orderId);
        // userId is read from the store and sent next to orderId.
        param.put("userId" , PellemexDaoAppLib.instance().getUserId());
        Map<String, Object> map = RequestParams.buildParams(context, param);

        ApiClient.getInstance().createMobileService(CourseApiService.class).getCommodityOrderDetail(PellemexDaoAppLib.instance().getAccessToken(),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 判断是否达到最大兑换次数
     */
    public static void checkRate(Context context, int id, DisposableObserver<PelleMexBaseResponseBean<CheckRateBean>> observer){
        Map<String, Object> param = createBaseParams();
        // The id argument is sent under pointsCount to getRainbowTaxMoney on the main service.
        param.put("pointsCount", id);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        ApiClient.getInstance().createMainService(CourseApiService.class).getRainbowTaxMoney(PellemexDaoAppLib.instance().getAccessToken(),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void verifyOldPassword(Context context, String accountNumber, String password, DisposableObserver<OldPwdBean> observer) {
        Map<String, Object> oldRequestParams = createBaseParams();
        // The accountNumber sent is the stored user service id from PellemexDaoAppLib. The
        // password is encrypted, and checkAuthPass gets no header token.
        oldRequestParams.put("accountNumber", PellemexDaoAppLib.instance().getUserServiceId());
        oldRequestParams.put("password", CryptoUtils.encrypt(password));

        //签名sign
        Map<String, Object> requestParams = RequestParams.buildParams(context, oldRequestParams);

        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkAuthPass(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static Long getTotalMemoryMb(final Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // MemoryInfo.totalMem is in bytes; dividing by 1048576, which is 1024 × 1024, truncates to
        // whole megabytes. For example, 3221225472 bytes gives 3072. The result is boxed to Long
        // so that it can go into the Object map.
        return mi.totalMem / 1048576L;  // bytes to MB
    }

    /**
     * 从指定渠道注册
     */
    public static Disposable signUpWithSite(String mobile, String name, String vcode, String activitySite, DisposableObserver<ResponseCodeLoginBean> observer) {
        // Registers with mobile, name and vcode plus activitySite; buildParams runs with a null
        // context, and register gets no header token.
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("vcode", vcode);
        params.put("activitySite", activitySite);//注册渠道
        Map<String, Object> oldRequestParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).register(oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The request is built by RequestHelper.request, which hands the map to the function below;
     * only that map reaches checkAuthPass's sibling endpoint commonQueQiaoList.
     */
    public static Disposable getAdvertisement(Context context, int adPosition, DisposableObserver<ResponseImageUrlBean> observer) {
        Map<String, Object> params = createBaseParams();
        // userId is added only when logged in, and adPosition is always sent; the map goes to
        // commonQueQiaoList with no header token.
        if (PellemexDaoAppLib.instance().isLogin()) {
            params.put("userId", PellemexDaoAppLib.instance().getUserId());
        }
        params.put("adPosition", adPosition);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .commonQueQiaoList(map);
            }
        });
    }

    // 获取可兑换优惠券
    public static void getExchangeCoupons(Context context, int pageNo, int pageSize, DisposableObserver<PelleMexBaseResponseBean<ExchangeCouponBean>> observer) {
        // Paging values go to queryCommodityList with the stored token as the header argument.
        Map<String, Object> param = createBaseParams();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        Map<String, Object> oldMap = RequestParams.buildParams(context, param);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryCommodityList(PellemexDaoAppLib.instance().getAccessToken(), oldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取绑定手机号
    public static Disposable getUserPhone(Context context, DisposableObserver<UserPhoneBean> observer) {
        // Calls getUserParams on the main service; the header token is read inside apply.
        Map<String, Object> param = createBaseParams();
        return RequestHelper.request(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getUserParams(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
    }

    public static void queryAccount(Context context, ApiObserver<PelleMexBaseResponseBean<QueryAccountBean>> observer) {
        Map<String, Object> param = createBaseParams();
        // Returns void; the ApiObserver is subscribed directly, so cancelling goes through it.
        param = RequestParams.buildParams(context, param);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryPayAccounts(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends no parameters at all: getFreeLessonScId takes no arguments.
     */
    public static Disposable fetchStringResult(DisposableObserver<PelleMexBaseResponseBean<String>> observer) {
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getFreeLessonScId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable getFirstCourseList(Context context, RequestCourseListBean request, DisposableObserver<ResponseFirstCourseBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("termId", request.getTermId());
        params.put("gradeId", request.getGradeId());
        params.put("subjectId", request.getSubjectId());
        params.put("curPageNum", request.getCurPageNum());
        params.put("pageSize", request.getPageSize());
        // The map is built once before the login check, so both branches send identical fields.
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);

        Disposable disposable = null;
        // Logged-in users get getSpecialCourse with the token argument; others get
        // getSpecialCourseBody with the map only.
        if (PellemexDaoAppLib.instance().isLogin()) {
            disposable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getSpecialCourse(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer);
        } else {
            // 未登录
            disposable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getSpecialCourseBody(oldRequestParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer);
        }

        return disposable;
    }

    /**
     * 连续报名暑假广告位
     */
    public static Observable<ResponseImageUrlBean> getSummerCampAd(final Context context) {
        // Chains two requests: first getContinuousEnrollMatchResult, then, when the user matches,
        // the ad list from getAdImageList. Failures of the first call are turned into an empty
        // Observable, and getAdImageList does the same for its own, so the returned Observable
        // completes without items instead of signalling an error.
        Map<String, Object> param = createBaseParams();
        param = RequestParams.buildParams(context, param);
        // Results stay on Schedulers.io() instead of moving to the main thread, so subscribers must switch
        // threads before touching views.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getContinuousEnrollMatchResult(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorResumeNext(Observable.<PelleMexBaseResponseBean<ContinuousEnrollResponse>>empty())
                .flatMap(new Function<PelleMexBaseResponseBean<ContinuousEnrollResponse>, Observable<ResponseImageUrlBean>>() {
                    @Override
                    public Observable<ResponseImageUrlBean> apply(PelleMexBaseResponseBean<ContinuousEnrollResponse> bean) throws Exception {
                        // Only non-null data whose match flag is true fetches the ad list for
                        // position 109. Any other result, and any earlier error turned into empty,
                        // completes without emitting.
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
    public static Disposable getUserInfo(Context context, DisposableObserver<PelleMexBaseResponseBean<UserInfo>> observer) {
        Map<String, Object> param = createBaseParams();
        // accountNumber is the stored user service id; getCurrentUserInfo gets the stored token
        // read inside apply.
        param.put("accountNumber", PellemexDaoAppLib.instance().getUserServiceId());
        return RequestHelper.request(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getCurrentUserInfo(PellemexDaoAppLib.instance().getAccessToken(), map);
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
    public static Disposable loginWithWeChat(String mobile, String name, String vcode, String appId, String openId, DisposableObserver<ResponseCodeLoginBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("vcode", vcode);
        // openId and appId are encrypted, while mobile, name and vcode are sent as given to
        // registerByWx with no header token.
        params.put("openId", CryptoUtils.encrypt(openId));
        params.put("appId", CryptoUtils.encrypt(appId));
        Map<String, Object> oldRequestParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).registerByWx(oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable getPrizeToken(DisposableObserver<PelleMexBaseResponseBean<PrizeTokenBean>> observer) {
        // Plain HashMap with only tokenType 0, so the body has no accessToken entry; the stored
        // token goes only as the header argument.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tokenType", 0);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance().createMainService(CourseApiService.class).exchangePrizeToken(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Observable<PelleMexBaseResponseBean<Boolean>> queryBooleanFlag() {
        // Returns the Observable with only subscribeOn set, so results arrive on an io thread
        // unless the caller adds observeOn.
        Map<String, Object> param = createBaseParams();
        param = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryBooleanFlag(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(Schedulers.io());
    }

    public static Disposable drawLottery(Context context, String paymentId, DisposableObserver<PelleMexBaseResponseBean<DrawLotteryBean>> observer) {
        // paymentId is sent to getOrderLotteryChance.
        Map<String, Object> params = createBaseParams();
        params.put("paymentId", paymentId);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getOrderLotteryChance(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable getOfflineWork(Context context, int classId, int lessonId, DisposableObserver<PelleMexBaseResponseBean<OfflineWorkResponse>> observer) {
        // classId and lessonId go to getOffLineWork with the stored token as the header argument.
        Map<String, Object> params = createBaseParams();
        params.put("classId", classId);
        params.put("lessonId", lessonId);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getOffLineWork(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable bindAccount(String mobile, String name, String accessToken, DisposableObserver<ResponseCodeLoginBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("name", name);
        // The accessToken argument replaces the stored token that createBaseParams put in the map;
        // registerByVCode gets no header token.
        params.put("accessToken", accessToken);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .registerByVCode(oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 获取快递信息
     */
    public static Disposable getLogisticStatus(Context context, String activeOrderId, String paymentId, DisposableObserver<PelleMexBaseResponseBean<LogisticStatusBean>> observer) {
        // Both activeOrderId and paymentId are sent as given to getExpressDetail.
        Map<String, Object> map = createBaseParams();
        map.put("activeOrderId", activeOrderId);
        map.put("paymentId", paymentId);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, map);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getExpressDetail(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable deleteShopCart(Context context, List<Long> shopCartIds, DisposableObserver<DeleteShopCartResponse> resultObserver) {
        Map<String, Object> params = createBaseParams();
        // The whole list is stored as one value under shopCartId; its serialization is left to
        // buildParams and the converter.
        params.put("shopCartId", shopCartIds);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .deleteFromCart(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static void changePassword(final Context context, String userId, String newPwd, String oldPwd, ApiObserver<ChangePwdBean> resultObserver) {
        // Both passwords are encrypted before buildParams, and userId comes from the caller.
        // changePassword gets no header token, and the ApiObserver is subscribed directly.
        Map<String, Object> params = createBaseParams();
        params.put("userId", userId);
        params.put("newPwd", CryptoUtils.encrypt(newPwd));
        params.put("oldPwd", CryptoUtils.encrypt(oldPwd));
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .changePassword(oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static Disposable reportLoginEvent(DisposableObserver<LongDistanceLoginBean> resultObserver) {
        // Plain HashMap with no accessToken entry and fixed values: role 1, bu 4, eventType 1 and
        // source 1. eventTime is epoch milliseconds taken when this method runs, not when
        // RequestHelper sends the request.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PellemexDaoAppLib.instance().getUserId());
        params.put("role", 1);
        params.put("bu", 4);
        params.put("eventType", 1);
        params.put("eventTime", System.currentTimeMillis());
        params.put("source", 1);

        return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .checkLongDistanceLogin(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
    }

    public static Disposable getUserAddress2(String addressId, DisposableObserver<ResponseUserAddressBean> resultObserver) {
        // The address picker uses three lookups: getUserAddressList(observer) for provinces,
        // getUserAddress(code) for cities, and this one for counties, each sending only the code
        // as given.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCountyList(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getHomeAlbum(final String gradeId, final DisposableObserver<PelleMexBaseResponseBean<HomeAlbumDataBean>> observer) {
        Map<String, Object> params = createBaseParams();
        // gradeId is sent only when non-empty. The login check runs inside apply and picks
        // getAdColumns with the token or getAdColumnsBody without it.
        if (!TextUtils.isEmpty(gradeId)) {
            params.put("gradeId", gradeId);
        }
        Disposable disposable = RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                if (PellemexDaoAppLib.instance().isLogin()) {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .getAdColumns(PellemexDaoAppLib.instance().getAccessToken(), map);
                } else {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .getAdColumnsBody(map);
                }
            }
        });
        return disposable;
    }

    public static Observable<SetPwdBean> setPassword(String mobile, String newPwd, String vCode) {
        // Resets the password by mobile and code through retrievePassword. The Observable is
        // returned unsubscribed, with only subscribeOn set.
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("newPwd", CryptoUtils.encrypt(newPwd));
        params.put("vcode", vCode);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .retrievePassword(oldRequestParams)
                .subscribeOn(Schedulers.io());
    }


    public static Disposable shareStudyRecord(Context context, int classID, int lessonID, int termID, DisposableObserver<ShareBeanResp> observer) {
        ShareBeanReq shareBeanReq = new ShareBeanReq(classID, lessonID, termID);
        Map<String, Object> params = createBaseParams();
        // shareId is fixed at 1001, and params is a JSON string of the class, lesson and term ids,
        // not a nested map.
        params.put("shareId", 1001);
        params.put("params", JsonUtils.toJson(shareBeanReq));
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .shareNewReport(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 获取辅听材料书籍
     *
     * @param subjectId     科目id
     * @param gradeCode     年级code
     */
    public static Disposable getAuxiliaryBooks(final Context context, final String subjectId, final int gradeCode, DisposableObserver<PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>>> singleObserver) {
        Map<String, Object> params = createBaseParams();
        params.put("gradeCode", gradeCode);
        // gradeCode travels in the map, while subjectId goes to getAuxiliaryBooks as a separate
        // argument.
        Disposable disposable = RequestHelper.request(params, singleObserver, new Function<Map<String, Object>, Observable<?>>() {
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
    public static Disposable getDebugLesson(Context context, DisposableObserver<PelleMexBaseResponseBean<DebugLessonAgoraId>> observer) {
        Map<String, Object> param = createBaseParams();
        // Calls getAgoraAppId on the main service with the map only.
        Disposable disposable = RequestHelper.request(param, observer, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getAgoraAppId(map);
            }
        });
        return disposable;
    }

    public static Observable<CodePhoneBean> verifyPhoneCode(String mobile, String vcode) {
        // Checks mobile and code through checkVCode and returns the Observable unsubscribed, with
        // io subscription only.
        Map<String, Object> params = createBaseParams();
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkVCode(oldRequestParams)
                .subscribeOn(Schedulers.io());
    }

    public static Disposable fetchBaseStatus(Context context, DisposableObserver<PelleMexBaseResponseBean> observer) {
        Map<String, Object> param = createBaseParams();
        // Sends the base map to fetchBaseStatus; the payload is the raw PelleMexBaseResponseBean.
        param = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .fetchBaseStatus(PellemexDaoAppLib.instance().getAccessToken(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 绑定账户
     */
    public static void bindAccountName(final Context context, String accountNumber, String vCode, String account, DisposableObserver<CodePhoneBean> observer) {
        Map<String, Object> params = createBaseParams();
        // accountNumber is sent under account and the account argument under accountName, so the
        // argument names and the keys do not match.
        params.put("account", accountNumber);
        params.put("vCode", vCode);
        params.put("accountName", account);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .bindPayAccount(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取组合课程
     */
    public static Disposable getCombinationCourse2(Context context, Long activityId, ArrayList<CalcCoursesPriceBeanReq.CourseInfo> courseList, DisposableObserver<PelleMexBaseResponseBean<CombinationCourseBean>> resultObserver) {
        Map<String, Object> params = createBaseParams();
        // Sends activityId and a list of CourseInfo to getCartCombinationCourses;
        // getCombinationCourse sends BriefCourseInfo to getCombinationCourses instead.
        params.put("activityId", activityId);
        params.put("prodList", courseList);
        Map<String, Object> oldRequestParams = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCartCombinationCourses(PellemexDaoAppLib.instance().getAccessToken(), oldRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * 预购课列表接口
     */
    public static Disposable getLaterCourses(Context context, final RequestCourseListBean requestCourseListBean,
                                             DisposableObserver<ResponseLaterCourseBean> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("termId", requestCourseListBean.getTermId());
        params.put("gradeId", requestCourseListBean.getGradeId());
        params.put("subjectId", requestCourseListBean.getSubjectId());
        params.put("curPageNum", requestCourseListBean.getCurPageNum());
        params.put("pageSize", requestCourseListBean.getPageSize());
        params.put("courseTypeId", requestCourseListBean.getCourseTypeId());
        params.put("classType", requestCourseListBean.getClassType());
        // courseMark is left out when null, so the server sees no key rather than a null value.
        if (requestCourseListBean.getCourseMark() != null) {
            params.put("courseMark", requestCourseListBean.getCourseMark());
        }

        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> requestParam) {
                // The login check runs inside apply and picks getLaterCourseList with the token or
                // getLaterCourseListBody without it.
                if (PellemexDaoAppLib.instance().isLogin()) {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class).getLaterCourseList(PellemexDaoAppLib.instance().getAccessToken(),
                            requestParam);
                }

                return ApiClient.getInstance().createMobileService(CourseApiService.class).getLaterCourseListBody(requestParam);
            }
        });

    }

    /**
     * 立即支付接口
     *
     * @param paymentType   订单支付状态
     * @param paymentId     订单支付Id
     * @param subPaymentId  子订单Id
     */
    public static Disposable submitPayment(Context context, String paymentType, String paymentId, String subPaymentId,
                                           DisposableObserver<PelleMexBaseResponseBean<Object>> observer) {
        // The access token is read from PellemexDaoAppLib at call time, not passed in like the token
        // in the order list and detail calls.
        Map<String, Object> basePost = createBaseParams();
        basePost.put("paymentType", paymentType);
        basePost.put("paymentId", paymentId);
        basePost.put("subPaymentId", subPaymentId);
        basePost = RequestParams.buildParams(context, basePost);
        // The request goes to the cancelOrder endpoint with paymentType, paymentId and
        // subPaymentId.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .cancelOrder(PellemexDaoAppLib.instance().getAccessToken(), basePost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 获取课程详情
     */
    public static Observable<ResponseCourseIntroBean> getCourseIntro(Context context, final RequestCourseDetailBean requestCourseDetailBean) {

        // The login check runs now, when this method is called, not on subscription. The
        // Observable is returned with no scheduler, so the caller picks threads.
        Map<String, Object> params = createBaseParams();
        params.put("prodId", requestCourseDetailBean.getProdId());
        params.put("version", requestCourseDetailBean.getVersion());
        params = RequestParams.buildParams(context, params);
        if (PellemexDaoAppLib.instance().isLogin()) {
            return ApiClient.getInstance().createMobileService(CourseApiService.class).getCoursePackageDetail(PellemexDaoAppLib.instance().getAccessToken(), params);
        }
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getCoursePackageDetailPost(params);

    }


    /**
     * 更新绑定口令
     *
     * @param commodityId
     * @param userId
     * @param observer
     */
    public static void bindCommodity(Context context, String commodityId, String userId,
                                     DisposableObserver<PelleMexBaseResponseBean<Object>> observer) {
        // commodityId and userId come from the caller and go to purchaseCommodity.
        Map<String, Object> params = createBaseParams();
        params.put("commodityId", commodityId);
        params.put("userId", userId);
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .purchaseCommodity(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询产品是否已购买
     *
     * @param context
     * @return
     */
    public static Observable<ResponseCheckCourseIsOrdered> checkCourseOrdered(Context context, List<String> productIds) {

        // Sends the list under prodIdList to queryUnpaidOrderByProduct and returns the Observable
        // with no scheduler set.
        Map<String, Object> params = createBaseParams();
        params.put("prodIdList", productIds);
        params = RequestParams.buildParams(context, params);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryUnpaidOrderByProduct(PellemexDaoAppLib.instance().getAccessToken(), params);

    }


    /**
     * 拼接设备信息参数
     *
     * @param deviceToken
     * @param allParams
     * @return
     */
    private static Map<String, Object> buildDeviceInfo(Context context, String deviceToken, String oaid, Map<String, Object> allParams) {
        // Fills allParams in place and returns the same map: event gets the deviceToken argument,
        // and data gets a map of device fields. Screen size is sent as a JSON string holding one
        // screen entry under "screens".
        ScreenUtils.ScreenSize screenSize = new ScreenUtils.ScreenSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        List<ScreenUtils.ScreenSize> screenSizes = new ArrayList<>();
        screenSizes.add(screenSize);
        Map<String, List<ScreenUtils.ScreenSize>> resolutionRatio = new HashMap<>(1);
        resolutionRatio.put("screens", screenSizes);
        String resolutionRatioJsonStr = JsonUtils.toJson(resolutionRatio);
        // Device lookups below use the context from ActivityTracker, not the context argument.
        Context mContext = ActivityTracker.getContext();

        // event holds the deviceToken argument, while deviceData.deviceToken comes from
        // SharedPrefsUtils, so the two values can differ.
        allParams.put("event", deviceToken);
        Map<String, Object> deviceData = new HashMap<>();
        deviceData.put("deviceToken", SharedPrefsUtils.getString("deviceToken"));
        deviceData.put("oaid", oaid);
        deviceData.put("resolutionRatio", resolutionRatioJsonStr);
        deviceData.put("cpuInfo", DeviceUtils.getCpuName());
        deviceData.put("memInfo", DeviceUtils.getTotalMemory(mContext));
        // Tablets get the prefix "平板-" before brand and model, so a tablet of brand B and model M
        // gives "平板-B:M" and a phone gives "B:M".
        deviceData.put("operateSys", (ScreenUtils.isTablet(ActivityTracker.getContext()) ? "平板-" : "") + DeviceUtils.getBrand() + ":" + DeviceUtils.getModel());
        deviceData.put("imei", DeviceUtils.getDeviceId(mContext));
        String androidId = CacheUtils.getString("android_id");
        // The Android id is read once and cached in CacheUtils under android_id; later calls reuse
        // the cached value until it is empty again.
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidId(mContext);
            CacheUtils.putString("android_id", androidId);
        }
        deviceData.put("androidId", androidId);
        deviceData.put("serialnumber", DeviceUtils.getSerialNumber());
        deviceData.put("operateSysVersion", DeviceUtils.getOsVersion());
        deviceData.put("mac", DeviceUtils.getMacAddress(mContext));
        allParams.put("data", deviceData);
        return allParams;
    }

    /**
     * 订单列表
     */
    public static Disposable getOrderList(Context context, String userData, String token,
                                          int status,
                                          int curPageNum, int pageSize,
                                          DisposableObserver<OrderListBeanResp> resultObserver) {

        Map<String, Object> param = createBaseParams();
        // A negative status leaves the key out, so status -1 asks for every status, while status 0
        // is sent as 0.
        if (status >= 0) {
            param.put("status", status);
        }
        param.put("curPageNum", curPageNum);
        param.put("pageSize", pageSize);
        Map<String, Object> params = RequestParams.buildParams(context, param);
        // The token argument, not the stored token, is the header for queryMultiOrderList.
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .queryMultiOrderList(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * 订单详情
     */
    public static Disposable getOrderDetail(Context context, String paymentId, String subPaymentId, String userData,
                                            String token, DisposableObserver<OrderDetailBean> resultObserver) {

        Map<String, Object> params = createBaseParams();
        params.put("paymentId", paymentId);
        params.put("subPaymentId", subPaymentId);
        Map<String, Object> param = RequestParams.buildParams(context, params);
        // The header token is the caller's argument, while paymentId and subPaymentId travel in
        // the map.
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .queryMultiOrderDetail(token, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * 获取课次列表
     */
    public static Disposable getLessonList(Context context, final String token,
                                           RequestLessonListBean requestBean,
                                           final boolean isNoRequestPrams,
                                           final DisposableObserver<ResponseLessonListBean> baseResponseBean) {


        Map<String, Object> params = createBaseParams();
        params.put("classId", requestBean.getClassId());
        params.put("prodId", requestBean.getProdId());
        return RequestHelper.request(params, baseResponseBean, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> requestParam) {
                // Runs buildParams with a null context on the map from RequestHelper, turns the
                // result into JSON and parses it back into a RequestLessonListBean. Only fields
                // that match that bean's properties survive, and this local requestBean hides the
                // method parameter of the same name.
                RequestLessonListBean requestBean = JsonUtils.fromJson(JsonUtils.toJson(RequestParams.buildParams(null, requestParam)), RequestLessonListBean.class);
                // true selects getFinishedLessonList and false getNotFinishedLessonList; both get
                // the caller's token.
                if (isNoRequestPrams) {

                    return ApiClient.getInstance().createMobileService(CourseApiService.class).getFinishedLessonList(token,
                            requestBean);
                }
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getNotFinishedLessonList(token,
                        requestBean);
            }
        });

    }

    /**
     * 营销模块亮点课程
     *
     * @param token   用户token
     * @param gradeId 用户gradeId
     */
    public static Observable<PelleMexBaseResponseBean<List<MarketingCourseModuleBean>>> getMarketingModules(String token, String gradeId) {
        // gradeId is sent as a string, and the token argument is the header; observeOn(mainThread)
        // is already applied to the Observable returned.
        Map<String, Object> params = createBaseParams();
        params.put("gradeId", gradeId);
        Map<String, Object> allParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getSellModuleInfo(token, allParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新课程状态
     *
     * @param context
     * @param remark
     * @param observer
     */
    public static Disposable updateLessonStatus(Context context, final String accessToken, RequestLessonNewStatusBean remark,
                                                DisposableObserver<ResponseLessonNewStatusBean> observer) {
        // classId and lessonId from the request bean go to getOneLesson with the caller's token.
        Map<String, Object> params = createBaseParams();
        params.put("classId", remark.getClassId());
        params.put("lessonId", remark.getLessonId());
        params = RequestParams.buildParams(context, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getOneLesson(accessToken, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 学生已报读营销课记录
     *
     * @param token   用户token
     * @param pageNum 当前页
     */
    public static Observable<PelleMexBaseResponseBean<MarketingCourseModuleListBean>> getMarketingModuleList(String token, int pageNum) {

        // Pages are fixed at 20 items, and pageNum is sent as given.
        Map<String, Object> params = createBaseParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        Map<String, Object> allParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getSellModuleRecords(token, allParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取课前资料链接
     */
    public static void getLessonMaterial(Context context, final String token, RequestLessonMaterialBean requestLessonMaterialBean,
                                         DisposableObserver<ResponseLessonMaterialBean> observer) {

        // Returns void; the caller's token is the header for getLessonBeforeLive.
        Map<String, Object> params = createBaseParams();
        params.put("classId", requestLessonMaterialBean.getClassId());
        params.put("lessonId", requestLessonMaterialBean.getLessonId());
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getLessonBeforeLive(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取课程报告
     */
    public static void getLessonReport(Context context, final String token, RequestLessonReportBean requestLessonReportBean,
                                       DisposableObserver<ResponseCourseReportBean> observer) {

        // lessonId and stuId go to getCourseReportDetail with the caller's token.
        Map<String, Object> params = createBaseParams();
        params.put("lessonId", requestLessonReportBean.getLessonId());
        params.put("stuId", requestLessonReportBean.getStuId());
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getCourseReportDetail(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取精选渐变习题
     */
    public static Disposable getHomeSimulatePaper(Context context,
                                                  final String accessToken, int gradeId,
                                                  DisposableObserver<PelleMexBaseResponseBean<HomeSimulatePaperBean>> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("gradeId", gradeId);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> requestParam) {

                // A null or empty accessToken picks getJingXuanExamPapersNoLogin, which takes the
                // map only; otherwise the caller's token goes with it.
                if (TextUtils.isEmpty(accessToken)) {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class).getJingXuanExamPapersNoLogin(requestParam);
                }
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getJingXuanExamPapers(accessToken,
                        requestParam);
            }
        });
    }


    /**
     * 获取课程测评详情
     */
    public static Disposable getEvaluationResult(Context context, int courseContentId, String prodId, final DisposableObserver<PelleMexBaseResponseBean<EvaluationResultBean>> observer) {

        // courseContentId and prodId go through RequestHelper to getEpResult on the main service.
        Map<String, Object> params = createBaseParams();
        params.put("courseContentId", courseContentId);
        params.put("prodId", prodId);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> requestParam) {

                return ApiClient.getInstance().createMainService(CourseApiService.class).getEpResult(PellemexDaoAppLib.instance().getAccessToken(),
                        requestParam);
            }
        });
    }


    /**
     * 获取课后作业班级信息
     */
    public static void getHomeWorkRank(Context context, final String token, RequestHomeWorkRankBean requestBean,
                                       DisposableObserver<ResponseHomeWorkRankBean> observer) {

        // Sends four ids from the request bean to getHomeworkRankingList with the caller's token.
        Map<String, Object> params = createBaseParams();
        params.put("classId", requestBean.getClassId());
        params.put("prodId", requestBean.getProdId());
        params.put("lessonId", requestBean.getLessonId());
        params.put("groupId", requestBean.getGroupId());
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getHomeworkRankingList(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询是否可以转课
     */
    public static Disposable getChangeCourseRule(DisposableObserver<PelleMexBaseResponseBean<ChangeCourseRule>> observer) {

        // Calls getChangeCourseRule with a null context; queryChangeCourseRule calls
        // getChangeCourseRuleV1 instead.
        Map<String, Object> baseParams = createBaseParams();
        Map<String, Object> params = RequestParams.buildParams(null, baseParams);

        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getChangeCourseRule(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }


    /**
     * @param feedbackParams
     */
    public static Disposable submitFeedback(Context context, Map<String, Object> feedbackParams, String token,
                                            DisposableObserver<ResponseFeedbackBean> observer) {

        Map<String, Object> params = createBaseParams();

        // putAll copies caller entries over the base map, so a feedbackParams accessToken replaces
        // the stored one.
        params.putAll(feedbackParams);

        Map<String, Object> params0 = RequestParams.buildParams(context, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .submitFeedbackV11(token, params0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }


    /**
     * 转课查询可转课选项
     *
     * @param context
     * @param originalPaymentId
     * @param originalProdId
     * @param originalProdVersion
     * @param observer
     * @return
     */
    public static Disposable getChangeCourseDetails(Context context, String originalPaymentId, String originalProdId,
                                                    int originalProdVersion,
                                                    DisposableObserver<PelleMexBaseResponseBean<List<ChangeCourseDetailBean>>> observer) {

        // Sends the original order, product and version to getChangeCourseDetail;
        // queryChangeCourseDetail sends the same fields to getChangeCourseDetailV2.
        Map<String, Object> baseParams = createBaseParams();
        baseParams.put("originalPaymentId", originalPaymentId);
        baseParams.put("originalProdId", originalProdId);
        baseParams.put("originalProdVersion", originalProdVersion);
        Map<String, Object> params = RequestParams.buildParams(context, baseParams);

        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getChangeCourseDetail(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }


    /**
     * 更新用户年级
     */
    public static Disposable updateGrade(final String nickname, int gradeId, String gradeName, final String accessToken, long userId,
                                         DisposableObserver<ResponseUpdateGradeBean> observer) {
        // Sends grade, user and nickname fields to updateUserGrade with the caller's token;
        // updateNickname uses the same endpoint without the grade fields.
        Map<String, Object> params = createBaseParams();
        params.put("gradeId", gradeId);
        params.put("gradeName", gradeName);
        params.put("userId", userId);
        params.put("nickname", nickname);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> requestParam) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).updateUserGrade(accessToken, requestParam);
            }
        });
    }

    /**
     * 更新昵称
     *
     * @param nickname
     */
    public static Disposable updateNickname(Context context, String nickname, String accessToken, long userId,
                                            DisposableObserver<ResponseUpdateGradeBean> observer) {
        // Only userId and nickname are added, so grade fields are absent from this request.
        Map<String, Object> params = createBaseParams();
        params.put("userId", userId);
        params.put("nickname", nickname);
        params = RequestParams.buildParams(context, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .updateUserGrade(accessToken, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 告诉服务器客户端性能等级
     */
    public static Disposable getClassDegradeConfig(int level, DisposableObserver<ClassDegradeConfigBean> observer) {

        // Asks for two key groups: base and the one for the given level. For example, level 2
        // yields ["base", "performanceLevel2"].
        List<String> keyPrefixes = new ArrayList<>();
        keyPrefixes.add("base");
        keyPrefixes.add("performanceLevel" + level);

        Map<String, Object> params = createBaseParams();
        params.put("keyPrefixes", keyPrefixes);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> requestBody) {

                return ApiClient.getInstance().createMobileService(CourseApiService.class).syncClientConfig(PellemexDaoAppLib.instance().getAccessToken(),
                        requestBody);
            }
        });
    }

    /**
     * 获取云盘地址以及学习计划运营接口
     */
    public static Disposable getCloudDisInfo(String prodId, String lessonId, DisposableObserver<ResCloudDisBean> observer) {
        // prodId and lessonId go to getOperationAdInfo, the same endpoint getOperations uses.
        Map<String, Object> params = createBaseParams();
        params.put("lessonId", lessonId);
        params.put("prodId", prodId);

        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> requestParam) {

                return ApiClient.getInstance().createMobileService(CourseApiService.class).getOperationAdInfo(PellemexDaoAppLib.instance()
                                .getAccessToken(),
                        requestParam);
            }
        });
    }

    public static Disposable uploadHomework(Context context, final String[] file, int lessonId, int classId, ApiObserver<ResponseHomeworkUploadBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("lessonId", lessonId);
        params.put("classId", classId);
        // Joins brand, model, OS version and app version with single spaces, for example "B M 12
        // 3.4.0".
        String jointDevice = DeviceUtils.getBrand() + " " + DeviceUtils.getModel() + " " + DeviceUtils.getOsVersion() + " " + AppInfoUtils.getVersionName(context);
        // The device id is encrypted with EncryptUtils before it is sent.
        String jointDeviceSN = EncryptUtils.encrypt(DeviceUtils.getDeviceId(context));
        params.put("device", jointDevice);
        params.put("deviceId", jointDeviceSN);

        return RequestHelper.request(params, observer, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                // The file array is added inside apply, after RequestHelper has prepared the map,
                // so it is not part of the map that RequestHelper received.
                stringObjectMap.put("file", file);
                return ApiClient.getInstance().createMobileService(CourseApiService.class).uploadHomeworkFiles
                        (PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable getOperations(int locationId, int pageId, DisposableObserver<PelleMexBaseResponseBean<List<OperationBean>>> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("locationId", locationId);
        // pageId -1 means the key is left out; any other value, 0 included, is sent.
        if (pageId != -1)
            params.put("pageId", pageId);
        params = RequestParams.buildParams(null, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getOperationAdInfo(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable uploadHomeworkFile(Context context, String file, int titleNum, int uploadId, ApiObserver<ResponseHomeworkUploadBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("titleNum", titleNum);
        params.put("uploadId", uploadId);
        String jointDevice = DeviceUtils.getBrand() + " " + DeviceUtils.getModel() + " " + DeviceUtils.getOsVersion() + " " + AppInfoUtils.getVersionName(context);
        String jointDeviceSN = EncryptUtils.encrypt(DeviceUtils.getDeviceId(context));
        params.put("device", jointDevice);
        params.put("deviceId", jointDeviceSN);
        // file is put after buildParams, as in uploadAvatarFile, so it is not part of the input
        // buildParams works on.
        params = RequestParams.buildParams(context, params);
        params.put("file", file);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)

                .updateHomeworkFile(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * @description 上报Task
     */
    public static Observable<PelleMexBaseResponseBean> reportTaskItemObservable(String taskCode, Object itemId, String accessToken) {
        // Uses a bare WeakHashMap with the caller's token, not the stored one, for both the
        // accessToken entry and the header. The Observable is returned with io subscription only;
        // reportTaskItem is the subscribed variant that uses the stored token.
        Map<String, Object> map = new WeakHashMap<>();
        map.put("accessToken", accessToken);
        map.put("taskCode", taskCode);
        map.put("itemId", itemId);
        Map<String, Object> params = RequestParams.buildParams(null, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .completeTask(accessToken, params)
                .subscribeOn(Schedulers.io());
    }

    public static Disposable notifyChangeCheckStatus(Context context, int checkStatus, int hworkUploadId, ApiObserver<ResponseNotifyChangeCheckStatusBean> resultObserver) {
        // checkStatus and hworkUploadId go to getChangeCheckStatus.
        Map<String, Object> map = createBaseParams();
        map.put("checkStatus", checkStatus);
        map.put("hworkUploadId", hworkUploadId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getChangeCheckStatus(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }


    /**
     * @description 获取某一课程的待购买
     */
    public static void getUnBuyLessonListByOrder(Context context, UnBuyLessonListInOrderReq unBuyLessonListInOrderReq, DisposableObserver<UnBuyLessonListOrderBean> resultObserver) {
        // version and productId from the request bean go to getUnpaidLessonInfo; the method
        // returns void.
        Map<String, Object> map = createBaseParams();
        map.put("version", unBuyLessonListInOrderReq.getVersion());
        map.put("productId", unBuyLessonListInOrderReq.getProductId());
        Map<String, Object> params = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getUnpaidLessonInfo(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @description 根据classId获取课程信息
     */
    public static void getUnBuyLessonListByCourse(Context context, UnBuyLessonListInCourseReq unBuyLessonListInCourseReq, DisposableObserver<UnBuyLessonListCourseBean> resultObserver) {
        // classId, lessonNum and prodId go to getUnpurchasedLessonInfo.
        Map<String, Object> map = createBaseParams();
        map.put("classId", unBuyLessonListInCourseReq.getClassId());
        map.put("lessonNum", unBuyLessonListInCourseReq.getLessonNum());
        map.put("prodId", unBuyLessonListInCourseReq.getProdId());
        Map<String, Object> params = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getUnpurchasedLessonInfo(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }


    /**
     * addOrder
     *
     * @description 新增订单
     */
    public static void addOrder(Context context, AddOrderReq addOrderReq, DisposableObserver<AddOrderResponse> resultObserver) {
        // Copies five order fields from the request bean as given, nulls included, into the map
        // for addOrder.
        Map<String, Object> map = createBaseParams();
        map.put("couponNum", addOrderReq.getCouponNum());
        map.put("createOrderType", addOrderReq.getCreateOrderType());
        map.put("groupPrice", addOrderReq.getGroupPrice());
        map.put("prodId", addOrderReq.getProdId());
        map.put("version", addOrderReq.getVersion());
        Map<String, Object> params = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .addOrder(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @description 购物车创建订单
     */
    public static void addShopCartOrder(Context context, AddShopCartOrderReq addShopCartOrderReq, DisposableObserver<AddOrderResponse> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("couponNum", addShopCartOrderReq.getCouponNum());
        map.put("createOrderType", addShopCartOrderReq.getCreateOrderType());
        map.put("groupPrice", addShopCartOrderReq.getGroupPrice());
        map.put("prodDtoList", addShopCartOrderReq.getProdDtoList());
        map.put("combProductDtoList", addShopCartOrderReq.getCombProductDtoList());

        // addressPrimaryId is sent only when positive, and couponTicketId only when non-null, so 0
        // or null leave the key out.
        if (addShopCartOrderReq.getAddressPrimaryId() > 0) {
            map.put("addressPrimaryId", addShopCartOrderReq.getAddressPrimaryId());
        }
        if(addShopCartOrderReq.getCouponTicketId() != null){
            map.put("couponTicketId", addShopCartOrderReq.getCouponTicketId());
        }
        // prodDtoList is listed as a field for buildParamsKeepFields to keep, which addOrder's
        // plain buildParams call does not do.
        List<String> keepFields = new ArrayList<>();
        keepFields.add("prodDtoList");
        Map<String, Object> params = RequestParams.buildParamsKeepFields(context, map, keepFields);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .addOrderV2(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }


    public static Disposable payOrder(Context context, String paymentId, String subPaymentId,String couponNum,String couponTicketId, String returnUrl, ApiObserver<PelleMexBaseResponseBean<String>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("paymentId", paymentId);
        map.put("subPaymentId", subPaymentId);
        map.put("ukeSource",SelectedValues.getCurrentValue());
        // paymentType is fixed at 0, and couponNum and couponTicketId are sent only when
        // non-empty.
        map.put("paymentType", 0);
        map.put("returnUrl", returnUrl);
        if(!TextUtils.isEmpty(couponNum)){
            map.put("couponNum",couponNum);
        }
        if(!TextUtils.isEmpty(couponTicketId)){
            map.put("couponTicketId",couponTicketId);
        }
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .payByAlipayV2(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 加入购物车
     */
    public static Disposable addToCart(Context context, String prodId, int version, DisposableObserver<ResponseAddToCartBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("prodId", prodId);
        map.put("version", version);
        // prodId and version go through RequestHelper to addToCart with the stored token.
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .addToCart(PellemexDaoAppLib.instance().getAccessToken(), params);
            }
        });
    }

    /**
     * @description 加入购物车检查年级
     */
    public static Observable<PelleMexBaseResponseBean<CheckGradeBean>> checkGrade(String prodId, int version) {
        // Returns the Observable with io subscription only, so the caller observes on its own
        // thread.
        Map<String, Object> map = createBaseParams();
        map.put("prodId", prodId);
        map.put("version", version);
        Map<String, Object> params = RequestParams.buildParams(null, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkBuyCurrentGradeCourse(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * @description 获取地址列表
     */
    public static Disposable getUserAddressList(DisposableObserver<ResponseUserAddressBean> resultObserver) {
        // Fetches the province list with no parameters.
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getProvinceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 获取地址列表
     */
    public static Disposable getUserAddress(String code, DisposableObserver<ResponseUserAddressBean> resultObserver) {
        // Fetches the cities for the given code with no other parameters.
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCityList(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 免费课购买
     */
    public static Disposable buyFreeCourse(Context context, BuyFreeCourseReq buyFreeCourseReq, DisposableObserver<BuyFreeCourseResponse> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("prodDtoList", buyFreeCourseReq.getProdDtoList());
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> params) {
                // keepFields is built inside apply, and buildParamsKeepFields runs on the map from
                // RequestHelper with a null context.
                List<String> keepFields = new ArrayList<>();
                keepFields.add("prodDtoList");
                Map<String, Object> paramsWithKeep = RequestParams.buildParamsKeepFields(null, params, keepFields);
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .addFreeCourse(PellemexDaoAppLib.instance().getAccessToken(), paramsWithKeep);
            }
        });
    }

    /**
     * @description 上报Task
     */
    public static Disposable reportTaskItem(Context context, String taskCode, Object itemId, DisposableObserver<PelleMexBaseResponseBean> resultObserver) {
        // Subscribed counterpart of reportTaskItemObservable, using the stored token for the map
        // and the header.
        Map<String, Object> map = createBaseParams();
        map.put("taskCode", taskCode);
        map.put("itemId", itemId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .completeTask(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }


    /**
     * @description 查询注销状态
     */
    public static void getLogoffStatus(Context context, long userId, DisposableObserver<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        // userId is sent to isPayUser with no header token argument.
        Map<String, Object> map = createBaseParams();
        map.put("userId", userId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .isPayUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @description 用户注销
     */
    public static Disposable logoffUser(Context context, long userId, String vCode, String logoffReason, DisposableObserver<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        // userId, vCode and logoffReason go to logoff with the stored token.
        Map<String, Object> map = createBaseParams();
        map.put("userId", userId);
        map.put("vCode", vCode);
        map.put("logoffReason", logoffReason);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .logoff(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 约课校验
     */
    public static Disposable checkAppointCourse(Context context, Map<String, Object> map, DisposableObserver<PelleMexBaseResponseBean<AppointCourseCheckResponse>> resultObserver) {
        // The caller's map goes straight to buildParams without createBaseParams, so it carries
        // accessToken only if the caller added it.
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkAppointClassEntrance(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @Function 获取课程列表
     */
    public static Observable<ResponseFirstCourseBean> getCourseList(Context context, RequestCourseListBean entity) {
        // Like getFirstCourseList, but it adds ukeSource and classType and returns the Observable
        // unsubscribed.
        Map<String, Object> map = createBaseParams();
        map.put("termId", entity.getTermId());
        map.put("ukeSource", SelectedValues.getCurrentValue());
        map.put("gradeId", entity.getGradeId());
        map.put("subjectId", entity.getSubjectId());
        map.put("curPageNum", entity.getCurPageNum());
        map.put("pageSize", entity.getPageSize());
        map.put("classType", entity.getClassType());
        if (entity.getCourseMark() != null) {
            map.put("courseMark", entity.getCourseMark());
        }
        Map<String, Object> params = RequestParams.buildParams(context, map);
        // The login check runs now. In both branches onErrorResumeNext(Observable.empty()) turns
        // failures into a completion with no item.
        if (PellemexDaoAppLib.instance().isLogin()) {
            Observable<ResponseFirstCourseBean> observable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getSpecialCourse(PellemexDaoAppLib.instance().getAccessToken(), params)
                    .onErrorResumeNext(Observable.empty())
                    .subscribeOn(Schedulers.io());
            return observable;
        } else {
            Observable<ResponseFirstCourseBean> observable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getSpecialCourseBody(params)
                    .onErrorResumeNext(Observable.empty())
                    .subscribeOn(Schedulers.io());
            return observable;
        }
    }

    /**
     * 获取公共Banner流水图片
     *
     * @param adPosition
     */
    public static Observable<ResponseImageUrlBean> getAdImageList(Context context, int adPosition) {
        // Errors become an empty completion, so callers see no items rather than onError when the
        // request fails.
        Map<String, Object> map = createBaseParams();
        map.put("adPosition", adPosition);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .commonQueQiaoList(params)
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 更新用户年级
     *
     * @param context
     * @param prodIdList
     */
    public static Disposable updateProductList(Context context, ArrayList<String> prodIdList, DisposableObserver<ResponseUpdateGradeBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("prodIdList", prodIdList);
        List<String> keepFields = new ArrayList<>();
        keepFields.add("prodIdList");
        // prodIdList is kept through buildParamsKeepFields before it goes to hasLessonGoods.
        Map<String, Object> params = RequestParams.buildParamsKeepFields(context, map, keepFields);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .hasLessonGoods(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    //确认订单页面-绑定地址信息
    public static Disposable confirmOrder(Context context, boolean isConfirm, int addressPrimaryId, String paymentId, DisposableObserver<ResponseUpdateGradeBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // addressPrimaryId is sent only when positive; isConfirm is sent as 1 or 0, not as a
        // boolean.
        if (addressPrimaryId > 0) {
            map.put("addressPrimaryId", addressPrimaryId);
        }
        map.put("paymentId", paymentId);
        map.put("isConfirm", isConfirm ? 1 : 0);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .bindAddress(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    //设置/取消购物车商品选择状态
    public static Disposable toggleCartCourses(Context context, List<ShopCartCourseInfo> couserList, boolean isChecked, DisposableObserver<PelleMexBaseResponseBean<ToggleCheckCourseBean>> resultObserver) {
        // The course list goes under courses and the flag under checked to toggleCheckedProducts.
        Map<String, Object> map = createBaseParams();
        map.put("courses", couserList);
        map.put("checked", isChecked);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .toggleCheckedProducts(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    //根据购物车id绑定活动
    public static Disposable bindCartActivity(Context context, long activityId, long cartId, DisposableObserver<PelleMexBaseResponseBean<Object>> resultObserver) {
        // Binds one cart item to an activity by their ids through updateCartActivities.
        Map<String, Object> map = createBaseParams();
        map.put("activityId", activityId);
        map.put("cartId", cartId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .updateCartActivities(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 获取组合购买课程
     */
    public static Disposable getCombinationCourse(Context context, Long activityId, ArrayList<BriefCourseInfo> prodList,
                                                  DisposableObserver<PelleMexBaseResponseBean<CombinationCourseBean>> resultObserver) {
        // activityId and the BriefCourseInfo list go to getCombinationCourses.
        Map<String, Object> map = createBaseParams();
        map.put("activityId", activityId);
        map.put("prodList", prodList);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCombinationCourses(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 课程绑定优惠活动
     */
    public static Disposable bindActivityCourses(Context context, long activityId, List<CourseBindActivityReq> couserList,
                                                 List<CalcCoursesPriceBeanReq.CourseInfo> preCouserList,
                                                 DisposableObserver<PelleMexBaseResponseBean<Object>> resultObserver) {
        // The current product list and the previous one go under prodList and preProdList to
        // boundActivity.
        Map<String, Object> map = createBaseParams();
        map.put("activityId", activityId);
        map.put("prodList", couserList);
        map.put("preProdList", preCouserList);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .boundActivity(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 计算优惠价格
     */
    public static Disposable calcCoursesPrice(Context context, List<CalcCoursesPriceBeanReq> preCouserList,
                                              DisposableObserver<PelleMexBaseResponseBean<CalcCoursesPriceBean>> resultObserver) {
        // The list goes under courses to calcCoursesAmount.
        Map<String, Object> map = createBaseParams();
        map.put("courses", preCouserList);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .calcCoursesAmount(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 下单前，获取订单应支付的价格
     */
    public static Disposable getBeforeOrderPrice(Context context, String combinationId, String subCombinationId, int createOrderType, String couponId,String couponTicketId,
                                                 List<BeforeOrderPriceBeanReq.Product2> cartList, List<BeforeOrderPriceBeanReq> preCouserList,
                                                 DisposableObserver<PelleMexBaseResponseBean<BeforeOrderPriceBean>> resultObserver) {
        // Every field is put even when null, so null coupon values reach buildParamsKeepFields as
        // null entries; only prodDtoList is listed to keep.
        Map<String, Object> map = createBaseParams();
        map.put("paymentId", combinationId);
        map.put("subPaymentId", subCombinationId);
        map.put("createOrderType", createOrderType);
        map.put("prodDtoList", cartList);
        map.put("combProductDtoList", preCouserList);
        map.put("couponNum", couponId);
        map.put("couponTicketId", couponTicketId);

        List<String> keepFields = new ArrayList<>();
        keepFields.add("prodDtoList");
        Map<String, Object> params = RequestParams.buildParamsKeepFields(context, map, keepFields);

        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getPricesBeforeOrder(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 获取AI智能批改作业科目列表
     */
    public static Observable<PelleMexBaseResponseBean<List<ResponseExamInfoSubject>>> getExamSubjects(Context context) {
        // Returns the Observable with no scheduler set.
        Map<String, Object> map = createBaseParams();
        Map<String, Object> params = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getExamInfoSubjects(PellemexDaoAppLib.instance().getAccessToken(), params);
    }

    /**
     * 获取AI智能批改作业列表
     */
    public static Observable<PelleMexBaseResponseBean<ResponseExamInfoPage>> getExamInfoPage(Context context, int pageIndex, int pageSize, int subjectId, int state) {
        Map<String, Object> map = createBaseParams();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // subjectId -1 and state 2 each leave their key out, so subjectId 5 with state 2 sends
        // subjectId but not state.
        if (subjectId != -1) {
            map.put("subjectId", subjectId);
        }
        if (state != 2) {
            map.put("state", state);
        }
        Map<String, Object> params = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getAiExamInfoPage(PellemexDaoAppLib.instance().getAccessToken(), params);
    }

	/**
	 * 查询课程考试信息
	 */
	public static Disposable queryCourseExam(Context context, final int classId, final String prodId, DisposableObserver<ResponseCourseExam> resultObserver) {
		// classId and prodId go through RequestHelper to getCoursePackageExam.
		Map<String, Object> params = createBaseParams();
		params.put("classId", classId);
		params.put("prodId", prodId);
		return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
			@Override
			public Observable<?> apply(Map<String, Object> params) {
				return ApiClient.getInstance().createMobileService(CourseApiService.class).getCoursePackageExam(PellemexDaoAppLib.instance().getAccessToken(), params);
			}
		});
	}

	/**
	 * 日历考试信息
	 */
	public static Disposable queryCalendarExam(Context context, final String day, DisposableObserver<ResponseCalendarExamBean> resultObserver) {
		// day is sent as given to getCalendarExam.
		Map<String, Object> params = createBaseParams();
		params.put("day", day);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getCalendarExam(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询营销模块 课程信息
	 */
	public static Observable<PelleMexBaseResponseBean<MarketingCourseModuleListBean>> queryMarketingModules(String sellModuleType, String gradeId, long moduleId, int pageNum) {
		// sellModuleType goes to pageSellModuleDetail as a separate argument, and the page size is
		// fixed at 20.
		Map<String, Object> params = createBaseParams();
		params.put("gradeId", gradeId);
		params.put("moduleId", moduleId);
		params.put("pageNum", pageNum);
		params.put("pageSize", 20);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).pageSellModuleDetail(sellModuleType, requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 免费预约
	 */
	public static Disposable submitFreeAppointment(Context context, int stuGradeCode, String stuGrade, int weakSubjectCode, String weakSubject, DisposableObserver<PelleMexBaseResponseBean<FreeAppointmentBean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("userId", PellemexDaoAppLib.instance().getUserId());
		params.put("vcode", "c4ca4238a0b923820dcc509a6f75849b");
		// Fixed values are sent next to the student's grade and weak subject: appointmentType,
		// eventType, asyn false, and bu as the string "5". registerAppointment gets the map
		// through RequestHelper with no header token.
		params.put("appointmentType", "trialCourse");
		params.put("eventType", "Register");
		params.put("asyn", false);
		params.put("bu", "5");
		params.put("ukeSource", SelectedValues.getCurrentValue());
		params.put("stuGrade", stuGrade);
		params.put("stuGradeCode", stuGradeCode);
		params.put("weakSubject", weakSubject);
		params.put("weakSubjectCode", weakSubjectCode);
		return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
			@Override
			public Observable<?> apply(Map<String, Object> params) {
				return ApiClient.getInstance().createMobileService(CourseApiService.class).registerAppointment(params);
			}
		});
	}

	/**
	 * 作业评测记录
	 */
	public static Disposable queryEvaluationHistory(Context context, final int pageNo, final int pageSize, DisposableObserver<PelleMexBaseResponseBean<ResponseEvaluationHistory>> resultObserver) {
		// Paging values go to getEpExamRecord on the main service.
		Map<String, Object> params = createBaseParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMainService(CourseApiService.class).getEpExamRecord(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 请求app更新信息
	 */
	public static Observable<PelleMexBaseResponseBean<DataBean>> fetchSectionUpdate(Context context, boolean sourceModule) {
		Map<String, Object> params = createBaseParams();
		// The device info is encrypted before it is sent, and sourceModule is sent as 1 or 0. No
		// scheduler is set on the returned Observable.
		params.put("sectionUpdate", EncryptUtils.encrypt(DeviceUtils.getDeviceInfo(context)));
		params.put("sourceModule", sourceModule ? 1 : 0);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMainService(CourseApiService.class).checkUpdate(requestParam);
	}


	/**
	 * status is sent as a boolean to upsertDebugStatus through RequestHelper.
	 */
	public static Disposable updateStatus(Context context, final boolean status, DisposableObserver<PelleMexBaseResponseBean<Boolean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("status", status);
		return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
			@Override
			public Observable<?> apply(Map<String, Object> params) {
				return ApiClient.getInstance().createMainService(CourseApiService.class).upsertDebugStatus(PellemexDaoAppLib.instance().getAccessToken(), params);
			}
		});
	}

	/**
	 * 获取物流信息
	 * @param expressStatus 物流状态
	 * @param pageNo 应到哪一页
	 * @param pageSize 一页容纳数据的大小
	 */
	public static Disposable queryLogistics(Context context, final int expressStatus, final int pageNo, final int pageSize, final DisposableObserver<PelleMexBaseResponseBean<LogisticsBean>> resultObserver) {
		// Paging values and expressStatus go to getExpressList with the stored token.
		Map<String, Object> params = createBaseParams();
		params.put("expressStatus", expressStatus);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getExpressList(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 检查换课申请课程状态
	 * @param originalPaymentId 订单id
	 * @param originalProdId 产品id
	 * @param originalProdIdState 产品状态id
	 * @param originalProdVersion 产品版本id
	 */
	public static Observable<PelleMexBaseResponseBean<CheckValidBean>> checkValidCourse(String originalPaymentId , String originalProdId , int originalProdIdState , int originalProdVersion) {
		// Returns the Observable with no scheduler set; all four original-course fields are sent
		// as given.
		Map<String, Object> params = createBaseParams();
		params.put("originalPaymentId", originalPaymentId);
		params.put("originalProdId", originalProdId);
		params.put("originalProdIdState", originalProdIdState);
		params.put("originalProdVersion", originalProdVersion);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).validateChangeCourse(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);

	}

	/**
	 * 检查退课申请课程状态
	 * @param prodId 产品id
	 */
	public static Observable<PelleMexBaseResponseBean<RefundValidBean>> queryRefundValid(Context context, String prodId) {
		// prodId and ukeSource go to validateRefund, and the Observable is returned with no
		// scheduler.
		Map<String, Object> params = createBaseParams();
		params.put("prodId", prodId);
		params.put("ukeSource", SelectedValues.getCurrentValue());
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).validateRefund(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);
	}

	/**
	 * 请求退课进度接口
	 * @param applyRefundId 退课订单id
	 */
	public static Disposable queryRefundDetail(final int applyRefundId, DisposableObserver<PelleMexBaseResponseBean<RefundDetailProcessBean>> resultObserver){
		// applyRefundId is sent with a null context to getRefundProgress.
		Map<String, Object> params = createBaseParams();
		params.put("applyRefundId", applyRefundId);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getRefundProgress(
						PellemexDaoAppLib.instance().getAccessToken(), requestParam
				).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 退课申请提交请求
	 * @param refundReason 退课原因
	 * @param refundRemark 退课原因补充备注
	 * @param prodId 产品id
	 */
	public static Disposable commitRefund(Context context, String refundReason, String refundRemark, boolean  withoutMoney, String prodId, DisposableObserver<PelleMexBaseResponseBean<RefundCommitBean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("refundReason", refundReason);
		// refundRemark is sent only when non-empty, so an empty remark leaves the key out.
		if(!TextUtils.isEmpty(refundRemark)){
			params.put("refundRemark", refundRemark);
		}
		params.put("prodId", prodId);
		params.put("ukeSource", SelectedValues.getCurrentValue());
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		// true posts to refundWithoutMoney and false to refundWithMoney, with the same map for
		// both.
		if(withoutMoney){
			return ApiClient.getInstance().createMobileService(CourseApiService.class).refundWithoutMoney(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(resultObserver);

		}else{
			return ApiClient.getInstance().createMobileService(CourseApiService.class).refundWithMoney(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(resultObserver);
		}
	}

	/**
	 * 查询换课规则
	 */
	public static Disposable queryChangeCourseRule(Context context, DisposableObserver<PelleMexBaseResponseBean<ChangeCourseRule>> resultObserver) {
		// Base map only, sent to getChangeCourseRuleV1.
		Map<String, Object> params = createBaseParams();
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCourseRuleV1(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询换课详情V2
	 * @param originalPaymentId 订单ID
	 * @param originalProdId 旧产品ID
	 * @param originalProdVersion 旧产品版本号
	 */
	public static Disposable queryChangeCourseDetail(Context context, String originalPaymentId, String originalProdId, int originalProdVersion, DisposableObserver<PelleMexBaseResponseBean<ChangeCourseDetailV2Bean>> resultObserver) {
		// Sends the original order, product and version to getChangeCourseDetailV2.
		Map<String, Object> params = createBaseParams();
		params.put("originalPaymentId", originalPaymentId);
		params.put("originalProdId", originalProdId);
		params.put("originalProdVersion", originalProdVersion);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCourseDetailV2(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询换课科目年级列表
	 * @param subjectId 科目ID，为-1时不传
	 * @param gradeId 年级ID，为-1时不传
	 */
	public static Disposable querySelectGradeSubjects(Context context, int subjectId, int gradeId, boolean termRuleSwitch, DisposableObserver<PelleMexBaseResponseBean<List<SelectGradeSubjectBean>>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		// subjectId and gradeId are left out at -1, while termRuleSwitch is always sent.
		if (subjectId != -1){
			params.put("subjectId", subjectId);
		}
		if (gradeId != -1){
			params.put("gradeId", gradeId);
		}
		params.put("termRuleSwitch", termRuleSwitch);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCourseGradeSubjects(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询换课时间
	 * @param gradeId 年级ID
	 * @param subjectId 科目ID
	 * @param fieldKeys 筛选类别字典Key值列表
	 * @param courseBean 课程信息
	 */
	public static Disposable querySelectDateTimes(Context context, int gradeId, int subjectId, List<String> fieldKeys, CourseBean courseBean, boolean termRuleSwitch, int allowExchangeCount, boolean relateCourseFlag, int masterCoursePeriod,DisposableObserver<PelleMexBaseResponseBean<List<SelectDateTimeBean>>> resultObserver) {
		// Copies the course bean's fields into a map so that the fieldKeys chosen by the caller
		// can be copied into the request by name.
		Map<String, Object> courseFieldMap = CourseViewUtils.toFieldMap(courseBean);
		Map<String, Object> params = createBaseParams();

		params.put("gradeId", gradeId);
		params.put("subjectId", subjectId);
		params.put("currentProdId", courseBean.getProdId());
		params.put("currentProdVersion", courseBean.getProdVerson());
		params.put("allowExchangeCount", allowExchangeCount);
		params.put("courseRuleTag", courseBean.getCourseRuleTag());
		params.put("selectProdId", courseBean.getProdId());
		params.put("unlimited", false);
		params.put("relateCourseFlag", relateCourseFlag);
		if (masterCoursePeriod != -1){
			params.put("masterCoursePeriod", masterCoursePeriod);
		}
		params.put("judgeCourseIsPeriod", courseBean.getCoursePeriod());
		// allOrGroup is 1 only when courseRuleTag is 1 and 0 for every other tag.
		params.put("allOrGroup", courseBean.getCourseRuleTag() == 1 ? 1 : 0);
		params.put("termRuleSwitch", termRuleSwitch);
		//根据fieldKeys填充请求参数
		if (fieldKeys != null && fieldKeys.size() > 0){
			for (String key : fieldKeys) {
				// A key with no matching field puts null under that key rather than skipping it.
				params.put(key, courseFieldMap.get(key));
			}
		}
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCourseDatetimes(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询选择课程列表
	 * @param curPageNum 页码
	 * @param courseDate 日期
	 * @param courseTime 时间
	 * @param fieldKeys 筛选类别字典Key值列表
	 * @param courseBean 课程信息
	 * @param gradeId 年级id
	 * @param subjectId 科目id
	 * @param allowExchangeCount 可以换课的次数
	 * @param prodIdsJson 所有课程id
	 * @param timeTagCoursePeriod 课程规则标记不为1时传递的课节数
	 */
	public static Disposable querySelectCourses(int curPageNum, String courseDate, String courseTime, boolean termRuleSwitch,List<String> fieldKeys, CourseBean courseBean, int gradeId, int subjectId, int allowExchangeCount, String prodIdsJson, int timeTagCoursePeriod,DisposableObserver<PelleMexBaseResponseBean<SelectCourseBean>> resultObserver) {
		// Pages are fixed at 20 items. prodIdsJson is parsed by Gson into a JsonArray on the
		// calling thread: a null string gives a null entry, and malformed JSON throws before any
		// request.
		Map<String, Object> courseFieldMap = CourseViewUtils.toFieldMap(courseBean);
		Map<String, Object> params = createBaseParams();
		params.put("curPageNum", curPageNum);
		params.put("pageSize", 20);
		params.put("courseDate", courseDate);
		params.put("courseTime", courseTime);
		params.put("allOrGroup", courseBean.getCourseRuleTag() == 1 ? 1 : 0);
		params.put("unlimited", false);
		if (gradeId != -1) {
			params.put("gradeId", gradeId);
		}
		if (subjectId != -1) {
			params.put("subjectId", subjectId);
		}
		params.put("currentProdId", courseBean.getProdId());
		params.put("currentProdVersion", courseBean.getProdVerson());
		params.put("allowExchangeCount", allowExchangeCount);
		params.put("courseRuleTag", courseBean.getCourseRuleTag());
		params.put("selectProdId", courseBean.getProdId());
		//根据fieldKeys填充请求参数
		if (fieldKeys != null && fieldKeys.size() > 0){
			for (String key : fieldKeys) {
				params.put(key, courseFieldMap.get(key));
			}
		}

		//把字符串转化为JsonArray
		params.put("prodIds", (new Gson()).fromJson(prodIdsJson, JsonArray.class));
		params.put("termRuleSwitch", termRuleSwitch);
		// timeTagCoursePeriod is sent only when courseRuleTag is not 1, the reverse of the
		// allOrGroup rule above.
		if (courseBean.getCourseRuleTag() != 1){
			params.put("timeTagCoursePeriod", timeTagCoursePeriod);
		}
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCoursePage(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询映射课程
	 */
	public static Observable<PelleMexBaseResponseBean<MappingCourseBean>> queryMappingCourse(Context context, int courseRuleTag, ArrayList<WholeCourseBean> wholeCourseBeans) {
		Map<String, Object> params = createBaseParams();
		params.put("unlimited", false);
		params.put("courseRuleTag", courseRuleTag);

		// Each bean's hidden course list becomes an array of {prodId, prodVerson} objects; the key
		// is spelled prodVerson.
		for (int i = 0; i < wholeCourseBeans.size(); i++) {
			JsonArray jsonArray = new JsonArray();
			for (SelectCourse selectCourse : wholeCourseBeans.get(i).getHideSelectCourseList()){
				JsonObject itemObject = new JsonObject();
				itemObject.addProperty("prodId", selectCourse.getProdId());
				itemObject.addProperty("prodVerson", selectCourse.getProdVersion());
				jsonArray.add(itemObject);
			}

			// The first bean fills fromProdIds, the second fills toProdIds, and the loop stops at
			// the third, so a list of three uses only two. An empty list sends neither key.
			if (i == 0){
				params.put("fromProdIds", jsonArray);
			}else if (i == 1){
				params.put("toProdIds", jsonArray);
			}else {
				break;
			}
		}

		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).mapChangeCourse(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);
	}

	/**
	 * 查询必修课/选修课换取必修课/选修课列表
	 * @param exchangeCourseIds 关联课程idjson
	 * @param currentProdId	用户想要关联的课程id
	 * @param courseRuleTag	用户想关联课程的课程规则
	 */
	public static Observable<PelleMexBaseResponseBean<List<ExchangeCourseBean>>> queryExchangeCourses(Context context, JsonArray exchangeCourseIds, String currentProdId, int courseRuleTag) {
		// exchangeCourseIds is sent as the caller's JsonArray; the Observable is returned with no
		// scheduler.
		Map<String, Object> params = createBaseParams();
		params.put("unlimited", false);
		params.put("currentProdId", currentProdId);
		params.put("exchangeCourseIds", exchangeCourseIds);
		params.put("courseRuleTag", courseRuleTag);

		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).exchangeCourse(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);
	}

	/**
	 * 与当前课程做冲突检验
	 */
	public static Disposable checkConflictCourses(WholeCourseBean wholeCourseBean, JsonArray currProdIds, DisposableObserver<PelleMexBaseResponseBean<CheckConflictBean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		JsonArray jsonArray = new JsonArray();
		// Only the product ids of the hidden course list go into prodIds, next to the caller's
		// currProdIds.
		for (SelectCourse selectCourse : wholeCourseBean.getHideSelectCourseList()){
			jsonArray.add(selectCourse.getProdId());
		}
		params.put("prodIds", jsonArray);
		params.put("currProdIds", currProdIds);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).checkConflictLesson(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 请求网盘信息
	 */
	public static Disposable queryCloudDiscs(final String prodId, final String currDirId, final int classId,
	                                                 DisposableObserver<ResCloudDisBean> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("currDirId", currDirId);
		params.put("classId", classId);
		// positiveSort is always true, and prodId, currDirId and classId are sent as given.
		params.put("positiveSort", true);
		params.put("prodId", prodId);
		return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
			@Override
			public Observable<?> apply(Map<String, Object> params) {
				return ApiClient.getInstance().createMobileService(CourseApiService.class)
						.getCloudArchivesList(PellemexDaoAppLib.instance().getAccessToken(), params);
			}
		});
	}

	/**
	 * 请求运营位
	 */
	public static Disposable queryOperation(int locationId, int pageId, DisposableObserver<PelleMexBaseResponseBean<OperationBean>> paramObserver) {
		// pageId -1 leaves the key out; fetchOperation builds the same request but returns it
		// unsubscribed.
		Map<String, Object> paramsMap = createBaseParams();
		paramsMap.put("locationId", locationId);
		if (pageId != -1) {
			paramsMap.put("pageId", pageId);
		}
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getOperationAd(
				PellemexDaoAppLib.instance().getAccessToken(),
				requestParam).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(paramObserver);
	}

	/**
	 * 请求运营位
	 */
	public static Observable<PelleMexBaseResponseBean<OperationBean>> fetchOperation(int locationId, int pageId) {
		// Same map as queryOperation, returned with io subscription only.
		Map<String, Object> paramsMap = createBaseParams();
		paramsMap.put("locationId", locationId);
		if (pageId != -1) {
			paramsMap.put("pageId", pageId);
		}
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getOperationAd(
				PellemexDaoAppLib.instance().getAccessToken(),
				requestParam).subscribeOn(Schedulers.io());
	}

	/**
	 * 请求字符串列表接口
	 */
	public static Disposable queryStringList(Context context, ApiObserver<PelleMexBaseResponseBean<List<String>>> resultObserver) {
		// Starts from an empty HashMap instead of createBaseParams, so no accessToken entry is
		// added here.
		Map<String, Object> paramsMap = new HashMap<>();
		Map<String, Object> requestParam = RequestParams.buildParams(context, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getAppealTypes(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询下单协议
	 */
	public static Observable<PelleMexBaseResponseBean<List<BuyAgreementBean>>> fetchBuyAgreements() {
		// Returns the Observable with io subscription only.
		Map<String, Object> paramsMap = createBaseParams();
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).isNeedClickAgreement(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam).subscribeOn(Schedulers.io());
	}

	/**
	 * 提交已确认的下单协议
	 */
	public static Observable<PelleMexBaseResponseBean<Boolean>> checkBuyAgreements(List<BuyAgreementBean> agreemenBeans) {
		Map<String, Object> paramsMap = createBaseParams();
		// Sends only the seq value of each agreement, in list order, under seqs.
		JsonArray jsonArray = new JsonArray();
		for (BuyAgreementBean agreementBean : agreemenBeans){
			jsonArray.add(agreementBean.getSeq());
		}
		paramsMap.put("seqs", jsonArray);
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).clickBuyAgreement(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam).subscribeOn(Schedulers.io());
	}

	/**
	 * 请求课堂笔记目录（mycourse）
	 */
	public static Disposable queryClassNotes(final String prodId, final String currDirId,
	                                         DisposableObserver<ResCloudDisBean> resultObserver) {
		// prodId and currDirId go to getClassNotesCatalog through RequestHelper.
		Map<String, Object> params = createBaseParams();
		params.put("currDirId", currDirId);
		params.put("prodId", prodId);
		return RequestHelper.request(params, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
			@Override
			public Observable<?> apply(Map<String, Object> params) {
				return ApiClient.getInstance().createMobileService(CourseApiService.class)
						.getClassNotesCatalog(PellemexDaoAppLib.instance().getAccessToken(), params);
			}
		});
	}

	/**
	 * 微信账号绑定手机号（user：PhoneCodePresenter）
	 */
	public static Disposable bindAccount(Context context, String openId, String mobile, String vcode, DisposableObserver<CodePhoneBean> observer) {
		Map<String, Object> params = createBaseParams();
		// openId is encoded as in bindWxOpenId, and mobile and vcode are added before the same
		// endpoint is called.
		params.put("openId", CryptoUtils.encode(openId));
		params.put("mobile", mobile);
		params.put("vcode", vcode);
		return ApiClient.getInstance().createMainService(CourseApiService.class)
				.bindWxOpenId(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(context, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(observer);
	}

	/**
	 * 校验提现密码（integral：PayCodePresenter、ExchangeRatePresenter）
	 */
	public static void checkPay(Context context, String payPassword, DisposableObserver<PelleMexBaseResponseBean> observer) {
		Map<String, Object> params = createBaseParams();
		// The pay password is encrypted before it goes to verifyPayAccount; the method returns
		// void.
		params.put("password", CryptoUtils.encrypt(payPassword));
		ApiClient.getInstance().createMobileService(CourseApiService.class)
				.verifyPayAccount(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(context, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}
}
