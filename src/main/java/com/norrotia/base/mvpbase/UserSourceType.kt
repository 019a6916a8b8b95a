/*
 * Fixed set of user-source kinds, with each constant carrying a Chinese label in value that names
 * the page or entry point it stands for.
 */
package com.norrotia.base.mvpbase

/**
 * Kotlin's valueOf matches the constant name, not value, so finding a constant by its label needs
 * a search over values().
 */
enum class UserSourceType(val value: String) {
    NEW_REGISTER_USER("所有注册用户"),
    EXERCISE_REGISTER_USER("题库进入注册"),
    COURSE_COMMEND_DIALOG("首页课程推荐弹框"),
    HOME_PAGE("首页"),
    TEACHER_INTRO("老师介绍页"),
    HOME_PROMOTE_PAGE("首页推广(banner、金刚位)"),
    SHOPPING_CART_PAGE("购物车页面"),
    COURSE_INTRODUCTION_PAGE("课程介绍页面Course Introduction"),
    NEW_DEVICE_LAUNCH("新设备启动默认登录"),
    HOME_NEW_USER("首页新人弹框"),
    HOME_ACTIVITY("首页活动弹框"),

    /**
     * Constants from here on name finer positions within the home, course selection, discover and
     * user center pages, plus class attendance.
     */
    HOME_BANNER("首页banner"),
    HOME_KING_KONG("首页金刚位"),
    HOME_FLOATING_WINDOW("首页浮窗"),
    HOME_CAPSULE("首页胶囊"),
    HOME_FREE_EXCELLENT_CLASS("首页免费精品课"),
    HOME_MARKETINT_COURSE("首页营销课"),
    HOME_EXCELLENT_TEACHING_ASSISTANT("首页精选教辅"),
    HOME_EXCELLENT_EXAM_PAPER("首页精选试卷"),
    SELECT_COURSE_BANNER("选课页banner"),
    SELECT_COURSE_APPLY("课程报名"),
    SELECT_COURSE_ADD_CART("加入购物车"),
    CLASS("上课"),
    DISCOVER_TEACHING_ASSISTANT("发现页教辅"),
    DISCOVER_EXAM_PAPER("发现页试卷"),
    DISCOVER_WRONG_BOOK("发现页错题本"),
    DISCOVER_CHAPTER_BRUSH_QUESTIONS("发现页章节刷题"),
    DISCOVER_KNOWLEDGE_BRUSH_QUESTIONS("发现页知识点刷题"),
    USER_CENTER_CAPSULE("个人中心胶囊"),
    USER_CENTER_RAINBOW_COIN("个人中心彩虹币"),
    USER_CENTER_TASK_CENTER("个人中心任务中心"),
    USER_CENTER_POINTS_MALL("个人中心积分商城"),
}
