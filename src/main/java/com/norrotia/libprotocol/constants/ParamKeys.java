/*
 * Gives the string keys for parameter pairs about the user, class, lesson and session. The
 * spellings mix snake_case, camelCase and a key_ prefix, so each literal must match its
 * counterpart exactly.
 */
package com.norrotia.libprotocol.constants;

/**
 * 参数键值对key
 */
public class ParamKeys {

    public static final String classTypeKey = "class_type";
    /**
     * Has the same constant name as LessonKeys.playTypeKey but a different value, play_type versus
     * playType, so the two cannot be swapped.
     */
    public static final String playTypeKey = "play_type";
    public static final String titleKey = "title";
    public static final String userIdKey = "userId";
    public static final String usernameKey = "username";
    public static final String mobileKey = "mobile";
    public static final String avatarKey = "avatar";
    public static final String clazzNameKey = "clazzName";
    public static final String roleNameKey = "roleName";
    public static final String roleKey = "role";
    public static final String lessonUidKey = "lessonUID";
    public static final String tokenKey = "token";
    public static final String groupKey = "group";
    public static final String groupNameKey = "groupName";
    public static final String clazzKey = "clazz";
    /**
     * Has the same value as LessonKeys.prodIdKey, so either constant finds the same entry.
     */
    public static final String prodIdKey = "prodId";
    public static final String endTimeKey = "endTime";
    public static final String lessonMapKey = "key_lesson_map";
}
