/*
 * Sends tracking events on a background thread so that callers do not wait on the tracking call.
 */
package com.norrotia.base.tracking;

import com.cyvozo.track.event.ZMTrackAgent;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EventTracker {

    /**
     * A single thread runs the events one at a time, in submission order.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void trackEvent(final String category, final String action, final HashMap<String, String> params) {
        try {
            // The catch only covers failures to submit the task. Exceptions thrown by onEvent
            // happen on the executor thread and are not caught here.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ZMTrackAgent.onEvent(category, action, params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
