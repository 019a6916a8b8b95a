/*
 * Rebuilds its tabs from the attached pager's adapter titles and keeps the selection in step both
 * ways: a tab click moves the pager, and the pager's onPageSelected recolours the tabs. Only
 * clicks reach the OnTabSelectListener; swipes update the tabs silently.
 */
package com.norrotia.base.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs that follow a ViewPager: the titles are the pager's page titles.
 */
public class SlidingTabLayout extends TabStrip implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Removing before adding keeps the strip registered once even when setViewPager is called
        // again with the same pager.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Call again after the adapter's pages change. Null titles become empty tabs; without a pager
     * or adapter the strip is emptied and currentTab keeps its old value.
     */
    public void notifyDataSetChanged() {
        List<String> titles = new ArrayList<>();
        if (viewPager != null && viewPager.getAdapter() != null) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                titles.add(title == null ? "" : title.toString());
            }
            currentTab = viewPager.getCurrentItem();
        }
        setTitles(titles);
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        currentTab = position;
        if (viewPager != null) {
            // When the page changes, setCurrentItem also calls onPageSelected with this same
            // position, which just repeats the update below.
            viewPager.setCurrentItem(position, smoothScroll);
        }
        updateTabSelection(position);
    }

    @Override
    protected void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
