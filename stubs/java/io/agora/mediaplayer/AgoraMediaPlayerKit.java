// Stand-in for the Agora media player kit: plays a URL with the host's MediaPlayer and reports states, position (each second while playing), buffering and seeks to the observer.
package io.agora.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class AgoraMediaPlayerKit {
    private final MediaPlayer player = new MediaPlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * onMetaData is never called in this stub; Agora's player reports SEI metadata through it.
     */
    private MediaPlayerObserver observer;
    private boolean prepared;
    private long startPosition;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (prepared && player.isPlaying()) {
                if (observer != null) {
                    observer.onPositionChanged(player.getCurrentPosition());
                }
                main.postDelayed(this, 1000);
            }
        }
    };

    public AgoraMediaPlayerKit(Context context) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startPosition > 0) {
                    player.seekTo((int) startPosition);
                }
                state(Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED, Constants.MediaPlayerError.PLAYER_ERROR_NONE);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                state(Constants.MediaPlayerState.PLAYER_STATE_FAILED, Constants.MediaPlayerError.PLAYER_ERROR_INTERNAL);
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state(Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED, Constants.MediaPlayerError.PLAYER_ERROR_NONE);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (observer != null) {
                    observer.onPlayerEvent(Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_COMPLETE);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (observer != null && prepared) {
                    observer.onPlayBufferUpdated((long) player.getDuration() * percent / 100);
                }
            }
        });
    }

    private void state(Constants.MediaPlayerState state, Constants.MediaPlayerError error) {
        if (observer != null) {
            observer.onPlayerStateChanged(state, error);
        }
    }

    public int registerPlayerObserver(MediaPlayerObserver observer) {
        this.observer = observer;
        return 0;
    }

    /**
     * Only a SurfaceView gets the picture; any other view, such as a TextureView that Agora's
     * player can also draw to, is ignored and still returns 0.
     */
    public int setView(View view) {
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    player.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    player.setDisplay(null);
                }
            });
        }
        return 0;
    }

    public int open(String url, long startPos) {
        try {
            prepared = false;
            player.reset();
            state(Constants.MediaPlayerState.PLAYER_STATE_OPENING, Constants.MediaPlayerError.PLAYER_ERROR_NONE);
            player.setDataSource(url);
            startPosition = startPos;
            player.prepareAsync();
            return 0;
        } catch (Exception e) {
            state(Constants.MediaPlayerState.PLAYER_STATE_FAILED, Constants.MediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND);
            return -1;
        }
    }

    public int play() {
        if (!prepared) {
            return -1;
        }
        player.start();
        state(Constants.MediaPlayerState.PLAYER_STATE_PLAYING, Constants.MediaPlayerError.PLAYER_ERROR_NONE);
        main.removeCallbacks(ticker);
        main.post(ticker);
        return 0;
    }

    public int pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            state(Constants.MediaPlayerState.PLAYER_STATE_PAUSED, Constants.MediaPlayerError.PLAYER_ERROR_NONE);
        }
        return 0;
    }

    public int stop() {
        main.removeCallbacks(ticker);
        if (prepared) {
            player.stop();
            prepared = false;
            state(Constants.MediaPlayerState.PLAYER_STATE_STOPPED, Constants.MediaPlayerError.PLAYER_ERROR_NONE);
        }
        return 0;
    }

    public int seek(long position) {
        if (!prepared) {
            return -1;
        }
        if (observer != null) {
            observer.onPlayerEvent(Constants.MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN);
        }
        player.seekTo((int) position);
        return 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int destroy() {
        main.removeCallbacks(ticker);
        observer = null;
        player.release();
        return 0;
    }
}
