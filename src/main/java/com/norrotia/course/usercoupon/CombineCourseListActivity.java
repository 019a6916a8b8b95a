/*
 * Shows a combination-offer screen for one activity, where the user picks at most one course from
 * each group and sees the running price. initView reads the intent's "bundle" extra and the source
 * page, creates the presenter and requests the combination data. onCombinationCoursesResult stores
 * it in combinationCourse, which nearly every other method then reads, and builds one tab per
 * group. A group selection goes through calcGroupPrice: once every group has a selected course, a
 * server price calculation updates the total in onCalcPriceResult; otherwise the undiscounted sum
 * is shown. The bottom button either opens the order page (course-intro source) or binds the
 * selection to the activity and finishes (shopping-cart source).
 */
package com.norrotia.course.usercoupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog2;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.R;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.homepage.bean.BriefCourseInfo;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBean;
import com.norrotia.course.usercoupon.bean.CalcCoursesPriceBeanReq;
import com.norrotia.course.usercoupon.bean.CombinationCourseBean;
import com.norrotia.course.usercoupon.bean.CourseBindActivityReq;
import com.norrotia.course.usercoupon.presenter.CombineCourseListPresenter;
import com.norrotia.course.usercoupon.view.CombineCourseListView;
import com.norrotia.course.util.CourseViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 组合课程
 */
