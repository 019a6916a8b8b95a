/*
 * Mutable event holding a lesson type and three flags for refresh, buy-now and class-group
 * refresh, all false by default. The no-argument constructor sets nothing, and the other one sets
 * only the class-group flag.
 */
package com.norrotia.libprotocol.bean;

public class PreEvaluateEvent {
    private boolean isRefresh;
    private String lessonType;
    private boolean isBuyNow;
    private boolean isClassGroupRefresh;

    public PreEvaluateEvent(){}

    public String getLessonType() {
        // Concatenating with an empty string turns a null lessonType into the text "null", so this
        // method never returns null.
        return ""+lessonType;
    }

    public boolean isBuyNow() {
        return isBuyNow;
    }

    public boolean isClassGroupRefresh() {
        return isClassGroupRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setBuyNow(boolean buyNow) {
        isBuyNow = buyNow;
    }

    public void setClassGroupRefresh(boolean classGroupRefresh) {
        isClassGroupRefresh = classGroupRefresh;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public PreEvaluateEvent(boolean isClassGroupRefresh) {
        this.isClassGroupRefresh = isClassGroupRefresh;
    }
}
