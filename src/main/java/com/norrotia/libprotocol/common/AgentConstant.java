/*
 * Defines the tracking event names and the static helpers that turn one of them into an analytics
 * report. Each helper splits the event name on hyphens. The first part becomes event_code and the
 * second, if present, becomes event_large_type; for example, "shxuniji-0002" gives "shxuniji" and
 * "0002". Each report merges a lazily built map of shared device and app fields, optional lesson
 * context taken from the static setters, and the caller's extras. Reports go to a single-thread
 * executor, which calls ZMTrackAgent.onEvent in the order they were posted. If any report or
 * setUserId runs before init, the shared map is built while the stored Context is still null and
 * is not rebuilt later.
 */
package com.norrotia.libprotocol.common;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.track.event.ZMTrackAgent;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.SelectedValues;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Every member is static, so the user, lesson, class and lesson-type values set from one screen
 * carry into reports sent from any other screen until they are overwritten.
 */
public class AgentConstant {

    /**
     * A name with a hyphen suffix is split before sending. "yk_all_login-0099" is reported with
     * event_code "yk_all_login" and event_large_type "0099", and the executor gets "yk_all_login"
     * as the event name.
     */
    public static final String PELLEMEX_LOGIN = "yk_all_login-0099";
    public static final String PELLEMEX_REGISTER = "yk_all_register-0099";
    public static final String PELLEMEX_ACTIVATION = "yk_app_activation-0099";
    public static final String PELLEMEX_ADD_CART = "yk_all_addcart-0099";
    public static final String PELLEMEX_CONFIRM_ORDER = "yk_all_confirmorder-0099";
    public static final String PELLEMEX_BUY = "yk_all_buy-0099";
    public static final String PELLEMEX_PAY = "yk_all_pay-0099";

    /**
     * This name has no hyphen, so splitting gives one element. The normal and lesson reports then
     * fill event_large_type with the default "0000".
     */
    public static final String ZMC_CSW_10071_TRACK = "ZMC_CSW_10071_TRACK";            // 客户端崩溃
    /**
     * In this block the "-0002" suffix becomes event_large_type. For example, HOME_PAGE_TAB is
     * sent with event_code "hotab" and event_large_type "0002".
     */
    public static final String HOME_PAGE_NIANJI = "shxuniji-0002";                      // 首页-年级- 现为学科
    public static final String HOME_PAGE_TAB = "hotab-0002";                           // 首页-课程-tab
    public static final String HOME_PAGE_YOUZHIKECHENG = "yokefw-0002";                // 首页-课程-优质课程
    public static final String HOME_PAGE_HUOQUBIAODAN = "geforban-0002";               // 首页-课程-获取报单
    public static final String HOME_PAGE_JIAOFUZILIAO = "jixujifu-0002";               // 首页-课程-继续缴纳(点击首页-继续缴纳模块上边更多)
    public static final String HOME_PAGE_JIAOFUZILIAO_MORE = "gejixujifu-0002";               // 首页-课程-继续缴纳(点击首页-继续缴纳模块更多)
    public static final String HOME_PAGE_ZUOYEKUAIJIE = "zykjrk-0002";                 // 首页-快捷入口-作业
    public static final String HOME_PAGE_ZHIBOJIANKUAIJIE = "zhbkjrk-0002";            // 首页-快捷入口-直播间
    public static final String HOME_PAGE_JINGANGWEI = "jinganwe-0002";                 // 首页-金刚位
    public static final String HOME_PAGE_JINGXUANSHIJUAN = "jixushju-0002";            // 首页-精选试卷
    public static final String HOME_PAGE_JINGXUANSHIJUAN_MORE = "gejixushju-0002";            // 首页-精选试卷(点击首页-真题试卷上边更多)
    public static final String HOME_PAGE_BANNER = "bann-0002";                         // 首页-轮播banner
    public static final String HOME_PAGE_JIAZHANGKETANG = "jiketa-0002";               // 首页-家长课堂
    public static final String HOME_PAGE_JIAZHANGKETANG_MORE = "jizhketa-0002";               // 首页-家长课堂(点击首页-家长课堂精彩瞬间上边的更多)
    public static final String HOME_PAGE_JIAZHANGSHUO = "jizhshguga-0002";             // 首页-家长说
    public static final String HOME_PAGE_DENGLUYINDAO = "logyinda-0002"; //首页-登录引导
    //首页搜索
    public static final String HOME_PAGE_SEAERCH = "homsear-0002";//首页-搜索

    /**
     * Only a hyphen separates the large-type suffix, and underscores are never split on. The whole
     * string becomes event_code and event_large_type falls back to "0000".
     */
    public static final String HOME_PENDING_PAYMENT_REMINDER_OPEN = "home_pending_payment_reminder_open";   // 首页待支付提醒-打开
    public static final String HOME_PENDING_PAYMENT_REMINDER_CLOSE = "home_pending_payment_reminder_close"; // 首页待支付提醒-关闭

    //选课页
    public static final String SELECT_COURSE_ENTRANCE = "select_course_entrance"; //选课页入口
    public static final String SELECT_COURSE_CHANGE_GRADE = "select_course_change_grade"; //选课页-切换年级
    public static final String SELECT_COURSE_SEARCH = "select_course_search"; //选课页-搜索
    public static final String SELECT_COURSE_SMALL_CLASS_TAB = "select_course_small_class_tab"; //选课页-小班课
    public static final String SELECT_COURSE_LIVE_CLASS_TAB = "select_course_live_class_tab"; //选课页-直播课
    public static final String SELECT_COURSE_CART_ENTRANCE = "select_course_cart_entrance"; //选课页-选课车入口

    //课程tab页
    public static final String COURSE_TAB = "zhketab-0002";                            // 课程-切换tab
    public static final String COURSE_BANNER = "zhkeban-0002";                         // 课程-轮播banner
    public static final String COURSE_DETAIL_SIGN_UP_AFTER_TEST = "kechengxiangqing_ceshihoubaoming";                         // 课程详情-测试后报名
    public static final String COURSE_DETAIL_EVALUATION = "kechengxiangqing_nengliceshi";                         // 课程详情-能力测试
    public static final String APP_STU_KCXQY_KCZL = "app_stu_kcxqy_kczl";
    public static final String APP_STU_KCXQY_KCZL_YLWJ = "app_stu_kcxqy_kczl_ylwj";

    public static final String NEWS_LESSON = "news_lesson";                            // 程序右上角tab信息

