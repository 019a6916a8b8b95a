/*
 * Holds one chapter's result figures (rank, wrong, correct and unanswered counts, answered, time
 * spent) as plain getters and setters, with no checks or derived values.
 */
package com.pellemex.exercises.chapter.stats;

public class ChapterStats {
    /**
     * Every field is a boxed Integer that stays null until set, so unboxing one into an int before
     * it is set throws NullPointerException.
     */
    private Integer rank;
    private Integer wrongCount;
    private Integer timeSpent;
    private Integer correctCount;
    private Integer unansweredCount;
    private Integer answered;

    public Integer getRank() {
        return rank;
    }

    public Integer getWrongCount() {
        return wrongCount;
    }

    public Integer getTimeSpent() {
        return timeSpent;
    }

    public Integer getCorrectCount() {
        return correctCount;
    }

    public Integer getUnansweredCount() {
        return unansweredCount;
    }

    public Integer getAnswered() {
        return answered;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setWrongCount(Integer wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setTimeSpent(Integer timeSpent) {
        this.timeSpent = timeSpent;
    }

    public void setCorrectCount(Integer correctCount) {
        this.correctCount = correctCount;
    }

    public void setUnansweredCount(Integer unansweredCount) {
        this.unansweredCount = unansweredCount;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }
}
