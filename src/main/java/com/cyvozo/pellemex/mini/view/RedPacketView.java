/*
 * Shows a dimmed full-screen overlay for a classroom red packet. bindData fills in the sender name
 * and packet type, plays a scale-and-fade entrance, then starts an endless pulse. A tap on grab
 * goes to an outside listener with the packet tag set on the button. The caller later passes the
 * outcome to open, which spins the packet away and shows a success or failure tip over an SVGA
 * area. The field hideRunnable holds the one pending auto-hide: 60 seconds after binding, replaced
 * by 5 seconds once the result shows. hide, the SVGA finish callback and detaching all drop it.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;

import org.json.JSONObject;

/**
 * 互动红包拆开视图
 */
public class RedPacketView extends RelativeLayout implements View.OnClickListener {

    private ImageView backgroundImage, grabButton;
    private SVGAImageView svgaView;
    private RelativeLayout redPacketContainer;
    private TextView teacherName, resultTip, teacherNameTip;
    /**
     * The running idle pulse, kept so it can be cancelled before a new one starts, on hide and on
     * detach.
     */
    private AnimatorSet shakeSet;
    /**
     * Given in bindData and set as the grab button's view tag just before the outside listener
     * runs, so the listener can read which packet was tapped.
     */
    private String packetTag;
    /**
     * Set by open and read when the open animation ends; above zero shows success, zero or below
     * shows failure.
     */
    private int amount;
    private View.OnClickListener grabClickListener;
    /**
     * Each new auto-hide is posted only after the old one is removed, so at most one is queued.
     */
    private Runnable hideRunnable;
    private SVGACallback svgaCallback;
    /**
     * Created lazily by reportDegrade on the first result.
     */
    private SvgaDegradeStrategy strategy;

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

