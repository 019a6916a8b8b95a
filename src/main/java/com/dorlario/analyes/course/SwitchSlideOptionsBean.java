/*
 * Mutable holder for a slide switch target, keeping a page number and a local file path, each read
 * and written through plain getters and setters.
 */
package com.dorlario.analyes.course;

public class SwitchSlideOptionsBean {
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    int pageNum;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    String localPath;
}
