/*
 * Static helpers for files, storage paths, MD5 hashing, hex strings, device names, and size or
 * progress formatting. File helpers mostly answer null or empty input with false, null, an empty
 * string or no action, and print stack traces instead of throwing checked exceptions.
 */
package com.norrotia.channelgraysdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class Utils {

    public static boolean isFileExists(File downloadFile) {
        return downloadFile != null && downloadFile.exists();
    }

    public static boolean deleteFile(File downloadFile) {
        // Returns false for null or a missing file; otherwise File.delete() decides, and it fails
        // for a non-empty directory.
        if (downloadFile != null && downloadFile.exists()) {
            return downloadFile.delete();
        }
        return false;
    }

    public static void deleteFile(File... files) {
        // Each element goes through the single-file overload, so null entries are skipped and
        // results are ignored.
        for (File file : files) {
            deleteFile(file);
        }
    }

    public static String externalStoragePath() {
        String externalStoragePath = "";
        File sdFile = externalStorageFile();
        if (sdFile != null) {
            externalStoragePath = sdFile.getAbsolutePath();
        }
        return externalStoragePath;
    }

    /**
     * Any exception from the platform call is printed and yields null, which externalStoragePath
     * turns into an empty string.
     */
    public static File externalStorageFile() {
        File sdFile = null;
        try {
            sdFile = Environment.getExternalStorageDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdFile;
    }

    /**
     * 获取内部存储可用空间(单位:M)
     */
    @SuppressWarnings("deprecation")
    public static int getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are blocks times block size, truncated to whole MiB: 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes, or 3906 MB.
        return (int) ((availableBlocks * blockSize) / 1024 / 1024);
    }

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

    public static String getDefaultSaveRootPath(Context context) {
        // External storage counts only if the app has an external cache dir, the card is mounted
        // and it reports free space; otherwise the internal cache dir is used, and an exception
        // leaves the result null.
        boolean extValid = context.getExternalCacheDir() != null && Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory()
                .getFreeSpace() > 0;
        String defaultPath = null;
        //防止sdcard不存在
        try {
            if (extValid) {
                defaultPath = context.getExternalCacheDir().getAbsolutePath();
            } else {
                defaultPath = context.getCacheDir().getAbsolutePath();
            }
        } catch (Exception e) {
            // ignore
        }
        return defaultPath;
    }

    public static String getFileMD5(File file) {
        // file must be non-null; a directory or a missing path returns null.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[2048];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 2048)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Throwable e) {
            e.printStackTrace();
            close(in);
            return null;
        }
        return hexString(digest.digest());
    }

    // 利用Integer.toHexString(int)来实现。
    public static String hexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // OR-ing 0x100 forces three hex digits and chars 1 to 3 drop the leading 1, so byte
            // 0x0A becomes 10a and then 0a, keeping two digits per byte.
            sb.append(Integer.toHexString((b & 0xFF) | 0x100), 1, 3);
        }
        return sb.toString();
    }

    public static String getSuffixName(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        // Keeps the leading slash: "a/b.apk" gives "/b.apk". With no slash the whole string is
        // returned.
        return urlStr.substring(Math.max(urlStr.lastIndexOf("/"), 0));
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        String phoneModel = Build.MODEL;
        if (phoneModel != null) {
            // \\s* removes every whitespace run, so " Model X 1 " becomes ModelX1.
            phoneModel = phoneModel.trim().replaceAll("\\s*", "");
        } else {
            phoneModel = "";
        }
        return phoneModel;
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static String getManufacturer() {
        // Falls back to Build.BRAND when the manufacturer is empty or equals unknown in any letter
        // case.
        if (TextUtils.isEmpty(Build.MANUFACTURER) || TextUtils
                .equals(Build.UNKNOWN.toUpperCase(), Build.MANUFACTURER.toUpperCase())) {
            return Build.BRAND;
        }
        return Build.MANUFACTURER;
    }

    /**
     * 二进制字节翻译
     *
     * @param bytes 二进制字节
     * @return 十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Pads single-digit values with 0, so 0x05 gives 05 and 0xAB gives ab; bytes must be
        // non-null.
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String md5Encode(String str) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset; str must be non-null.
            md.update(str.getBytes());
            result = bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result is the decimal String.hashCode, not a hex digest.
            result = String.valueOf(str.hashCode());
        }
        return result;
    }
    /**
     * Null or unparsable text returns -1, the same result as the text "-1".
     */
    public static long stringToLong(String value) {
        if (value == null) {
            return -1;
        }
        long valueLong = -1;
        try {
            valueLong = Long.parseLong(value);
        } catch (NumberFormatException e) {

        }
        return valueLong;
    }

    public static void renameFile(String originFile, String targetFile) {
        if (TextUtils.isEmpty(originFile)) {
            return;
        }
        if (TextUtils.isEmpty(targetFile)) {
            return;
        }
        File origin = new File(originFile);
        File target = new File(targetFile);
        // The boolean from renameTo is not checked, so a failed rename gives no signal.
        origin.renameTo(target);
    }

    /**
     * Static synchronized, so calls serialize on Utils.class. An existing file is returned
     * untouched; if creation throws, the trace is printed and the File object is still returned.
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

    public static String formatSize(long bytes) {
        String retSize;
        double k = bytes / 1024.0;
        double m = k / 1024.0;
        double g = m / 1024.0;
        double t = g / 1024.0;
        DecimalFormat dec = new DecimalFormat("0.00");
        // Each unit applies only above 1, so 1024 bytes gives k = 1.0 and prints 1024.00 B, while
        // 1536 gives 1.50 KB; DecimalFormat uses the default locale's decimal separator.
        if (t > 1) {
            retSize = dec.format(t) + " TB";
        } else if (g > 1) {
            retSize = dec.format(g) + " GB";
        } else if (m > 1) {
            retSize = dec.format(m) + " MB";
        } else if (k > 1) {
            retSize = dec.format(k) + " KB";
        } else {
            retSize = dec.format(bytes) + " B";
        }
        return retSize;
    }

    public static float getPercentage(long curr, long total) {
        if (curr > total) {
            return 0f;
        }
        // Keeps two truncated decimals of a percent: curr 1 and total 3 give 3333.33, cast to
        // 3333, then 33.33. With curr 0 and total 0, NaN casts to 0.
        return (int) (curr * 10000.0 / total) * 1f / 100;
    }

    public static void deleteFile(String dir, String fileName) {
        deleteFile(new File(dir, fileName));
    }
}
