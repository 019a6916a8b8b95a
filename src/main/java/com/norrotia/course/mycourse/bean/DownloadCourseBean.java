/*
 * Groups a downloaded course's class, level and group details with the list of its downloaded
 * lesson entities. Every field has a plain getter and setter pair, with no checks or defaults
 * beyond the Java field defaults.
 */
package com.norrotia.course.mycourse.bean;

import com.norrotia.course.db.entity.DownloadLessonEntity;

import java.util.List;

public class DownloadCourseBean {//下载课程

    /**
     * classType, courseLevelId and groupId are ints and read as 0 until set, while the String
     * fields read as null.
     */
    private int classType;
    private String courseLevel;
    private int courseLevelId;
    private String courseMark;
    private String edition;
    private String grindingScenario;
    private int groupId;
    private String groupName;
    private String ukeClassName;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so a change made through either side is seen by both. The field is null until set.
     */
    private List<DownloadLessonEntity> downloadLessonList;
    /**
     * Accessed as isHeadChoose() and setHeadChoose(boolean). It reads as false until set.
     */
    private boolean isHeadChoose;

    public int getClassType() {
        return classType;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public int getCourseLevelId() {
        return courseLevelId;
    }

    public String getCourseMark() {
        return courseMark;
    }

    public List<DownloadLessonEntity> getDownloadLessonList() {
        return downloadLessonList;
    }

    public String getEdition() {
        return edition;
    }

    public String getGrindingScenario() {
        return grindingScenario;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUkeClassName() {
        return ukeClassName;
    }

    public boolean isHeadChoose() {
        return isHeadChoose;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
    }

    public void setCourseLevelId(int courseLevelId) {
        this.courseLevelId = courseLevelId;
    }

    public void setCourseMark(String courseMark) {
        this.courseMark = courseMark;
    }

    public void setDownloadLessonList(List<DownloadLessonEntity> downloadLessonList) {
        this.downloadLessonList = downloadLessonList;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHeadChoose(boolean headChoose) {
        isHeadChoose = headChoose;
    }

    public void setUkeClassName(String ukeClassName) {
        this.ukeClassName = ukeClassName;
    }
}
