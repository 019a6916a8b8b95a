/*
 * Groups analytics string constants into EventIds and EventParams, two nested static classes with
 * no behaviour. Each EventIds value is its constant name in lower case. Because the names are
 * distinct, no two EventIds values collide. EventParams mixes snake_case and camelCase values, so
 * its keys cannot be derived from the constant names.
 */
package com.norrotia.libpro.constants;

/**
 * The outer class only namespaces the two nested classes and declares no fields of its own.
 */
public class Analytics {
    /**
     * Every field is a public static final String literal, a compile-time constant that javac
     * copies into each class reading it. A changed value therefore reaches only callers that are
     * recompiled.
     */
    public static class EventIds {

        /**
         * 【首页】-【课程卡片列表】-【购买课程】：
         */
        public static final String HOME_COURSE_LIST_SIGN_UP = "home_course_list_sign_up";
        /**
         * 【首页】-【课程卡片列表】-【查看更多】：
         */
        public static final String HOME_COURSE_LIST_VIEW_MORE = "home_course_list_view_more";
        /**
         * 【营销课程】-【课程卡片列表】-【购买课程】：
         */
        public static final String MARKETING_COURSE_LIST_SIGN_UP = "marketing_course_list_sign_up";
        /**
         * 【营销课程】-【课程卡片列表】-【说明】
         */
        public static final String MARKETING_COURSE_LIST_NOTES = "marketing_course_list_notes";
        /**
         * 【营销课程】-【课程卡片列表】-【返回首页】
         */
        public static final String MARKETING_COURSE_LIST_GO_HOME = "marketing_course_list_go_home";
        /**
         * 【营销课程】-【课程卡片列表】-【查看详情】
         */
        public static final String MARKETING_COURSE_LIST_VIEW_DETAILS = "marketing_course_list_view_details";

        /**
         * 业务字段
         */
        public static final String MARKETING_COURSE_LIST_TAB = "marketing_course_list_tab";
        /**
         * 【营销课程】-【课程详情】-【分享课程】：
         */
        public static final String MARKETING_COURSE_DETAILS_COURSE_SHARE = "marketing_course_details_course_share";
        /**
         * 业务字段
         */
        public static final String MARKETING_COURSE_DETAILS_COURSE_SHARE_CHANNEL = "marketing_course_details_course_share_channel";
        /**
         * 【上课】-【进入上课】：
         */
        public static final String ATTEND_CLASS_ENTER_CLASS = "attend_class_enter_class";
        /**
         * 【上课】-【课程列表】：
         */
        public static final String ATTEND_CLASS_LIST = "attend_class_list";

        /**
         * 【上课】-【课程推荐】：
         */
        public static final String ATTEND_CLASS_RECOMMEND = "attend_class_recommend";

        /**
         * 点击预约听课
         */
        public static final String CLICK_ATTEND_CLASS_YUYUE = "click_attend_class_yuyue";

        /**
         * Extends the click_attend_class_yuyue value with a suffix. The strings are separate
         * literals, not built from one another, so editing the base value leaves this one
         * unchanged.
         */
        public static final String CLICK_ATTEND_CLASS_YUYUE_ZIXI = "click_attend_class_yuyue_zixi";
        /**
         * Another literal sharing the click_attend_class_yuyue prefix. It is independent of the
         * base constant in the same way.
         */
        public static final String CLICK_ATTEND_CLASS_YUYUE_HISTORY = "click_attend_class_yuyue_history";
        /**
         * 点击预约听课 - 选择课程
         */
        public static final String CLICK_ATTEND_CLASS_YUYUE_XZKT = "click_attend_class_yuyue_xzkt";
        /**
         * 我的课程课件下载
         */
        public static final String MYLESSON_DOWN_REPLAY = "mylesson_down_replay";

