/*
 * Pairs a MessageType with either a payload object or a handled flag, depending on the constructor
 * used.
 */
package com.norrotia.base.event;

public class MessageEvent {
    private MessageType type;
    private Object payload;

    public MessageType getType() {
        return type;
    }

    public boolean isHandled() {
        return handled;
    }

    private boolean handled;

    public MessageEvent(MessageType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Leaves payload null; handled has no setter, so it is fixed here.
     */
    public MessageEvent(boolean handled, MessageType type) {
        this.type = type;
        this.handled = handled;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

}