    /**
     * Run by every constructor, so each instance builds its children once.
     */
    private void initViews() {
        // 屏蔽点击事件
        setOnClickListener(view -> {});
        setBackground(getResources().getDrawable(R.color.mini_black60));
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.lesson_red_packet, this, true);
        redPacketContainer = contentView.findViewById(R.id.red_packet_container);
        backgroundImage = contentView.findViewById(R.id.bg_red_packet);
        svgaView = contentView.findViewById(R.id.red_packet_svga_view);
        grabButton = contentView.findViewById(R.id.grab_red_packet);
        teacherName = contentView.findViewById(R.id.teacher_name);
        resultTip = contentView.findViewById(R.id.red_packet_result_tip);
        teacherNameTip = contentView.findViewById(R.id.teacher_name_tip);
        grabButton.setOnClickListener(this);
        svgaCallback = new SVGACallback() {

            @Override
            public void onFinished() {
                // When the SVGA finishes, the overlay closes at once and the pending auto-hide is
                // dropped, so it cannot fire later on a rebound packet.
                svgaView.stopAnimation(true);
                svgaView.clearAnimation();
                setVisibility(GONE);
                removeCallbacks(hideRunnable);
                logEvent("svgaOnFinished");
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }
        };
        // 添加监听
        svgaView.setCallback(svgaCallback);
    }

    public void setOnClickRedPacketListener(View.OnClickListener listener) {
        grabClickListener = listener;
    }

    /**
     * Resets the view for a new packet even if an earlier one is still showing. The resets are
     * SVGA stopped, old timer removed, result hidden and closed packet shown again. If supplyName
     * is missing, the exception is caught, the name stays empty and the label reads just 老师. If
     * redPacketType is missing or neither EQUALITY nor RANDOM, the tip text and button image keep
     * their earlier values.
     */
    public void bindData(JSONObject data, String tag) {
        if (null != svgaView) {
            svgaView.stopAnimation(true);
            svgaView.clearAnimation();
        }
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        packetTag = tag;
        String name = "";
        try {
            name = data.getString("supplyName");

            String type = data.getString("redPacketType");
            if ("EQUALITY".equals(type)) {
                teacherNameTip.setText("给你发了一个红包~");
                grabButton.setImageResource(R.mipmap.icon_red_packet_grab);
            } else if ("RANDOM".equals(type)) {
                teacherNameTip.setText("发红包啦！快抢吧~");
                grabButton.setImageResource(R.drawable.mini_qiang_red_packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (teacherName != null) {
            teacherName.setText(name + "老师");
        }
        if (svgaView != null) {
            svgaView.setVisibility(GONE);
        }
        if (resultTip != null) {
            resultTip.setVisibility(GONE);
        }
        if (redPacketContainer != null) {
            redPacketContainer.setVisibility(VISIBLE);
        }
        showWithAnimation();//显示入场动画

        //60s后隐藏
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };
        // 60 * 1000 ms is 60000 ms. The timer is replaced by a shorter one if a result is shown
        // first.
        postDelayed(hideRunnable, 60 * 1000);
    }


    /**
     * Over 380 ms with acceleration, the container scales 1.5 → 0.85 → 1 while fading in. The
     * whole overlay fades in on its own 200 ms animator. Only the end of the container set starts
     * the idle pulse.
     */
    private void showWithAnimation() {
        if (redPacketContainer == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator containerAnimatorX = ObjectAnimator.ofFloat(redPacketContainer, "scaleX", 1.5f, 0.85f, 1f);
        ObjectAnimator containerAnimatorY = ObjectAnimator.ofFloat(redPacketContainer, "scaleY", 1.5f, 0.85f, 1f);
        ObjectAnimator containerAnimatorAlpha = ObjectAnimator.ofFloat(redPacketContainer, "alpha", 0f, 1f);
        set.playTogether(containerAnimatorX, containerAnimatorY, containerAnimatorAlpha);
        set.setDuration(380);
        set.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator thisAnimatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        thisAnimatorAlpha.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logEvent("displayWithAnimatorOnAnimationEnd");
                startIdleAnimation();
            }
        });
        set.start();
        // Started at the same moment as the container set but not part of it, so its end triggers
        // nothing.
        thisAnimatorAlpha.start();
        logEvent("displayWithAnimatorStart");
    }

    /**
     * Cancelling the previous set first keeps a single pulse running on the container.
     */
    private void startIdleAnimation() {
        if (shakeSet != null) {
            shakeSet.cancel();
        }
        shakeSet = new AnimatorSet();
        ObjectAnimator containerAnimatorX = ObjectAnimator.ofFloat(redPacketContainer, "scaleX", 1f, 0.95f, 1f);
        // Repeats forever. Only hide(), detaching from the window or the next call here stops it.
        containerAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator containerAnimatorY = ObjectAnimator.ofFloat(redPacketContainer, "scaleY", 1f, 0.95f, 1f);
        containerAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        shakeSet.playTogether(containerAnimatorX, containerAnimatorY);
        // Applies to each child, so one cycle of 1 → 0.95 → 1 takes 400 ms before it repeats.
        shakeSet.setDuration(400);
        shakeSet.start();
    }

    /**
     * Over 800 ms, the container shrinks from 0.95 to 0.35, fades out and turns a full 360° around
     * the Y axis. The result appears only when this ends, using the amount stored by open.
     */
    private void playOpenAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator containerAnimatorX = ObjectAnimator.ofFloat(redPacketContainer, "scaleX", 0.95f, 0.35f);
        ObjectAnimator containerAnimatorY = ObjectAnimator.ofFloat(redPacketContainer, "scaleY", 0.95f, 0.35f);
        ObjectAnimator containerAnimatorAlpha = ObjectAnimator.ofFloat(redPacketContainer, "alpha", 1f, 0f);
        ObjectAnimator containerAnimatorRotation = ObjectAnimator.ofFloat(redPacketContainer, "rotationY", 0f, 360f);
        set.playTogether(containerAnimatorX, containerAnimatorY, containerAnimatorAlpha, containerAnimatorRotation);
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showResult(amount);
            }
        });
        set.start();
    }

    /**
     * 显示开红包的结果
     */
    private void showResult(int amount) {
        // Swaps the closed packet for the result area. It then replaces the 60-second timer with a
        // 5-second one, so the result closes sooner.
        svgaView.setVisibility(VISIBLE);
        resultTip.setVisibility(VISIBLE);
        redPacketContainer.setVisibility(GONE);

        if (amount > 0) {
            showSuccess(amount);
        } else {
            showFailure();
        }
        removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };
        postDelayed(hideRunnable, 5 * 1000);
    }

    /**
     * Sizes the SVGA area to 667×320 dp and places the tip 40 dp below the SVGA's top edge, inside
     * it. It then hands the SVGA view and the success kind to the degrade strategy.
     */
    private void showSuccess(int amount) {
        if (null != svgaView) {
            svgaView.stopAnimation(true);
            svgaView.clearAnimation();
            svgaView.getLayoutParams().width = AppUtils.dpToPx(getContext(), 667f);
            svgaView.getLayoutParams().height = AppUtils.dpToPx(getContext(), 320f);
        }

        // Fresh params replace any set earlier, so rules from a previous failure layout don't
        // carry over.
        RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultParams.addRule(ALIGN_TOP, R.id.red_packet_svga_view);
        resultParams.addRule(CENTER_HORIZONTAL);
        resultParams.topMargin = AppUtils.dpToPx(getContext(), 40f);
        resultTip.setLayoutParams(resultParams);
        resultTip.setText("恭喜你，彩虹币 +" + amount);
        reportDegrade(ViewDegradeEnum.CLASS_RED_SUCCESS);
    }

    /**
     * Sizes the SVGA area to 250×183 dp and puts the tip above it with a 24 dp gap. It then hands
     * the view and the failure kind to the degrade strategy.
     */
    private void showFailure() {
        if (null != svgaView) {
            svgaView.stopAnimation(true);
            svgaView.clearAnimation();
            svgaView.getLayoutParams().width = AppUtils.dpToPx(getContext(), 250f);
            svgaView.getLayoutParams().height = AppUtils.dpToPx(getContext(), 183f);
        }
        RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultParams.addRule(ABOVE, R.id.red_packet_svga_view);
        resultParams.addRule(CENTER_HORIZONTAL);
        resultParams.bottomMargin = AppUtils.dpToPx(getContext(), 24f);
        resultTip.setLayoutParams(resultParams);
        resultTip.setText("呜，什么都没有抢到～");
        reportDegrade(ViewDegradeEnum.CLASS_RED_FAILED);
    }


    /**
     * Callable from outside or by the timer; it stops the pulse, hides the overlay and drops any
     * pending auto-hide.
     */
    public void hide() {
        if (shakeSet != null) {
            shakeSet.cancel();
        }
        setVisibility(GONE);
        removeCallbacks(hideRunnable);
        logEvent("redPacketViewHide");
    }


    @Override
    public void onClick(View view) {
        // Only the grab button registers this listener. With no outside listener set, a tap does
        // nothing and the tag is not written.
        if (view.getId() == R.id.grab_red_packet) {
            if (grabClickListener != null) {
                view.setTag(packetTag);
                grabClickListener.onClick(view);
            }
        }
    }

    /**
     * Stores the outcome first, because the open animation reads the field only when it ends, 800
     * ms later.
     */
    public void open(int amount) {
        this.amount = amount;
        playOpenAnimation();
    }


    /**
     * Stops the timer and pulse and unhooks the SVGA callback, so nothing posted or running
     * touches the view once it leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideRunnable);
        if (shakeSet != null) {
            shakeSet.cancel();
        }
        svgaCallback = null;
        if (svgaView != null) {
            svgaView.clearAnimation();
            svgaView.setCallback(null);
        }
    }

    /**
     * Sends a dev event under bt_red_packet with the step name, whether the background image is
     * shown, the container alpha and the background width, e.g.
     * "redPacketViewHide,isShown-false,alpha-1.0,w-300". It is skipped when either view was not
     * found.
     */
    private void logEvent(String from) {
        if (backgroundImage != null && redPacketContainer != null) {
            LessonEventLogger.logDevEvent("bt_red_packet", from + "," +
                    "isShown-" + backgroundImage.isShown() + "," +
                    "alpha-" + redPacketContainer.getAlpha() + "," +
                    "w-" + backgroundImage.getWidth());
        }
    }


    /**
     * A view Animation that turns the view around the Y axis twice, 720° over a full run. The
     * camera sits at z 180, and the pivot is taken in initialize.
     */
    public class FlipAnimation extends Animation {
        private Camera camera;
        private int pivotX, pivotY;

        public FlipAnimation() {
            this.camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            final Camera camera = this.camera;
            camera.save();
            camera.setLocation(0f, 0f, 180f);
            camera.rotateY(interpolatedTime * 720);
            camera.getMatrix(matrix);
            // Moving the pivot to the origin before the camera rotation and back after makes the
            // turn happen about (pivotX, pivotY) instead of the top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
            camera.restore();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.pivotX = width / 2;
            // pivotY copies pivotX, so both are half the width. For a 200×300 view, the pivot is
            // (100, 100).
            this.pivotY = pivotX;
        }
    }

    /**
     * If the factory returns null, the task is skipped and creation is tried again on the next
     * call.
     */
    private void reportDegrade(ViewDegradeEnum degradeEnum) {
        if (strategy == null) {
            strategy = DegradeConfig.createSvgaStrategy();
        }
        ViewDegradeTask task = new ViewDegradeTask(svgaView, degradeEnum);
        if (strategy != null) {
            strategy.execute(task);
        }
    }


}