        /**
         * 点击登录页一键登录
         */
        public static final String LOGIN_ONE_CLICK_IDENTIFYING_CODE = "login_one_click_identifying_code";
        /**
         * 获取验证码
         */
        public static final String CODE_LOGIN_GET_CODE = "code_login_get_code";
        /**
         * 重新获取验证码
         */
        public static final String CODE_LOGIN_INPUT_RECAPTURE = "code_login_input_recapture";
        /**
         * 微信登录
         */
        public static final String CODE_LOGIN_WECHAT = "code_login_wechat";
        /**
         * 密码登录
         */
        public static final String CODE_LOGIN_PASSWORD = "code_login_password";
        /**
         * 微信登录
         */
        public static final String PASSWORD_LOGIN_WECHAT = "password_login_wechat";
        /**
         * 忘记密码
         */
        public static final String PASSWORD_LOGIN_FORGET = "password_login_forget";

        /**
         * 修改年级
         */
        public static final String CHANGE_GRADE = "change_grade";
        /**
         * Carries no description. Its value follows the lower-cased-name pattern used by every
         * EventIds entry, and new entries should keep that pattern so names and values stay
         * one-to-one.
         */
        public static final String APP_SELECT_COURSE = "app_select_course";
        /**
         * 首页上课
         */
        public static final String APP_ATTEND_CLASS = "app_attend_class";
        /**
         * APP_FIND, APP_MY and APP_HOME share the app_ prefix with APP_SELECT_COURSE and
         * APP_ATTEND_CLASS and have no descriptions of their own.
         */
        public static final String APP_FIND = "app_find";
        public static final String APP_MY = "app_my";
        public static final String APP_HOME = "app_home";
        /**
         * 完善信息 成功
         */
        public static final String NEWS_PERFECT_INFORMATION_SUCCSE = "news_perfect_information_succse";
        /**
         * 完善信息 学员注册
         */
        public static final String YK_APP_REGISTER = "yk_app_register";
        /**
         * Shares the yk_app_ prefix with YK_APP_REGISTER and YK_APP_OPEN_APP. The comments around
         * it belong to those neighbours, not to this constant.
         */
        public static final String YK_APP_LOGIN = "yk_app_login";
        /**
         * 完善信息 打开APP
         */
        public static final String YK_APP_OPEN_APP = "yk_app_open_app";

        /**
         * 完善信息 活跃用户
         */
        public static final String GEFORBAN = "geforban";
        /**
         * Undescribed id. The comment above belongs to GEFORBAN only.
         */
        public static final String YK_APP_ALL_USE_TIME = "yk_app_all_use_time";
        /**
         * Shares the news_perfect_information_ prefix with NEWS_PERFECT_INFORMATION_SUCCSE but is
         * a separate value.
         */
        public static final String NEWS_PERFECT_INFORMATION_PASS = "news_perfect_information_pass";
        /**
         * 首页弹框
         */
        public static final String CLICK_HOME_FUCHUANG = "click_home_fuchuang";
        /**
         * 直播间链接
         */
        public static final String CLICK_HOME_ZBJN = "click_home_zbjn";
        /**
         * 积分商城跳转
         */
        public static final String JIFENSHANGCHENG_TIAOZHUAN = "jifenshangcheng_tiaozhuan";
        /**
         * 实物使用次数
         */
        public static final String WUPIN_USE_CISHU = "wupin_use_cishu";
        /**
         * 我的背包
         */
        public static final String CLICK_MY_BAG = "click_my_bag";
        /**
         * Extends CLICK_MY_BAG with an _enter suffix. The two are distinct literals.
         */
        public static final String CLICK_MY_BAG_ENTER = "click_my_bag_enter";
        /**
         * The value repeats the constant name letter for letter, so any code matching on it must
         * use this exact spelling.
         */
        public static final String MAP_SELECT_ADDRESS_SUCCSE = "map_select_address_succse";
        /**
         * Same letter-for-letter rule as the entry above. The two differ only in their first word.
         */
        public static final String DICTIONARIES_SELECT_ADDRESS_SUCCSE = "dictionaries_select_address_succse";

