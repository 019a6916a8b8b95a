/*
 * Parses media socket events for the study room into bean objects and hands them to a MediaView
 * through the posting path of BasePresenter2. logEventArgs receives each event, maps the six media
 * event names to a parser, and each parser reads a JSON string from the first argument, builds a
 * bean and posts a call to the view. The public send methods skip parsing and just post beans
 * built elsewhere. Every posted task re-checks isActivityAlive and a non-null view when it runs,
 * and any parse failure is printed and dropped, so a malformed event never reaches the view.
 */
package com.cyvozo.pellemex.mini.media;

import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.norrotia.lib_agora.bean.AdjustMediaBean;
import com.norrotia.lib_agora.bean.CloseMediaBean;
import com.norrotia.lib_agora.bean.CurrMedia;
import com.norrotia.lib_agora.bean.EndLessonBean;
import com.norrotia.lib_agora.bean.ExitMiniRoomBean;
import com.norrotia.lib_agora.bean.OpenMediaBean;
import com.norrotia.lib_agora.bean.PauseMediaBean;
import com.norrotia.lib_agora.bean.RefreshMediaBean;
import com.norrotia.lib_agora.bean.ResumeMediaBean;
import com.norrotia.lib_agora.bean.SizeBean;
import com.norrotia.lib_agora.bean.SocketErrorBean;

import org.json.JSONObject;

public class MediaPresenter extends BasePresenter2 {
    public MediaPresenter(StudyRoomListener listener, MediaView view) {
        super(listener);
        // The view sits in a public, non-final field, so each posted task checks it for null when
        // it runs, not when it is posted.
        this.view = view;
    }

    public MediaView view;

