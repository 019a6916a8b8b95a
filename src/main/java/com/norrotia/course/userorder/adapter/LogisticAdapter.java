/*
 * Pager adapter over a list of logistics entries, kept by reference, that reports a page count and
 * page widths but matches no view to any page object.
 */
package com.norrotia.course.userorder.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norrotia.course.userorder.bean.OrderDetailBean;

import java.util.List;

public class LogisticAdapter extends PagerAdapter {
    private List<OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo> logisticsInfos;

    public LogisticAdapter(List<OrderDetailBean.DataBean.LogsticsDetailLogsticsInfo> logisticsInfos) {
        this.logisticsInfos = logisticsInfos;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 pages.
        if (logisticsInfos == null || logisticsInfos.size() <= 0) {
            return 0;
        }
        return logisticsInfos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return false;
    }

    @Override
    public float getPageWidth(int position) {
        int count = getCount();
        // Pages are full width with two or more entries and 0.85 wide with one or none, the
        // reverse of LogisticStatusAdapter.
        if (count > 1) {
            return 1.0f;
        } else {
            return 0.85f;
        }
    }
}
