/*
 * Static helpers for the two monitor network calls: uploading a signed batch of VideoBeans and
 * fetching the upload count and rate. Both run the request on the io scheduler and return the
 * Disposable from subscribeWith so the caller can cancel it. signRequest must run after the bean's
 * t is set, because t is part of the checksum.
 */
package com.norrotia.base.sampler;

import android.content.Context;

import com.norrotia.base.report.ReportApi;
import com.norrotia.base.report.ReportConfig;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.monitor.bean.UploadRateResponse;
import com.norrotia.base.monitor.bean.VideoRequestBean;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.report.bean.ResultBean;
import com.norrotia.base.utils.EncryptUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.WeakHashMap;

public class RequestSender {

    /**
     * 发送请求
     */
    public static Disposable sendMonitorReport(VideoRequestBean videoRequestBean, DisposableObserver<ResultBean> observer) {
        // Returns the subscription so the caller can dispose it. The observer gets the result on
        // the Schedulers.newThread() scheduler, not on the main thread.
        return ApiClient.getInstance()
                .createMonitorService(ReportApi.class)
                .reportVideoRequest(videoRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribeWith(observer);
    }

    /**
     * 计算验签
     *
     * @param bean 上报的数据
     * @return 带验签的上报数据
     */
    public static VideoRequestBean signRequest(VideoRequestBean bean) {
        // The checksum covers userId, lessonId, channel and t in that order plus a fixed suffix,
        // hashed by EncryptUtils.md5. Changing any of these fields after signing leaves a stale
        // checksum. The bean is modified in place and the same object is returned.
        bean.setCheckSum(
                EncryptUtils.md5(bean.getUserId()
                        + bean.getLessonId()
                        + bean.getChannel()
                        + bean.getT()
                        + "@uke_monitor")
        );
        return bean;
    }

    /**
     * 获取上报接口配置
     */
    public static Disposable fetchUploadRate(Context context, DisposableObserver<UploadRateResponse> observer) {
        // The token goes both into the parameter map and into a separate argument. The response is
        // delivered on the Android main thread.
        WeakHashMap<String, Object> treeMap = new WeakHashMap<>();
        String accessToken = ReportConfig.getToken();
        treeMap.put("accessToken",accessToken);
        Map<String, Object> params = RequestParams.buildParams(context, treeMap);
        return ApiClient.getInstance()
                .createMobileService(ReportApi.class)
                .queryUploadRate(accessToken,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
}
