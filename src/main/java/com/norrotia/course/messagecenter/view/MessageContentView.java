/*
 * Callbacks for a message-content screen: a loaded page, a read result carried in the same bean
 * type, and a coupon page passed along with its pageIndex and pageSize.
 */
package com.norrotia.course.messagecenter.view;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.messagecenter.bean.CouponAvailableBean;
import com.norrotia.course.messagecenter.bean.MessageContentBean;

public interface MessageContentView extends BaseView {
    void showMessageContent(MessageContentBean messageContentBean);
    void showMessageRead(MessageContentBean messageContentBean);
    void showAvailableCoupons(CouponAvailableBean couponAvailableBean, int pageIndex, int pageSize);
}
