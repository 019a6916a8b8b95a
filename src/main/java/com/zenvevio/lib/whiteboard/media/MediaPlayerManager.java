/*
 * Controls one local video player and the SurfaceView it renders into inside a caller-supplied
 * FrameLayout, driven by open, resize, pause, resume, seek and close commands that each carry a
 * media id. Sizes and offsets in the beans are percentages of the phone view, which falls back to
 * three quarters of the screen width and a 16:9 height until setHeightWidth supplies real values.
 * currentMediaId, set when a player is prepared, ties commands to the open video, and most
 * commands for another id are ignored. Seeks run one at a time, and resumeStore lets a resume that
 * arrives early still start playback once opening completes.
 */
package com.zenvevio.lib.whiteboard.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.zenvevio.lib.whiteboard.MediaLog;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.lib_agora.bean.AdjustMediaBean;
import com.norrotia.lib_agora.bean.OpenMediaBean;
import com.norrotia.lib_agora.bean.RefreshMediaBean;
import com.norrotia.libprotocol.common.AgentConstant;

import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;

import java.lang.ref.WeakReference;

public class MediaPlayerManager {
    private int widthPhone;
    private int heightPhone;
    private SurfaceView localSurfaceView;
    private String currentMediaId;
    private AgoraMediaPlayerKit localPlayer;
    /**
     * Held weakly so the manager does not keep the Context alive; initLocalView builds nothing
     * once it has been collected.
     */
    private final WeakReference<Context> weakContext;
    /**
     * Id of a video to play once it finishes opening; set by resumeLocalPlayer, read in the
     * open-completed callback and cleared by pause, close and destroy.
     */
    private String resumeStore;
    /**
     * Last bean from setCurrPlayerSize, reapplied when the phone size changes.
     */
    private AdjustMediaBean adjustMediaBean;
    // 上一次跳转完成前不再跳转
    private boolean canSeek = true;
    /**
     * Latest seek requested while canSeek was false; -1 means none, and seekNext issues only
     * values above zero.
     */
    private long nextSeekProgress = -1;

    public MediaPlayerManager(Context context) {
        weakContext = new WeakReference<>(context);
    }

    //设置手机尺寸
    public void setHeightWidth(int widthPhone, int heightPhone) {
        // The first call only records the size; later calls also lay the view out again from the
        // stored size bean, if there is one.
        if (this.widthPhone == 0 && this.heightPhone == 0) {
            this.widthPhone = widthPhone;
            this.heightPhone = heightPhone;
        } else {
            this.widthPhone = widthPhone;
            this.heightPhone = heightPhone;
            if (adjustMediaBean != null) {
                adjustLocalView(adjustMediaBean);
            }
        }
    }

    // 获取最小视图宽度
    private int getMinViewWidth() {
        // For example, a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810.
        return ScreenUtils.getScreenWidth() * 3 / 4;
    }

    //获取手机当前高
    private int getPhoneViewHeight() {
        if (heightPhone == 0) {

            // Integer 16:9 height from the fallback width: 9 * 810 / 16 = 455, with the fraction
            // dropped.
            return 9 * getMinViewWidth() / 16;
        } else {
            return heightPhone;
        }
    }

    //获取手机当前宽度
    private int getPhoneViewWidth() {

        if (widthPhone == 0) {

            return getMinViewWidth();
        } else {
            return widthPhone;
        }
    }

    //拖动或缩放视频大小
    public void adjustLocalView(AdjustMediaBean adjustMediaBean) {
        //id
        String mediaId = adjustMediaBean.getMediaId();
        //高度
        double mHeight = adjustMediaBean.getHeight();
        //宽度
        double mWidth = adjustMediaBean.getWidth();
        //上边距
        double mTop = adjustMediaBean.getTop();
        //左边距
        double mLeft = adjustMediaBean.getLeft();
        // Bean values are percentages: a height of 50 on a 600-pixel phone view gives 300, and any
        // fraction survives until the int cast below.
        double layoutHeight = mHeight * getPhoneViewHeight() / 100;
        double layoutWidth = mWidth * getPhoneViewWidth() / 100;
        FrameLayout.LayoutParams para;
        if (!adjustMediaBean.isFullScreen()) {
            para = new FrameLayout.LayoutParams((int) layoutWidth, (int) layoutHeight);
            para.gravity = Gravity.TOP;
            para.gravity = Gravity.LEFT;
            int marginLeft = (int) (mLeft * getPhoneViewWidth() / 100);
            int marginTop = (int) (mTop * getPhoneViewHeight() / 100);
            para.setMargins(marginLeft, marginTop, 0, 0);
        } else {
            // Full screen ignores the bean's size and offsets and fills the phone view.
            para = new FrameLayout.LayoutParams(getPhoneViewWidth(), getPhoneViewHeight());
            para.setMargins(0, 0, 0, 0);
        }
        // The layout is computed first, but it is applied only when a view exists and the id
        // matches the open video.
        if (localSurfaceView == null) {
            return;
        }
        if (!TextUtils.equals(currentMediaId, mediaId)) {
            return;
        }
        localSurfaceView.setLayoutParams(para);
        MediaLog.setLayoutParams(para);
    }

