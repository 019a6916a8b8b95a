/*
 * Holds a message's routing fields and payload; isBroadcast is true for any positive broadcast
 * value.
 */
package com.dorlario.lego.base;

import java.util.List;

public abstract class BaseModel {
    public String serverId;
    public String messageId;
    public String messageName;
    public int    broadcast;
    public List<String> receivers;
    public List<String> actions;
    public Object       data;

    public boolean isBroadcast() {
        return broadcast > 0;
    }
}
