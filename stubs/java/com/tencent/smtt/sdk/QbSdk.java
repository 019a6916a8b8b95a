// Stand-in for the X5 web core (Tencent TBS): no X5 core is ever loaded, so pages use the host's system WebView and init reports that the X5 view did not come up.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.utils.TbsLogClient;

import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void setTbsLogClient(TbsLogClient client) {
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void reset(Context context, boolean deleteCore) {
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
