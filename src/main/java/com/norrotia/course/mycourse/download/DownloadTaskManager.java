/*
 * Process-wide registry that pairs FileDownloader tasks with the rows showing them and with a list
 * of lessons. Tasks are built by createTask, registered with addTask under their own id, then
 * given a TaskItemViewHolder as tag and a listener; deleteTask and removeTask drop them again.
 * Status and byte counts are read straight from FileDownloader by id, not from the stored tasks.
 * startMonitoring binds the download service and registers one connection listener, which release
 * removes along with every stored task.
 */
package com.norrotia.course.mycourse.download;

import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.mycourse.fragment.DownloadingFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载任务管理类
 *
 */
public class DownloadTaskManager {

    /**
     * Lazy holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and
     * class initialisation makes that creation happen once even across threads.
     */
    private static final class SingletonHolder {
        private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    }

    public static DownloadTaskManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 存放当前需要下载的集合数据
     */
    private List<DownloadLessonEntity> lessons = Collections.synchronizedList(new ArrayList<>());

    //下载任务
    private SparseArray<BaseDownloadTask> tasks = new SparseArray<>();

    /**
     * The one connection listener registered with FileDownloader, or null before startMonitoring
     * has registered one and after release.
     */
    private FileDownloadConnectListener listener;

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private DownloadTaskManager() {
    }

    /**
     * 绑定ViewHolder与下载任务之间的关系
     */
    public void bindHolder(int downloadId, TaskItemViewHolder holder) {
        // No-op when downloadId has no task in tasks; otherwise the holder replaces any earlier
        // tag on that task.
        BaseDownloadTask task = tasks.get(downloadId);
        if (task == null) {
            return;
        }
        task.setTag(holder);
    }

    /**
     * 根据下载id获取当前的下载进度
     */
    public long getSoFarBytes(int downloadId) {
        return FileDownloader.getImpl().getSoFar(downloadId);
    }

    /**
     * 根据downloadId获取总大小
     */
    public long getTotalBytes(int downloadId) {
        return FileDownloader.getImpl().getTotal(downloadId);
    }


    /**
     * 根据下载任务ID获取当前下载状态
     */
    public int getStatus(int downloadId, String path) {
        // Status comes from FileDownloader using both id and path, whether or not a task is stored
        // here.
        return FileDownloader.getImpl().getStatus(downloadId, path);
    }

    public boolean isInvalidStatus(int status) {
        // True only for the exact value -3; any other status, including -1 and -2, returns false.
        return status == -3;
    }

    /***
     * 创建下载任务
     */
    public BaseDownloadTask createTask(DownloadLessonEntity downloadLesson, FileDownloadListener listener) {
        // Progress callbacks are limited by the 1000 ms minimum interval rather than by a count,
        // so a listener hears about progress at most about once a second. The task is neither
        // started nor added to tasks here; callers register it with addTask.
        return FileDownloader.getImpl().create(downloadLesson.getDownloadUrl())
                .setPath(downloadLesson.getStorePath())
                .setCallbackProgressTimes(Integer.MAX_VALUE)
                .setCallbackProgressMinInterval(1000)
                .setListener(listener);
    }

    /**
     * 删除任务
     */
    public void deleteTask(DownloadLessonEntity downloadLesson) {
        // Pauses by id first, then forgets the task; files and the lessons list stay as they are.
        FileDownloader.getImpl().pause(downloadLesson.getDownloadId());
        //删除下载任务
        tasks.remove(downloadLesson.getDownloadId());
    }

    public DownloadLessonEntity findLessonById(int downloadId) {
        // Linear scan comparing lesson.getId() with downloadId; returns the first match, or null
        // when there is none or the list is empty.
        DownloadLessonEntity result = null;
        for (DownloadLessonEntity lesson : lessons) {
            if (lesson.getId() == downloadId) {
                result = lesson;
                break;
            }
        }
        return result;
    }

    /**
     * 开始监控
     */
    public void startMonitoring(WeakReference<DownloadingFragment> reference) {
        // Returns early when the service is already connected, so no listener is added in that
        // case; otherwise binds and then registers the listener.
        if (FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        FileDownloader.getImpl().bindService();
        registerListener(reference);
    }

    /**
     * 下载数量
     */
    public int getLessonCount() {
        return lessons.size();
    }


    /**
     * 绑定监听器
     */
    public void bindListener(TaskItemViewHolder holder, FileDownloadListener listener) {
        // Holders whose downloadId has no stored task are ignored.
        if (tasks.get(holder.downloadId) == null) {
            return;
        }
        tasks.get(holder.downloadId).setListener(listener);
    }

    public SparseArray<BaseDownloadTask> getTasks() {
        // Returns the live map itself, so changes through it affect this manager; getTaskMap
        // returns the same object.
        return tasks;
    }

    public SparseArray<BaseDownloadTask> getTaskMap() {
        return tasks;
    }

    public DownloadLessonEntity getLesson(int position) {
        // Positions past the end give null; a negative position is not checked and makes the
        // list's get throw.
        if (position < lessons.size()) {
            return lessons.get(position);
        }
        return null;
    }

    public boolean hasTask(int downloadId) {
        return tasks.get(downloadId) != null;
    }

    public void clearTasks() {
        tasks.clear();
    }

    public void disableAllLessons() {
        // Clears the enable flag on every lesson, then pauses all FileDownloader tasks;
        // enableAllLessons only restores the flags and resumes nothing.
        for (DownloadLessonEntity entity : lessons) {
            entity.setEnableDownload(false);
        }
        FileDownloader.getImpl().pauseAll();
    }

    public void enableAllLessons() {
        for (DownloadLessonEntity entity : lessons) {
            entity.setEnableDownload(true);
        }
    }

    public void clearTaskMap() {
        if (tasks != null) {
            tasks.clear();
        }
    }

    public void removeLessonAt(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position > -1 && position < lessons.size()) {
            lessons.remove(position);
        }
    }

    public boolean isDownloading() {
        // Reports the service connection state, not whether any task is actually running.
        return FileDownloader.getImpl().isServiceConnected();
    }

    public void addTask(BaseDownloadTask task) {
        // Keyed by the task's own id, so a second task with the same id replaces the first.
        tasks.put(task.getId(), task);
    }
    public void removeTask(int downloadId) {
        tasks.remove(downloadId);
    }

    /**
     * 监听下载服务连接
     */
    private void registerListener(WeakReference<DownloadingFragment> reference) {
        // Removing the previous listener first keeps just one registered if this runs more than
        // once.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        // The listener captures only the weak reference, so it does not keep the fragment
        // reachable.
        listener = new FileDownloadConnectListener() {
            @Override
            public void connected() {
                // 页面已回收时不做处理
                if (reference != null && reference.get() == null) {
                }
            }

            @Override
            public void disconnected() {
                // 页面已回收时不做处理
                if (reference != null && reference.get() == null) {
                }
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    /**
     * 解除下载服务监听
     */
    private void unregisterListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Removes the listener and empties tasks; the lessons list and the service binding are
        // left untouched.
        unregisterListener();
        clearTasks();
    }
}
