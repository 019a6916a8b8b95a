/*
 * Defines string keys for events as named constants, sorted into public static nested classes
 * whose names and comments group them by area: socket messages, in-class operations, lesson and
 * exam steps, small-class media and socket status, big-class scenes, screen state, and
 * out-of-class pages such as login, user center, orders, logistics, sharing and playback. The file
 * has no methods and no mutable state. Every field is a public static final String set from a
 * literal, so each is a compile-time constant that javac copies into any class that reads it.
 * After changing a value, recompile every class that uses it, or those classes keep the old text.
 * Callers reach a key as EventConstant.Group.NAME without creating any instance.
 */
package com.norrotia.libprotocol.common;

/**
 * Serves only as a namespace for the nested groups. It declares no constructor, so Java supplies
 * the default public one, and nothing in it reads or writes state.
 */
public class EventConstant {
    /**
     * Mixes plain lowercase keys with keys that end in a hyphenated suffix. The suffix is part of
     * the string, so String.equals against a prefix such as kicked alone does not match. Here the
     * modifiers are written public final static, which means the same as public static final in
     * the other groups.
     */
    public static class Socket{
        //socket监控
        public final static String SOCKET_MONITOR= "socket_monitor";
        //房间关闭
        public final static String ROOM_CLOSE_ROOM= "rocloro-0002";
        //被踢出房间
        public final static String SOCKET_KICKED= "kicked--0002";
        //查询打赏弹窗链接
        public static final String SOCKET_QUERY_RED_INFO = "sqri";
        //查询点赞info的链接
        public static final String SOCKET_QUERY_PRAISE_INFO = "sqpi";
        //参与红包
        public static final String ROOM_OPEN_RED_PACK = "rprp-0002";
        //老师切换屏幕模式
        public static final String ROOM_RECE_TEACHER_ON_VIDEO = "rrtonv";
        //老师切换白板模式
        public static final String ROOM_RECE_TEACHER_OFF_VIDEO = "rrtofv";
        //老师静音
        public static final String ROOM_RECE_TEACHER_ON_MIC = "rrtonm";
        //老师取消静音
        public static final String ROOM_RECE_TEACHER_OFF_MIC = "rrtofm";
        //老师禁用
        public static final String ROOM_RECE_ON_FORBID = "rronfo";
        //老师取消禁用
        public static final String ROOM_RECE_OFF_FORBID = "rroffo";
        //老师禁用桌面
        public static final String ROOM_RECE_ON_TABLE = "rrontb";
        //老师取消禁用桌面
        public static final String ROOM_RECE_OFF_TABLE = "rrofftb";
        //老师禁用黑板报
        public static final String ROOM_RECE_ON_WALL = "rronwa";
        //老师取消禁用黑板报
        public static final String ROOM_RECE_OFF_WALL = "rrofwa";
        //老师获取黑板报列表
        public static final String ROOM_WALL_LIST = "rwll";
    }


    /**
     * Every key here ends in -0002 except the last three, which end in -0090. The values do not
     * spell out the constant names, so find uses by the constant rather than by guessing its text.
     */
    public static class Operation{
        //收起连麦
        public static final String ROOM_SHOUQI_LIANMAI = "smktsqlm-0002";
        //快捷标签
        public static final String ROOM_COURSEWARE_MARK = "rcwmk-0002";
        //学生连麦
        public static final String ROOM_UP_HANDS = "ruhd-0002";
        //学生取消连麦
        public static final String ROOM_DOWN_HANDS = "rdhd-0002";
        //老师课堂签到
        public static final String ROOM_SIGN_ON = "rsgon-0002";
        //提交课堂作业
        public static final String ROOM_SUBMIT_JOB = "rcodc-0002";
        //群聊
        public static final String ROOM_CHAT_ALL = "rcal-0002";
        //提交问题反馈
        public static final String ROOM_COM_PROBLEM = "rcpb-0002";
        //与老师私聊
        public static final String ROOM_STUDENT_CHAT_JUST_TEACHER = "rstjutea-0002";
        //拖动课件
        public static final String ROOM_CLASS_INFO_EREA = "rcire-0002";
        // 学生课堂关闭互斥（清屏）
        public static final String SMALLCLASS_KETANG_HUANFU = "hufu-0002";
        // 学生课堂关闭互斥（清屏）-粉色
        public static final String SMALLCLASS_KETANG_HUANFU_PINK = "smkthp-0002";
        // 学生课堂关闭互斥（清屏）-紫色
        public static final String SMALLCLASS_KETANG_HUANFU_ZISE = "smkthz-0002";
        // 学生课堂关闭互斥（清屏）-蓝色
        public static final String SMALLCLASS_KETANG_HUANFU_BLUE = "smkthb-0002";
        // 学生课堂关闭互斥（清屏）-黑色
        public static final String SMALLCLASS_KETANG_HUANFU_BLACK = "smkthfb-0002";
        // 关闭护眼模式
        public static final String EYE_PROTECT_OFF = "eyeof-0002";
        // 打开护眼模式
        public static final String EYE_PROTECT_ON = "eyeon-0002";
        // app离开课堂
        public static final String ROOM_EXIT_COURSE = "tetcs-0002";

        /**
         * Unlike the keys above, this one and the next two are the constant name in lowercase
         * followed by -0090. For example, SCREEN_CAPTURE gives screen_capture-0090.
         */
        public static final String SCREEN_CAPTURE = "screen_capture-0090";
        /**
         * Shares the shop_window_ prefix with the next key. The two differ only in the last word
         * before the suffix, so a startsWith check on shop_window_ matches both.
         */
        public static final String SHOP_WINDOW_LIST_CLI = "shop_window_list_cli-0090";
        public static final String SHOP_WINDOW_SUSPEN = "shop_window_suspen-0090";



    }


