// Stand-in for the Sobot customer-service SDK: a first message sent for the user.
package com.sobot.chat.api.enumtype;

public enum SobotAutoSendMsgMode {
    Default, SendToRobot, SendToOperator, SendToAll;

    private String content = "";

    public SobotAutoSendMsgMode setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
