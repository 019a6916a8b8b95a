/*
 * Defines event-name strings as public static final fields, grouped into public static nested
 * classes by screen or feature, with no methods and no other state; the outer class is marked
 * deprecated. Each field is a String constant initialized from a literal, so the compiler copies
 * its value into every class that reads it, and a changed value only reaches a caller once that
 * caller is recompiled. The values are plain case-sensitive strings, so mixed case and numeric
 * suffixes such as -0002 or -0090, which the field names leave out, are part of each value. A few
 * values repeat across classes, as noted where they occur.
 */
package com.norrotia.base.constants;

/**
 * 埋点事件名
 */
@Deprecated
public class TrackingEvents {

    /**
     * Holds four constants sharing the gd_ prefix; each value is its field name in lower case,
     * with no numeric suffix.
     */
    public static class GdEvents {
        /**
         * 视频
         */
        public static final String GD_VIDEO = "gd_video";
        /**
         * 课件
         */
        public static final String GD_KEJIAN = "gd_kejian";
        /**
         * 卡顿
         */
        public static final String GD_KADUN = "gd_kadun";
        /**
         * 其他
         */
        public static final String GD_QITA = "gd_qita";
    }

    /**
     * 灰度规则
     */
    public static class GrayRuleEvents {
        /**
         * 灰度规则上报
         */
        public static final String GRAY_RULE_REPORT = "gray_rule_report";
    }

    /**
     * 订单详情页
     */
    public static class OrderDetailEvents {

        /**
         * 换班
         */
        public static final String DINGDAN_XIANGQING_CHANGE = "dingdan_xiangqing_change";
        /**
         * 提醒
         */
        public static final String DINGDAN_XIANGQING_REMIND = "dingdan_xiangqing_remind";
        /**
         * 添加/编辑地址
         */
        public static final String DINGDAN_XIANGQING_ADD_ADDRESS = "dingdan_xiangqing_add_address";
        /**
         * 申请售后
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE = "dingdan_xiangqing_after_sale";
        /**
         * 退款
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE_REFUND = "dingdan_xiangqing_after_sale_refund";
        /**
         * 售后-换班申请
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE_CHANGE_CLASS = "dingdan_xiangqing_after_sale_change_class";
        /**
         * 退款原因选择
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE_REFUND_REASON_SELECTION = "dingdan_xiangqing_after_sale_refund_reason_selection";
        /**
         * 退款申请提交
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE_REFUND_SUBMIT = "dingdan_xiangqing_after_sale_refund_submit";
        /**
         * 取消退款
         */
        public static final String DINGDAN_XIANGQING_CANCEL_REFUND = "dingdan_xiangqing_cancel_refund";
        /**
         * 退款成功取消
         */
        public static final String YOUKEAPP_REFUND_SUCCESSFULLY_CANCELLED = "youkeapp_refund_successfully_cancelled";
        /**
         * 退款详情
         */
        public static final String DINGDAN_XIANGQING_REFUND_REFUNDED = "dingdan_xiangqing_refund_refunded";
        /**
         * 确认退款金额
         */
        public static final String DINGDAN_XIANGQING_REFUND_DETAILS_CONFIRM_AMOUNT = "dingdan_xiangqing_refund_details_confirm_amount";
        /**
         * 平均到账时间
         */
        public static final String DINGDAN_XIANGQING_REFUND_DETAILS_CONFIRM_AMOUNT_AVERAGE_TIME = "dingdan_xiangqing_refund_details_confirm_amount_average_time";
        /**
         * 换班记录
         */
        public static final String DINGDAN_XIANGQING_CLASS_CHANGED = "dingdan_xiangqing_class_changed";
        /**
         * 售后规则
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE_VIEW_RULES = "dingdan_xiangqing_after_sale_view_rules";
        /**
         * 选择班级-取消
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE_CHANGE_CLASS_SELECT_CLASS_CANCEL = "dingdan_xiangqing_after_sale_change_class_select_class_cancel";
        /**
         * 选择班级-确定
         */
        public static final String DINGDAN_XIANGQING_AFTER_SALE_CHANGE_CLASS_SELECT_CLASS_CONFIRM = "dingdan_xiangqing_after_sale_change_class_select_class_confirm";
        /**
         * 换班成功
         */
        public static final String YOUKEAPP_REFUND_SUCCESSFULLY_CHANGED_CLASSES = "youkeapp_refund_successfully_changed_classes";
    }

    /**
     * 老师详情页事件
     */
    public static class TeacherDetailEvents {

