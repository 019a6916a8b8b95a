/*
 * Holds string identifiers for jump targets, URL scheme prefixes, an integer request code, and the
 * shared-preference keys under which OperationAdManager keeps the operating-ad settings. Changing
 * a value changes every use of the constant, and stored preferences stay under the old key.
 */
package com.norrotia.course.operationaction;

public class OperationConstants {
    //跳转匹配规则
    public static final String lessonDetailPage = "lessonDetail";//课节详情页
    public static final String courseReportPage = "courseReport";//课程报告页
    public static final String monthlyReportPage = "monthlyReport";//月度报告页
    public static final String monthlyReportV2Page = "monthlyReportV2";//月度报告页（新）
    public static final String studyRoomReportPage = "studyRoomReport";//自习室报告页
    public static final String studyReportPage = "studyReport";//学习报告页
    public static final String closingReportPage = "closingReport";//结业报告页
    public static final String homeworkListPage = "homeworkList";//作业列表页
    public static final String homeworkReportPage = "homeworkreport";//作业报告页
    public static final String h5CoinsDetailPage = "h5CoinsDetail";//活动互动明细页
    public static final String incomeCoinsDetailPage = "incomeCoinsDetail";//收入币明细页
    public static final String outcomeCoinsDetailPage = "outcomeCoinsDetail";//消费币明细页
    public static final String rainbowCoinDetailPage = "rainbowCoinDetail";//彩虹币明细页
    public static final String h5InvitePage = "h5Invite";//邀请活动页
    public static final String taskCenterPage = "taskCenter";//任务中心页
    public static final String integralMallPage = "integralMall";//积分商城页
    public static final String integralCenterPage = "integralCenter";//藤币中心页
    public static final String messageCenterPage = "messageCenter";//我的消息页
    public static final String entryTestPage = "entryTest";//入学测评页
    public static final String logisticsInfoPage = "logisticsInfo";//物流信息
    public static final String customerServicePage = "customerService";//联系客服页
    /**
     * Each scheme prefix already includes the :// separator, so a host or path can be appended
     * directly.
     */
    public static final String appScheme = "zmyuke://";//App
    public static final String httpsScheme = "https://";//https
    public static final String httpScheme = "http://";//http
    public static final String teacherIntroPage = "teacherIntro";//老师介绍页
    public static final String courseListPage = "courseList";//课程列表页
    public static final String couponListPage = "couponList";//优惠卷列表页
    public static final String courseIntroPage = "courseIntro";//介绍页（无购买入口）
    public static final String coursePromotePage = "coursePromote";//季卡介绍页
    public static final String courseDetailPage = "courseDetail";//课程介绍页（有购买入口）
    public static final String orderDetailPage = "orderdetail";//订单详情
    public static final int operationRequestCode = 104;


    /**
     * Of these keys, requestOperationAd writes the picture, skip URL and skip type with apply
     * calls and the login flag with setBoolean; adIdKey is only read, by getAdId.
     */
    public static final String adIdKey = "ad_id";//运营活动ID
    public static final String adPicUrlKey = "ad_pic_url";//运营活动图片链接
    public static final String adSkipUrlKey = "ad_skip_url";//运营活动点击后的链接
    public static final String adSkipUrlTypeKey = "ad_skip_url_type";//运营活动点击后的链接类型
    public static final String adNeedLoginKey = "ad_need_login";//运营活动点击后是否需要登录
}
