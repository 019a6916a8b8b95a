/*
 * Lays out adapter-made views in a grid of equal cells, each sized like the first child.
 * setupAdapter replaces the children and sets the column count. onMeasure measures the children,
 * takes the cell size from the first child and, if no horizontal gap is set yet, splits the
 * leftover width evenly between columns. onLayout then places the tracked items row by row using
 * those stored sizes, so it depends on onMeasure having run first.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norrotia.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowViewGroup extends ViewGroup {


    private int mColumns = 1;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Gap between rows, set to 16dp in init; the height calculation also adds it below the last
     * row.
     */
    private int mVerticalDividerValue = 0;
    /**
     * Zero means not yet computed. onMeasure derives it from the width, and setupAdapter resets it
     * to zero so a new column count gets a new gap.
     */
    private int mHorizontalDividerValue = 0;
    private int mDefaultValue = 0;


    private void init() {
        mVerticalDividerValue = ScreenUtils.dp2px(16f);
        mDefaultValue = ScreenUtils.dp2px(21f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Holds the children added by setupAdapter, in order; measuring and layout walk this list.
     */
    List<View> items = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = items.size();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < childCount; i++) {

            items.get(i).layout(left, top, left + mViewWidth, top + mViewHeight);
            // After every mColumns items, the cursor returns to the left padding and moves down
            // one row. With 3 columns, items 0 to 2 share the first row and item 3 starts the
            // second.
            if ((i + 1) % mColumns == 0) {
                left = getPaddingLeft();
                top += mViewHeight + mVerticalDividerValue;
            } else {
                left += mViewWidth + mHorizontalDividerValue;
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        /*父容器的宽度*/
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        /*子view的个数*/
        int childCount = items.size();
        for (int i = 0; i < childCount; i++) {
            measureChild(items.get(i), widthMeasureSpec, heightMeasureSpec);
        }
        if (childCount > 0) {
            mViewHeight = items.get(0).getMeasuredHeight();
            mViewWidth = items.get(0).getMeasuredWidth();
        }
        mColumns = mColumns <= 0 ? 1 : mColumns;
        if (mHorizontalDividerValue == 0) {
            int j = 1;
            if (mColumns > 1) {
                j = mColumns - 1;
            }

            // Example: width 1080, no padding and 3 columns of 300px gives (1080 - 900) / 2 = 90px
            // between columns. A negative leftover or a single column gives 0.
            mHorizontalDividerValue = (
                    (widthSize - mColumns * mViewWidth - getPaddingLeft() - getPaddingRight()) / j
            );
            if (mColumns <= 1) {
                mHorizontalDividerValue = 0;
            } else if (mHorizontalDividerValue < 0) {
                mHorizontalDividerValue = 0;
            }
        }
        // Without an exact width, the group wraps its content: a full row of mColumns cells when
        // there are at least that many items, otherwise only the cells present.
        if (widthMode != MeasureSpec.EXACTLY) {

            widthSize = getPaddingLeft() + getPaddingRight();
            if (items.size() >= mColumns) {
                widthSize += mViewWidth * mColumns + (mColumns - 1) * mHorizontalDividerValue;
            } else {
                widthSize += items.size() * mViewWidth + Math.max(items.size() - 1, 0) * mHorizontalDividerValue;
            }
        }
        int height = 0;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height += getPaddingTop() + getPaddingBottom();
            // Rows round up; for example, 7 items in 3 columns need 3 rows.
            int rows = (int) Math.ceil(items.size() * 1.0 / mColumns);
            height += (mViewHeight + mVerticalDividerValue) * rows;
        }
        setMeasuredDimension(widthSize, height);
    }


    /**
     * A null adapter changes nothing. A null data list clears the old children but adds none.
     * Otherwise each Data item gets one view from adapter.getView.
     */
    public void setupAdapter(ItemAdapter adapter, int columns) {
        if (adapter == null) {
            return;
        }
        this.removeAllViews();
        this.items.clear();
        // A columns value of 0 or less becomes 1 in onMeasure.
        mColumns = columns;
        mHorizontalDividerValue = 0;
        List<Data> objects = adapter.getData();
        if (objects == null) {
            return;
        }
        for (int i = 0; i < objects.size(); i++) {
            View view = adapter.getView(objects.get(i));
            items.add(view);
            this.addView(view);
        }
    }

    public FlowViewGroup(Context context) {
        super(context);
        init();
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static abstract class ItemAdapter {
        List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public abstract View getView(Data data);
    }

    public static class Data {
        private boolean isSelected = false;

        private String name;
        private Bundle param;

        public String getName() {
            return name;
        }

        public Bundle getParam() {
            return param;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParam(Bundle param) {
            this.param = param;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
