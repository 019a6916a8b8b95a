package com.norrotia.libpro.constants;

/**
 * 路由PATH
 */
public class RoutePaths {

    //code登录验证页面
    public static final String CODE_VERIFY_ACTIVITY_PATH = "/login/CodeVerifyActivity";

    //营销化课程列表页
    public static final String MARKETING_COURSE_ACTIVITY_PATH = "/homepage/marketingcourse/MarketingCourseActivity";

    //营销化课程列表Fragment
    public static final String MARKETING_COURSE_FRAGMENT_PATH = "/homepage/marketingcourse/MarketingCourseFragment";

    //营销化课程记录表
    public static final String MARKETING_COURSE_RECORD_ACTIVITY_PATH = "/homepage/marketingcourse/MarketingCourseRecordActivity";

    //预约课程页面
    public static final String MAKE_APPOINTMENT_COURSE_ACTIVITY_PATH = "/makeappoint/MakeAppointmentCourseActivity";

    //袋子(自装包裹)

    //选择大袋
    public static final String USER_BAG_TYPE_ACTIVITY_PATH = "/userbag/UserBagTypeActivity";

    //选择袋内容(商品)
    public static final String USER_BAG_CONTENT_LIST_ACTIVITY_PATH = "/userbag/UserBagContentListActivity";

    /**
     * 选择地址
     */

    public static final String SELECT_ADDRESS_PATH = "/app/usercenter/selectaddress";
}
