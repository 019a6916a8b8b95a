/*
 * Read-only snapshot of an exam's identity, statuses, current question and notice list.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

/**
 * Shares the template id, reviewAnswer and current question id and number with
 * LessonExaminationBean, but names the exam id studyExamId rather than examId and splits status
 * into exam, UI and student strings, so copying between the two needs a field-by-field mapping.
 */
public class ExamBasicInfo {

    //考试id
    private String studyExamId;
    //考试模板id
    private String examTemplateId;
    //考试题目标题
    private String examLessonTitle;
    //考试状态
    private String examStatus;
    //考试界面状态
    private String examUIStatus;
    //学生状态
    private String studentStatus;
    //考试为结束状态下是否回顾答案
    private boolean reviewAnswer;
    //考试为进行中状态下当前所触发的题目id
    private String curQuestionId;
    //考试为进行中状态下当前所触发的题目编号
    private String curQuestionNumber;
    //题目要求
    private List<String> notice;

    public String getStudyExamId() {
        return studyExamId;
    }

    public String getExamTemplateId() {
        return examTemplateId;
    }

    public String getExamLessonTitle() {
        return examLessonTitle;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public String getExamUIStatus() {
        return examUIStatus;
    }

    public boolean isReviewAnswer() {
        return reviewAnswer;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public String getCurQuestionId() {
        return curQuestionId;
    }

    public String getCurQuestionNumber() {
        return curQuestionNumber;
    }

    /**
     * Returns the stored notice list itself, which is null when never assigned.
     */
    public List<String> getNotice() {
        return notice;
    }
}
