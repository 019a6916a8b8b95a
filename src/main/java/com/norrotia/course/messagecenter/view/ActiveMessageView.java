/*
 * Declares no callbacks and, unlike the sibling views, does not extend BaseView.
 */
package com.norrotia.course.messagecenter.view;

public interface ActiveMessageView {
}
