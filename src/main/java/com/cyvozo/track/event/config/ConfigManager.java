/*
 * Loads the tracker configuration on a background thread and applies it to the ZMTrackerConfig
 * singleton. A remote request through ApolloManager is tried first; a non-null remote result is
 * also written as JSON to a file in the app's files directory, and that file is parsed only when
 * the remote request yields nothing. From the loaded bean, only entries whose appId matches the
 * current app are used: a disabled entry deletes the cached file and restores default values,
 * while an enabled entry picks one of two A/B parameter sets at random and applies it, together
 * with any rpc settings.
 */
package com.cyvozo.track.event.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.apm.ApolloManager;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final String TRACKER_CONFIG_FILENAME = "tracker.config";
    
    private static final String TRACKER_APOLLO_NAMESPACE = "inf-tracker-android.json";

    /**
     * 通过File获得String
     * 
     * @param file
     *            文件
     * @return File内容
     */
    private static String getFileStr(File file) {
        // Returns null for a missing file, and also when an IOException occurs, since str is only
        // assigned after the whole file is read and decoded as UTF-8.
        if (file == null || !file.exists()) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        String str = null;
        try {
            is = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((len = is.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            str = baos.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }
    

    /**
     * 从缓存文件中加载配置
     */
    private static TrackerConfigBean loadTrackerConfigFile() {
        // Returns null when the file is absent or empty, when Gson cannot parse it, or when
        // anything else throws, for example a null context.
        try {
            Context context = ZMTrackerConfig.getInstance().getContext();
            
            File file = new File(context.getFilesDir(), TRACKER_CONFIG_FILENAME);
                    
            ZLog.d(TAG, "loadTrackerConfigFile: filepath = " + file.getAbsolutePath() );
    
            String config = getFileStr(file);
            ZLog.d(TAG, "loadTrackerConfigFile: config = " + config);
            if (TextUtils.isEmpty(config)) {
                return null;
            }
    
            Gson gson = new Gson();
            TrackerConfigBean bean = null;
            try {
                bean = gson.fromJson(config, TrackerConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
    
            return bean;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
        return null;
    }


    /**
     * 删除配置文件
     */
    private static void removeConfigFile(String filename) {
        try {
            Context context = ZMTrackerConfig.getInstance().getContext();
            File file = new File(context.getFilesDir(), filename);
            
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * 从Apollo请求最新的配置
     */
    private static TrackerConfigBean requestTrackerConfigFromApollo() {
        try {
            // Exceptions are caught below, so a failed request returns null and the caller falls
            // back to the cached file.
            TrackerConfigBean bean = ApolloManager.requestApolloConfig(
                    TrackerConfigBean.class, 
                    ZMTrackerConfig.getInstance().getOkHttpClient(),
                    ZMTrackerConfig.getInstance().trackServerType(),
                    TRACKER_APOLLO_NAMESPACE,
                    "1.0", 
                    ZMTrackerConfig.getInstance().trackDeviceId());

            if (bean != null) {
                // Caching the remote result means a later failed request can still load this
                // configuration from disk.
                updateConfigFile(bean, TRACKER_CONFIG_FILENAME);
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static void saveFile(File file, String content) {
        if (file == null) {
            return;
        }
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            // The old file is deleted before writing so the new content replaces it completely.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            // No charset is given, so OutputStreamWriter uses the default charset; closing the
            // writer first flushes the buffered text before fos is closed.
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 更新配置文件
     * 
     * @param object 要保存的对象
     * @param filename 文件名
     */
    private static <T> void updateConfigFile(T object, String filename) {
        try {
            // A null object or an empty JSON string writes nothing, leaving any existing file
            // unchanged.
            if (object == null) {
                return;
            }
    
            Gson gson = new Gson();
            String config = null;
            try {
                config = gson.toJson(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
    
            if (TextUtils.isEmpty(config)) {
                return;
            }
            
            Context context = ZMTrackerConfig.getInstance().getContext();
            File file = new File(context.getFilesDir(), filename);
            ZLog.d(TAG, "updateConfigFile: filepath = " + file.getAbsolutePath() );
            
            saveFile(file, config);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 从缓存或者Apollo中更新配置
     */
    public static void updateTrackerConfig() {
        // Runs on a ThreadManager thread because the remote request and the file access block.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 优先从Apollo加载配置，失败再从缓存文件加载
                    TrackerConfigBean bean = requestTrackerConfigFromApollo();
                    if (bean == null) {
                        bean = loadTrackerConfigFile();
                    }
    
                    // 如果没有配置，则直接返回
                    if (bean == null || bean.getConfig() == null || bean.getConfig().isEmpty()) {
                        return;
                    }
                    
                    for (TrackerConfigBean.Config config : bean.getConfig()) {
                        // The int appId is turned into text for comparison with trackAppId, so an
                        // entry with appId 12 matches only when trackAppId is exactly "12".
                        String appId = Integer.toString(config.getAppId());
                        if (TextUtils.isEmpty(appId) || !appId.equals(ZMTrackerConfig.getInstance().trackAppId())) {
                            continue;
                        }
                        int enable = config.getEnable();
                        ZLog.d(TAG, "updateTrackerConfig, enable = " + enable);
                        // Any value other than 1 counts as disabled; the loop breaks, so entries
                        // after it are not looked at.
                        if (enable != 1) {
                            ZLog.d(TAG, "updateTrackerConfig, disable, remove configFile");
                            removeConfigFile(TRACKER_CONFIG_FILENAME);
    
                            ZMTrackerConfig.getInstance().restoreDefaultValue();
                            // Enabled entries do not break, so if several enabled entries match,
                            // each one is applied in turn and the last one wins.
                            break;
                        } else {
                            // 随机数落在[0, ab]内时使用索引0的配置，否则使用索引1的配置
                            List<TrackerConfigBean.Config.AbParam> configList = config.getAbParam();
                            // The A/B settings apply only when exactly two parameter sets are
                            // present; otherwise they are skipped but rpc below is still applied.
                            if (configList != null && configList.size() == 2) {
                                TrackerConfigBean.Config.AbParam curConfig = configList.get(1);
                                int abPercent = config.getAb();
                                // random is an int from 0 to 99, so with ab = 30 the values 0 to
                                // 30 (31 of 100) select index 0 and 31 to 99 select index 1; ab =
                                // 0 still selects index 0 when random is 0.
                                int random = (int) (Math.random() * 100);
                                if (random >= 0 && random <= abPercent) {
                                    curConfig = configList.get(0);
                                }
                                ZLog.d(TAG, "updateTrackerConfig, abPercent = " + abPercent + ", random = " 
                                        + random + ", config: " + curConfig);
                                
                                // The setters return the same instance, so all ten values come
                                // from the one chosen parameter set.
                                ZMTrackerConfig.getInstance()
                                        .setUploadBuffSize(curConfig.getUSiz())
                                        .setUploadNormalTimeInterval(curConfig.getUNTim())
                                        .setUploadQuickTimeInterval(curConfig.getUQTim())
                                        .setUploadBatchSize(curConfig.getUBatchCnt())
                                        .setClearDbErrorCount(curConfig.getDbErrCnt())
                                        .setCursorWindowSize(curConfig.getCurWinSize())
                                        .setCacheQueueSize(curConfig.getNormalCacheQueSize())
                                        .setDbFileSize(curConfig.getDbFileSize())
                                        .setQuickCacheQueueSize(curConfig.getQuickCacheQueSize())
                                        .setQuickCacheTime(curConfig.getQuickCacheTime());
                            }
    
                            // rpc配置
                            TrackerConfigBean.Config.Rpc rpc = config.getRpc();
                            if (rpc != null) {
                                // 设置rpc配置
                                ZMTrackerConfig.getInstance().setRpcConfig(rpc);
                            }
                        }
                    } 
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }


}