    public static final String SYSPUSH_LESSON = "syspush_lesson";                      // 系统推送开启-课程
    public static final String SYSPUSH_LES_INTRO = "syspush_les_intro";                // 系统推送开启-课程介绍
    public static final String HOMEPAGE_TO_CLASS_GUIDE = "shouye_shangkezhinan";       // 首页课表(直播)入口到上课指南
    public static final String HOMEPAGE_TO_COURSE_INTRO = "shouye_jiaojieyouke";       // 首页课表(直播)入口到自动跳转浏览器的介绍页
    public static final String KECHENGJIESHAO_LIJIGOUMAI = "kechengjieshao_lijigoumai";// 课程介绍-立即购买按钮
    public static final String KECHENJIESHAO_BUY_BUY = "kechenjieshao_buy_buy";        // 课程介绍-立即购买后-已购买按钮
    public static final String KECHENJIESHAO_BUY_GROUP = "kechenjieshao_buy_group";    // 课程介绍-立即购买后-分享按钮
    public static final String KECHENJIESHAO_BUY_NO = "kechenjieshao_buy_no";          // 课程介绍-立即购买后-没有额外分享获得余额提示
    public static final String KECHENJIESHAO_GROUPDISCOUNT = "kechenjieshao_groupdiscount"; // 课程介绍-分享按钮


    /**
     * The trailing "_Y" is part of event_code, not a large-type suffix, because only a hyphen
     * triggers the split.
     */
    public static final String BUY_COURSE_VIA_CART = "shopping_cart_buy_Y";            // 购物车成功进入支付页
    public static final String DINGDANLIEBIAO_DDXQ = "dingdanliebiao_ddxq";            // 订单列表订单详情
    public static final String DINGDANXIANGQING_LIJZF = "dingdanxiangqing_lijzf";      //  订单详情立即支付
    public static final String GOUMAICHENGGONG_CKKC = "goumaichenggong_ckkc";          // 订单后-前往购买页
    public static final String GOUMAICHENGGONG_HSY = "goumaichenggong_hsy";            // 订单后-回首页
    public static final String GOUMAICHENGGONG_WANCHENG = "goumaichenggong_wancheng";  // 订单后-购买成功浮层完成


    public static final String CLASS_CHAT_PRAISE = "class_chat_praise";                // 在直播间点击表扬
    public static final String CLASS_ALLLIST = "class_alllist";                        // 互动小红点点击列表进入直播间成员列表
    public static final String CLASS_CHAT_RED = "class_chat_red";                      // 互动大红点点击小圆点发言进入讨论组
    public static final String CLASS_RED_NOCLICK  = "class_red_noclick";              // 点击课中互动小红点直接进入聊天室不展示列表框（小红点点击进入聊天室）
    public static final String CLASS_BIGRED = "class_bigred";                          // 课中互动大红点进入直播间并展示讨论组聊天页面(点击互动大红点直接进讨论组)
    public static final String CLASS_SMALLRED = "class_smallred";                      // 互动小红点点击列表进入直播间聊天页面(点击互动小红点进聊天室)
    public static final String CLASS_PRAISE = "class_praise";                          // 课中左边栏的点击表扬
    public static final String CLASS_GROUPLIST = "class_grouplist";                    // 互动大红点点击列表进入成员讨论组列表(进群列表)
    public static final String CLASS_RED_N = "class_red_N";                            // 点击上课未上课-上课
    public static final String BIAO_JI = "biaoji";                                     // 点击上课未上课 (点讲屏文件)

    //支付页
    public static final String ZHIFUYE_QIEHUANZFFS = "zhifuye_qiehuanzffs";            // 支付页切换支付方式
    public static final String ZHIFUYE_QUERENZHIFU = "zhifuye_querenzhifu";            // 支付页确认支付
    public static final String ZHIFUYE_FANHUI = "zhifuye_fanhui";                      // 支付页-返回按钮

    // 下单页
    public static final String XIADANYE_LIJIZHIFU = "xiadanye_lijizhifu";              // 下单页立即支付
    public static final String XIADANYE_TIANJIADIZHI = "xiadanye_tianjiadizhi";        // 下单页添加地址
    public static final String XIADANYE_BIANJIDIZHI = "xiadanye_bianjidizhi";          // 下单页编辑地址
    public static final String KETANG_FAYAN = "ketang_fayan";                          // 发言
    public static final String KETANG_SALM = "ketang_sqlm";                            // 申请连麦
    public static final String KETANG_GUANBI_LIAOTIAN = "ketang_guanbiliaotian";       // 关闭聊天
    public static final String KETANG_DAKAI_LIAOTIAN = "ketang_dakailiaotian";         // 打开聊天
    public static final String KETANG_DAKAI_LAOSHI = "ketang_dakailaoshi";             // 打开老师
    public static final String KETANG_GUANBI_LAOSHI = "ketang_guanbilaoshi";           // 关闭老师
    public static final String KETANG_ZUOZUOYE = "ketang_zuozuoye";                    // 做作业
    public static final String KETANG_XIAOLU1 = "ketang_xianlu1";                      // 直播线路1
    public static final String KETANG_XIAOLU2 = "ketang_xianlu2";                      // 直播线路2

    public static final String SHOUYE_KELIEBIAO = "shouye_keliebiao";                  // 课表
    public static final String SHOUYE_SHANGKEH = "shouye_shangkeh";                    // 上课
    public static final String SHOUYE_SHANGKE = "shouye_shangke";                      // 上课按钮
    public static final String SHOUYE_ZUOYE = "shouye_zuoye";                          // 作业按钮

    public static final String REFUND_TOAST = "refund_toast";                          // 退款弹窗-退款须知

    public static final String KECHENGXQ_ZUOYEXX = "kechengxq_zuoyexx";               // 课程详情页的作业雪花
    public static final String KECHENGXQ_ZUOYEXS = "kechengxq_zuoyexs";               // 课程详情页的作业小树
    public static final String KECHENGXQ_BAOGAO = "kechengxq_baogao";                 // 课程详情页的报告
    public static final String KECHENGXQ_HUIFANG = "kechengxq_huifang";               // 课程详情页的回放
    public static final String KECHENG_ZUOYE = "kecheng_zuoye";                       // 作业
    public static final String ZUOYEBAOGO_JIXUZUOZUOYE = "zuoyebaogo_jixuzuozuoye";   // 作业报告页-继续完成作业
    public static final String ZUOYELIBIAO_KEMU = "zuoyelibiao_kemu";                  // 作业历表页-科目（标题）
    public static final String ZUOYELIBIAO_ZHUANGTAI = "zuoyelibiao_zhuangtai";       // 作业历表页-状态（进度状态）
    public static final String ZUOYELIBIAO_ZUOYEXS = "zuoyelibiao_zuoyexs";           // 作业，历表页-作业小树（状况成长）
    public static final String ZUOYELIBIAO_ZUOYEXX = "zuoyelibiao_zuoyexx";           // 作业历表页-作业雪花（进度分享）

