/*
 * Read-only ids and statuses for reopening an exam. The ids are boxed Integers that read null when
 * absent, while the other exam beans hold exam ids as Strings, so comparing them needs a
 * conversion.
 */
package com.cyvozo.pellemex.mini.bean;

public class ExamReOpenBean {

    /**
     * 自习室id
     */
    private Integer studyRoomId;
    /**
     * 考试id
     */
    private Integer studyExamId;
    /**
     * 微课id
     */
    private Integer microLessonId;
    /**
     * 后台返回界面状态
     */
    private String uiStatus;
    /**
     * 后台返回学生状态
     */
    private String status;

    public Integer getMicroLessonId() {
        return microLessonId;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStudyExamId() {
        return studyExamId;
    }

    public Integer getStudyRoomId() {
        return studyRoomId;
    }

    public String getUiStatus() {
        return uiStatus;
    }
}
