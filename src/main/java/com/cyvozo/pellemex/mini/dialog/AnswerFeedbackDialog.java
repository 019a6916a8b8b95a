/*
 * Shows a timed result card after an in-class quick answer: initView binds the views, initData
 * reads the "type", "result" and "data" arguments to fill either the multiple-choice panel or the
 * single-answer panel, and then showFeedback hands a status to an SVGA degrade strategy. The
 * chosen panel stays invisible until showAndAnimate runs. That happens either on the first SVGA
 * frame or at once when the strategy reports the image handler. showAndAnimate reveals the panel
 * with a pop-in animation and starts a countdown of about three seconds that closes the dialog.
 * hide and onDestroyView both cancel that countdown, and onActivityCreated sizes the window to the
 * host content in a landscape shape.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.HandlerResult;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.cyvozo.pellemex.mini.strategy.ViewHandlerEnum;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * 抢答结果反馈 Dialog
 */
public class AnswerFeedbackDialog extends BaseDialogFragment {
    private static final String TAG = AnswerFeedbackDialog.class.getSimpleName();

    /**
     * Status codes passed to showFeedback, which maps each one to a ViewDegradeEnum; STATUS_RIGHT,
     * STATUS_WRONG and STATUS_END are declared near the end of the class.
     */
    public final static int STATUS_SUBMIT = 14;
    public final static int STATUS_NOT_WRITE = 15;     // 未作答

    /**
     * Values of the "type" argument read by initData, which uses 1 when the key is absent. Types 1
     * and 3 share the single-answer layout, and types 4 and 7 produce the same submitted message.
     * A type that matches no branch never reaches showFeedback, so no countdown starts.
     */
    public final static int TYPE_SINGLE_1 = 1;
    public final static int TYPE_MULTIPLE = 2;
    public final static int TYPE_SINGLE_3 = 3;
    public final static int TYPE_SUBMIT_FROM_TEACHER = 4;
    public final static int TYPE_END_FROM_TEACHER = 5;
    public final static int TYPE_NOT_WRITE = 6;
    public final static int TYPE_SUBMIT_ALT = 7;
    public final static int TYPE_WRONG = 8;

    private LinearLayout multipleContent;
    private TextView submitMessage;
    private LinearLayout singleContent;
    private TextView resultMessage;
    private TextView coinCount;
    private LinearLayout feedbackClose;
    private TextView timerClose;
    private LinearLayout wrongAnswerContent;
    private TextView rightAnswer;
    private TextView yourAnswer;

    //替换图片动画
    private SVGAImageView svgaFeedback;
    /**
     * Created lazily on the first showFeedback call and reused afterwards; it decides how
     * svgaFeedback presents the status.
     */
    private SvgaDegradeStrategy strategy;
    /**
     * Handle for the auto-close timer; it is replaced on each startCountdown and disposed by hide
     * and onDestroyView.
     */
    private Disposable countdownDisposable;
    /**
     * Guards the SVGA step callback so the panel is revealed only once per showFeedback call, even
     * if frame 0 is reported more than once.
     */
    private boolean feedbackShown = false;

