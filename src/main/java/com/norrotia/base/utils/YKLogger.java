/*
 * Writes app log lines through android.util.Log. Every level method funnels into log, which
 * formats the message, appends a trailing Throwable's stack and picks the tag. The single-argument
 * overloads use the default tag.
 */
package com.norrotia.base.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * App log: tag + message, with optional String.format arguments; a Throwable as the last argument
 * is logged with its stack.
 */
public class YKLogger {

    private static final String DEFAULT_TAG = "YKLogger";

    public static void v(String tag, String msg, Object... args) {
        log(Log.VERBOSE, tag, msg, args);
    }

    /**
     * No arguments are passed, so the message is printed as is and a literal % is never treated as
     * a format.
     */
    public static void d(String msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void i(String msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void e(String msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    public static void exc(Throwable throwable) {
        Log.e(DEFAULT_TAG, getThrowableLog(throwable));
    }

    public static String getThrowableLog(Throwable throwable) {
        // A null throwable yields an empty string, so exc(null) logs an empty line.
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private static void log(int priority, String tag, String msg, Object... args) {
        // A null message becomes the text "null".
        String text = String.valueOf(msg);
        Throwable throwable = null;
        if (args != null && args.length > 0) {
            // The trailing Throwable is also handed to String.format, which ignores extra
            // arguments. It is then appended once with its stack below.
            if (args[args.length - 1] instanceof Throwable) {
                throwable = (Throwable) args[args.length - 1];
            }
            // If the message has specifiers that do not match the arguments, the exception is
            // swallowed and the raw text is logged.
            try {
                text = String.format(Locale.US, text, args);
            } catch (Exception ignored) {
                // the message carries no format
            }
        }
        if (throwable != null) {
            text = text + '\n' + getThrowableLog(throwable);
        }
        // A null tag falls back to the default tag.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }
}
