/*
 * Defines the string keys that name each kind of message handled in the classroom code, as public
 * static final fields grouped by feature: class control, common messages, random picking and
 * grouping, system control, lessons, exams, study rooms, PK and the points store. Each field is a
 * compile-time constant, so Java copies its value into every class that uses it, and a changed
 * value only takes effect in callers that are recompiled. Matching is by exact string, so a value
 * must be spelled exactly as whatever it is compared against. Every value in the class is
 * distinct, which lets them all serve as case labels in one switch.
 */
package com.cyvozo.pellemex.mini.bean;

public class SocketStudentConstant {

    /**
     * 课堂控制
     */
    public static final String EDIT_USER_INFO = "edit_user_info";       // 编辑用户信息
    /**
     * IS_ON_CHAT ("is_on_chat") and ON_CHAT ("on_chat") are separate keys even though one value
     * ends with the other; only an exact comparison tells them apart.
     */
    public static final String IS_ON_CHAT = "is_on_chat";
    public static final String CURRENT_CONFIG = "current_config";
    public static final String CHECK_FORBID_CHAT = "check_forbid_chat"; // 检查是否禁言
    public static final String UPDATE_REPUTATION = "update_reputation"; // 更新好评率/好评数
    public static final String ON_USER_MIC = "on_user_mic";         //上麦
    public static final String OFF_USER_MIC = "off_user_mic";
    /**
     * These two reuse the on_user_mic and off_user_mic text with a "#2.3.0" suffix appended, so
     * under exact comparison they never match ON_USER_MIC or OFF_USER_MIC, and each pair needs its
     * own match.
     */
    public static final String PK_ON_USER_MIC = "on_user_mic#2.3.0";
    public static final String PK_OFF_USER_MIC = "off_user_mic#2.3.0";
    public static final String ON_USER_VIDEO = "on_user_video";         //开启视频
    public static final String OFF_USER_VIDEO = "off_user_video";
    public static final String ON_TEACHER_MIC = "on_teacher_mic";
    public static final String OFF_TEACHER_MIC = "off_teacher_mic";
    public static final String ON_TEACHER_VIDEO = "on_teacher_video";
    public static final String OFF_TEACHER_VIDEO = "off_teacher_video";
    public static final String ON_CHAT = "on_chat";
    public static final String OFF_CHAT = "off_chat";
    /**
     * FORBID_CHAT and CANCEL_FORBID_CHAT sit alongside CHECK_FORBID_CHAT, AUTO_FORBID_CHAT and
     * AUTO_CANCEL_FORBID_CHAT; all five are separate values.
     */
    public static final String FORBID_CHAT = "forbid_chat";
    public static final String CANCEL_FORBID_CHAT = "cancel_forbid_chat";
    public static final String START_LESSON = "start_lesson";
    public static final String END_LESSON = "end_lesson";
    public static final String HANDS_UP_CONF = "hands_up_conf";
    public static final String PRAISE = "praise";
    /**
     * The field names say SCREEN_SHOT, but the values carry a "control_" prefix and have no
     * underscore inside "screenshot"; search by value, not by name, when tracing these.
     */
    public static final String SCREEN_SHOT = "control_screenshot";
    public static final String SCREEN_SHOT_RESULT = "control_screenshot_result";
    public static final String STU_PIC_CHAT_SWITCH = "stu_pic_chat_switch";
    public static final String RTC_ROOM_PARAM = "rtc_room_param";
    public static final String UPDATE_GROUP_CONFIG = "update_group_config";
    public static final String TIMER_BEGIN = "timer_begin";             // 开始计时器
    public static final String TIMER_PAUSE = "timer_pause";             // 暂停计时器
    public static final String TIMER_CONTINUE = "timer_continue";       // 继续计时器
    public static final String TIMER_COMPLETE = "timer_complete";       // 计时完成
    public static final String TIMER_CLOSE = "timer_close";             // 结束并关闭计时器
    public static final String RANK_SHOW = "rank_show";                 // 展示排行榜

