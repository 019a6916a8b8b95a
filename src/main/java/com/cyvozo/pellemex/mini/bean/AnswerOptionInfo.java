/*
 * Holds one question's answer data: its id, a numeric type, and the correct and chosen options as
 * strings. The type values SINGLE, MULTIPLE and BLANK are plain ints, and the QuestionType
 * annotation is empty with source retention, so nothing checks them.
 */
package com.cyvozo.pellemex.mini.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnswerOptionInfo {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int BLANK = 3;
    private String questionId;
    private int questionType;
    private String rightOptions;
    private String userOptions;

    /**
     * questionType stays 0 here, which matches none of the three type constants, until
     * setQuestionType is called.
     */
    public AnswerOptionInfo(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getRightOptions() {
        return rightOptions;
    }

    public String getUserOptions() {
        return userOptions;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setRightOptions(String rightOptions) {
        this.rightOptions = rightOptions;
    }

    public void setUserOptions(String userOptions) {
        this.userOptions = userOptions;
    }

    public AnswerOptionInfo(String questionId, int questionType) {
        this.questionId = questionId;
        this.questionType = questionType;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionType {

    }
}
