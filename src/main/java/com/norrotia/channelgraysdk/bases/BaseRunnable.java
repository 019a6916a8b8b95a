/*
 * A Runnable with an empty run, which anonymous tasks extend and override.
 */
package com.norrotia.channelgraysdk.bases;

public class BaseRunnable implements Runnable{
    @Override
    public void run() {
    }
}
