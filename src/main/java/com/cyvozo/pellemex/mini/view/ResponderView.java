/*
 * Draws a round quick-answer button, made of a shadowed outer disc, a gradient inner disc and text
 * for each state, and moves it around inside its parent. update() turns each ResponderBean into
 * one of the state constants, sets the timing fields (time, means, mcount, remainingSeconds) and
 * shows the view. A posted runnable then starts the frame loop. Each tick advances mcount and
 * redraws until mcount * means reaches time. After that, the countdown becomes the grab state at a
 * random spot, and the result or no-one state hides the view. A completion that arrives during the
 * countdown waits in pendingState and is applied 500 ms after the grab state begins.
 */
package com.cyvozo.pellemex.mini.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ResponderBean;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.norrotia.base.utils.ScreenUtils;

import java.util.Random;

/**
 * Round quick-answer button drawn entirely on the canvas. update() picks the state, and a Handler
 * drives it: what 1 is a frame tick, 2 hides the view, and 3 switches to the deferred completion
 * state after a deferred completion.
 */
public class ResponderView extends View {
    public static final int STATE_GRAB = 2;//抢答
    public static final int STATE_GRAB_PRESSED = 6;//点击抢答，手指按下
    public static final int STATE_COUNTDOWN = 1;//倒计时
    public static final int STATE_NO_ONE = 3;//无人抢答
    public static final int STATE_RESULT = 4;//抢答成功状态

    /**
     * 0 means no message has set a state yet; onDraw draws nothing for it, and a "complete"
     * message arriving then only hides the view.
     */
    private int state = 0;
    /**
     * init() replaces this pixel default with the dp value; it is the gap between the outer disc
     * and the inner gradient disc.
     */
    private int ringWidth = 24;//内圆缩进 8dp
    private int shadowOffset = 9;//阴影偏移 3dp
    private int padding = 15;//（阴影透明边界） 5dp
    /**
     * Length in ms of the running animation; the frame loop stops advancing once mcount * means
     * reaches it.
     */
    private int time = 3000;
    private Paint paint;
    /**
     * Seconds shown in the "Ns 关闭" text, recomputed on every tick.
     */
    private int remainingSeconds = 3;
    private int means = 25;//每帧间隔(ms)
    private int mcount = 0;//已执行帧数
    /**
     * Degrees the progress arc loses per frame, so 120 frames take it from 360 down to 0.
     */
    private float sweepFactor = 3;
    /**
     * Set when a completion arrives during the countdown; the end of the countdown then sends
     * message 3 and clears the flag.
     */
    private boolean mIsReady = false;
    /**
     * State that message 3 switches to; update() stores NO_ONE or RESULT here.
     */
    private int pendingState = STATE_RESULT;
    private Handler handler;
    private String version;
    /**
     * Rebuilt in the posted runnable from the measured width and height.
     */
    RectF arcBounds = new RectF();
    /**
     * Reseeded with System.nanoTime() before each random move.
     */
    Random r = new Random();
    private String winnerName;

    public ResponderView(Context context) {
        super(context);
        init();
    }

