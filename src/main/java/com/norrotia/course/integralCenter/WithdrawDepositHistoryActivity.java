/*
 * Shows a paged list of withdrawal records, or of consumption records when the intent extra "type"
 * is true, with pull-to-refresh and load-more. onCreate sets up the toolbar, then initView chooses
 * the mode, title, adapter and click routing, and initData starts the first refresh. refresh() and
 * loadMore() set pageNo and the isRefreshing/isLoadingMore flags, then call loadPage(), which
 * sends one request. The response handlers read those flags to decide whether to replace or append
 * items, and then reset both flags to false. All requests are tracked in one CompositeDisposable,
 * which refresh() clears and onDestroy() disposes.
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

@Route(path = "/app/integralCenter/WithdrawDepositHistoryActivity")
public class WithdrawDepositHistoryActivity extends BaseActivity {
    /**
     * Page size sent with every request. A page with fewer items than this is taken as the last
     * one.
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
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private WithdrawDepositAdapter adapter;
    /**
     * Starts as true, so onLoadMore ignores a load-more gesture that arrives before the first
     * response.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;
    /**
     * One-based page number. refresh() resets it to 1, and each loadMore() increments it before
     * the request is built.
     */
    private int pageNo = 1;
    /**
     * Read from the intent extra "type" in initView. It picks the endpoint, the title, the empty
     * text and the click handling.
     */
    private boolean isConsumeMode = false;

    /**
     * Holds pending request subscriptions. onDestroy sets it to null, so refresh() and loadMore()
     * must not run after that.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_layout_withdraw_deposit_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already false during the base
        // class's setup.
        isImmersionBarEnabled = false;
        super.onCreate(savedInstanceState);
        toolbarBack(mToolBar);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Disposing stops delivery of pending responses, so no handler touches the views after
        // destruction.
        super.onDestroy();
        if (null != disposables) {
            disposables.dispose();
            disposables = null;
        }
    }

    @CheckNetwork
    void initData() {
        refresh();
    }

    private void initView() {
        isConsumeMode = getIntent().getBooleanExtra("type", false);
        mTitle.setText(isConsumeMode ? getResources().getString(R.string.consume_record) : getResources().getString(R.string.withdraw_record));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // In consume mode, type 2 items open the activities detail screen with a new consume item
        // built from the points and consume time. Type 1 items fall to the else branch and open
        // the withdrawal detail screen, and all other types do nothing. In withdraw mode, every
        // item opens the withdrawal detail screen.
        adapter = new WithdrawDepositAdapter(WithdrawDepositHistoryActivity.this,isConsumeMode,item -> {
            if (isConsumeMode && item.getItemType() != 1) {
                if (item.getItemType() == 2) {
                    ActivityBean.Item consumeItem = new ActivityBean.Item();
                    consumeItem.setConsume(true);
                    consumeItem.setPoints(item.getPoints());
                    consumeItem.setTime(item.getConsumeTime());
                    ARouter.getInstance().build("/app/integralCenter/ActivitiesDetailActivity").withSerializable("data", consumeItem).navigation(this);
                }
            } else {
                ARouter.getInstance().build("/app/integralCenter/WithdrawDepositDetailActivity").withSerializable("data", item).navigation(this);
            }
        });
        mRecyclerView.setAdapter(adapter);
        ((ImageView) mRlLoadingEmpty.findViewById(R.id.img_status)).setImageResource(R.mipmap.jiazaishibai);
        ((TextView) mRlLoadingEmpty.findViewById(R.id.tv_msg)).setText(isConsumeMode ? "没有消耗记录" : "没有提现记录");
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A load-more that arrives while a refresh or another load-more is pending is
                // finished at once, so this gesture never starts a second page request.
                if (isRefreshing || isLoadingMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    loadMore();
                }
            }
        });
    }

    @CheckNetwork
    void refresh() {
        // A refresh always restarts from page 1 and cancels any load-more state.
        isRefreshing = true;
        isLoadingMore = false;
        pageNo = 1;
        // A load-more still pending is dropped, so its page cannot replace the list.
        disposables.clear();
        disposables.add(loadPage());
    }

    @CheckNetwork
    void loadMore() {
        // Example: after page 1 this sends pageNo 2. pageNo keeps that value whatever the response
        // is, until refresh resets it to 1.
        isLoadingMore = true;
        pageNo++;
        disposables.add(loadPage());
    }

    private Disposable loadPage() {
        // The base params from CourseApi get the page fields added, then RequestParams.buildParams
        // wraps the map together with this activity.
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        // The call runs on the io scheduler and results are delivered on the main thread, so the
        // handlers can update views directly.
        return requestRecords(RequestParams.buildParams(this, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<WithdrawDepositBean>() {
                    @Override
                    public void doNext(WithdrawDepositBean baseBean) {
                        // A null body is handled the same way as an empty page.
                        if (baseBean == null) {
                            onLoadEmpty();
                            return;
                        }
                        // Only code "0" counts as success. Any other code is handled like an empty
                        // page and shows the server message.
                        if ("0".equals(baseBean.getCode())) {
                            if (baseBean.getData() == null || baseBean.getData().isEmpty()) {
                                // On refresh, old items are cleared first, so onLoadEmpty then
                                // sees a count of 0 and shows the empty layout. On load-more, the
                                // existing items stay.
                                if (isRefreshing) {
                                    adapter.setItems(new ArrayList<>());
                                }
                                onLoadEmpty();
                            } else {
                                showRecords(baseBean.getData());
                            }
                        } else {
                            onLoadEmpty();
                            ToastUtils.showShortToast(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void doError(Throwable error) {
                        // Errors also go through onLoadEmpty, so both flags are reset and the
                        // refresh and load-more indicators stop.
                        onLoadEmpty();
                        ToastUtils.showShortToast(error.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    /**
     * Both endpoints take the same params and the access token from PellemexDaoAppLib. Only the
     * mode decides which one is called.
     */
    private Observable<WithdrawDepositBean> requestRecords(Map<String, Object> params) {
        if (isConsumeMode) {
            return ApiClient.getInstance().createMobileService(CourseApiService.class).queryRainbowConsumeItems(PellemexDaoAppLib.instance().getAccessToken(), params);
        }
        return ApiClient.getInstance().createMobileService(CourseApiService.class).queryWithdrawItems(PellemexDaoAppLib.instance().getAccessToken(), params);
    }

    private void onLoadEmpty() {
        // The empty layout appears only after a refresh that leaves no items. Otherwise, for
        // example an empty second page, the list is marked as having no more data.
        if (isRefreshing && adapter.getItemCount() <= 0) {
            showLoadingEmpty();
        } else {
            mRefreshLayout.setNoMoreData(true);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Both flags are cleared last, so onLoadMore accepts a new request only after this
        // response has been handled.
        isRefreshing = false;
        isLoadingMore = false;
    }

    private void showRecords(List<WithdrawDepositBean.Item> records) {
        hideLoadingEmpty();
        // The flags set by refresh or loadMore decide between replacing and appending. If neither
        // flag is set, the page is dropped but the indicators still finish.
        if (isRefreshing) {
            adapter.setItems(records);
        } else if (isLoadingMore) {
            adapter.addItems(records);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Load-more is turned back on here because showLoadingEmpty turns it off.
        mRefreshLayout.setEnableLoadMore(true);
        // Example: with PAGE_SIZE 10, a page of 7 items sets no-more-data to true. A full page of
        // 10 leaves it false, so one more load may return an empty page.
        mRefreshLayout.setNoMoreData(records.size() < PAGE_SIZE);
        isRefreshing = false;
        isLoadingMore = false;
    }

    private void showLoadingEmpty() {
        mRlLoadingEmpty.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Only hides the layout. Load-more is re-enabled by showRecords, not here.
     */
    private void hideLoadingEmpty() {
        mRlLoadingEmpty.setVisibility(View.GONE);

    }
}
