/*
 * Plain holder for slide-loading options: page number, double ratio, show index and slide uid
 * string, none of them validated.
 */
package com.zenvevio.lib.signal.bean.whiteboard.ppt;

public class LoadSlidesEventOptionsBean {
    /**
     * These fields are package-private, so code in the same package can set them without the
     * setters.
     */
    int pageNum;
    double ratio;
    int showIndex;
    String slideUid;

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
