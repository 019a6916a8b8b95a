/*
 * Holds one address-edit state passed around as an event object. Each of the three constructors
 * fills a different set of fields and leaves the rest at Java defaults (0, false or null), so a
 * reader must know which constructor built the instance before trusting a getter. Only name and
 * detail can change after construction.
 */
package com.norrotia.course.usercenter.event;

import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;

public class AddressEditState {
    private String name;
    private String detail;
    private int index;
    private boolean checked;
    private boolean editable;
    private boolean deletable;
    private ResponseUserAddressListBean.DataBean.ListBean address;

    public ResponseUserAddressListBean.DataBean.ListBean getAddress() {
        return address;
    }


    public void setDetail(String detail) {
        this.detail = detail;
    }
    public int getIndex() {
        return index;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AddressEditState(int index, String name, String detail) {
        this.index = index;
        this.name = name;
        this.detail = detail;
    }

    public AddressEditState(int index, String name, String detail, boolean checked) {
        this.index = index;
        this.name = name;
        this.detail = detail;
        this.checked = checked;
    }

    /**
     * Leaves index at 0, name and detail null and checked false, so only the two flags and the
     * address are meaningful on this path.
     */
    public AddressEditState(boolean editable, boolean deletable, ResponseUserAddressListBean.DataBean.ListBean address) {
        this.editable = editable;
        this.deletable = deletable;
        this.address = address;
    }
}
