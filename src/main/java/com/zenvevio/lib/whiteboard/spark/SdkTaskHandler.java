/*
 * Callback that receives each startup task's name when that task runs.
 */
package com.zenvevio.lib.whiteboard.spark;

public interface SdkTaskHandler {

    void handleSdkTask(String nameTask);
}
