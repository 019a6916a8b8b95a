package com.norrotia.course.apiservice;
import android.content.Context;
import android.text.TextUtils;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ClassDegradeConfigBean;
import com.norrotia.course.homepage.bean.response.ResponseCheckCourseIsOrdered;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homework.submit.bean.ResponseHomeworkUploadBean;
import com.norrotia.course.homework.webview.bean.request.RequestHomeWorkRankBean;
import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonListBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonMaterialBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonNewStatusBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonReportBean;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonListBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonMaterialBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonNewStatusBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailBean;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseFeedbackBean;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.userorder.bean.OrderListBeanResp;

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
 * These are static entry points for the course endpoints. Each one starts from createBaseParams,
 * adds its own keys and calls CourseApiService. Methods that take an observer subscribe it with
 * main-thread delivery. Methods that return a stream leave subscription to the caller.
 */
public class CourseApi {
    private static Retrofit retrofit;


    /**
     * 预购课列表接口
     */
    public static Disposable getLaterCourses(Context context, final RequestCourseListBean requestCourseListBean,
                                             d_2<ResponseLaterCourseBean> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("termId", requestCourseListBean.getTermId());
        params.put("gradeId", requestCourseListBean.getGradeId());
        params.put("subjectId", requestCourseListBean.getSubjectId());
        params.put("curPageNum", requestCourseListBean.getCurPageNum());
        params.put("pageSize", requestCourseListBean.getPageSize());
        params.put("courseTypeId", requestCourseListBean.getCourseTypeId());
        params.put("classType", requestCourseListBean.getClassType());
        // courseMark is left out entirely when it is null. The other keys are always put, even
        // when their getters return null.
        if (requestCourseListBean.getCourseMark() != null) {
            params.put("courseMark", requestCourseListBean.getCourseMark());
        }

        return RequestHelper.request(params, observer, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> requestParam) {
                // Login state is checked when the request function runs. Logged-in users get the
                // token endpoint, and everyone else gets the body-only endpoint.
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
                                           d_2<PelleMexBaseResponseBean<Object>> observer) {
        // The access token is read from PellemexDaoAppLib at call time, not passed in like the token
        // in the order list and detail calls.
        Map<String, Object> basePost = createBaseParams();
        basePost.put("paymentType", paymentType);
        basePost.put("paymentId", paymentId);
        basePost.put("subPaymentId", subPaymentId);
        basePost = RequestParams.buildParams(context, basePost);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .cancelOrder(PellemexDaoAppLib.instance().getAccessToken(), basePost)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 获取课程详情
     */
    public static z<ResponseCourseIntroBean> getCourseIntro(Context context, final RequestCourseDetailBean requestCourseDetailBean) {

        Map<String, Object> params = createBaseParams();
        params.put("prodId", requestCourseDetailBean.getProdId());
        params.put("version", requestCourseDetailBean.getVersion());
        params = RequestParams.buildParams(context, params);
        // Logged-in users go to the token endpoint. Guests go to the post endpoint without a
        // token.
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
                                     d_2<PelleMexBaseResponseBean<Object>> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("commodityId", commodityId);
        params.put("userId", userId);
        params = RequestParams.buildParams(context, params);
        // The subscription is not returned, so the observer is the only handle for cancelling this
        // call. The same holds for getLessonMaterial, getLessonReport and getHomeWorkRank.
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .purchaseCommodity(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询产品是否已购买
     *
     * @param context
     * @return
     */
    public static z<ResponseCheckCourseIsOrdered> checkCourseOrdered(Context context, List<String> productIds) {

        Map<String, Object> params = createBaseParams();
        // The whole id list goes in as one value under "prodIdList".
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
        ScreenUtils.ScreenSize screenSize = new ScreenUtils.ScreenSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        List<ScreenUtils.ScreenSize> screenSizes = new ArrayList<>();
        screenSizes.add(screenSize);
        Map<String, List<ScreenUtils.ScreenSize>> resolutionRatio = new HashMap<>(1);
        // The resolution is sent as a JSON string of the shape {"screens":[{width,height}]}, with
        // a single entry for the current screen.
        resolutionRatio.put("screens", screenSizes);
        String resolutionRatioJsonStr = RequestParams.toJson2((Object) resolutionRatio);
        Context mContext = ActivityTracker.getContext();

        // "event" takes the deviceToken argument. The "deviceToken" inside data is read from
        // shared preferences instead, so the two values can differ.
        allParams.put("event", deviceToken);
        Map<String, Object> deviceData = new HashMap<>();
        deviceData.put("deviceToken", SharedPrefsUtils.getString7("deviceToken"));
        deviceData.put("oaid", oaid);
        deviceData.put("resolutionRatio", resolutionRatioJsonStr);
        deviceData.put("cpuInfo", DeviceUtils.getCpuInfo());
        deviceData.put("memInfo", DeviceUtils.getMemInfo(mContext));
        // A tablet gets a prefix, giving "平板-Brand:Model". Other devices get "Brand:Model".
        deviceData.put("operateSys", (ScreenUtils.isTablet(ActivityTracker.getContext()) ? "平板-" : "") + DeviceUtils.getBrand() + ":" + DeviceUtils.getModel());
        deviceData.put("imei", DeviceUtils.getImei(mContext));
        // The Android ID is cached after the first lookup, so later calls skip the device query.
        // If the lookup returns an empty value, the cache is rewritten and the lookup runs again
        // on the next call.
        String androidId = CacheUtils.getString("android_id");
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidId(mContext);
            CacheUtils.putString("android_id", androidId);
        }
        deviceData.put("androidId", androidId);
        deviceData.put("serialnumber", DeviceUtils.getSerialNumber());
        deviceData.put("operateSysVersion", DeviceUtils.getOsVersion());
        deviceData.put("mac", DeviceUtils.getMacAddress(mContext));
        // The caller's map is changed in place and also returned, so the result is the same object
        // as allParams.
        allParams.put("data", deviceData);
        return allParams;
    }

    /**
     * 订单列表
     */
    public static Disposable getOrderList(Context context, String userData, String token,
                                          int status,
                                          int curPageNum, int pageSize,
                                          d_2<OrderListBeanResp> resultObserver) {

        Map<String, Object> param = createBaseParams();
        // A negative status leaves the "status" key out of the request. Zero and above are sent as
        // given.
        if (status >= 0) {
            param.put("status", status);
        }
        param.put("curPageNum", curPageNum);
        param.put("pageSize", pageSize);
        Map<String, Object> params = RequestParams.buildParams(context, param);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .queryMultiOrderList(token, params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * 订单详情
     */
    public static Disposable getOrderDetail(Context context, String paymentId, String subPaymentId, String userData,
                                            String token, d_2<OrderDetailBean> resultObserver) {

        Map<String, Object> params = createBaseParams();
        params.put("paymentId", paymentId);
        params.put("subPaymentId", subPaymentId);
        Map<String, Object> param = RequestParams.buildParams(context, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .queryMultiOrderDetail(token, param)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * 获取课次列表
     */
    public static Disposable getLessonList(Context context, final String token,
                                           RequestLessonListBean requestBean,
                                           final boolean isNoRequestPrams,
                                           final d_2<ResponseLessonListBean> baseResponseBean) {


        Map<String, Object> params = createBaseParams();
        params.put("classId", requestBean.getClassId());
        params.put("prodId", requestBean.getProdId());
        return RequestHelper.request(params, baseResponseBean, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> requestParam) {
                // The processed map is turned back into a RequestLessonListBean, because both
                // lesson-list endpoints take the typed bean rather than the map.
                RequestLessonListBean requestBean = RequestParams.fromMapGson(RequestParams.buildParams(null, requestParam), RequestLessonListBean.class);
                // A true isNoRequestPrams selects the finished-lessons endpoint. False selects the
                // not-finished one.
                if (isNoRequestPrams) {

                    return ApiClient.getInstance().createMobileService(CourseApiService.class).getFinishedLessonList(token,
                            requestBean);
                }
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getNotFinishedLessonList(token,
                        requestBean);
            }
        }, false);

    }

    /**
     * 营销模块亮点课程
     *
     * @param token   用户token
     * @param gradeId 用户gradeId
     */
    public static z<PelleMexBaseResponseBean<List<MarketingCourseModuleBean>>> getMarketingModules(String token, String gradeId) {
        Map<String, Object> params = createBaseParams();
        params.put("gradeId", gradeId);
        // There is no Context here, so buildParams receives null.
        Map<String, Object> allParams = RequestParams.buildParams(null, params);
        // Threads are already switched on this stream, but nothing subscribes it. The caller has
        // to subscribe.
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getSellModuleInfo(token, allParams).subscribeOn(Schedulers.b())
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
                                                d_2<ResponseLessonNewStatusBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("classId", remark.getClassId());
        params.put("lessonId", remark.getLessonId());
        params = RequestParams.buildParams(context, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getOneLesson(accessToken, params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 学生已报读营销课记录
     *
     * @param token   用户token
     * @param pageNum 当前页
     */
    public static z<PelleMexBaseResponseBean<MarketingCourseModuleListBean>> getMarketingModuleList(String token, int pageNum) {

        Map<String, Object> params = createBaseParams();
        params.put("pageNum", pageNum);
        // The page size is fixed at 20. Only the page number comes from the caller.
        params.put("pageSize", 20);
        Map<String, Object> allParams = RequestParams.buildParams(null, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getSellModuleRecords(token, allParams)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取课前资料链接
     */
    public static void getLessonMaterial(Context context, final String token, RequestLessonMaterialBean requestLessonMaterialBean,
                                         d_2<ResponseLessonMaterialBean> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("classId", requestLessonMaterialBean.getClassId());
        params.put("lessonId", requestLessonMaterialBean.getLessonId());
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getLessonBeforeLive(token, params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取课程报告
     */
    public static void getLessonReport(Context context, final String token, RequestLessonReportBean requestLessonReportBean,
                                       d_2<ResponseCourseReportBean> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("lessonId", requestLessonReportBean.getLessonId());
        params.put("stuId", requestLessonReportBean.getStuId());
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getCourseReportDetail(token, params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取精选渐变习题
     */
    public static Disposable getHomeSimulatePaper(Context context,
                                                  final String accessToken, int gradeId,
                                                  d_2<PelleMexBaseResponseBean<HomeSimulatePaperBean>> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("gradeId", gradeId);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> requestParam) {

                // A null or empty accessToken sends the request to the endpoint that takes no
                // token.
                if (TextUtils.isEmpty(accessToken)) {
                    return ApiClient.getInstance().createMobileService(CourseApiService.class).queryJingXuanExamPaper(requestParam);
                }
                return ApiClient.getInstance().createMobileService(CourseApiService.class).queryJingXuanExamPaperByQuery(accessToken,
                        requestParam);
            }
        });
    }


    /**
     * 获取课程测评详情
     */
    public static Disposable getEvaluationResult(Context context, int courseContentId, String prodId, final d_2<PelleMexBaseResponseBean<EvaluationResultBean>> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("courseContentId", courseContentId);
        params.put("prodId", prodId);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> requestParam) {

                // This is the only call in the class built with createMainService. Every other
                // call uses createMobileService.
                return ApiClient.getInstance().createMainService(CourseApiService.class).getEpResult(PellemexDaoAppLib.instance().getAccessToken(),
                        requestParam);
            }
        });
    }


    /**
     * 获取课后作业班级信息
     */
    public static void getHomeWorkRank(Context context, final String token, RequestHomeWorkRankBean requestBean,
                                       d_2<ResponseHomeWorkRankBean> observer) {

        Map<String, Object> params = createBaseParams();
        params.put("classId", requestBean.getClassId());
        params.put("prodId", requestBean.getProdId());
        params.put("lessonId", requestBean.getLessonId());
        params.put("groupId", requestBean.getGroupId());
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getHomeworkRankingList(token, params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询是否可以转课
     */
    public static Disposable getChangeCourseRule(d_2<PelleMexBaseResponseBean<ChangeCourseRule>> observer) {

        Map<String, Object> baseParams = createBaseParams();
        // Only the base params are sent. The rule is looked up from the token alone.
        Map<String, Object> params = RequestParams.buildParams(null, baseParams);

        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getChangeCourseRule(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }


    /**
     * @param feedbackParams
     */
    public static Disposable submitFeedback(Context context, Map<String, Object> feedbackParams, String token,
                                            d_2<ResponseFeedbackBean> observer) {

        Map<String, Object> params = createBaseParams();

        // The feedback entries are copied in after the base params, so any feedback key with the
        // same name as a base key replaces it. A null feedbackParams throws NullPointerException
        // here.
        params.putAll(feedbackParams);

        Map<String, Object> params0 = RequestParams.buildParams(context, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .submitFeedbackV11(token, params0)
                .subscribeOn(Schedulers.b())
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
                                                    d_2<PelleMexBaseResponseBean<List<ChangeCourseDetailBean>>> observer) {

        Map<String, Object> baseParams = createBaseParams();
        baseParams.put("originalPaymentId", originalPaymentId);
        baseParams.put("originalProdId", originalProdId);
        baseParams.put("originalProdVersion", originalProdVersion);
        Map<String, Object> params = RequestParams.buildParams(context, baseParams);

        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getChangeCourseDetails(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }


    /**
     * 更新用户年级
     */
    public static Disposable updateGrade(final String nickname, int gradeId, String gradeName, final String accessToken, long userId,
                                         d_2<ResponseUpdateGradeBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("gradeId", gradeId);
        params.put("gradeName", gradeName);
        params.put("userId", userId);
        params.put("nickname", nickname);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> requestParam) {
                // This uses the same updateUserGrade endpoint as updateNickname, but sends the
                // grade fields as well.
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
                                            d_2<ResponseUpdateGradeBean> observer) {
        // Only userId and nickname are sent, yet the request still goes to updateUserGrade.
        Map<String, Object> params = createBaseParams();
        params.put("userId", userId);
        params.put("nickname", nickname);
        params = RequestParams.buildParams(context, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .updateUserGrade(accessToken, params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * 告诉服务器客户端性能等级
     */
    public static Disposable getClassDegradeConfig(int level, d_2<ClassDegradeConfigBean> observer) {

        // The prefix list always starts with "base", followed by the level entry. For example,
        // level 2 gives ["base", "performanceLevel2"].
        List<String> keyPrefixes = new ArrayList<>();
        keyPrefixes.add("base");
        keyPrefixes.add("performanceLevel" + level);

        Map<String, Object> params = createBaseParams();
        params.put("keyPrefixes", keyPrefixes);
        return RequestHelper.request(params, observer, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> requestBody) {

                return ApiClient.getInstance().createMobileService(CourseApiService.class).syncClientConfig(PellemexDaoAppLib.instance().getAccessToken(),
                        requestBody);
            }
        });
    }

    /**
     * 获取云盘地址以及学习计划运营接口
     */
    public static Disposable getCloudDisInfo(String prodId, String lessonId, d_2<ResCloudDisBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("lessonId", lessonId);
        params.put("prodId", prodId);

        return RequestHelper.request(params, observer, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> requestParam) {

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
        // The device string is brand, model, OS version and app version joined by single spaces,
        // for example "Brand Model 10 1.2.3".
        String jointDevice = DeviceUtils.getBrand() + " " + DeviceUtils.getModel() + " " + DeviceUtils.getOsVersion() + " " + AppInfoUtils.getVersionName(context);
        // The device id is sent only after going through EncryptUtils.encrypt, never in its raw
        // form.
        String jointDeviceSN = EncryptUtils.encrypt(DeviceUtils.getDeviceId(context));
        params.put("device", jointDevice);
        params.put("deviceId", jointDeviceSN);

        return RequestHelper.request(params, observer, new Function<Map<String, Object>, z<?>>() {

            @Override
            public z<?> apply(Map<String, Object> stringObjectMap) {
                stringObjectMap.put("file", file);
                return ApiClient.getInstance().createMobileService(CourseApiService.class).uploadHomeworkFiles
                        (PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable getOperations(int locationId, int pageId, d_2<PelleMexBaseResponseBean<List<OperationBean>>> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("locationId", locationId);
        // A pageId of -1 leaves "pageId" out of the request. Any other value, including 0, is
        // sent.
        if (pageId != -1)
            params.put("pageId", pageId);
        params = RequestParams.buildParams(null, params);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .getOperationList(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable uploadHomeworkFile(Context context, String file, int titleNum, int uploadId, ApiObserver<ResponseHomeworkUploadBean> observer) {
        Map<String, Object> params = createBaseParams();
        params.put("titleNum", titleNum);
        params.put("uploadId", uploadId);
        // This builds the same device string and encrypted device id as uploadHomework.
        String jointDevice = DeviceUtils.getBrand() + " " + DeviceUtils.getModel() + " " + DeviceUtils.getOsVersion() + " " + AppInfoUtils.getVersionName(context);
        String jointDeviceSN = EncryptUtils.encrypt(DeviceUtils.getDeviceId(context));
        params.put("device", jointDevice);
        params.put("deviceId", jointDeviceSN);
        params = RequestParams.buildParams(context, params);
        // The file is put in only after buildParams has run, so it is left out of whatever
        // buildParams derives from the map.
        params.put("file", file);
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)

                .updateHomeworkFile(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
}
