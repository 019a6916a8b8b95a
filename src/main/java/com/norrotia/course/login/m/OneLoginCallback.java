package com.norrotia.course.login.m;

/**
 * Outcome of a one-tap login started by OneLoginManager.
 */
public interface OneLoginCallback {

    /**
     * @param code 1 when the token request itself failed
     */
    void onFailure(String msg, int code);

    /**
     * The carrier's token, its process id and the auth code, in the order CourseApi.verifyAuthCode
     * takes them.
     */
    void onSuccess(String token, String processId, String authCode);

    /**
     * The user chose another way to log in on the auth page.
     */
    void onOtherLoginClick();
}
