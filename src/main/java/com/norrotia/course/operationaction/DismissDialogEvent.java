/*
 * Event telling DialogQueueManager that the named dialog closed, freeing the slot for the next
 * request.
 */
package com.norrotia.course.operationaction;

/**
 * DialogFragment销毁消息
 */
public class DismissDialogEvent {
    private String dialogName;

    public DismissDialogEvent(String dialogName) {
        this.dialogName = dialogName;
    }

    public String getDialogName() {
        return dialogName;
    }
}
