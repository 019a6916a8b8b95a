/*
 * Central table of server endpoint paths, kept as string constants next to one base address that
 * can be set at runtime. Most values are relative paths with no leading slash and no host,
 * starting with a service prefix such as bc-mt or oauth. They only become full addresses once a
 * base is put in front of them. Six values are complete https addresses that name their own host
 * instead. Several names share an identical value, for example HOME_GRADE_SUBJECT and
 * HOME_GRADE_SUBJECT_ALT, RAIN_BOW_INFO and RAIN_BOW_INFO_2, or CALENDAR_LESSON and
 * CALENDAR_LESSON_ALT, so editing one of a pair leaves the other at the old path.
 */
package com.norrotia.course.apiservice;

/**
 * All members are static, so callers read paths as ApiUrls.X and share the one stored base;
 * nothing here needs an instance. Each constant is a compile-time String literal, so the compiler
 * copies its value into every class that uses it. A changed path therefore only takes effect in
 * those classes after they are recompiled as well.
 */
public class ApiUrls {
    /**
     * Starts as null and holds whatever setBaseUrl last stored. It is marked volatile so that a
     * value written on one thread is seen by reads on other threads without locking. Because it is
     * a single reference, there is no read-modify-write step to guard, and a reader sees either
     * the old base or the new one, never a mix of the two.
     */
    private static volatile String baseUrl;

    /**
     * Stores the given base exactly as passed, with no trimming, no slash added and no check for
     * null or empty. Every relative path below lacks a leading slash, so plain string joining only
     * gives a well-formed address when the stored base ends in a slash. For example, base "B/"
     * plus "oauth/mobile/v2/login" gives "B/oauth/mobile/v2/login", while base "B" would run the
     * pieces together as "Boauth/mobile/v2/login".
     */
    public static void setBaseUrl(String baseUrl) {
        // The parameter has the same name as the field, so the class-qualified name is what makes
        // this line write the static field instead of assigning the parameter to itself. A later
        // call simply overwrites the earlier value, and passing null returns the field to its
        // initial state.
        ApiUrls.baseUrl = baseUrl;
    }

    // LESSON_BY_PROD_ID(课程安排相关)
    public static final String LESSON_BY_PROD_ID = "bc-mt/courseLesson/v1.0/selectLessonByProdId";

    // SHOPPING_CART_COUNT(购物车相关)
    public static final String SHOPPING_CART_COUNT = "bc-mt/ukeShoppingCart/count";

    // IS_PAY_USER(用户中心)
    public static final String IS_PAY_USER = "oauth/mobile/v1/isPayUser";

    // EXPRESS_COURSES(课程包相关)
    public static final String EXPRESS_COURSES = "bc-mt/coursePackage/info/getExpressCourses";

    // REFUND_VALIDATION(退款、退课相关)
    public static final String REFUND_VALIDATION = "bc-mt/ukeRefund/validationRefund";

    // ONE_LESSON(课程安排相关)
    public static final String ONE_LESSON = "bc-mt/courseLesson/selectOneLesson";
    /**
     * Sits under the same bc-mt/ukeShoppingCart/ prefix as the other cart paths, such as
     * SHOPPING_CART_COUNT, SHOPPING_CART_LIST and SHOPPING_CART_DELETE. None of these is built
     * from a shared piece, so a change to that prefix has to be repeated in each cart constant by
     * hand.
     */
    public static final String SHOPPING_CART_ADD = "bc-mt/ukeShoppingCart/add";

    // LOGOFF(用户中心)
    public static final String LOGOFF = "oauth/mobile/v2/logoff";

    // UNCONFIRMED_ADDRESS_COUNT(订单相关)
    public static final String UNCONFIRMED_ADDRESS_COUNT = "bc-mt/ukeOrder/unconfirmedAddressesNumber";

    // REFUND_WITH_MONEY(退款、退课相关)
    public static final String REFUND_WITH_MONEY = "bc-mt/ukeRefund/refundWithMoney";

    // LESSON_BEFORE_LIVE(课程安排相关)
    public static final String LESSON_BEFORE_LIVE = "bc-mt/courseLesson/v1.0/selectLessonBeforeLive";

    // SHOPPING_CART_LIST(购物车相关)
    public static final String SHOPPING_CART_LIST = "bc-mt/ukeShoppingCart/list";

    // WX_QUERY_BINDINGS(微信绑定相关)
    public static final String WX_QUERY_BINDINGS = "bc-mt/api/wxLogin/queryBindings";

    // JUMP_TO_MINI
    public static final String JUMP_TO_MINI = "bc-mt/common/jumptomini";

    // REFUND_WITHOUT_MONEY(退款、退课相关)
    public static final String REFUND_WITHOUT_MONEY = "bc-mt/ukeRefund/refundWithoutMoney";

    // COURSE_REPORT_DETAIL(课程报告相关)
    public static final String COURSE_REPORT_DETAIL = "bc-mt/courseReport/v1.0/info/detail";

    // CHECK_BUY_CURRENT_GRADE_COURSE(购物车相关)
    public static final String CHECK_BUY_CURRENT_GRADE_COURSE = "bc-mt/ukeShoppingCart/checkBuyCurrentGradeCourse";

    // WX_BIND_INFO_BY_CODE_V2(微信相关)
    public static final String WX_BIND_INFO_BY_CODE_V2 = "bc-mt/api/wxLogin/getBindInfoByCode/v2";

    // EXPRESS_LIST(订单相关)
    public static final String EXPRESS_LIST = "bc-mt/ukeOrder/expressList";

    // REDEEM_CODE_GRADE(兑换码相关)
    public static final String REDEEM_CODE_GRADE = "bc-mt/redeemCodeDict/queryGrade";

    // LESSON_HOMEWORK(课程安排相关)
    public static final String LESSON_HOMEWORK = "bc-mt/courseLesson/v1.0/selectHomework";

    // SHOPPING_CART_DELETE(购物车相关)
    public static final String SHOPPING_CART_DELETE = "bc-mt/ukeShoppingCart/delete";

