/*
 * Contract between the tracker and its storage layer. It holds the TrackerConfig and takes events
 * to cache singly or as a list, each with a boolean flag. It forwards JSON bodies either
 * synchronously, returning an int, or through a callback, and reports session start, stop and a
 * memory-threshold check.
 */
package com.cyvozo.track.event.data;

import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.config.TrackerConfig;

import java.util.List;

/**
 * description：对外exposed var and methods
 */
public interface ITrackerRepository {
    void setTrackerConfigParams(TrackerConfig params);

    TrackerConfig getTrackerConfigParams();

    void cacheEvents(TrackerEvent event, boolean doNeedInsertDirectly);

    void cacheEvents(List<TrackerEvent> events, boolean doNeedInsertDirectly);

    int forwardJson(String jsonBody);

    void asyncForwardJson(String jsonBody, ZMTrackAgent.IUploadCallback callback);

    void sessionStart();

    void sessionStop();

    boolean belowMemThreshold();
}
