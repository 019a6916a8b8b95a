package com.norrotia.base.report;

import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.report.bean.BatchEventBean;
import com.norrotia.base.report.bean.EventBean;
import com.norrotia.base.report.bean.ResultBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.observers.d_2;
import io.reactivex.q0.c_2;
import io.reactivex.x0.b_2;

import java.util.List;

/**
 * 上报
 */

public class ReportRequests {

    public static void reportEvent(EventBean data, d_2<ResultBean> observer) {
        ApiClient.getInstance().createReportService(ReportApi.class)
                .pushEvent(ReportConfig.getToken(), data)
                .subscribeOn(b_2.b())
                .subscribe(observer);
    }

    public static void reportBatch(List<BatchEventBean> data, d_2<ResultBean> observer) {
        RequestHelper.requestObject(data, observer, new Function<List<BatchEventBean>, Observable<?>>() {
            @Override
            public Observable<?> apply(List<BatchEventBean> data) throws Exception {
                return ApiClient.getInstance().createReportService(ReportApi.class)
                        .pushBatchEvents(ReportConfig.getToken(), data);
            }
        });
    }

    public static c_2 fetchServerTime(d_2<ResultBean> observer) {
        return RequestHelper.requestObject(ReportConfig.getToken(), observer, new Function<String, Observable<?>>() {
            @Override
            public Observable<?> apply(String token) throws Exception {
                return ApiClient.getInstance().createReportService(ReportApi.class)
                        .fetchServerTime(token);
            }
        });
    }
}
