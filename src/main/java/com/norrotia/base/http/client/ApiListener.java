/*
 * Receives request outcomes. Subclasses must handle success, HTTP error and transport failure,
 * while the start, raw-response, cancel and completion hooks default to doing nothing.
 */
package com.norrotia.base.http.client;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class ApiListener<BASE_DATA> {

    public void onStart() {

    }

    /*
    网络请求成功，返回的状态码为2xx
     */
    public abstract void onSuccess(BASE_DATA result);

    public void onRawResponse(Response<BASE_DATA> result) {

    }

    /*
    网络请求失败，返回的状态码不是2xx
     */
    public abstract void onHttpError(int statusCode, ResponseBody responseBody);

    public void onCancel() {

    }

    /*
    无网络，请求超时等原因，导致请求未发出，或失败
     */
    public abstract void onError(Throwable e);

    public void onComplete() {

    }
}
