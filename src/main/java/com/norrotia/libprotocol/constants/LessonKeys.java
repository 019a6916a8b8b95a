/*
 * Gives the map keys for lesson fields such as room type, name, id, play URL and type, product,
 * group, class and replay watch time. The last two constants are display label text, not keys.
 */
package com.norrotia.libprotocol.constants;

/**
 * 课程相关字段key
 */
public class LessonKeys {
    public static final String liveRoomTypeKey = "liveRoomType";
    public static final String lessonNameKey = "lessonName";
    public static final String lessonIdKey = "lessonId";
    public static final String playUrlKey = "playUrl";
    public static final String playTypeKey = "playType";
    public static final String prodIdKey = "prodId";
    public static final String groupIdKey = "groupId";
    public static final String classIdKey = "classId";
    public static final String replayWatchTimeKey = "replayWatchTime";
    public static final String trialLabel = "试听";
    public static final String replayLabel = "回放";
}
