/*
 * Keeps one AiPlayer per user id and routes play, mute, visibility, seek and stop requests to it.
 * The activity is held weakly and passed to each new player as its context, so a collected
 * activity yields a null context. Playing a user again releases the earlier player first, and stop
 * and releaseAll release players before removing them from the map.
 */
package com.cyvozo.pellemex.mini.aiplayer;

import android.app.Activity;

import com.cyvozo.pellemex.mini.bean.UserAiInfo;
import com.cyvozo.pellemex.mini.view.VideoView;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

public class AiPlayerManager {
    private HashMap<String, AiPlayer> players = new HashMap<>();
    private WeakReference<Activity> activityRef;

    public AiPlayerManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private Activity currentActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void play(final UserAiInfo aiInfo, VideoView videoView) {

        // getUserId is read first, so a null aiInfo throws. Any player already under the same id
        // is released before its entry is replaced.
        AiPlayer oldPlayer = players.get(aiInfo.getUserId());
        if (oldPlayer != null) {
            oldPlayer.release();
        }

        AiPlayer player = new AiPlayer();
        player.start(currentActivity(), aiInfo, videoView);
        players.put(aiInfo.getUserId(), player);
    }

    public void setVisibility(String userId, boolean isPlay) {
        AiPlayer player = players.get(userId);
        if (player != null) {
            player.setVisibilityChanged(isPlay);
        }
    }

    public void setMuted(String userId, boolean isMuted) {
        AiPlayer player = players.get(userId);
        if (player != null) {
            player.setMuted(isMuted);
        }
    }

    /**
     * Unknown ids are ignored here, as in the other per-user calls.
     */
    public void stop(String userId) {
        AiPlayer player = players.get(userId);
        if (player != null) {
            player.release();
            players.remove(userId);
        }
    }

    public void releaseAll() {
        Collection<AiPlayer> list = players.values();
        for (AiPlayer player : list) {
            player.release();
        }
        players.clear();
    }

    public void seekTo(String userId, long position) {
        AiPlayer player = players.get(userId);
        if (player != null) {
            player.seekTo(position);
        }
    }
}
