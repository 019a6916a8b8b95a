/*
 * Draws one dot per banner page in a LinearLayout and colours the dot of the selected page.
 * updateIndicators must run first with the page count: it stores the count, hides the row for a
 * single page, and otherwise rebuilds grey 4dp dots with a 3dp left gap. onPageSelected then walks
 * that stored count, giving the selected index the blue drawable and every other dot the grey one.
 */
package com.norrotia.course.messagecenter.logistic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerPagerListener implements ViewPager.OnPageChangeListener {

    private LinearLayout indicatorContainer;
    private AtomicInteger pageCount;
    /**
     * Held weakly so the listener does not keep the Context alive; once it is cleared,
     * updateIndicators returns leaving the old dots in place.
     */
    private WeakReference<Context> contextRef;

    public BannerPagerListener(Context context, LinearLayout indicatorContainer) {
        contextRef = new WeakReference<>(context);
        this.indicatorContainer = indicatorContainer;
        pageCount = new AtomicInteger();
    }

    public void updateIndicators(int count) {
        pageCount.set(count);
        // One page makes the row INVISIBLE, keeping its space, and onPageSelected then returns at
        // once; a count of zero takes the other branch and leaves an empty visible row.
        if (count == 1) {
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else {
            if (contextRef.get() == null) {
                return;
            }
            indicatorContainer.removeAllViews();
            indicatorContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                LinearLayout indicator = new LinearLayout(contextRef.get());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils
                        .dp2px(contextRef.get(), 4.0F), ScreenUtils
                        .dp2px(contextRef.get(), 4.0F));
                params.leftMargin = ScreenUtils.dp2px(contextRef.get(), 3.0F);
                indicator.setBackground(ContextCompat.getDrawable(contextRef.get(), R.drawable
                        .bg_ffcccccc_circle));
                indicator.setLayoutParams(params);
                indicatorContainer.addView(indicator);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (indicatorContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        // getChildAt returns null past the last child, so the stored count must match the dots
        // last drawn. Example: count 3, position 1 colours dot 1 blue and dots 0 and 2 grey.
        for (int i = 0; i < pageCount.get(); i++) {
            View indicator = indicatorContainer.getChildAt(i);
            if (position == i) {
                indicator.setBackground(ContextCompat.getDrawable(contextRef.get(), R.drawable
                        .bg_ff6fb2ff_circle));
            } else {
                indicator.setBackground(ContextCompat.getDrawable(contextRef.get(), R.drawable
                        .bg_ffcccccc_circle));
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