    /**
     * Mixes three styles: short lowercase codes, snake_case phrases, and values with -0002 or
     * -0090 suffixes. No single pattern holds when matching or parsing keys from this group.
     */
    public static class Lesson{
        /**
         * The value does not reuse the constant name's words. The three courseware keys that
         * follow share a prefix of their own instead.
         */
        public static final String LESSON_COURSEWARE_FETCH_INFO = "lstart";
        /**
         * Failure, success and start are three separate literals built on one prefix. Editing the
         * prefix in one leaves the others unchanged, so all three must be edited together to stay
         * consistent.
         */
        public static final String COURSEWARE_PPT_FAILURE = "cspfailure";
        public static final String COURSEWARE_PPT_SUCCESS = "cspsuccess";
        public static final String COURSEWARE_PPT_START = "cspstart";
        // 红包
        public static final String ACTIVITY_RED_ENVELOPE_RECEIVED = "redreceived";
        /**
         * Pairs with the received key above. Both values start with red but are otherwise
         * unrelated literals.
         */
        public static final String ACTIVITY_RED_ENVELOPE_ACCEPT = "redacceptsuccess";
        /**
         * Its value shares only the leading rr with the switch keys below, which each add a
         * different short code.
         */
        public static final String ROOM_RECE_TEACHER_START_IN_CLASS = "rrtsic";
        // 切换PPT和pdf
        public static final String ROOM_RECE_SWITCH_PPT_PDF = "rrsppf";
        // 切换正面墙和同屏微课
        public static final String ROOM_RECE_SWITCH_ZML = "rrszml";
        // 切换白板
        public static final String ROOM_RECE_SWITCH_BLACKBORD = "rrsbbk";
        // 测试入场卷
        public static final String TICKET_DEVICE_TEST = "tdtest";
        /**
         * Written as the base device-test value plus the word failure, but as its own literal.
         * Renaming the base value does not rename this one.
         */
        public static final String TICKET_DEVICE_TEST_FAILURE = "tdtestfailure";
        /**
         * Follows the same form as the failure key: the base value followed by pass.
         */
        public static final String TICKET_DEVICE_TEST_PASS = "tdtestpass";

        /**
         * Connect and its success key share only a leading l. A startsWith test on one value does
         * not match the other.
         */
        public static final String LESSON_SOCKET_CONNECT = "lcsfi";
        public static final String LESSON_SOCKET_SUCCESS = "lscsuccess";


        /**
         * Starts the exam block. Each value from here through CLOSE_EXAM is the constant name in
         * lowercase, so a case-insensitive search for the name also finds the string.
         */
        public static final String EXAM_PAGE_SHOW = "exam_page_show";
        public static final String EXAM_PAGE_LOAD = "exam_page_load";
        public static final String EXAM_PAGE_FAIL = "exam_page_fail";
        public static final String EXAM_PAGE_RELOAD = "exam_page_reload";
        public static final String EXAM_READY = "exam_ready";
        public static final String EXAM_START = "exam_start";
        public static final String EXAM_CALL_BRIDGE = "exam_call_bridge";
        /**
         * Not equal to CLOSE_EXAM below. The word order is reversed in the values too (exam_close
         * versus close_exam), so the two keys never compare equal.
         */
        public static final String EXAM_CLOSE = "exam_close";
        public static final String CLOSE_EXAM = "close_exam";

        // 当前白板数据
        public static final String CURRENT_WB_DATA = "cwd_error";

        //RtcEngine-APP状态事件
        public static final String APP_IN_BACKGROUND_WHEN_LIVE = "app_in_background_when_live";
        /**
         * Foreground counterpart of the background key above. Both end in when_live and differ
         * only in the word after app_in_.
         */
        public static final String APP_IN_FOREGROUND_WHEN_LIVE = "app_in_foreground_when_live";
        /**
         * The four stream keys give a start and an end for each of audio and video. Each value is
         * its constant name in lowercase, with the name's own spelling kept.
         */
        public static final String AUDIO_STEAM_START = "audio_steam_start";
        public static final String AUDIO_STEAM_END = "audio_steam_end";
        public static final String VIDEO_STEAM_START = "video_steam_start";
        public static final String VIDEO_STEAM_END = "video_steam_end";

        //直播课
        public static final String PUSH_DEVICEINFO_IN_LESSON = "yk_pushdevice_in_lesson";

        // MyLesson录播课上报
        public static final String MYLESSON_REPLAY_GET_TAGS = "lrgtags-0002";
        /**
         * Shares the lr prefix and -0002 suffix with the tags key above. Only the middle part
         * tells these replay keys apart.
         */
        public static final String MYLESSON_REPLAY_GET_TIME = "lrgtime-0002";
        public static final String MYLESSON_REPLAY_START_PLAY_BACK = "lrspback-0002";
        public static final String MYLESSON_REPLAY_END_PLAY_BACK = "lrepback-0002";

        // 课堂表情
        public static final String KETANG_BIAOQING_ICON = "rcfa-0002";
        // 课堂快捷
        public static final String KETANG_KUAIJIE_ICON = "rcfr-0002";
        // 快捷发送
        public static final String KETANG_KUAIJIE_SEND ="ktkjsd";
        // 表情发送
        public static final String KETANG_BIAOQING_SEND = "ktbqsd";

        //正面墙切换
        public static final String LESSON_ZML_CHANGE = "lesson_zml_change";

        /**课堂表情（精品课）*/
        public static final String KETANG_JP_BIAOQING_ICON = "ktjpbqic";

        //聊天区图片
        public static final String APP_STU_ZBJ_LTQ_TP = "app_stu_zbj_ltq_tp";
        /**
         * Appends _pz to the base chat-image value above, and the next key appends _xc. A
         * startsWith test on the base value therefore matches all three keys.
         */
        public static final String APP_STU_ZBJ_LTQ_TP_PZ = "app_stu_zbj_ltq_tp_pz";
        public static final String APP_STU_ZBJ_LTQ_TP_XC = "app_stu_zbj_ltq_tp_xc";

