/*
 * Drives the microphone step. When the step list arrives it starts recording to a cache file,
 * mirrors each reported amplitude into two volume meters and plays a talking animation. After a
 * short delay it prepares the instruction video and text. The user answers with one of two
 * buttons, and the answer is checked against whether any amplitude was seen: a match reports
 * straight away, while a mismatch first asks for confirmation in a dialog. A failure hides the
 * view and runs the work order guide action before reporting, a pass reports success, and the
 * recorder is released on any button press and on detach.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.self_check.checkmanager.view.StepChainGroupView;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.base.utils.AudioRecorder;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.VolumeLevelView;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.List;

/**
 * 麦克风测试
 */
public class CheckMicroPhoneView extends StepChainGroupView implements View.OnClickListener {

    private AudioRecorder recorder;
    private VolumeLevelView leftVolumeView, rightVolumeView;
    private SVGAImageView foxAnimation;
    private TextView descText;
    /**
     * Set by any amplitude callback, even a quiet one, and cleared by a recorder error. It decides
     * which branch a button press takes.
     */
    private boolean volumeDetected = false;

    private DebugLessonResource.DataBean resourceBean;

    public CheckMicroPhoneView(Context context) {
        this(context, null);
    }

    public CheckMicroPhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckMicroPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_micro_phone_layout, this, true);
        setBackgroundResource(R.drawable.bg_float_frame);
        foxAnimation = findViewById(R.id.svga_fox);
        leftVolumeView = findViewById(R.id.left_volume_view);
        rightVolumeView = findViewById(R.id.right_volume_view);
        descText = findViewById(R.id.text);
        findViewById(R.id.tv_negative).setOnClickListener(this);
        findViewById(R.id.tv_positive).setOnClickListener(this);

    }

    @Override
    public void onListLoaded(List<StepNode> nodeList) {
        super.onListLoaded(nodeList);
        recorder = new AudioRecorder();
        recorder.setRecordListener(new AudioRecorder.RecordListener() {
            @Override
            public void onAmplitude(final int amplitude) {
                // Recorder callbacks are posted so the flag and the meters change on the view's
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        volumeDetected = true;
                        if (leftVolumeView == null || rightVolumeView == null)
                            return;

                        // Maps amplitude onto the meter scale: 40 gives 0.0, 65 gives 0.5 and 90
                        // gives 1.0. Values below 40 give a negative level.
                        leftVolumeView.setCurrentVolume((double) (amplitude - 40) / 50);
                        rightVolumeView.setCurrentVolume((double) (amplitude - 40) / 50);
                    }
                });

            }

            @Override
            public void onError(String message) {
                volumeDetected = false;
            }
        });
        recorder.startRecording(getContext().getCacheDir().getPath() + "/micro_test.amr");
        playTalkAnimation();
        // Video and description wait 100 ms and load only if setResourceBean has supplied a
        // resource. The second argument to prepareVideo is true unless initPause is set.
        MainThreadUtils2.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (resourceBean != null) {
                    prepareVideo(getRawUri(R.raw.self_check_microphone), !initPause);
                    descText.setText(resourceBean.getDescContent());
                }
            }
        }, 100);

    }

    /**
     * Shown when the user reports movement but no amplitude arrived. The dialog cannot be
     * cancelled, so the user must pick a button: the left one confirms the problem and the right
     * one passes the step.
     */
    private void showMicProblemDialog() {
        new AlertFragmentDialog.Builder(getActivity())
                .setContent("检测发现麦克风存在问题\n请再次确认麦克风是否有波动？")
                .setCancel(false)
                .setFixedWidth(true)
                .setLeftBtnText("无波动")
                .setRightBtnText("有波动")
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        reportMicProblem();
                    }
                })
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        reportMicPassed();
                    }
                }).build();
    }

    /**
     * Shown when amplitude arrived but the user reports no movement. It has the same buttons and
     * outcomes as the problem dialog and differs only in its message.
     */
    private void showMicNormalDialog() {
        new AlertFragmentDialog.Builder(getActivity())
                .setContent("检测发现麦克风正常\n请再次确认麦克风是否有波动？")
                .setCancel(false)
                .setFixedWidth(true)
                .setLeftBtnText("无波动")
                .setRightBtnText("有波动")
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        reportMicProblem();
                    }
                })
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        reportMicPassed();
                    }
                }).build();
    }

    private void stopFoxAnimation() {
        if (foxAnimation != null) {
            foxAnimation.pauseAnimation();
        }
    }

    private void playTalkAnimation() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            // Decoding runs through the SVGA parser callback. A decode error leaves the view
            // without an animation, and an OutOfMemoryError while decoding is caught and only
            // printed.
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

    /**
     * The player is released and the view hidden before the guide action runs. The step is
     * reported as failed with the reason "麦克风问题" whatever the action's result is.
     */
    private void reportMicProblem() {
        releasePlayer();
        setVisibility(GONE);
        onDebugLessonLoaded("action_show_work_order_guide", null, new ResultListener() {
            @Override
            public void onActionResult(boolean result, String action) {
                StepState state = new StepState(false, "麦克风问题");
                reportResult(state);
            }
        });
    }

    private void reportMicPassed() {
        releasePlayer();
        reportResult(new StepState(true, null));
    }

    /**
     * While the video shows, the fox animation stops; hidePlayUi restarts it from frame 0.
     */
    @Override
    protected void showPlayUi() {
        if (foxAnimation != null)foxAnimation.stopAnimation();
    }

    @Override
    protected void hidePlayUi() {
        if (foxAnimation != null) foxAnimation.stepToFrame(0, true);
    }

    /**
     * Answers are checked against volumeDetected. For example, a negative press with no amplitude
     * seen fails at once, while a negative press after amplitude was seen asks for confirmation
     * first.
     */
    @Override
    public void onClick(View v) {
        if (R.id.tv_negative == v.getId()) {
            if (volumeDetected) {
                showMicNormalDialog();
            } else {
                reportMicProblem();
            }
        } else if (R.id.tv_positive == v.getId()) {
            if (volumeDetected) {
                reportMicPassed();
            } else {
                showMicProblemDialog();
            }
        }
        // Runs after every press, including one that only opens a dialog.
        if (recorder != null) {
            recorder.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Released again on detach to cover the case where no button was pressed; the fox
        // animation is also paused.
        if (recorder != null) {
            recorder.release();
        }
        stopFoxAnimation();
    }

    public void setResourceBean(DebugLessonResource.DataBean resourceBean) {
        this.resourceBean = resourceBean;
    }

}