    // WX_LOGIN_BY_CODE(微信绑定相关)
    public static final String WX_LOGIN_BY_CODE = "oauth/mobile/wx/v2/wxLoginByCode";

    // AI_EXAM_INFO_SUBJECT(ai相关)
    public static final String AI_EXAM_INFO_SUBJECT = "bc-mt/aiExam/getExamInfoSubject";

    // REDEEM_CODE_SUBJECT(兑换码相关)
    public static final String REDEEM_CODE_SUBJECT = "bc-mt/redeemCodeDict/querySubject";

    // WORK_LESSON_LIST(作业相关)
    public static final String WORK_LESSON_LIST = "bc-mt/workCenter/getWorkLessonList";

    // SHOPPING_CART_CHECKED_PRODS(购物车相关)
    public static final String SHOPPING_CART_CHECKED_PRODS = "bc-mt/ukeShoppingCart/checkedProds";

    // WX_VCODE_LOGIN(微信登录相关)
    public static final String WX_VCODE_LOGIN = "oauth/mobile/wx/v2/wxVCodeLogin";

    // AI_EXAM_INFO_PAGE(ai相关)
    public static final String AI_EXAM_INFO_PAGE = "bc-mt/aiExam/examInfoPage";

    // REDEEM_CODE_EDITION(兑换码相关)
    public static final String REDEEM_CODE_EDITION = "bc-mt/redeemCodeDict/queryEdition";

    // WORK_SUB_LIST(作业相关)
    public static final String WORK_SUB_LIST = "bc-mt/workCenter/getWorkSubList";

    // STUDENT_AVATAR_UPLOAD(学生相关)
    public static final String STUDENT_AVATAR_UPLOAD = "bc-mt/ukeStudent/studentAvatarUpload";

    // WX_REGISTER(微信绑定相关)
    public static final String WX_REGISTER = "oauth/mobile/wx/v2/wxRegister";

    // AI_EXAM_COURSE_PACKAGE(ai相关)
    public static final String AI_EXAM_COURSE_PACKAGE = "bc-mt/aiExam/getCoursePackageExam";

    // REDEEM_CODE_TIME_SEGMENTS(兑换码相关)
    public static final String REDEEM_CODE_TIME_SEGMENTS = "bc-mt/redeemCode/timeSegments";

    // WORK_LESSON_HAS_BOUGHT(作业相关)
    public static final String WORK_LESSON_HAS_BOUGHT = "bc-mt/workCenter/lessonHasBought";

    // UPDATE_USER_INFO(用户中心)
    public static final String UPDATE_USER_INFO = "oauth/updateUserInfo";

    // WX_UNBINDING(微信绑定相关)
    public static final String WX_UNBINDING = "bc-mt/api/wxLogin/unBinding";

    // AI_EXAM_CALENDAR(ai相关)
    public static final String AI_EXAM_CALENDAR = "bc-mt/aiExam/getCalendarExam";

    // REDEEM_CODE_COURSE(兑换码相关)
    public static final String REDEEM_CODE_COURSE = "bc-mt/redeemCode/queryCourse";

    // HOMEWORK_DETAIL(作业相关)
    public static final String HOMEWORK_DETAIL = "bc-mt/homework/info/v1.0/homeworkDetail";

    // ADDRESS_LIST(地址信息相关)
    public static final String ADDRESS_LIST = "bc-mt/ukeAddress/list";

    // WX_CHANGE_BIND(微信绑定相关)
    public static final String WX_CHANGE_BIND = "bc-mt/api/wxLogin/changeBind";

    // AI_EXAM_WORK_AND_AI_COUNT(ai相关)
    public static final String AI_EXAM_WORK_AND_AI_COUNT = "bc-mt/aiExam/getWorkAndAICount";

    // EXCHANGE_CODE_VERIFY(兑换码相关)
    public static final String EXCHANGE_CODE_VERIFY = "bc-mt/common/courseExchangeCode/verify";

    // HOME_GRADE_SUBJECT(首页相关)
    public static final String HOME_GRADE_SUBJECT = "bc-mt/common/v2/getHomeGradeSubject";

    // ADDRESS_DELETE(地址信息相关)
    public static final String ADDRESS_DELETE = "bc-mt/ukeAddress/delete";

    // WORK_COUNT(作业相关)
    public static final String WORK_COUNT = "bc-mt/workCenter/getWorkCount";

    // HOME_GRADE_SUBJECT_ALT(首页相关)
    public static final String HOME_GRADE_SUBJECT_ALT = "bc-mt/common/v2/getHomeGradeSubject";

    // EXCHANGE_CODE_ADD_ORDER(兑换码相关)
    public static final String EXCHANGE_CODE_ADD_ORDER = "bc-mt/common/courseExchangeCode/addOrder";

    // OFFLINE_WORK(作业相关)
    public static final String OFFLINE_WORK = "bc-mt/workCenter/getOffLineWork";

    // ADDRESS_INSERT(地址信息相关)
    public static final String ADDRESS_INSERT = "bc-mt/ukeAddress/insert";

    // CONTINUE_MATCH_RESULT
    public static final String CONTINUE_MATCH_RESULT = "bc-mt/api/continue/match-result";

    // EP_EXAM_RECORD(考试相关)
    public static final String EP_EXAM_RECORD = "bc-mt/epExam/record";

    // CLIENT_WHOLE_SYNC
    public static final String CLIENT_WHOLE_SYNC = "bc-mt/ukeClient/whole/sync";

    // MAX_WORK_COUNT(作业相关)
    public static final String MAX_WORK_COUNT = "bc-mt/workCenter/getMaxWorkCount";

    // ADDRESS_UPDATE(地址信息相关)
    public static final String ADDRESS_UPDATE = "bc-mt/ukeAddress/update";

    // COUPON_VALID(优惠券相关)
    public static final String COUPON_VALID = "bc-mt/api/myCoupon/validCoupon";

