/*
 * Contract for changing the user's avatar from a file path, with cleanup.
 */
package com.norrotia.course.usercenter.presenter;

public interface AvatarPresenter {
    void updateAvatar(String path);
    void onDestroy();
}
