/*
 * Its create ignores the given array and always returns null, so callers get no bean from it.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class ShapeEndBean extends BaseSocketEventFactory{
    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        return null;
    }
}
