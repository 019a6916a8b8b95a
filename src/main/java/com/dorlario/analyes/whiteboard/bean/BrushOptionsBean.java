/*
 * Turns a JSON array into a new brush-options bean through create, reading the radius from index 0
 * and the color from index 1.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class BrushOptionsBean extends BaseSocketEventFactory{
    int brushRadius;
    String brushColor;

    public String getBrushColor() {
        return brushColor;
    }

    public int getBrushRadius() {
        return brushRadius;
    }

    public void setBrushColor(String brushColor) {
        this.brushColor = brushColor;
    }

    public void setBrushRadius(int brushRadius) {
        this.brushRadius = brushRadius;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        BrushOptionsBean bean = new BrushOptionsBean();
        // The color at index 1 is used only when there are at least two entries; otherwise the
        // fixed default color string applies, so the color is never left null.
        if(dataArrays.length() >=2){
            bean.setBrushColor(dataArrays.getString(1));
        }else{
            bean.setBrushColor("#56BEFF");
        }
        // An empty array leaves the radius at the int default of 0.
        if(dataArrays.length() >=1){
            bean.setBrushRadius(dataArrays.getInt(0));
        }
        return bean;
    }
}
