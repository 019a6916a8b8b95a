/*
 * Mutable record of one drawing-board event: position, action id and name, options, end flag,
 * text, graph id, pressure and a list of edit beans. Coordinates arrive as doubles and are
 * narrowed to float when stored, and pressure starts at 1.0. The edit list is created on demand,
 * so neither getChangeList nor saveChangeBean meets null.
 */
package com.zenvevio.lib.signal.bean.board;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板事件实体类
 */

public class DrawBoardEventBean {

    double actionId;
    float x;
    float y;
    String actionName;
    Object actionOptions;
    boolean isEnd;
    private String text;
    String graphId;
    private double pressure = 1.0;
    private ArrayList<DrawBoardEditToolBean> changBeansList;

    public DrawBoardEventBean() {
    }

    public double getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public Object getActionOptions() {
        return actionOptions;
    }

    public List<DrawBoardEditToolBean> getChangeList() {
        if (changBeansList == null) {
            // Returns the live list, creating an empty one with capacity 3 if needed, so items the
            // caller adds land in this bean.
            changBeansList = new ArrayList<>(3);

        }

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

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void saveChangeBean(DrawBoardEditToolBean bean) {
        if (changBeansList == null) {
            changBeansList = new ArrayList<>(3);
        }
        changBeansList.add(bean);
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

    /**
     * Only this setter returns the bean, which allows calls to be chained.
     */
    public DrawBoardEventBean setGraphId(String graphId) {
        this.graphId = graphId;
        return this;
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
        // Narrowed to float, so any precision beyond a float is lost.
        this.x = (float) x;
    }

    public void setY(double y) {
        this.y = (float) y;
    }

    @Override
    public String toString() {
        // graphId, pressure and the change list are left out of this text.
        return "DrawBoardEventBean x=" + x + ", y=" + y
                + ", actionId=" + actionId + ", actionName=" + actionName
                + ", actionOptions=" + (actionOptions != null ? actionOptions.toString() : "null")
                + ", isEnd=" + isEnd + ", text=" + text;
    }

}
