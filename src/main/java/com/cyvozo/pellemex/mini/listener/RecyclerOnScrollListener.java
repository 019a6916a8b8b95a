/*
 * Scroll listener for a RecyclerView that reports when scrolling settles near or at the end of the
 * list. onScrolled detects the layout manager type once, caches it, and records the last visible
 * adapter position, which onScrollStateChanged later reads when the list goes idle to decide
 * whether to call onLoadMore and what to pass onBottomReached. onScrolled also tracks the item
 * count seen when the last item was visible and hands it to onLoadMoreFrom on each noticeable
 * vertical scroll. The three hooks have empty bodies, so a subclass overrides whichever it needs,
 * and the adapter must be set before any scroll event arrives.
 */
package com.cyvozo.pellemex.mini.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }
    /**
     * Filled in on the first onScrolled and never reset afterwards.
     */
    private LayoutManagerType layoutManagerType;
    private int previousItemCount = 0;
    /**
     * Stays 0 until the last item has been visible at least once; onLoadMoreFrom receives this
     * value.
     */
    private int loadedItemCount = 0;
    /**
     * Per-span buffer for the staggered layout, allocated once with the span count at first use
     * and reused on every scroll.
     */
    private int[] lastPositions;
    /**
     * Written by onScrolled and read by onScrollStateChanged; it is 0 until the first scroll
     * callback runs.
     */
    private int lastVisiblePosition;

    /**
     * Returns the largest element, e.g. {4, 7, 5} gives 7; it needs a non-empty array because it
     * starts from array[0].
     */
    private int findMaxValue(int[] array) {
        int max = array[0];
        for (int i : array) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    /**
     * 滚动状态变化
     * @param recyclerView
     * @param newState
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Assumes an adapter is attached; a null adapter would throw here.
        int totalItems = recyclerView.getAdapter().getItemCount();

        // Runs each time scrolling settles, so onLoadMore can fire repeatedly while the user stays
        // in range; callers must guard against duplicate loads themselves.
        if (totalItems > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Fires for lists of at most 10 items, or when the last visible position is within 10
            // of the end. With 50 items that is position 40 or later.
            if (recyclerView.getAdapter().getItemCount() <= 10
                    || lastVisiblePosition >= totalItems - 10) {
                onLoadMore();
            }
        }

        if (totalItems > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Called on every idle state, with true only when the final item is visible: with 50
            // items, position 49 gives true and 48 gives false.
            onBottomReached(lastVisiblePosition == totalItems - 1);
        }
    }

    /**
     * 列表滚动
     * @param recyclerView
     * @param dx
     * @param dy
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it,
        // and the order makes grids get their own type.
        if (layoutManagerType == null) {
            if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.StaggeredGridLayout;
            } else {
                // Any other layout manager fails on the first scroll rather than at attach time.
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LinearLayout:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GridLayout:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The staggered manager reports one last position per span, so the buffer length
                // must equal the span count.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMaxValue(lastPositions);
                break;
        }

        // With 30 items and position 29 visible, loadedItemCount becomes 30; it only moves when
        // the end is reached, so it follows appended items.
        if (lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
            loadedItemCount = recyclerView.getAdapter().getItemCount();
        }

        // Ignores jitter of two pixels or less; dy of 3 or -3 triggers in either direction, while
        // purely horizontal scrolls with dy 0 never do.
        if (Math.abs(dy) > 2) {
            onLoadMoreFrom(loadedItemCount);
        }
    }

    /**
     * 滚到了底部
     * @param bottomReached
     */
    public void onBottomReached(boolean bottomReached) {}

    /**
     * 可以加载数据了（剩余10个元素是加载数据）
     */
    public void onLoadMore() {}

    /**
     * Receives loadedItemCount, which may still be 0 if the end has not yet been seen.
     */
    public void onLoadMoreFrom(int loadedItemCount) {}
}
