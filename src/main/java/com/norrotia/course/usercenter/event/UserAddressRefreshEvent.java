/*
 * Event describing a change to the user's address list. It holds a refresh type string plus,
 * depending on the constructor used, either the address returned by an insert or an address from
 * the list response. At most one of the two payloads is set, and the getter for the other returns
 * null.
 */
package com.norrotia.course.usercenter.event;

import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class UserAddressRefreshEvent {


    /**
     * The action values are plain label strings, so any consumer comparing refreshType against
     * them must match them exactly.
     */
    public static final String ACTION_DELETE = "删除";
    public static final String ACTION_ADD = "添加";
    public static final String ACTION_EDIT = "编辑";

    /**
     * Has no members and is discarded after compilation, so it only marks the refreshType
     * parameters and restricts nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface RefreshType {

    }


    private String refreshType;
    private ResponseUserAddressInsertBean.DataBean insertedAddress;
    private ResponseUserAddressListBean.DataBean.ListBean listAddress;

    public ResponseUserAddressInsertBean.DataBean getInsertedAddress() {
        return insertedAddress;
    }

    public ResponseUserAddressListBean.DataBean.ListBean getListAddress() {
        return listAddress;
    }

    public String getRefreshType() {
        return refreshType;
    }


    public UserAddressRefreshEvent(String refreshType) {
        this.refreshType = refreshType;
    }

    public UserAddressRefreshEvent(@RefreshType String refreshType, ResponseUserAddressInsertBean.DataBean insertedAddress){
        this.refreshType = refreshType;
        this.insertedAddress = insertedAddress;
    }

    public UserAddressRefreshEvent(@RefreshType String refreshType, ResponseUserAddressListBean.DataBean.ListBean listAddress){
        this.refreshType = refreshType;
        this.listAddress = listAddress;
    }
}
