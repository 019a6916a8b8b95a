/*
 * Public mutable fields for one pre-download; nothing here sets or checks them.
 */
package com.dorlario.kit.download;

/**
 * Desc: 预下载参数，包含，资源连接，文件下载位置，解压文件名等
 */
public class DorlarioDownloadProps {
    public String preDic;
    public String fileName;
    public String unZipFile;
    public String resUrl;
}
