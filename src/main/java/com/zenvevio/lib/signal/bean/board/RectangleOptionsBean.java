/*
 * Reads the leading values of an options array into a new bean by position: int first, int second,
 * string color and int third. Color is the only value with a fallback, and the other missing
 * values stay 0.
 */
package com.zenvevio.lib.signal.bean.board;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class RectangleOptionsBean extends BaseSocketBoardFactory {

    private String color;
    private  int first;
    private  int second;
    private  int third;

    @Override
    public BaseSocketBoardFactory create( JSONArray jsonArray) throws JSONException {
       RectangleOptionsBean bean = new RectangleOptionsBean();
        /**
         * 获取线条粗细，然后设置
         */

        if( jsonArray.length() >= 1) {
            bean.setFirst(jsonArray.getInt(0));
        }
        if( jsonArray.length() >= 2) {
            bean.setSecond(jsonArray.getInt(1));
        }
        if( jsonArray.length() >= 3) {
            bean.setColor(jsonArray.getString(2));
        } else {
            // With fewer than three elements the color defaults to "black", so getColor is
            // non-null after create; for example, [3, 0] gives first 3, second 0, color black and
            // third 0.
            bean.setColor("black");
        }

        if( jsonArray.length() >= 4) {
            bean.setThird(jsonArray.getInt(3));
        }
        return bean;
    }

    public String getColor() {
        return color;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