        //端内做题页面打点
        /**最后一题提交**/
        public static final String EXAM_LASTQUE_SUB = "exam_lastque_sub-0090";
        /**多次提交**/
        public static final String EXAM_CONF_SUB = "exam_conf_sub-0090";
        /**查看大题(点击)**/
        public static final String EXAM_VIEW_LIST = "exam_view_list-0090";
        /**答案展示与隐藏**/
        public static final String EXAM_ANSWER_SHOW = "exam_answer_show";
        /**
         * Hide counterpart of the show key above. Unlike the three exam keys before them, neither
         * of the two carries the -0090 suffix.
         */
        public static final String EXAM_ANSWER_HIDE = "exam_answer_hide";


    }


    /**
     * The keys fall into three runs: short codes for channel, stream and table steps; snake_case
     * media-state keys; and -0090 keys for room and tab actions.
     */
    public static class MiniClass{
        public static final String API_SL_BEFORE_ERROR = "slbeforelerror";

        public static final String YK_API_ACCESS = "ykapiaccess";

        /**
         * Join and its success key share the joinc prefix, and only the trailing word separates
         * the outcome.
         */
        public static final String JOIN_CHANNEL = "joinc";
        public static final String JOIN_CHANNEL_SUCCESS = "joincsuccess";
        public static final String ON_TABLE_SUCCESS = "otsuccess";
        /**
         * The two remote keys differ only in their final letter, a or v. A typo that swaps them
         * still compiles and silently reports the other medium.
         */
        public static final String FIRST_AUDIO_OPEN_TIME = "remotea";
        public static final String FIRST_VIDEO_OPEN_TIME = "remotev";
        /**
         * The local pair uses the same single-letter a or v ending as the remote pair above.
         */
        public static final String LOCAL_VIDEO = "localv";
        public static final String LOCAL_AUDIO = "locala";
        /**
         * Subscribe and publish each have a start, success and failure key. The outcome values are
         * short codes such as rssuccess and rpfailure, not extensions of revsubscribe or
         * revpublish, so startsWith on a start value misses its outcomes.
         */
        public static final String REV_SUBSCRIBE = "revsubscribe";
        public static final String REV_SUBSCRIBE_SUCCESS = "rssuccess";
        public static final String REV_SUBSCRIBE_FAIL = "rsfailure";
        public static final String REV_PUBLISH = "revpublish";
        public static final String REV_PUBLISH_SUCCESS = "rpsuccess";
        public static final String REV_PUBLISH_FAIL = "rpfailure";
        /**
         * Shares the ot prefix with the on-table success key above.
         */
        public static final String REV_ON_TABLE = "otrev";

        /**ppt答题开启*/
        public static final String PPT_ANSWER_START = "pptastart";
        /**ppt答题提交*/
        public static final String PPT_ANSWER_SUBMIT = "pptasubmit";

        /**音频流 pull 开始**/
        public static final String AUDIO_PULL_START = "audio_pull_start";
        /**音频流 pull 成功**/
        public static final String AUDIO_PULL_SUCCESS = "audio_pull_success";
        /**音频流 push 开始**/
        public static final String AUDIO_PUSH_START = "audio_push_start";
        /**音频流 push 成功**/
        public static final String AUDIO_PUSH_SUCCESS = "audio_push_success";
        /**视频流 pull 开始**/
        public static final String VIDEO_PULL_START = "video_pull_start";
        /**视频流 pull 成功**/
        public static final String VIDEO_PULL_SUCCESS = "video_pull_success";
        /**视频流 push 开始**/
        public static final String VIDEO_PUSH_START = "video_push_start";
        /**视频流 push 成功**/
        public static final String VIDEO_PUSH_SUCCESS = "video_push_success";
        /** 摄像头的打开状态 **/
        public static final String VIDEO_MUTE_LOCAL = "video_mute_local";
        /** 远端视频的打开状态 **/
        public static final String VIDEO_MUTE_REMOTE = "video_mute_remote";
        /** 麦克风的打开状态 **/
        public static final String AUDIO_MUTE_LOCAL = "audio_mute_local";
        /** 远端音频的打开状态 **/
        public static final String AUDIO_MUTE_REMOTE = "audio_mute_remote";
        /** agora接口 客户角色 **/
        public static final String AGORA_CLIENT_ROLE = "agora_client_role";

        /**
         * From here to the end of the group, each value is the constant name in lowercase plus
         * -0090. The full-screen and night keys come in on/off pairs that differ only in the last
         * word.
         */
        public static final String ROOM_CHAT_REGION_UPDATE = "room_chat_region_update-0090";
        public static final String ROOM_FULL_SCREEN_ON = "room_full_screen_on-0090";
        public static final String ROOM_FULL_SCREEN_OFF = "room_full_screen_off-0090";
        public static final String ROOM_BLACKBOARD_POSITION = "room_blackboard_position-0090";
        public static final String ROOM_NIGHT_ON = "room_night_on-0090";
        public static final String ROOM_NIGHT_OFF = "room_night_off-0090";
        public static final String ROOM_ADD_TAG_MORE = "room_add_tag_more-0090";
        /**
         * Now and not differ by one letter in both name and value. Swapping them compiles without
         * any error.
         */
        public static final String ROOM_NOW_UPDATE = "room_now_update-0090";
        public static final String ROOM_NOT_UPDATE = "room_not_update-0090";

        /**
         * A blank line begins a second -0090 run, but these keys still belong to this class and
         * follow the same lowercase-name form.
         */
        public static final String CLASS_INFO_TAB = "class_info_tab-0090";
        public static final String RANK_TAB = "rank_tab-0090";
        public static final String HAND_UP_AGAIN = "hand_up_again-0090";
        /**
         * The plain tag key is a prefix of its _more variant, so a startsWith test on
         * replay_add_tag matches both.
         */
        public static final String REPLAY_ADD_TAG = "replay_add_tag-0090";
        public static final String REPLAY_ADD_TAG_MORE = "replay_add_tag_more-0090";
    }

