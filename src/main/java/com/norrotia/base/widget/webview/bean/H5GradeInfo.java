/*
 * Mutable holder for one grade id string, set when built and replaceable through setGradeId.
 */
package com.norrotia.base.widget.webview.bean;

/**
 * Grade answered to the page's getGradeInfo call.
 */
public class H5GradeInfo {
    private String gradeId;

    public H5GradeInfo(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
