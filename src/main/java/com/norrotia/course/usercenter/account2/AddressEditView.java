/*
 * Callbacks a presenter uses to report an address edit: result strings, the end of loading, or an
 * error message.
 */
package com.norrotia.course.usercenter.account2;

public interface AddressEditView {

    void showEditResult(String... strings);

    void hideEditLoading();

    void showEditError(String message);
}
