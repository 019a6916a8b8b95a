/*
 * A RecyclerView that zooms and pans what it draws: dispatchDraw translates the canvas by
 * translationX/Y and scales it by currentScale before the children draw. Touch handling for zoom
 * runs only after setEnableScale(true). From then on a ScaleGestureDetector pinches about the
 * gesture focus, a double tap toggles between defaultScale and maxScale, and one-finger moves pan
 * while the scale is above 1. Pinch, double tap and disabling all share focusX/Y, the
 * minTranslation bounds and the isGesturing flag. Each animated change goes through animateZoom,
 * which drives the scale and both translations from one ValueAnimator.
 */
package com.norrotia.course.mycourse.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;

/**
 * @Description 可缩放的 RecyclerView
 */
@SuppressLint("ClickableViewAccessibility")
public class ZoomRecyclerView extends RecyclerView {

    /**
     * Written to lastTouchX/Y on up or cancel. The move fallback reads -1 as meaning no previous
     * touch.
     */
    private static final float NO_POSITION = -1;
    private static final int DEFAULT_DURATION = 300;
    private static final float UNIT_SCALE = 1f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final float DEFAULT_MIN_SCALE = 0.5f;
    private static final String SCALE_PROPERTY = "scale";
    private static final String TRANS_X_PROPERTY = "tranX";
    private static final String TRANS_Y_PROPERTY = "tranY";

    /**
     * Pointer whose movement drives panning; -1 while no finger is tracked.
     */
    private int activePointerId = -1;
    private float lastTouchX, lastTouchY;
    /**
     * Canvas offset in screen pixels, applied before scaling, so a child point x is drawn at
     * translationX + currentScale * x.
     */
    private float translationX, translationY;

    /**
     * Resting scale read from attributes. Pinch spring-back and double tap return to it.
     */
    private float defaultScale;
    private float minScale;
    private float maxScale;
    private float currentScale;
    private int animDuration;
    /**
     * Created on first use and reused for every zoom animation.
     */
    private ValueAnimator zoomAnimator;
    private ScaleGestureDetector scaleDetector;
    private GestureDetectorCompat gestureDetector;

    private float viewWidth, viewHeight;

    // 缩放焦点
    private float focusX, focusY;

    /**
     * True while a pinch or zoom animation runs. It stops drag panning, so only one of them
     * changes the translation at a time.
     */
    private boolean isGesturing = false;
    /**
     * Off at start. Until it is enabled, touches go straight to RecyclerView.
     */
    private boolean scaleEnabled = false;

    /**
     * 手指能拖拽到的 translationX/Y 可取的最小值
     */
    private float minTranslationX, minTranslationY;

    /**
     * Both constructors pass attrs to readAttributes, which also creates the gesture detectors.
     */
    public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Save and restore limit the transform to the children's drawing. Because the translate
        // comes before the scale, the offset is not itself scaled.
        canvas.save();

        canvas.translate(translationX, translationY);
        canvas.scale(currentScale, currentScale);

        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // These are the measured sizes taken after super measures. They bound the pan range.
        super.onMeasure(widthSpec, heightSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }

        // handled stays on the right of the ||, so the gesture detector still sees every event
        // even when the scale detector has already returned true.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX(event.getActionIndex());
                lastTouchY = event.getY(event.getActionIndex());
                // The first finger becomes the pan anchor.
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                try {
                    // When no pointer is tracked, findPointerIndex returns -1 and getX throws, so
                    // the move is handled in the catch branch using the first pointer.
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);

