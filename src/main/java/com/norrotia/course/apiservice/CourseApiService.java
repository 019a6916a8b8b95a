package com.norrotia.course.apiservice;

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarLessonBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarMonthBean;
import com.norrotia.course.framework.bean.HomeConfigBean;
import com.norrotia.course.framework.bean.IndexInfoBean;
import com.norrotia.course.framework.bean.LongDistanceLoginBean;
import com.norrotia.course.framework.bean.PrizeTokenBean;
import com.norrotia.course.framework.bean.UrlResourceBean;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.FreeAppointmentBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.NewUserCouponsBean;
import com.norrotia.course.homepage.bean.ParentClassData;
import com.norrotia.course.homepage.bean.PromoteCourseBean;
import com.norrotia.course.homepage.bean.response.AppointCourseCheckResponse;
import com.norrotia.course.homepage.bean.response.ChangeDefaultPwResponse;
import com.norrotia.course.homepage.bean.response.ClassDegradeConfigBean;
import com.norrotia.course.homepage.bean.response.ContinuousEnrollResponse;
import com.norrotia.course.homepage.bean.response.LatestTaskWorkResponse;
import com.norrotia.course.homepage.bean.response.ResetPwResponse;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseCheckCourseIsOrdered;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.homepage.bean.response.ResponseFirstCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseFreeGradeBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.bean.response.TaskPrizesResponse;
import com.norrotia.course.homepage.bean.response.TeacherIntroBean;
import com.norrotia.course.homework.center.bean.HomeworkCourseStateBean;
import com.norrotia.course.homework.center.bean.HomeworkItemBean;
import com.norrotia.course.homework.center.bean.HomeworkSubjectBean;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoPage;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoSubject;
import com.norrotia.course.homework.preevaluation.bean.ResponseEvaluationHistory;
import com.norrotia.course.homework.submit.bean.ResponseHomeworkUploadBean;
import com.norrotia.course.homework.submit.bean.ResponseNotifyChangeCheckStatusBean;
import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;
import com.norrotia.course.homework.webview.bean.response.OnlineWorkParamsResponse;
import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;
import com.norrotia.course.integralCenter.model.ActivityBean;
import com.norrotia.course.integralCenter.model.CheckRateBean;
import com.norrotia.course.integralCenter.model.CouponExchangeDetail;
import com.norrotia.course.integralCenter.model.ExchangeCommodityDetail;
import com.norrotia.course.integralCenter.model.ExchangeCouponBean;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.model.RainbowCoinRuleBean;
import com.norrotia.course.integralCenter.model.RainbowQueryItemBean;
import com.norrotia.course.integralCenter.model.WithdrawDepositBean;
import com.norrotia.course.integralCenter.model.WithdrawDepositDetailBean;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.CompleteInfoBean;
import com.norrotia.course.login.bean.GeeTestApi1RespBean;
import com.norrotia.course.login.bean.InviteBean;
import com.norrotia.course.login.bean.LoginGuide;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.bean.WxPerfectPhoneResponse;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;
import com.norrotia.course.messagecenter.bean.ActiveContentBean;
import com.norrotia.course.messagecenter.bean.CouponAvailableBean;
import com.norrotia.course.messagecenter.bean.LogisticStatusBean;
import com.norrotia.course.messagecenter.bean.MessageContentBean;
import com.norrotia.course.messagecenter.bean.MessageTypeBean;
import com.norrotia.course.messagecenter.bean.NoLogisticCourseBean;
import com.norrotia.course.mycourse.bean.DownloadLocalCourseBean;
import com.norrotia.course.mycourse.bean.ResponseCourseExam;
import com.norrotia.course.mycourse.bean.UkeClassBean;
import com.norrotia.course.mycourse.bean.UkeClassDownloadBean;
import com.norrotia.course.mycourse.bean.UnPurchaseLessonNumBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonHomeworkListBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonListBean;
import com.norrotia.course.mycourse.bean.request.RequestLessonNewStatusBean;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonHomeworkBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonListBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonMaterialBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonNewStatusBean;
import com.norrotia.course.mycourse.bean.response.ResponseMyCourseBean;
import com.norrotia.course.mycourse.bean.response.ResponseRecentLesson;
import com.norrotia.course.password.bean.ChangePwdBean;
import com.norrotia.course.password.bean.OldPwdBean;
import com.norrotia.course.password.bean.SetPwdBean;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.AddOrderResponse;
import com.norrotia.course.payment.bean.AliPayBean;
import com.norrotia.course.payment.bean.BeforeOrderPriceBean;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.payment.bean.CouponCodeBean;
import com.norrotia.course.payment.bean.CourseCouponsBean;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.payment.bean.HuaBeiStageBean;
import com.norrotia.course.payment.bean.PlaceCourseOrderBean;
import com.norrotia.course.payment.bean.ShopCartListResponse;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.payment.bean.SynPayResultBean;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;
import com.norrotia.course.push.bean.BindUserDeviceBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailV2Bean;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckConflictBean;
import com.norrotia.course.salesservice.bean.CheckCourseBean;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.bean.ExchangeCourseBean;
import com.norrotia.course.salesservice.bean.MappingCourseBean;
import com.norrotia.course.salesservice.bean.RefundApplyResponse;
import com.norrotia.course.salesservice.bean.RefundCommitBean;
import com.norrotia.course.salesservice.bean.RefundDetailProcessBean;
import com.norrotia.course.salesservice.bean.RefundValidBean;
import com.norrotia.course.salesservice.bean.SelectCourseBean;
import com.norrotia.course.salesservice.bean.SelectDateTimeBean;
import com.norrotia.course.salesservice.bean.SelectGradeSubjectBean;
import com.norrotia.course.search.bean.SearchResultBean;
import com.norrotia.course.studyrecord.bean.ResponseCourseReportBean;
import com.norrotia.course.studyrecord.bean.ShareBeanResp;
import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;
import com.norrotia.course.userbag.bean.UserPackageBean;
import com.norrotia.course.usercenter.bean.ExchangeCodeCourseBean;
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
import com.norrotia.course.usercenter.bean.SureExcCourseBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.TimeSegmentBean;
import com.norrotia.course.usercenter.bean.UserCenterGradeBean;
import com.norrotia.course.usercenter.bean.UserInfo;
import com.norrotia.course.usercenter.bean.UserInfoBeanForZm;
import com.norrotia.course.usercenter.bean.UserPhoneBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercenter.bean.UserServiceIdBean;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBean;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;
import com.norrotia.course.usercoupon.bean.CouponCourseBean;
import com.norrotia.course.usercoupon.bean.CouponItemBean;
import com.norrotia.course.usercoupon.bean.OrderCouponBean;
import com.norrotia.course.usercoupon.bean.UnableCouponBean;
import com.norrotia.course.userlogistics.bean.LogisticsBean;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;
import com.norrotia.libprotocol.bean.DebugLessonAgoraId;
import com.norrotia.libprotocol.bean.DebugLessonResource;
import com.norrotia.libprotocol.bean.DebugLessonStatusBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Api接口统一管理类
 */
public interface CourseApiService {

