/*
 * Mutable holder for one course entry in a marketing list: display text and image, a link, prices
 * and a deal amount kept as strings, a deal time, stock and points counters, and purchase
 * identifiers. Each entry also carries the id and title of the module it belongs to, plus two
 * flags marking the module's last entry and whether a category heading is shown, so a flat
 * sequence of these beans can carry module grouping. Every setter stores its argument unchanged
 * with no checks, so nulls and negative numbers are accepted.
 */
package com.norrotia.course.marketingcourse.bean;

public class MarketingCourseBean {
    private String classId;
    private String courseImg;
    private String courseIntro;
    private String courseTitle;
    private String courseUrl;
    /**
     * Prices are kept as text; nothing here parses or compares them, so any arithmetic must parse
     * them first.
     */
    private String currentPrice;
    private String dealAmount;
    /**
     * Primitive, so it reads 0 until set; this class fixes no unit for it.
     */
    private long dealTime;
    private boolean isModuleEnd;//模块结束标记
    private boolean showTitle;//是否展示分类标题

    private long moduleId;//品类id
    private String moduleTitle;

    /**
     * Like points and payType, an int that defaults to 0 and accepts any value, including
     * negatives.
     */
    private int remain;
    private String originalPrice;
    private String prodId;
    private String prodVersion;
    private String paymentId;
    private int points;
    private int payType;

    public String getClassId() {
        return classId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public long getDealTime() {
        return dealTime;
    }

    public long getModuleId() {
        return moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public int getPoints() {
        return points;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdVersion() {
        return prodVersion;
    }

    public int getRemain() {
        return remain;
    }

    /**
     * Together with setModuleEnd, JavaBeans naming gives this property the name moduleEnd, while
     * the field itself is called isModuleEnd.
     */
    public boolean isModuleEnd() {
        return isModuleEnd;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseIntro(String couserIntro) {
        this.courseIntro = couserIntro;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public void setModuleEnd(boolean moduleEnd) {
        isModuleEnd = moduleEnd;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdVersion(String prodVersion) {
        this.prodVersion = prodVersion;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
