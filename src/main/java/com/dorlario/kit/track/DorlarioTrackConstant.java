/*
 * Defines shared string constants: one namespace name and the key names used for fields of a
 * recorded point.
 */
package com.dorlario.kit.track;

public class DorlarioTrackConstant {

    public final static String DORLARIO_MIDDLEWARE_TRACE_NAME_SPACE = "DORLARIO_MIDDLEWARE_TRACE";

    public final static String DORLARIO_POINT_KEY_APP_VERSION = "app_version";
    public final static String DORLARIO_POINT_KEY_DEVICE_ID = "device_id";
    public final static String DORLARIO_POINT_KEY_PAGE_ID = "page_id";
    public final static String DORLARIO_POINT_KEY_MESSAGE = "message";
    public final static String DORLARIO_POINT_KEY_ROLE = "role";
    public final static String DORLARIO_POINT_KEY_USER_ID = "user_id";
    public final static String DORLARIO_POINT_KEY_APP_ID = "app_id";
    public final static String DORLARIO_POINT_KEY_ROOM_SESSION_ID = "room_session_id";
    /**
     * The trace key is camel-cased "traceID" while every other key here is lower snake_case, so
     * callers should use the constant rather than retype the pattern.
     */
    public final static String DORLARIO_POINT_KEY_TRACE_ID = "traceID";
    public final static String DORLARIO_POINT_KEY_CODE = "code";
    public final static String DORLARIO_POINT_KEY_LESSON_UID = "lesson_uid";
    public final static String DORLARIO_POINT_KEY_ERROR = "error";
}
