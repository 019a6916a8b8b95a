package com.cyvozo.pellemex.playerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norrotia.course.R;

/**
 * The controls over an ExoVideoView: play, replay and the full-screen buttons. Hidden controls
 * leave only the video.
 */
public class ExoVideoPlaybackControlView extends FrameLayout {

    /**
     * The play button was tapped before anything played.
     */
    public interface PlayCallback {
        void onPlay();
    }

    /**
     * The replay button was tapped after the video ended.
     */
    public interface ReplayCallback {
        void onReplay();
    }

    /**
     * The video could not be played (triggered), or it reached its end or the user tapped it (confirmed).
     */
    public interface PlaybackStateCallback {
        void onActionTriggered();

        void onActionConfirmed();
    }

    final View playButton;
    final View replayButton;
    final View enterFullScreenButton;
    final View exitFullScreenButton;

    public ExoVideoPlaybackControlView(Context context) {
        this(context, null);
    }

    public ExoVideoPlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.exo_video_playback_control_view, this, true);
        playButton = findViewById(R.id.exo_player_play);
        replayButton = findViewById(R.id.exo_player_replay);
        enterFullScreenButton = findViewById(R.id.exo_player_enter_fullscreen);
        exitFullScreenButton = findViewById(R.id.exo_player_exit_fullscreen);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    void showFullScreen(boolean fullScreen) {
        enterFullScreenButton.setVisibility(fullScreen ? GONE : VISIBLE);
        exitFullScreenButton.setVisibility(fullScreen ? VISIBLE : GONE);
    }

    void showState(boolean playing, boolean ended) {
        playButton.setVisibility(playing || ended ? GONE : VISIBLE);
        replayButton.setVisibility(ended ? VISIBLE : GONE);
    }
}
