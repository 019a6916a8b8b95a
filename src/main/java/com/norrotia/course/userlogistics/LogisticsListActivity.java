/*
 * Shows logistics orders in three tabs (all, waiting to ship, shipped), each a
 * LogisticsListFragment in a ViewPager tied to a SlidingTabLayout, and opens on the tab given by
 * targetTab. The fragments list is shared by the pager adapter, the app-bar listener and reload,
 * and stays empty until setupViewPager fills it. As the collapsing app bar scrolls, the toolbar
 * title fades in, and pull-to-refresh on the current page is enabled only while the bar is fully
 * expanded. Fragments call reload through ReloadCallback to refresh the first two tabs together.
 * On destroy the list is cleared and nulled.
 */
package com.norrotia.course.userlogistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.libpro.R;

import java.util.ArrayList;
import java.util.Arrays;

@Route(path = "/userlogistics/LogisticsListActivity", extras = 1)
public class LogisticsListActivity extends BaseActivity implements LogisticsListFragment.ReloadCallback {

    /**
     * These indices are the page positions setupViewPager adds fragments in, and they match the
     * order of tabTitles.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_TO_SHIP = 1;
    public static final int TAB_SHIPPED = 2;

    private final String[] tabTitles = {"全部", "待发货", "已发货"};

    private SlidingTabLayout tabLayout;
    private View toolbarLine;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private View logisticsView;
    /**
     * Pages in tab order. The same list object is passed to the pager adapter, so clearing it
     * affects the adapter too.
     */
    private ArrayList<Fragment> fragments = new ArrayList();

    /**
     * Filled from the intent by the ARouter injector; the default 0 opens TAB_ALL.
     */
    @Autowired
    int targetTab;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_logistics_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBusHelper.registerIfNotRegistered(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (SlidingTabLayout) findViewById(com.norrotia.course.R.id.tab_lay);
        toolbarLine = findViewById(R.id.toolbar_line);
        viewPager = (ViewPager) findViewById(com.norrotia.course.R.id.viewpager);
        logisticsView =  findViewById(com.norrotia.course.R.id.tv_logistics);

        appBarLayout = (AppBarLayout) findViewById(com.norrotia.course.R.id.app_bar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                TextView titleTV = getTextView(toolbar);
                if (titleTV != null && logisticsView != null) {
                    // The alpha is the scrolled distance over the logistics header's height. With
                    // an offset of -60 and a height of 120 it is 0.5; fully expanded (offset 0)
                    // the title is invisible.
                    titleTV.setAlpha(Math.abs(verticalOffset)*1.0f / logisticsView.getMeasuredHeight());
                }

                // Only the visible page is toggled, and refresh is allowed only at offset 0. The
                // size check skips the call while the list is shorter than the current index
                // needs, such as before setupViewPager.
                if (viewPager != null) {
                    int currentItem = viewPager.getCurrentItem();
                    //调起系统下拉刷新
                    if (fragments != null && fragments.size() >= currentItem + 1) {
                        ((LogisticsListFragment)fragments.get(currentItem)).setRefreshEnabled(verticalOffset == 0);
                    }
                }
            }
        });

        toolbarLine.setVisibility(View.GONE);
        toolbarBack(toolbar, "物流");
        ImageView menu = (ImageView) toolbar.findViewById(R.id.toolbar_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(com.norrotia.course.R.drawable.icon_kefu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SobotChatLauncher.openChat(v.getContext(), "wuliu_customer_service");
            }
        });
        // Runs last because it needs viewPager and tabLayout, which are found above.
        setupViewPager(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        fragments.clear();
        // Nulled after clearing; the app-bar listener checks for null, but reload does not.
        fragments = null;
    }

    @Override
    public void reload() {
        if (isFinishing()) {
            return;
        }
        // Only the first two pages are reloaded. The size check covers calls made before
        // setupViewPager has run.
        if (fragments.size() >= 2) {
            ((LogisticsListFragment)fragments.get(TAB_ALL)).onReload();
            ((LogisticsListFragment)fragments.get(TAB_TO_SHIP)).onReload();
        }
    }

    /**
     * Clearing first means that a repeated call leaves exactly three pages instead of appending
     * more.
     */
    protected void setupViewPager(Bundle savedInstanceState) {
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        fragments.add(logisticsFragmentAt(TAB_ALL));
        fragments.add(logisticsFragmentAt(TAB_TO_SHIP));
        fragments.add(logisticsFragmentAt(TAB_SHIPPED));
        CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page created whichever one is current, so the
        // cast in the offset listener always finds a live fragment.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        // ViewPager clamps an out-of-range index to the nearest page. The tab strip is then
        // updated to the same index.
        viewPager.setCurrentItem(targetTab);
        tabLayout.updateTabSelection(targetTab);
    }

    /**
     * Returns the first restored LogisticsListFragment whose ARG_STATUS equals status; fragments
     * without arguments are skipped. It creates a new one only when none matches.
     */
    private Fragment logisticsFragmentAt(int status) {
        // After a recreation the pager shows the fragments restored from saved state, so those are kept.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LogisticsListFragment && fragment.getArguments() != null
                    && fragment.getArguments().getInt(LogisticsListFragment.ARG_STATUS) == status) {
                return fragment;
            }
        }
        return LogisticsListFragment.newInstance(status);
    }

}