        /**
         * 直播广告接口
         */
        public static final String HOME_NEWS_WINDOW_CONFIRM = "home_news_window_confirm";
        /**
         * Counterpart of HOME_NEWS_WINDOW_CONFIRM under the same heading. The two values differ
         * only in their last word.
         */
        public static final String HOME_NEWS_WINDOW_CLOSE = "home_news_window_close";

        /**
         * 机试页面
         */
        //（1）点击学员端“我的”->点击“试卷集”按钮后
        public static final String FIND_WRONG_BOOK_SET = "find_wrong_book_set";
        //（2）“找错题”左上角界面引导弹窗
        public static final String FIND_WRONG_BOOK_SET_ENTRENCE = "find_wrong_book_set_entrence";

        /**
         * First of three ids sharing the app_stu_kcxqy_kczl_ prefix. Only the last segment tells
         * them apart.
         */
        public static final String APP_STU_KCXQY_KCZL_XZ = "app_stu_kcxqy_kczl_xz";

        /**
         * Second of the app_stu_kcxqy_kczl_ group.
         */
        public static final String APP_STU_KCXQY_KCZL_FS = "app_stu_kcxqy_kczl_fs";

        /**
         * Third of the app_stu_kcxqy_kczl_ group.
         */
        public static final String APP_STU_KCXQY_KCZL_YLWJ = "app_stu_kcxqy_kczl_ylwj";

        /**
         * Shares the monthly_report_ prefix with the two share entries below.
         */
        public static final String MONTHLY_REPORT_PUSH = "monthly_report_push";

        /**
         * Follows the same share then share_channel naming as
         * MARKETING_COURSE_DETAILS_COURSE_SHARE and its channel entry.
         */
        public static final String MONTHLY_REPORT_SHARE = "monthly_report_share";
        /**
         * The _channel companion of MONTHLY_REPORT_SHARE.
         */
        public static final String MONTHLY_REPORT_SHARE_CHANNEL = "monthly_report_share_channel";

        /**
         *【学习】-【直播】-【上课】：查看课件：
         */
        public static final String KECHENGXQ_HUIFANG = "kechengxq_huifang";
        /**
         * 【学习】-【直播】-【上课】：查看报告
         */
        public static final String KECHENGXQ_BAOGAO = "kechengxq_baogao";
        /**
         * 【学习】-【直播】-【上课】：笔记
         */
        public static final String KECHENGXQ_ZUOYEXX = "kechengxq_zuoyexx";
        /**
         * 【学习】-【直播】-【上课】：题库
         */
        public static final String KECHENGXQ_ZUOYEXS = "kechengxq_zuoyexs";

        /**
         * Undescribed. Its value is the lower-cased name, like every other EventIds entry.
         */
        public static final String DINGDANLIEBIAO_DDXQ = "dingdanliebiao_ddxq";

        /**
         * Undescribed. Its value is the lower-cased name.
         */
        public static final String CLICK_ZIZHU_SHOUQUAN_TIPS = "click_zizhu_shouquan_tips";

