/*
 * Holds a scroll update: an integer uid, a raw JSONObject payload and a double scroll ratio.
 */
package com.zenvevio.lib.signal.bean.zml;

import org.json.JSONObject;

public class ScrollTopBean {

    private int uid;
    private JSONObject object;
    private double scrollRatio;

    public JSONObject getObject() {
        return object;
    }

    public double getScrollRatio() {
        return scrollRatio;
    }

    public int getUid() {
        return uid;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }

    /**
     * The parameter is named scrollTop, but the value is stored as scrollRatio and getScrollRatio
     * returns it unchanged.
     */
    public void setScrollRatio(double scrollTop) {
        this.scrollRatio = scrollTop;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
