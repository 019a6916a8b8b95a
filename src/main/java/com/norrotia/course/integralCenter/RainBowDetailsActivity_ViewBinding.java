/*
 * Finds each view the rainbow details screen needs by id and assigns it to the matching activity
 * field. unbind clears the same fields again so the activity no longer references them. The
 * one-argument constructor resolves views from the activity window's decor view, while the
 * two-argument form accepts any root; both are marked for the UI thread.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.R;

public class RainBowDetailsActivity_ViewBinding implements Unbinder {
    private RainBowDetailsActivity target;

    @UiThread
    public RainBowDetailsActivity_ViewBinding(RainBowDetailsActivity target) {
        // The decor view is the window's top-level view, so ids from the activity layout and the
        // toolbar ids declared in the libpro module's resources are both reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RainBowDetailsActivity_ViewBinding(RainBowDetailsActivity target, View source) {
        this.target = target;

        // Any absent id or mismatched view class throws with the field name in the message, so a
        // layout change that drops one of these views fails here rather than at first use.
        target.tvRainbowTip = Utils.findRequiredViewAsType(source, R.id.tv_rainbow_tip, "field 'tvRainbowTip'", TextView.class);
        target.tvRainbowCount = Utils.findRequiredViewAsType(source, R.id.tv_rainbow_count, "field 'tvRainbowCount'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarTvMenu = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_tv_menu, "field 'toolbarTvMenu'", TextViewBgAlpha.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The two divider views are stored as plain View, so only the presence check applies and
        // no cast is made.
        target.toolbarLine = Utils.findRequiredView(source, com.norrotia.libpro.R.id.toolbar_line, "field 'toolbarLine'");
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RainBowDetailsActivity target = this.target;
        // Calling unbind twice throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so a new bound view must be added to
        // both the constructor and this method.
        target.tvRainbowTip = null;
        target.tvRainbowCount = null;
        target.toolbarTitle = null;
        target.toolbarTvMenu = null;
        target.mToolbar = null;
        target.toolbarLine = null;
        target.collapsingToolbar = null;
        target.slidingTabLayout = null;
        target.viewLine = null;
        target.appbar = null;
        target.viewPager = null;
        target.rootLayout = null;
    }
}
