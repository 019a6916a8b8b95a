/*
 * Holds the string keys used in socket messaging: lesson states, message kinds such as chat and
 * praise, the scope a push is aimed at, and the platform tag. It also holds constants for the
 * sign-dot image.
 */
package com.cyvozo.pellemex.mini.socket;

public class SocketLessonConstant {

    public static final String AFTER_LESSON = "AFTER_LESSON";//下课
    public static final String PRE_LESSON = "PRE_LESSON";      // 上课前、下课后
    public static final String IN_LESSON = "IN_LESSON";       // 上课中
    public static final String CLOSE_LESSON = "CLOSE_LESSON";      // 课程关闭
    public static final String CHAT = "CHAT";                    // 聊天
    public static final String PRAISE = "PRAISE";                  // 点赞
    public static final String RED_PACKET = "RED_PACKET";        // 抢红包

    public static final String CLAZZ_TYPE = "CLAZZ";         // 推送类型：整个直播间
    public static final String GROUP_TYPE = "GROUP";         // 推送类型：分组
    public static final String STUDENT_TYPE = "STUDENT";     // 推送类型：学生
    public static final String TEACHER_TYPE = "TEACHER";     // 推送类型：教师
    public static final String TUTOR_TYPE = "TUTOR";         // 推送类型：辅导老师
    public static final String ALL_TYPE = "ALL";             // 推送类型：全部

    public static final String ANDROID = "ANDROID";          // 平台
    public final static String VOTE_END = "vote end";   // 抢答结束
    public final static String SWITCH_CHANNEL_GUIDE = "switch_channel_guide";   // 切换线路引导
    public static final String AWESOME = "AWESOME";   // 赞美老师 社交礼包
    public static final String THUMB_UP = "THUMB_UP"; // 点赞  ai应用
    public static final String FINGER_HEART = "FINGER_HEART"; // 比心  ai应用
    public static final String SIGN_DOT_OK_FIRST = "sign_dot_ok_first";             //弹出课中点签到提示的分隔符
    // 签名点sp
    public static final String SIGN_DOT_DATA_URI_SCHEME = "data:image/jpeg;base64,";
    /**
     * SIGN_DOT_WIDTH and SIGN_DOT_HEIGHT go together; 428 by 240 is a width-to-height ratio of
     * about 1.78.
     */
    public static final int SIGN_DOT_WIDTH = 428;
    public static final int SIGN_DOT_HEIGHT = 240;

}
