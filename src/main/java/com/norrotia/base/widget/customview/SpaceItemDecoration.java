/*
 * RecyclerView decoration for grids: each item gets a gap of space on its left and bottom, except
 * that items in the first column get no left gap.
 */
package com.norrotia.base.widget.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int columnCnt;

    public SpaceItemDecoration(int columnCnt, int space) {
        this.space = space;
        this.columnCnt = columnCnt;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = space;
        outRect.bottom = space;

        // Position 0 and every columnCnt-th after it count as the first column: with 3 columns,
        // positions 0, 3 and 6 get left 0. columnCnt must not be 0, as the modulo would throw
        // ArithmeticException.
        if (parent.getChildLayoutPosition(view) % columnCnt == 0) {
            outRect.left = 0;
        }
    }
}
