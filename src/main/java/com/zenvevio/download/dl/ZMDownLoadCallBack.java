/*
 * A DownloadListener2 whose callbacks all do nothing, so subclasses override only the events they
 * need.
 */
package com.zenvevio.download.dl;

import com.zaldetec.download.DownloadListener2;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.model.BaseDownLoadBean;

public class ZMDownLoadCallBack<T extends BaseDownLoadBean> implements DownloadListener2<T> {


    @Override
    public void ready(T baseDownLoadBean, DownloadParams handler, String tag) {

    }

    @Override
    public void onProgress(T baseDownLoadBean, float ratio, String alreadyLengthStr,
                           String totalLengthStr, String speedOrState) {

    }

    @Override
    public void onError(T baseDownLoadBean, Throwable throwable, String tag) {

    }

    @Override
    public void onPause(T baseDownLoadBean, String tag) {

    }

    @Override
    public void onCompleted(T baseDownLoadBean, String tag) {

    }


    /**
     * Tells whether a bean belongs to the given uid, matching by equals on the bean's uid.
     */
    public boolean isRefresh(String uid, BaseDownLoadBean bean) {
        // A null uid gives false, and a null bean throws NullPointerException.
        return uid == null ? false : uid.equals(bean.getUid());
    }
}
