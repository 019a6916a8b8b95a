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
     * Pages are appended in the order instantiateItem runs. getSelectedAnswers and getAllAnswers
     * index this list, so they line up with pager positions only when each page is created once,
     * in order.
     */
    private List<RecyclerView> pageViews = new ArrayList<>();
    private List<QuestionInfosBean> beans;

    public MultiplePagerAdapter( List<QuestionInfosBean> beans ) {
        this.beans = beans;
    }

    /**
     * An out-of-range position, a null page or another adapter type all give an empty set.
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
                // The source is a HashSet, so no duplicate reaches the sorted copy.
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
            if( pageViews != null && !pageViews.isEmpty() && pageViews.size() > position){
                RecyclerView recyclerView = pageViews.get(position);
                if(recyclerView != null){
                    container.removeView(recyclerView);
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
            // At most four columns: 6 options give 4 columns over 2 rows, 3 options give 3 columns
            // in one row.
            final int spanCount = ((bean != null && bean.getOptions() != null)
                    ? Math.min(bean.getOptions().size(), 4) : 0);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new MultipleOptAdapter(bean));

            // Wrap-content and centred, so a small grid sits in the middle of the page.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView( recyclerView, layoutParams);

            // The inner RecyclerView is kept, not the wrapper, so answers can be read from its
            // adapter.
            pageViews.add(recyclerView);
            container.addView(relativeLayout);

            // The wrapper is the page object, which isViewFromObject matches by identity.
            return relativeLayout;
        }

        return super.instantiateItem(container, position);
    }

    /**
     * One entry per instantiated page, in list order. Entries are the adapters' live sets,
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
        return view == object;
    }

}
