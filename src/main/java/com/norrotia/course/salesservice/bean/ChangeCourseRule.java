/*
 * Groups three independent lists of rule text. Each has a getter that returns the stored list
 * itself and a setter that replaces it, and all three are null until set.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

public class ChangeCourseRule {

    /**
     * Separate from exchangeCourseRules; setting one list leaves the others unchanged.
     */
    private List<String> exchang;

    private List<String> refundRule;

    private List<String> exchangeCourseRules;

    public List<String> getExchang() {
        return exchang;
    }

    public void setExchang(List<String> exchang) {
        this.exchang = exchang;
    }

    public List<String> getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(List<String> refundRule) {
        this.refundRule = refundRule;
    }

    public List<String> getExchangeCourseRules() {
        return exchangeCourseRules;
    }

    public void setExchangeCourseRules(List<String> exchangeCourseRules) {
        this.exchangeCourseRules = exchangeCourseRules;
    }
}
