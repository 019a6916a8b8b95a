/*
 * Plays one user's live video stream through an ExoPlayerWrapper shown inside a VideoView, and
 * tracks the furthest known playback position so the stream can be pulled forward after buffering.
 * start builds a player listener, attaches a new PlayerView, begins playback and applies the
 * user's current video and mic flags. The listener then drives the audio level meter, the catch-up
 * seek and the analytics events. seekTo records positions from outside, setMuted saves and
 * restores the volume, and release frees the player and gives interaction back to the view.
 * setPlaying, setMuted and the catch-up seek do nothing until start has created the player.
 */
package com.cyvozo.pellemex.mini.aiplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.UserAiInfo;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;

import app.player.ExoPlayerWrapper;
import app.player.PlayerListener;

import java.util.HashMap;

public class AiPlayer {
    private ExoPlayerWrapper player;
    private PlayerListener listener;
    private VideoView videoView;
    /**
     * Minimum lead in milliseconds that a target must have over the current position before a seek
     * is made; 3000 is the fallback for non-positive settings.
     */
    private long progressGap = 3000;
    /**
     * Furthest position known: raised by syncPosition while buffering and set outright by seekTo.
     */
    private long lastPosition;
    /**
     * Volume kept while muted so that unmuting can restore it.
     */
    private float savedVolume;

    /**
     * Maps the player volume to a meter level, but only while playing with a position above zero;
     * otherwise the level is 0. A volume of 10 or more gives volume/10 (80 gives 8), above 1 but
     * below 10 gives 1, and 1 or less is scaled by ten (0.5 gives 5). Without a VideoView there is
     * nothing to update.
     */
    public void updateAudioLevel(boolean isPlaying) {
        if (videoView == null) {
            return;
        }

        int audioLevel = 0;
        if (isPlaying && (player != null && player.getPosition() > 0)) {
            float currentVolume = player.getVolume();
            if (currentVolume >= 10) {
                audioLevel = (int) (currentVolume / 10f);
            } else if (currentVolume > 1) {
                audioLevel = 1;
            } else {
                audioLevel = (int) (currentVolume * 10f);
            }
        }

        videoView.setAudioLevel(audioLevel);
    }

