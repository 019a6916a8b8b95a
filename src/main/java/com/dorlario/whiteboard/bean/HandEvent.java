package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : HandEvent </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 举手状态</p>
 */
public class HandEvent {

    private boolean isHandUp;

    /**
     * The no-arg constructor leaves the hand down, because boolean fields default to false.
     */
    public HandEvent() {
    }

    public HandEvent(boolean isHandUp) {
        this.isHandUp = isHandUp;
    }

    public boolean isHandUp() {
        return isHandUp;
    }

    public void setHandUp(boolean handUp) {
        isHandUp = handUp;
    }
}
