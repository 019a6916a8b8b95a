/*
 * Routed screen that lists marketing course records as a paged list with pull-to-refresh and
 * load-more. initData sets up the presenter, adapter and listeners and then loads page 1. The
 * presenter answers through showModuleList or showError, carrying the isRefresh flag back, and
 * items are replaced on the first page and appended on later pages until their count reaches the
 * server total. Tapping a record opens course detail using its class id, version and product id,
 * and the empty layout's button routes to the main screen.
 */
package com.norrotia.course.marketingcourse;

import android.os.Bundle;
import android.view.View;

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
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.marketingcourse.bean.MarketingCourseBean;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;

/***
 * 零售课记录
 * */
@Route(path = "/homepage/marketingcourse/MarketingCourseRecordActivity", extras = 2)
public class MarketingCourseRecordActivity extends BaseActivity implements ModuleListByIndexContract.ModuleListByIndexView {

    private Toolbar toolbar;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ModuleListByIndexModel presenter;
    private MarketingCourseRecordAdapter adapter;
    /**
     * Shared with the adapter, so it is only cleared and appended in place.
     */
    private ArrayList<MarketingCourseBean> items = new ArrayList<>();

    /**
     * The 1-based page to request next; load-more increments it first, and showError restores it
     * when the request fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marketing_course_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * The loading status is set only for a non-refresh first page, because the refresh header
     * covers the refresh case.
     */
    private void loadRecords(boolean isRefresh){
        if (page == 1 && !isRefresh) {
            loadingLayout.setStatus(0);
        }

        // Adds the request's Disposable to the activity's subscription container; nothing is sent
        // while the presenter is null.
        if (presenter != null) {
            getSubscription().add(presenter.fetchModulesByIndex(PellemexDaoAppLib.instance().getAccessToken(), page, isRefresh));//请求接口
        }
    }

    private void initData() {
        toolbarBack(toolbar, getString(R.string.marketing_course_record), R.drawable.icon_return);
        // Created before any request; loadRecords is called only at the end of initData.
        presenter = new ModuleListByIndexModel(this);
        adapter = new MarketingCourseRecordAdapter(items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MarketingCourseBean item = (MarketingCourseBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()){
                    case R.id.tv_marketing_course_attend_now:
                    case R.id.v_marketing_course_item:
                        AgentConstant.onEventNormal("marketing_course_list_view_details");
                        Bundle bundle = new Bundle();
                        // classId and prodVersion must be decimal integer strings, otherwise
                        // Integer.parseInt throws NumberFormatException; prodId is passed as text.
                        bundle.putInt("classId", Integer.parseInt(item.getClassId()));
                        bundle.putInt("version", Integer.parseInt(item.getProdVersion()));
                        bundle.putString("prodId", item.getProdId());
                        ARouter.getInstance().build("/mycourse/CourseDetailActivity").with(bundle).navigation();
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadRecords(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request; for example, a failed load of page 2 resets page to
                // 1 in showError.
                ++page;
                loadRecords(false);
            }
        });

        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(R.layout.lay_loading_network_fail_normal_bg_trans)
                .emptyViewId(R.layout.lay_loading_network_empty_normal_bg_trans).builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {

            @Override
            public void onReload() {
                page = 1;
                loadRecords(false);
            }
        });

        // Unlike the module fragment, this screen keeps the empty view's button and sends the user
        // to the main screen from it.
        loadingLayout.setEmptyButtonListener(new LoadingLayout.onEmptyButtonListener() {

            @Override
            public void clickEmptyButton() {
                AgentConstant.onEventNormal("marketing_course_list_go_home");
                ARouter.getInstance().build("/framework/MainActivity").navigation();
            }
        });

        // Resets the page so the first request always asks for page 1.
        page = 1;
        loadRecords(false);
    }

    private void initView() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        loadingLayout = findViewById(R.id.loading_mc);
        refreshLayout = findViewById(R.id.srl_marketing_course_record);
        recyclerView = findViewById(R.id.rv_marketing_course_record);
    }

    @Override
    public void showError(String message, boolean isRefresh) {
        // A refresh failure keeps the current items and only closes the refresh header.
        if (isRefresh) {
            ToastUtils.showShortToast(message);
            refreshLayout.finishRefresh();
        } else {
            // A load-more failure rolls page back so the next load-more retries the same page; a
            // first-page failure shows the error layout with reload.
            if (page > 1) {
                --page;
                ToastUtils.showShortToast(message);
                refreshLayout.finishLoadMore(false);
            } else {
                loadingLayout.setStatus(-1);
            }
        }
    }

    @Override
    public void showModuleList(MarketingCourseModuleListBean body, boolean isRefresh) {
        // A refresh or page 1 replaces the items; an empty result shows the empty layout with its
        // go-home button.
        if (isRefresh || page <= 1) {
            items.clear();
            items.addAll(body.getData());
            if (items.size() == 0) {
                loadingLayout.setStatus(1);
            } else {
                loadingLayout.setStatus(2);
                adapter.notifyDataSetChanged();
            }
            if (isRefresh){
                refreshLayout.finishRefresh();
            }
        } else {
            items.addAll(body.getData());
            adapter.notifyDataSetChanged();
        }

        // When, for example, 10 loaded of 10 total, the footer reports no more data; with fewer
        // loaded, load-more stays available.
        if (items.size() >= body.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }
}
