package com.norrotia.logmansdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式化，日志目录按天命名（yyyy-MM-dd）
 */
public class DateUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }

    /**
     * 日志目录名
     */
    public static String formatDate(long time) {
        return format(time, DATE_PATTERN);
    }

    /**
     * 日志文件名中的时间部分
     */
    public static String formatTimestamp() {
        return format(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * Time of a date folder name; a name that is not a date counts as now, so it is kept.
     */
    public static long parseFileTime(String folderName) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(folderName).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
