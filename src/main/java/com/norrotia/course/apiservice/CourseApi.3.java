package com.norrotia.course.apiservice;
import android.content.Context;
import android.text.TextUtils;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.IndexInfoBean;
import com.norrotia.course.framework.bean.UrlResourceBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.ParentClassData;
import com.norrotia.course.homepage.bean.response.LatestTaskWorkResponse;
import com.norrotia.course.homepage.bean.response.ResponseFreeGradeBean;
import com.norrotia.course.homework.webview.bean.response.OnlineWorkParamsResponse;
import com.norrotia.course.integralCenter.model.CheckRateBean;
import com.norrotia.course.integralCenter.model.ExchangeCommodityDetail;
import com.norrotia.course.integralCenter.model.RainbowQueryItemBean;
import com.norrotia.course.login.bean.CompleteInfoBean;
import com.norrotia.course.login.bean.LoginGuide;
import com.norrotia.course.login.bean.LoginGuideParamMap;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.bean.WxPerfectPhoneResponse;
import com.norrotia.course.messagecenter.bean.NoLogisticCourseBean;
import com.norrotia.course.mycourse.bean.response.ResponseMyCourseBean;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;
import com.norrotia.course.salesservice.bean.RefundApplyResponse;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressUpdateBean;
import com.norrotia.course.usercenter.bean.UserInfoBeanForZm;
import com.norrotia.course.util.DeviceIdUtils;
import com.norrotia.libprotocol.bean.DebugLessonResource;
import com.norrotia.libprotocol.bean.DebugLessonStatusBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.d_2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Static entry points for course, login, user and points requests. Each method builds a parameter
 * map, picks the main or the mobile service from ApiClient and subscribes the given observer.
 * Methods that return a Disposable hand back that subscription; the void ones do not.
 */
public class CourseApi {

    private static Retrofit retrofit;

    public static Disposable queryUrlResource(d_2<PelleMexBaseResponseBean<UrlResourceBean>> observer){
        // Both arguments to buildParams are null, so only what buildParams adds itself is sent,
        // and no access token is passed explicitly.
        Map<String, Object> param = RequestParams.buildParams((Context) null,null);
        // subscribeWith returns the observer it was given, and that observer is what the caller
        // gets back as the Disposable. Callbacks are delivered on the Android main thread.
        return ApiClient.getInstance().createMainService(CourseApiService.class).getUrlResource(param).subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
    }

