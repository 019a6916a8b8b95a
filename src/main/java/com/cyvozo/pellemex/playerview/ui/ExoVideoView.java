/*
 * Wraps a lazily built SimpleExoPlayer that renders into a TextureView, with an
 * ExoVideoPlaybackControlView laid over it. A playlist given to setPlaylist or play is prepared at
 * once if it has a URI. The player and its single listener are created on the first such call and
 * reused until releasePlayer. Player events drive the control buttons through showState and are
 * forwarded to the PlaybackStateCallback. Full-screen toggles update the flag, the buttons and the
 * host Activity's requested orientation, and notify the OrientationListener.
 */
package com.cyvozo.pellemex.playerview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;

import app.player2.PlayerFactory;
import app.player2.Playlist;

/**
 * A video view: an ExoPlayer drawing into a TextureView, with ExoVideoPlaybackControlView over
 * it. Full screen is asked of the host through the OrientationListener (1 enter, 0 exit).
 */
public class ExoVideoView extends FrameLayout {

    /**
     * The back button of the controls. isScreenPortrait is false while in full screen.
     */
    public interface BackListener {
        /**
         * handleBack returns this value as its own. It calls this only when not in full screen,
         * and it always passes true.
         */
        boolean onClick(View view, boolean isScreenPortrait);
    }

    /**
     * 0: leave full screen, 1: enter full screen.
     */
    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    private final TextureView textureView;
    private final ExoVideoPlaybackControlView controller;
    private SimpleExoPlayer player;
    private PlayerFactory playerFactory;
    private Playlist playlist;
    private boolean fullScreen;
    private int resizeMode;
    private BackListener backListener;
    private OrientationListener orientationListener;
    private ExoVideoPlaybackControlView.PlayCallback playCallback;
    private ExoVideoPlaybackControlView.ReplayCallback replayCallback;
    private ExoVideoPlaybackControlView.PlaybackStateCallback playStateCallback;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        // The texture view is added first, so the controller, added after it, draws on top.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new ExoVideoPlaybackControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A registered PlayCallback takes precedence. Without one, the stored playlist is prepared
        // again with playWhenReady true, and with neither the tap does nothing.
        controller.playButton.setOnClickListener(v -> {
            if (playCallback != null) {
                playCallback.onPlay();
            } else if (playlist != null) {
                play(playlist, true);
            }
        });
        // This follows the same precedence as the play button: the ReplayCallback first, then
        // replaying the stored playlist.
        controller.replayButton.setOnClickListener(v -> {
            if (replayCallback != null) {
                replayCallback.onReplay();
            } else if (playlist != null) {
                play(playlist, true);
            }
        });
        controller.enterFullScreenButton.setOnClickListener(v -> changeOrientation(true));
        controller.exitFullScreenButton.setOnClickListener(v -> changeOrientation(false));
        // A tap on the video counts as a confirmed action, just like reaching the end.
        textureView.setOnClickListener(v -> {
            if (playStateCallback != null) {
                playStateCallback.onActionConfirmed();
            }
        });
        // The start state shows the enter-full-screen and play buttons and hides exit and replay.
        controller.showFullScreen(false);
        controller.showState(false, false);
    }

    public void setPlaylist(Playlist playlist, boolean playWhenReady) {
        this.playlist = playlist;
        prepare(playWhenReady);
    }

    /**
     * play is the same as setPlaylist.
     */
    public void play(Playlist playlist, boolean playWhenReady) {
        setPlaylist(playlist, playWhenReady);
    }

    private void prepare(boolean playWhenReady) {
        // The playlist field is already replaced before this check. With a null playlist or URI
        // nothing is prepared, but a later play tap reuses the stored value.
        if (playlist == null || playlist.getUri2() == null) {
            return;
        }
        // The listener is attached only when the player is built, so repeated prepare calls never
        // stack listeners.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    boolean ended = playbackState == Player.STATE_ENDED;
                    // On STATE_ENDED, showState(false, true) hides play and shows replay, and the
                    // callback is also told the action was confirmed.
                    controller.showState(player != null && player.isPlaying(), ended);
                    if (ended && playStateCallback != null) {
                        playStateCallback.onActionConfirmed();
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Playback errors reach the callback as a triggered action, not a confirmed
                    // one.
                    if (playStateCallback != null) {
                        playStateCallback.onActionTriggered();
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // The ended state is read from the player, so a stop in play after the end
                    // keeps replay visible instead of showing play.
                    controller.showState(isPlaying, player != null && player.getPlaybackState() == Player.STATE_ENDED);
                }
            });
        }
        // The media-source factory is built once and reused for every later prepare.
        if (playerFactory == null) {
            playerFactory = new PlayerFactory(getContext());
        }
        // Each prepare replaces the previous media source with one for the current URI.
        player.setMediaSource(playerFactory.createMediaSource(playlist.getUri2(), null));
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
        // The buttons are updated before playback actually begins, so playWhenReady true hides
        // play at once. The listener corrects the state later.
        controller.showState(playWhenReady, false);
    }

    public Player getPlayer() {
        return player;
    }

    public ExoVideoPlaybackControlView getController() {
        return controller;
    }

    /**
     * pause and resume only toggle playWhenReady, and they do nothing before the first successful
     * prepare.
     */
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Unlike stop, this also returns the buttons to the start state with play visible.
     */
    public void stopPlayback() {
        stop();
        controller.showState(false, false);
    }

    /**
     * Back to the state before the first play; the playlist is kept.
     */
    public void resetPlayer() {
        // Clearing the media items leaves the player empty. Because the playlist field is kept, a
        // play tap prepares it again.
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        controller.showState(false, false);
    }

    /**
     * Setting the player to null makes the next prepare build a new player with a fresh listener,
     * and the playlist is kept.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        controller.showState(false, false);
    }

    /**
     * Dropping the playlist as well means a play or replay tap with no callback registered does
     * nothing.
     */
    public void release() {
        releasePlayer();
        playlist = null;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setControllerHidden(boolean hidden) {
        if (hidden) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    /**
     * The two setCallback overloads are told apart by argument type, so a bare null argument needs
     * a cast.
     */
    public void setCallback(ExoVideoPlaybackControlView.PlayCallback callback) {
        this.playCallback = callback;
    }

    public void setCallback(ExoVideoPlaybackControlView.ReplayCallback callback) {
        this.replayCallback = callback;
    }

    public void setPlayStateCallback(ExoVideoPlaybackControlView.PlaybackStateCallback callback) {
        this.playStateCallback = callback;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    /**
     * There is no check of the current state, so calling this outside full screen still requests
     * portrait and reports 0.
     */
    public void exitFullScreen() {
        changeOrientation(false);
    }

    /**
     * Back pressed: full screen is left first; otherwise the BackListener decides.
     * Returns true when the back press was used here.
     */
    public boolean handleBack() {
        // Full screen is left before the BackListener is consulted, and the press is then reported
        // as used.
        if (fullScreen) {
            changeOrientation(false);
            return true;
        }
        return backListener != null && backListener.onClick(this, true);
    }

    /**
     * The flag and the buttons change first, then the orientation request, then the listener.
     * Entering gives sensor landscape and 1, and leaving gives portrait and 0.
     */
    private void changeOrientation(boolean enter) {
        fullScreen = enter;
        controller.showFullScreen(enter);
        Context context = getContext();
        // The orientation is requested only when the view's context is itself an Activity. A
        // wrapped context skips the request, but the listener is still notified.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(enter
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(enter ? 1 : 0);
        }
    }
}
