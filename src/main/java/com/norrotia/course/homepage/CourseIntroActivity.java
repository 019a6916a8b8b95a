/*
 * Shows the detail page of one course. onCreate reads the product id and version from the
 * launching intent and asks a presenter to load the course; showData then fills the page through
 * bindCourse. Later presenter callbacks change shared state: the loaded bean, the pending payment
 * ids and the addedToCart flag. updateBottom reads all three to rebuild the bottom bar. Button
 * taps go through the single-click aspect, then the login aspect, then onClickDispatch, and
 * sharing passes a permission aspect first. A back press may open an urge-to-stay dialog whose
 * daily count is kept in AppPrefs.
 */
package com.norrotia.course.homepage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.share.ShareDialog;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.WordWrapView;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.base.widget.tablayout.listener.CustomTabEntity;
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.framework.tab.TabItem;
import com.norrotia.course.homepage.adapter.ActivityPagerAdapter;
import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.CourseIntroBean;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.LessonDescBean;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.homepage.bean.response.ResponseCheckCourseIsOrdered;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.homepage.presenter.CourseActionView;
import com.norrotia.course.homepage.presenter.CourseDetailPresenter;
import com.norrotia.course.homepage.view.CourseDetailView;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.BuyFreeCourseReq;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercoupon.CombineCourseListActivity;
import com.norrotia.course.userorder.OrderDetailActivity;
import com.norrotia.lib_aop.click.CheckLogin;
import com.norrotia.lib_aop.click.CheckLoginAop;
import com.norrotia.lib_aop.click.CheckPermissionAop;
import com.norrotia.lib_aop.click.CheckPermissions;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;
import com.norrotia.libprotocol.common.AgentConstant;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 课程介绍页：课程信息、价格与限时购、老师与辅导、课程安排，以及报名、加购物车、领取免费课和测评入口。
 * Extras: prodId, version (and classId, source). The click handlers run through the single-click,
 * login and permission aspects the way the woven build calls them.
 */
@Route(path = "/homepage/CourseIntroActivity")
public class CourseIntroActivity extends BaseActivity implements CourseDetailView, LoadingLayout.onReloadListener {

    /**
     * Built once in the static block and reused. Each call to clickButton or shareAction makes a
     * fresh JoinPoint from these static parts.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private static JoinPoint.StaticPart shareJoinPoint;

    static {
        Factory factory = new Factory("CourseIntroActivity.java", CourseIntroActivity.class);
        // The signature strings name clickButton, its declaring class and its single View
        // parameter called view, so the aspects see the same method the annotations sit on.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickButton", "com.norrotia.course.homepage.CourseIntroActivity", "android.view.View", "view", "", "void"), 0);
        // This signature describes shareAction with no parameters. Its modifier string differs
        // from the one used for clickButton.
        shareJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "shareAction", "com.norrotia.course.homepage.CourseIntroActivity", "", "", "", "void"), 0);
    }

    /**
     * initView, bindCourse, bindCountdown and updateBottom dereference these views without null
     * checks. They must point at views of activity_course_intro before initView runs.
     */
    LinearLayout skeletonLayout;
    LinearLayout rootLayout;
    LinearLayout headLayout;
    ImageView ivReturn;
    TextView toolbarTitle;
    ImageView mIvToolbarRight;
    CommonTabLayout commonTabLayout;
    View tabDecorView;
    RelativeLayout playLayout;
    LoadingLayout mCurLoadingLay;
    ImageView ivPurchaseFlag;
    TextView tvCourseName;
    TextView tvCourseTypeName;
    TextView courseIntro;
    RoundImageView teacherAvatar;
    TextView teacherName;
    WordWrapView tvTeacherTag;
    RoundImageView assistantAvatar;
    TextView assistantName;
    TextView purchaseQuota;
    TextView coursePrice;
    TextView originPrice;
    LinearLayout priceLayout;
    TextView tvFreeCourse;
    RelativeLayout countDownLayout;
    TextView tvLongDuration;
    LinearLayout shortDurationLayout;
    TextView tvHour;
    TextView tvMinute;
    TextView tvSecond;
    ViewPager activityViewPager;
    TextView tvEvaluationIntro;
    ImageView ivCourseDesc;
    ImageView ivTeacherDesc;
    FrameLayout bottomLayout;
    LinearLayout payCourseLayout;
    LinearLayout cartBuyLayout;
    TextView tvOrderDetail;
    TextView tvForbiddenBuy;
    TextView tvEvaluate;
    TextView tvOrderedHint;
    TextView tvBuyFreeCourse;
    ImageView ivShopCart;
    TextView tvShoppingCount;
    FrameLayout addCartLayout;
    TextView btnAddCart;
    View viewMask;
    TextView btnPurchase;
    NestedScrollView scrollView;
    RecyclerView recyclerView;
    ImageView ivBackTop;
    TextView tvCourseDesc;
    TextView tvCourseOutline;
    TextView tvCourseTeacher;
    TextView tvCourseDetailMore;
    LinearLayout activityInfoLayout;
    TextView tvSynopsisPrice;
    TextView tvSynopsisTimerState;
    TextView tvCourseDeatilCurrency;
    TextView tvCourseDeatilSale;
    TextView tvSynopsisCountdown;
    LinearLayout llSynopsisPromote;
    LinearLayout llBtmToolBar;
    TextView tvCourseDeatilSaleOff;

