/*
 * A linear layout manager whose smooth scrolls run on fixed timings instead of distance-based
 * ones.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PickerSpeedLinearManger extends LinearLayoutManager {

    private float speedFactor = 0.03F;
    private Context context;

    public PickerSpeedLinearManger(Context context) {
        super(context);
        this.context = context;
    }

    public void setSlowSpeed(){
        // Scales the base factor by screen density; e.g. density 2 gives 0.06 here, and
        // setFastSpeed gives 1.2 on the same screen.
        speedFactor = 0.03F * context.getResources().getDisplayMetrics().density;
    }

    public void setFastSpeed(){
        speedFactor = 0.6F * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, targeting the requested position.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from this layout manager, which knows its orientation and item
                // positions.
                return PickerSpeedLinearManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // Once the target is on screen, the final settle always takes 2000 ms, whatever
                // its distance.
                return 2000;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Each seek step toward a target not yet laid out is timed at 16000 ms regardless
                // of dx, which gives a slow, steady roll.
                return 16000;
            }

        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
