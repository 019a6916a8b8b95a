/*
 * Extends ExoPlayer's PlayerView so that three kinds of event reach one ScreenCaptureListener:
 * player state changes, taps on the time bar's markers, and frame captures. setPlayer moves its
 * own state listener from the previous player to the new one, so only the attached player reports.
 * A captured frame is paired with that player's position in milliseconds. The listener may be
 * replaced or cleared at any time, and events that arrive while it is null are dropped.
 */
package com.cyvozo.pellemex.mini.playback.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.listener.ScreenCaptureListener;

/**
 * 回放播放器视图: ExoPlayer's PlayerView with the members the playback screens call. It captures
 * the current frame for a tag, passes the player's state changes and the taps on the time bar's
 * markers to the ScreenCaptureListener.
 */
public class PlayerView extends com.google.android.exoplayer2.ui.PlayerView {

    private ScreenCaptureListener screenCaptureListener;
    private Player attachedPlayer;
    /**
     * Kept in a field so that the same instance can later be removed from the old player in
     * setPlayer.
     */
    private final Player.EventListener stateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (screenCaptureListener != null) {
                screenCaptureListener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Marker taps are wired only when the layout's exo_progress view is a YkPlayerTimeBar; any
        // other time bar leaves them unreported.
        View timeBar = findViewById(com.google.android.exoplayer2.ui.R.id.exo_progress);
        if (timeBar instanceof YkPlayerTimeBar) {
            ((YkPlayerTimeBar) timeBar).setOnMarkerClickListener((bar, position, rect) -> {
                if (screenCaptureListener != null) {
                    screenCaptureListener.onAdGroupClick(bar, position, rect, position);
                }
            });
        }
    }

    @Override
    public void setPlayer(Player player) {
        // Detaches from the previous player first, otherwise its state changes would keep reaching
        // the listener after the switch.
        if (attachedPlayer != null) {
            attachedPlayer.removeListener(stateListener);
        }
        super.setPlayer(player);
        attachedPlayer = player;
        if (player != null) {
            player.addListener(stateListener);
        }
    }

    public void setScreenCaptureListener(ScreenCaptureListener listener) {
        this.screenCaptureListener = listener;
    }

    public void setShowBuffering(boolean showBuffering) {
        // Maps true and false onto ExoPlayer's always and never modes; the when-playing mode
        // cannot be chosen through this overload.
        setShowBuffering(showBuffering ? SHOW_BUFFERING_ALWAYS : SHOW_BUFFERING_NEVER);
    }

    /**
     * 截取当前画面，交给 ScreenCaptureListener.screenCapture
     */
    public void userScreenCapture() {
        Bitmap bitmap = null;
        View surface = getVideoSurfaceView();
        if (surface instanceof TextureView) {
            // Only a TextureView can hand back its current frame directly; any other surface, or a
            // null result, falls through to drawing the view.
            bitmap = ((TextureView) surface).getBitmap();
        }
        if (bitmap == null) {
            // Width and height are kept at least 1, so a view that has not been laid out yet does
            // not make createBitmap throw on a zero size.
            bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        // Milliseconds from the attached player, or 0 when no player is attached.
        long position = attachedPlayer != null ? attachedPlayer.getCurrentPosition() : 0;
        if (screenCaptureListener != null) {
            screenCaptureListener.screenCapture(position, bitmap);
        }
    }
}
