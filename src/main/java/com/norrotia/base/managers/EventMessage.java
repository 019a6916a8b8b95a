package com.norrotia.base.managers;

/**
 * Immutable bus event carrying one EventMiniEnum type, fixed at construction.
 */
public class EventMessage {
    private final EventMiniEnum eventType;

    public EventMessage(EventMiniEnum eventType) {
        this.eventType = eventType;
    }

    public EventMiniEnum getEventType() {
        return eventType;
    }
}
