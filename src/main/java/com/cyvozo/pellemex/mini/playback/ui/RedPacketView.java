/*
 * Shows a red-packet overlay that counts down, lets the user open it once, then plays a result
 * animation and hides itself. setupAndShow stores the per-show values and calls
 * setVisibility(VISIBLE), which resets every child view and starts a one-second countdown
 * runnable; when the count reaches zero, dismissWithAnimation plays a shrink-and-fade and then
 * hides the view. Tapping the unopened packet sets opened, which stops the countdown, and passes
 * the view, tagged with rewardTag, to the registered listener. showResult plays one of two SVGA
 * assets and schedules a dismiss three seconds later. The countdownRunnable field holds whichever
 * runnable is queued, so any setVisibility call cancels it.
 */
package com.cyvozo.pellemex.mini.playback.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.media.ImageLoader2;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.util.ResourceUtils;
import com.norrotia.libprotocol.common.AgentConstant;

public class RedPacketView extends RelativeLayout implements View.OnClickListener {
    /**
     * The countdown text appears only when five or fewer seconds remain.
     */
    private static final int WARNING_THRESHOLD = 5;
    private SVGAImageView svgaView;
    /**
     * Set when the unopened packet is tapped and reset by setupAndShow; it stops the countdown,
     * makes onClick ignore repeat taps and suppresses the not-clicked event on hide.
     */
    private boolean opened = false;
    private SVGACallback svgaCallback;
    private AnimatorSet animatorSet;
    private RelativeLayout container;
    private TextView coinNumText;
    private TextView coinTipText;
    /**
     * Seconds left in the countdown; 60 until setupAndShow replaces it, then lowered by one on
     * each tick.
     */
    private int countdownSeconds = 60;
    private int elapsedSeconds = 0;
    private TextView countDownText;
    private View.OnClickListener redPacketClickListener;
    private boolean hasShown = false;
    private boolean touchBlocked = false;
    /**
     * Holds either the per-second countdown tick or, after showResult, the three-second dismiss,
     * so removeCallbacks in setVisibility and startCountdown cancels whichever one is queued.
     */
    private Runnable countdownRunnable;
    private ImageView closeButton;
    private ImageView notOpenButton;
    private String teacherName;
    private String rewardTag;
    private float coinValue;
    private float topOffset;
    /**
     * Result value from the last playRedPacketAnimation call, read by the SVGA finish callback to
     * choose which texts to reveal.
     */
    private int packetType;

