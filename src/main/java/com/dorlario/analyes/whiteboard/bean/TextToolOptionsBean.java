/*
 * Pulls text-tool settings out of a JSON array whose entries may themselves be arrays: index 4
 * carries a number and a color, and index 6 holds the text either as an array or as a plain
 * string.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class TextToolOptionsBean extends BaseSocketEventFactory {
    private String color;
    private int first;
    public String text;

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

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        TextToolOptionsBean bean = new TextToolOptionsBean();
        // first and color are set only when index 4 is an array of exactly two items; any other
        // shape leaves both unset.
        if(dataArrays.length()>=5 && dataArrays.get(4) instanceof JSONArray){
            JSONArray jsonArray = (JSONArray) dataArrays.get(4);
            if(jsonArray.length() == 2){
                bean.setFirst(jsonArray.getInt(0));
                bean.setColor(jsonArray.getString(1));
            }
        }if(dataArrays.length() >= 7){
            // When index 6 is an array, its second item becomes the text, so an entry ["t", "hi"]
            // at index 6 gives text "hi"; any other type there leaves text null.
            if(dataArrays.get(6) instanceof JSONArray){
                JSONArray jsonArray = (JSONArray) dataArrays.get(6);
                if(jsonArray.length() >= 2){
                    bean.text = jsonArray.getString(1);
                }
            }else if(dataArrays.get(6) instanceof String){
                bean.text = dataArrays.getString(6);
            }
        }
       return bean;

    }
}