    //登录界面跳转
    public static final String ACCESS_ZML_START = "access_zml_start";                 // 打开应用市场的按钮（获取名师课表）
    public static final String LOGIN_PASSWORD = "login_password";                     // 登录页-账号密码登录

    /**
     * Each Y and N pair is two separate event codes. The result is carried by which constant is
     * sent, not by a parameter.
     */
    public static final String PAY_ZFB_FIRST_SETUP_Y = "pay_zfb_first_setup_Y";
    public static final String PAY_ZFB_FIRST_SETUP_N = "pay_zfb_first_setup_N";
    public static final String PAY_ZFB_CHANGE_Y = "pay_zfb_change_Y";
    public static final String PAY_ZFB_CHANGE_N = "pay_zfb_change_N";
    public static final String PAY_PASSWORD_FIRST_Y = "pay_password_first_setup_Y";
    public static final String PAY_PASSWORD_FIRST_N = "pay_password_first_setup_N";
    public static final String PAY_PASSWORD_CHANGE_Y = "pay_password_change_Y";
    public static final String PAY_PASSWORD_CHANGE_N = "pay_password_change_N";

    /**
     * 选课车入口
     */
    public static final String XUANKE_SEARCH_KEYWORD = "xuanke_search_keyword";       // 选课车入口-搜索关键词
    public static final String SHOPPING_CART_ADD = "shopping_cart_add";               // 购物车添加-课程详情页添加购物车代码
    public static final String SHOPPING_CART_DELETE = "shopping_cart_dele";           // 购物车删除-方式一：点击购物车右上角的删除代码
    public static final String CART_PAY_NOW = "cart_pay_now";                         //选课车-立即支付


    /**
     * 个人中心
     */
    public static final String USER_CENTER_TO_CUSTOMER_FEEDBACK = "customer_and_feedback";                  // 个人中心投诉建议-投诉建议入口
    public static final String USER_CENTER_EVALUATION_HISTORY = "gerenzhongxin_cepingjilu";                 // 个人中心测评记录
    public static final String CUSTOMER_FEEDBACK_TO_FEEDBACK = "customer_and_feedback_feedback";             // 投诉建议页面-服务投诉入口
    public static final String CUSTOMER_FEEDBACK_TO_CUSTOMER = "customer_and_feedback_customer";             // 投诉建议页面-联系客服入口
    public static final String CUSTOMER_FEEDBACK_TO_DIAL = "customer_and_feedback_dial";                     // 投诉建议页面-拨打电话入口

    /**
     * 订单页
     */
    public static final String DINGDAN_TO_CUSTOMER_SERVICE = "dingdan_customer_service";                     // 立即联系客服-订单页
    public static final String WULIU_TO_CUSTOMER_SERVICE = "wuliu_customer_service";                         // 立即联系客服-物流页
    public static final String DINGDANXIANGQING_QUXIAODD = "dingdanxiangqing_quxiaodd";                      // 取消订单代码

    // 测评引导要求的事件
    public static final String EVALUATION_HISTORY_CLICK = "cepingjilu_click";                               // 测评历史-小程序菜单栏
    public static final String EVALUATION_ANSWER_CARD = "ceping_datika";                                     // 测评答题卡评测完成按钮

    public static final String HOMEPAGE_TO_CUSTOMER_SERVICE = "shouye_customer_service";// 首页找不到课程-在线客服

    public static final String TASK_WEIXIN = "task_weixin";                                                 // 任务弹窗微信入口
    public static final String TASK_WEIXIN_GO = "task_weixin_go";                                                 // 任务弹窗微信立即跳转按钮
    public static final String TASK_WEIXIN_NO = "task_weixin_no";                                                 // 任务弹窗微信取消


    /**
     * 我的记录
     */
    public static final String EVENT_NEW_REGISTER_ALL_USER = "new_log";                        // 新注册所用户
    public static final String EVENT_NEW_REGISTER_SHUATI_USER = "new_shuati_log";              // 新注册刷题用户


    /**
     * 刷题查找页面
     */
    public static final String FIND_CHAPTER_SHUATI_ENTRANCE = "find_chapter_shuati_entrance";            // 刷题查找页按章刷题入口事件名
    public static final String FIND_CHAPTER_SHUATI_CHANGE_SCREEN = "find_chapter_shuati_change_screen";   // 刷题查找页按章刷题筛选事件名
    public static final String FIND_CHAPTER_SHUATI_CHANGE_GRADE = "find_chapter_shuati_change_grade";     // 刷题查找页按章刷题切换年纪事件名

    public static final String FIND_ZHISHIDIAN_SHUATI_ENTRANCE = "find_zhishidian_shuati_entrance";      // 刷题查找页按知识点刷题入口事件名
    public static final String FIND_ZHISHIDIAN_SHUATI_CHANGE = "find_zhishidian_shuati_change";          // 刷题查找页按知识点刷题切换知识点事件名
    public static final String FIND_ZHISHIDIAN_SHUATI_CHANGE_GRADE = "find_zhishidian_shuati_change_grade";    // 刷题查找页按知识点刷题切换年纪事件名
    public static final String FIND_ZHISHIDIAN_SHUATI_MORE = "find_zhishidian_shuati_more";               // 刷题查找页按知识点刷题"更多"事件名

    public static final String FIND_WRONG_BOOK_ENTRANCE = "find_wrong_book_entrance";                    // 刷题查找页错题本入口事件名
    public static final String FIND_WRONG_BOOK_MULU = "find_wrong_book_mulu";                            // 刷题查找页错题本"目录"事件名
    public static final String FIND_WRONG_BOOK_SCREEN = "find_wrong_book_screen";                        // 刷题查找页错题本"筛选"事件名