        /**
         * 分享
         */
        public static final String TEACHER_DETAILS_SHARE = "teacher_details_share";
        /**
         * 分享-qq
         */
        public static final String TEACHER_DETAILS_SHARE_QQ = "teacher_details_share_qq";
        /**
         * 分享-微信好友
         */
        public static final String TEACHER_DETAILS_SHARE_WECHAT = "teacher_details_share_wechat";
        /**
         * 分享-微信朋友圈
         */
        public static final String TEACHER_DETAILS_SHARE_WECHAT_DEFREND = "teacher_details_share_wechat_defrend";
        /**
         * 分享-微博
         */
        public static final String TEACHER_DETAILS_SHARE_BLOG = "teacher_details_share_blog";
    }

    /**
     * 我的优惠券
     */
    public static class CouponEvents {

        /**
         * Undocumented. Its value news_coupon is the common start of the other three values in
         * this class, so startsWith on this value is also true for them.
         */
        public static final String NEWS_COUPON = "news_coupon";
        /**
         * Differs from NEWS_COUPON only by the _after ending; each is its own string, and equals
         * tells them apart.
         */
        public static final String NEWS_COUPON_AFTER = "news_coupon_after";
        /**
         * “新人专享”标签
         */
        public static final String NEWS_COUPON_NEW = "news_coupon_new";
        /**
         * “即将过期”标签
         */
        public static final String NEWS_COUPON_SOON = "news_coupon_soon";
    }

    /**
     * 物流-收货地址
     */
    public static class WuliuAddressEvents {

        /**
         * 地址提醒-取消
         */
        public static final String WULIU_ADDRESS_REMIND_CANCEL = "wuliu_address_remind_cancel";
        /**
         * 地址提醒-确认
         */
        public static final String WULIU_ADDRESS_REMIND_OK = "wuliu_address_remind_ok";
        /**
         * 确认收货地址
         */
        public static final String WULIU_CONFIRM_ADDRESS = "wuliu_confirm_address";
        /**
         * 修改地址
         */
        public static final String WULIU_BEFORE_CHANGE_ADDRESS = "wuliu_before_change_address";
        /**
         * 地址推送详情
         */
        public static final String WULIU_ADDRESS_PUSH_DETAIL = "wuliu_address_push_detail";
        /**
         * 地址变更提示
         */
        public static final String MY_ADDRESS_ADDRESS_CHANGE_TIPS = "my_address_address_change_tips";
        /**
         * 添加收货地址
         */
        public static final String WULIU_ADD_ADDRESS = "wuliu_add_address";
    }

    /**
     * 我的
     */
    public static class MyPageEvents {

        /**
         * Undocumented. Like every value in this class, it is the field name in lower case with no
         * suffix.
         */
        public static final String MY_STUFF = "my_stuff";
        /**
         * 个人中心-点击广告
         */
        public static final String MY_AD = "my_ad";
        /**
         * 我的优惠券入口
         */
        public static final String MY_COUPON = "my_coupon";
        /**
         * 个人中心-订单
         */
        public static final String MY_ORDER = "my_order";
        /**
         * 个人中心-奖品
         */
        public static final String MY_PRIZE = "my_prize";
        /**
         * 任务中心
         */
        public static final String MY_MISSION_CENTER = "my_mission_center";
        /**
         * 彩虹币
         */
        public static final String MY_RAINBOW_COIN = "my_rainbow_coin";
        /**
         * 彩虹币商城
         */
        public static final String MY_RAINBOW_COIN_MALL = "my_rainbow_coin_mall";
        /**
         * 个人中心-班级
         */
        public static final String MY_OWN_CLASS = "my_own_class";
        /**
         * 物流查询
         */
        public static final String MY_WULIU_QUERY = "my_wuliu_query";
        /**
         * 消息中心
         */
        public static final String MY_MESSAGE_CENTER = "my_message_center";
        /**
         * 测评入口
         */
        public static final String MY_ASSESS = "my_assess";
        /**
         * 微信号
         */
        public static final String MY_WECHAT_NUMBER = "my_wechat_number";
        /**
         * 设置入口
         */
        public static final String MY_SETTINGS = "my_settings";
        /**
         * 个人中心-兑课
         */
        public static final String MY_COURSE_EXCHANGE = "my_course_exchange";

        /**
         * 个人中心-兑课-兑换
         */
        public static final String MY_COURSE_EXCHANGE_EXCHANGE = "my_course_exchange_exchange";

        /**
         * 个人中心-兑课-兑换-下一步
         */
        public static final String MY_COURSE_EXCHANGE_EXCHANGE_NEXT = "my_course_exchange_exchange_next";

