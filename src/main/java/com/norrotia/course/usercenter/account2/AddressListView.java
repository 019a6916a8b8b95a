/*
 * Receives one page of address entries with its page number and page total, or an error message.
 */
package com.norrotia.course.usercenter.account2;

import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;

import java.util.List;

public interface AddressListView {
    void showAddressList(List<ResponseUserAddressListBean.DataBean.ListBean> list, int page, int pageTotal);

    void showError(String message);
}
