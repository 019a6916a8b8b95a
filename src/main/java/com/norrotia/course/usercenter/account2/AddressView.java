/*
 * Callbacks for the address form. It receives built-in and custom address labels, the result of
 * inserting an address, the address fields as a list of strings, and the end of loading. Errors
 * come through two separate methods, showAddressError and showErrorMessage.
 */
package com.norrotia.course.usercenter.account2;

import com.norrotia.course.usercenter.bean.AddressLabelBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;

import java.util.List;

public interface AddressView {
    void showAddressLabels(List<AddressLabelBean> addressLabelBeans);

    void showAddressError(String message);

    void showLabelList(List<AddressLabelBean> labelList);

    void showCustomLabels(List<AddressLabelBean> labelList);

    void showInsertResult(ResponseUserAddressInsertBean.DataBean dataBean);

    void showAddressInfo(String... strings);

    void hideLoading();

    void showErrorMessage(String message);
}
