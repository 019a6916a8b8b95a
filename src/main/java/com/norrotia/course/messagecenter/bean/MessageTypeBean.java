package com.norrotia.course.messagecenter.bean;

/**
 * One row of the message center: the type code, the unread count and the latest message of that type.
 */
public class MessageTypeBean {

    private int messageType;
    private int messageCount;
    private String messageTime;
    private String message;

    public int getMessageType() {
        return messageType;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMessage() {
        return message;
    }
}
