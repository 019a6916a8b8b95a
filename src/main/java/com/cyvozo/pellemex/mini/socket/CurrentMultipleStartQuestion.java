/*
 * Holds the state of a multi-question round: its category, question count, sequence, a
 * QuestionInfosBean per question, and flags for published, submitted and ended. The String and
 * List fields start as null and the flags as false until they are set.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class CurrentMultipleStartQuestion {
    /**
     * category : su ,tf ,mu, ff
     * questionCount : 题目总数
     * questionInfos : [{"options":["a","b","c"],"type":"su","awardCoin":5,"index":0,"submittedOptions":["a"],"normOptions":["a","b","c"],"correct":true,"savedOptions":["a"]}]
     * seq : 1001
     * questionEnded : false
     * questionPublished : false
     * questionSubmitted : false
     */

    private String category;
    /**
     * Kept as a String, not an int, so a caller that needs a number must parse it.
     */
    private String questionCount;
    private boolean questionEnded;
    private boolean questionPublished;
    private boolean questionSubmitted;
    private String seq;
    /**
     * The getter returns this list itself, so changes made through it show in this object.
     */
    private List<QuestionInfosBean> questionInfos;
    private String type;
    private List<String> options;
    private List<String> normOptions;


    public String getCategory() {
        return category;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public List<QuestionInfosBean> getQuestionInfos() {
        return questionInfos;
    }

    public String getSeq() {
        return seq;
    }

    public boolean isQuestionEnded() {
        return questionEnded;
    }

    public boolean isQuestionPublished() {
        return questionPublished;
    }

    public boolean isQuestionSubmitted() {
        return questionSubmitted;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionEnded(boolean questionEnded) {
        this.questionEnded = questionEnded;
    }

    public void setQuestionInfos(List<QuestionInfosBean> questionInfos) {
        this.questionInfos = questionInfos;
    }

    public void setQuestionPublished(boolean questionPublished) {
        this.questionPublished = questionPublished;
    }

    public void setQuestionSubmitted(boolean questionSubmitted) {
        this.questionSubmitted = questionSubmitted;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

}
