/*
 * Snapshot of a room's teacher, tutors, two long times and two online flags.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public class RoomState {

    private UserInfo teacher;
    /**
     * These four fields are package-private with no setters, so only code in this package can
     * assign them; until then they read 0 or false.
     */
    long time;
    long lecturerStartTime;
    boolean teacherOnline;
    boolean tutorOnline;
    private List<UserInfo> tutors;

    public long getLecturerStartTime() {
        return lecturerStartTime;
    }

    public UserInfo getTeacher() {
        return teacher;
    }

    public long getTime() {
        return time;
    }

    public List<UserInfo> getTutors() {
        return tutors;
    }

    public boolean isTeacherOnline() {
        return teacherOnline;
    }

    public boolean isTutorOnline() {
        return tutorOnline;
    }

    public void setTeacher(UserInfo teacher) {
        this.teacher = teacher;
    }

    public void setTutors(List<UserInfo> tutors) {
        this.tutors = tutors;
    }
}
