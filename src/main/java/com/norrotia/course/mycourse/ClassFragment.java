/*
 * Runs the my-courses tab: it shows the signed-in user's course list page by page, the evaluation
 * and homework summary cards, the appointment entry and a self-check entry whose status lives in
 * the static SelfCheck fields. Data flows in through refreshContent. When the user is logged in it
 * calls refreshAll, which resets pageNum to 1 and starts the course-list, task-work and
 * appointment requests and the main activity's recent-lesson reload. The fragment implements the
 * MyCourseView callbacks (showMyCourses, showCourseState, showOperation, showCheckValid) for the
 * presenter it builds with a weak reference to itself, and each showMyCourses call rechecks the
 * self-check entry. Self-check changes travel as DebugLessonEvent over EventBus to
 * onDebugLessonEvent, which shows or hides the entry. EventBus registration spans onCreate to
 * onDestroy, and the app bar listener is attached in onResume and removed in onStop and
 * onDestroyView.
 */
package com.norrotia.course.mycourse;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.event.ResultEvent;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.MakeAppointmentCourseActivity;
import com.norrotia.course.homepage.bean.request.RequestAppointCourseCheck;
import com.norrotia.course.homepage.bean.response.AppointCourseCheckResponse;
import com.norrotia.course.homepage.bean.response.LatestTaskWorkResponse;
import com.norrotia.course.mycourse.adapter.CourseDescItemViewBinder;
import com.norrotia.course.mycourse.bean.CourseLesson;
import com.norrotia.course.mycourse.bean.MyCourseBean;
import com.norrotia.course.mycourse.bean.response.ResponseMyCourseBean;
import com.norrotia.course.mycourse.event.DebugLessonEvent;
import com.norrotia.course.mycourse.presenter.CoursePresenter;
import com.norrotia.course.mycourse.presenter.CoursePresenterImpl;
import com.norrotia.course.mycourse.view.MyCourseView;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.payment.holder.CountHolder;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.config.SalesServiceConfigB;
import com.norrotia.course.salesservice.dialog.ChangeCourseDialog;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.userorder.BuyLessonListActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.course.util.GlideImageLoader;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.bean.DebugLessonAgoraId;
import com.norrotia.libprotocol.bean.DebugLessonStatusBean;
import com.norrotia.libprotocol.bean.PreEvaluateEvent;
import com.norrotia.libprotocol.bean.SelfCheckResultEvent;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.router.SelfCheckFacade;
import com.norrotia.libprotocol.router.SharePreferenceFacade;
import com.norrotia.libprotocol.view.PlayerView2;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 我的课程界面
 */
public class ClassFragment extends BaseButterKnifeFragment implements MyCourseView, LoadingLayout.onReloadListener, AppBarLayout.OnOffsetChangedListener {

    private RecyclerView courseList;
    private TextView topTitle;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private ImageView downloadSignImage;
    private LinearLayout normalHeader;
    private TextView emptyTitle;
    private TextView scoreText;
    private FrameLayout selfCheckEntryLayout;
    private LinearLayout funcLayout;
    private ImageView imvAppointmentCourse;

    /**
     * Multi-type adapter backing courseList; initData registers one binder for MyCourseBean cards
     * and one for String items, so the list can mix course cards with the text section header.
     */
    private MultiTypeAdapter adapter;
    /**
     * Shared with the adapter through setItems: appendCourses clears or extends this same list and
     * then notifies, so it holds MyCourseBean cards plus at most one "已结束" header string.
     */
    private List<Object> items;
    /**
     * Card binder kept as a field so appendCourses can push the server's current time into it
     * before the list is redrawn.
     */
    private CourseDescItemViewBinder courseAdapter;
    /**
     * One-based page index for the presenter. onLoadMore increments it before loading, refreshAll
     * and refreshEvaluationStatus reset it to 1, and showCourseState steps it back after a failed
     * later page so the next attempt asks for the same page.
     */
    private int pageNum = 1;
    private CoursePresenter presenter;
    private CardView discountCard;
    private SVGAImageView discountSvga;
    /**
     * Last promotion received by showOperation; the discount card's click handler reads it and
     * does nothing while it is still null.
     */
    private OperationBean operationBean;
    /**
     * Pending evaluation count from the last successful loadLatestTaskWork; clickButton forwards
     * it to the evaluation list and sends 0 while it is null.
     */
    private Integer aiCount;
    /**
     * Self-check entry view from SelfCheckFacade.getLiveView, attached into selfCheckEntryLayout
     * on demand; it can be null, so every use is guarded.
     */
    private PlayerView2 helper;

    private ChangeCourseDialog changeCourseDialog;// 切换课程Dialog

    private ImageView studyBgImage;
    private TextView studyTitle;
    private View noLoginLayout;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private View barLine;

    private ConstraintLayout aiEvaluateLayout;
    private TextView evaluateNewFlag;
    private View evaluateFlag;
    private TextView evaluateCount;
    private ConstraintLayout workLayout;
    private TextView workCount;
    private TextView newFlag;
    private View newFlagView;
    private ImageView workGoldImage;
    /**
     * Starts at Integer.MAX_VALUE because app bar offsets are zero or negative, so the first real
     * offset always differs and is processed by onOffsetChanged.
     */
    private int lastVerticalOffset = Integer.MAX_VALUE;

    @Override
    protected boolean enableRecordTimeTrack() {
        // Opts this fragment into the base class's time-tracking hook.
        return true;
    }

