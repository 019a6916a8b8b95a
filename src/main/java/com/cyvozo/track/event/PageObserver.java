/*
 * Base for screens that report page enter and exit. trackPageEnter builds a new ZMTrackerPage from
 * the given id and name plus the nameSpace field, keeps it in mPage and hands it to TrackAction.
 * trackPageExit, getPageParam and setPageParam then use that same object, so they need an earlier
 * enter call or mPage is null.
 */
package com.cyvozo.track.event;

import com.cyvozo.track.event.model.ZMTrackerPage;

public abstract class PageObserver {

    protected boolean isAutoTrack = true;

    protected String pageName = "";

    protected String nameSpace = "";

    protected ZMTrackerPage mPage;

    /**
     * Takes the name from the pageName field, which stays empty unless a subclass sets it.
     */
    protected void autoTrackPageEnter(String id) {
        trackPageEnter(id, pageName);
    }

    protected void autoTrackPageExit() {
        trackPageExit();
    }

    public boolean isAutoTrack() {
        return isAutoTrack;
    }

    public void setAutoTrack(boolean autoTrack) {
        isAutoTrack = autoTrack;
    }

    public String getPageParam() {
        return mPage.pageParam;
    }

    public void setPageParam(String json) {
        mPage.pageParam = json;
    }

    public void trackPage(ZMTrackerPage page) {
        TrackAction.trackPage(page);
    }

    public void trackPageEnter(String id, String name) {
        mPage = new ZMTrackerPage();
        mPage.id = id;
        mPage.name = name;
        mPage.nameSpace = nameSpace;
        TrackAction.trackPageEnter(mPage);
    }

    public void trackPageExit() {
        TrackAction.trackPageExit(mPage);
    }
}
