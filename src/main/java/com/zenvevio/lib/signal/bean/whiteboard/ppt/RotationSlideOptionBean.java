/*
 * Holds a slide rotation request: an integer orientation plus a flag, false until set, that says
 * whether to move to the top.
 */
package com.zenvevio.lib.signal.bean.whiteboard.ppt;

public class RotationSlideOptionBean {

    /**
     * orientation : 2
     */

    private int orientation;
    private boolean needMoveToTop = false; //是否需要移动，默认不移动

    public boolean getNeedMoveToTop() {
        return needMoveToTop;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setNeedMoveToTop(boolean needMoveToTop) {
        this.needMoveToTop = needMoveToTop;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

}
