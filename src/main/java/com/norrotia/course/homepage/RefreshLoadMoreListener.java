/*
 * Forwards pull-to-refresh and load-more from the refresh layout to the CourseListFragment at the
 * fragment's currentTabIndex. When the index is out of range, the gesture is ended immediately. A
 * refresh also reloads categories and, when logged in, the cart badge.
 */
package com.norrotia.course.homepage;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.lib_aop.network.CheckNetwork;

class RefreshLoadMoreListener implements OnRefreshLoadMoreListener {
    final CourseFragment fragment;

    RefreshLoadMoreListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @CheckNetwork
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (fragment.currentTabIndex < fragment.fragments.size()) {
            ((CourseListFragment) fragment.fragments.get(fragment.currentTabIndex)).loadMore();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @CheckNetwork
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (fragment.currentTabIndex < fragment.fragments.size()) {
            ((CourseListFragment) fragment.fragments.get(fragment.currentTabIndex)).onReload();
            // The refresh animation ends after a 2000 ms delay instead of waiting for the page
            // reload to finish.
            refreshLayout.finishRefresh(2000);
        } else {
            refreshLayout.finishRefresh();
        }
        if (fragment.presenter != null) {
            fragment.presenter.loadCategories(fragment.getContext());
        }
        if (PellemexDaoAppLib.instance().isLogin()) {
            fragment.refreshShopCartCount();
        }
    }
}
