/*
 * Adapts a Retrofit Callback to an ApiListener. Each response first goes to the raw hook, then to
 * onSuccess for 2xx or to onHttpError with the status and error body. A transport failure prints
 * its stack trace and goes to onError. onComplete follows either path, and a null listener makes
 * every hook a no-op.
 */
package com.norrotia.base.http.client;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<BASE_DATA> implements Callback<BASE_DATA> {
    ApiListener<BASE_DATA> listener;

    public ApiCallback(ApiListener<BASE_DATA> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<BASE_DATA> call, Throwable t) {
        t.printStackTrace();
        if (listener != null) {
            listener.onError(t);
            listener.onComplete();
        }
    }

    @Override
    public void onResponse(Call<BASE_DATA> call, Response<BASE_DATA> response) {
        if (listener != null) {
            listener.onRawResponse(response);
        }
        int statusCode = response.code();
        // isSuccessful means a code from 200 to 299, so a 204 reaches onSuccess, usually with a
        // null body, while a 304 or 404 goes to onHttpError.
        if (response.isSuccessful()) {
            BASE_DATA data = response.body();
            if (listener != null) listener.onSuccess(data);
        } else {
            ResponseBody errorResponse = response.errorBody();
            if (listener != null) listener.onHttpError(statusCode, errorResponse);

        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