    public void start(final Context context, final UserAiInfo data, VideoView videoView) {
        // The view is stored before the early return, so release still re-enables interaction on
        // it even when no player was started.
        this.videoView = videoView;

        if (data == null || TextUtils.isEmpty(data.getLiveVideoUrl())) {
            return;
        }

        listener = new PlayerListener() {
            @Override
            public void onPlayerStateChanged(boolean playbackReady, int playbackState) {
                // Buffering zeroes the meter and records the position reached. Ready restores the
                // meter, locks the view and jumps forward if the stream lags lastPosition by more
                // than progressGap.
                if (playbackState == Player.STATE_BUFFERING) {
                    updateAudioLevel(false);
                    syncPosition();
                } else if (playbackState == Player.STATE_READY) {
                    updateAudioLevel(true);

                    onPlaying();
                    seekToLastPosition();
                }
            }

            @Override
            public void onPlayerError(int error, int responseCode, Exception e) {
                updateAudioLevel(false);

                HashMap<String, Object> params = new HashMap<>();
                // The cause is the error code alone, or the code joined with ':' to the
                // exception's cause when an exception is given.
                String cause = "";
                if (e == null) {
                    cause = error + "";
                } else {
                    cause = error + ":" + e.getCause();
                }
                params.put("cause", cause);
                params.put("user_id", data.getUserId());
                params.put("play_address", data.getLiveVideoUrl());
                AgentConstant.onEventForLesson("ai_play_fail", params);
            }

            @Override
            public void onRenderedFirstFrame() {
                // Reports a success event with the user id and URL each time a first frame is
                // rendered.
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", data.getUserId());
                params.put("play_address", data.getLiveVideoUrl());
                AgentConstant.onEventForLesson("ai_play_success", params);
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            }
        };

        // Stays null without a view or a context, and is then passed as null to the wrapper.
        PlayerView playerView = null;
        if (this.videoView != null && context != null) {
            playerView = new PlayerView(context);
            this.videoView.attachView(playerView);
            final PlayerView capturedView = playerView;
            // Runs after the current UI message. It removes the chat layout and the exo_controller
            // view from their parents; any failure, such as a missing id giving a null view, is
            // only printed.
            playerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View rlChat = capturedView.findViewById(R.id.rl_chat);
                        ViewGroup parent = (ViewGroup) rlChat.getParent();
                        if (parent != null) {
                            parent.removeView(rlChat);
                        }

                        View exoController = capturedView.findViewById(R.id.exo_controller);
                        ViewGroup parentController = (ViewGroup) exoController.getParent();
                        if (parentController != null) {
                            parentController.removeView(exoController);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        player = new ExoPlayerWrapper(context, playerView, data.getLiveVideoUrl(), listener);

        player.play();

        // Applies the user's present state right away: hidden when not on video and muted when not
        // on mic.
        UserInfo userInfo = videoView == null ? null : videoView.getData();
        if (userInfo != null) {
            setVisibilityChanged(!userInfo.isOnVideo());
            setMuted(!userInfo.isOnMic());
        }
    }

    public AiPlayer() {
        // Reads the gap from the shared session metadata; a non-positive value falls back to 3000.
        setProgressGap(ClassroomSession.liveMeta.getLiveVideoProgressRationalGap());
    }

    public void setProgressGap(long progressGap) {
        if (progressGap <= 0) {
            this.progressGap = 3000;
        } else {
            this.progressGap = progressGap;
        }
    }

    public void setVisibilityChanged(boolean isPlay) {
        // empty
    }

    public void setPlaying(boolean isPlay) {
        if (player != null) {
            player.setPlayWhenReady(isPlay);
        }
    }

    private void onPlaying() {
        if (videoView != null) {
            videoView.disableInteraction();
        }
    }

    private void seekToLastPosition() {
        if (player != null) {
            // Seeks only when the known position leads the current one by more than the gap. With
            // 10000 against 6000 and a gap of 3000 it jumps to 10000; a smaller lag, or being
            // ahead, leaves playback alone.
            if (lastPosition - player.getPosition() > progressGap) {
                player.seekTo(lastPosition);
            }
        }

    }

    private void syncPosition() {
        if (player != null) {
            // Only ever moves lastPosition forward.
            if (lastPosition < player.getPosition()) {
                lastPosition = player.getPosition();
            }
        }
    }

    /**
     * Muting saves the current volume before zeroing it. Unmuting restores that volume, or uses 80
     * when no positive volume was saved, as when unmuting without an earlier mute.
     */
    public void setMuted(boolean isMuted) {
        if (player == null) {
            return;
        }

        if (isMuted) {
            savedVolume = player.getVolume();
            player.setVolume(0f);
        } else {
            if (this.savedVolume > 0) {
                player.setVolume(savedVolume);
            } else {
                this.savedVolume = 80f;
                player.setVolume(savedVolume);
            }

        }
    }

    public void seekTo(long position) {
        // Seeks only once playback has a position above zero and the target leads it by more than
        // the gap, and logs a seek event. The target is always stored, so a later ready state can
        // still catch up to it.
        if (player != null && player.getPosition() > 0) {
            if (position - player.getPosition() > progressGap) {
                player.seekTo(position);
                AgentConstant.onEventForLesson("ai_play_seek",
                        AgentConstant.generateParam("play_progress", position));
            }
        }
        this.lastPosition = position;
    }

    /**
     * Drops the player and the listener, and re-enables the view interaction that onPlaying
     * disabled.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }

        if (listener != null) {
            listener = null;
        }

        if(videoView!=null){
            videoView.enableInteraction();
        }
    }

}