    /**
     * Lifecycle and screen-state keys. Each value is the constant name in lowercase with no
     * suffix.
     */
    public static class MiniClassReceiver{
        public static final String APP_BACKGROUND = "app_background";
        //按下Home键
        public static final String HOME_KEY = "home_key";
        /**
         * Lock, open and unlock are three distinct values. unlock_screen and open_screen both end
         * in _screen but never compare equal.
         */
        public static final String LOCK_SCREEN = "lock_screen";
        public static final String OPEN_SCREEN = "open_screen";
        public static final String UNLOCK_SCREEN = "unlock_screen";
    }


    /**
     * Holds two styles: zml_ keys and short courseware codes that begin with cs. Code that needs
     * all ZML keys cannot select them by one prefix.
     */
    public static class  ZML{
        public static final String ZML_READY = "zml_ready";
        /**
         * The value keeps a capital R, so String.equals against zml_dataready, all lowercase,
         * returns false.
         */
        public static final String ZML_DATA_READY = "zml_dataReady";
        public static final String COURSEWARE_ZML_READY = "cszr";
        public static final String COURSEWARE_ZML_DATAREADY = "cszdy";
        public static final String COURSEWARE_ZML_START = "cszstart";
        public static final String COURSEWARE_ZML_ALLREADY = "cszar";
        /**
         * The local server key and the local success key share the csl prefix, while the other
         * courseware codes here start with csz.
         */
        public static final String COURSEWARE_LOCAL_SERVER_START = "cslzsutart";
        public static final String COURSEWARE_LOCAL_ZML_SUCCESS = "cslzsuccess";
        /**
         * Starts with zml_ rather than the cs codes the other courseware keys in this group use,
         * and its text does not repeat the constant name.
         */
        public static final String COURSEWARE_ZML_CONTENT = "zml_load_content";

        /**微课题-正面墙-填空**/
        public static final String ZML_ANSWER_START = "zmlastart";
        /**微课题-正面墙-提交**/
        public static final String ZML_ANSWER_SUBMIT = "zmlasubmit";
    }

    /**
     * Socket status keys. Several values keep camel case after the underscore, as in
     * socket_connectAlert. Three values (socket_connect_error, socket_connect_timeout and
     * socket_disconnect) also appear with the same text in BigClass.
     */
    public static class MiniClassSocketException{
        //socket异常事件 CONNECT
        public static final String SOCKET_CONNECT = "socket_connect";
        //socket异常事件 CONNECT_ALERT
        public static final String SOCKET_CONNECT_ALERT = "socket_connectAlert";
        //socket异常事件 CONNECTING
        public static final String SOCKET_CONNECTING = "socket_connecting";
        //socket异常事件 CONNECT_ERROR
        public static final String SOCKET_CONNECT_ERROR = "socket_connect_error";
        //socket异常事件 CONNECT_TIMEOUT
        public static final String SOCKET_CONNECT_TIMEOUT = "socket_connect_timeout";
        //socket异常事件 RECONNECT_ERROR
        public static final String SOCKET_RECONNECT_ERROR = "socket_reconnect_error";
        //socket异常事件 RECONNECT_FAILED
        public static final String SOCKET_RECONNECT_FAILED = "socket_reconnect_failed";
        //socket异常事件 SOCKET_CONNECT_ATTEMPT
        public static final String SOCKET_CONNECT_ATTEMPT = "socket_connectAttempt";
        //socket异常事件 SOCKET_ON_PING
        public static final String SOCKET_ON_PING = "socket_on_ping";
        //socket异常事件 SOCKET_ON_PONG
        public static final String SOCKET_ON_PONG = "socket_on_pong";
        //socket异常事件 RECONNECT
        public static final String SOCKET_RECONNECT = "socket_reconnect";
        //socket异常事件 SOCKET_DISCONNECT
        public static final String SOCKET_DISCONNECT = "socket_disconnect";
        //socket异常事件 网络状态
        public static final String NET_STATE = "net_stats";
        //socket异常事件 上课失败
        public static final String CLASS_JOIN_FAIL = "class_joinFail";
        //课程已完结，无法加入
        public static final String LESSON_COMPLETE = "lesson_complete";
        //直播课未开课，无法加入课堂
        public static final String LESSON_UNOPEN = "lesson_unopen";
    }

    /**
     * Values mix cases, as in pdf_LoadFail. String.equals is case-sensitive, so a comparison must
     * use the exact spelling.
     */
    public static class MiniClassException{
        // CPU系统异常告警
        public static final String SYS_CPU_ALERT = "sys_alert";
        // 小班课PDF加载失败
        public static final String PDF_LOAD_FAIL = "pdf_LoadFail";
        // 小班课降级策略
        public static final String CLASS_DOWNGRADE_STRATEGY = "class_downgrade_strategy";
        // 小班课网络状态统计
        public static final String CLASS_NETWORK_STATUS = "class_network_status";
    }

    /**
     * Keys fall into scene names, class types, status sources and socket events, all written as
     * lowercase snake_case.
     */
    public static class BigClass{
      /**
       * Each scene key has a matching status key built by appending _status, for example
       * zml_web_scene and zml_web_status. They are separate literals, so a rename must touch both.
       */
      public static final String LIVE_SCENE = "live_scene";
      public static final String TENCENT_SCENE = "tencent_scene";
      public static final String ZEGO_SCENE = "zego_scene";
      public static final String TENCENT_SCENE_STATUS = "tencent_scene_status";
      public static final String ZEGO_SCENE_STATUS = "zego_scene_status";
      public static final String ZML_WEB_SCENE = "zml_web_scene";
      public static final String ZML_WEB_STATUS = "zml_web_status";

