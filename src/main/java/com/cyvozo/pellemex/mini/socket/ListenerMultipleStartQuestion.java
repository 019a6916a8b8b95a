/*
 * Start message for a multi-question round, with category, question count, sequence and the
 * QuestionInfosBean list. Unlike CurrentMultipleStartQuestion, it has no published, submitted or
 * ended flags.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class ListenerMultipleStartQuestion {

    /**
     * category : su ,tf ,mu, ff
     * questionCount : 题目总数
     * questionInfos : [{"options":["a","b","c"],"type":"su","awardCoin":5,"index":0,"submittedOptions":["a"],"normOptions":["a","b","c"],"correct":true,"savedOptions":["a"]}]
     * seq : 1001
     */

    private String category;
    /**
     * A String here, as in CurrentMultipleStartQuestion, so numeric use needs parsing.
     */
    private String questionCount;
    private String seq;
    private List<QuestionInfosBean> questionInfos;

    public String getCategory() {
        return category;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    /**
     * Returns the stored list itself, or null when it is unset.
     */
    public List<QuestionInfosBean> getQuestionInfos() {
        return questionInfos;
    }

    public String getSeq() {
        return seq;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionInfos(List<QuestionInfosBean> questionInfos) {
        this.questionInfos = questionInfos;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
