/*
 * Describes one group in a lesson: name, mic, camera and chat switches, selection, sort order,
 * members, counts and capacity, mostly editable through setters.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class LessonGroup {

    private String name;
    /**
     * onMic, onVideo and onChat are group-level switches with setters; when unassigned they are
     * false.
     */
    private boolean onMic;
    private boolean onVideo;
    /**
     * 小分队是否被选中
     */
    private boolean selected;
    /**
     * 排序序号
     */
    private int seq;
    /**
     * 小分队成员
     */
    private List<StudentBean> students;
    /**
     * 小分队人数
     */
    private int studentCount;
    private boolean systemGroup;
    /**
     * lecturerRealm is the only field without a setter, so it can't be changed through this class.
     */
    private String lecturerRealm;
    /**
     * 科目颜色
     */
    private String subjectColor;
    /**
     * 是否允许聊天
     */
    private boolean onChat;
    /**
     * Nothing here compares it with studentCount or students.size(), so a group may report more
     * students than its capacity.
     */
    private int groupStudentCapacity;

    public int getGroupStudentCapacity() {
        return groupStudentCapacity;
    }

    public String getLecturerRealm() {
        return lecturerRealm;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public List<StudentBean> getStudents() {
        return students;
    }

    public String getSubjectColor() {
        return subjectColor;
    }

    public boolean isOnChat() {
        return onChat;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public boolean isOnVideo() {
        return onVideo;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSystemGroup() {
        return systemGroup;
    }

    public void setGroupStudentCapacity(int groupStudentCapacity) {
        this.groupStudentCapacity = groupStudentCapacity;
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
    /**
     * Only sets this group's flag; it does nothing to other groups, so keeping a single selection
     * is left to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * studentCount is set separately from setStudents, so it can disagree with the list: after
     * setStudents with 3 students and setStudentCount(5), getStudentCount() returns 5 while
     * getStudents().size() is 3.
     */
    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    /**
     * Stores the caller's list itself, so later edits to it show through getStudents.
     */
    public void setStudents(List<StudentBean> students) {
        this.students = students;
    }

    public void setSubjectColor(String subjectColor) {
        this.subjectColor = subjectColor;
    }

    public void setSystemGroup(boolean systemGroup) {
        this.systemGroup = systemGroup;
    }
}
