/*
 * Holds a localPath and pageNum pair, both package-private and set through plain setters.
 */
package com.zenvevio.download.model;

public class SwitchSlideOptionsBean {
    String localPath;
    int pageNum;

    public String getLocalPath() {
        return localPath;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * The parameter is named id, but it sets pageNum.
     */
    public void setPageNum(int id) {
        this.pageNum = id;
    }

}
