/*
 * A floating panel with an apply button that the user can drag up and down along the right edge of
 * a parent `ConstraintLayout`. Tapping the button logs an event and opens a tip dialog showing the
 * student capacity. Confirming in that dialog logs a second event and passes the dialog's clicked
 * view to the listener set through `setOnApplyClickListener`. Dragging works by rewriting this
 * view's constraints in the parent, so `setParentLayout` must be called before dragging has any
 * effect. `registerLayoutListener` snaps the panel back inside its bounds after the next layout
 * pass.
 */
package com.cyvozo.pellemex.mini.drillroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.lib_aop.XClickUtil;
import com.norrotia.libprotocol.common.AgentConstant;

public class DrillRoomApplyView extends FrameLayout {

    /**
     * Created on first use and then reused. Each `applyPosition` call overwrites the same size and
     * edge constraints.
     */
    private ConstraintSet constraintSet;
    /**
     * Serves both as the height bound for dragging and as the target of `applyTo`. While it is
     * null, the bound falls back to the screen height and positions are never applied.
     */
    private ConstraintLayout parentLayout;

    private TextView submitButton;

    private View.OnClickListener applyClickListener;

    public DrillRoomApplyView(@NonNull Context context) {
        this(context,null);
    }

    public DrillRoomApplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrillRoomApplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.custom_drill_room_apply_layout, this);

        submitButton = findViewById(R.id.btn_submit);
        // The listener is attached to the panel itself, so it sees touches on the panel's
        // background but not touches that the button consumes.
        setOnTouchListener(touchListener);

        submitButton.setOnClickListener(v->{

            // Taps on the button within 500 ms of the last accepted one are dropped. The dialog's
            // confirm click below is guarded the same way.
            if (XClickUtil.isFastDoubleClick(v,500)) {
                return;
            }

            AgentConstant.onEventForLesson("app_stu_zbj_xzjs_sqjr");

            DialogManager.getInstance().showDrillRoomTip(DrillRoomState.getInstance().getStudentCapacity(), drillRoomDialog -> {
                if (XClickUtil.isFastDoubleClick(drillRoomDialog,500)) {
                    return;
                }

                AgentConstant.onEventForLesson("app_stu_zbj_xzjs_sqjrqr");

                if(applyClickListener != null){
                    applyClickListener.onClick(drillRoomDialog);
                }
            });
        });
    }

    /**
     * The enabled state decides both clickability and the label. The label switches between the
     * apply string and the already-applied string.
     */
    public void setBtnSubmitEnable(boolean enable){

        submitButton.setEnabled(enable);

        if(enable){
            submitButton.setText(R.string.mini_group_classroom_apply_for_membership);
        }else {
            submitButton.setText(R.string.mini_group_classroom_already_applied);
        }
    }

    public void setOnApplyClickListener(OnClickListener listener){
        this.applyClickListener = listener;
    }

    public void setParentLayout(ConstraintLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    /**
     * Uses the parent's height when the parent is set and laid out. Otherwise it uses three
     * quarters of the screen height, for example 1440 on a 1920-pixel screen.
     */
    private int getMovableHeight(){
        int height = 0;

        if(parentLayout != null){
            height= parentLayout.getHeight();
        }

        if(height <=0){
            height = ScreenUtils.getScreenHeight() * 3/4;
        }

        return height;
    }

    /**
     * Removes itself at once if the panel is hidden. While the panel is visible but has zero
     * width, it stays registered and retries on the next layout pass. Once the panel has a width,
     * it snaps the panel and removes itself.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!DrillRoomApplyView.this.isShown()) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }

            if (getWidth() > 0) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                snapToEdge();
            }
        }
    };

    public View.OnTouchListener touchListener = new OnTouchListener() {

        //判定点击区域
        private float upRawY;
        private float upRawX;
        private float downY;
        private float downRawX;
        private float downRawY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // `downY` is measured inside the view and drives dragging. The raw screen
                    // coordinates are kept, truncated to whole pixels, only to tell a drag from a
                    // tap on release.
                    downY = event.getY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    // Returning false lets `onTouchEvent` consume the DOWN event. That consumption
                    // is what makes the later MOVE and UP events arrive here.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    int actionMoveHeight = getMovableHeight();
                    int actionMoveSelfHeight = getHeight();

                    int margin = ScreenUtils.dp2px(6.0F);
                    // `maxY` is the largest allowed top edge. For a parent 1000 px tall, a panel
                    // 210 px tall and a 6 dp margin of 18 px, `maxY` is 772.
                    int maxY = actionMoveHeight - margin - actionMoveSelfHeight;

                    float y = getY() + (event.getY() - downY);

                    // The position is set through the bottom margin. A bottom margin of `maxY`
                    // puts the top edge at `margin`, and a bottom margin of `margin` puts the top
                    // edge at `maxY`. With the numbers above, y = 300 gives a bottom margin of
                    // 1000 - 300 - 210 = 490.
                    if (y < margin) {
                        applyPosition(maxY, margin);
                    } else if(y > maxY) {
                        applyPosition(margin, margin);
                    }else {
                        int currentMargin = (int) ( (actionMoveHeight - y - actionMoveSelfHeight) );
                        applyPosition(currentMargin, margin);
                    }

                    break;
                }
                case MotionEvent.ACTION_UP:
                    //判定是否移动
                    upRawX = (int) event.getRawX();
                    upRawY = (int) event.getRawY();
                    // Computes the straight-line distance between the press and release points.
                    // For example, from (100, 100) to (112, 116) the distance is 20, which counts
                    // as a drag and returns true. Shorter moves fall through to `onTouchEvent`.
                    double result = Math.sqrt(Math.abs(downRawX - upRawX) * Math.abs(downRawX - upRawX) + Math.abs(downRawY - upRawY) * Math.abs(downRawY - upRawY));
                    return result >= 20;
            }

            return false;
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching from the window drops any listener that is still pending, so it never fires
        // for a view that has been removed.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Always fixes the size at 198 × 70 dp and pins the right and bottom edges to the parent. Even
     * a hidden panel is made visible, although the constraints reach the parent only when it is
     * set.
     */
    private void applyPosition(int bottomMargin, int rightMargin) {
        if (constraintSet == null) {
            constraintSet = new ConstraintSet();
        }

        constraintSet.constrainWidth(R.id.group_classroom_apply_view, ScreenUtils.dp2px(198.0F));
        constraintSet.constrainHeight(R.id.group_classroom_apply_view, ScreenUtils.dp2px(70.0F));
        constraintSet.connect(R.id.group_classroom_apply_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, rightMargin);
        constraintSet.connect(R.id.group_classroom_apply_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, bottomMargin);
        constraintSet.setVisibility(R.id.group_classroom_apply_view, View.VISIBLE);

        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        if (parentLayout != null) {
            constraintSet.applyTo(parentLayout);
        }
    }

    private void snapToEdge() {
        if (getVisibility() != View.VISIBLE) {

            return;
        }

        int actionMoveHeight = getMovableHeight();
        int actionMoveSelfHeight = getHeight();

        int margin = ScreenUtils.dp2px(6.0F);
        int maxY = actionMoveHeight - margin - actionMoveSelfHeight;

        float y = getY();

        // A panel already between `margin` and `maxY` is left where it is. Only a panel past
        // either limit is moved back to that limit.
        if (y < margin) {
            applyPosition(maxY, margin);
        } else if(y > maxY) {
            applyPosition(margin, margin);
        }
    }

    public void registerLayoutListener(){
        try {
            // Removing the listener first keeps repeated calls from registering it twice.
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消费所有触摸事件
        return true;
    }
}