    // EP_EXAM_RESULT(考试相关)
    public static final String EP_EXAM_RESULT = "bc-mt/epExam/getEpResult";

    // ORDER_UNPAID_LIST(订单相关)
    public static final String ORDER_UNPAID_LIST = "bc-mt/ukeOrder/queryListOfUnpaid";

    // ONLINE_WORK(作业相关)
    public static final String ONLINE_WORK = "bc-mt//workCenter/getOnLineWork";

    // AREA ADDRESS PROVINCE(地址信息相关)
    public static final String AREA_PROVINCE = "common/api/common/area/province";

    // COUPON_REFRESH_VIEW_STATUS(优惠券相关)
    public static final String COUPON_REFRESH_VIEW_STATUS = "bc-mt/api/myCoupon/refreshViewStatus";

    // REFERRAL_TASK_PRIZES(拉新活动相关)
    public static final String REFERRAL_TASK_PRIZES = "bc-mt/referral/activityTaskPrizes";

    // ARCHIVES_SHARED_RETRIEVE_LIST
    public static final String ARCHIVES_SHARED_RETRIEVE_LIST = "bc-mt/uke-nymph/v1.0/Archives/shared/retrieve/list";

    // HOMEWORK_RANKING_LIST(作业相关)
    public static final String HOMEWORK_RANKING_LIST = "bc-mt/homework/info/v1.0/findStuHomeWorkRankingList";

    // AREA ADDRESS CITY(地址信息相关)
    public static final String AREA_CITY = "common/api/common/area/city";

    // COUPON_INVALID(优惠券相关)
    public static final String COUPON_INVALID = "bc-mt/api/myCoupon/invalidCoupon";

    // DIRECT_LOGIN_V3(用户中心)
    public static final String DIRECT_LOGIN_V3 = "oauth/mobile/v3/directLogin";

    // CLASS_NOTES_CATALOG(笔记相关)
    public static final String CLASS_NOTES_CATALOG = "bc-mt/catalog/showClassNotesCatalog";

    // AUTH_PASS(用户中心)
    public static final String AUTH_PASS = "oauth/mobile/v2/authPass";

    // AREA ADDRESS COUNTY(地址信息相关)
    public static final String AREA_COUNTY = "common/api/common/area/county";

    // COUPON_AVAILABLE_COURSE(优惠券相关)
    public static final String COUPON_AVAILABLE_COURSE = "bc-mt/api/myCoupon/availableCourse";

    // DIRECT_LOGIN_V4(用户中心)
    public static final String DIRECT_LOGIN_V4 = "oauth/mobile/v4/directLogin";

    // DEVICE_REGISTER_QUERY(设备相关)
    public static final String DEVICE_REGISTER_QUERY = "bc-mt/uke-device/query/device/register";

    // CALENDAR_DAY_BY_MONTH(日程相关)
    public static final String CALENDAR_DAY_BY_MONTH = "bc-mt/courseLesson/v1.0/selectCalendarDayByMonth";

    // LESSON_BUBBLE(弹窗信息相关)
    public static final String LESSON_BUBBLE = "bc-mt/courseLesson/getBubble";

    // COUPON_AVAILABLE(优惠券相关)
    public static final String COUPON_AVAILABLE = "bc-mt/api/myCoupon/availableCoupon";

    // IS_DEFAULT_PWD(用户中心)
    public static final String IS_DEFAULT_PWD = "oauth/mobile/v1/isDefaultPwd";

    // VIRTUAL_GOODS_USER_PACKAGE(虚拟物品相关)
    public static final String VIRTUAL_GOODS_USER_PACKAGE = "bc-mt/virtualGoods/v1.0/getUserPackage";

    // CALENDAR_LESSON(日程相关)
    public static final String CALENDAR_LESSON = "bc-mt/courseLesson/selectCalendarLesson";

    // STUDENT_COIN_NUM(学生相关)
    public static final String STUDENT_COIN_NUM = "bc-mt/ukeStudent/coinNum";

    // COUPON_CHECK_EXPIRED(优惠券相关)
    public static final String COUPON_CHECK_EXPIRED = "bc-mt/api/myCoupon/checkUserCouponExpired";

    // CHANGE_DEFAULT_PWD(用户中心)
    public static final String CHANGE_DEFAULT_PWD = "oauth/mobile/v1/changeDefaultPwd";

    // VIRTUAL_GOODS_QUERY_USER_TYPE_ITEM(虚拟物品相关)
    public static final String VIRTUAL_GOODS_QUERY_USER_TYPE_ITEM = "bc-mt/virtualGoods/v1.0/queryUserTypeItem";

    // QUE_QIAO_LIST
    public static final String QUE_QIAO_LIST = "bc-mt/common/v1/queQiao/list";

    // API1(用户中心)
    public static final String API1 = "oauth/mobile/v1/api1";

    // TASK_SPECIAL(任务相关)
    public static final String TASK_SPECIAL = "bc-mt/api/task/getSpecialTask";

    //LOGIN_CHECK(用户中心)
    public static final String LOGIN_CHECK = "uke-apollo/loginJudge/loginCheck";

    // VIRTUAL_GOODS_USE_ITEM(虚拟物品相关)
    public static final String VIRTUAL_GOODS_USE_ITEM = "bc-mt/virtualGoods/v1.0/useGoodsItem";

    // AD_INFO(广告相关)
    public static final String AD_INFO = "bc-mt/common/v1.0/ad/info";

    // API2(用户中心)
    public static final String API2 = "oauth/mobile/v1/api2";

    // MESSAGE_HAS_BOUGHT(消息相关)
    public static final String MESSAGE_HAS_BOUGHT = "bc-mt/ukeMessageCenter/hasBought";

    // BASIC_USER_INFO_BY_TOKEN(用户中心)
    public static final String BASIC_USER_INFO_BY_TOKEN = "oauth/mobile/v1/getBasicUserInfoByToken";

