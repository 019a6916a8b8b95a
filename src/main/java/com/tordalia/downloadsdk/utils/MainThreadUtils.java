/*
 * Runs work on the Android main thread through one shared Handler bound to the main Looper, either
 * inline or by posting.
 */
package com.tordalia.downloadsdk.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {

    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return mainThreadHandler.getLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            // Null is skipped only here; off the main thread the runnable is posted unchecked.
            if (runnable != null) {
                runnable.run();
            }
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    public static void runOnMainThreadDelay(Runnable runnable, long delay) {
        // Always posts, even on the main thread, so the runnable runs only after the delay.
        mainThreadHandler.postDelayed(runnable, delay);
    }

}
