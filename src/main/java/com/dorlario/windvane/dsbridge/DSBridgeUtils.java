/*
 * Helpers for splitting namespaced bridge method names and for locating the web cache directory.
 */
package com.dorlario.windvane.dsbridge;

import com.dorlario.engine.open.DorlarioProvider;

public class DSBridgeUtils {

    /**
     * 解析命名空间
     */
    public static String[] parseNamespace(String method) {
        // Splits at the last dot: "a.b.c" gives ["a.b", "c"], and "toast" with no dot gives ["",
        // "toast"].
        int pos = method.lastIndexOf('.');
        String clazz = "";
        if (pos != -1) {
            clazz = method.substring(0, pos);
            method = method.substring(pos + 1);
        }
        return new String[] { clazz, method };
    }

    public static String getWebCacheDir() {
        // Yields the app's internal files directory followed by "/webcache".
        return DorlarioProvider.application().getFilesDir().getAbsolutePath() + "/webcache";
    }
}