    /**
     * 优惠码验证
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回结果 {@link CouponCodeBean}
     */
    @POST("bc-mt/ukeOrder/selectDiscountProdPriceV2")
    Observable<CouponCodeBean> getDiscountProdPrice(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 获取课程打卡签到信息
     *
     * @param paramsMap 参数
     * @return 返回 {@link ResponseTaskSignInfoBean}
     */
    @POST("bc-mt/coursePackage/info/signInfo")
    Observable<ResponseTaskSignInfoBean> getCoursePackageSignInfo(@Body Map<String, Object> paramsMap);

    /**
     * 获取首页年级科目
     *
     * @param token     鉴权码
     * @param paramsMap 参数
     * @return 返回 {@link ResponseCategoryBean.DataBean}
     */
    @GET("bc-mt/common/v2/getHomeGradeSubject")
    Observable<PelleMexBaseResponseBean<ResponseCategoryBean.DataBean>> getHomeGradeSubjectV2(@Query("access_token") String token, @QueryMap Map<String, Object> paramsMap);

    /**
     * 优惠码兑换课时(时间段)
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回 {@link TimeSegmentBean}
     */
    @POST("bc-mt/redeemCode/timeSegments")
    Observable<PelleMexBaseResponseBean<List<TimeSegmentBean>>> getRedeemTimeSegments(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 获取学生币个数
     *
     * @param token     token
     * @param paramsMap 请求体参数
     * @return 返回值 {@link ResponseCoinNum}
     */
    @POST("bc-mt/ukeStudent/coinNum")
    Observable<ResponseCoinNum> getStudentCoinNum(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取预测试记录
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link ResponseEvaluationHistory}
     */
    @POST("bc-mt/epExam/record")
    Observable<PelleMexBaseResponseBean<ResponseEvaluationHistory>> getEpExamRecord(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 微信 code 登录
     *
     * @param paramsMap 参数
     * @return 返回 {@link WxUnLoginBindStateBean}
     */
    @POST("oauth/mobile/wx/v2/wxLoginByCode")
    Observable<PelleMexBaseResponseBean<WxUnLoginBindStateBean>> loginByWxCode(@Body Map<String, Object> paramsMap);

    /**
     * 获取智能测评信息分页
     *
     * @param token     token
     * @param paramsMap 请求体参数
     * @return 返回的结果
     */
    @POST("bc-mt/aiExam/examInfoPage")
    Observable<PelleMexBaseResponseBean<ResponseExamInfoPage>> getAiExamInfoPage(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查看云端文件列表
     *
     * @param token     token
     * @param paramsMap 参数
     * @return ResCloudDisBean
     */
    @POST("bc-mt/uke-nymph/v1.0/Archives/shared/retrieve/list")
    Observable<ResCloudDisBean> getCloudArchivesList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 更新购物车商品参加的活动
     *
     * @param token    token
     * @param paramMap 参数
     * @return 接口返回数据
     */
    @POST("bc-mt/ukeShoppingCart/update/activities")
    Observable<PelleMexBaseResponseBean<Object>> updateCartActivities(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 上传头像
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link ResponseUserAvatarBean}
     */
    @POST("bc-mt/ukeStudent/studentAvatarUpload")
    Observable<ResponseUserAvatarBean> uploadStudentAvatar(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据账号获取手机验证码
     *
     * @param paramMap 请求参数
     * @return 返回 {@link CodePhoneBean}
     */
    @POST("oauth/mobile/v1/sendVCodeByAccountNumber")
    Observable<CodePhoneBean> sendVCodeByAccountNumber(@Body Map<String, Object> paramMap);

    /**
     * 课程介绍页面上 免费尝听课程
     *
     * @param token     云端token
     * @param paramsMap 参数
     * @return 返回 {@link PromoteCourseBean}
     */
    @POST("bc-mt/coursePackage/info/getExpressCourses")
    Observable<PelleMexBaseResponseBean<PromoteCourseBean>> getExpressCourses(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 用户同意购买协议
     *
     * @param token     token
     * @param paramsMap 参数
     */
    @POST("bc-mt/ukeOrder/v1.0/clickAgreement")
    Observable<PelleMexBaseResponseBean<Boolean>> clickBuyAgreement(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据商品的id 查询是否需要弹出购买协议
     *
     * @param token     token
     * @param paramsMap 参数
     */
    @POST("bc-mt/ukeOrder/v1.0/isNeedClickAgreement")
    Observable<PelleMexBaseResponseBean<List<BuyAgreementBean>>> isNeedClickAgreement(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 取消使用勋章
     *
     * @param token  token
     * @param params 参数
     * @return 返回
     */
    @POST("bc-mt/virtualGoods/v1.0/cancelUseGoodsItem")
    Observable<PelleMexBaseResponseBean<Boolean>> cancelUseGoodsItem(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 获取首页年级科目
     *
     * @param paramsMap 参数
     * @return 返回 {@link ResponseCategoryBean}
     */
    @GET("bc-mt/common/v2/getHomeGradeSubject")
    Observable<ResponseCategoryBean> getHomeGradeSubject(@QueryMap Map<String, Object> paramsMap);

    /**
     * 查询是否有课程商品
     *
     * @param token     token
     * @param paramsMap request参数
     * @return 返回 {@link ResponseUpdateGradeBean}
     */
    @POST("bc-mt/ukeMessageCenter/hasLessonGoods")
    Observable<ResponseUpdateGradeBean> hasLessonGoods(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询日历上的考试
     *
     * @param token     token
     * @param paramsMap params
     * @return 返回结果 {@link ResponseCalendarExamBean}
     */
    @POST("bc-mt/aiExam/getCalendarExam")
    Observable<ResponseCalendarExamBean> getCalendarExam(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取线上作业
     *
     * @param token     云端的token
     * @param paramsMap 请求数据
     * @return 返回结果
     */
    @POST("bc-mt//workCenter/getOnLineWork")
    Observable<PelleMexBaseResponseBean<OnlineWorkParamsResponse>> getOnLineWork(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取最新任务作业数量
     *
     * @param token     token
     * @param paramsMap 请求体参数
     * @return {@link LatestTaskWorkResponse}
     */
    @POST("bc-mt/workCenter/getWorkCount")
    Observable<PelleMexBaseResponseBean<LatestTaskWorkResponse>> getWorkCount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 注册预约
     *
     * @param paramsMap paramsMap
     * @return FreeAppointmentBean
     */
    @POST("oauth/mobile/v1/registerAppointment")
    Observable<PelleMexBaseResponseBean<FreeAppointmentBean>> registerAppointment(@Body Map<String, Object> paramsMap);

    /**
     * 验证退费是否有效
     *
     * @param token     token
     * @param paramsMap 请求体参数
     * @return {@link RefundValidBean}
     */
    @POST("bc-mt/ukeRefund/validationRefund")
    Observable<PelleMexBaseResponseBean<RefundValidBean>> validateRefund(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 注销账号
     *
     * @param token     token
     * @param paramsMap request 参数
     * @return 返回
     */
    @POST("oauth/mobile/v2/logoff")
    Observable<PelleMexBaseResponseBean<Boolean>> logoff(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 兑换码核销
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回 {@link String}
     */
    @POST("bc-mt/common/courseExchangeCode/verify")
    Observable<PelleMexBaseResponseBean<String>> verifyCourseExchangeCode(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 下单前查询价格
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回 {@link BeforeOrderPriceBean}
     */
    @POST("bc-mt/ukeOrder/getPricesBeforeOrderV3")
    Observable<PelleMexBaseResponseBean<BeforeOrderPriceBean>> getPricesBeforeOrder(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 校验支付验证码
     *
     * @param paramsMap 参数
     * @return 返回
     */
    @GET("oauth/mobile/v1/checkPayVCode")
    Observable<PelleMexBaseResponseBean> checkPayVCode(@QueryMap Map<String, Object> paramsMap);

    /**
     * 查询订单合并请求（查询多个订单列表）
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回值 {@link OrderListBeanResp}
     */
    @POST("bc-mt/ukeOrder/queryListOfMulti")
    Observable<OrderListBeanResp> queryMultiOrderList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询课程下的测试
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link ResponseCourseExam}
     */
    @POST("bc-mt/aiExam/getCoursePackageExam")
    Observable<ResponseCourseExam> getCoursePackageExam(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 购买积分兑换的商品
     *
     * @param token     云端token
     * @param paramsMap 参数
     * @return 返回值
     */
    @POST("bc-mt/points/purchaseCommodity")
    Observable<PelleMexBaseResponseBean<Object>> purchaseCommodity(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 课程评价标签
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回值
     */
    @POST("bc-mt/coursePackage/info/couseMark/list")
    Observable<PelleMexBaseResponseBean<Object>> getCourseMarkList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 直接登录
     *
     * @param paramsMap request参数
     * @return 返回相关token和用户信息
     */
    @POST("oauth/mobile/v4/directLogin")
    Observable<ResponseCodeLoginBean> directLoginV4(@Body Map<String, Object> paramsMap);

    /**
     * 绑定收货地址
     *
     * @param token     token
     * @param paramsMap 绑定地址的参数
     * @return {@link ResponseUpdateGradeBean}
     */
    @POST("bc-mt/ukeOrder/address/bundle")
    Observable<ResponseUpdateGradeBean> bindAddress(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 调试课状态 更新 | 添加接口
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link Boolean}
     */
    @POST("bc-mt/courseLesson/v1.0/upsertDebugStatus")
    Observable<PelleMexBaseResponseBean<Boolean>> upsertDebugStatus(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询提现账号
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link QueryAccountBean}
     */
    @POST("bc-mt/payAccount/queryAccounts")
    Observable<PelleMexBaseResponseBean<QueryAccountBean>> queryPayAccounts(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 检测云端档案是否存在
     *
     * @param token  云端token
     * @param params 参数
     * @return 返回
     */
    @POST("uke-nymph/Archives/shared/exists")
    Observable<PelleMexBaseResponseBean<Boolean>> checkCloudArchiveExists(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 根据验证码登录
     *
     * @param paramsMap 请求参数
     * @return 返回
     */
    @GET("oauth/mobile/v2/vCodeLogin")
    Observable<ResponseCodeLoginBean> loginByVCode(@QueryMap Map<String, Object> paramsMap);

    /**
     * 根据优惠券获取可使用商品集合
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link CouponCourseBean}
     */
    @POST("bc-mt/api/myCoupon/availableCourse")
    Observable<PelleMexBaseResponseBean<CouponCourseBean>> getCouponAvailableCourses(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 支付宝下单
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 支付宝信息 {@link AliPayBean}
     */
    @POST("bc-mt/ukePay/aliPay")
    Observable<AliPayBean> payByAlipay(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 使用勋章
     *
     * @param token  token
     * @param params 参数
     * @return 返回
     */
    @POST("bc-mt/virtualGoods/v1.0/useGoodsItem")
    Observable<PelleMexBaseResponseBean<Boolean>> useGoodsItem(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 获取特殊任务
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回{@link BindWxPublicNumberBean}
     */
    @POST("bc-mt/api/task/getSpecialTask")
    Observable<PelleMexBaseResponseBean<BindWxPublicNumberBean>> getSpecialTask(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 提交预约试听
     *
     * @param paramsMap 参数
     * @return 返回 {@link PelleMexBaseResponseBean}
     */
    @FormUrlEncoded
    @POST("https://service-one.example/students-api/api/user/appointments")
    Observable<PelleMexBaseResponseBean<Object>> submitAppointment(@FieldMap Map<String, Object> paramsMap);

    /**
     * 获取消息中心_未读消息列表
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回{@link MessageContentBean}
     */
    @POST("bc-mt/ukeMessageCenter/getUnreadList")
    Observable<PelleMexBaseResponseBean<MessageContentBean>> getUnreadMessageList(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 获取兑换码年级
     *
     * @param token token
     * @param map   Map集合
     * @return PelleMexBaseResponseBean<List<UserCenterGradeBean>> 年级列表
     */
    @POST("bc-mt/redeemCodeDict/queryGrade")
    Observable<PelleMexBaseResponseBean<List<UserCenterGradeBean>>> queryRedeemGrades(@Query("access_token") String token, @Body Map<String, Object> map);

    /**
     * 获取消息中心—是否购买
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回
     */
    @POST("bc-mt/ukeMessageCenter/hasBought")
    Observable<PelleMexBaseResponseBean<Boolean>> hasBoughtMessage(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 购物车所有商品取消（或反选）勾选
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回结果 {@link ToggleCheckCourseBean}
     */
    @POST("bc-mt/ukeShoppingCart/toggleCheckedProds")
    Observable<PelleMexBaseResponseBean<ToggleCheckCourseBean>> toggleCheckedProducts(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取年级科目
     *
     * @param paramsMap 参数
     * @return 返回 {@link InviteBean}
     */
    @FormUrlEncoded
    @POST("https://service-one.example/students-api/api/user/getGradeSub")
    Observable<PelleMexBaseResponseBean<InviteBean>> getGradeSubject(@FieldMap Map<String, Object> paramsMap);

    /**
     * 查询年级信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link ResponseFreeGradeBean.DataBean}
     */
    @POST("bc-mt/common/gradeInfo")
    Observable<PelleMexBaseResponseBean<ResponseFreeGradeBean.DataBean>> getGradeInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据消息id改变查看状态
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link MessageStatusBean}
     */
    @POST("bc-mt/ukeMessageCenter/changeViewStatusById")
    Observable<MessageStatusBean> changeMessageViewStatus(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 将商品添加到购物车
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link ResponseAddToCartBean}
     */
    @POST("bc-mt/ukeShoppingCart/add")
    Observable<ResponseAddToCartBean> addToCart(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 彩虹币提现记录列表
     *
     * @param token     token
     * @param paramsMap 参数信息
     * @return WithdrawDepositBean
     */
    @POST("bc-mt/rainBow/queryWithdrawItemList")
    Observable<WithdrawDepositBean> queryWithdrawItems(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据code获取资源地址
     *
     * @param paramsMap 参数
     * @return {@link UrlResourceBean}
     */
    @FormUrlEncoded
    @POST("https://service-one.example/students-api/api/resource/url")
    Observable<PelleMexBaseResponseBean<UrlResourceBean>> getResourceUrl(@FieldMap Map<String, Object> paramsMap);

    /**
     * 校验提现账号
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回结果
     */
    @POST("bc-mt/payAccount/verify")
    Observable<PelleMexBaseResponseBean> verifyPayAccount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 课程介绍详情
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link ResponseCourseIntroBean}
     */
    @POST("bc-mt/coursePackage/info/v1.0/detail")
    Observable<ResponseCourseIntroBean> getCoursePackageDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 班级课包的详细信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return UkeClassBean
     */
    @POST("bc-mt/ukeClass/selectClassInfo")
    Observable<UkeClassBean> getClassInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 修改默认密码
     *
     * @param token token
     * @param map   参数
     * @return {@link ChangeDefaultPwResponse}
     */
    @POST("oauth/mobile/v1/changeDefaultPwd")
    Observable<ChangeDefaultPwResponse> changeDefaultPassword(@Query("access_token") String token, @Body Map<String, Object> map);

    /**
     * 使用微信注册
     *
     * @param paramsMap 请求参数
     * @return 返回
     */
    @POST("oauth/mobile/wx/v2/wxRegister")
    Observable<ResponseCodeLoginBean> registerByWx(@Body Map<String, Object> paramsMap);

    /**
     * 获取花呗分期金额
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回结果 {@link HuaBeiStageBean}
     */
    @POST("bc-mt/ukePay/getStageAmount")
    Observable<PelleMexBaseResponseBean<HuaBeiStageBean>> getHuaBeiStageAmount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 绑定设备推送token
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link BindUserDeviceBean}
     */
    @POST("bc-mt/ukeMessagePush/bindDeviceToken")
    Observable<PelleMexBaseResponseBean<BindUserDeviceBean>> bindDeviceToken(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 查询选择的某课程中的取值范围，即切换的课程日期时间段
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回 {@link SelectDateTimeBean}
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/choose/courseDatetime")
    Observable<PelleMexBaseResponseBean<List<SelectDateTimeBean>>> getChangeCourseDatetimes(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 获取线下作业
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link OfflineWorkResponse}
     */
    @POST("bc-mt/workCenter/getOffLineWork")
    Observable<PelleMexBaseResponseBean<OfflineWorkResponse>> getOffLineWork(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 使用验证码注册
     *
     * @param paramsMap 请求参数
     * @return 返回 {@link ResponseCodeLoginBean}
     */
    @POST("oauth/mobile/v2/registerByVCode")
    Observable<ResponseCodeLoginBean> registerByVCode(@Body Map<String, Object> paramsMap);

    /**
     * 获取所有可以使用的商品满减信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link ActivityInfo} 列表
     */
    @POST("bc-mt/ukeShoppingCart/available/activities")
    Observable<PelleMexBaseResponseBean<List<ActivityInfo>>> getAvailableActivities(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 计算彩虹币税费
     *
     * @param token    token
     * @param paramMap 参数
     * @return 返回{@link CheckRateBean }
     */
    @POST("bc-mt/rainBow/getTaxMoney")
    Observable<PelleMexBaseResponseBean<CheckRateBean>> getRainbowTaxMoney(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 转换彩虹币
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回 {@link Boolean }
     */
    @POST("bc-mt/rainBow/transform")
    Observable<PelleMexBaseResponseBean<Boolean>> transformRainbowCoin(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 购物车产品绑定参加活动
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link Object}
     */
    @POST("bc-mt/ukeShoppingCart/bound/activity")
    Observable<PelleMexBaseResponseBean<Object>> boundActivity(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 课程介绍详情（无 token）
     *
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("bc-mt/coursePackage/info/v1.0/detail")
    Observable<ResponseCourseIntroBean> getCoursePackageDetailPost(@Body Map<String, Object> paramsMap);

    /**
     * 根据目标课程ID，查询映射到的源课程ID，及所属的商品ID
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回{@link MappingCourseBean}
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/courseMapping")
    Observable<PelleMexBaseResponseBean<MappingCourseBean>> mapChangeCourse(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 查询无需物流商品列表信息
     *
     * @param token     云端token
     * @param paramsMap 参数
     * @return 返回值 {@link NoLogisticCourseBean}
     */
    @POST("bc-mt/ukeOrder/noLogisticsProduct")
    Observable<PelleMexBaseResponseBean<List<NoLogisticCourseBean>>> getNoLogisticsProducts(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询购物车列表
     *
     * @param token     token
     * @param paramsMap 参数
     * @return ShopCartListResponse
     */
    @POST("bc-mt/ukeShoppingCart/list")
    Observable<ShopCartListResponse> getShoppingCartList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 同步客户端配置
     *
     * @param token     token
     * @param paramsMap Map集合
     * @return 返回{@link ClassDegradeConfigBean}
     */
    @POST("bc-mt/ukeClient/whole/sync")
    Observable<ClassDegradeConfigBean> syncClientConfig(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取首页主题文件
     *
     * @param paramsMap 参数
     * @return PelleMexBaseResponseBean
     */
    @GET("bc-mt/common/ad/getThemeFile")
    Observable<PelleMexBaseResponseBean<HomeConfigBean>> getThemeFile(@QueryMap Map<String, Object> paramsMap);

    /**
     * 获取已上完的课程（下载列表）
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link DownloadLocalCourseBean}
     */
    @POST("bc-mt/courseLesson/selectFinishLesson")
    Observable<PelleMexBaseResponseBean<DownloadLocalCourseBean>> getFinishedCourses(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 彩虹币消耗记录列表
     *
     * @param token     云端token
     * @param paramsMap 参数信息
     * @return WithdrawDepositBean 彩虹币消耗
     */
    @POST("bc-mt/rainBow/queryConsumeItemList")
    Observable<WithdrawDepositBean> queryRainbowConsumeItems(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取运营广告列表
     *
     * @param token  token
     * @param params 参数
     * @return 返回结果
     */
    @POST("bc-mt/common/v1.0/ad/info")
    Observable<PelleMexBaseResponseBean<List<OperationBean>>> getOperationAdInfo(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 积分兑换订单详情
     *
     * @param token     云端token
     * @param paramsMap 参数
     * @return 返回值 {@link ExchangeCommodityDetail}
     */
    @POST("bc-mt/points/queryCommodityOrderDetail")
    Observable<PelleMexBaseResponseBean<ExchangeCommodityDetail>> getCommodityOrderDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 解绑设备推送token
     *
     * @param params 参数
     * @return 返回 {@link BindUserDeviceBean }
     */
    @POST("bc-mt/ukeMessagePush/unBindDeviceToken")
    Observable<PelleMexBaseResponseBean<BindUserDeviceBean>> unbindDeviceToken(@Body Map<String, Object> params);

    /**
     * 任务中心-课程内容
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回数据 {@link ResponseSimpleTaskBean}
     */
    @POST("bc-mt/api/task/getCourseContent")
    Observable<ResponseSimpleTaskBean> getTaskCourseContent(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取课程报告详情
     *
     * @param token     token
     * @param paramsMap request参数
     * @return 返回 {@link ResponseCourseReportBean}
     */
    @POST("bc-mt/courseReport/v1.0/info/detail")
    Observable<ResponseCourseReportBean> getCourseReportDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 课程介绍页面老师简介
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回参数
     */
    @POST("bc-mt/coursePackage/info/v1.0/teacherInfo")
    Observable<PelleMexBaseResponseBean<TeacherIntroBean>> getTeacherInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取课程的组合信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link CombinationCourseBean}
     */
    @POST("bc-mt/coursePackage/info/getCombinationCourses")
    Observable<PelleMexBaseResponseBean<CombinationCourseBean>> getCombinationCourses(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 校验旧密码
     *
     * @param paramsMap 参数
     * @return {@link OldPwdBean}
     */
    @POST("oauth/mobile/v2/authPass")
    Observable<OldPwdBean> checkAuthPass(@Body Map<String, Object> paramsMap);

    /**
     * 查询用户微信绑定信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link WxBindBean}
     */
    @POST("bc-mt/api/wxLogin/queryBindings")
    Observable<PelleMexBaseResponseBean<WxBindBean>> queryWxBindings(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取后期课程列表
     *
     * @param token     token
     * @param paramsMap params
     * @return 返回值 {@link ResponseLaterCourseBean}
     */
    @POST("bc-mt/coursePackage/info/v1.0/list")
    Observable<ResponseLaterCourseBean> getLaterCourseList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取刚购买成功的优惠券
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link NewUserCouponsBean}
     */
    @POST("bc-mt/api/myCoupon/getNotNotifiedOrderCoupons")
    Observable<NewUserCouponsBean> getNotNotifiedOrderCoupons(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 解绑提现方式
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link CodePhoneBean}
     */
    @POST("bc-mt/payAccount/unbind")
    Observable<CodePhoneBean> unbindPayAccount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询免费课参加用户
     *
     * @param paramsMap 参数
     * @return 返回 {@link FreeCourseAttendUser}
     */
    @POST("bc-mt/common/ad/queryFreeAttendUsers")
    Observable<PelleMexBaseResponseBean<FreeCourseAttendUser>> queryFreeAttendUsers(@Body Map<String, Object> paramsMap);

    /**
     * 获取未读的活动消息
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回结果 {@link ActiveContentBean}
     */
    @POST("bc-mt/ukeMessageCenter/getUnreadList")
    Observable<PelleMexBaseResponseBean<ActiveContentBean>> getUnreadActiveList(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 根据源课程ID，查询换课详情
     *
     * @param token    token 标识
     * @param paramMap 请求参数
     * @return 返回 {@link ChangeCourseDetailV2Bean}
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/getCourseDetail")
    Observable<PelleMexBaseResponseBean<ChangeCourseDetailV2Bean>> getChangeCourseDetailV2(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 根据微信code查询是否绑定
     *
     * @param token     token
     * @param paramsMap 微信code
     * @return 返回结果 {@link WxBindStateBean }
     */
    @POST("bc-mt/api/wxLogin/getBindInfoByCode/v2")
    Observable<PelleMexBaseResponseBean<List<WxBindStateBean>>> getWxBindInfoByCode(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取广告栏数据
     *
     * @param token  token
     * @param params 参数
     * @return 返回结果
     */
    @POST("bc-mt/common/ad/getAdColumns")
    Observable<PelleMexBaseResponseBean<HomeAlbumDataBean>> getAdColumns(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 课程评价标签（无 token）
     *
     * @param params Map
     * @return 返回值
     */
    @POST("bc-mt/coursePackage/info/couseMark/list")
    Observable<PelleMexBaseResponseBean<Object>> getCourseMarkListBody(@Body Map<String, Object> params);

    /**
     * 获取彩虹币账户信息
     *
     * @param token  token
     * @param params 请求参数
     * @return 返回 {@link UserRainbowCoinInfo }
     */
    @POST("bc-mt/rainBow/info")
    Observable<UserRainbowCoinInfo> getRainbowInfo(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 验证换课流程
     *
     * @param token     token
     * @param paramsMap 参数
     * @return CheckValidBean
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/validate")
    Observable<PelleMexBaseResponseBean<CheckValidBean>> validateChangeCourse(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 计算购物车商品价格
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link CalcCoursesPriceBean}
     */
    @POST("bc-mt/ukeShoppingCart/calcCoursesAmount")
    Observable<PelleMexBaseResponseBean<CalcCoursesPriceBean>> calcCoursesAmount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取彩虹币规则
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回内容 {@link RainbowCoinRuleBean }
     */
    @POST("bc-mt/rainBow/ruleText")
    Observable<PelleMexBaseResponseBean<RainbowCoinRuleBean>> getRainbowRuleText(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据 code 和参数查询灰度计划
     *
     * @param map map
     * @return 返回 {@link FilingBean }
     */
    @POST("/gray-plan/api/grayApi/toc/plan/findPlanByCodeAndParam")
    Observable<PelleMexBaseResponseBean<FilingBean>> findPlanByCodeAndParam(@Body Map<String, Object> map);

    /**
     * 查询用户未支付的商品订单
     *
     * @param token     token
     * @param paramsMap 查询参数
     * @return ResponseCheckCourseIsOrdered
     */
    @POST("bc-mt/ukeOrder/queryUnPaidOrderByProduct")
    Observable<ResponseCheckCourseIsOrdered> queryUnpaidOrderByProduct(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 修改提现密码
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回结果
     */
    @POST("bc-mt/payAccount/changePassWord")
    Observable<CodePhoneBean> changePayPassword(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取作业排行信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link ResponseHomeWorkRankBean}
     */
    @POST("bc-mt/homework/info/v1.0/findStuHomeWorkRankingList")
    Observable<ResponseHomeWorkRankBean> getHomeworkRankingList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取作业最大个数
     *
     * @param token     token
     * @param paramsMap params
     * @return 返回 {@link Integer}
     */
    @POST("bc-mt/workCenter/getMaxWorkCount")
    Observable<PelleMexBaseResponseBean<Integer>> getMaxWorkCount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 微信验证码登录
     *
     * @param paramsMap 参数
     * @return {@link WxPerfectPhoneResponse}
     */
    @POST("oauth/mobile/wx/v2/wxVCodeLogin")
    Observable<PelleMexBaseResponseBean<WxPerfectPhoneResponse>> loginByWxVCode(@Body Map<String, Object> paramsMap);

    /**
     * 解绑用户微信信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link CodePhoneBean}
     */
    @POST("bc-mt/api/wxLogin/unBinding")
    Observable<CodePhoneBean> unbindWx(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 无费用的退款提交处理
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link RefundCommitBean}
     */
    @POST("bc-mt/ukeRefund/refundWithoutMoney")
    Observable<PelleMexBaseResponseBean<RefundCommitBean>> refundWithoutMoney(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取课程包下的任务列表
     *
     * @param token     云端 Token
     * @param paramsMap 参数
     * @return 返回值
     */
    @POST("bc-mt/coursePackage/info/getTasks")
    Observable<ResponseInfoTasksBean> getTaskList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 首课新人专享接口
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link ResponseFirstCourseBean}
     */
    @POST("bc-mt/coursePackage/info/special")
    Observable<ResponseFirstCourseBean> getSpecialCourse(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 三方登录sign生成
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link TMallInfoBean}
     */
    @POST("bc-mt/shopping/signature/generate")
    Observable<PelleMexBaseResponseBean<TMallInfoBean>> generateTmallSignature(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 彩虹币是否超过上限
     *
     * @param token    token
     * @param paramMap 参数
     * @return 返回结果
     */
    @POST("bc-mt/rainBow/isOverMax")
    Observable<PelleMexBaseResponseBean> isRainbowOverMax(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 购物车组合信息查询
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回课程
     */
    @POST("bc-mt/ukeShoppingCart/getCombinationCourses")
    Observable<PelleMexBaseResponseBean<CombinationCourseBean>> getCartCombinationCourses(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取未支付订单列表
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link OrderListBeanResp}
     */
    @POST("bc-mt/ukeOrder/queryListOfUnpaid")
    Observable<OrderListBeanResp> queryUnpaidOrderList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询某日的课程
     *
     * @param token     token
     * @param paramsMap params
     * @return 返回 {@link ResponseCalendarDayBean}
     */
    @POST("bc-mt/courseLesson/selectCalendarLesson")
    Observable<ResponseCalendarDayBean> getCalendarLessonDay(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 异地登录提示接口
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link LongDistanceLoginBean}
     */
    @POST("uke-apollo/loginJudge/loginCheck")
    Observable<LongDistanceLoginBean> checkLongDistanceLogin(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据订单id直接取消订单
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回字段 {@link Object}
     */
    @POST("bc-mt/ukeOrder/cancelOrder")
    Observable<PelleMexBaseResponseBean<Object>> cancelOrder(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 支付宝下单
     *
     * @param token     云端 token
     * @param paramsMap 参数
     * @return 返回 {@link String}
     */
    @POST("bc-mt/ukePay/aliPayV2")
    Observable<PelleMexBaseResponseBean<String>> payByAlipayV2(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据条件查询作业集合
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link HomeworkItemBean}
     */
    @POST("bc-mt/workCenter/getWorkLessonList")
    Observable<HomeworkItemBean> getWorkLessonList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据源课程ID，查询能够兑换的多种单节课程列表
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回 {@link ExchangeCourseBean}
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/exchangeCourse")
    Observable<PelleMexBaseResponseBean<List<ExchangeCourseBean>>> exchangeCourse(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 获取作业科目列表
     *
     * @param token  token
     * @param params 请求参数
     * @return 返回 {@link HomeworkSubjectBean}
     */
    @POST("bc-mt/workCenter/getWorkSubList")
    Observable<HomeworkSubjectBean> getWorkSubjectList(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 直接下单
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link AddOrderResponse}
     */
    @POST("bc-mt/ukeOrder/addUkeOrder")
    Observable<AddOrderResponse> addOrder(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 直接登录
     *
     * @param paramsMap request参数
     * @return 返回相关token和用户信息
     */
    @POST("oauth/mobile/v3/directLogin")
    Observable<ResponseCodeLoginBean> directLoginV3(@Body Map<String, Object> paramsMap);

    /**
     * 支付宝支付结果通知
     *
     * @param token     云端 token
     * @param paramsMap 参数
     * @return 返回字段 {@link SynPayResultBean}
     */
    @POST("bc-mt/ukePay/aliPay/notify")
    Observable<SynPayResultBean> handleAliPayNotify(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 分享信息统计上报
     *
     * @param token     token
     * @param paramsMap 查询参数
     * @return {@link ShareBeanResp}
     */
    @POST("bc-mt/common/newReport/share")
    Observable<ShareBeanResp> shareNewReport(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询设备是否已注册
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link Boolean}
     */
    @POST("bc-mt/uke-device/query/device/register")
    Observable<PelleMexBaseResponseBean<Boolean>> registerDeviceQuery(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据用户id和产品id 查询可使用的优惠券
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link OrderCouponBean}
     */
    @POST("bc-mt/api/myCoupon/availableCoupon")
    Observable<PelleMexBaseResponseBean<OrderCouponBean>> getAvailableOrderCoupons(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 账号密码登录
     *
     * @param paramsMap request参数
     * @return 返回相关token和用户信息
     */
    @POST("oauth/mobile/v2/login")
    Observable<ResponseCodeLoginBean> login(@Body Map<String, Object> paramsMap);

    /**
     * 获取退费理由
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link RefundApplyResponse} 列表
     */
    @POST("bc-mt/ukeRefund/refundReason")
    Observable<PelleMexBaseResponseBean<List<RefundApplyResponse>>> getRefundReasons(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取兑换码版本
     *
     * @param token token
     * @param map   Map集合
     * @return PelleMexBaseResponseBean<List<UserCenterGradeBean>> 版本列表
     */
    @POST("bc-mt/redeemCodeDict/queryEdition")
    Observable<PelleMexBaseResponseBean<List<UserCenterGradeBean>>> queryRedeemEditions(@Query("access_token") String token, @Body Map<String, Object> map);

    /**
     * 分页获取营销模块详情
     *
     * @param token     token
     * @param paramsMap 参数
     * @return MarketingCourseModuleListBean
     */
    @POST("bc-mt/common/ad/sellModule/pageSellModuleDetail")
    Observable<PelleMexBaseResponseBean<MarketingCourseModuleListBean>> pageSellModuleDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 地址添加
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link ResponseUserAddressInsertBean}
     */
    @POST("bc-mt/ukeAddress/insert")
    Observable<ResponseUserAddressInsertBean> insertAddress(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 首课新人专享接口（无 token）
     *
     * @param paramsMap 参数
     * @return 返回 {@link ResponseFirstCourseBean}
     */
    @POST("bc-mt/coursePackage/info/special")
    Observable<ResponseFirstCourseBean> getSpecialCourseBody(@Body Map<String, Object> paramsMap);

    /**
     * 更新作业图片
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回{@link ResponseHomeworkUploadBean}
     */
    @POST("bc-mt/ukeHworkUpload/update/file")
    Observable<ResponseHomeworkUploadBean> updateHomeworkFile(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 退费处理提交（有费用）
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return {@link RefundCommitBean}
     */
    @POST("bc-mt/ukeRefund/refundWithMoney")
    Observable<PelleMexBaseResponseBean<RefundCommitBean>> refundWithMoney(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取最新消息查看状态
     *
     * @param token    token
     * @param paramMap 请求参数
     * @return 返回结果 {@link MessageStatusBean}
     */
    @POST("bc-mt/ukeMessageCenter/getNewView")
    Observable<MessageStatusBean> getNewMessageView(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 地址更新
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link ResponseUserAddressUpdateBean}
     */
    @POST("bc-mt/ukeAddress/update")
    Observable<ResponseUserAddressUpdateBean> updateAddress(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 获取广告栏数据（无 token）
     *
     * @param paramsMap 参数
     * @return {@link HomeAlbumDataBean}
     */
    @POST("bc-mt/common/ad/getAdColumns")
    Observable<PelleMexBaseResponseBean<HomeAlbumDataBean>> getAdColumnsBody(@Body Map<String, Object> paramsMap);

    /**
     * 获取营销模块的我的记录
     *
     * @param token     token
     * @param paramsMap 参数
     * @return MarketingCourseModuleListBean
     */
    @POST("bc-mt/common/ad/sellModule/myRecords")
    Observable<PelleMexBaseResponseBean<MarketingCourseModuleListBean>> getSellModuleRecords(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 彩虹币获取明细项
     *
     * @param token    token
     * @param paramMap 参数
     * @return 返回{@link RainbowQueryItemBean}
     */
    @POST("bc-mt/rainBow/queryItemList")
    Observable<PelleMexBaseResponseBean<RainbowQueryItemBean>> queryRainbowItemList(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 获取课程包签到信息
     *
     * @param token     云端 token
     * @param paramsMap 参数
     * @return 返回值
     */
    @POST("bc-mt/coursePackage/info/signInfo")
    Observable<ResponseTaskSignInfoBean> getTaskSignInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据优惠码获取兑换课程列表
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link ExchangeCodeCourseBean}
     */
    @POST("bc-mt/redeemCode/queryCourse")
    Observable<PelleMexBaseResponseBean<ExchangeCodeCourseBean>> queryRedeemCourse(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 直接登录
     *
     * @param paramsMap 参数
     * @return {@link ResponseCodeLoginBean}
     */
    @POST("oauth/mobile/v3/directLogin")
    Observable<ResponseCodeLoginBean> loginDirectV3(@Body Map<String, Object> paramsMap);

    /**
     * 兑换码兑换课程下单
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link SureExcCourseBean}
     */
    @POST("bc-mt/common/courseExchangeCode/addOrder")
    Observable<PelleMexBaseResponseBean<SureExcCourseBean>> addExchangeCourseOrder(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取导师微信号信息
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回{@link TutorWeChatInfoBean}
     */
    @POST("bc-mt/ukeMessageCenter/getTutorWechat")
    Observable<PelleMexBaseResponseBean<List<TutorWeChatInfoBean>>> getTutorWechat(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取活动任务奖励
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link TaskPrizesResponse}
     */
    @POST("bc-mt/referral/activityTaskPrizes")
    Observable<TaskPrizesResponse> getActivityTaskPrizes(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 续报匹配结果
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link ContinuousEnrollResponse}
     */
    @POST("bc-mt/api/continue/match-result")
    Observable<PelleMexBaseResponseBean<ContinuousEnrollResponse>> getContinuousEnrollMatchResult(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取后期课程列表（无 token）
     *
     * @param paramsMap 参数
     * @return 返回结果 {@link ResponseLaterCourseBean}
     */
    @POST("bc-mt/coursePackage/info/v1.0/list")
    Observable<ResponseLaterCourseBean> getLaterCourseListBody(@Body Map<String, Object> paramsMap);

    /**
     * 彩虹币查询提现明细
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回{@link WithdrawDepositDetailBean }
     */
    @POST("bc-mt/rainBow/queryWithdrawItemDetail")
    Observable<WithdrawDepositDetailBean> queryWithdrawItemDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取智能测评科目
     *
     * @param token     token
     * @param paramsMap 请求体参数
     * @return 返回的结果
     */
    @POST("bc-mt/aiExam/getExamInfoSubject")
    Observable<PelleMexBaseResponseBean<List<ResponseExamInfoSubject>>> getExamInfoSubjects(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取版本常量配置
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link SpecialPublicAccountBean}
     */
    @POST("bc-mt/commons/version/constants")
    Observable<PelleMexBaseResponseBean<SpecialPublicAccountBean>> getVersionConstants(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 绑定提现方式
     *
     * @param token     云端TOKEN
     * @param paramsMap 提现参数
     * @return 返回结果
     */
    @POST("bc-mt/payAccount/bind")
    Observable<CodePhoneBean> bindPayAccount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 校验手机验证码
     *
     * @param paramsMap 参数
     * @return 返回 {@link CodePhoneBean}
     */
    @GET("oauth/mobile/v1/checkVCode")
    Observable<CodePhoneBean> checkVCode(@QueryMap Map<String, Object> paramsMap);

    /**
     * 获取未完成作业
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回{@link ResponseSimpleTaskBean}
     */
    @POST("bc-mt/api/task/getUnFinishWork")
    Observable<ResponseSimpleTaskBean> getUnfinishedWork(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 更新用户绑定微信
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回结果{@link WxBindStateBean}
     */
    @POST("bc-mt/api/wxLogin/changeBind")
    Observable<PelleMexBaseResponseBean<List<WxBindStateBean>>> changeWxBinding(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 分页查询可切换课
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link SelectCourseBean}
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/page")
    Observable<PelleMexBaseResponseBean<SelectCourseBean>> getChangeCoursePage(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取购物车的数目
     *
     * @param token  token
     * @param params 请求参数
     * @return 返回结果 {@link ResponseGetCartCountBean}
     */
    @POST("bc-mt/ukeShoppingCart/count")
    Observable<ResponseGetCartCountBean> getCartCount(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 注册
     *
     * @param paramsMap 请求参数
     * @return 返回
     */
    @POST("oauth/mobile/v2/register")
    Observable<ResponseCodeLoginBean> register(@Body Map<String, Object> paramsMap);

    /**
     * 任务中心-课程回放
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回数据 {@link ResponseSimpleTaskBean}
     */
    @POST("bc-mt/api/task/getCourseReplay")
    Observable<ResponseSimpleTaskBean> getCourseReplay(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询有效优惠券
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return 返回 {@link CouponItemBean}
     */
    @POST("bc-mt/api/myCoupon/validCoupon")
    Observable<PelleMexBaseResponseBean<CouponItemBean>> validateCoupon(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 当前用户未购买课程信息
     *
     * @param token     云端token
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("bc-mt/ukeStudent/unPurchasedLessonInfo")
    Observable<UnBuyLessonListCourseBean> getUnpurchasedLessonInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 根据token获取用户基本信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return {@link UserServiceIdBean}
     */
    @POST("oauth/mobile/v1/getBasicUserInfoByToken")
    Observable<UserServiceIdBean> getBasicUserInfoByToken(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 用当前 token 换取另一平台的 token
     *
     * @param paramsMap 请求参数
     * @return 返回结果
     */
    @GET("oauth/getZmTokenByUkeToken")
    Observable<PelleMexBaseResponseBean<String>> getZmTokenByUkeToken(@QueryMap Map<String, Object> paramsMap);

    /**
     * 兑换券列表
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回内容
     */
    @POST("bc-mt/points/queryCommodityList")
    Observable<PelleMexBaseResponseBean<ExchangeCouponBean>> queryCommodityList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取下载开关
     *
     * @param token     token
     * @param paramsMap 参数
     * @return bean 是否允许下载
     */
    @POST("bc-mt/ukeStudent/downloadSwitch")
    Observable<UkeClassDownloadBean> getDownloadSwitch(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 家长课堂统计
     *
     * @param token     token
     * @param paramsMap 参数Map集合
     * @return 返回Object
     */
    @POST("bc-mt/common/ad/incrParentClassStat")
    Observable<PelleMexBaseResponseBean<Object>> incrParentClassStat(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 地址删除
     *
     * @param token  token
     * @param params 参数
     * @return {@link ResponseUserAddressDeleteBean}
     */
    @POST("bc-mt/ukeAddress/delete")
    Observable<ResponseUserAddressDeleteBean> deleteAddress(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 获取学生信息
     *
     * @param paramsMap 参数
     * @return 返回 {@link UserInfoBeanForZm}
     */
    @FormUrlEncoded
    @POST("https://service-one.example/students-api/api/student/info")
    Observable<PelleMexBaseResponseBean<UserInfoBeanForZm>> getStudentInfo(@FieldMap Map<String, Object> paramsMap);

    /**
     * 获取用户下所有物品信息
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link UserPackageBean} 列表
     */
    @POST("bc-mt/virtualGoods/v1.0/getUserPackage")
    Observable<PelleMexBaseResponseBean<List<UserPackageBean>>> getUserPackages(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 购物车选中的产品信息
     *
     * @param token     token
     * @param paramsMap 请求参数
     * @return {@link PlaceCourseOrderBean}
     */
    @POST("bc-mt/ukeShoppingCart/checkedProds")
    Observable<PelleMexBaseResponseBean<PlaceCourseOrderBean>> getCheckedProducts(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 更新用户信息
     *
     * @param token     云端token
     * @param paramsMap 请求参数
     * @return 返回结果
     */
    @POST("oauth/updateUserInfo")
    Observable<ResponseUserAvatarBean> updateUserInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 意见反馈 v1.1
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link ResponseFeedbackBean}
     */
    @POST("bc-mt/ukeMine/v1.1/feedback")
    Observable<ResponseFeedbackBean> submitFeedbackV11(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询家长课堂视频
     *
     * @param paramsMap 参数
     * @return 返回 {@link ParentClassData}
     */
    @POST("bc-mt/common/ad/queryParentClassVideos")
    Observable<PelleMexBaseResponseBean<ParentClassData>> queryParentClassVideos(@Body Map<String, Object> paramsMap);

    /**
     * 查询用户勋章信息
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link UserPackageBean}
     */
    @POST("bc-mt/virtualGoods/v1.0/queryUserTypeItem")
    Observable<PelleMexBaseResponseBean<UserPackageBean>> queryUserTypeItem(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 更新年级
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回 {@link ResponseUpdateGradeBean}
     */
    @POST("oauth/mobile/v2/updateUserGrade")
    Observable<ResponseUpdateGradeBean> updateUserGrade(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询快递信息
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回{@link LogisticsBean}
     */
    @POST("bc-mt/ukeOrder/expressList")
    Observable<PelleMexBaseResponseBean<LogisticsBean>> getExpressList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取首页的年级列表
     *
     * @param paramsMap 参数
     * @param headerMap 查询参数
     * @return 返回年级列表
     */
    @POST("bc-mt/index/getGradeList")
    Observable<PelleMexBaseResponseBean<ArrayList<CompleteInfoBean>>> getGradeList(@QueryMap Map<String, Object> headerMap, @Body Map<String, Object> paramsMap);

    /**
     * 获取首页信息
     *
     * @param headMap 查询参数
     * @param bodyMap 参数
     * @return 返回 {@link IndexInfoBean}
     */
    @POST("bc-mt/index/indexInfo")
    Observable<PelleMexBaseResponseBean<IndexInfoBean>> getIndexInfo(@QueryMap Map<String, Object> headMap, @Body Map<String, Object> bodyMap);

    /**
     * 查询切换课程规则
     * {@link ChangeCourseRule}
     *
     * @param token     token
     * @param paramsMap 参数
     */
    @GET("bc-mt/ukeChangeCourse/v2.0/rule")
    Observable<PelleMexBaseResponseBean<ChangeCourseRule>> getChangeCourseRule(@Query("access_token") String token, @QueryMap Map<String, Object> paramsMap);

    /**
     * 根据 code 查询灰度计划
     *
     * @param params 参数
     * @return 返回结果
     */
    @POST("https://service-two.example/kids/api/grayApi/toc/plan/findPlanByCodeAndParam")
    Observable<String> findKidsPlanByCode(@Body LoginGuide params);

    /**
     * 获取课程包入口
     *
     * @param paramsMap 参数
     * @return 返回列表
     */
    @POST("bc-mt/coursePackage/info/entry")
    Observable<PelleMexBaseResponseBean<List<String>>> getCoursePackageEntry(@Body Map<String, Object> paramsMap);

    /**
     * 获取热门入口列表
     */
    @POST("bc-mt/coursePackage/info/getHotEntry")
    Observable<PelleMexBaseResponseBean<List<String>>> getHotEntryList(@Body Map<String, Object> params);

    /**
     * 根据token获取当前用户信息
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link UserInfo}
     */
    @POST("oauth/mobile/v1/getCurrentUserInfo")
    Observable<PelleMexBaseResponseBean<UserInfo>> getCurrentUserInfo(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 获取用户信息
     *
     * @param token  token
     * @param params 参数
     * @return 返回 {@link UserPhoneBean}
     */
    @POST("oauth/mobile/v1/getParams")
    Observable<UserPhoneBean> getUserParams(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 获取消息类型列表
     */
    @POST("bc-mt/ukeMessageCenter/getMessageList")
    Observable<PelleMexBaseResponseBean<List<MessageTypeBean>>> getMessageTypeList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取当前免费试听课 scId
     */
    @POST("https://service-one.example/students-api/api/freeLesson/freeLessonScId")
    Observable<PelleMexBaseResponseBean<String>> getFreeLessonScId();

    /**
     * 获取省份列表
     *
     * @return 返回结果
     */
    @GET("common/api/common/area/province")
    Observable<ResponseUserAddressBean> getProvinceList();

    /**
     * 获取市的列表
     *
     * @param params 省份名称
     * @return 返回市的列表
     */
    @GET("common/api/common/area/city")
    Observable<ResponseUserAddressBean> getCityList(@Query("province") String params);

    /**
     * 获取区县的列表
     *
     * @param params 市名称
     * @return 返回区县列表
     */
    @GET("common/api/common/area/county")
    Observable<ResponseUserAddressBean> getCountyList(@Query("city") String params);

    /**
     * 课程已购讲次列表-已完成
     *
     * @param token   token
     * @param request 请求参数
     * @return 返回 {@link ResponseLessonListBean}
     */
    @POST("bc-mt/courseLesson/selectFinishLesson")
    Observable<ResponseLessonListBean> getFinishedLessonList(@Query("access_token") String token, @Body RequestLessonListBean request);

    /**
     * 课程已购讲次列表-未完成
     */
    @POST("bc-mt/courseLesson/selectNotFinishLesson")
    Observable<ResponseLessonListBean> getNotFinishedLessonList(@Query("access_token") String token, @Body RequestLessonListBean request);

    /**
     * 标记用户首次学习
     *
     * @param token 标识
     * @param body  参数
     * @return 返回
     */
    @POST("bc-mt/ukeMsg/first/learn")
    Observable<Object> markFirstLearn(@Query("access_token") String token, @Body Map<String, Object> body);

    /**
     * 根据产品id查讲次状态
     */
    @POST("bc-mt/courseLesson/v1.0/selectLessonByProdId")
    Observable<Object> getLessonsByProdId(@Query("access_token") String token, @Body RequestLessonNewStatusBean request);

    /**
     * 查询单个讲次
     *
     * @param header  token
     * @param request 参数
     * @return 返回数据
     */
    @POST("bc-mt/courseLesson/selectOneLesson")
    Observable<ResponseLessonNewStatusBean> getOneLesson(@Query("access_token") String header, @Body Map<String, Object> request);

    /**
     * 获取讲次作业
     *
     * @param token   token
     * @param request {@link RequestLessonHomeworkListBean}
     * @return {@link ResponseLessonHomeworkBean}
     */
    @POST("bc-mt/courseLesson/v1.0/selectHomework")
    Observable<ResponseLessonHomeworkBean> getLessonHomeworkList(@Query("access_token") String token, @Body RequestLessonHomeworkListBean request);

    /**
     * 获取直播前的讲次资料
     *
     * @param header token
     * @param params 参数
     * @return 返回数据
     */
    @POST("bc-mt/courseLesson/v1.0/selectLessonBeforeLive")
    Observable<ResponseLessonMaterialBean> getLessonBeforeLive(@Query("access_token") String header, @QueryMap Map<String, Object> params);

    /**
     * 上报设备信息
     *
     * @param header token
     * @param body   body参数数据
     */
    @POST("bc-mt/device/pushDeviceInfo")
    Observable<PelleMexBaseResponseBean<Boolean>> pushDeviceInfo(@Query("access_token") String header, @Body Map<String, Object> body);

    /**
     * 新班级列表
     *
     * @param token     token
     * @param paramsMap 查询的参数
     * @return 返回 {@link ResponseMyCourseBean}
     */
    @POST("bc-mt/ukeClass/selectClassListByCondition")
    Observable<ResponseMyCourseBean> getClassListByCondition(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 班级剩余课程显示
     *
     * @param token     token
     * @param paramsMap 参数
     * @return 返回bean
     */
    @POST("bc-mt/ukeClass/selectClassRemainLecture")
    Observable<PelleMexBaseResponseBean<UnPurchaseLessonNumBean>> getClassRemainLecture(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 地址列表
     *
     * @param token    token
     * @param paramMap 参数
     * @return 返回 {@link ResponseUserAddressListBean}
     */
    @POST("bc-mt/ukeAddress/list")
    Observable<ResponseUserAddressListBean> getAddressList(@Query("access_token") String token, @Body Map<String, Object> paramMap);

    /**
     * 获取作业和智能测评数量
     *
     * @param token     token
     * @param paramsMap 参数
     */
    @POST("bc-mt/aiExam/getWorkAndAICount")
    Observable<PelleMexBaseResponseBean<LatestTaskWorkResponse>> getWorkAndAiCount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 通知作业批改状态变更
     *
     * @param token     token
     * @param paramsMap 参数
     */
    @POST("bc-mt/ukeHworkUpload/change/checkStatus")
    Observable<ResponseNotifyChangeCheckStatusBean> getChangeCheckStatus(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 换课可选年级科目
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/query/grade/subject")
    Observable<PelleMexBaseResponseBean<List<SelectGradeSubjectBean>>> getChangeCourseGradeSubjects(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取申诉类型
     */
    @GET("bc-mt/ukeMine/appealType")
    Observable<PelleMexBaseResponseBean<List<String>>> getAppealTypes(@Query("access_token") String token, @QueryMap Map<String, Object> paramsMap);

    /**
     * 积分商品详情
     */
    @POST("bc-mt/points/queryCommodityDetail")
    Observable<PelleMexBaseResponseBean<CouponExchangeDetail>> getCommodityDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 新教室内部开关
     */
    @POST("bc-mt/courseGray/newRoomInnerSwitch")
    Observable<PelleMexBaseResponseBean<Boolean>> getNewRoomInnerSwitch(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询日历上的课程
     */
    @POST("bc-mt/courseLesson/selectCalendarLesson")
    Observable<ResponseCalendarLessonBean> getCalendarLessons(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 抽奖活动换取 token
     */
    @POST("bc-mt/lotteryAct/exchangeToken")
    Observable<PelleMexBaseResponseBean<PrizeTokenBean>> exchangePrizeToken(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 用户签到
     */
    @POST("bc-mt/api/task/userSignIn")
    Observable<ResponseUserSignBean> userSignIn(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 流式下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取调试课资源
     */
    @POST("bc-mt/courseLesson/v1.0/selectDebugLessonInfo")
    Observable<PelleMexBaseResponseBean<DebugLessonResource>> getDebugLessonInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询精选试卷（无 token）
     */
    @POST("bc-mt/api/app/student/examPaper/queryJingXuanExamPaper")
    Observable<PelleMexBaseResponseBean<HomeSimulatePaperBean>> getJingXuanExamPapersNoLogin(@Body Map<String, Object> paramsMap);

    /**
     * 购物车列表（含活动）
     */
    @POST("bc-mt/ukeShoppingCart/listWithActivity")
    Observable<PelleMexBaseResponseBean<CourseWithActivityBean>> getCartListWithActivity(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取未通知的注册优惠券
     */
    @POST("bc-mt/api/myCoupon/getNotNotifiedRegisterCoupons")
    Observable<NewUserCouponsBean> getNotNotifiedRegisterCoupons(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 退费进度
     */
    @POST("bc-mt/ukeRefund/refundProgress")
    Observable<PelleMexBaseResponseBean<RefundDetailProcessBean>> getRefundProgress(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * Every entry in the map is sent in the URL query string, since this is a GET with no body,
     * and each value is turned into text with its string form. Retrofit rejects a null key or a
     * null value in the map with an IllegalArgumentException when the request is built, so leave
     * out empty entries instead of putting null in. Unlike most calls here, there is no separate
     * access_token parameter, so anything the server needs must go in the map itself. The path has
     * no leading slash, so it is resolved under the base URL's path, not from the host root. The
     * reply is read straight into ResponseImageUrlBean, not inside PelleMexBaseResponseBean.
     */
    @GET("bc-mt/common/v1/queQiao/list")
    Observable<ResponseImageUrlBean> commonQueQiaoList(@QueryMap Map<String, Object> paramsMap);

    /**
     * 获取市的列表（通用返回结构）
     */
    @GET("common/api/common/area/city")
    Observable<PelleMexBaseResponseBean> getCityResponse(@Query("province") String province);

    /**
     * 首页学习推荐
     */
    @POST("bc-mt/api/app/learn/indexRecommend")
    Observable<PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>>> getIndexRecommend(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 检查版本更新
     */
    @GET("bc-mt/common/v1.0/update")
    Observable<PelleMexBaseResponseBean<DataBean>> checkUpdate(@QueryMap Map<String, Object> paramsMap);

    /**
     * 彩虹币提现
     */
    @POST("bc-mt/rainBow/withdraw")
    Observable<PelleMexBaseResponseBean> withdrawRainbowCoin(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 物流服务电话
     */
    @POST("bc-mt/ukeOrder/logisticsServiceTelephone")
    Observable<PelleMexBaseResponseBean<String>> getLogisticsServiceTelephone(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 课堂笔记目录
     */
    @POST("bc-mt/catalog/showClassNotesCatalog")
    Observable<ResCloudDisBean> getClassNotesCatalog(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询精选试卷
     */
    @POST("bc-mt/api/app/student/examPaper/queryJingXuanExamPaper")
    Observable<PelleMexBaseResponseBean<HomeSimulatePaperBean>> getJingXuanExamPapers(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 发送手机验证码
     */
    @GET("oauth/mobile/v1/sendVCode")
    Observable<CodePhoneBean> sendVCode(@QueryMap Map<String, Object> paramsMap);

    /**
     * 物流详情
     */
    @POST("bc-mt/ukeOrder/expressDetail")
    Observable<PelleMexBaseResponseBean<LogisticStatusBean>> getExpressDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询订单详情（合并请求）
     */
    @POST("bc-mt/ukeOrder/queryDetailOfMulti")
    Observable<OrderDetailBean> queryMultiOrderDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取近期课程气泡
     */
    @POST("bc-mt/courseLesson/getBubble")
    Observable<ResponseRecentLesson> getLessonBubble(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 完成任务
     */
    @POST("bc-mt/api/task/completeTask")
    Observable<PelleMexBaseResponseBean> completeTask(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 找回密码
     */
    @POST("oauth/mobile/v1/retrievePwd")
    Observable<SetPwdBean> retrievePassword(@Body Map<String, Object> paramsMap);

    /**
     * 彩虹币收入记录列表
     */
    @POST("bc-mt/rainBow/queryIncomeItemList")
    Observable<ActivityBean> queryRainbowIncomeItems(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 按月查询有课的日期
     */
    @POST("bc-mt/courseLesson/v1.0/selectCalendarDayByMonth")
    Observable<ResponseCalendarMonthBean> getCalendarDaysByMonth(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 换课冲突检查
     */
    @POST("bc-mt/ukeChangeCourse/v2.0/checkConflictLesson")
    Observable<PelleMexBaseResponseBean<CheckConflictBean>> checkConflictLesson(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 修改密码
     */
    @POST("oauth/mobile/v1/changePassword")
    Observable<ChangePwdBean> changePassword(@Body Map<String, Object> paramsMap);

    /**
     * 刷新优惠券查看状态
     */
    @POST("bc-mt/api/myCoupon/refreshViewStatus")
    Observable<PelleMexBaseResponseBean<Boolean>> refreshCouponViewStatus(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 领取免费课程
     */
    @POST("bc-mt/ukeOrder/addFreeCourse")
    Observable<BuyFreeCourseResponse> addFreeCourse(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取彩虹币信息
     */
    @POST("bc-mt/rainBow/info")
    Observable<PelleMexBaseResponseBean<RainbowCoinBean>> getRainbowCoinInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询换课规则 v1.0
     */
    @POST("bc-mt/ukeChangeCourse/v1.0/rule")
    Observable<PelleMexBaseResponseBean<ChangeCourseRule>> getChangeCourseRuleV1(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取 Agora AppId
     */
    @GET("big-live/agora/rtc/getAppId")
    Observable<PelleMexBaseResponseBean<DebugLessonAgoraId>> getAgoraAppId(@QueryMap Map<String, Object> paramsMap);

    /**
     * 查询课程可用优惠券
     */
    @POST("bc-mt/api/myCoupon/availableCoupon")
    Observable<CourseCouponsBean> getAvailableCourseCoupons(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询不可用优惠券
     */
    @POST("bc-mt/api/myCoupon/invalidCoupon")
    Observable<PelleMexBaseResponseBean<List<UnableCouponBean>>> getInvalidCoupons(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 新教室开关
     */
    @POST("bc-mt/courseGray/newRoomSwitch")
    Observable<PelleMexBaseResponseBean<Boolean>> getNewRoomSwitch(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 极验二次校验
     */
    @POST("oauth/mobile/v1/api2")
    Observable<Object> geeTestApi2(@Body Map<String, Object> paramsMap);

    /**
     * 下单抽奖机会
     */
    @POST("bc-mt/lotteryAct/chance/order")
    Observable<PelleMexBaseResponseBean<DrawLotteryBean>> getOrderLotteryChance(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 未确认收货地址数量
     */
    @POST("bc-mt/ukeOrder/unconfirmedAddressesNumber")
    Observable<PelleMexBaseResponseBean<ResponseExpressInfo>> getUnconfirmedAddressCount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 下单 V2
     */
    @POST("bc-mt/ukeOrder/addUkeOrderV2")
    Observable<AddOrderResponse> addOrderV2(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 任务中心-报告
     */
    @POST("bc-mt/api/task/getReport")
    Observable<ResponseSimpleTaskBean> getTaskReport(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取活动课程
     */
    @POST("bc-mt/coursePackage/info/activity")
    Observable<ResponseActivityCourseBean> getActivityCourses(@Body Map<String, Object> paramsMap);

    /**
     * 上传作业文件
     */
    @POST("bc-mt/ukeHworkUpload/files")
    Observable<ResponseHomeworkUploadBean> uploadHomeworkFiles(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 检查用户优惠券是否过期
     */
    @POST("bc-mt/api/myCoupon/checkUserCouponExpired")
    Observable<PelleMexBaseResponseBean<CouponAvailableBean>> checkUserCouponExpired(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 检查预约课程的进入教室入口
     */
    @POST("bc-mt/appoint/course/check/class/entrance")
    Observable<PelleMexBaseResponseBean<AppointCourseCheckResponse>> checkAppointClassEntrance(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取跳转小程序信息
     */
    @GET("bc-mt/common/jumptomini")
    Observable<PelleMexBaseResponseBean<ResponseMiniInfo>> getJumpToMiniInfo(@QueryMap Map<String, Object> paramsMap);

    /**
     * 获取用户调试课信息
     */
    @POST("bc-mt/courseLesson/v1.0/selectUserDebugInfo")
    Observable<PelleMexBaseResponseBean<DebugLessonStatusBean>> getUserDebugInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取预测试结果
     */
    @POST("bc-mt/epExam/getEpResult")
    Observable<PelleMexBaseResponseBean<EvaluationResultBean>> getEpResult(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 极验初始化
     */
    @GET("oauth/mobile/v1/api1")
    Observable<GeeTestApi1RespBean> geeTestApi1(@QueryMap Map<String, Object> paramsMap);

    /**
     * 检查是否购买当前年级课程
     */
    @POST("bc-mt/ukeShoppingCart/checkBuyCurrentGradeCourse")
    Observable<PelleMexBaseResponseBean<CheckGradeBean>> checkBuyCurrentGradeCourse(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取未支付讲次信息
     */
    @POST("bc-mt/ukeOrder/getUnPayLessonInfo")
    Observable<UnBuyLessonListOrderBean> getUnpaidLessonInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 换课检查 v1.0
     */
    @POST("bc-mt/ukeChangeCourse/v1.0/check")
    Observable<PelleMexBaseResponseBean<CheckCourseBean>> checkChangeCourse(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 意见反馈 v1.0
     */
    @POST("bc-mt/ukeMine/v1.0/feedback")
    Observable<ResponseFeedbackBean> submitFeedback(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 退出登录
     */
    @GET("oauth/mobile/v2/logout")
    Observable<SettingBean> logout(@QueryMap Map<String, Object> paramsMap);

    /**
     * 查询讲次是否已购买
     */
    @POST("bc-mt/workCenter/lessonHasBought")
    Observable<HomeworkCourseStateBean> getLessonHasBought(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 换课详情 v1.0
     */
    @POST("bc-mt/ukeChangeCourse/v1.0/detail")
    Observable<PelleMexBaseResponseBean<List<ChangeCourseDetailBean>>> getChangeCourseDetail(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 用户是否已签到
     */
    @POST("bc-mt/api/task/isUserSignIn")
    Observable<PelleMexBaseResponseBean> isUserSignIn(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取兑换码科目
     */
    @POST("bc-mt/redeemCodeDict/querySubject")
    Observable<PelleMexBaseResponseBean<List<UserCenterGradeBean>>> queryRedeemSubjects(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取课程包下的任务列表（无 token）
     */
    @POST("bc-mt/coursePackage/info/getTasks")
    Observable<ResponseInfoTasksBean> getTaskListBody(@Body Map<String, Object> paramsMap);

    /**
     * 搜索内容
     */
    @POST("bc-mt/coursePackage/info/searchContent")
    Observable<PelleMexBaseResponseBean<SearchResultBean>> searchContent(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 是否为默认密码
     */
    @POST("oauth/mobile/v1/isDefaultPwd")
    Observable<ResetPwResponse> isDefaultPassword(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取单个运营广告
     */
    @POST("bc-mt/common/v1.0/ad/info")
    Observable<PelleMexBaseResponseBean<OperationBean>> getOperationAd(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 删除购物车商品
     */
    @POST("bc-mt/ukeShoppingCart/delete")
    Observable<DeleteShopCartResponse> deleteFromCart(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 是否为付费用户
     */
    @GET("oauth/mobile/v1/isPayUser")
    Observable<PelleMexBaseResponseBean<Boolean>> isPayUser(@QueryMap Map<String, Object> paramsMap);

    /**
     * 彩虹币明细项
     */
    @POST("bc-mt/rainBow/queryItemList")
    Observable<RainbowQueryItemBean> queryRainbowItems(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 获取营销模块信息
     */
    @POST("bc-mt/common/ad/sellModule/getSellModuleInfo")
    Observable<PelleMexBaseResponseBean<List<MarketingCourseModuleBean>>> getSellModuleInfo(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 绑定微信 openId
     */
    @POST("bc-mt/api/wxLogin/binding")
    Observable<CodePhoneBean> bindWxOpenId(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询开关状态
     */
    @POST("bc-mt/common/checkFlag")
    Observable<PelleMexBaseResponseBean<Boolean>> checkFlag(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 按键值校验状态
     */
    @POST("bc-mt/common/checkState")
    Observable<PelleMexBaseResponseBean<Boolean>> checkState(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 基础状态
     */
    @POST("bc-mt/common/baseStatus")
    Observable<PelleMexBaseResponseBean> fetchBaseStatus(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 账号设置信息
     */
    @POST("oauth/mobile/v1/accountSettings")
    Observable<SettingBean> getAccountSettings(@Body Map<String, Object> paramsMap);

    /**
     * 教辅书籍推荐（按科目）
     */
    @POST("bc-mt/api/app/learn/indexRecommend")
    Observable<PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>>> getAuxiliaryBooks(@Query("subjectId") String subjectId, @Body Map<String, Object> paramsMap);

    /**
     * 订单列表
     */
    @POST("bc-mt/ukeOrder/queryList")
    Observable<OrderListBeanResp> getOrderList(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 任务数量
     */
    @POST("bc-mt/api/task/getTaskCount")
    Observable<PelleMexBaseResponseBean<Integer>> getTaskCount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 账号登录（account + secret）
     */
    @POST("oauth/mobile/v1/loginByAccount")
    Observable<CodePhoneBean> loginByAccount(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 按 key 查询布尔配置
     */
    @POST("bc-mt/common/booleanValue")
    Observable<PelleMexBaseResponseBean<Boolean>> queryBooleanByKey(@Query("key") String key, @Body Map<String, Object> paramsMap);

    /**
     * 查询布尔标记
     */
    @POST("bc-mt/common/booleanFlag")
    Observable<PelleMexBaseResponseBean<Boolean>> queryBooleanFlag(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 查询商品
     */
    @POST("bc-mt/ukeOrder/queryProduct")
    Observable<Object> queryProduct(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 设置登录密码
     */
    @POST("oauth/mobile/v1/setPwd")
    Observable<PelleMexBaseResponseBean> setPassword(@Query("access_token") String token, @Body Map<String, Object> paramsMap);

    /**
     * 我的课程列表（按状态）
     */
    @POST("bc-mt/ukeClass/selectClassListByCondition")
    Observable<ResponseMyCourseBean> getMyCourses(@Query("state") String state, @Body Map<String, Object> paramsMap);
}