    /**
     * 通用
     */
    public static final String REMOVE_CHAT_MESSAGE = "remove_chat_message";    //移除聊天消息
    /**
     * The value is "current_user_connect", without the "_info" in the field name, and it is not
     * the same key as USER_CONNECT ("user_connect") further down.
     */
    public static final String CURRENT_USER_CONNECT_INFO = "current_user_connect";
    public static final String CURRENT_CHAT_MESSAGE = "current_chat_message";
    public static final String CURRENT_ACTIVITY = "current_activity";       //当前正在进行的活动信息
    public static final String ADJUST_MEDIA_POSITION = "adjust_media_position"; // 修改课程播放进度
    public static final String PAUSE_MEDIA = "pause_media";         // 暂停课程播放
    public static final String RESUME_MEDIA = "resume_media";       // 恢复课程播放
    public static final String CLOSE_MEDIA = "close_media";         // 关闭课程
    public static final String OPEN_MEDIA = "open_media";           // 打开课程
    public static final String CLOSE_ROOM = "close_room";           // 关闭并退出课堂
    public static final String TEACHER_SYNC_ZML = "teacher_sync_zml";       // 老师的zml同步状态发生变化
    public static final String SWITCH_LIVE_LECTURER = "switch_live_lecturer";       // 当前直播讲师发生变化
    public static final String NORMAL_DISCONNECT = "normal_disconnect";   // 用户正常退出
    public static final String OPEN_RT_VOICE = "open_rt_voice";     // 打开即时语音
    public static final String CLOSE_RT_VOICE = "close_rt_voice";   // 关闭即时语音
    public static final String ENABLE_MIC = "enable_mic";           // 启用即时语音
    public static final String DISABLE_MIC = "disable_mic";         // 禁用即时语音
    public static final String BREAK_MIC = "break_mic";             // 挂断即时语音


    /**
     * The constants from here to CHAT_MESSAGE_PAGE have no comment of their own; each value equals
     * its lower-cased name, for example JOIN_MIC is "join_mic".
     */
    public static final String JOIN_MIC = "join_mic";
    public static final String UPDATE_COIN = "update_coin";
    public static final String USER_CONNECT_PAGE = "user_connect_page";
    public static final String AUTO_FORBID_CHAT = "auto_forbid_chat";
    public static final String AUTO_CANCEL_FORBID_CHAT = "auto_cancel_forbid_chat";
    public static final String CHAT_MESSAGE_PAGE = "chat_message_page";


    /**
     * 随机点名/选组
     */
    public static final String SELECTOR_BEGIN = "selector_begin";       // 开始随机选择
    public static final String SELECTOR_CLOSE = "selector_close";       // 关闭随机选人
    public static final String SELECTOR_STUDENT = "selector_student";   // 随机选中一位学生
    public static final String GROUP_ALLOCATE_STATUS = "group_allocate_status"; // 自由分组功能状态
    public static final String ADD_ALLOCATED_GROUP = "add_allocated_group";       // 新增分配组
    public static final String CANCEL_ALLOCATED_GROUP = "cancel_allocated_group";       // 取消分配组
    /**
     * The "_chunk" variants here and below are separate keys from their plain forms; for example,
     * "cancel_allocated_group_chunk" never equals "cancel_allocated_group", so each form needs its
     * own match.
     */
    public static final String CANCEL_ALLOCATED_GROUP_CHUNK = "cancel_allocated_group_chunk";       // 取消分配组
    public static final String CONFIRM_ALLOCATED_GROUP = "confirm_allocated_group";       // 确认分配组
    public static final String CHOOSE_ALLOCATED_GROUP = "choose_allocated_group";       // 选中显示主讲学生
    public static final String CHOOSE_ALLOCATED_GROUP_CHUNK = "choose_allocated_group_chunk";       // 选中显示主讲学生
    public static final String JOIN_USER_GROUP = "join_user_group";
    public static final String JOIN_USER_GROUP_CHUNK = "join_user_group_chunk";
    /**
     * USER_CONNECT_CHUNK and USER_DISCONNECT_CHUNK pair with USER_CONNECT and USER_DISCONNECT
     * under system control, again as distinct values; USER_CONNECT_PAGE is a third key on the same
     * stem.
     */
    public static final String USER_CONNECT_CHUNK = "user_connect_chunk";
    public static final String USER_DISCONNECT_CHUNK = "user_disconnect_chunk";
    public static final String CLOSE_MANUAL_CHOOSE_GROUP = "close_manual_choose_group";


