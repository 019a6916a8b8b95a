/*
 * Builds analytics event maps and hands them to the tracking library. Most senders split an event
 * id at its hyphens into a code and an optional large-type part. They then copy a lazily built
 * base map of device and app fields and add the code and type. The lesson variants also add the
 * business type and the current lesson and class ids, and some senders merge a caller map or a
 * JSON event_param. The setters change static state read by later lesson events, and setUserId
 * writes into the shared base map itself. The legacy sendEvent and onEvent paths skip the base map
 * entirely.
 */
package com.norrotia.base.constants;

import android.content.Context;
import android.text.TextUtils;

import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.SelectedValues;

import java.util.HashMap;

/**
 * Static, process-wide tracker. Every send path ends in
 * com.norrotia.base.tracking.EventTracker.trackEvent. The map-based paths pass null as its first
 * argument and the event code as the second. State set here (user id, biz type, lesson and class
 * ids) stays in effect for all later events until it is overwritten.
 */
@Deprecated
public class EventTracker {

    /**
     * Event ids come in two forms. Plain codes such as subject_free are sent with large type 0000
     * by the splitting senders. Hyphenated codes such as jinganwe-0002 send the part after the
     * hyphen as event_large_type. The exception senders instead force the type to 0001.
     */
    public static final String subjectFree = "subject_free";
    public static final String payPasswordChangeY = "pay_password_change_Y";
    /**
     * Trace through a splitting sender: jinganwe-0002 becomes event_code jinganwe with
     * event_large_type 0002. Passed to sendEventWithContext or onEvent instead, the whole string
     * goes out unsplit as the label.
     */
    public static final String jinganwe0002 = "jinganwe-0002";
    public static final String shuatiShijuanStart = "shuati_shijuan_start";
    public static final String findJiaofuViewHistory = "find_jiaofu_view_history";
    public static final String subjectSeminar = "subject_seminar";
    public static final String payPasswordChangeN = "pay_password_change_N";
    public static final String geforban0002 = "geforban-0002";
    public static final String shuatiShijuanStartDatika = "shuati_shijuan_start_datika";
    public static final String findJiaofuDataCenter = "find_jiaofu_data_center";
    public static final String subjectSystem = "subject_system";
    public static final String payPasswordFirstSetupY = "pay_password_first_setup_Y";
    public static final String yokefw0002 = "yokefw-0002";
    public static final String shuatiShijuanStartDatikaTijiaoY = "shuati_shijuan_start_datika_tijiao_Y";
    public static final String findJiaofuForYouEntrance = "find_jiaofu_for_you_entrance";
    public static final String unlogClasspopFree = "unlog_classpop_free";
    public static final String payPasswordFirstSetupN = "pay_password_first_setup_N";
    public static final String jizhshguga0002 = "jizhshguga-0002";
    public static final String shuatiShijuanStartDatikaTijiaoN = "shuati_shijuan_start_datika_tijiao_N";
    public static final String findJiaofuQuanbujiaofuEntrance = "find_jiaofu_quanbujiaofu_entrance";
    public static final String unlogClasspopSeminar = "unlog_classpop_seminar";
    public static final String payZfbFirstSetupY = "pay_zfb_first_setup_Y";
    public static final String jixujifu0002 = "jixujifu-0002";
    public static final String freedownShijuan = "freedown_shijuan";
    public static final String findJiaofuChangeGrade = "find_jiaofu_change_grade";
    public static final String unlogClasspopSystem = "unlog_classpop_system";
    public static final String payZfbFirstSetupN = "pay_zfb_first_setup_N";
    public static final String gejixujifu0002 = "gejixujifu-0002";
    public static final String freedownShijuanRainbow = "freedown_shijuan_rainbow";
    public static final String findJiaofuHistoryIcon = "find_jiaofu_history_icon";
    public static final String unlogClasspopClose = "unlog_classpop_close";
    public static final String payZfbChangeY = "pay_zfb_change_Y";
    public static final String jixushju0002 = "jixushju-0002";
    public static final String freedownShijuanXiazaiquan = "freedown_shijuan_xiazaiquan";
    public static final String findWrongBookEntrance = "find_wrong_book_entrance";
    public static final String refundToast = "refund_toast";
    public static final String payZfbChangeN = "pay_zfb_change_N";
    public static final String gejixushju0002 = "gejixushju-0002";
    public static final String freedownShijuanFriendshelp = "freedown_shijuan_friendshelp";
    public static final String findWrongBookQuestionsNumber = "find_wrong_book_questions_number";
    public static final String shoppingCartBuyY = "shopping_cart_buy_Y";
    public static final String shouyeZuoye = "shouye_zuoye";
    public static final String jiketa0002 = "jiketa-0002";
    public static final String lessonShare = "lesson_share";
    public static final String findWrongBookQuestionsNumberAll = "find_wrong_book_questions_number_all";
    public static final String shoppingCartAdd = "shopping_cart_add";
    public static final String shouyeShangke = "shouye_shangke";
    public static final String jizhketa0002 = "jizhketa-0002";
    public static final String lessonShareWeixin = "lesson_share_weixin";
    public static final String findWrongBookScreen = "find_wrong_book_screen";
    public static final String shoppingCartDele = "shopping_cart_dele";
    public static final String shouyeShangkeh = "shouye_shangkeh";
    public static final String zhbkjrk0002 = "zhbkjrk-0002";
    public static final String lessonSharePenyouquan = "lesson_share_penyouquan";
    public static final String findZhishidianShuatiEntrance = "find_zhishidian_shuati_entrance";
    public static final String homeShopcart = "home_shopcart";
    public static final String kechengZuoye = "kecheng_zuoye";
    public static final String zykjrk0002 = "zykjrk-0002";
    public static final String lessonShareQQ = "lesson_share_QQ";
    public static final String findZhishidianShuatiChangeGrade = "find_zhishidian_shuati_change_grade";
    public static final String lessonbagShopcart = "lessonbag_shopcart";
    public static final String kechengxqZuoyexx = "kechengxq_zuoyexx";
    public static final String hotab0002 = "hotab-0002";
    public static final String lessonShareWeibo = "lesson_share_weibo";
    public static final String findZhishidianShuatiMore = "find_zhishidian_shuati_more";
    public static final String classBigred = "class_bigred";
    public static final String kechengxqZuoyexs = "kechengxq_zuoyexs";
    public static final String zhkeban0002 = "zhkeban-0002";
    public static final String lessonTeacher = "lesson_teacher";
    public static final String findZhishidianShuatiChange = "find_zhishidian_shuati_change";
    public static final String classSmallred = "class_smallred";
    public static final String kechengxqHuifang = "kechengxq_huifang";
    public static final String zhketab0002 = "zhketab-0002";
    public static final String lessonTeacherLesson = "lesson_teacher_lesson";
    public static final String selectCourseChangeGrade = "select_course_change_grade";
    public static final String classRedN = "class_red_N";
    public static final String kechengxqBaogao = "kechengxq_baogao";
    /**
     * The 0099-suffixed ids work the same way: yk_all_confirmorder-0099 is sent as event_code
     * yk_all_confirmorder with event_large_type 0099.
     */
    public static final String ykAllConfirmorder0099 = "yk_all_confirmorder-0099";
    public static final String lessonTeacherIntroduce = "lesson_teacher_introduce";
    public static final String selectCourseSearch = "select_course_search";
    public static final String classRedNoclick = "class_red_noclick";
    public static final String zuoyelibiaoKemu = "zuoyelibiao_kemu";
    public static final String ykAllBuy0099 = "yk_all_buy-0099";
    public static final String lessonTeacherLessonclick = "lesson_teacher_lessonclick";
    public static final String selectCourseCartEntrance = "select_course_cart_entrance";
    public static final String quikLoginY = "quik_login_Y";
    public static final String zuoyelibiaoZhuangtai = "zuoyelibiao_zhuangtai";
    public static final String ykAllPay0099 = "yk_all_pay-0099";
    public static final String lessonTeacherLessonclickShoppingcart = "lesson_teacher_lessonclick_shoppingcart";
    public static final String selectCourseSmallClassTab = "select_course_small_class_tab";
    public static final String quikLoginN = "quik_login_N";
    public static final String zuoyelibiaoZuoyexx = "zuoyelibiao_zuoyexx";
    public static final String ykAllAddcart0099 = "yk_all_addcart-0099";
    public static final String lessonTeacherLessonclickBuy = "lesson_teacher_lessonclick_buy";
    public static final String selectCourseLiveClassTab = "select_course_live_class_tab";
    public static final String quikLoginOther = "quik_login_other";
    public static final String zuoyelibiaoZuoyexs = "zuoyelibiao_zuoyexs";
    public static final String ykAllLogin0099 = "yk_all_login-0099";
    public static final String kechenjieshaoGroupdiscount = "kechenjieshao_groupdiscount";
    public static final String selectCourseEntrance = "select_course_entrance";
    public static final String quikLoginClose = "quik_login_close";
    public static final String zuoyebaogoJixuzuozuoye = "zuoyebaogo_jixuzuozuoye";
    public static final String ykAllRegister0099 = "yk_all_register-0099";
    public static final String kechenjieshaoBuyGroup = "kechenjieshao_buy_group";
    public static final String cartPayNow = "cart_pay_now";
    public static final String download = "download";
    public static final String newsHuodongDetail = "news_huodong_detail";
    public static final String ykAppActivation0099 = "yk_app_activation-0099";
    public static final String kechenjieshaoBuyBuy = "kechenjieshao_buy_buy";
    public static final String mySetChangePassword = "my_set_change_password";
    public static final String downloadY = "download_Y";
    public static final String newsAddress = "news_address";
    public static final String classPraise = "class_praise";
    public static final String kechenjieshaoBuyNo = "kechenjieshao_buy_no";
    public static final String mySetHuyan = "my_set_huyan";
    public static final String downloadStop = "download_stop";
    public static final String newsAddressDetail = "news_address_detail";
    public static final String classAlllist = "class_alllist";
    public static final String shouyeJiaojieyouke = "shouye_jiaojieyouke";
    public static final String mySetAbout = "my_set_about";
    public static final String bulkDownloadClick = "bulk_download_click";
    public static final String addressManConfirm = "address_man_confirm";
    public static final String classGrouplist = "class_grouplist";
    public static final String shouyeShangkezhinan = "shouye_shangkezhinan";
    public static final String mySetAboutUpdate = "my_set_about_update";
    public static final String bulkDownloadNob = "bulk_download_nob";
    public static final String addressSystemConfirm = "address_system_confirm";
    public static final String classChatRed = "class_chat_red";
    public static final String shouyeCustomerService = "shouye_customer_service";
    public static final String mySetAboutViewYinsixieyi = "my_set_about_view_yinsixieyi";
    public static final String errorBook = "error_book";
    public static final String lessonDownload = "lesson_download";
    public static final String taskWeixin = "task_weixin";
    public static final String classChatPraise = "class_chat_praise";
    public static final String ketangGuanbilaoshi = "ketang_guanbilaoshi";
    public static final String mySetLogOut = "my_set_log_out";
    public static final String chapterBrush = "chapter_brush";
    public static final String downDetail = "down_detail";
    public static final String taskWeixinGo = "task_weixin_go";
    public static final String openPellemexApp = "open_pellemex_app";
    public static final String ketangGuanbiliaotian = "ketang_guanbiliaotian";
    public static final String findChapterShuatiEntrance = "find_chapter_shuati_entrance";
    public static final String knowpointBrush = "knowpoint_brush";
    public static final String downDetailCpmplete = "down_detail_cpmplete";
    public static final String taskWeixinNo = "task_weixin_no";
    public static final String biaoji = "biaoji";
    public static final String ketangDakailaoshi = "ketang_dakailaoshi";
    public static final String findChapterShuatiChangeGrade = "find_chapter_shuati_change_grade";
    public static final String chapteResult = "chapte_result";
    public static final String downDetailIng = "down_detail_ing";
    public static final String myCouponGoUse = "my_coupon_go_use";
    public static final String ketangXianlu2 = "ketang_xianlu2";
    public static final String ketangDakailiaotian = "ketang_dakailiaotian";
    public static final String findChapterShuatiChangeScreen = "find_chapter_shuati_change_screen";
    public static final String kowpointResult = "kowpoint_result";
    public static final String downDetailIngDelet = "down_detail_ing_delet";
    public static final String myCouponNouse = "my_coupon_nouse";
    public static final String ketangXianlu1 = "ketang_xianlu1";
    public static final String kaipingClick = "kaiping_click";
    public static final String homePendingPaymentReminderClose = "home_pending_payment_reminder_close";
    public static final String myPhoto = "my_photo";
    public static final String downDetailCpmpleteDelet = "down_detail_cpmplete_delet";
    public static final String shouyeKeliebiao = "shouye_keliebiao";
    public static final String ketangSqlm = "ketang_sqlm";
    public static final String kaipingTiaoguoClick = "kaiping_tiaoguo_click";
    public static final String homePendingPaymentReminderOpen = "home_pending_payment_reminder_open";
    public static final String myClass = "my_class";
    /**
     * This constant and the later quikLogin Alt constants hold the same strings as quikLoginY,
     * quikLoginN, quikLoginOther and quikLoginClose. An event sent under either name therefore
     * carries an identical code.
     */
    public static final String quikLoginYAlt = "quik_login_Y";
    public static final String kechengjieshaoLijigoumai = "kechengjieshao_lijigoumai";
    public static final String ketangFayan = "ketang_fayan";
    public static final String accessRoomStart = "access_zml_start";
    public static final String findWrongBookMulu = "find_wrong_book_mulu";
    public static final String myAddressAdd = "my_address_add";
    public static final String quikLoginNAlt = "quik_login_N";
    public static final String xiadanyeTianjiadizhi = "xiadanye_tianjiadizhi";
    public static final String ketangZuozuoye = "ketang_zuozuoye";
    /**
     * This id has underscores and no hyphen, so splitting leaves it whole and the splitting
     * senders give it large type 0000.
     */
    public static final String csw10071Track = "ZMC_CSW_10071_TRACK";
    public static final String myAddressCorrect = "my_address_correct";
    public static final String quikLoginOtherAlt = "quik_login_other";
    public static final String xiadanyeBianjidizhi = "xiadanye_bianjidizhi";
    public static final String dingdanxiangqingQuxiaodd = "dingdanxiangqing_quxiaodd";
    public static final String kechengxiangqingCeshihoubaoming = "kechengxiangqing_ceshihoubaoming";
    public static final String newLog = "new_log";
    public static final String quikLoginCloseAlt = "quik_login_close";
    public static final String xiadanyeLijizhifu = "xiadanye_lijizhifu";
    public static final String dingdanxiangqingLijzf = "dingdanxiangqing_lijzf";
    public static final String kechengxiangqingNengliceshi = "kechengxiangqing_nengliceshi";
    public static final String newShuatiLog = "new_shuati_log";
    public static final String freeLessonDetail = "free_lesson_detail";
    public static final String zhifuyeQuerenzhifu = "zhifuye_querenzhifu";
    public static final String dingdanliebiaoDdxq = "dingdanliebiao_ddxq";
    public static final String gerenzhongxinCepingjilu = "gerenzhongxin_cepingjilu";
    public static final String allLogin = "all_login";
    public static final String freeLessonReport = "free_lesson_report";
    public static final String zhifuyeQiehuanzffs = "zhifuye_qiehuanzffs";
    public static final String shuatiShijuan = "shuati_shijuan";
    public static final String cepingDatika = "ceping_datika";
    public static final String turnRainbow = "turn_rainbow";
    public static final String zhifuyeFanhui = "zhifuye_fanhui";
    public static final String shuatiShijuanJingxuanBanner = "shuati_shijuan_jingxuan_banner";
    public static final String cepingjiluClick = "cepingjilu_click";
    public static final String unlog = "unlog";
    public static final String unlogClasspop = "unlog_classpop";
    public static final String myZhuanjieshao = "my_zhuanjieshao";
    public static final String goumaichenggongWancheng = "goumaichenggong_wancheng";
    public static final String shuatiShijuanJingxuan = "shuati_shijuan_jingxuan";
    public static final String smartRefreshError = "smart_refresh_error";
    public static final String rainmallHistory = "rainmall_history";
    public static final String goumaichenggongCkkc = "goumaichenggong_ckkc";
    public static final String shuatiShijuanTongbu = "shuati_shijuan_tongbu";
    public static final String dingdanCustomerService = "dingdan_customer_service";
    public static final String unlogClasspopLog = "unlog_classpop_log";
    public static final String unlogClasspopLogBuy = "unlog_classpop_log_buy";
    public static final String rainmallRule = "rainmall_rule";
    public static final String goumaichenggongHsy = "goumaichenggong_hsy";
    public static final String shuatiShijuanDanyuan = "shuati_shijuan_danyuan";
    public static final String wuliuCustomerService = "wuliu_customer_service";
    public static final String syspushLesIntro = "syspush_les_intro";
    /**
     * Codes are sent exactly as written. Nothing in this class changes their case, so the
     * mixed-case ids keep their capitals.
     */
    public static final String rainbowTurnRmb = "rainbow_turnRMB";
    public static final String newLiveActivity = "new_live_activity";
    public static final String shuatiShijuanZhuanti = "shuati_shijuan_zhuanti";
    public static final String customerAndFeedback = "customer_and_feedback";
    public static final String newsLesson = "news_lesson";
    public static final String rainbowRmbN = "rainbow_RMB_N";
    public static final String newLiveActivityExit = "new_live_activity_exit";
    public static final String shuatiShijuanGaokaomoni = "shuati_shijuan_gaokaomoni";
    public static final String customerAndFeedbackDial = "customer_and_feedback_dial";
    public static final String newsHuodong = "news_huodong";
    public static final String rainmallRmbY = "rainmall_RMB_Y";
    public static final String newLiveSingleProcessActivity = "new_live_single_process_activity";
    public static final String shuatiShijuanGaokaozhenti = "shuati_shijuan_gaokaozhenti";
    public static final String customerAndFeedbackFeedback = "customer_and_feedback_feedback";
    public static final String newsHomework = "news_homework";
    public static final String rainmallRainbowTask = "rainmall_rainbow_task";
    public static final String newLiveSingleProcessActivityExit = "new_live_single_process_activity_exit";
    public static final String shuatiShijuanZizhu = "shuati_shijuan_zizhu";
    public static final String customerAndFeedbackCustomer = "customer_and_feedback_customer";
    public static final String syspushLesson = "syspush_lesson";
    public static final String rainmallTianmao = "rainmall_tianmao";
    public static final String newLiveSingleProcessActivityInit = "new_live_single_process_activity_init";
    public static final String shuatiShijuanZhonkaomoni = "shuati_shijuan_zhonkaomoni";
    public static final String ykDiscountPop = "yk_discount_pop";
    public static final String syspushHuodong = "syspush_huodong";
    public static final String rainmallMore = "rainmall_more";
    public static final String newLiveSingleProcessTransActivityInit = "new_live_single_process_trans_activity_init";
    public static final String shuatiShijuanZhonkaozhenti = "shuati_shijuan_zhonkaozhenti";
    public static final String ykDiscountConfirm = "yk_discount_confirm";
    public static final String syspushHomework = "syspush_homework";
    public static final String rainmallRmbZfbAdd = "rainmall_RMB_zfb_add";
    public static final String logyinda0002 = "logyinda-0002";
    public static final String shuatiShijuanMine = "shuati_shijuan_mine";
    public static final String ykDiscountCancel = "yk_discount_cancel";
    public static final String homeFree = "home_free";
    public static final String rainmallFirstPassword = "rainmall_first_password";
    public static final String shxuniji0002 = "shxuniji-0002";
    public static final String shuatiShijuanMineContinue = "shuati_shijuan_mine_continue";
    public static final String ykCartPop = "yk_cart_pop";
    public static final String homeSeminar = "home_seminar";
    public static final String myIdsafe = "my_Idsafe";
    public static final String homsear0002 = "homsear-0002";
    public static final String shuatiShijuanMineReport = "shuati_shijuan_mine_report";
    public static final String ykCartpopConfirm = "yk_cartpop_confirm";
    public static final String homeSystem = "home_system";
    public static final String loginPassword = "login_password";
    public static final String bann0002 = "bann-0002";
    public static final String shuatiShijuanMinePigai = "shuati_shijuan_mine_pigai";
    public static final String ykCartpopCancel = "yk_cartpop_cancel";
    /**
     * Supplies the device id and version name when the base map is first built. It is set by
     * initWithContext, or taken from ActivityTracker.getContext when still null at that point.
     */
    private static Context appContext;

