/*
 * Callback contract: success delivers one data object, failure delivers a status code and plan
 * string.
 */
package com.dorlario.best;

public interface BestCallBack {

    void onSuccess(Object data);

    void onFail(int status, String plan);
}
