/*
 * A Project holds the task graph built by Builder: add registers tasks by name through the
 * factory, after links the last added task to its predecessors, and create freezes the list.
 * Starting it launches only the root tasks; each finishing task then starts its successors.
 */
package com.dorlario.alpha;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组有先后依赖的Task，由 {@link Builder} 构造，交给 {@link AlphaManager} 启动
 */
public class Project {

    private final List<Task> mTasks;

    private Project(List<Task> tasks) {
        mTasks = tasks;
    }

    /**
     * 启动所有没有前置任务的Task，其余Task在前置任务完成后依次执行
     */
    void start() {
        for (Task task : mTasks) {
            // Tasks with predecessors are not started here; their predecessors' completion starts
            // them.
            if (task.getPredecessors().isEmpty()) {
                task.start();
            }
        }
    }

    public static class Builder {

        private TaskFactory mTaskFactory;
        private final List<Task> mTasks = new ArrayList<>();
        private Task mCacheTask;

        public Builder withTaskCreator(ITaskCreator creator) {
            mTaskFactory = new TaskFactory(creator);
            return this;
        }

        /**
         * 添加任务；同名任务只添加一次，再次添加时可以继续追加前置任务
         */
        public Builder add(String taskName) {
            // withTaskCreator must be called first, because add and after both use the factory it
            // sets.
            mCacheTask = mTaskFactory.getTask(taskName);
            if (!mTasks.contains(mCacheTask)) {
                mTasks.add(mCacheTask);
            }
            return this;
        }

        /**
         * 最近添加的任务在给定任务全部完成之后执行
         */
        public Builder after(String... taskNames) {
            for (String name : taskNames) {
                mCacheTask.addPredecessor(mTaskFactory.getTask(name));
            }
            return this;
        }

        public Project create() {
            // The copy keeps tasks added to the builder later out of a project already created.
            return new Project(new ArrayList<>(mTasks));
        }
    }
}