    public static final String REFRESH_USER_COIN = "refresh_user_coin"; // 刷新学币
    /**
     * REFRESH_USER_COIN_CHUNK likewise pairs with REFRESH_USER_COIN, and UPDATE_COIN is a further,
     * separate coin key.
     */
    public static final String REFRESH_USER_COIN_CHUNK = "refresh_user_coin_chunk";
    /**
     * ADD_REALM_GROUP and ADD_GROUP are distinct values, and neither equals "add_allocated_group".
     */
    public static final String ADD_REALM_GROUP = "add_realm_group";
    public static final String ADD_GROUP = "add_group";
    public static final String SET_SPU_LIST = "set_spu_list";
    public static final String SPU_WINDOW_SWITCH = "spu_window_switch";
    /**
     * VOTE is a bare "vote", distinct from "start_vote" and "end_vote".
     */
    public static final String VOTE = "vote";
    public static final String START_VOTE = "start_vote";
    public static final String END_VOTE = "end_vote";
    public static final String OFF_WALL = "off_wall";
    public static final String ON_WALL = "on_wall";
    public static final String WALL_USERS = "wall_users";
    public static final String TEACHER_RESOLUTION = "teacher_resolution";
    /**
     * The four imitation keys all begin with "imitation_", and
     * IMITATION_REFRESH_LIVE_MEDIA_PROGRESS is separate from REFRESH_MEDIA_PROGRESS
     * ("refresh_media_progress") under system control.
     */
    public static final String IMITATION_LIVE_META = "imitation_live_meta";
    public static final String IMITATION_LIVE_MEDIA_PROGRESS = "imitation_live_media_progress";
    public static final String IMITATION_REFRESH_LIVE_MEDIA_PROGRESS = "imitation_refresh_live_media_progress";
    public static final String IMITATION_SWITCH_LIVE_MEDIA = "imitation_switch_live_media";
    public static final String GIVE_RED_PACKET = "give_red_packet";
    public static final String AWARD_RED_PACKET = "award_red_packet";
    public static final String GRAB_RED_PACKET = "grab_red_packet";
    /**
     * These two end in "_stu_begin" and "_stu_stop" and are distinct from STUDYROOM_START and
     * STUDYROOM_END further down.
     */
    public static final String STUDYROOM_MODE_STU_BEGIN = "studyroom_mode_stu_begin";
    public static final String STUDYROOM_MODE_STU_STOP = "studyroom_mode_stu_stop";
    public static final String LEAVE_MIC = "leave_mic";

    /**
     * 系统控制
     */
    public static final String TOKEN_ERROR = "token_error";  // Token过期或失效
    /**
     * The field name ends in "_OK_INFO", but the value is just "init_connect".
     */
    public static final String INIT_CONNECT_OK_INFO = "init_connect";



