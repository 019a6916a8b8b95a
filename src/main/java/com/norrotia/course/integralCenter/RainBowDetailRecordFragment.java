/*
 * Lists records from the queryRainbowIncomeItems service call in pages, with pull-to-refresh and
 * load-more, and opens the activities detail screen for a tapped row. refresh resets pageNo to 1
 * and loadMore advances it. Both send requestPage, whose reply comes back on the main thread. A
 * reply with rows goes to showData, and anything else goes to finishLoading. isFirstLoad and
 * isLoadingMore tell those two methods whether to replace or append, and they hold off further
 * load-more gestures until the reply is handled. After onDestroy nulls compositeDisposable, no
 * request is sent.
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
import com.norrotia.course.integralCenter.adapter.ActivitiesRecordAdapter;
import com.norrotia.course.integralCenter.model.ActivityBean;
import com.norrotia.lib_aop.network.CheckNetwork;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 彩虹币明细的Item Fragment
 */
public class RainBowDetailRecordFragment extends BaseButterKnifeFragment implements LoadingLayout.onReloadListener {

    /**
     * Rows asked for per page. A reply shorter than this ends paging: a page of 3 turns load-more
     * off.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.loading_empty_layout)
    RelativeLayout mRlLoadingEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private ActivitiesRecordAdapter adapter;
    /**
     * True from a refresh until its reply is handled. While it is true, a reply replaces the list
     * and load-more is refused.
     */
    private boolean isFirstLoad = true;
    /**
     * True while a load-more is pending, so another gesture is refused until it ends.
     */
    private boolean isLoadingMore = false;

    /**
     * 1-based page sent as pageNo. It is reset by refresh and incremented by loadMore before each
     * request.
     */
    private int pageNo = 1;

    /**
     * Pending requests. This is null after onDestroy, which makes refresh and loadMore skip
     * sending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * 获取RainBowDetailRecordFragment实例
     */
    public static RainBowDetailRecordFragment newInstance() {
        RainBowDetailRecordFragment instance = new RainBowDetailRecordFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_rain_bow_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first, because the first request's callbacks use the adapter and refresh
        // layout it creates.
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The tapped row's ActivityBean.Item goes unchanged as a Serializable under "data".
        adapter = new ActivitiesRecordAdapter(getContext(), new ActivitiesRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ActivityBean.Item item) {
                ARouter.getInstance().build("/app/integralCenter/ActivitiesDetailActivity")
                        .withSerializable("data", item)
                        .navigation();
            }
        });
        mRecyclerView.setAdapter(adapter);

        ((ImageView)mRlLoadingEmpty.findViewById(R.id.img_status)).setImageResource(R.mipmap.jiazaishibai);
        ((TextView)mRlLoadingEmpty.findViewById(R.id.tv_msg)).setText("还没得到彩虹币，快去做任务领彩虹币吧");

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is allowed only after the first page and when no load-more is pending.
                // Otherwise the spinner is stopped so the gesture does not hang.
                if (!isFirstLoad && !isLoadingMore) {
                    loadMore();
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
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
        isFirstLoad = true;
        isLoadingMore = false;
        pageNo = 1;
        if (compositeDisposable != null) {
            // A load-more still pending is dropped, so its page cannot replace the list.
            compositeDisposable.clear();
            compositeDisposable.add(requestPage());
        }
    }

    @CheckNetwork
    void loadMore() {
        isLoadingMore = true;
        // Incremented before requesting, so the first load-more after a refresh asks for page 2.
        pageNo++;
        if (compositeDisposable != null) {
            compositeDisposable.add(requestPage());
        }
    }

    private Disposable requestPage() {
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        // Work runs on the io scheduler and callbacks on the main thread. The Disposable is kept
        // so refresh or onDestroy can cancel it.
        return fetchRecords(RequestParams.buildParams(getContext(), params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<ActivityBean>() {
                    @Override
                    public void doNext(ActivityBean item) {
                        // A null reply, or a code other than "0", ends loading as an empty page
                        // does; the second case also toasts the message.
                        if (item == null) {
                            finishLoading();
                        } else {
                            if ("0".equals(item.getCode())) {
                                // Here the item list is the response data itself. A null or empty
                                // list ends loading; on a refresh it also empties the list.
                                if (item.getData() == null || item.getData().isEmpty()) {
                                    if (isFirstLoad) {
                                        adapter.replaceItems(new ArrayList<>());
                                    }
                                    finishLoading();
                                } else {
                                    showData(item.getData());
                                }
                            } else {
                                finishLoading();
                                ToastUtils.showShortToast(item.getMessage());
                            }
                        }
                    }

                    @Override
                    public void doError(Throwable throwable) {
                        // A failed call stops the spinners and clears the flags through
                        // finishLoading, then toasts the error message.
                        finishLoading();
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    /**
     * Ends a request that added no rows. After a refresh with an empty adapter, it shows the empty
     * view; otherwise it marks no more data. It then stops both spinners and clears both flags.
     */
    private void finishLoading() {
        if (isFirstLoad && adapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.setNoMoreData(true);
            }
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        isFirstLoad = false;
        isLoadingMore = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // Cancels pending requests so no callback reaches the views later. The nulled field
            // stops any new request.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void onReload() {
        refresh();
    }

    /**
     * 从网络接口中获取数据
     */
    private Observable<ActivityBean> fetchRecords(Map<String, Object> params) {
        // The access token goes as its own argument beside the params map.
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryRainbowIncomeItems(PellemexDaoAppLib.instance()
                        .getAccessToken(), params);

    }

    /**
     * Hides the empty view, then replaces the rows on a refresh or appends them on a load-more. It
     * re-enables load-more, which showEmptyView may have turned off. A page of 10 keeps paging
     * open, and a page of 6 closes it.
     */
    private void showData(List<ActivityBean.Item> list) {
        hideEmptyView();
        if (isFirstLoad) {
            adapter.replaceItems(list);
        } else if (isLoadingMore) {
            adapter.addItems(list);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
        }
        isFirstLoad = false;
        isLoadingMore = false;
    }

    private void hideEmptyView() {
        if (mRlLoadingEmpty != null) {
            mRlLoadingEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty state and turns off load-more; showData turns it back on when rows arrive.
     */
    private void showEmptyView() {
        if (mRlLoadingEmpty != null) {
            mRlLoadingEmpty.setVisibility(View.VISIBLE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }
}
