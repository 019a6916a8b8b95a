/*
 * Drives one Downloader for one file, using a list of parameter factories. On construction it
 * makes each url in urls current in turn and resolves DownloadParams for it through the first
 * factory whose type matches fileType. It then resolves params for the state left behind and
 * initializes the downloader only if some factory matched. start, pause and isReady reach the
 * downloader only while currentParams is set. Builder collects the settings and fills in defaults.
 */
package com.zaldetec.download;

import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadEngine {

    /**
     * release nulls this together with currentParams, so the currentParams checks in start, pause
     * and isReady also keep those calls off a null downloader.
     */
    private Downloader downloader;
    /**
     * 优先级可以根据时间来排序
     */
    public long priority;

    public final String preUrl;
    /**
     * 最原始的地址
     */
    public String url = "";
    /**
     * 当前需要下载的url
     */
    public String currentUrl = "";
    /**
     * 文件类型
     */
    public int fileType = -1;

    /**
     * 当前下载参数
     */
    public DownloadParams currentParams;

    /**
     * findParams searches these in insertion order, and the first factory that returns non-null
     * wins.
     */
    final List<DownloadParams.ParamsFactory> factories;
    public final List<String> urls;
    public final List<DownloadParams> paramsList;
    /**
     * 当前正在下载的列表下标
     */
    public int currentIndex;
    public final String dir;
    public final String fileName;

    public DownloadEngine(String url, String currentUrl, int fileType, String preUrl, String dir, String fileName, Downloader downloader, final List<DownloadParams.ParamsFactory> factories, final List<String> urls) {

        this.url = url;
        this.currentUrl = currentUrl;
        this.fileType = fileType;
        this.preUrl = preUrl;
        this.dir = dir;
        this.fileName = fileName;
        this.downloader = downloader;
        // A copy of the Builder's factories, which clearFactories may empty, and a read-only view
        // over its urls.
        this.factories = new ArrayList<>(factories);
        this.urls = Collections.unmodifiableList(urls);
        paramsList = new ArrayList<>();
        // Factories read currentIndex and currentUrl from this engine, so each url is made current
        // before its lookup. With urls [a, b], the loop leaves currentIndex at 1 and currentUrl at
        // b.
        if (!urls.isEmpty()) {
            for (int i = 0; i < urls.size(); i++) {
                this.currentIndex = i;
                this.currentUrl = urls.get(i);
                this.currentParams = findParams();
                paramsList.add(this.currentParams);
            }
        }
        // This resolves again from whatever state the loop left. With a non-empty list it yields
        // the last url's params; with an empty list it uses the Builder's currentUrl.
        this.currentParams = findParams();
        // If no factory matches fileType, the downloader stays uninitialized and start reports an
        // error instead.
        if (currentParams!=null)
        downloader.init(this.currentParams, paramsList);
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * Only this engine's copy is emptied, and afterwards findParams returns null.
     */
    public void clearFactories() {
        factories.clear();
    }

    /**
     * After this call, start, pause and isReady do nothing, since each checks currentParams first.
     */
    public void release() {
        listener = null;
        downloader = null;
        currentParams = null;
    }

    public DownloadParams findParams() {
        DownloadParams params;
        for (int i = 0; i < factories.size(); i++) {
            params = factories.get(i).getParams(this);
            if (params != null)
                return params;
        }
        return null;
    }

    /**
     * Returns false when no params were resolved, otherwise whatever the downloader reports.
     */
    public boolean isReady() {
        if (currentParams != null) {
            return downloader.ready();
        }
        return false;
    }

    public void start() {
        if (currentParams != null) {
            downloader.start();
        } else if (listener != null) {
            // No params were resolved, so the listener is told of an error instead of a download
            // starting.
            listener.onError(info, new Exception(""), "");
        }
    }

    public void pause(String msg) {
        if (currentParams != null) {
            downloader.pause(msg);
        }
    }

    private DownloadListener2 listener;

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
        // The listener is also handed to the downloader, which is what delivers the callbacks.
        downloader.addCallBack(listener);
    }

    private Object info;

    public <T> void setInfo(T info) {
        // A null info is ignored, so any earlier value stays in place.
        if (info != null) {
            this.info = info;
            downloader.addInfo(info);
        }
    }

    public void cancel() {
        if (downloader != null)
            downloader.cancel();
    }

    /**
     * Collects the settings for an engine. build fills in defaults and requires at least one
     * factory.
     */
    public final static class Builder {
        /**
         * 原始地址
         */
        private String url = "";
        /**
         * 当前地址
         */
        private String currentUrl = "";
        /**
         * 文件类型
         */
        private int fileType = -1;
        /**
         * 下载路径
         */
        private String dir;
        /**
         * 文件名字
         */
        private String fileName;
        /**
         * 如果是多个文件时当前文件的前缀url
         */
        private String preUrl;
        /**
         * 下载器
         */
        private Downloader downloader;
        /**
         * 生产参数的工厂类数组
         */
        private final List<DownloadParams.ParamsFactory> factories;

        /**
         * 解析 列表。
         */
        private final List<String> urls;

        public Builder() {
            factories = new ArrayList<>();
            urls = new ArrayList<>();
        }


        public DownloadEngine.Builder setFileType(int fileType) {
            Log.e("nextParam",fileType+"= oldType  newType = "+DownloadUtils.checkNotNull(fileType, "fileType == null"));
            // Boxing an int never yields null, so this check cannot throw.
            this.fileType = DownloadUtils.checkNotNull(fileType, "fileType == null");
            return this;
        }

        public DownloadEngine.Builder setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public DownloadEngine.Builder setPreUrl(String preUrl) {
            // Unlike most setters here, a null preUrl throws NullPointerException.
            this.preUrl = DownloadUtils.checkNotNull(preUrl, "preUrl == null");
            return this;
        }

        public DownloadEngine.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadEngine.Builder setCurrentUrl(String currentUrl) {
            this.currentUrl = currentUrl;
            return this;
        }

        public DownloadEngine.Builder addUrls(List<String> urls) {
            // Appends, so repeated calls accumulate; null is ignored.
            if (urls != null)
                this.urls.addAll(urls);
            return this;
        }

        public DownloadEngine.Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadEngine.Builder addFactory(DownloadParams.ParamsFactory paramFractory) {
            factories.add(DownloadUtils.checkNotNull(paramFractory, "paramFractory == null"));
            return this;
        }

        public DownloadEngine.Builder setDownloader(Downloader downloader) {
            this.downloader = DownloadUtils.checkNotNull(downloader, "downloader == null");
            return this;
        }

        public DownloadEngine build() {
            // Negative types, including the unset -1, become 0.
            if (fileType < 0)
                fileType = 0;
            if (downloader == null)
                downloader = new OkDownloader();
            if (dir == null)
                dir = Environment.getExternalStorageDirectory() + Builder.class.getSimpleName();
            // Without a factory no params could ever be resolved, so building fails early.
            if (factories.size() == 0)
                throw new IllegalStateException("paramsFratory required.");
            return new DownloadEngine(url, currentUrl, fileType, preUrl, dir, fileName, downloader, factories, urls);
        }
    }


}
