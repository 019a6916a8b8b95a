/*
 * Gson model of a view event: type, id and state as strings plus the view's frame. It has setters
 * and no getters, so it is filled and then serialized, with the SerializedName values fixing the
 * JSON keys.
 */
package com.dorlario.jsui.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the view event sent back to the page through "view_event_callback".
 */
public class ViewEventCallback {

    @SerializedName("type")
    private String type;

    @SerializedName("id")
    private String id;

    @SerializedName("state")
    private String state;

    @SerializedName("frame")
    private JsUIFrameInfo frame;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setFrame(JsUIFrameInfo frame) {
        this.frame = frame;
    }
}
