/*
 * Runs the home tab: a collapsing header with user name and grade, an operations banner, a paged
 * ad strip, a row of study-class, homework and AI-review cards, and a RecyclerView of content
 * sections. Loads start from refreshAllData, pull-to-refresh, onReload and refreshHomeOnResume.
 * Each presenter callback that carries list content stores its section in homeDataMap under a
 * numeric index, and refreshAdapterData copies the map into homeAdapter sorted by that index.
 * Grade and category are cached in fields and fetched lazily from the host activity through
 * withGrade and withCategory. Most pop-ups are requested by posting a DialogRequest event and only
 * shown when a sticky DialogDisplayEvent with priority 0 comes back; otherwise they are declined
 * with a DismissDialogEvent.
 */
package com.norrotia.course.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.cyvozo.pellemex.playerview.ui.ExoVideoView;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.update.uke.dialog.UpdateActivity;
import com.norrotia.base.update.uke.event.AppUpgradeEvent;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.ZMykRefreshHeader;
import com.norrotia.base.widget.customview.banner.Banner;
import com.norrotia.base.widget.customview.banner.listener.OnBannerListener;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.dialog.BuyPolicyDialog;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.framework.CourseDataRequester;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.framework.holder.GradeHolder;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.adapter.AdPagerAdapter;
import com.norrotia.course.homepage.adapter.ClassCardPagerAdapter;
import com.norrotia.course.homepage.adapter.HomeAdapter;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.FreeGradeSubjectBean;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.GradeSubjectBean;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.HomeDataBean;
import com.norrotia.course.homepage.bean.HomeResourceBean;
import com.norrotia.course.homepage.bean.HomeTitleBean;
import com.norrotia.course.homepage.bean.SubjectBean;
import com.norrotia.course.homepage.bean.response.LatestTaskWorkResponse;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.view.RecommendView;
import com.norrotia.course.homepage.presenter.HomePageView;
import com.norrotia.course.homepage.presenter.RecommendPresenter;
import com.norrotia.course.homework.center.bean.HomeworkCourseStateBean;
import com.norrotia.course.operationaction.DialogDisplayEvent;
import com.norrotia.course.operationaction.DialogRequest;
import com.norrotia.course.operationaction.DismissDialogEvent;
import com.norrotia.course.operationaction.HdGuideDialogFragment;
import com.norrotia.course.operationaction.MessageSwitcherDialogFragment;
import com.norrotia.course.operationaction.NewGiftDialogFragment;
import com.norrotia.course.operationaction.OperatingActivitiesDialogFragment;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.push.UmengPushManager;
import com.norrotia.course.search.SearchActivity;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.event.TextEvent;
import com.norrotia.course.userorder.BuyLessonListActivity;
import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.course.util.CourseDialogUtils;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.course.util.GlideImageLoader;
import com.norrotia.lib_aop.click.CheckLogin;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.bean.PreEvaluateEvent;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.router.SelfCheckFacade;
import com.norrotia.libprotocol.view.PlayerLifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseButterKnifeFragment implements RecommendView, LoadingLayout.onReloadListener {

    @BindView(R.id.appbar)
    AppBarLayout appbarLayout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshHeader)
    ZMykRefreshHeader refreshHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Bound through another module's R class rather than this module's R, so that id must exist in
     * the inflated fragment_home layout.
     */
    @BindView(com.pellemex.exercises.R.id.tv_grade)
    TextView tvGrade;
    /**
     * Grade label container; initImmersionBarAndViews makes its background transparent, and clicks
     * on it reach clickEvent but fall into the default branch.
     */
    @BindView(R.id.ll_grade_layout)
    LinearLayout gradeLayout;

    //活动广告
    @BindView(R.id.advertise_layout)
    LinearLayout headAdvertiseLayout;
    /**
     * Pages of the activity ad strip, five operations per page, filled by setupAdPages.
     */
    @BindView(R.id.ad_viewpager)
    ViewPager adViewPager;
    /**
     * Holds the page dots for adViewPager; buildIndicator rebuilds its children on every new ad
     * list.
     */
    @BindView(R.id.indicator_layout)
    LinearLayout indicateLayout;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.iv_grade_arrow_home)
    ImageView ivGradeArrow;

    @BindView(R.id.home_coordinator)
    CoordinatorLayout homeCoordinator;

    // 首页自习课及作业相关
    @BindView(R.id.tv_ai_evaluate)
    TextView tvAiEvaluate;
    /**
     * Study-class card container; updateEntryVisibility shows it only when the latest-work
     * response has lessons to show.
     */
    @BindView(R.id.class_layout)
    FrameLayout classLayout;

    @BindView(R.id.class_work_layout)
    LinearLayout classWorkLayout;

    @BindView(R.id.work_layout)
    FrameLayout workLayout;
    /**
     * Pages through liveLessons, one class card per lesson, with tvClassIndex showing the position
     * as "n/total".
     */
    @BindView(R.id.vp_class_card)
    ViewPager workViewPager;

    @BindView(R.id.tv_class_index)
    TextView tvClassIndex;

    @BindView(R.id.rl_ai_evaluate)
    FrameLayout rlAiEvaluate;

    @BindView(R.id.tv_pending_work)
    TextView tvPendingWork;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.iv_head)
    ImageView ivHeadTop;
    @BindView(R.id.iv_head_view)
    ImageView ivHeadBottom;
    /**
     * Default gradient backdrop; setHomeResource hides it when a theme image is applied, and the
     * refresh header listener uses its GONE state to know a theme is active.
     */
    @BindView(R.id.bg_gradient_v)
    View bgGradientV;
    @BindView(R.id.iv_home)
    ImageView ivHome;

    /**
     * Created in initData with only a weak reference to this fragment and nulled in onDestroy;
     * every call site checks for null because events and callbacks can still arrive after
     * destruction.
     */
    private HomePageView presenter;
    /**
     * Set in onAttach only when the host context implements PlayerLifecycle; released before every
     * full or pull refresh.
     */
    private PlayerLifecycle mainHost;
    /**
     * Cached grade. Null means withGrade must ask the host activity; refreshHomeOnResume nulls it
     * so the next use fetches a fresh value.
     */
    private GradeBean currentGrade;

    private HomeAdapter homeAdapter;

    /**
     * Cached category data with the same lazy pattern as currentGrade, filled by withCategory and
     * cleared in refreshHomeOnResume.
     */
    private ResponseCategoryBean.DataBean categoryData;
    //广告
    private List<List<OperationBean>> adPages = new ArrayList<>();

    /**
     * Built once in initImmersionBarAndViews over liveLessons; updateLiveLessons calls
     * notifyDataSetChanged on it after refilling that list.
     */
    private ClassCardPagerAdapter classCardAdapter;
    /**
     * The same list object is handed to classCardAdapter, so updateLiveLessons clears and refills
     * it in place instead of assigning a new list.
     */
    private List<LatestTaskWorkResponse.LiveLesson> liveLessons = new ArrayList<>();
    /**
     * Serves both as the cached font's file name in the external cache dir and as the argument of
     * the download request.
     */
    private final String fileName = "SourceHanSansCN-Regular.otf";
    /**
     * Assigned inside downloadFontFile on the IO thread; writeFontFile returns false while it is
     * still null.
     */
    private File fontFile;

    /**
     * List sections keyed by display index: a section's title row sits at its base index and its
     * items at base+1 onward. put replaces whatever already has the same key, and iteration order
     * is arbitrary, so refreshAdapterData sorts after copying.
     */
    ConcurrentHashMap<Integer, HomeDataBean> homeDataMap = new ConcurrentHashMap<>();

    private List<ResponseImageUrlBean.DataBean.ListBean> imageUrls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Kept in the same order as the image URLs given to the banner, so a banner click position
     * indexes straight into this list.
     */
    private List<OperationBean> operationBanners = new ArrayList<>();
    /**
     * The shown new-gift dialog; refreshHomeOnResume drops it together with newGiftOperation once
     * resumeAfterLogin returns true.
     */
    private NewGiftDialogFragment newGiftDialog;
    /**
     * Set by showRecommendation and read when the NewGift display event arrives; its end time
     * decides whether the dialog may still show.
     */
    private OperationBean newGiftOperation;
    /**
     * Mirrors the last onHiddenChanged value and starts as true.
     */
    private boolean isHidden = true;

    /**
     * Shrink factor for the collapsing header: 25sp shrinks to 21.25sp, 12sp to 10.2sp, and the
     * title bar to 85% of its maximum height.
     */
    private float scaleRatio = 0.85f;
    private float titleMaxSize = 25;
    private float titleMinSize = titleMaxSize * scaleRatio;
    private float userNameMaxSize = 12;
    private float userNameMinSize = userNameMaxSize * scaleRatio;
    // 尽量防止画面抖动所以定一个范围值
    private float scrollRange = ScreenUtils.dp2px(25);
    /**
     * Fallback maximum title bar height; initImmersionBarAndViews replaces it with the theme's
     * actionBarSize when that attribute resolves. The unnumbered scrollRange above is the 25dp of
     * collapse over which sizes move between maximum and minimum.
     */
    private float titleBarMaxHeight = ScreenUtils.dp2px(60);

    /**
     * Recomputed together with titleBarMaxHeight in initImmersionBarAndViews, so the 0.85 ratio
     * still holds after the theme value is applied.
     */
    private float titleBarMinHeight = titleBarMaxHeight * scaleRatio;

    /**
     * Full-screen dialog that a list video is moved into; built in initVideoDialog and stays null
     * if no context was available then.
     */
    private Dialog fullScreenDialog;
    /**
     * True while a video sits in fullScreenDialog; the dialog's back handler reads it to exit full
     * screen before dismissing.
     */
    private boolean isVideoFullScreen = false;

    /**
     * 更多广告每页个数
     */
    final int pageSize = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * Calls presenter.loadCoupons; does nothing once the presenter is gone.
     */
    private void refreshPrimaryData() {
        if (presenter != null) {
            presenter.loadCoupons(getContext());
        }
    }

    /**
     * Calls presenter.loadAgreements; the result can come back through showAgreements, which
     * requests the buy-policy dialog.
     */
    private void loadOperationBanners() {
        if (presenter != null) {
            presenter.loadAgreements(getContext());
        }
    }


    /**
     * Calls presenter.loadHomeData; showAlbum triggers it only for users who are not logged in and
     * have not paid.
     */
    private void loadFreeCourses() {
        if (presenter != null) {
            presenter.loadHomeData(getContext());
        }
    }

    /**
     * Sends the cached grade code as a string, or null when no grade is cached yet, to
     * presenter.showWarning. It does not go through withGrade, so it uses whatever grade is cached
     * at call time.
     */
    private void loadGradeSubjects() {
        if (presenter != null) {

            String gradeCode = null;
            if (currentGrade != null) {
                gradeCode = String.valueOf(currentGrade.getGradeCode());
            }

            presenter.showWarning(gradeCode);
        }
    }

    /**
     * Fetches the latest class and homework summary and lays out the card row from it. An error, a
     * null payload or a response code other than "0" hides the whole row.
     */
    private void loadLatestTaskWork() {
        Disposable disposable = CourseApi.queryLatestTaskWork(ActivityTracker.getContext(), 1, new ApiObserver<PelleMexBaseResponseBean<LatestTaskWorkResponse>>() {

            @Override
            public void doError(Throwable e) {
                if (classWorkLayout != null) {
                    classWorkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<LatestTaskWorkResponse> responseBean) {
                LatestTaskWorkResponse data = responseBean.getData();
                if (data == null || !"0".equals(responseBean.getCode())) {
                    if (classWorkLayout != null) {
                        classWorkLayout.setVisibility(View.GONE);
                    }
                } else {
                    // 设置布局可见性
                    if (classWorkLayout != null) {
                        // The row shows when at least one of its entries will: lessons flagged to
                        // show, pending work, or AI reviews. Null counts count as zero, e.g.
                        // hasShow false, workCount null, aiCount 2 gives VISIBLE.
                        classWorkLayout.setVisibility(data.getHasShow() ||
                                (data.getWorkCount() != null && data.getWorkCount() > 0) ||
                                (data.getAiCount() != null && data.getAiCount() > 0) ? View.VISIBLE : View.GONE);
                    }

                    // 处理各个模块的显示逻辑
                    updateEntryVisibility(
                            data.getHasShow(),
                            data.getAiCount() != null && data.getAiCount() > 0,
                            data.getWorkCount() != null && data.getWorkCount() > 0
                    );

                    // 自习课课程
                    updateLiveLessons(data);

                    // 更新AI评分数量文本
                    updateAiEvaluateText(data);

                    // 更新待评作业数量文本
                    updatePendingWorkText(data);

                }
            }

            @Override
            public void doCompleted() {

            }

        });
        // Kept in the fragment's subscription container, as with every request on this screen, so
        // all of them can be disposed together.
        getSubscription().add(disposable);
    }

    private void loadAlbumData() {
        if (presenter != null) {
            presenter.loadCartInfo(getContext());
        }
    }

    /**
     * Resolves the grade first and only then calls presenter.addCourseToCart with the access token
     * and grade code. When the consumer gets a non-null grade, currentGrade has already been set
     * to it, so reading currentGrade here gives the same grade.
     */
    private void loadAuxiliaryBooks() {
        if (presenter != null) {
            withGrade(new Consumer<GradeBean>() {
                @Override
                public void accept(GradeBean gradeBean) throws Exception {
                    if (gradeBean != null && presenter != null && currentGrade != null) {
                        presenter.addCourseToCart(getContext(), PellemexDaoAppLib.instance().getAccessToken(), currentGrade.getGradeCode());
                    }
                }
            }, null);
        }

    }

    /**
     * Same grade-first pattern: the simulate-paper list is requested for the resolved grade code
     * and comes back through showSimulatePaper.
     */
    private void loadSimulatePapers() {
        if (presenter != null) {
            withGrade(new Consumer<GradeBean>() {
                @Override
                public void accept(GradeBean gradeBean) throws Exception {

                    if (gradeBean != null && presenter != null) {
                        presenter.loadCourseList(getContext(), gradeBean.getGradeCode());
                    }
                }
            }, null);

        }
    }

    /**
     * Full reload. The class/work row is shown for logged-in users up front, and
     * loadLatestTaskWork may hide it again. All list sections are cleared before any request is
     * sent, so sections from the previous grade or account do not linger.
     */
    private void refreshAllData() {
        if (classWorkLayout != null) {
            classWorkLayout.setVisibility(PellemexDaoAppLib.instance().isLogin() ? View.VISIBLE : View.GONE);
        }
        //界面所有的数据刷新
        //清空数据
        resetHomeData();
        loadAuxiliaryBooks();
        loadSimulatePapers();
        loadOperationBanners();
        if (mainHost != null) {
            // The host's player is released before the list is rebuilt, since the list items that
            // may be playing are about to be replaced.
            mainHost.release();
        }
        refreshPrimaryData();
        // The requests below are sent only when CoreApplication.hasMobile() is true; otherwise the
        // tablet-app guide may be offered instead.
        if (CoreApplication.hasMobile()) {
            loadClassMaxCount();
            loadAlbumData();
            loadRecentLesson();
            loadLatestTaskWork();
        } else {
            showHdGuideDialog();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Stores the server's count in the global CourseConstants.SPLASH_DISPLAY_MODE only when it is
     * positive; null, zero or negative leave the previous value in place. Errors are only logged.
     */
    private void loadClassMaxCount() {
        Disposable disposable = CourseApi.getTaskCount(getContext(), new ApiObserver<PelleMexBaseResponseBean<Integer>>() {

            @Override
            public void doError(Throwable e) {
                YKLogger.e("uploadMaxCount", e.getMessage());
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Integer> responseBean) {
                if (responseBean.getData() != null && responseBean.getData() > 0) {
                    CourseConstants.SPLASH_DISPLAY_MODE = responseBean.getData();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
        getSubscription().add(disposable);

    }

    /**
     * For logged-in users only, asks the presenter to refresh; guest users are covered by
     * loadUserInfo in initData.
     */
    private void loadLoginData() {
        if (PellemexDaoAppLib.instance().isLogin()) {
            //登录状态下请求
            if (presenter != null) {
                presenter.onRefresh();
            }
        }
    }

    private void loadRecentLesson() {
    }

    /**
     * Scales the header image height to the screen width at a 375:2561 ratio, e.g. width 1080
     * gives 1080 / 375 * 2561 = 7375.68, cast to 7375 px. RGB_565 decoding uses two bytes per
     * pixel instead of four, which matters for an image this tall.
     */
    private void loadHeaderImage() {
        ivHome.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth() / 375f * 2561);
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
        Glide.with(requireActivity()).load(R.drawable.iv_home_webp).apply(options).into(ivHome);
    }

    /**
     * Writes the greeting, or 未登录 for guests, then resolves the grade to fill tvGrade.
     * loadGradeSubjects runs on both the success and the error path, but if the host activity is
     * not a CourseDataRequester neither callback fires and it is not called.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUserHeader() {
        if (PellemexDaoAppLib.instance().isLogin()) {
            tvUserName.setText("HI，" + PellemexDaoAppLib.instance().getUserName());
        } else {
            tvUserName.setText("未登录");
        }

        withGrade(new Consumer<GradeBean>() {
            @Override
            public void accept(GradeBean gradeBean) throws Exception {
                if (null != tvGrade && null != gradeBean) {
                    tvGrade.setText(gradeBean.getGradeName());
                }
                loadGradeSubjects();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadGradeSubjects();
            }
        });
    }

    /**
     * Builds a grade from the stored profile and returns null unless the id is positive and the
     * name is not empty, e.g. id 0 or an empty name both give null.
     */
    private GradeBean getSavedGrade() {
        //读取年级
        GradeBean gradeBean = null;
        int grade = PellemexDaoAppLib.instance().getUserGradeId();
        String gradeName = PellemexDaoAppLib.instance().getUserGrade();
        if (grade > 0 && !TextUtils.isEmpty(gradeName)) {
            gradeBean = new GradeBean(grade, gradeName);
        }
        return gradeBean;
    }

    /**
     * Posts a login request when the user is not logged in; logged-in users return at once.
     */
    private void checkLoginState() {
        //异常情况的判断登录
        if (PellemexDaoAppLib.instance().isLogin()) {
            return;
        }
        CoreApplication.postNormalLoginEvent(null);
    }

    private void startSelfCheck() {
        SelfCheckFacade.runSelfCheck();
    }

    /**
     * Null checks here and in the next helpers let lifecycle callbacks call them before or after
     * the views are bound.
     */
    private void stopBannerAutoPlay() {
        //停止轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    private void startBannerAutoPlay() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * Pauses every video in the list through the adapter; onHiddenChanged calls it when the tab is
     * hidden.
     */
    private void stopVideoPlayback() {
        if (homeAdapter != null) {
            homeAdapter.pauseAll();
        }
    }



    @Override
    protected boolean enableRecordTimeTrack() {
        return true;
    }

    /**
     * Must run after initImmersionBarAndViews: resetHomeData inside refreshAllData only clears the
     * list when homeAdapter exists, and the loads write into bound views.
     */
    private void initData() {
        presenter = new RecommendPresenter(new WeakReference<>(this));
        initBanner();
        refreshAllData();
        loadLoginData();
        // Guest users get their user info loaded here; logged-in users are covered by
        // presenter.onRefresh in loadLoginData.
        if (presenter != null && !PellemexDaoAppLib.instance().isLogin()) {
            presenter.loadUserInfo(getContext());
        }
    }

    /**
     * Starts the banner with an empty image list; showOperations fills it later through
     * updateBannerImages.
     */
    private void initBanner() {
        ArrayList<String> images = new ArrayList<>();
        if (banner != null) {
            banner.setImages(images)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The bounds check ignores clicks whose position no longer exists in
                            // operationBanners, e.g. position 3 after the list shrank to 2.
                            if (operationBanners != null && operationBanners.size() > 0 && position < operationBanners.size()) {
                                OperationBean operation = operationBanners.get(position);
                                if (operation != null) {
                                    CourseViewUtils.handleAdJump(operation.getForwardUrl(), operation.getForwardType(),
                                            operation.isForceLogin(), null, UserSourceType.HOME_BANNER);
                                    AgentConstant.onEventNormal("bann-0002",
                                            CourseViewUtils.buildActivityParams(String.valueOf(operation.getActivityId())));
                                }
                            }
                        }

                        @Override
                        public void onPageChanged(int position, String pageId) {

                        }
                    }).start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // Pull-to-refresh differs from refreshAllData: it also reloads grade subjects, sends
        // member requests when the user is logged in instead of when a mobile number exists,
        // leaves classWorkLayout as it is and never offers the tablet guide. showAlbum, showError
        // with type 10 and showUrl end the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                resetHomeData();
                loadGradeSubjects();
                loadSimulatePapers();
                loadAuxiliaryBooks();
                loadOperationBanners();
                if (mainHost != null) {
                    mainHost.release();
                }
                refreshPrimaryData();
                if (PellemexDaoAppLib.instance().isLogin()) {
                    loadClassMaxCount();
                    loadAlbumData();
                    loadRecentLesson();
                    loadLatestTaskWork();
                }
            }

        });

        // While the user pulls, the bottom header image is hidden; when the header returns to None
        // it reappears. The coordinator background is switched only when a theme is active
        // (gradient view GONE): transparent while pulling, color_F7F8F9 when idle.
        refreshHeader.setOnStateChangedListener(new ZMykRefreshHeader.OnStateChangedListener() {
            @Override
            public void stateChanged(@NonNull RefreshState refreshState) {
                switch (refreshState) {
                    case None:
                        if (ivHeadBottom != null) {
                            ivHeadBottom.setVisibility(View.VISIBLE);
                        }
                        if (bgGradientV != null && bgGradientV.getVisibility() == View.GONE && homeCoordinator != null) {
                            homeCoordinator.setBackgroundColor(getResources().getColor(R.color.color_F7F8F9));
                        }
                        break;
                    case PullDownToRefresh:
                        if (ivHeadBottom != null) {
                            ivHeadBottom.setVisibility(View.INVISIBLE);
                        }
                        if (bgGradientV != null && bgGradientV.getVisibility() == View.GONE && homeCoordinator != null) {
                            homeCoordinator.setBackgroundColor(Color.TRANSPARENT);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Returning false tells the framework this view does not take part in drag-and-drop
        // events.
        refreshLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });

        // Drives the collapsing header. The AppBarLayout offset is zero or negative while
        // collapsing, so its absolute value measures how far the bar has scrolled. Each size is
        // derived from that distance by the three helper methods below.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //计算偏移量
                int scrollY = Math.abs(verticalOffset);
                //设置文字变化大小
                if (tvUserName != null) {
                    float titleSize = getUserNameTextSize(scrollY);
                    tvUserName.setTextSize(titleSize);
                }
                if (tvGrade != null) {
                    float gradeSize = getGradeTextSize(scrollY);
                    tvGrade.setTextSize(gradeSize);
                }
                if (titleLayout != null) {
                    //设置标题栏高度变化
                    float titleBarHeight = getTitleBarHeight(scrollY);
                    // The cast assumes titleLayout's parent is a FrameLayout; the height is
                    // written into the existing params object.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
                    layoutParams.height = (int) titleBarHeight;

                }

            }
        });
    }

    /**
     * Shows the dialog named by the event, which is handled only at priority 0. A branch that
     * cannot or should not show its dialog posts DismissDialogEvent with the same tag, so the
     * request is still closed out. The event is sticky, so one posted before this fragment
     * registered is delivered on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DialogDisplayEvent event) {
        //一些检查的逻辑
        if (event.getPriority() != 0) {
            return;
        }
        String currentDialogTag = event.getName();
        if (CourseRecommendDialog.TAG.equals(currentDialogTag)) {
            Bundle bundle = event.getExtras();
            ResponseActivityCourseBean data = null;
            if (bundle != null) {
                data = (ResponseActivityCourseBean) bundle.getSerializable("CourseBean");
            }
            // The grade is checked again at display time because it may have changed since
            // showActivityCourse queued the request, e.g. the course is for grade 7 but the user
            // now views grade 8.
            if (data == null || data.getData() == null || currentGrade == null || currentGrade.getGradeCode() != data.getData().getGradeId()) {
                EventBusHelper.postEvent(new DismissDialogEvent(currentDialogTag));
                return;
            }
            CourseRecommendDialog.showDialog(HomeFragment.this, data);
        } else if (MessageSwitcherDialogFragment.fragmentTag.equals(currentDialogTag)) {
            CourseDialogUtils.showMessageSwitcher(getActivity());
        } else if (OperatingActivitiesDialogFragment.fragmentTag.equals(currentDialogTag)) {
            OperatingActivitiesDialogFragment.showDialog(getActivity(), null);
        } else if (GradeDialog.TAG.equals(currentDialogTag)) {
            // 年级弹框不在这里处理
        } else if (UpdateActivity.TAG.equals(currentDialogTag)) {
            // 检测到新版本
            startUpdateActivity(event.getExtras());
        } else if (TaskPrizeCouponsDialog.TAG.equals(currentDialogTag)) {
            TaskPrizeCouponsDialog.showPrizeCoupons(getActivity(), 2);
        } else if (ReSetPasswordDialog.tag.equals(currentDialogTag)) {
            ReSetPasswordDialog.checkAndShow(getActivity());
        } else if (PayOrderNotifyDialog.tag.equals(currentDialogTag)) {
            Bundle bundle = event.getExtras();
            // The bundle and its "data" entry come from the poster of this event; no null check is
            // made before reading them.
            OrderListBeanResp.DataBeanX.DataBean data = (OrderListBeanResp.DataBeanX.DataBean) bundle.getSerializable("data");
            PayOrderNotifyDialog.showPayOrderNotify(this, data);
        } else if (HdGuideDialogFragment.fragmentTag.equals(currentDialogTag)) {
            showHdGuideOrExperience();

        } else if (NewGiftDialogFragment.fragmentTag.equals(currentDialogTag)) {
            Activity activity = getActivity();
            // An activity that is gone or finishing cannot host the child fragment transaction, so
            // the request is closed instead.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()
            ) {
                EventBusHelper.postEvent(new DismissDialogEvent(NewGiftDialogFragment.fragmentTag));
                return;
            }
            //登录了不弹框
            if (PellemexDaoAppLib.instance().isLogin()) {
                EventBusHelper.postEvent(new DismissDialogEvent(NewGiftDialogFragment.fragmentTag));
                return;
            }
            // getEndTime is compared with System.currentTimeMillis, so it is in epoch
            // milliseconds; a missing or expired operation declines the dialog.
            if (newGiftOperation == null || System.currentTimeMillis() >= newGiftOperation.getEndTime()) {
                EventBusHelper.postEvent(new DismissDialogEvent(NewGiftDialogFragment.fragmentTag));
                return;
            }
            newGiftDialog = new NewGiftDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("forwardUrl", newGiftOperation.getForwardUrl());
            bundle.putInt("forwardType", newGiftOperation.getForwardType());
            bundle.putString("backgroundSource", newGiftOperation.getBackgroundSource());
            bundle.putInt("activityId", newGiftOperation.getActivityId());
            bundle.putBoolean("forceLogin", newGiftOperation.isForceLogin());
            newGiftDialog.setArguments(bundle);
            newGiftDialog.show(getChildFragmentManager(), NewGiftDialogFragment.fragmentTag);
            // Records today's date in preferences after showing, using the same formatDate format
            // as the tablet-guide check.
            AppPrefs.setNewGiftTime(TimeFormatUtils.formatDate(System.currentTimeMillis()));
        } else if (BuyPolicyDialog.TAG.equals(currentDialogTag)) {
            if (getActivity() == null) {
                EventBusHelper.postEvent(new DismissDialogEvent(BuyPolicyDialog.TAG));
                return;
            }
            Bundle bundle = event.getExtras();
            if (bundle == null) {
                EventBusHelper.postEvent(new DismissDialogEvent(BuyPolicyDialog.TAG));
                return;
            }
            // The list was stored under "buyPolicy" by showAgreements as a Serializable; an empty
            // list is declined rather than shown.
            List<BuyAgreementBean> policies = (List<BuyAgreementBean>) bundle.getSerializable("buyPolicy");
            if (policies == null || policies.size() == 0) {
                EventBusHelper.postEvent(new DismissDialogEvent(BuyPolicyDialog.TAG));
                return;
            }
            AgentConstant.onEventNormal("app_stu_buyagree");
            BuyPolicyDialog buyPolicyDialog = new BuyPolicyDialog();
            buyPolicyDialog.setAgreeListener(new BuyPolicyDialog.AgreeListener() {
                @Override
                public void onAgree() {
                    if (presenter != null) {
                        // Agreement is reported back to the presenter with the same policy list
                        // that was displayed.
                        presenter.showAgreements(policies);
                    }
                }
            });
            buyPolicyDialog.setArguments(bundle);
            buyPolicyDialog.show(getChildFragmentManager(), BuyPolicyDialog.TAG);
        }
    }

    /**
     * Hiding stops banner rotation and pauses all list videos; showing again only restarts the
     * banner, and videos stay paused until played.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (hidden) {
            stopBannerAutoPlay();
            stopVideoPlayback();
        } else {
            startBannerAutoPlay();
        }
    }

    /**
     * The event is handed back to EventBusHelper before dispatch. Work upload and online-work
     * completion both refresh the card row; FetchFreeCourse opens the free-course flow with the
     * adapter's last picUrl2, or null when there is no adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MessageEvent event) {
        EventBusHelper.unregisterEvent(event);
        if (MessageType.UploadOfflineWorkSuccess == event.getType()) {
            loadLatestTaskWork();
        } else if (MessageType.OnlineWorkComplete == event.getType()) {
            loadLatestTaskWork();
        } else if (MessageType.FetchFreeCourse == event.getType()) {
            String picUrl2 = null;
            if (homeAdapter != null) {
                picUrl2 = homeAdapter.getLastPicUrl2();
            }
            loadFreeCourseUsers(picUrl2);
        }
    }

    /**
     * Order matters: events are registered first, views and homeAdapter are built before initData
     * starts the loads that fill them, then the font download, listeners and login check follow.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        initImmersionBarAndViews();
        initData();
        downloadFontFile();

        initEvent();
        checkLoginState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements PlayerLifecycle is kept as mainHost; with any other host
        // mainHost stays null and release calls are skipped.
        if (context instanceof PlayerLifecycle) {
            mainHost = (PlayerLifecycle) context;
        }
    }

    /**
     * Stops banner rotation and runs pauseAdapter while the screen is not in the foreground;
     * onResume undoes both.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBannerAutoPlay();
        pauseAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Clears the static course list so it does not keep this screen's course data after the
        // fragment is gone.
        JingpinCourceMoreActivity.courseList = null;
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Override
    public void onDestroyView() {
        // The scroll listener is an anonymous class holding this fragment, so it is removed before
        // the view goes away.
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        super.onDestroyView();
    }

    /**
     * Bottom edge of the title bar in window coordinates, e.g. top at y=60 with height 150 gives
     * 210; returns 0 when the view is not bound.
     */
    public int getTitleBottom() {
        int[] location = new int[2];
        if (titleLayout != null) {
            titleLayout.getLocationInWindow(location);
            return location[1] + titleLayout.getHeight();
        }
        return 0;
    }

    /**
     * Skipped while the fragment is not attached or is being removed. Grade and category caches
     * are cleared so the following loads fetch them again, then the header and all sections
     * reload. A new-gift dialog that reports resumeAfterLogin is released together with its
     * operation.
     */
    public void refreshHomeOnResume() {
        // fragment detached 不处理
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }
        // Recommendations load only when a mobile number is bound; otherwise the pay-type push tag
        // is cleared.
        if (CoreApplication.hasMobile() && presenter != null) {
            presenter.loadRecommend(getContext());
        } else {
            UmengPushManager.getInstance().editUserPayTypeTag(false);
        }
        currentGrade = null;
        categoryData = null;
        refreshUserHeader();
        refreshAllData();
        loadLoginData();

        if (newGiftDialog != null && newGiftDialog.resumeAfterLogin()) {
            newGiftDialog = null;
            newGiftOperation = null;
        }
    }

    /**
     * Reload from the loading layout: a full reload plus grade subjects, which refreshAllData
     * alone does not request.
     */
    @Override
    public void onReload() {
        refreshAllData();
        loadGradeSubjects();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBannerAutoPlay();
        resumeAdapter();
    }


    /**
     * Builds the header, list, class cards and video dialog. If the theme's actionBarSize
     * resolves, it becomes the maximum title bar height, e.g. 56dp at density 3 gives 168 px with
     * a 142.8 px minimum.
     */
    private void initImmersionBarAndViews() {//色调和头部处理
        TypedValue tv = new TypedValue();
        if (getContext() != null && getContext().getTheme() != null && getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            titleBarMaxHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            titleBarMinHeight = titleBarMaxHeight * scaleRatio;
        }
        refreshLayout.setEnableLoadMore(false);
        gradeLayout.setBackgroundColor(Color.TRANSPARENT);
        refreshUserHeader();

        // The adapter gets a weak reference so it cannot keep the fragment alive.
        homeAdapter = new HomeAdapter(new WeakReference<>(this));
        homeAdapter.setActionListener(new HomeAdapter.HomeActionListener() {
            @Override
            public void onVideoPause(ExoVideoView videoView) {
                addVideoToDialog(videoView);
            }

            @Override
            public void onVideoPlay(ExoVideoView videoView) {
                hideVideoDialog(videoView);
            }

            @Override
            public void onVideoStop() {
                homeAdapter.pauseJingpinCourse();
            }

            // Module "more" needs a cached grade; without one the click is ignored rather than
            // opening the page with no grade.
            @Override
            public void onModuleMoreClick(long moduleId) {
                if (currentGrade == null) {
                    return;
                }
                ARouter.getInstance()
                        .build("/homepage/marketingcourse/MarketingCourseActivity")
                        .withString("gradeId", String.valueOf(currentGrade.getGradeCode()))
                        .withLong("moduleId", moduleId)
                        .navigation();
            }

            @Override
            public void onAuxiliaryMoreClick() {
                withGrade(new Consumer<GradeBean>() {

                    @Override
                    public void accept(GradeBean gradeBean) throws Exception {
                        // Grade code to phase: up to 6 gives 1, 7 to 9 gives 2, 10 and above gives
                        // 3, e.g. grade 8 opens phase 2.
                        if (gradeBean != null) {
                            int stage;
                            if (gradeBean.getGradeCode() > 6 && gradeBean.getGradeCode() < 10) {
                                stage = 2;
                            } else if (gradeBean.getGradeCode() >= 10) {
                                stage = 3;
                            } else {
                                stage = 1;
                            }
                            ARouter.getInstance().build("/exercise/TeachingAuxiliaryActivity").withInt("phaseId", stage)
                                    .withSerializable("source_login_register_type", UserSourceType.HOME_EXCELLENT_TEACHING_ASSISTANT)
                                    .navigation();

                        }
                    }
                }, null);

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (HomeFragment.this.isRemoving() || HomeFragment.this.isDetached()) {
                    return;
                }
                // State 0 is RecyclerView's idle state. When scrolling settles, videos are paused
                // through pauseAdapter unless a view with that fixed numeric id is found inside
                // the list.
                if (newState == 0) {
                    View bigVideoView = recyclerView.findViewById(2131300112);
                    if (bigVideoView != null) {
                        return;
                    }
                    pauseAdapter();
                }
            }
        });

        ClassCardPagerAdapter.ClassCardActionListener cardActionListener = new ClassCardPagerAdapter.ClassCardActionListener() {
            @Override
            public void onAttendClick(int position) {
                if (liveLessons == null) {
                    return;
                }
                // Out-of-range positions are ignored; the two analytics events below are still
                // sent either way.
                if (position > -1 && position < liveLessons.size()) {
                    LatestTaskWorkResponse.LiveLesson lesson = liveLessons.get(position);
                    if (lesson != null) {
                        loadCourseState(lesson.getLessonId(), lesson.getClassId(), lesson.getProdId(), position);
                    }
                }
                AgentConstant.onEventNormal("zhbkjrk-0002");
                AgentConstant.onEvent("shouye_shangke");
            }

            @Override
            public void onEvaluateClick(int position) {
                if (liveLessons == null) {
                    return;
                }
                if (position > -1 && position < liveLessons.size()) {
                    LatestTaskWorkResponse.LiveLesson lesson = liveLessons.get(position);
                    if (lesson == null) {
                        return;
                    }
                    // Status 3 opens the evaluation page in history mode and also passes epId; any
                    // other status opens it without history.
                    if (lesson.getExaminationStatus() == 3) {
                        ARouter.getInstance().build("/homework/webview/PreEvaluateWebActivity")
                                .withInt("courseContentId", lesson.getEduCourseContentId())
                                .withString("prodId", lesson.getProdId())
                                .withBoolean("isHistory", true) // 是否查看历史
                                .withBoolean("isClassGroupEvaluate", true)
                                .withString("epId", String.valueOf(lesson.getEpId()))
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/homework/webview/PreEvaluateWebActivity")
                                .withInt("courseContentId", lesson.getEduCourseContentId())
                                .withString("prodId", lesson.getProdId())
                                .withBoolean("isHistory", false) // 是否查看历史
                                .withBoolean("isClassGroupEvaluate", true)
                                .navigation();
                    }

                }
            }
        };
        // Shares liveLessons with the adapter, so later in-place updates only need
        // notifyDataSetChanged.
        classCardAdapter = new ClassCardPagerAdapter(liveLessons, cardActionListener);
        workViewPager.setAdapter(classCardAdapter);
        workViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (null != tvClassIndex && null != liveLessons) {
                    // Positions are zero-based, e.g. page 1 of 4 lessons shows "2/4"; Locale.CHINA
                    // fixes the number formatting.
                    tvClassIndex.setText(String.format(Locale.CHINA, "%d/%d", position + 1, liveLessons.size()));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initVideoDialog();
        loadHeaderImage();
    }

    /**
     * Linear shrink over scrollRange, clamped to [0, 1]. With scrollRange 75 px (25dp at density
     * 3) and scrollY 30, the rate is 45 / 75 = 0.6, so the size is 0.6 * (25 - 21.25) + 21.25 =
     * 23.5. At scrollY 75 or more the rate clamps to 0, giving 21.25.
     */
    private float getUserNameTextSize(int scrollY) {
        //根据偏移量计算缩放系数 ,然后在计算当前的文字大小
        float scaleRate = Math.min(1.0f, (scrollRange - scrollY) * 1.0f / scrollRange);
        if (scaleRate <= 0) {
            scaleRate = 0.0f;
        }
        return scaleRate * (titleMaxSize - titleMinSize) + titleMinSize;
    }

    /**
     * Same rate as the user name, applied to the 12 / 10.2 pair, e.g. rate 0.6 gives 0.6 * 1.8 +
     * 10.2 = 11.28 for the grade text.
     */
    private float getGradeTextSize(int scrollY) {
        //根据偏移量计算缩放系数 ,然后在计算当前的文字大小
        float scaleRate = Math.min(1.0f, (scrollRange - scrollY) * 1.0f / scrollRange);
        if (scaleRate <= 0) {
            scaleRate = 0.0f;
        }
        return scaleRate * (userNameMaxSize - userNameMinSize) + userNameMinSize;
    }

    /**
     * Same rate applied to the bar height, e.g. max 168 px, min 142.8 px, rate 0.6 gives 157.92,
     * which the caller casts to 157 px.
     */
    private float getTitleBarHeight(int scrollY) {
        float scaleRate = Math.min(1.0f, (scrollRange - scrollY) * 1.0f / scrollRange);
        if (scaleRate <= 0) {
            scaleRate = 0.0f;
        }
        return scaleRate * (titleBarMaxHeight - titleBarMinHeight) + titleBarMinHeight;
    }

    /**
     * Without a context no dialog is created. Back first takes the video out of full-screen mode
     * when one is shown, then dismisses the dialog as usual.
     */
    private void initVideoDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        fullScreenDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

            @Override
            public void onBackPressed() {
                if (isVideoFullScreen) {
                    //先退出全屏
                    ExoVideoView videoView = (ExoVideoView) fullScreenDialog.findViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.exitFullScreen();
                    }
                }
                super.onBackPressed();
            }
        };
    }

    @OnClick({R.id.ll_grade_layout, R.id.tv_user_name, R.id.iv_search, R.id.work_layout, R.id.rl_ai_evaluate})
    @CheckLogin(value = {R.id.work_layout, R.id.rl_ai_evaluate})
    @SingleClick
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                //搜索
                Bundle bundle = new Bundle();
                // With no cached grade, the grade saved as JSON in preferences is used and cached;
                // if neither exists, search does not open, but the click is still logged.
                if (currentGrade == null) {
                    String json = AppPrefs.getSelectedGradeHome();
                    if (json != null) {
                        currentGrade =
                                new Gson().fromJson(
                                        json, new TypeToken<GradeBean>() {
                                        }.getType());
                    }
                }
                if (currentGrade != null) {
                    bundle.putInt("gradeId", currentGrade.getGradeCode());
                    bundle.putString("source", "home");
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                AgentConstant.onEventNormal("homsear-0002");
                break;
            case R.id.rl_ai_evaluate:
                // AI评课
                ARouter.getInstance().build("/homework/evaluation/AiEvaluateListActivity").navigation();
                break;
            case R.id.tv_user_name:
                //未登录点击用户名登录
                if (!PellemexDaoAppLib.instance().isLogin()) {
                    CoreApplication.postNormalLoginEvent(null);
                    AgentConstant.onEventNormal("logyinda-0002");
                }
                break;
            case R.id.work_layout:
                //跳转到作业列表页
                ARouter.getInstance().build("/homework/center/HomeworkListActivity").navigation();
                AgentConstant.onEvent("shouye_zuoye");
                AgentConstant.onEventNormal("zykjrk-0002");
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty list keeps the current banners. The image URL list is built in the same
     * order as operationBanners so click positions line up.
     */
    @Override
    public void showOperations(List<OperationBean> banners) {
        if (banners != null && banners.size() > 0) {
            this.operationBanners.clear();
            this.operationBanners.addAll(banners);
            List<String> urls = new ArrayList<>();
            for (OperationBean bean : banners) {
                urls.add(bean.getImgUrl());
            }
            updateBannerImages(urls);
        }
    }

    private void updateBannerImages(List<String> images) {
        if (banner != null) {
            banner.update(images);
        }
    }

    /**
     * Forwards the grade as a GradeHolder event instead of applying it here.
     */
    @Override
    public void showGrade(GradeBean gradeBean) {

        EventBusHelper.postEvent(new GradeHolder(gradeBean));
    }

    /**
     * Wraps the policies in a bundle under "buyPolicy" and queues the buy-policy dialog; the
     * display handler reads the same key.
     */
    @Override
    public void showAgreements(List<BuyAgreementBean> banners) {
        if (banners != null && banners.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("buyPolicy", (Serializable) banners);
            EventBusHelper.postEvent(new DialogRequest(BuyPolicyDialog.TAG, bundle));
        }
    }

    @Override
    public void showEmpty() {
        LiveFacade.setLiveEnabled(false);
    }

    @Override
    public void showRetry() {

    }

    /**
     * Only two types are handled: 10 ends the refresh and shows the message as a toast, 1 hides
     * the ad strip; other types are ignored.
     */
    @Override
    public void showError(int type, String message) {//状态判断，登录过期处理
        if (type == 10) {
            finishRefreshing();
            ToastUtils.showShortToast(message);
        } else if (type == 1) {
            headAdvertiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The non-activated push tag is always removed first; then pay status sets the pay-type tag
     * and the global paid flag, with null treated as unpaid.
     */
    @Override
    public void showStatus(Boolean status) {
        UmengPushManager.getInstance().editTag(false, "nonactivatedUser");
        if (status != null && status) {
            UmengPushManager.getInstance().editUserPayTypeTag(true);
            CoreApplication.setPayUser(true);
        } else {
            UmengPushManager.getInstance().editUserPayTypeTag(false);
            CoreApplication.setPayUser(false);
        }
    }

    /**
     * Stores the operation before posting the request, because the display handler reads
     * newGiftOperation when the dialog's turn comes.
     */
    @Override
    public void showRecommendation(OperationBean operation) {


        if (operation != null) {
            newGiftOperation = operation;
            EventBusHelper.postEvent(new DialogRequest(NewGiftDialogFragment.fragmentTag, null));
        }
    }

    /**
     * Puts the center banner at its fixed index, replacing any earlier one, and rebuilds the list.
     */
    @Override
    public void showOperationDetail(OperationBean operationBean) {
        if (operationBean != null) {
            homeDataMap.put(HomeDataBean.ITEM_TYPE.CenterBanner.getUnPaidIndex(),
                    new HomeDataBean(HomeDataBean.ITEM_TYPE.CenterBanner.getType(), operationBean, HomeDataBean.ITEM_TYPE.CenterBanner.getUnPaidIndex()));
            refreshAdapterData();
        }
    }

    /**
     * Turns album data into sections. Logged-in users set the presenter's course count to 2;
     * unpaid guests also load free courses and get a free-course section. Comments appear only for
     * unpaid users, while parent classes, premium courses, service items and marketing modules are
     * added whenever present. The refresh animation always ends, even when homeAdapter is null.
     */
    @Override
    public void showAlbum(HomeAlbumDataBean operationBean) {

        if (homeAdapter != null) {
            if (PellemexDaoAppLib.instance().isLogin()) {
                if (presenter != null) {
                    presenter.setCourseCount(2);
                }
            } else {
                if (!operationBean.getUserPaid()) {
                    loadFreeCourses();
                    if (!CollectionUtils.isEmpty(operationBean.getFreeColumns())) {
                        homeDataMap.put(HomeDataBean.ITEM_TYPE.FreeCourse.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.FreeCourse.getType(), operationBean.getFreeColumns(), HomeDataBean.ITEM_TYPE.FreeCourse.getUnPaidIndex()));

                    }
                }
            }

            if (!operationBean.getUserPaid()) {
                if (!CollectionUtils.isEmpty(operationBean.getComments())) {
                    //评论添加
                    homeDataMap.put(HomeDataBean.ITEM_TYPE.Comment.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.Title.getType(),
                            new HomeTitleBean("家长说", false), HomeDataBean.ITEM_TYPE.Comment.getUnPaidIndex()));
                    // First and last items are flagged head and tail; a single comment gets both.
                    // With base B and three comments, keys are B (title), B+1 (head), B+2, B+3
                    // (tail).
                    for (int i = 0; i < operationBean.getComments().size(); i++) {
                        if (i == 0) {
                            operationBean.getComments().get(i).setHead(true);
                        }
                        if (i == operationBean.getComments().size() - 1) {
                            operationBean.getComments().get(i).setTail(true);
                        }
                        homeDataMap.put(HomeDataBean.ITEM_TYPE.Comment.getUnPaidIndex() + 1 + i, new HomeDataBean(HomeDataBean.ITEM_TYPE.Comment.getType(),
                                operationBean.getComments().get(i), HomeDataBean.ITEM_TYPE.Comment.getUnPaidIndex() + 1 + i));
                    }
                }
            }

            if (!CollectionUtils.isEmpty(operationBean.getParentsClasses())) {
                //家长课堂添加
                homeDataMap.put(HomeDataBean.ITEM_TYPE.ParentClass.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.Title.getType(),
                        new HomeTitleBean("家长课堂", true, HomeTitleBean.PARENT_CLASS), HomeDataBean.ITEM_TYPE.ParentClass.getUnPaidIndex()));

                // Same layout as comments: title at the base index, items at base+1+i with head
                // and tail flags.
                for (int i = 0; i < operationBean.getParentsClasses().size(); i++) {
                    if (i == 0) {
                        operationBean.getParentsClasses().get(i).setHead(true);
                    }
                    if (i == operationBean.getParentsClasses().size() - 1) {
                        operationBean.getParentsClasses().get(i).setTail(true);
                    }
                    homeDataMap.put(HomeDataBean.ITEM_TYPE.ParentClass.getUnPaidIndex() + i + 1, new HomeDataBean(HomeDataBean.ITEM_TYPE.ParentClass.getType(),
                            operationBean.getParentsClasses().get(i), HomeDataBean.ITEM_TYPE.ParentClass.getUnPaidIndex() + 1 + i));
                }
            }
            if (!CollectionUtils.isEmpty(operationBean.getExcellentCourse())) {
                //精品课程添加
                homeDataMap.put(HomeDataBean.ITEM_TYPE.JingpinCource.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.Title.getType(),
                        new HomeTitleBean("免费精品课", operationBean.getExcellentCourse().size() > 5, HomeTitleBean.JINGPINCOURCE), HomeDataBean.ITEM_TYPE.JingpinCource.getUnPaidIndex()));

                // Unlike comments, the whole course list goes into one row at base+1.
                homeDataMap.put(HomeDataBean.ITEM_TYPE.JingpinCource.getUnPaidIndex() + 1, new HomeDataBean(HomeDataBean.ITEM_TYPE.JingpinCource.getType(),
                        operationBean.getExcellentCourse(), HomeDataBean.ITEM_TYPE.JingpinCource.getUnPaidIndex() + 1));
            }
            if (!CollectionUtils.isEmpty(operationBean.getPremiumItems())) {
                //精品课服务
                homeDataMap.put(HomeDataBean.ITEM_TYPE.HighQualityCourse.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.Title.getType(),
                        new HomeTitleBean("优质课程服务", false), HomeDataBean.ITEM_TYPE.HighQualityCourse.getUnPaidIndex()));

                homeDataMap.put(HomeDataBean.ITEM_TYPE.HighQualityCourse.getUnPaidIndex() + 1, new HomeDataBean(HomeDataBean.ITEM_TYPE.HighQualityCourse.getType(),
                        operationBean.getPremiumItems(), HomeDataBean.ITEM_TYPE.HighQualityCourse.getUnPaidIndex() + 1));
            }
            if (!CollectionUtils.isEmpty(operationBean.getSellModule())) {
                //营销课程添加
                homeDataMap.put(HomeDataBean.ITEM_TYPE.MarketingCourse.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.MarketingCourse.getType(),
                        operationBean.getSellModule(), HomeDataBean.ITEM_TYPE.MarketingCourse.getUnPaidIndex()));

            }


            refreshAdapterData();
        }
        finishRefreshing();
    }

    private void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Replaces the adapter's rows with the map's values and sorts them by index, since map order
     * is arbitrary, e.g. indexes 40, 10, 41 become 10, 40, 41. No null check on homeAdapter is
     * made here.
     */
    private void refreshAdapterData() {
        Collection<HomeDataBean> values = homeDataMap.values();
        if (values != null) {
            homeAdapter.getData().clear();
            homeAdapter.getData().addAll(values);
            HomeFragment.sortHomeData(homeAdapter.getData());
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 首页主题资源设置
     */
    public void setHomeResource(HomeResourceBean resourcesBean, long themeId) {

        // Applies a downloaded theme only when the host is MainActivity, which supplies the theme
        // root directory.
        Context context = getContext();
        if (resourcesBean == null || !(context instanceof MainActivity)) {
            return;
        }

        String rootPath = ((MainActivity) context).getThemeRootDir();
        // The theme folder is the root plus "androidtheme-" plus the id, e.g. theme 7 gives
        // "<root>androidtheme-7/".
        String themeUrl = rootPath + "androidtheme-" + themeId + File.separator;

        //设置颜色
        try {
            // An unparsable or missing nav color throws and is swallowed, leaving the current
            // colors but still going on to the background image.
            int navColor = Color.parseColor(resourcesBean.getNavColor());
            if (ivSearch != null) {
                ivSearch.setColorFilter(navColor);
            }
            if (ivGradeArrow != null) {
                ivGradeArrow.setColorFilter(navColor);
            }
            if (tvUserName != null) {
                tvUserName.setTextColor(navColor);
            }
            if (tvGrade != null) {
                tvGrade.setTextColor(navColor);
            }
            if (refreshHeader != null) {
                TextView headerText = refreshHeader.getHeaderText();
                if (headerText != null) {
                    headerText.setTextColor(navColor);
                }
            }
        } catch (Exception e) {
        }
        // Without the background file on disk the header keeps its current images and gradient.
        if (!new File(themeUrl + resourcesBean.getNavBackground()).exists()) {
            return;
        }

        // The header image keeps a 375:220 ratio to the screen width, e.g. 1080 px wide gives
        // 633.6, cast to 633 px.
        int height = (int) (ScreenUtils.getScreenWidth() * 220 * 1.0 / 375);
        //设置背景图片
        if (ivHeadTop != null) {
            CourseViewUtils.loadThumbnail(themeUrl + resourcesBean.getNavBackground(), ivHeadTop, ScreenUtils.getScreenWidth(), height);
        }
        if (ivHeadBottom != null) {
            CourseViewUtils.loadThumbnail(themeUrl + resourcesBean.getNavBackground(), ivHeadBottom, ScreenUtils.getScreenWidth(), height);
        }
        if (bgGradientV != null) {
            // Hiding the gradient also tells the refresh header listener that a theme is active.
            bgGradientV.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 恢复首页默认主题
     */
    public void resetHomeTheme() {
        // Undoes setHomeResource: default icon and text colors, cleared header images, the
        // gradient visible again, and the default white and color_F7F8F9 backgrounds.
        if (ivSearch != null) {
            ivSearch.setColorFilter(getResources().getColor(R.color.black_333));
        }
        if (ivGradeArrow != null) {
            ivGradeArrow.setColorFilter(getResources().getColor(R.color.black_333));
        }
        if (tvUserName != null) {
            tvUserName.setTextColor(Color.BLACK);
        }
        if (tvGrade != null) {
            tvGrade.setTextColor(getResources().getColor(R.color.color_666666));
        }
        if (refreshHeader != null) {
            TextView headerText = refreshHeader.getHeaderText();
            if (headerText != null) {
                headerText.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
        if (ivHeadTop != null) {
            ivHeadTop.setImageBitmap(null);
        }
        if (ivHeadBottom != null) {
            ivHeadBottom.setImageBitmap(null);
        }
        if (bgGradientV != null) {
            bgGradientV.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(Color.WHITE);
        }
        if (homeCoordinator != null) {
            homeCoordinator.setBackgroundColor(getResources().getColor(R.color.color_F7F8F9));
        }
    }

    /**
     * Caches the grade and saves it as JSON in preferences, then reloads everything while the
     * fragment is still attached.
     */
    private void changeGrade(GradeBean gradeBean) {
        currentGrade = gradeBean;
        AppPrefs.setSelectedGradeHome(new Gson().toJson(gradeBean));
        if (AppPrefs.getSelectedGradeHome() == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).onGradeChanged(gradeBean);
            }
        }
        if (!isRemoving() && !isDetached()) {
            refreshAllData();
            loadGradeSubjects();
        }
    }

    /**
     * Queues the tablet-app guide only if the gray-release rule passes, an activity exists and the
     * device is a tablet.
     */
    private void showHdGuideDialog() {
        //判断灰度
        if (!GrayManager.getInstance().checkRule("1031")) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!ScreenUtils.isPad(getActivity())) {
            return;
        }
        EventBusHelper.postEvent(new DialogRequest(HdGuideDialogFragment.fragmentTag, null));
    }

    /**
     * Shows the guide at most once per calendar day: the saved date string is compared with
     * today's formatted date and overwritten before the dialog opens. A declined case closes the
     * request with DismissDialogEvent.
     */
    private void showHdGuideOrExperience() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            EventBusHelper.postEvent(new DismissDialogEvent(HdGuideDialogFragment.fragmentTag));
            return;
        }
        String today = TimeFormatUtils.formatDate(System.currentTimeMillis());
        if (today.equals(AppPrefs.getHdGuideDialogShowTime())) {
            EventBusHelper.postEvent(new DismissDialogEvent(HdGuideDialogFragment.fragmentTag));
            return;
        }
        AppPrefs.setHdGuideDialogShowTime(today);

        String type;
        // 已经安装，体验，否则下载
        if (CourseViewUtils.isPackageInstalled(activity, "com.norrotia.coursehd")) {
            type = "type_experience";
        } else {
            type = "type_download";
        }

        HdGuideDialogFragment.showGuide(activity, type, new HdGuideDialogFragment.TypeSelectListener() {
            @Override
            public void onTypeSelected(String type) {

                if ("type_download".equals(type)) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The device type in the download page address is androidPad on tablets and
                    // androidPhone otherwise.
                    bundle.putString("url", "https://m.courseapp.example/" + "downloadapp?device=" + (ScreenUtils.isPad(activity) ? "androidPad" : "androidPhone"));
                    ARouter.getInstance().build("/homework/webview/DownloadWebActivity").with(bundle).navigation();
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    PackageManager packageManager = activity.getPackageManager();
                    if (packageManager == null) {
                        return;
                    }
                    // The launch intent carries the session token and profile fields; if the
                    // package has no launch intent nothing happens. FLAG_ACTIVITY_NEW_TASK starts
                    // the app in its own task.
                    Intent intent = packageManager.getLaunchIntentForPackage("com.norrotia.coursehd");
                    if (intent != null) {
                        intent.putExtra("accessToken", PellemexDaoAppLib.instance().getAccessToken());
                        intent.putExtra("userId", PellemexDaoAppLib.instance().getUserId());
                        intent.putExtra("oldUserId", PellemexDaoAppLib.instance().getOldUserId());
                        intent.putExtra("userType", PellemexDaoAppLib.instance().getUserType());
                        intent.putExtra("roleName", PellemexDaoAppLib.instance().getRoleName());
                        intent.putExtra("nickName", PellemexDaoAppLib.instance().getNickName());
                        intent.putExtra("userName", PellemexDaoAppLib.instance().getUserName());
                        intent.putExtra("avatar", PellemexDaoAppLib.instance().getUserAvatar());
                        intent.putExtra("grade", PellemexDaoAppLib.instance().getUserGrade());
                        intent.putExtra("gradeId", PellemexDaoAppLib.instance().getUserGradeId());
                        intent.putExtra("accountNumber", PellemexDaoAppLib.instance().getUserServiceId());
                        intent.putExtra("mobileNo", PellemexDaoAppLib.instance().getVisiblePartMobile());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void showRecommendDialog(String slogan) {

    }

    @Override
    public void showSubscribeResult(PelleMexBaseResponseBean<Boolean> bean) {

    }


    /**
     * A null data value disables live features, the same as false.
     */
    @Override
    public void showUnsubscribeResult(PelleMexBaseResponseBean<Boolean> successResponse) {
        if (successResponse.getData() == null) {
            LiveFacade.setLiveEnabled(false);
        } else {
            LiveFacade.setLiveEnabled(successResponse.getData());
        }
    }

    /**
     * Only ends the pull-to-refresh animation.
     */
    @Override
    public void showUrl(final String url) {
        finishRefreshing();
    }

    /**
     * The pay-status tags are always removed; when the flag is false two more tags are removed and
     * the non-activated tag is added.
     */
    @Override
    public void showFlag(final boolean flag) {
        UmengPushManager.getInstance().editTags(false, new String[]{"payUser", "unPayuser"});
        if (!flag) {
            UmengPushManager.getInstance().editTags(false, new String[]{"unPayuser01", "payUser01"});
            //添加未激活用户标签
            UmengPushManager.getInstance().editTag(true, "nonactivatedUser");
        }
    }

    /**
     * Adds the free-course attendees section only for a non-empty list; otherwise the list is left
     * as it is.
     */
    @Override
    public void showAttendUser(FreeCourseAttendUser courseAttendUser) {
        if (homeAdapter == null) {
            return;
        }
        if (courseAttendUser != null && !CollectionUtils.isEmpty(courseAttendUser.getList())) {
            homeDataMap.put(HomeDataBean.ITEM_TYPE.FreeCourseUser.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.FreeCourseUser.getType(), courseAttendUser.getList(), HomeDataBean.ITEM_TYPE.FreeCourseUser.getUnPaidIndex()));

            refreshAdapterData();
        }
    }

    /**
     * Adds a title row and one row holding all papers; the list is rebuilt even when no section
     * was added.
     */
    @Override
    public void showSimulatePaper(HomeSimulatePaperBean bean) {
        if (homeAdapter == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(bean.getList())) {
            //精选试卷添加
            homeDataMap.put(HomeDataBean.ITEM_TYPE.SimulatePaper.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.Title.getType(),
                    new HomeTitleBean("精选试卷", true, HomeTitleBean.SIMULATE_PAPER), HomeDataBean.ITEM_TYPE.SimulatePaper.getUnPaidIndex()));
            homeDataMap.put(HomeDataBean.ITEM_TYPE.SimulatePaper.getUnPaidIndex() + 1, new HomeDataBean(HomeDataBean.ITEM_TYPE.SimulatePaper.getType(),
                    bean.getList(), HomeDataBean.ITEM_TYPE.SimulatePaper.getUnPaidIndex() + 1));
        }
        refreshAdapterData();
    }


    /**
     * Queues the recommend dialog only when the course's grade matches the cached grade; any
     * mismatch or missing data closes the request instead.
     */
    @Override
    public void showActivityCourse(ResponseActivityCourseBean courseBean) {

        if (currentGrade == null || courseBean == null || courseBean.getData() == null
                || currentGrade.getGradeCode() != courseBean.getData().getGradeId()) {
            EventBusHelper.postEvent(new DismissDialogEvent(CourseRecommendDialog.TAG));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("CourseBean", courseBean);
        EventBusHelper.postEvent(new DialogRequest(CourseRecommendDialog.TAG, bundle));
    }


    /**
     * Converts free-grade entries into grade and subject beans. Any exception stops the loop and
     * returns what was already converted, e.g. a null subject list on the second grade yields a
     * list with only the first grade; null input yields an empty list.
     */
    private ArrayList<GradeSubjectBean> convertToGradeSubjects(ArrayList<FreeGradeSubjectBean> data) {
        ArrayList<GradeSubjectBean> list = new ArrayList<>();
        try {
            list.clear();
            //数据转换
            for (int i = 0; i < data.size(); i++) {
                GradeSubjectBean gradeSubjectBean = new GradeSubjectBean();
                gradeSubjectBean.setGradeCode(data.get(i).getGradeId());
                gradeSubjectBean.setGradeName(data.get(i).getGrade());
                ArrayList<SubjectBean> subjectBeanArrayList = new ArrayList<>();

                for (int j = 0; j < data.get(i).getSubjectList().size(); j++) {
                    SubjectBean subjectBean = new SubjectBean();
                    subjectBean.setSubjectCode(data.get(i).getSubjectList().get(j).getSubjectId());
                    subjectBean.setSubjectName(data.get(i).getSubjectList().get(j).getSubject());
                    subjectBeanArrayList.add(subjectBean);
                }
                gradeSubjectBean.setSubjects(subjectBeanArrayList);
                list.add(gradeSubjectBean);
            }

        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Package-level static bridges let other classes in this package reach the private conversion
     * and dialog methods.
     */
    static ArrayList<GradeSubjectBean> accessConvertToGradeSubjects(HomeFragment fragment, ArrayList<FreeGradeSubjectBean> data) {
        return fragment.convertToGradeSubjects(data);
    }

    static void accessShowFetchFreeCourseDialog(HomeFragment fragment, ArrayList<GradeSubjectBean> load, String picUrl, GradeBean gradeBean) {
        fragment.showFetchFreeCourseDialog(load, picUrl, gradeBean);
    }

    /**
     * Downloads the font into the external cache unless it is already there. The check and the
     * request run on the IO scheduler with no observeOn, so writeFontFile also runs on that
     * thread. The activity is passed through a weak reference; if it has been collected the file
     * is not set here and writeFontFile returns false. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    private void downloadFontFile() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Disposable disposable = Observable.just(new WeakReference<>(activity)).flatMap(
                new Function<WeakReference<Activity>, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(WeakReference<Activity> reference) throws Exception {
                        Activity current = reference.get();
                        if (current != null) {
                            fontFile = new File(current.getExternalCacheDir() + File.separator + fileName);
                            if (fontFile.exists()) {
                                // An empty observable completes without onNext, so an existing
                                // file is never rewritten.
                                return Observable.empty();
                            }
                        }
                        return ApiClient.getInstance().createFontService(CourseApiService.class).downloadFile(fileName);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribeWith(

                new io.reactivex.observers.DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (responseBody != null) {
                            writeFontFile(responseBody);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * Each entry shows or hides on its flag. With both AI and work visible, the AI card gets the
     * asymmetric style and the work card the plain card style; a single one of them gets the
     * uniform style; the class card always gets uniform when shown.
     */
    private void updateEntryVisibility(boolean showClass, boolean showAi, boolean showWork) {
        if (null != classLayout) {
            classLayout.setVisibility(showClass ? View.VISIBLE : View.GONE);
        }

        if (null != rlAiEvaluate) {
            rlAiEvaluate.setVisibility(showAi ? View.VISIBLE : View.GONE);
        }
        if (null != this.workLayout) {
            this.workLayout.setVisibility(showWork ? View.VISIBLE : View.GONE);
        }

        if (showClass) {
            CourseViewUtils.applyUniformCardStyle(classLayout);
        }

        // AI评课
        if (showAi && showWork) {
            CourseViewUtils.applyAsymmetricCardStyle(rlAiEvaluate);
            CourseViewUtils.applyCardStyle(workLayout);
        } else if (showAi) {
            CourseViewUtils.applyUniformCardStyle(rlAiEvaluate);
        } else if (showWork) {
            CourseViewUtils.applyUniformCardStyle(workLayout);
        }
    }

    /**
     * Only when hasShow is true is the list replaced with the response's lessons, a null list
     * leaving it empty. The counter shows only for two or more lessons and restarts at "1/N". If
     * the list ends up empty, the tablet guide may be queued.
     */
    private void updateLiveLessons(LatestTaskWorkResponse data) {
        if (data.getHasShow()) {
            if (!liveLessons.isEmpty()) {
                liveLessons.clear();
            }
            List<LatestTaskWorkResponse.LiveLesson> lessonShowList = data.getLessonShowList();
            if (lessonShowList != null) {
                liveLessons.addAll(lessonShowList);
            }
            if (null != tvClassIndex) {
                tvClassIndex.setVisibility(liveLessons != null && liveLessons.size() > 1 ? View.VISIBLE : View.GONE);
                tvClassIndex.setText(String.format(Locale.CHINA, "1/%d", liveLessons.size()));
            }
            if (null != classCardAdapter) {
                classCardAdapter.notifyDataSetChanged();
            }

        }
        if (liveLessons.size() == 0) {
            showHdGuideDialog();
        }
    }

    /**
     * 更新AI评分数量文本
     */
    private void updateAiEvaluateText(LatestTaskWorkResponse data) {
        // Counts above 20 show as "20+", e.g. 25 shows "20+" and 12 shows "12". With lessons
        // shown, the count3 string is used; otherwise the evluate_count string. With no positive
        // AI count the text is left unchanged.
        Integer workCount = data.getWorkCount();
        Integer aiCount = data.getAiCount();
        if (data.getHasShow() && null != aiCount && aiCount > 0) {
            if (null != tvAiEvaluate) {
                tvAiEvaluate.setText(Html.fromHtml(getResources().getString(R.string.app_latest_work_count3_color, aiCount <= 20 ? String.valueOf(aiCount) : "20+")));
            }
        } else if (!data.getHasShow() && null != aiCount && aiCount > 0 && null != workCount && workCount > 0) {
            if (null != tvAiEvaluate) {
                tvAiEvaluate.setText(Html.fromHtml(getResources().getString(R.string.app_evluate_count, aiCount <= 20 ? String.valueOf(aiCount) : "20+")));
            }
        } else if (null != aiCount && aiCount > 0) {
            if (null != tvAiEvaluate) {
                tvAiEvaluate.setText(Html.fromHtml(getResources().getString(R.string.app_evluate_count, aiCount <= 20 ? String.valueOf(aiCount) : "20+")));
            }
        }
    }

    /**
     * 更新待评作业数量文本
     */
    private void updatePendingWorkText(LatestTaskWorkResponse data) {
        // With a class or AI entry also showing, counts up to 20 use the count2 string with the
        // number, including 0, and larger counts use count3 with "20+". When work stands alone, a
        // positive count uses the string with days (null days become 0) and the count.
        Integer workCount = data.getWorkCount();
        Integer aiCount = data.getAiCount();
        // 有自习课或AI评课入口同时展示
        boolean hasOtherEntry = data.getHasShow() || (aiCount != null && aiCount > 0);
        if (workCount != null && workCount <= 20 && hasOtherEntry) {
            if (null != tvPendingWork) {
                tvPendingWork.setText(Html.fromHtml(getResources().getString(R.string.app_latest_work_count2_color, workCount)));
            }
        } else if (workCount != null && workCount > 0 && hasOtherEntry) {
            if (null != tvPendingWork) {
                tvPendingWork.setText(Html.fromHtml(getResources().getString(R.string.app_latest_work_count3_color, "20+")));
            }
        } else if (workCount != null && workCount > 0) {
            if (null != tvPendingWork) {
                tvPendingWork.setText(Html.fromHtml(getResources().getString(R.string.app_latest_work_count_color, data.getDays() != null ? data.getDays() : 0, workCount)));
            }
        }
    }

    /**
     * The dialog's buy button branches on buyType: 1 places an order for the lesson at position,
     * any other value opens the lesson list for its product and class.
     */
    private void showBuyLessonDialog(final int position, final int buyType) {
        if (getActivity() != null) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent("购买后即可上课")
                    .setTitle("未购买该课次，不能上课")
                    .setCancel(true)
                    .setLeftBtnText("稍后再说")
                    .setRightBtnText("立即购买")
                    .setRightCallBack(() -> {
                        if (buyType == 1) {
                            if (liveLessons == null || liveLessons.isEmpty()) {
                                return;
                            }
                            placeOrder(liveLessons.get(position));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("prodId", liveLessons.get(position).getProdId());
                            bundle.putInt("classId", liveLessons.get(position).getClassId());
                            bundle.putString("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
                            ARouter.getInstance().build("/course/userorder/BuyLessonListActivity").with(bundle).navigation();
                        }
                    })
                    .build();
        }
    }

    /**
     * 下单购买课次
     */
    private void placeOrder(LatestTaskWorkResponse.LiveLesson classCourse) {
        // Starts checkout for one lesson by its version and product id; the other two request
        // fields are null.
        if (classCourse == null) {
            return;
        }

        Bundle bundle = new Bundle();
        ArrayList<PlaceCourseOrderBeanReq> orderBeanReqs = new ArrayList<>();
        orderBeanReqs.add(new PlaceCourseOrderBeanReq(classCourse.getVersion(), classCourse.getProdId(), null, null));
        bundle.putParcelableArrayList("data_list", orderBeanReqs);
        ARouter.getInstance().build("/payment/PlaceOrderActivity").withBundle("bundle", bundle).navigation(getContext());
    }

    /**
     * 进入直播间
     */
    private void enterClassroom(LatestTaskWorkResponse.LiveLesson data) {
        // Packs lesson and user data as strings for the live room; numbers become text through
        // string concatenation. temp_type is added only for temporary courses, and nothing starts
        // without an activity.
        if (data == null) return;
        String endTime = "" + data.getEndTime();
        int classId = data.getClassId();
        int lessonId = data.getLessonId();
        HashMap<String, String> params = new HashMap<>();
        params.put("title", data.getLessonName());
        params.put("userId", "" + PellemexDaoAppLib.instance().getUserId());
        params.put("username", PellemexDaoAppLib.instance().getUserName());
        params.put("avatar", "" + PellemexDaoAppLib.instance().getUserAvatar());
        params.put("lessonUID", "" + lessonId);
        params.put("play_type", "" + data.getPlayType());
        params.put("mobile", PellemexDaoAppLib.instance().getVisiblePartMobile());
        params.put("role", PellemexDaoAppLib.instance().getUserType());
        params.put("roleName", PellemexDaoAppLib.instance().getRoleName());
        params.put("clazz", "" + classId);
        params.put("endTime", endTime);
        params.put("token", PellemexDaoAppLib.instance().getAccessToken());
        params.put("prodId", data.getProdId());
        params.put("class_type", "" + data.getClassType());
        if (data.isTempCourse()) {
            params.put("temp_type", data.getGrindingScenario());
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LiveFacade.startLive(activity, params);
        }
    }

    /**
     * 加载课程状态
     */
    private void loadCourseState(int lessonId, int classId, String prodId, int position) {
        // Asks whether the lesson is bought. Code "0" with bought data enters the class if the
        // device self-check is ready, else shows the self-check prompt; otherwise a buy prompt is
        // shown when data exists. A null response shows a toast, and errors show their message.
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("lessonId", lessonId);
        params.put("classId", classId);
        params.put("prodId", prodId);
        Disposable disposable = RequestHelper.request(params,
                new ApiObserver<HomeworkCourseStateBean>() {

                    @Override
                    public void doNext(HomeworkCourseStateBean response) {
                        if (response == null) {
                            ToastUtils.showShortToast("未知课程状态!");
                            return;
                        }
                        HomeworkCourseStateBean.Data data = response.getData();
                        if ("0".equals(response.getCode()) && data != null && data.isBought()) { // 已经购买，进入课堂
                            if (liveLessons == null || liveLessons.isEmpty()) {
                                return;
                            }
                            LatestTaskWorkResponse.LiveLesson liveLesson = liveLessons.get(position);
                            if (liveLesson != null) {
                                if (SelfCheck.isReady()) {
                                    AgentConstant.setLessonType(liveLesson.getClassType());
                                    enterClassroom(liveLesson);
                                } else {
                                    // 显示自检引导
                                    showSelfCheckDialog();
                                }
                            }
                        } else { // 未购买，弹框提示
                            if (data != null) {
                                showBuyLessonDialog(position, data.getBuyType());
                            }
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                }, new Function<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Map<String, Object> m) {
                        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                                .getLessonHasBought(PellemexDaoAppLib.instance().getAccessToken(), m);
                    }
                });
        getSubscription().add(disposable);
    }
    /**
     * Two cases prompt: state -1 uses the unfinished hint, and mode 2 with state 0 uses the
     * unpassed hint; any other combination shows nothing. Both buttons lead to the permission
     * request.
     */
    private void showSelfCheckDialog() {
        if (SelfCheck.state == -1) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent(getResources().getString(R.string.app_self_check_unfinish_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestSelfCheckPermissions();
                        }
                    }).build();
        } else if (SelfCheck.mode == 2 && SelfCheck.state == 0) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent(getResources().getString(R.string.app_self_check_unpass_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_again_hint))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            requestSelfCheckPermissions();
                        }
                    }).build();
        }
    }
    /**
     * 申请权限后进入设备自检
     */
    private void requestSelfCheckPermissions() {
        // Needs a BaseActivity host to request microphone, camera and storage permissions;
        // self-check starts only if all are granted.
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) activity).requestRunPermission(new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new BaseAppCompatActivity.PermissionResultListener() {
            @Override
            public void onPermissionsGranted() {
                startSelfCheck();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedPermissions) {
                // Only microphone and camera denials are named, e.g. camera and storage denied
                // gives "请开启：相机 权限".
                String text = "请开启：";
                if (!CollectionUtils.isEmpty(deniedPermissions)) {
                    for (int i = 0; i < deniedPermissions.size(); i++) {
                        if ("android.permission.RECORD_AUDIO".equals(deniedPermissions.get(i))) {
                            text += "麦克风 ";
                        } else if ("android.permission.CAMERA".equals(deniedPermissions.get(i))) {
                            text += "相机 ";
                        }
                    }
                }
                text += "权限";
                ToastUtils.showShortToast(text);
            }
        });
    }

    /**
     * The strip is made visible first and hidden again when the list is null or empty.
     */
    @Override
    public void showOperationList(List<OperationBean> activityList) {//首页更多的活动

        headAdvertiseLayout.setVisibility(View.VISIBLE);
        if (activityList != null && activityList.size() > 0) {
            setupAdPages(activityList);
        } else {
            headAdvertiseLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Splits the list into pages of pageSize as subList views, e.g. 12 items give (12 + 4) / 5 = 3
     * pages of 5, 5 and 2. Each call attaches another page listener to adViewPager.
     */
    private void setupAdPages(List<OperationBean> activityList) {
        adViewPager.removeAllViews();
        adPages.clear();
        int size = activityList.size();
        int pageCount = (size + pageSize - 1) / pageSize;
        for (int i = 0; i < pageCount; ++i) {
            try {
                adPages.add(activityList.subList(pageSize * i, Math.min(pageSize * (i + 1), activityList.size())));
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        Context context = getContext();
        if (context != null) {
            AdPagerAdapter adPagerAdapter = new AdPagerAdapter(context, adPages);
            adViewPager.setAdapter(adPagerAdapter);
            adViewPager.setCurrentItem(0);
            buildIndicator(context, pageCount, 0);
            adViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateIndicatorSelection(context, position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
    /**
     * Layout: a weighted space, dots separated by 5dp spaces, then another weighted space, which
     * centers the dots. Each dot's tag is its page index, and the selected one gets color_FFC3C4.
     * A single page hides the dots.
     */
    private void buildIndicator(Context context, int pageCount, int selectedIndex) {
        if (indicateLayout == null) {
            return;
        }
        indicateLayout.removeAllViews();
        indicateLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        addIndicatorSpace(context, indicateLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pageCount; i++) {
            View view = createIndicatorDot(context, indicateLayout);
            view.setTag(i);
            if (selectedIndex == i) {
                view.setBackground(CourseViewUtils.createRoundedDrawable(ScreenUtils.dp2px(1), 0, 0, context.getResources().getColor(R.color.color_FFC3C4)));
            } else {
                view.setBackground(CourseViewUtils.createRoundedDrawable(ScreenUtils.dp2px(1), 0, 0, context.getResources().getColor(R.color.grey_ee)));
            }
            if (i != pageCount - 1) {
                addIndicatorSpace(context, indicateLayout, ScreenUtils.dp2px(5));
            }
        }
        addIndicatorSpace(context, indicateLayout, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    /**
     * Finds dots by their Integer tag; spacers have no Integer tag and fall into the grey branch.
     */
    private void updateIndicatorSelection(Context context, int selectedIndex) {
        if (selectedIndex < indicateLayout.getChildCount()) {
            for (int i = 0; i < indicateLayout.getChildCount(); i++) {
                View child = indicateLayout.getChildAt(i);
                if (child != null) {
                    if (child.getTag() instanceof Integer && (int) child.getTag() == selectedIndex) {
                        child.setBackground(CourseViewUtils.createRoundedDrawable(ScreenUtils.dp2px(1), 0, 0, context.getResources().getColor(R.color.color_FFC3C4)));
                    } else {
                        child.setBackground(CourseViewUtils.createRoundedDrawable(ScreenUtils.dp2px(1), 0, 0, context.getResources().getColor(R.color.grey_ee)));
                    }
                }
            }
        }
    }
    /**
     * The LayoutParams cast works because addView on a LinearLayout parent creates
     * LinearLayout.LayoutParams; each dot is 10dp by 2dp.
     */
    private View createIndicatorDot(Context context, ViewGroup parent) {
        View child = new View(context);
        parent.addView(child);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(10);
        layoutParams.height = ScreenUtils.dp2px(2);
        child.setLayoutParams(layoutParams);
        return child;
    }
    /**
     * MATCH_PARENT is negative, so passing it gives a WRAP_CONTENT spacer with weight 1; a
     * positive width gives a fixed gap.
     */
    private void addIndicatorSpace(Context context, ViewGroup parent, int width) {
        Space space = new Space(context);
        parent.addView(space);
        LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams) space.getLayoutParams();
        if (width > 0) {
            spaceParams.width = width;
        } else {
            spaceParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            spaceParams.weight = 1.0f;
        }
        space.setLayoutParams(spaceParams);
    }
    /**
     * Resolves the category, then hands it with picUrl to GradeSubjectConsumer.
     */
    final void openFreeCourseWith(String picUrl) {
        withCategory(new GradeSubjectConsumer(this, picUrl));
    }
    /**
     * Answers from the cache synchronously when possible, printing any consumer exception.
     * Otherwise the host activity fetches; results for a detached or removing fragment are
     * dropped, the EMPTY sentinel keeps the old cache, and the consumer still runs with the cached
     * value, possibly null. A host that is not a CourseDataRequester means the consumer never
     * runs.
     */
    public void withCategory(Consumer<ResponseCategoryBean.DataBean> consumer) {
        if (categoryData != null) {
            if (consumer != null) {
                try {
                    consumer.accept(categoryData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof CourseDataRequester) {
            Disposable disposable = ((CourseDataRequester) activity).requestCategory(this,
                    new Consumer<Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean>>() {

                        @Override
                        public void accept(Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean> categoryDataPair) throws Exception {

                            Fragment fragment = categoryDataPair.first.get();
                            if (fragment == null || fragment.isDetached() || fragment.isRemoving()) {
                                return;
                            }
                            HomeFragment homeFragment = (HomeFragment) fragment;

                            if (!ResponseCategoryBean.DataBean.EMPTY.equals(categoryDataPair.second)) {
                                homeFragment.categoryData = categoryDataPair.second;
                            }
                            if (consumer != null) {
                                consumer.accept(homeFragment.categoryData);
                            }
                        }

                    }
            );
            getSubscription().add(disposable);
        }
    }

    /**
     * 免费专区弹框展示
     */
    private void showFetchFreeCourseDialog(final ArrayList<GradeSubjectBean> load, final String picUrl, final GradeBean gradeBean) {
        // picUrl2 is added only when non-empty, so the dialog can tell a missing picture from an
        // empty one.
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_grade", gradeBean);
        bundle.putParcelableArrayList("grade_subject_list", load);
        if (!TextUtils.isEmpty(picUrl)) {
            bundle.putString("picUrl2", picUrl);
        }
        FetchFreeCourseDialog.showDialog(this, bundle);
    }

    /**
     * Adds a titled section with all books in one row; the list is rebuilt even when nothing was
     * added.
     */
    @Override
    public void showAuxiliaryBooks(List<AuxiliaryBookBean.AuxiliaryDetailBean> auxiliaryBooks) {
        if (homeAdapter == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(auxiliaryBooks)) {
            homeDataMap.put(HomeDataBean.ITEM_TYPE.TeachingAuxiliary.getUnPaidIndex(), new HomeDataBean(HomeDataBean.ITEM_TYPE.Title.getType(),
                    new HomeTitleBean("精选教辅资料", true, HomeTitleBean.TEACHING_AUXILIARY), HomeDataBean.ITEM_TYPE.TeachingAuxiliary.getUnPaidIndex()));

            homeDataMap.put(HomeDataBean.ITEM_TYPE.TeachingAuxiliary.getUnPaidIndex() + 1, new HomeDataBean(HomeDataBean.ITEM_TYPE.TeachingAuxiliary.getType(),
                    auxiliaryBooks, HomeDataBean.ITEM_TYPE.TeachingAuxiliary.getUnPaidIndex() + 1));
        }
        refreshAdapterData();

    }

    /**
     * Posted sticky so a subscriber that registers later still receives it.
     */
    public void postAdJump(AdJumpBean bean) {
        EventBusHelper.postStickyEvent(bean);
    }

    /**
     * 免费专区
     */
    private void loadFreeCourseUsers(String picUrl2) {
        // The observer receives this fragment and picUrl2.
        Disposable disposable = CourseApi.queryFreeGrade(ActivityTracker.getContext(),
                new FreeGradeObserver(this, picUrl2));
        getSubscription().add(disposable);
    }

    /**
     * Same lazy pattern as withCategory, with an error path. A cached grade answers at once;
     * otherwise the host fetches, a detached result is dropped, GradeBean.EMPTY leaves
     * currentGrade unchanged, and the consumer receives currentGrade even if still null. Errors go
     * to the optional error consumer.
     */
    public void withGrade(Consumer<GradeBean> consumer, Consumer<Throwable> error) {
        if (currentGrade != null) {
            if (consumer != null) {
                try {
                    consumer.accept(currentGrade);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof CourseDataRequester) {
            Disposable disposable = ((CourseDataRequester) activity).requestGrade(this,
                    0, new Consumer<Pair<WeakReference<Fragment>, GradeBean>>() {

                        @Override
                        public void accept(Pair<WeakReference<Fragment>, GradeBean> gradeBeanPair) throws Exception {
                            Fragment fragment = gradeBeanPair.first.get();
                            if (fragment == null || fragment.isDetached() || fragment.isRemoving()) {
                                return;
                            }
                            HomeFragment homeFragment = (HomeFragment) fragment;

                            if (!GradeBean.EMPTY.equals(gradeBeanPair.second)) {
                                homeFragment.currentGrade = gradeBeanPair.second;
                            }
                            if (consumer != null) {
                                consumer.accept(homeFragment.currentGrade);
                            }
                        }

                    }, new Consumer<Throwable>() {

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (error != null) {
                                error.accept(throwable);
                            }
                        }
                    }
            );
            getSubscription().add(disposable);
        }
    }


    /**
     * Without a usable fragment or bundle, AppUpgradeEvent(true) is posted instead of opening the
     * page. Selected keys are copied onto the intent, with "model" in a separate bundle; a failure
     * to start posts the same event.
     */
    private void startUpdateActivity(Bundle bundle) {
        if (isRemoving() || isDetached() || bundle == null) {
            EventBus.getDefault().post(new AppUpgradeEvent(true));
            return;
        }
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, UpdateActivity.class);
            Bundle intentBundle = new Bundle();
            intentBundle.putParcelable("model", bundle.getParcelable("model"));
            intent.putExtra("toast_msg", bundle.getString("toast_msg"));
            intent.putExtra("notification_icon", bundle.getInt("notification_icon"));
            intent.putExtra("is_show_toast", bundle.getBoolean("is_show_toast"));
            intent.putExtra("is_show_background_download", bundle.getBoolean("is_show_background_download"));
            intent.putExtras(intentBundle);
            context.startActivity(intent);
        } catch (Exception e) {
            EventBus.getDefault().post(new AppUpgradeEvent(true));
        }
    }

    /**
     * 评测状态变化后刷新首页作业信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvaluationStatus(PreEvaluateEvent event) {
        // Only class-group evaluation changes reload the card row.
        if (event == null) {
            return;
        }
        if (event.isClassGroupRefresh()) {
            loadLatestTaskWork();
        }
    }

    /**
     * 刷新姓名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserNameEvent(TextEvent event) {
        // Updates the greeting at once from the edited name without reloading the profile.
        if (null != tvUserName && null != event) {
            tvUserName.setText("HI，" + event.getText());
        }
    }

    /**
     * Copies the body to fontFile in 4 KB chunks until read returns -1. It returns true after
     * flushing and false on IOException or when fontFile is null; both streams are closed in
     * finally.
     */
    private boolean writeFontFile(ResponseBody responseBody) {
        if (fontFile == null) {
            return false;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];
            responseBody.contentLength();
            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(fontFile);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 打开全屏对话框
     */
    private void addVideoToDialog(ExoVideoView videoView) {
        // A view can have only one parent, so the video is detached first; a failure there is
        // printed and the add is still attempted.
        try {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fullScreenDialog.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isVideoFullScreen = true;
        fullScreenDialog.show();
    }

    /**
     * 隐藏全屏对话框
     */
    private void hideVideoDialog(ExoVideoView videoView) {
        // Clears the full-screen flag first so the dialog's back handling no longer treats the
        // video as full screen.
        isVideoFullScreen = false;
        fullScreenDialog.dismiss();
    }

    /**
     * 暂停移除界面播放
     */
    private void pauseAdapter() {
        // Calls the adapter's resumeVideo; used on pause and when list scrolling settles.
        if (homeAdapter != null) {
            homeAdapter.resumeVideo();
        }
    }

    /**
     * Calls the adapter's stopVideo; used on resume.
     */
    private void resumeAdapter() {
        if (homeAdapter != null) {
            homeAdapter.stopVideo();
        }
    }

    /**
     * 重置首页上的数据
     */
    private void resetHomeData() {
        // Needs homeAdapter; before the adapter exists it does nothing. After clearing, only the
        // footer entry is put back, so the list is rebuilt from the footer plus whatever sections
        // arrive next.
        if (homeAdapter != null) {
            homeAdapter.releaseResources();
            homeAdapter.getData().clear();
            homeAdapter.notifyDataSetChanged();
            homeDataMap.clear();
            homeDataMap.put(HomeDataBean.ITEM_TYPE.Footer.getUnPaidIndex(),
                    new HomeDataBean(HomeDataBean.ITEM_TYPE.Footer.getType(), null, HomeDataBean.ITEM_TYPE.Footer.getUnPaidIndex()));

        }
    }

    /**
     * Sorts ascending by getIndex; Collections.sort is stable, so rows with equal indexes keep
     * their order.
     */
    public static void sortHomeData(List<HomeDataBean> list) {
        Collections.sort(list, new Comparator<HomeDataBean>() {
            @Override
            public int compare(HomeDataBean o1, HomeDataBean o2) {
                return o1.getIndex().compareTo(o2.getIndex());
            }
        });
    }

}
