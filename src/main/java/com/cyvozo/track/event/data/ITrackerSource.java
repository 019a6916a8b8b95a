/*
 * Low-level event storage: count, insert one or many, read the first topN, delete by ids or clear
 * all, and register a Handler-posted observer of the stored count.
 */
package com.cyvozo.track.event.data;

import android.os.Handler;

import java.util.List;

public interface ITrackerSource {
    void setEventsCounterInDbObserver(Handler handler, Runnable observer);

    int getEventsCount();

    int insertEvent(TrackerEvent event);

    int insertEvents(List<TrackerEvent> events);

    List<TrackerEvent> queryEvents(int topN);

    int deleteEvents(Long[] ids);

    int clearAllEvents();
}