@Route(path = "/usercoupon/CombineCourseListActivity")
public class CombineCourseListActivity extends BaseActivity implements CombineCourseListView, LoadingLayout.onReloadListener, LoadingLayout.BackListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Intent extra key whose Serializable value is read back as a SourcePage in initView; the
     * activity's own data comes from a separate "bundle" extra.
     */
    public static final String SOURCE_PAGE_KEY = "source_page";

    // 来源页面
    public enum SourcePage {
        COURSE_INTRO,
        SHOP_CART
    }

    private CombineCourseListPresenter presenter;
    /**
     * Stays null until the first load result arrives; the price, order and binding methods
     * dereference it without a null check, so they rely on data already being loaded.
     */
    private CombinationCourseBean combinationCourse;
    /**
     * Holds "activityId" and "prodList" from the launching intent; it is assigned inside the guard
     * in initView.
     */
    private Bundle bundle;
    private SourcePage sourcePage;

    @BindView(R.id.head_course_item)
    RelativeLayout headCourseLayout;
    @BindView(R.id.tv_course_type_name)
    TextView tvCourseTypeName;
    @BindView(R.id.tv_course_time)
    TextView tvCourseIntro;
    @BindView(com.norrotia.libpro.R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R.id.tv_assistant_name)
    TextView tvTutorName;
    @BindView(R.id.iv_assistant_avatar)
    ImageView ivTutorAvatar;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(com.norrotia.libpro.R.id.toolbar_menu)
    ImageView mToolbarMenu;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View mToolbarLine;
    @BindView(R.id.btn_cmd)
    TextView btnCmd;
    @BindView(R.id.tv_discount_memo)
    TextView tvDiscountMemo;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_money_desc)
    TextView tvMoneyDesc;
    @BindView(R.id.iv_select)
    ImageView selectMainCourse;
    @BindView(R.id.shop_cart_layout)
    FrameLayout shopCartLayout;
    @BindView(R.id.vertical_space)
    Space verticalSpace;
    @BindView(R.id.discount_layout)
    LinearLayout discountLayout;
    @BindView(R.id.tv_total_discount)
    TextView tvTotalDiscount;
    @BindView(R.id.sliding_tablayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * tabTitles, groupNos and fragments are parallel lists in which index i describes tab i, so
     * all three are cleared and refilled together in setupTabs.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Integer> groupNos = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.combine_course_list_activity_layout;
    }

    /**
     * The head card is only shown in course-intro mode, using the first course of the list. The
     * style is posted in both branches, so it runs after the view has been laid out.
     */
    private void showHeadCourse(List<CombinationCourseBean.CourseInfo> courses) {
        boolean flag = sourcePage == SourcePage.COURSE_INTRO && !CollectionUtils.isEmpty(courses);
        if (flag) {
            headCourseLayout.setVisibility(View.VISIBLE);
            CombinationCourseBean.CourseInfo headCourse = courses.get(0);
            CourseViewUtils.setTwoTagsText(tvCourseTypeName, headCourse.getCourseTitle(), headCourse.getSubject(), headCourse.getCourseLevel());
            tvCourseIntro.setText(headCourse.getCourseIntro());
            tvTeacherName.setText(headCourse.getTeacherName());
            tvTutorName.setText(headCourse.getTutorName());
            tvCurrentPrice.setText(StringUtils.formatNumber(headCourse.getCurrentPrice()));
            CourseViewUtils.loadBitmapResource(BitmapUtils2.normalizeUrl(headCourse.getTeacherAvatar()), ivTeacherAvatar);
            CourseViewUtils.loadBitmapResource(BitmapUtils2.normalizeUrl(headCourse.getTutorAvatar()), ivTutorAvatar);
        } else {
            headCourseLayout.setVisibility(View.GONE);
        }
        headCourseLayout.post(new Runnable() {
            @Override
            public void run() {
                applyHeadCourseStyle();
            }
        });
    }

    /**
     * For each group, only the first selected course becomes a bind request, because break leaves
     * the inner loop; groups with nothing selected add no entry. Every course in getCourses is
     * also sent as price input, together with the activity id.
     */
    private void bindCourses() {
        if(presenter != null){
            List<CourseBindActivityReq> bindActivityReqs = new ArrayList<>();
            for (int i = 0; i < combinationCourse.getGroupCourses().size(); i++) {
                for (CombinationCourseBean.CourseInfo item : combinationCourse.getGroupCourses().get(i).getCourses()) {
                    if (item.isSelected()){
                        bindActivityReqs.add(new CourseBindActivityReq(combinationCourse.getGroupCourses().get(i).getGroupNo(), item.getProdVerson(), item.getCurrentPrice(), item.getProdId()));
                        break;
                    }
                }
            }

            List<CalcCoursesPriceBeanReq.CourseInfo> courseInfos = new ArrayList<>();
            for (int i = 0; i < combinationCourse.getCourses().size(); i++) {
                courseInfos.add(new CalcCoursesPriceBeanReq.CourseInfo(
                        combinationCourse.getCourses().get(i).getGroupNo(),
                        combinationCourse.getCourses().get(i).getProdId(),
                        combinationCourse.getCourses().get(i).getProdVerson()
                ));
            }
            presenter.bindActivities(this, combinationCourse.getActivity().getId(), bindActivityReqs, courseInfos);
        }
    }

    private Long getActivityId() {
        // Bundle.getLong returns 0 when the key is absent, so a missing id is sent as 0 rather
        // than null.
        return bundle.getLong("activityId");
    }

    private void loadCourseList() {
        if (presenter != null) {
            if (sourcePage == SourcePage.COURSE_INTRO) {
                presenter.loadCombinationByCourses(this, getActivityId(), getBriefCourseList());
            } else if (sourcePage == SourcePage.SHOP_CART) {
                presenter.loadCombinationByCartItems(this, getActivityId(), getCalcCourseList());
            }
        }
    }

    /**
     * Shares the "prodList" key with getCalcCourseList; loadCourseList picks which of the two
     * reads to use based on sourcePage.
     */
    private ArrayList<BriefCourseInfo> getBriefCourseList() {
        return bundle.getParcelableArrayList("prodList");
    }

    private ArrayList<CalcCoursesPriceBeanReq.CourseInfo> getCalcCourseList() {
        return bundle.getParcelableArrayList("prodList");
    }

    /**
     * Example: selected group courses priced 100 and 50, plus a head course priced 200 in
     * course-intro mode, give 350. In cart mode the head course is not added.
     */
    private double sumSelectedPrice() {
        double sum = 0;
        for (int i = 0; i < combinationCourse.getGroupCourses().size(); i++) {
            for (CombinationCourseBean.CourseInfo item : combinationCourse.getGroupCourses().get(i).getCourses()) {
                if (item.isSelected()) {
                    sum += item.getCurrentPrice();
                    break;
                }
            }
        }

        if(sourcePage == SourcePage.COURSE_INTRO){
            sum += combinationCourse.getCourses().get(0).getCurrentPrice();
        }

        return sum;
    }

    /**
     * The order list puts every course from getCourses first, then the first selected course of
     * each group. Each entry carries the activity id.
     */
    private void placeOrder() {
        ArrayList<PlaceCourseOrderBeanReq> dataList = new ArrayList<>();
        for (int i = 0; i < combinationCourse.getCourses().size(); i++) {
            CombinationCourseBean.CourseInfo item = combinationCourse.getCourses().get(i);
            dataList.add(new PlaceCourseOrderBeanReq(
                    item.getProdVerson(),
                    item.getProdId(),
                    combinationCourse.getActivity().getId(),
                    item.getGroupNo()
            ));
        }

        for (int i = 0; i < combinationCourse.getGroupCourses().size(); i++) {
            for (CombinationCourseBean.CourseInfo item : combinationCourse.getGroupCourses().get(i).getCourses()) {
                if (item.isSelected()) {
                    dataList.add(new PlaceCourseOrderBeanReq(
                            item.getProdVerson(),
                            item.getProdId(),
                            combinationCourse.getActivity().getId(),
                            item.getGroupNo()
                    ));
                    break;
                }
            }
        }

        // This local bundle hides the field of the same name and only carries the order list to
        // the payment route.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data_list", dataList);
        ARouter.getInstance().build("/payment/PlaceOrderActivity")
                .withBundle("bundle", bundle)
                .navigation(this);
    }

    /**
     * Discount type 3 builds a percentage-style text from getBenefitPercent, and type 2 a
     * money-off text from getBenefitMoney. With any other type the memo becomes visible without
     * new text being set here.
     */
    private void showDiscountMemo(){
        if (combinationCourse.getActivity() != null){
            tvDiscountMemo.setVisibility(View.VISIBLE);
            if (combinationCourse.getActivity().getDiscountType() == 3){
                tvDiscountMemo.setText("每个组合选一个课程后即可享受"+ StringUtils.formatNumber(combinationCourse.getActivity().getBenefitPercent()) +"折优惠");
            }else if (combinationCourse.getActivity().getDiscountType() == 2){
                tvDiscountMemo.setText("每个组合选一个课程后即可享受减"+ StringUtils.formatNumber(combinationCourse.getActivity().getBenefitMoney()) +"优惠");
            }
        }else{
            tvDiscountMemo.setVisibility(View.GONE);
        }
    }

    /**
     * Called both from the posted runnable in showHeadCourse and from onResume, so it may be
     * applied repeatedly to the same view.
     */
    private void applyHeadCourseStyle() {
        headCourseLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        CourseViewUtils.applyShadowBackground(headCourseLayout,
            getResources().getColor(R.color.white),
            getResources().getColor(R.color.color_D8BFBF_20),
            ScreenUtils.dp2px(16),
            ScreenUtils.dp2px(6),
            getResources().getColor(R.color.black_ddd),
            1,
            ScreenUtils.dp2px(20),
            ScreenUtils.dp2px(0),
            ScreenUtils.dp2px(20),
            ScreenUtils.dp2px(20),
            ScreenUtils.dp2px(8)
        );
    }

    /**
     * 更新总金额
     */
    private void updateTotalMoney() {
        // Gives the same sum as sumSelectedPrice without any discount; it is used while the
        // selection is incomplete and after each load.
        double totalMoney = 0;
        if(sourcePage == SourcePage.COURSE_INTRO){
            totalMoney += combinationCourse.getCourses().get(0).getCurrentPrice();
        }
        for (int i = 0; i < combinationCourse.getGroupCourses().size(); i++) {
            for (CombinationCourseBean.CourseInfo item : combinationCourse.getGroupCourses().get(i).getCourses()) {
                if (item.isSelected()) {
                    totalMoney += item.getCurrentPrice();
                    break;
                }
            }
        }
        tvTotalMoney.setText(StringUtils.formatNumber(totalMoney));
    }

    /**
     * 动态添加课程tab
     */
    private void setupTabs(ArrayList<CombinationCourseBean.GroupCourse> groupCourses) {
        // Clearing first keeps onReload from appending duplicate tabs to the lists left by an
        // earlier load.
        fragments.clear();
        tabTitles.clear();
        groupNos.clear();

        // The tab strip only appears with two or more groups; a single group shows its page
        // without tabs.
        slidingTabLayout.setVisibility(groupCourses.size() > 1 ? View.VISIBLE : View.GONE);

        if (!CollectionUtils.isEmpty(groupCourses)) {
            viewPager.setVisibility(View.VISIBLE);
            for (int i = 0; i < groupCourses.size(); i++) {
                if (!TextUtils.isEmpty(groupCourses.get(i).getGroupName())) {
                    tabTitles.add(groupCourses.get(i).getGroupName());
                } else {
                    // Unnamed groups are numbered from 1 by position; for example, the third group
                    // gets the suffix 3.
                    tabTitles.add("组合" + (i + 1));
                }

                groupNos.add(groupCourses.get(i).getGroupNo());
                fragments.add(CombineCourseListFragment.newInstance(tabTitles.get(i), sourcePage, groupCourses.get(i).getCourses()));
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }

        CoursePagerAdapter adapter = new CoursePagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager);

        // A limit equal to the page count keeps every group page attached, so their views are not
        // rebuilt when tabs are switched.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        slidingTabLayout.setCurrentTab(0, false);
    }

    /**
     * 标记该组合对应的tab为已选
     */
    private void markTabSelected(int groupNo) {
        // The int is boxed, and indexOf then matches by equals; a groupNo with no tab gives -1 and
        // nothing is marked.
        int index = groupNos.indexOf(groupNo);
        if (index > -1) {
            slidingTabLayout.showMsg(index);
            slidingTabLayout.getTagView(index).setBackgroundResource(R.drawable.activity_course_selected);
        }
    }

    private void initView() {
        // The field bundle is assigned inside the condition. A missing intent or a missing extra
        // ends the screen before any view setup.
        if (getIntent() == null || (bundle = getIntent().getBundleExtra("bundle")) == null) {
            ToastUtils.showShortToast("参数错误");
            finish();
            return;
        }

        mLoadingLayout.setCanGoBack(true);
        mLoadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(R.layout.lay_loading_network_fail_normal)
                .builder());
        mLoadingLayout.setGoBackListener(this);
        mLoadingLayout.setOnReloadListener(this);

        // getSerializableExtra yields null when the key is missing; every later check compares
        // with ==, so the null case simply matches no branch.
        sourcePage = (SourcePage)getIntent().getSerializableExtra(SOURCE_PAGE_KEY);

        if(sourcePage == SourcePage.SHOP_CART){
            btnCmd.setText("加入购物车");
        }else if(sourcePage == SourcePage.COURSE_INTRO){
            btnCmd.setText("立即购买");
        }

        CourseViewUtils.applyStatusBarPadding(this, mToolbar);

        toolbarBack(mToolbar, "活动名称", R.drawable.icon_return);
        // Masking with 0x00ffffff keeps the RGB bits and sets alpha to 0, so the toolbar starts
        // fully transparent; onOffsetChanged later puts the alpha back in.
        int baseColor = ContextCompat.getColor(this.getApplicationContext(), R.color.mainWhite) & 0x00ffffff;
        // 初始为完全透明
        mToolbar.setBackgroundColor(baseColor);
        mToolbarTitle.setVisibility(View.VISIBLE);

        mToolbarMenu.setVisibility(View.VISIBLE);
        mToolbarMenu.setImageResource(R.drawable.icon_alert);

        // The main-course selector is shown dimmed and cannot be tapped.
        selectMainCourse.setAlpha(0.7f);
        selectMainCourse.setEnabled(false);

        if(sourcePage == SourcePage.COURSE_INTRO){
            shopCartLayout.setVisibility(View.GONE);
            verticalSpace.setVisibility(View.GONE);
            tvMoneyDesc.setText("总计：");
        }else if(sourcePage == SourcePage.SHOP_CART){
            shopCartLayout.setVisibility(View.VISIBLE);
            verticalSpace.setVisibility(View.VISIBLE);
            tvMoneyDesc.setText("小计：");
        }

        // The presenter receives the view through a WeakReference; onDestroy detaches it and sets
        // the field to null, which the presenter checks elsewhere skip.
        presenter = new CombineCourseListPresenter(new WeakReference<CombineCourseListView>(this));
        showLoadingDialog();

        loadCourseList();
    }

    /**
     * The button action depends on sourcePage: cart mode binds the courses, course-intro mode
     * places an order, and null does nothing.
     */
    @OnClick({R.id.btn_cmd, com.norrotia.libpro.R.id.toolbar_menu})
    void clickEvent(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_cmd) {
            if(sourcePage == SourcePage.SHOP_CART){
                bindCourses();
            }else if(sourcePage == SourcePage.COURSE_INTRO){
                placeOrder();
            }
        } else if (viewId == com.norrotia.libpro.R.id.toolbar_menu) {
            // The info dialog needs loaded activity data; before the first successful load, only a
            // toast is shown.
            if (combinationCourse == null || combinationCourse.getActivity() == null) {
                ToastUtils.showShortToast("没有数据");
                return;
            }
            AlertFragmentDialog2.UIConfig.getInstance()
                    .setTitle("活动说明")
                    .setLeftBtnText("我知道了")
                    .setSize(ScreenUtils.dp2px(285), LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setCanContentScroll(true)
                    .setContentHeightRange(ScreenUtils.dp2px(80), ScreenUtils.dp2px(300))
                    .setContent(combinationCourse.getActivity().getInfo())
                    .build(this);
        }
    }

    /**
     * Public entry point for a group selection change; onCombinationCoursesResult also calls it
     * once per cart course. It gathers the first selected course from each group, plus the head
     * course in course-intro mode, as the input for one activity.
     */
    public void calcGroupPrice(int groupNo) {
        // 调用计算价格前先判断组合数据是否全部都选择的
        List<CalcCoursesPriceBeanReq> activityCourses = new ArrayList<>();
        List<CalcCoursesPriceBeanReq.CourseInfo> courses = new ArrayList<>();
        for (int i = 0; i < combinationCourse.getGroupCourses().size(); i++) {
            for (CombinationCourseBean.CourseInfo item : combinationCourse.getGroupCourses().get(i).getCourses()) {
                if (item.isSelected()) {
                    // 获取每个组合中被选中的课程信息
                    courses.add(new CalcCoursesPriceBeanReq.CourseInfo(
                            combinationCourse.getGroupCourses().get(i).getGroupNo(),
                            item.getProdId(),
                            item.getProdVerson()));
                    break;
                }
            }
        }

        if(sourcePage == SourcePage.COURSE_INTRO){
            // 将活动推荐课程添加
            courses.add(new CalcCoursesPriceBeanReq.CourseInfo(
                    combinationCourse.getCourses().get(0).getGroupNo(),
                    combinationCourse.getCourses().get(0).getProdId(),
                    combinationCourse.getCourses().get(0).getProdVerson()));
        }

        // 添加到活动上
        activityCourses.add(new CalcCoursesPriceBeanReq(
                combinationCourse.getActivity().getId(),
                courses
        ));

        // Excludes a null sourcePage, in which case no total is updated and only the tab mark
        // below is applied.
        if (sourcePage == SourcePage.COURSE_INTRO || sourcePage == SourcePage.SHOP_CART) {
            boolean allGroupsSelected;
            if(sourcePage == SourcePage.COURSE_INTRO){
                // The head course adds one extra entry. Example: with 3 groups in course-intro
                // mode, 2 selections give 3 entries against the required 4, so the local total is
                // shown instead.
                allGroupsSelected = (courses.size() == combinationCourse.getGroupCourses().size() + 1);
            }else{
                allGroupsSelected = (courses.size() == combinationCourse.getGroupCourses().size());
            }

            // Only a complete selection is priced by the server; its result arrives in
            // onCalcPriceResult, and the memo is hidden at that point.
            if (allGroupsSelected) {
                tvDiscountMemo.setVisibility(View.GONE);
                if (presenter != null) {
                    presenter.calcCoursesPrice(CombineCourseListActivity.this, activityCourses);
                }
            } else {
                updateTotalMoney();
            }
        }

        //更新头部tab选中状态
        markTabSelected(groupNo);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onCombinationCoursesResult(PelleMexBaseResponseBean<CombinationCourseBean> courses) {
        dismissLoadingDialog();
        this.combinationCourse = courses.getData();
        // A missing activity or an empty group list is treated as a failed load, because later
        // code reads both without checks.
        if (combinationCourse == null || combinationCourse.getActivity() == null || CollectionUtils.isEmpty(combinationCourse.getGroupCourses())) {
            mLoadingLayout.setStatus(-1);
            return;
        }
        mLoadingLayout.setStatus(2);

        mToolbarTitle.setText(combinationCourse.getActivity().getName());

        // 默认子课程选中状态
        if(sourcePage == SourcePage.SHOP_CART){
            // In cart mode, each cart course preselects the first group item with the same prodId
            // and stops searching further groups once it is found; cart courses that match nothing
            // select nothing.
            for (CombinationCourseBean.CourseInfo courseInfo : combinationCourse.getCourses()) {
                boolean isLookFor = false;
                for (int i = 0; i < combinationCourse.getGroupCourses().size(); i++) {
                    for (CombinationCourseBean.CourseInfo groupItem : combinationCourse.getGroupCourses().get(i).getCourses()) {
                        if (courseInfo.getProdId().equals(groupItem.getProdId())){
                            groupItem.setSelected(true);
                            isLookFor = true;
                            break;
                        }
                    }

                    if(isLookFor){
                        break;
                    }
                }
            }
        }

        // Selections must be set before setupTabs, because the fragments are created from these
        // same course lists.
        showHeadCourse(combinationCourse.getCourses());
        setupTabs(combinationCourse.getGroupCourses());

        if(sourcePage == SourcePage.SHOP_CART){
            // Marks each cart course's tab and re-runs the price check; once all groups have a
            // selection, each iteration can issue another price request.
            for (CombinationCourseBean.CourseInfo courseInfo : combinationCourse.getCourses()) {
                markTabSelected(courseInfo.getGroupNo());
                calcGroupPrice(courseInfo.getGroupNo());
            }
        }

        btnCmd.setEnabled(true);
        showDiscountMemo();
        // Writes the undiscounted total after the loop; the discounted total only replaces it when
        // a price result comes in.
        updateTotalMoney();
    }

    @Override
    public void onCalcPriceResult(PelleMexBaseResponseBean<CalcCoursesPriceBean> courses) {
        // The discount row is hidden when the discount is zero or negative, but its text is still
        // updated.
        discountLayout.setVisibility(courses.getData().getTotalDiscountAmount() > 0 ? View.VISIBLE : View.GONE);
        tvTotalDiscount.setText(StringUtils.formatNumber(courses.getData().getTotalDiscountAmount()));
        double totalMoney = sumSelectedPrice() - courses.getData().getTotalDiscountAmount();
        // Example: a sum of 300 with a discount of 120 shows 180. A sum of 100 with a discount of
        // 100 gives 0, which is raised to 0.01. A sum of 0 skips the floor.
        double realPayMoney = sumSelectedPrice() > 0 && totalMoney <= 0.01 ? 0.01 : totalMoney;
        tvTotalMoney.setText(StringUtils.formatNumber(realPayMoney));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView may call finish() and return early, so no view setup or loading happens for bad
        // input.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching and clearing the field makes later null checks on presenter skip any
            // pending work.
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The alpha grows with how far the bar has collapsed. Example: an offset of -150 with a
        // scroll range of 300 gives 0.5 × 255 = 127. The next line caps the value at 255.
        int alpha = (int) ((Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange()) * 255);
        alpha = (alpha >= 255) ? 255 : alpha;
        int baseColor = ContextCompat.getColor(this.getApplicationContext(), R.color.mainWhite) & 0x00ffffff;
        // The alpha is shifted into the top byte and combined with the alpha-free base colour from
        // initView.
        mToolbar.setBackgroundColor((alpha << 24) | baseColor);

        mToolbarMenu.setVisibility(View.VISIBLE);
        // The title and divider only show once the bar is fully collapsed; at any partial offset
        // they are hidden.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            mToolbarLine.setVisibility(View.VISIBLE);
            mToolbarTitle.setVisibility(View.VISIBLE);
        } else {
            mToolbarLine.setVisibility(View.GONE);
            mToolbarTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed here and added again in onResume, so toolbar fading only runs
        // while the screen is in the foreground.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onReload() {
        // Sends the same request again, using the unchanged bundle and sourcePage.
        loadCourseList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);

        // Re-applies the head card's shadow on every resume, as well as after showHeadCourse.
        applyHeadCourseStyle();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        dismissLoadingDialog();

        // Only errorCode 1 switches the page to its error state; other codes only show the message
        // as a toast.
        if (errorCode == 1) {
            mLoadingLayout.setStatus(-1);
        }
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void onBindActivitiesResult(PelleMexBaseResponseBean<Object> response) {
        // Only in cart mode is a successful bind announced through the event bus before the screen
        // closes; in other modes the result is ignored.
        if(sourcePage == SourcePage.SHOP_CART){
            EventBusHelper.postEvent(new MessageEvent(MessageType.CourseBindActivitySuccess, null));
            finish();
        }
    }
}
