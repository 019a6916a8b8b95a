/*
 * Declares a reloadable presenter that submits a single redeem code string.
 */
package com.norrotia.course.usercenter.presenter;

public interface ExchangeCodePresenter extends ReloadablePresenter {

    void submitExchangeCode(String excode);



}
