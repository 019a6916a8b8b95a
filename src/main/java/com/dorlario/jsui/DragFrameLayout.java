/*
 * A FrameLayout with a drag flag, set through setDrag, that makes it intercept every touch so its
 * children get none. It can also call performClick on each visible, clickable child whose bounds
 * contain a tap point.
 */
package com.dorlario.jsui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class DragFrameLayout extends FrameLayout {
    private static final String TAG = "DragFrameLayout";
    private boolean isDrag = false;

    public DragFrameLayout(Context context) {
        super(context);
    }

    /**
     * Uses strict comparisons, so a point exactly on an edge misses. Event coordinates must be in
     * this layout's own space, the same space as the child's getLeft and getTop.
     */
    private boolean pointInChild(View child, MotionEvent event) {
        return child.getLeft() < event.getX() && child.getRight() > event.getX()
                && child.getTop() < event.getY() && child.getBottom() > event.getY();
    }

    /**
     * Clicks every child that is hit, not only the topmost, so overlapping children under the
     * point all fire.
     */
    public void dispatchClickEvent(MotionEvent event) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (pointInChild(child, event) && child.getVisibility() == VISIBLE) {
                if (child.isClickable()) {
                    child.performClick();
                }
            }
        }
    }

    boolean isDrag() {
        return isDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent mv) {
        if (!isDrag) {
            return super.onInterceptTouchEvent(mv);
        }
        return true;
    }


    void setDrag(boolean drag) {
        isDrag = drag;
    }
}
