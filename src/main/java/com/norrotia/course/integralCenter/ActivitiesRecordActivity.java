/*
 * Shows a paged list of activity records from the course API, with pull-to-refresh and load-more.
 * refresh() restarts at page 1 and drops pending requests, and loadMore() asks for the next page.
 * Both go through requestPage(), whose handler runs on the main thread and hands each result to
 * onItemsLoaded or onLoadEmpty. The shared flags isRefreshing and isLoadingMore decide whether a
 * page replaces or extends the adapter's list. Both flags are cleared whenever a response or error
 * arrives.
 */
package com.norrotia.course.integralCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.integralCenter.adapter.ActivitiesRecordAdapter;
import com.norrotia.course.integralCenter.model.ActivityBean;
import com.norrotia.lib_aop.network.CheckNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 活动中心，任务明细列表
 */
@Route(path = "/app/integralCenter/ActivitiesRecordActivity")
public class ActivitiesRecordActivity extends BaseActivity {

    /**
     * 一页加载10条数据
     */
    private static final int PAGE_SIZE = 10;

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.loading_empty_layout)
    RelativeLayout mRlLoadingEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private ActivitiesRecordAdapter adapter;
    /**
     * Set while a page-1 request is pending and cleared when any response or error arrives.
     * onLoadMore refuses to start another page while this flag or isLoadingMore is set.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;
    /**
     * The 1-based page number sent to the server. refresh() resets it to 1 and loadMore()
     * increments it.
     */
    private int pageNo = 1;
    /**
     * Tracks running requests. refresh() clears it, and onDestroy disposes it and sets it to null.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        super.onCreate(savedInstanceState);
        toolbarBack(mToolBar);
        initView();
        initData();

    }

    private void initView() {
        mTitle.setText(getResources().getString(R.string.activities_record));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A tap on a row passes the tapped item as the Serializable extra "data" to the detail
        // route.
        adapter = new ActivitiesRecordAdapter(this, item -> {
            // 跳转到任务详情页
            ARouter.getInstance()
                    .build("/app/integralCenter/ActivitiesDetailActivity")
                    .withSerializable("data", item)
                    .navigation();
        });
        mRecyclerView.setAdapter(adapter);
        ((ImageView) mRlLoadingEmpty.findViewById(R.id.img_status)).setImageResource(R.mipmap.jiazaishibai);
        ((TextView) mRlLoadingEmpty.findViewById(R.id.tv_msg)).setText("还没得到彩虹币，快去做任务领彩虹币吧");
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A load-more gesture during a pending refresh or page request only ends the
                // footer spinner. This keeps pageNo from being advanced twice and stops a page
                // from being appended to a list that is about to be replaced.
                if (isRefreshing || isLoadingMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    loadMore();
                }
            }
        });
    }

    @CheckNetwork
    void initData() {
        refresh();
    }

    @CheckNetwork
    void refresh() {
        isRefreshing = true;
        isLoadingMore = false;
        pageNo = 1;
        // A load-more still pending is dropped, so its page cannot replace the list. Each
        // request is kept here so onDestroy can dispose it if it is still running.
        disposables.clear();
        disposables.add(requestPage());
    }

    @CheckNetwork
    void loadMore() {
        isLoadingMore = true;
        // The page number is advanced before the request. For example, after page 1 has loaded,
        // the next gesture asks for page 2.
        pageNo++;
        // The container is not cleared here, so load-more requests stay in it until the next
        // refresh or onDestroy.
        disposables.add(requestPage());
    }

    /**
     * Sends the base params plus pageNo and PAGE_SIZE, runs the call on the io scheduler and
     * delivers results on the main thread. It returns the Disposable so the caller can track or
     * cancel the request.
     */
    private Disposable requestPage() {
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);

        return fetchActivities(RequestParams.buildParams(this, params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new com.norrotia.base.mvpbase.ApiObserver<ActivityBean>() {
                    @Override
                    public void doNext(ActivityBean apiResponse) {
                        if (apiResponse == null) {
                            onLoadEmpty();
                        } else {
                            // Only code "0" is a success. Any other code shows the server message
                            // and stops both indicators, leaving the list unchanged.
                            if ("0".equals(apiResponse.getCode())) {
                                if (apiResponse.getData() != null && !apiResponse.getData().isEmpty()) {
                                    onItemsLoaded(apiResponse.getData());
                                } else {
                                    // When a refresh returns an empty page, the old rows are
                                    // removed first. The adapter then counts zero items, so
                                    // onLoadEmpty shows the empty view.
                                    if (isRefreshing) {
                                        adapter.replaceItems(new ArrayList<>());
                                    }
                                    onLoadEmpty();
                                }
                            } else {
                                ToastUtils.showShortToast(apiResponse.getMessage());
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                isRefreshing = false;
                                isLoadingMore = false;
                            }
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        // Errors take the empty path. A failed refresh with no rows shows the
                        // empty view, while a failed load-more marks the list as having no more
                        // data.
                        onLoadEmpty();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    /**
     * A refresh replaces the rows and a load-more appends them. If neither flag is set, the items
     * are ignored.
     */
    private void onItemsLoaded(List<ActivityBean.Item> items) {
        hideEmptyView();
        if (isRefreshing) {
            adapter.replaceItems(items);
        } else if (isLoadingMore) {
            adapter.addItems(items);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Turns load-more back on, since showEmptyView turns it off.
        mRefreshLayout.setEnableLoadMore(true);
        // A short page means the end has been reached. With PAGE_SIZE 10, a page of 7 items sets
        // no-more-data, while a page of 10 leaves loading open.
        mRefreshLayout.setNoMoreData(items.size() < PAGE_SIZE);
        isRefreshing = false;
        isLoadingMore = false;
    }

    private void onLoadEmpty() {
        // The empty view appears only when a refresh leaves no rows. In every other case the rows
        // stay and the footer shows no more data.
        if (isRefreshing && adapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            mRefreshLayout.setNoMoreData(true);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        isRefreshing = false;
        isLoadingMore = false;
    }

    private void showEmptyView() {
        mRlLoadingEmpty.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void hideEmptyView() {
        mRlLoadingEmpty.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because the field is set to null after the first dispose.
        // Disposing also stops delivery of any pending response, so no handler touches views after
        // destruction.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_layout_activities_record;
    }

    /**
     * Sends the access token from the local store with each page request.
     */
    private io.reactivex.Observable<ActivityBean> fetchActivities(Map<String, Object> params) {
        return ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .queryRainbowIncomeItems(PellemexDaoAppLib.instance().getAccessToken(), params);
    }

}
