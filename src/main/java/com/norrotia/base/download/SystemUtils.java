/*
 * Stateless static helpers for download screens: a null check, choosing a cache directory, turning
 * byte counts into size strings, reading device memory figures, scaling a ProgressBar, and
 * computing a transfer speed. getDownloadSpeed relies on divideScaled for its two-decimal
 * rounding.
 */
package com.norrotia.base.download;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

public class SystemUtils {
    public SystemUtils() {
    }

    /**
     * Returns its argument unchanged so it can wrap an expression; null throws a
     * NullPointerException carrying message.
     */
    public static <T> T checkNotNull(@Nullable T t, String message) {
        if (null == t) {
            throw new NullPointerException(message);
        } else {
            return t;
        }
    }

    public static File getCacheDirectory(@NonNull Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        // Falls back to the internal cache directory when getExternalCacheDir returns null, e.g.
        // when external storage is unavailable.
        return externalCacheDir == null ? context.getCacheDir() : externalCacheDir;
    }

    public static String formatSize(long size) {
        // "#.00" always prints two decimals, so 1536 becomes "1.50KB" and 512 becomes "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0L) {
            return "0B";
        } else if (size < 1024L) {
            return df.format((double) size) + "B";
        } else {
            double kb = (double) size / 1024.0D;
            if (kb < 1024.0D) {
                return df.format(kb) + "KB";
            } else {
                double mb = kb / 1024.0D;
                if (mb < 1024.0D) {
                    return df.format(mb) + "MB";
                } else {
                    double gb = mb / 1024.0D;
                    // Anything at or above 1024 MB is reported in GB, with no larger unit.
                    return df.format(gb) + "GB";
                }
            }
        }
    }

    public static String getTotalMemory(Context context) {
        long mTotal = 0L;
        String path = "/proc/meminfo";
        String firstLine = null;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader localBufferedReader = new BufferedReader(fileReader, 8192);
            firstLine = localBufferedReader.readLine(); // meminfo
            if (!TextUtils.isEmpty(firstLine)) {
                // The first meminfo line has the form "MemTotal: <n> kB"; token 1 is the kilobyte
                // count, multiplied by 1024 to get bytes.
                String[] arrayOfString = firstLine.split("\\s+");
                mTotal = Integer.parseInt(arrayOfString[1]) * 1024L;
                localBufferedReader.close();
            }
        } catch (Exception e) {
            // unreadable meminfo reports a total of 0
        }

        // A read or parse failure leaves mTotal at 0, which is still formatted and returned.
        return Formatter.formatFileSize(context, mTotal);
    }

    public static String getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    public static void updateProgress(ProgressBar progressBar, long currentProgress,  long totalProgress) {
        int progressBarMax = progressBar.getMax();
        // Scales the ratio to the bar's maximum: 250 of 1000 on a bar with max 100 gives 25. A
        // total of 0 makes the float ratio Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        float percent = currentProgress / (float) totalProgress;
        float loadingProgress = (progressBarMax) * percent;
        int v_progress = (int) loadingProgress;
        progressBar.setProgress(v_progress);
    }

    /**
     * formatter file size
     * @param bytes the size of the file in byte
     * @param si whether to use SI units (1000) instead of binary units (1024)
     * @return formatted size
     */
    public static String formatBySize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Below one unit the size prints as whole bytes; otherwise exp is the largest power of the
        // unit not above bytes, e.g. 1536 with binary units gives exp 1, prefix "Ki" and "1.5
        // KiB".
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // exp - 1 indexes the prefix string, so exp 1 selects k or K and exp 6 selects E.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }


    public static float divideScaled(float dividend, float divisor) {
        // The float quotient is widened to double and rounded half-up to two decimals, so 7 / 3
        // returns 2.33. A zero divisor gives Infinity or NaN, which the BigDecimal constructor
        // rejects with NumberFormatException.
        BigDecimal quotient = new BigDecimal(dividend / divisor);
        BigDecimal scaled = quotient.setScale(2, BigDecimal.ROUND_HALF_UP);
        return (float)scaled.doubleValue();
    }

    @NonNull
    public static String getDownloadSpeed(long linkageStartTime, long downSum) {
        // Elapsed milliseconds since linkageStartTime become seconds, and anything under half a
        // second, including negative intervals, is raised to 0.5 so the division below never uses
        // zero.
        float value = (float)(System.currentTimeMillis() - linkageStartTime);
        float seconds = divideScaled(value, 1000.0F);
        seconds = seconds >= 0.5F ? seconds : 0.5F;
        // downSum bytes over seconds * 1024 gives KB/s: 2,048,000 bytes in 2 s prints "1000.0
        // K/S", while 4,194,304 bytes in 2 s is 2048 KB/s and prints "2.0 MB/s"; a negative result
        // prints "0 K/S".
        value = divideScaled((float)downSum, seconds * 1024.0F);
        String speedText = value > 1024.0F ? divideScaled(value, 1024.0F) + " MB/s" : (value < 0.0F ? "0 K/S" : value + " K/S");
        return speedText;
    }
}
