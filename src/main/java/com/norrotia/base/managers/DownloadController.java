/*
 * Static shortcuts that forward each call unchanged to the DownloadManger singleton. Single
 * downloads are addressed by task id, groups by group id, and some calls act on all downloads.
 */
package com.norrotia.base.managers;

import com.tordalia.downloadsdk.downloads.DownloadManger;

/**
 * desc   : 下载管理器
 */
public class DownloadController {

    /**
     * The singleton is fetched on every call rather than held in a field.
     */
    public static void cancelDownloadTask(String taskId) {
        DownloadManger.getInstance().cancelTask(taskId);
    }

    public static void cancelDownloadGroup(String groupId) {
        DownloadManger.getInstance().cancelGroup(groupId);
    }

    public static void pauseDownloadGroup(String groupId) {
        DownloadManger.getInstance().pauseGroup(groupId);
    }

    public static void pauseDownloadTask(String taskId) {
        DownloadManger.getInstance().pauseTask(taskId);
    }

    public static void resumeDownloadGroup(String groupId) {
        DownloadManger.getInstance().resumeGroup(groupId);
    }

    public static void cancelAllDownloads() {
        DownloadManger.getInstance().cancelAll();
    }

    public static void pauseAllDownloads() {
        DownloadManger.getInstance().pauseAll();
    }

    public static void resumeAllDownloads() {
        DownloadManger.getInstance().resumeAll();
    }

}
