/*
 * Reads up to four leading values of an options array into a new bean by position: int first, int
 * second, string three and int third. Each value is read only if the array is long enough, and
 * missing ones keep their defaults.
 */
package com.zenvevio.lib.signal.bean.board;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class EllipseOptionsBean extends BaseSocketBoardFactory {

    private int first;
    private  int second;
    private String three;
    private  int third;

    @Override
    public BaseSocketBoardFactory create( JSONArray jsonArray) throws JSONException {
        EllipseOptionsBean bean = new EllipseOptionsBean();
        /**
         * 获取线条粗细，然后设置
         */

        if( jsonArray.length() >= 1) {
            // Example: [2, 1, "red"] sets first 2, second 1 and three "red" and leaves third 0; a
            // value that cannot be read as an int throws JSONException.
            bean.setFirst(jsonArray.getInt(0));
        }
        if( jsonArray.length() >= 2) {
            bean.setSecond(jsonArray.getInt(1));
        }
        if( jsonArray.length() >= 3) {
            bean.setThree(jsonArray.getString(2));
        }
        if( jsonArray.length() >= 4) {
            bean.setThird(jsonArray.getInt(3));
        }

        return bean;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public String getThree() {
        return three;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setThree(String three) {
        this.three = three;
    }
}
