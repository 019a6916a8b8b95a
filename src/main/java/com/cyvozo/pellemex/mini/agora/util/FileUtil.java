/*
 * Static helpers that read a whole file into a Base64 string, or build the absolute path of the
 * RTC log file inside a log folder under the app's external documents directory. The log folder is
 * created on demand. On a null context or a failed folder creation, the path helper returns an
 * empty string instead of a path.
 */
package com.cyvozo.pellemex.mini.agora.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtil {

    public static final String LOG_FOLDER_NAME = "log";

    public static final String RTC_LOG_FILE_NAME = "agora-rtc.log";

    public static final String RTC_LOG_FILE_PREX = "agora-rtc";

    /**
     * 文件转为 base64
     */
    public static String fileToBase64(File file) {
        if (null == file) {
            return null;
        }
        InputStream in = null;
        byte[] data;
        // result stays null unless encoding finishes, so callers get null both for a null file and
        // for any read or encoding exception.
        String result = null;
        try {
            // 读取文件字节数组
            in = new FileInputStream(file);
            data = new byte[in.available()];
            in.read(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not reading succeeded; a failure while closing is
            // only printed and does not change result.
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static File getLogParentFile(Context context) {
        // The log folder sits one level below the app-specific documents directory returned by
        // getExternalFilesDir.
        File parentFile = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return new File(parentFile, LOG_FOLDER_NAME);
    }

    public static String getRtcLogFilePath(Context context) {
        if (null == context) {
            return "";
        }
        File file = getLogParentFile(context);
        // mkdir creates only the last folder, not missing parents; an existing folder is reused
        // without a creation attempt.
        if (!file.exists()) {
            boolean mkdir = file.mkdir();
            if (!mkdir) {
                return "";
            }
        }

        // Only the path is built here; the log file itself is not created.
        return new File(file, RTC_LOG_FILE_NAME).getAbsolutePath();
    }

}
