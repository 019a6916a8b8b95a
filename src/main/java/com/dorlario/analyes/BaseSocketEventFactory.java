/*
 * Abstract base for parsers that turn a JSON options array into a configured instance through
 * create. Shared public fields hold pen and coordinate state, and fluent setters return this so
 * scale values can be chained before startPoint.
 */
package com.dorlario.analyes;

import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <strong>
 * <p>
 * 基础信令解析Factory   用于创建画笔工具   （也可用作一些公用Bean）
 * <p>
 * </strong> <br>
 */

public abstract class BaseSocketEventFactory {
    public List<WhiteBoardToolChangeBean> changeBeanList;
    public WhiteBoardToolChangeBean changeBean;
    public int penWidth;
    public int clientId;
    public float startX;
    public float startY;
    public float x0;
    public float y0;
    public String penColor;
    public float widthScale;
    public float heightScale;
    public float textScale;
    public float penScale;
    /**
     * Subclasses build and return a new populated object rather than filling this one, as
     * ScrollSlideOptionsBean does.
     */
    public abstract BaseSocketEventFactory create(JSONArray options)throws JSONException;

    public BaseSocketEventFactory clientId(int clientId){
        this.clientId = clientId;
        return this;
    }

    public BaseSocketEventFactory widthScale(float widthScale){
        this.widthScale = widthScale;
        return this;
    }

    public BaseSocketEventFactory heightScale(float heightScale){
        this.heightScale = heightScale;
        return this;
    }

    public BaseSocketEventFactory textScale(float textScale){
        this.textScale = textScale;
        return this;
    }

    public BaseSocketEventFactory penScale(float penScale){
        this.penScale = penScale;
        return this;
    }

    /**
     * Depends on widthScale and heightScale already being set, so call those first. Example: x0=10
     * with widthScale=1.5 gives startX=15, while unset scales leave startX at 0.
     */
    public BaseSocketEventFactory startPoint(float x0,float y0){
        this.x0 = x0;
        this.y0 = y0;
        startX = x0 * widthScale;
        startY = y0 * heightScale;
        return this;
    }
}
