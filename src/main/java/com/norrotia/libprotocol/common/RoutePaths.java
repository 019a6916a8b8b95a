/*
 * Collects the fixed strings the app uses to open pages. Nearly all are paths shaped
 * /group/PageName, the same form the facades in the router package pass to ARouter's build, and
 * ARouter treats the first segment as the route group, so pages fall into groups such as
 * /usercenter, /exercise or /integralCenter, with a few under /app/integralCenter. CHECK_LOGIN and
 * CHECK_LOGIN_GO_ON carry no slash, and the three int flags are separate bits. Every member is a
 * public static final compile-time constant, so Java copies the value into each caller at compile
 * time, and callers must be rebuilt when a value here changes.
 */
package com.norrotia.libprotocol.common;

/**
 * 跳转路由管理
 */

public final class RoutePaths {
    /**
     * Each flag is a different power of two, so the flags occupy distinct bits and can be ORed
     * into one mask and tested with AND; for example FLAG_ONE | FLAG_FOUR gives 5, and 5 &
     * FLAG_TWO is 0 while 5 & FLAG_FOUR is 4.
     */
    public static final int FLAG_ONE = 1;
    /**
     * Value 2 fills the middle bit, so 1 | 2 | 4 = 7 is the mask with all three flags set.
     */
    public static final int FLAG_TWO = 2;
    /**
     * A further flag needs the value 8 to stay separate, since 3, 5, 6 or 7 would equal a
     * combination of the existing flags.
     */
    public static final int FLAG_FOUR = 4;


    /**
     * 跳转启动页
     */
    public static final String CHECK_LOGIN = "checkLogin";
    /**
     * 跳转启动页-继续购买
     */
    public static final String CHECK_LOGIN_GO_ON = "checkLoginGoOn";
    /**
     * H5打开二级H5页面的通用Activity
     */
    public final static String COMMON_WEB_VIEW = "/lib_common/webview/CommonWebViewActivity";
    /**
     * 启动页
     */
    public static final String MAIN = "/framework/MainActivity";

    /**
     * 首页
     */
    public static final String FREE_COURSE = "/homepage/FreeCourseActivity";
    /**
     * These three course pages share the /homepage group with FREE_COURSE and SEARCH; ARouter
     * loads that group's route table on first use, and each string must match its page's declared
     * path exactly, case included.
     */
    public static final String SPECIAL_COURSE = "/homepage/SpecialCourseActivity";
    /**
     * Only the leading /homepage segment decides the group; the trailing segment just has to be
     * unique within it, so routes that differ only in that part stay distinct entries.
     */
    public static final String TEACHER_INTRO = "/homepage/TeacherIntroActivity";
    /**
     * Course introduction lives under /homepage, while COURSE_DETAIL and LESSON_DETAIL sit under
     * /mycourse and /checkLogin, so the three belong to different route groups.
     */
    public static final String COURSE_INTRO = "/homepage/CourseIntroActivity";
    /**
     * 搜索
     */
    public static final String SEARCH = "/homepage/search/SearchActivity";
    /**
     * 登录模块
     */
    public static final String PWD_LOGIN = "/isLogin/PwdLoginActivity";
    /**
     * Code login, phone binding and completing login sit under the /login group, whereas PWD_LOGIN
     * above starts with /isLogin and so belongs to a separate group.
     */
    public static final String CODE_LOGIN = "/login/CodeLoginActivity";
    /**
     * Phone binding stays in /login, apart from the /usercenter account-binding routes
     * BIND_ACCOUNT and BIND_WX_ACCOUNT below.
     */
    public static final String BIND_PHONE = "/login/BindPhoneActivity";
    /**
     * GUIDE further down also starts with /login, so the welcome page shares this group's route
     * table.
     */
    public static final String PERFECT_LOGIN = "/login/PerfectLoginActivity";
    /**
     * MESSAGE_CENTER is a /login route, while MESSAGE_CONTENT further down uses /messagecenter;
     * the two strings are separate keys, and resolving one never yields the other.
     */
    public static final String MESSAGE_CENTER = "/login/MessageCenterActivity";

