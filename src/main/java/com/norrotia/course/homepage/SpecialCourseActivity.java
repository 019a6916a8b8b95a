/*
 * Lists courses for a grade, subject and course type taken from the launching intent, pages
 * through them with pull-up loading, and opens a course's intro screen on tap. initView reads the
 * filters and builds the adapter, and initData creates the presenter and requests page one. The
 * presenter reports back through showLaterCourses or showErrorType, and all of these share
 * currentPage and totalPages to pick the next page and decide when loading stops. When page one
 * arrives, a one-second Handler tick starts and keeps feeding the adapter the time elapsed since
 * then, until onDestroy clears it.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.imageload.ResponseImageUrlBean;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.homepage.adapter.NewCourseListAdapter;
import com.norrotia.course.homepage.bean.BasicCourseBean;
import com.norrotia.course.homepage.bean.request.RequestCourseListBean;
import com.norrotia.course.homepage.bean.response.ResponseLaterCourseBean;
import com.norrotia.course.homepage.presenter.CourseListPresenter;
import com.norrotia.course.homepage.presenter.ICourseListPresenter;
import com.norrotia.course.homepage.view.CourseListView;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libpro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/homepage/SpecialCourseActivity")
public class SpecialCourseActivity extends BaseActivity implements CourseListView, LoadingLayout.onReloadListener {

    private List<BasicCourseBean> courseList = new ArrayList<>();
    private NewCourseListAdapter courseAdapter;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_line) View toolbarLine;
    @BindView(2131296791) LoadingLayout mCurLoadingLay;
    @BindView(2131298292) SmartRefreshLayout smartRefreshLayout;
    @BindView(2131298273) RecyclerView recyclerView;

    private ICourseListPresenter presenter;

    private String courseType;
    private int gradeId;
    private int subjectId;
    private int courseTypeId;

    /**
     * Counts from 1. It is reset to 1 for each first-page request, stepped up by load-more, and
     * stepped back down when that load fails.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until a non-empty page has been received.
     */
    private int totalPages;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_special_course;
    }

    /**
     * Example: with totalPages 5, page 5 marks the list as finished so no further load-more is
     * offered, while page 3 only ends the spinner.
     */
    private void finishRefreshing() {
        if (currentPage >= totalPages) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        smartRefreshLayout.finishRefresh();
    }

    private void setupRefreshListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no network the page number is left as it is, so the next attempt asks for
                // the same page.
                if (NetworkUtils.isNetworkAvailable(SpecialCourseActivity.this)) {
                    currentPage++;
                    if (currentPage > totalPages) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        presenter.loadCourseListPage(SpecialCourseActivity.this, buildRequestBean());
                    }
                } else {
                    ToastUtils.showShortToast(getResources().getString(com.norrotia.course.R.string.network_error));
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkAvailable(SpecialCourseActivity.this)) {
                    requestFirstPage();
                } else {
                    ToastUtils.showShortToast(getResources().getString(com.norrotia.course.R.string.network_error));
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private RequestCourseListBean buildRequestBean() {
        // A subject id of -1 means no subject filter
        RequestCourseListBean requestBean = new RequestCourseListBean(null, gradeId, subjectId == -1 ? null : subjectId, courseTypeId);
        requestBean.setCurPageNum(currentPage);
        return requestBean;
    }

    private void requestFirstPage() {
        if (presenter != null) {
            currentPage = 1;
            // Status 0 is set before each first-page request. showLaterCourses later sets 2 on
            // data or 1 on an empty first page, and showErrorType sets -1.
            mCurLoadingLay.setStatus(0);
            presenter.loadCourseListPage(this, buildRequestBean());
        }
    }

    private void initData() {
        // The activity is handed to the presenter only through a WeakReference.
        presenter = new CourseListPresenter(new WeakReference<>(this));
        requestFirstPage();
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(SpecialCourseActivity.this, toolbar);
        courseType = getIntent().getStringExtra("courseType");
        gradeId = getIntent().getIntExtra("gradeId", 0);
        subjectId = getIntent().getIntExtra("subjectId", 0);
        courseTypeId = getIntent().getIntExtra("courseTypeId", 0);
        super.toolbarBack(toolbar, courseType, com.norrotia.course.R.drawable.icon_return);
        // Masking off the top byte and OR-ing in an alpha of 0 keeps the colour's RGB but makes
        // the toolbar background fully transparent.
        int color = ContextCompat.getColor(getApplicationContext(), com.norrotia.course.R.color.mainWhite) & 0x00FFFFFF;
        toolbar.setBackgroundColor(color | (0 << 24));
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarLine.setVisibility(View.VISIBLE);
        // Pull-down refresh is switched off, so new pages come only through load-more.
        smartRefreshLayout.setEnableRefresh(false);
        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().builder());
        mCurLoadingLay.setOnReloadListener(this);
        NewCourseListAdapter.OnItemClickListener  mItemClickListener = new NewCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openCourseDetail(position);
            }
        };

        // The adapter shares courseList, so showLaterCourses only edits that list and then calls
        // notifyDataSetChanged.
        courseAdapter = new NewCourseListAdapter(this, courseList, mItemClickListener);
        recyclerView.setAdapter(courseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it reads the filter extras that buildRequestBean sends and
        // creates the adapter that the first response fills.
        initView();
        initData();
        setupRefreshListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queued ticks stops the self-rescheduling loop, which would otherwise keep
        // posting after the screen is gone.
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            tickHandler = null;
        }
    }

    @Override
    public void showErrorType(ICourseListPresenter.ErrorType errorType, String msg) {
        // A failed load-more rolls back the increment made in onLoadMore, so the next attempt
        // retries the same page. A failed first page switches the loading layout to status -1.
        if (currentPage > 1) {
            currentPage--;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            mCurLoadingLay.setStatus(-1);
        }
    }

    @Override
    public void onReload() {
        currentPage = 1;
        requestFirstPage();
    }

    private void openCourseDetail(int position) {
        // Out-of-range positions are ignored, and the instanceof test also skips null entries.
        if (position >= courseList.size()) {
            return;
        }
        if (courseList.get(position) instanceof BasicCourseBean) {
            BasicCourseBean courseBean = courseList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("prodId", courseBean.getProdId());
            bundle.putInt("version", courseBean.getProdVerson());

            Intent intent = new Intent(this, CourseIntroActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void showResult(Object result, boolean isFirstPage) {

    }

    @Override
    public void showLaterCourses(ResponseLaterCourseBean result) {
        // A response with no data object or an empty list counts as empty. Only page one then
        // shows the empty status, but the spinners are ended in both cases.
        if (result.getData() != null && !CollectionUtils.isEmpty(result.getData().getData())) {
            mCurLoadingLay.setStatus(2);
            // Example: total 45 and pageSize 10 give ceil(4.5) = 5 pages. A pageSize of 0 yields
            // Infinity, which the int cast turns into Integer.MAX_VALUE.
            totalPages = (int) (Math.ceil(result.getData().getTotal() * 1.0 / result.getData().getPageSize()));
            finishRefreshing();
            // Page one replaces the list, and later pages append to it.
            if (currentPage == 1) {
                courseList.clear();
            }
            courseList.addAll(result.getData().getData());
            courseAdapter.notifyDataSetChanged();
            if (currentPage == 1) {
                // Restart the once-per-second tick from the server time stamp
                courseAdapter.setLocalOffset(result.getData().getTimeStamp());
                // lastTickMillis anchors all later tick arithmetic. Removing pending messages
                // first keeps only one tick chain alive.
                lastTickMillis = System.currentTimeMillis();
                elapsedMillis = 0;
                tickHandler.removeMessages(tickMessageWhat);
                tickHandler.sendEmptyMessageDelayed(tickMessageWhat, tickIntervalMillis);
            }
        } else {
            if (currentPage == 1) {
                mCurLoadingLay.setStatus(1);
            }
            finishRefreshing();
        }
    }

    @Override
    public void showBanner(ResponseImageUrlBean bannerUrl) {

    }

    @Override
    public void hideLoading() {

    }

    long lastTickMillis = 0;
    long elapsedMillis = 0;
    final int tickMessageWhat = 1;
    final int tickIntervalMillis = 1000;

    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == tickMessageWhat) {
                // Removing any duplicate before rescheduling leaves exactly one pending tick.
                removeMessages(tickMessageWhat);
                elapsedMillis = System.currentTimeMillis() - lastTickMillis;
                // Example: 2350 ms since the anchor leaves 350, so the next tick is posted 650 ms
                // later and lands on the 3000 ms mark.
                long esch = elapsedMillis % 1000;
                // Schedule the next tick on the next full second
                tickHandler.sendEmptyMessageDelayed(tickMessageWhat, 1000 - esch);
                ++elapsedMillis;
                // The adapter gets the new offset, and every row is rebound with it.
                if (courseAdapter != null) {
                    courseAdapter.setServerOffset(elapsedMillis);
                    courseAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
