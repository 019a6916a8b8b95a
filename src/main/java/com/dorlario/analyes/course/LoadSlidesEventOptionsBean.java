/*
 * Mutable options holder for a slide-load event: business type, ppt id, slide uid, page number,
 * show index and ratio. Only setBuType and setPptId return this for chaining, and the other
 * setters return void, so a chain must end before them.
 */
package com.dorlario.analyes.course;

public class LoadSlidesEventOptionsBean {

    public LoadSlidesEventOptionsBean setBuType(String buType) {
        this.buType = buType;
        return this;
    }

    public String getBuType() {
        return buType;
    }

    String buType;

    public LoadSlidesEventOptionsBean setPptId(int pptId) {
        this.pptId = pptId;
        return this;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * Package-private with no initializer, so it reads 0 until setPptId runs.
     */
    int pptId;

    public void setSlideUid(String slideUid) {
        this.slideUid = slideUid;
    }

    public String getSlideUid() {
        return slideUid;
    }

    String slideUid;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    int pageNum;

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    int showIndex;

    public int getPptId() {
        return pptId;
    }

    double ratio;
}
