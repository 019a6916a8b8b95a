/*
 * Builds and starts a single download at once, without any queue: newBuilder turns the caller's
 * info into a builder, every factory is added, and the built task gets the listener before start
 * runs. Exceptions thrown by start are printed and swallowed.
 */
package com.norrotia.base.download;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * desc : 启动下载
 */
public abstract class DownloadStarter<T> {
    public final DownloadItem.ItemFactory[] factories;

    public DownloadStarter() {
        // createFactories runs during construction, before subclass field initializers.
        this.factories = createFactories();
    }

    @NonNull
    public abstract DownloadItem.ItemFactory[] createFactories();

    protected abstract DownloadTask.Builder newBuilder(T info);
    
    /**
     * 创建下载task
     */
    public DownloadTask createTask(T info, DownloadListener2<T> listener) {
        DownloadTask.Builder builder = newBuilder(info);
        DownloadItem.ItemFactory[] factories = this.factories;
        for (DownloadItem.ItemFactory parmsFractory : factories) {
            builder.addFactory(parmsFractory);
        }

        DownloadTask task = builder.build();
        // A null listener leaves the engine without one, since DownloadTask.setListener ignores
        // null.
        task.setListener(listener);
        return task;
    }

    /**
     * 开始下载
     */
    public void start(T info, DownloadListener2 listener) {
        if (info == null) {
            return;
        }
        DownloadTask task = createTask(info, listener);
        if (task != null) {
            try {
                task.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	public abstract void enqueue(Context context,String url,String dir,String fileName,int fileType,DownloadListener2 listener);

}
