/*
 * Lists the task kinds, each pairing a lower-case snake-case code with a Chinese display label.
 * getName returns that label, which differs from Enum.name(); for Register, name() gives Register
 * and getName gives the label. No lookup by code is provided.
 */
package com.norrotia.base.constants;

/**
 * 任务类型
 */
public enum TaskType {

    Register("register", "注册"),
    FillInUserInfo("fillin_userinfo", "完善资料"),
    SignIn("sign_in", "签到"),
    ReplayCourse("course_replay", "查看课程回放"),
    ShareCourseReport("share_course_report", "分享课程报告"),
    DoneHomework("homework_done", "完成作业"),
    DoChapterQuestion("do_chapter_question", "章节刷题"),
    DoModuleQuestion("do_module_question", "知识点刷题"),
    ReviewCourseInfo("review_course_info", "查看课程资料");

    private final String code;
    private final String name;

    private TaskType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
