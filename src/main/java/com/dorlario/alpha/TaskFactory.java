/*
 * Builds and caches Task objects by id, handing creation to the supplied ITaskCreator so each id
 * yields one shared instance per factory.
 */
package com.dorlario.alpha;

import java.util.HashMap;
import java.util.Map;

/**
 * <strong>
 * <p>
 * 初始化流程构造工厂
 * <p>
 * </strong> <br>
 */

public final class TaskFactory {

    /** 实际创建Task的类 */
    private ITaskCreator mTaskCreator;

    /** 存储Task */
    private Map<String, Task> mTasks = new HashMap<>();

    public TaskFactory(ITaskCreator taskCreator) {
        mTaskCreator = taskCreator;
    }

    public synchronized Task getTask(String taskId) {

        Task task = mTasks.get(taskId);
        if (task != null) {
            return task;
        }

        task = mTaskCreator.createTask(taskId);

        // A null from the creator means the id is unknown. It is rejected rather than cached, so a
        // later call with the same id tries creation again.
        if (task == null) {
            throw new IllegalArgumentException("Create task fail, there is no task corresponding to the task name. " +
                "Make sure you have create a task instance in TaskCreator.");
        }
        mTasks.put(taskId, task);
        return task;
    }
}
