/*
 * Drives the course home screen: a grade label, a banner of operation images, and a tab strip
 * bound to a ViewPager of CourseListFragment pages, with one home page plus one page per subject.
 * Presenter callbacks (showCategories, onSuccess, onFailure) lead to reloadData. reloadData
 * resolves the grade and then the category through withGrade and withCategory, and populateTabs
 * rebuilds the pages from them. Each resolver returns its cached field or asks the host activity
 * as a CourseDataRequester. The grade, category data, subject lists, operations and
 * currentTabIndex are shared by the click handlers, event subscribers and RefreshLoadMoreListener.
 * onCreateView must run initView before initData and initEvent, because initEvent dereferences the
 * tab layout, pager and refresh layout without null checks.
 */
package com.norrotia.course.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.update.uke.dialog.UpdateActivity;
import com.norrotia.base.update.uke.event.AppUpgradeEvent;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.widget.customview.banner.Banner;
import com.norrotia.base.widget.customview.banner.listener.OnBannerListener;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.framework.CourseDataRequester;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.GradeSubjectBean;
import com.norrotia.course.homepage.bean.SubjectBean;
import com.norrotia.course.homepage.bean.SwitchTabBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.homepage.view.HomeView;
import com.norrotia.course.homepage.presenter.HomeCategoryView;
import com.norrotia.course.homepage.presenter.HomePresenter;
import com.norrotia.course.operationaction.DialogDisplayEvent;
import com.norrotia.course.operationaction.DialogRequest;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.payment.model.ToShopCartSource;
import com.norrotia.course.search.SearchActivity;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.course.util.GlideImageLoader;
import com.norrotia.lib_aop.click.CheckLogin;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 智课主页
 */
public class CourseFragment extends BaseButterKnifeFragment implements HomeView, LoadingLayout.onReloadListener {
    /**
     * Request code for the subject-settings screen. onActivityResult compares against
     * this.requestCode because its parameter of the same name shadows this field.
     */
    private final int requestCode = 100;

    private RelativeLayout titleLayout;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout headLayout;
    private ImageView shoppingCartIcon;
    private ImageView searchIcon;
    private SlidingTabLayout tabLayout;
    private Banner banner;
    private ViewPager viewPager;
    private TextView gradeText;
    private TextView shoppingCountText;

    /**
     * Created in initData with a weak reference to this view and nulled in onDestroy. Every caller
     * checks it for null, so refresh requests after destroy do nothing.
     */
    HomeCategoryView presenter;
    /**
     * Kept index-aligned with fragments by populateTabs: entry 0 is the home page title, and each
     * later entry names the subject of the page at the same index.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Package-visible so RefreshLoadMoreListener can forward refresh and load-more to the page at
     * currentTabIndex. It is cleared and refilled on every populateTabs call.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced in onActivityResult and cleared by reloadData except when custom subjects are set
     * and no grade is cached. With a grade, its selected flags are applied only if its size equals
     * selectedSubjects' size.
     */
    private List<SubjectBean> subjectList = new ArrayList<>();//设置页面传回的科目列表
    /**
     * Rebuilt by populateTabs and handed to the settings screen as "subjectList", so the screen
     * starts from the subjects currently offered.
     */
    private ArrayList<SubjectBean> selectedSubjects = new ArrayList<>();//已选科目列表（），默认表示所有科目列表
    /**
     * Cached grade. While null, withGrade asks the activity. resetAndRefresh clears it, and
     * saveGrade sets it and persists it as JSON.
     */
    private GradeBean grade;
    /**
     * Cached category data; while null, withCategory asks the activity. saveCategory also writes
     * it to an internal file.
     */
    private ResponseCategoryBean.DataBean categoryData;
    // tab当前选中索引
    int currentTabIndex;
    //是否使用自定义科目
    private boolean hasCustomSubjects;

    /**
     * Index-aligned with the banner image list built in showOperations, so a banner click position
     * selects the matching operation.
     */
    private List<OperationBean> operations = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean enableRecordTimeTrack() {
        return true;
    }

