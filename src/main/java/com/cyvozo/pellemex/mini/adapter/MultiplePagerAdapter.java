/*
 * Supplies ViewPager pages for a sequence of multiple-choice questions, one page per
 * QuestionInfosBean. instantiateItem builds each page as a RecyclerView grid with its own
 * MultipleOptAdapter, centred in a RelativeLayout, and records the RecyclerView in pageViews at
 * its pager position. getSelectedAnswers and getAllAnswers read selections back through those
 * recorded adapters. destroyItem detaches the page view but leaves its pageViews entry in place,
 * so answers from pages scrolled out of range stay readable.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvozo.pellemex.mini.socket.QuestionInfosBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A PagerAdapter for Multiple Clicker
 */
public class MultiplePagerAdapter extends PagerAdapter {

    /**
     * Pages are stored at their pager position, and a page created again replaces the earlier
     * one. getSelectedAnswers and getAllAnswers index this list by pager position; positions not
     * yet created hold null.
     */
    private List<RecyclerView> pageViews = new ArrayList<>();
    /**
     * The list is held as given, not copied; getCount and instantiateItem index it directly.
     */
    private List<QuestionInfosBean> beans;

    public MultiplePagerAdapter( List<QuestionInfosBean> beans ) {
        this.beans = beans;
    }

    /**
     * Returns a new sorted set, so changes to it do not reach the adapter; e.g. selections {"C",
     * "A"} come back as ["A", "C"]. Out-of-range or never-created positions, and pages whose
     * adapter is not a MultipleOptAdapter, give an empty set.
     */
    public Set<String> getSelectedAnswers(int position) {
        if (pageViews == null) {
            return new TreeSet<>();
        }
        if (!pageViews.isEmpty() && pageViews.size() > position) {
            RecyclerView page = pageViews.get(position);
            if (page == null) {
                return new TreeSet<>();
            }
            RecyclerView.Adapter adapter = page.getAdapter();
            if (adapter instanceof MultipleOptAdapter) {
                Set<String> selectedAnswers = ((MultipleOptAdapter) adapter).getSelectedItems();
                // sorted, never treats two entries as equal
                Set<String> result = new TreeSet<>((s1, s2) -> {
                    int rst = s1.compareTo(s2);
                    if (rst == 0) {
                        rst = 1;
                    }
                    return rst;
                });
                if (selectedAnswers != null && !selectedAnswers.isEmpty()) {
                    result.addAll(selectedAnswers);
                }
                return result;
            } else {
                return new TreeSet<>();
            }
        } else {
            return new TreeSet<>();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Only the page view is removed from the container; the pageViews entry is kept.
            if( pageViews != null && !pageViews.isEmpty() && pageViews.size() > position){
                RecyclerView recyclerView = pageViews.get(position);
                if(recyclerView != null){
                    container.removeView((View) object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        if(beans != null && position < beans.size()) {
            final QuestionInfosBean bean = beans.get(position);
            final Context context = container.getContext();
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // The column count is the option count clamped to 1..4: 6 options give 4, 2 give 2,
            // and none or a null bean give 1.
            final int spanCount = ((bean != null && bean.getOptions() != null)
                    ? Math.max(Math.min(bean.getOptions().size(), 4), 1) : 1);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
            // Each page gets a new adapter seeded from the bean, so its selection starts from the
            // bean's submitted or saved options.
            recyclerView.setAdapter(new MultipleOptAdapter(bean));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView( recyclerView, layoutParams);

            // Pads with null so that set() can reach a position beyond the current size; e.g.
            // creating page 3 first fills 0..2 with null.
            while (pageViews.size() <= position) {
                pageViews.add(null);
            }
            pageViews.set(position, recyclerView);
            container.addView(relativeLayout);

            // The returned container is the page's key object, which isViewFromObject matches by
            // identity.
            return relativeLayout;
        }

        // Positions outside the bean list fall through to the base PagerAdapter implementation.
        return super.instantiateItem(container, position);
    }

    /**
     * One entry per pager position up to the last one created, in list order. Entries are the
     * adapters' live sets, or empty sets for positions not created yet,
     * unsorted, unlike getSelectedAnswers.
     */
    public List<Set<String>> getAllAnswers() {
        List<Set<String>> result = new ArrayList<>(pageViews.size());

        MultipleOptAdapter adapter;
        for (RecyclerView page : pageViews) {
            if (page == null) {
                result.add(new HashSet<>());
                continue;
            }
            RecyclerView.Adapter optAdapter = page.getAdapter();
            if (optAdapter instanceof MultipleOptAdapter) {
                adapter = (MultipleOptAdapter) optAdapter;
                result.add(adapter.getSelectedItems());
            } else {
                result.add(new HashSet<>());
            }
        }

        return result;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because instantiateItem returns the page view itself as its key.
        return view == object;
    }

}
