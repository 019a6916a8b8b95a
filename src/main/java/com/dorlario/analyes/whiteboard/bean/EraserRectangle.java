/*
 * Builds a new bean from a JSON array, taking one int from index 0 when one is present.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class EraserRectangle extends BaseSocketEventFactory{
    private int first;

    public EraserRectangle() {
    }

    public int getFirst() {
        return first;
    }




    public void setFirst(int first) {
        this.first = first;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        EraserRectangle eraserRectangle = new EraserRectangle();
        // The entry is skipped when its string form is "null", as with JSONObject.NULL, so first
        // stays 0 instead of getInt throwing.
        if(dataArrays.length() >= 1 && !"null".equals(dataArrays.get(0).toString()) ){
            eraserRectangle.setFirst(dataArrays.getInt(0));
        }
        return eraserRectangle;
    }
}