    /**
     * Used in the load request, the free-course claim and the presenter calls made from
     * onClickDispatch.
     */
    private String prodId;
    private int version;
    /**
     * Stays null when the extra is missing or of another type. placeOrder then falls back to
     * COURSE_INTRODUCTION_PAGE.
     */
    private UserSourceType source;
    private CourseActionView presenter;
    /**
     * Null until a successful ResponseCourseIntroBean arrives. The handlers that read it check for
     * null first, so taps before the load ends do nothing.
     */
    private CourseIntroBean courseIntroBean;
    /**
     * Filled from ResponseCheckCourseIsOrdered. A non-empty paymentId means an order is waiting
     * for payment: updateBottom then shows the order hint and detail link and hides the buy bar.
     */
    private String paymentId;
    private String subPaymentId;
    /**
     * Set by showOperation. While it is null, a back press closes the page straight away.
     */
    private OperationBean urgeOperation;
    /**
     * Created on the first share and reused for later shares.
     */
    private ShareDialog shareDialog;
    /**
     * This same list instance is handed to the adapter. bindCourse clears and refills it in place
     * and then notifies the adapter, so the list must not be replaced.
     */
    private final List<LessonDescBean> lessons = new ArrayList<>();
    private LessonAdapter lessonAdapter;
    /**
     * Set after a successful add-to-cart response. It keeps the add-cart button hidden for the
     * life of this activity, even while the loaded bean still reports the course as not in the
     * cart.
     */
    private boolean addedToCart;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. A missing version extra becomes 0.
        Intent intent = getIntent();
        prodId = intent.getStringExtra("prodId");
        version = intent.getIntExtra("version", 0);
        // The instanceof check lets a missing or foreign extra leave source null instead of
        // throwing ClassCastException.
        Serializable serializable = intent.getSerializableExtra("source");
        if (serializable instanceof UserSourceType) {
            source = (UserSourceType) serializable;
        }
        // Runs before the presenter is created and the load starts, so the loading layout, its
        // reload listener and the lesson adapter exist before any result arrives.
        initView();
        // The presenter reaches this view only through a WeakReference. onDestroy releases it.
        presenter = new CourseDetailPresenter(new WeakReference<CourseDetailView>(this));
        loadCourseDetail();
        // 挽留弹窗的运营位
        presenter.onSelectionChanged(OperationBean.OPERATION_TYPE_URGE_TO_STAY, OperationBean.OPERATION_TYPE_URGE_TO_STAY_COURSE_INTRO);
    }

    private void initView() {
        toolbarTitle.setText("课程介绍");
        mIvToolbarRight.setVisibility(View.VISIBLE);
        // Retrying from the error state calls onReload, which sends the same request again.
        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().builder());
        mCurLoadingLay.setOnReloadListener(this);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabItem("课程介绍", 0, 0));
        tabs.add(new TabItem("课程安排", 0, 0));
        tabs.add(new TabItem("授课老师", 0, 0));
        commonTabLayout.setTabData(tabs);
        // Each tab scrolls the NestedScrollView to the top of its anchor view. Position 0 goes to
        // the course description, 1 to the outline, and any other position, for example 2, to the
        // teacher section.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                View target = position == 0 ? tvCourseDesc : position == 1 ? tvCourseOutline : tvCourseTeacher;
                scrollView.smoothScrollTo(0, target.getTop());
            }

            // Tapping the already selected tab does not scroll again.
            @Override
            public void onTabReselect(int position) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the lesson list moves with the outer NestedScrollView instead
        // of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        lessonAdapter = new LessonAdapter(lessons);
        recyclerView.setAdapter(lessonAdapter);
    }

    private void loadCourseDetail() {
        // Status 0 is set before each request. showData later moves the layout to 2 when a bean is
        // loaded, and showProgress moves it to -1 on failure.
        mCurLoadingLay.setStatus(0);
        presenter.loadCourseDetail(this, new RequestCourseDetailBean(prodId, version));
    }

    @Override
    public void onReload() {
        loadCourseDetail();
    }

    @SingleClick
    @CheckLogin({R.id.tv_purchase, R.id.tv_add_cart, R.id.tv_buy_free_course, R.id.tv_evaluate, R.id.tv_order_detail})
    public void clickButton(View view) {
        // The join point carries this activity as both caller and target, and the tapped view as
        // its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // The closure wraps the activity, the view and the join point, and the single-click
            // aspect decides whether to proceed. Any Throwable is wrapped in a RuntimeException
            // because clickButton declares no checked exceptions.
            SingleClickAspect.aspectOf().aroundJoinPoint(
                    new CourseIntroTapAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Past the single-click gate: the login check runs next, then onClickDispatch.
     */
    static final void checkLoginClick(CourseIntroActivity activity, View view, JoinPoint joinPoint) {
        try {
            // The login aspect gets a closure over the same activity, view and join point. As in
            // clickButton, failures come back as RuntimeException.
            CheckLoginAop.aspectOf().handleCheckLogin(
                    new CourseIntroClickAdvice(new Object[]{activity, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Routes by view id. An id that matches no branch does nothing.
     */
    static final void onClickDispatch(CourseIntroActivity activity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.layout_return || id == R.id.iv_back_skeleton) {
            // Both back buttons go through onBackPressed, so the urge-to-stay dialog can appear
            // for them too.
            activity.onBackPressed();
        } else if (id == com.norrotia.libpro.R.id.toolbar_menu) {
            activity.shareAction();
        } else if (id == R.id.iv_back_top) {
            activity.scrollView.smoothScrollTo(0, 0);
        } else if (id == R.id.layout_teacher || id == R.id.image_layout) {
            activity.openTeacherIntro();
        } else if (id == R.id.layout_play) {
            // Before the load, or when the bean has no video URL, a null URL reaches openWeb,
            // which ignores it.
            activity.openWeb(activity.courseIntroBean == null ? null : activity.courseIntroBean.getCourseVideo());
        } else if (id == R.id.tv_evaluation_intro || id == R.id.tv_course_detail_more) {
            activity.openWeb(activity.courseIntroBean == null ? null : activity.courseIntroBean.getCourseShareUrl());
        } else if (id == R.id.tv_order_detail) {
            activity.openOrderDetail();
        } else if (id == R.id.tv_evaluate) {
            // 测评结果（剩余测评次数）
            if (activity.courseIntroBean != null && activity.courseIntroBean.getCourserContentId() != null) {
                // Runs only when a bean is loaded and has a content id. It passes the intent's
                // product id together with that content id.
                activity.presenter.addToCart(activity, activity.prodId, activity.courseIntroBean.getCourserContentId());
            }
        } else if (id == R.id.tv_buy_free_course) {
            // Builds a one-course request from the intent's product id and version. The result
            // comes back in showFreeCourseResult.
            List<BuyFreeCourseReq.CourseInfo> courses = new ArrayList<>();
            courses.add(new BuyFreeCourseReq.CourseInfo(activity.prodId, activity.version));
            activity.presenter.buyFreeCourse(activity, new BuyFreeCourseReq(courses));
        } else if (id == R.id.tv_add_cart) {
            // The analytics event is recorded before the presenter call.
            AgentConstant.onEventNormal(AgentConstant.PELLEMEX_ADD_CART);
            activity.presenter.startLesson(activity, activity.prodId, activity.version);
        } else if (id == R.id.tv_purchase) {
            // 先校验年级，通过后下单
            activity.presenter.saveSetting(activity.prodId, activity.version);
        }
    }

    /**
     * This annotation is read back by reflection inside the method and handed to the permission
     * aspect.
     */
    @CheckPermissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void shareAction() {
        // This join point has no arguments because shareAction takes none.
        JoinPoint joinPoint = Factory.makeJP(shareJoinPoint, this, this);
        try {
            // The reflective lookup runs on every share. getDeclaredMethod also finds private
            // methods. If shareAction is renamed or given parameters, the lookup throws and the
            // page fails with a RuntimeException.
            CheckPermissions permissions = CourseIntroActivity.class.getDeclaredMethod("shareAction").getAnnotation(CheckPermissions.class);
            // The permission aspect gets a closure over this activity and the join point, together
            // with the two storage permissions.
            CheckPermissionAop.aspectOf().check(
                    new CourseIntroAdvice(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), permissions);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Does nothing until the course is loaded. After that it builds the share content from the
     * loaded bean.
     */
    static final void onShareClick(CourseIntroActivity activity, JoinPoint joinPoint) {
        CourseIntroBean bean = activity.courseIntroBean;
        if (bean == null) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setShareType(1);
        shareBean.setTitle(bean.getCourseTitle());
        shareBean.setContent(bean.getCourseIntro());
        // The teacher avatar serves as the share image, and the course share URL as the link.
        shareBean.setImageUrl(bean.getTeacherAvatar());
        shareBean.setUrl(bean.getCourseShareUrl());
        // The dialog is created once, but its ShareBean is replaced on every share, so it always
        // reflects the latest loaded data.
        if (activity.shareDialog == null) {
            activity.shareDialog = new ShareDialog(activity);
        }
        activity.shareDialog.setShareBean(shareBean);
        activity.shareDialog.show();
    }

    private void openTeacherIntro() {
        // The teacher id is a boxed value. Checking it for null keeps withLong from unboxing null
        // and throwing.
        if (courseIntroBean == null || courseIntroBean.getTeacherId() == null) {
            return;
        }
        AgentConstant.onEvent(this, "kechengjieshao_teacher");
        ARouter.getInstance().build("/homepage/TeacherIntroActivity")
                .withLong("teacherId", courseIntroBean.getTeacherId())
                .navigation(this);
    }

    /**
     * Null or empty URLs are ignored. The update_title flag is passed to the web page together
     * with the URL.
     */
    private void openWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("update_title", true);
        ARouter.getInstance().build("/lib_common/webview/CommonWebViewActivity").with(args).navigation(this);
    }

    /**
     * The order detail opens only when a pending payment id is known. The sub-payment id goes
     * along even when it is null.
     */
    private void openOrderDetail() {
        if (TextUtils.isEmpty(paymentId)) {
            return;
        }
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.PAYMENT_ID, paymentId);
        intent.putExtra("sub_payment_id", subPaymentId);
        intent.putExtra(OrderDetailActivity.PAGE_SOURCE, OrderDetailActivity.PageSource.COURSE_INTRO);
        startActivity(intent);
    }

    /**
     * Places an order for the loaded course only. It takes the version and id from the bean rather
     * than from the intent extras, and the two trailing null arguments are passed as they are.
     */
    private void placeOrder() {
        if (courseIntroBean == null) {
            return;
        }
        AgentConstant.onEventNormal(AgentConstant.PELLEMEX_BUY);
        Bundle bundle = new Bundle();
        ArrayList<PlaceCourseOrderBeanReq> orderBeanReqs = new ArrayList<>();
        // The request list holds exactly one course.
        orderBeanReqs.add(new PlaceCourseOrderBeanReq(courseIntroBean.getProdVerson(), courseIntroBean.getProdId(), null, null));
        bundle.putParcelableArrayList("data_list", orderBeanReqs);
        ARouter.getInstance().build("/payment/PlaceOrderActivity")
                .withBundle("bundle", bundle)
                .withSerializable("source", source == null ? UserSourceType.COURSE_INTRODUCTION_PAGE : source)
                .navigation(this);
    }

    /**
     * One course: ResponseCourseIntroBean fills the page, ResponseCheckCourseIsOrdered tells an
     * order that waits for payment; (null, true) ends the load.
     */
    @Override
    public void showData(Object data, boolean wholeUpdate) {
        // ResponseCourseIntroBean fills the page, and ResponseCheckCourseIsOrdered updates the
        // pending-order ids. Any other non-null data is ignored.
        if (data instanceof ResponseCourseIntroBean) {
            PelleMexBaseResponseBean<CourseIntroBean> response = (ResponseCourseIntroBean) data;
            // An unsuccessful response, or one without data, goes to showProgress, which shows the
            // message and the error state. The second argument, 1, is not read there.
            if (response.isSuccess() && response.getData() != null) {
                courseIntroBean = response.getData();
                bindCourse(courseIntroBean);
            } else {
                showProgress(response.getMessage(), 1);
            }
        } else if (data instanceof ResponseCheckCourseIsOrdered) {
            ResponseCheckCourseIsOrdered.DataBean ordered = ((ResponseCheckCourseIsOrdered) data).getData();
            // A response without data clears both ids, so the bottom bar returns to the
            // not-ordered state.
            paymentId = ordered == null ? null : ordered.getPaymentId();
            subPaymentId = ordered == null ? null : ordered.getSubPaymentId();
            // updateBottom returns early while no bean is loaded. If this response comes first,
            // the ids are kept and applied when bindCourse later calls updateBottom.
            updateBottom();
        } else if (data == null && wholeUpdate) {
            skeletonLayout.setVisibility(View.GONE);
            if (courseIntroBean != null) {
                mCurLoadingLay.setStatus(2);
            }
        }
    }

    private void bindCourse(CourseIntroBean bean) {
        tvCourseName.setText(bean.getCourseTitle());
        tvCourseTypeName.setText(bean.getSubject());
        // A null lesson count is shown as "0".
        courseIntro.setText(getString(R.string.tv_course_intro, bean.getCourseIntro(),
                bean.getCourseCount() != null ? String.valueOf(bean.getCourseCount()) : "0"));
        teacherName.setText(bean.getTeacherName());
        assistantName.setText(bean.getTutorName());
        ImageLoaderUtils.loadCenterCrop(bean.getTeacherAvatar(), teacherAvatar);
        ImageLoaderUtils.loadCenterCrop(bean.getTutorAvatar(), assistantAvatar);
        // Old tags are removed first, so a reload does not add the teaching-style tags twice.
        tvTeacherTag.removeAllViews();
        if (bean.getTeachingStyle() != null) {
            for (String style : bean.getTeachingStyle()) {
                TextView tag = new TextView(this);
                tag.setText(style);
                tvTeacherTag.addView(tag);
            }
        }
        ImageLoaderUtils.loadCenterCrop(bean.getCourseVideoSnap(), ivCourseDesc);
        ImageLoaderUtils.loadCenterCrop(bean.getTeacherIntroImg(), ivTeacherDesc);
        // The play area is hidden when there is no video URL, which matches openWeb ignoring empty
        // URLs.
        playLayout.setVisibility(TextUtils.isEmpty(bean.getCourseVideo()) ? View.GONE : View.VISIBLE);
        tvEvaluationIntro.setVisibility(bean.isEvaluation() ? View.VISIBLE : View.GONE);
        // 价格
        boolean free = bean.getCurrentPrice() <= 0;
        tvFreeCourse.setVisibility(free ? View.VISIBLE : View.GONE);
        priceLayout.setVisibility(free ? View.GONE : View.VISIBLE);
        coursePrice.setText(StringUtils.formatNumber(bean.getCurrentPrice()));
        // The original price appears, struck through, only when it is higher. For example, 199
        // against 99 shows it, and 99 against 99 hides it.
        if (bean.getOriginalPrice() > bean.getCurrentPrice()) {
            originPrice.setVisibility(View.VISIBLE);
            // ORing in the flag keeps the other paint flags the view already has.
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originPrice.setText(getString(R.string.course_price, StringUtils.formatNumber(bean.getOriginalPrice())));
        } else {
            originPrice.setVisibility(View.GONE);
        }
        purchaseQuota.setText(bean.getRemainingText());
        bindCountdown(bean);
        // 活动
        List<ActivityInfo> activities = bean.getActivities();
        activityInfoLayout.setVisibility(CollectionUtils.isEmpty(activities) ? View.GONE : View.VISIBLE);
        if (!CollectionUtils.isEmpty(activities)) {
            // A new pager adapter is set only when there are activities. When there are none, the
            // section is just hidden.
            activityViewPager.setAdapter(new ActivityPagerAdapter(this, activities, null));
        }
        // 课程安排
        lessons.clear();
        List<LessonDescBean> outline = JsonUtils.fromJsonList(bean.getCourseOutline(), LessonDescBean.class);
        if (outline != null) {
            lessons.addAll(outline);
        }
        lessonAdapter.notifyDataSetChanged();
        // Runs after the bean is stored, so the bottom bar reflects both this data and any
        // pending-order ids already received.
        updateBottom();
    }

    /**
     * 限时购：距开售1到7天显示天数文字，1天以内显示时分秒。
     */
    private void bindCountdown(CourseIntroBean bean) {
        // The server's time is used when present, so the device clock does not shift the
        // countdown. Without it, the device time is used.
        long now = bean.getNow() == null ? System.currentTimeMillis() : bean.getNow();
        long timeLeft = bean.getStartTime() - now;
        // The countdown is hidden first and shown only in the two windows below. Zero, negative
        // and longer-than-7-day values stay hidden.
        countDownLayout.setVisibility(View.GONE);
        // For example, 3 days left is 259,200,000 ms, which falls in this window and shows the
        // text form. Exactly 86,400,000 ms goes to the next branch.
        if (timeLeft > 24 * 60 * 60 * 1000L && timeLeft <= 7 * 24 * 60 * 60 * 1000L) {
            countDownLayout.setVisibility(View.VISIBLE);
            shortDurationLayout.setVisibility(View.GONE);
            tvLongDuration.setVisibility(View.VISIBLE);
            tvLongDuration.setText(TimeFormatUtils.formatDuration(timeLeft, false));
        } else if (timeLeft > 0 && timeLeft <= 24 * 60 * 60 * 1000L) {
            countDownLayout.setVisibility(View.VISIBLE);
            shortDurationLayout.setVisibility(View.VISIBLE);
            tvLongDuration.setVisibility(View.GONE);
            String[] parts = TimeFormatUtils.formatTimeParts(timeLeft);
            tvHour.setText(parts[0]);
            tvMinute.setText(parts[1]);
            tvSecond.setText(parts[2]);
        }
    }

    /**
     * Bottom bar: bought, waiting for payment, not for sale, free, or buy / add to cart.
     */
    private void updateBottom() {
        CourseIntroBean bean = courseIntroBean;
        // Does nothing before the course is loaded. bindCourse calls it again once a bean exists.
        if (bean == null) {
            return;
        }
        boolean bought = bean.isBought();
        // Any non-empty payment id counts as an order waiting for payment.
        boolean ordered = !TextUtils.isEmpty(paymentId);
        ivPurchaseFlag.setVisibility(bought ? View.VISIBLE : View.GONE);
        // The order hint and detail link appear only when an order exists and the course is not
        // bought yet.
        tvOrderedHint.setVisibility(ordered && !bought ? View.VISIBLE : View.GONE);
        tvOrderDetail.setVisibility(ordered && !bought ? View.VISIBLE : View.GONE);
        tvForbiddenBuy.setVisibility(bean.getNotAllowBuy() ? View.VISIBLE : View.GONE);
        if (bean.getNotAllowBuy()) {
            tvForbiddenBuy.setText(bean.getNotAllowReason());
        }
        tvEvaluate.setVisibility(bean.isEvaluation() ? View.VISIBLE : View.GONE);
        boolean free = bean.getCurrentPrice() <= 0;
        // The free-claim button shows for an unbought free course, independent of the
        // pending-order and not-for-sale flags.
        tvBuyFreeCourse.setVisibility(free && !bought ? View.VISIBLE : View.GONE);
        // For example, an unbought course with no pending order, priced 99 and allowed to sell,
        // gives canBuy true and shows the cart-and-buy bar.
        boolean canBuy = !bought && !ordered && !free && !bean.getNotAllowBuy();
        cartBuyLayout.setVisibility(canBuy ? View.VISIBLE : View.GONE);
        // The add-cart button is hidden when the server reports the course already in the cart, or
        // after a successful add in this session.
        addCartLayout.setVisibility(canBuy && !bean.isAddShopCart() && !addedToCart ? View.VISIBLE : View.GONE);
        // A null remaining quota counts as unlimited. A quota of 0 keeps the purchase button
        // disabled even when canBuy is true.
        btnPurchase.setEnabled(canBuy && (bean.getRemaining() == null || bean.getRemaining() > 0));
        btnPurchase.setText(bought ? "已报名" : "立即报名");
    }

    /**
     * A load that failed: the message and the error state.
     */
    @Override
    public void showProgress(String message, int setting) {
        // The setting argument is not used here.
        skeletonLayout.setVisibility(View.GONE);
        // The error state lets the user retry through onReload. An empty message shows no toast.
        mCurLoadingLay.setStatus(-1);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showGradeCheck(CheckGradeBean checkResult, boolean forceUpdate) {
        // 年级不符时提示，仍可报名
        if (checkResult != null && !checkResult.isBuyCurrent() && !TextUtils.isEmpty(checkResult.getMsg())) {
            ToastUtils.showShortToast(checkResult.getMsg());
        }
        // A null result stops here unless forceUpdate is set.
        if (checkResult == null && !forceUpdate) {
            return;
        }
        // When the course has activities, the first activity's discount type configures the
        // dialog. The user then chooses between a direct order and the combined-course list.
        if (courseIntroBean != null && !CollectionUtils.isEmpty(courseIntroBean.getActivities())) {
            new PurchaseTypeDialog(courseIntroBean.getActivities().get(0).getDiscountType(), this,
                    new PurchaseTypeDialog.PurchaseActionListener() {
                        @Override
                        public void onDirectBuy() {
                            placeOrder();
                        }

                        @Override
                        public void onCombineBuy() {
                            Bundle bundle = new Bundle();
                            // The combined list receives the first activity's id inside a bundle.
                            bundle.putLong("activityId", courseIntroBean.getActivities().get(0).getId());
                            ARouter.getInstance().build("/usercoupon/CombineCourseListActivity")
                                    .withBundle("bundle", bundle)
                                    .withSerializable(CombineCourseListActivity.SOURCE_PAGE_KEY, CombineCourseListActivity.SourcePage.COURSE_INTRO)
                                    .navigation(CourseIntroActivity.this);
                        }
                    }).showPopupWindow();
        } else {
            // Without activities, the order is placed directly.
            placeOrder();
        }
    }

    @Override
    public void showAddToCart(ResponseAddToCartBean resultBean) {
        // A null result changes nothing. Otherwise the server's toast text is shown, with a fixed
        // text as fallback.
        if (resultBean == null) {
            return;
        }
        String toast = resultBean.getData() == null ? null : resultBean.getData().getToast();
        ToastUtils.showShortToast(TextUtils.isEmpty(toast) ? "已加入购物车" : toast);
        // Set before updateBottom so the add-cart button hides at once, without reloading the
        // course.
        addedToCart = true;
        updateBottom();
    }

    @Override
    public void showFreeCourseResult(BuyFreeCourseResponse response) {
        // The response content is not read. The course is marked bought locally, and the bottom
        // bar switches to the bought state without a reload.
        ToastUtils.showShortToast("领取成功");
        if (courseIntroBean != null) {
            courseIntroBean.setBought(true);
            updateBottom();
        }
    }

    @Override
    public void showEvaluation(EvaluationResultBean evaluationResultBean) {
        if (evaluationResultBean == null) {
            return;
        }
        // Shows the remaining evaluation count through a formatted string resource.
        ToastUtils.showShortToast(getString(R.string.evaluation_remain_count, evaluationResultBean.getRemainCount()));
    }

    @Override
    public void showOperation(OperationBean operation) {
        // A null operation turns the urge-to-stay dialog off.
        urgeOperation = operation;
    }

    @Override
    public void showNotice(String subject) {
        ToastUtils.showShortToast(subject);
    }

    @Override
    public void showFailure(String title) {
        ToastUtils.showShortToast(title);
    }

    @Override
    public void showWarning(String subject) {
        ToastUtils.showShortToast(subject);
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onFailure(String error) {
        // Errors are shown only as a toast. The loading state is not changed here.
        ToastUtils.showShortToast(error);
    }

    @Override
    public void onBackPressed() {
        // shouldUrgeToStay also raises the stored daily count, so each dialog shown counts against
        // the limit.
        if (shouldUrgeToStay()) {
            Bundle bundle = new Bundle();
            // Every field of the operation is copied into the dialog's arguments.
            bundle.putString("bgUrl", urgeOperation.getBackgroundUrl());
            bundle.putString("leftBtnUrl", urgeOperation.getLeftButtonUrl());
            bundle.putString("rightBtnUrl", urgeOperation.getRightButtonUrl());
            bundle.putString("forwardUrl", urgeOperation.getForwardUrl());
            bundle.putInt("forwardType", urgeOperation.getForwardType());
            bundle.putInt("activityId", urgeOperation.getActivityId());
            UrgeToStayDialogFragment.showDialog(this, bundle);
            // Returning here consumes the back press, so the page stays open under the dialog.
            return;
        }
        super.onBackPressed();
    }

    /**
     * The urge-to-stay dialog shows until the user once followed it, and at most frequencyNum
     * times a day (no limit when frequencyNum is 0). The count is kept as "day&count".
     */
    private boolean shouldUrgeToStay() {
        // Once the user has followed the dialog, it is not offered again.
        if (urgeOperation == null || AppPrefs.isUrgeToStayCourseIntroJumped()) {
            return false;
        }
        // The day key uses a fixed locale, so its digits do not depend on the device language.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // Example: a record for today holding 2 with frequencyNum 3 passes and stores 3. The next
        // back press reads 3 and returns false. A record from another day, or one without "&",
        // starts the count at 0, and a count that is not a number makes parseInt throw.
        String[] record = AppPrefs.getUrgeToStayCourseIntro().split("&");
        int count = record.length > 1 && today.equals(record[0]) ? Integer.parseInt(record[1]) : 0;
        if (urgeOperation.getFrequencyNum() > 0 && count >= urgeOperation.getFrequencyNum()) {
            return false;
        }
        // The new count is written before the dialog is shown.
        AppPrefs.setUrgeToStayCourseIntro(today, count + 1);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * 课程安排：每讲的名称与上课时间
     */
    static class LessonAdapter extends BaseQuickAdapter<LessonDescBean, BaseViewHolder> {

        /**
         * Receives the activity's shared lesson list, which bindCourse refills in place.
         */
        LessonAdapter(List<LessonDescBean> data) {
            super(R.layout.lesson_desc_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LessonDescBean item) {
            helper.setText(R.id.tv_lesson_title, item.getName());
            // Each row shows the lesson name and its start-to-end time formatted as one range.
            helper.setText(R.id.tv_lesson_time, TimeFormatUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
        }
    }
}
