/*
 * Shows how many coins an answer earned and flies them into a coin button when the user taps the
 * count. Each show call posts to the animation view, clears canCollect, sets the tip text, plays a
 * right or wrong SVGA asset and lays out one view per coin. A repeat call with the same count
 * reuses the existing coins. The SVGA step callback sets canCollect, which both the coin layout
 * and the tap wait on. A tap then either flies the coins one by one and hides the layout after the
 * last lands, or toasts the count and hides at once.
 */
package com.cyvozo.pellemex.mini.playback.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.cyvozo.pellemex.mini.playback.util.ResourceUtils;
import com.zenvevio.lib.whiteboard.event.PlaybackSubmitAnswerContinueEvent;
import com.norrotia.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectCoinLayout extends ConstraintLayout {
    private TextView coinCountView;
    private ImageView coinButton;
    /**
     * The button's drawable from the inflated layout. releaseAndHide restores it, and it is never
     * recycled there.
     */
    private Drawable defaultCoinDrawable;
    private TextView coinTipView;
    private TextView titleView;
    private SVGAImageView svgaView;
    /**
     * Count from the last show call that laid out coins. The next call compares its own count with
     * it to decide whether the existing coin views can be reused.
     */
    private int coinCount = 1;
    /**
     * Fly offsets written by computeFlyOffset at tap time and read by every fly animation created
     * after that.
     */
    private int targetX = 0;
    private int targetY = 0;
    /**
     * Coin views in fly order, filled by layoutCoins. Coin 0 flies first, and the end of the last
     * one finishes the whole flight.
     */
    private List<ImageView> coinViews = new ArrayList<>();
    /**
     * Set by the first SVGA step past frame 0, or by a tap in the toast branch. Every show call
     * clears it.
     */
    private boolean canCollect;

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

    /**
     * svga播放完毕，可以飞金币了
     */
    private void layoutCoins() {
        // Until canCollect is set, this retries every second with no limit. If the asset never
        // plays, the retries go on until a tap sets the flag.
        if (!canCollect) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutCoins();
                }
            }, 1000);
            return;
        }
        // Walks backwards so that removing by index does not skip entries.
        for (int i = coinViews.size() - 1; i >= 0; i--) {
            removeView(coinViews.get(i));
            coinViews.remove(i);
        }
        List<ImageView> temps = new ArrayList<>();
        // Every coin gets the same constraints, so the coins sit stacked on one spot just above
        // the divider.
        for (int i = coinCount - 1; i >= 0; i--) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.icon_jinbi);
            LayoutParams lp
                    = new LayoutParams(ResourceUtils.dpToPx(40), ResourceUtils.dpToPx(40));
            lp.leftToLeft = LayoutParams.PARENT_ID;
            lp.rightToRight = LayoutParams.PARENT_ID;
            lp.bottomToTop = R.id.divider_coin_collect;
            lp.bottomMargin = ResourceUtils.dpToPx(16);
            lp.horizontalBias = 0.505f;
            addView(iv, lp);
            temps.add(iv);
        }
        // Reorders temps by taking alternately from the end and the start. For 4 coins center is
        // 1, giving order 3, 0, 2, 1; for 3 coins it gives 2, 0, 1; for 1 coin, just 0. The inner
        // check keeps the middle coin of an odd count from being added twice.
        int center = (temps.size() - 1) / 2;
        for (int i = 0; i <= center; i++) {
            if (temps.size() - 1 - i > i) {
                coinViews.add(temps.get(temps.size() - 1 - i));
            }
            coinViews.add(temps.get(i));
        }
    }

    /**
     * 飞动画起点时需要确定偏移量
     */
    private void computeFlyOffset() {
        // Offsets run from the layout's centre to the button, so the layout must already be
        // measured. With width 1080, height 1920 and an 80 px tall button at (900, 100), targetX
        // is 900 - 540 = 360 and targetY is 100 - 960 + 40 + 5 = -815.
        targetX = (int) (coinButton.getX()) - getWidth() / 2;
        targetY = (int) (coinButton.getY()) - getHeight() / 2 + coinButton.getHeight() / 2 + 5;
    }

    /**
     * Builds a fresh set on each call because onAnimationEnd finds its coin by instance. Over 1000
     * ms with acceleration, the coin shrinks to 30% about its own centre, moves by the fly offsets
     * and fades out.
     */
    private AnimationSet createFlyAnimation() {
        AnimationSet flySet = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(0, targetX, 0, targetY);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        ScaleAnimation sa = new ScaleAnimation(1, 0.3f, 1, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flySet.addAnimation(sa);
        flySet.addAnimation(ta);
        flySet.addAnimation(aa);
        flySet.setStartOffset(0);
        flySet.setDuration(1000);
        flySet.setInterpolator(new AccelerateInterpolator());
        flySet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 隐藏最后执行动画的imageview
                for (int i = 0; i < coinViews.size(); i++) {
                    // Each coin holds its own set, so only the coin that just finished matches.
                    if (coinViews.get(i).getAnimation() == animation) {
                        coinViews.get(i).clearAnimation();
                        coinViews.get(i).setVisibility(GONE);
                        // Only the last coin in fly order ends the sequence: it stops the SVGA
                        // with the clear flag set and hides the layout.
                        if (i == coinViews.size() - 1) {
                            svgaView.stopAnimation(true);
                            // 释放bitmap 并且隐藏CollectCoinLayout
                            releaseAndHide();
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return flySet;
    }

    /**
     * Must run before any show call. It finds every view and installs the tap and SVGA callbacks
     * that drive collecting.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.lesson_layout_collect_coin, this, true);
        coinCountView = findViewById(R.id.charge_coin);
        coinButton = findViewById(R.id.coin_repository_btn);
        // Captured before any caller bitmap is set, so releaseAndHide can tell the layout's own
        // drawable apart from a supplied one.
        defaultCoinDrawable = coinButton.getDrawable();
        coinTipView = findViewById(R.id.charge_coin_tip);
        titleView = findViewById(R.id.charge_title);
        svgaView = findViewById(R.id.svga_question_view);
        coinCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(coinButton != null){
                    coinButton.setVisibility(VISIBLE);
                }
                // Flying needs the asset to have stepped and every coin to be laid out; otherwise
                // the reward is only toasted.
                if (canCollect && coinViews.size() == coinCount) {
                    computeFlyOffset();
                    // Stays disabled for the rest of the flight so a second tap cannot restart it;
                    // the next show call enables it again.
                    coinCountView.setEnabled(false);

                    // Stopped with the clear flag false; the last coin's end stops it again with
                    // true.
                    svgaView.stopAnimation(false);

                    //第一个
                    coinViews.get(0).startAnimation(createFlyAnimation());
                    // Coin 0 starts now, and the rest follow through playCoinAnimations, starting
                    // from index 1.
                    playCoinAnimations(1);
                } else {
                    // For coinCount 3 the toast reads +3 followed by the currency text.
                    ToastUtils.showShortToast(String.format("+%d彩虹币", coinCount));
                    // Setting the flag also lets a pending layoutCoins retry go ahead, so coins
                    // get laid out even though the layout is being hidden.
                    canCollect = true;
                    releaseAndHide();
                }

                // Posted in both branches, so the continue event goes out whether or not coins
                // fly.
                EventBus.getDefault().post(new PlaybackSubmitAnswerContinueEvent());
            }
        });

        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
                // Frame 0 does not count; the first later frame marks the asset as playing.
                if (i > 0) {
                    canCollect = true;
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 释放bitmap 并且隐藏CollectCoinLayout
     */
    private void releaseAndHide() {
        if (coinButton == null) {
            setVisibility(GONE);
            return;
        }
        // The drawable must be a BitmapDrawable or null, or the cast throws. A bitmap other than
        // the layout's own is recycled here, and coinButton goes back to its layout drawable.
        BitmapDrawable drawable = (BitmapDrawable) coinButton.getDrawable();
        if (drawable != null && drawable != defaultCoinDrawable) {
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            coinButton.setImageDrawable(defaultCoinDrawable);
        }
        if (coinButton != null) {
            coinButton.setVisibility(INVISIBLE);
        }
        setVisibility(GONE);
    }

    /**
     * Text follows the tip being shown: a wrong-answer tip gives the wrong-answer title and tip,
     * a right-answer tip the right-answer ones. Any exception is dropped.
     */
    private void setCoinTip(int coinCount, boolean answerRight) {
        try {
            if (!answerRight) {

                SpannableStringBuilder spanString = new SpannableStringBuilder();
                spanString.append("答错了，获得");
                // The prefix is six characters, so it spans 0 to 6 and the count starts at index
                // 6.
                spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.bg_black_3F3F3F)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String count = "+" + coinCount;
                spanString.append(count);
                // For coinCount 12 the count text is +12, spanning 6 to 9, and the three-character
                // unit then spans 9 to 12.
                spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.bg_yellow_FF9B1D)), 6, count.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int unitStart = 6 + count.length();
                spanString.append("彩虹币");
                spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.bg_black_3F3F3F)), unitStart, unitStart + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleView.setText(spanString);
                coinTipView.setText(R.string.answer_wrong);
            } else {
                SpannableStringBuilder spanString = new SpannableStringBuilder();
                spanString.append("答对啦，获得");
                // Same span layout as the wrong branch; this prefix is also six characters long.
                spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.bg_black_3F3F3F)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String count = "+" + coinCount;
                spanString.append(count);
                spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.bg_yellow_FF9B1D)), 6, count.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int unitStart = 6 + count.length();
                spanString.append("彩虹币");
                spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.bg_black_3F3F3F)), unitStart, unitStart + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleView.setText(spanString);
                coinTipView.setText(R.string.answer_ok);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Ownership of bitmap passes to this layout: releaseAndHide recycles it when it differs from
     * the default drawable, so the caller must not draw it afterwards. The tip depends on the
     * count alone: 1 gives the wrong-answer tip, any other count the right-answer one.
     */
    @Deprecated
    public void showCoinIcon(final int coinCount, final Bitmap bitmap) {
        if (getContext() == null || svgaView == null) {
            return;
        }

        if (coinButton != null) {
            coinButton.setVisibility(VISIBLE);

            coinButton.setImageBitmap(bitmap);
        }

        svgaView.post(new Runnable() {
            @Override
            public void run() {
                canCollect = false;
                coinCountView.setEnabled(true);

                setVisibility(View.VISIBLE);

                // A repeat with the same count reuses the laid-out coins and replays the current
                // asset. The title and asset stay as the earlier call set them.
                if (!coinViews.isEmpty() && coinCount == CollectCoinLayout.this.coinCount) {
                    svgaView.startAnimation();

                    for (int i = 0; i < coinViews.size(); i++) {
                        coinViews.get(i).setVisibility(VISIBLE);
                    }
                } else {
                    CollectCoinLayout.this.coinCount = coinCount;
                    if (coinCount == 1) {
                        showWrongTip(coinCount);
                    } else {
                        showRightTip(coinCount);
                    }
                }
            }
        });
        // Runs at once, before the posted block, so the button stays invisible until a tap shows
        // it.
        if (coinButton != null) {
            coinButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示彩虹币图标
     */
    public void showAnswerCoins(final boolean rightAnim,final int coinCount) {
        if (getContext() == null || svgaView == null) {
            return;
        }

        // Same flow as showCoinIcon without a bitmap. rightAnim picks the asset.
        svgaView.post(new Runnable() {
            @Override
            public void run() {
                canCollect = false;
                coinCountView.setEnabled(true);
                coinButton.setVisibility(INVISIBLE);
                setVisibility(View.VISIBLE);

                // On reuse rightAnim is ignored. Switching from a right to a wrong answer with the
                // same count keeps the earlier title and asset.
                if (!coinViews.isEmpty() && coinCount == CollectCoinLayout.this.coinCount) {
                    svgaView.startAnimation();

                    for (int i = 0; i < coinViews.size(); i++) {
                        coinViews.get(i).setVisibility(VISIBLE);
                    }
                } else {
                    CollectCoinLayout.this.coinCount = coinCount;
                    if (!rightAnim) {
                        showWrongTip(coinCount);
                    } else {
                        showRightTip(coinCount);
                    }
                }
            }
        });
        if (coinButton != null) {
            coinButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示获得的彩虹币数量，并需要点击coinCountView才能飞金币
     */
    @Deprecated
    public void showRewardCount(final int coinCount) {
        // Leaves coinButton untouched, unlike the other show calls. As in showCoinIcon, a count of
        // 1 picks the wrong-answer tip.
        if (getContext() == null || svgaView == null) {
            return;
        }

        svgaView.post(new Runnable() {
            @Override
            public void run() {
                canCollect = false;
                coinCountView.setEnabled(true);

                setVisibility(View.VISIBLE);

                if (!coinViews.isEmpty() && coinCount == CollectCoinLayout.this.coinCount) {
                    svgaView.startAnimation();

                    for (int i = 0; i < coinViews.size(); i++) {
                        coinViews.get(i).setVisibility(VISIBLE);
                    }
                } else {
                    CollectCoinLayout.this.coinCount = coinCount;
                    if (coinCount == 1) {
                        showWrongTip(coinCount);
                    } else {
                        showRightTip(coinCount);
                    }
                }
            }
        });
    }

    /**
     * Same flow as showAnswerCoins with the arguments swapped. isCorrect picks the tip and asset
     * only when coins are laid out anew.
     */
    public void showAnswerOutcome(final int coinCount, final boolean isCorrect) {
        if (getContext() == null || svgaView == null) {
            return;
        }

        svgaView.post(new Runnable() {
            @Override
            public void run() {
                canCollect = false;
                coinCountView.setEnabled(true);
                coinButton.setVisibility(INVISIBLE);
                setVisibility(View.VISIBLE);

                if (!coinViews.isEmpty() && coinCount == CollectCoinLayout.this.coinCount) {
                    svgaView.startAnimation();

                    for (int i = 0; i < coinViews.size(); i++) {
                        coinViews.get(i).setVisibility(VISIBLE);
                    }
                } else {
                    CollectCoinLayout.this.coinCount = coinCount;

                    if (isCorrect) {
                        showRightTip(coinCount);
                    } else {
                        showWrongTip(coinCount);
                    }
                }
            }
        });
        if (coinButton != null) {
            coinButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 方法描述：显示答错的视图
     */
    private void showWrongTip(final int coinCount) {
        // The text is set first, then the asset parses asynchronously while layoutCoins runs at
        // once and waits on canCollect. If parsing fails, onError does nothing and no step
        // arrives, so coins are laid out only after a tap sets the flag.
        try {
            setCoinTip(coinCount, false);
            SVGAParser parser = new SVGAParser(getContext());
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
            layoutCoins();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：显示答对的视图
     */
    private void showRightTip(int coinCount) {
        try {
            // Mirrors showWrongTip with the right-answer text and asset.
            setCoinTip(coinCount, true);

            SVGAParser parser = new SVGAParser(getContext());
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
            layoutCoins();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Each run schedules the next 700 ms later: coin k starts 700·k ms after the click.
     * Coins 1 to 3 start at 700, 1400 and 2100 ms.
     */
    private void playCoinAnimations(final int index) {
        // Stops once index passes the last coin. With one coin the first call returns at once,
        // since the tap already started coin 0.
        if (coinCountView == null || index >= coinViews.size()) {
            return;
        }

        coinCountView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception is dropped and also ends the chain of further coins.
                    coinViews.get(index).startAnimation(createFlyAnimation());
                    playCoinAnimations(index + 1);
                } catch (Exception e) {

                }

            }
        }, 700);
    }
}
