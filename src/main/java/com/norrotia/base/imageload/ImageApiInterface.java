/*
 * A Retrofit declaration of one GET call whose query string is built from the map entries and
 * which emits the parsed ResponseImageUrlBean.
 */
package com.norrotia.base.imageload;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ImageApiInterface {

    @GET("operation/queqiao/list")
    Observable<ResponseImageUrlBean> commonQueQiaoList(@QueryMap Map<String, Object> params);
}
