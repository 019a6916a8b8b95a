/*
 * Carries the parameters of a share request: class type, lesson id and class id from the caller,
 * plus the current user's id as stuId.
 */
package com.norrotia.course.studyrecord.bean;

import com.norrotia.course.db.PellemexDaoAppLib;

public class ShareBeanReq {

    private int classType;
    private int lessonId;
    private int classId;
    /**
     * Stored as long, while the other ids are int.
     */
    private long stuId;

    /**
     * PellemexDaoAppLib.instance() must be ready before this constructor runs, because the
     * constructor calls it.
     */
    public ShareBeanReq(int classType, int lessonId, int classId) {
        this.classType = classType;
        this.lessonId = lessonId;
        this.classId = classId;
        // stuId is read from PellemexDaoAppLib once, at construction, so it holds the user id of that
        // moment. setStuId overrides it.
        this.stuId = PellemexDaoAppLib.instance().getUserId();
    }

    public int getClassId() {
        return classId;
    }

    public int getClassType() {
        return classType;
    }

    public int getLessonId() {
        return lessonId;
    }

    public long getStuId() {
        return stuId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setStuId(long stuId) {
        this.stuId = stuId;
    }
}
