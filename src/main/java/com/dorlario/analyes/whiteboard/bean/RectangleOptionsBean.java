/*
 * Builds a new rectangle-options bean from a JSON array in create, where the ints at indices 0, 1
 * and 3 go to first, second and third, and index 2 is the color.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class RectangleOptionsBean extends BaseSocketEventFactory {
    private int first;
    private int second;
    private String color;
    private int third;

    public RectangleOptionsBean() {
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

    public String getColor() {
        return color;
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

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        RectangleOptionsBean optionsBean = new RectangleOptionsBean();

        if (dataArrays.length() >= 1) {
            optionsBean.setFirst(dataArrays.getInt(0));
        }

        if (dataArrays.length() >= 2) {
            optionsBean.setSecond(dataArrays.getInt(1));
        }

        // Unlike the numeric fields, color always gets a value: "black" when the array has fewer
        // than three entries.
        if (dataArrays.length() >= 3) {
            optionsBean.setColor(dataArrays.getString(2));
        }else {
            optionsBean.setColor("black");
        }

        // Index 3 comes after the color, so [2, 5, "red", 1] gives first=2, second=5, color "red",
        // third=1, while [2, 5] gives third=0 and color "black".
        if (dataArrays.length() >= 4) {
            optionsBean.setThird(dataArrays.getInt(3));
        }

        return optionsBean;
    }


}