      /**
       * Three of these class-type keys end in _fgt, so an endsWith test on _fgt selects exactly
       * those three within this group.
       */
      public static final String LIVE_CLASS = "live_class";
      public static final String MINI_LIVE_CLASS = "mini_live_class";
      public static final String TENCENT_FGT = "tencent_fgt";
      public static final String ZEGO_FGT = "zego_fgt";
      public static final String WEB_FGT = "web_fgt";

      /**
       * The value does not follow the constant name. Search for fgt_status to find its uses by
       * text.
       */
      public static final String WEB_MANAGER = "fgt_status";
      public static final String WEB_VIEW = "web_view";
      public static final String ZEGO_STATUS = "zego_status";
      public static final String TENCENT_STATUS = "tencent_status";
      public static final String RED_STATUS = "red_status";
      public static final String LIVE_API = "live_api";
      public static final String DNS_CLIENT = "dns_client";
      public static final String LIVE_SOCKET = "live_socket";
      /**
       * From here on, several socket keys overlap with MiniClassSocketException. The
       * socket_disconnect, socket_connect_error and socket_connect_timeout values are identical in
       * both classes, so a receiver comparing only the string cannot tell which group a key came
       * from.
       */
      public static final String SOCKET_RECONNECT_ATTEMPT = "socket_reconnect_attempt";
      public static final String SOCKET_EVENT_ERROR = "socket_event_error";
      /**
       * Equal in value to MiniClassSocketException.SOCKET_DISCONNECT. Both are compile-time
       * constants with the same text, so they cannot both be case labels in one string switch;
       * Java rejects duplicate labels.
       */
      public static final String SOCKET_DISCONNECT = "socket_disconnect";
      /**
       * Same value as the same-named constant in MiniClassSocketException, with the same
       * switch-label restriction as the disconnect key above.
       */
      public static final String SOCKET_CONNECT_ERROR = "socket_connect_error";
      public static final String SOCKET_RECONNECT_SUCCESS = "socket_reconnect_success";
      /**
       * Same value as MiniClassSocketException.SOCKET_CONNECT_TIMEOUT, so the two constants are
       * interchangeable wherever only the string is compared.
       */
      public static final String SOCKET_CONNECT_TIMEOUT = "socket_connect_timeout";

    }

    /**
     * Media statistics keys. Most values keep camel case, such as videoStats or joinError, so
     * comparisons must match that exact case.
     */
    public static class MiniAgoraVideo{
        public static final String LOCAL_VIDEOSTATS = "local_videoStats";
        public static final String LOCAL_AUDIOSTATS = "local_audioStats";
        public static final String REMOTE_VIDEOSTATS = "remote_videoStats";
        public static final String REMOTE_AUDIOSTATS = "remote_audioStats";
        /**
         * The only key in this group written entirely in lowercase.
         */
        public static final String NET_QUALITY = "net_quality";
        public static final String CHANNEL_JOINERROR = "channel_joinError";
    }



    /**
     * Login, home, course detail, study material and practice keys. A few are short codes ending
     * in -0002; the rest are long snake_case phrases with no suffix.
     */
    public static class OutLesson{
        /**退出登录**/
        public static final String LOGINOUT = "lgo-0002";
        /**登录**/
        public static final String LOGIN = "lgn-0002";
        /**通过验证码登录**/
        public static final String LOGIN_DENTIFYING_CODE_PASSWORD = "login_dentifying_code_password";
        /**通过验证码点击一键登录**/
        public static final String LOGIN_DENTIFYING_CODE_ONE_CLICK = "login_dentifying_code_one_click";
        /**一键登录验证码**/
        public static final String LOGIN_ONE_CLICK_IDENTIFYING_CODE = "login_one_click_identifying_code";
        /**一键登录确认**/
        public static final String LOGIN_ONE_CLICK_CONFIRM = "login_one_click_confirm";
        /**极验登录**/
        public static final String LOGIN_GEETEST = "lgngt-0002";
        /**启动APP设备检测**/
        public static final String DEVICE_DEBUGGING = "device_debugging";
        /**密码登录成功**/
        public static final String LOGIN_PWD_SUCCESS = "password_login_Y";
        /**验证码登录成功**/
        public static final String LOGIN_SMS_SUCCESS = "sms_login_Y";
        /**地址分享(复制)**/
        public static final String CONFIRM_ADRESS_WECHAT_CARE_OPEN = "confirm_adress_wechat_care_open";
        /**地址分享(关闭)**/
        public static final String CONFIRM_ADRESS_WECHAT_CARE_CLOSE = "confirm_adress_wechat_care_close";
        /**首页浮标是否打开活动**/
        public static final String HOME_ACTIVT_WINDOW = "home_active_window";
        /**点击免费精品课**/
        public static final String HOME_FREE_COMPETITIVE_PRODUCTS = "home_mianfei_jingpinclass";
        /**免费下载试卷**/
        public static final String FREEDOWN_SHIJUAN = "freedown_shijuan";
        /**加微信（老师）**/
        public static final String ATTEND_CLASS_ADD_TEACHER_WECHAT = "attend_class_add_teacher_wechat";
        /**加微信（班级）**/
        public static final String ATTEND_CLASS_ADD_CLASS_WECHAT = "attend_class_add_class_wechat";

        //提现成功弹框 点击进入提现列表
        public static final String  WITHDRAW_DIALOG_ENTER = "tixian_finish_popup_entry";
        //提现成功弹框 点击关闭
        public static final String  WITHDRAW_DIALOG_CLOSE = "tixian_finish_popup_close";

        /**推送活动**/
        public static final String YKAPP_PUSH_ACTIVITY = "ykapp_push_activity";