    /**
     * Asks the presenter to reopen and reload categories, whose response returns through
     * showCategories. The cart badge is refreshed only when CoreApplication.hasMobile() is true;
     * otherwise the badge is hidden.
     */
    private void refreshUserState() {
        if (presenter != null) {
            presenter.openCategory(getContext(), -1);
            presenter.loadCategories(getContext());
        }

        if (CoreApplication.hasMobile()) {
            refreshShopCartCount();
        } else if (shoppingCountText != null) {
            shoppingCountText.setVisibility(View.GONE);
        }
    }

    private void startBanner() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    private void stopBanner() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * The presenter must exist before refreshUserState, which skips loading when it is null. The
     * banner starts with no images; images arrive later via showOperations.
     */
    private void initData() {
        presenter = new HomePresenter(new WeakReference<HomeView>(this));
        refreshUserState();
        setupBanner();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // Keeps currentTabIndex in step with taps on the tab strip, so refresh and load-more reach
        // the visible page.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // The banner shows only on page 0 and only after operations have loaded. For example,
            // swiping to page 2 hides it, and returning to page 0 shows it again if operations is
            // non-empty.
            @Override
            public void onPageSelected(int i) {
                currentTabIndex = i;
                if (banner != null) {
                    if (currentTabIndex == 0 && !CollectionUtils.isEmpty(operations)) {
                        banner.setVisibility(View.VISIBLE);
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Returns false, so drag events on the refresh layout are not consumed here.
        refreshLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                return false;
            }
        });

        // The listener holds this fragment and reads its tab index, pages and presenter; onDestroy
        // removes it.
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener(this));
    }

    /**
     * Looks up every view field. Nothing that touches these fields may run before this.
     */
    private void initView(View view) {
        titleLayout = view.findViewById(R.id.title_layout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        headLayout = view.findViewById(R.id.rl_head);
        shoppingCartIcon = view.findViewById(R.id.iv_shopping_cart);
        searchIcon = view.findViewById(R.id.iv_search);
        tabLayout = view.findViewById(R.id.tl_course);
        banner = view.findViewById(R.id.banner);
        viewPager = view.findViewById(R.id.vp_course_list);
        gradeText = view.findViewById(R.id.tv_grade);
        shoppingCountText = view.findViewById(R.id.tv_shopping_count);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SingleClick
    @CheckLogin(R.id.iv_shopping_cart)
    @OnClick({R.id.grade_layout, R.id.iv_choose_subject, R.id.iv_shopping_cart, R.id.iv_search})
    public void clickEvent(View view) {
        // The grade item does not open the dialog directly. It posts a DialogRequest, and the
        // dialog opens from onEventMainThread(DialogDisplayEvent) when an event named
        // GradeDialog.TAG arrives with priority 1.
        switch (view.getId()) {
            case R.id.grade_layout:
                AgentConstant.onEventNormal("select_course_change_grade");
                EventBusHelper.postEvent(new DialogRequest(GradeDialog.TAG, null));
                break;
            case R.id.iv_choose_subject:
                // The result comes back to onActivityResult under requestCode, with result code 2
                // carrying the chosen list under "result".
                Intent intent = new Intent(getContext(), SettingSubjectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("subjectList", selectedSubjects);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.iv_shopping_cart:
                AgentConstant.onEventNormal("select_course_cart_entrance");
                // Opens the cart for a result under request code 41 and refreshes the badge right
                // away. The badge is refreshed again when any result arrives with code 48.
                ARouter.getInstance().build("/payment/ShopCartActivity")
                        .withSerializable("toShopCartSource", ToShopCartSource.FROM_HOME)
                        .navigation(getActivity(), 41);
                refreshShopCartCount();
                break;
            case R.id.iv_search:
                AgentConstant.onEventNormal("select_course_search");
                Bundle b = new Bundle();
                // Without a cached grade, the JSON stored by saveGrade or setGradeAndSave is
                // parsed back with GradeTypeToken. If no grade is found either way, the search
                // screen is not opened.
                if (grade == null) {
                    String selectedGrade = AppPrefs.getSelectedGradeCourse();
                    if (selectedGrade != null) {
                        grade = new Gson().fromJson(selectedGrade, new GradeTypeToken(this).getType());
                    }
                }
                if (grade != null) {
                    b.putInt("gradeId", grade.getGradeCode());
                    b.putString("source", "course");
                    Intent intent1 = new Intent(getContext(), SearchActivity.class);
                    intent1.putExtras(b);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 switches to custom subjects: subjectList is replaced by the returned list
        // and the tabs are rebuilt through loadGradeAndCategory.
        if (requestCode == this.requestCode && resultCode == 2) {
            hasCustomSubjects = true;
            subjectList.clear();
            ArrayList<SubjectBean> result = data.getParcelableArrayListExtra("result");
            subjectList.addAll(result);
            loadGradeAndCategory();
        } else if (resultCode == 48) {
            refreshShopCartCount();
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the base class returns no view, setup is skipped, but the event bus registration
        // still happens.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        if (view != null) {
            initView(view);
            initData();
            initEvent();
        }
        return view;
    }

    /**
     * Releases the presenter, detaches the listeners added in initEvent, and unregisters from the
     * event bus so no subscriber runs against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }

        if (tabLayout != null) {
            tabLayout.setOnTabSelectListener(null);
        }

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }

        EventBusHelper.unregisterIfRegistered(this);
    }

    /**
     * When the holder is checked, every CourseListFragment page reloads; pages of other types are
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder holder) {
        if (holder.getChecked()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof CourseListFragment) {
                    ((CourseListFragment) fragment).onReload();
                }
            }
        }
    }

    /**
     * Pages may not refresh while this fragment is hidden. Banner autoplay pauses when hidden and
     * resumes when shown, but only once pages exist.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        for (int i = 0; i < fragments.size(); i++) {
            CourseListFragment fragment = (CourseListFragment) fragments.get(i);
            fragment.setCanRefresh(!hidden);
        }
        if (!CollectionUtils.isEmpty(fragments)) {
            if (hidden) {
                stopBanner();
            } else {
                startBanner();
            }
        }
    }

    /**
     * Sticky, so a message posted before registration is still delivered. Only the cart-count and
     * order-placed types act, and both refresh the badge; the two work-related types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == MessageType.RefreshShopCartCount) {
            refreshShopCartCount();
        } else if (messageEvent.getType() == MessageType.UploadOfflineWorkSuccess) {

        } else if (messageEvent.getType() == MessageType.OnlineWorkComplete) {

        } else if (messageEvent.getType() == MessageType.PlaceOrderSuccess) {
            refreshShopCartCount();
        }
    }

    @Override
    public void onReload() {
        refreshUserState();
    }

    @Override
    public void onStart() {
        // Banner autoplay is tied to the start/stop lifecycle, so it does not advance while the
        // screen is not visible.
        super.onStart();
        startBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopBanner();
    }

    /**
     * Ends both the refresh and the load-more animations; callers can use this after a page
     * finishes loading.
     */
    public void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Ends the refresh and marks load-more as having no more data, so further pulls do not load.
     */
    public void finishRefreshWithNoMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void resetAndRefresh() {
        // Clearing grade and categoryData makes withGrade and withCategory fetch from the activity
        // again instead of returning stale values. The reset is skipped while the fragment is not
        // attached or is being removed.
        if (isAdded() && !isDetached() && !isRemoving()) {
            this.grade = null;
            this.categoryData = null;
            refreshUserState();
        }
    }

    /**
     * The grade is resolved first, then the category. Each callback rechecks that the activity is
     * alive because the lookups may finish after it is gone. On a pick, every page resets its
     * class-type filter, then showGrade saves the grade and reloads.
     */
    private void showGradeDialog(boolean cancelable) {
        withGrade(gradeBean -> {
            if (!ActivityUtils.isActivityAlive(getActivity())) {
                return;
            }
            withCategory(dataBean -> {
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                GradeDialog dialog = GradeDialog.newInstance();
                dialog.setGradeData(dataBean, gradeBean1 -> {
                    //选中年级课程后需要重置筛选栏目为全部
                    for (int i = 0; i < fragments.size(); i++) {
                        CourseListFragment fragment = (CourseListFragment) fragments.get(i);
                        fragment.resetClassType();
                    }
                    showGrade(gradeBean1);
                }, gradeBean);
                if (ActivityUtils.isActivityAlive(getActivity()) && !dialog.isAdded()) {
                    // When not cancelable, the dialog cannot be dismissed by back press or an
                    // outside touch.
                    dialog.setCancelable(cancelable);
                    dialog.show(getChildFragmentManager(), "filter");
                }
            });
        }, null);
    }

    private void updateBannerImages(List<String> images) {
        if (banner != null) {
            banner.update(images);
        }
    }

    /**
     * Besides updating the label, saveGrade triggers refreshUserState. That chain leads through
     * showCategories to reloadData and populateTabs, so the tabs are rebuilt for the new grade.
     */
    public void showGrade(GradeBean selectedGrade) {
        if (gradeText != null && selectedGrade != null) {
            gradeText.setText(selectedGrade.getGradeName());
        }
        saveGrade(selectedGrade);
    }

    public void setNoMoreData(boolean noMoreData) {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(noMoreData);
        }
    }

    /**
     * Starts the banner with an empty image list. A click maps position to operations by index
     * after a bounds check, opens the operation's forward target through CourseViewUtils, and logs
     * the activity id.
     */
    private void setupBanner() {
        List<String> images = new ArrayList<>();
        if (banner != null) {
            banner.setImages(images).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (operations != null && operations.size() > 0 && position < operations.size()) {
                        OperationBean operationBean = operations.get(position);
                        if (operationBean != null) {
                            CourseViewUtils.handleAdJump(operationBean.getForwardUrl(), operationBean.getForwardType(), operationBean.isForceLogin(), null, UserSourceType.SELECT_COURSE_BANNER);
                            AgentConstant.onEventNormal("zhkeban-0002", CourseViewUtils.buildActivityParams(String.valueOf(operationBean.getActivityId())));
                        }
                    }
                }

                @Override
                public void onPageChanged(int currentIndex, String link) {

                }
            }).start();
        }
    }

    /**
     * Package-visible for RefreshLoadMoreListener. It loads only when a presenter exists and
     * CoreApplication.hasMobile() is true; the result arrives in showCartCount.
     */
    final void refreshShopCartCount() {
        if (presenter != null) {
            if (CoreApplication.hasMobile()) {
                presenter.loadCartCount(getContext());
            }
        }
    }

    @Override
    public void showCategories(ResponseCategoryBean categoryBean) {
        // Any code other than "0" skips caching but still rebuilds the tabs, using whatever grade
        // and category can be resolved.
        if (!"0".equals(categoryBean.getCode())) {
            reloadData();
            return;
        }
        ResponseCategoryBean.DataBean data = categoryBean.getData();
        if (data != null) {
            // Cached before reloadData so withCategory returns this data without asking the
            // activity.
            saveCategory(data);
            //置空科目列表，等待刷新
            reloadData();
        }
    }

    /**
     * Tabs are built only after both values resolve. If the activity returns the EMPTY grade and
     * none is cached, populateTabs receives null and takes the no-grade branch. If the activity is
     * not a CourseDataRequester and nothing is cached, the tabs are not rebuilt.
     */
    private void loadGradeAndCategory() {
        withGrade(gradeBean -> {
            if (!ActivityUtils.isActivityAlive(getActivity())) {
                return;
            }
            withCategory(categroyBean -> {
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                populateTabs(gradeBean, categroyBean);
            });
        }, null);
    }

    private void reloadData() {
        // subjectList is kept only when custom subjects are in use and no grade is cached, because
        // that is the populateTabs branch that builds tabs from subjectList.
        if (grade != null || !hasCustomSubjects) {
            subjectList.clear();
        }
        loadGradeAndCategory();
    }

    /**
     * Persists the grade so the search click can restore it later. The reload is skipped while the
     * fragment is being removed or is detached.
     */
    private void saveGrade(GradeBean selectedGrade) {
        this.grade = selectedGrade;
        AppPrefs.setSelectedGradeCourse(new Gson().toJson(grade));
        if (!isRemoving() && !isDetached()) {
            refreshUserState();
        }
    }

    public void saveCategory(ResponseCategoryBean.DataBean dataBean) {
        // The field is set synchronously so withCategory sees it at once. The JSON write to
        // "docs_cache.txt" runs on the thread pool and is skipped when dataBean is null.
        this.categoryData = dataBean;
        if (dataBean != null) {
            ThreadUtils.executeOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    FileUtils.writeStringToInternalFile(
                            new Gson().toJson(dataBean), ActivityTracker.getContext(),
                            "docs_cache.txt", Context.MODE_PRIVATE);
                }
            });
        }
    }

    @Override
    public void onFailure(String response) {
        // A failed request still rebuilds the tabs from cached or activity-provided data.
        reloadData();
    }

    @Override
    public void showCartCount(ResponseGetCartCountBean responseGetCartCountBean) {
        // A count from 1 to 89 is shown as the number, so 12 shows "12"; 90 or more shows "...",
        // so 95 shows "...". A null, zero or negative count hides the badge.
        Integer shopCartCountInt = responseGetCartCountBean.getData().getShopCartCount();
        if (null != shopCartCountInt && shopCartCountInt > 0) {
            shoppingCountText.setVisibility(View.VISIBLE);
            shoppingCountText.setText(shopCartCountInt < 90 ? String.valueOf(shopCartCountInt) : "...");
        } else {
            shoppingCountText.setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogDisplayEvent event) {
        // Only priority 1 events are handled, and among them only the grade dialog.
        if (event.getPriority() != 1) {
            return;
        }
        String name = event.getName();
        if (GradeDialog.TAG.equals(name)) {
            withGrade(gradeBean -> {
                boolean cancelable;
                // The dialog can be dismissed once the user is logged in or a grade is known.
                // Otherwise it is shown non-cancelable, so a grade has to be picked.
                // showGradeDialog resolves the grade again, which then returns the cached value if
                // one was found here.
                if (PellemexDaoAppLib.instance().isLogin() || gradeBean != null) {
                    cancelable = true;
                } else {
                    cancelable = false;
                }
                showGradeDialog(cancelable);
            }, null);
        }
    }

    @Override
    public void showOperations(List<OperationBean> operationBeans) {
        // A null or empty list leaves the previous operations and banner images unchanged. The URL
        // list is built in the same order as operations so click positions line up.
        if (operationBeans != null && operationBeans.size() > 0) {
            operations.clear();
            operations.addAll(operationBeans);
            List<String> bannerUrls = new ArrayList<>();
            for (OperationBean bean : operationBeans) {
                bannerUrls.add(bean.getBackgroundSource());
            }
            if (currentTabIndex == 0) {
                //只有在首页，并且有banner的情况下才显示Banner
                banner.setVisibility(View.VISIBLE);
            }
            updateBannerImages(bannerUrls);
        }

    }

    @Override
    public void onSuccess(String msg) {
        reloadData();
    }

    private void showUpdateDialog(Bundle bundle) {
        // When the fragment is leaving or no bundle is given, a sticky AppUpgradeEvent(true) is
        // posted instead of opening the update screen; a failure to start the activity posts the
        // same event.
        if (isRemoving() || isDetached() || bundle == null) {
            EventBus.getDefault().postSticky(new AppUpgradeEvent(true));
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, UpdateActivity.class);
            Bundle extras = new Bundle();
            // The model parcelable travels in a separate extras bundle; the toast, icon and
            // download flags are put on the intent directly.
            extras.putParcelable("model", bundle.getParcelable("model"));

            intent.putExtra("toast_msg", bundle.getString("toast_msg"));
            intent.putExtra("notification_icon", bundle.getInt("notification_icon"));
            intent.putExtra("is_show_toast", bundle.getBoolean("is_show_toast"));
            intent.putExtra("is_show_background_download", bundle.getBoolean("is_show_background_download"));

            intent.putExtras(extras);
            activity.startActivity(intent);
        } catch (Exception e) {
            EventBus.getDefault().postSticky(new AppUpgradeEvent(true));
        }
    }

    @Override
    public void showError(int errorCode, String activityParams) {
        // Errors after the view is gone are ignored. Code 1 is ignored, code 121 hides the banner,
        // and any other code does nothing.
        if (getView() == null) {
            return;
        }
        if (errorCode == 1) {
            return;
        } else if (errorCode == 121) {
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // Any message hides the cart badge, whatever its text.
        shoppingCountText.setVisibility(View.GONE);
    }

    /**
     * Does the same page reload as the FlagHolder subscriber, but also refreshes the cart badge
     * and is skipped while the fragment is detached or being removed.
     */
    public void onReloadEvent(FlagHolder flagHolder) {
        if (isDetached() || isRemoving()) {
            return;
        }
        if (flagHolder.getChecked()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof CourseListFragment) {
                    ((CourseListFragment) fragment).onReload();
                }
            }
            refreshShopCartCount();
        }
    }

    /**
     * With a cached value the callback runs synchronously, and its exceptions are printed rather
     * than thrown. Otherwise the activity is asked with a weak reference to this fragment. The
     * reply is dropped if the fragment is gone, and the EMPTY sentinel leaves the cache unchanged,
     * so the callback may receive null. The disposable is added to the fragment's subscription.
     */
    public void withCategory(Consumer<ResponseCategoryBean.DataBean> callback) {
        if (categoryData != null) {
            if (callback != null) {
                try {
                    callback.accept(categoryData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return;
        }
        final Activity activity = getActivity();
        if (activity instanceof CourseDataRequester) {
            Disposable disposable = ((CourseDataRequester) activity).requestCategory(this, new Consumer<Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean>>() {
                @Override
                public void accept(Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean> weakDataBeanPair) throws Exception {
                    Fragment courseFragment = weakDataBeanPair.first.get();
                    if (courseFragment == null || courseFragment.isDetached() || courseFragment.isRemoving()) {
                        return;
                    }
                    CourseFragment fragment = (CourseFragment) courseFragment;
                    if (!ResponseCategoryBean.DataBean.EMPTY.equals(weakDataBeanPair.second)) {
                        fragment.categoryData = weakDataBeanPair.second;
                    }
                    if (callback != null) {
                        callback.accept(fragment.categoryData);
                    }
                }
            });
            getSubscription().add(disposable);
        }
    }

    /**
     * Works like withCategory, but for the grade, and passes request errors to errorCallback when
     * one is given. If the activity is not a CourseDataRequester, neither callback runs.
     */
    public void withGrade(Consumer<GradeBean> callback, Consumer<Throwable> errorCallback) {
        if (grade != null) {
            if (callback != null) {
                try {
                    callback.accept(grade);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return;
        }
        final Activity activity = getActivity();
        if (activity instanceof CourseDataRequester) {
            Disposable disposable = ((CourseDataRequester) activity).requestGrade(this, 1, new Consumer<Pair<WeakReference<Fragment>, GradeBean>>() {
                @Override
                public void accept(Pair<WeakReference<Fragment>, GradeBean> weakDataBeanPair) throws Exception {
                    Fragment courseFragment = weakDataBeanPair.first.get();
                    if (courseFragment == null || courseFragment.isDetached() || courseFragment.isRemoving()) {
                        return;
                    }
                    CourseFragment fragment = (CourseFragment) courseFragment;
                    if (!GradeBean.EMPTY.equals(weakDataBeanPair.second)) {
                        fragment.grade = weakDataBeanPair.second;
                    }
                    if (callback != null) {
                        callback.accept(fragment.grade);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (errorCallback != null) {
                        errorCallback.accept(throwable);
                    }
                }
            });
            getSubscription().add(disposable);
        }
    }

    private void populateTabs(GradeBean grade, ResponseCategoryBean.DataBean category) {
        // All three lists are rebuilt from scratch; page 0 is always the home page.
        fragments.clear();
        tabTitles.clear();
        selectedSubjects.clear();
        tabTitles.add(getResources().getString(R.string.app_home_page));
        List<SubjectBean> subjects;
        if (category != null) {
            subjects = category.getSubjects();
        } else {
            subjects = new ArrayList<>();
        }
        List<GradeSubjectBean> gradeSubjectBeans;
        if (category != null) {
            gradeSubjectBeans = category.getGradeSubject();
        } else {
            gradeSubjectBeans = new ArrayList<>();
        }
        List<SubjectBean> subjectBeans;
        if (grade != null) {//有默认年级
            gradeText.setText(grade.getGradeName());
            subjectBeans = new ArrayList<>();
            int gradeCode = grade.getGradeCode();
            // Only the first grade-subject entry whose grade code matches is used. Its subjects
            // fill both subjectBeans and selectedSubjects in the same order.
            for (int i = 0; i < gradeSubjectBeans.size(); i++) {
                if (gradeCode == gradeSubjectBeans.get(i).getGradeCode()) {
                    subjectBeans.addAll(gradeSubjectBeans.get(i).getSubjects());
                    selectedSubjects.addAll(subjectBeans);
                    break;
                }
            }
            //用subjects中科目代码相同的科目图标填充已选科目
            for (SubjectBean temp : selectedSubjects) {
                for (SubjectBean subjectBean : subjects) {
                    if (subjectBean == null || temp == null) {
                        continue;
                    }
                    if (temp.getSubjectCode() == subjectBean.getSubjectCode()) {
                        temp.setSmallIcon(subjectBean.getSmallIcon());
                        break;
                    }
                }
            }
            fragments.add(CourseListFragment.newInstance(gradeCode, -1, -1, getResources().getString(R.string.app_home_page)));
            for (int i = 0; i < subjectBeans.size(); i++) {
                // When subjectList matches selectedSubjects in size, it decides by index which
                // subjects get tabs. For example, three subjects with only the second selected
                // give tabs home and that subject. When subjectList is empty after reloadData, all
                // three get tabs.
                if (subjectList.size() == selectedSubjects.size()) {
                    if (subjectList.get(i).isSelected()) {
                        selectedSubjects.get(i).setSelected(true);
                        tabTitles.add(subjectBeans.get(i).getSubjectName());
                        fragments.add(CourseListFragment.newInstance(gradeCode, subjectBeans.get(i).getSubjectCode(), -1, subjectBeans.get(i).getSubjectName()));
                    } else {
                        selectedSubjects.get(i).setSelected(false);
                    }
                } else {
                    tabTitles.add(subjectBeans.get(i).getSubjectName());
                    fragments.add(CourseListFragment.newInstance(gradeCode, subjectBeans.get(i).getSubjectCode(), -1, subjectBeans.get(i).getSubjectName()));
                }
            }
        } else {//无默认年级
            fragments.add(CourseListFragment.newInstance(-1, -1, -1, getResources().getString(R.string.app_home_page)));
            // Without custom subjects, every category subject gets a tab, stopping at the first
            // null entry.
            if (!hasCustomSubjects) {
                selectedSubjects.addAll(subjects);
                for (int i = 0; i < subjects.size(); i++) {
                    SubjectBean subject = subjects.get(i);
                    if (subject != null) {
                        tabTitles.add(subjects.get(i).getSubjectName());
                        fragments.add(CourseListFragment.newInstance(-1, subjects.get(i).getSubjectCode(), -1, subjects.get(i).getSubjectName()));
                    } else {
                        break;
                    }
                }
            } else {
                // With custom subjects, every returned subject is recorded as offered, but only
                // the selected ones become tabs.
                for (int i = 0; i < subjectList.size(); i++) {
                    selectedSubjects.add(subjectList.get(i));
                    if (subjectList.get(i).isSelected()) {
                        tabTitles.add(subjectList.get(i).getSubjectName());
                        fragments.add(CourseListFragment.newInstance(-1, subjectList.get(i).getSubjectCode(), -1, subjectList.get(i).getSubjectName()));
                    }
                }
            }
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            CoursePagerAdapter adapter = new CoursePagerAdapter(getChildFragmentManager(), tabTitles, fragments);
            viewPager.setAdapter(adapter);
        } else {
            ((CoursePagerAdapter) pagerAdapter).updateData(tabTitles, fragments);
        }
        // The limit is the page count minus one, so every page stays alive. For example, home plus
        // 4 subjects gives a limit of 4.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager);
        // After a rebuild the pager, tab strip and currentTabIndex all return to page 0.
        currentTabIndex = 0;
        viewPager.setCurrentItem(currentTabIndex);
        tabLayout.setCurrentTab(currentTabIndex, false);
        EventBus.getDefault().post(new SwitchTabBean());
    }

    /**
     * 广告支持跳转公共方法
     */
    private void postAdJump(AdJumpBean adJumpBean) {
        // Posted sticky so a subscriber that registers later still receives the jump request.
        EventBusHelper.postStickyEvent(adJumpBean);
    }

    /**
     * Persists the grade and updates the label only. Unlike saveGrade, it leaves the grade field
     * unchanged and triggers no reload.
     */
    public void setGradeAndSave(GradeBean gradeBean) {
        AppPrefs.setSelectedGradeCourse(new Gson().toJson(gradeBean));
        if (gradeText != null && gradeBean != null) {
            gradeText.setText(gradeBean.getGradeName());
        }
    }
}