    /**
     * 绑定微信--绑定账号
     */
    public static final String BIND_WX_FAILED = "/usercenter/BindWxFailedActivity";
    /**
     * The WeChat binding result pages and the account page all use /usercenter; BIND_WX_FAILED
     * above and BIND_WX_SUCCESS differ only in their last segment.
     */
    public static final String BIND_WX_SUCCESS = "/usercenter/BindWxSuccessActivity";
    /**
     * BIND_WX_ACCOUNT and the plain BIND_ACCOUNT below are separate routes in the same group;
     * navigating to one never falls back to the other.
     */
    public static final String BIND_WX_ACCOUNT = "/usercenter/BindWxAccountActivity";
    //绑定账号
    public static final String BIND_ACCOUNT = "/usercenter/BindAccountActivity";


    /**
     * 忘记密码
     */
    public static final String RETRIEVE_PWD = "/password/RetrievePwdActivity";
    /**
     * 设置密码
     */
    public static final String SET_PWD = "/password/SetPwdActivity";
    /**
     * 修改密码
     */
    public static final String CHANGE_PWD = "/password/ChangePwdActivity";
    /**
     * 设置-设置-个人信息
     */
    public static final String USER_INFORMATION = "/usercenter/UserInformationActivity";
    /**
     * Has no Javadoc of its own; it follows USER_INFORMATION in the /usercenter group, along with
     * the address, feedback and exchange-code routes below.
     */
    public static final String USER_NAME = "/usercenter/UserNameActivity";
    //地址管理
    public static final String USER_ADDRESS ="/usercenter/UserAddressActivity";
    //地址编辑
    public static final String USER_ADDRESS_EDIT ="/usercenter/UserAddressEditActivity";
    //反馈历史
    public static final String FEEDBACK ="/usercenter/FeedbackActivity";
    /**
     * 验证码兑换第一步
     */
    public static final String EXCHANGE_CODE ="/usercenter/ExchangeCodeActivity";

    /**
     * 验证码兑换第二步
     */
    public static final String EXCHANGE_CODE_GRADE ="/usercenter/ExchangeCodeGradeActivity";

    /**
     * 验证码兑换第三步
     */
    public static final String EXCHANGE_CODE_EXC ="/usercenter/ExchangeCodeExcActivity";
    /**
     * 常用问题 && 客户反馈
     */
    public static final String CUSTOMER_FEEDBACK = "/usercenter/CustomerFeedbackActivity";
    /**
     * 设置
     */
    public static final String SETTING = "/usercenter/SettingActivity";
    /**
     * 设置安全账户
     */
    public static final String SETTING_SAFE_ACCOUNT = "/usercenter/SettingSafeAccountActivity";
    /**
     * 天猫外链
     */
    public static final String TMALL_WEB_VIEW = "/usercenter/TMallWebViewActivity";

    /**
     * 签到领彩虹 积分中心
     */
    public static final String INTEGRAL_CENTER = "/integralCenter/IntegralCenterActivity";
    /**
     * 提现
     */
    public static final String WITHDRAW_MONEY = "/integralCenter/WithdrawMoneyActivity";
    /**
     * 绑定支付宝
     */
    public static final String ADD_ZHIFU_ACCOUNT = "/integralCenter/AddZhiFuAccountActivity";



    /**
     * 设置支付密码
     */
    public static final String SET_PAY_PASSWORD = "/integralCenter/SetPayPasswordActivity";

    /**
     * 修改支付密码
     */
    public static final String CHANGE_PAY_PASSWORD = "/integralCenter/ChangePayPasswordActivity";

    /**
     * 修改绑定
     */
    public static final String UNBIND_ACCOUNT = "/integralCenter/UnbindAccountActivity";

    /**
     * 忘记支付密码
     */
    public static final String FIND_PAY_PASSWORD = "/integralCenter/FindPayPasswordActivity";

    /**
     * 兑换优惠券
     */
    public static final String EXCHANGE_COUPON = "/app/integralCenter/ExchangeCouponActivity";

    /**
     * 兑换优惠券成功页面
     */
    public static final String EXCHANGE_COUPON_SUCCESS = "/integralCenter/ExchangeCouponSuccessActivity";

    /**
     * 彩虹币规则页
     */
    public static final String RAINBOW_COIN_RULE = "/app/integralCenter/RainBowCoinRuleActivity";

    /**
     * 彩虹币明细页
     */
    public static final String RAINBOW_DETAILS = "/app/integralCenter/RainBowDetailsActivity";

    /**
     * 活动记录
     */
    public static final String ACTIVITIES_RECORD = "/app/integralCenter/ActivitiesRecordActivity";

    /**
     * 活动详情
     */
    public static final String ACTIVITIES_DETAIL = "/app/integralCenter/ActivitiesDetailActivity";

    /**
     * 任务中心
     */
    public static final String TASK_CENTER = "/taskcenter/TaskCenterActivity";

