/*
 * Read model for a study room: room id and duration, the room's current mode, micro lesson
 * progress counts, the current exam, and the student's own mode, statuses and self-study duration.
 * The numeric fields are boxed, so any of them can be null.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @Description 学习间数据响应
 */
public class StudyRoomBasicInfoBean {

    /**
     * Only stuCurrentMode has a setter; every other field keeps whatever was written when the
     * object was built, or null if nothing was. Unboxing a null, for example int total =
     * getMicroLessonTotal(), throws NullPointerException.
     */
    private Integer studyRoomId;
    private Long studyRoomDuration;
    private String currentMode;
    private Integer microLessonId;
    private String microLessonDesc;
    /**
     * Total and complete count are separate values and no remaining count is computed here; with a
     * total of 10 and a complete count of 4, the caller must work out 6 itself.
     */
    private Integer microLessonTotal;
    private Integer microLessonCompleteCount;
    private Integer studyExamId;
    private String studyExamTitle;
    private String examTemplateId;
    private String stuCurrentMode;
    private String stuSelfStudyStatus;
    private String stuMicroLessonStatus;
    private String stuStudyExamStatus;
    private Long stuSelfStudyDuration;

    public String getCurrentMode() {
        return currentMode;
    }

    public String getExamTemplateId() {
        return examTemplateId;
    }

    public Integer getMicroLessonCompleteCount() {
        return microLessonCompleteCount;
    }

    public String getMicroLessonDesc() {
        return microLessonDesc;
    }

    public Integer getMicroLessonId() {
        return microLessonId;
    }

    public Integer getMicroLessonTotal() {
        return microLessonTotal;
    }

    public String getStuCurrentMode() {
        return stuCurrentMode;
    }

    public String getStuMicroLessonStatus() {
        return stuMicroLessonStatus;
    }

    public Long getStuSelfStudyDuration() {
        return stuSelfStudyDuration;
    }

    public String getStuSelfStudyStatus() {
        return stuSelfStudyStatus;
    }

    public String getStuStudyExamStatus() {
        return stuStudyExamStatus;
    }

    public Integer getStudyExamId() {
        return studyExamId;
    }

    public String getStudyExamTitle() {
        return studyExamTitle;
    }

    public Long getStudyRoomDuration() {
        return studyRoomDuration;
    }

    public Integer getStudyRoomId() {
        return studyRoomId;
    }

    /**
     * The only mutator here; it overwrites the student's current mode and leaves currentMode
     * untouched.
     */
    public void setStuCurrentMode(String stuCurrentMode){
        this.stuCurrentMode = stuCurrentMode;
    }
}