        /**
         * 个人中心-兑课-兑换-下一步-兑换课程
         */
        public static final String MY_COURSE_EXCHANGE_EXCHANGE_NEXT_EXCHANGE_COURSE = "my_course_exchange_exchange_next_exchange_course";
        /**
         * 退出登录
         */
        public static final String ACCOUNT_SAFETY_LOGOUT = "account_safety_logout";
        /**
         * 退出登录-确认
         */
        public static final String ACCOUNT_SAFETY_LOGOUT_CONFIRM = "account_safety_logout_confirm";
        /**
         * 退出登录-再次确认
         */
        public static final String ACCOUNT_SAFETY_LOGOUT_CONFIRM_ONCE_AGAIN = "account_safety_logout_confirm_once_again";
        /**
         * 安全弹窗-取消
         */
        public static final String ACCOUNT_SAFETY_WINDOW_CANCEL = "account_safety_window_cancel";
        /**
         * 安全弹窗-确定
         */
        public static final String ACCOUNT_SAFETY_WINDOW_CONFIRM = "account_safety_window_confirm";
        /**
         * 退出登录成功
         */
        public static final String YOUKEAPP_LOGOUT_SUCCESS = "youkeapp_logout_success";
    }


    /**
     * App生命周期事件
     */
    public static class AppLifecycleEvents {

        /**
         * 点击HOME键切到后台
         */
        public static final String HOME_KEY = "home_key";
        /**
         * 解锁屏幕
         */
        public static final String UNLOCK_SCREEN = "unlock_screen";
        /**
         * 锁屏
         */
        public static final String LOCK_SCREEN = "lock_screen";
        /**
         * 打开屏幕
         */
        public static final String OPEN_SCREEN = "open_screen";
        /**
         * app进入后台
         */
        public static final String APP_BACKGROUND = "app_background";
    }

    /**
     * Holds seven values that all start with xw_xs_ and end with -0090. The field names drop the
     * suffix, so it must be kept when a value is written out by hand.
     */
    public static class XwEvents {

        /**
         * The first six constants are undocumented; each value is the field name lower-cased plus
         * -0090, so XW_XS_JRHF gives xw_xs_jrhf-0090.
         */
        public static final String XW_XS_JRHF = "xw_xs_jrhf-0090";
        public static final String XW_XS_TCHF = "xw_xs_tchf-0090";
        public static final String XW_XS_HFLHB = "xw_xs_hflhb-0090";
        public static final String XW_XS_HFKS = "xw_xs_hfks-0090";
        public static final String XW_XS_HFJS = "xw_xs_hfjs-0090";
        public static final String XW_XS_HFZT = "xw_xs_hfzt-0090";
        /**
         * 停留时长
         */
        public static final String XW_XS_DRU = "xw_xs_dru-0090";
    }

    /**
     * Socket事件
     */
    public static class SocketEvents {

        /**
         * socket断开
         */
        public static final String SOCKET_DISCONNECT = "socket_disconnect";
        /**
         * socket连接
         */
        public static final String SOCKET_CONNECT = "socket_connect";
        /**
         * socket连接超时
         */
        public static final String SOCKET_CONNECT_TIMEOUT = "socket_connect_timeout";
        /**
         * socket连接失败
         */
        public static final String SOCKET_CONNECT_ERROR = "socket_connect_error";
        /**
         * 网络状态
         */
        public static final String NET_STATS = "net_stats";
        /**
         * 加入班级失败
         */
        public static final String CLASS_JOIN_FAIL = "class_joinFail";
        /**
         * socket连接提示
         */
        public static final String SOCKET_CONNECT_ALERT = "socket_connectAlert";
        /**
         * socket重连
         */
        public static final String SOCKET_RECONNECT = "socket_reconnect";
        /**
         * 重连出错
         */
        public static final String SOCKET_RECONNECT_ERROR = "socket_reconnect_error";
        /**
         * 重连失败
         */
        public static final String SOCKET_RECONNECT_FAILED = "socket_reconnect_failed";
        /**
         * socket心跳ping
         */
        public static final String SOCKET_ON_PING = "socket_on_ping";
        /**
         * socket心跳pong
         */
        public static final String SOCKET_ON_PONG = "socket_on_pong";
        /**
         * socket正在连接
         */
        public static final String SOCKET_CONNECTING = "socket_connecting";
        /**
         * socket尝试连接
         */
        public static final String SOCKET_CONNECT_ATTEMPT = "socket_connectAttempt";
        /**
         * 课程未开始
         */
        public static final String LESSON_UNOPEN = "lesson_unopen";
        /**
         * 课时结束
         */
        public static final String LESSON_COMPLETE = "lesson_complete";
    }

    /**
     * 系统通信
     */
    public static class SysEvents {