    /**
     * -----我的课程----------------------*/
    /**
     * 课程详情
     */
    public static final String COURSE_DETAIL = "/mycourse/CourseDetailActivity";
    /**
     * 课程详情H5页面
     */
    public static final String COURSE_DETAIL_WEB = "/app/mycourse/CourseDetailWebActivity";
    /**
     * 课程笔记
     */
    public static final String NOTE_CLOUD_DISK = "/mycourse/NoteCloudDisActivity";
    /**
     * 课程笔记
     */
    public static final String NOTE_CLOUD_SUB = "/mycourse/NoteCloudSubActivity";
    /**
     * 图片放大
     */
    public static final String PNG_PREVIEW_IMAGE = "/mycourse/PngPreviewImageActivity";
    /**
     * pdf预览
     */
    public static final String PREVIEW_PDF_IMAGE = "/mycourse/PreviewPDFImageActivity";

    /**
     * 高频考点
     */
    public static final String AI_PHASE_EXAM_LIST = "/mycourse/AiPhaseExmListActivity";


    /**
     * 背景题首页
     */
    public static final String ERROR_TOPIC_PAGE = "/exercise/ErrorTopicPageActivity";
    /**
     * 题型详情页
     */
    public static final String KNOWLEDGE_PAGE = "/exercise/KnowledgePageActivity";
    /**
     * 专题组卷页
     */
    public static final String TEACHING_AUXILIARY = "/exercise/TeachingAuxiliaryActivity";
    /**
     * 章节练习页
     */
    public static final String CHAPTER = "/exercise/ChapterActivity";
    /**
     * 模拟试卷首页
     */
    public static final String MY_SIMULATE_PAPER = "/exercise/MySimulatePaperActivity";
    /**
     * 模拟试卷试题列表页
     */
    public static final String SIMULATE_PAPER_PAGE = "/exercise/SimulatePaperPageActivity";
    /**
     * 试卷H5页面
     */
    public static final String EXAM_PAGER_WEB = "/exercise/webview/ExamPagerWebActivity";
    /**
     * 批改试卷H5页面
     */
    public static final String CORRECT_PAGER_WEB = "/exercise/webview/CorrectPagerWebActivity";
    /**
     * 试卷详情H5页面
     */
    public static final String PAGER_DETAIL_WEB = "/exercise/webview/PagerDetailWebActivity";
    /**
     * 问答题答题卡
     */
    public static final String ANSWER_SHEET = "/exercise/examination/AnswerSheetActivity";
    /**
     * 考试入口
     */
    public static final String EXAMINATION_ENTRANCE = "/exercise/examination/ExaminationEntranceActivity";
    /**
     * 浏览历史
     */
    public static final String BROWSE_HISTORY = "/exercise/BrowseHistoryActivity";


    /*作业*/
    /**
     * 作业做作业 Activity路由
     */
    public static final String DO_HOMEWORK = "/homework/webview/DoHomeworkActivity";
    /**
     * 作业数列表
     */
    public static final String HOMEWORK_LIST = "/homework/center/HomeworkListActivity";

    /**
     * 支付页面
     */
    public static final String CASHIER_WEB ="/homework/webview/CashierWebActivity";
    /**
     * 选择图片页面
     */
    public static final String SELECT_PICTURE ="/course/homework/submit/SelectPictureActivity";
    /**
     * 作业提交的预览
     */
    public static final String HOMEWORK_RESULT_PREVIEW ="/course/homework/submit/HomeworkResultPreviewActivity";
    /**
     * 作业提交的结果
     */
    public static final String HOMEWORK_REPORT ="/homework/webview/HomeWorkReportActivity";
    /**
     * 作业答案解析的
     */
    public static final String QUESTION_ANALYSIS ="/homework/webview/QuestionAnalysisActivity";
    /*作业结束*/

    /**
     * ai评估入口页面
     */
    public static final String AI_EVALUATE_ENTRANCE = "/homework/evaluation/AiEvaluateEntranceActivity";
    /**
     * ai评估列表页面
     */
    public static final String AI_EVALUATE_LIST = "/homework/evaluation/AiEvaluateListActivity";

    /** ai评估的链接 */
    public static final String AI_EVALUATE_WEB ="/homework/webview/AiEvaluateWebActivity";
    /**
     * 学前评估链接
     */
    public static final String PRE_EVALUATE_WEB ="/homework/webview/PreEvaluateWebActivity";

