/*
 * Gives every item the same right and bottom gap through getItemOffsets and, when a non-zero
 * colour was given, fills only the bottom gaps with it in onDraw.
 */
package com.norrotia.base.widget.customview.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal / vertical gaps between list items, optionally painted in a colour.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final Paint paint;

    public SpacesItemDecoration(int horizontal, int vertical) {
        this(horizontal, vertical, 0);
    }

    public SpacesItemDecoration(int horizontal, int vertical, int color) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        // A colour of 0 leaves paint null, which onDraw takes as the signal to draw nothing.
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the right and bottom sides get space, the last item included; left and top stay 0.
        outRect.set(0, 0, horizontal, vertical);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null || vertical <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip spans the child's own width just below it: a child with bottom 200 and
            // vertical 10 gets a rectangle from 200 to 210.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vertical, paint);
        }
    }
}
