/*
 * Holds fixed values for the chat and classroom code: parameter key names, host and room base
 * addresses, numeric message types and two code strings. All fields are static final literals, so
 * Java inlines them into calling classes, and changing one means recompiling its users.
 */
package com.norrotia.base.constants;

public final class ChatConstants {
    public static final String chatPrefix = "ZMChat_";

    public static final String roomUrl = "zml_url";
    public static final String userId = "user_id";
    public static final String userName = "user_name";
    public static final String userAvatar = "user_avatar";
    public static final String userGrade = "user_grade";
    public static final String userMobile = "user_mobile";
    public static final String lessonId = "lessonId";
    public static final String pageUrl = "page_url";
    public static final String timeDiff = "time_diff";

    public static final String courseWareId = "course_ware_id";
    public static final String courseWareName = "course_ware_name";

    public static final String platformAndroid = "Android";
    public static final String imageHost = "http://image.edu-app.example/";
    public static final String docHost = "http://doc.edu-app.example/";
    public static final String slidesHost = "http://chat-slides.edu-app.example/";

    /**
     * Each room base address ends with an open usage= parameter, so text appended to it becomes
     * the usage value. bigClassParams has that shape: a value followed by one more query
     * parameter.
     */
    public static final String roomTestUrl = "https://room-test.edu-app.example?device=mobile&role=student&usage=";
    public static final String roomUatUrl = "https://room.uat.edu-ops.example?device=mobile&role=student&usage=";
    public static final String roomProdUrl = "https://room.edu-app.example?device=mobile&role=student&usage=";

    public static final String bigClassParams = "bigClass&hidePreviewNav=true";

    /**
     * These are int compile-time constants, so they can serve as switch case labels.
     */
    public final static int chatMsgType25 = 25;
    public final static int chatMsgType32 = 32;
    public final static int chatMsgType33 = 33;
    public final static int chatMsgType34 = 34;

    public final static String chatCodeOne = "113334";
    public final static String chatCodeTwo = "173130";

}
