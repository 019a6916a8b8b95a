// Stand-in for the X5 web core (Tencent TBS): there is no X5 core to download.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {
    public static void startDownload(Context context) {
    }

    public static void stopDownload() {
    }
}
