/*
 * Acts as the process-wide entry point that routes download tasks into named groups and passes
 * pause, resume and cancel calls on to them. initDownLoad must run first: it sets the global
 * config, the default builder values in cloneBean, the default group and a connectivity receiver,
 * and handOutTask reads mConfig without a null check. handOutTask merges a task whose hash code
 * matches the running task or a queued task of its group by adding its callbacks there, and
 * otherwise queues it. Task-level calls turn a url and id into the same hash code the groups
 * compare, and status queries read the stored record from Db.
 */
package com.tordalia.downloadsdk.downloads;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tordalia.downloadsdk.DownLoadApp;
import com.tordalia.downloadsdk.data.DownloadData;
import com.tordalia.downloadsdk.db.Db;
import com.tordalia.downloadsdk.mans.LogMan;
import com.tordalia.downloadsdk.receivers.NetWorkStateReceiver;
import com.tordalia.downloadsdk.utils.Utils;
import com.tordalia.downloadsdk.utils.Consts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManger {

    // 单例模式
    private static volatile DownloadManger downloadManager = null;

    private DownloadManger() {

    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from creating two managers.
     */
    public static DownloadManger getInstance() {
        if (downloadManager == null) {
            synchronized (DownloadManger.class) {
                if (downloadManager == null)
                    downloadManager = new DownloadManger();
            }
        }
        return downloadManager;
    }

    private volatile boolean isInited = false;

    private DownLoadGlobalConfig mConfig;
    private Context context;
    // 网络变化广播
    private NetWorkStateReceiver netWorkStateReceiver;

    /**
     * Holds defaults copied from the config during initDownLoad; it is null before that and after
     * releaseDownLoadManager.
     */
    private DownLoadTaskBuilder.TaskBuildBean cloneBean = null;

    public DownLoadTaskBuilder.TaskBuildBean getCloneBean() {
        return cloneBean;
    }

    public DownLoadGlobalConfig getGlobalConfig() {
        return mConfig;
    }

    /**
     * Maps a group name to its group; each group starts its own consumer thread when built, so the
     * map size is the number of live groups that handOutTask caps.
     */
    private volatile ConcurrentHashMap<String, GroupDownLoadTask> mGroupMap = new ConcurrentHashMap<>();

    /**
     * 获取组下载数量
     */
    public int getGroupDownloadSize(String groupName) {
        // A name with no group makes get return null and the size call throw, which the catch
        // turns into 0.
        try {
            GroupDownLoadTask task = mGroupMap.get(groupName);
            return task.getGroupSize();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 获取组状态
     */
    public int getGroupStatus(String groupName) {
        GroupDownLoadTask task = mGroupMap.get(groupName);
        if (task != null)
            return task.getGroupStatus();
        return Consts.NONE;
    }

    /**
     * 获取任务状态
     */
    public int getTaskStatus(String url) {
        // Id "0" is the same default that pauseTask(url) and cancelTask(url) use, so all three
        // single-argument overloads compute the same hash for a url.
        return getTaskStatus(url, "0");
    }

    /**
     * 获取任务状态
     */
    public int getTaskStatus(String url, String id) {
        // Status comes from the stored record rather than from the in-memory groups, so a task
        // with no saved record gives Consts.NONE.
        int hashCode = Utils.getHashCode(url, id);
        DownloadData data = Db.getInstance().getDataByTaskHashCode(hashCode);
        if (data != null) {
            return data.getStatus();
        } else {
            return Consts.NONE;
        }
    }

    public synchronized void handOutTask(@NonNull DownLoadTask task) {
        String gName = task.getBuilder().getGroupName();
        // A null or empty group name falls back to the default group that initDownLoad creates.
        if (TextUtils.isEmpty(gName))
            gName = mConfig.getDefGroup();
        GroupDownLoadTask group = mGroupMap.get(gName);
        if (group == null) {
            // Only new groups are limited: with a max of 3 and three groups present, a task for a
            // fourth name fails with ERROR_GROUP_SIZE_ERROR, while tasks for existing groups are
            // still accepted.
            if (mGroupMap.size() >= mConfig.getDefMaxGroupSize()) {
                task.onError(Consts.ERROR_GROUP_SIZE_ERROR, " max download group");
                return;
            }
            group = new GroupDownLoadTask(gName);
            mGroupMap.put(gName, group);
            LogMan.d("task"
                    , "add task  url=" + task.getBuilder().getUrl()
                            + "  pririty=" + task.getBuilder().getPriority()
                            + "  group=" + gName
            );
            group.put(task);
        } else {
            // A task with the same hash as the one now running does not start a second download;
            // its callbacks join the running task instead.
            DownLoadTask runingTask = group.getRuningTask();
            boolean calltoRunTask = false;
            try {
                // 加入到正在运行的任务 ,加入失败的话会抛空指针异常
                calltoRunTask = runingTask.getBuilder().getTaskHashCode() == task.getBuilder().getTaskHashCode();
                if (calltoRunTask) {
                    runingTask.getBuilder().addCallBackList(task.getBuilder().getCallbackList());
                    LogMan.d("task"
                            , "add calltoruntask  url=" + task.getBuilder().getUrl()
                                    + "  pririty=" + task.getBuilder().getPriority()
                                    + "  group=" + gName
                    );
                }
            } catch (Throwable e) {
                calltoRunTask = false;
            }
            if (calltoRunTask)
                return;
            // 队列中找到相同的任务时，只把回调添加到已有任务
            boolean callToOldTask = false;
            if (task != null) {
                // Otherwise the first queued task with the same hash takes over the new task's
                // callbacks and keeps its own place in the queue.
                for (DownLoadTask oldTask : group.getGroupQueue()) {
                    callToOldTask = oldTask.getBuilder().getTaskHashCode() == task.getBuilder().getTaskHashCode();
                    if (callToOldTask) {
                        oldTask.getBuilder().addCallBackList(task.getBuilder().getCallbackList());
                        LogMan.d("task"
                                , "add calltotask  url=" + task.getBuilder().getUrl()
                                        + "  pririty=" + task.getBuilder().getPriority()
                                        + "  group=" + gName
                        );
                        break;
                    }
                }
            }
            if (callToOldTask) {
                return;
            }
            if (task != null) {
                // No match anywhere in the group: the task is queued and runs when the queue's
                // priority order reaches it.
                group.put(task);
            }
        }
    }

    public synchronized boolean initDownLoad(DownLoadGlobalConfig mConfig) {
        boolean result = false;
        // Only the first call does the setup and returns true; later calls change nothing and
        // return false until releaseDownLoadManager resets the flag.
        if (!isInited) {
            context = DownLoadApp.instance().getContext();

            if (mConfig != null)
                this.mConfig = mConfig;
            else
                this.mConfig = new DownLoadGlobalConfig();


            cloneBean = new DownLoadTaskBuilder.TaskBuildBean();
            cloneBean.groupName = this.mConfig.getDefGroup();
            cloneBean.isEnableForMobileData = this.mConfig.isDefEnableForMobileData();
            cloneBean.lowStorage = this.mConfig.getDefLowStorage();
            cloneBean.retryTimes = this.mConfig.getDefRetryTimes();
            cloneBean.timeout = this.mConfig.getDefConnectTimeout();

            // The default group, and so its consumer thread, exists from init on, even before any
            // task is handed out.
            mGroupMap.put(this.mConfig.getDefGroup(), new GroupDownLoadTask(this.mConfig.getDefGroup()));
            if (netWorkStateReceiver == null)
                netWorkStateReceiver = new NetWorkStateReceiver();
            // A failed registration is swallowed, so init still reports success without the
            // connectivity listener.
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(netWorkStateReceiver, filter);
            } catch (Throwable e) {
            }
            Db.getInstance();
            Utils.getNetworkType(context);
            isInited = true;
            result = true;
        }
        return result;
    }

    public synchronized boolean isInited() {
        return isInited;
    }

    /**
     * Only NETWORK_MOBILE pauses anything. Nothing here resumes tasks when the type changes back.
     */
    public void notifiNetworkChange(int type) {
        if (type == Consts.NETWORK_MOBILE) {
            pauseRunningTask();
        }
    }

    private void pauseRunningTask() {
        for (Map.Entry<String, GroupDownLoadTask> entry : mGroupMap.entrySet()) {
            entry.getValue().pauseRunningTask();
        }
    }

    public void pauseAll() {
        for (Map.Entry<String, GroupDownLoadTask> entry : mGroupMap.entrySet()) {
            entry.getValue().pauseAll();
        }
    }

    public void pauseGroup(String groupName) {
        GroupDownLoadTask task = mGroupMap.get(groupName);
        if (task != null)
            task.pauseAll();
    }

    public void pauseTask(String url) {
        this.pauseTask(url, "0");
    }

    public void pauseTask(String url, String id) {
        int hashCode = Utils.getHashCode(url, id);
        // The url alone does not say which group holds the task, so every group is asked to pause
        // the matching hash.
        for (Map.Entry<String, GroupDownLoadTask> entry : mGroupMap.entrySet()) {
            entry.getValue().pauseTask(hashCode);
        }
    }

    /**
     * Unregisters the receiver, empties the group map and clears the singleton field, so the next
     * getInstance builds a new manager that needs initDownLoad again.
     */
    public void releaseDownLoadManager() {

        try {
            // Unregistering a receiver that was never registered throws, which the empty catch
            // absorbs.
            context.unregisterReceiver(netWorkStateReceiver);
        } catch (Exception e) {

        }

        mGroupMap.clear();
        mGroupMap = null;
        this.mConfig = null;
        context = null;
        cloneBean = null;
        downloadManager = null;
        isInited = false;
    }

    /**
     * Resuming wakes each group's consumer loop; tasks that pauseTask removed from a queue are not
     * put back.
     */
    public void resumeAll() {
        for (Map.Entry<String, GroupDownLoadTask> entry : mGroupMap.entrySet()) {
            entry.getValue().resumeAll();
        }
    }

    public void resumeGroup(String groupName) {
        GroupDownLoadTask task = mGroupMap.get(groupName);
        if (task != null)
            task.resumeAll();
    }

    public void cancelAll() {
        for (Map.Entry<String, GroupDownLoadTask> entry : mGroupMap.entrySet()) {
            entry.getValue().cancelAll();
        }
    }

    public void cancelGroup(String groupName) {
        GroupDownLoadTask task = mGroupMap.get(groupName);
        if (task != null)
            task.cancelAll();
    }

    public void cancelTask(String url) {
        this.cancelTask(url, "0");
    }

    public void cancelTask(String url, String id) {
        int hashCode = Utils.getHashCode(url, id);
        // Each group cancels its running task if it matches and removes the first queued match.
        for (Map.Entry<String, GroupDownLoadTask> entry : mGroupMap.entrySet()) {
            entry.getValue().cancelTask(hashCode);
        }
    }

}
