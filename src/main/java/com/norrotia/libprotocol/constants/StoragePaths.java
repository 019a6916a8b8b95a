/*
 * Works out two external-storage directory paths once, when the class is first initialized, and
 * keeps them as constants.
 */
package com.norrotia.libprotocol.constants;

import android.os.Environment;

/**
 * 文件存储路径
 */
public class StoragePaths {
    public static final String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();//系统图片目录
    /**
     * Built by appending "/Download/", so unlike picturesDir this path ends with a slash.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";//系统下载目录
}
