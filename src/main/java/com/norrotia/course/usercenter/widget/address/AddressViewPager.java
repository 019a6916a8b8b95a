/*
 * Pager adapter that shows one RecyclerView per page, taking the view at index i from
 * setRecyclerViews and the page count and tab text from the title map. Both are kept by reference,
 * so the owner edits them in place and calls notifyDataSetChanged. The number of pages equals the
 * number of titles, even when more views exist.
 */
package com.norrotia.course.usercenter.widget.address;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 各级地址列表的分页适配器
 */

public class AddressViewPager extends PagerAdapter {

    private List<RecyclerView> recyclerViews = new ArrayList<>();
    private SparseArray<String> titles = new SparseArray<>();

    public AddressViewPager() {
    }

    public void setRecyclerViews(List<RecyclerView> recyclerViews) {
        this.recyclerViews = recyclerViews;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaching the view lets instantiateItem add the same view again later, since a view that
        // still has a parent cannot be added.
        RecyclerView view = recyclerViews.get(position);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns empty text when there are no titles; otherwise it looks up by position, which
        // assumes keys 0..n-1.
        return titles.size() <= 0 ? "" : titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself is the page key, which matches the identity check in isViewFromObject.
        RecyclerView view = recyclerViews.get(position);
        container.addView(view);
        return view;
    }

    public void setTitles(SparseArray<String> titles) {
        this.titles = titles;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
