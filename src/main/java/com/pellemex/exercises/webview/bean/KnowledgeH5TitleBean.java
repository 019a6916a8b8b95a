/*
 * Read-only bean with getters and no setters, so its values come from however it is built;
 * unfilled fields stay null, 0 or false.
 */
package com.pellemex.exercises.webview.bean;

import java.util.List;

/**
 * H5 回传的题目信息：标题、题号、是否需要刷新以及题目目录
 */
public class KnowledgeH5TitleBean {
    private String title;
    private int total;
    private int currentNum;
    private boolean returnNeedToReloadData;
    /**
     * May be null, so check it before iterating the question entries.
     */
    private List<QuestionListCollection> questionListCollection;

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public boolean isReturnNeedToReloadData() {
        return returnNeedToReloadData;
    }

    public List<QuestionListCollection> getQuestionListCollection() {
        return questionListCollection;
    }

    public static class QuestionListCollection {
        private String questionNumber;
        /**
         * "0":未做 "1":正确 "3":部分正确 其他:错误
         */
        private String answerStatus;

        public String getQuestionNumber() {
            return questionNumber;
        }

        /**
         * "2" is not among the listed codes and so falls under wrong; comparing as
         * "1".equals(status) keeps a null status from throwing.
         */
        public String getAnswerStatus() {
            return answerStatus;
        }
    }
}
