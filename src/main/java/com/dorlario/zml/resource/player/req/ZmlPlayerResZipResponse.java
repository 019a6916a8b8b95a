/*
 * Describes an update zip: its MD5 and added-file MD5, the newest and previous version numbers,
 * the package type and the OSS base URL for resource files.
 */
package com.dorlario.zml.resource.player.req;

import java.io.Serializable;

/**
 * zml资源文件zip返回
 */
public class ZmlPlayerResZipResponse implements Serializable {
    private static final long serialVersionUID = 1704544984699389459L;
    // 资源文件md5
    public String md5;
    // 新增资源文件md5
    public String addMd5;
    public String newestFullVersionNo; // 最新版本号
    public String updateVersionNo; // 原版本号
    public int fullType; // 更新包类型
    // 资源文件基础url地址 oss
    public String ossUrl;
}
