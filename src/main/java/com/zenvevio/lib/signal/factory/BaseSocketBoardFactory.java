/*
 * Abstract base for board shape options: subclasses parse a JSON array in create, and the chained
 * setters carry scale factors and a client id. startPoint turns raw coordinates into startX and
 * startY with the current scales, so widthScale and heightScale must be set before it. Later edits
 * are kept in changeBean or changeBeanList.
 */
package com.zenvevio.lib.signal.factory;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseSocketBoardFactory {

    public float x0;
    public float y0;
    public float widthScale;
    public float heightScale;
    public float penScale;
    public int penWidth;
    public String penColor;
    public float textScale;
    public int clientId;

    /**********转化后的坐标************/
    public float startX;
    public float startY;


    /**
     * Implementations return the parsed object; SocketBoardFactory keeps one instance per tag and
     * calls this on it again and again.
     */
    public abstract BaseSocketBoardFactory create(JSONArray jsonArray) throws JSONException;


    public BaseSocketBoardFactory startPoint(float x0, float y0) {
        this.x0 = x0;
        this.y0 = y0;
        // Example: with widthScale 2, x0 10 gives startX 20; if the scales are still at their
        // default 0, both start values come out 0.
        startX = x0 * widthScale;
        startY = y0 * heightScale;
        return this;
    }

    public BaseSocketBoardFactory textScale(float textScale) {
        this.textScale = textScale;
        return this;
    }

    public BaseSocketBoardFactory widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public BaseSocketBoardFactory heightScale(float heightScale) {
        this.heightScale = heightScale;
        return this;
    }

    public BaseSocketBoardFactory penScale(float penScale) {
        this.penScale = penScale;
        return this;
    }

    public BaseSocketBoardFactory clientId(int clientId) {
        this.clientId = clientId;
        return this;
    }

    public DrawBoardEditToolBean changeBean;
    public List<DrawBoardEditToolBean> changeBeanList;
}
