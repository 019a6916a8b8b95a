/*
 * The contract an engine drives for one file. addCallBack and addInfo set what the callbacks
 * report, init builds the transfer from resolved params, start, pause and cancel control it, and
 * status queries report its state.
 */
package com.zaldetec.download;

import java.util.List;

public interface Downloader {

    /**
     * 给当前文件添加额外的参数
     * @param info
     */
    void addInfo(Object info);

    /***
     * 添加回调
     * @param listener
     */
    void addCallBack(DownloadListener2 listener);

    /***
     * 初始化
     */
    void init(final DownloadParams currentParams, final List<DownloadParams> paramsList);

    /***
     * 准备
     */
    boolean ready();

    /**
     * 开始下载
     */
    void start();

    /**
     * 暂停
     */
    void pause(String msg);

    /**
     * 取消下载
     */
    void cancel();

    /**
     * 是否正在下载
     *
     * @return
     */
    boolean isDownLoading();

    boolean isPause();

    boolean isComplete();

    boolean delete(String url);
}
