/*
 * Shows the signed-in user's delivery addresses and runs in one of two modes, chosen by the
 * click_type extra. In edit mode a tapped item opens the editor. In callback mode a selected item
 * is posted on the event bus, then the page closes. onCreate must build the views and the
 * presenter before loadFromArgs, because loading reads the mode flags and immediately asks the
 * presenter for the list. The presenter answers through showAddressList or showError. A
 * UserAddressRefreshEvent either reloads the list or closes the page, depending on the
 * finishOnEvent flag.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.usercenter.account2.AddressListView;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.event.AddressListItemHolder;
import com.norrotia.course.usercenter.event.UserAddressRefreshEvent;
import com.norrotia.course.usercenter.presenter.AddressListAdapter;
import com.norrotia.course.usercenter.presenter.AddressListPresenter;
import com.norrotia.course.usercenter.presenter.AddressListPresenterImpl;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址管理
 */
@Route(path = "/usercenter/UserAddressActivity", extras = 1)
public class UserAddressActivity extends BaseActivity implements AddressListView, View.OnClickListener, LoadingLayout.onReloadListener {
    /**
     * Extras key holding VALUE_CALLBACK or VALUE_EDIT. The same key is reused to save and restore
     * clickType across recreation.
     */
    private static final String KEY_CLICK_TYPE = "click_type";
    private static final String VALUE_CALLBACK = "回调";
    private static final String VALUE_EDIT = "编辑";
    /**
     * Boolean extras key set only by openCallbackWithSkip. It is copied into finishOnEvent and
     * saved with the instance state.
     */
    private static final String KEY_RETURN_SKIP = "返回skip";
    private static final String KEY_ADDRESS_ID = "address_id";
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private Button addButton;
    private View toolbarLine;
    private TextView logisticsTipView;
    private AddressListPresenter presenter;
    private AddressListAdapter<ResponseUserAddressListBean.DataBean.ListBean> adapter;
    /**
     * Stays null until restoreState reads it. Only VALUE_CALLBACK makes an item selection (action
     * 2) return its address and close the page.
     */
    private String clickType;
    /**
     * When true, the next UserAddressRefreshEvent finishes the activity instead of reloading the
     * list.
     */
    private boolean finishOnEvent = false;

