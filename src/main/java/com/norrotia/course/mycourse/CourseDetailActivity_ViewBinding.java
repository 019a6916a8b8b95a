/*
 * Binds CourseDetailActivity's view fields to views found by id under a root view, and sends the
 * clicks of fifteen views to the activity's single clickEvent(View). The constructor looks up each
 * view, casts it to the field's type and stores it on the target. For each clickable view it also
 * keeps its own reference so the listener can be removed later. unbind() undoes all of this: it
 * nulls every target field, detaches each click listener and drops the stored views, and it can
 * succeed only once per binding. Lookups run against the hierarchy that exists when the
 * constructor is called, so the activity's layout must already be set and the call made on the UI
 * thread.
 */
package com.norrotia.course.mycourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can release every view reference and listener
 * with one unbind() call when the activity is torn down.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses a null value to detect that
     * bindings were already cleared.
     */
    private CourseDetailActivity target;
    /**
     * These fifteen fields keep the views that got click listeners, so unbind() can detach them
     * without looking the ids up again; buyLessonView is kept only here because the activity has
     * no field for it.
     */
    private View toolbarMenuView;
    private View downloadView;
    private View buyLessonLayoutView;
    private View backSkeletonView;
    private View prepareClassOpenView;
    private View followView;
    private View courseInformationView;
    private View performanceCurveView;
    private View phaseTestView;
    private View addWechatGroupView;
    private View addWechatView;
    private View closingReportView;
    private View examinationTrackView;
    private View floatQuestionnaireView;
    private View buyLessonView;

    /**
     * Convenience form for an activity: the window's decor view is the search root, so ids
     * anywhere in the window can be found, including the toolbar views.
     */
    @UiThread
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        // Delegates so that the activity and any explicit root share one binding path.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below is against source, so source must contain every listed id or construction
     * stops with an exception part way through.
     */
    @UiThread
    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        // Stored first so unbind() can reach the same activity later even though the constructor's
        // parameter goes out of scope.
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not the requested class; the quoted field name only feeds that error message.
        target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeleton_layout, "field 'skeletonLayout'", LinearLayout.class);
        target.courseInfoView = Utils.findRequiredViewAsType(source, R.id.view_course_info, "field 'courseInfoView'", CourseInfoView.class);
        target.clCourse = Utils.findRequiredViewAsType(source, R.id.cl_course, "field 'clCourse'", ConstraintLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // The three toolbar ids come from com.norrotia.libpro.R rather than this module's R, so
        // that library's toolbar layout must be part of the included layout.
        target.toolbar = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Clickable views are found and cast in two steps so the same View object can fill the
        // field, be remembered in toolbarMenuView and get the listener.
        View view = Utils.findRequiredView(source, com.norrotia.libpro.R.id.toolbar_menu, "field 'toolbarMenu' and method 'clickEvent'");
        target.toolbarMenu = Utils.castView(view, com.norrotia.libpro.R.id.toolbar_menu, "field 'toolbarMenu'", ImageView.class);
        // Kept so unbind() can remove this listener; without it the listener, which captures
        // target, would stay attached to the view.
        this.toolbarMenuView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap reaches clickEvent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to the same clickEvent, so the activity has to tell the
                // sources apart by v.getId().
                target.clickEvent(v);
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        // Bound as a plain View with no cast, so any view type in the layout is accepted here.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvLessonFinishedHint = Utils.findRequiredViewAsType(source, R.id.tv_all_lesson_finished, "field 'tvLessonFinishedHint'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // Same find, cast, remember and listen sequence as the toolbar menu; the field keeps its
        // name iv_download as declared on the activity.
        View view2 = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'clickEvent'");
        target.iv_download = Utils.castView(view2, R.id.iv_download, "field 'iv_download'", ImageView.class);
        this.downloadView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // The whole buy-lesson row is clickable as a LinearLayout, separate from the tv_buy_lesson
        // view bound at the end.
        View view3 = Utils.findRequiredView(source, R.id.tv_buy_lesson_layout, "field 'buyLessonLayout' and method 'clickEvent'");
        target.buyLessonLayout = Utils.castView(view3, R.id.tv_buy_lesson_layout, "field 'buyLessonLayout'", LinearLayout.class);
        this.buyLessonLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.tvBuyLessonHint = Utils.findRequiredViewAsType(source, R.id.tv_buy_lesson_hint, "field 'tvBuyLessonHint'", TextView.class);
        // Back button shown on the skeleton layout, so the user can leave while the loading
        // placeholder is visible.
        View view4 = Utils.findRequiredView(source, R.id.iv_back_skeleton, "field 'ivBackSkeleton' and method 'clickEvent'");
        target.ivBackSkeleton = Utils.castView(view4, R.id.iv_back_skeleton, "field 'ivBackSkeleton'", ImageView.class);
        this.backSkeletonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // Evaluation section views get fields only; they have no click handling here.
        target.tvEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluationTitle'", TextView.class);
        target.tvEvaluationPrompt = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_prompt, "field 'tvEvaluationPrompt'", TextView.class);
        target.rvEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_evaluation, "field 'rvEvaluation'", RecyclerView.class);
        target.rlDetailAiEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_detail_ai_evaluate, "field 'rlDetailAiEvaluate'", RelativeLayout.class);
        target.clPrepareClass = Utils.findRequiredViewAsType(source, R.id.cl_prepare_class, "field 'clPrepareClass'", ConstraintLayout.class);
        target.clPublicAccount = Utils.findRequiredViewAsType(source, R.id.cl_public_account, "field 'clPublicAccount'", ConstraintLayout.class);
        target.clWechatAccount = Utils.findRequiredViewAsType(source, R.id.cl_wechat_account, "field 'clWechatAccount'", ConstraintLayout.class);
        target.clWechatGroupAccount = Utils.findRequiredViewAsType(source, R.id.cl_wechat_group_account, "field 'clWechatGroupAccount'", ConstraintLayout.class);
        // The prepare-class toggle image is clickable, while its container clPrepareClass above is
        // bound without a listener.
        View view5 = Utils.findRequiredView(source, R.id.iv_prepare_class_open, "field 'ivPrepareClassOpen' and method 'clickEvent'");
        target.ivPrepareClassOpen = Utils.castView(view5, R.id.iv_prepare_class_open, "field 'ivPrepareClassOpen'", ImageView.class);
        this.prepareClassOpenView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // The following clickable views are cast to TextViewBgAlpha; castView throws if the layout
        // declares a different class for the id.
        View view6 = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'clickEvent'");
        target.tvFollow = Utils.castView(view6, R.id.tv_follow, "field 'tvFollow'", TextViewBgAlpha.class);
        this.followView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_course_information, "field 'tvCourseInformation' and method 'clickEvent'");
        target.tvCourseInformation = Utils.castView(view7, R.id.tv_course_information, "field 'tvCourseInformation'", TextViewBgAlpha.class);
        this.courseInformationView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.tv_performance_curve, "field 'tvPerformanceCurve' and method 'clickEvent'");
        target.tvPerformanceCurve = Utils.castView(view8, R.id.tv_performance_curve, "field 'tvPerformanceCurve'", TextViewBgAlpha.class);
        this.performanceCurveView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.tv_phase_test, "field 'tvPhaseTest' and method 'clickEvent'");
        target.tvPhaseTest = Utils.castView(view9, R.id.tv_phase_test, "field 'tvPhaseTest'", TextViewBgAlpha.class);
        this.phaseTestView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.tv_add_wechat_group, "field 'tvAddWechatGroup' and method 'clickEvent'");
        target.tvAddWechatGroup = Utils.castView(view10, R.id.tv_add_wechat_group, "field 'tvAddWechatGroup'", TextViewBgAlpha.class);
        this.addWechatGroupView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.tv_add_wechat, "field 'tvAddWechat' and method 'clickEvent'");
        target.tvAddWechat = Utils.castView(view11, R.id.tv_add_wechat, "field 'tvAddWechat'", TextViewBgAlpha.class);
        this.addWechatView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // Cast to ImageViewBgAlpha, unlike the plain ImageView buttons above.
        View view12 = Utils.findRequiredView(source, R.id.closingReportBtn, "field 'closingReportBtn' and method 'clickEvent'");
        target.closingReportBtn = Utils.castView(view12, R.id.closingReportBtn, "field 'closingReportBtn'", ImageViewBgAlpha.class);
        this.closingReportView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // The id kao_shi_qu_xian is bound to the field mRlExaminationTrackEntrance and must be a
        // RelativeLayout in the layout.
        View view13 = Utils.findRequiredView(source, R.id.kao_shi_qu_xian, "field 'mRlExaminationTrackEntrance' and method 'clickEvent'");
        target.mRlExaminationTrackEntrance = Utils.castView(view13, R.id.kao_shi_qu_xian, "field 'mRlExaminationTrackEntrance'", RelativeLayout.class);
        this.examinationTrackView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // Floating questionnaire icon, also sent to clickEvent.
        View view14 = Utils.findRequiredView(source, R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire' and method 'clickEvent'");
        target.ivFloatQuestionnaire = Utils.castView(view14, R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire'", ImageView.class);
        this.floatQuestionnaireView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // tv_buy_lesson is bound only for its click, with no activity field, so it is never cast
        // and may be any View subclass.
        View view15 = Utils.findRequiredView(source, R.id.tv_buy_lesson, "method 'clickEvent'");
        this.buyLessonView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is cleared before the fields are nulled.
        CourseDetailActivity target = this.target;
        // A second unbind() call, or one after a failed clear, finds target null and throws
        // instead of touching views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any further unbind() call fails at the check above.
        this.target = null;
        // After these assignments every bound field on the activity reads null, so activity code
        // that runs later must not use them without a check.
        target.skeletonLayout = null;
        target.courseInfoView = null;
        target.clCourse = null;
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarMenu = null;
        target.appBarLayout = null;
        target.slidingTabLayout = null;
        target.viewLine = null;
        target.tvLessonFinishedHint = null;
        target.viewPager = null;
        target.iv_download = null;
        target.buyLessonLayout = null;
        target.tvBuyLessonHint = null;
        target.ivBackSkeleton = null;
        target.tvEvaluationTitle = null;
        target.tvEvaluationPrompt = null;
        target.rvEvaluation = null;
        target.rlDetailAiEvaluate = null;
        target.clPrepareClass = null;
        target.clPublicAccount = null;
        target.clWechatAccount = null;
        target.clWechatGroupAccount = null;
        target.ivPrepareClassOpen = null;
        target.tvFollow = null;
        target.tvCourseInformation = null;
        target.tvPerformanceCurve = null;
        target.tvPhaseTest = null;
        target.tvAddWechatGroup = null;
        target.tvAddWechat = null;
        target.closingReportBtn = null;
        target.mRlExaminationTrackEntrance = null;
        target.ivFloatQuestionnaire = null;
        // Removing each listener breaks the path from the view to the anonymous listener and from
        // there to the activity; the stored reference is then dropped.
        this.toolbarMenuView.setOnClickListener(null);
        this.toolbarMenuView = null;
        this.downloadView.setOnClickListener(null);
        this.downloadView = null;
        this.buyLessonLayoutView.setOnClickListener(null);
        this.buyLessonLayoutView = null;
        this.backSkeletonView.setOnClickListener(null);
        this.backSkeletonView = null;
        this.prepareClassOpenView.setOnClickListener(null);
        this.prepareClassOpenView = null;
        this.followView.setOnClickListener(null);
        this.followView = null;
        this.courseInformationView.setOnClickListener(null);
        this.courseInformationView = null;
        this.performanceCurveView.setOnClickListener(null);
        this.performanceCurveView = null;
        this.phaseTestView.setOnClickListener(null);
        this.phaseTestView = null;
        this.addWechatGroupView.setOnClickListener(null);
        this.addWechatGroupView = null;
        this.addWechatView.setOnClickListener(null);
        this.addWechatView = null;
        this.closingReportView.setOnClickListener(null);
        this.closingReportView = null;
        this.examinationTrackView.setOnClickListener(null);
        this.examinationTrackView = null;
        this.floatQuestionnaireView.setOnClickListener(null);
        this.floatQuestionnaireView = null;
        // buyLessonView is cleared like the others even though the activity never had a field for
        // it.
        this.buyLessonView.setOnClickListener(null);
        this.buyLessonView = null;
    }
}
