/*
 * Shows the user's orders as two swipeable tabs, each an OrderFragment, under a collapsing app
 * bar. onCreate registers for EventBus events, wires the app-bar offset listener and builds the
 * tabs. The fragments list it fills is then shared by that listener, the two event handlers and
 * onDestroy, which empties and drops it. A BindAddressEvent reloads every tab, and a disabled
 * FlagHolder closes the page.
 */
package com.norrotia.course.userorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.usercenter.event.BindAddressEvent;
import com.norrotia.libpro.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单页面
 */
@Route(path = "/checkLogin/OrderListActivity",extras = 1)
public class OrderListActivity extends BaseActivity{
    private Toolbar toolbar;
    private SlidingTabLayout tabLayout;
    private View toolbarLine;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private final String[] tabTitles = new String[]{"全部", "已支付"};
    private View tvOrder;
    /**
     * Holds the tab fragments in tab order, so each index matches tabTitles; it is set to null in
     * onDestroy, which is why the offset listener checks it for null.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 收到事件后刷新全部订单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindAddressEvent(BindAddressEvent event) {
        // Skips the reload while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // The cast relies on every entry being an OrderFragment, which is what orderFragmentAt
            // looks up or creates for each tab.
            OrderFragment fragment = (OrderFragment) fragments.get(i);
            fragment.onReload();
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events only while the activity exists.
        EventBusHelper.registerIfNotRegistered(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (SlidingTabLayout) findViewById(com.norrotia.course.R.id.tab_lay);
        toolbarLine = findViewById(R.id.toolbar_line);
        viewPager = (ViewPager) findViewById(com.norrotia.course.R.id.viewpager);
        tvOrder = findViewById(com.norrotia.course.R.id.tv_order);
        appBarLayout = (AppBarLayout) findViewById(com.norrotia.course.R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the toolbar title in as the bar collapses. The offset is 0 when the bar is
                // fully expanded, and alpha is the scrolled distance over tvOrder's measured
                // height: a height of 120 with an offset of -60 gives 0.5, and an offset of -120
                // gives 1.0.
                TextView textView = getTextView(toolbar);
                if (textView != null && tvOrder != null) {
                    int totalScrollRange = tvOrder.getMeasuredHeight();
                    textView.setAlpha(Math.abs(verticalOffset) * 1.0f / totalScrollRange);
                }
                if (viewPager != null) {
                    int current = viewPager.getCurrentItem();
                    // The size check guards the get for the current page index. Refresh on the
                    // visible tab is on only while the app bar is fully expanded at offset 0, and
                    // goes off as soon as the bar starts collapsing.
                    if (fragments != null && fragments.size() >= (current + 1)) {
                        OrderFragment regularFragment = (OrderFragment) fragments.get(current);
                        regularFragment.setRefreshEnabled(verticalOffset == 0);
                    }
                }
            }
        });
        toolbarLine.setVisibility(View.GONE);
        toolbarBack(toolbar, "订单");
        setupTabs(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        fragments.clear();
        fragments = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder flag) {
        // A FlagHolder whose enabled flag is false closes this page; an enabled one is ignored.
        if (!flag.getEnabled()) {
            finish();
        }
    }

    protected void setupTabs(Bundle savedInstanceState) {
        // Emptied first, so a repeated call rebuilds the two tabs instead of appending duplicates.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        // Statuses -1 and 2 are paired by position with the first and second entries of tabTitles.
        fragments.add(orderFragmentAt(-1));
        fragments.add(orderFragmentAt(2));
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments));
        tabLayout.setViewPager(viewPager);
        // Always opens on the first tab.
        viewPager.setCurrentItem(0);
    }

    private Fragment orderFragmentAt(int type) {
        // After a recreation the pager shows the fragments restored from saved state, so those are kept.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The first fragment whose status equals type wins; when none matches, a new one is
            // created for that status.
            if (fragment instanceof OrderFragment && ((OrderFragment) fragment).getStatus() == type) {
                return fragment;
            }
        }
        return OrderFragment.newInstance(type);
    }
}
