/*
 * Socket event bean for a whiteboard line segment; create parses a JSON array positionally into a
 * new instance.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Built from [id, color, type]. The id carries the line width; type 1 is a straight line.
 */
public class LineSegment extends BaseSocketEventFactory {
    private int id;
    private String color;
    private int type;

    public int getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        LineSegment bean = new LineSegment();
        // Missing trailing elements leave the defaults: [3, "#ff0000"] gives id 3, color "#ff0000"
        // and type 0.
        if (dataArrays.length() >= 1) {
            // getInt throws JSONException when the element is not numeric, and create passes it
            // on.
            bean.setId(dataArrays.getInt(0));
        }
        if (dataArrays.length() >= 2) {
            bean.setColor(dataArrays.getString(1));
        }
        if (dataArrays.length() >= 3) {
            bean.setType(dataArrays.getInt(2));
        }
        return bean;
    }
}
