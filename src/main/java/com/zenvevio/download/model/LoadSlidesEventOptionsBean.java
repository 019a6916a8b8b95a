/*
 * Carries four option values, pageNum, slideUid, showIndex and ratio, with plain getters and
 * setters and no checks.
 */
package com.zenvevio.download.model;

public class LoadSlidesEventOptionsBean {
    /**
     * The fields are package-private, so other classes in this package can set them directly
     * without going through the setters.
     */
    int pageNum;
    String slideUid;
    int showIndex;
    double ratio;

    public int getPageNum() {
        return pageNum;
    }

    public double getRatio() {
        return ratio;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public String getSlideUid() {
        return slideUid;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setSlideUid(String slideUid) {
        this.slideUid = slideUid;
    }


}
