/*
 * Screen that lists past evaluation records in pages of 20, with pull-to-refresh and load-more.
 * initListeners starts the first request, and the presenter later calls showHistory or showError.
 * Those two methods use currentPage and the isRefresh flag to decide whether to replace the list,
 * append to it, or roll the page back. The histories list is shared by reference with the adapter,
 * so every change to it is followed by notifyDataSetChanged. Tapping a row opens the evaluation
 * web page for that record, and scrolling past a threshold toggles the toolbar title.
 */
package com.norrotia.course.homework.preevaluation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.homework.preevaluation.bean.ResponseEvaluationHistory;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/homework/preevaluation/PreEvaluateHistoryActivity", extras = 2)
public class PreEvaluationHistoryActivity extends BaseProxyMvpActivity<PreEvaluationHistoryPresenter> implements PreEvaluationContract.View {

    /**
     * Page length sent with each request; a page shorter than this tells showHistory that no
     * further pages exist.
     */
    private static final int PAGE_SIZE = 20;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PreEvaluationHistoryAdapter adapter;
    /**
     * Same list instance the adapter renders; it must be changed in place (clear/addAll), not
     * replaced, or the adapter would keep showing the old list.
     */
    private List<ResponseEvaluationHistory.ListBean> histories = new ArrayList<>();
    private View headerView;
    private int scrollY = 0;
    /**
     * 1-based page to request next; raised before load-more and lowered again by showError if that
     * load fails.
     */
    private int currentPage = 1;

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        loadingLayout = findViewById(R.id.loading_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(com.norrotia.course.R.id.evaluation_history_rv);
        headerView = View.inflate(this, com.norrotia.course.R.layout.layout_pre_evaluation_header, null);
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_pre_evaluation_history;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    private void requestHistory(boolean isRefresh) {
        // The full-screen loading state is shown only for a first-page load that is not a
        // pull-to-refresh; refresh and load-more rely on the refresh layout's own indicators.
        if (!isRefresh && currentPage == 1) {
            loadingLayout.setStatus(0); // loading
        }
        if (null != presenter) {
            presenter.loadHistory(this, currentPage, PAGE_SIZE, isRefresh);
        }
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String requestId) {

    }

    @Override
    public void initView() {
        bindViews();
        initData();
    }

    private void initData() {
        toolbarBack(toolbar, getString(com.norrotia.course.R.string.user_evaluation_history), com.norrotia.course.R.drawable.icon_return);

        adapter = new PreEvaluationHistoryAdapter(histories);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AgentConstant.onEvent(PreEvaluationHistoryActivity.this, "cepingjilu_click");
                // Guards against a position outside the current list before reading it.
                if (position < histories.size()) {
                    ResponseEvaluationHistory.ListBean listBean = histories.get(position);
                    // examType 1 marks a class-group evaluation, the same value the adapter uses
                    // to pick the blue tag.
                    ARouter.getInstance().build("/homework/webview/PreEvaluateWebActivity")
                            .withInt("courseContentId", listBean.getCourseContentId())
                            .withString("prodId", listBean.getProdId())
                            .withBoolean("isHistory", true)
                            .withString("epId", String.valueOf(listBean.getEpId()))
                            .withBoolean("isClassGroupEvaluate", listBean.getExamType() == 1)
                            .navigation();
                }
            }
        });
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: three scrolls of 40 px give scrollY 120, which passes 100 and shows the
                // title; scrolling back up by 30 gives 90 and hides it again.
                scrollY += dy;
                toolbarTitle.setVisibility(scrollY > 100 ? View.VISIBLE : View.GONE);
            }
        });
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(com.norrotia.course.R.layout.lay_loading_network_fail_normal)
                .emptyViewId(com.norrotia.course.R.layout.lay_loading_empty_lesson)
                .builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {//点击重新加载列表
                currentPage = 1;
                requestHistory(false);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                requestHistory(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so showHistory sees currentPage > 1 and appends
                // instead of replacing.
                currentPage++;
                requestHistory(false);
            }
        });
    }

    @Override
    public void initListeners() {
        currentPage = 1;
        requestHistory(false);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showHistory(ResponseEvaluationHistory history, boolean isRefresh) {
        // Append only for a load-more page; a refresh, or any page-1 result, replaces the list and
        // sets the loading layout state.
        if (!isRefresh && currentPage > 1) {
            histories.addAll(history.getList());
            adapter.notifyDataSetChanged();
        } else {
            histories.clear();
            histories.addAll(history.getList());
            if (histories.size() == 0) {
                loadingLayout.setStatus(1); // empty
                // With nothing to scroll, the scroll listener would never show the title, so it is
                // made visible here.
                toolbarTitle.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setStatus(2); // content
                toolbarTitle.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            if (isRefresh)
                refreshLayout.finishRefresh();
        }
        // Judged from the size of this response, not from the total: a page of exactly 20 allows
        // another load-more even if that next page turns out empty.
        if (history.getList().size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void showError(String msg, boolean isRefresh) {
        if (isRefresh) {
            ToastUtils.showShortToast(msg);
            refreshLayout.finishRefresh();
        } else if (currentPage > 1) {
            // Undo the increment made in onLoadMore, so the next load-more asks for the same page
            // again.
            currentPage--;
            ToastUtils.showShortToast(msg);
            refreshLayout.finishLoadMore(false);
        } else {
            // Only a failed first-page, non-refresh load switches to the full error view, whose
            // reload resets to page 1.
            loadingLayout.setStatus(-1); // error
            toolbarTitle.setVisibility(View.VISIBLE);
        }
    }
}
