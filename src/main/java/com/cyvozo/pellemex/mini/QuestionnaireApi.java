/*
 * Declares three Retrofit calls returning RxJava Observables: two POSTs send the access token as a
 * query parameter with a map body and read a PelleMexBaseResponseBean holding untyped or Integer
 * data, while the update check is a GET that turns its whole map into query parameters, so any
 * token must be inside that map.
 */
package com.cyvozo.pellemex.mini;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.UKHost;
import com.norrotia.base.update.uke.bean.DataBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Uses the host_url key, not the mobile_less_url key of LessonApi, so the host is chosen
 * separately.
 */
@UKHost(hostname = "host_url")
public interface QuestionnaireApi {

    /**
     * 提交问卷答案
     *
     * @param token     accessToken
     * @param reqParams 传参
     */
    @POST("bc-mt/questionnaire/postResult")
    Observable<PelleMexBaseResponseBean<Object>> postQuestionnaireResult(@Query("access_token") String token,
                                                             @Body Map<String, Object> reqParams);

    /**
     * 检查问卷
     *
     * @param token     accessToken
     * @param reqParams 传参
     */
    @POST("bc-mt/questionnaire/getQuestionnaireTrigger")
    Observable<PelleMexBaseResponseBean<Integer>> getQuestionnaireTrigger(@Query("access_token") String token,
                                                              @Body Map<String, Object> reqParams);

    /**
     * 检查App版本更新
     */
    @GET("bc-mt/common/v1.0/update")
    Observable<PelleMexBaseResponseBean<DataBean>> getAppUpdate(@QueryMap Map<String, Object> params);
}
