/*
 * Holds the values CourseInfoView.setConfig reads to fill one course card: names, avatar URLs,
 * label parts, time, purchase flags and a search key used for highlighting. Most setters return
 * this, so a config can be built in one chained expression. A config built with hasData false
 * tells the view to hide itself and bind nothing else.
 */
package com.norrotia.base.widget.customview;

public class CourseInfoConfig {
    /**
     * When true, CourseInfoView shows the bought tag image.
     */
    private boolean isBought;
    /**
     * When non-empty, and the view has a context, course, teacher and tutor names are drawn with
     * this key highlighted instead of as plain text.
     */
    private String searchKey;
    private String courseName;
    /**
     * Read by CourseInfoView. A value of 1 shows the text addition info, 3 shows the bought-tag
     * image, and any other value shows neither.
     */
    private int buyType;
    private int classType;
    private String courseLevel;
    private String courseMark;
    private String grindingScenario;
    private String subjectName;
    private String courseTime;
    private int itemIndex;
    private String teacherName;
    private String teacherAvatar;
    /**
     * An empty or null tutor name makes CourseInfoView hide the tutor name, its leading text and
     * the tutor avatar. In that case tutorAvatar is never loaded.
     */
    private String tutorName;
    private String tutorAvatar;
    /**
     * Passed to CourseTagUtils.setCourseLabel along with the other label fields; its accessors are
     * named getEdition and setEdition.
     */
    private String mEdition;
    private boolean showChangeCourse;

    // course标签颜色背景角度
    private int markBgCornerRadius = -1;
    /**
     * Defaults to true and has no setter, so only the CourseInfoConfig(false) constructor produces
     * a config that hides the view.
     */
    private boolean hasData = true;

    public int getBuyType() {
        return buyType;
    }

    public CourseInfoConfig setBuyType(int buyType) {
        this.buyType = buyType;
        return this;
    }

    public boolean isShowChangeCourse() {
        return showChangeCourse;
    }

    public CourseInfoConfig setShowChangeCourse(boolean showChangeCourse) {
        this.showChangeCourse = showChangeCourse;
        return this;
    }

    public int getClassType() {
        return classType;
    }

    public CourseInfoConfig setClassType(int classType) {
        this.classType = classType;
        return this;
    }

    public String getGrindingScenario() {
        return grindingScenario;
    }

    public CourseInfoConfig setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
        return this;
    }

    public String getEdition() {
        return mEdition;
    }

    public CourseInfoConfig setEdition(String edition) {
        mEdition = edition;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void and cannot sit inside a setter chain. The
     * value goes unchanged to CourseTagUtils.setCourseLabel; if it is never set, it stays at -1.
     */
    public void setMarkBgCornerRadius(int markBgCornerRadius) {
        this.markBgCornerRadius = markBgCornerRadius;
    }

    public CourseInfoConfig() {

    }

    public CourseInfoConfig(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean isHasData() {
        return hasData;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public CourseInfoConfig setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
        return this;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public CourseInfoConfig setSubjectName(String subjectName) {
        this.subjectName = subjectName;
        return this;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public CourseInfoConfig setCourseTime(String courseTime) {
        this.courseTime = courseTime;
        return this;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public CourseInfoConfig setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
        return this;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public CourseInfoConfig setTeacherName(String teacherName) {
        this.teacherName = teacherName;
        return this;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public CourseInfoConfig setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
        return this;
    }

    public String getTutorName() {
        return tutorName;
    }

    public CourseInfoConfig setTutorName(String tutorName) {
        this.tutorName = tutorName;
        return this;
    }

    public String getTutorAvatar() {
        return tutorAvatar;
    }

    public CourseInfoConfig setTutorAvatar(String tutorAvatar) {
        this.tutorAvatar = tutorAvatar;
        return this;
    }

    public boolean isBought() {
        return isBought;
    }

    public CourseInfoConfig setBought(boolean bought) {
        isBought = bought;
        return this;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public CourseInfoConfig setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    public String getCourseName() {
        return courseName;
    }

    public CourseInfoConfig setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public String getCourseMark() {
        return courseMark;
    }

    public CourseInfoConfig setCourseMark(String courseMark) {
        this.courseMark = courseMark;
        return this;
    }

    public int getMarkBgCornerRadius() {
        return markBgCornerRadius;
    }
}
