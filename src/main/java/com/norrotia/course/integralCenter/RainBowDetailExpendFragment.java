/*
 * Shows records in a pull-to-refresh list. Pages of ten come from one of two service queries,
 * chosen by isConsumeMode, and tapping an item opens a detail screen. onActivityCreated builds the
 * views and starts the first refresh. refresh and loadMore set the paging state and call
 * requestPage, whose observer runs on the main thread and hands the result to onDataLoaded or
 * finishLoading. isRefreshing, isLoadingMore and pageNo are shared by these steps, and both
 * endings reset the two flags. Requests are kept in disposables so that refresh can drop one in
 * flight and onDestroy can stop all of them.
 */
package com.norrotia.course.integralCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.integralCenter.adapter.WithdrawDepositAdapter;
import com.norrotia.course.integralCenter.model.ActivityBean;
import com.norrotia.course.integralCenter.model.WithdrawDepositBean;
import com.norrotia.lib_aop.network.CheckNetwork;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RainBowDetailExpendFragment extends BaseButterKnifeFragment implements LoadingLayout.onReloadListener {

    /**
     * Also the paging threshold: a page with fewer items than this marks the list as having no
     * more data. For example, 7 items on page 3 stops further load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Starts true so that the first response is treated as a refresh and replaces the adapter's
     * items.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and loadMore increments
     * it before requesting.
     */
    private int pageNo = 1;

    @BindView(R.id.loading_empty_layout)
    RelativeLayout mRlLoadingEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds pending requests. onDestroy sets it to null, and refresh and loadMore check for that
     * so they send nothing afterwards.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Chooses the query in fetchDeposits, the empty-state text and the click routing in
     * setupViews.
     */
    private boolean isConsumeMode = true;
    private WithdrawDepositAdapter adapter;

    public static RainBowDetailExpendFragment newInstance() {
        RainBowDetailExpendFragment fragment = new RainBowDetailExpendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_rain_bow_detail;
    }

    @CheckNetwork
    void initData() {
        refresh();
    }

    /**
     * Disabling load-more keeps an empty list from offering page 2; onDataLoaded turns it back on.
     */
    private void showEmptyState() {
        if (mRlLoadingEmpty != null) {
            mRlLoadingEmpty.setVisibility(View.VISIBLE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Called only with a non-empty page. Whether the page replaces or extends the list depends on
     * which flag is set; with neither set, the items are dropped but the layout still finishes.
     */
    private void onDataLoaded(List<WithdrawDepositBean.Item> data) {
        hideEmptyState();
        if (isRefreshing) {
            adapter.setItems(data);
        } else if (isLoadingMore) {
            adapter.addItems(data);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(true);
            // With PAGE_SIZE 10, a page of 10 keeps load-more active and a page of 4 shows no more
            // data.
            mRefreshLayout.setNoMoreData(data.size() < PAGE_SIZE);
        }

        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Ends a request that produced no new items: a null body, an empty page, an error code or a
     * failure. On a refresh with an empty adapter it shows the empty view. Otherwise, a failed
     * load-more included, it marks no more data, so load-more stays off until the next refresh.
     */
    private void finishLoading() {
        if (isRefreshing && adapter.getItemCount() <= 0) {
            showEmptyState();
        } else if (mRefreshLayout != null) {
            mRefreshLayout.setNoMoreData(true);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Builds the request for the current pageNo, runs it on the io scheduler and delivers the
     * result on the main thread, where views and flags are touched. Callers add the returned
     * Disposable to disposables.
     */
    private Disposable requestPage() {

        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("pageNo", pageNo);
        map.put("pageSize", PAGE_SIZE);
        return fetchDeposits(RequestParams.buildParams(getContext(), map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<WithdrawDepositBean>() {
                    @Override
                    public void doNext(WithdrawDepositBean withdrawDepositBean) {
                        if (withdrawDepositBean == null) {
                            finishLoading();
                            return;
                        }
                        // "0" is the success code; any other code ends loading and shows the
                        // server's message.
                        if ("0".equals(withdrawDepositBean.getCode())) {
                            if (withdrawDepositBean.getData() == null || withdrawDepositBean.getData().isEmpty()) {
                                // On an empty first page the adapter is cleared, so records from
                                // an earlier refresh do not stay on screen; an empty load-more
                                // page leaves the list as it is.
                                if (isRefreshing) {
                                    adapter.setItems(new ArrayList<>());
                                }
                                finishLoading();
                            } else {
                                onDataLoaded(withdrawDepositBean.getData());
                            }
                        } else {
                            finishLoading();
                            ToastUtils.showShortToast(withdrawDepositBean.getMessage());
                        }
                    }

                    @Override
                    public void doError(Throwable t) {
                        // Transport or parse failures end loading the same way as an error code,
                        // then show the exception message.
                        finishLoading();
                        ToastUtils.showShortToast(t.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });


    }

    private void hideEmptyState() {
        if (mRlLoadingEmpty != null) {
            mRlLoadingEmpty.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // In consume mode, types 2 and 3 open the activity detail screen with a new item built
        // from points and consume time, and type 3 also carries the order id. Type 1, or any item
        // outside consume mode, opens the withdraw detail screen with the item itself. Other types
        // in consume mode open nothing.
        adapter = new WithdrawDepositAdapter(getContext(), isConsumeMode, item -> {
            if (isConsumeMode && item.getItemType() != 1) {
                if (item.getItemType() == 2) {
                    ActivityBean.Item item1 = new ActivityBean.Item();
                    item1.setConsume(true);
                    item1.setPoints(item.getPoints());
                    item1.setTime(item.getConsumeTime());
                    ARouter.getInstance().build("/app/integralCenter/ActivitiesDetailActivity")
                            .withSerializable("data", item1)
                            .navigation();
                } else if (item.getItemType() == 3) {
                    ActivityBean.Item item1 = new ActivityBean.Item();
                    item1.setConsume(true);
                    item1.setPoints(item.getPoints());
                    item1.setTime(item.getConsumeTime());
                    item1.setOrderId(item.getOrderId());
                    ARouter.getInstance().build("/app/integralCenter/ActivitiesDetailActivity")
                            .withSerializable("data", item1)
                            .navigation();
                }
            } else {
                ARouter.getInstance().build("/app/integralCenter/WithdrawDepositDetailActivity")
                        .withSerializable("data", item)
                        .navigation();
            }
        });
        mRecyclerView.setAdapter(adapter);
        ((ImageView) mRlLoadingEmpty.findViewById(R.id.img_status)).setImageResource(R.mipmap.jiazaishibai);
        ((TextView) mRlLoadingEmpty.findViewById(R.id.tv_msg)).setText(isConsumeMode ? "没有消耗记录" : "没有提现记录");

        // onRefresh always restarts from page 1. onLoadMore is refused while any request is
        // running and closes the footer at once, so the widget does not stay stuck loading.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isRefreshing || isLoadingMore) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    loadMore();
                }
            }
        });
    }

    @CheckNetwork
    void refresh() {
        // The pending load-more footer is closed here because the response that would have closed
        // it is about to be dropped.
        isRefreshing = true;
        if (isLoadingMore && mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        isLoadingMore = false;
        pageNo = 1;
        // After onDestroy disposables is null, so no new request is sent.
        // A load-more still pending is dropped, so its page cannot replace the list.
        if (disposables != null) {
            disposables.clear();
            disposables.add(requestPage());
        }
    }

    @CheckNetwork
    void loadMore() {
        isLoadingMore = true;
        // pageNo moves forward before the request and is not rolled back on failure; only refresh
        // resets it to 1.
        pageNo++;
        if (disposables != null) {
            disposables.add(requestPage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must run before initData, since a response uses the adapter that setupViews
        // creates.
        setupViews();
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose keeps pending responses from reaching the views, and nulling the field makes
        // later refresh or loadMore calls send nothing.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void onReload() {
        // A reload from the loading layout restarts from page 1, the same as a pull-to-refresh.
        refresh();
    }


    /**
     * Both queries take the stored access token and the same paging parameters; isConsumeMode
     * alone picks between consume records and withdraw records.
     */
    private Observable<WithdrawDepositBean> fetchDeposits(Map<String, Object> params) {
        return isConsumeMode ?
                ApiClient.getInstance().createMobileService(CourseApiService.class).queryRainbowConsumeItems(PellemexDaoAppLib.instance().getAccessToken(), params)
                : ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryWithdrawItems(PellemexDaoAppLib.instance().getAccessToken(), params);

    }
}