        /**
         * 系统提示信息
         */
        public static final String SYS_ALERT = "sys_alert";
        /**
         * pdf加载失败
         */
        public static final String PDF_LOAD_FAIL = "pdf_LoadFail";
        /**
         * 降级策略
         */
        public static final String CLASS_DOWNGRADE_STRATEGY = "class_downgrade_strategy";
        /**
         * 网络状态
         */
        public static final String CLASS_NETWORK_STATUS = "class_network_status";
    }

    /**
     * 课堂上报
     */
    public static class ReportEvents {

        /**
         * 麦克风开启时长
         */
        public static final String RRTONM = "rrtonm";
        /**
         * 麦克风关闭时长
         */
        public static final String RRTOFM = "rrtofm";
        /**
         * 摄像头开启时长
         */
        public static final String RRTONV = "rrtonv";
        /**
         * 摄像头关闭时长
         */
        public static final String RRTOFV = "rrtofv";
        /**
         * The next seven constants are undocumented. The first five values are the lower-cased
         * field names with no suffix, while RPRP and ROCLORO add -0002, so a suffix cannot be
         * inferred from the class alone.
         */
        public static final String RRONTB = "rrontb";
        public static final String RROFFTB = "rrofftb";
        public static final String RRONWA = "rronwa";
        public static final String RROFWA = "rrofwa";
        public static final String RWLL = "rwll";
        /**
         * This value and ROCLORO's carry -0002, unlike the five constants above them.
         */
        public static final String RPRP = "rprp-0002";
        public static final String ROCLORO = "rocloro-0002";
        /**
         * 被踢出
         */
        public static final String KICKED = "kicked--0002";
        /**
         * Four more undocumented constants, each the lower-cased field name with no suffix.
         * Because suffixed and plain values sit side by side in this class, each must be copied
         * exactly as written.
         */
        public static final String RRONFO = "rronfo";
        public static final String RROFFO = "rroffo";
        public static final String SQRI = "sqri";
        public static final String SQPI = "sqpi";
        /**
         * socket监控上报
         */
        public static final String SOCKET_MONITOR = "socket_monitor";
    }

    /**
     * 课堂行为
     */
    public static class ClassroomEvents {

        /**
         * Seventeen undocumented constants run through SMKTHB. Each is the lower-cased field name
         * plus -0002, while the three documented constants after them use -0090.
         */
        public static final String RUHD = "ruhd-0002";
        public static final String RDHD = "rdhd-0002";
        public static final String RSGON = "rsgon-0002";
        public static final String RCWMK = "rcwmk-0002";
        public static final String RCPB = "rcpb-0002";
        public static final String RSTJUTEA = "rstjutea-0002";
        public static final String RCAL = "rcal-0002";
        public static final String RCODC = "rcodc-0002";
        /**
         * EYEON and EYEOF differ in a single letter before the suffix, eyeon-0002 versus
         * eyeof-0002, so a slip between them still compiles.
         */
        public static final String EYEON = "eyeon-0002";
        public static final String EYEOF = "eyeof-0002";
        public static final String RCIRE = "rcire-0002";
        public static final String TETCS = "tetcs-0002";
        public static final String HUFU = "hufu-0002";
        /**
         * The four SMKT values share the smkt prefix and differ only in the letters after it.
         */
        public static final String SMKTSQLM = "smktsqlm-0002";
        public static final String SMKTHFB = "smkthfb-0002";
        public static final String SMKTHP = "smkthp-0002";
        public static final String SMKTHB = "smkthb-0002";
        /**
         * 商品橱窗悬浮
         */
        public static final String SHOP_WINDOW_SUSPEN = "shop_window_suspen-0090";
        /**
         * 商品橱窗列表点击
         */
        public static final String SHOP_WINDOW_LIST_CLI = "shop_window_list_cli-0090";
        /**
         * 截屏
         */
        public static final String SCREEN_CAPTURE = "screen_capture-0090";
    }

    /**
     * 直播上报
     */
    public static class LiveEvents {

