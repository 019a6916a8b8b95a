/*
 * Empty view interface with no callbacks; it does not extend BaseView.
 */
package com.norrotia.course.messagecenter.view;

public interface MessageCenterView {

}