    public static final String FIND_JIAOFU_HISTORY_ICON = "find_jiaofu_history_icon";                    // 刷题查找页缴补历史图标点击事件名
    public static final String FIND_JIAOFU_DATA_CENTER = "find_jiaofu_data_center";               // 刷题查找页点击缴补数据中心事件名
    public static final String FIND_JIAOFU_CHANGE_GRADE = "find_jiaofu_change_grade";                    // 刷题查找页缴补切换年级事件名
    public static final String FIND_JIAOFU_QUANBUJIAOFU_ENTRANCE = "find_jiaofu_quanbujiaofu_entrance";                // 刷题查找页缴补通知入口事件名
    public static final String FIND_JIAOFU_FOR_YOU_ENTRANCE = "find_jiaofu_for_you_entrance";            // 刷题查找页"为你推荐"入口事件名
    public static final String FIND_JIAOFU_VIEW_HISTORY = "find_jiaofu_view_history";            // 扫一扫-查看历史

    public static final String FIND_WRONG_BOOK_QUESTIONS_NUMBER = "find_wrong_book_questions_number";    // 刷题页刷题结束后点击错题本,错题本数变动
    public static final String FIND_WRONG_BOOK_QUESTIONS_NUMBER_ALL = "find_wrong_book_questions_number_all";    // 刷题页切换到刷题全部页面后 ,错题本数变动

    public static final String SHUATI_SHIJUAN = "shuati_shijuan";                                        // 刷题页切换到试卷页
    public static final String SHUATI_SHIJUAN_TONGBU = "shuati_shijuan_tongbu";                          // 试卷页切换到同步页
    public static final String SHUATI_SHIJUAN_ZHONKAOZHENTI = "shuati_shijuan_zhonkaozhenti";            // 试卷页点击中考真题
    public static final String SHUATI_SHIJUAN_ZHONKAOMONI = "shuati_shijuan_zhonkaomoni";                // 试卷页点击中考模拟
    public static final String SHUATI_SHIJUAN_GAOKAOZHENTI = "shuati_shijuan_gaokaozhenti";              // 试卷页点击高考真题
    public static final String SHUATI_SHIJUAN_GAOKAOMONI = "shuati_shijuan_gaokaomoni";                  // 试卷页点击高考模拟
    public static final String SHUATI_SHIJUAN_DANYUAN = "shuati_shijuan_danyuan";                        // 试卷页点击单元/章节测试
    public static final String SHUATI_SHIJUAN_JINGXUAN = "shuati_shijuan_jingxuan";                      // 试卷精选banner外其他位置
    public static final String SHUATI_SHIJUAN_JINGXUAN_BANNER = "shuati_shijuan_jingxuan_banner";        // 试卷精选banner位置
    public static final String SHUATI_SHIJUAN_ZIZHU = "shuati_shijuan_zizhu";                            // 试卷页点击自主组卷入口
    public static final String SHUATI_SHIJUAN_ZHUANTI = "shuati_shijuan_zhuanti";                        // 试卷页点击知识点专题
    public static final String SHUATI_SHIJUAN_MINE = "shuati_shijuan_mine";                              // 试卷页切换到我的试卷
    public static final String SHUATI_SHIJUAN_MINE_CONTINUE = "shuati_shijuan_mine_continue";            // 我的试卷继续答题
    public static final String SHUATI_SHIJUAN_MINE_REPORT = "shuati_shijuan_mine_report";                // 我的试卷查看报告
    public static final String SHUATI_SHIJUAN_MINE_PIGAI = "shuati_shijuan_mine_pigai";                  // 我的试卷查看批改简评
    public static final String SHUATI_SHIJUAN_START = "shuati_shijuan_start";                            // 试卷精选开始刷题按钮
    public static final String SHUATI_SHIJUAN_START_DATIKA = "shuati_shijuan_start_datika";              // 弹出答题卡
    public static final String SHUATI_SHIJUAN_START_DATIKA_TIJIAO_Y = "shuati_shijuan_start_datika_tijiao_Y";        // 确定提交答题卡
    public static final String SHUATI_SHIJUAN_START_DATIKA_TIJIAO_N = "shuati_shijuan_start_datika_tijiao_N";        // 不提交答题卡

    public static final String FREEDOWN_SHIJUAN_XIAZAIQUAN = "freedown_shijuan_xiazaiquan";             // 点击下载卷按钮
    public static final String FREEDOWN_SHIJUAN_RAINBOW = "freedown_shijuan_rainbow";             // 点击彩虹按钮 用彩虹下载
    public static final String FREEDOWN_SHIJUAN_FRIENDSHELP = "freedown_shijuan_friendshelp";             // 点击好友帮助按钮
    // 批改页
    public static final String FREE_LESSON_REPORT = "free_lesson_report";          //  批改页之点击以直接购买，生成订单 或 点击戳此进入直接购买
    public static final String FREE_LESSON_DETAIL = "free_lesson_detail";          //  试听课直接购买页面的购买，生成订单

    /**
     * 课中左边栏
     */
    public static final String LESSON_SHARE_WEIXIN = "lesson_share_weixin";              //微信分享
    public static final String LESSON_SHARE_PENYOUQUAN = "lesson_share_penyouquan";      //朋友圈分享
    public static final String LESSON_SHARE_QQ = "lesson_share_QQ";                      //QQ分享
    public static final String LESSON_SHARE_WEIBO = "lesson_share_weibo";                //微博分享
    public static final String LESSON_DOWNLOAD = "lesson_download";                       //课件下载按钮
    public static final String LESSON_TEACHER = "lesson_teacher";                         //老师头像按钮
    public static final String LESSON_SHARE = "lesson_share";                             //分享按钮
    public static final String LESSON_TEACHER_INTRODUCE = "lesson_teacher_introduce";     //老师简介
    public static final String LESSON_TEACHER_LESSON = "lesson_teacher_lesson";           //老师课表
    public static final String LESSON_TEACHER_LESSONCLICK = "lesson_teacher_lessonclick"; //课表中的课
    public static final String LESSON_TEACHER_LESSONCLICK_BUY = "lesson_teacher_lessonclick_buy";                                    //课表点课程后直接购买
    public static final String LESSON_TEACHER_LESSONCLICK_SHOPPINGCART = "lesson_teacher_lessonclick_shoppingcart";                  //课表点课程后加入选课车

    public static final String NEW_LIVE_ACTIVITY = "new_live_activity";                                 // 进入新直播
    public static final String NEW_LIVE_ACTIVITY_EXIT = "new_live_activity_exit";                     // 退出新直播
    public static final String NEW_LIVE_SINGLE_PROCESS_ACTIVITY = "new_live_single_process_activity";                                 // 进入新直播
    public static final String NEW_LIVE_SINGLE_PROCESS_ACTIVITY_EXIT = "new_live_single_process_activity_exit";                     // 退出新直播
    public static final String NEW_LIVE_SINGLE_PROCESS_ACTIVITY_INIT = "new_live_single_process_activity_init";                     // 新单进程直播初始化
    public static final String NEW_LIVE_SINGLE_PROCESS_TRANS_ACTIVITY_INIT = "new_live_single_process_trans_activity_init";                     // 新单进程直播中转流程初始化

