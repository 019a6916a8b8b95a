/*
 * Describes one group of students: its name, sequence number, subject color, lecturer realm,
 * group-wide chat, mic and video flags, a student count and the list of UserInfo members, all as
 * plain stored fields with no derived values.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public class StudentGroupsBean {
    /**
     * No setter exists here, so it stays null unless written by reflection.
     */
    private String lecturerRealm;
    private String name;
    private boolean onChat;
    private boolean onMic;
    private boolean onVideo;
    private int seq;
    /**
     * Stored separately from students; nothing here keeps it equal to students.size(), so the two
     * can disagree if only one is updated.
     */
    private int studentCount;
    /**
     * setStudents stores the caller's list reference and getStudents returns that same reference,
     * so edits made by either side show up in the bean.
     */
    private List<UserInfo> students;
    private String subjectColor;

    public String getLecturerRealm() {
        return this.lecturerRealm;
    }

    public String getName() {
        return this.name;
    }

    public boolean isOnChat() {
        return this.onChat;
    }

    public boolean isOnMic() {
        return this.onMic;
    }

    public boolean isOnVideo() {
        return this.onVideo;
    }

    public int getSeq() {
        return this.seq;
    }

    public int getStudentCount() {
        return this.studentCount;
    }

    public List<UserInfo> getStudents() {
        return this.students;
    }

    public String getSubjectColor() {
        return this.subjectColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnChat(boolean onChat) {
        this.onChat = onChat;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setOnVideo(boolean onVideo) {
        this.onVideo = onVideo;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setStudents(List<UserInfo> students) {
        this.students = students;
    }

    public void setSubjectColor(String subjectColor) {
        this.subjectColor = subjectColor;
    }
}
