/*
 * Reads star options from a JSON array into a new bean, with the radius at index 0, the color at
 * index 1 and sincere at index 2.
 */
package com.dorlario.analyes.whiteboard.bean;

import com.dorlario.analyes.BaseSocketEventFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class StarOptionsBean extends BaseSocketEventFactory{
    String starColor;
    int starRadius;
    private int sincere;

    public int getSincere() {
        return sincere;
    }

    public String getStarColor() {
        return starColor;
    }

    public int getStarRadius() {
        return starRadius;
    }

    public void setSincere(int sincere) {
        this.sincere = sincere;
    }

    public void setStarColor(String starColor) {
        this.starColor = starColor;
    }

    public void setStarRadius(int starRadius) {
        this.starRadius = starRadius;
    }

    @Override
    public BaseSocketEventFactory create(JSONArray dataArrays) throws JSONException {
        StarOptionsBean bean = new StarOptionsBean();
        if(dataArrays.length() >=1){
            bean.setStarRadius(dataArrays.getInt(0));
        }
        // Color falls back to "black" when there are fewer than two entries, so it is never null
        // after create, while radius and sincere default to 0.
        if(dataArrays.length() >=2){
            bean.setStarColor(dataArrays.getString(1));
        }else{
            bean.setStarColor("black");
        }

        // For example, [12, "#fff"] gives radius 12, color "#fff" and sincere 0.
        if(dataArrays.length() >=3){
            bean.setSincere(dataArrays.getInt(2));
        }

        return bean;
    }
}
