/*
 * Sends report calls through a service created from ApiClient for each request. reportEvent
 * subscribes directly on the io scheduler. reportBatch and fetchServerTime instead pass their
 * input, with a function that builds the call, to RequestHelper.request. Only fetchServerTime
 * returns the Disposable, so its callers can cancel the request.
 */
package com.norrotia.base.report;

import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.report.bean.BatchEventBean;
import com.norrotia.base.report.bean.EventBean;
import com.norrotia.base.report.bean.ResultBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 上报
 */

public class ReportRequests {

    /**
     * The token is read when this method runs and is sent as the access_token query parameter.
     */
    public static void reportEvent(EventBean data, DisposableObserver<ResultBean> observer) {
        ApiClient.getInstance().createReportService(ReportApi.class)
                .pushEvent(ReportConfig.getToken(), data)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public static void reportBatch(List<BatchEventBean> data, DisposableObserver<ResultBean> observer) {
        RequestHelper.request(data, observer, new Function<List<BatchEventBean>, Observable<?>>() {
            @Override
            public Observable<?> apply(List<BatchEventBean> data) throws Exception {
                // The token is read here, at the point where RequestHelper applies the function.
                return ApiClient.getInstance().createReportService(ReportApi.class)
                        .pushBatchEvents(ReportConfig.getToken(), data);
            }
        });
    }

    public static Disposable fetchServerTime(DisposableObserver<ResultBean> observer) {
        // Here the token is read at once and passed in as the function's input.
        return RequestHelper.request(ReportConfig.getToken(), observer, new Function<String, Observable<?>>() {
            @Override
            public Observable<?> apply(String token) throws Exception {
                return ApiClient.getInstance().createReportService(ReportApi.class)
                        .fetchServerTime(token);
            }
        });
    }
}
