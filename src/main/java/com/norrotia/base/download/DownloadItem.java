/*
 * Describes one file to download, and lets factories build such descriptions from a DownloadTask.
 */
package com.norrotia.base.download;

/**
 * desc : 一个下载单元
 */
public interface DownloadItem {
    String dic();

    /**
     * 获取文件名
     *
     * @return 文件名
     */
    String fileName();

    /**
     * 获取文件标识
     *
     * @return 文件标识
     */
    String id();


    String parentDic();

    String url();

    String tag();

    int type();

    abstract class ItemFactory<T extends DownloadItem> {

        public T tryCreate(DownloadTask info) {
            // A factory answers only for tasks whose fileType equals its getType(); otherwise it
            // returns null and the task tries the next factory.
            if (getType() != info.fileType) {
                return null;
            }
            return create(info);
        }

        public abstract int getType();

        public abstract T create(DownloadTask info);
    }

}