    // VIRTUAL_GOODS_CANCEL_USE_ITEM(虚拟物品相关)
    public static final String VIRTUAL_GOODS_CANCEL_USE_ITEM = "bc-mt/virtualGoods/v1.0/cancelUseGoodsItem";

    // ORDER_NEED_CLICK_AGREEMENT(订单相关)
    public static final String ORDER_NEED_CLICK_AGREEMENT = "bc-mt/ukeOrder/v1.0/isNeedClickAgreement";

    // DIRECT_LOGIN_V3_ALT(用户中心)
    public static final String DIRECT_LOGIN_V3_ALT = "oauth/mobile/v3/directLogin";

    // MESSAGE_HAS_LESSON_GOODS(消息相关)
    public static final String MESSAGE_HAS_LESSON_GOODS = "bc-mt/ukeMessageCenter/hasLessonGoods";

    // CURRENT_USER_INFO(用户中心)
    public static final String CURRENT_USER_INFO = "oauth/mobile/v1/getCurrentUserInfo";

    // ARCHIVES_SHARED_EXISTS
    public static final String ARCHIVES_SHARED_EXISTS = "uke-nymph/Archives/shared/exists";

    // ORDER_CLICK_AGREEMENT(订单相关)
    public static final String ORDER_CLICK_AGREEMENT = "bc-mt/ukeOrder/v1.0/clickAgreement";

    // ORDER_ADD_FREE_COURSE(订单相关)
    public static final String ORDER_ADD_FREE_COURSE = "bc-mt/ukeOrder/addFreeCourse";

    // ORDER_ADDRESS_BUNDLE(订单相关)
    public static final String ORDER_ADDRESS_BUNDLE = "bc-mt/ukeOrder/address/bundle";

    // PARAMS(用户中心)
    public static final String PARAMS = "oauth/mobile/v1/getParams";

    // APPOINT_CLASS_ENTRANCE_CHECK(预约课相关)
    public static final String APPOINT_CLASS_ENTRANCE_CHECK = "bc-mt/appoint/course/check/class/entrance";

    // NEW_ROOM_SWITCH(课程灰度相关)
    public static final String NEW_ROOM_SWITCH = "bc-mt/courseGray/newRoomSwitch";

    // REGISTER_BY_VCODE(用户中心)
    public static final String REGISTER_BY_VCODE = "oauth/mobile/v2/registerByVCode";

    // TUTOR_WECHAT(消息相关)
    public static final String TUTOR_WECHAT = "bc-mt/ukeMessageCenter/getTutorWechat";

    // PUSH_DEVICE_INFO(设备相关)
    public static final String PUSH_DEVICE_INFO = "bc-mt/device/pushDeviceInfo";

    // APPOINT_KITCHEN_CLASS_ENTRANCE_CHECK(预约课相关)
    public static final String APPOINT_KITCHEN_CLASS_ENTRANCE_CHECK = "bc-mt/appoint/course/check/kitchenClass/entrance";

    // NEW_ROOM_INNER_SWITCH(课程灰度相关)
    public static final String NEW_ROOM_INNER_SWITCH = "bc-mt/courseGray/newRoomInnerSwitch";

    // STUDENT_DOWNLOAD_SWITCH(学生相关)
    public static final String STUDENT_DOWNLOAD_SWITCH = "bc-mt/ukeStudent/downloadSwitch";

    // CLASS_REMAIN_LECTURE(班级相关)
    public static final String CLASS_REMAIN_LECTURE = "bc-mt/ukeClass/selectClassRemainLecture";

    // AD_COLUMNS(广告相关)
    public static final String AD_COLUMNS = "bc-mt/common/ad/getAdColumns";

    // APPOINT_FREE_CHECK(预约课相关)
    public static final String APPOINT_FREE_CHECK = "bc-mt/appoint/course/check/free";

    // MINE_FEEDBACK(我的相关)
    public static final String MINE_FEEDBACK = "bc-mt/ukeMine/v1.0/feedback";

    // REPORT_SHARE(报告相关)
    public static final String REPORT_SHARE = "bc-mt/common/newReport/share";

    // EXPRESS_DETAIL(订单相关)
    public static final String EXPRESS_DETAIL = "bc-mt/ukeOrder/expressDetail";

    // AD_THEME_FILE(广告相关)
    public static final String AD_THEME_FILE = "bc-mt/common/ad/getThemeFile";

    // GRADE_INFO(公共相关)
    public static final String GRADE_INFO = "bc-mt/common/gradeInfo";

    // UPDATE_USER_GRADE(用户中心)
    public static final String UPDATE_USER_GRADE = "oauth/mobile/v2/updateUserGrade";

    // RAIN_BOW_WITHDRAW_ITEM_LIST(我的余额相关)
    public static final String RAIN_BOW_WITHDRAW_ITEM_LIST = "bc-mt/rainBow/queryWithdrawItemList";

    // NO_LOGISTICS_PRODUCT(物流相关)
    public static final String NO_LOGISTICS_PRODUCT = "bc-mt/ukeOrder/noLogisticsProduct";

    // SELL_MODULE_INFO(广告相关)
    public static final String SELL_MODULE_INFO = "bc-mt/common/ad/sellModule/getSellModuleInfo";

    // MINE_APPEAL_TYPE(我的相关)
    public static final String MINE_APPEAL_TYPE = "bc-mt/ukeMine/appealType";

    // HWORK_UPLOAD_FILES(作业相关)
    public static final String HWORK_UPLOAD_FILES = "bc-mt/ukeHworkUpload/files";

    // RAIN_BOW_INCOME_ITEM_LIST(我的余额相关)
    public static final String RAIN_BOW_INCOME_ITEM_LIST = "bc-mt/rainBow/queryIncomeItemList";

    // LOGISTICS_SERVICE_TELEPHONE(物流相关)
    public static final String LOGISTICS_SERVICE_TELEPHONE = "bc-mt/ukeOrder/logisticsServiceTelephone";

    // SELL_MODULE_PAGE_DETAIL(广告相关)
    public static final String SELL_MODULE_PAGE_DETAIL = "bc-mt/common/ad/sellModule/pageSellModuleDetail";

