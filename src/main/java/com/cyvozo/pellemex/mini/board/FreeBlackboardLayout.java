/*
 * Shows a drawing board as a floating panel that can be dragged and is sized from the screen.
 * Board events arrive through onBlackboard or onBlackboardInfos, which choose to show or hide and
 * post that work to the main thread. Showing sizes the panel, puts the FeatureBoardView into the
 * inflated ScrollView once, makes the panel visible and logs the page through the presenter made
 * in createPresenter. Touches on the panel or its ScrollView go to handleDrag, which moves the
 * panel by translation, clamped to bounds that onSizeChanged derives from the panel size, the
 * screen size and topInset.
 */
package com.cyvozo.pellemex.mini.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.quadevel.FlexibleBoardModule;
import app.quadevel.FlexibleBoardView;

import com.nineoldandroids.view.ViewHelper;
import com.cyvozo.pellemex.board.FeatureBoardView;
import com.cyvozo.pellemex.board.DrawBoardView2;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.CurrFlexibleBlackboard;
import com.cyvozo.pellemex.mini.bean.FlexibleBlackboardInfosBean;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.List;

/**
 * 绘板布局
 *
 */
public class FreeBlackboardLayout extends FrameLayout implements FlexibleBoardView {
    /**
     * Inflated scroll container. Its touch listener turns every touch into a drag and consumes it,
     * so the ScrollView's own onTouchEvent is not reached.
     */
    private ScrollView scrollView;
    /**
     * Board view created in initViews, added to scrollView on the first show and returned by
     * getDrawView.
     */
    private FeatureBoardView featureBoardView;
    /**
     * Presenter set by createPresenter. It is null until then, so reportPage logs nothing before
     * that call.
     */
    private FlexibleBoardModule tracker;
    /**
     * Strip of 60 dp that onSizeChanged keeps on screen when the panel is dragged to the left,
     * right or bottom edge.
     */
    private int topInset;
    /**
     * Translation bounds set in onSizeChanged. All are zero until the first positive size, which
     * holds the translation at 0.
     */
    private int minX, minY, maxX, maxY;
    /**
     * Raw coordinates of the previous touch event, so each MOVE delta is measured from the event
     * before it.
     */
    private int lastRawX;
    private int lastRawY;


    public FreeBlackboardLayout(Context context) {
        super(context);
        init(context);
    }

