package com.norrotia.course.apiservice;
import android.content.Context;
import android.text.TextUtils;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.BriefCourseInfo;
import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.AppointCourseCheckResponse;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.homepage.bean.response.ResponseFirstCourseBean;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoPage;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoSubject;
import com.norrotia.course.homework.submit.bean.ResponseNotifyChangeCheckStatusBean;
import com.norrotia.course.payment.bean.AddOrderReq;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AddShopCartOrderReq;
import com.norrotia.course.payment.bean.BeforeOrderPriceBean;
import com.norrotia.course.payment.bean.BeforeOrderPriceBeanReq;
import com.norrotia.course.payment.bean.BuyFreeCourseReq;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.payment.bean.ShopCartCourseInfo;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBeanReq;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;
import com.norrotia.course.usercoupon.bean.CourseBindActivityReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListInCourseReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListInOrderReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.d_2;
import io.reactivex.x0.b_2;
import io.reactivex.z;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Retrofit;

/**
 * @description : 接口
 */
public class CourseApi {

    private static Retrofit retrofit;




    /**
     * @description 上报Task
     */
    public static z<PelleMexBaseResponseBean> reportTaskItemObservable(String taskCode, Object itemId, String accessToken) {
        // The caller's token is used, not the stored one. It goes both into the body map and as
        // the first argument of completeTask, so the two always match.
        Map<String, Object> map = new WeakHashMap<>();
        map.put("accessToken", accessToken);
        map.put("taskCode", taskCode);
        map.put("itemId", itemId);
        // buildParams gets a null context because this method takes no Context. checkGrade does
        // the same.
        Map<String, Object> params = RequestParams.buildParams(null, map);
        // Only subscribeOn is set and observeOn is not, so the caller chooses where results are
        // delivered. Nothing is sent until the caller subscribes.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .completeTask(accessToken, params)
                .subscribeOn(b_2.b());
    }

