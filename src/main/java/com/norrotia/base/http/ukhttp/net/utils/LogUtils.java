/*
 * Routes log calls by reflection to a static logging method looked up by name, and suppresses
 * output for some release channels. Each public method hands a method name, a message and
 * arguments to dispatchLog. dispatchLog resolves the class and method at call time and invokes the
 * method statically. Reflection failures are printed and then passed by name to a level-specific
 * fallback logger.
 */
package com.norrotia.base.http.ukhttp.net.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Deprecated
public class LogUtils {
    //渠道
    private static String channel;

    /**
     * The channel field is null until setChannel runs, and null matches no suppressed channel, so
     * logging then goes ahead.
     */
    private static void dispatchLog(String methodName, String message, Object... objects) {
        // Checked on every call, so setChannel affects all later calls immediately.
        if ("release".equals(channel) || ("vivoRelease".equals(channel) && !"".equals(methodName))) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("");
            // The target must be a public static method taking a String and an Object[], matching
            // the varargs passed through here.
            Method alogMethod = clazz.getMethod(methodName, String.class, Object[].class);
            // A null receiver makes this a static call, and an exception thrown inside the target
            // arrives wrapped in InvocationTargetException. Runtime exceptions from the reflection
            // calls themselves are not caught and reach the caller.
            alogMethod.invoke(null, message, objects);
        } catch (ClassNotFoundException e) {
            logException(e, methodName);
        } catch (NoSuchMethodException e) {
            logException(e, methodName);
        } catch (IllegalAccessException e) {
            logException(e, methodName);
        } catch (InvocationTargetException e) {
            logException(e, methodName);
        }
    }

    public static void logDebug(String message, Object... objects) {
        dispatchLog("", message, objects);
    }

    public static void logInfo(String message, Object... objects) {
        dispatchLog("", message, objects);
    }

    public static void logWarning(String message, Object... objects) {
        dispatchLog("", message, objects);
    }

    private static void logException(Exception e, String methodName) {
        //输出异常
        e.printStackTrace();
        //日志输出，按方法名的哈希值分派到对应的日志级别
        switch (methodName.hashCode()) {
            // Each case still compares with equals, because different strings can share a hash
            // code.
            case 118:
                if (methodName.equals("")) {
                    ALog.v(methodName);
                }
                break;
            case 100:
                if (methodName.equals("")) {
                    ALog.d(methodName);
                }
                break;
            case 105:
                if (methodName.equals("")) {
                    ALog.i(methodName);
                }
                break;
            case 101:
                if (methodName.equals("")) {
                    ALog.e(methodName);
                }
                break;
        }
    }

    public static void logMessage(String message, Object... objects) {
        dispatchLog("", message, objects);
    }

    /**
     * 设置渠道
     */
    public static void setChannel(String curChannel) {
        channel = curChannel;
    }

}
