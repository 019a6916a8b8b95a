/*
 * Finds each view TaskCenterActivity needs by id and stores it in a field of that activity. It
 * also attaches debounced click listeners to two views, and both listeners forward to the
 * activity's onViewClicked. The one-argument constructor searches the activity window's decor
 * view, while the two-argument form accepts any root. The two views with listeners are also kept
 * in fields of this object so unbind can detach their listeners after it nulls the activity's
 * fields. Binding must happen after the layout is in place, since every lookup is required and
 * throws when its view is absent.
 */
package com.norrotia.course.taskcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.libpro.R;

/**
 * com.norrotia.course.taskcenter.TaskCenterActivity_ViewBinding
 *
 * @Description: 任务中心
 */
public class TaskCenterActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    private TaskCenterActivity target;

    /**
     * These two are held only so unbind can remove their click listeners; the activity's own field
     * for the first view is nulled separately.
     */
    private View tvUnLoggedView;
    private View flClickIntegralView;

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
        // Searching from the decor view covers the whole window, including the toolbar; it works
        // once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
        this.target = target;

        // Toolbar ids come from com.norrotia.libpro.R and the rest from com.norrotia.course.R. The
        // one view tree must contain ids from both.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'mToolbar'", androidx.appcompat.widget.Toolbar.class);
        // findRequiredView does no type check and returns a plain View, which is what viewLine is
        // stored as.
        target.viewLine = Utils.findRequiredView(source, com.norrotia.course.R.id.view_line, "field 'viewLine'");
        target.rivUsrHead = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.riv_usr_head,
                "field 'rivUsrHead'", RoundImageView.class);
        target.tvLoginGoldCount = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_login_gold_count,
                "field 'tvLoginGoldCount'", TextView.class);
        target.ivLoginGold = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_login_gold,
                "field 'ivLoginGold'", ImageView.class);
        target.tvLoginTip = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_login_tip,
                "field 'tvLoginTip'", TextView.class);
        target.tvUnLoginTip = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_un_login_tip,
                "field 'tvUnLoginTip'", TextView.class);
        // The description names both the field and the click method, so a failed lookup reports
        // every binding that needed this id.
        View viewSource = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_un_logged,
                "field 'tvUnLogged' and method 'onViewClicked'");
        // castView checks the view already found against TextView and throws with that description
        // if it is another type, so the id is looked up only once.
        target.tvUnLogged = Utils.castView(viewSource, com.norrotia.course.R.id.tv_un_logged,
                "field 'tvUnLogged'", TextView.class);
        tvUnLoggedView = viewSource;
        // DebouncingOnClickListener ignores clicks on any debouncing listener until a reset posted
        // to the main thread runs, so a fast double tap reaches onViewClicked once.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both clickable views share this handler, so onViewClicked receives the view and
                // must tell the two apart itself.
                target.onViewClicked(v);
            }
        });
        target.ivGoldOne = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_gold_one,
                "field 'ivGoldOne'", ImageView.class);
        // A Guideline is a View, so it is found and type-checked like any other bound view.
        target.guidelineHeadBottom = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.guideline_head_bottom, "field 'guidelineHeadBottom'", Guideline.class);
        target.tvAnnouncement = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_announcement,
                "field 'tvAnnouncement'", TextView.class);
        target.llAnnouncement = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_announcement,
                "field 'llAnnouncement'", LinearLayout.class);
        // Each sign-in day binds three views: a text, a date text and a RelativeLayout container.
        // The days run 1, 2, 3, 7, 4, 5, 6 here, and the order has no effect because each lookup
        // uses only its own id.
        target.tvSignDay1 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_1,
                "field 'tvSignDay1'", TextView.class);
        target.tvSignDay1Date = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_1_date,
                "field 'tvSignDay1Date'", TextView.class);
        target.rlSignDay1 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_sign_day_1,
                "field 'rlSignDay1'", RelativeLayout.class);
        target.tvSignDay2 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_2,
                "field 'tvSignDay2'", TextView.class);
        target.tvSignDay2Date = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_2_date,
                "field 'tvSignDay2Date'", TextView.class);
        target.rlSignDay2 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_sign_day_2,
                "field 'rlSignDay2'", RelativeLayout.class);
        target.tvSignDay3 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_3,
                "field 'tvSignDay3'", TextView.class);
        target.tvSignDay3Date = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_3_date,
                "field 'tvSignDay3Date'", TextView.class);
        target.rlSignDay3 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_sign_day_3,
                "field 'rlSignDay3'", RelativeLayout.class);
        target.tvSignDay7 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_7,
                "field 'tvSignDay7'", TextView.class);
        target.tvSignDay7Date = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_7_date,
                "field 'tvSignDay7Date'", TextView.class);
        target.rlSignDay7 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_sign_day_7,
                "field 'rlSignDay7'", RelativeLayout.class);
        target.tvSignDay4 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_4,
                "field 'tvSignDay4'", TextView.class);
        target.tvSignDay4Date = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_4_date,
                "field 'tvSignDay4Date'", TextView.class);
        target.rlSignDay4 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_sign_day_4,
                "field 'rlSignDay4'", RelativeLayout.class);
        target.tvSignDay5 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_5,
                "field 'tvSignDay5'", TextView.class);
        target.tvSignDay5Date = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_5_date,
                "field 'tvSignDay5Date'", TextView.class);
        target.rlSignDay5 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_sign_day_5,
                "field 'rlSignDay5'", RelativeLayout.class);
        target.tvSignDay6 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_6,
                "field 'tvSignDay6'", TextView.class);
        target.tvSignDay6Date = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_sign_day_6_date,
                "field 'tvSignDay6Date'", TextView.class);
        target.rlSignDay6 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_sign_day_6,
                "field 'rlSignDay6'", RelativeLayout.class);
        target.ivGoldTwo = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_gold_two,
                "field 'ivGoldTwo'", ImageView.class);
        // Group is a ConstraintLayout helper; setting its visibility changes the visibility of
        // every view it references, so one call switches a whole set of views.
        target.gpLoginGoldVisibility = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.gp_login_gold_visibility, "field 'gpLoginGoldVisibility'", Group.class);
        target.gpUnLoginGoldVisibility = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.gp_un_login_gold_visibility, "field 'gpUnLoginGoldVisibility'", Group.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
                "field 'toolbarTitle'", TextView.class);
        target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu,
                "field 'toolbarMenu'", ImageViewBgAlpha.class);
        target.toolbarTvMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_menu,
                "field 'toolbarTvMenu'", TextViewBgAlpha.class);
        // toolbarLine, like viewLine, is stored as a plain View with no type check.
        target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line,
                "field 'toolbarLine'");
        target.collapsingToolbar = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.appbar,
                "field 'appbar'", AppBarLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.root_layout,
                "field 'rootLayout'", CoordinatorLayout.class);
        target.linearTaskList = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.ll_task_list, "field 'linearTaskList'", LinearLayout.class);
        target.tvTaskListTitle = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.tv_task_list_title, "field 'tvTaskListTitle'", TextView.class);
        target.tvBindWxPublicNum = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.tv_bind_wx, "field 'tvBindWxPublicNum'", TextView.class);
        // The cast type must match the view declared in the layout: ll_attend_wx is checked as
        // RelativeLayout, so changing that layout element to another type makes this lookup throw.
        target.llAttendWxPublicNum = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.ll_attend_wx, "field 'llAttendWxPublicNum'", RelativeLayout.class);
        target.llTaskContainer = Utils.findRequiredViewAsType(source,
                com.norrotia.course.R.id.ll_task_container, "field 'llTaskContainer'", LinearLayout.class);
        target.tvRainCoinCnt = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_rain_coin_cnt,
                "field 'tvRainCoinCnt'", TextView.class);
        // fl_click_integral has no field in the activity; it is bound only for its click listener,
        // so the description names just the method.
        View viewSource2 = Utils.findRequiredView(source, com.norrotia.course.R.id.fl_click_integral,
                "method 'onViewClicked'");
        // Held here only because the activity keeps no reference through which unbind could remove
        // this listener.
        flClickIntegralView = viewSource2;
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterActivity target = this.target;
        // A second unbind throws, so the activity must call it exactly once, after which it must
        // not touch any of these fields.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated call is caught by the check above.
        this.target = null;
        // Nulling the activity's view fields lets the view tree be released while the activity
        // object lives on.
        target.mToolbar = null;

        target.viewLine = null;
        target.rivUsrHead = null;
        target.tvLoginGoldCount = null;
        target.ivLoginGold = null;
        target.tvLoginTip = null;
        target.tvUnLoginTip = null;
        target.tvUnLogged = null;
        target.ivGoldOne = null;
        target.guidelineHeadBottom = null;

        target.tvAnnouncement = null;
        target.llAnnouncement = null;

        target.tvSignDay1 = null;
        target.tvSignDay1Date = null;
        target.rlSignDay1 = null;
        target.tvSignDay2 = null;
        target.tvSignDay2Date = null;
        target.rlSignDay2 = null;
        target.tvSignDay3 = null;
        target.tvSignDay3Date = null;
        target.rlSignDay3 = null;
        target.tvSignDay7 = null;
        target.tvSignDay7Date = null;
        target.rlSignDay7 = null;
        target.tvSignDay4 = null;
        target.tvSignDay4Date = null;
        target.rlSignDay4 = null;
        target.tvSignDay5 = null;
        target.tvSignDay5Date = null;
        target.rlSignDay5 = null;
        target.tvSignDay6 = null;
        target.tvSignDay6Date = null;
        target.rlSignDay6 = null;
        target.ivGoldTwo = null;
        target.gpLoginGoldVisibility = null;
        target.gpUnLoginGoldVisibility = null;
        target.toolbarTitle = null;
        target.toolbarMenu = null;
        target.toolbarTvMenu = null;
        target.toolbarLine = null;
        target.collapsingToolbar = null;
        target.appbar = null;
        target.rootLayout = null;
        target.linearTaskList = null;
        target.tvTaskListTitle = null;
        target.tvBindWxPublicNum = null;
        target.llAttendWxPublicNum = null;
        target.llTaskContainer = null;
        target.tvRainCoinCnt = null;
        // The anonymous listeners capture target, so removing them stops the views from reaching
        // the activity; the view references held here are then dropped as well.
        tvUnLoggedView.setOnClickListener(null);
        tvUnLoggedView = null;
        flClickIntegralView.setOnClickListener(null);
        flClickIntegralView = null;
    }
}