        /**
         * PPT答题开始
         */
        public static final String PPTASTART = "pptastart";
        /**
         * PPT答题提交
         */
        public static final String PPTASUBMIT = "pptasubmit";
        /**
         * Undocumented pair; the values are the lower-cased field names otrev and otsuccess, with
         * no suffix.
         */
        public static final String OTREV = "otrev";
        public static final String OTSUCCESS = "otsuccess";
        /**
         * 开始订阅流
         */
        public static final String REVSUBSCRIBE = "revsubscribe";
        /**
         * 订阅流成功
         */
        public static final String RSSUCCESS = "rssuccess";
        /**
         * 订阅流失败
         */
        public static final String RSFAILURE = "rsfailure";
        /**
         * 视频开始拉流
         */
        public static final String VIDEO_PULL_START = "video_pull_start";
        /**
         * 视频拉流成功
         */
        public static final String VIDEO_PULL_SUCCESS = "video_pull_success";
        /**
         * 音频开始拉流
         */
        public static final String AUDIO_PULL_START = "audio_pull_start";
        /**
         * 音频拉流成功
         */
        public static final String AUDIO_PULL_SUCCESS = "audio_pull_success";
        /**
         * 开始发布流
         */
        public static final String REVPUBLISH = "revpublish";
        /**
         * 发布流成功
         */
        public static final String RPSUCCESS = "rpsuccess";
        /**
         * 发布流失败
         */
        public static final String RPFAILURE = "rpfailure";
        /**
         * 视频开始推流
         */
        public static final String VIDEO_PUSH_START = "video_push_start";
        /**
         * 视频推流成功
         */
        public static final String VIDEO_PUSH_SUCCESS = "video_push_success";
        /**
         * 音频开始推流
         */
        public static final String AUDIO_PUSH_START = "audio_push_start";
        /**
         * 音频推流成功
         */
        public static final String AUDIO_PUSH_SUCCESS = "audio_push_success";
        /**
         * 本地音频静音
         */
        public static final String AUDIO_MUTE_LOCAL = "audio_mute_local";
        /**
         * 远端音频静音
         */
        public static final String AUDIO_MUTE_REMOTE = "audio_mute_remote";
        /**
         * Undocumented pair. joinc is the start of joincsuccess, so startsWith on joinc is true
         * for both values.
         */
        public static final String JOINC = "joinc";
        public static final String JOINCSUCCESS = "joincsuccess";
        /**
         * 本地音频质量
         */
        public static final String LOCALA = "locala";
        /**
         * 本地视频质量
         */
        public static final String LOCALV = "localv";
        /**
         * 远端音频质量
         */
        public static final String REMOTEA = "remotea";
        /**
         * 远端视频质量
         */
        public static final String REMOTEV = "remotev";
        /**
         * api访问上报
         */
        public static final String YKAPIACCESS = "ykapiaccess";
        /**
         * Undocumented. The value is the lower-cased field name with no suffix, unlike the
         * fourteen constants after it.
         */
        public static final String SLBEFORELERROR = "slbeforelerror";
        /**
         * From here to the end of the class, each value is the field name in lower case followed
         * by -0090, so CLASS_INFO_TAB gives class_info_tab-0090.
         */
        public static final String CLASS_INFO_TAB = "class_info_tab-0090";
        public static final String RANK_TAB = "rank_tab-0090";
        public static final String ROOM_ADD_TAG_MORE = "room_add_tag_more-0090";
        public static final String REPLAY_ADD_TAG = "replay_add_tag-0090";
        public static final String REPLAY_ADD_TAG_MORE = "replay_add_tag_more-0090";
        public static final String HAND_UP_AGAIN = "hand_up_again-0090";
        /**
         * ROOM_NIGHT_ON and ROOM_NIGHT_OFF form an on and off pair, as do the two full-screen
         * constants below; each state has its own string rather than one name with a flag.
         */
        public static final String ROOM_NIGHT_ON = "room_night_on-0090";
        public static final String ROOM_NIGHT_OFF = "room_night_off-0090";
        public static final String ROOM_FULL_SCREEN_ON = "room_full_screen_on-0090";
        public static final String ROOM_FULL_SCREEN_OFF = "room_full_screen_off-0090";
        /**
         * ROOM_NOT_UPDATE and ROOM_NOW_UPDATE differ by one letter in both name and value, not_
         * versus now_, so swapping them compiles without complaint.
         */
        public static final String ROOM_NOT_UPDATE = "room_not_update-0090";
        public static final String ROOM_NOW_UPDATE = "room_now_update-0090";
        public static final String ROOM_CHAT_REGION_UPDATE = "room_chat_region_update-0090";
        public static final String ROOM_BLACKBOARD_POSITION = "room_blackboard_position-0090";
    }

    /**
     * 考试数据上报流程
     */
    public static class ExamEvents {

