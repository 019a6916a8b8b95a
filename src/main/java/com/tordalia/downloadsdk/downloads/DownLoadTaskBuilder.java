/*
 * Collects one download's settings in a TaskBuildBean, starting from a clone of the bean that
 * DownloadManger.getCloneBean() returns, or from the bean's own defaults if that fails. Setters
 * write into the bean and return this for chaining. build() checks url, filePath and fileName,
 * derives taskHashCode from url and version, adds a trailing separator to filePath, wraps this
 * builder in a DownLoadTask and passes the task to DownloadManger.handOutTask. The task keeps a
 * reference to this builder, not a copy, and reads every setting and the callback set through
 * these getters while it runs.
 */
package com.tordalia.downloadsdk.downloads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tordalia.downloadsdk.callbacks.DownloadCallback;
import com.tordalia.downloadsdk.mans.LogMan;
import com.tordalia.downloadsdk.utils.Utils;

import java.io.File;
import java.util.HashSet;

/**
 * @Describe download builder
 */

public class DownLoadTaskBuilder {


    /**
     * A set, so adding the same callback twice registers it once. The progress handler iterates
     * this set on the main thread, so merges replace it instead of changing it in place.
     */
    private volatile HashSet<DownloadCallback> callbackList = new HashSet<>();
    private TaskBuildBean bean;

    public DownLoadTaskBuilder() {
        try {
            // Object.clone copies the fields one for one; since they are primitives and Strings,
            // later setters on this builder do not change the source bean.
            bean = (TaskBuildBean) DownloadManger.getInstance().getCloneBean().clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback defaults: version "0", mobile data allowed, duplicates refused, and 0 for every
        // int setting.
        if (bean == null) {
            bean = new TaskBuildBean();
        }


    }

    /**
     * Copy-on-write: a new set is built from the current one plus the new callbacks and then
     * swapped in. Duplicates collapse, and a set already being iterated on the main thread is left
     * untouched.
     */
    public synchronized void addCallBackList(HashSet<DownloadCallback> callBackList) {
        HashSet<DownloadCallback> merged = new HashSet<>(this.callbackList);
        merged.addAll(callBackList);
        this.callbackList = merged;
        LogMan.d("task", "callbacksize=" + this.callbackList.size());
    }

    public DownLoadTaskBuilder build() {
        // TextUtils.isEmpty treats null as empty, so a missing or empty value throws.
        if (TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.filePath) || TextUtils.isEmpty(bean.fileName))
            throw new NullPointerException("url,filePath,fileName is not null");

        // Key for the database row, the usage records and the log lines; it depends only on url
        // and version.
        bean.taskHashCode = Utils.getHashCode(bean.url, bean.version);
        // For example, "/sdcard/dl" becomes "/sdcard/dl/", so filePath + fileName forms a full
        // path.
        if (!bean.filePath.endsWith(File.separator)) {
            bean.filePath = bean.filePath + File.separator;
        }

        DownLoadTask downLoadTask = new DownLoadTask(this);

        // The task is handed out before build() returns; settings changed afterwards are read by
        // that task through the getters.
        DownloadManger.getInstance().handOutTask(downLoadTask);
        return this;
    }

    /**
     * Empties the current set in place instead of swapping it.
     */
    public void clear() {
        callbackList.clear();
    }

    public HashSet<DownloadCallback> getCallbackList() {
        return callbackList;
    }

    public String getExtraMsg() {
        return bean.extraMsg;
    }

    public String getFileMD5() {
        return bean.fileMD5;
    }

    public String getFileName() {
        return bean.fileName;
    }

    public String getFilePath() {
        return bean.filePath;
    }

    public String getGroupName() {
        return bean.groupName;
    }

    public int getLowStorage() {
        return bean.lowStorage;
    }

    public int getPriority() {
        return bean.priority;
    }

    public int getRetryTimes() {
        return bean.retryTimes;
    }

    public int getTaskHashCode() {
        return bean.taskHashCode;
    }

    public int getTimeout() {
        return bean.timeout;
    }

    public String getUrl() {
        return bean.url;
    }

    public String getVersion() {
        return bean.version;
    }

    public boolean isEnableDuplicate() {
        return bean.isEnableDuplicate;
    }

    public boolean isEnableForMobileData() {
        return bean.isEnableForMobileData;
    }

    /**
     * Adds to the current set in place, unlike addCallBackList, which replaces the set.
     */
    public DownLoadTaskBuilder setCallback(@NonNull DownloadCallback callback) {
        callbackList.add(callback);
        return this;
    }

    public void setEnableDuplicate(boolean enableDuplicate) {
        bean.isEnableDuplicate = enableDuplicate;
    }

    public DownLoadTaskBuilder setEnableForMobileData(boolean enableForMobileData) {
        bean.isEnableForMobileData = enableForMobileData;
        return this;
    }

    public DownLoadTaskBuilder setExtraMsg(String extraMsg) {
        bean.extraMsg = extraMsg;
        return this;
    }

    public DownLoadTaskBuilder setFileMD5(String fileMD5) {
        bean.fileMD5 = fileMD5;
        return this;
    }

    public DownLoadTaskBuilder setFileName(@NonNull String fileName) {
        bean.fileName = fileName;
        return this;
    }

    public DownLoadTaskBuilder setFilePath(@NonNull String filePath) {
        bean.filePath = filePath;
        return this;
    }

    public DownLoadTaskBuilder setGroupName(String groupName) {
        bean.groupName = groupName;
        return this;
    }

    public DownLoadTaskBuilder setLowStorage(int lowStorage) {
        bean.lowStorage = lowStorage;
        return this;
    }

    public DownLoadTaskBuilder setPriority(int priority) {
        bean.priority = priority;
        return this;
    }

    public DownLoadTaskBuilder setRetryTimes(int retryTimes) {
        bean.retryTimes = retryTimes;
        return this;
    }

    public DownLoadTaskBuilder setTimeout(int timeout) {
        bean.timeout = timeout;
        return this;
    }

    public DownLoadTaskBuilder setUrl(@NonNull String url) {
        bean.url = url;
        return this;
    }

    public DownLoadTaskBuilder setVersion(String version) {
        bean.version = version;
        return this;
    }

    /**
     * Field defaults apply when no global bean could be cloned; taskHashCode stays 0 until build()
     * sets it.
     */
    static class TaskBuildBean implements Cloneable {

        public String extraMsg;
        public String fileMD5;
        public String fileName;
        public String filePath;
        public String groupName;
        public int lowStorage;
        public int priority;
        public int retryTimes;
        public int timeout;//second
        /**
         * The default version "0" feeds the task hash code when no version is set.
         */
        public String url;        public String version = "0";
        public boolean isEnableForMobileData = true;
        public int taskHashCode = 0;
        public boolean isEnableDuplicate = false;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            return "TaskBuildBean{" +
                    "url='" + url + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", version='" + version + '\'' +
                    ", extraMsg='" + extraMsg + '\'' +
                    ", isEnableForMobileData=" + isEnableForMobileData +
                    ", groupName='" + groupName + '\'' +
                    ", priority=" + priority +
                    ", retryTimes=" + retryTimes +
                    ", lowStorage=" + lowStorage +
                    ", fileMD5='" + fileMD5 + '\'' +
                    ", taskHashCode=" + taskHashCode +
                    ", timeout=" + timeout +
                    '}';
        }
    }
}
