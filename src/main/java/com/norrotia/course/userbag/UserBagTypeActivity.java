/*
 * Lists the user's bag categories and opens the item list for the one tapped. onCreate finds the
 * views, registers with EventBus, builds the adapter over the shared bags list and a
 * UserPackagePresenter, then loads. Pull to refresh, the error view's reload, a
 * UserPackageItemUsageEvent and returning from the exchange page all call requestBags again. An
 * empty result shows a custom empty view whose button asks the presenter for exchange page info,
 * and onTMallInfo opens that page in a web view.
 */
package com.norrotia.course.userbag;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.userbag.bean.UserPackageBean;
import com.norrotia.course.userbag.bean.UserPackageItemUsageEvent;
import com.norrotia.course.usercenter.TMallWebViewActivity;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/userbag/UserBagTypeActivity", extras = 1)
public class UserBagTypeActivity extends BaseActivity implements UserBagTypeContract.View2 {

    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private RecyclerView bagList;

    private UserBagTypeAdapter adapter;
    private UserPackagePresenter presenter;
    private Toolbar toolbar;
    private View toolbarLine;

    /**
     * The adapter renders this same list, so onBagsLoaded refills it in place and then notifies
     * the adapter.
     */
    private ArrayList<UserPackageBean> bags = new ArrayList<>();

    /**
     * Set when the exchange page is opened so the list reloads once when the user comes back to
     * this screen. It is cleared before that reload.
     */
    private boolean refreshOnResume;

    /**
     * Shows the empty view (status 1), then sets its message, button and image. Each lookup
     * returns early when the view or child is missing, which also skips every step after it. The
     * button's click listener is set again each time, replacing the earlier one.
     */
    private void showEmptyState() {
        // status 1: show the empty view
        loadingLayout.setStatus(1);
        if (loadingLayout.getEmptyView() == null) return;
        TextView textView = loadingLayout.getEmptyView().findViewById(R.id.tv_msg);
        if (textView == null) return;
        textView.setText("背包空空如也\n快去彩虹币商城兑换吧～");
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        textView.setGravity(Gravity.CENTER);
        TextView btnTV = loadingLayout.getEmptyView().findViewById(R.id.tv_select_course);
        if (btnTV == null) return;
        btnTV.setText("去兑换");
        btnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    showLoadingDialog();
                    // The loading dialog is dismissed by onTMallInfo or onExchangeError.
                    getSubscription().add(presenter.exchangeGoods());
                }
            }
        });
        ImageView imgIV = loadingLayout.getEmptyView().findViewById(R.id.img_status);
        if (imgIV == null) return;
        imgIV.setImageResource(R.mipmap.xitongcuowu);
    }

    private void requestBags(boolean fromRefresh) {
        // status 0: show the loading view
        if (!fromRefresh)
            loadingLayout.setStatus(0);
        if (this.presenter != null)
            getSubscription().add(this.presenter.loadBags(fromRefresh));
    }

    private void initData() {
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        toolbarBack(toolbar, "我的背包");
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarLine.setVisibility(View.VISIBLE);
        adapter = new UserBagTypeAdapter(bags);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserPackageBean item = (UserPackageBean) adapter.getItem(position);
                if (item == null) return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", item.getTitle());
                AgentConstant.onEventNormal("click_my_bag_enter", map);
                // These extra keys must match the ones UserBagContentListActivity's injector
                // reads, or its fields keep their defaults.
                ARouter.getInstance().build("/userbag/UserBagContentListActivity")
                        .withInt("goodsType", item.getGoodsType())
                        .withBoolean("canMultiSelect", item.isCanMultiSelected())
                        .withString("title", item.getTitle()).navigation();
            }
        });
        bagList.setLayoutManager(new LinearLayoutManager(this));
        bagList.setAdapter(adapter);

        presenter = new UserPackagePresenter(this);

        // loadBags takes no page argument, so load more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestBags(true);
            }
        });

        // Both views are configured here because this screen uses both the empty state (status 1)
        // and the error state (status -1).
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder().emptyViewId(R.layout.lay_loading_empty_shop_cart).errorViewId(R.layout.lay_loading_network_fail_normal).builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                requestBags(false);
            }
        });
    }

    private void initView() {
        bagList = (RecyclerView) findViewById(R.id.rv_bag_type);
        loadingLayout = (LoadingLayout) findViewById(R.id.bag_loadinglayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.bag_smart_rl);
        toolbar = (Toolbar) findViewById(com.norrotia.libpro.R.id.toolbar);
        toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bag_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        requestBags(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null list keeps the previous bags, while an empty non-null list clears them. In both cases
     * an empty bags list shows the empty state. Example: a first load that returns null leaves
     * bags at size 0, so showEmptyState runs and the adapter is not notified.
     */
    @Override
    public void onBagsLoaded(List<UserPackageBean> userPackageBeanList) {
        if (userPackageBeanList != null) {
            bags.clear();
            bags.addAll(userPackageBeanList);
        }
        if (bags.size() == 0) {
            showEmptyState();
        } else {
            loadingLayout.setStatus(2);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh();
    }

    /**
     * A null bean only closes the dialog. Otherwise the flag is set before navigating, so onResume
     * reloads after the web page is left.
     */
    @Override
    public void onTMallInfo(TMallInfoBean tMallInfoBean) {
        dismissLoadingDialog();
        if (tMallInfoBean != null) {
            refreshOnResume = true;
            Bundle params = TMallWebViewActivity.createArguments("", tMallInfoBean.getUrl(), tMallInfoBean.getSign());
            ARouter.getInstance().build("/usercenter/TMallWebViewActivity").with(params).navigation();
        }
    }

    /**
     * A failed pull to refresh keeps the list and shows a toast. A failed first load or reload
     * shows the error view, whose reload calls requestBags(false). finishRefresh always runs so
     * the header stops.
     */
    @Override
    public void onBagsError(String errorMessage, boolean fromRefresh) {
        if (fromRefresh)
            ToastUtils.showShortToast(errorMessage);
        else
            loadingLayout.setStatus(-1);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onExchangeError(String errorMessage) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(errorMessage);
    }

    /**
     * onResume also runs right after onCreate, but the flag is false then, so no second load
     * starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            requestBags(true);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, and the refresh-style load updates the
     * categories without covering them with the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void usageEvent(UserPackageItemUsageEvent event) {
        requestBags(true);
    }

}
