/*
 * Collects the filter and paging values for a course-list request on top of
 * PellemexBaseRequestBean. Apart from playType, every field is a boxed Integer or a String, so
 * each can stay null when it is not chosen, which a primitive int cannot express. The filtering
 * constructors set term, grade and subject, optionally course type, and fix pageSize at 10. The
 * no-arg constructor leaves all of them null and playType at 0.
 */
package com.norrotia.course.homepage.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

/**
 * @Description: 请求列表实体类
 */
public class RequestCourseListBean extends PellemexBaseRequestBean {
    /**
     * 播放类型
     */
    private int playType;
    /**
     * 课程类型
     */
    private Integer courseTypeId;
    /**
     * 界面类型
     */
    private Integer classType;
    /**
     * 课程标记
     */
    private String courseMark;
    /**
     * 当前页
     */
    private Integer curPageNum;
    /**
     * 每页的数据量
     */
    private Integer pageSize;
    /**
     * 学期Id
     */
    private Integer termId = null;
    /**
     * 年级id
     */
    private Integer gradeId = null;
    /**
     * 科目id
     */
    private Integer subjectId = null;

    /**
     * playType is a primitive int, so it reads 0 until it is set and can never be null.
     */
    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public Integer getCourseTypeId() {
        return courseTypeId;
    }

    public Integer getTermId() {
        return termId;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setTermId(Integer termId) {
        this.termId = termId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public void setCourseTypeId(Integer courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public Integer getCurPageNum() {
        return curPageNum;
    }

    public void setCurPageNum(Integer curPageNum) {
        this.curPageNum = curPageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getCourseMark() {
        return courseMark;
    }

    public void setCourseMark(String courseMark) {
        this.courseMark = courseMark;
    }

    public Integer getClassType() {
        return classType;
    }

    public void setClassType(Integer classType) {
        this.classType = classType;
    }

    /**
     * Sets pageSize to 10 but leaves curPageNum null until setCurPageNum is called; courseTypeId,
     * classType and courseMark also stay null.
     */
    public RequestCourseListBean(Integer termId, Integer gradeId, Integer subjectId) {
        this.termId = termId;
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.pageSize = 10;
    }

    /**
     * Same as the three-argument constructor, plus courseTypeId; the page size is again 10 and
     * curPageNum stays null.
     */
    public RequestCourseListBean(Integer termId, Integer gradeId, Integer subjectId, Integer courseTypeId) {
        this.termId = termId;
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.courseTypeId = courseTypeId;
        this.pageSize = 10;
    }

    /**
     * Unlike the other two constructors, this one also leaves pageSize null.
     */
    public RequestCourseListBean() {
    }


}
