/*
 * Declares the Retrofit POST endpoints for reporting, each returning an RxJava Observable of the
 * parsed response. Every call except reportVideoRequest sends the token as the access_token query
 * parameter.
 */
package com.norrotia.base.report;

import com.norrotia.base.monitor.bean.UploadRateResponse;
import com.norrotia.base.monitor.bean.VideoRequestBean;
import com.norrotia.base.report.bean.BatchEventBean;
import com.norrotia.base.report.bean.EventBean;
import com.norrotia.base.report.bean.ResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 上报
 */

public interface ReportApi {

    /**
     * 上传监控指标
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("classCollection/channelCollect")
    Observable<ResultBean> reportVideoRequest(@Body VideoRequestBean request);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("buryPoint/push")
    Observable<ResultBean> pushEvent(@Query("access_token") String token, @Body EventBean bean);

    /**
     * The whole list is sent as one JSON array body; ReportRequests.reportBatch is the caller.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("buryPoint/push/batch")
    Observable<ResultBean> pushBatchEvents(@Query("access_token") String token, @Body List<BatchEventBean> list);

    /**
     * Unlike the calls above, no JSON headers are declared, so the body's content type comes from
     * the configured Retrofit converter.
     */
    @POST("bc-mt/workOrder/queryRequestRate")
    Observable<UploadRateResponse> queryUploadRate(@Query("access_token") String token, @Body Map<String, Object> params);

    /**
     * 获取服务器时间
     */
    @POST("standard/currTime")
    Observable<ResultBean> fetchServerTime(@Query("access_token") String token);

}
