/*
 * A plain mutable holder for an evaluation result flag and three evaluation counters, with no
 * parcel support and no logic beyond getters and setters; unset fields read as false or 0.
 */
package com.norrotia.course.homepage.bean;

public class EvaluationResultBean {


    /**
     * evaluationResult : false
     * remainCount : 0
     * totalAvailableEvaluationCount : 0
     * usedEvaluationCount : 0
     */

    private boolean evaluationResult;
    /**
     * Named remainCount rather than remainingEvaluationCount as in CourseIntroBean, so any code
     * that copies one into the other must pair these fields by hand.
     */
    private int remainCount;
    private int totalAvailableEvaluationCount;
    private int usedEvaluationCount;

    public boolean isEvaluationResult() {
        return evaluationResult;
    }

    public void setEvaluationResult(boolean evaluationResult) {
        this.evaluationResult = evaluationResult;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getTotalAvailableEvaluationCount() {
        return totalAvailableEvaluationCount;
    }

    public void setTotalAvailableEvaluationCount(int totalAvailableEvaluationCount) {
        this.totalAvailableEvaluationCount = totalAvailableEvaluationCount;
    }

    public int getUsedEvaluationCount() {
        return usedEvaluationCount;
    }

    public void setUsedEvaluationCount(int usedEvaluationCount) {
        this.usedEvaluationCount = usedEvaluationCount;
    }
}
