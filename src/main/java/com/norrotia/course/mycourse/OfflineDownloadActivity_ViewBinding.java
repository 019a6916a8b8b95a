/*
 * Finds the activity's toolbar, right-hand text, tab layout and pager by id in a source view and
 * stores them in its fields, then sets them back to null in unbind.
 */
package com.norrotia.course.mycourse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.libpro.R;

public class OfflineDownloadActivity_ViewBinding implements Unbinder {

    private OfflineDownloadActivity activity;

    @UiThread
    public OfflineDownloadActivity_ViewBinding(OfflineDownloadActivity target) {
        // Searches the whole window by using the activity's decor view as the source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineDownloadActivity_ViewBinding(OfflineDownloadActivity target, View source) {
        activity = target;
        // Throws if the id is missing or the view has another type; the quoted field name is used
        // in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_menu, "field 'mRightText'", TextView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_home, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OfflineDownloadActivity target = activity;
        // A second unbind call fails here, because activity was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mToolbar = null;
        target.mRightText = null;
        target.slidingTabLayout = null;
        target.viewPager = null;
    }
}
