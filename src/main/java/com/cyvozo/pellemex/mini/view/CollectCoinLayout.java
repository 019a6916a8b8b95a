/*
 * Overlay that presents a coin reward after an answer: a reward of 1 gets the wrong-answer SVGA
 * pop and texts, and any other count gets the right-answer ones. The three public show methods
 * post to the SVGA view, reset collected, re-enable the collect button and show the layout, then
 * either replay the current animation or parse a new one. Tapping the collect button toasts the
 * reward and hides the layout. Coin images fly toward the repository button through
 * buildCoinAnimation, staggered by animateCoins, and the last coin to finish stops the SVGA and
 * hides the layout.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.norrotia.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectCoinLayout extends ConstraintLayout {
    /**
     * Reward being shown. A value of 1 selects the wrong-answer texts and pop; new counts are
     * compared with it to choose between replaying and re-parsing.
     */
    private int coinReward = 1;
    /**
     * Set true by the collect tap and by any SVGA frame after the first; each show method resets
     * it to false.
     */
    private boolean collected;
    private ImageView coinRepoButton;
    private TextView chargeCoinButton;
    private TextView chargeTitle;
    private SVGAImageView svgaQuestionView;

    /**
     * Pixel offsets the coin translation moves by, from each coin's own position; filled by
     * computeTargetOffset.
     */
    private int targetX = 0;
    private int targetY = 0;
    /**
     * Coins animate in list order, and the last entry's animation end also hides the whole layout.
     */
    private List<ImageView> coinViews = new ArrayList<>();


    /**
     * Measures from the layout's centre: x to the repository button's left edge, y to its vertical
     * middle plus 5 px. Example: in a 1000x600 layout, a 100 px tall button at (800, 400) gives
     * targetX 300 and targetY 400 - 300 + 50 + 5 = 155.
     */
    private void computeTargetOffset() {
        // 动画位移：小气泡掉到宝箱图标
        targetX = (int) coinRepoButton.getX() - getWidth() / 2;
        targetY = (int) coinRepoButton.getY() - getHeight() / 2 + coinRepoButton.getHeight() / 2 + 5;
    }

    private AnimationSet buildCoinAnimation() {
        /* 位移、放缩加渐隐 */
        AnimationSet animationSet = new AnimationSet(true);
        // targetX and targetY are read here, so computeTargetOffset must run before a set is
        // built.
        TranslateAnimation translate = new TranslateAnimation(0, targetX, 0, targetY);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        // Shrinks to 30% about the coin's centre so it stays centred while moving.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alpha);
        animationSet.setStartOffset(0L);
        animationSet.setDuration(1000L);
        animationSet.setInterpolator(new AccelerateInterpolator());

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each coin gets its own set, so matching the view's current animation by identity
                // finds the coin that just finished.
                for (int i = 0; i < coinViews.size(); i++) {
                    if (coinViews.get(i).getAnimation() == animation) {
                        coinViews.get(i).clearAnimation();
                        coinViews.get(i).setVisibility(GONE);
                        // Only the last coin in the list ends the sequence, stopping the SVGA with
                        // clear set and hiding the layout.
                        if (i == coinViews.size() - 1) {
                            svgaQuestionView.stopAnimation(true);
                            hide();
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    private void reset() {

    }

    public CollectCoinLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CollectCoinLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CollectCoinLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaching to this layout lets the findViewById calls below reach the inflated children
        // by id.
        LayoutInflater.from(getContext()).inflate(R.layout.lesson_layout_collect_coin, this, true);
        chargeCoinButton = findViewById(R.id.charge_coin);
        coinRepoButton = findViewById(R.id.coin_repository_btn);
        chargeCoinTip = findViewById(R.id.charge_coin_tip);
        chargeTitle = findViewById(R.id.charge_title);
        svgaQuestionView = findViewById(R.id.svga_question_view);
        chargeCoinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a reward of 3 toasts "+3彩虹币".
                ToastUtils.showShortToast(String.format("+%d彩虹币", coinReward));
                collected = true;
                CollectCoinLayout.this.hide();
            }
        });

        svgaQuestionView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                // Any frame past the first sets collected, so a played animation marks the reward
                // even without a tap.
                if (frame > 0) {
                    collected = true;
                }
            }
        });
    }

    /**
     * Only hides the layout; coinReward, coins and SVGA drawable stay for a later replay.
     */
    private void hide() {
        setVisibility(GONE);
    }

    private void showWrongPop(final int reward){
        // Texts are set first; parsing is asynchronous and the drawable starts only in onComplete.
        // Parse errors are ignored, and exceptions or OutOfMemoryError from the parse call are
        // printed and dropped, leaving the previous drawable.
        try {
            setCoinTip(reward);
            SVGAParser parser = new SVGAParser(this.getContext());
            parser.parse("calss_pop_dacuo.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaQuestionView.setImageDrawable(drawable);
                    svgaQuestionView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
           e.printStackTrace();
        } catch (OutOfMemoryError error){
            error.printStackTrace();
        }
    }

    private void showRightPop(int reward){
        try {
            setCoinTip(reward);
            SVGAParser parser = new SVGAParser(this.getContext());
            // Same flow as the wrong-answer pop with the other asset; the texts still come from
            // the reward count.
            parser.parse("calss_pop_dadui.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaQuestionView.setImageDrawable(drawable);
                    svgaQuestionView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
          e.printStackTrace();
        } catch (OutOfMemoryError error){
            error.printStackTrace();
        }

    }

    /**
     * Starts coin index and schedules the next one from inside the runnable, so delays add up:
     * each coin starts index * 700 ms after the previous. Coins 0, 1, 2 and 3 start at 0, 700,
     * 2100 and 4200 ms. The size is checked again when the runnable runs; chargeCoinButton only
     * serves to post.
     */
    private void animateCoins(final int index) {
        if (chargeCoinButton == null) {
            return;
        }
        if (index >= coinViews.size()) {
            return;
        }
        chargeCoinButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index < coinViews.size()) {
                    final ImageView view = coinViews.get(index);
                    Animation coinAnimation = buildCoinAnimation();
                    view.startAnimation(coinAnimation);
                    animateCoins(index + 1);
                }
            }
        }, index * 700);
    }

    /*设置收集彩虹币提示*/
    private void setCoinTip(int coinCount){
        // Three coloured spans: lead-in and coin word dark grey, "+count" yellow. Example for 3:
        // "答对啦，获得" covers 0 to 6, "+3" 6 to 8, "彩虹币" 8 to 11. Exceptions are swallowed, keeping
        // the previous texts.
        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if(coinCount == 1){
                String tip1 = "答错了，获得";
                stringBuilder.append(tip1);
                stringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColorSafe(getContext(),R.color.bg_black_3F3F3F)), 0, tip1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                String tip2 = "+"+coinCount;
                stringBuilder.append(tip2);
                stringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColorSafe(getContext(), R.color.bg_yellow_FF9B1D)), tip1.length(), tip1.length()+tip2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                String tip3 = "彩虹币";
                stringBuilder.append(tip3);
                stringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColorSafe(getContext(), R.color.bg_black_3F3F3F)), tip1.length()+tip2.length(), tip1.length() + tip2.length()+tip3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                chargeTitle.setText(stringBuilder);
                chargeCoinTip.setText(R.string.answer_wrong);
            }else{
                String tip1 = "答对啦，获得";
                stringBuilder.append(tip1);
                stringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColorSafe(getContext(),R.color.bg_black_3F3F3F)), 0, tip1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                String tip2 = "+"+coinCount;
                stringBuilder.append(tip2);
                stringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColorSafe(getContext(), R.color.bg_yellow_FF9B1D)), tip1.length(), tip1.length()+tip2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                String tip3 = "彩虹币";
                stringBuilder.append(tip3);
                stringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColorSafe(getContext(), R.color.bg_black_3F3F3F)), tip1.length()+tip2.length(), tip1.length() + tip2.length()+tip3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                chargeTitle.setText(stringBuilder);
                chargeCoinTip.setText(R.string.answer_ok);
            }
        }catch (Exception e){
        }
    }

    /**
     * Assigned in initViews with the other child views.
     */
    private TextView chargeCoinTip;

    public void showCoinReward(final int rewardCoinCount) {
        if (getContext() == null || svgaQuestionView == null) {
            return;
        }
        // The reset and pop choice run later on the view's message queue, on the UI thread, in
        // posting order.
        svgaQuestionView.post(new Runnable() {
            @Override
            public void run() {
                collected = false;
                chargeCoinButton.setEnabled(true);
                setVisibility(VISIBLE);
                coinReward = rewardCoinCount;
                if(coinReward == 1){
                    showWrongPop(coinReward);
                }else{
                    showRightPop(coinReward);
                }
            }

        });
    }

    public void restoreCoinReward(final boolean hasCollected, final int rewardCoinCount) {
        if (getContext() == null || svgaQuestionView == null) {
            return;
        }
        svgaQuestionView.post(new Runnable() {
            @Override
            public void run() {
                collected = false;
                chargeCoinButton.setEnabled(true);
                coinRepoButton.setVisibility(View.INVISIBLE);
                setVisibility(VISIBLE);
                // Replays the loaded SVGA and re-shows the coins only when coins exist and the
                // count equals the last reward; otherwise it parses again for the new count.
                if (!coinViews.isEmpty()&&rewardCoinCount == coinReward) {
                    svgaQuestionView.startAnimation();
                    for (int i = 0; i < coinViews.size(); i++) {
                        coinViews.get(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    coinReward = rewardCoinCount;
                    if(coinReward == 1){
                        showWrongPop(coinReward);
                    }else{
                        showRightPop(coinReward);
                    }
                }
            }
        });
        // Runs at once, before the posted work, so the button is hidden immediately as well.
        if (coinRepoButton != null) {
            int visibility = View.INVISIBLE;
            coinRepoButton.setVisibility(visibility);
        }
    }



    /**
     * Shows the repository button with the bitmap right away, then posts the same replay-or-parse
     * step as restoreCoinReward while keeping the button visible.
     */
    public void showRepositoryCoin(final int rewardCoinCount, final Bitmap cacheBitmap) {
        if (getContext() == null || svgaQuestionView == null) {
            return;
        }
        if (coinRepoButton != null) {
            coinRepoButton.setVisibility(View.VISIBLE);
            coinRepoButton.setImageBitmap(cacheBitmap);
        }

        svgaQuestionView.post(new Runnable() {
            @Override
            public void run() {
                collected = false;
                chargeCoinButton.setEnabled(true);
                setVisibility(VISIBLE);
                if (!coinViews.isEmpty() &&rewardCoinCount == coinReward) {
                    svgaQuestionView.startAnimation();
                    for (int i = 0; i < coinViews.size(); i++) {
                        coinViews.get(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    coinReward = rewardCoinCount;
                    if(coinReward == 1){
                        showWrongPop(coinReward);
                    }else{
                        showRightPop(coinReward);
                    }
                }
            }
        });
        if (coinRepoButton != null) {
            int visibility = View.VISIBLE;
            coinRepoButton.setVisibility(visibility);
        }
    }
}
