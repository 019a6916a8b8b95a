/*
 * Shows one tab of logistics orders as a paged list with pull-to-refresh and load-more; the tab is
 * picked by the status argument. Requests go through LogisticsPresenter, which calls back into the
 * show methods here, while this fragment owns pageIndex, totalPages and the list the adapter
 * reads. Item buttons first record the order's paymentId, then open the address screen, confirm
 * the current address or open the status page. An address picked on the address screen returns as
 * an EventBus event. A successful address update asks the host activity to reload.
 */
package com.norrotia.course.userlogistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.operationaction.WithdrawDialogFragment;
import com.norrotia.course.usercenter.UserAddressActivity;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.event.AddressListItemHolder;
import com.norrotia.course.userlogistics.bean.LogisticsBean;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 物流列表页
 * */
public class LogisticsListFragment extends BaseButterKnifeFragment implements LogisticsContract.LogisticsView, LoadingLayout.onReloadListener {

    /**
     * Set by LogisticsListFragment_ViewBinding from the inflated layout; its unbind sets them back
     * to null.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mCurLoadingLay) LoadingLayout mCurLoadingLay;

    /**
     * Argument key written by newInstance and read in onAttach.
     */
    static final String ARG_STATUS = "status";
    /**
     * Used both as the request page size and as the divisor when totalPages is derived.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * pageIndex is 1-based and names the page requested last; totalPages stays 0 until the first
     * non-empty response; status is sent with list requests and matched against address events.
     */
    private int totalPages, pageIndex = 1, status;
    private Context context;

    private LogisticsListAdapter adapter;
    private LogisticsPresenter presenter;
    private ArrayList<LogisticsBean.ListBean> logisticsList = new ArrayList<>();
    private ReloadCallback reloadCallback;
    /**
     * paymentId of the last tapped item; requestAddressUpdate sends it, including for an address
     * picked later on the address screen.
     */
    private String paymentId;
    /**
     * Lets setUserVisibleHint load the first page only once per fragment instance.
     */
    private boolean firstLoad = true;

    @Override
    public void showErrorMessage(@NotNull String msg, @NotNull String code) {
        // A first-page failure replaces the list area through the loading layout, while a failed
        // later page keeps the rows and only shows a toast.
        if (pageIndex == 1) {
            mCurLoadingLay.setStatus(-1);
        } else {
            ToastUtils.showShortToast(msg);
        }
        // Rolls back a failed load-more so the next one asks for the same page: a failure on page
        // 3 sets pageIndex back to 2, and the next onLoadMore requests 3 again.
        if (smartRefreshLayout.getState() == RefreshState.Loading && pageIndex > 1) {
            pageIndex--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        dismissLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_recycler_loading;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Swaps in a logistics-specific empty view; status 0 is set before any request has been
        // sent.
        LoadingConfig loadingConfig = new LoadingConfig.Builder()
                .emptyViewId(R.layout.lay_loading_empty_logistics)
                .builder();
        mCurLoadingLay.setLoadingConfig(loadingConfig);
        mCurLoadingLay.setOnReloadListener(this);
        mCurLoadingLay.setStatus(0);
        // context was stored by onAttach, which runs before onActivityCreated.
        presenter = new LogisticsPresenter(this, context);

        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        adapter = new LogisticsListAdapter(logisticsList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks whose position no longer fits the list, for example after
                // onDestroyView cleared it.
                if (logisticsList == null || position >= logisticsList.size()) {
                    return;
                }
                int id = view.getId();
                // Stored before branching, so every branch and any later address selection works
                // on this item's order.
                paymentId = logisticsList.get(position).getPaymentId();
                if (id == R.id.tv_logistic_add_address) {
                    //跳转填写收货地址
                    AgentConstant.onEventNormal("wuliu_add_address");
                    // The address screen is opened with this tab's status; the chosen address
                    // comes back through addressItemSelect.
                    UserAddressActivity.openCallbackAtTab(status);
                } else if (id == R.id.tv_address_modify) {
                    //跳转修改收货地址
                    AgentConstant.onEventNormal("wuliu_before_change_address");
                    UserAddressActivity.openCallbackAtTab(status);
                } else if (id == R.id.tv_address_confirm) {
                    //确认收货地址
                    AgentConstant.onEventNormal("wuliu_confirm_address");
                    // Confirming keeps the current address, so primary is true and the address id
                    // is 0; on success onAddressConfirmed may show the daily dialog.
                    requestAddressUpdate(true, 0);
                } else if (id == R.id.tv_express_detail) {
                    //跳转物流详情页
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromSource", 2);
                    bundle.putString("activityOrderId", logisticsList.get(position).getActiveOrderId());
                    bundle.putString("paymentId", paymentId);
                    ARouter.getInstance().build("/logistic/LogisticStatusActivity")
                            .with(bundle)
                            .navigation();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showLogisticsList clear the old rows before adding the
                // new ones.
                pageIndex = 1;
                requestLogisticsPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before checking: with totalPages 3, a load-more at pageIndex 3 makes
                // it 4, which exceeds 3, so no request is sent.
                pageIndex++;
                if (pageIndex > totalPages) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                requestLogisticsPage();
            }
        });
    }

    private void finishRefreshAndLoad() {
        // With 25 orders totalPages is 3, so loading page 3 marks the end of the data and pages 1
        // and 2 only finish the load-more.
        if (pageIndex >= totalPages) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        smartRefreshLayout.finishRefresh();
        dismissLoadingDialog();
    }

    private void requestLogisticsPage() {
        // The presenter is null between onDestroyView and the next onActivityCreated, and the
        // request is skipped then.
        if (presenter != null) {
            getSubscription().add(presenter.requestLogisticsList(status, pageIndex, PAGE_SIZE));
        }
    }