    /**
     * Closes only the open video unless isCleanAll is set; the stored size bean is kept, unlike in
     * destroyLocalMediaResources.
     */
    public void closeLocalPlayer(boolean isCleanAll, String mediaId, FrameLayout mediaContainer) {
        if (isCleanAll || TextUtils.equals(currentMediaId, mediaId)) {
            if (localPlayer != null) {
                MediaLog.closePlayer(mediaId);
                localPlayer.stop();
                localPlayer.destroy();
                localPlayer = null;
            }
            // Without a container the view stays attached and its reference is kept.
            if (localSurfaceView != null && mediaContainer != null) {
                mediaContainer.removeView(localSurfaceView);
                localSurfaceView = null;
            }
            currentMediaId = null;
            canSeek = true;
            nextSeekProgress = -1;
            clearResumeStore();
        }
    }

    //释放播放器和视图
    public void destroyLocalMediaResources(FrameLayout mediaContainer) {
        // Tears down whatever is open regardless of id and empties the whole container.
        if (localPlayer != null) {
            MediaLog.closePlayer("");
            localPlayer.stop();
            localPlayer.destroy();
            localPlayer = null;
        }
        if (mediaContainer != null) {
            mediaContainer.removeAllViews();
        }
        // currentMediaId is left as it is here; prepareLocalPlayer replaces it when the next video
        // opens.
        if (localSurfaceView != null) {
            localSurfaceView = null;
        }
        adjustMediaBean = null;
        canSeek = true;
        nextSeekProgress = -1;
        clearResumeStore();
    }

    //初始化视频
    public void initLocalView(OpenMediaBean bean, FrameLayout mediaContainer) {
        if (bean == null) {
            return;
        }
        //id
        String mediaId = bean.getMediaId();
        //高度
        int mHeight = (int) bean.getHeight();
        //宽度
        int mWidth = (int) bean.getWidth();
        //上边距
        int mTop = (int) bean.getTop();
        //左边距
        int mLeft = (int) bean.getLeft();
        // The bean values were cast to int before scaling, so 33.7 percent of a 600-pixel height
        // becomes 33 * 600 / 100 = 198.
        int layoutHeight = mHeight * getPhoneViewHeight() / 100;
        int layoutWidth = mWidth * getPhoneViewWidth() / 100;
        //视频url
        String mediaUrl = bean.getMediaUrl();
        // 视频是否是全屏
        boolean isFullScreen = bean.isFullScreen();
        // 是否 暂停播放
        boolean isPaused = bean.isPaused();
        //视频播放的当前进度
        long mediaProgress = bean.getMediaProgress();
        FrameLayout.LayoutParams para;
        if (!isFullScreen) {
            para = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
            para.gravity = Gravity.TOP;
            para.gravity = Gravity.LEFT;
            int marginLeft = mLeft * getPhoneViewWidth() / 100;
            int marginTop = mTop * getPhoneViewHeight() / 100;
            para.setMargins(marginLeft, marginTop, 0, 0);
        } else {
            para = new FrameLayout.LayoutParams(getPhoneViewWidth(), getPhoneViewHeight());
            para.setMargins(0, 0, 0, 0);
        }

        // With a player and view in place, the bean acts only as a play or pause command for the
        // open video; its URL, size and offsets are ignored, as is any other id.
        if (localPlayer != null && localSurfaceView != null) {
            if (localPlayer != null) {
                if (TextUtils.equals(currentMediaId, mediaId)) {
                    if (localPlayer == null) {
                        return;
                    }
                    if (isPaused) {
                        localPlayer.pause();
                        MediaLog.pausePlayer(mediaId, mediaProgress);
                    } else {
                        localPlayer.seek(mediaProgress);
                        localPlayer.play();
                        MediaLog.startPlayPlayer(mediaId, mediaProgress);
                    }
                }
            }
        } else {
            // Otherwise everything is rebuilt; if the Context has been collected, nothing changes.
            Context context = weakContext.get();
            if (context == null) {
                return;
            }
            if (localPlayer != null) {
                localPlayer.stop();
                localPlayer.destroy();
                localPlayer = null;
            }
            if (localSurfaceView != null && mediaContainer != null) {
                mediaContainer.removeView(localSurfaceView);
                localSurfaceView = null;
            }
            localPlayer = new AgoraMediaPlayerKit(context);
            localSurfaceView = new SurfaceView(context);
            localSurfaceView.setLayoutParams(para);
            if (mediaContainer != null) {
                mediaContainer.removeAllViews();
                mediaContainer.addView(localSurfaceView);
            }
            // Playing or pausing happens later, in the observer, once opening completes.
            prepareLocalPlayer(mediaUrl, localPlayer, localSurfaceView, isPaused, mediaProgress, mediaId);
        }
    }

