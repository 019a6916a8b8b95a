/*
 * Keeps a registry of queued download tasks by id, builds them through a subclass-supplied builder
 * and factory list, and hands them to a dispatcher that limits how many run. Each task reports to
 * an internal relay listener unless the caller supplies one; the relay first calls this class's
 * TaskHandler hooks, then every registered listener. A hook's String[] result steers the rest:
 * with two entries, update runs and, on completion or error, entry 1 keys the task to drop before
 * the dispatcher promotes the next waiting one.
 */
package com.norrotia.base.download;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * desc : T对于的TaskHandler 管理下载
 */
public abstract class DownloadManager<T> implements TaskHandler<T> {
    //map(key-value)键值对
    private final LinkedHashMap<String, DownloadTask> tasksById = new LinkedHashMap<>();
    /**
     * Listeners the relay listener notifies after the hooks have run.
     */
    private final List<DownloadListener2> listeners = new ArrayList<>();

    //.apk ,zip 等文件格式 工厂类的集合
    public final DownloadItem.ItemFactory[] factories;

    //用于管理下载的任务队列
    public final DownloadDispatcher dispatcher;

    /**
     * @return 下载任务构建器
     */
    protected abstract DownloadTask.Builder newBuilder(T t, String url, List<String> preUrl, String videoId, int type);

    /**
     * Both abstract factories run inside this constructor, before a subclass's field initializers,
     * so their overrides must not rely on subclass fields.
     */
    public DownloadManager() {
        this.factories = createFactories();
        this.dispatcher = createDispatcher();
    }

    @NonNull
    public abstract DownloadItem.ItemFactory[] createFactories();

	/**
     * @return 下载任务队列分配器 T对于
     */
    public abstract DownloadDispatcher createDispatcher();

    /**
     * 准备下载
     */
    public abstract void prepare(T info);

    /**
     * 准备多件下载
     */
    public abstract void prepareAll(List<T> info);
    
    /**
     * 开始下载
     */
    public abstract void startTask(T info, DownloadListener2 listener);

    /**
     * 取消下载
     */
    public abstract void cancelTask(T info);

    /**
     * 删除下载
     */
    public abstract void deleteTask(T info);

    /**
     * 下载目录
     */
    public abstract String getDownloadDir();

    /**
     * 检查所有任务
     */
    public abstract boolean checkAll(List<T> list, Callback2 callback);

    public interface Callback2 {
        void onComplete();
    }

    /**
     * 获取Tag
     */
    public abstract String getTag();

    /**
     * 取消所有下载队列中
     *
     */
    public void cancelAll() {
        // Does nothing without a dispatcher or while the registry is empty.
        if (dispatcher == null) {
            return;
        }
        //判断队列是否有值
        if (tasksById.size() > 0) {
            dispatcher.cancelAll();
        }
    }

    /**
     * 暂停或继续队列中的下载
     *
     */
    public void setAllPaused(boolean pause) {
        if (dispatcher == null) {
            return;
        }
        if (tasksById.size() > 0) {
            dispatcher.setAllPaused(pause);
        }
    }

    /**
     * 提交一个下载单元
     *
     * @param id 文件唯一标识
     * @return 下载信息
     */
    public DownloadTask submit(String url, List<String> urls, String id, int fileType, long priority, T info, boolean async, DownloadListener2 listener) {
        if (id == null) {
            return null;
        }
        // Asynchronous tasks go through the dispatcher's queue; synchronous ones start at once
        // and, because createTask registers only async tasks, stay out of tasksById and cannot be
        // paused or removed by id. Neither kind starts when the dispatcher is null.
        DownloadTask task = createTask(url, urls, id, fileType, info, async, priority, listener);
        if (task != null && dispatcher != null) {
            if (async) {
                dispatcher.enqueue(task);
            } else {
                task.start();
            }

        }
        return task;
    }

    /**
     * 暂停对应id的下载
     *
     */
    public void pause(String id) {
        DownloadTask task = tasksById.get(id);
        if (task != null && dispatcher != null) {
            dispatcher.pause(task);
        }
    }

    /**
     * 移除对应id的下载
     *
     * @param id 文件唯一标识
     */
    public boolean remove(String id) {
        // An unknown id gives a null task, which dispatcher.remove answers with false.
        DownloadTask result = tasksById.remove(id);
        return dispatcher.remove(result);
    }

    public void clear() {
        tasksById.clear();
        dispatcher.clear();
    }