        /** 首页HD下载引导-取消 **/
        public static final String HOME_YOUKEHD_DOWNLOAD_GUIDE_CANCEL = "home_pellemexHD_download_guide_cancel";
        /** 首页HD下载引导-下载 **/
        public static final String HOME_YOUKEHD_DOWNLOAD_GUIDE_DOWNLOAD = "home_pellemexHD_download_guide_download";
        /** 首页HD使用引导-取消 **/
        public static final String HOME_YOUKEHD_USE_GUIDE_CANCEL = "home_pellemexHD_use_guide_cancel";
        /** 首页HD使用引导-打开HD **/
        public static final String HOME_YOUKEHD_USE_GUIDE_OPENHD = "home_pellemexHD_use_guide_openHD";
        /**我的课程 --- 去做题**/
        public static final String MY_LESSON_TO_EXAM = "mylesson_to_exam";
        /**我的课程 --- 查看考试报告**/
        public static final String MY_LESSON_TO_SEE_EXAMREPORT = "mylesson_to_see_examreport";
        /**我的课程列表 - 课程详情 - 回放**/
        public static final String LESSON_DETAIL_REPLAY = "mylesson_replay";
        /**我的课程列表 - 课程详情 - 课后作业**/
        public static final String LESSON_DETAIL_ONLINE_WORK = "mylesson_onlinework";
        /**我的课程列表 - 课程详情 - 课后下载**/
        public static final String LESSON_DETAIL_DOWN_REPLAY = "mylesson_down_replay";
        /**我的课程列表 - 课程详情 - 考试堂报告**/
        public static final String LESSON_DETAIL_EXAM_REPORT = "mylesson_examreport";
        /**我的课程列表 - 课程详情 - 课堂报告无跟读**/
        public static final String LESSON_DETAIL_COURSE_REPORT_NO_GENE = "mylesson_coursereport_no_gene";
        /**我的课程列表 - 课程详情 - 课堂报告有跟读**/
        public static final String LESSON_DETAIL_COURSE_REPORT_GENE = "mylesson_coursereport_gene";
        /**我的课程列表 - 课程详情 - 线下纸质作业**/
        public static final String LESSON_DETAIL_OFFLINE_WORK = "mylesson_offlinework";
        /**我的课程列表 - 课程详情 - 课前预习**/
        public static final String LESSON_DETAIL_PREV_BEFORE_LESSON = "mylesson_prev_before_lesson";
        /**我的课程列表 - 课程详情 - 公众号**/
        public static final String COURSE_DETAIL_OFFICIAL_ACCOUNT = "mylesson_official_account";
        /**我的课程列表 - 课程详情 - 打开课前预复习**/
        public static final String COURSE_DETAIL_OPEN_PRECLASS = "mylesson_open_preclass";
        /**我的课程列表 - 课程详情 - 关闭课前预复习**/
        public static final String COURSE_DETAIL_CLOSE_PRECLASS = "mylesson_close_preclass";
        /**我的课程列表 - 课程详情 - 添加辅导老师微信**/
        public static final String COURSE_DETAIL_ADD_TUTOR_WECHAT = "mylesson_add_tutor_wechat";
        /**我的课程列表 - 课程详情 - 触发查看考试曲线【非无效】**/
        public static final String COURSE_DETAIL_SEE_EXAMCURVE = "mylesson_see_examcurve";
        /**我的课程列表 - 课程详情 - 展开讲次**/
        public static final String COURSE_DETAIL_SHOW_MORE = "clas_details_zhankai_jiangci";
        /**我的课程列表 - 课程详情 - 收起讲次**/
        public static final String COURSE_DETAIL_CLOSE_MORE = "clas_details_shouqi_jiangci";

        /**课程详情页 - 课程资料**/
        public static final String APP_STU_KCXQY_KCZL_FS = "app_stu_kcxqy_kczl_fs";
        /**
         * Shares the course-material prefix with the key above and differs only in its final two
         * letters.
         */
        public static final String APP_STU_KCXQY_KCZL_XZ = "app_stu_kcxqy_kczl_xz";
        /**课程详情页 - 课堂笔记**/
        public static final String APP_STU_KCXQY_KTBJ_FS = "app_stu_kcxqy_ktbj_fs";
        /**学习资料**/
        public static final String APP_STU_XXZL_KCZLTAB = "app_stu_xxzl_kczltab";
        /**
         * Shares the app_stu_xxzl_ prefix with the key above and the one below, so startsWith on
         * that prefix matches all three.
         */
        public static final String APP_STU_XXZL_KTBJTAB = "app_stu_xxzl_ktbjtab";
        public static final String APP_STU_XXZL_YLKTBJ = "app_stu_xxzl_ylktbj";

        /**
         * Confirm and cancel pair for an exit pop-up. The cancel value ends in cancle, matching
         * its name, so a text search for cancel does not find it.
         */
        public static final String FIND_CHAPTER_SHUATI_EXIT_POP_CONFIRM = "find_chapter_shuati_exit_pop_confirm";
        public static final String FIND_CHAPTER_SHUATI_EXIT_POP_CANCLE = "find_chapter_shuati_exit_pop_cancle";
        /**
         * Same confirm and cancel form as the pair above, with zhishidian in place of chapter in
         * both names and values.
         */
        public static final String FIND_ZHISHIDIAN_SHUATI_EXIT_POP_CONFIRM = "find_zhishidian_shuati_exit_pop_confirm";
        public static final String FIND_ZHISHIDIAN_SHUATI_EXIT_POP_CANCLE = "find_zhishidian_shuati_exit_pop_cancle";
        //点击模拟试卷版块 ?更多
        /**"模拟试卷"版块**/
        public static final String FIND_MONISHIJUAN_MORE = "find_monishijuan_more";
        /**"模拟试卷"开始答题**/
        public static final String FIND_MONISHIJUAN_START_ANSWERING = "find_monishijuan_start_answering";
        /**"模拟试卷"开始答题 右侧答题卡**/
        public static final String FIND_MONISHIJUAN_START_ANSWERING_SHEET = "find_monishijuan_start_answering_sheet";
        /**"模拟试卷"开始答题 右侧答题卡 提交答案**/
        public static final String FIND_MONISHIJUAN_START_ANSWERING_SHEET_SUBMITE = "find_monishijuan_start_answering_sheet_submite";
        //我的错题本
        /**设置**/
        public static final String FIND_WRONG_BOOK_SET = "find_wrong_book_set";
        /**去刷题**/
        public static final String FIND_WRONG_BOOK_QUSHUATI = "find_wrong_book_qushuati";
        /**巩固错题**/
        public static final String FIND_WRONG_BOOK_GONGGUCUOTI = "find_wrong_book_gonggucuoti";
        /**点击全部错题**/
        public static final String FIND_WRONG_BOOK_ALL_WRONG_QUESTIONS = "find_wrong_book_all_wrong_questions";
        /**点击练习分类列表**/
        public static final String FIND_WRONG_BOOK_LIANXI_TYPE = "find_wrong_book_lianxi_type";

