/*
 * Snapshot of a class connection: the lecturer start time, a timestamp, online flags for teacher
 * and tutor, the teacher's and tutors' UserInfo, student groups, and the current and total page.
 * Only teacher and tutors have setters. The other fields can be filled only by code that writes
 * them directly.
 */
package com.cyvozo.pellemex.mini.socket;

import com.cyvozo.pellemex.mini.bean.StudentGroupsBean;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public class CurrentUserConnect {
    /**
     * lecturerStartTime : 1508470562194
     * teacherOnline : true
     * tutorOnline : true
     * teacher : {"role":"visitors"}
     * studentGroups : [{"studentCount":6,"handsUp":true,"groupTeacherOnline":true,"students":[{"nickName":"测试06","userName":"ceshi06","role":"student","displayName":"测试06"}],"seq":1,"onTable":false}]
     * tutors : [{"nickName":"助教1","userName":"zhujiao1","role":"visitors","displayName":"助教1"}]
     * currPageNum : 1
     * totalPage : 10
     * time : 1508552997957
     */

    long lecturerStartTime;
    /**
     * Package-private with no setter, like lecturerStartTime and time, so code in this package can
     * write these directly.
     */
    boolean teacherOnline;
    boolean tutorOnline;
    private UserInfo teacher;
    private int currPageNum;
    private int totalPage;
    long time;
    /**
     * The getter returns this list itself, and it stays null when nothing has filled it.
     */
    private List<StudentGroupsBean> studentGroups;
    private List<UserInfo> tutors;

    public int getCurrPageNum() {
        return currPageNum;
    }

    public long getLecturerStartTime() {
        return lecturerStartTime;
    }

    public List<StudentGroupsBean> getStudentGroups() {
        return studentGroups;
    }

    public UserInfo getTeacher() {
        return teacher;
    }

    public long getTime() {
        return time;
    }

    public int getTotalPage() {
        return totalPage;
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
