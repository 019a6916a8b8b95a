/*
 * Guide panel that shows a talking SVGA character with text from a DebugLessonResource.DataBean
 * and plays a bundled work-order tip audio through its own MediaPlayer. Audio starts 50 ms after
 * construction, the animation runs while the audio plays and stops when it completes, and the
 * tv_note button hands control back to SelfCheckActivity.refreshStatus. The leaving flag is shared
 * by the delayed start, the prepare callback and the click and detach handlers, so once it is set
 * no new playback starts; completed keeps resumeAudio from restarting finished audio.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import platform.media.player.factory.MediaPlayerFactory;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.self_check.SelfCheckActivity;
import com.cyvozo.pellemex.mini.self_check.flow.AudioPlayer;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.io.IOException;

/**
 * 工单引导界面
 *
 */
public class WorkOrderGuideView extends ConstraintLayout implements View.OnClickListener {
    private SVGAImageView svgaView;
    private TextView textView;
    private MediaPlayer mediaPlayer;
    private boolean completed = false;
    /**
     * Set by the tv_note click and on detach; checked before playback is set up and again when the
     * player is prepared.
     */
    private boolean leaving = false;
    public WorkOrderGuideView(Context context) {
        this(context, null);
    }

    public WorkOrderGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkOrderGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        leaving=false;

        LayoutInflater.from(context).inflate(R.layout.work_order_guide_view, this, true);
        setBackgroundResource(R.drawable.bg_float_frame);
        svgaView= (SVGAImageView) findViewById(R.id.svga_fox);
        textView = (TextView) findViewById(R.id.text);
        findViewById(R.id.tv_note).setOnClickListener(this);
        loadTalkAnimation();
        // The delay goes through the view's message queue, so a click or detach that sets leaving
        // before it runs skips playback entirely.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!leaving) {
                    // The shared AudioPlayer is released before this view's own player starts, so
                    // the two do not play at once.
                    AudioPlayer.getInstance().release();
                    Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + getContext().getPackageName() + "/raw/" + R.raw.self_check_work_order_tip);
                    if (uri != null) {
                        playGuideAudio(context, uri);
                    }
                }
            }
        }, 50);
    }

    public void setResourceBean(DebugLessonResource.DataBean data) {
        // A null bean leaves the layout's default text in place.
        if (null != data && textView != null) {
            textView.setText(data.getDescContent());

        }
    }

    private void navigateToCheck() {
        if (getContext() != null && getContext() instanceof FragmentActivity) {
            ((SelfCheckActivity) getContext()).refreshStatus();
        }
    }
    @Override
    public void onClick(View v) {
        if (R.id.tv_note ==v.getId()) {
            // Set before navigating so a pending delayed start or prepare callback will not begin
            // playback afterwards.
            leaving = true;
            navigateToCheck();
        }
    }

    private void playGuideAudio(Context context, Uri uri) {
        if (mediaPlayer == null) {
            // The player is created once and reused; each call re-registers the listeners and sets
            // a new data source.
            mediaPlayer = MediaPlayerFactory.create();
        }
        try {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startAnimation();
                    // leaving is checked again here because preparation is asynchronous and the
                    // user may have left in the meantime; the animation still starts.
                    if (mp != null && !leaving) {
                        completed = false;
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Marks natural completion so a later resumeAudio does not replay the clip
                    // from the start.
                    completed = true;
                    stopAnimation();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    completed = false;
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener; completed stays false.
                    return true;
                }
            });
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void loadTalkAnimation() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets("self_check_talk_large.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaView != null) {
                        svgaView.setVideoItem(videoItem);
                        svgaView.stepToFrame(0, true);
                    }
                }
            });
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError during parser setup is caught so the panel still shows without
            // the animation.
            e.printStackTrace();
        }
    }

    private void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pauseAudio() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void resumeAudio() {
        // After natural completion resume does nothing; calling start on a completed player would
        // replay it from the beginning.
        if (completed) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            // IllegalStateException from a player in an unsuitable state, such as not yet
            // prepared, is caught and printed.
            e.printStackTrace();
        }
    }

    private void startAnimation() {
        if (svgaView != null) {
            svgaView.stepToFrame(0, true);
        }
    }

    private void stopAnimation() {
        if (svgaView != null) {
            svgaView.stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // leaving is set before the player is released so a pending delayed start does not create
        // a new player after detach.
        leaving = true;
        releaseMediaPlayer();
    }
}
