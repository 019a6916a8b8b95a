/*
 * Reads up to eight leading values of an options array into a new bean by position: width, color,
 * the coordinates x2, y2, x3 and y3, then the ints correct and sincere. Each value is read only
 * when the array reaches its index, so a short array leaves the rest at 0 or null.
 */
package com.zenvevio.lib.signal.bean.board;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class TriangleOptionBean extends BaseSocketBoardFactory {

    private String color;
    private double width;
    private double x2;
    private double y2;
    private double x3;
    private double y3;
    private int correct;
    private int sincere;

    @Override
    public BaseSocketBoardFactory create( JSONArray jsonArray) throws JSONException {

        TriangleOptionBean bean = new TriangleOptionBean();

        /**
         * 获取 宽度，颜色及 坐标点是否需要适应 外框，然后设置
         */

        if( jsonArray.length() >= 1) {
            // Example: [2.0, "blue", 10, 20, 30, 40, 1, 0] gives width 2.0, color blue, (x2, y2) =
            // (10, 20), (x3, y3) = (30, 40), correct 1 and sincere 0; [2.0] sets only the width.
            bean.setWidth(jsonArray.getDouble(0));
        }
        if( jsonArray.length() >= 2) {
            bean.setColor(jsonArray.getString(1));
        }
        if( jsonArray.length() >= 3) {
            bean.setX2(jsonArray.getDouble(2));
        }

        if( jsonArray.length() >= 4) {
            bean.setY2(jsonArray.getDouble(3));
        }

        if( jsonArray.length() >= 5) {
            bean.setX3(jsonArray.getDouble(4));
        }

        if( jsonArray.length() >= 6) {
            bean.setY3(jsonArray.getDouble(5));
        }

        if( jsonArray.length() >= 7) {
            // Indexes 6 and 7 are read as ints, so a non-numeric value there throws JSONException.
            bean.setCorrect(jsonArray.getInt(6));
        }

        if( jsonArray.length() >= 8) {
            bean.setSincere(jsonArray.getInt(7));
        }

        return bean;
    }

    public String getColor() {
        return color;
    }

    public int getCorrect() {
        return correct;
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

    public void setCorrect(int correct) {
        this.correct = correct;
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
}