        /**
         * The constants here are undocumented up to EXAM_LASTQUE_SUB. Most values are the
         * lower-cased field name with no suffix, but LRGTAGS through LREPBACK, RCFR and RCFA add
         * -0002.
         */
        public static final String LSTART = "lstart";
        public static final String LCSFI = "lcsfi";
        public static final String LSCSUCCESS = "lscsuccess";
        public static final String CSPSTART = "cspstart";
        public static final String CSPSUCCESS = "cspsuccess";
        public static final String CSPFAILURE = "cspfailure";
        public static final String CWD_ERROR = "cwd_error";
        public static final String REDRECEIVED = "redreceived";
        public static final String REDACCEPTSUCCESS = "redacceptsuccess";
        public static final String TDTEST = "tdtest";
        public static final String TDTESTPASS = "tdtestpass";
        public static final String TDTESTFAILURE = "tdtestfailure";
        /**
         * These four values carry -0002 while the constants just before and after them do not.
         */
        public static final String LRGTAGS = "lrgtags-0002";
        public static final String LRGTIME = "lrgtime-0002";
        public static final String LRSPBACK = "lrspback-0002";
        public static final String LREPBACK = "lrepback-0002";
        public static final String RRSPPF = "rrsppf";
        public static final String RRSZML = "rrszml";
        public static final String RRSBBK = "rrsbbk";
        public static final String RRTSIC = "rrtsic";
        /**
         * Its value close_exam is a separate string from EXAM_CLOSE further down, whose value is
         * exam_close. The word order in the value decides which event is meant.
         */
        public static final String CLOSE_EXAM = "close_exam";
        /**
         * RCFR and RCFA carry -0002, although KTKJSD between them does not.
         */
        public static final String RCFR = "rcfr-0002";
        public static final String KTKJSD = "ktkjsd";
        public static final String RCFA = "rcfa-0002";
        public static final String KTJPBQIC = "ktjpbqic";
        public static final String KTBQSD = "ktbqsd";
        /**
         * 最后一题提交
         */
        public static final String EXAM_LASTQUE_SUB = "exam_lastque_sub-0090";
        /**
         * 确定交卷
         */
        public static final String EXAM_CONF_SUB = "exam_conf_sub-0090";
        /**
         * 查看考试列表
         */
        public static final String EXAM_VIEW_LIST = "exam_view_list-0090";
        /**
         * 答题页面加载
         */
        public static final String EXAM_PAGE_LOAD = "exam_page_load";
        /**
         * 答题页面展示
         */
        public static final String EXAM_PAGE_SHOW = "exam_page_show";
        /**
         * 资源加载失败
         */
        public static final String EXAM_PAGE_FAIL = "exam_page_fail";
        /**
         * H5 发出 ReadyExam 后触发
         */
        public static final String EXAM_READY = "exam_ready";
        /**
         * H5 开始考试
         */
        public static final String EXAM_START = "exam_start";
        /**
         * H5 提前关闭
         */
        public static final String EXAM_CLOSE = "exam_close";
        /**
         * H5 查看答案
         */
        public static final String EXAM_ANSWER_SHOW = "exam_answer_show";
        /**
         * H5 退出答案页面
         */
        public static final String EXAM_ANSWER_HIDE = "exam_answer_hide";
        /**
         * H5 调用异常
         */
        public static final String EXAM_CALL_BRIDGE = "exam_call_bridge";
        /**
         * 直播中app退后台
         */
        public static final String APP_IN_BACKGROUND_WHEN_LIVE = "app_in_background_when_live";
        /**
         * 直播中app回到前台
         */
        public static final String APP_IN_FOREGROUND_WHEN_LIVE = "app_in_foreground_when_live";
        /**
         * 上课中推送设备
         */
        public static final String YK_PUSHDEVICE_IN_LESSON = "yk_pushdevice_in_lesson";
    }

    /**
     * ZML事件
     */
    public static class ZmlEvents {

        /**
         * Four undocumented constants; each value is the lower-cased field name with no suffix.
         */
        public static final String CSZSTART = "cszstart";
        public static final String CSZR = "cszr";
        public static final String CSZAR = "cszar";
        public static final String CSZDY = "cszdy";
        /**
         * 加载内容
         */
        public static final String ZML_LOAD_CONTENT = "zml_load_content";
        /**
         * 答题开始
         */
        public static final String ZMLASTART = "zmlastart";
        /**
         * 答题提交
         */
        public static final String ZMLASUBMIT = "zmlasubmit";
        /**
         * Undocumented pair; each value is its field name in lower case with no suffix.
         */
        public static final String CSLZSUTART = "cslzsutart";
        public static final String CSLZSUCCESS = "cslzsuccess";
        /**
         * 数据就绪
         */
        public static final String ZML_DATA_READY = "zml_dataReady";
        /**
         * 加载完成
         */
        public static final String ZML_READY = "zml_ready";
    }

    /**
     * Holds event names from several areas, as the value prefixes show: lgn, login_, home_,
     * tixian_, confirm_adress_, mylesson_, clas_details_, sms_, password_, ykapp_ and device_.
     * Only the first four values carry a numeric suffix.
     */
    public static class MyLessonEvents {

