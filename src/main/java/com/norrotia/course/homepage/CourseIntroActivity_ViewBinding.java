/*
 * Binds the course-intro screen's views into fields of CourseIntroActivity and routes taps on
 * fourteen views to its clickButton method, following Butter Knife's Unbinder contract. The
 * constructor looks up each id under one source view, casts it to the declared widget type and
 * writes it into the activity. Views that also take clicks get a debouncing listener and are kept
 * in this class's own fields. unbind reverses both steps: it nulls the activity's fields and
 * detaches every listener, and it may succeed only once per binding. Construction must run on the
 * UI thread after the layout holding every one of these ids exists, because each lookup is
 * required.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.WordWrapView;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;

/**
 * Holds the bound activity plus every view that received a click listener; a null target is the
 * only marker that unbind has already run.
 */
public class CourseIntroActivity_ViewBinding implements Unbinder {
    private CourseIntroActivity target;

    /**
     * Click-source views kept only so unbind can remove their listeners. The last four (return,
     * teacher, image, back-skeleton) have no matching field on the activity, so these are the only
     * references this binding keeps to them.
     */
    private View toolbarMenuView;
    private View playLayoutView;
    private View evaluationIntroView;
    private View orderDetailView;
    private View evaluateView;
    private View buyFreeCourseView;
    private View addCartView;
    private View purchaseView;
    private View backTopView;
    private View courseDetailMoreView;
    private View returnLayoutView;
    private View teacherLayoutView;
    private View imageLayoutView;
    private View backSkeletonView;

