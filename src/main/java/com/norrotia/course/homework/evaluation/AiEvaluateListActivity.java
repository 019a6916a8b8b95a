/*
 * Shows a paged list of AI evaluations that can be filtered by subject and completion status, with
 * a floating questionnaire icon that can be dragged. The presenter loads the subject list first,
 * and showSubjects then builds the subject popup names and calls refresh to request page one;
 * pulling up loads further pages of ten. Results come back through showExamInfo or showError with
 * an integer key, and only a key that matches the current page, status and subject is applied, so
 * replies for an older filter are dropped. The refreshing and loadingMore flags are shared by the
 * refresh listener, the filter popups and these callbacks, and they decide whether a page replaces
 * the rows or is appended. Every touch on the window also passes through dispatchTouchEvent, which
 * slides the floating icon out while the user scrolls and back in on release.
 */
package com.norrotia.course.homework.evaluation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pellemex.exercises.questionnaire.QuestionnaireCallback;
import com.pellemex.exercises.questionnaire.QuestionnaireManager;
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.ResultEvent;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.PopupWindow.GridPopupWindow;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoPage;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoSubject;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.network.CheckNetwork;
import com.norrotia.libpro.event.AiEvaluateFinishEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * AI测评列表页，支持学科筛选以及未完成、已完成过滤
 */
@Route(path = "/homework/evaluation/AiEvaluateListActivity", extras = 2)
public class AiEvaluateListActivity extends BaseProxyMvpActivity<AiEvaluateListPresenter> implements AiEvaluateListContract.ContractView {
    /**
     * Container that receives the loading/empty view, which is inflated lazily by
     * inflateLoadingView.
     */
    @BindView(R.id.content)
    FrameLayout mFlContent;
    /**
     * Filter bar holding the subject and status selectors; it is shown once subjects arrive and
     * hidden when there are none.
     */
    @BindView(R.id.filter)
    LinearLayout mLlFilter;
    @BindView(R.id.subject)
    TextView mTvSubject;
    @BindView(R.id.status)
    TextView mTvStatus;
    @BindView(R.id.iv_float_questionnaire)
    ImageView ivFloatQuestionnaire;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Popups drop down below this view, and sizePopupWindow measures their height from its
     * position.
     */
    @BindView(R.id.view_anchor)
    View mAnchor;

    private AiEvaluateListAdapter adapter;
    /**
     * Stays null until the first empty message is needed, and hideLoadingView tolerates that.
     */
    private View loadingView;
    private RelativeLayout emptyTipLayout;
    private TextView emptyMessageView;
    /**
     * Popup index k maps to subjects.get(k - 1), because index 0 of the popup is the "全部" entry.
     */
    private List<ResponseExamInfoSubject> subjects;
    /**
     * Tracks whether the floating icon is currently slid in; playSlideAnimation flips it on every
     * call.
     */
    private boolean bottomBarVisible = true;
    /**
     * Raw Y at ACTION_DOWN, compared against each move to tell a scroll from a tap.
     */
    private float touchDownY;
    /**
     * Set when the questionnaire icon is clicked, so that onResume refetches questionnaires once
     * the user comes back.
     */
    private boolean returnedFromQuestionnaire = false;
    /**
     * True while the current gesture started on the floating icon, so dragging the icon does not
     * hide it.
     */
    private boolean floatTouched = false;

    /**
     * Starts true, so a load-more before the first response is rejected in onLoadMore.
     */
    private volatile boolean refreshing = true;
    private volatile boolean loadingMore = false;
    private QuestionnaireBean questionnaire;

    /**
     * -1 means all subjects; the value also goes into the response key unweighted.
     */
    private int subjectId = -1;
    /**
     * Takes part in the response key with weight 500.
     */
    private int statusFilter = INITIAL_STATUS; // 初始展示未完成；0表示未完成；1表示已完成；2表示全部
    /**
     * Bundle key read in readIntentExtras to choose the initial status filter.
     */
    public static final String KEY_AI_UNDONE_COUNT = "key_ai_undone_count";
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    private static final int INITIAL_STATUS = 0;
    /**
     * Last requested page, weighted by 1000 in the response key; loadMore raises it and a failed
     * load-more lowers it again.
     */
    private int pageNum = FIRST_PAGE;

