/*
 * Holds one action name with its payload and a separate JSON object, and only setJsonObject
 * returns this for chaining.
 */
package com.dorlario.analyes.course;

public class ZmlActionBean {
    private String action;
    private Object data;
    private Object jsonObject;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getJsonObject() {
        return jsonObject;
    }

    public ZmlActionBean setJsonObject(Object jsonObject) {
        this.jsonObject = jsonObject;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out jsonObject, so two beans that differ only there print the same.
        return "action = " + action + "  data = " + data;
    }

}