        /**
         * LGN, LGO and LGNGT end in -0002 and XW_ZY_XXSC ends in -0090. The other values in this
         * class have no suffix.
         */
        public static final String LGN = "lgn-0002";
        public static final String LGO = "lgo-0002";
        public static final String LGNGT = "lgngt-0002";
        public static final String XW_ZY_XXSC = "xw_zy_xxsc-0090";
        /**
         * The values of this constant and the next read login_dentifying_code_, not the field
         * names lower-cased. The string literal is the value, so anything compared against it
         * needs that exact text.
         */
        public static final String LOGIN_IDENTIFYING_CODE_PASSWORD = "login_dentifying_code_password";
        public static final String LOGIN_IDENTIFYING_CODE_ONE_CLICK = "login_dentifying_code_one_click";
        /**
         * This value spells identifying in full. It puts one_click before identifying_code, the
         * reverse of LOGIN_IDENTIFYING_CODE_ONE_CLICK above, so the two are different strings.
         */
        public static final String LOGIN_ONE_CLICK_IDENTIFYING_CODE = "login_one_click_identifying_code";
        public static final String LOGIN_ONE_CLICK_CONFIRM = "login_one_click_confirm";
        public static final String HOME_MIANFEI_JINGPINCLASS = "home_mianfei_jingpinclass";
        /**
         * TIXIAN_FINISH_POPUP_ENTRY and TIXIAN_FINISH_POPUP_CLOSE share the tixian_finish_popup_
         * prefix and differ only in the last word.
         */
        public static final String TIXIAN_FINISH_POPUP_ENTRY = "tixian_finish_popup_entry";
        public static final String TIXIAN_FINISH_POPUP_CLOSE = "tixian_finish_popup_close";
        /**
         * The values of this pair begin confirm_adress_, which is not the field names lower-cased.
         * Any comparison must use the literal as written.
         */
        public static final String CONFIRM_ADDRESS_WECHAT_CARE_OPEN = "confirm_adress_wechat_care_open";
        public static final String CONFIRM_ADDRESS_WECHAT_CARE_CLOSE = "confirm_adress_wechat_care_close";
        /**
         * The mylesson_ values from here to MYLESSON_DOWN_REPLAY are each the lower-cased field
         * name.
         */
        public static final String MYLESSON_PREV_BEFORE_LESSON = "mylesson_prev_before_lesson";
        public static final String MYLESSON_COURSEREPORT_GENE = "mylesson_coursereport_gene";
        public static final String MYLESSON_COURSEREPORT_NO_GENE = "mylesson_coursereport_no_gene";
        public static final String MYLESSON_EXAMREPORT = "mylesson_examreport";
        public static final String MYLESSON_ONLINEWORK = "mylesson_onlinework";
        public static final String MYLESSON_OFFLINEWORK = "mylesson_offlinework";
        /**
         * MYLESSON_REPLAY and MYLESSON_DOWN_REPLAY are separate values; the second inserts down_
         * before replay.
         */
        public static final String MYLESSON_REPLAY = "mylesson_replay";
        public static final String MYLESSON_DOWN_REPLAY = "mylesson_down_replay";

        /**
         * 班级详情-讲次展开
         */
        public static final String CLASS_DETAILS_ZHANKAI_JIANGCI = "clas_details_zhankai_jiangci";
        /**
         * 班级详情-讲次收起
         */
        public static final String CLASS_DETAILS_SHOUQI_JIANGCI = "clas_details_shouqi_jiangci";
        /**
         * More mylesson_ values, each the lower-cased field name with no suffix.
         */
        public static final String MYLESSON_OFFICIAL_ACCOUNT = "mylesson_official_account";
        public static final String MYLESSON_ADD_TUTOR_WECHAT = "mylesson_add_tutor_wechat";
        public static final String MYLESSON_CLOSE_PRECLASS = "mylesson_close_preclass";
        public static final String MYLESSON_OPEN_PRECLASS = "mylesson_open_preclass";
        public static final String MYLESSON_SEE_EXAMCURVE = "mylesson_see_examcurve";
        /**
         * SMS_LOGIN_Y and PASSWORD_LOGIN_Y keep an upper-case Y, the only upper-case letters among
         * this class's values. Java string equality is case-sensitive, so sms_login_y does not
         * equal this value.
         */
        public static final String SMS_LOGIN_Y = "sms_login_Y";
        public static final String PASSWORD_LOGIN_Y = "password_login_Y";
        /**
         * Sits among the lesson events but uses the home_ prefix, like HOME_MIANFEI_JINGPINCLASS.
         */
        public static final String HOME_ACTIVE_WINDOW = "home_active_window";
        public static final String MYLESSON_TO_EXAM = "mylesson_to_exam";
        public static final String MYLESSON_TO_SEE_EXAMREPORT = "mylesson_to_see_examreport";
        /**
         * Uses the ykapp_ prefix, which differs from the youkeapp_ prefix on values in
         * MyPageEvents and OrderDetailEvents.
         */
        public static final String YKAPP_PUSH_ACTIVITY = "ykapp_push_activity";
        /**
         * 设备调试
         */
        public static final String DEVICE_DEBUGGING = "device_debugging";
    }

