/*
 * Hosts media playback for a study room and turns each presenter callback into calls on a shared
 * MediaPlayerManager, passing itself as the container view. The manager is injected through
 * setZmlMediaManager, and every callback does nothing while it is null, so events that arrive
 * earlier are dropped, not queued. Opening asks the manager to close first, then builds the view
 * and records its geometry; syncMedia replays a list of current media the same way but without
 * that close. createPresenter lazily makes the MediaPresenter that parses socket events and posts
 * them back to these methods.
 */
package com.cyvozo.pellemex.mini.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.zenvevio.lib.whiteboard.MediaLog;
import com.zenvevio.lib.whiteboard.media.MediaPlayerManager;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.lib_agora.bean.AdjustMediaBean;
import com.norrotia.lib_agora.bean.CloseMediaBean;
import com.norrotia.lib_agora.bean.CurrMedia;
import com.norrotia.lib_agora.bean.EndLessonBean;
import com.norrotia.lib_agora.bean.ExitMiniRoomBean;
import com.cyvozo.pellemex.mini.bean.MediaInfos;
import com.norrotia.lib_agora.bean.OpenMediaBean;
import com.norrotia.lib_agora.bean.PauseMediaBean;
import com.norrotia.lib_agora.bean.RefreshMediaBean;
import com.norrotia.lib_agora.bean.ResumeMediaBean;
import com.norrotia.lib_agora.bean.SizeBean;
import com.norrotia.lib_agora.bean.SocketErrorBean;

import java.util.List;

public class MediaFrameLayout extends FrameLayout implements MediaView {

    /**
     * Volatile because the manager can be set on one thread and read on another; each method reads
     * it fresh, so a null here turns every media call into a no-op.
     */
    private volatile MediaPlayerManager player;
    /**
     * Built once by createPresenter and reused on later calls.
     */
    private MediaPresenter presenter;

    @Override
    public void pauseMedia(PauseMediaBean bean) {
        if (bean != null && player != null) {
            String mediaId = bean.getMediaId();
            long mediaProgress = bean.getMediaProgress();
            player.pauseLocalPlayer(mediaId, mediaProgress);
        }
    }

    public MediaFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setVideoHeightWidth(SizeBean sizeBean) {
        if (player != null) {
            // Width is passed before height, the reverse of the order in the method name.
            player.setHeightWidth(sizeBean.getWidth(),sizeBean.getHeight());
        }
    }

    public void setZmlMediaManager(MediaPlayerManager player) {
        this.player = player;
    }

    public MediaFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void resumeMedia(ResumeMediaBean bean) {
        if (bean != null) {
            String mediaId = bean.getMediaId();
            long mediaProgress = bean.getMediaProgress();
            // A null id skips the resume even when the manager is present.
            if (mediaId != null && player != null) {
                player.resumeLocalPlayer(mediaId, mediaProgress);
            }
        }
    }

    @Override
    public void closeMedia(CloseMediaBean bean) {
        if (bean != null) {
            String mediaId = bean.getMediaId();
            if (player != null) {
                // The first argument is whether the id is empty; a null snapshot from
                // sendCurrMedia arrives here as "" and so sends true with "", the same form
                // openMedia, handleSocketError and endLesson pass directly.
                player.closeLocalPlayer(StringUtils.isEmpty(mediaId), mediaId, this);
            }
        }

    }

    @Override
    public void openMedia(OpenMediaBean bean) {
        if (bean != null && player != null) {
            if (bean.getMediaId()!=null){
                MediaLog.send("openMedia",bean.getMediaId());
            }
            // Same close call as handleSocketError and endLesson, issued before the new view is
            // built on this layout.
            player.closeLocalPlayer(true, "", this);
            player.initLocalView(bean, this);
            // The open event's position, size and full-screen flag are copied into an
            // AdjustMediaBean, so the manager stores the same geometry an adjust_media_position
            // event would carry.
            AdjustMediaBean adjustMediaBean = new AdjustMediaBean(bean.getMediaId(),
                    bean.getLeft(),
                    bean.getTop(),
                    bean.getWidth(),
                    bean.getHeight(),
                    bean.isFullScreen()
            );
            player.setCurrPlayerSize(bean.getMediaId(), adjustMediaBean);
        }
    }

