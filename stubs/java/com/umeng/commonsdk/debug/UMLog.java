// Stand-in for the Umeng common SDK: its debug log, written to logcat.
package com.umeng.commonsdk.debug;

import android.util.Log;

public class UMLog {
    private final int level;

    private UMLog(int level) {
        this.level = level;
    }

    public static UMLog getLogger(int level) {
        return new UMLog(level);
    }

    public void log(String tag, String msg) {
        Log.println(level, tag, String.valueOf(msg));
    }
}
