/*
 * Shows a paged list of a user's orders and starts payment or the order detail screen from its
 * rows. Each fragment carries a status from its arguments, which getStatus returns. Pages are
 * requested through OrderListPresenter. Results arrive through the OrderListView callbacks, which
 * update dataList (shared with OrderListAdapter), the loading layout and the refresh layout. The
 * presenter is created in onActivityCreated and dropped in onDestroyView. The first page loads
 * once the fragment is both resumed and visible; later loads come from refresh, load-more,
 * EventBus events, the reload button or a detail-screen result. A Handler ticks about once a
 * second and passes elapsed milliseconds to the adapter.
 */
package com.norrotia.course.userorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.payment.PayActivity;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.userorder.adapter.OrderListAdapter;
import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.course.userorder.bean.OrderListBeanResp.DataBeanX;
import com.norrotia.course.userorder.bean.OrderListBeanResp.DataBeanX.DataBean;
import com.norrotia.course.userorder.presenter.OrderListPresenter;
import com.norrotia.course.userorder.presenter.OrderListPresenterImpl;
import com.norrotia.course.userorder.view.OrderListView;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseButterKnifeFragment implements OrderListView, LoadingLayout.onReloadListener {
    /**
     * Argument key under which newInstance stores the status that getStatus reads back.
     */
    private static final String STATUS_KEY = "status";

    /**
     * Request code for the order detail screen. onActivityResult reloads only when this code comes
     * back paired with RESULT_CODE_REFRESH.
     */
    private static final int REQUEST_CODE_DETAIL = 100;

    /**
     * Result code that makes the list reload from page one when it is returned for
     * REQUEST_CODE_DETAIL.
     */
    public static final int RESULT_CODE_REFRESH = 200;

    /**
     * Literal id that must stay equal to the one used in OrderFragment_ViewBinding.
     */
    @BindView(2131298461)
    RecyclerView recyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.cur_loading_lay)
    LoadingLayout mCurLoadingLay;

    // 订单列表请求presenter
    private OrderListPresenter presenter;

    /**
     * Built in initData around dataList itself, so what dataList holds is what the adapter shows.
     */
    private OrderListAdapter adapter;

    // 数据
    private ArrayList<DataBean> dataList = new ArrayList<>();

    // 当前页数
    private int pageIndex = 1;
    // 总页数
    int pageCount;
    /**
     * Page size sent with each request and used to derive pageCount.
     */
    final int PAGE_SIZE = 10;
    // 是不是第一次加载
    private boolean firstLoad = true;

    // ---- 倒计时管理 ----
    long startTime = 0;     // 开始使用计时时的系统时间
    /**
     * Milliseconds since the latest page arrived. Each tick recomputes it from startTime and hands
     * it to the adapter as a time offset.
     */
    long elapsedTime = 0;
    final int MSG_TICK = 1;
    final int TICK_INTERVAL_MS = 1000;
    Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    // Removing pending ticks first keeps at most one tick queued, even if
                    // setTimerRunning or showOrderList also posted one.
                    removeMessages(MSG_TICK);
                    elapsedTime = (System.currentTimeMillis() - startTime);
                    // Aligns the next tick to the next whole second since startTime. With
                    // startTime 10,000 and now 12,350, elapsedTime is 2,350 and the next tick
                    // comes 1000 - 350 = 650 ms later.
                    long left2NextSec = TICK_INTERVAL_MS - (elapsedTime % TICK_INTERVAL_MS);
                    timerHandler.sendEmptyMessageDelayed(MSG_TICK, left2NextSec);

                    // The tick has already been rescheduled above. The adapter receives the new
                    // offset only while the fragment is visible and resumed.
                    if (adapter != null
                            && getUserVisibleHint()
                            && isResumed() ) {
                        adapter.setTimeOffset(elapsedTime);
                    }

                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_recycler_loading;
    }

    @Override
    public int getStatus() {
        // Returns the status stored by newInstance, or -1 when the fragment has no arguments.
        // Bundle.getInt yields 0 if the key is absent.
        if (getArguments() != null) {
            return getArguments().getInt(STATUS_KEY);
        }
        return -1;
    }

    /**
     * Called from onActivityCreated after the presenter exists. Sets up the list, the row
     * callbacks and the refresh listeners.
     */
    protected void initData(Bundle savedInstanceState) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        OrderListAdapter.OnOrderActionListener listener = new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onOrderExpired() {
                // An expired order reloads the current pageIndex, not page one.
                loadOrders();
            }

            @Override
            public void onBuyClick(int position) {
                // Ignores positions outside dataList, and clicks that arrive after onDestroyView
                // has dropped the presenter.
                if (!CollectionUtils.isEmpty(dataList) && position < dataList.size() && presenter != null) {
                    showLoadingDialog(false);
                    DataBean dataBean = dataList.get(position);
                    // For payment type "15", the first sub-payment is used while status is 0 or 1.
                    // Otherwise the second is used while secondStatus is 0 or 1. Any other type or
                    // state keeps the first sub-payment id.
                    String subPaymentId = dataBean.getSubPaymentId();
                    // 分期付款
                    if ("15".equals(dataBean.getPaymentType())) {
                        if (dataBean.getStatus() != null && (0 == dataBean.getStatus()
                                || 1 == dataBean.getStatus())) {
                            // 支付第1期
                            subPaymentId = dataBean.getSubPaymentId();
                        } else if (dataBean.getSecondStatus() != null && (
                                dataBean.getSecondStatus() == 0 || dataBean.getSecondStatus() == 1)) {
                            // 支付第2期
                            subPaymentId = dataBean.getSecondSubPaymentId();
                        }

                    }
                    //  立即支付埋点
                    HashMap<String, String> orderInfoMap = new HashMap<>();
                    orderInfoMap.put("order_id", dataBean.getPaymentId());
                    AgentConstant.onEventNormal("my_order_list_payment", orderInfoMap);

                    String url = "";
                    // The pay URL base comes from AppUrlConfig when
                    // CourseConstants.isDebugEnabled() is true, and is a fixed address otherwise.
                    if (CourseConstants.isDebugEnabled()) {
                        url = AppUrlConfig.getMobileBaseUrl();
                    } else {
                        url = "https://m.course-portal.example/";
                    }
                    String paymentId = dataBean.getPaymentId();
                    String token = PellemexDaoAppLib.instance().getAccessToken();
                    // The query carries the payment id, the sub-payment id chosen above and the
                    // current access token.
                    String param = "success?isInUkeApp=1&paymentId=" + paymentId + "&subPaymentId=" + subPaymentId + "&type=Order&at=" + token;
                    String payUrl =  url + param;
                    // The loading dialog shown above is dismissed in showOrderItemStatus and in
                    // showOrderItem.
                    presenter.requestOrderPayment(dataBean, subPaymentId, payUrl);
                }
            }

            @Override
            public void onItemClick(int position) {
                // Row clicks and logistic clicks both open the same detail screen for that order.
                if (!CollectionUtils.isEmpty(dataList) && position < dataList.size()) {
                    openOrderDetail(dataList.get(position));
                }
            }

            @Override
            public void onLogisticClick(int position) {
                if (!CollectionUtils.isEmpty(dataList) && position < dataList.size()) {
                    openOrderDetail(dataList.get(position));
                }
            }
        };

        adapter = new OrderListAdapter(getContext(), dataList, listener);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page one; showOrderList then clears dataList before adding
                // the new rows.
                pageIndex = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances first and stops without a request once past the last known page. With
                // pageCount 3, pageIndex goes from 3 to 4 and no more data is shown. pageIndex
                // stays at 4 until a refresh or reload resets it.
                pageIndex++;
                if (pageIndex > pageCount) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadOrders();
                }
            }
        });
    }

    @Override
    public void showOrderError(String msg) {
        // On page one the whole loading layout switches to its error state, from which onReload
        // can be triggered. Later pages keep the list and show only a toast.
        if (pageIndex == 1) {
            // 加载失败
            mCurLoadingLay.setStatus(-1);
        } else {
            ToastUtils.showShortToast(msg);
        }
        // A failed load-more steps pageIndex back, so the next pull asks for the same page again.
        if (smartRefreshLayout.getState() == RefreshState.Loading && pageIndex > 1) {
            pageIndex--;
        }
        // Both finish calls run so that neither the refresh indicator nor the load-more indicator
        // is left spinning.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading layout is configured and set to loading before the presenter is created and
        // any request can be made.
        mCurLoadingLay.setLoadingConfig(new LoadingConfig.Builder().builder());
        mCurLoadingLay.setOnReloadListener(this);
        // 加载中
        mCurLoadingLay.setStatus(0);

        presenter = new OrderListPresenterImpl(getContext(), this);
        initData(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a refresh result from the detail screen opened by openOrderDetail reloads the list.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_CODE_REFRESH) {
            reloadFirstPage();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so events can still arrive after
        // onDestroyView. Reloads then do nothing because the presenter is null.
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_TICK);
            timerHandler.removeCallbacksAndMessages(null);
            // After this, setTimerRunning sees a null handler and does nothing.
            timerHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the list the adapter was built with and drops the presenter so later reloads send
        // no request; a view made again loads its first page anew.
        dataList.clear();
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        firstLoad = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( FlagHolder holder ) {
        // Reloads only when the FlagHolder is both enabled and checked.
        if (holder.getEnabled() && holder.getChecked()) {
            reloadFirstPage();
        }
    }

    // 收到订单取消消息后的反应
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MessageEvent event) {
        // Only a fragment whose status is -1 reloads after an order is cancelled. That is one
        // created with -1 or one that has no arguments.
        if (getStatus() == -1) {
            if (event.getType() == MessageType.CancelOrderSuccess) {
                // 刷新列表
                reloadFirstPage();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes every queued tick, so no countdown updates run while paused.
        setTimerRunning(false);
    }

    // 重新加载按钮
    @Override
    public void onReload() {
        reloadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs setUserVisibleHint so that a visible fragment coming back gets its first load
        // and restarts its timer. A hidden one is left as it is.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load needs both resumed and visible and happens once per view; later loads come
        // from refresh, events or reload.
        if (firstLoad && isResumed() && getUserVisibleHint()) {
            reloadFirstPage();
            firstLoad = false;
        }

        // Starts ticking at once when shown, and clears every queued message when hidden.
        setTimerRunning(isVisibleToUser);
    }

    /**
     * The status put in the arguments here is what getStatus returns for the fragment's lifetime.
     */
    public static OrderFragment newInstance(int status) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void loadOrders() {
        // Requests the current pageIndex with PAGE_SIZE. Does nothing once onDestroyView has
        // dropped the presenter.
        if (presenter != null) {
            presenter.loadOrderList(pageIndex, PAGE_SIZE);
        }
    }

    private void setTimerRunning(boolean run) {
        if (timerHandler != null) {
            if (run) {
                // Removing first keeps a single tick chain. The immediate tick then reschedules
                // itself.
                timerHandler.removeMessages(MSG_TICK);
                timerHandler.sendEmptyMessage(MSG_TICK);
            } else {
                // removeCallbacksAndMessages(null) clears every message and callback on this
                // handler, not only ticks.
                timerHandler.removeCallbacksAndMessages(null);
            }
        }
    }


    public void setRefreshEnabled(boolean enable) {
        // Ignored until the views are bound.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(enable);
        }
    }

    /**
     * 跳转到支付
     */
    private void navigateToPayment(DataBean dataBean, String objUrl) {
        if (dataBean == null) {
            ToastUtils.showShortToast("出错啦，数据丢失~");
            return;
        }
        // These keys go to whichever page is opened below, so they must match what that page
        // reads.
        Bundle bundleTo = new Bundle();
        // 必传参数
        bundleTo.putString("payment_id", dataBean.getPaymentId());
        bundleTo.putString("sub_payment_id", dataBean.getSubPaymentId());

        // 其他参数
        bundleTo.putBoolean("second_status", false);
        // Payment type "15" is paid in two stages. The first stage uses money as price; the second
        // uses lastPay and sets second_status to true. Any other stage leaves price unset. All
        // other types are full payments at money.
        if ("15".equals(dataBean.getPaymentType())) {
            bundleTo.putBoolean("full_payment", false);
            if (dataBean.getStatus() != null && (0 == dataBean.getStatus() || 1 == dataBean.getStatus())) {
                bundleTo.putString("sub_payment_id", dataBean.getSubPaymentId());
                bundleTo.putDouble("price", dataBean.getMoney());
            } else if (dataBean.getSecondStatus() != null && (dataBean.getSecondStatus() == 0
                    || dataBean.getSecondStatus() == 1)) {
                bundleTo.putString("sub_payment_id", dataBean.getSecondSubPaymentId());
                bundleTo.putDouble("price", dataBean.getLastPay());
                bundleTo.putBoolean("second_status", true);
            }
        } else {
            bundleTo.putBoolean("full_payment", true);
            bundleTo.putDouble("price", dataBean.getMoney());
        }
        // The course fields come only from the first SKU entry, while productid_list covers every
        // entry.
        List<DataBean.CourseInfo> coursInfoList = dataBean.getSkuInfoList();
        if (!CollectionUtils.isEmpty(coursInfoList)) {
            DataBean.CourseInfo courseInfo = coursInfoList.get(0);
            if (courseInfo != null) {
                bundleTo.putString("course_level", courseInfo.getCourseLevel());
                bundleTo.putString("course_title", courseInfo.getCourseTitle());
                bundleTo.putInt("course_level_id", courseInfo.getCourseLevelId());
                bundleTo.putInt("version", courseInfo.getVersion());
                bundleTo.putString("prodId", courseInfo.getProductId());
            }
        }
        bundleTo.putString("productid_list", joinProductIds(dataBean));

        // With a URL, the cashier web page opens through ARouter and is told to check login.
        // Without one, PayActivity opens with the same extras.
        if (!TextUtils.isEmpty(objUrl)) {
            bundleTo.putString("url", objUrl);
            bundleTo.putBoolean("checkLoginGoOn", true); //需要登录验证一下
            ARouter.getInstance().build("/homework/webview/CashierWebActivity")
                    .with(bundleTo).navigation();
        } else {
            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtras(bundleTo);
            startActivity(intent);
        }

        //统计点00099
        HashMap<String, String> eventMap = new HashMap<>();
        // The event carries the same joined product ids. The value is null when no course entry
        // adds any text.
        eventMap.put("product_id", joinProductIds(dataBean));
        AgentConstant.onEventNormal("yk_all_confirmorder-0099", eventMap);
    }

    /**
     * 打开订单详情页
     */
    private void openOrderDetail(DataBean dataBean) {
        // Both callers pass an item taken from dataList, so dataBean is not null here.
        String paymentId = dataBean.getPaymentId();
        String subPaymentId = dataBean.getSubPaymentId();

        HashMap<String, String> orderInfoMap = new HashMap<>();
        orderInfoMap.put("order_id", paymentId);
        AgentConstant.onEventNormal("dingdanliebiao_ddxq", orderInfoMap);

        // 跳转到订单详情
        ARouter.getInstance().build("/order/OrderStatusActivity")
                .with(OrderDetailActivity.buildArguments(paymentId, subPaymentId, OrderDetailActivity.PageSource.ORDER_LIST))
                .navigation(getActivity(), REQUEST_CODE_DETAIL);
    }

    @Override
    public void showOrderItemStatus(String objUrl, DataBean dataBean) {
        dismissLoadingDialog();
        // "changeapi" opens PayActivity with no URL, and an empty value shows a failure toast. Any
        // other value opens the cashier web page with that URL.
        if (TextUtils.isEmpty(objUrl) || "changeapi".equals(objUrl)) {
            if ("changeapi".equals(objUrl)) {
                navigateToPayment(dataBean, null);
                // to nativate with out url
            } else {
                ToastUtils.showShortToast("获取失败");
                return;
            }
        } else {
            navigateToPayment(dataBean, objUrl);
        }
    }

    /**
     * 以逗号拼接订单内各课程的商品id
     */
    private String joinProductIds(DataBean dataBean) {
        // Joins the product ids of non-null entries with commas. Ids a and b build "a,b," which is
        // then trimmed to "a,b". Returns null for a null bean or when no entry adds text.
        if (dataBean == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<DataBean.CourseInfo> coursInfoList = dataBean.getSkuInfoList();
        if (!CollectionUtils.isEmpty(coursInfoList)) {
            final int n = coursInfoList.size();
            for (int i = 0; i < n; ++i) {
                DataBean.CourseInfo courseInfo = coursInfoList.get(i);
                if (courseInfo != null) {
                    stringBuilder.append(courseInfo.getProductId());
                    stringBuilder.append(",");
                }
            }
        }
        String ans = null;
        if (stringBuilder.length() > 0) {
            try {
                // The builder always ends with a comma when it is non-empty, so cutting the last
                // character removes exactly that comma.
                ans = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ans;
    }

    @Override
    public void showOrderList(OrderListBeanResp orderListBeanResp) {
        DataBeanX dataBeanX = orderListBeanResp.getData();
        // An empty page on page one shows the no-data state. A later empty page only ends loading
        // and keeps pageCount from the previous response.
        if (dataBeanX == null || CollectionUtils.isEmpty(dataBeanX.getList())) {
            if (pageIndex == 1) {
                // 无数据
                mCurLoadingLay.setStatus(1);
            }
            finishLoading();
            return;
        } else {
            // 加载成功
            mCurLoadingLay.setStatus(2);
        }
        if (dataBeanX.getTotalCount() != null) {
            // This is the ceiling of totalCount / PAGE_SIZE: 20 gives 2 and 21 gives 3. A null
            // total falls back to one page, which ends load-more after page one.
            pageCount = (int) Math.ceil(dataBeanX.getTotalCount() * 1.0 / PAGE_SIZE);
        } else {
            pageCount = 1;
        }

        // 显示数据
        if (pageIndex == 1) {
            // Page one replaces the rows; later pages append to them.
            dataList.clear();
        }
        // Runs before the new rows are added, using the pageCount just computed.
        finishLoading();

        dataList.addAll(dataBeanX.getList());
        // Each new page restarts the countdown clock. The offset returns to 0 and the first tick
        // follows one second later.
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
        adapter.setTimeOffset(elapsedTime);          // elapsedTime是毫秒
        timerHandler.removeMessages(MSG_TICK);
        timerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);

    }

    private void reloadFirstPage() {
        // Used by reload, events and activity results. showOrderList clears the old rows when page
        // one arrives.
        pageIndex = 1;
        loadOrders();
    }

    /**
     * 处理上拉加载更多和刷新
     */
    private void finishLoading() {
        // On the last known page or past it, load-more closes with no more data. For example,
        // pageIndex 3 of 3 closes it.
        if (pageIndex >= pageCount) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showOrderItem(String msg, DataBean dataBean) {
        // Dismisses the payment loading dialog and shows only the returned message, without
        // navigating.
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);
    }
}
