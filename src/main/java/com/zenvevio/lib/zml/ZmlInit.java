/*
 * A process-wide singleton that starts the Tencent X5 browser core and records how that went.
 * init() passes the application context to initData. initData stores the network type, applies TBS
 * settings, registers a download/install listener and a pre-init callback, allows downloads off
 * Wi-Fi and then starts X5 environment setup. The callbacks update string states read by
 * getProgress and isLoadCoreSuccess, and forward each event to the single X5Listener. That
 * listener is read as each event fires, so one set later still gets later events. isDebug gates
 * the log lines.
 */
package com.zenvevio.lib.zml;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.utils.NetUtils;

import java.util.HashMap;

public class ZmlInit {

    //初始化状态
    public static final String INIT_LOAD = "INIT_LOAD";//开始初始操作
    public static final String INIT_LOAD_SUCCESS = "INIT_LOAD_SUCCESS";//x5成功
    public static final String INIT_LOAD_FAIL = "INIT_LOAD_FAIL";//x5加载失败
    //初始化进度状态
    public static final String PROGRESS_DEFAULT = "PROGRESS_DEFAULT";//默认
    public static final String PROGRESS_LOAD = "PROGRESS_LOAD";//下载中
    public static final String PROGRESS_FINISH = "PROGRESS_FINISH";//下载完成

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ZmlInit mInstance;

    /**
     * Holds INIT_LOAD until onViewInitFinished sets INIT_LOAD_SUCCESS or INIT_LOAD_FAIL.
     */
    private String isLoadCoreSuccess = "INIT_LOAD";
    /**
     * Replaced by NetUtils.getNetworkTypeName when initData runs.
     */
    private String initNetStatus = "NETWORK_UNKNOWN";
    private String mProgress = PROGRESS_DEFAULT;
    private X5Listener listener;
    public boolean isDebug = false;

    private ZmlInit() {}

    public static ZmlInit getInstance() {
        if (mInstance == null) {
            synchronized (ZmlInit.class) {
                if (mInstance == null) {
                    mInstance = new ZmlInit();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Passes the application context, so the setup receives it rather than the caller's
        // Activity.
        ZmlInit.getInstance().initData(context.getApplicationContext());
    }

    public String getInitNetStatus() {
        return initNetStatus;
    }

    public X5Listener getListener() {
        return listener;
    }

    public String getProgress() {
        return mProgress;
    }

    public void initData(Context context) {
        initNetStatus = NetUtils.getNetworkTypeName(context);
        //腾讯TBS 初始化操作
        HashMap map = new HashMap();
        map.put("use_speedy_classloader", true);
        // The dexloader option is set only on API 22 and above; below that, only the classloader
        // option is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            map.put("use_dexloader_service", false);
        }
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                if (listener != null) {
                    listener.onCoreInitFinished();
                }
                if (isDebug) {
                    Log.i("zmlLog", "onCoreInitFinished:");
                }
            }

            @Override
            public void onViewInitFinished(boolean b) {
                // The boolean from the SDK becomes the string state returned by
                // isLoadCoreSuccess().
                isLoadCoreSuccess = b ? INIT_LOAD_SUCCESS : INIT_LOAD_FAIL;
                if (isDebug) {
                    Log.i("zmlLog", "onViewInitFinished:"+isLoadCoreSuccess);
                }
                if (listener != null) {
                    listener.onViewInitFinished(b);
                }
            }
        };

        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadProgress(int i) {
                // Any progress report moves the state to PROGRESS_LOAD.
                mProgress = PROGRESS_LOAD;
                if (listener != null) {
                    listener.onDownloadProgress(i);
                }
                if (isDebug) {
                    Log.i("zmlLog", "onDownloadProgress:"+i);
                }
            }

            @Override
            public void onDownloadFinish(int i) {
                // Code 100 marks the download finished and calls onDownloadFinish. Any other code
                // goes to onDownloadFinishStatus and leaves mProgress unchanged, e.g. still
                // PROGRESS_LOAD.
                if (100 == i) {
                    mProgress = PROGRESS_FINISH;
                    if (listener != null) {
                        listener.onDownloadFinish();
                    }
                } else if (listener != null) {
                    listener.onDownloadFinishStatus(i);
                }
                if (isDebug) {
                    Log.i("zmlLog", "onDownloadFinish:"+i);
                }

            }

            @Override
            public void onInstallFinish(int i) {
                if (listener != null) {
                    listener.onInstallFinish(i);
                }

                if (isDebug) {
                    Log.i("zmlLog", "onInstallFinish:"+i);
                }
            }
        });

        //强制允许在非wifi环境下下载
        QbSdk.setDownloadWithoutWifi(true);
        // x5內核初始化接口
        QbSdk.initX5Environment(context, cb);
    }

    public String isLoadCoreSuccess() {
        return isLoadCoreSuccess;
    }

    /**
     * True only for a non-null view that exposes an X5 extension.
     */
    public boolean isLoadedCore(WebView webView) {
        boolean state = false;
        if (webView != null && webView.getX5WebViewExtension() != null) {
            state = true;
        }
        return state;
    }

    public boolean isTbsCoreInited() {
        return QbSdk.isTbsCoreInited();
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setListener(X5Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the forwarded TBS events: a finished download with code 100 arrives as
     * onDownloadFinish, and any other code as onDownloadFinishStatus.
     */
    public interface X5Listener {
        /**
         * View 创建完成
         */
        void onViewInitFinished(boolean b);

        /**
         * Core 初始完成
         */
        void onCoreInitFinished();

        /*安装完成*/
        void onInstallFinish(int i);

        /*进度回调*/
        void onDownloadProgress(int i);

        /*加载完成*/
        void onDownloadFinish();

        /*加载状态是否成功*/
        void onDownloadFinishStatus(int status);

    }

}
