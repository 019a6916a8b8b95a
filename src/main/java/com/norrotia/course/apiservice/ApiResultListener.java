/*
 * Two-outcome listener: a success result string or a failure message string.
 */
package com.norrotia.course.apiservice;

public interface ApiResultListener {
    void onSuccess(String result);

    void onFailure(String errorMsg);
}
