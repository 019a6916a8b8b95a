/*
 * Installs, uninstalls and inspects apps through the package manager and the pm command-line tool,
 * and reads this app's channel name, id and sign from packed channel data or manifest meta-data.
 * installApk and uninstallApk pick a route. If this app is a system app or root is available, they
 * run pm through ShellUtils and turn its output text into the integer codes declared here.
 * Otherwise they start the system installer or uninstaller with an intent and report only that the
 * intent was sent. Channel id, channel sign, version name and version code are kept in static
 * fields after a usable first lookup, so later calls skip their context argument. Several calls
 * query the package manager or spawn a shell, so they can block the calling thread.
 */
package com.norrotia.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

/**
 * 用来获取应用的一些信息，获取信息的时候有可能涉及到文件的读写等耗时操作，有可能造成界面卡顿
*/
public class AppInfoUtils {

    // ---------------------常量---------------------

    /** Command line interface for the package manager. */
    private static final String CMD_PM = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm";

    /**
     * Log tag used when a pm install, uninstall or install-location query fails.
     */
    public static final String TAG = "PackageUtils";

    /** Default: Let the system decide the best location */
    public static final int INSTALL_LOCATION_AUTO = 0;
    /** Install on internal device storage */
    public static final int INSTALL_LOCATION_INTERNAL = 1;
    /** Install on external (e.g., SD) storage */
    public static final int INSTALL_LOCATION_EXTERNAL = 2;

    public static final int INSTALL_SUCCEEDED = 1;

    /**
     * These share values with the install codes below: -1 to -4 also mean ERR_ALREADY_EXISTS,
     * ERR_INVALID_APK, ERR_INVALID_URI and ERR_INSUFFICIENT_STORAGE. A caller can tell them apart
     * only by which method returned them. For example, -3 from installApk can come from the intent
     * route (file missing) or from pm reporting an invalid URI.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int ERROR_FAILURE = -1;//未知原因
    public static final int ERROR_RESERVED = -2;
    public static final int ERROR_NO_CONTEXT = -3;//文件或包名无效
    public static final int ERROR_PERMISSION_DENIED = -4;//缺少系统权限

    /**
     * These three continue the ERR_ numbering past ERR_VERIFICATION_TIMEOUT (-21), and
     * installSilent returns them for the matching INSTALL_FAILED_ text.
     */
    public static final int ERR_VERIFICATION_FAILURE = -22;
    public static final int ERR_PACKAGE_CHANGED = -23;
    public static final int ERR_UID_CHANGED = -24;

    /**
     * Returned by installSilent when pm reports an INSTALL_PARSE_FAILED_ reason. The -100 range
     * keeps these apart from the plain install failures.
     */
    public static final int PARSE_ERR_NOT_APK 					= 	-100;
    public static final int PARSE_ERR_BAD_MANIFEST 				= 	-101;
    public static final int PARSE_ERR_UNEXPECTED_EXCEPTION 		= 	-102;
    public static final int PARSE_ERR_NO_CERTIFICATES 			= 	-103;
    public static final int PARSE_ERR_INCONSISTENT_CERTIFICATES = 	-104;
    public static final int PARSE_ERR_CERTIFICATE_ENCODING 		= 	-105;
    public static final int PARSE_ERR_BAD_PACKAGE_NAME 			= 	-106;
    public static final int PARSE_ERR_BAD_SHARED_USER_ID 		= 	-107;
    public static final int PARSE_ERR_MANIFEST_MALFORMED 		= 	-108;
    public static final int PARSE_ERR_MANIFEST_EMPTY 			= 	-109;
    public static final int ERR_INTERNAL 						= 	-110;

    /**
     * installSilent returns this when pm prints no success text and either prints no error text or
     * prints one that matches none of the known reasons.
     */
    public static final int ERR_UNKNOWN = -1000000;