    // MINE_FEEDBACK_V11(我的相关)
    public static final String MINE_FEEDBACK_V11 = "bc-mt/ukeMine/v1.1/feedback";

    // HWORK_UPDATE_FILE(作业相关)
    public static final String HWORK_UPDATE_FILE = "bc-mt/ukeHworkUpload/update/file";

    // RAIN_BOW_CONSUME_ITEM_LIST(我的余额相关)
    public static final String RAIN_BOW_CONSUME_ITEM_LIST = "bc-mt/rainBow/queryConsumeItemList";

    // USER_BY_USER_ID(用户中心)
    public static final String USER_BY_USER_ID = "oauth/mobile/v1/getUserByUserId";

    // SELL_MODULE_MY_RECORDS(广告相关)
    public static final String SELL_MODULE_MY_RECORDS = "bc-mt/common/ad/sellModule/myRecords";

    // KIDS_PLAN_BY_CODE_AND_PARAM
    public static final String KIDS_PLAN_BY_CODE_AND_PARAM = "https://kids-gateway.example/kids/api/grayApi/toc/plan/findPlanByCodeAndParam";

    // SEND_VCODE(用户中心)
    public static final String SEND_VCODE = "oauth/mobile/v1/sendVCode";

    // HWORK_CHECK_STATUS(作业相关)
    public static final String HWORK_CHECK_STATUS = "bc-mt/ukeHworkUpload/change/checkStatus";

    // RAIN_BOW_WITHDRAW_ITEM_DETAIL(我的余额相关)
    public static final String RAIN_BOW_WITHDRAW_ITEM_DETAIL = "bc-mt/rainBow/queryWithdrawItemDetail";

    // PACKAGE_COMBINATION_COURSES(课程包相关)
    public static final String PACKAGE_COMBINATION_COURSES = "bc-mt/coursePackage/info/getCombinationCourses";

    // AD_FREE_ATTEND_USERS(广告相关)
    public static final String AD_FREE_ATTEND_USERS = "bc-mt/common/ad/queryFreeAttendUsers";

    // GRADE_SUB
    public static final String GRADE_SUB = "https://app-api.example/students-api/api/user/getGradeSub";

    // SEND_VCODE_BY_ACCOUNT(用户中心)
    public static final String SEND_VCODE_BY_ACCOUNT = "oauth/mobile/v1/sendVCodeByAccountNumber";

    // TAG_ALL(标签相关)
    public static final String TAG_ALL = "bc-mt/tag/v1.0/findAll";

    // RAIN_BOW_ITEM_LIST(我的余额相关)
    public static final String RAIN_BOW_ITEM_LIST = "bc-mt/rainBow/queryItemList";

    // SHOPPING_CART_COMBINATION_COURSES(购物车相关)
    public static final String SHOPPING_CART_COMBINATION_COURSES = "bc-mt/ukeShoppingCart/getCombinationCourses";

    // AD_PARENT_CLASS_VIDEOS(广告相关)
    public static final String AD_PARENT_CLASS_VIDEOS = "bc-mt/common/ad/queryParentClassVideos";

    // APPOINTMENTS
    public static final String APPOINTMENTS = "https://app-api.example/students-api/api/user/appointments";

    // CHECK_PAY_VCODE(用户中心)
    public static final String CHECK_PAY_VCODE = "oauth/mobile/v1/checkPayVCode";

    // TAG_ADD(标签相关)
    public static final String TAG_ADD = "bc-mt/tag/v1.0/add";

    // RAIN_BOW_RULE_TEXT(我的余额相关)
    public static final String RAIN_BOW_RULE_TEXT = "bc-mt/rainBow/ruleText";

    // SHOPPING_CART_TOGGLE_CHECKED(购物车相关)
    public static final String SHOPPING_CART_TOGGLE_CHECKED = "bc-mt/ukeShoppingCart/toggleCheckedProds";

    // REGISTER_APPOINTMENT(用户中心)
    public static final String REGISTER_APPOINTMENT = "oauth/mobile/v1/registerAppointment";

    // RESOURCE_URL
    public static final String RESOURCE_URL = "https://app-api.example/students-api/api/resource/url";

    // VCODE_LOGIN(用户中心)
    public static final String VCODE_LOGIN = "oauth/mobile/v2/vCodeLogin";

    // TAG_DELETE(标签相关)
    public static final String TAG_DELETE = "bc-mt/tag/v1.0/delete";

    // RAIN_BOW_INFO(我的余额相关)
    public static final String RAIN_BOW_INFO = "bc-mt/rainBow/info";

    // SHOPPING_CART_AVAILABLE_ACTIVITIES(购物车相关)
    public static final String SHOPPING_CART_AVAILABLE_ACTIVITIES = "bc-mt/ukeShoppingCart/available/activities";

    // LEARN_INDEX_RECOMMEND
    public static final String LEARN_INDEX_RECOMMEND = "bc-mt/api/app/learn/indexRecommend";

    // TOKEN_FROM_APP_TOKEN(用户中心)
    public static final String TOKEN_FROM_APP_TOKEN = "oauth/getZmTokenByUkeToken";

    // REGISTER(用户中心)
    public static final String REGISTER = "oauth/mobile/v2/register";

    // PLAYBACK_FINISH_WATCH(课程回放相关)
    public static final String PLAYBACK_FINISH_WATCH = "bc-mt/lesson/playback/v1.0/finishWatch";

    // SIGNATURE_GENERATE(签名相关)
    public static final String SIGNATURE_GENERATE = "bc-mt/shopping/signature/generate";

    // SHOPPING_CART_UPDATE_ACTIVITIES(购物车相关)
    public static final String SHOPPING_CART_UPDATE_ACTIVITIES = "bc-mt/ukeShoppingCart/update/activities";

    // COMMON_UPDATE(升级相关)
    public static final String COMMON_UPDATE = "bc-mt/common/v1.0/update";

