/*
 * Carries the outcome of an exchange check between two courses. success and msg say whether it
 * passed, ruleKey and courseRuleTag identify the applied rule, and errorProdId with errorProdName
 * point at the product that failed. The from and to fields name the two courses. Every member is a
 * plain field with an accessor pair and no logic, and unlike CourseBean the class is not
 * Serializable.
 */
package com.norrotia.course.salesservice.bean;

/**
 * @ClassName: ExchangeCourseBean
 */
public class ExchangeCourseBean {

    /**
     * courseRuleTag : 4
     * errorProdId : XnU744298874mLqs
     * errorProdName : XXX
     * msg : 两门课程换课对应的原产品ID不一致
     * ruleKey : 当地课换非当地课禁止换课
     * success : false
     */

    private int courseRuleTag;
    private String errorProdId;
    private String errorProdName;
    private String msg;
    private String ruleKey;
    /**
     * Defaults to false, so a bean whose success was never set reads as a failed check.
     */
    private boolean success;
    /**
     * fromClassId is an int, while fromProdId and toProdId are Strings and compare with equals.
     */
    private int fromClassId;
    private String fromProdId;
    private String toProdId;
    private String fromCourseName;
    private String toCourseName;
    /**
     * A bare int with no constants declared here. An unset bean reads 0.
     */
    private int scenarios;

    public int getCourseRuleTag() {
        return courseRuleTag;
    }

    public String getErrorProdId() {
        return errorProdId;
    }

    public String getErrorProdName() {
        return errorProdName;
    }

    public int getFromClassId() {
        return fromClassId;
    }

    public String getFromCourseName() {
        return fromCourseName;
    }

    public String getFromProdId() {
        return fromProdId;
    }

    public String getMsg() {
        return msg;
    }

    public String getRuleKey() {
        return ruleKey;
    }

    public int getScenarios() {
        return scenarios;
    }

    public String getToCourseName() {
        return toCourseName;
    }

    public String getToProdId() {
        return toProdId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCourseRuleTag(int courseRuleTag) {
        this.courseRuleTag = courseRuleTag;
    }

    public void setErrorProdId(String errorProdId) {
        this.errorProdId = errorProdId;
    }

    public void setErrorProdName(String errorProdName) {
        this.errorProdName = errorProdName;
    }

    public void setFromClassId(int fromClassId) {
        this.fromClassId = fromClassId;
    }

    public void setFromCourseName(String fromCourseName) {
        this.fromCourseName = fromCourseName;
    }

    public void setFromProdId(String fromProdId) {
        this.fromProdId = fromProdId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRuleKey(String ruleKey) {
        this.ruleKey = ruleKey;
    }

    public void setScenarios(int scenarios) {
        this.scenarios = scenarios;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setToCourseName(String toCourseName) {
        this.toCourseName = toCourseName;
    }

    public void setToProdId(String toProdId) {
        this.toProdId = toProdId;
    }
}
