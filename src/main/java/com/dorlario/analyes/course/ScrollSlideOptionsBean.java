/*
 * Parser for scroll-slide options: create reads orientation from the first array element into a
 * new bean. The rotate and scrollDistances fields are reached only through their setters.
 */
package com.dorlario.analyes.course;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class ScrollSlideOptionsBean extends BaseSocketEventFactory {

    public int orientation;
    private int rotate;
    private String scrollDistances;

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getScrollDistances() {
        return scrollDistances;
    }

    public void setScrollDistances(String scrollDistances) {
        this.scrollDistances = scrollDistances;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray options) throws JSONException {
        ScrollSlideOptionsBean bean = new ScrollSlideOptionsBean();
        // An empty options array yields a bean with orientation 0, and getInt throws JSONException
        // if element 0 cannot be read as a number.
        if (options.length() >= 1) {
            bean.orientation = options.getInt(0);
        }
        return bean;
    }
}