    /**
     * Opens the list in callback mode with KEY_RETURN_SKIP set. A later address-refresh event then
     * closes this page rather than refreshing it.
     */
    public static void openCallbackWithSkip() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLICK_TYPE, VALUE_CALLBACK);
        bundle.putBoolean(KEY_RETURN_SKIP, true);
        ARouter
                .getInstance()
                .build("/usercenter/UserAddressActivity")
                .with(bundle)
                .navigation();

    }

    public static void openCallback() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLICK_TYPE, VALUE_CALLBACK);
        ARouter
                .getInstance()
                .build("/usercenter/UserAddressActivity")
                .with(bundle)
                .navigation();
    }

    public static void openForEdit() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLICK_TYPE, VALUE_EDIT);
        ARouter
                .getInstance()
                .build("/usercenter/UserAddressActivity")
                .with(bundle)
                .navigation();
    }

    private void openAddAddress() {
        UserAddressEditActivity.openPage("添加");
        AgentConstant.onEvent("my_address_add");
    }

    /**
     * Does nothing once onDestroy has cleared the presenter, so late refresh events or reload taps
     * cannot reach a released presenter. The fixed count of 20 is passed through unchanged to
     * loadAddressList.
     */
    private void requestAddresses() {
        if (presenter != null) {
            int addrCount = 20;
            presenter.loadAddressList(addrCount);
        }
    }

    /**
     * Callback mode that also carries a tab position. initView copies it into the
     * AddressListItemHolder posted on selection, and -1 is used when this extra is absent.
     */
    public static void openCallbackAtTab(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLICK_TYPE, VALUE_CALLBACK);
        bundle.putInt("logisticsTabIndex", position);
        ARouter
                .getInstance()
                .build("/usercenter/UserAddressActivity")
                .with(bundle)
                .navigation();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(com.norrotia.course.R.id.recycle_address);
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        addButton = findViewById(com.norrotia.course.R.id.btn_add);
        addButton.setOnClickListener(this);
        logisticsTipView = findViewById(com.norrotia.course.R.id.tv_address_logistics_tip);
        logisticsTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentConstant.onEventNormal("my_address_address_change_tips");
                ARouter
                        .getInstance()
                        .build("/userlogistics/LogisticsListActivity")
                        .withInt("targetTab", 1)
                        .navigation();
            }
        });
        // The tip is shown only when the launching intent asked for edit mode. This reads the
        // intent directly, not clickType, so it works even though clickType is not yet set at this
        // point.
        if (VALUE_EDIT.equals(getIntent().getStringExtra(KEY_CLICK_TYPE))) {
            logisticsTipView.setVisibility(View.VISIBLE);
        }

        LoadingConfig config = new LoadingConfig.Builder()
                .emptyViewId(com.norrotia.course.R.layout.lay_loading_empty)
                .builder();
        loadingLayout.setLoadingConfig(config);
        loadingLayout.setOnReloadListener(this);
        // Load-more is switched off, so the list only reloads through pull-to-refresh, retry or
        // refresh events.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The refresh indicator is closed after a fixed 2000 ms regardless of whether the
                // request has finished or failed.
                requestAddresses();
                UserAddressActivity.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                UserAddressActivity.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddressListAdapter<>();
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new AddressListAdapter.ItemClickListener<ResponseUserAddressListBean.DataBean.ListBean>() {
            @Override
            public void onItemAction(ResponseUserAddressListBean.DataBean.ListBean itemData, int position, int action) {
                // Action 1 opens the editor in every mode. Action 2 only does something in
                // callback mode: it posts the chosen address together with the tab index from the
                // intent, then finishes. In edit mode action 2 is ignored.
                if (action == 1) {
                    editAddress(itemData);
                    return;
                }
                if (action == 2) {
                    if (VALUE_CALLBACK.equals(clickType)) {
                        AddressListItemHolder itemHolder = new AddressListItemHolder(itemData);
                        itemHolder.setPosition(getIntent().getIntExtra("logisticsTabIndex", -1));
                        EventBusHelper.postEvent(itemHolder);
                        finish();
                    }
                }
            }
        });
        toolbarLine = findViewById(R.id.toolbar_line);
        toolbarLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.norrotia.course.R.id.btn_add) {
            openAddAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadFromArgs, which sets a status on loadingLayout. The
        // presenter must exist before loadFromArgs too, because restoreState calls
        // requestAddresses, and that is a no-op while presenter is null.
        initView();
        toolbarBack(toolbar, "管理收货地址");
        presenter = new AddressListPresenterImpl(getApplicationContext(), this);
        loadFromArgs(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_user_address;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops refresh events from arriving while the presenter is being torn
        // down.
        EventBusHelper.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserAddressRefreshEvent event) {
        // The event is posted on the main thread. It is dropped once the page is closing, because
        // finish() or a new request would be pointless then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (finishOnEvent) {
            finish();
        } else {
            requestAddresses();
        }
    }

    @Override
    public void onReload() {
        requestAddresses();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Mirrors restoreState. This runs after onCreate has already restored the same two values
        // from the saved bundle.
        clickType = savedInstanceState.getString(KEY_CLICK_TYPE);
        finishOnEvent = savedInstanceState.getBoolean(KEY_RETURN_SKIP);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persists the mode flags, so a recreated activity keeps its callback behaviour and its
        // refresh-event handling.
        outState.putString(KEY_CLICK_TYPE, clickType);
        outState.putBoolean(KEY_RETURN_SKIP, finishOnEvent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showError(String errorMsg) {
        if (loadingLayout != null) {
            // The loading layout is put into status -1. The add button is also disabled, so no
            // address can be added until a later successful load re-enables it.
            loadingLayout.setStatus(-1);
        }
        ToastUtils.showShortToast(errorMsg);
        addButton.setEnabled(false);
    }

    /**
     * Handles both intent extras and saved state, since the two use the same keys. A null bundle
     * leaves the defaults (clickType null, finishOnEvent false) in place, but the list is still
     * requested.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            clickType = savedInstanceState.getString(KEY_CLICK_TYPE);
            finishOnEvent = savedInstanceState.getBoolean(KEY_RETURN_SKIP);
        }
        requestAddresses();
    }

    /**
     * Sets status 0 before the first request. Saved state takes priority over the original intent
     * when the activity is recreated.
     */
    private void loadFromArgs(Bundle savedInstanceState) {
        loadingLayout.setStatus(0);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                restoreState(intent.getExtras());
            }
        } else {
            restoreState(savedInstanceState);
        }
    }

    private void editAddress(ResponseUserAddressListBean.DataBean.ListBean itemData) {
        UserAddressEditActivity.navigateToEdit("编辑", itemData);
        AgentConstant.onEvent("my_address_correct");
    }

    /**
     * Decides the add button from the list size against the server's limit. For example, with
     * limit 20, a list of 20 items disables the button and shows the maximum message with 20
     * inserted, while 19 items keeps it enabled. A null or empty list shows the empty message in
     * status 1 and leaves the button enabled, unless limit is 0 or less for an empty list.
     */
    @Override
    public void showAddressList(List<ResponseUserAddressListBean.DataBean.ListBean> addressList, int limit, int userAddressCount) {
        boolean enableAdd = true;
        if (addressList == null || addressList.isEmpty()) {
            if (loadingLayout != null) {
                loadingLayout.setStatus(1, "还未添加收货地址");
            }
        } else {
            if (loadingLayout != null) {
                loadingLayout.setStatus(2);
            }
            adapter.setItems(addressList);
        }
        if (addressList != null && addressList.size() >= limit) {
            enableAdd = false;
        }
        addButton.setEnabled(enableAdd);
        addButton.setText(enableAdd ? "添加新地址" : "最多只能添加" + limit + "个地址");
    }
}