    // FREE_LESSON_SC_ID(0元课相关)
    public static final String FREE_LESSON_SC_ID = "https://app-api.example/students-api/api/freeLesson/freeLessonScId";

    // LOGIN(用户中心)
    public static final String LOGIN = "oauth/mobile/v2/login";

    // PLAYBACK_WATCH(课程回放相关)
    public static final String PLAYBACK_WATCH = "bc-mt/lesson/playback/v1.0/watch";

    // PAY_ACCOUNT_CHANGE_PASSWORD(支付账户相关)
    public static final String PAY_ACCOUNT_CHANGE_PASSWORD = "bc-mt/payAccount/changePassWord";

    //SHOPPING_CART_LIST_WITH_ACTIVITY(购物车相关)
    public static final String SHOPPING_CART_LIST_WITH_ACTIVITY = "bc-mt/ukeShoppingCart/listWithActivity";

    // AD_INCR_PARENT_CLASS_STAT(广告相关)
    public static final String AD_INCR_PARENT_CLASS_STAT = "bc-mt/common/ad/incrParentClassStat";

    // STUDENT_INFO
    public static final String STUDENT_INFO = "https://app-api.example/students-api/api/student/info";

    // CHANGE_PASSWORD(用户中心)
    public static final String CHANGE_PASSWORD = "oauth/mobile/v1/changePassword";

    // PLAYBACK_REPLAY_PROGRESS(课程回放相关)
    public static final String PLAYBACK_REPLAY_PROGRESS = "bc-mt/lesson/playback/v1.0/replayProgress";

    // PAY_ACCOUNT_BIND(支付账户相关)
    public static final String PAY_ACCOUNT_BIND = "bc-mt/payAccount/bind";

    // SHOPPING_CART_BOUND_ACTIVITY(购物车相关)
    public static final String SHOPPING_CART_BOUND_ACTIVITY = "bc-mt/ukeShoppingCart/bound/activity";

    // DEBUG_LESSON_INFO(调试相关)
    public static final String DEBUG_LESSON_INFO = "bc-mt/courseLesson/v1.0/selectDebugLessonInfo";

    // INDEX_GRADE_LIST(首页相关)
    public static final String INDEX_GRADE_LIST = "bc-mt/index/getGradeList";

    // CHECK_VCODE(用户中心)
    public static final String CHECK_VCODE = "oauth/mobile/v1/checkVCode";

    // ORDER_UNPAY_LESSON_INFO(订单相关)
    public static final String ORDER_UNPAY_LESSON_INFO = "bc-mt/ukeOrder/getUnPayLessonInfo";

    // PAY_ACCOUNT_QUERY(支付账户相关)
    public static final String PAY_ACCOUNT_QUERY = "bc-mt/payAccount/queryAccounts";

    // SHOPPING_CART_CALC_AMOUNT(购物车相关)
    public static final String SHOPPING_CART_CALC_AMOUNT = "bc-mt/ukeShoppingCart/calcCoursesAmount";

    // USER_DEBUG_INFO(调试相关)
    public static final String USER_DEBUG_INFO = "bc-mt/courseLesson/v1.0/selectUserDebugInfo";

    // INDEX_INFO(首页相关)
    public static final String INDEX_INFO = "bc-mt/index/indexInfo";

    // RETRIEVE_PWD(用户中心)
    public static final String RETRIEVE_PWD = "oauth/mobile/v1/retrievePwd";

    // STUDENT_UNPURCHASED_LESSON_INFO(学生相关)
    public static final String STUDENT_UNPURCHASED_LESSON_INFO = "bc-mt/ukeStudent/unPurchasedLessonInfo";

    // PAY_ACCOUNT_UNBIND(支付账户相关)
    public static final String PAY_ACCOUNT_UNBIND = "bc-mt/payAccount/unbind";

    // ORDER_PRICES_BEFORE_V3(订单相关)
    public static final String ORDER_PRICES_BEFORE_V3 = "bc-mt/ukeOrder/getPricesBeforeOrderV3";

    // UPSERT_DEBUG_STATUS(调试相关)
    public static final String UPSERT_DEBUG_STATUS = "bc-mt/courseLesson/v1.0/upsertDebugStatus";

    // LOGOUT(用户中心)
    public static final String LOGOUT = "oauth/mobile/v2/logout";

    // ORDER_ADD(订单相关)
    public static final String ORDER_ADD = "bc-mt/ukeOrder/addUkeOrder";

    // RAIN_BOW_INFO_2(我的余额相关)
    public static final String RAIN_BOW_INFO_2 = "bc-mt/rainBow/info";

    // TEACHER_INFO(课程包相关)
    public static final String TEACHER_INFO = "bc-mt/coursePackage/info/v1.0/teacherInfo";

    // AGORA_APP_ID
    public static final String AGORA_APP_ID = "big-live/agora/rtc/getAppId";

    // ORDER_MULTI_LIST(订单相关)
    public static final String ORDER_MULTI_LIST = "bc-mt/ukeOrder/queryListOfMulti";

    // ORDER_ADD_V2(订单相关)
    public static final String ORDER_ADD_V2 = "bc-mt/ukeOrder/addUkeOrderV2";

    // RAIN_BOW_TRANSFORM(我的余额相关)
    public static final String RAIN_BOW_TRANSFORM = "bc-mt/rainBow/transform";

    // POINTS_COMMODITY_LIST(积分相关)
    public static final String POINTS_COMMODITY_LIST = "bc-mt/points/queryCommodityList";

    // CHANGE_COURSE_VALIDATE(换课相关)
    public static final String CHANGE_COURSE_VALIDATE = "bc-mt/ukeChangeCourse/v2.0/validate";

    // ORDER_MULTI_DETAIL(订单相关)
    public static final String ORDER_MULTI_DETAIL = "bc-mt/ukeOrder/queryDetailOfMulti";

    // ORDER_DISCOUNT_PRICE_V2(订单相关)
    public static final String ORDER_DISCOUNT_PRICE_V2 = "bc-mt/ukeOrder/selectDiscountProdPriceV2";

