/*
 * Limits how many engines download at once, using a running deque capped by maxDownLoadSize and a
 * ready list for the rest. start admits an engine to running while there is room and queues it
 * otherwise. pause and startNext free a running slot and promote the ready engine with the
 * smallest priority value after sorting. Subclasses supply setMaxDownLoadSize and cancelAll.
 */
package com.zaldetec.download;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedList;

/**
 * 调度类
 * 1.准备
 * 2.正在
 */
public abstract class DownloadDispatcher {

    /** 最大网络同时请求数 */
    private int maxDownLoadSize;

    /**
     * Engines waiting for a slot. The list is sorted ascending by priority just before each
     * promotion, not when an engine is added.
     */
    protected final LinkedList<DownloadEngine> readyEngines = new LinkedList<>();
    /**
     * Engines that hold a slot. start only adds here while the size is below maxDownLoadSize.
     */
    protected final Deque<DownloadEngine> runningEngines =new ArrayDeque<>();

    public abstract void setMaxDownLoadSize(int max);
    /**
     * Defaults to three concurrent downloads.
     */
    public DownloadDispatcher() {
        this(3);
    }

    public DownloadDispatcher(int maxDownLoadSize) {
        this.maxDownLoadSize = maxDownLoadSize;
        // This is called during base construction, so a subclass override runs before that
        // subclass's own fields are initialized.
        setMaxDownLoadSize(maxDownLoadSize);
    }

    public abstract void cancelAll();

    public void clear() {
        readyEngines.clear();
        runningEngines.clear();
    }

    /**
     * Removes the engine from whichever queue holds it, checking running first. It returns false
     * for null or for an engine in neither queue, and it does not pause or cancel the engine.
     */
    public boolean delete(DownloadEngine engine) {
        if (engine == null)
            return false;
        if (runningEngines.contains(engine)) {
            return runningEngines.remove(engine);
        } else if (readyEngines.contains(engine)) {
            return readyEngines.remove(engine);
        }
        return false;
    }

    /**
     * 正在后台下载的暂停下载
     * false ：恢复下载
     *
     * @param releaseAll
     */
    public void editOrLoading(boolean releaseAll) {
        // Only running engines are paused or resumed; queued ones keep waiting.
        for (DownloadEngine engine : runningEngines) {
            if (releaseAll) {
                engine.pause(null);
            } else {
                engine.start();
            }
        }
    }

    public void pause(DownloadEngine engine) {
        Log.e("Dispatch-start", "暂停-------" + runningEngines.size() + "  " + readyEngines.size());
        // Pausing a running engine frees its slot, which goes at once to the ready engine with the
        // smallest priority value. A queued engine is simply dropped from the ready list. In both
        // cases the engine itself is paused afterward.
        if (runningEngines.contains(engine)) {
            runningEngines.remove(engine);
            if (readyEngines.size() > 0) {
                sort();
                DownloadEngine nextEngine = readyEngines.removeFirst();
                runningEngines.add(nextEngine);
                nextEngine.start();
            }
        } else {
            readyEngines.remove(engine);
        }
        engine.pause(null);
        Log.e("Dispatch-start", "暂停结束-------" + runningEngines.size() + "  " + readyEngines.size());
    }

    public void pauseAll() {
        // Every engine is paused before both queues are emptied, so nothing is promoted later.
        for (DownloadEngine engine : runningEngines) {
            engine.pause(null);
        }
        for (DownloadEngine engine : readyEngines) {
            engine.pause(null);
        }
        runningEngines.clear();
        readyEngines.clear();
    }

    public void sort() {
        Collections.sort(readyEngines, new Comparator<DownloadEngine>() {
            @Override
            public int compare(DownloadEngine o1, DownloadEngine o2) {
                // Sorts ascending, so an engine with priority 10 is promoted before one with
                // priority 20.
                return Long.compare(o1.priority, o2.priority);
            }
        });
    }

    public void start(DownloadEngine engine) {
        Log.e("Dispatch-start", "开始-------------------" + runningEngines.size() + "  " + readyEngines.size());
        // An engine that is already running is started again without taking a second slot. With
        // the default limit of 3 and two engines running, a new engine runs as the third, while a
        // fourth would go to ready.
        if (runningEngines.contains(engine)) {
            engine.start();
        } else if (runningEngines.size() < maxDownLoadSize) {
            runningEngines.add(engine);
            engine.start();
        } else {
            readyEngines.add(engine);
            // This calls the downloader's ready hook, and its result is discarded.
            engine.isReady();
        }
        Log.e("Dispatch-start", "开始结束-------------------" + runningEngines.size() + "  " + readyEngines.size());
    }

    public void startNext(DownloadEngine engine) {
        if (engine == null)
            return;
        // Called after an engine ends. The removal result is only logged, and the next ready
        // engine is promoted whether or not the engine was found.
        Log.e("Dispatch-start", "自动移除----" + runningEngines.remove(engine));
        if (readyEngines.size() > 0) {
            sort();
            DownloadEngine nextEngine = readyEngines.removeFirst();
            runningEngines.add(nextEngine);
            nextEngine.start();
        }
    }
}
