/*
 * A plain mutable holder for one download's type, source url, save directory, file name and unique
 * tag, with no behavior.
 */
package com.zaldetec.download;

public class DownloadInfo {
    /**
     * 下载类型
     */
    public int type;
    /**
     * 下载路径
     **/
    public String url;
    /**
     * 存储路径
     **/
    public String dir;
    /**
     * 文件名字
     **/
    public String fileName;
    /**
     * 唯一的tag标记
     **/
    public String tag;
}
