/*
 * Describes one download and wraps the Downloader that performs it. The constructor turns the main
 * URL and each backup URL into DownloadItem objects through the factory list, then passes them to
 * the downloader's init; start, pause and isReady delegate to that downloader. The nested Builder
 * collects fields, fills defaults and requires a factory.
 */
package com.norrotia.base.download;

import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadTask {
    public final String dir;
    public final String fileName;
    public final String preUrl;
    public final List<String> backupUrls;
    final Downloader downloader;
    final List<DownloadItem.ItemFactory> factories;
    public DownloadItem item;
    public final List<DownloadItem> items;
    /**
     * Read by ItemFactory.tryCreate to choose a factory; the Builder turns a negative value into
     * 0.
     */
    public int fileType = -1;
    /**
     * Position of the URL being turned into an item: each backup's index during the loop, then 0
     * for the main item.
     */
    public int index;
    public String url = "";
    public String id = "";
    /**
     * Sort key for the dispatcher's waiting list; smaller values are promoted first.
     */
    public long priority;


    public DownloadTask(String id,String url, int fileType, String preUrl, String dir,String fileName, Downloader engine,
                 List<DownloadItem.ItemFactory> pathFractory, List<String> backupUrls) {
        this.id = id;
        this.url = url;
        this.fileType = fileType;
        this.preUrl = preUrl;
        this.dir = dir;
        this.fileName = fileName;
        this.downloader = engine;
        // Copied, so later changes to the builder's list do not reach this task.
        this.factories = new ArrayList<>(pathFractory);
        this.backupUrls = Collections.unmodifiableList(backupUrls);
        this.items = new ArrayList<>();

        if (!backupUrls.isEmpty()) {
            for (int i = 0; i < backupUrls.size(); i++) {
                index = i;
                // Factories read this task's url and index while building, so url is set to each
                // backup in turn; e.g. backups [a, b] yield items for a at index 0 and b at index
                // 1.
                this.url = backupUrls.get(i);
                item = createItem();
                items.add(item);
            }
        }
        // The main item is built after the loop, with url and index restored to their main values.
        this.url = url;
        index = 0;
        item = createItem();
        this.downloader.init(item, items);
    }

    public void setPriority(long priority){
        this.priority = priority;
    }

    public DownloadItem createItem() {
        DownloadItem path = null;
        // The first factory whose tryCreate returns non-null wins; if none does, a
        // DefaultDownloadItem named ".apk" is used, so its path is dir followed by ".apk".
        for (int i = 0; i < factories.size(); i++) {
            path = factories.get(i).tryCreate(this);
            if (null != path) {
                break;
            }
        }
        if (null == path) {
            path = new DefaultDownloadItem(url,dir,".apk",id);
        }
        return path;
    }

    public boolean isReady() {
        return downloader.ready();
    }

    /**
     * 开始下载
     */
    public void start() {
        downloader.start();
    }

    /**
     * 停止下载 暂停
     */
    public void pause(String id) {
        // The id is passed on unchanged; OkDownloadEngine ignores it.
        downloader.pause(id);
    }

    public int getType() {
        return item.type();
    }

    public void setListener(DownloadListener2 listener) {
        // A null listener keeps whatever listener the downloader already has.
        if (listener == null) {
            return;
        }
        downloader.setListener(listener);
    }

    public <T> void attachInfo(T info) {
        if (info == null) {
            return;
        }
        downloader.addInfo(info);
    }

    /**
     * Clears only this task's copy of the factories; items already built are kept.
     */
    public void clearFactories() {
        factories.clear();
    }


    public static final class Builder {

        private final List<DownloadItem.ItemFactory> factories = new ArrayList<>();
        private final List<String> backupUrls = new ArrayList<>();
        private String dir;
        private String fileName;
        /**
         * id and url start empty rather than null.
         */
        private String id = "";
        private String url = "";
        private String preUrl;
        private int fileType = -1;
        private Downloader downloader;


        public Builder setFileType(int fileParam) {
            Log.e("nextParam", fileParam + "= oldType  newType = " + SystemUtils.checkNotNull(fileParam, "fileType == null"));
            fileType = SystemUtils.checkNotNull(fileParam, "fileType == null");
            return this;
        }

        public Builder setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder setPreUrl(String paramsUrl) {
            this.preUrl = SystemUtils.checkNotNull(paramsUrl, "preUrl == null");
            return this;
        }


        public Builder setId(String videoId) {
            id = videoId;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addBackupUrls(List<String> urls) {
            if (urls != null) {
                backupUrls.addAll(urls);
            }
            return this;
        }

        public Builder setFileName(String fileName){
            this.fileName = fileName;
            return this;
        }

        public Builder addFactory(DownloadItem.ItemFactory factory) {
            factories.add(SystemUtils.checkNotNull(factory, "paramFractory == null"));
            return this;
        }

        public Builder setDownloader(Downloader downloader) {
            this.downloader = SystemUtils.checkNotNull(downloader, "downloader == null");
            return this;
        }

        public DownloadTask build() {
            // Defaults: a negative file type becomes 0, a missing downloader a new
            // OkDownloadEngine, and a missing dir the external storage path with the Builder
            // class's simple name appended directly, without a separator. No factories means
            // IllegalStateException.
            if (fileType < 0) {
                fileType = 0;
            }
            if (downloader == null) {
                downloader = new OkDownloadEngine();
            }
            if (dir == null) {
                dir = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(Builder.class.getSimpleName()).toString();
            }
            if (factories.size() == 0) {
                throw new IllegalStateException("paramsFratory required.");
            }
            return new DownloadTask(id, url, fileType, preUrl, dir,fileName, downloader, factories, backupUrls);
        }
    }

}