    /**
     * The popup order differs from the statusFilter values: popup index 0 (all) maps to 2, index 1
     * (undone) to 0, and index 2 (done) to 1.
     */
    private String[] statusNames = {"全部", "未完成", "已完成"};
    /**
     * Stays null until showSubjects fills it with "全部" followed by each subject name.
     */
    private String[] subjectNames = null;
    /**
     * Popup position of the chosen subject; 0 means all subjects.
     */
    private int subjectIndex = 0;

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Resets the footer and keeps load-more off until a non-empty page arrives; only subjects
        // are requested here, and the list fetch follows from showSubjects.
        loadingMore = false;
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableLoadMore(false);
        if (presenter != null) {
            presenter.loadSubjects(getApplicationContext());
        }
    }

    @OnClick(R.id.iv_float_questionnaire)
    @SingleClick
    public void clickEvent(View view) {
        // Acts only when a questionnaire has been loaded; the flag set next makes the icon refresh
        // after the user returns.
        if (view.getId() == R.id.iv_float_questionnaire && questionnaire != null) {
            returnedFromQuestionnaire = true;
            // Posts a sticky AdJumpBean that carries the questionnaire URL.
            EventBusHelper.postStickyEvent(new AdJumpBean(questionnaire.getQuestionnaireUrl(), false, true, "0"));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before any child view sees the event, so scrolling anywhere can hide the icon; the
        // event is always passed on to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 在float按钮区域滑动时，不执行悬浮图标动画
                if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
                    // Hit test: raw X lies in the rightmost 50dp and raw Y lies within the icon's
                    // vertical span, with its translation shifted by the status bar height.
                    if (event.getRawX() > (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50f)) && event.getRawY() > ivFloatQuestionnaire.getTranslationY() + ScreenUtils.getStatusBarHeight(AiEvaluateListActivity.this) &&
                            event.getRawY() < ivFloatQuestionnaire.getTranslationY() + ScreenUtils.getStatusBarHeight(AiEvaluateListActivity.this) + ivFloatQuestionnaire.getHeight()) {
                        floatTouched = true;
                        return super.dispatchTouchEvent(event);
                    }
                }
                // 非点击是滑动手势就隐藏悬浮图标
                if (!floatTouched && Math.abs(touchDownY - event.getRawY()) >= ViewConfiguration.get(this).getScaledTouchSlop()) {
                    animateFloatIcon(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that started on the icon just clears the flag; any other release
                // slides the icon back in, which does nothing if it is already shown.
                if (floatTouched) {
                    floatTouched = false;
                } else {
                    animateFloatIcon(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Falls through to the empty default case with no further action.
                touchDownY = event.getRawY();
            default:
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView() {
        // Registers with EventBus so that AiEvaluateFinishEvent can trigger a refresh.
        EventBusHelper.registerIfNotRegistered(this);
        toolbarBack(mToolbar, "测评");
        // Runs before any request, so a status chosen from the extras already applies to the first
        // fetch.
        readIntentExtras();
        setupClickListeners();
        setupRecyclerView();
        setupRefreshLayout();
        initFloatIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearData();
        }
        EventBusHelper.postEvent(new ResultEvent(2, true));
        EventBusHelper.unregisterIfRegistered(this);
        // With both flags cleared, a late matching response neither replaces nor appends rows.
        refreshing = false;
        loadingMore = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after a questionnaire click, and reset here so the fetch runs once per return.
        if (returnedFromQuestionnaire) {
            returnedFromQuestionnaire = false;
            fetchQuestionnaireEntry();
        }
    }

    @Override
    public void showMessage(@NotNull String message) {
        showLoadingDialog();
    }

    @Override
    public void showExamInfo(int key, ResponseExamInfoPage data) {
        // Drops responses for another request; for example, page 2, status done (1) and subject 7
        // give 2*1000 + 1*500 + 7 = 2507, and any other key is ignored.
        if (pageNum * 1000 + statusFilter * 500 + subjectId != key) {
            return;
        }

        List<ResponseExamInfoPage.ListBean> list = data.getList();

        // 如考试信息列表为空，则展示提示信息
        if (list != null && !list.isEmpty()) {
            hideLoadingView();
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (adapter != null && adapter.getItemCount() == 0) {
                showEmptyMessageByStatus();
            }
        }

        // On refresh, the response replaces the rows, and an empty first page shows the empty
        // message. A load-more that overlapped the refresh is closed here too, without appending.
        if (refreshing) {
            if (adapter != null) {
                // A null list is replaced by an empty list, so the adapter is always given a list.
                adapter.replaceData(list != null ? list : new ArrayList<ResponseExamInfoPage.ListBean>());
                if (adapter.getItemCount() == 0) {
                    showEmptyMessageByStatus();
                }
            }
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
            refreshing = false;
            if (loadingMore) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                loadingMore = false;
            }
        } else {
            // When neither flag is set, the response changes no rows, but the total check below
            // still runs.
            if (loadingMore) {
                if (adapter != null) {
                    adapter.addData(list);
                }
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                loadingMore = false;
            }
        }

        // 已加载全部数据时关闭加载更多
        if (adapter != null && adapter.getItemCount() >= data.getTotal()) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void stopLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String type) {
        // Only errors from loading subjects are handled here; other types are ignored.
        if ("Subject".equals(type)) {
            disableRefreshAndShowEmpty();
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showError(String message, int key) {
        // Uses the same key formula as showExamInfo, so errors for an older filter or page are
        // ignored.
        if (key == pageNum * 1000 + statusFilter * 500 + subjectId) {
            if (refreshing) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                refreshing = false;
                if (loadingMore) {
                    if (mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    loadingMore = false;
                }
            } else {
                if (loadingMore) {
                    // loadMore raised pageNum before the request, so lowering it here makes the
                    // next pull ask for the same page again; for example, page 3 fails, pageNum
                    // goes back to 2, and the retry asks for 3.
                    pageNum--;
                }

                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                loadingMore = false;
            }
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_evaluate_list;
    }

    // 科目、状态点击事件
    private void setupClickListeners() {
        // Opening a popup turns the arrow up and the label red; the popup's selection callback
        // restores both.
        mTvSubject.setOnClickListener((View view) -> {
            setFilterArrow(mTvSubject, true);
            if (mTvSubject != null) {
                mTvSubject.setTextColor(getResources().getColor(R.color.red_ef4c4f));
            }
            showSubjectFilter();
        });

        mTvStatus.setOnClickListener((View view) -> {
            setFilterArrow(mTvStatus, true);
            int current = 1; // 弹窗中“未完成”的位置
            if (statusFilter == 2) { // 当前为全部
                current = 0; // 弹窗中“全部”的位置
            } else {
                if (statusFilter == 1) { // 当前为已完成
                    current = 2; // 弹窗中“已完成”的位置
                }
            }
            if (mTvStatus != null) {
                mTvStatus.setTextColor(getResources().getColor(R.color.red_ef4c4f));
            }
            showStatusFilter(current);
        });
    }

    // 显示科目选择列表
    private void showSubjectFilter() {
        // Three-column grid with the current subject highlighted; the callback receives the chosen
        // index.
        PopupWindow popupWindow = new GridPopupWindow(this, subjectNames, 3, subjectIndex, (index) -> {
            setFilterArrow(mTvSubject, false);
            if (mTvSubject != null) {
                mTvSubject.setTextColor(getResources().getColor(R.color.text_333333));
            }
            // An index of -1, a repeat of the current subject, or a click before subjects have
            // loaded changes nothing.
            if (index != -1 && subjectIndex != index && subjects != null) {
                subjectIndex = index;
                // For example, index 2 selects subjects.get(1).getSubjectId(), while index 0
                // selects -1 for all subjects.
                subjectId = subjectIndex == 0 ? -1 : subjects.get(subjectIndex - 1).getSubjectId();
                if (mTvSubject != null && subjects != null) {
                    mTvSubject.setText(subjectIndex == 0 ? "全部" : subjects.get(subjectIndex - 1).getSubject());
                }
                // Clears the rows and reloads page one with the new subject.
                resetPaging();
            }
        });
        sizePopupWindow(popupWindow);
        if (mAnchor != null) {
            popupWindow.showAsDropDown(mAnchor);
        }
    }

    private void sizePopupWindow(PopupWindow popupWindow) {
        int[] location = new int[2];
        if (mAnchor != null) {
            // location[1] receives the anchor's top Y inside the window.
            mAnchor.getLocationInWindow(location);
        }
        View parent = getWindow().findViewById(android.R.id.content);
        int height = parent.getHeight();
        int width = parent.getWidth();
        if (popupWindow != null && mAnchor != null) {
            // Fills the space below the anchor; for example, with content 1800px tall and an
            // anchor at y 300 that is 2px high, the popup is 1498px high.
            popupWindow.setHeight(height - mAnchor.getHeight() - location[1]);
            popupWindow.setWidth(width);
        }
    }

    // 显示完成状态筛选列表
    private void showStatusFilter(int current) {
        PopupWindow popupWindow = new GridPopupWindow(this, statusNames, 3, current, (index) -> {
            setFilterArrow(mTvStatus, false);
            if (mTvStatus != null) {
                mTvStatus.setTextColor(getResources().getColor(R.color.text_333333));
            }
            // Converts the popup position back to a statusFilter value, using the mapping
            // described at statusNames.
            int newIndex = 0; // 用于未完成选项
            if (index == 0) { // 点击“全部”
                newIndex = 2; // 转去至全部筛选项
            } else {
                if (index == 2) { // 点击“已完成”
                    newIndex = 1; // 转去至已完成筛选项
                }
            }
            // An index of -1 or the status already in effect leaves the list untouched.
            if (index != -1 && newIndex != statusFilter) {
                statusFilter = newIndex;
                if (mTvStatus != null) {
                    mTvStatus.setText(statusFilter == 2 ? "全部" : (statusFilter == 1 ? "已完成" : "未完成"));
                }
                resetPaging();
            }
        });
        sizePopupWindow(popupWindow);
        if (mAnchor != null) {
            popupWindow.showAsDropDown(mAnchor);
        }
    }

    private void setupRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // While a refresh is in flight, the footer closes at once and no page is
                // requested, so the two requests cannot mix.
                if (refreshing) {
                    loadingMore = false;
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                // Blocks a second load-more while one is pending.
                if (!loadingMore) {
                    loadMore();
                }
            }
        });
    }

    private void resetPaging() {
        // Clears the paging state and empties the rows before requesting page one, so the old
        // filter's rows never stay on screen beside the new results.
        loadingMore = false;
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setEnableLoadMore(false);
        }

        if (adapter != null) {
            adapter.replaceData(new ArrayList<>());
        }
        refresh();
    }

    @CheckNetwork
    private void refresh() {
        // Set before the request, so the matching response replaces the rows instead of appending.
        refreshing = true;
        pageNum = FIRST_PAGE;
        if (presenter != null) {
            presenter.loadExamInfo(getApplicationContext(), pageNum, PAGE_SIZE, subjectId, statusFilter);
        }
    }

    @CheckNetwork
    private void loadMore() {
        loadingMore = true;
        // Incremented before the request, so the response key uses the new page; showError undoes
        // the step on failure.
        ++pageNum;
        if (presenter != null) {
            presenter.loadExamInfo(getApplicationContext(), pageNum, PAGE_SIZE, subjectId, statusFilter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataAfterAiEvaluateFinish(AiEvaluateFinishEvent event) {
        refresh();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so a missing count also switches the list to
        // all statuses.
        int aiUndoneCount = bundle.getInt(KEY_AI_UNDONE_COUNT);
        if (aiUndoneCount <= 0) {
            statusFilter = 2;
            if (mTvStatus != null) {
                mTvStatus.setText("全部");
            }
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AiEvaluateListAdapter();
        adapter.setListener(new AiEvaluateListAdapter.OnEvaluateActionListener() {
            @Override
            public void onCourseClick(ResponseExamInfoPage.ListBean item) {
                if (item != null) {
                    Bundle bundle = new Bundle();
                    // The course detail route gets this row's classId, version and prodId.
                    bundle.putInt("classId", item.getClassId());
                    bundle.putInt("version", item.getVersion());
                    bundle.putString("prodId", item.getProdId());
                    ARouter.getInstance().build("/mycourse/CourseDetailActivity")
                            .with(bundle)
                            .navigation();
                }
            }

            @Override
            public void onSubmitClick(ResponseExamInfoPage.ListBean item) {
                openExamDetail(item);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initFloatIcon() {
        ivFloatQuestionnaire.setOnTouchListener(floatTouchListener);
        // Posted so that the icon has been measured; it is placed at screen height minus its
        // height minus 212dp, plus the status bar height.
        ivFloatQuestionnaire.post(() -> {
            if (ivFloatQuestionnaire != null) {
                int y = ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.getHeight() - ScreenUtils.dp2px(212f) + ScreenUtils.getStatusBarHeight(AiEvaluateListActivity.this);
                ivFloatQuestionnaire.setTranslationY(y);
            }
        });
        updateFloatIcon();
    }

    private void updateFloatIcon() {
        // Shows the icon only when the manager returns a questionnaire with a non-empty entry
        // image URL; otherwise the icon's animation is cleared and it is hidden.
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(6);
        if (questionnaire != null && !TextUtils.isEmpty(questionnaire.getEntryImgUrl())) {
            ivFloatQuestionnaire.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadBottomTabPng(AiEvaluateListActivity.this, questionnaire.getEntryImgUrl(), ivFloatQuestionnaire);
        } else {
            ivFloatQuestionnaire.clearAnimation();
            ivFloatQuestionnaire.setVisibility(View.GONE);
        }
    }

    private void fetchQuestionnaireEntry() {
        // Refetches with the current access token; on failure the icon is hidden, and the callback
        // does nothing once the view is gone.
        QuestionnaireManager.getInstance().fetchQuestionnaires(PellemexDaoAppLib.instance().getAccessToken(), new QuestionnaireCallback() {
            @Override
            public void onResult(boolean result, String msg) {
                if (ivFloatQuestionnaire == null) {
                    return;
                }
                if (result) {
                    updateFloatIcon();
                } else {
                    ivFloatQuestionnaire.clearAnimation();
                    ivFloatQuestionnaire.setVisibility(View.GONE);
                }
            }
        });
    }

    private View.OnTouchListener floatTouchListener = new View.OnTouchListener() {
        // Gesture state kept between calls of this listener for one icon drag.
        private float downRawY, downRawX, downOffsetY; // 按下时，屏幕真实y轴坐标，x轴坐标，相对图标y轴坐标
        private float upRawY, upRawX; // 抬起时，屏幕真实y轴坐标，x轴坐标

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down offset includes the status bar height, matching the coordinate
                    // space used for translation while dragging.
                    downOffsetY = event.getY() + ScreenUtils.getStatusBarHeight(AiEvaluateListActivity.this);
                    downRawY = event.getRawY();
                    downRawX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int toolbarHeight = mToolbar.getHeight();
                    if (ivFloatQuestionnaire != null) {
                        // The new position is the icon's current Y plus the finger's movement
                        // relative to the down offset; a move that would go above the toolbar or
                        // past the bottom limit is dropped, not clamped.
                        float translationY = ivFloatQuestionnaire.getY() + (event.getY() - downOffsetY);
                        if (translationY > toolbarHeight && translationY < (ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.getHeight() - ScreenUtils.getStatusBarHeight(AiEvaluateListActivity.this))) {
                            ivFloatQuestionnaire.setTranslationY(translationY); // 重新定位图标位置
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upRawX = event.getRawX();
                    upRawY = event.getRawY();
                    // 移动距离小于15像素视为点击，不消费事件
                    return !(Math.sqrt(Math.abs(downRawX - upRawX) * Math.abs(downRawX - upRawX) + Math.abs(downRawY - upRawY) * Math.abs(downRawY - upRawY)) < 15);
                default:
            }
            // Down and move return false, so the view's own click handling still receives the
            // gesture.
            return false;
        }
    };

    private void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    private void disableRefreshAndShowEmpty() {
        // Called when subjects fail or come back empty; it disables pull-to-refresh and hides the
        // filter bar.
        refreshing = false;
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(false);
        }
        if (mLlFilter != null) {
            mLlFilter.setVisibility(View.GONE);
        }
        showEmptyMessage();
    }

    private void inflateLoadingView() {
        if (mFlContent == null) {
            return;
        }
        // Inflated once and kept; both empty-message methods call this only while loadingView is
        // null.
        loadingView = LayoutInflater.from(this).inflate(R.layout.lay_loading_empty_evaluate, mFlContent, false);
        mFlContent.addView(loadingView);
        emptyMessageView = loadingView.findViewById(R.id.tv_msg);
        emptyTipLayout = loadingView.findViewById(R.id.rl_tip);
    }

    // 展示“没有测评”信息界面
    private void showEmptyMessage() {
        if (loadingView == null) {
            inflateLoadingView();
        }

        if (emptyMessageView != null) {
            // The generic message also shows the tip layout, unlike showEmptyMessageByStatus,
            // which hides it.
            emptyMessageView.setText("没有测评");
        }
        if (emptyTipLayout != null) {
            emptyTipLayout.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyMessageByStatus() {
        if (loadingView == null) {
            inflateLoadingView();
        }

        if (emptyMessageView != null) {
            // The text follows statusFilter: 2 shows the all text, 1 the done text, and anything
            // else the undone text.
            emptyMessageView.setText(
                    (statusFilter == 2) ? "没有测评" : ((statusFilter == 1) ? "没有已完成测评" : "没有未完成测评"));
        }
        if (emptyTipLayout != null) {
            emptyTipLayout.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void animateFloatIcon(boolean hide) {
        if (hide) {
            // 当前是显示的，滑动时隐藏
            if (bottomBarVisible) {
                playSlideAnimation(R.anim.bottom_slide_out);
            }
        } else {
            // 当前是隐藏的，手指抬起时显示
            if (!bottomBarVisible) {
                playSlideAnimation(R.anim.bottom_slide_in);
            }
        }
    }

    private void playSlideAnimation(int anim) {
        Animation animation = AnimationUtils.loadAnimation(this, anim);
        // fillAfter keeps the icon at its end position, since a view animation does not move the
        // view itself.
        animation.setFillAfter(true);
        if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
            ivFloatQuestionnaire.startAnimation(animation);
        }
        // The flag flips even when the icon is hidden and no animation started.
        bottomBarVisible = !bottomBarVisible;
    }

    private void setFilterArrow(TextView tv, boolean isPressed) {
        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    isPressed ? getResources().getDrawable(R.mipmap.icon_red_arrow_up) : getResources().getDrawable(R.mipmap.icon_black_arrow_down), null);
        }
    }

    @Override
    public void showSubjects(List<ResponseExamInfoSubject> data) {
        if (data != null && !data.isEmpty()) {
            subjects = data;
            if (mLlFilter != null) {
                mLlFilter.setVisibility(View.VISIBLE);
            }
            // One slot more than the subject count, because slot 0 holds "全部"; a null subject
            // leaves its slot null.
            subjectNames = new String[subjects.size() + 1];
            subjectNames[0] = "全部";
            for (int i = 0; i < subjects.size(); i++) {
                ResponseExamInfoSubject subject = subjects.get(i);
                if (subject != null) {
                    subjectNames[i + 1] = subject.getSubject();
                }
            }
            // First list fetch, made only after subjects exist, so subject filtering is available.
            refresh();
        } else {
            disableRefreshAndShowEmpty();
        }
    }

    /**
     * 进入测评页面
     */
    private void openExamDetail(ResponseExamInfoPage.ListBean itemData) {
        if (itemData == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("examInfoStatus", itemData.getExamInfoStatus());
        bundle.putInt("examInfoId", itemData.getExamInfoId());
        // The stored scan flag chooses the web activity over the entrance activity; both get the
        // same status, id and title.
        boolean canScan = SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyAiEvaluateScan);
        bundle.putString("ai_title", itemData.getExamInfoName());
        if (canScan) {
            ARouter.getInstance().build("/homework/webview/AiEvaluateWebActivity").with(bundle).navigation();
        } else {
            ARouter.getInstance().build("/homework/evaluation/AiEvaluateEntranceActivity").with(bundle).navigation();
        }
    }

}
