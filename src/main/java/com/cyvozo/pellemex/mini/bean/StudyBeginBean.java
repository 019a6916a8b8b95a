/*
 * Reply to starting a study session, carrying the room, micro lesson and exam ids as nullable
 * Integers with no setters.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @Description 学习中心开课reponse
 */
public class StudyBeginBean {
    private Integer studyRoomId;
    private Integer microLessonId;
    private Integer studyExamId;

    /**
     * Returns the microLessonId field, despite the getter's name.
     */
    public Integer getMicroVideoId() {
        return microLessonId;
    }

    public Integer getStudyExamId() {
        return studyExamId;
    }

    public Integer getStudyRoomId() {
        return studyRoomId;
    }
}
