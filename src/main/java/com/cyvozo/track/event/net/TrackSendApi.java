/*
 * Retrofit endpoints that POST tracking events relative to the client's base URL: one event to
 * record or a batch to recordBatch. Each sends the raw request body with a total header.
 */
package com.cyvozo.track.event.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 埋点事件发送接口
 */
public interface TrackSendApi {
    @POST("record")
    Call<ResponseBody> sendEvent(@Body RequestBody requestBody,
                                 @Header("total") String total);

    @POST("recordBatch")
    Call<ResponseBody> sendMultiEvent(@Body RequestBody requestBody,
                                      @Header("total") String total);
}
