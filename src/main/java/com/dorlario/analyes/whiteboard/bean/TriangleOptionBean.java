/*
 * Parses triangle options from a JSON array into a new bean: width and color at indices 0 and 1,
 * then x2, y2, x3 and y3 at indices 2 to 5, and sincere at index 7. Each read is guarded only by
 * the array length, so missing trailing values stay at their defaults.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class TriangleOptionBean extends BaseSocketEventFactory {
    private double x2;
    private double x3;
    private double y2;
    private double y3;
    private double width;
    private String color;
    private int sincere;

    public String getColor() {
        return color;
    }

    public int getSincere() {
        return sincere;
    }

    public double getWidth() {
        return width;
    }

    public double getX2() {
        return x2;
    }

    public double getX3() {
        return x3;
    }

    public double getY2() {
        return y2;
    }

    public double getY3() {
        return y3;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSincere(int sincere) {
        this.sincere = sincere;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public void setX3(double x3) {
        this.x3 = x3;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }

    public void setY3(double y3) {
        this.y3 = y3;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        TriangleOptionBean bean = new TriangleOptionBean();

        // The reads check length, not type, so a non-numeric width makes getDouble throw
        // JSONException and ends create.
        if (dataArrays.length() >= 1)
            bean.setWidth(dataArrays.getDouble(0));

        if (dataArrays.length() >= 2)
            bean.setColor(dataArrays.getString(1));

        // For example, [2, "blue", 10, 20, 30, 40] sets width 2.0, color "blue", x2 10, y2 20, x3
        // 30 and y3 40, and leaves sincere 0.
        if (dataArrays.length() >= 3)
            bean.setX2(dataArrays.getDouble(2));

        if (dataArrays.length() >= 4)
            bean.setY2(dataArrays.getDouble(3));

        if (dataArrays.length() >= 5)
            bean.setX3(dataArrays.getDouble(4));

        if (dataArrays.length() >= 6) {
            bean.setY3(dataArrays.getDouble(5));
        }
        // Index 6 is never read, and sincere needs at least eight entries, so an array of seven
        // entries leaves it 0.
        if (dataArrays.length() >= 8) {
            bean.setSincere(dataArrays.getInt(7));
        }
        return bean;
    }
}
