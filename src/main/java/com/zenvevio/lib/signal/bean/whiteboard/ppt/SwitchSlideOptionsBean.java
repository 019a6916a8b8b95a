/*
 * Plain holder for a slide switch: a target page number and a local path string, both
 * package-private and unchecked.
 */
package com.zenvevio.lib.signal.bean.whiteboard.ppt;

public class SwitchSlideOptionsBean {
    int pageNum;
    String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