    /**
     * 加载最新的待评测数与作业数
     */
    private void loadLatestTaskWork() {
        // Fills both summary cards from one response. The evaluation card is driven by aiCount and
        // the homework card by workCount, each on its own, and a failed or data-less response
        // resets both to their default hints. initCardShadow runs from both doError and
        // doCompleted, so the card shadows are applied once the request ends either way.
        io.reactivex.disposables.Disposable disposable = CourseApi.queryLatestTaskWork(ActivityTracker.getCurrentActivity(), 2, new ApiObserver<PelleMexBaseResponseBean<LatestTaskWorkResponse>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<LatestTaskWorkResponse> response) {
                LatestTaskWorkResponse data = response.getData();
                if (data != null && response.isSuccess()) {
                    aiCount = data.getAiCount();
                    // A positive count shows the formatted count and exactly one marker: the "new"
                    // label when isAiNew is set, otherwise the plain dot. For example aiCount 3
                    // with isAiNew true formats the text with 3, shows evaluateNewFlag and hides
                    // evaluateFlag; null or 0 falls back to hideEvaluateHint.
                    if (aiCount != null && aiCount > 0) {
                        if (evaluateCount != null) {
                            evaluateCount.setText(getResources().getString(R.string.app_latest_evluate_count, aiCount));
                        }
                        boolean isAiNew = data.isAiNew();
                        if (evaluateNewFlag != null) {
                            evaluateNewFlag.setVisibility(isAiNew ? View.VISIBLE : View.GONE);
                        }
                        if (evaluateFlag != null) {
                            evaluateFlag.setVisibility(isAiNew ? View.GONE : View.VISIBLE);
                        }
                    } else {
                        hideEvaluateHint();
                    }
                    Integer workCount = data.getWorkCount();
                    Integer coin = data.getCoin();
                    // Same exclusive marker choice for homework: getNewWork selects the text label
                    // newFlag, otherwise the dot newFlagView, never both at once.
                    if (workCount != null && workCount > 0) {
                        if (data.getNewWork()) {
                            if (newFlag != null) {
                                newFlag.setVisibility(View.VISIBLE);
                            }
                            if (newFlagView != null) {
                                newFlagView.setVisibility(View.GONE);
                            }
                        } else {
                            if (newFlag != null) {
                                newFlag.setVisibility(View.GONE);
                            }
                            if (newFlagView != null) {
                                newFlagView.setVisibility(View.VISIBLE);
                            }
                        }
                        // The outer field is named explicitly because the local Integer workCount
                        // shadows it inside this callback.
                        if (ClassFragment.this.workCount != null) {
                            // A missing day count is formatted as 0; for example days null and
                            // workCount 2 passes 0 and 2 into the string resource.
                            ClassFragment.this.workCount.setText(getResources().getString(R.string.app_latest_work_count, data.getDays() != null ? data.getDays() : 0, workCount));
                        }
                        if (workGoldImage != null) {
                            // The gold icon and score text appear only for a positive coin. With
                            // coin 5 the text reads "+5"; with coin 0 both are hidden and the text
                            // becomes "+0"; with coin null both are hidden and the old text is
                            // left as it was.
                            workGoldImage.setVisibility((coin != null && coin > 0) ? View.VISIBLE : View.GONE);
                        }
                        if (scoreText != null) {
                            scoreText.setVisibility((coin != null && coin > 0) ? View.VISIBLE : View.GONE);
                            if (coin != null) {
                                // A fixed locale keeps %d using plain ASCII digits whatever the
                                // device language is.
                                scoreText.setText(String.format(Locale.CHINESE, "+%d", coin > 0 ? coin : 0));
                            }
                        }
                    } else {
                        resetWorkHint();
                    }
                } else {
                    hideEvaluateHint();
                    resetWorkHint();
                }
            }

            @Override
            public void doError(Throwable e) {
                hideEvaluateHint();
                resetWorkHint();
                initCardShadow();
            }

            @Override
            public void doCompleted() {
                initCardShadow();
            }
        });
        // Registered with the fragment's subscription container like every other request in this
        // class.
        getSubscription().add(disposable);
    }

    /**
     * Shows the appointment button only when the server answers "Y" for the user's grade and id.
     * Any other successful answer leaves the button's current visibility unchanged, and only a
     * failed request hides it.
     */
    private void checkAppointCourse() {
        RequestAppointCourseCheck requestAppointCourseCheck = new RequestAppointCourseCheck();
        requestAppointCourseCheck.setGradeId(PellemexDaoAppLib.instance().getUserGradeId());
        requestAppointCourseCheck.setCurrUserId(PellemexDaoAppLib.instance().getUserId());
        // The request bean is flattened into a form field map by CourseViewUtils.toFieldMap before
        // it is sent.
        io.reactivex.disposables.Disposable disposable = CourseApi.checkAppointCourse(ActivityTracker.getCurrentActivity(), CourseViewUtils.toFieldMap(requestAppointCourseCheck), new ApiObserver<PelleMexBaseResponseBean<AppointCourseCheckResponse>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<AppointCourseCheckResponse> response) {
                if (response != null && response.getData() != null) {
                    if ("Y".equals(response.getData().getHaveAuth())) {
                        imvAppointmentCourse.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void doError(Throwable e) {
                imvAppointmentCourse.setVisibility(View.GONE);
            }

            @Override
            public void doCompleted() {
            }
        });
        getSubscription().add(disposable);
    }

    /**
     * 跳转至自检页面
     */
    private void startSelfCheck() {
        SelfCheckFacade.runSelfCheck();
    }

    /**
     * 调公参接口，重新获取自检状态
     */
    private void checkSelfCheckEntry() {
        // 调用公参，出现自检入口
        if (GrayManager.getInstance().checkRule("1013")) {
            // When the gray rule passes, the cached status is applied first so the entry updates
            // at once, and the network status then overrides it through loadDebugLessonStatus.
            // When the rule fails, the entry is removed and the static state is reset.
            restoreSelfCheckStatus();
            loadDebugLessonStatus();
        } else {
            resetSelfCheckState();
        }
    }

    /**
     * 从SharePreferenceFacade恢复检测状态
     */
    private void restoreSelfCheckStatus() {
        DebugLessonStatusBean debugLessonStatusBean = null;
        // Reads the cached status JSON. A parse failure is only printed and leaves the bean null,
        // which takes the fallback path below.
        String sp = SharePreferenceFacade.getCacheValue();
        try {
            debugLessonStatusBean = new Gson().fromJson(sp, new com.google.gson.reflect.TypeToken<DebugLessonStatusBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (debugLessonStatusBean != null && debugLessonStatusBean.getUkeUserDebugInfo() != null) {
            // A cached passed status sets state 1 and hides the entry, and the early return keeps
            // helper from being attached.
            SelfCheck.state = debugLessonStatusBean.getUkeUserDebugInfo().isStatus() ? 1 : 0;
            if (debugLessonStatusBean.getUkeUserDebugInfo().isStatus()) {
                if (selfCheckEntryLayout != null) {
                    selfCheckEntryLayout.setVisibility(View.GONE);
                }
                return;
            }
        }

        // Reached when there is no cache, no user debug info, or a failed status. The helper is
        // attached with whatever SelfCheck.state currently holds, which may be -1 left over from
        // resetSelfCheckState when nothing was cached.
        if (helper != null) {
            helper.attachTo(selfCheckEntryLayout, false);
            helper.setProgress(SelfCheck.state);
        }
    }

    private void resetSelfCheckState() {
        // Mode 0 and state -1 are the values showSelfCheckDialog and onDebugLessonEvent read
        // afterwards; for state -1 the dialog offers the first check.
        SelfCheck.mode = 0;
        SelfCheck.state = -1;
        if (selfCheckEntryLayout != null) {
            // 当服务端不下发自检状态时，去掉自检入口
            selfCheckEntryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取自检状态
     */
    private void loadDebugLessonStatus() {
        // Only a response with code "0" and data is used. It sets mode from the debug level, hands
        // the bean's JSON to SharePreferenceFacade.clearString, derives state (-1 without user
        // debug info, otherwise 1 or 0 from its status) and posts a DebugLessonEvent for
        // onDebugLessonEvent. Errors are only printed, so the restored state stays on screen.
        io.reactivex.disposables.Disposable disposable = CourseApi.queryDebugLessonStatus(getContext(), new DisposableObserver<PelleMexBaseResponseBean<DebugLessonStatusBean>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(PelleMexBaseResponseBean<DebugLessonStatusBean> response) {
                if (response == null || !"0".equals(response.getCode()) || response.getData() == null) {
                    return;
                }
                DebugLessonStatusBean bean = response.getData();
                SelfCheck.mode = bean.getDebugLevel();
                SharePreferenceFacade.clearString(new Gson().toJson(bean));
                if (bean.getUkeUserDebugInfo() == null) {
                    SelfCheck.state = -1;
                } else {
                    SelfCheck.state = bean.getUkeUserDebugInfo().isStatus() ? 1 : 0;
                    if (helper != null) {
                        helper.setProgress(SelfCheck.state);
                    }
                }
                // 通知自检状态变化，更新自检入口
                EventBusHelper.postEvent(new DebugLessonEvent(SelfCheck.state));
            }

            @Override
            public void onComplete() {
            }
        });
        getSubscription().add(disposable);
    }

    /**
     * Dispatches the header buttons bound by ButterKnife. The download entry goes through
     * LoginRedirectManager and is not opened directly; the evaluation entry carries aiCount with
     * null sent as 0.
     */
    @SingleClick
    @OnClick({R.id.iv_calendar, R.id.iv_download_sign, R.id.work_layout, R.id.cl_ai_evaluate})
    void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_calendar:
                AgentConstant.onEventNormal("attend_class_kechengbiao");
                ARouter.getInstance().build("/calendar/CalendarLessonActivity").navigation();
                break;
            case R.id.iv_download_sign:
                LoginRedirectManager.getInstance().jumpFromFragment(this, OfflineDownloadActivity.class);
                AgentConstant.onEvent("down_detail");
                break;
            case R.id.cl_ai_evaluate:
                Bundle param = new Bundle();
                param.putInt("key_ai_undone_count", aiCount == null ? 0 : aiCount);
                ARouter.getInstance().build("/homework/evaluation/AiEvaluateListActivity").with(param).navigation();
                break;
            case R.id.work_layout:
                ARouter.getInstance().build("/homework/center/HomeworkListActivity").navigation();
                AgentConstant.onEvent("kecheng_zuoye");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 33 is the request code onItemClick uses to start CourseDetailActivity. Only
        // result code 34 is handled, and its needRefresh extra chooses a full reload over updating
        // just the recent lesson.
        if (requestCode == 32) {
            // Request code 32 reloads everything, whatever the result code.
            refreshAll(false);
        } else if (requestCode == 33 && resultCode == 34) {
            if (data.getBooleanExtra("needRefresh", false)) {
                refreshAll(false);
            } else {
                // Without needRefresh the list is kept and only the main activity's recent lesson
                // is reloaded.
                notifyMainActivity();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterIfRegistered in onDestroy, so the Subscribe handlers below stay
        // active across view recreation for the whole fragment lifetime.
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId. On a null root nothing is set up. The order
        // matters: initView finds the views that initData and initEvent use, and the presenter
        // must exist before refreshContent because loadCourseList does nothing while presenter is
        // null.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // 初始化
            initView(rootView);
            initData();
            initEvent();

            presenter = new CoursePresenterImpl(getContext(), new WeakReference<MyCourseView>(this));
            refreshContent(false);
            loadAgoraIdIfLoggedIn();
        }
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDebugLessonEvent(DebugLessonEvent event) {
        // Status 1 hides the entry, while 0 and -1 show it; any other value leaves visibility
        // alone. For every status except 1 the helper is reattached and its progress set, for
        // example status 0 gives a visible entry and setProgress(0).
        if (event == null) {
            return;
        }
        if (event.getStatus() == 1) {
            selfCheckEntryLayout.setVisibility(View.GONE);
        } else if (event.getStatus() == 0) {
            selfCheckEntryLayout.setVisibility(View.VISIBLE);
        } else if (event.getStatus() == -1) {
            selfCheckEntryLayout.setVisibility(View.VISIBLE);
        }
        if (event.getStatus() != 1) {
            if (helper != null) {
                helper.attachTo(selfCheckEntryLayout, false);
                helper.setProgress(event.getStatus());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        // Clearing scroll listeners and releasing the presenter here means later loadCourseList
        // calls become no-ops through the null check.
        if (courseList != null) {
            courseList.clearOnScrollListeners();
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (helper != null) {
            // Hidden while paused and shown again in onResume.
            helper.hide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the becoming-visible case acts, and since false is passed the main activity's
            // message dot is always hidden.
            updateMainTabVisibility(false);
        }
    }

    @Override
    public void onReload() {
        // Reached from the LoadingLayout reload and from the no-login refresh button. Logged-in
        // users get a reload; others trigger a login event tagged with the CLASS source.
        if (PellemexDaoAppLib.instance().isLogin()) {
            refreshContent(false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("source_login_register_type", UserSourceType.CLASS);
            CoreApplication.postNormalLoginEvent(bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfCheckResult(SelfCheckResultEvent event) {
        // Ignored while the fragment is detached, being removed or without an activity. A forced
        // exit only shows the notice dialog and leaves SelfCheck.state untouched; any other result
        // is recorded through onSelfCheckFinished.
        if (!isDetached() && !isRemoving() && event != null && getActivity() != null) {
            if (event.isForceExit()) {
                new AlertFragmentDialog.Builder(getActivity())
                        .setContent("本次检测时间已到，如有需要请重新检测")
                        .setCancel(false)
                        .setFixedWidth(true)
                        .setRightBtnText("我知道了")
                        .build();
            } else {
                onSelfCheckFinished(event.isCheckResultSuccess());
            }
        }
    }

    @Override
    public void showError(String message) {
        // Also closes the loading dialog that onChangeCourseClick opened before asking the
        // presenter.
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    public void reloadData() {
        // Guarded so that an external caller cannot start requests on a fragment that is not
        // attached.
        if (isAdded() && !isDetached() && !isRemoving()) {
            refreshContent(false);
            loadAgoraIdIfLoggedIn();
        }
    }

    @Override
    public void showMyCourses(ResponseMyCourseBean response, boolean refresh) {
        // A non-empty page is appended and shows the list. An empty result on page 1 switches to
        // the empty view, and an empty later page just ends load-more. In every case the
        // self-check entry is rechecked at the end.
        ResponseMyCourseBean.DataBean data = response.getData();
        if (data != null && data.getPageResult() != null && data.getPageResult().getData() != null
                && !data.getPageResult().getData().isEmpty()) {
            appendCourses(data);
            loadingLayout.setStatus(2);
            normalHeader.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            // The server total counts only courses, while items also holds the "已结束" header
            // string, so the total is raised by one to match. For example, 5 courses with 2 ended
            // give 6 items and a total of 6, so 6 >= 6 stops load-more.
            int total = data.getPageResult().getTotal();
            if (items.contains("已结束")) {
                total++;
            }

            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
            if (items.size() >= total) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (pageNum == 1) {
                loadingLayout.setStatus(1);
                normalHeader.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.VISIBLE);
                // The empty view is searched every time page 1 comes back empty, and setting the
                // listeners again replaces the earlier ones. The select button posts
                // CountHolder(1) over EventBus and does not navigate itself.
                View toSelect = loadingLayout.getEmptyView().findViewById(R.id.tv_class_to_select);
                if (toSelect != null) {
                    toSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new CountHolder(1));
                        }
                    });
                }
                // discountCard and discountSvga are only found here, so showOperation has nothing
                // to show until an empty first page has been displayed.
                discountCard = loadingLayout.getEmptyView().findViewById(R.id.cv_class_discount);
                discountSvga = loadingLayout.getEmptyView().findViewById(R.id.svga_class_discount);
                if (discountCard != null) {
                    discountCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (operationBean != null) {
                                AgentConstant.onEventNormal("attend_class_recommend", CourseViewUtils.buildActivityParams(String.valueOf(operationBean.getActivityId())));
                                CourseViewUtils.handleAdJump(operationBean.getForwardUrl(), operationBean.getForwardType(), operationBean.isForceLogin(), null, null);
                            }
                        }
                    });
                }
                if (presenter != null) {
                    // Tells the presenter the empty type with the value 8.
                    presenter.setEmptyType(8);
                }
                refreshLayout.setEnableRefresh(false);
                refreshLayout.finishRefresh();
            } else {
                // An empty later page is treated as the end of the list; pageNum keeps the
                // incremented value.
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setEnableRefresh(true);
            }
            refreshLayout.setEnableLoadMore(false);
        }
        checkSelfCheckEntry();
    }

    private void appendCourses(ResponseMyCourseBean.DataBean data) {
        // The server's current time chooses the header art: hours 8 to 17 use the day image and
        // dark title, and all other hours use the night image. For example 07:59 is night, 08:00
        // is day, 17:59 is day and 18:00 is night, read in the device's default time zone by
        // Calendar.getInstance.
        if (data.getCurrTime() != null) {
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(data.getCurrTime());
            if (studyBgImage != null && studyTitle != null) {
                if (currentCalendar.get(Calendar.HOUR_OF_DAY) >= 8 && currentCalendar.get(Calendar.HOUR_OF_DAY) < 18) {
                    studyBgImage.setImageResource(R.drawable.bg_study_day);
                    studyTitle.setTextColor(getResources().getColor(R.color.black_33));
                } else {
                    studyBgImage.setImageResource(R.drawable.bg_study_night);
                    studyTitle.setTextColor(getResources().getColor(R.color.color_green_C3C7E8));
                }
            }
        }
        Long currTime = data.getCurrTime();
        if (currTime != null && courseAdapter != null) {
            courseAdapter.setCurrentTime(currTime);
        }

        if (items == null) {
            items = new ArrayList<>();
        }
        // Page 1 replaces the list and later pages append to it. This relies on pageNum already
        // being updated before the request is made.
        if (pageNum <= 1) {
            items.clear();
        }
        for (MyCourseBean card : data.getPageResult().getData()) {
            if (card == null) {
                continue;
            }
            // Adds the "已结束" header once, before the first card whose classStatus is 2. Because
            // contains scans the whole list across pages, there is never a second header, and
            // cards added after it sit below it whatever their status.
            if (card.getClassStatus() == 2 && !items.contains("已结束")) {
                items.add("已结束");
            }
            items.add(card);
        }
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCourseState(String message, boolean success) {
        // A success message also resets the self-check state and turns both refresh and load-more
        // back on.
        if (success) {
            resetSelfCheckState();
            ToastUtils.showShortToast(message);
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            if (pageNum == 1) {
                resetSelfCheckState();
                // A failed first page shows the loading layout's error status and disables both
                // gestures, so reloading depends on onReload.
                loadingLayout.setStatus(-1);
                ToastUtils.showShortToast(message);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            } else {
                // A failed later page steps pageNum back: if page 3 fails it returns to 2, and the
                // next load-more asks for page 3 again.
                pageNum--;
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
            }
        }
    }

    @Override
    public void showOperation(OperationBean bean) {
        // When the promotion is missing the card is hidden. When the card views have not been
        // found yet, the method returns without storing the bean, so a later click has nothing to
        // open.
        if (bean == null || discountCard == null || discountSvga == null) {
            if (discountCard != null) {
                discountCard.setVisibility(View.GONE);
            }
            return;
        }
        this.operationBean = bean;
        discountCard.setVisibility(View.VISIBLE);
        GlideImageLoader.loadAdImg(getContext(), operationBean.getBackgroundSource(), discountSvga);
    }

    /**
     * 显示切换/退费课程的Dialog
     */
    @Override
    public void showCheckValid(CheckValidBean bean, String originalPaymentId) {
        // Closes the loading dialog opened by onChangeCourseClick. A null result closes nothing
        // more; otherwise any earlier dialog is dismissed so only one change-course dialog is
        // shown at a time.
        dismissLoadingDialog();
        if (bean == null) {
            return;
        }
        if (changeCourseDialog != null) {
            changeCourseDialog.dismiss();
        }
        // 显示切换课程的dialog
        changeCourseDialog = new ChangeCourseDialog();

        // The dialog receives the check result under "data" and the payment id under
        // "originalPaymentId" as fragment arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putString("originalPaymentId", originalPaymentId);

        changeCourseDialog.setArguments(bundle);
        changeCourseDialog.displayIn(getChildFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * 初始化 View
     */
    private void initView(View view) {
        studyBgImage = view.findViewById(R.id.iv_study_bg);
        studyTitle = view.findViewById(R.id.tv_study_title);
        noLoginLayout = view.findViewById(R.id.layout_no_login);
        appBar = view.findViewById(R.id.appbar);
        toolbar = view.findViewById(com.norrotia.libpro.R.id.toolbar);
        barLine = view.findViewById(R.id.bar_line);
        aiEvaluateLayout = view.findViewById(R.id.cl_ai_evaluate);
        evaluateNewFlag = view.findViewById(R.id.tv_evaluate_new_flag);
        evaluateFlag = view.findViewById(R.id.v_evaluate_flag);
        evaluateCount = view.findViewById(R.id.tv_evaluate_count);
        workLayout = view.findViewById(R.id.work_layout);
        workCount = view.findViewById(R.id.tv_work_count);
        newFlag = view.findViewById(R.id.tv_new_flag);
        newFlagView = view.findViewById(R.id.view_new_flag);
        workGoldImage = view.findViewById(R.id.iv_work_gold);
        courseList = view.findViewById(R.id.my_course_list);
        topTitle = view.findViewById(R.id.top_title);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        downloadSignImage = view.findViewById(R.id.iv_download_sign);
        normalHeader = view.findViewById(R.id.rl_normal_header);
        emptyTitle = view.findViewById(R.id.tv_empty_title);
        scoreText = view.findViewById(R.id.tv_score);
        selfCheckEntryLayout = view.findViewById(R.id.layout_self_check_entry);
        funcLayout = view.findViewById(R.id.func_layout);
        imvAppointmentCourse = view.findViewById(R.id.imv_appointment_course);

        // 设置加载页面相关的配置
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder().emptyViewId(R.layout.fragment_class_empty).builder());
        loadingLayout.setOnReloadListener(this);
        loadingLayout.setStatus(0);
        CourseViewUtils.applyStatusBarPadding(getContext(), toolbar);

        // Both gestures start disabled; showMyCourses and showCourseState turn them on once the
        // first result arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // 注册上拉，下拉监听
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Load-more is disabled during a pull-to-refresh, and refresh is disabled during
                // load-more, so the two never overlap on pageNum.
                ClassFragment.this.refreshLayout.setEnableLoadMore(false);
                refreshContent(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                ClassFragment.this.refreshLayout.setEnableRefresh(false);
                // The page index is raised before the request so the presenter asks for the next
                // page; showCourseState undoes this on failure.
                pageNum++;
                loadCourseList(false);
            }
        });
        // The view may be null, which is why every later helper call is guarded.
        helper = SelfCheckFacade.getLiveView();
        imvAppointmentCourse.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), MakeAppointmentCourseActivity.class));
            AgentConstant.onEventNormal("click_attend_class_yuyue");
        });
    }

    private void initData() {
        adapter = new MultiTypeAdapter();
        // The listener decides what tapping a card's enter button does, based on purchase, refund
        // and self-check state.
        CourseDescItemViewBinder.CourseItemListener listener = new CourseDescItemViewBinder.CourseItemListener() {
            @Override
            public void onEnterClick(MyCourseBean courseBean, int position) {
                if (courseBean == null) {
                    return;
                }

                // Bought and refunding shows the refund notice. Bought and self-check ready enters
                // the live class. Bought but not ready shows the self-check dialog. Not bought
                // with buyType 1 goes straight to ordering, and any other buyType shows the
                // purchase prompt.
                if (courseBean.isBought()) {
                    if (courseBean.isRefunding()) {
                        showRefundDialog(getResources().getString(R.string.refund_no_lesson_live), getResources().getString(R.string.report_to_teacher));
                    } else {
                        if (SelfCheck.isReady()) {
                            AgentConstant.setLessonType(courseBean.getClassType());
                            enterClass(courseBean);
                        } else {
                            showSelfCheckDialog();
                        }
                    }
                } else {
                    if (courseBean.getBuyType() == 1) {
                        placeOrder(courseBean);
                    } else {
                        showUnpurchasedDialog(courseBean);
                    }
                }
            }

            @Override
            public void onChangeCourseClick(MyCourseBean courseBean) {
                if (presenter != null && courseBean != null) {
                    // The loading dialog is closed again by showCheckValid or showError.
                    showLoadingDialog();
                    //检查课程切换更新的弹窗
                    presenter.checkValidCourse(courseBean.getPaymentId(), courseBean.getProdId(),
                            courseBean.getOriginalProdIdState(), courseBean.getVersion());
                }
            }

            @Override
            public void onItemClick(MyCourseBean courseBean) {
                if (courseBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("course_name", courseBean.getCourseTitle());
                    AgentConstant.onEventNormal("attend_class_list", params);

                    Bundle bundle = new Bundle();
                    bundle.putInt("classId", courseBean.getId());
                    bundle.putInt("version", courseBean.getVersion());
                    bundle.putString("prodId", courseBean.getProdId());
                    Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                    intent.putExtras(bundle);
                    // The result of this launch comes back in onActivityResult under request code
                    // 33.
                    ClassFragment.this.startActivityForResult(intent, 33);
                }
            }

            @Override
            public void onEvaluationClick(MyCourseBean courseBean) {
                if (courseBean == null || courseBean.getCourseLesson() == null) {
                    return;
                }
                // Examination status 3 opens the evaluation page in history mode and passes epId;
                // every other status opens it without epId and with isHistory false.
                if (courseBean.getCourseLesson().getExaminationStatus() == 3) {
                    ARouter.getInstance().
                            build("/homework/webview/PreEvaluateWebActivity").
                            withInt("courseContentId", courseBean.getCourseLesson().getEduCourseContentId()).
                            withString("prodId", courseBean.getCourseLesson().getProdId()).
                            withBoolean("isHistory", true).
                            withBoolean("isClassGroupEvaluate", true).
                            withString("epId", String.valueOf(courseBean.getCourseLesson().getEpId())).
                            navigation();
                } else {
                    ARouter.getInstance().
                            build("/homework/webview/PreEvaluateWebActivity").
                            withInt("courseContentId", courseBean.getCourseLesson().getEduCourseContentId()).
                            withString("prodId", courseBean.getCourseLesson().getProdId()).
                            withBoolean("isHistory", false).
                            withBoolean("isClassGroupEvaluate", true).
                            navigation();
                }
            }

            @Override
            public void onReinforceClick(MyCourseBean bean) {
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("prodId", bean.getProdId());
                    bundle.putInt("classId", bean.getId());
                    // The request type is taken from the COURSE constant of BuyLessonListActivity,
                    // as gotoBuyLessonList also does.
                    bundle.putString("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
                    ARouter.getInstance().build("/course/userorder/BuyLessonListActivity").with(bundle).navigation();
                }
            }

        };
        courseAdapter = new CourseDescItemViewBinder(listener);
        // Items are rendered by their class, so the String header in items uses
        // TitleItemViewBinder and the course cards use courseAdapter.
        adapter.register(MyCourseBean.class, courseAdapter);
        adapter.register(String.class, new TitleItemViewBinder());
        courseList.setAdapter(adapter);

        // The adapter starts with the same empty list that appendCourses later fills.
        items = new ArrayList<>();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        courseList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The no-login layout's refresh button reuses onReload, which either reloads or starts the
        // login flow.
        noLoginLayout.findViewById(R.id.btn_refresh).setOnClickListener(v -> onReload());

        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseList != null) {
                    // Tapping the collapsed title, which is only visible when the app bar is fully
                    // collapsed, jumps the list back to the top.
                    courseList.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * 调用我的课程接口
     */
    private void loadCourseList(boolean refresh) {
        if (presenter != null) {
            // A null presenter, after onDestroy or before onCreateView creates it, silently skips
            // the request.
            presenter.loadPage(pageNum, refresh);
        }
    }

    /**
     * 刷新所有信息
     *
     * @param refresh 是否由下拉刷新触发
     */
    private void refreshAll(boolean refresh) {
        // Resetting pageNum first makes the presenter ask for page 1, and appendCourses then
        // clears the old items. The other three calls refresh the summary cards, the main
        // activity's recent lesson and the appointment entry.
        pageNum = 1;
        loadCourseList(refresh);
        loadLatestTaskWork();
        notifyMainActivity();
        checkAppointCourse();
    }

    /**
     * 唤起主界面更新最近一堂课
     */
    private void notifyMainActivity() {
        // 主Activity更新
        FragmentActivity activity = getActivity();
        // Only a MainActivity host is notified; any other host activity is ignored.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).loadRecentLesson();
        }
    }

    /**
     * 刷新课程列表
     *
     * @param refresh 是否由下拉刷新触发
     */
    private void refreshContent(boolean refresh) {
        // 更新登入视图
        noLoginLayout.setVisibility(PellemexDaoAppLib.instance().isLogin() ? View.GONE : View.VISIBLE);
        // Login state decides both whether the no-login layout shows and whether any data request
        // is made.
        if (PellemexDaoAppLib.instance().isLogin()) {
            refreshAll(refresh);
        } else {
            // 未登录，更新最近一堂课
            notifyMainActivity();
            // While logged out there is no request to end the refresh, so the spinner is closed
            // after a fixed 2000 ms. The null check covers the callback running late.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }, 2000);
        }
    }

    private void updateMainTabVisibility(boolean isRefresh) {
        FragmentActivity activity = getActivity();
        // The dot is requested only when isRefresh is true and the fragment is not visible; the
        // single caller passes false, so it is always cleared.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showMessageDot(isRefresh && !this.isVisible());
        }
    }

    private void requestSelfCheckStatusUpdate(boolean isSucess) {
        // Sends the self-check result to the server. An accepted reply (code "0" with data)
        // rewrites the cached bean, creating the user debug info from device info if it was
        // missing, sets its status to the server's value, stores the JSON again, and then sets
        // SelfCheck.state and posts a matching DebugLessonEvent.
        io.reactivex.disposables.Disposable disposable = CourseApi.updateStatus(getContext(), isSucess, new DisposableObserver<PelleMexBaseResponseBean<Boolean>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(PelleMexBaseResponseBean<Boolean> resp) {
                if (resp == null || !"0".equals(resp.getCode()) || resp.getData() == null) {
                    return;
                }
                String sp = SharePreferenceFacade.getCacheValue();
                DebugLessonStatusBean temp = null;
                try {
                    temp = new Gson().fromJson(sp, new TypeToken<DebugLessonStatusBean>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (temp != null) {
                    DebugLessonStatusBean.DataBean ukeUserDebugInfo = temp.getUkeUserDebugInfo();
                    if (ukeUserDebugInfo == null) {
                        ukeUserDebugInfo = new DebugLessonStatusBean.DataBean(DeviceUtils.getDeviceInfo(getContext()));
                    }
                    ukeUserDebugInfo.setStatus(resp.getData().booleanValue());
                    temp.setUkeUserDebugInfo(ukeUserDebugInfo);
                }
                SharePreferenceFacade.clearString(new Gson().toJson(temp));
                // The server's answer has the final word: a local success already posted as 1
                // becomes 0 here, with a second event, if the server returns false.
                SelfCheck.state = resp.getData() ? 1 : 0;
                EventBusHelper.postEvent(new DebugLessonEvent(resp.getData() ? 1 : 0));
            }

            @Override
            public void onComplete() {
            }
        });
        getSubscription().add(disposable);
    }

    private void onSelfCheckFinished(boolean isSuccess) {
        // The state and the entry update right away from the local result, before the server
        // update below confirms it.
        SelfCheck.state = isSuccess ? 1 : 0;
        EventBusHelper.postEvent(new DebugLessonEvent(isSuccess ? 1 : 0));
        requestSelfCheckStatusUpdate(isSuccess);
    }

    private void requestSelfCheckPermissions() {
        FragmentActivity context = getActivity();
        // Only a BaseActivity host can request runtime permissions, so for any other host nothing
        // happens. Granting all four permissions starts the self-check.
        if (context != null && context instanceof BaseActivity) {
            String[] permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ((BaseActivity) context).requestRunPermission(
                    permissions,
                    new BaseAppCompatActivity.PermissionResultListener() {
                        @Override
                        public void onPermissionsGranted() {
                            startSelfCheck();
                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissions) {
                            // The toast names only denied microphone and camera permissions;
                            // denied storage permissions add no name. For example, denying CAMERA
                            // and WRITE_EXTERNAL_STORAGE gives "请开启：相机 权限".
                            StringBuilder sb = new StringBuilder();
                            sb.append("请开启：");
                            if (!CollectionUtils.isEmpty(deniedPermissions)) {
                                for (int i = 0; i < deniedPermissions.size(); i++) {
                                    if (Manifest.permission.RECORD_AUDIO.equals(deniedPermissions.get(i))) {
                                        sb.append("麦克风 ");
                                    } else if (Manifest.permission.CAMERA.equals(deniedPermissions.get(i))) {
                                        sb.append("相机 ");
                                    }
                                }
                            }
                            sb.append("权限");
                            ToastUtils.showShortToast(sb.toString());
                        }
                    }
            );
        }
    }

    private void showSelfCheckDialog() {
        // State -1 offers the first check, and mode 2 with state 0 offers a retry, both after the
        // permission request. Every other combination shows no dialog, so a tap on enter then has
        // no visible effect.
        if (SelfCheck.state == -1) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent(getResources().getString(R.string.app_self_check_unfinish_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_hint))
                    .setRightCallBack(() -> {
                        requestSelfCheckPermissions();
                    }).build();
        } else if (SelfCheck.mode == 2 && SelfCheck.state == 0) {
            new AlertFragmentDialog.Builder(getActivity())
                    .setContent(getResources().getString(R.string.app_self_check_unpass_hint))
                    .setCancel(false)
                    .setFixedWidth(true)
                    .setLeftBtnText(getResources().getString(R.string.dialog_cancel))
                    .setRightBtnText(getResources().getString(R.string.app_do_self_check_again_hint))
                    .setRightCallBack(() -> {
                        requestSelfCheckPermissions();
                    })
                    .build();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder alert) {
        // Only a checked flag triggers the reload.
        if (alert.getChecked()) {
            refreshContent(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SalesServiceConfigB salesConfig) {
        // Any sales-service config event reloads the content, whatever its fields hold.
        refreshContent(false);
    }

    private void loadAgoraId() {
        // On a reply with code "0" and data, the returned app id is stored through AppPrefs.
        // Errors are ignored, so the previously stored value stays.
        io.reactivex.disposables.Disposable observableDisposable = CourseApi.getDebugLesson(getContext(),
                new DisposableObserver<PelleMexBaseResponseBean<DebugLessonAgoraId>>() {
                    @Override
                    public void onNext(PelleMexBaseResponseBean<DebugLessonAgoraId> resp) {
                        if (resp != null && "0".equals(resp.getCode()) && resp.getData() != null) {
                            AppPrefs.setDebugLessonAgoraAppid(resp.getData().getAppId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        getSubscription().add(observableDisposable);
    }

    private void loadAgoraIdIfLoggedIn() {
        if (PellemexDaoAppLib.instance().isLogin()) {
            loadAgoraId();
        }
    }

    private void placeOrder(MyCourseBean courseBean) {
        Bundle bundle = new Bundle();
        ArrayList<PlaceCourseOrderBeanReq> placeCourseOrderBeans = new ArrayList<>();
        // Orders a single item from the card's version and product id, with the other two fields
        // null, wrapped as "data_list" inside a bundle passed under "bundle".
        placeCourseOrderBeans.add(new PlaceCourseOrderBeanReq(courseBean.getVersion(),
                courseBean.getProdId(), null, null));
        bundle.putParcelableArrayList("data_list", placeCourseOrderBeans);
        ARouter.getInstance().build("/payment/PlaceOrderActivity").withBundle("bundle", bundle).navigation(getContext());
    }

    private void showUnpurchasedDialog(MyCourseBean courseBean) {
        // No dialog while detached or without an activity. The purchase button opens the lesson
        // purchase list for this card.
        if (isDetached()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new AlertFragmentDialog.Builder(activity)
                    .setContent("购买后即可上课")
                    .setTitle("未购买该讲次，不能上课")
                    .setCancel(true)
                    .setFixedWidth(true)
                    .setLeftBtnText("稍后再说")
                    .setRightBtnText("立即购买")
                    .setRightCallBack(() -> {
                        gotoBuyLessonList(courseBean, activity);
                    }).build();
        }
    }

    private void gotoBuyLessonList(MyCourseBean courseBean, FragmentActivity activity) {
        if (courseBean != null) {
            Intent intent = new Intent(activity, BuyLessonListActivity.class);
            intent.putExtra("classId", courseBean.getId());
            // The lesson number is sent only when the card has a current lesson; the other extras
            // are always set.
            if (courseBean.getCourseLesson() != null) {
                intent.putExtra("lessonNum", courseBean.getCourseLesson().getLessonNum());
            }
            intent.putExtra("prodId", courseBean.getProdId());
            intent.putExtra("version", courseBean.getVersion());
            intent.putExtra("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
            startActivity(intent);
        }
    }

    /**
     * 进入上课页面
     */
    private void enterClass(MyCourseBean courseBean) {
        // Cards without a current lesson cannot be entered. The analytics event is sent before the
        // activity check, so it is recorded even when no live screen opens.
        CourseLesson lesson = courseBean.getCourseLesson();
        if (lesson == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("course_name", courseBean.getCourseTitle());
        AgentConstant.onEventNormal("attend_class_enter_class", params);

        //课次结束时间
        String endTime = "" + lesson.getEndTime();
        //班级id
        int classId = courseBean.getId();
        int lessonId = lesson.getId();
        String userNameStr = PellemexDaoAppLib.instance().getUserName();
        String avatarUrlStr = PellemexDaoAppLib.instance().getUserAvatar();
        String mobile = PellemexDaoAppLib.instance().getVisiblePartMobile();//传入打星号的手机号
        String role = PellemexDaoAppLib.instance().getUserType();
        String roleName = PellemexDaoAppLib.instance().getRoleName();
        String token = PellemexDaoAppLib.instance().getAccessToken();
        String prodId = lesson.getProdId();

        // Every value reaches LiveFacade as a string, so numeric ids are turned into text by
        // concatenation.
        HashMap<String, String> videoParams = new HashMap<>();
        //课次名称
        videoParams.put("title", lesson.getLessonName());
        //用户id
        videoParams.put("userId", "" + PellemexDaoAppLib.instance().getUserId());
        //用户名称
        videoParams.put("username", userNameStr);
        //用户头像
        videoParams.put("avatar", avatarUrlStr);
        //课次id
        videoParams.put("lessonUID", "" + lessonId);
        //播放类型
        videoParams.put("play_type", "" + courseBean.getPlayType());
        //手机号中间四位为星号
        videoParams.put("mobile", mobile);
        //角色
        videoParams.put("role", role);
        //角色名称
        videoParams.put("roleName", roleName);
        //班级id
        videoParams.put("clazz", "" + classId);
        videoParams.put("endTime", endTime);
        //token
        videoParams.put("token", token);
        videoParams.put("prodId", prodId);
        //插入课程类型
        videoParams.put("class_type", "" + courseBean.getClassType());
        // The temp_type key is added only for temporary courses; other courses send no such key.
        if (courseBean.isTempCourse()) {//临时班 参数
            videoParams.put("temp_type", courseBean.getGrindingScenario());
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            LiveFacade.startLive(activity, videoParams);
        }
    }

    private void showRefundDialog(String title, String content) {
        //准备退款，我的课程提示弹窗
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The empty left button text and the red right button make a single-button notice.
            new AlertFragmentDialog.Builder(activity)
                    .setTitle(title)
                    .setContent(content)
                    .setCancel(true)
                    .setLeftBtnText("")
                    .setFixedWidth(true)
                    .setRightBtnText("我知道了")
                    .setRightColor(R.color.red_ef4c4f)
                    .build();
        }
        // The refund analytics event fires even when there is no activity and no dialog was shown.
        AgentConstant.onEvent("refund_toast");
    }

    private void postAdJump(AdJumpBean adJumpBean) {
        // Forwards the jump bean over EventBus to whichever subscriber handles ad jumps.
        EventBusHelper.postEvent(adJumpBean);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appBar != null) {
            // Paired with the add in onResume, so offset callbacks only arrive while the fragment
            // is started.
            appBar.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appBar != null) {
            // Attached on every resume; the removal in onStop and onDestroyView keeps the same
            // instance from piling up.
            appBar.addOnOffsetChangedListener(this);
        }
        if (helper != null) {
            helper.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (appBar != null) {
            // Removed here too so the app bar does not hold the fragment after its view is gone.
            appBar.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Repeated offsets are dropped, and the UI work is posted to refreshLayout's message
        // queue.
        if (lastVerticalOffset == verticalOffset) {
            return;
        }
        lastVerticalOffset = verticalOffset;
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Pull-to-refresh is allowed only at full expansion (offset 0), where the
                    // separator's top margin is also set to the toolbar height.
                    refreshLayout.setEnableRefresh(verticalOffset == 0);
                    if (verticalOffset == 0) {
                        FrameLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) barLine.getLayoutParams();
                        params.topMargin = toolbar.getHeight();
                        barLine.setLayoutParams(params);
                    }
                    // Fully collapsed means a nonzero offset whose size reaches the scroll range,
                    // with a range above 1. With a range of 300, offset -300 shows the top title
                    // and separator and makes the function row invisible, while -299 or 0 restores
                    // the expanded look.
                    if (Math.abs(verticalOffset) > 0
                            && appBarLayout.getTotalScrollRange() > 1
                            && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        topTitle.setVisibility(View.VISIBLE);
                        barLine.setVisibility(View.VISIBLE);
                        funcLayout.setVisibility(View.INVISIBLE);
                    } else {
                        topTitle.setVisibility(View.GONE);
                        barLine.setVisibility(View.INVISIBLE);
                        funcLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 设置测评与作业卡片的阴影背景
     */
    private void initCardShadow() {
        // Every size is a multiple of a single rounded 2dp pixel value, so the ratios stay exact.
        // For example, if 2dp rounds to 4px, dp6 is 12, dp16 is 32 and dp20 is 40.
        int dp2 = ScreenUtils.dp2px(2.0F);
        int dp6 = dp2 * 3;
        int dp16 = dp2 * 8;
        int dp20 = dp2 * 10;
        if (aiEvaluateLayout != null) {
            CourseViewUtils.applyShadowBackground(aiEvaluateLayout, getResources().getColor(R.color.white),
                    getResources().getColor(R.color.color_D8BFBF_20), dp16, dp6,
                    getResources().getColor(R.color.black_ddd), 1, 0, 0, 0, dp20, 0);
        }
        if (workLayout != null) {
            CourseViewUtils.applyShadowBackground(workLayout, getResources().getColor(R.color.white),
                    getResources().getColor(R.color.color_D8BFBF_20), dp16, dp6,
                    getResources().getColor(R.color.black_ddd), 1, 0, 0, 0, dp20, 0);
        }
    }

    /**
     * 重置作业提示文案
     */
    private void resetWorkHint() {
        // Restores the default homework hint and hides both new markers and the gold icon. The
        // score text is emptied but its visibility is left as it was.
        if (workCount != null) {
            workCount.setText("记得按时完成随堂巩固~");
        }
        if (newFlagView != null) {
            newFlagView.setVisibility(View.GONE);
        }
        if (newFlag != null) {
            newFlag.setVisibility(View.GONE);
        }
        if (workGoldImage != null) {
            workGoldImage.setVisibility(View.GONE);
        }

        if (scoreText != null) {
            scoreText.setText("");
        }

    }

    private void hideEvaluateHint() {
        // Restores the default evaluation hint and hides both of its markers.
        if (evaluateCount != null) {
            evaluateCount.setText("及时测评了解进步");
        }
        if (evaluateFlag != null) {
            evaluateFlag.setVisibility(View.GONE);
        }
        if (evaluateNewFlag != null) {
            evaluateNewFlag.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgRefreshWorkTaskEvent(ResultEvent event) {
        // Only the summary cards are reloaded, and only while the fragment is attached and not
        // being removed.
        if (isDetached() || isRemoving()) {
            return;
        }
        if (event == null) {
            return;
        }
        loadLatestTaskWork();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MessageEvent event) {
        // A successful free-course purchase reloads the whole tab from page 1.
        if (event.getType() == MessageType.BuyFreeCourseSuccess) {
            refreshAll(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvaluationStatus(PreEvaluateEvent preEvaluateEvent) {
        if (preEvaluateEvent == null) {
            return;
        }
        // Only class-group refreshes reload the list, starting from page 1; the summary cards are
        // not requested again.
        if (preEvaluateEvent.isClassGroupRefresh()) {
            pageNum = 1;
            loadCourseList(false);
        }
    }
}
