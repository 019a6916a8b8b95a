/*
 * Self-check step for the hand-up and on-stage video check. Activation resets its flags, requests
 * the wait-for-click action with the hand-up video and shows only a shaking arrow. onActionResult
 * advances a fixed sequence. After the click action it requests the animate action, and after that
 * it reveals the intro panel and talking animation, plays a bundled clip and shows the platform
 * text. The answer buttons decide the result, and they ask for confirmation in a dialog when the
 * answer disagrees with the failure flag set by the host. Any route through the work-order guide
 * ends in failure.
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
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.List;

public class CheckHandupStandupView extends StepChainGroupView implements ResultListener {

    private SVGAImageView talkingSvga;
    private ImageView btmArrow;
    private ImageView topBg;
    private TextView introText;
    private TextView canSeeText;
    private TextView cannotSeeText;

    /**
     * Sent along with the wait-for-click request; it may be null.
     */
    private DebugLessonResource.DataBean handupVideo;
    //平台音视频
    private DebugLessonResource.DataBean platformAudio;

    //此前所有动作回调的结果是否均为成功
    private boolean handupOk = true;
    /**
     * Set through setAgoraInitFailed. When true, a "can see" answer is double-checked; when false,
     * a "cannot see" answer is.
     */
    private boolean agoraInitFailed = false;

    private void releaseSvga() {
        if (talkingSvga != null) {
            talkingSvga.stopAnimation(true);
        }
    }

    /**
     * Runs on each activation, so the asset is decoded again every time, and the background is
     * cleared only after a successful decode.
     */
    private void loadSvga() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets("self_check_talk_small.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (talkingSvga != null) {
                        talkingSvga.setVideoItem(videoItem);
                        talkingSvga.setBackground(null);
                        talkingSvga.stepToFrame(0, true);
                    }
                }
                @Override
                public void onError() {} });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void playPlatformAudio() {
        if (platformAudio == null) {
            return;
        }
        // platformAudio only gates playback; the clip is the bundled raw resource, and !initPause
        // is passed so a step paused before being shown passes false.
        prepareVideo(getRawUri(R.raw.self_check_avatar), !initPause);
    }

    public CheckHandupStandupView(Context context) {
        this(context, null);
    }

    public CheckHandupStandupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckHandupStandupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_handup_standup_layout, this, true);
        btmArrow = (ImageView)findViewById(R.id.iv_handup_btm_arrow);
        topBg = (ImageView)findViewById(R.id.iv_handup_top_bg);
        talkingSvga = (SVGAImageView) findViewById(R.id.svg_iv_handup_talking);
        introText = (TextView)findViewById(R.id.tv_handup_intro);
        canSeeText = (TextView)findViewById(R.id.tv_handup_can_see);
        cannotSeeText = (TextView)findViewById(R.id.tv_handup_cannot_see);
        canSeeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                releasePlayer();
                // With the failure flag set, a "can see" answer is questioned in a non-cancellable
                // dialog. The left button leads to the work-order guide and the right one reports
                // success. Without an activity the dialog is skipped and the else branch applies.
                if (agoraInitFailed && getActivity() != null) {
                    new AlertFragmentDialog.Builder(getActivity())
                            .setContent("检测发现摄像头存在问题\n请再次确认是否看得见上方的上台视频？")
                            .setCancel(false)
                            .setFixedWidth(true)
                            .setLeftBtnText("看不见")
                            .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                                @Override
                                public void dialogLeftBtnClick() {
                                    showWorkOrderGuide();
                                }
                            })
                            .setRightBtnText("看得见")
                            .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                @Override
                                public void dialogRightBtnClick() {
                                    reportResult(new StepState(true, null));
                                }
                            })
                            .build();
                } else {
                    // Reports the combined result of all action callbacks so far. For example,
                    // wait-click true then animate false leaves handupOk false, so the step fails
                    // with "networkerr".
                    reportResult(new StepState(handupOk, handupOk ? null : "networkerr"));
                }

            }
        });
        cannotSeeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                releasePlayer();
                // Mirrors the "can see" case: when no fault was flagged, a "cannot see" answer is
                // double-checked with the same dialog; otherwise the guide is shown at once.
                if (!agoraInitFailed && getActivity() != null) {
                    new AlertFragmentDialog.Builder(getActivity())
                            .setContent("检测发现摄像头正常\n请再次确认是否看得见上方的上台视频？")
                            .setCancel(false)
                            .setFixedWidth(true)
                            .setLeftBtnText("看不见")
                            .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                                @Override
                                public void dialogLeftBtnClick() {
                                    showWorkOrderGuide();
                                }
                            })
                            .setRightBtnText("看得见")
                            .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                @Override
                                public void dialogRightBtnClick() {
                                    reportResult(new StepState(true, null));
                                }
                            })
                            .build();
                } else {
                    showWorkOrderGuide();
                }
            }
        });
    }

    @Override
    public void onListLoaded(List<StepNode> nodes) {
        super.onListLoaded(nodes);
        // Both flags are reset on every activation, so setAgoraInitFailed has an effect only when
        // it is called after this.
        handupOk = true;
        agoraInitFailed = false;
        onDebugLessonLoaded("action_handup_standup_handup_wait_click", handupVideo, this);
        // Only the arrow is visible until the click action answers; the rest are hidden so that a
        // repeated activation starts from the same layout.
        btmArrow.setVisibility(VISIBLE);
        topBg.setVisibility(GONE);
        talkingSvga.setVisibility(GONE);
        introText.setVisibility(GONE);
        canSeeText.setVisibility(GONE);
        cannotSeeText.setVisibility(GONE);
        startShakeAnimation(btmArrow, "translationX");

        loadSvga();
    }

    @Override
    public void onActionResult(boolean result, String msg) {
        // Latches: once any callback reports false, handupOk stays false until the next
        // activation.
        if (handupOk) {
            handupOk = result;
        }
        // The message is matched against the action names to pick the next stage; any other
        // message only updates the latch.
        if ("action_handup_standup_handup_wait_click".equals(msg)) {
            btmArrow.setVisibility(GONE);
            onDebugLessonLoaded("action_handup_standup_handup_animate", null, this);
        } else if ("action_handup_standup_handup_animate".equals(msg)) {
            topBg.setVisibility(VISIBLE);
            talkingSvga.setVisibility(VISIBLE);
            introText.setVisibility(VISIBLE);
            canSeeText.setVisibility(VISIBLE);
            cannotSeeText.setVisibility(VISIBLE);
            playPlatformAudio();

            // The text is set only when a platform resource exists, the same condition under which
            // the clip plays.
            if (platformAudio != null) {
                introText.setText(platformAudio.getDescContent());
            }
        } else if ("action_show_work_order_guide".equals(msg)) {
            // Every trip through the work-order guide fails the step, whatever result the guide
            // reports.
            reportResult(new StepState(false, "networkerr"));
        }
    }

    /**
     * Called from resumePlayback; starts the talking animation.
     */
    private void restoreSvga() {
        if (talkingSvga != null) {
            talkingSvga.startAnimation();
        }
    }

    /**
     * Called from pausePlayback; pauses the talking animation at its current frame.
     */
    private void resumeSvga() {
        if (talkingSvga != null) {
            talkingSvga.pauseAnimation();
        }
    }

    @Override
    public void resumePlayback() {
        super.resumePlayback();
        restoreSvga();
    }

    @Override
    public void pausePlayback() {
        super.pausePlayback();
        resumeSvga();
    }

    @Override
    protected void showPlayUi() {
        // Stops the talking animation; hidePlayUi restarts it from frame 0.
        if (talkingSvga != null) {
            talkingSvga.stopAnimation();
        }
    }

    @Override
    protected void hidePlayUi() {
        if (talkingSvga != null) {
            talkingSvga.stepToFrame(0, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseSvga();
    }

    private void showWorkOrderGuide() {
        // The step is hidden first; its result arrives later, through onActionResult with the
        // guide message.
        setVisibility(GONE);
        onDebugLessonLoaded("action_show_work_order_guide", null, this);
    }

    public void setAgoraInitFailed(boolean failed) {
        agoraInitFailed = failed;
    }

    public void setHandupVideo(DebugLessonResource.DataBean video) {
        handupVideo = video;
    }

    public void setUpPlatformAudio(DebugLessonResource.DataBean audio) {
        platformAudio = audio;
    }
}
