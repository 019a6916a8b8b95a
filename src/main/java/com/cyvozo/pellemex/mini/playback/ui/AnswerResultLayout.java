/*
 * Shows an answer-result overlay for a fixed time. showResult posts to the animation view, which
 * makes the layout visible, fills the title and tip through setCoinTip, and parses an SVGA asset
 * that plays once parsing completes. At the same time, a three-second countdown writes the
 * remaining seconds into the time label. When the countdown ends, it pauses the animation and
 * hides the layout. Any hide to GONE also pauses the animation, through onVisibilityChanged.
 */
package com.cyvozo.pellemex.mini.playback.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;

public class AnswerResultLayout extends ConstraintLayout {
    private TextView titleView;
    private SVGAImageView svgaView;
    private TextView tipsView;
    private TextView timeView;
    /**
     * Built once in initViews and started by each showResult call. Its callbacks read timeView and
     * svgaView, so it is created only after both are found.
     */
    private CountDownTimer countDownTimer;

    public AnswerResultLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AnswerResultLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AnswerResultLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.lesson_playback_layout_answer, this, true);
        titleView = findViewById(R.id.charge_title);
        svgaView = findViewById(R.id.svga_question_view);
        tipsView = findViewById(R.id.tv_tips);
        timeView = findViewById(R.id.tv_time);
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2400 ms left shows as 2s and anything under 1000
                // ms shows as 0s.
                timeView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                if (svgaView != null) {
                    svgaView.pauseAnimation();
                }
                AnswerResultLayout.this.setVisibility(GONE);
            }
        };
    }

    /**
     * 方法描述：显示答错的视图
     */
    private void showWrongAnimation(boolean answerOK) {
        // The text is set before parsing starts, so the title and tip show while the asset loads.
        // They also show if parsing fails, because onError does nothing.
        try {
            setCoinTip(answerOK);
            SVGAParser parser = new SVGAParser(getContext());
            // Parsing is asynchronous: the drawable is set and started only in onComplete, some
            // time after this method returns.
            parser.parse("calss_pop_dacuo.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@androidx.annotation.NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：显示答对的视图
     */
    private void showRightAnimation(boolean rightAnim) {
        try {
            setCoinTip(rightAnim);

            SVGAParser parser = new SVGAParser(getContext());
            // Same steps as the wrong case with the other asset; rightAnim is only forwarded to
            // setCoinTip.
            parser.parse("calss_pop_dadui.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@androidx.annotation.NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * false selects the wrong-answer title and tips resource, true the right-answer ones. Any
     * exception from the text views is dropped.
     */
    private void setCoinTip(boolean answerOK) {
        try {
            if (!answerOK) {

                SpannableStringBuilder spanString = new SpannableStringBuilder();
                spanString.append("答错了");

                titleView.setText(spanString);
                tipsView.setText(R.string.answer_wrong);
            } else {
                SpannableStringBuilder spanString = new SpannableStringBuilder();
                spanString.append("答对了");
                titleView.setText(spanString);
                tipsView.setText(R.string.answer_ok);
            }

        } catch (Exception e) {

        }
    }

    public void showResult(boolean correct) {
        if (getContext() == null) {
            return;
        }

        // With no animation view nothing is shown, and the countdown does not start either.
        if (svgaView != null) {
            // The posted block runs later on the view's queue, while countDownTimer.start below
            // runs at once. The countdown therefore begins before the overlay turns visible.
            svgaView.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);

                    if (!correct) {
                        showWrongAnimation(false);
                    } else {
                        showRightAnimation(true);
                    }
                }
            });
            countDownTimer.start();
        }
    }

    @Override
    protected void onVisibilityChanged(@androidx.annotation.NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility is the new state of changedView, which may be this layout or an ancestor.
        // Only GONE pauses; INVISIBLE leaves the animation running.
        if (visibility == GONE) {
            if (svgaView != null) {
                svgaView.pauseAnimation();
            }
        }
    }
}