    /**
     * Any other value, including the default 0, sends 0000. It only affects the lesson and
     * exception senders, which are the ones that write uke_biz_type.
     */
    private static int ukeBizType = 0; // 为 2 时 uke_biz_type 上报 0001
    /**
     * Null until setLessonId is called. While null or empty, lesson events leave out the lesson_id
     * key instead of sending an empty value.
     */
    private static String lessonId = null;//课程id
    /**
     * Handled like lessonId: a null or empty value omits class_id from lesson and exception
     * events.
     */
    private static String classId = null;//班级id

    /**
     * Passes the caller's values straight through: the id is not split, no base fields are added,
     * and extra is sent as given.
     */
    @Deprecated
    public static void sendEvent(String eventId, String eventLabel, HashMap<String, String> extra) {
        forwardEvent(eventId, eventLabel, extra);
    }

    /**
     * The context argument is ignored. The id is sent whole as the label with a null map, so no
     * device, user or lesson fields go with it. For example, jiketa-0002 is sent as jiketa-0002.
     */
    @Deprecated
    public static void sendEventWithContext(Context context, String eventId) {
        sendEventMap(eventId, null);
    }

    /**
     * Sends base fields plus event code and large type, and the JSON event_param when paramMap has
     * entries. It adds no uke_biz_type, lesson_id or class_id, unlike sendLessonEvent.
     */
    public static void sendEventWithParams(String eventId, HashMap<String, ?> paramMap) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        // Copying the shared base map keeps per-event keys out of commonParams. Writing into it
        // directly would make event_code and similar keys stick to every later event.
        HashMap<String, String> params = new HashMap<>(commonParams);
        // Only the first two pieces are used. For a-b-c, the code is a, the large type is b, and c
        // is dropped. An id without a hyphen gets 0000.
        params.put("event_large_type", eventCodeArray.length > 1 ? eventCodeArray[1] : "0000");
        params.put("event_code", eventCodeArray[0]);
        if (paramMap != null && paramMap.size() > 0) {
            // The whole paramMap becomes one string value through JsonUtils.toJson3. A null or
            // empty map leaves the key out.
            params.put("event_param", JsonUtils.toJson3(paramMap));
        }
        sendEventMap(eventCodeArray[0], params);
    }

    /**
     * For a non-null id, String.split always returns an array. Java drops trailing empty pieces,
     * so abc- gives just abc and large type 0000, while -0002 gives an empty code with type 0002.
     * If split throws, for instance on a null id, the trace is printed and the id itself is used
     * as the only element.
     */
    private static String[] splitEventCode(String eventId) {
        String[] eventCodeArray = null;
        try {
            eventCodeArray = eventId.split("-");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (eventCodeArray == null) {
            eventCodeArray = new String[]{eventId};
        }
        return eventCodeArray;
    }

    /**
     * Looks up a context only to pass it on; sendEventWithContext discards it. The result is the
     * same unsplit, map-less send described there.
     */
    @Deprecated
    public static void onEvent(String eventId) {
        sendEventWithContext(ActivityTracker.getContext(), eventId);
    }

    /**
     * Lesson variant without caller data: base fields, code, large type, business type, and lesson
     * and class ids when set.
     */
    public static void onEventForLesson(String eventId) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params = new HashMap<>(commonParams);
        params.put("event_large_type", (eventCodeArray.length > 1) ? eventCodeArray[1] : "0000");
        params.put("event_code", eventCodeArray[0]);
        params.put("uke_biz_type", (ukeBizType == 2) ? "0001" : "0000");
        if (!TextUtils.isEmpty(lessonId)) {
            params.put("lesson_id", lessonId);
        }
        if (!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }
        sendEventMap(eventCodeArray[0], params);
    }

    /**
     * The large type is fixed at 0001 whatever the suffix. jiketa-0002 therefore goes out as code
     * jiketa with type 0001, and the 0002 is discarded.
     */
    public static void onEventForLessonException(String eventId) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params = new HashMap<>(commonParams);
        params.put("uke_biz_type", (ukeBizType == 2) ? "0001" : "0000");
        params.put("event_large_type", "0001");
        params.put("event_code", eventCodeArray[0]);

        if (!TextUtils.isEmpty(lessonId)) {
            params.put("lesson_id", lessonId);
        }
        if (!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }
        sendEventMap(eventCodeArray[0], params);
    }

    /**
     * Only base fields, event code and large type; none of the static lesson state is read.
     */
    public static void onEventNormal(String eventId) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params = new HashMap<>(commonParams);
        params.put("event_large_type", (eventCodeArray.length > 1) ? eventCodeArray[1] : "0000");
        params.put("event_code", eventCodeArray[0]);
        sendEventMap(eventCodeArray[0], params);
    }

    /**
     * Fields are added in a fixed order: base fields, then code, type, business type and ids, then
     * the caller's params, then event_param. Because params is merged after the fixed keys, a
     * caller map can overwrite event_code, uke_biz_type, lesson_id or base fields such as user_id.
     * An event_param built from paramMap still replaces any event_param inside params.
     */
    public static void sendLessonEventFull(String eventId, HashMap<String, String> params, boolean ignoreParams, HashMap<String, ?> paramMap) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params1 = new HashMap<>(commonParams);
        params1.put("event_large_type", (eventCodeArray.length > 1) ? eventCodeArray[1] : "0000");
        params1.put("event_code", eventCodeArray[0]);
        params1.put("uke_biz_type", (ukeBizType == 2) ? "0001" : "0000");

        if (!TextUtils.isEmpty(lessonId)) {
            params1.put("lesson_id", lessonId);
        }
        if (!TextUtils.isEmpty(classId)) {
            params1.put("class_id", classId);
        }

        // ignoreParams true drops params completely, even when it is non-null.
        if (!ignoreParams && params != null) {
            params1.putAll(params);
        }

        if (paramMap != null && paramMap.size() > 0) {
            params1.put("event_param", JsonUtils.toJson3(paramMap));
        }

        sendEventMap(eventCodeArray[0], params1);
    }

    /**
     * Non-lesson counterpart of sendLessonEventFull: base fields, code and type, then the optional
     * caller map merged last so it can override them. There is no event_param argument.
     */
    public static void sendEventWithMapFlag(String eventId, HashMap<String, String> params, boolean ignoreParams) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params1 = new HashMap<>(commonParams);
        params1.put("event_large_type", (eventCodeArray.length > 1) ? eventCodeArray[1] : "0000");
        params1.put("event_code", eventCodeArray[0]);
        if (!ignoreParams && params != null) {
            params1.putAll(params);
        }
        sendEventMap(eventCodeArray[0], params1);
    }

    /**
     * Every map-based sender ends here. The unsuffixed code becomes the second argument of
     * trackEvent and null the first.
     */
    private static void sendEventMap(String eventId, HashMap<String, String> eventParams) {
        forwardEvent(null, eventId, eventParams);
    }

    /**
     * Exception counterpart of sendLessonEvent. event_large_type is fixed at 0001 instead of
     * coming from the id, and paramMap still becomes event_param.
     */
    public static void sendExceptionEvent(String eventId, HashMap<String, ?> paramMap) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params = new HashMap<>(commonParams);
        params.put("uke_biz_type", (ukeBizType == 2) ? "0001" : "0000");
        params.put("event_large_type", "0001");
        params.put("event_code", eventCodeArray[0]);

        if (!TextUtils.isEmpty(lessonId)) {
            params.put("lesson_id", lessonId);
        }
        if (!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }
        if (paramMap != null && paramMap.size() > 0) {
            params.put("event_param", JsonUtils.toJson3(paramMap));
        }
        sendEventMap(eventCodeArray[0], params);
    }

    /**
     * Null or empty ids are ignored, so this cannot remove a user id already stored. A non-empty
     * id goes into the shared base map and is copied into every event built afterwards by the
     * map-based senders.
     */
    public static void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ensureCommonParams();
            if (commonParams != null) {
                commonParams.put("user_id", userId);
            }
        }
    }

    /**
     * Full lesson send with optional structured data: base fields, code, large type, business
     * type, lesson and class ids when set, and event_param when paramMap is non-empty.
     */
    public static void sendLessonEvent(String eventId, HashMap<String, ?> paramMap) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params = new HashMap<>(commonParams);
        params.put("event_large_type", (eventCodeArray.length > 1) ? eventCodeArray[1] : "0000");
        params.put("event_code", eventCodeArray[0]);
        params.put("uke_biz_type", (ukeBizType == 2) ? "0001" : "0000");
        if (!TextUtils.isEmpty(lessonId)) {
            params.put("lesson_id", lessonId);
        }
        if (!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }
        if (paramMap != null && paramMap.size() > 0) {
            params.put("event_param", JsonUtils.toJson3(paramMap));
        }
        sendEventMap(eventCodeArray[0], params);
    }

    public static int getUkeBizType() {
        return ukeBizType;
    }

    /**
     * Not validated; the value is read at send time. Passing null or an empty string stops later
     * events from carrying lesson_id.
     */
    public static void setLessonId(String lessonId) {
        EventTracker.lessonId = lessonId;
    }

    /**
     * The fully qualified name is needed because this class has the same simple name as the
     * tracking class it calls.
     */
    private static void forwardEvent(String eventId, String eventLabel, HashMap<String, String> extra) {
        com.norrotia.base.tracking.EventTracker.trackEvent(eventId, eventLabel, extra);
    }

    /**
     * Like sendLessonEventFull without paramMap. The caller map is merged last unless ignoreParams
     * is true, so its keys win over the fixed ones.
     */
    public static void sendEventWithLesson(String eventId, HashMap<String, String> eventParams, boolean ignoreParams) {
        String[] eventCodeArray = splitEventCode(eventId);
        ensureCommonParams();
        HashMap<String, String> params = new HashMap<>(commonParams);
        params.put("event_large_type", (eventCodeArray.length > 1) ? eventCodeArray[1] : "0000");
        params.put("event_code", eventCodeArray[0]);
        params.put("uke_biz_type", (ukeBizType == 2) ? "0001" : "0000");

        if (!TextUtils.isEmpty(lessonId)) {
            params.put("lesson_id", lessonId);
        }
        if (!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }

        if (!ignoreParams && eventParams != null) {
            params.putAll(eventParams);
        }
        sendEventMap(eventCodeArray[0], params);
    }
    /**
     * The context only matters if the base map has not been built yet. Once commonParams exists, a
     * new context does not change the stored device id or version. The user id is stored only when
     * it is non-empty.
     */
    @Deprecated
    public static void initWithContext(Context ctx, String userId) {
        appContext = ctx;
        ensureCommonParams();
        if (!TextUtils.isEmpty(userId) && commonParams != null) {
            commonParams.put("user_id", userId);
        }
    }

    /**
     * Takes effect on the next lesson or exception event. Only the value 2 changes what is sent.
     */
    public static void setUkeBizType(int ukeBizType) {
        EventTracker.ukeBizType = ukeBizType;
    }

    /**
     * Read at send time by the lesson and exception senders. Null or empty omits class_id.
     */
    public static void setClassId(String classId) {
        EventTracker.classId = classId;
    }

    /**
     * Synchronized so concurrent first calls build the base map once. The map is filled in a local
     * variable and published to the volatile field only when complete, so readers never see a
     * partly filled map. Values such as uke_source and the version are captured at that first
     * build and are not refreshed later.
     */
    private static synchronized void ensureCommonParams() {
        if (appContext == null) {
            appContext = ActivityTracker.getContext();
        }
        if (commonParams == null) {
            HashMap<String, String> defaults = new HashMap<>();
            // user_id is not part of the defaults; it appears only after setUserId or
            // initWithContext adds it.
            defaults.put("is_uke_event", "0000");
            defaults.put("role", "student");
            defaults.put("push_source_type", "android");
            defaults.put("device_id", DeviceUtils.getDeviceId(appContext));
            defaults.put("uke_source", SelectedValues.getCurrentValue());
            defaults.put("deviceInformation", DeviceUtils.getDeviceInformation());
            defaults.put("clientSystemVersion", DeviceUtils.getSystemVersion());
            defaults.put("cltVersion", AppInfoUtils.getVersionName(appContext));
            commonParams = defaults;
        }
    }

    /**
     * Null until ensureCommonParams first runs. After that it is the base map that each sender
     * copies, and setUserId and initWithContext write user_id into it in place.
     */
    private static volatile HashMap<String, String> commonParams;

    /**
     * Returns a new mutable map with one entry, in the shape the paramMap arguments accept.
     * Callers may add further keys before sending.
     */
    public static HashMap<String, Object> newSingleParamMap(String key, Object value) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(key, value);
        return extra;
    }
}
