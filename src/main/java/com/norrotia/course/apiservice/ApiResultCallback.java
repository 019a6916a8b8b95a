/*
 * Callback contract that delivers either a success payload string or an error message string.
 */
package com.norrotia.course.apiservice;

public interface ApiResultCallback {

    void onSuccess(String data);

    void onFailure(String errorMessage);
}