    /**
     * Emits 0, 1, 2 and 3, the first after 60 ms and then one per second, so the label reads 3s,
     * 2s, 1s, 0s and the dialog hides about 3.06 s after the start. Ticks are delivered on the
     * main thread. Any earlier timer is disposed first, so only one countdown can drive hide.
     */
    private void startCountdown() {
        disposeCountdown();
        countdownDisposable = Observable
                .intervalRange(0, 4, 60, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (coinCount != null) {
                            // 3 - aLong turns the tick index into the seconds left; for example,
                            // tick 1 shows "2s".
                            timerClose.setText(((int) (3 - aLong)) + "s");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion after the fourth tick closes the dialog, and hide in turn
                        // disposes this observer.
                        hide();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error disposes this observer and nothing else, so the dialog stays
                        // open without a countdown.
                        dispose();
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_answer_feedbak;
    }

    @Override
    public void hide() {
        // Disposing after super.hide stops a pending countdown from calling hide again once the
        // close button has already dismissed the dialog.
        super.hide();
        disposeCountdown();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setCancelable(true);
        Bundle data = getArguments();
        if (null != data) {
            // Missing keys default to type 1 (single answer) and result false.
            int type = data.getInt("type", 1);
            boolean result = data.getBoolean("result", false);
            if (TYPE_MULTIPLE == type) {
                // INVISIBLE rather than GONE keeps the panel's space in the layout while it waits
                // for showAndAnimate; the panel that is not used is removed with GONE.
                multipleContent.setVisibility(View.INVISIBLE);
                singleContent.setVisibility(View.GONE);
                // For this type, result chooses between two outcomes. True gives color_FF673D, the
                // submit hint, STATUS_SUBMIT and a 95 dp margin; false gives color_44B7FD, the end
                // hint, STATUS_END and an 85 dp margin.
                submitMessage.setTextColor(getResources().getColor(result ? R.color.color_FF673D : R.color.color_44B7FD));
                submitMessage.setText(result ? R.string.answer_submit_hints : R.string.answer_end_hints);
                updateBottomMargin(multipleContent, result);
                showFeedback(result ? STATUS_SUBMIT : STATUS_END, multipleContent);
            } else if (TYPE_SINGLE_3 == type || TYPE_SINGLE_1 == type) {
                singleContent.setVisibility(View.INVISIBLE);
                multipleContent.setVisibility(View.GONE);
                // "data" is read as [coins, correct answer, given answer]; for example,
                // {"5","B","C"} shows "+5". An array shorter than three sets only the coins and
                // leaves both answers as empty strings.
                String[] params = getArguments().getStringArray("data");
                String correct = "";
                String wrong = "";
                if (params != null && params.length > 0) {
                    // An empty first entry counts as 0 coins, and a coin count of 0 hides the
                    // label.
                    int coinValue = TextUtils.isEmpty(params[0]) ? 0 : Integer.parseInt(params[0]);
                    coinCount.setText("+"+coinValue);
                    if (coinValue == 0){
                        coinCount.setVisibility(View.GONE);
                    }
                    if (params.length > 2) {
                        correct = null != params[1] ? params[1] : "";
                        wrong = null != params[2] ? params[2] : "";
                    }
                }
                if (result) {
                    // 回答正确  整个区域显示
                    resultMessage.setVisibility(View.VISIBLE);
                    wrongAnswerContent.setVisibility(View.GONE);
                    resultMessage.setText(R.string.answer_right_praise);
                    resultMessage.setTextColor(getResources().getColor(R.color.color_FF673D));
                    coinCount.setTextColor(getResources().getColor(R.color.color_FF673D));
                } else {
                    // 回答错误
                    resultMessage.setVisibility(View.GONE);
                    wrongAnswerContent.setVisibility(View.VISIBLE);
                    coinCount.setTextColor(getResources().getColor(R.color.color_44B7FD));

                    //显示正确答案：...
                    SpannableStringBuilder rightAnsSb = new SpannableStringBuilder();
                    String fullStrRight = String.format(getResources().getString(R.string.answer_correct_answer), correct);
                    rightAnsSb.append(fullStrRight);
                    // The color span starts at index 5 and runs to the end of the text, so the
                    // first five characters of the formatted string keep the default color; the
                    // span is inclusive at its start and exclusive at its end.
                    rightAnsSb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2AD746)), 5, fullStrRight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    rightAnswer.setText(rightAnsSb);

                    // 显示你的答案：...
                    SpannableStringBuilder wrongAnsSb = new SpannableStringBuilder();
                    String fullStrWrong = String.format(getResources().getString(R.string.answer_wrong_answer), wrong);
                    wrongAnsSb.append(fullStrWrong);
                    // Same split as above with color_EF4C4F; here the end comes from the builder
                    // length, which equals the formatted string's length.
                    wrongAnsSb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EF4C4F)), 5, wrongAnsSb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    yourAnswer.setText(wrongAnsSb);

                }
                // Both outcomes share singleContent; result only chooses between STATUS_RIGHT and
                // STATUS_WRONG for the animation.
                showFeedback(result? STATUS_RIGHT: STATUS_WRONG, singleContent);
            } else if (TYPE_SUBMIT_FROM_TEACHER == type) {
                multipleContent.setVisibility(View.INVISIBLE);
                singleContent.setVisibility(View.GONE);
                submitMessage.setTextColor(getResources().getColor(R.color.color_FF673D));
                submitMessage.setText(R.string.answer_submit_hints);
                updateBottomMargin(multipleContent, true);
                showFeedback(STATUS_SUBMIT, multipleContent);
            } else if (TYPE_END_FROM_TEACHER == type) {
                multipleContent.setVisibility(View.INVISIBLE);
                singleContent.setVisibility(View.GONE);
                submitMessage.setTextColor(getResources().getColor(R.color.color_44B7FD));
                submitMessage.setText(R.string.answer_end_hints);
                updateBottomMargin(multipleContent, false);
                showFeedback(STATUS_END, multipleContent);
            } else if (TYPE_NOT_WRITE == type) {//学生未作答
                multipleContent.setVisibility(View.INVISIBLE);
                singleContent.setVisibility(View.GONE);
                submitMessage.setTextColor(getResources().getColor(R.color.color_98A1AF));
                submitMessage.setText(R.string.answer_not_write);
                updateBottomMargin(multipleContent, true);
                showFeedback(STATUS_NOT_WRITE, multipleContent);
            }else if (TYPE_SUBMIT_ALT == type) {
                multipleContent.setVisibility(View.INVISIBLE);
                singleContent.setVisibility(View.GONE);
                submitMessage.setTextColor(getResources().getColor(R.color.color_FF673D));
                submitMessage.setText(R.string.answer_submit_hints);
                updateBottomMargin(multipleContent, true);
                showFeedback(STATUS_SUBMIT, multipleContent);
            } else if (TYPE_WRONG == type) {
                multipleContent.setVisibility(View.INVISIBLE);
                singleContent.setVisibility(View.GONE);
                submitMessage.setTextColor(getResources().getColor(R.color.color_44B7FD));
                submitMessage.setText(R.string.mini_answer_wrong);
                updateBottomMargin(multipleContent, false);
                showFeedback(STATUS_WRONG, multipleContent);
            }
        }
    }

    @Override
    protected void initView(View view) {
        // mContentArea is inherited from BaseDialogFragment and is assigned here from the layout.
        mContentArea = (ViewGroup) view.findViewById(R.id.content_area);

        svgaFeedback = (SVGAImageView) view.findViewById(R.id.svga_feedback);

        multipleContent = (LinearLayout) view.findViewById(R.id.ll_multiple_content);
        submitMessage = (TextView) view.findViewById(R.id.tv_submit_message);
        singleContent = (LinearLayout) view.findViewById(R.id.ll_single_content);
        resultMessage = (TextView) view.findViewById(R.id.tv_result_message);
        coinCount = (TextView) view.findViewById(R.id.tv_coin_count);
        feedbackClose = (LinearLayout) view.findViewById(R.id.ll_feedback_close);
        timerClose = (TextView) view.findViewById(R.id.tv_timer_close);
        wrongAnswerContent = (LinearLayout) view.findViewById(R.id.ll_wrong_answer);
        rightAnswer = (TextView) view.findViewById(R.id.tv_right_answer);
        yourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);

        // The close area dismisses through hide, so the countdown is disposed as well.
        feedbackClose.setOnClickListener(view1 -> AnswerFeedbackDialog.this.hide());
    }


    protected void disposeCountdown() {
        // The handle is null before the first countdown and may already be disposed after
        // completion; both cases are skipped.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 使用内容区尺寸，使 dialog 尺寸随页面内容区变化
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            Window window = activity.getWindow();
            if (window != null) {
                View content = window.getDecorView().findViewById(android.R.id.content);
                int contentHeight = content.getHeight();
                if (contentHeight > 0) {
                    height = contentHeight;
                }
                int contentWidth = content.getWidth();
                if (contentWidth > 0) {
                    width = contentWidth;
                }
            }
        }
        // Falls back to the screen size if either dimension is still non-positive.
        if(width <= 0 ||  height <= 0) {
            width = ScreenUtils.getScreenWidth();
            height = ScreenUtils.getScreenHeight();
        }
        // Swaps the values so the width is always the larger side; for example, a 1080x2340
        // portrait size becomes width 2340 and height 1080.
        if(height > width) {
            int temp = height;
            height = width;
            width = temp;
        }

        Dialog dialog = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, height);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the timer and the SVGA playback so neither touches views after they are torn down.
        super.onDestroyView();
        disposeCountdown();
        if (svgaFeedback != null) {
            svgaFeedback.stopAnimation(true);
        }
    }

    /**
     * Pops the panel in over 440 ms, scaling from 0 to 1.1 and back to 1.0 for a slight overshoot
     * while alpha goes from 0 to 1 in parallel; a null target is ignored.
     */
    private void playShowAnimation(final ViewGroup target) {
        if (target == null) {
            return;
        }
        AnimatorSet showSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.0F, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.0F, 1.1f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.0F, 1.0F);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        showSet.playTogether(scaleX, scaleY, alpha);
        showSet.setDuration(440);
        showSet.start();
    }


    /**
     * Sets a 95 dp margin below the panel for submit-style content and 85 dp otherwise, converted
     * to pixels through ScreenUtils.
     */
    private void updateBottomMargin(final ViewGroup target, boolean isSubmit) {
        ViewGroup.MarginLayoutParams lp = toMarginLayoutParams(target.getLayoutParams());
        if (isSubmit) {
            lp.bottomMargin = ScreenUtils.dp2px(95.0F);
        } else {
            lp.bottomMargin = ScreenUtils.dp2px(85.0F);
        }
        target.setLayoutParams(lp);
    }

    /**
     * Reuses the existing params when they already carry margins; otherwise it wraps their width
     * and height in new MarginLayoutParams so bottomMargin can be set.
     */
    private ViewGroup.MarginLayoutParams toMarginLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) p
                : new ViewGroup.MarginLayoutParams(p);
    }

    /**
     * Returns null without showing anything when the activity is null, destroyed or finishing;
     * otherwise it shows the dialog under the class-name tag with the Bundle as its arguments.
     */
    public static AnswerFeedbackDialog showDialog(FragmentActivity activity, Bundle data) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        AnswerFeedbackDialog fragment = new AnswerFeedbackDialog();
        fragment.setArguments(data);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * 展示抢答结果：通过替代图片方式
     */
    private void showFeedback(@AnswerStatus int status, ViewGroup target) {
        // Resetting the flag lets each call reveal its panel again; the callback below reveals
        // target only on the first reported frame 0.
        feedbackShown = false;
        svgaFeedback.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
                if (feedbackShown) {
                    return;
                }
                if (i == 0) {
                    feedbackShown = true;
                    showAndAnimate(target);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onPause() {

            }
        });

        ViewDegradeEnum viewEnums;
        // Maps the status to the animation key; an unrecognised status falls back to the
        // right-answer animation.
        switch (status) {
            case STATUS_SUBMIT:
                viewEnums = ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_SUBMIT;
                break;
            case STATUS_RIGHT:
                viewEnums = ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_RIGHT;
                break;
            case STATUS_NOT_WRITE:
                viewEnums = ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_NOT;
                break;
            case STATUS_END:
                viewEnums = ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_END;
                break;
            case STATUS_WRONG:
                viewEnums = ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_WRONG;
                break;
            default:
                viewEnums = ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_RIGHT;
                break;
        }
        // The strategy is created once and cached; if DegradeConfig returns null, the task is not
        // executed.
        if (strategy == null) {
            strategy = DegradeConfig.createSvgaStrategy();
        }
        ViewDegradeTask viewTask = new ViewDegradeTask(svgaFeedback, viewEnums);
        if (strategy != null) {
            HandlerResult rs = strategy.execute(viewTask);
            if (rs != null) {
                ViewHandlerEnum handler = rs.getHandler();
                // With the image handler the panel and countdown start at once instead of waiting
                // for onStep; with any other handler they wait for frame 0.
                if (ViewHandlerEnum.IMAGE_HANDLER.equals(handler)) {
                    showAndAnimate(target);
                }
            }
        }
    }

    /**
     * Shared reveal step for both the SVGA callback and the image handler: it restarts the
     * countdown, then shows and animates target when it is non-null. The countdown runs even when
     * target is null.
     */
    private void showAndAnimate(ViewGroup target) {
        //启动倒计时
        startCountdown();
        //显示控件
        if (target != null) {
            target.setVisibility(View.VISIBLE);
            //入场动画
            playShowAnimation(target);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnswerType {
    }

    // 抢答状态
    //11 正确 12 错误 13 超时 14已提交 15 未作答
    public final static int STATUS_RIGHT = 11;
    public final static int STATUS_WRONG = 12;
    public final static int STATUS_END = 13;

    /**
     * Source-retained marker on showFeedback's status parameter; it declares no allowed values, so
     * it documents the argument rather than restricting it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnswerStatus {
    }
}