    public static final String CURRENT_WHITEBOARD_DATA = "current_whiteboard_data";       // 补发的白板数据
    public static final String REFRESH_MEDIA_PROGRESS = "refresh_media_progress";         // 刷新课程播放进度
    public static final String USER_CONNECT = "user_connect";               //用户加入消息
    public static final String USER_DISCONNECT = "user_disconnect";         //用户离开消息
    public static final String USER_STATUS_INFO = "user_status_info";       // 用户状态信息
    public static final String USER_KICKED = "user_kicked";
    public static final String CHAT_MESSAGE = "chat_message";               // 聊天消息
    public static final String LECTURER_STATUS = "lecturer_status";         // 讲师状态
    /**
     * The field is named SEND_, but its value is "whiteboard_data", with no verb;
     * CURRENT_WHITEBOARD_DATA above is a separate key.
     */
    public static final String SEND_WHITEBOARD_DATA = "whiteboard_data";    // 白板数据
    public static final String WHITEBOARD_PAGE = "whiteboard_page";
    public static final String SWITCH_TO_TEACHER = "switch_to_teacher";     // 切换到老师视角
    public static final String SWITCH_TO_TUTOR = "switch_to_tutor";         // 切换到助教视角
    public static final String SWITCH_CHANNEL = "switch_channel";           // 切换直播通道
    public static final String SIGN_ON = "sign_on";                         // 签到
    public static final String START_SIGN_ON = "start_sign_on";             // 开启签到
    public static final String END_SIGN_ON = "end_sign_on";                 // 结束签到
    public static final String ON_TABLE = "on_table";                       // 上台
    public static final String OFF_TABLE = "off_table";                     // 下台
    public static final String CLOSE_FLEXIBLE_BLACKBOARD = "close_flexible_blackboard"; // 关闭活动板书
    public static final String OPEN_FLEXIBLE_BLACKBOARD = "open_flexible_blackboard";   // 打开活动板书
    public static final String SWITCH_FLEXIBLE_BLACKBOARD_PAGE = "switch_flexible_blackboard_page";   // 切换活动板书页
    public static final String FLEXIBLE_BLACKBOARD_PAGE = "flexible_blackboard_page";   // 活动板书当前页码
    public static final String FLEXIBLE_BLACKBOARD_DATA = "flexible_blackboard_data";   // 活动板书数据
    public static final String HANDS_DOWN = "hands_down";                   // 放下手
    /**
     * "hands_up" is distinct from HANDS_UP_CONF ("hands_up_conf") in the class control group.
     */
    public static final String HANDS_UP = "hands_up";                       // 举手
    public static final String VERSION_OBSOLETE = "version_obsolete";       // 版本过期
    public static final String AGREE_MIC = "agree_mic";
    public static final String APPLY_MIC = "apply_mic";
    public static final String CANCEL_APPLY_MIC = "cancel_apply_mic";
    public static final String CANCEL_MIC = "cancel_mic";
    /**
     * The field is END_QUESTION_ANSWER, but the value is "hide_question_answer"; it is separate
     * from END_QUESTION ("end_question").
     */
    public static final String END_QUESTION_ANSWER = "hide_question_answer";
    public static final String PUBLISH_QUESTION_ANSWER = "publish_question_answer";           // 公布题目解析
    public static final String START_QUESTION = "start_question"; // 开始出题
    public static final String END_QUESTION = "end_question"; // 结束出题答题
    public static final String SAVE_QUESTION = "save_question";
    public static final String SUBMIT_QUESTION = "submit_question";
    public static final String CLEAR_QUESTION = "clear_question";
    public static final String COMPETITIVE_ANSWER_COMPLETED = "competitive_answer_completed"; // 结束抢答，展示抢答榜单
    public static final String COMPETITIVE_ANSWER_BEGIN = "competitive_answer_begin"; // 开放抢答按钮
    public static final String COMPETITIVE_ANSWER_CLOSED = "competitive_answer_closed"; // 关闭学生抢答按钮
    public static final String COMPETITIVE_ANSWER_TRY_COMPETE = "competitive_answer_try_compete"; // 学生发起抢答消息
    public static final String EMIT_TO_ROLE = "emit_to_role";

    /**
     * GET_REPUTATIONS is plural while UPDATE_REPUTATION in the class control group is singular;
     * both spellings must be kept as written.
     */
    public static final String GET_REPUTATIONS = "get_reputations";  // 获取好评率
    public static final String UPDATE_PRAISE_COUNT = "update_praise_count";  // 更新学生点赞数
    /**
     * PRAISE_INFO ("praise_info") is distinct from PRAISE ("praise") in the class control group.
     */
    public static final String PRAISE_INFO = "praise_info";          // 点赞信息
    /**
     * 课程
     */
    public static final String MOVE_POSITION = "move_position";  // 跳转课程当前位置
    public static final String MICROLESSON_GET_BASIC_INFO = "microlesson_get_basic_info";
    public static final String MICROLESSON_VIEW_ACC = "microlesson_view_acc";

    /**
     * 业务副本
     */

    public static final String LESSON_UNOPENED = "lesson_unopened";     // 未开课
    public static final String LESSON_COMPLETED = "lesson_completed";   // 已经完成
    public static final String EXAM_RESULT = "exam_result";     // 考试结果
    /**
     * STUDYEXAM_COMPLETED sits with the lesson keys, but its value uses the "studyexam_std_"
     * prefix shared by the exam keys below.
     */
    public static final String STUDYEXAM_COMPLETED = "studyexam_std_completed";     // 普通考试:考试完成

