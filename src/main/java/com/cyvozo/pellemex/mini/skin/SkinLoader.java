/*
 * Static entry points for skin zips kept under SkinPrefs paths: starting or cancelling downloads,
 * checking a zip's md5, unzipping it, hashing the unzipped files, reading the skin config and
 * choosing which skin to load. loadSkin does its file work on the thread pool and reports through
 * MainThreadUtils2.runOnMainThread. It falls back to the name "default" when no usable config is
 * found. SkinManager's darkStyleMap serves as a per-key verified mark: a key is added after a
 * successful unzip or content check and removed when the default skin is loaded. loadSkin skips
 * the content md5 check for marked keys.
 */
package com.cyvozo.pellemex.mini.skin;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.tordalia.downloadsdk.downloads.DownLoadTaskBuilder;
import com.tordalia.downloadsdk.downloads.DownloadManger;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.bean.SkinConfigInfo;
import com.cyvozo.pellemex.mini.bean.SkinConfigInfoWrapper;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.ZipUtils;

import java.io.File;

public class SkinLoader {


    /**
     * Receives the name of the skin that was loaded, which is "default" whenever loadSkin falls
     * back.
     */
    public interface SkinNameListener {
        void onSkinResult(String goodsKey);
    }

    /**
     * Called with the same SkinBean each time its download progress or state changes.
     */
    public interface SkinBeanListener {
        void onSkinProgress(SkinBean bean);
    }

    /**
     * Hash of the downloaded zip file, as opposed to getSkinContentMd5, which hashes the unzipped
     * files.
     */
    public static String getSkinMd5(String goodsKey) {
        String zipPath = SkinPrefs.getSkinZipPath(goodsKey);
        return EncryptUtils.md5File(zipPath);
    }

    public static boolean isSkinZipExists(String goodsKey) {
        return FileUtils.isFilePath(SkinPrefs.getSkinZipPath(goodsKey));
    }

