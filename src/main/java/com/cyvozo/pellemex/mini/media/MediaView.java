/*
 * Lists the calls MediaPresenter makes on its view after parsing or posting a media event;
 * MediaFrameLayout implements each by driving the player manager. Through PresenterProvider the
 * view also supplies its presenter.
 */
package com.cyvozo.pellemex.mini.media;

import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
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

public interface MediaView extends PresenterProvider {
    void pauseMedia(PauseMediaBean pauseMediaBean);

    void resumeMedia(ResumeMediaBean resumeMediaBean);

    void closeMedia(CloseMediaBean closeMediaBean);

    void openMedia(OpenMediaBean openMediaBean);

    void adjustMedia(AdjustMediaBean adjustMediaBean);

    /**
     * Replays a snapshot of current media; a null snapshot arrives as closeMedia instead.
     */
    void syncMedia(CurrMedia currMedia);

    void refreshMedia(RefreshMediaBean refreshMediaBean);

    void handleSocketError(SocketErrorBean socketErrorBean);

    void exitMiniRoom(ExitMiniRoomBean exitMiniRoomBean);

    void endLesson(EndLessonBean endLessonBean);

    /**
     * Receives the playing video's width and height, posted by sendVideoSize.
     */
    void setVideoHeightWidth(SizeBean sizeBean);
}
