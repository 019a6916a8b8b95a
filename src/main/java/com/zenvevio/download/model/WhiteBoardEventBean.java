/*
 * Holds one whiteboard event: coordinates, a numeric action id, an action name, typed options T,
 * an end flag and text, along with a readable toString.
 */
package com.zenvevio.download.model;

public class WhiteBoardEventBean<T> {

    /**
     * Stored as float even though setX and setY take double, so values are narrowed and may lose
     * precision.
     */
    float x;

    float y;

    double actionId;

    String actionName;

    T actionOptions;

    /**
     * Only text is private; the other fields are package-private and can be set directly from this
     * package.
     */
    boolean isEnd;
    private String text;

    public double getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public T getActionOptions() {
        return actionOptions;
    }

    public String getText() {
        return text;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEnd() {
        return isEnd;
    }


    public void setActionId(double actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionOptions(T actionOptions) {
        this.actionOptions = actionOptions;
    }

    public void setIsEnd(boolean end) {
        this.isEnd = end;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setX(double x) {
        this.x = (float) x;
    }

    public void setY(double y) {
        this.y = (float) y;
    }


    @Override
    public String toString() {
        // Null options print as "null" in both branches, since string concatenation renders a null
        // reference that way; otherwise their own toString() is used.
        return "WhiteBoardEventBean x=" + x + ", " +
                "y=" + y + ", " +
                "actionId=" + actionId + ", " +
                "actionName=" + actionName + ", " +
                "actionOptions=" + (actionOptions != null ? actionOptions.toString() : actionOptions) + ", " +
                "isEnd=" + isEnd + ", " +
                "text=" + text;
    }
}
