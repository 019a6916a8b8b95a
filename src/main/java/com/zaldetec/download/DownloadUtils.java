package com.zaldetec.download;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;

public class DownloadUtils {

    /**
     * Checks that the specified object reference is not {@code null}. This
     * method is designed primarily for doing parameter validation in methods
     * and constructors. For example:
     * <blockquote><pre>
     * public Foo(Bar bar) {
     *     this.bar = Objects.requireNonNull(bar, "bar must not be null");
     * }
     * </pre></blockquote>
     *
     * @param obj     the object reference to check for nullity
     * @param message detail message to be used in the event that a {@code
     *                NullPointerException} is thrown
     * @param <T>     the type of the reference
     * @return {@code obj} if not {@code null}
     * @throws NullPointerException if {@code obj} is {@code null}
     */
    public static <T> T checkNotNull(@Nullable T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static void updateProgress(ProgressBar bar, long current, long max) {
        // 50 of 200 with a bar max of 100 gives 25. With max 0 the ratio is NaN or infinite, and
        // the int cast yields 0 or Integer.MAX_VALUE.
        float ratio = (float) current / max;
        int curProgress = (int) (ratio * bar.getMax());
        bar.setProgress(curProgress);
    }

    public static File getCacheDirectory(@NonNull Context context) {

        // Null when shared storage is unavailable; internal cache is used instead.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;
    }


    /**
     * 格式化文件大小，把文件字节数转化成千兆，兆，千字节的形式
     *
     * @param si    true 则 1kb = 1000byte  false : 1kb = 1024byte
     * @param bytes 单位byte
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Any value below one unit, including negatives, is shown in plain bytes.
        if (bytes < unit) {
            return bytes + " B";
        }
        // With si, 1,500,000 bytes gives exp 2 and "1.5 MB". Without it, 2048 gives exp 1 and "2.0
        // KiB". No long reaches exp 7, so the prefix strings always cover it.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * 获得两个数相除得到的小数点后2位，四舍五入
     * @param v1 被除数
     * @param v2 除数
     * @return 小数点后有效的两位
     */
    public static float roundRatio(float v1, float v2) {
        // v2 must not be 0, because the float quotient would be infinite or NaN, which BigDecimal
        // rejects with NumberFormatException. Example: 1234 over 1000 gives 1.23.
        BigDecimal big1 = new BigDecimal(v1 / v2);
        BigDecimal big2 = big1.setScale(2, BigDecimal.ROUND_HALF_UP);
        return (float) big2.doubleValue();
    }

    /**
     * 格式速度
     * @param lastTime 之前的时间
     * @param bytes 变化的字节数
     * @return 速度
     */
    @NonNull
    public static String formatSpeed(long lastTime, long bytes) {
        // 512000 bytes over 2000 ms gives 2.0 seconds and "250.0 K/S". Above 1024 K/s the value is
        // shown in MB/s, so 2048 becomes "2.0 MB/s". A negative speed shows "0 K/S".
        float second = roundRatio(System.currentTimeMillis() - lastTime, 1000f);
        // 时间间隔至少按0.5秒计算
        float speed = roundRatio(bytes, 1024 * (second < 0.5f ? 0.5f : second));// kb
        return speed > 1024 ? (roundRatio(speed, 1024) + " MB/s") : (speed < 0 ? "0 K/S" : speed + " K/S");
    }

}
