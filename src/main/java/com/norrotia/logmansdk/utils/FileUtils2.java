/*
 * Static, stateless helpers for local files: locating external and cache storage, reading,
 * creating, renaming, deleting and zipping files, hashing strings and files to MD5 hex, and
 * formatting sizes and percentages. Many methods catch their own exceptions, print the stack trace
 * and return null, an empty string, false or -1 instead of throwing. zipFile drives the recursive
 * addToZip, and the two MD5 helpers pass digest bytes to bytesToHex or bytesToHexPadded.
 * createFile is the only synchronized method, locking on the class.
 */
package com.norrotia.logmansdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils2 {
    /**
     * 获取存储卡检测路径
     *
     * @return
     */
    public static File getExternalStorageDir() {
        File externalStorageDir = null;
        // A failing platform call yields null here, which getExternalStoragePath turns into an
        // empty string.
        try {
            externalStorageDir = Environment.getExternalStorageDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return externalStorageDir;
    }

    public static String getExternalStoragePath() {
        File file = getExternalStorageDir();
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * 读取文件的二进制并转化成base64
     *
     * @param temp
     * @return
     */
    public static String readFileAsBase64(File temp) {
        if (temp == null) {
            return null;
        }
        FileInputStream inputFile = null;
        byte[] buffer;
        // Stays null on any read error, so callers get null both for a null file and for a failed
        // read.
        String encode = null;
        try {
            inputFile = new FileInputStream(temp);
            buffer = new byte[inputFile.available()];
            inputFile.read(buffer);
            encode = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return encode;
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        boolean sdCardAvailable = (context.getExternalCacheDir() != null)
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().getFreeSpace() > 0; //检测是否有外存可用且有空间
        try {
            if (sdCardAvailable) {
                cachePath = context.getExternalCacheDir().getAbsolutePath(); //获取外存目录
            } else {
                cachePath = context.getCacheDir().getAbsolutePath(); //获取缓存目录
            }
        } catch (Exception e) {
        } finally {
            // Returning from finally hands back whatever cachePath holds, so a failure inside the
            // try yields null rather than an exception.
            return cachePath;
        }
    }

    /**
     * Two lowercase hex digits per byte: masking turns byte -1 into 255 ("ff"), and a one-digit
     * result such as 0x0A -> "a" gets a leading zero, giving "0a".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int d = bytes[i] & 0xFF;
            String hex = Integer.toHexString(d);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 获取目录下的所有文件名。
     *
     * @param filePath
     * @return
     */
    public static List<String> listFileNames(String filePath) {
        // listFiles returns null when the path is not a readable directory, and null is returned
        // then; an existing empty directory gives an empty list.
        File root = new File(filePath);
        File[] files = root.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> fileNames = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            fileNames.add(fileName);
        }
        return fileNames;
    }

    /**
     * Null is ignored and a failing close is only printed, so this can run in finally blocks
     * without replacing an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除这个文件夹
     *
     * @param folder
     */
    public static void deleteFolder(File folder) {
        if (null == folder || !folder.exists()) {
            return;
        }
        // A regular file passed here is left in place. Children are removed first because
        // File.delete does not remove a non-empty directory.
        if (folder.isDirectory()) {
            // 判断是文件夹，则删除文件夹
            File fileArray[] = folder.listFiles();
            // 遍历
            for (File file : fileArray) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteFolder(file);
                }
            }
            folder.delete();
        }
    }

    /**
     * Entries are named relative to the parent of originPath, so zipping "/sdcard/logs" stores
     * entries such as "logs/a.txt". If an exception skips the explicit close, closeQuietly in
     * finally closes the stream.
     */
    public static void zipFile(String originPath, String targetPath) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(new File(targetPath)));
            File file = new File(originPath);
            String folderName = file.getParent() + File.separator;
            String entryName = file.getName();
            // 不能用相对路径（没有父路径），只能用绝对路径
            addToZip(folderName, entryName, zos);
            zos.finish();
            zos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zos);
        }
    }

    /**
     * folderName stays fixed while entryName grows by one segment per level, and the file read is
     * always folderName + entryName; a regular file is copied in 4 KB chunks, a directory recurses
     * into each child.
     */
    public static void addToZip(String folderName, String entryName, ZipOutputStream zos) {
        if (zos == null) {
            return;
        }
        try {
            File file = new File(folderName + entryName);
            if (file.isFile()) {
                ZipEntry zipEntry = new ZipEntry(entryName);
                FileInputStream is = new FileInputStream(file);
                try {
                    zos.putNextEntry(zipEntry);

                    int len = -1;
                    byte[] buffer = new byte[1024 * 4];
                    while ((len = is.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
                zos.closeEntry();
            } else {
                // When list returns null, reading its length throws into the catch below, and that
                // subtree is left out of the archive.
                String fileList[] = file.list();
                // 压缩空文件夹的处理
                if (fileList.length <= 0) {
                    // Only an empty directory gets its own entry, with a trailing separator;
                    // non-empty ones appear through their children's paths.
                    ZipEntry zipEntry = new ZipEntry(entryName + File.separator);
                    zos.putNextEntry(zipEntry);
                    zos.closeEntry();
                }
                for (int i = 0; i < fileList.length; i++) {
                    addToZip(folderName, entryName + "/" + fileList[i], zos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFiles(File... files){
        for (File file : files) {
            deleteFile(file);
        }
    }

    /**
     * Creates missing parent directories, then an empty file if none exists. Returns null only for
     * an empty path or name; a failed createNewFile is printed and the File is still returned.
     */
    public static synchronized File createFile(String path, String fileName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File parentFile = new File(path);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        File file = new File(parentFile, fileName);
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
     * 获取文件路径中最后一个“/”及其后的部分（文件名或文件夹名）
     *
     * @param path
     * @return
     */
    public static String getLastPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The slash is kept: "/a/b.txt" gives "/b.txt", and a path with no slash is returned
        // whole.
        int index = path.lastIndexOf("/");
        return index < 0 ? path : path.substring(index);
    }

    /**
     * Hashes the bytes in the platform default charset to 32 hex characters; if MD5 is unavailable
     * it returns the decimal hashCode instead. A null string throws.
     */
    public static String getMd5OfString(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            return FileUtils2.bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return String.valueOf(str.hashCode());
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static void deleteFileInDir(String filePathName, String fileName) {
        File file = new File(filePathName, fileName);
        deleteFile(file);
    }


    /**
     * Null or unparsable text gives -1, so the input "-1" cannot be told apart from a failure.
     */
    public static long parseLongSafely(String longv) {
        if (longv == null) {
            return -1;
        }
        try {
            return Long.parseLong(longv);
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    /**
     * Truncates to two decimals: 1234 of 5000 gives 1234 * 10000 / 5000 = 2468, then 24.68. A part
     * above total returns 0, and 0 of 0 gives NaN, which the int cast turns into 0.
     */
    public static float getPercent(long part, long total) {
        if (part > total) {
            return 0;
        }
        int percent = (int) (part * 10000D / total);
        float result = percent * 1.0f / 100;
        return result;
    }

    /**
     * Picks the largest 1024-based unit whose value exceeds 1: 1536 bytes gives KB = 1.5, shown as
     * "1.50 KB" with the default locale's decimal separator.
     */
    public static String formatFileSize(long size) {
        // 定义KB的计算值
        double KB = size / 1024D;
        // 定义MB的计算值
        double MB = KB / 1024D;
        // 定义GB的计算值
        double GB = MB / 1024D;
        // 定义TB的计算值
        double TB = GB / 1024D;

        // 创建一个DecimalFormat()对象
        DecimalFormat df = new DecimalFormat("0.00");
        // 返回的字符串
        String result = "";
        if (TB > 1) {
            // 如果TB大于1，使用TB为单位
            result = df.format(TB) + " TB";
        } else if (GB > 1) {
            // 如果GB大于1，使用GB为单位
            result = df.format(GB) + " GB";
        } else if (MB > 1) {
            // 如果MB大于1，使用MB为单位
            result = df.format(MB) + " MB";
        } else if (KB > 1) {
            // 如果KB大于1，使用KB为单位
            result = df.format(KB) + " KB";
        } else {
            // 以上条件都不满足，以B为单位
            result = df.format(size) + " B";
        }
        // 将计算的大小返回
        return result;
    }

    /**
     * 返回手机内部的可用容量大小
     *
     * @return 手机内部的可用容量大小（MB）
     */
    @SuppressWarnings("deprecation") public static int getAvailableInternalMemorySize() {
        // Available bytes are divided by 1024 * 1024 and truncated: 262144 blocks of 4096 bytes
        // give 1024 MB.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (int) ((availableBlocks * blockSize) / (1024 * 1024D));
    }

    //获取文件的的MD5值
    public static String getFileMd5(File file) {

        // Returns null for a directory, a missing path or any read error; a null file throws
        // before the try.
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[2048];
        int length = -1;
        FileInputStream is = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            while ((length = is.read(buffer, 0, 2048)) != -1) {
                messageDigest.update(buffer, 0, length);
            }

            is.close();
            return FileUtils2.bytesToHexPadded(messageDigest.digest());

        } catch (Throwable e) {
            e.printStackTrace();
            closeQuietly(is);
            return null;
        }
    }

    /**
     * & binds tighter than |, so each byte is masked to 0-255, then OR-ed with 256 to force three
     * hex digits, and substring(1, 3) drops the leading 1: byte -1 gives "1ff" -> "ff", byte 5
     * gives "105" -> "05".
     */
    public static String
    bytesToHexPadded(byte[] bytes) {

        if (bytes == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();

            for (byte byteValue : bytes) {
                sb.append(Integer.toHexString(256 | byteValue & 255)
                        .substring(1, 3));
            }

            return sb.toString();
        }
    }

    /**
     * Does nothing if either name is empty; the result of renameTo is dropped, so a failed rename
     * is not reported.
     */
    public static void renameFile(String filename, String tagetFilename) {
        if (TextUtils.isEmpty(filename)) {
            return;
        }

        if (TextUtils.isEmpty(tagetFilename)) {
            return;
        }

        File afile = new File(filename);
        File bfile = new File(tagetFilename);
        afile.renameTo(bfile);
    }

    public static boolean fileExists(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return true;
    }
}
