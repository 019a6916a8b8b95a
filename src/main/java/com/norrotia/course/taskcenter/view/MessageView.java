/*
 * Single-method view callback that shows a text tip to the user.
 */
package com.norrotia.course.taskcenter.view;

public interface MessageView {
    void showTip(String text);
}
