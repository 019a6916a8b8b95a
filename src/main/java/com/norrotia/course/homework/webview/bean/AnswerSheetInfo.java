/*
 * Read-only holder for an answer sheet: title, whether submitting is allowed, current and
 * completed question counts, and per-question entries. Only getters exist, so unset fields read as
 * Java defaults (null, false or 0).
 */
package com.norrotia.course.homework.webview.bean;

import java.util.List;

public class AnswerSheetInfo {

    private String title;
    private boolean canSubmit;
    private int currentIndex;   //current question index
    private int completedQuestionCount; //completed question count
    /**
     * getList returns this field as held, and it is null if the list was never filled.
     */
    private List<Question> list;

    public int getCompletedQuestionCount() {
        return completedQuestionCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<Question> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanSubmit() {
        return canSubmit;
    }

    /**
     * An inner class rather than a static one, so each Question instance belongs to an enclosing
     * AnswerSheetInfo.
     */
    public class Question {

        private boolean isCompleted;
        private int index;

        public int getIndex() {
            return index;
        }

        public boolean isCompleted() {
            return isCompleted;
        }
    }
}