                    // 非多指操作时才处理滑动
                    if (!isGesturing && currentScale > 1f) {
                        float dx = x - lastTouchX;
                        float dy = y - lastTouchY;
                        // Example at scale 2: a drag of 30 px to the right adds 30 to
                        // translationX, and clampTranslation then keeps the value within
                        // [minTranslationX, 0].
                        setTranslation(translationX + dx, translationY + dy);
                        clampTranslation();
                    }
                    invalidate();
                    // The anchor is updated even when no pan happens, so a drag that follows a
                    // pinch measures from the newest position.
                    lastTouchX = x;
                    lastTouchY = y;
                } catch (Exception e) {
                    float x = event.getX();
                    float y = event.getY();

                    // 非多指操作时才处理滑动
                    if (!isGesturing && currentScale > 1f && lastTouchX != -1) {
                        // Reached only when lastTouchX is not -1, so the first move after an up or
                        // cancel just seeds the anchor.
                        float dx = x - lastTouchX;
                        float dy = y - lastTouchY;
                        setTranslation(translationX + dx, translationY + dy);
                        clampTranslation();
                    }
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cleared so the next gesture starts from a fresh anchor.
                activePointerId = -1;
                lastTouchX = lastTouchY = NO_POSITION;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Pick a new pointer to pick up the slack.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // When the tracked finger lifts, panning continues from the other one. Only
                    // indices 0 and 1 are considered.
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
        }
        // RecyclerView still receives every event, so list scrolling and clicks work alongside
        // zoom.
        return super.onTouchEvent(event) || handled;
    }

    /**
     * Calling again with the same value does nothing. Disabling while zoomed animates back to
     * scale 1 around the current focusX/Y.
     */
    public void setEnableScale(boolean isScale) {
        if (scaleEnabled == isScale) {
            return;
        }
        scaleEnabled = isScale;
        if (!scaleEnabled && currentScale != UNIT_SCALE) {
            animateZoom(currentScale, UNIT_SCALE);
        }
    }

    /**
     * Applies the bounds from computeClampedTranslation to the live translation.
     */
    private void clampTranslation() {
        float[] targetTrans = computeClampedTranslation(translationX, translationY);
        translationX = targetTrans[0];
        translationY = targetTrans[1];
    }

    private void initZoomAnimator() {
        zoomAnimator = new ValueAnimator();
        zoomAnimator.setInterpolator(new DecelerateInterpolator());
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame reads the three named values that animateZoom put on the animator.
                currentScale = (float) animation.getAnimatedValue(SCALE_PROPERTY);
                setTranslation((float) animation.getAnimatedValue(TRANS_X_PROPERTY),
                        (float) animation.getAnimatedValue(TRANS_Y_PROPERTY));
                invalidate();
            }
        });
        // isGesturing stays raised for the whole animation and is cleared on end or cancel, so
        // drag panning waits until the animation finishes.
        zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                isGesturing = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isGesturing = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isGesturing = true;
            }
        });
    }

    private void setTranslation(float translationX, float translationY) {
        this.translationX = translationX;
        this.translationY = translationY;
    }

    /**
     * Besides reading XML attributes, this creates both gesture detectors, so every constructor
     * must call it. Without attrs the defaults are min 0.5, max 3, default 1 and 300 ms.
     */
    private void readAttributes(AttributeSet attrs) {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetectorCompat(getContext(), new DoubleTapListener());
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ZoomRecyclerView, 0, 0);
            // The current scale starts at the default.
            minScale = ta.getFloat(R.styleable.ZoomRecyclerView_zrv_minScale, DEFAULT_MIN_SCALE);
            maxScale = ta.getFloat(R.styleable.ZoomRecyclerView_zrv_maxScale, DEFAULT_MAX_SCALE);
            defaultScale = ta.getFloat(R.styleable.ZoomRecyclerView_zrv_defaultScale, UNIT_SCALE);
            currentScale = defaultScale;
            animDuration = ta.getInteger(R.styleable.ZoomRecyclerView_zrv_scaleDuration, DEFAULT_DURATION);

            // A TypedArray has to be recycled once it has been read.
            ta.recycle();
        } else {
            this.maxScale = DEFAULT_MAX_SCALE;
            this.minScale = DEFAULT_MIN_SCALE;
            this.defaultScale = UNIT_SCALE;
            currentScale = defaultScale;
            animDuration = DEFAULT_DURATION;
        }

    }

    public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float prevScale = currentScale;

            currentScale *= detector.getScaleFactor();
            // Multiplies by the detector's factor for this event, then limits the result to
            // [minScale, maxScale]. For example, 2.8 * 1.2 = 3.36 becomes 3 with the default max.
            currentScale = Math.max(minScale, Math.min(currentScale, maxScale));

            // Pan bounds for the new scale. A width of 1000 at scale 2 gives -1000, the offset
            // that puts the scaled right edge on the view's right edge.
            minTranslationX = viewWidth - viewWidth * currentScale;
            minTranslationY = viewHeight - viewHeight * currentScale;

            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            // 每次缩放时保持手势区域（focusX/Y）不移动
            float dx = focusX * (prevScale - currentScale);
            float dy = focusY * (prevScale - currentScale);
            // Example starting from scale 1 with no offset: focus 100 and a new scale of 2 give dx
            // = -100, so content point 100 is drawn at -100 + 2*100 = 100 and stays under the
            // fingers. No clamp is applied during the pinch.
            setTranslation(translationX + dx, translationY + dy);

            // Marks a pinch in progress, so ACTION_MOVE does not also pan.
            isGesturing = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to send onScale events.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A pinch that ends at or below defaultScale springs back to it; above it, the zoom
            // stays where the fingers left it.
            if (currentScale <= defaultScale) {
                // 由当前平移反推缩放中心
                focusX = -translationX / (currentScale - 1f);
                focusY = -translationY / (currentScale - 1f);
                // Inverts translation = focus * (1 - scale): scale 2 with translationX -100 gives
                // focus 100. At scale 1 with zero translation the division is 0/0, and the
                // resulting NaN is replaced by 0.
                focusX = Float.isNaN(focusX) ? 0 : focusX;
                focusY = Float.isNaN(focusY) ? 0 : focusY;

                animateZoom(currentScale, defaultScale);
            }
            isGesturing = false;
        }
    }

    /**
     * Ignored while an animation is running. The target offset moves by -focus * (end - start),
     * the same rule a pinch uses, and is then clamped. The bounds are computed for the end scale,
     * while the clamp test reads currentScale, which callers pass as start.
     */
    private void animateZoom(float start, float end) {
        if (zoomAnimator == null) {
            initZoomAnimator();
        }
        if (zoomAnimator.isRunning()) {
            return;
        }
        minTranslationX = viewWidth - viewWidth * end;
        minTranslationY = viewHeight - viewHeight * end;

        float fromTranX = translationX;
        float fromTranY = translationY;

        // Example: a double tap at x 200 zooming from 1 to 3 gives toTranX = 0 - 200*2 = -400,
        // inside the bounds of [-2000, 0] for a width of 1000.
        float toTranX = fromTranX - focusX * (end - start);
        float toTranY = fromTranY - focusY * (end - start);

        float[] targetTrans = computeClampedTranslation(toTranX, toTranY);
        toTranX = targetTrans[0];
        toTranY = targetTrans[1];

        PropertyValuesHolder scaleHolder = PropertyValuesHolder.ofFloat(
                SCALE_PROPERTY, start, end);
        PropertyValuesHolder trxHolder = PropertyValuesHolder.ofFloat(
                TRANS_X_PROPERTY, fromTranX, toTranX);
        PropertyValuesHolder trxHolder2 = PropertyValuesHolder.ofFloat(
                TRANS_Y_PROPERTY, fromTranY, toTranY);

        // One animator carries all three values, so the scale and the offset stay in step on every
        // frame.
        zoomAnimator.setValues(scaleHolder, trxHolder, trxHolder2);
        zoomAnimator.setDuration(animDuration);
        zoomAnimator.start();
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /**
     * Limits each axis to [minTranslation, 0], so the scaled content's edges do not come inside
     * the view's edges. At or below scale 1 the values pass through unchanged.
     */
    private float[] computeClampedTranslation(float tranX, float tranY) {
        // scale 大于1时才做 clamp
        if (currentScale <= UNIT_SCALE) {
            return new float[]{tranX, tranY};
        }

        if (tranX > 0) {
            tranX = 0;
        } else if (tranX < minTranslationX) {
            tranX = minTranslationX;
        }

        if (tranY > 0) {
            tranY = 0;
        } else if (tranY < minTranslationY) {
            tranY = minTranslationY;
        }
        return new float[]{tranX, tranY};
    }


    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float prevScale = currentScale;
            float targetScale;
            // Exact float equality: only a currentScale equal to defaultScale zooms in to maxScale
            // around the tapped point. Any other scale returns to defaultScale.
            if (currentScale == defaultScale) {
                focusX = e.getX();
                focusY = e.getY();
                targetScale = maxScale;
            } else {
                // 缩放比例为1时取点击位置，否则由当前平移反推缩放中心
                focusX = currentScale == UNIT_SCALE ? e.getX()
                        : -translationX / (currentScale - 1f);
                focusY = currentScale == UNIT_SCALE ? e.getY()
                        : -translationY / (currentScale - 1f);

                // NaN from 0/0 falls back to 0, as in onScaleEnd.
                focusX = Float.isNaN(focusX) ? 0 : focusX;
                focusY = Float.isNaN(focusY) ? 0 : focusY;

                targetScale = defaultScale;
            }

            animateZoom(prevScale, targetScale);

            // The default onDoubleTap in SimpleOnGestureListener returns false, so the tap itself
            // is not reported as handled.
            return super.onDoubleTap(e);
        }
    }


}
