/*
 * Mutable record of one whiteboard event, with the same fields as DrawBoardEventBean but different
 * storage rules. Coordinates are kept as doubles without narrowing, and pressure starts at 1.0.
 * The edit list is stored exactly as it is handed to its setter rather than created on demand.
 */
package com.zenvevio.lib.signal.bean.board;

import java.util.List;

/**
 *  录制数据
 */

public class WhiteBoardEventBean {

    private double pressure = 1.0;

    double x;
    double y;
    double actionId;
    String actionName;

    String graphId;

    Object actionOptions;
    boolean isEnd;

    private List<DrawBoardEditToolBean> changBeansList;
    private String text;

    public WhiteBoardEventBean() {}

    public double getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public Object getActionOptions() {
        return actionOptions;
    }

    public List<DrawBoardEditToolBean> getChangBeansList() {
        // Returns null until setChangBeansList has been called, so callers must check before
        // adding.
        return changBeansList;
    }

    public String getGraphId() {
        return graphId;
    }

    public double getPressure() {
        return pressure;
    }

    public String getText() {
        return text;
    }

    public double getX() {
        return x;
    }

    public double getY() {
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

    public void setActionOptions(Object actionOptions) {
        this.actionOptions = actionOptions;
    }


    public void setChangBeansList(List<DrawBoardEditToolBean> changBeansList) {
        // Stores the caller's list reference, so later changes to that list show through this
        // bean.
        this.changBeansList = changBeansList;
    }

    public void setGraphId(String graphId) {
        this.graphId = graphId;
    }

    public void setIsEnd(boolean end) {
        isEnd = end;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }


    @Override
    public String toString() {
        // Includes pressure but not graphId or the change list; an unset text or actionName prints
        // as null inside quotes.
        return "WhiteBoardEventBean{" +
                "x=" + x +
                ", y=" + y +
                ", actionId=" + actionId +
                ", actionName='" + actionName + '\'' +
                ", actionOptions=" + actionOptions +
                ", isEnd=" + isEnd +
                ", text='" + text + '\'' +
                ", pressure='" + pressure + '\'' +
                '}';
    }

}
