/*
 * Parses a text tool message, given as a JSON array, into a new bean. Width and color come from a
 * two-element style array at index 4, and the text comes from index 6. create always returns a
 * bean, and fields keep their defaults when the array is too short.
 */
package com.zenvevio.lib.signal.bean.board;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class TextToolOptionsBean extends BaseSocketBoardFactory {

    public String text;

    private  int first;
    private String color;

    @Override
    public BaseSocketBoardFactory create( JSONArray jsonArray) throws JSONException {

        TextToolOptionsBean bean = new TextToolOptionsBean();

        /**
         * 4 文本宽度 颜色
         */
        if( jsonArray.length() >= 5 ) {
            if( jsonArray.get(4) instanceof JSONArray ) {
                JSONArray jsonArray1 = (JSONArray) jsonArray.get(4);
                // Only a style of exactly two elements is read; other lengths leave first at 0 and
                // color null.
                if( jsonArray1 != null && jsonArray1.length() == 2) {
                    bean.setFirst(jsonArray1.getInt(0));
                    bean.setColor(jsonArray1.getString(1));
                }
            }
        }

        /**
         * 6 文本
         */
        if( jsonArray.length() >= 7 ) {
            // Index 6 may be an array holding the text at element 1, or the text itself as a
            // string; any other value leaves text null.
            if( jsonArray.get(6) instanceof  JSONArray ) {
                JSONArray jsonArray1 = (JSONArray) jsonArray.get(6);
                if( jsonArray1 != null && jsonArray1.length() >= 2) {
                    bean.text = jsonArray1.getString(1);
                }
            } else if( jsonArray.get(6) instanceof String ) {
                bean.text = jsonArray.getString(6);
            }
        }
        return bean;
    }

    public String getColor() {
        return color;
    }

    public int getFirst() {
        return first;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
