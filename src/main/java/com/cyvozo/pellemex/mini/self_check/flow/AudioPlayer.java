/*
 * Plays one audio clip at a time through a single MediaPlayer owned by a lazily created singleton.
 * play() releases any previous player, builds a fresh one, registers its listeners and prepares it
 * asynchronously, while pause() and resume() act on whichever player is current. Events go to the
 * one registered PlayerCallback. The completed flag links the completion listener to resume(), so
 * a finished clip stays stopped.
 */
package com.cyvozo.pellemex.mini.self_check.flow;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import platform.media.player.factory.MediaPlayerFactory;

import java.io.IOException;

public class AudioPlayer {
    private MediaPlayer player;
    private PlayerCallback callback;
    /**
     * Set on completion and cleared when a clip is loaded, on autostart or on error. While it is set, resume() does nothing,
     * so a finished clip is not started again from the beginning.
     */
    private boolean completed = false;

    /**
     * The holder class is loaded on first call only, so the instance is created once and lazily,
     * with thread safety coming from class initialization.
     */
    public static AudioPlayer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final AudioPlayer INSTANCE = new AudioPlayer();
    }

    /**
     * 判断当前是否处于播放状态
     *
     * @return true：播放中
     */
    public boolean isPlaying() {
        // Falls back to false when there is no player or when the MediaPlayer query throws, so
        // callers never see an exception.
        boolean isPlaying = false;
        if (player != null) {
            try {
                isPlaying = player.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isPlaying;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (player == null) {
            return;
        }
        try {
            player.pause();
            // onPause is reported only if player.pause() returned without throwing.
            if (callback != null) {
                callback.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Checked first, so after a clip finishes resume() neither restarts it nor fires onResume.
        if (completed) {
            return;
        }
        if (player == null) {
            return;
        }
        try {
            player.start();
            if (callback != null) {
                callback.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(Context context, Uri uri, final boolean autoPlay) {
        if (player != null) {
            player.release();
        }
        player = MediaPlayerFactory.create();
        completed = false;
        try {
            // Listeners are registered before setDataSource and prepareAsync so that no prepared,
            // completion or error event is missed.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // With autoPlay false the prepared clip is left idle, and a later resume()
                    // starts it because completed is false.
                    if (autoPlay) {
                        if (mp != null) {
                            completed = false;
                            mp.start();
                        }
                        if (callback != null) {
                            callback.onPrepared2();
                        }
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // completed is set only while a callback is registered; with none, resume()
                    // can still restart a finished clip.
                    if (callback != null) {
                        completed = true;
                        callback.onCompletion2();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (callback != null) {
                        completed = false;
                        callback.onError2();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException e) {
            if (callback != null) {
                callback.onError2();
            }
            e.printStackTrace();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // After this, events from a later play() reach no one until setCallback is called again.
        callback = null;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public interface PlayerCallback {
        void onCompletion2();
        void onPrepared2();
        void onError2();
        void onPause();
        void onResume();
    }
}
