/*
 * Summary screen at the end of the self-check chain: onListLoaded reads each StepNode's result,
 * decides whether every step passed, and switches between a success layout and a failure layout
 * with per-device rows. The same pass decision selects the SVGA asset, the result audio and intro
 * text, the ResultCallback.onResult value and an analytics event. allPassed is shared by the
 * retest button, the exit button and isAllPassed; it only moves from true to false inside
 * onListLoaded and is reset to true only by the retest button. Playback pause and resume from the
 * parent class are mirrored onto the SVGA animation.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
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
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.libprotocol.bean.DebugLessonResource;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自检结果UI
 */
public class SelfCheckResultView extends StepChainGroupView implements ResultListener {
    private SVGAImageView svgaView;
    private TextViewBgAlpha retestButton;
    private TextViewBgAlpha exitButton;
    private io.reactivex.disposables.CompositeDisposable disposable;
    private TextView successIntro;
    private TextView failedIntro;
    /**
     * Latches to false on the first failing node in onListLoaded and stays false until the retest
     * button resets it.
     */
    private boolean allPassed = true;
    private ResultCallback callback;
    /**
     * The pass and fail DataBeans supply the intro text; playResultAudio plays nothing when the
     * one for the current outcome is absent.
     */
    private DebugLessonResource.DataBean passAudio;
    private DebugLessonResource.DataBean failAudio;

    private TextView speakerResult;
    private TextView microResult;
    private TextView coursewareResult;
    private TextView cameraResult;
    private TextView wifiResult;
    private TextView workOrderTip;
    private ImageView workOrderTipIcon;

    /**
     * Values written into the analytics params; "perfect" is used only for the network entry.
     */
    private static final String STATUS_NORMAL = "normal";
    private static final String STATUS_ABNORMAL= "abnormal";
    private static final String STATUS_PERFECT = "perfect";
    public SelfCheckResultView(Context context) {
        this(context, null);
    }