    private void parseOpenMedia(Object... args) {

        // Checked before parsing so no JSON work is done once the activity is gone; the posted
        // task checks again because it runs later.
        if (!isActivityAlive()) return;

        try {
            // args[0] must be a String holding a JSON object; a missing argument, another type,
            // bad JSON or any absent required key throws, is caught below and nothing is posted.
            JSONObject res = new JSONObject((String) args[0]);
            String mediaId = res.getString("mediaId");
            String mediaUrl = res.getString("mediaUrl");
            String mediaName = res.getString("mediaName");
            double left = res.getDouble("left");
            double top = res.getDouble("top");
            double width = res.getDouble("width");
            double height = res.getDouble("height");
            boolean fullScreen = res.getBoolean("fullScreen");
            boolean paused = res.getBoolean("paused");
            long mediaProgress = res.getLong("mediaProgress");
            // mediaProgressMillis is optional: an event without the key gives 0 instead of failing
            // the whole parse, unlike the required keys above.
            long mediaProgressMillis = res.has("mediaProgressMillis")?res.getLong("mediaProgressMillis"):0L;
            OpenMediaBean openMediaBean = new OpenMediaBean(
                    mediaId,
                    mediaUrl,
                    mediaName,
                    left,
                    top,
                    width,
                    height,
                    fullScreen,
                    paused,
                    mediaProgress
            );
            // Set after construction because the constructor has no parameter for it.
            openMediaBean.setMediaProgressMillis(mediaProgressMillis);
            postSafely(() -> {
                if (isActivityAlive()) {
                    if (view != null) {
                        view.openMedia(openMediaBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parsePauseMedia(Object... args) {

        if (!isActivityAlive()) return;

        try {
            JSONObject res = new JSONObject((String) args[0]);
            String mediaId = res.getString("mediaId");
            long mediaProgress = res.getLong("mediaProgress");
            long mediaProgressMillis=res.has("mediaProgressMillis")?res.getLong("mediaProgressMillis"):0L;
            PauseMediaBean pauseMediaBean=new PauseMediaBean(mediaId,mediaProgress);
            pauseMediaBean.setMediaProgressMillis(mediaProgressMillis);
            // Pause goes through the public sendPauseMedia, so socket events and direct callers
            // share one posting path and its checks.
            sendPauseMedia(pauseMediaBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRefreshMedia(Object... args) {

        if (!isActivityAlive()) return;

        try {
            JSONObject res = new JSONObject((String) args[0]);
            String mediaId = res.getString("mediaId");
            long mediaProgress = res.getLong("mediaProgress");
            long mediaProgressMillis = res.has("mediaProgressMillis")?res.getLong("mediaProgressMillis"):0L;
            RefreshMediaBean refreshMediaBean=new RefreshMediaBean(mediaId, mediaProgress);
            refreshMediaBean.setMediaProgressMillis(mediaProgressMillis);
            postSafely(() -> {
                if (isActivityAlive()) {
                    if (view != null) {
                        view.refreshMedia(refreshMediaBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseResumeMedia(Object... args) {

        if (!isActivityAlive()) return;

        try {
            JSONObject res = new JSONObject((String) args[0]);
            String mediaId = res.getString("mediaId");
            long mediaProgress = res.getLong("mediaProgress");
            long mediaProgressMillis =res.has("mediaProgressMillis")?res.getLong("mediaProgressMillis"):0L;
            ResumeMediaBean resumeMediaBean=new ResumeMediaBean(mediaId,mediaProgress);
            resumeMediaBean.setMediaProgressMillis(mediaProgressMillis);
            postSafely(() -> {
                if (isActivityAlive()) {
                    if (view != null) {
                        view.resumeMedia(resumeMediaBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logEventArgs(String event, Object... args) {
        // The base class sees every event first; the two switches below only add media handling on
        // top of it.
        super.logEventArgs(event, args);
        // map the socket event name to its parser
        int type = -1;
        // Unknown names leave type at -1 and fall to the default branch, so non-media events get
        // only the super call.
        switch (event) {
            case "refresh_media_progress":
                type = 0;
                break;
            case "adjust_media_position":
                type = 1;
                break;
            case "resume_media":
                type = 2;
                break;
            case "close_media":
                type = 3;
                break;
            case "pause_media":
                type = 4;
                break;
            case "open_media":
                type = 5;
                break;
        }
        // For example "close_media" sets type 3 here and runs parseCloseMedia with the same args.
        switch (type) {
            case 0:
                parseRefreshMedia(args);
                break;
            case 1:
                parseAdjustMedia(args);
                break;
            case 2:
                parseResumeMedia(args);
                break;
            case 3:
                parseCloseMedia(args);
                break;
            case 4:
                parsePauseMedia(args);
                break;
            case 5:
                parseOpenMedia(args);
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for pausing without a socket event; parsePauseMedia also ends here after
     * parsing.
     */
    public void sendPauseMedia(PauseMediaBean pauseMediaBean) {
        postSafely(() -> {
            if (isActivityAlive()) {
                if (view != null) {
                    view.pauseMedia(pauseMediaBean);
                }
            }
        });
    }

    /**
     * Posts the error bean as given; the view responds by closing with an empty media id.
     */
    public void sendSocketError(SocketErrorBean socketErrorBean) {
        postSafely(() -> {
            if (isActivityAlive()) {
                if (view != null) {
                    view.handleSocketError(socketErrorBean);
                }
            }
        });
    }

    /**
     * A null snapshot is not passed on: the view gets closeMedia with an empty id instead, and a
     * non-null one goes to syncMedia.
     */
    public void sendCurrMedia(CurrMedia currMedia) {
        postSafely(() -> {
            if (isActivityAlive()) {
                if (view != null) {
                    if (currMedia!=null){
                        view.syncMedia(currMedia);
                    }else {
                        view.closeMedia(new CloseMediaBean(""));
                    }
                }
            }
        });
    }

    /**
     * Forwards the size unchanged; the view passes width then height to the player manager.
     */
    public void sendVideoSize(SizeBean sizeBean) {

        postSafely(() -> {
            if (isActivityAlive()) {
                if (view != null) {
                    view.setVideoHeightWidth(sizeBean);
                }
            }
        });
    }

    private void parseCloseMedia(Object... args) {
        if (!isActivityAlive()) return;
        try {

            JSONObject res = new JSONObject((String) args[0]);
            // Only mediaId is read; an empty string still yields a bean, which the view turns into
            // a close with the empty-id flag set.
            String mediaId = res.getString("mediaId");
            CloseMediaBean closeMediaBean=new CloseMediaBean(mediaId);
            postSafely(() -> {
                if (isActivityAlive()) {
                    if (view != null) {
                        view.closeMedia(closeMediaBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the mini room reaches the view's exitMiniRoom, which releases local media resources,
     * not a plain close.
     */
    public void sendExitMiniRoom(ExitMiniRoomBean exitMiniRoomBean) {
        postSafely(() -> {
            if (isActivityAlive()) {
                if (view != null) {
                    view.exitMiniRoom(exitMiniRoomBean);
                }
            }
        });
    }

    /**
     * Ending the lesson reaches the view's endLesson, which closes with an empty media id.
     */
    public void sendEndLesson(EndLessonBean endLessonBean) {
        postSafely(() -> {
            if (isActivityAlive()) {
                if (view != null) {
                    view.endLesson(endLessonBean);
                }
            }
        });
    }


    private void parseAdjustMedia(Object... args) {

        if (!isActivityAlive()) return;

        try {
            JSONObject res = new JSONObject((String) args[0]);
            String mediaId = res.getString("mediaId");
            double left = res.getDouble("left");
            double top = res.getDouble("top");
            // Height is read before width, but the constructor below takes left, top, width,
            // height by variable, so the read order has no effect.
            double height = res.getDouble("height");
            double width = res.getDouble("width");
            boolean fullScreen = res.getBoolean("fullScreen");
            AdjustMediaBean adjustMediaBean = new AdjustMediaBean(mediaId, left, top, width, height, fullScreen);
            postSafely(() -> {
                if (isActivityAlive()) {
                    if (view != null) {
                        view.adjustMedia(adjustMediaBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getTag() {
        // Same string that MediaFrameLayout.name returns.
        return "media";
    }
}
