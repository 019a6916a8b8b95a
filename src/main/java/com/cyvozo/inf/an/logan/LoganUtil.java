/*
 * Loads a native library through the runtime's private loader methods using a given class's
 * loader, and converts millisecond times to day-level dates through one shared formatter.
 */
package com.cyvozo.inf.an.logan;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

class LoganUtil {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns true only if the reflective call finishes; a missing method, denied access or an
     * error thrown inside the loader is printed and gives false.
     */
    public static boolean loadLibrary(String libName, Class c) {
        boolean success = false;
        try {
            ClassLoader loader = c.getClassLoader();
            Class<? extends Runtime> clazz = Runtime.getRuntime().getClass();
            Class[] cls = new Class[2];
            // Above API level N the method is loadLibrary0(ClassLoader, String); at N and below it
            // is loadLibrary(String, ClassLoader), so the lookup types and the argument order both
            // switch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                cls[0] = ClassLoader.class;
                cls[1] = String.class;
                Method loadLibrary0 = clazz.getDeclaredMethod("loadLibrary0", cls);
                loadLibrary0.setAccessible(true);
                loadLibrary0.invoke(Runtime.getRuntime(), loader, libName);
            } else {
                cls[0] = String.class;
                cls[1] = ClassLoader.class;
                Method loadLibrary = clazz.getDeclaredMethod("loadLibrary", cls);
                loadLibrary.setAccessible(true);
                loadLibrary.invoke(Runtime.getRuntime(), libName, loader);
            }
            success = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Formats now as yyyy-MM-dd in the default time zone and parses it back, which drops the time
     * of day: local 14:30 becomes 00:00 of that day; a failure returns 0.
     */
    public static long getTodayStartTime() {
        long time = System.currentTimeMillis();
        try {
            String d = dateFormat.format(new Date(time));
            time = dateFormat.parse(d).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public static String formatDate(long timeStamp) {
        return dateFormat.format(new Date(timeStamp));
    }
}