    public static final String DOOREXAM_BASIC_DETAIL = "doorexam_basic_detail"; // 敲门题:答题知识点及排名信息
    /**
     * The field name has QUESTIION while the value has "question"; the same holds for
     * STUDYEXAM_QUESTIION_DETAIL, so matching works by value regardless of the name.
     */
    public static final String DOOREXAM_QUESTIION_DETAIL = "doorexam_question_detail"; // 敲门题:答题详情页
    public static final String DOOREXAM_H5_FORWARD = "doorexam_h5_forward";   // 开始真实作答
    public static final String DOOREXAM_RANK_SHOW = "doorexam_rank_show";   // 敲门题:展示排行榜
    public static final String DOOREXAM_RANK_CLOSE = "doorexam_rank_close";   // 敲门题:隐藏排行榜
    public static final String DOOREXAM_READY = "doorexam_ready";     // 敲门题:开始倒计时
    public static final String DOOREXAM_START = "doorexam_start";     // 敲门题:开始作答
    public static final String DOOREXAM_COMPLETED = "doorexam_completed"; // 敲门题:考试完成
    public static final String DOOREXAM_END = "doorexam_end"; //  结束答题

    /** 普通考试相关**/
    public static final String STUDYEXAM_GET_BASIC_INFO = "studyexam_get_basic_info"; // 普通考试:答题知识点及排名信息
    public static final String STUDYEXAM_BASIC_DETAIL = "studyexam_std_basic_detail"; // 普通考试:答题知识点及排名信息
    public static final String STUDYEXAM_QUESTIION_DETAIL = "studyexam_std_question_detail"; // 普通考试:答题详情页
    public static final String STUDYEXAM_H5_FORWARD = "studyexam_std_h5_forward";   // 普通考试:开始真实作答
    public static final String STUDYEXAM_RANK_SHOW = "studyexam_std_rank_show";   // 普通考试:展示排行榜
    public static final String STUDYEXAM_RANK_CLOSE = "studyexam_std_rank_close";   // 普通考试:隐藏排行榜
    public static final String STUDYEXAM_READY = "studyexam_std_ready";     // 普通考试:开始倒计时
    public static final String STUDYEXAM_START = "studyexam_std_start";     // 普通考试:开始作答
    /** 驻场自习**/
    public static final String STUDYROOM_START = "studyroom_start"; // 驻场自习：开始
    public static final String STUDYROOM_END = "studyroom_end";   // 驻场自习：结束
    public static final String STUDYROOM_CLOSE= "studyroom_close";     // 驻场自习:退课
    public static final String STUDYROOM_REOPEN= "studyroom_reopen";     // 驻场自习:再次开课
    /**
     * STUDYROOM_GET_BASIC_INFO, STUDYEXAM_GET_BASIC_INFO and MICROLESSON_GET_BASIC_INFO share one
     * "_get_basic_info" suffix with different prefixes.
     */
    public static final String STUDYROOM_GET_BASIC_INFO = "studyroom_get_basic_info";     // 驻场自习:获取基本信息

    /** 师生pk**/
    public static final String PK_READY = "pk_ready";       // pk准备
    public static final String PK_RESULT_INFO = "pk_result_info";       //  pk结果信息
    public static final String PK_USERS_INFO = "pk_users_info";       //  pk用户信息
    public static final String PK_BASIC_INFO = "pk_basic_info";       //  pk基本信息
    /**
     * These two values drop the "pk_" prefix of their field names: they are "zml_question_rank"
     * and "tool_question_rank".
     */
    public static final String PK_ZML_QUESTION_RANK = "zml_question_rank";       //  助教端pk题排名
    public static final String PK_TOOL_QUESTION_RANK = "tool_question_rank";       //  工具端pk题排名

    /**
     * This value is also stored without "pk_": it is "rank_group_show", distinct from RANK_SHOW
     * ("rank_show").
     */
    public static final String PK_RANK_GROUP_SHOW = "rank_group_show";       //  展示分组排名
    public static final String PK_RESULT_PAGE_CLOSE = "pk_result_page_close";       //  关闭结果页
    public static final String PK_ADD_USER = "pk_add_user";       //  pk添加用户
    public static final String PK_REMOVE_USER = "pk_remove_user";       //  pk移除用户
    public static final String PK_START = "pk_start";       //  开始pk
    public static final String PK_END = "pk_end";       //  pk结束

    /** 积分站 **/
    public static final String VIRTUAL_COMMODITY_LIST = "virtual_commodity_list";
    public static final String REFRESH_VIRTUAL_COMMODITY = "refresh_virtual_commodity";
    /**
     * RED_PACKET_INFO sits under the points store heading but shares the "red_packet" wording with
     * GIVE_, AWARD_ and GRAB_RED_PACKET above; all four are distinct values.
     */
    public static final String RED_PACKET_INFO = "red_packet_info";     //红包信息
}
