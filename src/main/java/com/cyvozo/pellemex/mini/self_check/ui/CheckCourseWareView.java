/*
 * Self-check step that asks the user whether the courseware is shown. When activated, it requests
 * the show-courseware action. When that action's listener answers with the matching message, the
 * view becomes visible, plays a bundled clip and shows the description text from the courseware
 * resource. Each answer button releases the player and reports the step result. A negative answer
 * first requests the work-order guide. A speaker SVGA animation from assets goes with playback and
 * is cleared on detach.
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
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.List;

public class CheckCourseWareView extends StepChainGroupView implements View.OnClickListener {

    private SVGAImageView svgaView;
    private TextView hintView;
    private DebugLessonResource.DataBean courseWareBean;
    /**
     * stopAnimation(true) also clears the loaded frames, which is why it runs only on detach.
     */
    private void releaseSvga() {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
    }

    private void loadSvga() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            // Decoding is asynchronous; on a parse error the view keeps no animation. An
            // OutOfMemoryError while setting up is caught so the step itself goes on.
            parser.decodeFromAssets("self_check_speaker.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaView != null) {
                        svgaView.setVideoItem(videoItem);
                        svgaView.stepToFrame(0, true);
                    }
                }
                @Override
                public void onError() {}
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showPlayUi() {
        if (svgaView != null) {
            // Stops the speaker animation; hidePlayUi restarts it from frame 0.
            svgaView.stopAnimation();
        }
    }

    @Override
    protected void hidePlayUi() {
        if (svgaView != null) {
            svgaView.stepToFrame(0, true);
        }
    }

    @Override
    public void onListLoaded(List<StepNode> nodes) {
        super.onListLoaded(nodes);
        onDebugLessonLoaded("action_show_course_ware", null, new ResultListener() {
            @Override
            public void onActionResult(boolean result, String msg) {
                // Only the matching action message changes the view; any other callback is
                // ignored.
                if ("action_show_course_ware".equals(msg)) {
                    setVisibility(VISIBLE);
                    // Without a courseware resource the view is shown, but nothing is played and
                    // the hint text is not set.
                    if (courseWareBean != null) {
                        // The clip is always the bundled raw resource, and !initPause is passed,
                        // so a step paused before it was shown passes false.
                        prepareVideo(getRawUri(R.raw.self_check_how_is_courseware_show), !initPause);
                        if (hintView != null) {
                            hintView.setText(courseWareBean.getDescContent());
                        }
                    }
                }
            }
        });
        setVisibility(GONE);
    }

    public void setCourseWareBean(DebugLessonResource.DataBean courseWareBean) {
        this.courseWareBean = courseWareBean;
    }

    public CheckCourseWareView(Context context) {
        this(context, null);
    }

    public CheckCourseWareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckCourseWareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_courseware_layout, this, true);
        svgaView = (SVGAImageView) findViewById(R.id.svga_fox);
        hintView = (TextView)findViewById(R.id.tv_hint);
        findViewById(R.id.tv_abnormal).setOnClickListener(this);
        findViewById(R.id.tv_normal).setOnClickListener(this);
        loadSvga();
    }


    @Override
    public void onClick(View v) {
        if (R.id.tv_abnormal == v.getId()) {
            releasePlayer();
            setVisibility(GONE);
            onDebugLessonLoaded("action_show_work_order_guide", null, new ResultListener() {
                @Override
                public void onActionResult(boolean result, String msg) {
                    // The guide's own result is ignored, and the step fails with the fixed message
                    // once the guide answers.
                    reportResult(new StepState(false, "看不到课件"));
                }
            });
        } else if (R.id.tv_normal == v.getId()) {
            releasePlayer();
            reportResult(new StepState(true, null));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseSvga();
    }
}