    @Override
    public void adjustMedia(AdjustMediaBean bean) {
        if (player != null && bean != null) {
            // The view is moved first, then the same bean is stored under its media id via
            // setCurrPlayerSize.
            player.adjustLocalView(bean);
            player.setCurrPlayerSize(bean.getMediaId(), bean);
        }
    }

    @Override
    public void syncMedia(CurrMedia currMedia) {
        // A missing or empty list ends here; a null CurrMedia never arrives, because sendCurrMedia
        // routes it to closeMedia instead.
        if (currMedia != null
                && currMedia.getMediaInfos() != null
                && currMedia.getMediaInfos().size() > 0) {
            List<MediaInfos> mediaInfosList = currMedia.getMediaInfos();
            if (mediaInfosList != null && player != null) {
                int iSize = mediaInfosList.size();
                for (int i = 0; i < iSize; i++) {
                    MediaInfos mediaInfos = mediaInfosList.get(i);
                    // Null entries are skipped; every other entry is opened and positioned even if
                    // its id is null, which only skips the log line.
                    if (mediaInfos != null) {
                        if (mediaInfos.getMediaId()!=null){
                            MediaLog.send("currMedia",mediaInfos.getMediaId());
                        }
                        // Each entry is rebuilt as an OpenMediaBean so it goes through the same
                        // initLocalView path as a live open_media event, paused state and progress
                        // included.
                        OpenMediaBean openMediaBean = new OpenMediaBean(
                                mediaInfos.getMediaId(),
                                mediaInfos.getMediaUrl(),
                                mediaInfos.getMediaName(),
                                mediaInfos.getLeft(),
                                mediaInfos.getTop(),
                                mediaInfos.getWidth(),
                                mediaInfos.getHeight(),
                                mediaInfos.isFullScreen(),
                                mediaInfos.isPaused(),
                                mediaInfos.getMediaProgress()
                        );
                        // The constructor has no millisecond progress parameter, so it is set
                        // separately, as parseOpenMedia does.
                        openMediaBean.setMediaProgressMillis(mediaInfos.getMediaProgressMillis());
                        player.initLocalView(openMediaBean, this);
                        AdjustMediaBean adjustMediaBean = new AdjustMediaBean(openMediaBean.getMediaId(),
                                openMediaBean.getLeft(),
                                openMediaBean.getTop(),
                                openMediaBean.getWidth(),
                                openMediaBean.getHeight(),
                                openMediaBean.isFullScreen()
                        );
                        // Unlike openMedia, this path calls adjustLocalView after initLocalView
                        // and does not ask the manager to close first.
                        player.adjustLocalView(adjustMediaBean);
                        player.setCurrPlayerSize(openMediaBean.getMediaId(), adjustMediaBean);
                    }
                }
            }
        }
    }

    @Override
    public void refreshMedia(RefreshMediaBean bean) {
        if (player != null) {
            player.refreshMedia(bean);
        }
    }

    @Override
    public void handleSocketError(SocketErrorBean bean) {
        if (player != null) {
            // A socket error closes with the same empty-id form as endLesson, whereas exitMiniRoom
            // calls destroyLocalMediaResources.
            player.closeLocalPlayer(true, "", this);
        }
    }

    @Override
    public void exitMiniRoom(ExitMiniRoomBean bean) {
        if (player != null) {
            player.destroyLocalMediaResources(this);
        }
    }

    @Override
    public void endLesson(EndLessonBean bean) {
        if (player != null) {
            player.closeLocalPlayer(true, "", this);
        }
    }

    @Override
    public BasePresenter2 createPresenter(StudyRoomListener listener) {
        // Only the first call builds the presenter; later calls return it and ignore the listener
        // they pass.
        if (presenter == null) {
            presenter = new MediaPresenter(listener, this);
        }
        return presenter;
    }

    @Override
    public String name() {
        // Same string as the tag returned by MediaPresenter.getTag.
        return "media";
    }
}
