/*
 * Wraps one SimpleExoPlayer that plays a single progressive media URL, optionally shown in a
 * PlayerView. The constructor builds the player and media source and attaches two internal
 * listeners that pass errors, state changes, first-frame events and size events on to an optional
 * PlayerListener. play() prepares the stored source with playWhenReady set, and the other methods
 * read or adjust the running player. Every method checks player for null, so with a null context
 * or after release() calls do nothing and getters return -1, 0 or false.
 */
package app.player;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * exoPlayer封装
 */
public class ExoPlayerWrapper {
    /**
     * Optional receiver of forwarded events; the inner listeners check it for null on each
     * callback.
     */
    private PlayerListener listener;
    /**
     * Null when the constructor got a null context, and again after release().
     */
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * Built once in the constructor from url; every play() call hands this same source to prepare.
     */
    private MediaSource mediaSource;

    public ExoPlayerWrapper(Context context, PlayerView playerView, String url) {
        this(context, playerView, url, null);
    }

    /**
     * With a null context every field stays null and the wrapper is inert; otherwise only the
     * application context is passed on to the player, user agent and data source.
     */
    public ExoPlayerWrapper(Context context, PlayerView playerView, String url, PlayerListener listener) {
        if (context != null) {
            this.listener = listener;
            trackSelector = new DefaultTrackSelector(context.getApplicationContext());
            player = new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
            // A null playerView is allowed; the player is built and plays with no view attached.
            if (playerView != null) {
                playerView.setPlayer(player);
            }
            // eventListener and videoListener are field initializers, so they are already assigned
            // when this constructor body runs.
            player.addListener(eventListener);
            player.addVideoListener(videoListener);

            // The user agent is built from the app's own package name, and the progressive source
            // reads the URL as one plain media file rather than an adaptive stream.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context.getApplicationContext(),
                    Util.getUserAgent(context.getApplicationContext(), context.getApplicationContext().getPackageName()));
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(url).build());
        }
    }

    public int getWindowIndex() {
        if (player != null) {
            return player.getCurrentWindowIndex();
        }
        // -1 signals that there is no player.
        return -1;
    }

    public long getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }


    public float getVolume() {
        if (player != null) {
            return player.getVolume();
        }
        return 0;
    }

    /**
     * 连续开播
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlayWhenReady() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    /**
     * 播放视频
     */
    public void play() {
        if (player != null) {
            // playWhenReady is set before prepare so playback begins once the source is ready;
            // calling play() again prepares the same source again.
            player.setPlayWhenReady(true);
            player.prepare(mediaSource);
        }
    }

    /**
     * 快进快退
     */
    public void seekTo(long position) {
        try {
            // Negative positions are ignored and the seek stays in the current window; any
            // exception thrown by the player is printed instead of passed to the caller.
            if (player != null && position >= 0) {
                player.seekTo(player.getCurrentWindowIndex(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置音量
     */
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * After this the instance cannot play again; a second call finds player null and only clears
     * the fields once more.
     */
    public void release() {
        listener = null;
        if (player != null) {
            // The listeners are removed here, before the fields are nulled below, because
            // removeListener needs the same instances that were added.
            player.removeListener(eventListener);
            player.removeVideoListener(videoListener);
            player.release();
            player = null;
        }
        eventListener = null;
        videoListener = null;
        mediaSource = null;
        trackSelector = null;
    }

    /**
     * Only onPlayerError and onPlayerStateChanged forward anything; the other overrides are empty.
     */
    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Splits the error into its type and renderer index so PlayerListener gets plain ints
            // along with the exception.
            if (listener != null) {
                listener.onPlayerError(error.type, error.rendererIndex, error);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (listener != null) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };

    /**
     * Passes first-frame and video-size callbacks on unchanged whenever a listener is set.
     */
    private VideoListener videoListener = new VideoListener() {

        @Override
        public void onRenderedFirstFrame() {
            if (listener != null) {
                listener.onRenderedFirstFrame();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }
    };
}
