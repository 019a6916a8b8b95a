/*
 * Reads an eraser radius as a double from index 0 of a JSON array into a new bean, which create
 * returns.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class EraserOptionsBean extends BaseSocketEventFactory{
    double eraserRadius;

    public double getEraserRadius() {
        return eraserRadius;
    }

    public void setEraserRadius(double eraserRadius) {
        this.eraserRadius = eraserRadius;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        EraserOptionsBean bean = new EraserOptionsBean();
        // An empty array yields a bean with radius 0.0, and a non-numeric entry makes getDouble
        // throw JSONException out of create.
        if(dataArrays.length() >=1){
           bean.setEraserRadius(dataArrays.getDouble(0));
        }
        return bean;
    }
}
