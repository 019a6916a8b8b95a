package com.norrotia.base.download;

import java.util.List;

/**
 * desc   : 下载接口
 */
public interface Downloader {
    /**
     * 注册下载监听
     *
     * @param listener 下载信息
     */
    void setListener(DownloadListener2 listener);

    /**
     * 初始化
     *
     * @param mainItem 主文件
     * @param back     后备文件信息
     */
    void init(DownloadItem mainItem, List<DownloadItem> back);

    /**
     * 附加下载信息
     *
     * @param info 信息
     */
    void addInfo(Object info);


    /**
     * 准备就绪
     *
     * @return 是否就绪
     */
    boolean ready();

    /**
     * 开始下载
     */
    void start();

    /**
     * 暂停下载
     */
    void pause(String id);

    /**
     * 取消下载
     */
    void cancel();

    /**
     * 删除下载
     */
    boolean delete(String id);


    /**
     * 是否下载完成
     *
     * @return true 下载完成，false 未下载完成
     */
    boolean isComplete();


    /**
     * 是否正在下载
     *
     * @return true 是，false 否
     */
    boolean isDownLoading();


    /**
     * 是否暂停
     *
     * @return true 是，false 否
     */
    boolean isPause();

}
