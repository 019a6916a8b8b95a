/*
 * No-op Runnable base that LogWriter's scanner and writer extend.
 */
package com.norrotia.logmansdk.task;

public class PeriodicTask implements Runnable{
    public PeriodicTask() {
    }

    @Override
    public void run() {

    }
}