    public static final String EVENT_MY_PHOTO = "my_photo";  //  我的头像
    public static final String EVENT_MY_CLASS = "my_class";    //  我的班级
    public static final String EVENT_MY_ADDRESS_ADD = "my_address_add";  //  我的记录-地址添加
    public static final String EVENT_MY_ADDRESS_CORRECT = "my_address_correct";  //  我的记录-地址修改
    public static final String EVENT_ENTER_ERROR_BOOK = "error_book";   //  错题本
    public static final String EVENT_CHAPTER_BRUSH = "chapter_brush";   // 按章刷题
    public static final String EVENT_CHAPTER_RESULT = "chapte_result";   // 按章刷题结果上报
    public static final String EVENT_KNOWPOINT_BRUSH = "knowpoint_brush";   // 按知识点刷题
    public static final String EVENT_KNOWPOINT_RESULT = "kowpoint_result";   // 按知识点刷题结果上报


    /**
     * 未登录首页
     */
    public static final String EVENT_UNLOG_CLASSPOP = "unlog_classpop"; //未登录课程弹窗
    public static final String UNLOG_CLASSPOP_CLOSE = "unlog_classpop_close"; //未登录点击关闭按钮
    public static final String UNLOG_CLASSPOP_SYSTEM = "unlog_classpop_system"; //未登录点击系统课
    public static final String UNLOG_CLASSPOP_FREE = "unlog_classpop_free"; //未登录点击免费课
    public static final String UNLOG_CLASSPOP_SEMINAR = "unlog_classpop_seminar"; //未登录点击专题课

    public static final String EVENT_UNLOG_CLASSPOP_LOGIN = "unlog_classpop_log"; //未登录点击我的直接登录
    public static final String EVENT_UNLOG_CLASSPOP_LOG_BUY = "unlog_classpop_log_buy"; //未登录点击登录后立即购买

    public static final String EVENT_ALL_LOGIN = "all_login";                  // 手机号登录
    public static final String EVENT_ALL_UNLOGIN = "unlog";                    // 未登录
    public static final String HOME_FREE = "home_free";                    // 首页免费课入口
    public static final String SUBJECT_FREE = "subject_free";                    //专题课免费课入口
    public static final String HOME_SYSTEM = "home_system";                    //系统课入口
    public static final String SUBJECT_SYSTEM = "subject_system";                    //专题课-系统课入口
    public static final String HOME_SEMINAR = "home_seminar";                    //专题课入口
    public static final String SUBJECT_SEMINAR = "subject_seminar";                    //专题课-专题课入口
    public static final String HOME_SHOPPING_CAERT = "home_shopcart";                    //选课车入口
    public static final String HOME_SEARCH_KEYWORD = "home_search_keyword";                    //首页搜索入口-搜索关键词

    /**
     * These four constants hold the same strings as QUIK_LOGIN_Y, QUIK_LOGIN_N, QUIK_LOGIN_OTHER
     * and QUIK_LOGIN_CLOSE below.
     */
    public static final String QUICK_LOGIN_Y = "quik_login_Y";                    //首次登录一键登录Y
    public static final String QUICK_LOGIN_N = "quik_login_N";                    //首次登录一键登录N
    public static final String QUICK_LOGIN_OTHER = "quik_login_other";                  //首次登录其他登录方式
    public static final String QUICK_LOGIN_CLOSE = "quik_login_close";                  //首次登录关闭
    /**
     * Same string as QUICK_LOGIN_Y, and likewise for the next three pairs. First-login and
     * auto-login reports therefore arrive under identical event codes, and the event name alone
     * does not tell them apart.
     */
    public static final String QUIK_LOGIN_Y = "quik_login_Y";                         //自动登录一键登录Y
    public static final String QUIK_LOGIN_N = "quik_login_N";                         //自动登录一键登录N
    public static final String QUIK_LOGIN_OTHER = "quik_login_other";                       //自动登录其他登录方式
    public static final String QUIK_LOGIN_CLOSE = "quik_login_close";                       //自动登录关闭

    public static final String MY_IDSAFE = "my_Idsafe";  //   ID保险的点击事件


    public static final String OPEN_APP_BY_MESSAGE = "open_pellemex_app";   // 已安装状态通过跳转链接打开应用
    public static final String KAIPING_CLICK = "kaiping_click";   // 开屏-点击任意位置
    public static final String KAIPING_TIAOGUO_CLICK = "kaiping_tiaoguo_click";   // 开屏-点击跳过按钮

    public static final String DOWNLOAD = "download";           // 下载卷列表视频下载按钮 点击
    public static final String BULK_DOWNLOAD_CLICK = "bulk_download_click"; // 右上角批量下载按钮 点击
    public static final String BULK_DOWNLOAD_NOB = "bulk_download_nob";     // 右上角批量下载按钮 不可点击
    public static final String DOWNLOAD_Y = "download_Y";        // 选择下载清晰度页确定下载按钮 点击
    public static final String DOWNLOAD_STOP = "download_stop";     //   下载卷列表页面暂停按钮 点击
    public static final String DOWN_DETAIL = "down_detail";       // 下载状态为未开始
    public static final String DOWN_DETAIL_CPMPLETE = "down_detail_cpmplete";   // 下载状态为已完成
    public static final String DOWN_DETAIL_ING = "down_detail_ing";    // 下载状态为下载中
    public static final String DOWN_DETAIL_CPMPLETE_DELET = "down_detail_cpmplete_delet";    //列表页面点击删除按钮
    public static final String DOWN_DETAIL_ING_DELET = "down_detail_ing_delet";               // 列表页面点击删除按钮

    //新版本更新
    public static final String MY_SET_ABOUT_UPDATE = "my_set_about_update";          //立即更新按钮
    public static final String NEWS_HOMEWORK = "news_homework";    //--作业结束
    public static final String NEWS_HUODONG = "news_huodong";     //--天气活动
    public static final String NEWS_HUODONG_DETAIL = "news_huodong_detail";    //--天气活动-详情
    public static final String NEWS_ADDRESS = "news_address";     //--地址
    public static final String NEWS_ADDRESS_DETAIL = "news_address_detail";     //--地址-详情
    public static final String SYSPUSH_HOMEWORK = "syspush_homework"; //--作业开课
    public static final String SYSPUSH_HUODONG = "syspush_huodong";   //--天气活动

