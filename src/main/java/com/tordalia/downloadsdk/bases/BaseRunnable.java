/*
 * A Runnable whose run does nothing, so running it as is has no effect.
 */
package com.tordalia.downloadsdk.bases;

public class BaseRunnable implements Runnable {


    @Override
    public void run() {

    }
}