        /**
         * Shares the app_message_course_ prefix with the entry below. Only the last segment
         * differs.
         */
        public static final String APP_MESSAGE_COURSE_JDXBG = "app_message_course_jdxbg";
        /**
         * Shares the app_message_course_ prefix with the entry above.
         */
        public static final String APP_MESSAGE_COURSE_JKBG = "app_message_course_jkbg";
        /**
         * Undescribed. Its value is the lower-cased name.
         */
        public static final String JDXBG_VISIT = "jdxbg_visit";
        /**
         * Shares the app_stu_kcxqy_ prefix with the app_stu_kcxqy_kczl_ group above but is outside
         * that group.
         */
        public static final String APP_STU_KCXQY_JKBG = "app_stu_kcxqy_jkbg";
        /**
         * Starts a run of attend_class_ ids that continues the ATTEND_CLASS_ entries near the top
         * of the class.
         */
        public static final String ATTEND_CLASS_DETAILS_CEPING = "attend_class_details_ceping";
        /**
         * Part of the attend_class_details_ run.
         */
        public static final String ATTEND_CLASS_DETAILS_LESSON_LIST = "attend_class_details_lesson_list";
        /**
         * Part of the attend_class_kechengbiao run.
         */
        public static final String ATTEND_CLASS_KECHENGBIAO = "attend_class_kechengbiao";
        /**
         * Extends ATTEND_CLASS_KECHENGBIAO with a lesson_list suffix. The two are distinct
         * literals.
         */
        public static final String ATTEND_CLASS_KECHENGBIAO_LESSON_LIST = "attend_class_kechengbiao_lesson_list";
        /**
         * First of three my_order_ ids that differ in their middle and final words.
         */
        public static final String MY_ORDER_LIST_PAYMENT = "my_order_list_payment";
        /**
         * Second of the my_order_ ids.
         */
        public static final String MY_ORDER_DETAILS_PAYMENT = "my_order_details_payment";
        /**
         * Extends MY_ORDER_DETAILS_PAYMENT with a cancel suffix.
         */
        public static final String MY_ORDER_DETAILS_PAYMENT_CANCEL = "my_order_details_payment_cancel";
        /**
         * The cancel half of a pair. Its partner below ends in canfirm, letter for letter as in
         * its name.
         */
        public static final String COURSE_DETAILS_WANLIU_WINDOW_CANCEL = "course_details_wanliu_window_cancel";
        /**
         * The other half of the course_details_wanliu_window_ pair.
         */
        public static final String COURSE_DETAILS_WANLIU_WINDOW_CANFIRM = "course_details_wanliu_window_canfirm";
        /**
         * The longest value here. It still equals its name in lower case.
         */
        public static final String MESSAGE_CENTER_COURSE_REMIND_MONTHLY_REPORT_VIEW_REPORT = "message_center_course_remind_monthly_report_view_report";
        /**
         * Undescribed. Its value is the lower-cased name.
         */
        public static final String CLICK_ORDER_CONFIRM_PAY_COURSE_AGREEMENT = "click_order_confirm_pay_course_agreement";
        /**
         * Allow and cancel pair sharing the dwsq_pop_ prefix.
         */
        public static final String DWSQ_POP_ALLOW = "dwsq_pop_allow";
        /**
         * The cancel half of the dwsq_pop_ pair.
         */
        public static final String DWSQ_POP_CANCEL = "dwsq_pop_cancel";

