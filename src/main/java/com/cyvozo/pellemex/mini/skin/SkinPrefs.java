/*
 * Stores skin choices and archive checksums in a private SharedPreferences file, and works out
 * where skin archives and their unpacked folders live under the app's files directory. Checksum
 * keys are a prefix plus the skin name; for example, zip_md5_ plus zise gives zip_md5_zise. A
 * missing checksum reads as an empty string. The saved skin is read back through getCurrentSkin,
 * which the drill room state overrides.
 */
package com.cyvozo.pellemex.mini.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;

public class SkinPrefs {
    private static volatile SharedPreferences prefs;

    private static final String PREFS_NAME = "zm_yk_skin";

    public static final String ZIP_MD5_PREFIX = "zip_md5_";
    public static final String UNZIP_MD5_PREFIX = "unzip_md5_";
    public static final String PRE_SKIN_KEY = "pre_skin";

    private static final Object prefsLock = new Object();

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (prefsLock) {
                if (prefs == null) {
                    // Created once, on first use, under a double-checked lock; the volatile field
                    // makes the instance visible to every thread.
                    prefs = ActivityTracker.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    //返回Root的文件路径
    public static String getSkinRootDir() {
        return ActivityTracker.getContext().getFilesDir().getAbsolutePath() + "/skin/";
    }

    public static String getUnzipMd5(String skin) {
        return getPrefs().getString(UNZIP_MD5_PREFIX+skin, "");
    }

    public static void saveUnzipMd5(String skin, String md5) {
        getPrefs().edit().putString(UNZIP_MD5_PREFIX+skin, md5).apply();
    }

    public static String getZipMd5(String skin) {
        return getPrefs().getString(ZIP_MD5_PREFIX+skin, "");
    }

    public static void saveZipMd5(String skin, String md5) {
        getPrefs().edit().putString(ZIP_MD5_PREFIX+skin, md5).apply();
    }

    public static void savePreSkin(String skin) {
        getPrefs().edit().putString(PRE_SKIN_KEY, skin).apply();
    }

    public static String getSkinDir(String name) {
        String fileName = getZipFileName(name);
        // Cuts the zip name at its first dot: zise gives zise.zip and then the folder skin/zise
        // under the files directory. A name containing a dot is cut at that dot.
        return getSkinRootDir() + fileName.substring(0, fileName.indexOf("."));
    }

    public static String getSkinZipPath(String skin) {
        return getSkinRootDir() + getZipFileName(skin);
    }

    public static String getCurrentSkin() {
        if (DrillRoomState.getInstance().isJoined()) {
            return "drillroom";
        }

        // An empty stored value falls back to a second key read through SharedPrefsUtils, and then
        // to default.
        String currentSkin = getPrefs().getString(PRE_SKIN_KEY, "");
        if ("".equals(currentSkin)) {
            currentSkin = SharedPrefsUtils.getString("pre_pi_fu");
            if (currentSkin == null || "".equals(currentSkin)) {
                currentSkin = "default";
            }
        }
        return currentSkin;
    }

    public static String getZipFileName(String name) {
        return name + ".zip";
    }

    /**
     * 特殊处理，检测到删除要处理
     *
     * @param name 判断是否时当前皮肤
     */
    public static void resetSkinIfCurrent(String name) {
        // Compares against getCurrentSkin, so while the drill room is joined only drillroom
        // matches.
        if (TextUtils.equals(name, getCurrentSkin())) {
            savePreSkin("default");
        }
    }

    /**
     * 配置文件
     */
    public static String getSkinConfigPath(String name) {
        return getSkinDir(name) + "/config.json";
    }
}
