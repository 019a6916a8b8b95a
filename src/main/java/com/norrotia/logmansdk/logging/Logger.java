/*
 * Formats log lines with a timestamp, process and thread ids, a one-letter type code and the tag,
 * and hands each line to LogManager's writer inside an android.os.Message. All writing methods
 * throw IllegalArgumentException while LogManager is not initialized, so initialization must come
 * first; the Formatted variants run String.format and delegate. When debug is set, each message is
 * also echoed to Logcat at info level.
 */
package com.norrotia.logmansdk.logging;

import android.os.Message;
import android.util.Log;

import com.norrotia.logmansdk.LogManager;
import com.norrotia.logmansdk.utils.DateUtil;
import com.norrotia.logmansdk.utils.LogConstants;

/**
 * log接口
 */
public class Logger {

    /**
     * 是否是debug模式
     */
    public static volatile boolean debug;

    /**
     * 信息入参
     * 组成：时间 进程ID-线程ID 类型/TAG:MESSAGE
     *
     * @param tag     标签
     * @param message 信息
     * @param type    日志类型
     * @return 格式化后的日志
     */
    public static String formatMessage(String tag, String message, String type) {
        // With pid 1234, thread id 5, type I, tag Net and message ok, the result is the timestamp
        // followed by " 1234-5 I/Net:ok".
        String dateStr = DateUtil.format(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss.SSS");

        // The second number is the Java Thread id from getId, not the kernel thread id.
        String processAndThread = String.format(" %s-%s ", android.os.Process.myPid(), Thread
                .currentThread().getId());

        String tagStr = "/" + tag + ":";
        String result = dateStr + processAndThread + type + tagStr + message;
        return result;
    }


    /**
     * Throws IllegalArgumentException until LogManager is initialized. The formatted line travels to
     * the writer as the obj of a pooled Message.
     */
    public static void logError(String tag, Exception exception) {
        if (!isLoggerReady()) {
            throw new IllegalArgumentException("do not init");
        }
        // The whole stack trace text, causes included, becomes the message under type C.
        String info = Log.getStackTraceString(exception);
        Message msg = Message.obtain();
        msg.obj = formatMessage(tag, info, LogConstants.typeError);
        LogManager.getInstance().getWriter().write(msg);
        if (debug) {
            // The Logcat echo uses Log.i even for errors and carries the raw text, not the
            // formatted line.
            Log.i(tag, info);
        }
    }

    public static void log(String tag, String info) {
        if (!isLoggerReady()) {
            throw new IllegalArgumentException("do not init");
        }
        Message msg = Message.obtain();
        msg.obj = formatMessage(tag, info, LogConstants.typeInfo);
        LogManager.getInstance().getWriter().write(msg);
        if (debug) {
            Log.i(tag, info);
        }
    }

    /**
     * String.format runs before log's readiness check, so a format and argument mismatch throws
     * IllegalFormatException first.
     */
    public static void logInfoFormatted(String tag, String format, Object... args) {

        log(tag, String.format(format, args));
    }


    /**
     * 判断当前初始化是否完成
     */
    public static boolean isLoggerReady() {
        if (LogManager.getInstance().isInitialized()) {
            return true;
        }
        return false;
    }

    /**
     * 记录log的调用栈
     */
    public static void logStackTrace(String tag, String info) {
        if (!isLoggerReady()) {
            throw new IllegalArgumentException("do not init");
        }
        Message msg = Message.obtain();
        // The exception is never thrown; it only captures the current call stack, so the recorded
        // trace starts with info and includes this method's own frame.
        Exception e = new Exception(info);

        String stackInfo = Log.getStackTraceString(e);
        msg.obj = formatMessage(tag, stackInfo, LogConstants.typeStack);
        LogManager.getInstance().getWriter().write(msg);
        if (debug) {
            Log.i(tag, stackInfo);
        }
    }

    public static void logStackTraceFormatted(String tag, String format, Object... args) {

        logStackTrace(tag, String.format(format, args));
    }

    /**
     * 记录log通知信息
     *
     * @param tag  标签行为
     * @param info 日志信息
     */
    public static void logNotice(String tag, String info) {
        if (!isLoggerReady()) {
            throw new IllegalArgumentException("do not init");
        }
        Message msg = Message.obtain();
        msg.obj = formatMessage(tag, info, LogConstants.typeNotice);
        LogManager.getInstance().getWriter().write(msg);
        if (debug) {
            Log.i(tag, info);
        }
    }

    public static void logNoticeFormatted(String tag, String format, Object... args) {

        logNotice(tag, String.format(format, args));
    }

}
