/*
 * Shared constants for the mini live classroom: message and chat type tags, view names, star
 * kinds, key names, client and role labels, lesson status values and scope names. The class holds
 * only static final fields and no methods, so changing a value changes every place that compares
 * against it.
 */
package com.cyvozo.pellemex.mini;

public class ClassroomConstants {

    public static final String MSG_VERSION_OBSOLETE = "VERSION_OBSOLETE";
    public static final String MSG_CHAT_SCREENSHOT = "CHAT_SCREENSHOT";
    public static final String MSG_SIGN_ON_STAR = "SIGN_ON_STAR";
    public static final String MSG_PRAISE_STAR = "PRAISE_STAR";
    public static final String MSG_COIN_STAR = "COIN_STAR";
    public static final String VIEW_TABLE = "table";
    public static final String VIEW_WALL = "wall";
    /**
     * Data URI prefix: appending a Base64-encoded JPEG body gives a string of the form
     * data:image/jpeg;base64,<body>.
     */
    public static final String IMAGE_JPEG_BASE64_PREFIX = "data:image/jpeg;base64,";
    public static final String STAR_AWESOME = "AWESOME";
    public static final String STAR_FINGER_HEART = "FINGER_HEART";
    public static final String STAR_THUMB_UP = "THUMB_UP";
    public static final String KEY_HEX_1 = "YOUR_APP_ID";
    public static final String ENCODED_TOKEN = "YOUR_TOKEN";
    public static final String KEY_HEX_2 = "YOUR_APP_ID";
    public static final String KEY_HEX_3 = "YOUR_APP_KEY";
    public static final int PRESET_ID_1 = 102806073;
    public static final int PRESET_ID_2 = 1490031512;
    public static final int PRESET_ID_3 = 1426717485;
    public static final int PRESET_ID_4 = 1326355352;
    public static final int PRESET_ID_5 = 1326326685;
    /**
     * These four hold key names, not URLs; each string is the lookup key under which a URL is
     * stored.
     */
    public static final String HOST_URL_KEY = "host_url";
    public static final String MOBILE_LESS_URL_KEY = "mobile_less_url";
    public static final String REPORT_URL_KEY = "report_url";
    public static final String ALI_URL_KEY = "ali_url";
    /**
     * Paired with DEFAULT_HEIGHT as 428 by 240, a width-to-height ratio of about 1.78.
     */
    public static final int DEFAULT_WIDTH = 428;
    public static final int DEFAULT_HEIGHT = 240;
    public static final String CLIENT_ANDROID = "ANDROID";
    public static final String CLIENT_ANDROID_PAD = "ANDROID_PAD";

    public static final String ROLE_STUDENT = "STUDENT";
    public static final String ROLE_TUTOR = "TUTOR";
    /**
     * ClassroomSession.isTeacherMode compares the role against its own literal "TEACHER" rather
     * than this field, so the two must stay equal.
     */
    public static final String ROLE_TEACHER = "TEACHER";
    public static final String STATUS_PRE_LESSON = "PRE_LESSON";
    public static final String STATUS_AFTER_LESSON = "AFTER_LESSON";
    public static final String STATUS_CLOSE_LESSON = "CLOSE_LESSON";
    public static final String STATUS_IN_LESSON = "IN_LESSON";
    public static final String STATUS_LESSON_NOT_START = "LESSON_NOT_START";
    public static final String STATUS_LESSON_STARTED = "LESSON_STARTED";
    public static final String SCOPE_GROUP = "GROUP";
    public static final String SCOPE_CLAZZ = "CLAZZ";
    public static final String SCOPE_ALL = "ALL";
    /**
     * Unlike the upper-case tags around it, this value is lower case and contains a space, so it
     * only matches that exact text.
     */
    public static final String EVENT_VOTE_END = "vote end";
    /**
     * These two are lower-case snake-case names, unlike the upper-case status and scope values
     * above them.
     */
    public static final String GUIDE_SIGN_DOT_OK_FIRST = "sign_dot_ok_first";
    public static final String GUIDE_SWITCH_CHANNEL = "switch_channel_guide";

    public final static String MSG_TYPE_CHAT = "CHAT";//聊天消息
    public final static String MSG_TYPE_PRAISE = "PRAISE";//点赞
    public final static String MSG_TYPE_RED_PACKET = "RED_PACKET";//红包
    public final static String MSG_TYPE_CHAT_RAPID = "CHAT_RAPID";//快捷消息
    public final static String MSG_TYPE_CHAT_EMOTICON = "CHAT_EMOTICON";//收费表情
    public final static String MSG_TYPE_CHAT_OPERATION_EMOTICON = "CHAT_OPERATION_EMOTICON";//运营表情
    public final static String MSG_TYPE_SYSTEM = "SYSTEM";//聊天------系统消息
}
