/*
 * Contract for loading a user's address list, either whole or one page at a time.
 */
package com.norrotia.course.usercenter.presenter;

public interface AddressListPresenter {

    void loadAddressList(int uid);

    void loadAddressPage(int token, int page);

    void onDestroy();
}