    private void refreshFirstPage() {
        pageIndex = 1;
        requestLogisticsPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement ReloadCallback, or this cast throws ClassCastException.
        reloadCallback = (ReloadCallback) context;
        // Without arguments the tab status defaults to 0.
        status = getArguments() != null ? getArguments().getInt(ARG_STATUS) : 0;
    }

    @Override
    public void onReload() {
        refreshFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the visible hint on resume, so a fragment shown before it was resumed still
        // gets its first load.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs both visible and resumed; after the first page, loads come only from refresh,
        // reload, load-more or the host.
        if (firstLoad && isResumed() && getUserVisibleHint()) {
            refreshFirstPage();
            firstLoad = false;
        }
    }

    public static LogisticsListFragment newInstance(int status) {
        LogisticsListFragment fragment = new LogisticsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can still arrive while
        // the view is destroyed.
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the presenter makes requestLogisticsPage and requestAddressUpdate no-ops until
        // onActivityCreated builds a new one.
        logisticsList.clear();
        presenter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showListError(String msg) {
        ToastUtils.showShortToast(msg);
        dismissLoadingDialog();
    }

    @Override
    public void showLogisticsList(LogisticsBean logisticsBean) {
        // A null or empty response on page 1 switches the loading layout to status 1; on later
        // pages it only ends the refresh or load-more, and totalPages keeps its old value.
        if (logisticsBean == null || CollectionUtils.isEmpty(logisticsBean.getList())) {
            if (pageIndex == 1) {
                mCurLoadingLay.setStatus(1);
            }
            finishRefreshAndLoad();
            return;
        }

        mCurLoadingLay.setStatus(2);
        // Multiplying by 1.0 avoids integer division: total 25 gives ceil(2.5) = 3 pages, where 25
        // / 10 would give 2.
        totalPages = (int) Math.ceil((logisticsBean.getTotal() * 1.0) / PAGE_SIZE);
        // Page 1 replaces the rows; later pages append to them.
        if (pageIndex == 1) {
            logisticsList.clear();
        }

        // Runs after totalPages is updated, so the no-more-data check uses this response's total.
        finishRefreshAndLoad();
        logisticsList.addAll(logisticsBean.getList());
        adapter.notifyDataSetChanged();
    }

    public void setRefreshEnabled(boolean enabled) {
        // The view may not be bound yet, or may already be unbound.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(enabled);
        }
    }

    @Override
    public void showMiniInfoError(String msg) {
        ToastUtils.showShortToast(msg);
        dismissLoadingDialog();
    }

    @Override
    public void showMiniProgramInfo(ResponseMiniInfo miniInfo) {
        dismissLoadingDialog();
        // Does nothing unless a path came back and the fragment is still attached to an activity.
        if (miniInfo != null && !TextUtils.isEmpty(miniInfo.getPath()) && getActivity() != null) {
            String path = miniInfo.getPath();
            String uuid = DeviceUtils.getUuid(getActivity());
            // Puts the device UUID wherever the path contains "$(uuid)", then posts an event with
            // the name, path and type for a subscriber to launch.
            String miniPath = path.replace("$(uuid)", uuid);

            EventBus.getDefault().post(new LaunchMiniProgramEvent(miniInfo.getUserName(), miniPath, miniInfo.getMiniprogramType()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressItemSelect(AddressListItemHolder addressListItemHolder) {
        // Skips events that arrive while the fragment is being removed.
        if (isRemoving()) {
            return;
        }
        if (addressListItemHolder == null || addressListItemHolder.getAddress() == null) {
            return;
        }
        // Only the fragment whose status equals the event's position reacts, sending primary false
        // with the chosen address id.
        if (addressListItemHolder.getPosition() == this.status) {
            requestAddressUpdate(false, addressListItemHolder.getAddress().getId());
        }
    }

    private void requestAddressUpdate(boolean primary, int addressId) {
        // Sends nothing when the presenter is gone or no item has been tapped yet; the loading
        // dialog appears only if a request is sent.
        if (this.presenter != null && !TextUtils.isEmpty(paymentId)) {
            showLoadingDialog();
            getSubscription().add(this.presenter.requestAddressUpdate(primary, addressId, paymentId));
        }
    }

    @Override
    public void onAddressConfirmed(boolean primary) {
        if (primary) {
            // The dialog appears at most once per calendar day, and never again after it is
            // clicked. Today's date is saved before the dialog opens, so a second confirm on the
            // same day is skipped.
            String todayStr = TimeFormatUtils.formatDate(System.currentTimeMillis());
            String showDateStr = AppPrefs.getConfirmAddressDialogShowTime();
            if (!AppPrefs.isConfirmAddressDialogClicked() && !todayStr.equals(showDateStr) && getActivity() != null) {
                AppPrefs.setConfirmAddressDialogShowTime(todayStr);
                WithdrawDialogFragment.show(getActivity(), "type_confirm_address", new WithdrawDialogFragment.OnAdClickListener() {
                    @Override
                    public void onAdClicked() {
                        // Sets the flag before the request, so the dialog is not offered again
                        // even if the mini-program request fails.
                        AppPrefs.setConfirmAddressDialogClicked(true);
                        if (presenter != null) {
                            showLoadingDialog();
                            presenter.requestMiniInfo();
                        }
                    }
                });
            }
        }
        // Runs whether or not primary was true, so the host reloads after any successful update.
        if (reloadCallback != null) {
            reloadCallback.reload();
        }
    }

    /**
     * Implemented by the host activity; onAttach casts the context to it.
     */
    public interface ReloadCallback {
        void reload();
    }
}
