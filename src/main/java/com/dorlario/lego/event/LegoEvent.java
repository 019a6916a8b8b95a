/*
 * Event type that adds a sender and a receiver string to BaseEvent. Both start empty, and the
 * fluent setters return this so calls can be chained.
 */
package com.dorlario.lego.event;

import com.dorlario.engine.event.base.BaseEvent;

public class LegoEvent extends BaseEvent {

    private String sender = "";
    private String receiver = "";

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public LegoEvent setSender(String sender) {
        this.sender = sender;
        return this;
    }

    public LegoEvent setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }
}