    public SelfCheckResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfCheckResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_result_layout, this, true);
        svgaView = (SVGAImageView) findViewById(R.id.svg_iv_result);
        retestButton = (TextViewBgAlpha) findViewById(R.id.tv_retest);
        exitButton = (TextViewBgAlpha) findViewById(R.id.tv_exit);
        successIntro = (TextView) findViewById(R.id.tv_success_intro);
        failedIntro = (TextView) findViewById(R.id.tv_failed_intro);

        speakerResult = (TextView) findViewById(R.id.tv_result_speaker);
        microResult = (TextView) findViewById(R.id.tv_result_micro);
        coursewareResult = (TextView) findViewById(R.id.tv_result_courseware);
        cameraResult = (TextView) findViewById(R.id.tv_result_camera);
        wifiResult = (TextView) findViewById(R.id.tv_result_wifi);
        workOrderTip = (TextView) findViewById(R.id.tv_result_workorder_tip);
        workOrderTipIcon = (ImageView) findViewById(R.id.iv_result_workorder_tip);
        retestButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                // Tells the chain about the restart with this view as the listener, before the
                // pass flag is reset and the step is marked finished.
                onDebugLessonLoaded("action_result_restart", null, SelfCheckResultView.this);
                // Needed before the next onListLoaded, because that method can only turn allPassed
                // from true to false; without the reset one failed run would make every later run
                // report failure.
                allPassed = true;
                notifyFinished();
            }
        });
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                if (callback != null) {
                    // The player is released first so result audio stops before the host handles
                    // the exit; the host receives the last computed pass flag.
                    callback.onExit(allPassed);
                }
            }
        });
        disposable = new io.reactivex.disposables.CompositeDisposable();

    }

    @Override
    public void onActionResult(boolean success, String action) {
        // Only action_result_init is handled; it hides the work-order tip row and its icon, and
        // other actions are ignored.
        if ("action_result_init".equals(action)) {
            workOrderTip.setVisibility(GONE);
            workOrderTipIcon.setVisibility(GONE);
        }
    }

    private void stopAnimation() {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
    }

    private void pauseAnimation() {
        if (svgaView != null) {
            // Called from resumePlayback, so resuming the parent's playback starts the SVGA
            // animation; pausePlayback likewise reaches svgaView.pauseAnimation through
            // resumeAnimation.
            svgaView.startAnimation();
        }
    }

    private void resumeAnimation() {
        if (svgaView != null) {
            svgaView.pauseAnimation();
        }
    }

    @Override
    public void resumePlayback() {
        super.resumePlayback();
        pauseAnimation();
    }

    @Override
    public void pausePlayback() {
        super.pausePlayback();
        resumeAnimation();
    }

    public interface ResultCallback {
        void onExit(boolean success);
        void onResult(boolean success);
    }

    private void loadSvga(String fileName) {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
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
            e.printStackTrace();
        }
    }

    public boolean isAllPassed() {
        return allPassed;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void setExitListener(ResultCallback callback) {
        this.callback = callback;
    }

    public void setFailAudio(DebugLessonResource.DataBean dataBean) {
        this.failAudio = dataBean;
    }

    public void setPassAudio(DebugLessonResource.DataBean passAudio) {
        this.passAudio = passAudio;
    }

    private void playResultAudio(boolean success) {
        Uri uri = null;
        if (success) {
            if (passAudio != null) {
                // The played file comes from a raw resource; the DataBean only decides whether
                // anything plays and supplies the intro text.
                uri = getRawUri(R.raw.self_check_pass);
                successIntro.setText(passAudio.getDescContent());
            }
        } else {
            if (failAudio != null) {
                uri = getRawUri(R.raw.self_check_work_order_with_problem);
                failedIntro.setText(failAudio.getDescContent());
            }
        }
        if (uri == null) {
            return;
        }
        // Playback is handed to the parent class's prepareVideo with the negated initPause flag.
        prepareVideo(uri, !initPause);
    }

    @Override
    public void onListLoaded(List<StepNode> list) {
        super.onListLoaded(list);
        // A null or empty list skips all of the following, leaving allPassed and the layout as
        // they were; the lesson call at the end still runs.
        if (list != null && list.size() > 0 && getContext() != null) {
            HashMap<String, Object> params = new HashMap<>();
            for (StepNode node : list) {
                if (node != null) {
                    // A node with no result counts as failed.
                    boolean nodePassed = node.getResult() == null ? false : node.getResult().isSuccess();
                    if (node.getStepName().equals("speaker_check")) {
                        params.put("speaker", nodePassed ? STATUS_NORMAL : STATUS_ABNORMAL);
                        speakerResult.setText(Html.fromHtml(getContext().getString(nodePassed ? R.string.app_self_check_result_speaker_pass : R.string.app_self_check_result_speaker_error)));
                    } else if (node.getStepName().equals("microphone_check")) {
                        params.put("mike", nodePassed ? STATUS_NORMAL : STATUS_ABNORMAL);
                        microResult.setText(Html.fromHtml(getContext().getString(nodePassed ? R.string.app_self_check_result_micro_pass : R.string.app_self_check_result_micro_error)));
                    } else if (node.getStepName().equals("courseware_check")) {
                        params.put("courseware", nodePassed ? STATUS_NORMAL : STATUS_ABNORMAL);
                        coursewareResult.setText(Html.fromHtml(getContext().getString(nodePassed ? R.string.app_self_check_result_courseware_pass : R.string.app_self_check_result_courseware_error)));
                    } else if (node.getStepName().equals("teacher_video_check")) {
                        // The teacher video step always counts as passed and writes no row or
                        // analytics entry.
                        nodePassed = true;
                    } else if (node.getStepName().equals("im_check")) {
                        // Result codes map as: 0 gives "perfect" and the good-network text; 1
                        // gives "normal" and the weak-network text but still passes; 2 gives
                        // "abnormal", the error text and a failure; any other code gives
                        // "abnormal" with no text change yet still passes, because only code 2
                        // fails.
                        int status = node.getResult().getCode();
                        if (status == 0) {
                            wifiResult.setText(Html.fromHtml(getContext().getString(R.string.app_self_check_result_network_good)));
                            params.put("network", STATUS_PERFECT);
                        } else if (status == 1) {
                            wifiResult.setText(Html.fromHtml(getContext().getString(R.string.app_self_check_result_network_bad)));
                            params.put("network", STATUS_NORMAL);
                        } else {
                            if (status == 2) {
                                wifiResult.setText(Html.fromHtml(getContext().getString(R.string.app_self_check_result_network_error)));
                            }
                            params.put("network", STATUS_ABNORMAL);
                        }
                        nodePassed = (status != 2);
                    } else if (node.getStepName().equals("handup_standup_check")) {
                        params.put("camera", nodePassed ? STATUS_NORMAL : STATUS_ABNORMAL);
                        cameraResult.setText(Html.fromHtml(getContext().getString(nodePassed ? R.string.app_self_check_result_camera_pass : R.string.app_self_check_result_camera_error)));
                    }

                    // Steps whose names are not matched above still count: a failed unknown step
                    // makes allPassed false without writing any row or analytics key. Example:
                    // speaker passes, microphone fails, courseware passes; allPassed goes true,
                    // false, and stays false.
                    if (allPassed) {
                        allPassed = nodePassed;
                    }
                }
            }
            loadSvga(allPassed ? "self_check_pass.svga" : "self_check_failed.svga");

            // On success the retest button is INVISIBLE rather than GONE, so it keeps its layout
            // space; the per-device rows and the work-order tip are shown only on failure.
            retestButton.setVisibility(allPassed ? View.INVISIBLE : View.VISIBLE);
            successIntro.setVisibility(allPassed ? View.VISIBLE : View.GONE);
            failedIntro.setVisibility(allPassed ? View.GONE : View.VISIBLE);

            speakerResult.setVisibility(allPassed ? View.GONE : View.VISIBLE);
            microResult.setVisibility(allPassed ? View.GONE : View.VISIBLE);
            coursewareResult.setVisibility(allPassed ? View.GONE : View.VISIBLE);
            cameraResult.setVisibility(allPassed ? View.GONE : View.VISIBLE);
            wifiResult.setVisibility(allPassed ? View.GONE : View.VISIBLE);
            workOrderTip.setVisibility(allPassed ? View.GONE : View.VISIBLE);
            workOrderTipIcon.setVisibility(allPassed ? View.GONE : View.VISIBLE);

            playResultAudio(allPassed);
            if (callback != null) {
                callback.onResult(allPassed);
            }
            // The event carries one key per matched step plus time and result, e.g.
            // speaker=normal, network=perfect, time, result=success.
            params.put("time", System.currentTimeMillis());
            params.put("result", allPassed ? "success" : "fail");
            AgentConstant.onEventNormal("device_debugging", params);
        }
        // Runs even for an empty list; it passes null when all steps passed and an empty DataBean
        // otherwise, with this view as the ResultListener.
        onDebugLessonLoaded("action_result_init", allPassed ? null : new DebugLessonResource.DataBean(), this);

    }

}
