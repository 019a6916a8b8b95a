// Stand-in for the Sobot customer-service SDK: a request to hand the chat to a person.
package com.sobot.chat.api.model;

public class SobotTransferOperatorParam {
    private final int transferType;

    public SobotTransferOperatorParam(int transferType) {
        this.transferType = transferType;
    }

    public int getTransferType() {
        return transferType;
    }
}