    // PAY_ACCOUNT_VERIFY(支付账户相关)
    public static final String PAY_ACCOUNT_VERIFY = "bc-mt/payAccount/verify";

    // POINTS_COMMODITY_DETAIL(积分相关)
    public static final String POINTS_COMMODITY_DETAIL = "bc-mt/points/queryCommodityDetail";

    // CHANGE_COURSE_RULE_V10(换课相关)
    public static final String CHANGE_COURSE_RULE_V10 = "bc-mt/ukeChangeCourse/v1.0/rule";

    // ORDER_LIST(订单相关)
    public static final String ORDER_LIST = "bc-mt/ukeOrder/queryList";

    // COUPON_NOT_NOTIFIED_REGISTER(优惠券相关)
    public static final String COUPON_NOT_NOTIFIED_REGISTER = "bc-mt/api/myCoupon/getNotNotifiedRegisterCoupons";

    // RAIN_BOW_WITHDRAW(我的余额相关)
    public static final String RAIN_BOW_WITHDRAW = "bc-mt/rainBow/withdraw";

    // POINTS_PURCHASE_COMMODITY(积分相关)
    public static final String POINTS_PURCHASE_COMMODITY = "bc-mt/points/purchaseCommodity";

    // CHANGE_COURSE_RULE_V20(换课相关)
    public static final String CHANGE_COURSE_RULE_V20 = "bc-mt/ukeChangeCourse/v2.0/rule";

    // ORDER_DETAIL(订单相关)
    public static final String ORDER_DETAIL = "bc-mt/ukeOrder/queryDetail";

    // COUPON_NOT_NOTIFIED_ORDER(优惠券相关)
    public static final String COUPON_NOT_NOTIFIED_ORDER = "bc-mt/api/myCoupon/getNotNotifiedOrderCoupons";

    // RAIN_BOW_IS_OVER_MAX(我的余额相关)
    public static final String RAIN_BOW_IS_OVER_MAX = "bc-mt/rainBow/isOverMax";

    // POINTS_COMMODITY_ORDER_DETAIL(积分相关)
    public static final String POINTS_COMMODITY_ORDER_DETAIL = "bc-mt/points/queryCommodityOrderDetail";

    // CHANGE_COURSE_PAGE_V10(换课相关)
    public static final String CHANGE_COURSE_PAGE_V10 = "bc-mt/ukeChangeCourse/v1.0/page";

    // ORDER_CANCEL(订单相关)
    public static final String ORDER_CANCEL = "bc-mt/ukeOrder/cancelOrder";

    // PAY_ALI(支付相关)
    public static final String PAY_ALI = "bc-mt/ukePay/aliPay";

    // RAIN_BOW_TAX_MONEY(我的余额相关)
    public static final String RAIN_BOW_TAX_MONEY = "bc-mt/rainBow/getTaxMoney";

    // PACKAGE_HOT_ENTRY(课程包相关)
    public static final String PACKAGE_HOT_ENTRY = "bc-mt/coursePackage/info/getHotEntry";

    // CHANGE_COURSE_DETAIL_V10(换课相关)
    public static final String CHANGE_COURSE_DETAIL_V10 = "bc-mt/ukeChangeCourse/v1.0/detail";

    // PACKAGE_ACTIVITY(课程包相关)
    public static final String PACKAGE_ACTIVITY = "bc-mt/coursePackage/info/activity";

    // PAY_ALI_V2(支付相关)
    public static final String PAY_ALI_V2 = "bc-mt/ukePay/aliPayV2";

    // MSG_FIRST_LEARN(消息相关)
    public static final String MSG_FIRST_LEARN = "bc-mt/ukeMsg/first/learn";

    // PACKAGE_ENTRY(课程包相关)
    public static final String PACKAGE_ENTRY = "bc-mt/coursePackage/info/entry";

    // CHANGE_COURSE_DETAIL_V20(换课相关)
    public static final String CHANGE_COURSE_DETAIL_V20 = "bc-mt/ukeChangeCourse/v2.0/getCourseDetail";

    // PACKAGE_LIST(课程包相关)
    public static final String PACKAGE_LIST = "bc-mt/coursePackage/info/v1.0/list";

    // PAY_STAGE_AMOUNT(支付相关)
    public static final String PAY_STAGE_AMOUNT = "bc-mt/ukePay/getStageAmount";

    // TASK_COMPLETE(任务相关)
    public static final String TASK_COMPLETE = "bc-mt/api/task/completeTask";

    // PACKAGE_SEARCH_CONTENT(课程包相关)
    public static final String PACKAGE_SEARCH_CONTENT = "bc-mt/coursePackage/info/searchContent";

    // CHANGE_COURSE_GRADE_SUBJECT(换课相关)
    public static final String CHANGE_COURSE_GRADE_SUBJECT = "bc-mt/ukeChangeCourse/v2.0/query/grade/subject";

    // PACKAGE_SPECIAL(课程包相关)
    public static final String PACKAGE_SPECIAL = "bc-mt/coursePackage/info/special";

    // PAY_ALI_NOTIFY(支付相关)
    public static final String PAY_ALI_NOTIFY = "bc-mt/ukePay/aliPay/notify";

    // TASK_IS_USER_SIGN_IN(任务相关)
    public static final String TASK_IS_USER_SIGN_IN = "bc-mt/api/task/isUserSignIn";

    // PLAYBACK_EXAM_LIST(课程回放相关)
    public static final String PLAYBACK_EXAM_LIST = "bc-mt/lesson/playback/findExamList";

    // CHANGE_COURSE_CHOOSE_DATETIME(换课相关)
    public static final String CHANGE_COURSE_CHOOSE_DATETIME = "bc-mt/ukeChangeCourse/v2.0/choose/courseDatetime";

    // PACKAGE_COURSE_MARK_LIST(课程包相关)
    public static final String PACKAGE_COURSE_MARK_LIST = "bc-mt/coursePackage/info/couseMark/list";