    /**
     * Rtc状态上报
     */
    public static class RtcStatsEvents {

        /**
         * 加入频道失败
         */
        public static final String CHANNEL_JOIN_ERROR = "channel_joinError";
        /**
         * 本地视频统计
         */
        public static final String LOCAL_VIDEO_STATS = "local_videoStats";
        /**
         * 本地音频统计
         */
        public static final String LOCAL_AUDIO_STATS = "local_audioStats";
        /**
         * 远端音频统计
         */
        public static final String REMOTE_AUDIO_STATS = "remote_audioStats";
        /**
         * 远端视频统计
         */
        public static final String REMOTE_VIDEO_STATS = "remote_videoStats";
        /**
         * 网络质量
         */
        public static final String NET_QUALITY = "net_quality";
    }

    /**
     * 直播
     */
    public static class LiveStatusEvents {

        /**
         * 直播课堂
         */
        public static final String LIVE_CLASS = "live_class";
        /**
         * 互动课堂
         */
        public static final String MINI_LIVE_CLASS = "mini_live_class";
        /**
         * API状态
         */
        public static final String LIVE_API = "live_api";
        /**
         * socket状态
         */
        public static final String LIVE_SOCKET = "live_socket";
        /**
         * Zego前台推流
         */
        public static final String ZEGO_FGT = "zego_fgt";
        /**
         * Zego状态
         */
        public static final String ZEGO_STATUS = "zego_status";
        /**
         * 腾讯前台推流
         */
        public static final String TENCENT_FGT = "tencent_fgt";
        /**
         * 腾讯状态
         */
        public static final String TENCENT_STATUS = "tencent_status";
        /**
         * 前台推流
         */
        public static final String FGT_STATUS = "fgt_status";
        /**
         * Web前台推流
         */
        public static final String WEB_FGT = "web_fgt";
        /**
         * Web状态
         */
        public static final String WEB_VIEW = "web_view";
        /**
         * DNS解析
         */
        public static final String DNS_CLIENT = "dns_client";
        /**
         * RED_STATUS and the constants after it are undocumented; each value is its field name in
         * lower case.
         */
        public static final String RED_STATUS = "red_status";
        /**
         * This value and those of SOCKET_DISCONNECT and SOCKET_CONNECT_TIMEOUT below are the same
         * strings as the same-named fields in SocketEvents. equals therefore cannot tell which
         * class one of these values came from.
         */
        public static final String SOCKET_CONNECT_ERROR = "socket_connect_error";
        public static final String SOCKET_DISCONNECT = "socket_disconnect";
        public static final String SOCKET_EVENT_ERROR = "socket_event_error";
        public static final String SOCKET_CONNECT_TIMEOUT = "socket_connect_timeout";
        /**
         * Its value socket_reconnect_attempt uses underscores throughout, whereas SocketEvents
         * writes its attempt value in mixed case as socket_connectAttempt; the two strings never
         * match.
         */
        public static final String SOCKET_RECONNECT_ATTEMPT = "socket_reconnect_attempt";
        public static final String SOCKET_RECONNECT_SUCCESS = "socket_reconnect_success";
        /**
         * ZEGO_SCENE and TENCENT_SCENE each have a matching _SCENE_STATUS constant, but LIVE_SCENE
         * has none.
         */
        public static final String LIVE_SCENE = "live_scene";
        public static final String ZEGO_SCENE = "zego_scene";
        public static final String ZEGO_SCENE_STATUS = "zego_scene_status";
        public static final String TENCENT_SCENE = "tencent_scene";
        public static final String TENCENT_SCENE_STATUS = "tencent_scene_status";
        /**
         * ZML_WEB_STATUS and ZML_WEB_SCENE list status before scene, the reverse of the order used
         * above; each is a separate value.
         */
        public static final String ZML_WEB_STATUS = "zml_web_status";
        public static final String ZML_WEB_SCENE = "zml_web_scene";
    }

}
