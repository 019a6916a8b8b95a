/*
 * Captures the app Context into a static field and sets a ready flag that the other methods wait
 * for. The provider's query, insert, update, delete and getType methods do no work. initDownloader
 * and initTracker are static one-time initializers for the download and tracking SDKs. Each does
 * nothing until ready has been set, by onCreate or by setAppContext. Each also checks the SDK's
 * own init flag, so repeated calls do no further work.
 */
package com.norrotia.base;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordalia.downloadsdk.DownLoadApp;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.norrotia.base.http.HttpClientFactory;
import com.norrotia.base.utils.DebugConfig;

import okhttp3.OkHttpClient;

public class InitBaseApplication extends ContentProvider {
    /**
     * volatile, so a context written in onCreate or by setAppContext is seen by other threads that
     * call getAppContext.
     */
    static volatile Context appContext;
    static volatile boolean ready;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public boolean onCreate() {
        // A context already installed through setAppContext is kept rather than replaced with the
        // provider's context.
        if(appContext == null){
            appContext = getContext();
        }

        ready = true;
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Another way to install the context besides onCreate; it also sets ready, which lets
     * initDownloader and initTracker run.
     */
    public static void setAppContext(Context appContext) {
        InitBaseApplication.appContext = appContext;
        ready = true;
    }

    /**
     * init download application
     */
    public static void initDownloader(Application application) {
        // Does nothing before ready is set or once the downloader reports itself initialized, so a
        // second call has no effect.
        if (!DownLoadApp.instance().isInit() && ready) {
            DownLoadApp.instance().init(application);
            DownLoadApp.instance().setDebug(DebugConfig.debug);
        }
    }

    /**
     * 初始化探针
     */
    public static void initTracker(Application application, OkHttpClient okHttpClient, String productLine, String project, int env, boolean isDebug) {
        if (!ZMTrackerConfig.getInstance().isTrackerSdkInited() && ready) {
            // A null client falls back to the factory's shared client; if the factory returns
            // something other than an OkHttpClient, null is still passed to the tracker.
            if (okHttpClient == null) {
                Object object = HttpClientFactory.getInstance().getClient(null);
                if (object instanceof OkHttpClient) {
                    okHttpClient = (OkHttpClient) object;
                }
            }
            ZMTrackerConfig.getInstance().okHttpClient(okHttpClient);
            ZMTrackerConfig.getInstance().init(application, productLine, project, env);
            ZMTrackerConfig.getInstance().setDebugLog(isDebug);
        }
    }
}
