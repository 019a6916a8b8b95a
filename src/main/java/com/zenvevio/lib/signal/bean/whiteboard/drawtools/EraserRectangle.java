/*
 * Board option that reads one optional integer from the start of a JSON array into its only field.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class EraserRectangle extends BaseSocketBoardFactory {
    private int first;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }
    
    @Override
    public BaseSocketBoardFactory create(JSONArray s) throws JSONException {
        EraserRectangle options =new EraserRectangle();
        if (s.length() >= 1) {
            String f = s.get(0).toString();
            // A JSON null prints as "null", so the check skips it; that case and an empty array
            // both leave first at 0, while any other non-numeric value makes getInt throw
            // JSONException.
            if (!"null".equals(f)){
                options.setFirst(s.getInt(0));
            }
        }
        return options;
    }
}