    /**
     * 同步的方法,需要放到线程池里去运行
     */
    @WorkerThread
    public static boolean unzipSkin(String goodsKey) {
        // Clears the old skin folder first, so files from an earlier unzip do not stay beside the
        // new ones. On an exception the stack trace is printed and false is returned, and whatever
        // was already extracted is left in place.
        FileUtils.deleteRecursively(SkinPrefs.getSkinDir(goodsKey));
        try {
            ZipUtils.unzipWithCharsetFallback(SkinPrefs.getSkinZipPath(goodsKey), SkinPrefs.getSkinDir(goodsKey));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 校验md5值是否相同
     */
    public static boolean checkSkinMd5(String goodsKey, String zipMd5) {
        // A null expected md5 never matches, so a bean without a zipMd5 fails this check and
        // SkinFinishTask deletes its zip.
        if (zipMd5 == null) {
            return false;
        }
        if (zipMd5.equals(EncryptUtils.md5File(SkinPrefs.getSkinZipPath(goodsKey)))) {
            return true;
        }
        return false;
    }

    /**
     * Builds one digest for the whole unzipped folder. Each file's md5 is appended in the order
     * listFiles returns, walking into subfolders, and the joined text is hashed again. For files a
     * then b this gives md5(md5(a) + md5(b)). A missing folder yields an empty string instead.
     */
    public static String getSkinContentMd5(String goodsKey) {
        StringBuilder sb = new StringBuilder();
        File file = new File(SkinPrefs.getSkinDir(goodsKey));
        if (file.exists()) {
            appendFileContent(file, sb);
            return EncryptUtils.md5(sb.toString());
        } else {
            return "";
        }
    }

    /**
     * A directory for which listFiles returns null adds nothing to the digest.
     */
    private static void appendFileContent(File file, StringBuilder sb) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    appendFileContent(files[i], sb);
                }
            }
        } else {
            sb.append(EncryptUtils.md5File(file.getAbsolutePath()));
        }
    }


    /**
     * 异步加载皮肤:
     * zip文件不存在,加载默认皮肤
     * 已校验过,直接读取配置
     * 未校验,对比解压后文件的md5,不一致则重新解压并保存md5,再读取配置
     * 读取配置失败,加载默认皮肤
     */
    public static void loadSkin(final String goodsKey, final SkinNameListener listener) {
        // For a key k that has a zip, no mark and a matching content md5, the log reads
        // loadDownloadSkin:k,verified:false,unZipIsValid:true,loadActualSkin:k.
        ThreadUtils.executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                builder.append("loadDownloadSkin:");
                builder.append(goodsKey);
                //这个地方里面有文件操作,需要丢到子线程里去
                if (!isSkinZipExists(goodsKey)) {
                    //加载默认皮肤
                    loadDefaultSkin(goodsKey, listener);
                    LessonEventLogger.logDevEvent("bt_skin",
                            builder.append(",notExists:").append(goodsKey).append(",loadActualSkin:").append("default")
                                    .toString());
                    return;
                }
                SkinConfigInfo configInfo = null;
                if (SkinManager.getInstance().getDarkStyleMap().containsKey(goodsKey)) {
                    //已校验过,查找文件夹里解压后的文件,读取配置
                    configInfo = readSkinConfig(goodsKey);
                    builder.append(",verified:true");
                } else {
                    builder.append(",verified:false");
                    //先用sp中存储的md5值与解压后的文件md5对比
                    boolean unZipIsValid = TextUtils.equals(SkinPrefs.getUnzipMd5(goodsKey), getSkinContentMd5(goodsKey));
                    builder.append(",unZipIsValid:");
                    builder.append(unZipIsValid);
                    if (unZipIsValid) {
                        configInfo = readSkinConfig(goodsKey);
                        SkinManager.getInstance().getDarkStyleMap().put(goodsKey, true);
                    } else {
                        //不正确,删除解压的文件夹,重新解压
                        boolean realUnzipFile = unzipSkin(goodsKey);
                        builder.append(",realUnzipFile:");
                        builder.append(realUnzipFile);
                        // The new content md5 is saved right after a fresh unzip, so the next
                        // unmarked load compares against this folder.
                        if (realUnzipFile) {
                            String contentMd5 = getSkinContentMd5(goodsKey);
                            SkinPrefs.saveUnzipMd5(goodsKey, contentMd5);
                            configInfo = readSkinConfig(goodsKey);
                            SkinManager.getInstance().getDarkStyleMap().put(goodsKey, true);
                        }
                    }
                }
                // A null config falls back to the default skin, which also removes this key's
                // mark. This happens after a failed unzip or when the config file is missing or
                // unreadable.
                if (configInfo != null) {
                    SkinManager.getInstance().setConfig(SkinConfigInfoWrapper.wrapper(configInfo));
                    notifySkinLoaded(goodsKey, listener);
                    builder.append(",loadActualSkin:");
                    builder.append(goodsKey);
                } else {
                    //加载默认皮肤
                    loadDefaultSkin(goodsKey, listener);
                    builder.append(",loadActualSkin:");
                    builder.append("default");
                }

                LessonEventLogger.logDevEvent("bt_skin", builder.toString());
            }
        });
    }

    /**
     * Posts the result through MainThreadUtils2.runOnMainThread and skips a null listener.
     */
    private static void notifySkinLoaded(final String goodsKey, final SkinNameListener listener) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSkinResult(goodsKey);
                    }
                }
            });

    }

    private static void loadDefaultSkin(final String goodsKey, final SkinNameListener listener) {
        // Records "default" in SkinPrefs and drops the verified mark before posting "default" to
        // the listener. The next loadSkin for this key therefore checks the unzipped files again.
        SkinPrefs.savePreSkin("default");
        SkinManager.getInstance().getDarkStyleMap().remove(goodsKey);
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSkinResult("default");
                }
            }
        });
    }

    /**
     * 返回皮肤的状态码
     */
    public static int getSkinStatus(SkinBean bean) {
        // Checks run in priority order and the first match wins. A null bean gives NORMAL. Loaded
        // resources give USING for the current skin, else NORMAL. Progress 1..100 gives DOWNING,
        // a pending refresh NEED_REFRESH, the current skin USING, not downloaded NEED_DOWN,
        // otherwise NORMAL.
        if (bean == null) {
            return SkinStatus.NORMAL;
        }
        if (SkinManager.getInstance().hasSkinResources(bean.getGoodsKey())) {
            //资源已加载,返回使用
            if (SkinManager.getInstance().getCurrentSkinName().equals(bean.getGoodsKey())) {
                return SkinStatus.USING;
            }
            return SkinStatus.NORMAL;
        }
        // Progress must be between 1 and 100 to count as DOWNING. Start, error and completion all
        // set it back to 0, so a download that has started but not yet reported progress falls
        // through to the later checks.
        if (bean.getProgress() > 0 && bean.getProgress() <= 100) {
            return SkinStatus.DOWNING;
        }
        if (bean.isNeedRefresh()) {//版本需要更新,获取zip需要更新
            return SkinStatus.NEED_REFRESH;
        }

        if (SkinManager.getInstance().getCurrentSkinName().equals(bean.getGoodsKey())) {
            return SkinStatus.USING;
        }
        boolean downloaded = bean.isDownloaded();
        if (!downloaded) {
            return SkinStatus.NEED_DOWN;
        }

        return SkinStatus.NORMAL;
    }

    /**
     * Reads the config file as UTF-8 and parses it into SkinConfigInfo. A missing file, or any
     * exception while reading or parsing, yields null.
     */
    public static SkinConfigInfo readSkinConfig(String goodsKey) {
        File file = new File(SkinPrefs.getSkinConfigPath(goodsKey));
        if (file.exists()) {
            try {
                String contends = FileUtils.readFileToString(file.getAbsolutePath(), "utf-8").toString();
                SkinConfigInfo construct = JsonUtils.fromJson2(contends, SkinConfigInfo.class);
                return construct;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 加载当前使用的皮肤
     */
    public static void loadCurrentSkin(SkinNameListener listener) {
        String curSkinName = SkinPrefs.getCurrentSkin();
        // An empty name, or one found in SkinBase.darkSkinMap, is reported straight away with no
        // file checks, and the listener gets that name as is. SkinBase.darkSkinMap is a different
        // map from SkinManager's darkStyleMap.
        boolean isDefaultSkin = TextUtils.isEmpty(curSkinName) || SkinBase.darkSkinMap.containsKey(curSkinName);
        if (isDefaultSkin) {
            notifySkinLoaded(curSkinName, listener);
        } else {
            loadSkin(curSkinName, listener);
        }
    }

    public static boolean isSkinReady(SkinBean bean) {
        if (bean == null) {
            return false;
        }
        // A skin is ready when its resources are already loaded, or when it is downloaded and
        // needs no refresh. && binds first, so loaded resources alone are enough even when a
        // refresh is pending.
        return SkinManager.getInstance().hasSkinResources(bean.getGoodsKey())
                || bean.isDownloaded() && !bean.isNeedRefresh();
    }

    public static void downloadSkin(final SkinBean bean, final SkinBeanListener listener) {
        String url = bean.getZipPath();
        String dirPath = SkinPrefs.getSkinRootDir();
        // An empty zip url or an empty skin root directory returns without any callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }

        int taskStatus = DownloadManger.getInstance().getTaskStatus(url);
        // Only task status 4096 starts a new download. Any other status cancels the task for this
        // url, resets progress to 0 and notifies the listener, so calling this for a skin whose
        // task is in another status stops that task instead of starting one.
        if (taskStatus != 4096) {
            DownloadManger.getInstance().cancelTask(url);
            bean.setProgress(0);
            if (listener != null) {
                listener.onSkinProgress(bean);
            }
            LessonEventLogger.logDevEvent("bt_skin", "downloadSkinCancelTask" + url);
        } else {
            // SkinFinishTask later compares the finished file with SkinPrefs' zip path and renames
            // it to this name when the two differ.
            String fileName = SkinPrefs.getZipFileName(bean.getGoodsKey());
            //下载文件
            new DownLoadTaskBuilder()
                    .setFilePath(dirPath)
                    .setFileName(fileName)
                    .setEnableForMobileData(true)
                    .setLowStorage(1)
                    .setRetryTimes(3)
                    .setUrl(url)
                    .setCallback(new SkinDownloadCallback(bean, listener)).build()
                    .setEnableDuplicate(true);
        }
    }


}
