/*
 * Builds engines for items of type T and routes them through a dispatcher. Only engines started
 * with isParallel set are cached by tag. Each engine reports to mainCallBack unless the caller
 * gives it its own listener. mainCallBack first calls the matching DownloadCallback2 hook, which
 * returns [userTag] or [userTag, cacheTag]. On a two-element error or completion result,
 * mainCallBack evicts the engine and has the dispatcher promote the next one, then forwards the
 * event to every global listener with the user tag.
 */
package com.zaldetec.download;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class DownloadManager<T> implements DownloadCallback2<T> {

    /**
     * Maps each tag to its engine. Error or completion removes the entry when the hook returns a
     * second tag.
     */
    private final LinkedHashMap<String, DownloadEngine> engineCach;
    public final DownloadParams.ParamsFactory[] fractories;
    public final DownloadDispatcher dispatch;


    public DownloadManager() {
        engineCach = new LinkedHashMap<>();
        listenerCach = new CopyOnWriteArrayList<>();
        // Both abstract methods run during base construction, before a subclass's own fields are
        // initialized, so overrides must not depend on them.
        fractories = fractories();
        dispatch = initDispatch();

    }

    /**
     * Copy-on-write, so the callbacks can iterate safely while listeners are being added or
     * removed.
     */
    private final List<DownloadListener2> listenerCach;

    public void cancelAll() {
        clear();
        listenerCach.clear();
        dispatch.cancelAll();
    }

    @NonNull
    public abstract DownloadParams.ParamsFactory[] fractories();

    public abstract void start(T info);

    public abstract void start(T info, DownloadListener2 listener);

    public abstract void pause(T info);


    public abstract DownloadDispatcher initDispatch();


    /**
     * 根据 唯一标识 清除 下载
     *
     * @param tag
     * @return 移除不成功时返回 false
     */
    public boolean delete(String tag) {
        // A tag that is not cached gives null, which dispatch.delete turns into false. The engine
        // is neither paused nor cancelled.
        DownloadEngine engine = engineCach.remove(tag);
        return dispatch.delete(engine);
    }


    public void clear() {
        engineCach.clear();
        dispatch.clear();
    }

    /**
     * 删除下载任务
     *
     * @param info
     */
    public abstract void delete(T info);

    public abstract void deleteAll(List<T> infos);

    public interface StartAllCallback {
        void onComplete();
    }

    /**
     * 开始全部下载
     *
     * @param callback
     * @return
     */
    public abstract boolean startAll(List<T> data, StartAllCallback callback);

    /**
     * 正在后台下载的暂停下载
     * false ：恢复下载
     *
     * @param releaseAll
     */
    public void editOrLoading(boolean releaseAll) {
        // Does nothing while no engine is cached.
        if (dispatch == null || engineCach.size() <= 0)
            return;
        dispatch.editOrLoading(releaseAll);
    }

    public void pause(String tag) {
        DownloadEngine engine = engineCach.get(tag);
        if (engine != null && dispatch != null) {
            dispatch.pause(engine);
        }
    }

    public void pauseAll() {
        if (dispatch == null || engineCach.size() <= 0)
            return;
        dispatch.pauseAll();
    }


    /**
     * For a cached tag, this reports a pause through mainCallBack so the hooks and global
     * listeners run as for a real pause. The engine itself is left untouched.
     */
    public void reday(T info, String tag) {
        DownloadEngine engine = engineCach.get(tag);
        if (engine != null) {
            mainCallBack.onPause(info, null);
        }
    }

    public void addGlobalDownloadListener(DownloadListener2<T> listener) {
        // Duplicates are skipped, so each listener receives each event once.
        if (listener != null && !listenerCach.contains(listener)) {
            synchronized (listenerCach) {
                listenerCach.add(listener);
            }
        }
    }

    public void removeGlobalDownloadListener(DownloadListener2<T> listener) {
        if (listener != null && listenerCach.contains(listener)) {
            synchronized (listenerCach) {
                listenerCach.remove(listener);
            }
        }
    }

    public DownloadListener2 getBaseCallback() {
        return mainCallBack;
    }

    /**
     * Every hook result is read at index 0, so each hook must return at least one element.
     */
    DownloadListener2 mainCallBack = new DownloadListener2<T>() {

        @Override
        public void ready(T t, DownloadParams params, final String userTag) {

            final String[] urls = DownloadManager.this.ready(t, params);
            // A two-element result from ready also triggers update.
            if (urls.length == 2) {
                DownloadManager.this.update(t);
            }
            if (listenerCach.isEmpty()) {
                return;
            }
            for (DownloadListener2 listener : listenerCach) {
                listener.ready(t, params, urls[0]);
            }
        }

        @Override
        public void onProgress(T t, float ratio, String currentSize, String totalSize, String speed) {

            DownloadManager.this.onProgress(t, ratio, totalSize);
            // Progress always triggers update, whatever the hook returns.
            DownloadManager.this.update(t);
            if (listenerCach.isEmpty()) {
                return;
            }
            for (DownloadListener2 listener : listenerCach) {
                listener.onProgress(t, ratio, currentSize, totalSize, speed);
            }
        }

        @Override
        public void onError(T t, Throwable e, String userTag) {
            String[] urls = DownloadManager.this.onError(t, e);
            // Only a two-element result ends the task for the manager. The engine under urls[1]
            // leaves the cache, the dispatcher frees its slot and promotes the next engine, and
            // the engine is released. For example, {"user1", "tagA"} evicts the engine cached as
            // tagA.
            if (urls.length == 2) {
                DownloadManager.this.update(t);
                DownloadEngine engine = engineCach.remove(urls[1]);
                dispatch.startNext(engine);
                if (engine != null) {
                    engine.release();
                }
            }
            if (listenerCach.isEmpty()) {
                return;
            }
            for (DownloadListener2 listener : listenerCach) {
                listener.onError(t, e, urls[0]);
            }
        }

        @Override
        public void onCompleted(T t, String userTag) {
            String[] urls = DownloadManager.this.onCompleted(t, userTag);
            // Handled like onError, except the engine is not released after completion.
            if (urls.length == 2) {
                DownloadManager.this.update(t);
                DownloadEngine engine = engineCach.remove(urls[1]);
                dispatch.startNext(engine);
            }
            if (listenerCach.isEmpty()) {
                return;
            }
            for (DownloadListener2 listener : listenerCach) {
                listener.onCompleted(t, urls[0]);
            }
        }

        @Override
        public void onPause(T t, String userTag) {
            // A pause never touches the cache or the dispatcher; only the user tag is forwarded.
            String[] urls = DownloadManager.this.onPause(t);
            DownloadManager.this.update(t);
            if (listenerCach.isEmpty()) {
                return;
            }
            for (DownloadListener2 listener : listenerCach) {
                listener.onPause(t, urls[0]);
            }
        }
    };

    /**
     * With a listener, a fresh engine is always built; without one, a cached engine for the tag is
     * reused. A new engine receives info, priority and a listener, and it is cached only when
     * isParallel is set, replacing any engine already under that tag.
     */
    public DownloadEngine loadEngine(String currentUrl, List<String> urlList, String tag, int fileType, T info, boolean isParallel, long priority, DownloadListener2<T> listener) {
        DownloadEngine engine = null;
        if (listener != null) {
            //如果拥有监控，当有新的监听器加入时，需要重新处理
        } else {
            engine = engineCach.get(tag);
        }
        if (engine == null) {
            DownloadEngine.Builder builder = initDownLoadEngine(info, currentUrl, urlList, tag, fileType);
            for (DownloadParams.ParamsFactory pf : fractories) {
                builder.addFactory(pf);
            }
            engine = builder.build();
            engine.setInfo(info);
            engine.setPriority(priority);
            // An explicit listener takes the place of mainCallBack, so the hooks, cache eviction
            // and slot promotion in mainCallBack never run for that engine.
            engine.setListener(listener == null ? mainCallBack : listener);
            if (isParallel) {
                engineCach.put(tag, engine);
            }
        }
        return engine;
    }


    /**
     * A null tag returns null, and a null dispatcher means nothing starts. Parallel engines are
     * subject to the dispatcher's slot limit, while other engines start at once, outside any queue
     * and uncached.
     */
    public DownloadEngine start(String currentUrl, List<String> urlList, String tag, int fileType, long priority, T info, boolean isParallel, DownloadListener2 listener) {
        if (tag == null)
            return null;
        DownloadEngine engine = loadEngine(currentUrl, urlList, tag, fileType, info, isParallel, priority, listener);
        if (engine != null && dispatch != null) {
            if (isParallel) {
                dispatch.start(engine);
            } else {
                engine.start();
            }
        }
        return engine;
    }


    protected abstract DownloadEngine.Builder initDownLoadEngine(T info, String currentUrl, List<String> urlList, String tag, int fileType);


}