    public RedPacketView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RedPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.red_packet_close_btn) {
            setVisibility(GONE);
        } else if (viewId == R.id.red_packet_not_open) {
            // Only the first tap counts; later taps in the same showing are ignored until
            // setupAndShow resets opened.
            if (opened) return;
            countDownText.setVisibility(View.GONE);
            opened = true;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (redPacketClickListener != null) {
                // The tag carries rewardTag on the clicked view, so the listener reads it through
                // getTag().
                v.setTag(rewardTag);
                redPacketClickListener.onClick(v);
            }
        }
    }

    public void setOnClickRedPacketListener(View.OnClickListener onClickListener) {
        this.redPacketClickListener = onClickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change first cancels the animator and any queued countdown or dismiss
        // runnable, so hiding or re-showing never leaves an old timer running.
        super.setVisibility(visibility);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        removeCallbacks(countdownRunnable);
        if (visibility == VISIBLE) {
            // The same view is reused across packets, so every child is put back into the unopened
            // state and the result texts from the last showing are replaced by the sender line and
            // the prompt.
            container.setVisibility(View.VISIBLE);
            countDownText.setVisibility(View.GONE);
            svgaView.setVisibility(GONE);
            notOpenButton.setVisibility(VISIBLE);
            ImageLoader2.loadImage(R.drawable.lesson_hongbao_weidian, notOpenButton);
            closeButton.setVisibility(VISIBLE);
            coinNumText.setVisibility(VISIBLE);
            coinNumText.setText(teacherName + "老师");
            setTextBold(coinNumText, false);
            coinTipText.setVisibility(VISIBLE);
            coinTipText.setText("发红包啦，快抢吧");
            setTextBold(coinTipText, true);
            clearState();
            startCountdown();
            // clearAnimation can fire the end callback of a running dismiss animation, and that
            // callback calls setVisibility(GONE); removing the listener first keeps this new
            // showing visible.
            if (getAnimation() != null) getAnimation().setAnimationListener(null);
            clearAnimation();
        } else {
            // Any hide before the packet was opened, including the countdown dismiss and the close
            // button, logs the not-clicked event.
            if (!opened) AgentConstant.onEventNormal("class_red_noclick");
        }
    }

    /**
     * Stores type for the finish callback, then decodes one of two assets. A type of 0 selects the
     * empty-packet asset, and any other value is shown as the coin amount, so type 3 gives the
     * text +3 followed by the coin label.
     */
    private void playRedPacketAnimation(final int type) {
        packetType = type;
        SVGAParser parser = new SVGAParser(getContext());
        svgaView.setVisibility(View.VISIBLE);
        if (type == 0) {
            try {
                parser.decodeFromAssets("hongbaokong.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        // One loop, so onFinished fires after a single run.
                        svgaView.setLoops(1);
                        svgaView.startAnimation();

                        // Alpha is restored in case fadeOutTexts ran; the texts stay hidden while
                        // the animation plays, and the finish callback reveals them.
                        coinNumText.setAlpha(1f);
                        coinTipText.setAlpha(1f);

                        countDownText.setVisibility(GONE);
                        coinNumText.setVisibility(GONE);
                        coinNumText.setText("红包已经领完咯");
                        setTextBold(coinNumText, true);
                        coinTipText.setVisibility(GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            try {
                parser.decodeFromAssets("dakaihongbao.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        svgaView.setLoops(1);
                        svgaView.startAnimation();

                        coinNumText.setAlpha(1f);
                        coinTipText.setAlpha(1f);

                        countDownText.setVisibility(GONE);
                        coinNumText.setVisibility(GONE);
                        coinNumText.setText("+" + type + "彩虹币");
                        setTextBold(coinNumText, true);

                        coinTipText.setVisibility(GONE);
                        coinTipText.setText("已存入账户");
                        setTextBold(coinTipText, false);
                    }

                    @Override
                    public void onError() {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The queued runnable is removed before the field is replaced, because once the reference is
     * overwritten it could no longer be removed; the first tick comes one second after showing.
     */
    private void startCountdown() {
        removeCallbacks(countdownRunnable);
        createCountdownRunnable();
        postDelayed(countdownRunnable, 1000);
    }

    /**
     * Moves the container's center toward a small target near the top-left corner and scales it to
     * 40/184, about 0.217, over 300 ms, with all four property animations running together.
     */
    private AnimatorSet createShrinkAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translateX = ObjectAnimator.ofFloat(container, "translationX",
                0, calculateTranslationX());

        ObjectAnimator translateY = ObjectAnimator.ofFloat(container, "translationY",
                0, calculateTranslationY());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(container, "scaleX", 1.0f, getTargetScale());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(container, "scaleY", 1.0f, getTargetScale());

        animatorSet.playTogether(translateX, translateY, scaleX, scaleY);
        animatorSet.setDuration(300);
        return animatorSet;
    }

    private void dismissWithAnimation() {
        // Passing true makes the child animations share one interpolator; the packet shrinks to
        // 30% around its center, moves down by a tenth of its own height and fades out over 300
        // ms.
        AnimationSet dismissAnim = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.1f);

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);

        dismissAnim.addAnimation(scaleAnim);
        dismissAnim.addAnimation(translateAnim);
        dismissAnim.addAnimation(alphaAnim);
        dismissAnim.setDuration(300);
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding through setVisibility also cancels queued runnables, and logs the
                // not-clicked event if the packet was never opened.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(dismissAnim);
    }

    private void initViews() {
        setBackground(getResources().getDrawable(android.R.color.transparent));
        // attachToRoot is true, so the inflated children become children of this layout and the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.mini_lesson_view_red_packet, this, true);
        closeButton = findViewById(R.id.red_packet_close_btn);
        svgaView = findViewById(R.id.red_packet_svga_view);
        notOpenButton = findViewById(R.id.red_packet_not_open);
        container = findViewById(R.id.red_packet_container);
        coinNumText = findViewById(R.id.red_packet_coin_num);
        coinTipText = findViewById(R.id.red_packet_coin_tip);
        countDownText = findViewById(R.id.red_packet_count_down);
        closeButton.setOnClickListener(this);
        notOpenButton.setOnClickListener(this);
        // Creates an initial runnable so the field is set before the first showing.
        createCountdownRunnable();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches that no child took, keeping them from reaching
                // views behind the overlay, whenever the packet is opened or touchBlocked is
                // false.
                return opened || !touchBlocked;
            }
        });

        svgaCallback = new SVGACallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                // stopAnimation(false) keeps the last frame on screen; an empty-packet result then
                // shows only its message, while a coin result shows both the amount and the tip.
                svgaView.stopAnimation(false);
                if (packetType == 0) {
                    coinNumText.setVisibility(VISIBLE);
                    coinTipText.setVisibility(GONE);
                } else {
                    coinNumText.setVisibility(VISIBLE);
                    coinTipText.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPause() {

            }
        };

        svgaView.setCallback(svgaCallback);

    }

    private void createCountdownRunnable() {
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the packet is opened, the tick stops rescheduling itself, which ends the
                // countdown.
                if (opened) {
                    removeCallbacks(this);
                    return;
                }
                // With 60 seconds the first tick leaves 59, the text shows 5s down to 1s over the
                // last ticks, and the sixtieth tick reaches 0 and starts the dismiss. A starting
                // value of zero or less dismisses on the first tick, one second after showing.
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    dismissWithAnimation();
                } else {
                    if (countdownSeconds <= WARNING_THRESHOLD) {
                        countDownText.setVisibility(View.VISIBLE);
                        countDownText.setText(countdownSeconds + "s");
                    }
                    // Reschedules through the field, which still points at this runnable.
                    postDelayed(countdownRunnable, 1000);
                }
            }
        };
    }

    /**
     * getWidth() / 2 is integer division, so a width of 1081 gives 540. If dpToPx(40) were 120 and
     * dpToPx(8) were 24, the target would be 84 and the result 456.
     */
    private float calculateTranslationX() {
        float containerCenterX = getWidth() / 2;
        float targetX = ResourceUtils.dpToPx(40.0F) / 2 + ResourceUtils.dpToPx(8.0F);
        return containerCenterX - targetX;
    }

    private float calculateTranslationY() {
        // topOffset is subtracted from the half height before the target, half of dpToPx(49) plus
        // dpToPx(7), is subtracted.
        float containerCenterY = getHeight() / 2 - topOffset;
        float targetY = ResourceUtils.dpToPx(49.0F) / 2 + ResourceUtils.dpToPx(7.0F);
        return containerCenterY - targetY;
    }

    private float getTargetScale() {
        return 40f / 184f;
    }

    private float getUnusedRatio() {
        return 4.6f;
    }

    /**
     * Fades both texts to transparent over 300 ms; playRedPacketAnimation sets their alpha back to
     * 1.
     */
    private void fadeOutTexts() {
        ObjectAnimator.ofFloat(coinNumText, "alpha", 1f, 0f)
                .setDuration(300)
                .start();

        ObjectAnimator.ofFloat(coinTipText, "alpha", 1f, 0f)
                .setDuration(300)
                .start();
    }

    public void showResult(int result) {
        // touchBlocked decides which event name is logged for a positive result; a result of 0
        // logs nothing here.
        if (touchBlocked) {
            if (result > 0) AgentConstant.onEventNormal("class_smallred");
            clearState();
        } else {
            if (result > 0) AgentConstant.onEventNormal("class_bigred");
        }
        // The close button stays available while the result plays, and the unopened button is
        // hidden so it cannot be tapped again.
        closeButton.setVisibility(VISIBLE);
        notOpenButton.setVisibility(GONE);
        playRedPacketAnimation(result);
        // Storing the dismiss runnable in countdownRunnable lets setVisibility cancel it, so
        // closing early stops the three-second dismiss from firing later.
        postDelayed(countdownRunnable = new Runnable() {

            @Override
            public void run() {
                dismissWithAnimation();
            }

        }, 3000);
    }
    public void setStatusWhenAnswer(boolean isCorrect) {

    }

    /**
     * Per-show state is reset before setVisibility(VISIBLE) because that call starts the countdown
     * from countdownSeconds and builds the sender line from nickName.
     */
    public void setupAndShow(float coinValue, String nickName, String tag, int countdownSeconds) {
        this.teacherName = nickName;
        this.rewardTag = tag;
        this.countdownSeconds = countdownSeconds;
        this.elapsedSeconds = 0;
        this.touchBlocked = false;
        this.coinValue = coinValue;
        this.opened = false;
        setVisibility(VISIBLE);
    }

    /**
     * Uses the paint's fake-bold flag rather than a typeface, and catches any exception so styling
     * failures do not reach the caller.
     */
    private void setTextBold(TextView textView, boolean bold) {
        try {
            Paint textPaint = textView.getPaint();
            if (textPaint != null) {
                textPaint.setFakeBoldText(bold);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearState() {
    }
}
