/*
 * Static helpers that read device storage and memory figures and format byte counts as short text.
 * Storage sizes come from StatFs on the external storage directory or the data directory,
 * multiplying block size by a block count. The external queries first check that external storage
 * is mounted. Available memory comes from ActivityManager and the total from /proc/meminfo.
 */
package com.norrotia.base.download;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class DeviceInfo2 {

    /**
     * Returned by the external storage queries when nothing is mounted; check for it before
     * formatting a size.
     */
    private static final int INVALID = -1;
    /**
     * "#0" prints whole numbers and "#0.#" keeps at most one decimal digit; both instances are
     * static and shared by every call.
     */
    private static DecimalFormat INT_FORMAT = new DecimalFormat("#0");
    private static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.#");

    /**
     * @return 外部SD卡是否挂载
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * @return 外部SD卡剩余容量
     */
    public static long getExternalAvailableSize() {
        if (!isExternalStorageMounted()) {
            return INVALID;
        }
        File pathFile = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(pathFile.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are available blocks times block size, computed in long; e.g. 1,000,000
        // blocks of 4096 bytes give 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * @return 内部存储剩余容量
     */
    public static long getInternalAvailableSize() {
        File pathFile = Environment.getDataDirectory();
        StatFs stat = new StatFs(pathFile.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * @return 外部存储容量
     */
    public static long getExternalTotalSize() {
        if (!isExternalStorageMounted()) {
            return INVALID;
        }
        File pathFile = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(pathFile.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        return blockCount * blockSize;
    }

    /**
     * @return 内部存储容量
     */
    public static long getInternalTotalSize() {
        File pathFile = Environment.getDataDirectory();
        StatFs stat = new StatFs(pathFile.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        return blockCount * blockSize;
    }

    /**
     * @return 可用内存
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * 格式化字节大小为 B/K/M/G 文本
     */
    public static String formatSize(long size, boolean intFormat) {
        final DecimalFormat FORMAT;

        if (intFormat) {
            FORMAT = INT_FORMAT;
        } else {
            FORMAT = DECIMAL_FORMAT;
        }

        // Units step by powers of 1024: e.g. 1536 with the decimal format gives "1.5K". Zero fails
        // the size > 0 test and lands in the K branch as "0K".
        if (size < 1024 && size > 0) {
            return FORMAT.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return FORMAT.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return FORMAT.format(size / (1024.0 * 1024.0)) + "M";
        }
        return FORMAT.format(size / (1024.0 * 1024.0 * 1024.0)) + "G";
    }

    /**
     * @return 总内存
     */
    public static long getTotalMemory(Context context) {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        long memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 2048);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统内存大小
                // Only the first line is read, keeping the text from "MemTotal:" onward; every
                // non-digit is then stripped and the kilobyte figure multiplied by 1024, so
                // "MemTotal: 2048 kB" becomes 2,097,152 bytes.
                str2 = str2.substring(str2.indexOf("MemTotal:"));
            localBufferedReader.close();
                memory = Integer.parseInt(str2.replaceAll("\\D+", "")) * 1024l;// KB转换为字节
        } catch (IOException e) {
            e.printStackTrace();
        }
        return memory;
    }
}
