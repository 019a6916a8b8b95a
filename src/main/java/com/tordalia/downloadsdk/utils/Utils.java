/*
 * Static helpers for the download code: a task key from a URL and id, file creation, deletion and
 * renaming, the MD5 of a file's bytes, free internal storage in whole megabytes, resume detection
 * from an OkHttp response, a whole-number percentage, and the current network type. The helpers
 * are independent of one another. getNetworkType is the only one that writes shared state,
 * NetWorkStateReceiver.networkType. createFile is synchronized, so concurrent callers do not
 * interleave its directory and file creation.
 */
package com.tordalia.downloadsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tordalia.downloadsdk.receivers.NetWorkStateReceiver;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import okhttp3.Response;

public class Utils {

    /**
     * One task per url and version (or id): the same pair always gives the same code.
     */
    public static int getHashCode(String url, String id) {
        // The result is the String hashCode of url + "_" + id, so equal pairs always give equal
        // ints. It is a 32-bit hash, so different pairs can still share a value.
        return (url + "_" + id).hashCode();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            // Returns what delete reports; a null or missing file gives false without touching the
            // disk.
            return file.delete();
        }
        return false;
    }

    /**
     * 获取内部存储可用空间(单位:M)
     */
    @SuppressWarnings("deprecation")
    public static int getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The block count is widened to long before multiplying, so large volumes do not overflow
        // int. For example, 1,000,000 blocks of 4096 bytes are 4,096,000,000 bytes, which is 3906
        // MB after both divisions, with the remainder truncated.
        return (int) (((long) stat.getAvailableBlocks() * stat.getBlockSize()) / 1024 / 1024);
    }

    /**
     * A 206 answer to the ranged request means the server can resume.
     */
    public static boolean isSupportRange(Response response) {
        // A plain 200 answer also counts when it advertises "Accept-Ranges: bytes".
        return response != null && (response.code() == 206 || "bytes".equals(response.header("Accept-Ranges")));
    }

    /**
     * Failures while closing are printed and swallowed, so callers can use this in finally blocks
     * without a second try.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty folder or file name. Otherwise it returns the File even if
     * creating it failed, since the IOException is only printed. An existing file is returned as
     * it is, keeping its content.
     */
    public static synchronized File createFile(String folder, String fileName) {
        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Returns the target file, whether or not the rename succeeded.
     */
    public static File renameFile(String originFile, String targetFile) {
        File target = new File(targetFile);
        new File(originFile).renameTo(target);
        return target;
    }

    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 2048-byte chunks keeps memory use flat whatever the file size.
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // OR-ing with 0x100 forces three hex digits, and characters 1 to 3 keep the last
                // two, so zero padding survives. For example, 0x0A becomes "10a" and then "0a",
                // and the whole digest becomes 32 lowercase hex characters.
                sb.append(Integer.toHexString((b & 0xFF) | 0x100), 1, 3);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Whole percent, e.g. 1 of 3 gives 33; an unknown total gives 0.
     */
    public static int getPercentage(long curr, long total) {
        // A current value above the total gives 0, not 100; for example, 150 of 100 returns 0. The
        // multiplication by 100 happens on longs before the division, so 1 of 3 is 100 / 3 = 33
        // rather than 0.
        if (total <= 0 || curr > total) {
            return 0;
        }
        return (int) (curr * 100 / total);
    }

    /**
     * Also stores the type in NetWorkStateReceiver.networkType.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        // This default stands when the lookup throws or no network is connected.
        int type = Consts.NETWORK_NONETWORK;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Every connected type other than Wi-Fi is reported as mobile.
                type = info.getType() == ConnectivityManager.TYPE_WIFI ? Consts.NETWORK_WIFI : Consts.NETWORK_MOBILE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetWorkStateReceiver.networkType = type;
        return type;
    }
}
