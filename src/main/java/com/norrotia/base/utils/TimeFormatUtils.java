/*
 * Formats epoch-millisecond times into date and lesson-range text, and formats durations into
 * countdown text. Each date goes through the private format, which builds a new SimpleDateFormat
 * in the Chinese locale and the device's default time zone. Each countdown goes through
 * splitDuration, and formatCountdown joins its two-digit parts. Many public methods only forward
 * to these. No state is kept between calls.
 */
package com.norrotia.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates, lesson times and countdowns as the screens show them (times are epoch milliseconds).
 */
public class TimeFormatUtils {

    /**
     * A new formatter on each call means no SimpleDateFormat instance is shared between calls or
     * threads.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 2024-03-01 */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * The pattern, locale and time zone all come from the caller's formatter.
     */
    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** 03月01日 */
    public static String formatDay(long millis) {
        return format("MM月dd日", millis);
    }

    /** 2024-03-01 18:30 */
    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** A countdown, 01:05:09, or 05:09 when the hours are left out. */
    public static String formatTime(long millis, boolean withHour) {
        return formatCountdown(millis, withHour);
    }

    /**
     * For 3,725,000 ms the parts are 01, 02 and 05, giving 01:02:05, or 02:05 without hours. The
     * dropped hours are not added to the minutes.
     */
    public static String formatCountdown(long millis, boolean withHour) {
        String[] parts = splitDuration(millis);
        return withHour ? parts[0] + ":" + parts[1] + ":" + parts[2] : parts[1] + ":" + parts[2];
    }

    /** A countdown in total minutes and seconds: 125,000 ms is 02分05秒, and 3,725,000 ms 62分05秒. */
    public static String formatMinutesSeconds(long millis) {
        // Integer division drops leftover milliseconds, so 125,999 ms gives 02分05秒.
        long totalSeconds = millis / 1000;
        return String.format(Locale.SIMPLIFIED_CHINESE, "%02d分%02d秒", totalSeconds / 60, totalSeconds % 60);
    }

    public static String formatDuration(long millis) {
        // Hours appear only from 3,600,000 ms up, so 3,599,999 ms shows 59:59 and 3,600,000 ms
        // shows 01:00:00.
        return formatCountdown(millis, millis >= 3600_000L);
    }

    public static String formatDuration(long millis, boolean withHour) {
        return formatCountdown(millis, withHour);
    }

    /** Hours, minutes and seconds of a duration, two digits each (hours may have more). */
    public static String[] splitDuration(long millis) {
        // A negative duration is clamped to zero, so -5,000 ms gives 00, 00 and 00. Hours never
        // wrap, so 360,000 seconds gives the hour part 100.
        long seconds = Math.max(0, millis / 1000);
        return new String[]{String.format(Locale.US, "%02d", seconds / 3600),
                String.format(Locale.US, "%02d", seconds / 60 % 60),
                String.format(Locale.US, "%02d", seconds % 60)};
    }

    public static String[] splitCountdown(long millis) {
        return splitDuration(millis);
    }

    public static String[] formatTimeParts(long millis) {
        return splitDuration(millis);
    }

    /** 03月01日 18:30-19:30 */
    public static String formatTimeRange(long start, long end) {
        // Only the start carries a date, so a range that runs past midnight shows just the end's
        // clock time.
        return format("MM月dd日 HH:mm", start) + "-" + format("HH:mm", end);
    }

    /** 2024-03-01 18:30-19:30 */
    public static String formatDateTimeRange(long start, long end) {
        return format("yyyy-MM-dd HH:mm", start) + "-" + format("HH:mm", end);
    }

    /** 18:30-19:30 */
    public static String formatLessonTimeRange(long start, long end) {
        return format("HH:mm", start) + "-" + format("HH:mm", end);
    }

    public static String formatClassTime(long start, long end) {
        return formatLessonTimeRange(start, end);
    }

    public static String formatNextLessonTimeRange(long start, long end) {
        return formatTimeRange(start, end);
    }

    public static String formatLessonTime(long start, long end) {
        return formatDateTimeRange(start, end);
    }

    /**
     * Both methods return the same wall-clock milliseconds.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