    /** If the newly installed package already exists */
    public static final int ERR_ALREADY_EXISTS = -1;
    /** If the archive file is an invalid app */
    public static final int ERR_INVALID_APK = -2;
    /** If the URI passed in is invalid */
    public static final int ERR_INVALID_URI = -3;
    /** If the device has insufficient storage */
    public static final int ERR_INSUFFICIENT_STORAGE = -4;
    /** If a package is already installed with the same name. */
    public static final int ERR_DUPLICATE_PACKAGE = -5;
    /** If the requested shared user does not exist. */
    public static final int ERR_NO_SHARED_USER = -6;
    /** If a previously installed package of the same name has a different signature than the new package
     * (and the old package's data was not removed). */
    public static final int ERR_UPDATE_INCOMPATIBLE = -7;

    /** If the new package requests a shared user which is already installed on the device and does not have matching
     * signature. */
    public static final int ERR_SHARED_USER_INCOMPATIBLE = -8;
    /** If the new package uses a shared library that is not available. */
    public static final int ERR_MISSING_SHARED_LIBRARY = -9;

    /** If the existing package could not be deleted for the replacement. */
    public static final int ERR_REPLACE_COULDNT_DELETE = -10;
    /** If the new package failed while optimizing and validating its dex files, either because there was not enough
     * storage or the validation failed. */
    public static final int ERR_DEXOPT = -11;
    /** If the new package failed because the current SDK version is older than that required by the package. */
    public static final int ERR_OLDER_SDK = -12;
    /** If the new package failed because it contains a content provider with the same authority as a provider already
     * installed in the system. */
    public static final int ERR_CONFLICTING_PROVIDER = -13;
    /** If the new package failed because the current SDK version is newer than that required by the package. */
    public static final int ERR_NEWER_SDK = -14;
    /** If the new package failed because it has specified that it is a test-only package. */
    public static final int ERR_TEST_ONLY = -15;
    /** If the package being installed contains native code, but none that is compatible with the the device's CPU_ABI. */
    public static final int ERR_CPU_ABI_INCOMPATIBLE = -16;
    /** If the new package uses a feature that is not available. */
    public static final int ERR_MISSING_FEATURE = -17;

    /** If the install failed with a container error. */
    public static final int ERR_CONTAINER = -18;

    /** If the requested install location is invalid. */
    public static final int ERR_INVALID_INSTALL_LOCATION = -19;

    /** If the install media is unavailable. */
    public static final int ERR_MEDIA_UNAVAILABLE = -20;

    /** If the package verification timed out. */
    public static final int ERR_VERIFICATION_TIMEOUT = -21;

    // 开启的渠道id
    private static String channelId = null;
    /**
     * Filled by the first getChannelSign call that yields a non-empty value and never reset, so
     * later calls return it without reading the channel data again.
     */
    private static String channelSign = null;
    /**
     * An empty string is treated as "not cached", so a failed lookup that stored "" is retried on
     * the next call.
     */
    private static String cachedVersionName = null;
    /**
     * -1 means "not cached". Only a positive versionCode is cached, so a version code of 0 is
     * looked up again on every call.
     */
    private static int cachedVersionCode = -1;

