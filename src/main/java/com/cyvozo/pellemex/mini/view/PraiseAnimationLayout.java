/*
 * Plays a praise effect in a centred animation area, then flies small person images along curves
 * and reports who was praised. showPraise stores the items, hides the eight person views and, once
 * the layout is measured, picks an animation kind from the category and hands it to a degrade
 * strategy. The person phase starts at once when the strategy answers with the image handler, or
 * otherwise when the SVGA player reports that playback finished. showPersonImages drops items
 * whose index has no view, then layoutPersonViews computes each item's curve and animatePraiseItem
 * moves and shrinks its view. The end listener on the last item's animation either hides the
 * layout or passes the collected names to the PraiseCallback.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chatrender.BezierUtils;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.HandlerResult;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.cyvozo.pellemex.mini.strategy.ViewHandlerEnum;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PraiseAnimationLayout extends RelativeLayout {

    private TextView selfPraiseText;
    public static int sLayoutCount = 0;
    private ImageView praisePerson1;
    private ImageView praisePerson2;
    private ImageView praisePerson3;
    private ImageView praisePerson4;
    private ImageView praisePerson5;
    private ImageView praisePerson6;
    private ImageView praisePerson7;
    private ImageView praisePerson8;
    private SVGAImageView praiseSvgaView;
    private LinearLayout plus1Layout;
    /**
     * The same list object given to showPraise, not a copy, so the removals in showPersonImages
     * change the caller's list too; it must support removal.
     */
    private List<PraiseItem> praiseItems;
    /**
     * Kept so a newer showPraise can cancel a pending hide of selfPraiseText and detach can remove
     * it.
     */
    private Runnable hideSelfRunnable;
    /**
     * Kept so a newer hide request can replace a pending one and detach can remove it.
     */
    private Runnable hideLayoutRunnable;
    private PraiseCallback listener;
    /**
     * List position equals PraiseItem.getIndex(), so indexes 0 to 7 select a view here.
     */
    private List<ImageView> personViews = new ArrayList<>();
    /**
     * Changes the control point of +1 and outward curves in layoutPersonViews.
     */
    private boolean mirrored;
    /**
     * Created on the first playDegradeAnimation call and reused after that.
     */
    private SvgaDegradeStrategy viewDispatcher;
    private SVGACallback svgaCallback;
    /**
     * Kind chosen by the last playDegradeAnimation; when set, its image replaces each shown person
     * view's image.
     */
    private ViewDegradeEnum degradeType;

    public PraiseAnimationLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PraiseAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PraiseAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setPraiseCallback(PraiseCallback listener) {
        this.listener = listener;
    }

    private void initViews() {
        // Attaches the inflated views to this layout, so the findViewById calls below resolve its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.mini_layout_praise_animation, this, true);
        praisePerson1 = findViewById(R.id.praise_person_1);
        praisePerson2 = findViewById(R.id.praise_person_2);
        praisePerson3 = findViewById(R.id.praise_person_3);
        praisePerson4 = findViewById(R.id.praise_person_4);
        praisePerson5 = findViewById(R.id.praise_person_5);
        praisePerson6 = findViewById(R.id.praise_person_6);
        praisePerson7 = findViewById(R.id.praise_person_7);
        praisePerson8 = findViewById(R.id.praise_person_8);
        praiseSvgaView = findViewById(R.id.praise_svga);
        selfPraiseText = findViewById(R.id.praise_self);
        plus1Layout = findViewById(R.id.plus_1_layout);

        // Order matters: a PraiseItem index of 0 picks praisePerson1, 7 picks praisePerson8.
        personViews.add(praisePerson1);
        personViews.add(praisePerson2);
        personViews.add(praisePerson3);
        personViews.add(praisePerson4);
        personViews.add(praisePerson5);
        personViews.add(praisePerson6);
        personViews.add(praisePerson7);
        personViews.add(praisePerson8);

        // Only onFinished acts: when SVGA playback ends, the person phase begins.
        svgaCallback = new SVGACallback() {
            @Override
            public void onFinished() {
                showPersonImages();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onPause() {

            }
        };
        praiseSvgaView.setCallback(svgaCallback);
    }

    /**
     * 显示动画
     *
     * @param direction             镜像
     * @param showPraiseSelfMsg     是否显示自己点赞文本
     * @param praiseItems           点赞人列表
     * @param hasPraiseAnimCategory 点赞动画分类
     */
    public void showPraise(boolean direction, boolean showPraiseSelfMsg, List<PraiseItem> praiseItems, int hasPraiseAnimCategory) {
        this.praiseItems = praiseItems;
        mirrored = direction;

        //  防止空指针
        if (praiseSvgaView == null) {
            // praiseSvgaView becomes null after detach, so a detached layout ignores new calls
            // here.
            return;
        }

        hidePersonViews();
        setVisibility(VISIBLE);
        // Posting defers the work until layout has run, so getWidth() and getHeight() are usable
        // for centring.
        post(new Runnable() {
            @Override
            public void run() {
                // Skip the run if ActivityUtils reports the hosting context is no longer alive.
                if (!ActivityUtils.isContextAlive(getContext())) {
                    return;
                }
                //  防止空指针
                if (praiseSvgaView == null) {
                    return;
                }
                // Centres the area: a width of 1000 with dp2px(125) returning 300 gives x = 500 -
                // 300 = 200, the same origin layoutPersonViews starts from.
                praiseSvgaView.setX(getWidth() / 2 - ScreenUtils.dp2px(125));
                praiseSvgaView.setY(getHeight() / 2 - ScreenUtils.dp2px(125));
                //  隐藏加1
                selfPraiseText.setVisibility(GONE);
                plus1Layout.setVisibility(GONE);
                mirrored = direction;
                praiseSvgaView.setVisibility(VISIBLE);
                // Categories 1, 3 and 4 pick flower, crown and candy; any other value, including
                // 2, reaches the default thumb-up branch, even though default is written before
                // case 3.
                switch (hasPraiseAnimCategory) {
                    case 1:
                        selfPraiseText.setText(R.string.praise_get_flower);
                        playDegradeAnimation(ViewDegradeEnum.CLASS_FLOWER_ANIMATION);
                        break;
                    default:
                        selfPraiseText.setText(R.string.praise_get_thumb_up);
                        playDegradeAnimation(ViewDegradeEnum.CLASS_THUMB_UP_ANIMATION);
                        break;
                    case 3:
                        selfPraiseText.setText(R.string.praise_get_crown);
                        playDegradeAnimation(ViewDegradeEnum.CLASS_CROWN_ANIMATION);
                        break;
                    case 4:
                        selfPraiseText.setText(R.string.praise_get_candy);
                        playDegradeAnimation(ViewDegradeEnum.CLASS_CANDY_ANIMATION);
                        break;
                }
                // The 2000 ms hide timer is restarted, so an older pending task cannot hide the
                // text early.
                if (showPraiseSelfMsg) {
                    selfPraiseText.setVisibility(VISIBLE);
                    if (hideSelfRunnable != null) {
                        removeCallbacks(hideSelfRunnable);
                    }
                    hideSelfRunnable = new Runnable() {
                        @Override
                        public void run() {
                            selfPraiseText.setVisibility(GONE);
                        }
                    };
                    postDelayed(hideSelfRunnable, 2000);
                }
            }
        });
    }


    /**
     * Called before each run so views from a previous run stay hidden while the animation area
     * plays.
     */
    private void hidePersonViews() {
        praisePerson1.setVisibility(GONE);
        praisePerson2.setVisibility(GONE);
        praisePerson3.setVisibility(GONE);
        praisePerson4.setVisibility(GONE);
        praisePerson5.setVisibility(GONE);
        praisePerson6.setVisibility(GONE);
        praisePerson7.setVisibility(GONE);
        praisePerson8.setVisibility(GONE);
    }

    /**
     * For each item, builds the three points of a curve: the start at the area's top-left
     * (originX, originY), a control point, and a destination offset from the item's own point. It
     * relies on showPersonImages having already removed items whose index has no view.
     */
    private void layoutPersonViews() {
        float originX = getWidth() / 2 - ScreenUtils.dp2px(125);
        float originY = getHeight() / 2 - ScreenUtils.dp2px(125);
        for (int i = 0; i < praiseItems.size(); i++) {
            PraiseItem item = praiseItems.get(i);
            float centerX = 0;
            float centerY = 0;
            float destX = 0;
            float destY = 0;

            if (item.getType() == 1) {
                // 加1
                plus1Layout.setX(item.getX());
                plus1Layout.setY(item.getY());
                plus1Layout.setVisibility(VISIBLE);
                // Example: with originX 200 and originY 400, the control point is (400, 500), or
                // (450, 500) when mirrored; these offsets are raw pixels and do not go through
                // dp2px.
                centerX = originX + 200;
                centerY = originY + 100;

                if (mirrored) {
                    centerX = originX + 250;
                }

                // Offsets of 184 and 100 through dp2px, unlike the 125 offsets used by the other
                // two types.
                destX = item.getX() - ScreenUtils.dp2px(184);
                destY = item.getY() - ScreenUtils.dp2px(100);

            } else if (item.getType() == 2) {
                // 向中心
                destX = item.getX() - ScreenUtils.dp2px(125);
                destY = item.getY() - ScreenUtils.dp2px(125);
                centerX = originX + 200;
                centerY = originY + 100;

            } else {
                // 向外
                if (mirrored) {
                    centerX = originX + 100;
                    centerY = item.getY() - 50;
                } else {
                    centerX = item.getX() - 50;
                    centerY = originY - 100;
                }

                destX = item.getX() - ScreenUtils.dp2px(125);
                destY = item.getY() - ScreenUtils.dp2px(125);
            }

            // The view starts at the origin so the first frame does not jump from its old
            // position.
            personViews.get(item.getIndex()).setX(originX);
            personViews.get(item.getIndex()).setY(originY);
            animatePraiseItem(personViews.get(item.getIndex()), originX, originY, destX, destY, centerX, centerY, item);
        }
    }

    /**
     * Ends the SVGA phase and starts the person phase; it is reached from the SVGA finish callback
     * or directly from playDegradeAnimation. With a null praiseSvgaView, which happens after
     * detach, it only hides the layout.
     */
    private void showPersonImages() {
        if (praiseSvgaView == null) {
            setVisibility(GONE);
            return;
        }
        praiseSvgaView.stopAnimation(true);
        praiseSvgaView.setVisibility(GONE);
        Iterator<PraiseItem> it = praiseItems.iterator();
        while (it.hasNext()) {
            PraiseItem item = it.next();
            // Items without a matching view are removed through the iterator so the running
            // iteration stays valid; every later lookup by index depends on this filtering.
            if (item.getIndex() < personViews.size()) {
                personViews.get(item.getIndex()).setVisibility(VISIBLE);
                // degradeType is null only before the first playDegradeAnimation call.
                if (null != degradeType) {
                    personViews.get(item.getIndex()).setImageResource(degradeType.getImageRes());
                }
            } else {
                it.remove();
            }
        }
        layoutPersonViews();
    }

    /**
     * Receives the names of type 0 items once the last item's animation ends.
     */
    public interface PraiseCallback {
        void endAnimation(List<String> names);
    }

    /**
     * Stops playback, drops the callback and the SVGA view reference, and removes pending hide
     * tasks so they don't run on a detached view. The null reference then makes showPraise return
     * early and showPersonImages hide the layout.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != praiseSvgaView) {
            praiseSvgaView.stopAnimation(true);
            praiseSvgaView.clearAnimation();
            svgaCallback = null;
            praiseSvgaView.setCallback(null);
            praiseSvgaView = null;
        }

        removeCallbacks(hideSelfRunnable);
        removeCallbacks(hideLayoutRunnable);
    }

    /**
     * A new request replaces any pending one, so the layout hides 200 ms after the latest request.
     */
    private void hideLayoutDelayed() {
        if (hideLayoutRunnable != null) {
            removeCallbacks(hideLayoutRunnable);
        }
        hideLayoutRunnable = new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        };
        postDelayed(hideLayoutRunnable, 200);
    }

    /**
     * The strategy gets a task holding the SVGA view and the kind. An IMAGE_HANDLER answer starts
     * the person phase at once instead of waiting for onFinished; a null strategy, a null result
     * or any other handler leaves it to that callback.
     */
    private void playDegradeAnimation(ViewDegradeEnum degradeType) {
        if (viewDispatcher == null) {
            viewDispatcher = DegradeConfig.createSvgaStrategy();
        }

        this.degradeType = degradeType;
        ViewDegradeTask degradeTask = new ViewDegradeTask(praiseSvgaView, degradeType);
        HandlerResult result = null;

        if (viewDispatcher != null) {
            result = viewDispatcher.execute(degradeTask);
            if (result != null) {
                ViewHandlerEnum handler = result.getHandler();
                if (ViewHandlerEnum.IMAGE_HANDLER.equals(handler)) {
                    showPersonImages();
                }
            }
        }
    }

    /**
     * Runs two 600 ms animations side by side: a ValueAnimator from 0 to 1 feeds each fraction to
     * BezierUtils.quadraticBezier with the origin, (centerX, centerY) and (x, y), and an
     * AnimatorSet shrinks the view from full size.
     */
    private void animatePraiseItem(View praisePerson, float originX, float originY, float x, float y, float centerX, float centerY, PraiseItem item) {
        praisePerson.setVisibility(VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(600).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = BezierUtils.quadraticBezier((Float) animation.getAnimatedValue(), new PointF(originX, originY), new PointF(centerX, centerY), new PointF(x, y));
                // The curve point is truncated to whole pixels before positioning.
                praisePerson.setX((int) pointF.x);
                praisePerson.setY((int) pointF.y);
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();

        AnimatorSet set = new AnimatorSet();
        float scaleFactor = 0.2f;
        // Final scale is 0.2, or 0.1 for +1 items; a null item keeps 0.2.
        if (null != item && item.getType() == 1) {
            // 加1
            scaleFactor = 0.1f;
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(praisePerson, "scaleX", 1.0f, scaleFactor);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(praisePerson, "scaleY", 1.0f, scaleFactor);
        set.setDuration(600);
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The outcome depends on the whole praiseItems list, so only the last item's end
                // runs it, once for all items. The first type 1 (+1) item found schedules a 200 ms
                // hide and skips the callback. Type 2 views are hidden. Type 0 names are collected,
                // and the listener gets them only when at least one was found; otherwise the layout
                // is hidden.
                super.onAnimationEnd(animation);
                // lastIndexOf uses equals, which PraiseItem does not override, so this matches the
                // same instance; every earlier item's listener returns here.
                if (praiseItems.lastIndexOf(item) != praiseItems.size() - 1) {
                    return;
                }
                // With no listener set, the layout is hidden directly.
                if (listener != null) {
                    List<String> names = new ArrayList<>();
                    for (PraiseItem item : praiseItems) {
                        // Type 2 views met earlier in the loop are already hidden when this return
                        // happens; later ones are not.
                        if (item.getType() == 1) {
                            hideLayoutDelayed();
                            return;
                        } else if (item.getType() == 2) {
                            personViews.get(item.getIndex()).setVisibility(GONE);
                        } else {
                            names.add(item.getName());
                        }
                    }
                    if (names.size() > 0) {
                        listener.endAnimation(names);
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });
        set.start();
    }


    /**
     * Data for one flying image: a point in this layout's coordinates, used with setX and setY, an
     * index into personViews, a type and a name.
     */
    public static class PraiseItem {
        private int x;
        private int y;
        private int index; //  与children index对应
        private int type = 0; // 0:向外, 1:+1, 2:往中心
        private String name;  // 动画结束后回调的名字

        public int getY() {
            return y;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getX() {
            return x;
        }

        /**
         * Sets y; setX2 sets x in the same way.
         */
        public void setY2(int y) {
            this.y = y;
        }

        public int getIndex() {
            return index;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setX2(int x) {
            this.x = x;

        }

        public void setIndex(int index) {
            this.index = index;
        }


    }

}