    /**
     * Entry point for an activity that searches the window's decor view. The content view must
     * therefore already be set, or the first required lookup throws.
     */
    @UiThread
    public CourseIntroActivity_ViewBinding(CourseIntroActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Main binding pass. Lookups run strictly in sequence and each field or listener is set as
     * soon as its view is found. A missing id or wrong type throws IllegalStateException naming
     * that field, so fields bound earlier stay assigned, later ones stay untouched, and no binding
     * object is returned.
     */
    @UiThread
    public CourseIntroActivity_ViewBinding(final CourseIntroActivity target, View source) {
        // Stored so unbind can reach the activity later; it stays non-null until unbind runs.
        this.target = target;

        // findRequiredViewAsType fails fast when the id is absent or the view is not an instance
        // of the given class. The quoted description is used only to build that error message.
        target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeleton_layout, "field 'skeletonLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'headLayout'", LinearLayout.class);
        target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        // Toolbar ids come from the libpro module's resource class rather than this module's R, so
        // the inflated layout must include that module's toolbar views.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // A view that is both a field and a click target is fetched untyped first and then cast.
        // This lets the same View object receive the listener and be stored for unbind, while the
        // cast step still reports the field name if the widget type does not match.
        View view = Utils.findRequiredView(source, com.norrotia.libpro.R.id.toolbar_menu, "field 'mIvToolbarRight' and method 'clickButton'");
        target.mIvToolbarRight = Utils.castView(view, com.norrotia.libpro.R.id.toolbar_menu, "field 'mIvToolbarRight'", ImageView.class);
        toolbarMenuView = view;
        // All fourteen listeners forward to the single clickButton(View), so the activity must
        // tell sources apart from the view passed in, for example by its id.
        // DebouncingOnClickListener ignores further taps until its posted re-enable runs, so a
        // fast double tap reaches clickButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
        // Bound as a plain View, so any View subclass with this id satisfies the lookup.
        target.tabDecorView = Utils.findRequiredView(source, R.id.tab_deco_view, "field 'tabDecorView'");
        view = Utils.findRequiredView(source, R.id.layout_play, "field 'playLayout' and method 'clickButton'");
        target.playLayout = Utils.castView(view, R.id.layout_play, "field 'playLayout'", RelativeLayout.class);
        playLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        // Same required-lookup rule as above: the custom LoadingLayout must be the actual class,
        // or a subclass of it, at load_view.
        target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mCurLoadingLay'", LoadingLayout.class);
        target.ivPurchaseFlag = Utils.findRequiredViewAsType(source, R.id.iv_purchase_flag, "field 'ivPurchaseFlag'", ImageView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvCourseTypeName = Utils.findRequiredViewAsType(source, R.id.tv_course_type_name, "field 'tvCourseTypeName'", TextView.class);
        target.courseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'courseIntro'", TextView.class);
        target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'teacherAvatar'", RoundImageView.class);
        // Like the toolbar views, teacherName resolves its id through the libpro resource class,
        // unlike the neighbouring assistant views.
        target.teacherName = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.tv_teacher_name, "field 'teacherName'", TextView.class);
        // The wordWrapView id is cast to WordWrapView and stored under tvTeacherTag.
        target.tvTeacherTag = Utils.findRequiredViewAsType(source, R.id.wordWrapView, "field 'tvTeacherTag'", WordWrapView.class);
        target.assistantAvatar = Utils.findRequiredViewAsType(source, R.id.iv_assistant_avatar, "field 'assistantAvatar'", RoundImageView.class);
        target.assistantName = Utils.findRequiredViewAsType(source, R.id.tv_assistant_name, "field 'assistantName'", TextView.class);
        target.purchaseQuota = Utils.findRequiredViewAsType(source, R.id.tv_purchase_quota, "field 'purchaseQuota'", TextView.class);
        target.coursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'coursePrice'", TextView.class);
        target.originPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPrice'", TextView.class);
        target.priceLayout = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'priceLayout'", LinearLayout.class);
        target.tvFreeCourse = Utils.findRequiredViewAsType(source, R.id.tv_free_course, "field 'tvFreeCourse'", TextView.class);
        // Both countdown forms are required lookups, so the layout must contain both: the single
        // long-duration text and the hour, minute and second group.
        target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.layout_buy_time_countdown, "field 'countDownLayout'", RelativeLayout.class);
        target.tvLongDuration = Utils.findRequiredViewAsType(source, R.id.tv_long_duration, "field 'tvLongDuration'", TextView.class);
        target.shortDurationLayout = Utils.findRequiredViewAsType(source, R.id.layout_short_duration, "field 'shortDurationLayout'", LinearLayout.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
        target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.activityViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_activity, "field 'activityViewPager'", ViewPager.class);
        // The evaluation-intro text is both a field and a click source, so it follows the fetch,
        // cast, store and listen sequence.
        view = Utils.findRequiredView(source, R.id.tv_evaluation_intro, "field 'tvEvaluationIntro' and method 'clickButton'");
        target.tvEvaluationIntro = Utils.castView(view, R.id.tv_evaluation_intro, "field 'tvEvaluationIntro'", TextView.class);
        evaluationIntroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        target.ivCourseDesc = Utils.findRequiredViewAsType(source, R.id.iv_course_desc, "field 'ivCourseDesc'", ImageView.class);
        target.ivTeacherDesc = Utils.findRequiredViewAsType(source, R.id.iv_teacher_desc, "field 'ivTeacherDesc'", ImageView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
        target.payCourseLayout = Utils.findRequiredViewAsType(source, R.id.pay_course_layout, "field 'payCourseLayout'", LinearLayout.class);
        target.cartBuyLayout = Utils.findRequiredViewAsType(source, R.id.layout_cart_buy, "field 'cartBuyLayout'", LinearLayout.class);
        // The order-detail, evaluate, buy-free, add-cart and purchase buttons below each route to
        // the same clickButton. They are bound one after another, so a missing id here stops
        // binding before the later bottom-bar views are assigned.
        view = Utils.findRequiredView(source, R.id.tv_order_detail, "field 'tvOrderDetail' and method 'clickButton'");
        target.tvOrderDetail = Utils.castView(view, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
        orderDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        target.tvForbiddenBuy = Utils.findRequiredViewAsType(source, R.id.tv_forbidden_buy, "field 'tvForbiddenBuy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'clickButton'");
        target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        evaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        target.tvOrderedHint = Utils.findRequiredViewAsType(source, R.id.tv_ordered_hint, "field 'tvOrderedHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy_free_course, "field 'tvBuyFreeCourse' and method 'clickButton'");
        target.tvBuyFreeCourse = Utils.castView(view, R.id.tv_buy_free_course, "field 'tvBuyFreeCourse'", TextView.class);
        buyFreeCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        target.ivShopCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'ivShopCart'", ImageView.class);
        target.tvShoppingCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_count, "field 'tvShoppingCount'", TextView.class);
        target.addCartLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_cart, "field 'addCartLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'btnAddCart' and method 'clickButton'");
        target.btnAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'btnAddCart'", TextView.class);
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        // viewMask is also typed only as View, so no cast can fail for it.
        target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
        view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'btnPurchase' and method 'clickButton'");
        target.btnPurchase = Utils.castView(view, R.id.tv_purchase, "field 'btnPurchase'", TextView.class);
        purchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        // The scroll container and list are bound before the back-to-top button, so both are
        // already assigned on the activity when clickButton later receives a tap from iv_back_top.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'clickButton'");
        target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        backTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
        target.tvCourseOutline = Utils.findRequiredViewAsType(source, R.id.tv_course_outline, "field 'tvCourseOutline'", TextView.class);
        target.tvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvCourseTeacher'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_course_detail_more, "field 'tvCourseDetailMore' and method 'clickButton'");
        target.tvCourseDetailMore = Utils.castView(view, R.id.tv_course_detail_more, "field 'tvCourseDetailMore'", TextView.class);
        courseDetailMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        // The synopsis and promotion views from here on are plain field bindings with no
        // listeners, so unbind only nulls them.
        target.activityInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_layout, "field 'activityInfoLayout'", LinearLayout.class);
        target.tvSynopsisPrice = Utils.findRequiredViewAsType(source, R.id.tv_synopsis_price, "field 'tvSynopsisPrice'", TextView.class);
        target.tvSynopsisTimerState = Utils.findRequiredViewAsType(source, R.id.tv_synopsis_timer_state, "field 'tvSynopsisTimerState'", TextView.class);
        target.tvCourseDeatilCurrency = Utils.findRequiredViewAsType(source, R.id.tv_course_deatil_currency, "field 'tvCourseDeatilCurrency'", TextView.class);
        target.tvCourseDeatilSale = Utils.findRequiredViewAsType(source, R.id.tv_course_deatil_sale, "field 'tvCourseDeatilSale'", TextView.class);
        target.tvSynopsisCountdown = Utils.findRequiredViewAsType(source, R.id.tv_synopsis_countdown, "field 'tvSynopsisCountdown'", TextView.class);
        target.llSynopsisPromote = Utils.findRequiredViewAsType(source, R.id.ll_synopsis_promote, "field 'llSynopsisPromote'", LinearLayout.class);
        target.llBtmToolBar = Utils.findRequiredViewAsType(source, R.id.ll_btm_tool_bar, "field 'llBtmToolBar'", LinearLayout.class);
        target.tvCourseDeatilSaleOff = Utils.findRequiredViewAsType(source, R.id.tv_course_deatil_sale_off, "field 'tvCourseDeatilSaleOff'", TextView.class);
        // Click-only bindings set no activity field and name only the method in their description.
        // The View is stored solely in this class so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.layout_return, "method 'clickButton'");
        returnLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_teacher, "method 'clickButton'");
        teacherLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_layout, "method 'clickButton'");
        imageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_skeleton, "method 'clickButton'");
        backSkeletonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target to a local before the field is cleared, so the activity's fields can still
        // be written after this.target becomes null.
        CourseIntroActivity target = this.target;
        // A second call finds target null and throws rather than doing nothing, so each binding
        // must be unbound exactly once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before any field work, so a
        // reentrant or repeated call fails at the check above.
        this.target = null;

        // Nulls every field the constructor set on the activity. Activity code that touches these
        // views after unbind will get null rather than a detached view.
        target.skeletonLayout = null;
        target.rootLayout = null;
        target.headLayout = null;
        target.ivReturn = null;
        target.toolbarTitle = null;
        target.mIvToolbarRight = null;
        target.commonTabLayout = null;
        target.tabDecorView = null;
        target.playLayout = null;
        target.mCurLoadingLay = null;
        target.ivPurchaseFlag = null;
        target.tvCourseName = null;
        target.tvCourseTypeName = null;
        target.courseIntro = null;
        target.teacherAvatar = null;
        target.teacherName = null;
        target.tvTeacherTag = null;
        target.assistantAvatar = null;
        target.assistantName = null;
        target.purchaseQuota = null;
        target.coursePrice = null;
        target.originPrice = null;
        target.priceLayout = null;
        target.tvFreeCourse = null;
        target.countDownLayout = null;
        target.tvLongDuration = null;
        target.shortDurationLayout = null;
        target.tvHour = null;
        target.tvMinute = null;
        target.tvSecond = null;
        target.activityViewPager = null;
        target.tvEvaluationIntro = null;
        target.ivCourseDesc = null;
        target.ivTeacherDesc = null;
        target.bottomLayout = null;
        target.payCourseLayout = null;
        target.cartBuyLayout = null;
        target.tvOrderDetail = null;
        target.tvForbiddenBuy = null;
        target.tvEvaluate = null;
        target.tvOrderedHint = null;
        target.tvBuyFreeCourse = null;
        target.ivShopCart = null;
        target.tvShoppingCount = null;
        target.addCartLayout = null;
        target.btnAddCart = null;
        target.viewMask = null;
        target.btnPurchase = null;
        target.scrollView = null;
        target.recyclerView = null;
        target.ivBackTop = null;
        target.tvCourseDesc = null;
        target.tvCourseOutline = null;
        target.tvCourseTeacher = null;
        target.tvCourseDetailMore = null;
        target.activityInfoLayout = null;
        target.tvSynopsisPrice = null;
        target.tvSynopsisTimerState = null;
        target.tvCourseDeatilCurrency = null;
        target.tvCourseDeatilSale = null;
        target.tvSynopsisCountdown = null;
        target.llSynopsisPromote = null;
        target.llBtmToolBar = null;
        target.tvCourseDeatilSaleOff = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener, which captures
        // target, so these views stop referencing the activity. The views themselves are then
        // released. None of these fields can be null here, because the constructor assigns all
        // fourteen before it returns.
        toolbarMenuView.setOnClickListener(null);
        toolbarMenuView = null;
        playLayoutView.setOnClickListener(null);
        playLayoutView = null;
        evaluationIntroView.setOnClickListener(null);
        evaluationIntroView = null;
        orderDetailView.setOnClickListener(null);
        orderDetailView = null;
        evaluateView.setOnClickListener(null);
        evaluateView = null;
        buyFreeCourseView.setOnClickListener(null);
        buyFreeCourseView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
        purchaseView.setOnClickListener(null);
        purchaseView = null;
        backTopView.setOnClickListener(null);
        backTopView = null;
        courseDetailMoreView.setOnClickListener(null);
        courseDetailMoreView = null;
        returnLayoutView.setOnClickListener(null);
        returnLayoutView = null;
        teacherLayoutView.setOnClickListener(null);
        teacherLayoutView = null;
        imageLayoutView.setOnClickListener(null);
        imageLayoutView = null;
        backSkeletonView.setOnClickListener(null);
        backSkeletonView = null;
    }
}
