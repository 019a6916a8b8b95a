/*
 * Builds a new bean from a JSON array of ellipse options in create, copying each position only
 * when the array is long enough, so a shorter array leaves the trailing fields at their defaults.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class EllipseOptionsBean extends BaseSocketEventFactory{
    private int first;
    private int second;
    private String three;

    private int third;
    public EllipseOptionsBean() {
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

    public String getThree() {
        return three;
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

    public void setThree(String three) {
        this.three = three;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        // The receiver's own fields are never touched; callers use the returned instance.
        EllipseOptionsBean optionsBean = new EllipseOptionsBean();

        if(dataArrays.length() >=1){
            optionsBean.setFirst(dataArrays.getInt(0));
        }

        if(dataArrays.length() >= 2){
            optionsBean.setSecond(dataArrays.getInt(1));
        }

        // Index 2 is read as a string into three, and index 3 goes to third, so [1, 2, "red", 4]
        // gives first=1, second=2, three="red", third=4, while [1, 2] leaves three null and third
        // 0.
        if(dataArrays.length() >= 3){
            optionsBean.setThree(dataArrays.getString(2));
        }

        if(dataArrays.length() >=4){
            optionsBean.setThird(dataArrays.getInt(3));
        }

        return optionsBean;
    }
}
