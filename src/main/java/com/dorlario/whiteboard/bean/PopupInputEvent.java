/*
 * Event value carrying a touch position and a text size, plus a visibility flag, with a plain
 * getter and setter for each of the four fields.
 */
package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : PopupInputEvent </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : EditText popup</p>
 */
public class PopupInputEvent {
    private float downX;
    private float downY;
    private float textSize;
    /**
     * Not set by the constructor, so it starts false until setVisible is called.
     */
    private boolean visible;

    public PopupInputEvent(float downX, float downY, float textSize) {
        this.downX = downX;
        this.downY = downY;
        this.textSize = textSize;
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