    /**
     * 静默安装
     * @param context
     * @param filePath
     * @param option 启动参数
     * @return
     */
    public static int installSilent(Context context, String filePath, String option) {
        // A null or empty path is rejected with ERR_INVALID_URI before any file access or shell
        // work.
        if (filePath == null || filePath.length() == 0) {
            return ERR_INVALID_URI;
        }
        File file = new File(filePath);
        // File.length() is 0 for a missing file, so the first test already rejects it. Directories
        // and empty files are rejected as well.
        if ((file.length() <= 0) || !file.exists() || !file.isFile()) {
            return ERR_INVALID_URI;
        }
        // Spaces in the path are escaped so the shell keeps it as one argument. For example,
        // option " -r -f" and path "/sdcard/a b.apk" give "... pm install  -r -f /sdcard/a\
        // b.apk".
        String command = CMD_PM + " install " + (option == null ? "" : option) + " "
            + filePath.replace(" ", "\\ ");
        // A system app runs pm directly. Any other app asks ShellUtils for root, which fails on a
        // device without it.
        boolean isNeedRootPermission = !isSelfSystemApp(context);
        ShellUtils.CommandResult commandResult = ShellUtils.execCommand(command, isNeedRootPermission, true);

        // Success is judged only from the output text containing "Success" or "success". The exit
        // code is not consulted here.
        if (commandResult.successMsg != null &&
            (commandResult.successMsg.contains("Success") || commandResult.successMsg.contains("success"))) {
            return RESULT_SUCCESS;
        } else {
            // 安装失败
            Log.e(TAG, "installSilent successMsg:" + commandResult.successMsg + ", ErrorMsg:" + commandResult.errorMsg);
            // With no error text there is nothing to match, so the reason is reported as unknown.
            if (commandResult.errorMsg == null) {
                return ERR_UNKNOWN;
            }
            // Each test is a substring search, and the first match wins. If the error text names
            // two reasons, the one tested earlier in this chain is returned.
            if (commandResult.errorMsg.contains("INSTALL_FAILED_ALREADY_EXISTS")) {
                return ERR_ALREADY_EXISTS;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_APK")) {
                return ERR_INVALID_APK;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_URI")) {
                return ERR_INVALID_URI;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
                return ERR_INSUFFICIENT_STORAGE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_DUPLICATE_PACKAGE")) {
                return ERR_DUPLICATE_PACKAGE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_NO_SHARED_USER")) {
                return ERR_NO_SHARED_USER;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
                return ERR_UPDATE_INCOMPATIBLE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
                return ERR_SHARED_USER_INCOMPATIBLE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY")) {
                return ERR_MISSING_SHARED_LIBRARY;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE")) {
                return ERR_REPLACE_COULDNT_DELETE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_DEXOPT")) {
                return ERR_DEXOPT;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_OLDER_SDK")) {
                return ERR_OLDER_SDK;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_CONFLICTING_PROVIDER")) {
                return ERR_CONFLICTING_PROVIDER;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_NEWER_SDK")) {
                return ERR_NEWER_SDK;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_TEST_ONLY")) {
                return ERR_TEST_ONLY;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE")) {
                return ERR_CPU_ABI_INCOMPATIBLE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_FEATURE")) {
                return ERR_MISSING_FEATURE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_CONTAINER_ERROR")) {
                return ERR_CONTAINER;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION")) {
                return ERR_INVALID_INSTALL_LOCATION;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE")) {
                return ERR_MEDIA_UNAVAILABLE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT")) {
                return ERR_VERIFICATION_TIMEOUT;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_FAILURE")) {
                return ERR_VERIFICATION_FAILURE;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_PACKAGE_CHANGED")) {
                return ERR_PACKAGE_CHANGED;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_UID_CHANGED")) {
                return ERR_UID_CHANGED;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NOT_APK")) {
                return PARSE_ERR_NOT_APK;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST")) {
                return PARSE_ERR_BAD_MANIFEST;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION")) {
                return PARSE_ERR_UNEXPECTED_EXCEPTION;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES")) {
                return PARSE_ERR_NO_CERTIFICATES;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES")) {
                return PARSE_ERR_INCONSISTENT_CERTIFICATES;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING")) {
                return PARSE_ERR_CERTIFICATE_ENCODING;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME")) {
                return PARSE_ERR_BAD_PACKAGE_NAME;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID")) {
                return PARSE_ERR_BAD_SHARED_USER_ID;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED")) {
                return PARSE_ERR_MANIFEST_MALFORMED;
            } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY")) {
                return PARSE_ERR_MANIFEST_EMPTY;
            } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INTERNAL_ERROR")) {
                return ERR_INTERNAL;
            } else {
                return ERR_UNKNOWN;
            }
        }
    }

    /**
     * Channel info is expected as three '$'-separated parts, with the id in the middle. For
     * example, "abc$123$xyz" gives "123". Anything else, including the fallback "zmyk" (one part)
     * or "a$b$" (two parts, because split drops trailing empty strings), gives the default id
     * "16305".
     */
    public static String getChannelId(Context context, String signSmali) {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        String channelInfo =getChannelInfo(context,signSmali);
        // 解析渠道信息
        String realChannelId;
        if (TextUtils.isEmpty(channelInfo)) {
            realChannelId = "16305";
        } else {
            // The regex escape is needed because a bare '$' in split means end-of-input and would
            // not split at all.
            String[] split = channelInfo.split("\\$");
            if (split.length == 3) {
                realChannelId = split[1];
            } else {
                realChannelId = "16305";
            }
        }
        // "a$$b" stores an empty id. The isEmpty test above treats that as uncached, so such a
        // value is parsed again on every call.
        channelId = realChannelId;
        return channelId;
    }

    /**
     * Reads the packed channel string first, then the app meta-data entry whose key is signSmali,
     * and finally falls back to "zmyk". The result is therefore never null or empty.
     */
    private static String getChannelInfo(Context context, String signSmali) {
        String channelInfo = com.mcxiaoke.packer.helper.PackerNg.getChannel(context);
        if(TextUtils.isEmpty(channelInfo)){
            channelInfo = getMetaDataString(context,signSmali);
        }
        String realChannelInfo;
        if (TextUtils.isEmpty(channelInfo)) {
            realChannelInfo = "zmyk";
        }else {
            realChannelInfo = channelInfo;
        }
        return realChannelInfo;
    }

    /**
     * Same three-part parsing as getChannelId, taking the last part as the sign. Any other shape,
     * including the "zmyk" fallback, yields the fixed default sign.
     */
    public static String getChannelSign(Context context, String signSmali) {
        if(!TextUtils.isEmpty(channelSign)){
            return channelSign;
        }
        String channelInfo = getChannelInfo(context,signSmali);
        // 解析渠道信息
        String realSign;
        if (TextUtils.isEmpty(channelInfo)) {
            realSign = "9659188f94f7aa7f";
        } else {
            String[] split = channelInfo.split("\\$");
            if(split.length == 3){
                realSign = split[2];
            }else {
                realSign = "9659188f94f7aa7f";
            }
        }
        channelSign = realSign;
        return channelSign;
    }
    /**
     * 获取渠道信息
     *
     * @param context
     * @return
     */
    public static String getChannelName(Context context,String signSmali) {
        // Unlike id and sign, the name is not cached, so each call reads the channel data again.
        // The first of the three '$' parts is the name. Any other shape gives "zmyk".
        String channelInfo = getChannelInfo(context,signSmali);
        if(TextUtils.isEmpty(channelInfo)){
            channelInfo = getMetaDataString(context,signSmali);
        }
        if(!TextUtils.isEmpty(channelInfo)){
            String[] split = channelInfo.split("\\$");
            if(split.length == 3){
                channelInfo = split[0];
            }else {
                channelInfo = "zmyk";
            }
        }else {
            channelInfo = "zmyk";
        }
        return channelInfo;
    }

    /**
     * 在没有root权限的时候直接使用这种方法安装apk
     * @param context 安装在哪个页面
     * @param filePath 文件的路径
     * @return RESULT_SUCCESS 表示将文件交给系统去做了，不确定是不是真的安装成功了，需要监听广播来判断安装结果
     */
    public static final int installApk(Context context, String filePath) {
        // 系统应用或者具有root权限的应用，使用后台安装方式
        if (isSelfSystemApp(context) || ShellUtils.checkRootPermission()) {
            // The background route returns installSilent's code, so every ERR_ and PARSE_ERR_
            // value can come back from here.
            return installApkOverwrite(context, filePath);
        } else {
            // On this route, RESULT_SUCCESS only means the system installer was started.
            if (installApkByIntent(context, filePath)) {
                return RESULT_SUCCESS;
            } else {
                // The intent route fails only when the file is missing, is not a regular file, or
                // is empty.
                return ERROR_NO_CONTEXT;
            }
        }
    }

    public static boolean installApkByIntent(Context context, String filePath) {
        // The file checks below return false before any activity is started, so a bad path never
        // opens the installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(filePath);
        if (!apkfile.exists() || !apkfile.isFile() || (apkfile.length() <= 0)) {
            return false;
        }
        // 交给系统的安装程序处理
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        // NEW_TASK is required because the context may not be an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 覆盖安装
     * @param context
     * @param filePath 需要安装的文件的路径
     * @return 安装结果码
     */
    public static int installApkOverwrite(Context context, String filePath) {
        // "-r" asks pm to replace an existing install. The location flag comes from
        // getInstallLocationArg, which runs a second pm command first. The external location gives
        // " -r -s"; auto gives " -r ".
        return installSilent(context, filePath, " -r" + " " + getInstallLocationArg());
    }

    /**
     * 判断app是否是系统应用
     * @param context
     * @param packageName 应用的包名
     * @return
     */
    public static boolean isSystemApp(Context context, String packageName) {
        // A null context gives false instead of throwing. Other failures are handled in
        // isSystemPackage.
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return isSystemPackage(packageManager, packageName);
    }

    /**
     * 判断app是否运行在顶部，是否在前台
     * @param context
     * @param packageName 应用的包名
     * @return true if the app is on the top of the screen
     */
    public static boolean isAppOnTop(Context context, String packageName) {
        // A null context or an empty package name is never "on top".
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Index 0 of the returned list is the most recently active task. Since Android 5.0 the
        // platform returns only the caller's own tasks, so other packages are usually not visible
        // here.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
        if (CollectionUtils.isEmpty(runningTaskInfos)) {
            return false;
        }
        try {
            // A missing topActivity throws here and is caught below, which gives false.
            String topActivityName = runningTaskInfos.get(0).topActivity.getPackageName();
            return packageName.equals(topActivityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the dotted segments of currentVersion against the installed versionName. Returns
     * true when, at the first differing index, the candidate segment is numerically larger than
     * the installed one, or when the candidate has more segments. For example, installed "1.2" against
     * "1.2.1" gives true, and "1.2" against "1.2" gives false. A non-numeric segment throws
     * NumberFormatException.
     */
    public static Boolean isVersionNewer(Context context, String currentVersion) {
        // The installed name comes from getVersionName, which falls back to "1.0" only when the
        // package lookup fails.
        String cur = getVersionName(context);
        if (TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        String[] curs = cur.split("\\.");
        String[] currents = currentVersion.split("\\.");
        for (int i = 0; i < currents.length; i++) {
            // Running past the installed segments with all earlier segments equal means the
            // candidate is longer, so it is newer.
            if(i>curs.length -1){
                return true;
            }
            if (Integer.valueOf(currents[i]) > Integer.valueOf(curs[i])) {
                return true;
            }
            if (Integer.valueOf(currents[i]) < Integer.valueOf(curs[i])) {
                return false;
            }
        }
        // Equal versions, and an installed version that is longer with the same prefix (installed
        // "1.2.1" against "1.2"), both end here as not newer.
        return false;
    }

    /**
     * Opens the system app-details screen for packageName. On API 9 and up it uses the settings
     * action with a "package:" URI.
     */
    public static void openAppSettings(Context context,String packageName){
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) { // above 2.3
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
        } else { // below 2.3
            // Below API 9 the details screen is started explicitly, and the extra key depends on
            // the level: "pkg" on API 8, the longer key on older levels.
            final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 从手机上卸载应用的时候建议使用用户级别的卸载
     * <p>没有root权限时使用intent卸载apk</p>
     * @param context
     * @param packageName
     * @return
     */
    public static final int uninstallApk(Context context, String packageName) {
        // 系统应用或者具有root权限的应用，使用后台卸载模式
        if (isSelfSystemApp(context) || ShellUtils.checkRootPermission()) {
            // The background route always keeps the app's data (pm uninstall -k) and returns
            // uninstallSilent's code.
            return uninstallApkKeepData(context, packageName);
        } else {
            if (uninstallApkByIntent(context, packageName)) {
                return RESULT_SUCCESS;
            }
        }
        // Reached only when the intent route rejects an empty or null package name.
        return ERROR_NO_CONTEXT;
    }


    /**
     * Use intent to uninstall APK
     * @param packageName
     * @return
     */
    public static boolean uninstallApkByIntent(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        // ACTION_DELETE with a "package:" URI opens the system uninstall confirmation. Success
        // here only means that screen was requested.
        Intent i = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    public static int uninstallApkKeepData(Context context, String packageName) {
        // Passing true adds pm's -k flag, so data and cache directories are kept.
        return uninstallSilent(context, packageName, true);
    }


    /**
     * 判断自己的应用是不是系统应用
     * @param context
     * @return
     */
    public static boolean isSelfSystemApp(Context context) {
        // Checks this app's own package against the FLAG_SYSTEM bit. A null context counts as not
        // a system app, so the shell routes then ask for root.
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        return isSystemApp(context, packageName);
    }
    /**
     * Hashes the first signing certificate with MD5 and formats it as uppercase hex pairs joined
     * by colons. For example, digest bytes 0x0A 0xFF give "0A:FF". Any failure, including a null
     * context, an unknown package or an empty signature array, yields null.
     */
    public static String getSignatureMd5(Context context) {
        try {
            if (null != context){
                PackageManager mPackageManager = context.getPackageManager();
                PackageInfo mPackageInfo = mPackageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] mSignatures = mPackageInfo.signatures;
                // Only the first signature is hashed, so any later signing certificates do not
                // affect the result.
                byte[] rawCert = mSignatures[0].toByteArray();
                MessageDigest mMd5;
                mMd5 = MessageDigest.getInstance("MD5");
                mMd5.update(rawCert);
                return toHexString(mMd5.digest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns "1.0" when the lookup fails or yields no info. Otherwise it returns versionName as
     * declared, which can itself be null.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi == null) {
                return "1.0";
            }
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
        }
        return "1.0";
    }

    /**
     * On a failed lookup this stores and returns "". Because empty is not treated as cached, the
     * next call queries the package manager again.
     */
    public static String getCachedVersionName(Context context) {
        // 已经缓存过了VersionName，直接返回
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        String versionName = "";
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cachedVersionName = versionName;
        return cachedVersionName;
    }

    /**
     * Returns 0 when this package cannot be found. Unlike getCachedVersionCode, it queries on
     * every call.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi == null) {
                return 0;
            }
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
        }
        return 0;
    }

    /**
     * Maps the current pm install location to an install flag: external gives "-s", internal gives
     * "-f", and auto or any other value gives "". Each call spawns a shell through
     * getInstallLocation.
     */
    private static String getInstallLocationArg() {
        int installLocation = getInstallLocation();
        String argStr = "";
        switch (installLocation) {
            case INSTALL_LOCATION_EXTERNAL:
                argStr = "-s";
                break;
            case INSTALL_LOCATION_INTERNAL:
                argStr = "-f";
                break;
            case INSTALL_LOCATION_AUTO:
                argStr = "";
                break;
            default:
                break;
        }
        return argStr;
    }

    /**
     * 静默卸载
     * @param context #
     * @param packageName 包名
     * @param isKeepData 是否保留数据
     * @return RESULT_SUCCESS: success, otherwise fail
     */
    public static int uninstallSilent(Context context, String packageName, boolean isKeepData) {
        // A null or empty package name returns ERROR_NO_CONTEXT without running any shell command.
        if (packageName == null || packageName.length() == 0) {
            return ERROR_NO_CONTEXT;
        }

        // For example, keep-data on gives "... pm uninstall -k com.x" and keep-data off gives "...
        // pm uninstall com.x". Only spaces in the name are escaped.
        String command = CMD_PM + " uninstall" + (isKeepData ? " -k " : " ")
            + packageName.replace(" ", "\\ ");

        // Root is requested only when this app is not a system app, matching installSilent.
        ShellUtils.CommandResult commandResult = ShellUtils.execCommand(
            command,
            !isSelfSystemApp(context),
            true);

        if (commandResult.successMsg != null
            && (commandResult.successMsg.contains("Success") || commandResult.successMsg.contains("success"))) {
            // 卸载成功
            return RESULT_SUCCESS;
        } else {
            // 卸载失败
            Log.e(TAG, "uninstallSilent successMsg:" + commandResult.successMsg + ", ErrorMsg:" + commandResult.errorMsg);
            if (commandResult.errorMsg != null) {
                // Only a "Permission denied" error is told apart. Every other failure, including
                // missing error text, becomes ERROR_FAILURE.
                if (commandResult.errorMsg.contains("Permission denied")) {
                    return ERROR_PERMISSION_DENIED;
                }
            }
            return ERROR_FAILURE;
        }
    }

    /**
     * True only when the package exists and its flags have the FLAG_SYSTEM bit set. A null
     * manager, an empty name or an unknown package gives false.
     */
    public static boolean isSystemPackage(PackageManager pm, String packageName) {
        if (pm == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 without caching when the context, the manager or the package lookup is missing,
     * so the next call tries again.
     */
    public static int getCachedVersionCode(Context context) {
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        if (context != null) {
            packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    cachedVersionCode = packageInfo.versionCode;
                    return cachedVersionCode;
                }
            }
        }
        return -1;
    }

    /**
     * 在AndroidManifest.xml中寻找<meta-data />标签中的数据
     * @param context
     * @param key meta-data属性的android:name的值
     * @return
     */
    public static String getMetaDataString(Context context, String key) {
        // Returns the string meta-data value stored under key in this app's manifest. It returns
        // null when the context is null, the key is empty, the app has no meta-data or the lookup
        // throws. Bundle.getString also returns null when the stored value is not a String, such
        // as a numeric meta-data value.
        String resultData = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            resultData = applicationInfo.metaData.getString(key);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultData;
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        final char[] mBuffer = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Masking before the shift keeps the index in 0..15 even for negative bytes. For example,
        // byte 0xAB gives index 10 ('A'), and the next line gives index 11 ('B').
        buf.append(mBuffer[(b & 0xf0) >> 4]);
        buf.append(mBuffer[b & 0xf]);
    }

    /**
     * Separators go only between bytes, so a 16-byte MD5 digest becomes 47 characters, and an
     * empty array gives "".
     */
    private static String toHexString(byte[] digest) {
        StringBuffer digestString = new StringBuffer();
        int N = digest.length;
        for (int i = 0; i < N; i++) {
            AppInfoUtils.appendHexByte(digest[i], digestString);
            if (i < (N - 1)) {
                digestString.append(":");
            }
        }
        return digestString.toString();
    }

    /**
     * Asks pm for the default install location without root and reads only the first character of
     * its output. '1' gives INSTALL_LOCATION_INTERNAL, '2' gives INSTALL_LOCATION_EXTERNAL, and
     * '0', a non-digit, empty output or a non-zero result all give INSTALL_LOCATION_AUTO.
     */
    public static int getInstallLocation() {
        String command = CMD_PM + " get-install-location";
        ShellUtils.CommandResult result = ShellUtils.execCommand(
            command,
            false,
            true);
        if (result.result == 0) {
            if (result.successMsg != null && result.successMsg.length() > 0) {
                int installLocation = 0;
                try {
                    // A non-digit first character throws NumberFormatException, which is logged
                    // below and then falls through to the auto location.
                    installLocation = Integer.parseInt(result.successMsg.substring(0, 1));
                    switch (installLocation) {
                        case 1:
                            return INSTALL_LOCATION_INTERNAL;
                        case 2:
                            return INSTALL_LOCATION_EXTERNAL;
                        default:
                            break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.e(TAG, "pm get-install-location error");
                }
            }
        }
        return INSTALL_LOCATION_AUTO;
    }
}