    // CLASS_INFO(班级相关)
    public static final String CLASS_INFO = "bc-mt/ukeClass/selectClassInfo";

    // PACKAGE_SIGN_INFO(课程包相关)
    public static final String PACKAGE_SIGN_INFO = "bc-mt/coursePackage/info/signInfo";

    // PLAYBACK_RED_PACKET_LIST(课程回放相关)
    public static final String PLAYBACK_RED_PACKET_LIST = "bc-mt/lesson/playback/findRedPacketList";

    // CHANGE_COURSE_PAGE_V20(换课相关)
    public static final String CHANGE_COURSE_PAGE_V20 = "bc-mt/ukeChangeCourse/v2.0/page";

    // PACKAGE_DETAIL(课程包相关)
    public static final String PACKAGE_DETAIL = "bc-mt/coursePackage/info/v1.0/detail";

    // MESSAGE_LIST(消息相关)
    public static final String MESSAGE_LIST = "bc-mt/ukeMessageCenter/getMessageList";

    // PACKAGE_TASKS(课程包相关)
    public static final String PACKAGE_TASKS = "bc-mt/coursePackage/info/getTasks";

    // PLAYBACK_GRAB_RED_PACKET(课程回放相关)
    public static final String PLAYBACK_GRAB_RED_PACKET = "bc-mt/lesson/playback/grabRedPacket";

    // CHANGE_COURSE_MAPPING(换课相关)
    public static final String CHANGE_COURSE_MAPPING = "bc-mt/ukeChangeCourse/v2.0/courseMapping";

    // ORDER_UNPAID_BY_PRODUCT(订单相关)
    public static final String ORDER_UNPAID_BY_PRODUCT = "bc-mt/ukeOrder/queryUnPaidOrderByProduct";

    // MESSAGE_UNREAD_LIST(消息相关)
    public static final String MESSAGE_UNREAD_LIST = "bc-mt/ukeMessageCenter/getUnreadList";

    // TASK_REPORT(任务相关)
    public static final String TASK_REPORT = "bc-mt/api/task/getReport";

    // PLAYBACK_SUBMIT_EXAM(课程回放相关)
    public static final String PLAYBACK_SUBMIT_EXAM = "bc-mt/lesson/playback/submitExam";

    // CHANGE_COURSE_EXCHANGE(换课相关)
    public static final String CHANGE_COURSE_EXCHANGE = "bc-mt/ukeChangeCourse/v2.0/exchangeCourse";

    // CLASS_LIST_BY_CONDITION(班级相关)
    public static final String CLASS_LIST_BY_CONDITION = "bc-mt/ukeClass/selectClassListByCondition";

    // MESSAGE_NEW_VIEW(消息相关)
    public static final String MESSAGE_NEW_VIEW = "bc-mt/ukeMessageCenter/getNewView";

    // TASK_COURSE_CONTENT(任务相关)
    public static final String TASK_COURSE_CONTENT = "bc-mt/api/task/getCourseContent";

    // PLAYBACK_CHAT_MESSAGE_LIST(课程回放相关)
    public static final String PLAYBACK_CHAT_MESSAGE_LIST = "bc-mt/lesson/playback/findChatMessageList";

    // CHANGE_COURSE_CHECK_CONFLICT(换课相关)
    public static final String CHANGE_COURSE_CHECK_CONFLICT = "bc-mt/ukeChangeCourse/v2.0/checkConflictLesson";

    // FINISH_LESSON(课程安排相关)
    public static final String FINISH_LESSON = "bc-mt/courseLesson/selectFinishLesson";

    // MESSAGE_CHANGE_VIEW_STATUS(消息相关)
    public static final String MESSAGE_CHANGE_VIEW_STATUS = "bc-mt/ukeMessageCenter/changeViewStatusById";

    // TASK_COURSE_REPLAY(任务相关)
    public static final String TASK_COURSE_REPLAY = "bc-mt/api/task/getCourseReplay";

    // LOTTERY_CHANCE_ORDER(抽奖相关)
    public static final String LOTTERY_CHANCE_ORDER = "bc-mt/lotteryAct/chance/order";

    // CHANGE_COURSE_CHECK(换课相关)
    public static final String CHANGE_COURSE_CHECK = "bc-mt/ukeChangeCourse/v1.0/check";

    // NOT_FINISH_LESSON(课程安排相关)
    public static final String NOT_FINISH_LESSON = "bc-mt/courseLesson/selectNotFinishLesson";

    // PUSH_BIND_DEVICE_TOKEN(推送相关)
    public static final String PUSH_BIND_DEVICE_TOKEN = "bc-mt/ukeMessagePush/bindDeviceToken";

    // TASK_UNFINISHED_WORK(任务相关)
    public static final String TASK_UNFINISHED_WORK = "bc-mt/api/task/getUnFinishWork";

    // VERSION_CONSTANTS(版本相关)
    public static final String VERSION_CONSTANTS = "bc-mt/commons/version/constants";

    // REFUND_REASON(退款、退课相关)
    public static final String REFUND_REASON = "bc-mt/ukeRefund/refundReason";

    // CALENDAR_LESSON_ALT(日程相关)
    public static final String CALENDAR_LESSON_ALT = "bc-mt/courseLesson/selectCalendarLesson";

    // PUSH_UNBIND_DEVICE_TOKEN(推送相关)
    public static final String PUSH_UNBIND_DEVICE_TOKEN = "bc-mt/ukeMessagePush/unBindDeviceToken";

    // TASK_USER_SIGN_IN(任务相关)
    public static final String TASK_USER_SIGN_IN = "bc-mt/api/task/userSignIn";

    // LOTTERY_EXCHANGE_TOKEN(抽奖相关)
    public static final String LOTTERY_EXCHANGE_TOKEN = "bc-mt/lotteryAct/exchangeToken";

    // REFUND_PROGRESS(退款、退课相关)
    public static final String REFUND_PROGRESS = "bc-mt/ukeRefund/refundProgress";
}
