/*
 * Single callback that delivers the list of MessageTypeBean entries for display.
 */
package com.norrotia.course.messagecenter.view;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.messagecenter.bean.MessageTypeBean;

import java.util.List;

public interface MessageTypeView extends BaseView {
    void showMessageTypes(List<MessageTypeBean> messageCenterBean);
}