        /**
         * Starts the exchange_course_ block. Every value in it begins with that prefix and equals
         * its name in lower case.
         */
        public static final String EXCHANGE_COURSE_CHOICE_COURSE_CARD = "exchange_course_choice_course_card";
        /**
         * Part of the exchange_course_choice_course_ run.
         */
        public static final String EXCHANGE_COURSE_CHOICE_COURSE_CONFIRM = "exchange_course_choice_course_confirm";
        /**
         * Continue and cancel pair under the time_conflict segment.
         */
        public static final String EXCHANGE_COURSE_CHOICE_COURSE_TIME_CONFLICT_CONTINUE = "exchange_course_choice_course_time_conflict_continue";
        /**
         * The cancel half of the time_conflict pair.
         */
        public static final String EXCHANGE_COURSE_CHOICE_COURSE_TIME_CONFLICT_CANCEL = "exchange_course_choice_course_time_conflict_cancel";
        /**
         * Ends in a second confirm segment, which sets it apart from
         * EXCHANGE_COURSE_CHOICE_COURSE_CONFIRM.
         */
        public static final String EXCHANGE_COURSE_CHOICE_COURSE_CONFIRM_INFORMATION_CONFIRM = "exchange_course_choice_course_confirm_information_confirm";
        /**
         * Shares the exchange_course_succse_page_ prefix with the entry below.
         */
        public static final String EXCHANGE_COURSE_SUCCSE_PAGE_VIEW_NEW_COURSE = "exchange_course_succse_page_view_new_course";
        /**
         * The other entry under exchange_course_succse_page_.
         */
        public static final String EXCHANGE_COURSE_SUCCSE_PAGE_COMPLETE = "exchange_course_succse_page_complete";
        /**
         * Undescribed member of the exchange_course_choice_course_ run.
         */
        public static final String EXCHANGE_COURSE_CHOICE_COURSE_QUESHENG_CISHU = "exchange_course_choice_course_quesheng_cishu";
        /**
         * Open and hide pair under exchange_course_in_.
         */
        public static final String EXCHANGE_COURSE_IN_OPEN_TIPS = "exchange_course_in_open_tips";
        /**
         * The hide half of the exchange_course_in_ tips pair.
         */
        public static final String EXCHANGE_COURSE_IN_HIDE_TIPS = "exchange_course_in_hide_tips";
        /**
         * Part of the exchange_course_in_ run.
         */
        public static final String EXCHANGE_COURSE_IN_PAGEVIEW = "exchange_course_in_pageview";
        /**
         * Differs from the entry below only in its second-to-last segment.
         */
        public static final String EXCHANGE_COURSE_IN_TAHK_SUCCSE = "exchange_course_in_tahk_succse";
        /**
         * Differs from EXCHANGE_COURSE_IN_TAHK_SUCCSE only in its second-to-last segment.
         */
        public static final String EXCHANGE_COURSE_IN_ZQHK_SUCCSE = "exchange_course_in_zqhk_succse";
        /**
         * Differs from the entry below only in the zqhkxx versus tqhkxx segment.
         */
        public static final String EXCHANGE_COURSE_CHOICE_ATTEND_CLASS_TIME_ZQHKXX_CISHU = "exchange_course_choice_attend_class_time_zqhkxx_cishu";
        /**
         * Last of the exchange_course_ block.
         */
        public static final String EXCHANGE_COURSE_CHOICE_ATTEND_CLASS_TIME_TQHKXX_CISHU = "exchange_course_choice_attend_class_time_tqhkxx_cishu";

        /**
         * Undescribed. Its value is the lower-cased name.
         */
        public static final String CLICK_APP_REPORT_BOTTOM = "click_app_report_bottom";
        /**
         * Base of four app_stu_buyagree ids. The other three add _yes, _no and _check as separate
         * literals.
         */
        public static final String APP_STU_BUYAGREE = "app_stu_buyagree";
        /**
         * The _yes variant of APP_STU_BUYAGREE.
         */
        public static final String APP_STU_BUYAGREE_YES = "app_stu_buyagree_yes";
        /**
         * The _no variant of APP_STU_BUYAGREE.
         */
        public static final String APP_STU_BUYAGREE_NO = "app_stu_buyagree_no";
        /**
         * The _check variant of APP_STU_BUYAGREE and the last EventIds entry.
         */
        public static final String APP_STU_BUYAGREE_CHECK = "app_stu_buyagree_check";

    }

    /**
     * Parameter-key constants. Unlike EventIds, the values do not all follow one naming rule.
     */
    public static class EventParams {
        /**
         * 课程名称
         */
        public static final String COURSE_NAME = "course_name";

        /**
         * 课时名称
         */
        public static final String LESSON_NAME = "lesson_name";

        /**
         * 点击位置
         */
        public static final String PAGE = "page";

        /**
         * A camelCase value, so it is not the lower-cased constant name.
         */
        public static final String COURSE_DETAIL = "courseDetail";

        /**
         * Lower-case single word, which matches the name.
         */
        public static final String CALENDAR = "calendar";

        /**
         * Another camelCase value, like COURSE_DETAIL.
         */
        public static final String LESSON_ACCESSORY = "lessonAccessory";

        /**
         * snake_case value matching the lower-cased name, like COURSE_NAME and LESSON_NAME.
         */
        public static final String ORDER_ID = "order_id";

    }


}
