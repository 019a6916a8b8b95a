package com.dorlario.alpha;

/**
 * 根据任务名创建Task，由 {@link TaskFactory} 调用
 */
public interface ITaskCreator {

    Task createTask(String taskName);
}