    public static Disposable notifyChangeCheckStatus(Context context, int checkStatus, int hworkUploadId, ApiObserver<ResponseNotifyChangeCheckStatusBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("checkStatus", checkStatus);
        map.put("hworkUploadId", hworkUploadId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        // Results arrive on the Android main thread. subscribeWith hands back the observer itself
        // as the Disposable, so the caller can cancel the request through the return value.
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getChangeCheckStatus(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }


    /**
     * @description 获取某一课程的待购买
     */
    public static void getUnBuyLessonListByOrder(Context context, UnBuyLessonListInOrderReq unBuyLessonListInOrderReq, d_2<UnBuyLessonListOrderBean> resultObserver) {
        // This method returns void, so nothing is handed back to cancel the request.
        // getUnBuyLessonListByCourse, addOrder, addShopCartOrder and getLogoffStatus share this
        // shape.
        Map<String, Object> map = createBaseParams();
        map.put("version", unBuyLessonListInOrderReq.getVersion());
        map.put("productId", unBuyLessonListInOrderReq.getProductId());
        Map<String, Object> params = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getUnPaidLessonInfo(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @description 根据classId获取课程信息
     */
    public static void getUnBuyLessonListByCourse(Context context, UnBuyLessonListInCourseReq unBuyLessonListInCourseReq, d_2<UnBuyLessonListCourseBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("classId", unBuyLessonListInCourseReq.getClassId());
        map.put("lessonNum", unBuyLessonListInCourseReq.getLessonNum());
        map.put("prodId", unBuyLessonListInCourseReq.getProdId());
        Map<String, Object> params = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getUnpurchasedLessonInfo(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }


    /**
     * addOrder
     *
     * @description 新增订单
     */
    public static void addOrder(Context context, AddOrderReq addOrderReq, d_2<AddOrderResponse> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("couponNum", addOrderReq.getCouponNum());
        map.put("createOrderType", addOrderReq.getCreateOrderType());
        map.put("groupPrice", addOrderReq.getGroupPrice());
        map.put("prodId", addOrderReq.getProdId());
        map.put("version", addOrderReq.getVersion());
        Map<String, Object> params = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .addOrder(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @description 购物车创建订单
     */
    public static void addShopCartOrder(Context context, AddShopCartOrderReq addShopCartOrderReq, d_2<AddOrderResponse> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("couponNum", addShopCartOrderReq.getCouponNum());
        map.put("createOrderType", addShopCartOrderReq.getCreateOrderType());
        map.put("groupPrice", addShopCartOrderReq.getGroupPrice());
        map.put("prodDtoList", addShopCartOrderReq.getProdDtoList());
        map.put("combProductDtoList", addShopCartOrderReq.getCombProductDtoList());

        // An address id of zero or below is left out of the request entirely rather than sent.
        // confirmOrder applies the same rule.
        if (addShopCartOrderReq.getAddressPrimaryId() > 0) {
            map.put("addressPrimaryId", addShopCartOrderReq.getAddressPrimaryId());
        }
        // A null ticket id is left out. An empty string would still be sent, unlike in payOrder.
        if(addShopCartOrderReq.getCouponTicketId() != null){
            map.put("couponTicketId", addShopCartOrderReq.getCouponTicketId());
        }
        List<String> keepFields = new ArrayList<>();
        keepFields.add("prodDtoList");
        // Only prodDtoList is listed in keepFields, while combProductDtoList goes through the same
        // call unlisted. getBeforeOrderPrice and buyFreeCourse use the same one-entry list, so a
        // change here should be matched there.
        Map<String, Object> params = RequestParams.buildParamsKeepFields(context, map, keepFields);
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .addOrderV2(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }


    public static Disposable payOrder(Context context, String paymentId, String subPaymentId,String couponNum,String couponTicketId, String returnUrl, ApiObserver<PelleMexBaseResponseBean<String>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("paymentId", paymentId);
        map.put("subPaymentId", subPaymentId);
        // The source value is read from SelectedValues each time this method runs, so it follows
        // the current selection, not the one at screen creation.
        map.put("ukeSource",SelectedValues.getCurrentValue());
        // paymentType is always 0 from this method. Callers cannot change it.
        map.put("paymentType", 0);
        map.put("returnUrl", returnUrl);
        // TextUtils.isEmpty is true for both null and "", so either form leaves the coupon keys
        // out of the request.
        if(!TextUtils.isEmpty(couponNum)){
            map.put("couponNum",couponNum);
        }
        if(!TextUtils.isEmpty(couponTicketId)){
            map.put("couponTicketId",couponTicketId);
        }
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .payByAlipayV2(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 加入购物车
     */
    public static Disposable addToCart(Context context, String prodId, int version, d_2<ResponseAddToCartBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("prodId", prodId);
        map.put("version", version);
        // The raw map goes to RequestHelper.request instead of through buildParams here. params is
        // whatever that helper passes in. The access token is read when the function runs, not
        // when addToCart is called.
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> params) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .addToCart(PellemexDaoAppLib.instance().getAccessToken(), params);
            }
        });
    }

    /**
     * @description 加入购物车检查年级
     */
    public static z<PelleMexBaseResponseBean<CheckGradeBean>> checkGrade(String prodId, int version) {
        Map<String, Object> map = createBaseParams();
        map.put("prodId", prodId);
        map.put("version", version);
        // Null context, as in reportTaskItemObservable. The returned stream has only subscribeOn
        // set and must be subscribed by the caller.
        Map<String, Object> params = RequestParams.buildParams(null, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkBuyCurrentGradeCourse(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b());
    }

    /**
     * @description 获取地址列表
     */
    public static Disposable getUserAddressList(d_2<ResponseUserAddressBean> resultObserver) {
        // Neither address lookup sends an access token or base params. getUserAddress passes only
        // the code it is given.
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getProvinceList()
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 获取地址列表
     */
    public static Disposable getUserAddress(String code, d_2<ResponseUserAddressBean> resultObserver) {
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCityList(code)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 免费课购买
     */
    public static Disposable buyFreeCourse(Context context, BuyFreeCourseReq buyFreeCourseReq, d_2<BuyFreeCourseResponse> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("prodDtoList", buyFreeCourseReq.getProdDtoList());
        // keepFields is applied inside the function, to the map RequestHelper.request hands in,
        // with a null context. The Context argument of this method is not passed on.
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, z<?>>() {
            @Override
            public z<?> apply(Map<String, Object> params) {
                List<String> keepFields = new ArrayList<>();
                keepFields.add("prodDtoList");
                Map<String, Object> paramsWithKeep = RequestParams.buildParamsKeepFields(null, params, keepFields);
                return ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .addFreeCourse(PellemexDaoAppLib.instance().getAccessToken(), paramsWithKeep);
            }
        }, false);
    }

    /**
     * @description 上报Task
     */
    public static Disposable reportTaskItem(Context context, String taskCode, Object itemId, d_2<PelleMexBaseResponseBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("taskCode", taskCode);
        map.put("itemId", itemId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .completeTask(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }


    /**
     * @description 查询注销状态
     */
    public static void getLogoffStatus(Context context, long userId, d_2<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("userId", userId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        // isPayUser is called with params only and no access token header, unlike logoffUser
        // below.
        ApiClient.getInstance().createMobileService(CourseApiService.class)
                .isPayUser(params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @description 用户注销
     */
    public static Disposable logoffUser(Context context, long userId, String vCode, String logoffReason, d_2<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("userId", userId);
        map.put("vCode", vCode);
        map.put("logoffReason", logoffReason);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .logoff(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @description 约课校验
     */
    public static Disposable checkAppointCourse(Context context, Map<String, Object> map, d_2<PelleMexBaseResponseBean<AppointCourseCheckResponse>> resultObserver) {
        // The caller's map is used as given, and createBaseParams is not applied here. Any base
        // entries the endpoint needs must already be in the map.
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkClassEntrance(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * @Function 获取课程列表
     */
    public static z<ResponseFirstCourseBean> getCourseList(Context context, RequestCourseListBean entity) {
        Map<String, Object> map = createBaseParams();
        map.put("termId", entity.getTermId());
        map.put("ukeSource", SelectedValues.getCurrentValue());
        map.put("gradeId", entity.getGradeId());
        map.put("subjectId", entity.getSubjectId());
        map.put("curPageNum", entity.getCurPageNum());
        map.put("pageSize", entity.getPageSize());
        map.put("classType", entity.getClassType());
        // courseMark is sent only when non-null, while the other filter fields go in as given.
        if (entity.getCourseMark() != null) {
            map.put("courseMark", entity.getCourseMark());
        }
        Map<String, Object> params = RequestParams.buildParams(context, map);
        // The logged-in check runs when this method builds the stream, not when it is subscribed.
        // A stream built while logged out keeps the tokenless endpoint even if the user logs in
        // before subscribing.
        if (PellemexDaoAppLib.instance().isLogin()) {
            z<ResponseFirstCourseBean> observable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getSpecialCourse(PellemexDaoAppLib.instance().getAccessToken(), params)
                    .onErrorResumeNext(z.empty())
                    .subscribeOn(b_2.b());
            return observable;
        } else {
            // When logged out the body endpoint is used with no token, but the params are the same
            // as in the logged-in branch.
            z<ResponseFirstCourseBean> observable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                    .getSpecialCourseBody(params)
                    .onErrorResumeNext(z.empty())
                    .subscribeOn(b_2.b());
            return observable;
        }
    }

    /**
     * 获取公共Banner流水图片
     *
     * @param adPosition
     */
    public static z<ResponseImageUrlBean> getAdImageList(Context context, int adPosition) {
        Map<String, Object> map = createBaseParams();
        map.put("adPosition", adPosition);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        // No token is sent, and failures are turned into the fallback stream, as in getCourseList.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .commonQueQiaoList(params)
                .onErrorResumeNext(z.empty())
                .subscribeOn(b_2.b());
    }

    /**
     * 更新用户年级
     *
     * @param context
     * @param prodIdList
     */
    public static Disposable updateProductList(Context context, ArrayList<String> prodIdList, d_2<ResponseUpdateGradeBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("prodIdList", prodIdList);
        List<String> keepFields = new ArrayList<>();
        keepFields.add("prodIdList");
        // prodIdList is listed in keepFields, like prodDtoList in the order calls.
        Map<String, Object> params = RequestParams.buildParamsKeepFields(context, map, keepFields);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .hasLessonGoods(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    //确认订单页面-绑定地址信息
    public static Disposable confirmOrder(Context context, boolean isConfirm, int addressPrimaryId, String paymentId, d_2<ResponseUpdateGradeBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        if (addressPrimaryId > 0) {
            map.put("addressPrimaryId", addressPrimaryId);
        }
        map.put("paymentId", paymentId);
        // The boolean goes over the wire as 1 or 0, not as true or false.
        map.put("isConfirm", isConfirm ? 1 : 0);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .bindAddress(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    //设置/取消购物车商品选择状态
    public static Disposable toggleCartCourses(Context context, List<ShopCartCourseInfo> couserList, boolean isChecked, d_2<PelleMexBaseResponseBean<ToggleCheckCourseBean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("courses", couserList);
        // Here checked is sent as a boolean, unlike isConfirm in confirmOrder.
        map.put("checked", isChecked);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .toggleCheckedProducts(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    //根据购物车id绑定活动
    public static Disposable bindCartActivity(Context context, long activityId, long cartId, d_2<PelleMexBaseResponseBean<Object>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("activityId", activityId);
        map.put("cartId", cartId);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .updateCartActivities(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 获取组合购买课程
     */
    public static Disposable getCombinationCourse(Context context, Long activityId, ArrayList<BriefCourseInfo> prodList,
                                                  d_2<PelleMexBaseResponseBean<CombinationCourseBean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // activityId is a boxed Long, so a null value is possible and is put into the map
        // unchanged.
        map.put("activityId", activityId);
        map.put("prodList", prodList);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getCombinationCourses(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 课程绑定优惠活动
     */
    public static Disposable bindActivityCourses(Context context, long activityId, List<CourseBindActivityReq> couserList,
                                                 List<CalcCoursesPriceBeanReq.CourseInfo> preCouserList,
                                                 d_2<PelleMexBaseResponseBean<Object>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("activityId", activityId);
        map.put("prodList", couserList);
        map.put("preProdList", preCouserList);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .boundActivity(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 计算优惠价格
     */
    public static Disposable calcCoursesPrice(Context context, List<CalcCoursesPriceBeanReq> preCouserList,
                                              d_2<PelleMexBaseResponseBean<CalcCoursesPriceBean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("courses", preCouserList);
        Map<String, Object> params = RequestParams.buildParams(context, map);
        Disposable subscribe = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .calcCoursesAmount(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 下单前，获取订单应支付的价格
     */
    public static Disposable getBeforeOrderPrice(Context context, String combinationId, String subCombinationId, int createOrderType, String couponId,String couponTicketId,
                                                 List<BeforeOrderPriceBeanReq.Product2> cartList, List<BeforeOrderPriceBeanReq> preCouserList,
                                                 d_2<PelleMexBaseResponseBean<BeforeOrderPriceBean>> resultObserver) {
        // The coupon fields go in even when null or empty. addShopCartOrder and payOrder leave
        // such values out, so the two price paths can send different key sets for the same coupon
        // state.
        Map<String, Object> map = createBaseParams();
        // The keys differ from the argument names: combinationId is sent as paymentId,
        // subCombinationId as subPaymentId, and couponId as couponNum.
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
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
        return subscribe;
    }

    /**
     * 获取AI智能批改作业科目列表
     */
    public static z<PelleMexBaseResponseBean<List<ResponseExamInfoSubject>>> getExamSubjects(Context context) {
        Map<String, Object> map = createBaseParams();
        Map<String, Object> params = RequestParams.buildParams(context, map);
        // No scheduler is attached here, so the request runs and delivers on whatever threads the
        // subscriber sets up. The same holds for getExamInfoPage.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getExamInfoSubjects(PellemexDaoAppLib.instance().getAccessToken(), params);
    }

    /**
     * 获取AI智能批改作业列表
     */
    public static z<PelleMexBaseResponseBean<ResponseExamInfoPage>> getExamInfoPage(Context context, int pageIndex, int pageSize, int subjectId, int state) {
        Map<String, Object> map = createBaseParams();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // -1 for subjectId and 2 for state mean the key is left out. For example,
        // getExamInfoPage(ctx, 1, 20, -1, 2) sends only pageIndex=1 and pageSize=20 on top of the
        // base params, while state 0 or 1 is sent as given.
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

}