        /**
         * The only key in this group with the -0090 suffix. Its value is the constant name in
         * lowercase followed by that suffix.
         */
        public static final String XW_ZY_XXSC = "xw_zy_xxsc-0090";


    }

    /**
     * Most values start with my_. The logout and account-safety keys use other prefixes, so a my_
     * filter does not cover the whole group.
     */
    public static class UserCenter {
        /**我的-我的备考**/
        public static final String USER_CENTER_MY_STUFF = "my_stuff";
        /**我的-我的备考 ----  我的课程**/
        public static final String USER_CENTER_MY_OWN_CLASS = "my_own_class";
        /**我的-我的备考 ----  我的订单**/
        public static final String USER_CENTER_MY_ORDER = "my_order";
        /**我的-我的备考 ----  我的优惠券*/
        public static final String USER_CENTER_MY_COUPON = "my_coupon";
        /**我的-我的备考 ----  我的广告活动*/
        public static final String USER_CENTER_MY_AD = "my_ad";
        /**我的-我的备考 ----  我的奖品*/
        public static final String USER_CENTER_MY_PRIZE = "my_prize";
        /**我的-我的备考 ----  订单物流查询*/
        public static final String USER_CENTER_MY_WULIU_QUERY = "my_wuliu_query";

        /**我的-我的服务**/
        public static final String USER_CENTER_MY_MSG_CENTER = "my_message_center";
        /**我的-我的服务**/
        public static final String USER_CENTER_MY_WECHAT_NUMBER = "my_wechat_number";

        /**我的-其他设置**/
        public static final String USER_CENTER_MY_SETTINGS = "my_settings";
        //用户中心 - 彩虹币
        /**用户中心--彩虹币**/
        public static final String USER_CENTER_MY_RAINBOW_COIN = "my_rainbow_coin";
        /**用户中心--彩虹币- 兑换中心**/
        public static final String USER_CENTER_MY_RAINBOW_COIN_MALL = "my_rainbow_coin_mall";


        //任务中心
        public static final String USER_CENTER_MY_ASSESS = "my_assess";
        public static final String USER_CENTER_MY_MISSION_CENTER = "my_mission_center";
        /**
         * The value my_course_exchange is also the prefix of the three exchange keys below. A
         * startsWith test on it therefore matches four keys, this one included.
         */
        public static final String MY_COURSE_EXCHANGE = "my_course_exchange";

        //我的课程兑换课程
        /**兑换课程入口**/
        public static final String MY_COURSE_EXCHANGE_EXCHANGE = "my_course_exchange_exchange";
        /**兑换课程下一步**/
        public static final String MY_COURSE_EXCHANGE_EXCHANGE_NEXT = "my_course_exchange_exchange_next";
        /**兑换课程按钮**/
        public static final String MY_COURSE_EXCHANGE_EXCHANGE_NEXT_EXCHANGE_COURSE = "my_course_exchange_exchange_next_exchange_course";

        /** 退出App**/
        public static final String PELLEMEX_APP_LOGOUT_SUCCESS = "youkeapp_logout_success";
        /**登出弹框 - 取消**/
        public static final String ACCOUNT_SAFETY_WINDOW_CANCEL = "account_safety_window_cancel";
        /**登出弹框 - 确定**/
        public static final String ACCOUNT_SAFETY_WINDOW_CONFIRM = "account_safety_window_confirm";
        /**安全退出**/
        public static final String ACCOUNT_SAFETY_LOGOUT = "account_safety_logout";
        /**【账号与安全】确认解绑**/
        public static final String ACCOUNT_SAFETY_LOGOUT_CONFIRM = "account_safety_logout_confirm";
        /**【我再想想】确认解绑**/
        public static final String ACCOUNT_SAFETY_LOGOUT_CONFIRM_ONCE_AGAIN= "account_safety_logout_confirm_once_again";



    }

    /**
     * Holds a single key whose value does not follow the constant name, so a text search for the
     * name will not find uses of the string.
     */
    public static class Gray{
        /**灰度规则上报**/
        public static final String GRAY_CONFIG_EVENT = "gray_rule_report";
    }

    /**
     * Every value starts with news_coupon, so a startsWith test on that prefix matches all four
     * keys in this group, the base key included.
     */
    public static class MsgCenter{
        //消息中心
        /**消息中心**/
        public static final String MSG_CENTER_NEWS_COUPON = "news_coupon";
        /**即将过期优惠券**/
        public static final String MSG_CENTER_COUPON_SOON = "news_coupon_soon";
        /**过期优惠券**/
        public static final String MSG_CENTER_EXPIRED_COUPON = "news_coupon_after";
        /**新优惠券**/
        public static final String MSG_CENTER_NEW_COUPON = "news_coupon_new";

    }
    /**
     * Values mostly start with wuliu_. The exception is the address-list key, whose value starts
     * with my_address_.
     */
    public static class Express{
        //物流
        //物流详情页推荐商品 埋点
        /**物流推送商品点击**/
        public static final String EXPRESS_ADDRESS_PUSH_DETAIL = "wuliu_address_push_detail";
        /**修改地址**/
        public static final String EXPRESS_ADDRESS_CHANGE = "wuliu_before_change_address";
        /**修改取消地址**/
        public static final String EXPRESS_ADDRESS_REMIND_CANCEL = "wuliu_address_remind_cancel";
        /**修改确认地址**/
        public static final String EXPRESS_ADDRESS_REMIND_OK = "wuliu_address_remind_ok" ;
        /**从地址列表进入物流**/
        public static final String  EXPRESS_FROM_ADDRESS_LIST= "my_address_address_change_tips";
        /**添加地址**/
        public static final String  EXPRESS_ADDRESS_ADD = "wuliu_add_address";
        /**确认地址**/
        public static final String  EXPRESS_ADDRESS_CONFIRM = "wuliu_confirm_address";
     }

