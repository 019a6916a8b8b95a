/*
 * Minimal board option whose create returns null; dealEditData attaches one to events without
 * options so edit changes have an owner.
 */
package com.zenvevio.lib.signal.bean.option;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class ShapeEndBean extends BaseSocketBoardFactory {

    @Override
    public BaseSocketBoardFactory create(JSONArray s) throws JSONException {
        return null;
    }
}
