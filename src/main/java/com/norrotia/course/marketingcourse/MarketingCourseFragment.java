/*
 * Routed fragment that shows one marketing course module as a paged list with pull-to-refresh and
 * load-more. onAttach reads the grade, module and title from the arguments. onCreateView binds the
 * views, and onActivityCreated wires the presenter, adapter and listeners. The first fetch is
 * deferred until the fragment is both resumed and visible to the user, which avoids loading every
 * ViewPager page at once. The presenter answers through showModuleList or showError, carrying the
 * isRefresh flag back so the result can be routed to the refresh header, the load-more footer or
 * the loading layout. Tapping a course opens the cashier web page with the course URL.
 */
package com.norrotia.course.marketingcourse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.basecomponents.BaseFragment;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.marketingcourse.bean.MarketingCourseBean;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/***
 * 零售课列表 - 列表
 * */
@Route(path = "/homepage/marketingcourse/MarketingCourseFragment")
public class MarketingCourseFragment extends BaseFragment implements PagedModuleListContract.PagedModuleListView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PagedModuleListModel presenter;
    private MarketingCourseFragAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is cleared and appended in place and never
     * replaced.
     */
    private ArrayList<MarketingCourseBean> items = new ArrayList<>();

    private LoadingLayout loadingLayout;

    private boolean firstLoad = true; // 标记方法 仅第一次加载
    private String gradeId;
    private long moduleId;
    private String moduleTitle;
    /**
     * The 1-based page to request next; load-more increments it before the request, and showError
     * rolls it back on failure.
     */
    private int page = 1;

    /**
     * The loading status is shown only for a non-refresh first page, because pull-to-refresh shows
     * its own header.
     */
    private void requestList(boolean isReferesh) {
        if (page == 1 && !isReferesh) {
            loadingLayout.setStatus(0);
        }

        if (presenter != null) {
            getSubscription().add(presenter.fetchPagedModules(PellemexDaoAppLib.instance().getAccessToken(),
                    gradeId, moduleId, page, isReferesh));//请求接口
        }
    }

    /**
     * Runs after onCreateView, so the views it wires already exist, and after onAttach, so the
     * arguments are already read.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new PagedModuleListModel(this);
        adapter = new MarketingCourseFragAdapter(items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns quietly when the position has no item.
                MarketingCourseBean item = (MarketingCourseBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_marketing_course_attend_now:
                    case R.id.v_marketing_course_item:
                        HashMap<String, String> data = new HashMap<>();
                        data.put("course_name", item.getCourseTitle());
                        data.put("module_name", moduleTitle);
                        AgentConstant.onEventNormal("marketing_course_list_sign_up", data);
                        // checkLoginGoOn is false and the source type is fixed, so the cashier
                        // page knows where the sign-up came from.
                        ARouter.getInstance().build("/homework/webview/CashierWebActivity")
                                .withBoolean("checkLoginGoOn",false)
                                .withSerializable("source_login_register_type", UserSourceType.HOME_MARKETINT_COURSE)
                                .withString("webType", "marketingCourse")
                                .withString("url", item.getCourseUrl())
                                .withBoolean("enable_video_full_screen",true)
                                .navigation();
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting; showError decrements it again if the request fails,
                // so the same page is retried.
                page++;
                requestList(false);
            }
        });

        loadingLayout.setLoadingConfig(new LoadingConfig.Builder()
                .errorViewId(R.layout.lay_loading_network_fail_normal_bg_trans)
                .emptyViewId(R.layout.lay_loading_network_empty_normal_bg_trans).builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {

            @Override
            public void onReload() {
                // A reload after a first-page failure always restarts from page 1.
                page = 1;
                requestList(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, gradeId and moduleTitle stay null and moduleId stays 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            gradeId = bundle.getString("gradeId");
            moduleId = bundle.getLong("moduleId");
            moduleTitle = bundle.getString("moduleTitle");
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing_course, container, false);
        refreshLayout = view.findViewById(R.id.srl_marketing_course);
        recyclerView = view.findViewById(R.id.rv_marketing_course);
        loadingLayout = view.findViewById(R.id.loading_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint can be set before the fragment is resumed, when it has no effect; repeating it
        // here lets the first load run once the fragment is resumed.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions are needed: only the first time, and only while resumed and
        // visible. firstLoad is cleared after the request so later visibility changes do not
        // refetch.
        if (firstLoad && isResumed() && getUserVisibleHint()) {
            page = 1;
            requestList(false);
            firstLoad = false;
        }
    }

    @Override
    public void showError(String message, boolean isRefesh) {
        // A refresh failure keeps the items already shown and only ends the header.
        if (isRefesh) {
            ToastUtils.showShortToast(message);
            refreshLayout.finishRefresh();
        } else {
            // A load-more failure, for example on page 3, sets page back to 2, so the next
            // load-more asks for page 3 again.
            if (page > 1) {
                --page;
                ToastUtils.showShortToast(message);
                refreshLayout.finishLoadMore(false);
            } else {
                // A first-page failure switches the whole area to the error layout, which offers
                // reload.
                loadingLayout.setStatus(-1);
            }
        }
    }

    @Override
    public void showModuleList(MarketingCourseModuleListBean body, boolean isRefesh) {
        // A refresh or the first page replaces the items; later pages are appended below.
        if (isRefesh || page <= 1) {
            items.clear();
            items.addAll(body.getData());
            if (items.size() == 0) {
                loadingLayout.setStatus(1);
                // The empty view's button is hidden when present, since this list offers no
                // empty-state action.
                View emptyButton = loadingLayout.getEmptyView().findViewById(R.id.btn_empty);
                if (emptyButton != null) {
                    emptyButton.setVisibility(View.INVISIBLE);
                }
            } else {
                loadingLayout.setStatus(2);
                adapter.notifyDataSetChanged();
            }
            if (isRefesh){
                refreshLayout.finishRefresh();
            }
        } else {
            items.addAll(body.getData());
            adapter.notifyDataSetChanged();
        }

        // Compares the loaded count with the server total; for example, 20 loaded of 25 keeps
        // load-more open, and 25 of 25 ends it with no more data.
        if (items.size() >= body.getTotal()) {
            refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

}