    /**
     * Every value starts with teacher_details_share, so the base key is a prefix of the four
     * channel keys, and a startsWith test on it matches all five.
     */
    public static class Share {
        //分享到微信
        /**微信分享**/
        public static final String SHARE_TEACHER = "teacher_details_share";
        /**分享到朋友圈**/
        public static final String SHARE_TEACHER_WECHAT_FRIEND = "teacher_details_share_wechat_defrend";
        /**分享到微信好友**/
        public static final String SHARE_TEACHER_WECHAT = "teacher_details_share_wechat";
        /**分享到微博**/
        public static final String SHARE_TEACHER_SINA = "teacher_details_share_blog";
        /**分享到QQ**/
        public static final String SHARE_TEACHER_QQ = "teacher_details_share_qq";
    }

    /**
     * Address keys come first, then refund and class-change keys. All but the last two values
     * start with dingdan_xiangqing_; the last two share another prefix.
     */
    public static class Order{
        /**修改地址提醒**/
        public static final String ORDER_ADDRESS_CONFIRM = "dingdan_xiangqing_remind";
        /**修改地址**/
        public static final String ORDER_ADDRESS_MODIFY = "dingdan_xiangqing_change";
        /**添加地址**/
        public static final String ORDER_ADDRESS_ADD = "dingdan_xiangqing_add_address";

        /**【订单】 我去退款按钮**/
        public static final String DINGDAN_XIANGQING_REFUND_REFUNDED = "dingdan_xiangqing_refund_refunded";
        /**【订单】 申请退款不想学了**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE_REFUND = "dingdan_xiangqing_after_sale_refund";
        /**【退款确认页面】 点击申请退款**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE_REFUND_SUBMIT = "dingdan_xiangqing_after_sale_refund_submit";
        /**点击选择申请原因**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE_REFUND_REASON_SELECTION = "dingdan_xiangqing_after_sale_refund_reason_selection";
        /**点击查看退款规则**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE_VIEW_RULES = "dingdan_xiangqing_after_sale_view_rules";
        /**退款详情-确认金额**/
        public static final String DINGDAN_XIANGQING_REFUND_DETAILS_CONFIRM_AMOUNT = "dingdan_xiangqing_refund_details_confirm_amount";
        /**退款详情-预计到账时间tip**/
        public static final String DINGDAN_XIANGQING_REFUND_DETAILS_CONFIRM_AMOUNT_AVERAGE_TIME = "dingdan_xiangqing_refund_details_confirm_amount_average_time";
        /**【订单】 申请退款换到另一节课**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE_CHANGE_CLASS = "dingdan_xiangqing_after_sale_change_class";
        /**【换到另一节课】 确定更换这节课**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE_CHANGE_CLASS_SELECT_CLASS_CONFIRM = "dingdan_xiangqing_after_sale_change_class_select_class_confirm";
        /**【换到另一节课】 再想想**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE_CHANGE_CLASS_SELECT_CLASS_CANCEL = "dingdan_xiangqing_after_sale_change_class_select_class_cancel";
        /**【订单】 售后记录**/
        public static final String DINGDAN_XIANGQING_AFTER_SALE = "dingdan_xiangqing_after_sale";
        /**【取消退款】 取消退款**/
        public static final String DINGDAN_XIANGQING_CANCEL_REFUND = "dingdan_xiangqing_cancel_refund";
        /**【已更换至另一课】 换课详情**/
        public static final String DINGDAN_XIANGQING_CLASS_CHANGED = "dingdan_xiangqing_class_changed";
        /**换课成功**/
        public static final String YOUKEAPP_REFUND_SUCCESSFULLY_CHANGED_CLASSES = "youkeapp_refund_successfully_changed_classes";
        /**取消退款成功**/
        public static final String YOUKEAPP_REFUND_SUCCESSFULLY_CANCELLED = "youkeapp_refund_successfully_cancelled";

    }

    /**
     * Each value is the constant name in lowercase, and all four values share the gd_ prefix.
     */
    public static class WorkOrder{
        /**工单类型**/
        public static final String GD_KEJIAN = "gd_kejian";
        public static final String GD_KADUN = "gd_kadun";
        public static final String GD_VIDEO = "gd_video";
        public static final String GD_QITA = "gd_qita";
    }

    /**
     * Every value is the constant name in lowercase plus -0090, all under the xw_xs_ prefix.
     */
    public static class Playback {
        /*集团录播课*/
        //回放 - 点击浮标留言
        public static final String XW_XS_HFLHB = "xw_xs_hflhb-0090";
        //回放 - 点击发出留言
        public static final String XW_XS_HFZT = "xw_xs_hfzt-0090";
        //回放 - 底部添加标签
        public static final String XW_XS_TCHF = "xw_xs_tchf-0090";
        //回放 - 底部添加标签-更多标签
        public static final String XW_XS_HFKS = "xw_xs_hfks-0090";
        //回放 - 倍速播放
        public static final String XW_XS_HFJS = "xw_xs_hfjs-0090";
        //回放 - 整堂回放-边走边听
        public static final String XW_XS_JRHF = "xw_xs_jrhf-0090";
        /**
         * Follows the same lowercase-name-plus-0090 form as the keys above. It is the last
         * constant in the file.
         */
        public static final String XW_XS_DRU = "xw_xs_dru-0090";
    }

}
