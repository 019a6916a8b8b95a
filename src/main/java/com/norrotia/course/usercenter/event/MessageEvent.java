/*
 * Event carrying a single message string fixed at construction.
 */
package com.norrotia.course.usercenter.event;

public class MessageEvent {

    private String message;
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
