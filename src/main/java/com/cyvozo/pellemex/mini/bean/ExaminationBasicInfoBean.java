/*
 * Mutable exam summary in which each of the five fields has a getter and a setter; unlike
 * ExamBasicInfo it names the id examId and keeps a single status string.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class ExaminationBasicInfoBean {

    /**
     * 考试id
     */
    private String examId;
    /**
     * 考试模板id
     */
    private String examTemplateId;
    /**
     * 考试题目标题
     */
    private String examLessonTitle;
    /**
     * 考试状态
     */
    private String status;
    /**
     * 考试须知
     */
    private List<String> notice;

    public String getExamId() {
        return examId;
    }

    public String getExamLessonTitle() {
        return examLessonTitle;
    }

    public String getExamTemplateId() {
        return examTemplateId;
    }

    public List<String> getNotice() {
        return notice;
    }

    public String getStatus() {
        return status;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamLessonTitle(String examLessonTitle) {
        this.examLessonTitle = examLessonTitle;
    }

    public void setExamTemplateId(String examTemplateId) {
        this.examTemplateId = examTemplateId;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list also change this bean's notice.
     */
    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
