/*
 * Drives the speaker step. It plays a raw loader clip, raising the music stream to at least 40
 * percent of its maximum, and shows a talking fox and a voice animation that follow the player
 * callbacks. A play/pause control switches between a static speaker icon and the animated voice.
 * Two answer buttons end the step: a failure hides the view, runs the work order guide action and
 * reports "扬声器问题", while a pass reports success. The clip is started from both setResourceBean and
 * onListLoaded, and each start happens only when a resource is set.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.self_check.checkmanager.view.StepChainGroupView;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.List;

/**
 * 扬声器测试
 */
public class CheckSpeakerView extends StepChainGroupView implements View.OnClickListener {

    private SVGAImageView foxAnimation, voiceAnimation;
    private TextView descText, playPauseText;
    private LinearLayout playPauseLayout;

    private DebugLessonResource.DataBean resourceBean;
    /**
     * Set by onPlayStarted and cleared on resume and on stop. While it is set, the play control
     * reloads the clip from the start instead of calling startPlayback.
     */
    private boolean paused;
    /**
     * Makes setResourceBean act only once, so later calls neither replace the resource nor restart
     * the clip.
     */
    private boolean resourceSet = false;

    public CheckSpeakerView(Context context) {
        this(context, null);
    }

    public CheckSpeakerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckSpeakerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_speaker_layout, this, true);
        setBackgroundResource(R.drawable.bg_float_frame);
        foxAnimation = findViewById(R.id.svga_fox);
        descText = findViewById(R.id.text);
        voiceAnimation = findViewById(R.id.svga_voice);
        playPauseLayout = findViewById(R.id.layout_play_pause);
        playPauseText = findViewById(R.id.tv_play_pause);
        playPauseLayout.setOnClickListener(this);
        findViewById(R.id.tv_negative).setOnClickListener(this);
        findViewById(R.id.tv_positive).setOnClickListener(this);

    }

    private void stopFoxAnimation() {
        if (foxAnimation != null) {
            foxAnimation.stopAnimation(true);
        }
    }

    private void stopVoiceAnimation(){
        if (voiceAnimation != null) {
            voiceAnimation.stopAnimation(true);
        }
    }

    private void playFoxAnimation() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets("self_check_talk_large.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (foxAnimation != null) {
                        foxAnimation.setVideoItem(videoItem);
                        foxAnimation.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void playVoiceAnimation() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets("self_check_voice.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (voiceAnimation != null) {
                        voiceAnimation.setVideoItem(videoItem);
                        voiceAnimation.setBackground(null);
                        voiceAnimation.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListLoaded(List<StepNode> nodeList) {
        super.onListLoaded(nodeList);
        playSpeakerLoader();
        playFoxAnimation();
    }

    /**
     * On start the voice icon goes static and the label reads "重新播放".
     */
    @Override
    protected void onPlayStarted() {
        resetVoiceIcon();
        playPauseText.setText("重新播放");
        paused = true;
    }

    @Override
    protected void onPlayResumed() {
        resetVoiceIcon();
        playPauseText.setText("重新播放");
        paused = false;
    }

    /**
     * After playback stops, the label returns to "暂停播放" and the voice animation is decoded and
     * played again.
     */
    @Override
    protected void onPlayStopped() {
        super.onPlayStopped();
        paused = false;
        playPauseText.setText("暂停播放");
        playVoiceAnimation();
    }

    private void resetVoiceIcon() {
        if (voiceAnimation != null) {
            voiceAnimation.setBackgroundResource(R.drawable.icon_speaker_volume);
            voiceAnimation.stopAnimation();
        }
    }

    /**
     * The playing UI shows the static icon and stops the fox; hidePlayUi animates both from frame
     * 0.
     */
    @Override
    protected void showPlayUi() {
        resetVoiceIcon();
        if (foxAnimation != null) foxAnimation.stopAnimation();
    }

    @Override
    protected void hidePlayUi() {
        startVoiceAnimation();
        if (foxAnimation != null) foxAnimation.stepToFrame(0, true);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_negative == v.getId()) {
            releasePlayer();
            setVisibility(GONE);
            // The guide action's result is ignored; the step always fails with the speaker reason
            // here.
            onDebugLessonLoaded("action_show_work_order_guide", null, new ResultListener() {
                @Override
                public void onActionResult(boolean result, String action) {
                    StepState state = new StepState(false, "扬声器问题");
                    reportResult(state);
                }
            });
        } else if (R.id.tv_positive == v.getId()) {
            releasePlayer();
            StepState state = new StepState(true, null);
            reportResult(state);
        } else if (R.id.layout_play_pause == v.getId()) {
            // When isPlayerPrepared() holds, the press calls setPrepared(true) and shows the
            // static icon with "继续播放". Otherwise it restarts the clip if paused is set, or calls
            // startPlayback, then animates the voice and shows "暂停播放".
            if (isPlayerPrepared()) {
                setPrepared(true);
                resetVoiceIcon();
                playPauseText.setText("继续播放");
            } else {
                if (paused) {
                    playSpeakerLoader();
                } else {
                    startPlayback();
                }
                startVoiceAnimation();
                playPauseText.setText("暂停播放");
            }
        }
    }

    private void playSpeakerLoader() {
        if (resourceBean != null) {
            // The second argument is true unless initPause is set. The volume is raised after
            // every prepare.
            prepareVideo(getRawUri(R.raw.self_check_speak_loader), !initPause);
            raiseSystemVolume(getContext());
        }
    }

    private void startVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.setBackground(null);
            voiceAnimation.stepToFrame(0, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases the player and stops both animations with clearing.
        releasePlayer();

        stopFoxAnimation();
        stopVoiceAnimation();
    }

    /**
     * Only the first call counts, even a null one: a null resource still sets resourceSet, so a
     * later non-null call is dropped.
     */
    public void setResourceBean(DebugLessonResource.DataBean resourceBean) {
        if (resourceSet)
            return;
        resourceSet = true;
        this.resourceBean = resourceBean;
        if (resourceBean != null) {
            if (descText != null)
                descText.setText(resourceBean.getDescContent());
            playSpeakerLoader();
        }
    }

    /**
     * Only raises the music stream, never lowers it. The target is 40 percent of the maximum,
     * rounded down, and the stream is raised one step per missing level with the system volume UI
     * shown. For example, a maximum of 15 and a current level of 2 give a target of 6 and four
     * raise steps. Any exception, such as a null audio service, is caught and printed.
     */
    public static void raiseSystemVolume(Context context) {
        AudioManager audioManager;
        int maxVolume, currentVolume;
        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int target = (int) (maxVolume * 0.4);
            if (target > currentVolume) {
                for (int i = 0; i < (target - currentVolume); i++) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