    /**
     * 销毁下载管理器
     */
    public void destroy() {
        clear();
        listeners.clear();
        dispatcher.release();
    }

    /**
     * 手动通知暂停状态
     **/
    public void notifyPaused(T info, String id) {
        // Only known ids are reported; the relay's onPause runs the onPause hook and forwards its
        // result[0] to listeners.
        DownloadTask task = tasksById.get(id);
        if (task == null) {
            return;
        }
        listener.onPause(info, null);
    }


    // 创建下载任务
    public DownloadTask createTask(String url, List<String> backupUrls, String id, int fileType, T info, boolean async, long priority, DownloadListener2<T> listener) {
        // An id already registered returns the existing task unchanged, ignoring the new url,
        // priority and listener.
        DownloadTask task = tasksById.get(id);
        if (task == null) {
            DownloadTask.Builder builder = newBuilder(info, url, backupUrls, id, fileType);
            // Factories are added in array order; DownloadTask.createItem later uses the first
            // that returns an item.
            int factoryCount = factories.length;
            int i = 0;
            while (i < factoryCount) {
                DownloadItem.ItemFactory parmsFractory = factories[i];
                builder.addFactory(parmsFractory);
                ++i;
            }
            task = builder.build();
            task.attachInfo(info);
            task.setPriority(priority);
            // A null listener falls back to the relay listener, so the hooks and registered
            // listeners still run.
            task.setListener(listener == null ? this.listener : listener);
            if (async) {
                tasksById.put(id, task);
            }
        }
        return task;
    }

    public void addListener(DownloadListener2<T> l) {
        if (null != l) {
            // Null and duplicate listeners are ignored.
            if (!listeners.contains(l)) {
                synchronized (listeners) {
                    listeners.add(l);
                }
            }
        }
    }

    public void removeListener(DownloadListener2<T> l) {
        if (null != l) {
            if (listeners.contains(l)) {
                synchronized (listeners) {
                    listeners.remove(l);
                }
            }
        }
    }

    /**
     * Default relay installed on tasks; the id the engine passes is ignored and replaced by
     * result[0] from the matching hook.
     */
    DownloadListener2<T> listener = new DownloadListener2<T>() {

        @Override
        public void onStart(T msg, DownloadItem item, String id) {

            String[] result = DownloadManager.this.onStart(msg, item);

            // Here two entries only trigger update; listeners always get result[0], so the hook
            // must return at least one entry.
            if (result.length == 2) {
                update(msg);
            }
            if (!listeners.isEmpty()) {
                for (DownloadListener2<T> l : listeners) {
                    l.onStart(msg, item, result[0]);
                }
            }
        }

        @Override
        public void onProgress(T msg, float progress, String downloadSize, String totalSize, String speed) {
            // update runs on every progress callback, whatever the hook returns.
            DownloadManager.this.onProgress(msg, progress, totalSize);
            update(msg);
            if (!listeners.isEmpty()) {
                for (DownloadListener2<T> l : listeners) {
                    l.onProgress(msg, progress, downloadSize, totalSize, speed);
                }
            }
        }

        @Override
        public void onCompleted(T msg, String id) {

            String[] result = DownloadManager.this.onCompleted(msg, id);

            if (result.length == 2) {
                update(msg);
                // result[1] is the registry key to drop; a key that matches nothing gives a null
                // task, and onTaskFinished then returns without promoting any waiting task.
                DownloadTask task = tasksById.remove(result[1]);
                dispatcher.onTaskFinished(task);
            }

            if (!listeners.isEmpty()) {
                for (DownloadListener2<T> l : listeners) {
                    l.onCompleted(msg, result[0]);
                }
            }
        }

        @Override
        public void onError(T msg, Throwable e, String id) {

            String[] result = DownloadManager.this.onError(msg, e);

            if (result.length == 2) {
                update(msg);
                DownloadTask task = tasksById.remove(result[1]);
                dispatcher.onTaskFinished(task);
            }
            if (!listeners.isEmpty()) {
                for (DownloadListener2<T> l : listeners) {
                    l.onError(msg, e, result[0]);
                }
            }
        }

        @Override
        public void onPause(T msg, String id) {

            String[] result = DownloadManager.this.onPause(msg);

            // update runs here whatever the hook returns.
            update(msg);
            if (!listeners.isEmpty()) {
                for (DownloadListener2<T> l : listeners) {
                    l.onPause(msg, result[0]);
                }
            }
        }
    };

}
