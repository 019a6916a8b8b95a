/*
 * Shows the teacher-entry step. When the step list arrives it resets an intro panel (background,
 * talking animation, text, "know" button and shaking top arrow), plays a raw teacher tip clip if
 * an audio resource was set, and starts the talking animation. Pressing the button swaps the panel
 * for a horizontally shaking bottom arrow and pauses and releases the player. It then runs the
 * "action_teacher_video_show_video_msg" action with the video resource, reporting success or a
 * "networkerr" failure from its result. Overridden resume and pause keep the talking animation in
 * step with playback.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
 * 老师入场视频
 */
public class CheckTeacherVideoView extends StepChainGroupView {

    private ImageView bgImage;
    private SVGAImageView talkingAnimation;
    private TextView introText;
    private TextView knowButton;
    private ImageView topArrow, bottomArrow;

    /**
     * Must be set before onListLoaded to take effect. When it is null, the intro text is not
     * replaced and the tip clip is not played.
     */
    private DebugLessonResource.DataBean teacherAudio;
    /**
     * Passed to the video action when the button is pressed; it may be null.
     */
    private DebugLessonResource.DataBean teacherVideo;

    public CheckTeacherVideoView(Context context) {
        this(context, null);
    }

    public CheckTeacherVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTeacherVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_teacher_video_layout, this, true);
        bgImage = findViewById(R.id.iv_teacher_video_bg);
        talkingAnimation = findViewById(R.id.svg_iv_teacher_video_talking);
        introText = findViewById(R.id.tv_teacher_video_intro);
        knowButton = findViewById(R.id.btn_teacher_video_know);
        topArrow = findViewById(R.id.iv_teacher_video_top_arrow);
        bottomArrow = findViewById(R.id.iv_teacher_video_btm_arrow);
        knowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intro panel is hidden and the player paused and released before the video
                // action runs, so the tip clip does not keep playing beside it.
                topArrow.setVisibility(View.GONE);
                knowButton.setVisibility(View.GONE);
                talkingAnimation.setVisibility(View.GONE);
                introText.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                bottomArrow.setVisibility(View.VISIBLE);
                startShakeAnimation(bottomArrow, "translationX");
                pausePlayback();
                releasePlayer();

                onDebugLessonLoaded("action_teacher_video_show_video_msg", teacherVideo, new ResultListener() {
                    @Override
                    public void onActionResult(boolean result, String action) {
                        // Only answers for this action are reported; any other action name is
                        // ignored.
                        if ("action_teacher_video_show_video_msg".equals(action)) {
                            if (result) {
                                StepState state = new StepState(true, null);
                                reportResult(state);
                            } else {
                                StepState state = new StepState(false, "networkerr");
                                reportResult(state);
                            }
                        }
                    }
                });
            }
        });

        if (teacherAudio != null) {
            introText.setText(teacherAudio.getDescContent());
        }
    }

    @Override
    public void onListLoaded(List<StepNode> nodeList) {
        super.onListLoaded(nodeList);
        // Visibility is reset on each load, so a second list load shows the intro panel again
        // after the button hid it.
        topArrow.setVisibility(VISIBLE);
        knowButton.setVisibility(VISIBLE);
        talkingAnimation.setVisibility(VISIBLE);
        introText.setVisibility(VISIBLE);
        bgImage.setVisibility(VISIBLE);
        bottomArrow.setVisibility(GONE);
        if (teacherAudio != null) {
            introText.setText(teacherAudio.getDescContent());
        }
        startShakeAnimation(topArrow, "translationX");
        playTeacherComingTip();
        playTalkingAnimation();
    }

    private void clearTalkingAnimation() {
        if (talkingAnimation != null) {
            talkingAnimation.stopAnimation(true);
        }
    }

    private void playTalkingAnimation() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets("self_check_talk_small.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (talkingAnimation != null) {
                        talkingAnimation.setVideoItem(videoItem);
                        talkingAnimation.setBackground(null);
                        talkingAnimation.stepToFrame(0, true);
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

    private void playTeacherComingTip() {
        if (teacherAudio == null)
            return;
        // The second argument is true unless initPause is set.
        prepareVideo(getRawUri(R.raw.self_check_teacher_coming_tip), initPause ? false : true);
    }

    /**
     * Resuming playback starts the talking animation through pauseTalkingAnimation, and pausing
     * stops it through playTalkingAnimationStop, so the talking follows the clip.
     */
    @Override
    public void resumePlayback() {
        super.resumePlayback();
        pauseTalkingAnimation();
    }

    @Override
    public void pausePlayback() {
        super.pausePlayback();
        playTalkingAnimationStop();
    }

    private void pauseTalkingAnimation(){
        if (talkingAnimation != null) {
            talkingAnimation.startAnimation();
        }
    }

    private void playTalkingAnimationStop() {
        if (talkingAnimation != null) {
            talkingAnimation.stopAnimation();
        }
    }

    /**
     * Matches resume and pause: showPlayUi stops the talking animation and hidePlayUi plays it
     * from frame 0.
     */
    @Override
    protected void showPlayUi() {
        if (talkingAnimation != null) {
            talkingAnimation.stopAnimation();
        }
    }

    @Override
    protected void hidePlayUi() {
        if (talkingAnimation != null) {
            talkingAnimation.stepToFrame(0, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The talking animation is stopped with clearing once the view leaves the window.
        super.onDetachedFromWindow();
        clearTalkingAnimation();
    }

    public void setTeacherInAudio(DebugLessonResource.DataBean resourceBean) {
        this.teacherAudio = resourceBean;
    }

    public void setTeacherInVideo(DebugLessonResource.DataBean resourceBean) {
        this.teacherVideo = resourceBean;
    }
}
