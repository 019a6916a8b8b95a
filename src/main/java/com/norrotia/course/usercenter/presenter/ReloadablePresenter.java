/*
 * Contract for any presenter that can reload its content on request.
 */
package com.norrotia.course.usercenter.presenter;

public interface ReloadablePresenter {

    void reload();
}