    public ResponderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResponderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean isClickable() {
        // Only the two grab states report clickable; every other state, including the initial 0,
        // reports false.
        return state == STATE_GRAB || state == STATE_GRAB_PRESSED;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops pending ticks, the close message and any deferred completion, so none of them
            // runs against a detached view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (state == STATE_COUNTDOWN) {//准备进入抢答
            drawCountdownState(canvas);
        } else if (state == STATE_GRAB) {//抢答
            drawGrabState(canvas);
        } else if (state == STATE_GRAB_PRESSED) {//点击抢答，手指按下状态
            drawGrabPressedState(canvas);
        } else if (state == STATE_NO_ONE) {//无人抢答
            drawNoOneState(canvas);
        } else if (state == STATE_RESULT) {//抢答成功
            drawResultState(canvas);
        }
    }

    private void drawOvalCutout(Canvas canvas) {
        // Below Lollipop nothing is drawn here, so the no-one and result states show only the
        // background disc and their text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The offscreen layer lets SRC_ATOP blend the oval only with the disc drawn into it, so
        // the highlight stays inside the disc; restore() then composites the layer onto the
        // canvas.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
        drawGradientCircle(canvas, AppUtils.getColorSafe(getContext(), R.color.color_black_2D2D2D), AppUtils.getColorSafe(getContext(), R.color.color_black_414141));
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint.setXfermode(xfermode);
        paint.setColor(AppUtils.getColorSafe(getContext(), R.color.color_white_10));
        // Centre line of the oval, near the bottom of the inner disc: for a 200 px square view
        // with padding 15, offset 9 and ring 24 it is 152, while the disc spans 33 to 155.
        int top = Math.min(getWidth(), getHeight()) - padding - shadowOffset - ringWidth;
        int rx = AppUtils.dpToPx(getContext(), 32);
        int ry = AppUtils.dpToPx(getContext(), 16);
        RectF rectF = new RectF(getWidth() / 2 - rx, top - ry, getWidth() / 2 + rx, top + ry);
        canvas.drawOval(rectF, paint);
        canvas.restore();
        // Clearing the xfermode keeps later draws with the shared Paint in normal mode.
        paint.setXfermode(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touch only switches between GRAB and GRAB_PRESSED to swap the colours; nothing else
        // happens here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            //状态：抢答
            if (state == STATE_GRAB) {
                state = STATE_GRAB_PRESSED;
                invalidate();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (state == STATE_GRAB_PRESSED) {
                state = STATE_GRAB;
                invalidate();
                //点击抢答事件
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        //隐藏时停止所有定时消息
        if (visibility == View.GONE) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    private void drawGrabState(Canvas canvas) {
        //背景
        drawBackground(canvas);
        //抢答圆
        int color1 = AppUtils.getColorSafe(getContext(), R.color.color_green_44d27d);
        int color2 = AppUtils.getColorSafe(getContext(), R.color.color_green_29AF5F);
        drawGradientCircle(canvas, color1, color2);
        //标题
        int titleColor = AppUtils.getColorSafe(getContext(), R.color.white);
        drawCenteredText(canvas, 16, "抢答", titleColor);
    }

    private void drawGrabPressedState(Canvas canvas) {
        //背景
        drawBackground(canvas);
        //抢答状态下
        //抢答圆
        int color1 = AppUtils.getColorSafe(getContext(), R.color.color_green_2BB964);
        int color2 = AppUtils.getColorSafe(getContext(), R.color.color_green_168D46);
        drawGradientCircle(canvas, color1, color2);
        //标题
        int titleColor = AppUtils.getColorSafe(getContext(), R.color.white);
        drawCenteredText(canvas, 16, "抢答", titleColor);
    }

    private void drawNoOneState(Canvas canvas) {
        //背景
        drawBackground(canvas);
        //抢答圆
        drawOvalCutout(canvas);
        //无人抢答
        int titleColor = AppUtils.getColorSafe(getContext(), R.color.color_white_50);
        drawCenteredText(canvas, 12, "无人抢答", titleColor);
        //倒计时关闭
        drawCountdownText(canvas, remainingSeconds);
    }

    private void drawResultState(Canvas canvas) {
        //背景
        drawBackground(canvas);
        //抢答圆
        drawOvalCutout(canvas);
        //抢答成功
        drawResultText(canvas, winnerName);
        //倒计时关闭
        drawCountdownText(canvas, remainingSeconds);
    }

    private void drawProgressArc(Canvas canvas) {
        int radius = Math.min(getWidth() / 2, getHeight() / 2);
        paint.setColor(AppUtils.getColorSafe(getContext(), R.color.color_green_44d27d));
        paint.setStyle(Paint.Style.STROKE);
        //动画效果
        canvas.drawArc(arcBounds, mcount * sweepFactor - 90.0F, 360 - sweepFactor * mcount, false, paint);
        // Restores fill for the discs and text drawn next with the shared Paint.
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawCountdownState(Canvas canvas) {
        //背景
        drawBackground(canvas);
        //动画圆
        int color1 = AppUtils.getColorSafe(getContext(), R.color.color_black_2D2D2D);
        int color2 = AppUtils.getColorSafe(getContext(), R.color.color_black_414141);
        drawGradientCircle(canvas, color1, color2);
        //进度条动画
        drawProgressArc(canvas);
        //准备抢答
        int titleColor = AppUtils.getColorSafe(getContext(), R.color.color_green_44d27d);
        drawCenteredText(canvas, 12, "准备抢答", titleColor);
    }

    private void drawBackground(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        paint.setColor(AppUtils.getColorSafe(getContext(), R.color.color_blue_454545));
        // The shadow blurs by padding and falls shadowOffset below the disc; it shows because
        // init() puts the view on a software layer.
        paint.setShadowLayer(padding, 0, shadowOffset, AppUtils.getColorSafe(getContext(), R.color.color_black_30));
        // The centre is raised by padding - shadowOffset so the downward shadow fits inside the
        // view; the radius leaves padding free on the shorter side.
        canvas.drawCircle(centerX, centerY + shadowOffset - padding, Math.min(centerX, centerY) - padding, paint);
        paint.clearShadowLayer();
    }

    private void drawGradientCircle(Canvas canvas, int color1, int color2) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        //渐变色
        LinearGradient gradient = new LinearGradient(centerX, padding - shadowOffset + ringWidth, centerX, getHeight() - padding - shadowOffset - ringWidth, color1, color2, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // Same centre as the background disc with a radius smaller by ringWidth, so a ring of the
        // background stays visible.
        canvas.drawCircle(centerX, centerY + shadowOffset - padding, Math.min(centerX, centerY) - padding - ringWidth, paint);
        paint.setShader(null);
    }

    private void drawCenteredText(Canvas canvas, int textSize, String text, int color) {
        paint.setTextSize(ScreenUtils.sp2px(textSize));
        paint.setColor(color);
        float textWidth = paint.measureText(text);
        int centerY = getHeight() / 2;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The baseline sits at the disc centre plus half of (|top| - |bottom|) from the font
        // metrics, which puts the text's vertical middle on the disc centre.
        int top = centerY + shadowOffset - padding + (int) (Math.abs(fontMetrics.top) - Math.abs(fontMetrics.bottom)) / 2;
        canvas.drawText(text, getWidth() / 2 - textWidth / 2, top, paint);
    }

    private void drawResultText(Canvas canvas, String winner) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        Paint.FontMetrics fontMetrics;
        //圆半径
        int radius = Math.min(centerX, centerY) - padding - ringWidth;
        int y;
        paint.setTextSize(ScreenUtils.sp2px(12));
        String text1 = "抢答成功";
        float textWidth1 = paint.measureText(text1);
        paint.setColor(AppUtils.getColorSafe(getContext(), R.color.color_green_44d27d));
        fontMetrics = paint.getFontMetrics();
        // The success text sits 13sp above the disc centre, and the winner line below sits 3sp
        // under it.
        y = centerY + shadowOffset - padding - ScreenUtils.sp2px(13) + (int) (Math.abs(fontMetrics.top) - Math.abs(fontMetrics.bottom)) / 2;
        canvas.drawText(text1, centerX - textWidth1 / 2, y, paint);

        // With no winner name, only the success text is drawn.
        if (TextUtils.isEmpty(winner)) {
            return;
        }

        paint.setTextSize(ScreenUtils.sp2px(10));
        float textWidth2 = paint.measureText(winner);
        paint.setColor(AppUtils.getColorSafe(getContext(), R.color.color_white_80));
        fontMetrics = paint.getFontMetrics();
        y = centerY + shadowOffset - padding + ScreenUtils.sp2px(3) + (int) (Math.abs(fontMetrics.top) - Math.abs(fontMetrics.bottom)) / 2;
        //绘制截断超过圆形半径的文本
        int totalWidth = radius * 2;
        // Truncation estimates an average character width and keeps count - 1 characters plus
        // "...": 300 px for 10 characters gives 30 px each, so a 200 px limit gives count 6 and
        // keeps 5 characters.
        if ((int) textWidth2 > totalWidth) {
            int sLen = winner.length();
            float length = (textWidth2 / sLen);
            if (length != 0) {
                int count = (int) (totalWidth / length);
                // A count of 1 or less leaves the name uncut, even though it is wider than the
                // limit.
                if (count > 1) {
                    winner = winner.substring(0, count - 1) + "...";
                    textWidth2 = paint.measureText(winner);
                }
            }
        }
        canvas.drawText(winner, centerX - textWidth2 / 2, y, paint);
    }

    private void drawCountdownText(Canvas canvas, int remainingSeconds) {
        // String.format uses the default locale for the number.
        String countdownText = String.format("%ds 关闭", remainingSeconds);
        paint.setTextSize(ScreenUtils.sp2px(8));
        paint.setColor(AppUtils.getColorSafe(getContext(), R.color.color_white_80));
        float countdownTextWidth = paint.measureText(countdownText);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The baseline sits 8dp above the bottom of the inner disc area, centred with the same
        // font-metric offset as the other text.
        int bottom = getHeight() - padding - shadowOffset - ringWidth - AppUtils.dpToPx(getContext(), 8) + (int) (Math.abs(fontMetrics.top) - Math.abs(fontMetrics.bottom)) / 2;
        canvas.drawText(countdownText, getWidth() / 2 - countdownTextWidth / 2, bottom, paint);
    }

    @SuppressLint("HandlerLeak")
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The one-dp stroke is used by the progress arc.
        paint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1));

        ringWidth = ScreenUtils.dp2px(8);
        shadowOffset = ScreenUtils.dp2px(3);
        padding = ScreenUtils.dp2px(5);
        // A software layer lets setShadowLayer draw on the circle, which hardware drawing does not
        // support on older platform levels; update() sets it again.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A Handler built without a looper binds to the looper of the thread that creates the
        // view, so every message runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // While frames remain, mcount grows and the next tick is queued means ms
                    // later. remainingSeconds rounds up: with time 3000 and means 25, frame 1
                    // gives 3, frame 80 gives 2 and frame 120 gives 1.
                    if (mcount * means < time) {
                        mcount++;
                        remainingSeconds = (time - mcount * means) / 1000 + 1;
                        invalidate();
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(1, means);
                        }
                    } else if (state == STATE_COUNTDOWN && mcount * means >= time) {
                        //状态倒计时 状态切换抢答
                        state = STATE_GRAB;
                        moveToRandomPosition(false);
                        invalidate();
                        if (mIsReady) {
                            mIsReady = false;
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(3, 500);
                            }
                        }
                    } else if ((state == STATE_RESULT || state == STATE_NO_ONE) && mcount * means >= time) {
                        //结果以及无人抢答结束 隐藏悬浮窗
                        setVisibility(GONE);
                    }
                } else if (msg.what == 2) {
                    //收到关闭消息时关闭弹窗
                    setVisibility(GONE);
                } else if (msg.what == 3) {
                    // Covers 0, countdown, grab and pressed. It switches to the deferred
                    // completion state, resets the timing fields and starts a tick loop.
                    if (state <= STATE_GRAB || state == STATE_GRAB_PRESSED) {
                        state = pendingState;
                        time = 3000;
                        remainingSeconds = 3;
                        mcount = 0;
                        invalidate();
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        };
    }

    /**
     * Applies one ResponderBean: "on" starts or resumes the countdown or shows the grab state,
     * "close" hides the view, and "complete" shows the result or no-one state. When isFirst is
     * true, it also reschedules the close message.
     */
    public void update(ResponderBean model, boolean isFirst) {
        // An empty version keeps the previous one.
        if (!TextUtils.isEmpty(model.getVersion())) {
            version = model.getVersion();
        }
        int oldState = 0;
        if ("on".equals(model.getStatus())) {
            // If the elapsed time (total - remain) is still inside readyTime, the countdown
            // resumes from the matching frame: total 10000, remain 9000 and ready 3000 give
            // elapsed 1000, remainingSeconds 2, means 25 and mcount 40.
            if (model.getTotalTime() - model.getRemainTime() < model.getReadyTime()) {
                if (handler != null) {
                    // Stops any running loop and the pending close message before the new timing
                    // is set.
                    handler.removeCallbacksAndMessages(null);
                }
                //总时间-剩余时间 得出的已用时间
                int success_time = model.getTotalTime() - model.getRemainTime();
                remainingSeconds = (int) Math.floor((model.getReadyTime() - success_time) / 1000.0f);
                time = model.getReadyTime();
                //将倒计时时长分为120帧执行动画
                means = (int) (time / 120.0f);
                // A readyTime under 120 ms would give 0 ms frames, so 25 ms is used instead.
                means = means <= 0 ? 25 : means;
                mcount = (int) (success_time * 1.0f / means);
                oldState = STATE_COUNTDOWN;
            } else {
                oldState = STATE_GRAB;
            }
            winnerName = model.getName();
        } else if ("close".equals(model.getStatus())) {//判断接下来状态
            setVisibility(View.GONE);
            return;
        } else if ("complete".equals(model.getStatus())) {
            // A completion that arrives before any state was shown only hides the view.
            if (state == 0) {//收到当前状态未初始化结束消息
                setVisibility(View.GONE);
                return;
            }
            oldState = TextUtils.isEmpty(model.getUserId()) ? STATE_NO_ONE : STATE_RESULT;
            // The same target state with the same name, or with both names null, is a repeat and
            // is ignored; a null stored name with a non-null new name still goes through.
            if (state == oldState) {
                if (winnerName == null && model.getName() == null) {
                    return;
                }
                if (winnerName != null) {
                    if (winnerName.equals(model.getName())) {
                        return;
                    }
                }
            }
            winnerName = model.getName();
            // During the countdown the result is only stored; the countdown's end sends message 3,
            // which applies it 500 ms into the grab state.
            if (state == STATE_COUNTDOWN) {//当前状态为准备进入抢答 置标记事件下次消息处理消息逻辑
                mIsReady = true;
                pendingState = oldState;
                return;
            } else {
                // Otherwise the result shows at once with a fresh 3 s run of 120 frames of 25 ms.
                time = 3000;
                remainingSeconds = 3;
                mcount = 0;
                //将倒计时时长分为120帧执行动画
                means = (int) (time / 120.0f);
            }
        }
        // Any status other than on, close or complete leaves oldState at 0, which gives a visible
        // view that draws nothing.
        state = oldState;
        mIsReady = false;
        //显示
        setVisibility(View.VISIBLE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Deferred with post(); the runnable reads the view's width and height for the arc bounds
        // and the centred position.
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_COUNTDOWN) {//当前悬浮窗状态
                    //居中显示，设置进度圆弧区域
                    moveToRandomPosition(true);

                    int centerY = getHeight() / 2 + shadowOffset - padding;
                    int radius = Math.min(getWidth() / 2, getHeight() / 2) - padding - ringWidth;
                    arcBounds = new RectF(getWidth() / 2 - radius, centerY - radius, getWidth() / 2 + radius, centerY + radius);
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else if (state == STATE_NO_ONE) {
                    // Removing queued ticks before sending one keeps a single loop running for the
                    // 3 s close countdown.
                    if (handler != null) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(1);
                    }
                } else if (state == STATE_RESULT) {
                    if (handler != null) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(1);
                    }
                }
                invalidate();
            }
        });

        //收到isFirst消息时，重置关闭消息
        if (isFirst) {
            if (handler != null) {// 关闭时间 = 滚动过后的剩余时间：remainTime + 结果显示的最大时间3s
                handler.removeMessages(2);
                // A negative remainTime falls back to 3000 ms; removing message 2 first leaves
                // only one close message pending.
                handler.sendEmptyMessageDelayed(2, model.getRemainTime() >= 0 ? model.getRemainTime() + 3000 : 3000);
            }
        }
    }

    /**
     * Places the view inside a View parent, either centred or at a random offset below |parent
     * size - view size| on each axis; with any other parent it does nothing.
     */
    private void moveToRandomPosition(boolean isCenter) {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            int parentWidth = parentView.getWidth();
            int parentHeight = parentView.getHeight();
            float randomX;
            float randomY;
            if (isCenter) {
                randomX = (parentWidth - getWidth()) / 2;
                randomY = (parentHeight - getHeight()) / 2;
            } else {
                r.setSeed(System.nanoTime());
                int maxX = Math.abs(parentWidth - getWidth());
                int maxY = Math.abs(parentHeight - getHeight());
                // nextInt needs a positive bound, so a zero range places the view at 0.
                randomX = maxX == 0 ? 0 : r.nextInt(maxX);
                randomY = maxY == 0 ? 0 : r.nextInt(maxY);
            }
            // Negative offsets, as when a centred view is larger than its parent, are clamped to
            // the parent's edge.
            if (randomX <= 0) {
                randomX = 0;
            }
            if (randomY <= 0) {
                randomY = 0;
            }
            setX(randomX);
            setY(randomY);
        }
    }
}
