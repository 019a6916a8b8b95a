/*
 * Mutable bean with a getter and setter per field, filled in field by field by the caller.
 */
package com.pellemex.exercises.webview.bean;

import java.io.Serializable;

/**
 * 错题页面参数，原样以 JSON 传给H5；未设置的筛选项不出现在 JSON 中，subjectId 为 0 表示全部科目
 */
public class WrongPageParamBean implements Serializable {
    private String accessToken;
    /**
     * Primitive, so pageSize is 0 unless set.
     */
    private int pageSize;
    private String startDate;
    private String endDate;
    /**
     * phaseId, sourceFlag and knowledgeId are boxed Integers and can be null, which is what lets
     * an unset filter be told apart from a value of 0.
     */
    private Integer phaseId;
    private Integer sourceFlag;
    /**
     * A primitive int cannot be null: a bean where only setKnowledgeId(5) was called still has
     * subjectId 0.
     */
    private int subjectId;
    private Integer knowledgeId;
    /**
     * courseId, like accessToken and both dates, is a String that stays null until set.
     */
    private String courseId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(Integer phaseId) {
        this.phaseId = phaseId;
    }

    public Integer getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(Integer sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Integer knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
