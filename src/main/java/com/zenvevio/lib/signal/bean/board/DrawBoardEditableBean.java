/*
 * Parses one brush stroke message, given as a JSON array, into a new bean that create always
 * returns, even when the array is short. Pen width and color come from a style array at index 4,
 * and the stroke points and mark flag come from a content array at index 6. Parsing never fills
 * markInfoList, which is set only through its setter.
 */
package com.zenvevio.lib.signal.bean.board;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 白板 画笔
 */
public class DrawBoardEditableBean extends BaseSocketBoardFactory {
    public float[] points;
    public boolean isMark;
    private ArrayList<Integer> markInfoList;

    @Override
    public BaseSocketBoardFactory create( JSONArray jsonArray) throws JSONException {
        DrawBoardEditableBean bean = new DrawBoardEditableBean();
        /**
         * 5 获取笔的宽度和颜色[]
         */

        if( jsonArray.length() >= 5 ) {
            if( jsonArray.get(4) instanceof JSONArray ) {
                JSONArray jsonArray1 = (JSONArray)jsonArray.get(4);
                // A two-element style is [width, color], and a four-element style keeps width at 0
                // and color at 2; any other length leaves the inherited pen fields unchanged.
                if( jsonArray1 != null && jsonArray1.length() == 2) {
                    bean.penWidth = jsonArray1.getInt(0);
                    bean.penColor = jsonArray1.getString(1);
                }else if (jsonArray1 != null && jsonArray1.length() == 4) {
                    bean.penWidth = jsonArray1.getInt(0);
                    bean.penColor = jsonArray1.getString(2);
                }
            }
        }

        /**
         * 7 获取点
         */
        if( jsonArray.length() >= 7 ) {
            if( jsonArray.get( 6 ) instanceof JSONArray ) {
                JSONArray jsonArray1 = (JSONArray)jsonArray.get(6);
                //判断当前接收到的，是标记信息，还是画笔点信息
                if( jsonArray1.length() >= 3 ) {
                    int result = jsonArray1.getInt(2);
                    // Only the value 1 marks the stroke, and a content array with fewer than three
                    // elements leaves isMark false.
                    if( result == 1 ) {
                        bean.isMark = true;
                    } else {
                        bean.isMark = false;
                    }
                }
                if( jsonArray1.length() >= 2 ) {
                    // Element 1 must itself be an array, or the cast throws ClassCastException.
                    JSONArray jsonArray2 = (JSONArray)jsonArray1.get(1);
                    bean.points = new float[jsonArray2.length()];
                    for( int i = 0, length = jsonArray2.length(); i < length; i++) {
                        // Each coordinate is rounded to two decimals: 3.14159 becomes
                        // round(314.159) = 314, then 314 / 100f = 3.14.
                        bean.points[i] = Math.round( (float)jsonArray2.getDouble( i ) * 100 )/100f;
                    }
                }
            }
        }
        return bean;
    }

    public ArrayList<Integer> getMarkInfoList() {
        return markInfoList;
    }

    public void setMarkInfoList(ArrayList<Integer> markInfoList) {
        this.markInfoList = markInfoList;
    }
}
