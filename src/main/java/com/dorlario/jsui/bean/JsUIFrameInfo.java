package com.dorlario.jsui.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of a view frame: x and y are offsets from the view's centre base point, width and
 * height its size, all in percent of the screen.
 */
public class JsUIFrameInfo {

    @SerializedName("x")
    private float x;

    @SerializedName("y")
    private float y;

    @SerializedName("width")
    private float width;

    @SerializedName("height")
    private float height;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "JsUIFrameInfo{" +
            "x=" + x +
            ", y=" + y +
            ", width=" + width +
            ", height=" + height +
            '}';
    }
}