    /**
     * 学前评估历史
     */
    public static final String PRE_EVALUATE_HISTORY ="/homework/preevaluation/PreEvaluateHistoryActivity";
    //下载客户端打开
    public static final String DOWNLOAD_WEB ="/homework/webview/DownloadWebActivity";

    /*------------------------------------视频-----------------------------*/
    /**
     * 视频播放器
     */

    public static final String VIDEO_PLAYER = "/video/VideoPlayerActivity";

    /**
     * 离线缓存视频播放器
     */

    public static final String OFFLINE_VIDEO_PLAYER = "/video/OfflineVideoPlayerActivity";
    /*------------------------------------视频结束-----------------------------*/

    /**
     * H5盛放页面
     */
    public final static String PELLEMEX_WEB_VIEW = "/webview/PellemexWebViewActivity";
    /**
     * 教材练习页面
     */
    public final static String MATERIAL_WEB_VIEW = "/webview/MaterialWebViewActivity";
    /**
     * 题库练习页面
     */
    public final static String PELLEMEX_EXERCISE_WEB_VIEW = "/webview/PellemexExerciseWebViewActivity";
    /**
     * 题库结果页面
     */
    public final static String PELLEMEX_EXERCISE_RESULT = "/webview/PellemexExerciseWebViewResultActivity";
    /**
     * 题库解析页面
     */
    public final static String PELLEMEX_EXERCISE_ANALYSIS = "/webview/PellemexExerciseWebViewAnalysisActivity";


    /**
     * 错库练习页面
     */
    public final static String WRONG_PAGE_WEB_VIEW = "/webview/WrongPageWebViewActivity";

    /**
     * 推送主页面
     */
    public final static String PUSH_WEB_VIEW = "/push/webview/PushWebViewActivity";

    //H5课程报告
    public final static String H5_COURSE_REPORT = "/studyrecord/H5CourseReportActivity";

    /*------------------------------------订单-----------------------------*/
    //我的订单
    public static final String ORDER_LIST = "/checkLogin/OrderListActivity";
    //确认订单
    public static final String PLACE_ORDER = "/payment/PlaceOrderActivity";
    //课程详情
    public static final String LESSON_DETAIL = "/checkLogin/LessonDetailActivity";
    //购物车
    public static final String SHOP_CART = "/payment/ShopCartActivity";

    //查看订单状态
    public static final String ORDER_STATUS = "/order/OrderStatusActivity";

    //查看邀请好友
    public static final String INVITE_FRIENDS = "/app/integralCenter/InviteFriendsActivity";

    //提现详情
    public static final String WITHDRAW_DEPOSIT_DETAIL = "/app/integralCenter/WithdrawDepositDetailActivity";
    //提现记录
    public static final String WITHDRAW_DEPOSIT_HISTORY = "/app/integralCenter/WithdrawDepositHistoryActivity";
    /*------------------------------------个人中心-----------------------------*/
    //我的消息
    public static final String MESSAGE_CONTENT = "/messagecenter/MessageContentActivity";
    //我的优惠券
    public static final String COUPON_LIST = "/usercoupon/CouponListActivity";
    //组合课程列表
    public static final String COMBINE_COURSE_LIST = "/usercoupon/CombineCourseListActivity";
    //过期优惠券
    public static final String COUPON_TIMEOUT_LIST = "/usercoupon/CouponTimeOutListActivity";
    //订单优惠券
    public static final String ORDER_COUPON = "/usercoupon/OrderCouponActivity";
    //已购课程列表
    public static final String BUY_LESSON_LIST = "/course/userorder/BuyLessonListActivity";

    //继续报名
    public static final String CONTINUE_ENROLL = "/homepage/ContinueEnrollActivity";
    //物流列表
    public static final String LOGISTICS_LIST = "/userlogistics/LogisticsListActivity";
    //物流信息
    public static final String LOGISTIC_STATUS = "/logistic/LogisticStatusActivity";
    //没有物流信息
    public static final String NO_LOGISTIC = "/logistic/NoLogisticActivity";

    //日历课表
    public static final String CALENDAR_LESSON = "/calendar/CalendarLessonActivity";

    //首次启动app的欢迎界面
    public static final String GUIDE = "/login/GuidActivity";
    /*退款模块*/
    //申请退款
    public static final String REFUND_APPLY = "/course/salesservice/RefundApplyActivity";
    //退款详情查看
    public static final String REFUND_DETAIL = "/course/salesservice/RefundDetailActivity";

}
