/*
 * Identifies one exam question by exam id, template id, question id and number, with a study-room
 * flag and a uiType string; every field except uiType has a setter.
 */
package com.cyvozo.pellemex.mini.bean;

public class ExaminationQuestionBean {

    /**
     * 考试id
     */
    private String examId;
    /**
     * 考试模板id
     */
    private String examTemplateId;
    /**
     * 题目id
     */
    private String questionId;
    /**
     * 题目编号
     */
    private String questionNumber;
    /**
     * 是否用于自习室
     */
    private boolean forStudyRoom;

    /**
     * ui交互类型
     */
    private String uiType;

    /**
     * The flag is read through forStudyRoom() and written through setInStudyRoom; the two names
     * differ, so search for both when tracing it.
     */
    public boolean forStudyRoom() {
        return forStudyRoom;
    }

    public String getExamId() {
        return examId;
    }

    public String getExamTemplateId() {
        return examTemplateId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    /**
     * uiType has no setter, so it can't be changed through this class.
     */
    public String getUiType() {
        return uiType;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamTemplateId(String examTemplateId) {
        this.examTemplateId = examTemplateId;
    }

    public void setInStudyRoom(boolean forStudyRoom) {
        this.forStudyRoom = forStudyRoom;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }
}
