/*
 * Builds the Task object for each task name the startup project asks for. Running a task only
 * forwards its name to the shared SdkTaskHandler. The event-bus and provider-init names are
 * created with the main-task flag set.
 */
package com.zenvevio.lib.whiteboard.spark;

import com.dorlario.alpha.ITaskCreator;
import com.dorlario.alpha.Task;

class AppSdkTaskCreator implements ITaskCreator {

    private final SdkTaskHandler taskHandler;

    public AppSdkTaskCreator(SdkTaskHandler handler) {
        taskHandler = handler;
    }

    @Override
    public Task createTask(String taskName) {
        boolean isMainTask = false;
        if (SparkProvider.TASK_INIT_EVENT_BUS.equalsIgnoreCase(taskName)
                || SparkProvider.TASK_PROVIDER_INIT.equalsIgnoreCase(taskName)) {
            isMainTask = true;
        }
        return new Task(taskName, isMainTask) {
            @Override
            public void run() {
                if (taskHandler != null) {
                    taskHandler.handleSdkTask(taskName);
                }
            }
        };
    }
}
