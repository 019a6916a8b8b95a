/*
 * Shows a paged list of courses for one course type, grade and subject passed in the launching
 * Intent, and runs a per-second clock for the list adapter. onCreate wires the views, builds a
 * CourseListPresenter that answers through the CourseListView callbacks, and requests page 1.
 * showLaterCourses merges each page into courseList and restarts the clock on page 1, while
 * showErrorType rolls back a failed page. curPage and totalPages are shared by the load-more
 * listener, the request builder and the response handlers. The app bar offset fades the toolbar
 * in, and a BuyFreeCourseSuccess event reloads from page 1.
 */
package com.norrotia.course.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.homepage.adapter.NewCourseListAdapter;
import com.norrotia.course.homepage.bean.BasicCourseBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.view.CourseListView;
import com.norrotia.course.homepage.presenter.CourseListPresenter;
import com.norrotia.course.homepage.presenter.ICourseListPresenter;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 免费课列表
 */
@Route(path = "/homepage/FreeCourseActivity")
public class FreeCourseActivity extends BaseActivity implements CourseListView, LoadingLayout.onReloadListener {

    /**
     * The view fields below are assigned by FreeCourseActivity_ViewBinding, which takes the
     * toolbar ids from the libpro R class and the others from this module's R.
     */
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.mCurLoadingLay)
    LoadingLayout mCurLoadingLay;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;

    private NewCourseListAdapter adapter;
    private ICourseListPresenter presenter;

    /**
     * 1-based page last requested; load-more raises it before sending the request, and
     * showErrorType steps it back if that page fails.
     */
    private int curPage = 1;
    /**
     * Derived from each non-empty response as ceil(total / pageSize); stays 0 until the first page
     * arrives.
     */
    private int totalPages;
    private String courseType;
    private int courseTypeId;
    private int gradeId;
    private int subjectId;
    private List<BasicCourseBean> courseList = new ArrayList<>();

    private int toolbarHeight;//整个toolbar的高度
    /**
     * Last app bar offset seen, so repeated callbacks with the same offset skip the recolouring;
     * -1 lets the first callback through.
     */
    int lastOffset = -1;
    /**
     * Wall-clock time of the page-1 response; elapsedMillis is measured from it and handed to the
     * adapter on each tick.
     */
    long startTimeMillis = 0;
    long elapsedMillis = 0;//start到现在的时间（毫秒值）
    // 定时刷新倒计时的间隔
    final int ONE = 1;
    final int refreshIntervalMillis = 1000;

    /**
     * Drives the per-second tick: each ONE message re-posts itself, and removeMessages runs first
     * so only one tick is pending at a time.
     */
    Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (ONE == msg.what) {
                removeMessages(ONE);
                elapsedMillis = System.currentTimeMillis() - startTimeMillis;
                // The delay is trimmed to land on the next whole interval after startTimeMillis,
                // so drift does not pile up: with elapsedMillis 2300, extra is 300 and the next
                // tick fires 700 ms later, near 3000.
                long extra = elapsedMillis % refreshIntervalMillis;
                //根据extra来校准准确性
                long corredtime = refreshIntervalMillis - extra;
                timerHandler.sendEmptyMessageDelayed(ONE, corredtime);
                if (adapter != null) {
                    // Each tick passes the elapsed time to the adapter and rebinds every row with
                    // it.
                    adapter.setServerOffset(elapsedMillis);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_free_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        // initView must run before initData, because the presenter's first response writes into
        // the adapter and views that initView sets up.
        initView();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks and nulling the handler stops the clock; showLaterCourses checks
        // for null, so a response arriving after this cannot restart it.
        if (timerHandler != null) {
            timerHandler.removeMessages(ONE);
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        EventBusHelper.unregisterIfRegistered(this);
    }

    private void initListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An unchanged offset returns early, so the colours are recomputed only when the
                // bar actually moves.
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;
                // toolbarHeight is sampled only while the bar is fully expanded.
                if (verticalOffset == 0) {
                    toolbarHeight = toolbar.getHeight();
                }
                // Alpha grows with how far the bar has collapsed: an offset of -60 with a 120 px
                // toolbar gives 0.5 * 255 = 127, and offsets beyond the toolbar height are clamped
                // to 255.
                int alpha = (int) ((Math.abs(verticalOffset) * 1.0 / toolbarHeight) * 255);
                alpha = alpha > 255 ? 255 : alpha;
                //设置标题栏的透明度和背景色
                toolbar.setBackgroundColor((alpha << 24) | (ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0xffffff));
                // The alpha replaces the top byte of each colour while & 0xffffff keeps its RGB,
                // so the white background and dark title fade in together.
                toolbarTitle.setTextColor((alpha << 24) | (ContextCompat.getColor(getApplicationContext(), R.color.black_33) & 0xffffff));
                // The divider line shows only once the toolbar is fully opaque.
                if (alpha >= 255) {
                    toolbarLine.setVisibility(View.VISIBLE);
                } else {
                    toolbarLine.setVisibility(View.INVISIBLE);
                }
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkConnected(FreeCourseActivity.this)) {
                    // Load-more advances curPage first and stops with the no-more-data footer once
                    // it passes totalPages: with totalPages 3, a further pull sets curPage to 4
                    // and sends no request.
                    curPage++;
                    if (curPage > totalPages) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    presenter.loadCourseListPage(FreeCourseActivity.this, buildCourseListRequest());
                } else {
                    // Offline, the page is not advanced and the footer is closed so it can be
                    // pulled again.
                    ToastUtils.showShortToast(getResources().getString(R.string.network_error));
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkConnected(FreeCourseActivity.this)) {
                    // Reloads from page 1 through loadCourseList, which resets curPage.
                    loadCourseList();
                } else {
                    ToastUtils.showShortToast(getResources().getString(R.string.network_error));
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private RequestCourseListBean buildCourseListRequest() {
        // A subjectId of -1 is sent as a null subject; the first argument is always null here.
        RequestCourseListBean requestCourseListBean = new RequestCourseListBean(null, gradeId, subjectId == -1 ? null : subjectId, courseTypeId);
        requestCourseListBean.setCurPageNum(curPage);
        return requestCourseListBean;
    }

    private void loadCourseList() {
        // Resets to page 1 and shows the loading state before requesting; does nothing until
        // initData has created the presenter.
        if (presenter != null) {
            curPage = 1;
            mCurLoadingLay.setStatus(0);//加载
            presenter.loadCourseListPage(FreeCourseActivity.this, buildCourseListRequest());
        }
    }

    private void initData() {
        // The presenter holds this view only through a WeakReference, so it does not keep the
        // activity strongly reachable.
        presenter = new CourseListPresenter(new WeakReference<CourseListView>(this));
        loadCourseList();
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        //初始化toolbar的背景色
        toolbar.setBackgroundColor((0 << 24) | (ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0xffffff));
        toolbarTitle.setVisibility(View.VISIBLE);
        // The Intent extras fix the query for the whole lifetime of this screen; missing ids
        // default to 0.
        courseType = getIntent().getStringExtra("courseType");
        courseTypeId = getIntent().getIntExtra("courseTypeId", 0);
        gradeId = getIntent().getIntExtra("gradeId", 0);
        subjectId = getIntent().getIntExtra("subjectId", 0);
        toolbarBack(toolbar, courseType, R.drawable.icon_return);
        tvCourseType.setText(courseType);
        // Pull-to-refresh is switched off; data is fetched on start, on load-more, on reload and
        // on the purchase event.
        smartRefreshLayout.setEnableRefresh(false);
        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().builder());
        mCurLoadingLay.setOnReloadListener(this);
        NewCourseListAdapter.OnItemClickListener onItemClickListener = new NewCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click logs an analytics event, then opens the tapped course.
                AgentConstant.onEvent(FreeCourseActivity.this, "free_lesson_detail");
                openCourseDetail(position);
            }
        };
        // The adapter shares courseList, so showLaterCourses only changes that list and notifies.
        adapter = new NewCourseListAdapter(this, courseList, onItemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Left empty here; course pages arrive through showLaterCourses.
     */
    @Override
    public void showResult(Object result, boolean isEmpty) {

    }

    @Override
    public void showBanner(ResponseImageUrlBean banner) {
    }

    @Override
    public void showLaterCourses(ResponseLaterCourseBean laterCourseBean) {
        // A response counts as content only when its inner data list is non-empty; otherwise page
        // 1 shows the empty state and a later page just closes the footer.
        if (laterCourseBean.getData() != null && !CollectionUtils.isEmpty(laterCourseBean.getData().getData())) {
            mCurLoadingLay.setStatus(2);//内容
            // Example: total 25 with pageSize 10 gives ceil(2.5) = 3 pages.
            totalPages = (int) Math.ceil(laterCourseBean.getData().getTotal() * 1.0 / laterCourseBean.getData().getPageSize());
            updateLoadMoreState();
            // Page 1 replaces the list; later pages are appended to it.
            if (curPage == 1) {
                courseList.clear();
            }
            courseList.addAll(laterCourseBean.getData().getData());

            adapter.notifyDataSetChanged();
            if (curPage == 1) {
                // Only page 1 resets the clock: the adapter gets the response timeStamp as its
                // base, elapsed time restarts at 0, and the first tick is one interval away.
                adapter.setLocalOffset(laterCourseBean.getData().getTimeStamp());
                startTimeMillis = System.currentTimeMillis();
                elapsedMillis = 0;
                //开始计算
                if (timerHandler != null) {
                    timerHandler.removeMessages(ONE);
                    timerHandler.sendEmptyMessageDelayed(ONE, refreshIntervalMillis);
                }
            }
        } else {
            if (curPage == 1) {
                mCurLoadingLay.setStatus(1);//空数据
            }
            updateLoadMoreState();
        }
    }

    @Override
    public void showErrorType(ICourseListPresenter.ErrorType errorType, String message) {
        // A failed later page steps the page back and ends the footer; only a failed first page
        // shows the error state.
        if (curPage > 1) {
            curPage--;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            mCurLoadingLay.setStatus(-1);//错误
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Closes the footer, marking no more data once curPage reaches totalPages, and always ends any
     * refresh in progress.
     */
    private void updateLoadMoreState() {
        if (curPage >= totalPages) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Runs on the main thread; a successful free-course purchase reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MessageEvent event) {
        if (event.getType() == MessageType.BuyFreeCourseSuccess) {
            onReload();
        }
    }

    @Override
    public void onReload() {
        curPage = 1;
        loadCourseList();
    }

    private void openCourseDetail(int position) {
        // Positions past the end of courseList are ignored.
        if (position >= courseList.size()) {
            return;
        }
        if (courseList.get(position) instanceof BasicCourseBean) {
            BasicCourseBean course = courseList.get(position);
            // CourseIntroActivity receives the course's prodId and version as extras.
            Bundle bundle = new Bundle();
            bundle.putString("prodId", course.getProdId());
            bundle.putInt("version", course.getProdVerson());
            Intent intent = new Intent(FreeCourseActivity.this, CourseIntroActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
