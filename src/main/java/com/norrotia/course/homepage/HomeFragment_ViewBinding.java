/*
 * Binder for HomeFragment in the ButterKnife style. The constructor finds each view in the given
 * root, stores it in a package-visible field of the fragment and wires five clickable views to the
 * fragment's clickEvent. unbind undoes all of this and may run only once, after which every bound
 * field is null. A new bound field must be added to both the constructor and unbind, or it will
 * keep its view after unbinding.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.ZMykRefreshHeader;
import com.norrotia.base.widget.customview.banner.Banner;
import com.norrotia.course.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbound. unbind uses that null to catch a second call.
     */
    private HomeFragment target;

    /**
     * The five clickable views are kept here as well as in the fragment's fields. This lets unbind
     * still reach them to remove their listeners after the fragment fields are cleared.
     */
    private View tvUserNameView;
    private View gradeLayoutView;
    private View ivSearchView;
    private View workLayoutView;
    private View rlAiEvaluateView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing from source or the view is not of the
        // requested class. The quoted text names the field and method in that exception message.
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbarLayout'", AppBarLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        View view;
        // A view with a click handler is first fetched untyped and then cast. The same reference
        // can then be stored in the fragment and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'clickEvent'");
        target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        tvUserNameView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous
        // one has finished dispatching, so a quick double tap reaches clickEvent once. Passing the
        // view lets clickEvent tell the five sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_grade_layout, "field 'gradeLayout' and method 'clickEvent'");
        target.gradeLayout = Utils.castView(view, R.id.ll_grade_layout, "field 'gradeLayout'", LinearLayout.class);
        gradeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        // This id comes from com.pellemex.exercises.R rather than the course module's R used
        // everywhere else. The inflated layout must therefore contain a view under that module's
        // tv_grade id.
        target.tvGrade = Utils.findRequiredViewAsType(source, com.pellemex.exercises.R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.ivGradeArrow = Utils.findRequiredViewAsType(source, R.id.iv_grade_arrow_home, "field 'ivGradeArrow'", ImageView.class);
        target.ivHeadTop = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHeadTop'", ImageView.class);
        target.ivHeadBottom = Utils.findRequiredViewAsType(source, R.id.iv_head_view, "field 'ivHeadBottom'", ImageView.class);
        target.homeCoordinator = Utils.findRequiredViewAsType(source, R.id.home_coordinator, "field 'homeCoordinator'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickEvent'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", ZMykRefreshHeader.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.headAdvertiseLayout = Utils.findRequiredViewAsType(source, R.id.advertise_layout, "field 'headAdvertiseLayout'", LinearLayout.class);
        target.adViewPager = Utils.findRequiredViewAsType(source, R.id.ad_viewpager, "field 'adViewPager'", ViewPager.class);
        target.indicateLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicateLayout'", LinearLayout.class);
        target.classWorkLayout = Utils.findRequiredViewAsType(source, R.id.class_work_layout, "field 'classWorkLayout'", LinearLayout.class);
        target.classLayout = Utils.findRequiredViewAsType(source, R.id.class_layout, "field 'classLayout'", FrameLayout.class);
        target.workViewPager = Utils.findRequiredViewAsType(source, R.id.vp_class_card, "field 'workViewPager'", ViewPager.class);
        target.tvClassIndex = Utils.findRequiredViewAsType(source, R.id.tv_class_index, "field 'tvClassIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.work_layout, "field 'workLayout' and method 'clickEvent'");
        target.workLayout = Utils.castView(view, R.id.work_layout, "field 'workLayout'", FrameLayout.class);
        workLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.tvPendingWork = Utils.findRequiredViewAsType(source, R.id.tv_pending_work, "field 'tvPendingWork'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_ai_evaluate, "field 'rlAiEvaluate' and method 'clickEvent'");
        target.rlAiEvaluate = Utils.castView(view, R.id.rl_ai_evaluate, "field 'rlAiEvaluate'", FrameLayout.class);
        rlAiEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.tvAiEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_ai_evaluate, "field 'tvAiEvaluate'", TextView.class);
        // This is bound as a plain View, so any view class is accepted for this id.
        target.bgGradientV = Utils.findRequiredView(source, R.id.bg_gradient_v, "field 'bgGradientV'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The binder's reference is cleared before the fields, so even if a later step throws, a
        // second unbind still fails fast instead of running again.
        HomeFragment mTarget = target;
        if (mTarget == null) {
            // A repeated call fails here rather than calling setOnClickListener on the saved
            // views, which have already been set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Every field the constructor assigned is cleared, so a fragment that keeps running after
        // unbind holds no views.
        mTarget.appbarLayout = null;
        mTarget.titleLayout = null;
        mTarget.tvUserName = null;
        mTarget.gradeLayout = null;
        mTarget.tvGrade = null;
        mTarget.ivGradeArrow = null;
        mTarget.ivHeadTop = null;
        mTarget.ivHeadBottom = null;
        mTarget.homeCoordinator = null;
        mTarget.ivSearch = null;
        mTarget.refreshLayout = null;
        mTarget.refreshHeader = null;
        mTarget.banner = null;
        mTarget.headAdvertiseLayout = null;
        mTarget.adViewPager = null;
        mTarget.indicateLayout = null;
        mTarget.classWorkLayout = null;
        mTarget.classLayout = null;
        mTarget.workViewPager = null;
        mTarget.tvClassIndex = null;
        mTarget.workLayout = null;
        mTarget.tvPendingWork = null;
        mTarget.rlAiEvaluate = null;
        mTarget.tvAiEvaluate = null;
        mTarget.bgGradientV = null;
        mTarget.recyclerView = null;
        mTarget.ivHome = null;

        // Removing each listener lets go of its anonymous class, which holds the fragment through
        // target. The saved view reference is then released as well.
        tvUserNameView.setOnClickListener(null);
        tvUserNameView = null;
        gradeLayoutView.setOnClickListener(null);
        gradeLayoutView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        workLayoutView.setOnClickListener(null);
        workLayoutView = null;
        rlAiEvaluateView.setOnClickListener(null);
        rlAiEvaluateView = null;
    }
}