    /**
     * 新课程详情页事件
     */
    public static final String COURSE_INTRO_TO_SHOPPING_CART = "lessonbag_shopcart";                 // 从课程分享和介绍页选课车入口
    /**
     * Like the other names without a hyphen, this one reports event_large_type "0000" through the
     * normal forms. The exception forms force "0001" whatever the name.
     */
    public static final String  SMART_REFRESH_ERROR = "smart_refresh_error";                        // 上拉控件刷新异常

    /**
     * 做弹窗统计事件
     */
    public static final String  YK_CART_POP = "yk_cart_pop";  //  弹窗统计事件
    public static final String  YK_CARTPOP_CANCEL = "yk_cartpop_cancel";
    public static final String  YK_CARTPOP_CONFIRM = "yk_cartpop_confirm";
    public static final String  YK_DISCOUNT_POP = "yk_discount_pop";  //  弹窗统计事件
    public static final String  YK_DISCOUNT_CANCEL = "yk_discount_cancel";
    public static final String  YK_DISCOUNT_CONFIRM = "yk_discount_confirm";

    public static final String  ADDRESS_MAN_CONFIRM = "address_man_confirm";  // 确认地址-编辑联系人信息
    public static final String  ADDRESS_SYSTEM_CONFIRM = "address_system_confirm";  // 确认地址-更改系统信息

    public static final String MY_COUPON_GO_USE = "my_coupon_go_use";  //我的优惠卷—>去使用
    public static final String MY_COUPON_NOUSE = "my_coupon_nouse";

    /**
     * Written only by setLessonId. Sent as lesson_id by the lesson forms, the exception forms and
     * the four-argument onEventNormal; the plain onEventNormal forms never send it. A null or
     * empty value leaves the key out instead of sending a blank. The value stays until it is
     * replaced, so a caller must pass null or "" to stop sending it.
     */
    private static String mLessonId; // 课ID
    private static String mClassId; // 班ID

    public static final String INVITE_FRIEND_ENTRY = "my_zhuanjieshao";     // 转介绍入口

    public static final String MY_SET_ABOUT = "my_set_about";               //  个人中心设置-关于
    public static final String MY_SET_CHANGE_PASSWORD = "my_set_change_password";     // 个人中心设置-修改密码
    public static final String MY_SET_LOG_OUT = "my_set_log_out";                     // 个人中心设置-退出
    public static final String MY_SET_ABOUT_VIEW_YINSIXIEYI = "my_set_about_view_yinsixieyi";    // 个人中心关于-隐私协议
    public static final String TURN_RAINBOW_DIALOG = "turn_rainbow";                  // 个人中心-转换彩虹悬浮

    public static final String MY_SET_HUYAN = "my_set_huyan";              // 个人中心-设置-护眼模式

    public static final String RAINMALL_MORE = "rainmall_more";                         // 彩虹转换
    public static final String RAINMALL_RMB_ZFB_ADD = "rainmall_RMB_zfb_add";           // 彩虹商城-zfb账号-添加
    public static final String RAINBOW_RMB_Y = "rainmall_RMB_Y";                        // 彩虹转换rmb (有zfb账号)
    public static final String RAINBOW_RMB_N = "rainbow_RMB_N";                         // 彩虹转换rmb (没有zfb账号)
    public static final String RAINBOW_TURNRMB = "rainbow_turnRMB";                     // 彩虹转换rmb 确认成功申请提现
    public static final String RAINMALL_TIANMAO = "rainmall_tianmao";                   // 天猫物品兑换
    public static final String RAINMALL_RAINBOW_TASK = "rainmall_rainbow_task";         // 彩虹来源
    public static final String RAINMALL_HISTORY_ENTRY = "rainmall_history";             // 历史兑换记录
    public static final String RAINMALL_RULE_ENTRY = "rainmall_rule";                   // 彩虹规则入口
    public static final String RAINMALL_FIRST_PASSWORD = "rainmall_first_password";     // 第一次设置彩虹密码

    /**
     * Returns whatever setLessonType stored last. Before any call it returns 0, because a static
     * int starts at zero, and 0 maps uke_biz_type to "0000".
     */
    public static int getLessonType() {

        return mLessonType;
    }

    /**
     * 设置当前 lessonId，用于页面埋点上报
     */
    public static void setLessonId(String lessonId) {
        // No check is made here. The value is read each time a lesson-flavoured report is built,
        // so a change affects only reports built after this call, not ones already queued.
        AgentConstant.mLessonId = lessonId;
    }

    /**
     * 设置当前 classId，用于页面埋点上报
     */
    public static void setClassId(String classId) {
        // Follows the same rule as setLessonId: null or "" makes later reports omit class_id
        // rather than send an empty value.
        AgentConstant.mClassId = classId;
    }

    /**
     * 设置当前 lessonType，用于页面埋点上报
     */
    public static void setLessonType(int lessonType) {
        // The report builders test only for 2. A value of 2 sets uke_biz_type to "0001", and every
        // other value, including the default 0 and a negative number, sets "0000".
        AgentConstant.mLessonType = lessonType;
    }

    /**
     * Backs getLessonType and the uke_biz_type choice in every lesson-aware report builder.
     */
    private static int mLessonType;