    public static Disposable queryCompleteInfo(d_2<PelleMexBaseResponseBean<ArrayList<CompleteInfoBean>>> observer){

        HashMap<String, Object> query = new HashMap<>();
        // The access token travels in its own query map, separate from the parameter map built
        // below.
        query.put("access_token", PellemexDaoAppLib.instance().getAccessToken());
        Map<String, Object> map = RequestParams.buildParams((Context) null,null);
        return ApiClient.getInstance().createMainService(CourseApiService.class).getCompleteInfo(query,map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static void exchangePoints(Context context, String name, String beiZhu, String passWord,
                                               int rainbowCoinCount, int renminbi, d_2<PelleMexBaseResponseBean> observer){

        Map<String, Object> map = createBaseParams();
        // The password is encrypted before it enters the map. The account fields and both amounts
        // are sent as passed.
        map.put("passWord", CryptoUtils.encrypt(passWord));
        map.put("accountNo", name);
        map.put("pointsAmount", rainbowCoinCount);
        map.put("pointsCount", renminbi);
        map.put("accountName", beiZhu);
        Map<String, Object> param = RequestParams.buildParams(context, map);
        // The token is read once, before the request is built, so a token stored after this call
        // does not reach this request.
        String accessToken = PellemexDaoAppLib.instance().getAccessToken();

        // Nothing is returned; the caller keeps only the observer it passed in.
        ApiClient.getInstance().createMainService(CourseApiService.class).exchangePoints(accessToken, param)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static Disposable queryIndexInfo(d_2<PelleMexBaseResponseBean<IndexInfoBean>> observer) {
        HashMap<String, Object> query = new HashMap<>();
        // The token goes in the query map, while payMap carries only what buildParams adds on its
        // own.
        query.put("access_token", PellemexDaoAppLib.instance().getAccessToken());
        Map<String, Object> payMap = RequestParams.buildParams((Context) null, (Map) null);
        // 首页信息
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getIndexInfo(query, payMap)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 用户提交授权验证码
     */
    public static Disposable verifyAuthCode(Context context, String token, String processId,
                                                           String verifyCode, d_2<ResponseCodeLoginBean> observer){

        Map<String, Object> param = createBaseParams();
        param.put("token", token);
        param.put("processId", processId);
        param.put("authcode", verifyCode);
        // The device OAID is sent with the auth code, as in loginByVcode.
        param.put("oaid", DeviceIdUtils.getOaid());

        // The raw map goes to RequestHelper without a buildParams call here; the function below
        // gets whatever map RequestHelper passes on.
        return RequestHelper.request(param, observer, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> param) throws Exception {
                // This param is apply's own argument and shadows the outer map, so it is the map
                // RequestHelper delivers.
                return ApiClient.getInstance().createMobileService(CourseApiService.class).verifyAuthCode(param);
            }
        });
    }

    public static Disposable loginByVcode(String mobile, String vcode,
                                            d_2<ResponseCodeLoginBean> observer) {
        Map<String, Object> param = createBaseParams();
        param.put("mobile", mobile);
        param.put("vcode", vcode);
        // The device OAID is sent with the mobile number and code.
        param.put("oaid", DeviceIdUtils.getOaid());
        Map<String, Object> map = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).loginByVcode(map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable loginByPassword(String mobile, String password,
                                               d_2<ResponseCodeLoginBean> observer) {
        Map<String, Object> param = createBaseParams();
        param.put("mobile", mobile);
        // Only the encrypted password is sent. Unlike loginByVcode, no oaid is added.
        param.put("password", CryptoUtils.encrypt(password));
        Map<String, Object> map = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).loginByPassword(map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * Returns nothing, so the observer is the caller's only handle on this request.
     */
    public static void setPassword(Context context, String password, d_2<PelleMexBaseResponseBean> observer){
        Map<String, Object> param = createBaseParams();
        param.put("password", CryptoUtils.encrypt(password));
        Map<String, Object> map = RequestParams.buildParams(context, param);
        ApiClient.getInstance().createMainService(CourseApiService.class)
                .setPassword(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static Disposable queryFreeGrade(Context context,
                                                    d_2<PelleMexBaseResponseBean<ResponseFreeGradeBean.DataBean>> observer){
        Map<String, Object> param = createBaseParams();

        return RequestHelper.request(param,observer, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> map) throws Exception {
                // The access token is read inside apply, so the request carries the token stored
                // when RequestHelper invokes this function, not the one stored when queryFreeGrade
                // was called.
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .getFreeGrade(PellemexDaoAppLib.instance().getAccessToken(),map);
            }
        });

    }

    /**
     * Returns nothing; results and errors reach the caller only through the observer.
     */
    public static void queryOnlineWorkParams(Context context, int classId, int lessonId,
                                             d_2<PelleMexBaseResponseBean<OnlineWorkParamsResponse>> observer){

        Map<String, Object> param = createBaseParams();
        param.put("classId", classId);
        param.put("lessonId", lessonId);

        Map<String, Object> map = RequestParams.buildParams(context, param);

        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getOnlineWorkParams(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public static Disposable queryLatestTaskWork(Context context, int classId,
                                                         d_2<PelleMexBaseResponseBean<LatestTaskWorkResponse>> observer){

        Map<String, Object> param = createBaseParams();
        // The classId argument is sent under the key source.
        param.put("source",classId);

        return RequestHelper.request(param,observer, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> map) throws Exception {
                // As in queryFreeGrade, the token is fetched only when apply runs.
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .getLatestTaskWork(PellemexDaoAppLib.instance().getAccessToken(),map);
            }
        });

    }

    public static Disposable queryInfoTasks(Context context,
                                                    d_2<ResponseInfoTasksBean> observer){
        Map<String, Object> param = createBaseParams();
        Map<String, Object> map = RequestParams.buildParams(context, param);
        String accessToken = PellemexDaoAppLib.instance().getAccessToken();
        // TextUtils.isEmpty is true for both null and "", so a caller with no stored token gets
        // the tokenless task list instead of sending an empty token.
        if (TextUtils.isEmpty(accessToken)){
           return ApiClient.getInstance()
                   .createMobileService(CourseApiService.class)
                   .getTaskListBody(map)
                   .subscribeOn(Schedulers.b())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribeWith(observer);
        }else {
            // This branch runs only when a non-empty token is stored, and that token goes to
            // getTaskList as a separate argument.
            return ApiClient.getInstance()
                    .createMobileService(CourseApiService.class)
                    .getTaskList(accessToken,map)
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer);
        }
    }

    public static Disposable queryMiniInfo(Context context, String className,
                                                   d_2<PelleMexBaseResponseBean<ResponseMiniInfo>> observer){
        Map<String, Object> param = createBaseParams();

        // A null or empty className leaves inputType out of the map instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(className)) {
            param.put("inputType", className);
        }

        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getMiniInfo(map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryParentClass(Context context, String adItemId,
                                                      d_2<PelleMexBaseResponseBean<ParentClassData>> resultObserver){
        Map<String, Object> param = createBaseParams();
        // A null or empty adItemId is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(adItemId)) {
            param.put("adItemId", adItemId);
        }
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getParentClass(map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable queryNoLogisticCourses(Context context, String orderId,
                                                            d_2<PelleMexBaseResponseBean<List<NoLogisticCourseBean>>> observer){
        Map<String, Object> param = createBaseParams();
        // The order id is sent under the key paymentId.
        param.put("paymentId", orderId);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getNoLogisticCourses(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryProduct(Context context, String prodId,
                                                  d_2<Object> observer){
        Map<String, Object> param = createBaseParams();
        param.put("prodId", prodId);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryProduct(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryActivities(Context context, String id,
                                                     d_2<PelleMexBaseResponseBean<List<ActivityInfo>>> observer){
        Map<String, Object> param = createBaseParams();
        // The id is sent under prodId, the same key queryProduct uses.
        param.put("prodId", id);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                // 请求列表
                .getActivities(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
    /**
     * 查询 ”我的课程“ 列表
     */
    public static Disposable queryMyCourses(Context context, String state, int curPageNum,
                                                    d_2<ResponseMyCourseBean> observer){
        Map<String, Object> param = createBaseParams();
        // curPageNum is passed through unchecked, so any range check is up to the caller.
        param.put("curPageNum", curPageNum);
        // Page size is fixed at 20; only the page number comes from the caller.
        param.put("pageSize", 20);

        return RequestHelper.request(param, observer, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> param) throws Exception {
                // Here too param is apply's argument and shadows the outer map. state is passed on
                // as its own argument, outside the map.
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        // 请求列表
                        .getMyCourses(state, param);
            }
        });
    }

    public static Disposable queryFreeCourseUsers(Context context, d_2<PelleMexBaseResponseBean<FreeCourseAttendUser>> observer) {
        Map<String, Object> param = createBaseParams();

        return RequestHelper.request(param, observer, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> param) throws Exception {
                // param is the map handed over by RequestHelper and shadows the local one.
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .getFreeCourseUsers(param);
            }
        });
    }

    public static Disposable queryDebugLessonStatus(Context context,
                                                            d_2<PelleMexBaseResponseBean<DebugLessonStatusBean>> observer){
        Map<String, Object> param = createBaseParams();

        return RequestHelper.request(param, observer, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> map) throws Exception {
                // The token is read lazily here too, at the moment RequestHelper calls apply.
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .getDebugLessonStatus(PellemexDaoAppLib.instance().getAccessToken(),map);
            }
        });

    }

    public static Disposable queryDebugLessonResource(Context context,
                                                              d_2<PelleMexBaseResponseBean<DebugLessonResource>> observer){
        Map<String, Object> param = createBaseParams();

        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getDebugLessonResource(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryUserInfo(d_2<PelleMexBaseResponseBean<UserInfoBeanForZm>> observer){
        // Nothing from the caller or session is passed explicitly; the parameters are whatever
        // buildParams produces from nulls.
        Map<String, Object> param = RequestParams.buildParams((Context) null, (Map) null);
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getUserInfo(param)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable updateUserAddress(Context context,
                                                       Map<String, Object> params,
                                                       d_2<ResponseUserAddressUpdateBean> observer){
        Map<String, Object> param = createBaseParams();
        // Map.putAll replaces existing keys, so a caller entry with the same key as a base
        // parameter overrides it.
        param.putAll(params);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .updateUserAddress(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable bindWxPhone(Context context, String mobile, String vcode, String openId, String appId, String newBing,
                                                 d_2<PelleMexBaseResponseBean<WxPerfectPhoneResponse>> observer) {
        Map<String, Object> param = createBaseParams();
        param.put("vcode", vcode);
        // appId and openId are encrypted before sending, while mobile, vcode and newBing go out as
        // given.
        param.put("appId", CryptoUtils.encrypt(appId));
        param.put("mobile", mobile);
        param.put("openId", CryptoUtils.encrypt(openId));
        param.put("newBing", newBing);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .bindWxPhone(map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable insertUserAddress(Context context,
                                                       Map<String, Object> params,
                                                       d_2<ResponseUserAddressInsertBean> observer){
        Map<String, Object> param = createBaseParams();
        // As in updateUserAddress, caller entries override base parameters that share a key.
        param.putAll(params);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .insertUserAddress(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryRefundApplies(d_2<PelleMexBaseResponseBean<List<RefundApplyResponse>>> observer) {
        Map<String, Object> param = createBaseParams();

        Map<String, Object> params = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getRefundApplies(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.b())
                .subscribeWith(observer);
    }

    // 查询登录引导
    public static Disposable queryLoginGuide(d_2<String> observer) {
        // The request body is constant. Neither the caller nor the stored session adds anything to
        // it, and no access token is sent.
        LoginGuide guide = new LoginGuide("PLAN_APP_LOGIN_GUIDE", new LoginGuideParamMap("1003"));
        return ApiClient.getInstance().createMainService(CourseApiService.class)
                .getLoginGuide(guide)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable queryTutorWeChat(Context context, String payId, String courseType,
                                                      d_2<PelleMexBaseResponseBean<List<TutorWeChatInfoBean>>> observer) {
        Map<String, Object> param = createBaseParams();
        param.put("paymentId", payId);
        // courseType is sent under the key subPaymentId, next to the payment id.
        param.put("subPaymentId", courseType);

        Map<String, Object> map = RequestParams.buildParams(context, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getTutorWeChat(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }



    /**
     * 查询兑换页商品信息
     */
    public static void queryRainbowItems(Context context, int pageNo, int pageSize, d_2<PelleMexBaseResponseBean<RainbowQueryItemBean>> observer) {
        Map<String, Object> param = createBaseParams();
        // Both the page number and the page size come from the caller unchanged.
        param.put("pageNo" , pageNo);
        param.put("pageSize" , pageSize);
        Map<String, Object> map = RequestParams.buildParams(context, param);
        ApiClient.getInstance().createMobileService(CourseApiService.class).getRainbowItems(PellemexDaoAppLib.instance().getAccessToken(),map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询礼品明细
     */
    public static void queryExchangeDetail(Context context, String orderId,
                                           d_2<PelleMexBaseResponseBean<ExchangeCommodityDetail>> observer){
        Map<String, Object> param = createBaseParams();
        param.put("orderId", orderId);
        // The user id comes from the stored session, not from the caller.
        param.put("userId" , PellemexDaoAppLib.instance().getUserId());
        Map<String, Object> map = RequestParams.buildParams(context, param);

        ApiClient.getInstance().createMobileService(CourseApiService.class).getExchangeDetail(PellemexDaoAppLib.instance().getAccessToken(),map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 判断是否达到最大兑换次数
     */
    public static void checkRate(Context context, int id, d_2<PelleMexBaseResponseBean<CheckRateBean>> observer){
        Map<String, Object> param = createBaseParams();
        // The id argument is sent under the key pointsCount.
        param.put("pointsCount", id);
        Map<String, Object> map = RequestParams.buildParams(context, param);

        ApiClient.getInstance().createMainService(CourseApiService.class).checkRate(PellemexDaoAppLib.instance().getAccessToken(),map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
