/*
 * Declares the Retrofit endpoint that fetches rules. It posts the parameter map as the body to
 * syncPath, sends the token as the access_token query parameter, and emits the wrapped GrayBean
 * response.
 */
package com.norrotia.base.graysync;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.gray.bean.GrayBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GraySyncApi {

    @POST(GraySyncConfig.syncPath)
    Observable<PelleMexBaseResponseBean<GrayBean>> postCrumbSync(@Query("access_token") String accessToken, @Body Map<String, Object> params);
}
