/*
 * Parses line-arrow options from a JSON array into a new bean, with width at index 0, color at 1,
 * and x2 and y2 at 2 and 3, each read only when the array reaches that length; toString prints all
 * four for logging.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class LinearrowOptionBean extends BaseSocketEventFactory {
    private String color;
    private double width;
    private double x2;
    private double y2;

    public String getColor() {
        return color;
    }

    public double getWidth() {
        return width;
    }

    public double getX2() {
        return x2;
    }

    public double getY2() {
        return y2;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        LinearrowOptionBean bean = new LinearrowOptionBean();

        // The length checks build on each other, so [3.5, "#f00"] sets width 3.5 and color "#f00"
        // and leaves x2 and y2 at 0.0, while an empty array also leaves color null.
        if (dataArrays.length() >= 1)
            bean.setWidth(dataArrays.getDouble(0));

        if (dataArrays.length() >= 2)
            bean.setColor(dataArrays.getString(1));

        if (dataArrays.length() >= 3)
            bean.setX2(dataArrays.getDouble(2));

        if (dataArrays.length() >= 4) {
            bean.setY2(dataArrays.getDouble(3));
        }

        return bean;
    }

    @Override
    public String toString() {
        // Color prints as "null" when index 1 was absent.
        return  "LinearrowOptionBean width=" + width + ", color=" + color + ", x2=" + x2 + ", y2=" + y2;
    }
}