    //停止本地播放
    public void pauseLocalPlayer(String pauseStore, long mediaProgress) {
        MediaLog.pausePlayer(pauseStore, mediaProgress);
        // An empty id pauses whatever is playing without a seek and drops any pending resume.
        if (StringUtils.isEmpty(pauseStore)) {
            if (localPlayer != null) {
                localPlayer.pause();
            }
            clearResumeStore();
            return;
        }
        if (!TextUtils.equals(currentMediaId, pauseStore)) {
            return;
        }
        clearResumeStore();
        if (localPlayer != null) {
            localPlayer.pause();
            // Seeking after pausing leaves the player at the position the command reports.
            localPlayer.seek(mediaProgress);
        }
    }

    /**
     * Opens playPath at mediaProgress and leaves the play-or-pause decision to the open-completed
     * callback; later commands are matched against the mediaId recorded at the end.
     */
    public void prepareLocalPlayer(final String playPath, final AgoraMediaPlayerKit mediaPlayer,
                                   final SurfaceView mediaView, final boolean isPaused, final long mediaProgress, String mediaId) {
        MediaLog.send("prepare", mediaId);
        mediaPlayer.registerPlayerObserver(new MediaPlayerObserver() {
            @Override
            @RequiresApi(api = 26)
            public void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError error) {
                MediaLog.send("prepare::" + state + "::" + error, mediaId);
                if (state == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                    // A pending resume for this id wins over the isPaused flag captured when
                    // opening began, and is used up here.
                    if (TextUtils.equals(resumeStore, mediaId)) {
                        resumeStore = null;
                        mediaPlayer.play();
                        MediaLog.startPlayPlayer(mediaId, mediaProgress);
                        return;
                    }
                    if (isPaused) {
                        mediaPlayer.pause();
                        MediaLog.pausePlayer(mediaId, mediaProgress);
                    } else {
                        mediaPlayer.play();
                        MediaLog.startPlayPlayer(mediaId, mediaProgress);
                    }
                } else if (state == Constants.MediaPlayerState.PLAYER_STATE_FAILED) {
                    // The failure is reported with the error name, or with an empty cause when the
                    // error is null.
                    AgentConstant.onEventForLesson("agora_play_fail", AgentConstant.generateParam("cause", error != null ? error.name() : ""));
                }
            }

            @Override
            public void onPositionChanged(long p) {
            }

            @Override
            public void onPlayerEvent(Constants.MediaPlayerEvent eventCode) {
                // Seek begin is ignored; completion and error both release the seek lock through
                // seekNext.
                if (eventCode == Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN) {

                } else if (eventCode == Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_ERROR) {
                    seekNext();
                } else if (eventCode == Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_COMPLETE) {
                    seekNext();
                }
            }

            @Override
            public void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data) {
            }

            @Override
            public void onPlayBufferUpdated(long playCachedBuffer) {
            }
        });
        mediaPlayer.setView(mediaView);
        mediaPlayer.open(playPath, mediaProgress);
        MediaLog.open(playPath, mediaId, mediaProgress);
        this.currentMediaId = mediaId;
        return;
    }

    /**
     * Reopens the seek lock and, if a progress was queued, issues it and locks again. Example:
     * while a seek to 5000 runs, refreshes to 8000 and then 9000 arrive; only 9000 is kept, and it
     * is issued when the 5000 seek reports back.
     */
    private void seekNext() {
        canSeek = true;
        if (nextSeekProgress > 0 && localPlayer != null) {
            canSeek = false;
            localPlayer.seek(nextSeekProgress);
            nextSeekProgress = -1;
        }
    }

    //刷新本地播放
    public void refreshMedia(RefreshMediaBean refreshMediaBean) {
        String mediaId = refreshMediaBean.getMediaId();
        long mediaProgress = refreshMediaBean.getMediaProgress();
        // While a seek is in flight only the newest progress is kept, and it is queued without
        // checking the media id.
        if (!canSeek) {
            // 记录下一次要跳转的进度
            nextSeekProgress = mediaProgress;
            return;
        }
        MediaLog.seekPlayer(mediaId, mediaProgress);
        // Only a matching id with a live player takes the lock; other ids are logged and dropped.
        if (TextUtils.equals(currentMediaId, mediaId)) {
            if (localPlayer != null) {
                canSeek = false;
                localPlayer.seek(mediaProgress);

            }
            return;
        }
    }

    //恢复本地播放
    public void resumeLocalPlayer(String localPlay, long mediaProgress) {
        MediaLog.resumePlayer(localPlay, mediaProgress);
        // For the open video this plays at once and also sets resumeStore, which stays set until a
        // later open callback for that id, a pause, a close or a destroy clears it.
        if (TextUtils.equals(currentMediaId, localPlay)) {
            if (localPlayer != null) {
                localPlayer.seek(mediaProgress);
                localPlayer.play();
                resumeStore = localPlay;
            }
        } else if (!TextUtils.isEmpty(localPlay)) {
            // For another id the request is remembered, so that video plays when its opening
            // completes even if it was opened paused.
            resumeStore = localPlay;
        }

        return;
    }

    //设置当前播放视频尺寸
    public void setCurrPlayerSize(String mediaId, AdjustMediaBean data) {
        // Only stored here; it is applied on the next setHeightWidth call after the first.
        adjustMediaBean = data;

    }

    private void clearResumeStore() {
        resumeStore = null;
    }
}