    /**
     * 生成只含一个键值对的事件统计参数
     */
    public static HashMap<String, Object> generateParam(String key, Object value) {
        // A new map on every call, so callers can add more entries without touching other reports.
        // It fits the extraParams of the two-argument onEventNormal or onEventForLesson, where a
        // non-empty map is serialized by JsonUtils.toJson3 into the single event_param value.
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Builds the shared fields only while publicParam is null, so each value is read once per
     * process. Later changes to the selected source, device info or app version are not picked up;
     * only user_id is added afterwards, through setUserId.
     */
    private static void generatePublicParam() {
        // This null check is the only guard before creating the map.
        if (publicParam == null) {
            publicParam = new HashMap<>();

            //默认取固定值0000
            publicParam.put("is_uke_event", "0000");
            // These three fields are fixed strings, identical in every report that includes the
            // shared fields.
            publicParam.put("role", "student");
            publicParam.put("push_source_type", "android");

            // The device id and the version name below are read through mContext, which stays null
            // until init runs. Whatever DeviceUtils and AppInfoUtils return at that moment is kept
            // for the rest of the process.
            publicParam.put("device_id", DeviceUtils.getDeviceId(mContext));

            // Captured at build time. Reports sent after the selection changes still carry the
            // first value.
            publicParam.put("uke_source", SelectedValues.getCurrentValue());
            publicParam.put("deviceInformation", DeviceUtils.getDeviceInfo());
            publicParam.put("clientSystemVersion", DeviceUtils.getSystemVersion());

            publicParam.put("cltVersion", AppInfoUtils.getVersionName(mContext));
        }
    }

    /**
     * A null or empty id is ignored, so a previously stored user_id stays in the shared map.
     * Passing "" does not remove it. A non-empty id overwrites the old one.
     */
    public static void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // Makes sure the map exists, so the id joins the shared fields that later reports
            // copy, except the forms called with ignorePublicParam true.
            generatePublicParam();
            if (publicParam != null) {
                publicParam.put("user_id", userId);
            }
        }
    }

    private static Context mContext;

    public static void init(Context context) {
        // The Context is stored as given and used only when the shared map is first built.
        mContext = context;

        // If a report already built the map before init, this call changes nothing already
        // captured.
        generatePublicParam();
    }

    /**
     * Example splits: "bann-0002" gives ["bann", "0002"]. "a-b-c" gives three parts, and callers
     * use only the first two. "a-" gives ["a"], because String.split drops trailing empty strings,
     * so the large type falls back to "0000". "" gives [""].
     */
    private static String[] splitEvent(String eventName) {
        String[] splitArr = null;
        // A null name makes split throw a NullPointerException, which is caught here.
        try {
            splitArr = eventName.split("-");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the caught exception. The one-element array holds the original name,
        // which is null in that case, so event_code is then null.
        if (splitArr == null) {
            splitArr = new String[1];
            splitArr[0] = eventName;
        }
        return splitArr;
    }

    /**
     * A template that is never sent itself. Each report copies it with putAll, so a later
     * setUserId does not change reports already queued.
     */
    private static volatile HashMap<String, String> publicParam = null;

    /**
     * Puts the shared fields and the split event keys at the top level. A non-empty extras map is
     * packed into the single event_param string, so an extra cannot replace event_code or a shared
     * field. A null or empty map leaves event_param out. No lesson context is added.
     */
    public static void onEventNormal(String eventName, HashMap<String, ?> extraParams) {
        String[] splitArr = splitEvent(eventName);

        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (publicParam != null) {
            params.putAll(publicParam);
        }
        // "bann-0002" sets event_large_type "0002", while "download" has only one part and gets
        // "0000".
        params.put("event_large_type", splitArr.length > 1 ? splitArr[1] : "0000");
        params.put("event_code", splitArr[0]);
        if (extraParams != null && extraParams.size() > 0) {
            params.put("event_param", JsonUtils.toJson3(extraParams));
        }


        // The tracker receives the code without its suffix, the same value as event_code.
        postEvent(splitArr[0],params);
    }
    /**
     * One worker thread runs reports one at a time, in posting order, off the caller's thread. Two
     * reports posted in sequence from the same thread therefore reach ZMTrackAgent in that same
     * order.
     */
    private static final Executor eventExecutor = Executors.newSingleThreadExecutor();
    /**
     * eventExecutor用于事件上报，put到SingleThreadExecutor里顺序执行
     */
    private static void postEvent(final String appKey, final String eventName, final HashMap<String, String> params) {
        try {
            // The report builders create a fresh params map on each call and do not use it after
            // posting. From here on, the worker thread is the only user of that map.
            eventExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ZMTrackAgent.onEvent(appKey, eventName, params);
                }            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void postEvent(final String eventName, final HashMap<String, String> params) {
        // Every report builder uses this form, so ZMTrackAgent always receives a null appKey from
        // them.
        postEvent(null,eventName,params);
    }

    /**
     * Adds lesson context to the normal fields. For example, after setLessonType(2), setLessonId
     * with a non-empty id and setClassId(""), the report carries uke_biz_type "0001" and that
     * lesson_id, with no class_id key.
     */
    public static void onEventForLesson(String eventName) {
        String[] splitArr = splitEvent(eventName);
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (publicParam != null) {
            params.putAll(publicParam);
        }

        params.put("event_large_type", splitArr.length > 1 ? splitArr[1] : "0000");
        params.put("event_code", splitArr[0]);
        // The lesson type is read at build time, so a setLessonType call made after this line runs
        // does not affect this report.
        params.put("uke_biz_type", mLessonType == 2 ? "0001" : "0000"); //0000课程，0001直播
        if (!TextUtils.isEmpty(mLessonId)) {
            params.put("lesson_id", mLessonId);
        }
        if (!TextUtils.isEmpty(mClassId)) {
            params.put("class_id", mClassId);
        }

        postEvent(splitArr[0], params);
    }

    /**
     * 课中异常行为统计事件
     * */
    public static void onEventForLessonException(String eventName) {
        // Builds the same keys as the one-argument onEventForLesson, except that the event name's
        // own suffix is ignored for the large type.
        String[] splitArr = splitEvent(eventName);
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (publicParam != null) {
            params.putAll(publicParam);
        }


        params.put("uke_biz_type", mLessonType == 2 ? "0001" : "0000"); //0000课程，0001直播

        // Always "0001", so "hotab-0002" sent here reports event_large_type "0001" and event_code
        // "hotab".
        params.put("event_large_type", "0001");
        params.put("event_code", splitArr[0]);
        if (!TextUtils.isEmpty(mLessonId)) {
            params.put("lesson_id", mLessonId);
        }
        if (!TextUtils.isEmpty(mClassId)) {
            params.put("class_id", mClassId);
        }
        postEvent(splitArr[0], params);
    }

    /**
     * 课中异常行为统计事件
     * */
    public static void onEventForLessonException(String eventName, HashMap<String, ?> extraParams) {
        // Same keys as the one-argument exception form, plus the extras. A non-empty extras map is
        // packed into event_param, so it cannot replace the forced "0001" or the lesson keys.
        String[] splitArr = splitEvent(eventName);
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (publicParam != null) {
            params.putAll(publicParam);
        }


        params.put("uke_biz_type", mLessonType == 2 ? "0001" : "0000"); //0000课程，0001直播

        params.put("event_large_type", "0001");
        params.put("event_code", splitArr[0]);
        if (!TextUtils.isEmpty(mLessonId)) {
            params.put("lesson_id", mLessonId);
        }
        if (!TextUtils.isEmpty(mClassId)) {
            params.put("class_id", mClassId);
        }
        // A null or empty map sends no event_param at all, which matches what the one-argument
        // form sends.
        if (extraParams != null && extraParams.size() > 0) {
            params.put("event_param", JsonUtils.toJson3(extraParams));
        }
        postEvent(splitArr[0], params);
    }

    /**
     * The Context is not used. The full name, hyphen suffix included, is sent as the event name
     * with null params and a null appKey, so no shared or lesson fields are attached. For example,
     * "bann-0002" is sent as "bann-0002".
     */
    @Deprecated
    public static void onEvent(Context context, String eventName) {
        postEvent(eventName,null);
    }

    @Deprecated
    public static void onEvent(String key, String eventId, HashMap<String, String> hashMap) {
        // The caller's map goes to the worker thread as is, with no shared fields and no split of
        // eventId. Any change the caller makes to it afterwards is seen by the worker.
        postEvent(key, eventId, hashMap);
    }
    @Deprecated
    public static void onEvent(String eventName) {
        // ActivityTracker.getContext() is evaluated, but the called overload ignores its result.
        onEvent(ActivityTracker.getContext(),eventName);
    }

    /**
     * Sends only the shared fields and the two event keys, with no extras and no lesson context.
     */
    public static void onEventNormal(String eventName) {
        String[] splitArr = splitEvent(eventName);
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (publicParam != null) {
            params.putAll(publicParam);
        }
        params.put("event_large_type", splitArr.length > 1 ? splitArr[1] : "0000");
        params.put("event_code", splitArr[0]);
        postEvent(splitArr[0], params);
    }

    public static void onEventNormal(String eventName, HashMap<String, String> extraParams, boolean ignorePublicParam) {
        String[] splitArr = splitEvent(eventName);
        // Runs even when ignorePublicParam is true, so the shared map still gets built, with
        // whatever Context is stored at that moment.
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        // Skipping the shared fields also drops user_id and device_id, because both live only in
        // publicParam.
        if (!ignorePublicParam && publicParam != null) {
            params.putAll(publicParam);
        }
        params.put("event_large_type", splitArr.length > 1 ? splitArr[1] : "0000");
        params.put("event_code", splitArr[0]);

        // Merged after the fixed keys, so an extra named event_code or user_id replaces that
        // value. When ignorePublicParam is true the shared fields are left out, and the extras
        // are still sent.
        if (extraParams != null) {
            params.putAll(extraParams);

        }
        postEvent(splitArr[0], params);
    }

    /**
     * Combines both ways of passing extras: String extras go to the top level, eventParams go into
     * the event_param JSON, and the lesson context is added as in the lesson forms.
     */
    public static void onEventNormal(String eventName, HashMap<String, String> extraParams, boolean ignorePublicParam, HashMap<String, ?> eventParams) {
        String[] splitArr = splitEvent(eventName);
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (!ignorePublicParam && publicParam != null) {
            params.putAll(publicParam);
        }
        params.put("event_large_type", splitArr.length > 1 ? splitArr[1] : "0000");
        params.put("event_code", splitArr[0]);
        // Unlike the other onEventNormal forms, this one adds uke_biz_type and the stored lesson
        // and class ids.
        params.put("uke_biz_type", mLessonType == 2 ? "0001" : "0000"); //0000课程，0001直播
        if (!TextUtils.isEmpty(mLessonId)) {
            params.put("lesson_id", mLessonId);
        }
        if (!TextUtils.isEmpty(mClassId)) {
            params.put("class_id", mClassId);
        }

        // Merged after lesson_id, class_id and uke_biz_type, so same-named extras replace them.
        // When ignorePublicParam is true the shared fields are left out instead.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // This runs after the top-level merge, so a key named event_param in extraParams is
        // replaced by the serialized eventParams whenever eventParams is non-empty.
        if (eventParams != null && eventParams.size() > 0) {
            params.put("event_param", JsonUtils.toJson3(eventParams));
        }

        // The event name posted is still splitArr[0], even if extraParams supplied a different
        // event_code value.
        postEvent(splitArr[0], params);
    }

    /**
     * Lesson form with extras as top-level keys. They override any same-named key set above, and
     * ignorePublicParam true leaves out the shared fields.
     */
    public static void onEventForLesson(String eventName, HashMap<String, String> extraParams, boolean ignorePublicParam) {
        // Same build as the four-argument onEventNormal, but without eventParams, so no
        // event_param key is added unless extraParams itself contains one.
        String[] splitArr = splitEvent(eventName);
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (!ignorePublicParam && publicParam != null) {
            params.putAll(publicParam);
        }
        params.put("event_large_type", splitArr.length > 1 ? splitArr[1] : "0000");
        params.put("event_code", splitArr[0]);
        // Uses the same lesson-type rule as the other forms: only 2 gives "0001".
        params.put("uke_biz_type", mLessonType == 2 ? "0001" : "0000"); //0000课程，0001直播
        if (!TextUtils.isEmpty(mLessonId)) {
            params.put("lesson_id", mLessonId);
        }
        if (!TextUtils.isEmpty(mClassId)) {
            params.put("class_id",mClassId);
        }


        // A null map skips the merge. An empty map merges nothing, so the report then matches the
        // one-argument lesson form, apart from the optional omission of shared fields.
        if (extraParams != null) {
            params.putAll(extraParams);

        }
        postEvent(splitArr[0], params);
    }

    /**
     * Always includes the shared fields. A non-empty extras map is packed into event_param instead
     * of being merged, so the extras cannot replace the lesson or event keys. A null or empty map
     * sends no event_param.
     */
    public static void onEventForLesson(String eventName, HashMap<String, ?> extraParams) {
        String[] splitArr = splitEvent(eventName);
        generatePublicParam();

        HashMap<String, String> params = new HashMap<>();
        if (publicParam != null) {
            params.putAll(publicParam);
        }
        params.put("event_large_type", splitArr.length > 1 ? splitArr[1] : "0000");
        params.put("event_code", splitArr[0]);
        params.put("uke_biz_type", mLessonType == 2 ? "0001" : "0000"); //0000课程，0001直播
        if (!TextUtils.isEmpty(mLessonId)) {
            params.put("lesson_id", mLessonId);
        }
        if (!TextUtils.isEmpty(mClassId)) {
            params.put("class_id", mClassId);
        }

        // The wildcard map type lets callers pass non-String values such as numbers.
        // JsonUtils.toJson3 turns the whole map into one string, because params holds only String
        // values.
        if (extraParams != null && extraParams.size() > 0) {
            params.put("event_param", JsonUtils.toJson3(extraParams));
        }

        // Posting uses the same path as every other form, so this report is queued behind any
        // reports already posted.
        postEvent(splitArr[0], params);
    }
}
