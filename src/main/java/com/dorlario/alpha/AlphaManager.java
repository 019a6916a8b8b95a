/*
 * Process-wide singleton that queues Projects and starts the queued ones on each start call.
 */
package com.dorlario.alpha;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化流程管理：addProject 添加的Project在 start 时启动
 */
public class AlphaManager {

    private static volatile AlphaManager sInstance;

    private final List<Project> mProjects = new ArrayList<>();

    public static AlphaManager getInstance(Context context) {
        // Double-checked locking on the volatile field creates only one instance across threads.
        if (sInstance == null) {
            synchronized (AlphaManager.class) {
                if (sInstance == null) {
                    sInstance = new AlphaManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addProject(Project project) {
        if (project != null) {
            mProjects.add(project);
        }
    }

    /**
     * 启动已添加的Project，启动后从列表中移除
     */
    public void start() {
        List<Project> projects;
        synchronized (this) {
            // Copying and clearing under the lock and starting outside it means each project
            // starts once, and projects added afterwards wait for the next start.
            projects = new ArrayList<>(mProjects);
            mProjects.clear();
        }
        for (Project project : projects) {
            project.start();
        }
    }
}
