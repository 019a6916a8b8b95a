/*
 * Pairs an address from the list response with a list position, for passing as an event. The
 * address is fixed at construction, while the position starts at 0 until set.
 */
package com.norrotia.course.usercenter.event;

import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;

public class AddressListItemHolder {
    private final ResponseUserAddressListBean.DataBean.ListBean address;
    private int position;

    public AddressListItemHolder(ResponseUserAddressListBean.DataBean.ListBean address) {
        this.address = address;
    }

    public ResponseUserAddressListBean.DataBean.ListBean getAddress() {
        return address;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