    private void showBoardAsync(FlexibleBlackboardInfosBean blackboardInfosData) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showBoardNow();
                reportPage(blackboardInfosData);
            }
        });
    }

    private void hideBoardAsync() {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideBoardNow();
            }
        });
    }

    /**
     * 更新布局的wh
     */
    private void updateLayoutSize() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Takes the long side as width and the short side as height, so the result is the same in
        // portrait or landscape.
        int screenW = Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        int screenH = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        // The panel is half the long side wide, with a 16:9 body plus 32.5 dp. For example, a long
        // side of 1920 px gives w 960 and h 540 px plus 32.5 dp.
        int w = (int) (screenW * 0.5);
        int h = w * 9 / 16 + ScreenUtils.dp2px(32.5f);
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            // The floors of 304 by 203.5 dp follow the same formula at the minimum width: 304*9/16
            // = 171, plus 32.5 = 203.5.
            relativeLayoutParams.width = Math.max(ScreenUtils.dp2px(304f), w);
            relativeLayoutParams.height = Math.max(ScreenUtils.dp2px(203.5f), h);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(relativeLayoutParams);
        } else if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            w = Math.max(ScreenUtils.dp2px(304f), w);
            h = Math.max(ScreenUtils.dp2px(203.5f), h);
            ViewParent vp = this.getParent();
            // With a ConstraintLayout parent, the view with id custom_free_blackboard is pinned to
            // all four parent edges at the computed size, which centres it.
            if (vp instanceof ConstraintLayout) {
                ConstraintSet cs = new ConstraintSet();
                cs.constrainWidth(R.id.custom_free_blackboard, w);
                cs.constrainHeight(R.id.custom_free_blackboard, h);
                cs.connect(R.id.custom_free_blackboard, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                cs.connect(R.id.custom_free_blackboard, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
                cs.connect(R.id.custom_free_blackboard, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                cs.connect(R.id.custom_free_blackboard, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                cs.applyTo((ConstraintLayout) vp);
            } else {
                // Otherwise the panel is centred by margins from the top-left corner using the
                // screen size. For example, screenW 1920 and w 960 give leftMargin 480.
                constraintLayoutParams.width = w;
                constraintLayoutParams.height = h;
                constraintLayoutParams.leftToLeft = ConstraintSet.PARENT_ID;
                constraintLayoutParams.topToTop = ConstraintSet.PARENT_ID;
                constraintLayoutParams.leftMargin = (screenW - w) / 2;
                constraintLayoutParams.topMargin = (screenH - h) / 2;
                setLayoutParams(constraintLayoutParams);
            }
        }
    }

    private void reportPage(FlexibleBlackboardInfosBean blackboardInfosData) {
        // Logs the page's seq and page number through the presenter. This is skipped when
        // createPresenter has not run.
        int seq = blackboardInfosData.getSeq();
        int seat = blackboardInfosData.getPageNum();
        if (tracker != null) {
            tracker.logEventArgs("flexible_blackboard_page", seq, seat);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        scrollView = findViewById(R.id.custom_sv_intercept);
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleDrag(event);
                // Returning true consumes the event, so the gesture only drags the panel and does
                // not scroll.
                return true;
            }
        });
        // Created in code rather than inflated, and attached only when the board is first shown.
        featureBoardView = new FeatureBoardView(getContext());
    }

    private void initTopInset() {
        topInset = ScreenUtils.dp2px(60);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleDrag(event);
        // Returning true, including for ACTION_DOWN, keeps the MOVE and UP events of the rest of
        // the gesture coming to this view.
        return true;
    }

    /**
     * 处理拖拽
     *
     * @param event event
     */
    private void handleDrag(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            // DOWN only records the position, which the code after the switch does.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Worked example: with translation 0, previous rawX 100 and now 130, desX is 30,
                // which is then clamped into minX to maxX.
                int deltaX = rawX - lastRawX;
                int deltaY = rawY - lastRawY;
                int desX = (int) ViewHelper.getTranslationX(this) + deltaX;
                int desY = (int) ViewHelper.getTranslationY(this) + deltaY;
                // A value at or below minX becomes minX, and a value at or above maxX becomes
                // maxX.
                desX = desX > minX ? (desX < maxX ? desX : maxX)
                        : minX;
                desY = desY > minY ? (desY < maxY ? desY : maxY)
                        : minY;
                ViewHelper.setTranslationX(this, desX);
                ViewHelper.setTranslationY(this, desY);
                break;
            case MotionEvent.ACTION_UP:
                // Logs a position event when the finger is released.
                AgentConstant.onEventForLesson("room_blackboard_position-0090");
                break;
            default:
                break;
        }
        // Updated for every action, including DOWN, so the first MOVE measures from the touch-down
        // point.
        lastRawX = rawX;
        lastRawY = rawY;
    }

    @UiThread
    private void showBoardNow() {
        // Only a hidden or gone panel is resized and attached. Sizing before setVisibility lets it
        // appear at its new size.
        if (getVisibility() != VISIBLE) {
            updateLayoutSize();
            attachBoardToScroll();
            setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    private void hideBoardNow() {
        if (getVisibility() != GONE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public DrawBoardView2 getDrawView() {
        return featureBoardView;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, so the previous bounds stay in force.
        if (w > 0 && h > 0) {
            int parentWidth = ScreenUtils.getScreenWidth();
            int parentHeight = ScreenUtils.getScreenHeight();
            int boardWidth = w;
            int boardHeight = h;
            int vSpace = topInset;
            // The bounds assume the laid-out panel is centred on the screen, with its left edge at
            // (parentWidth - boardWidth)/2. Example: screen 1920 wide, board 960, vSpace 150. minX
            // = 150-960-480 = -1290, which leaves 150 px visible at the left. maxX = 1920-150-480
            // = 1290, which leaves 150 px visible at the right.
            minX = vSpace - boardWidth - (parentWidth - boardWidth) / 2;
            maxX = parentWidth - vSpace - (parentWidth - boardWidth) / 2;
            // minY lets the top edge reach the screen top. maxY puts the top edge at parentHeight
            // minus vSpace, leaving vSpace px of the panel visible at the bottom.
            minY = -(parentHeight - boardHeight) / 2;
            maxY = parentHeight - vSpace - (parentHeight - boardHeight) / 2;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public BasePresenter2 createPresenter(StudyRoomListener listener) {
        // The module is kept as tracker for page logging and is also the presenter returned to the
        // caller.
        this.tracker = FlexibleBoardModule.create(listener, this);
        return tracker;
    }

    @Override
    public String name() {
        return "com_small_black";
    }

    @Override
    public void onBlackboard(CurrFlexibleBlackboard currFlexibleBlackboard) {
        // Only the first entry counts. A null board, an empty or null list, a null first entry or
        // a closed first entry hides the panel.
        if (currFlexibleBlackboard == null) {
            hideBoardAsync();
        } else {
            List<FlexibleBlackboardInfosBean> list = currFlexibleBlackboard.getFlexibleBlackboardInfos();
            if (list == null || list.isEmpty()) {
                hideBoardAsync();
            } else if (list.get(0) == null || !list.get(0).isOpened()) {
                hideBoardAsync();
            } else {
                showBoardAsync(list.get(0));
            }
        }
    }

    @Override
    public void onBlackboardInfos(FlexibleBlackboardInfosBean data) {
        // data must not be null. If it is opened, the panel is shown and the page logged;
        // otherwise the panel is hidden.
        if (data.isOpened()) {
            showBoardAsync(data);
        } else {
            hideBoardAsync();
        }
    }

    private void attachBoardToScroll() {
        if (scrollView == null || featureBoardView == null) {
            return;
        }

        // A ScrollView takes one direct child, so the board is added only while it is empty, and
        // later shows reuse it.
        if (scrollView.getChildCount() == 0) {
            scrollView.addView(featureBoardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }
    }
    private void init(Context context) {
        // Inflates into this layout with attach set to true before initViews runs, because its
        // findViewById needs the inflated children.
        LayoutInflater.from(context).inflate(R.layout.custom_layout_free_blackboard, this, true);
        initViews();
        initTopInset();
    }
    public FreeBlackboardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeBlackboardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
