/*
 * Bundles course info, a user connection and optional ImitationLiveMeta, caching the teacher,
 * tutors and student groups read from the connection at construction. The three-argument
 * constructor also stores the metadata; the two-argument one leaves it null.
 */
package com.cyvozo.pellemex.mini.bean;

import com.cyvozo.pellemex.mini.socket.CurrentUserConnect;
import com.cyvozo.pellemex.mini.socket.ImitationLiveMeta;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public class InitClassGroupBean {

    private CourseInfo courseInfo;
    private CurrentUserConnect userConnect;

    private UserInfo teacher;
    private List<UserInfo> tutors;
    private List<StudentGroupsBean> studentGroups;
    private ImitationLiveMeta mImitationLiveMeta;

    /**
     * Reads teacher, tutors and studentGroups from userConnect once. If userConnect is null they
     * stay null, and if it later returns different objects these fields keep the earlier ones.
     */
    public InitClassGroupBean(CourseInfo courseInfo, CurrentUserConnect userConnect) {
        this.courseInfo = courseInfo;
        this.userConnect = userConnect;
        if (userConnect != null) {
            this.teacher = userConnect.getTeacher();
            this.tutors = userConnect.getTutors();
            this.studentGroups = userConnect.getStudentGroups();
        }
    }


    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public List<StudentGroupsBean> getStudentGroups() {
        return studentGroups;
    }

    public UserInfo getTeacher() {
        return teacher;
    }

    public List<UserInfo> getTutors() {
        return tutors;
    }

    public CurrentUserConnect getUserConnect() {
        return userConnect;
    }

    public ImitationLiveMeta getmImitationLiveMeta() {
        return mImitationLiveMeta;
    }

    /**
     * Same extraction as the two-argument constructor, plus storing mImitationLiveMeta, which may
     * be null.
     */
    public InitClassGroupBean(CourseInfo courseInfo, CurrentUserConnect userConnect, ImitationLiveMeta mImitationLiveMeta) {
        this.courseInfo = courseInfo;
        this.userConnect = userConnect;
        if (userConnect != null) {
            this.teacher = userConnect.getTeacher();
            this.tutors = userConnect.getTutors();
            this.studentGroups = userConnect.getStudentGroups();
        }
        this.mImitationLiveMeta = mImitationLiveMeta;
    }
}
