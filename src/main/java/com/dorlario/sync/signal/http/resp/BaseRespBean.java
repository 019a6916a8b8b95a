package com.dorlario.sync.signal.http.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the beacon gateway answers: code 0 is success, data holds the payload.
 */
public class BaseRespBean<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
