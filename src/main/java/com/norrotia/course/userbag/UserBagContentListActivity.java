/*
 * Shows the items of one bag category and lets the user put each item into use or take it out of
 * use. onCreate finds the views, builds the adapter over the shared items list, creates the
 * presenter and starts a first load. Pull to refresh and the error view's reload call requestItems
 * again. The presenter calls back on the main thread, and the View2 methods replace items, change
 * use status or switch the loading layout between loading, content and error. Each confirmed use
 * change is broadcast as a UserPackageItemUsageEvent.
 */
package com.norrotia.course.userbag;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.pellemex.mini.skin.SkinPrefs;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.userbag.bean.UserPackageBean;
import com.norrotia.course.userbag.bean.UserPackageItem;
import com.norrotia.course.userbag.bean.UserPackageItemUsageEvent;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/userbag/UserBagContentListActivity")
public class UserBagContentListActivity extends BaseActivity implements UserBagContentContract.View2 {

    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private RecyclerView contentList;
    private Toolbar toolbar;
    private View toolbarLine;

    private UserBagContentPresenter presenter;
    private UserBagContentListAdapter adapter;
    /**
     * The adapter renders this same list, so callbacks change it in place and then notify the
     * adapter; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<UserPackageItem> items = new ArrayList<>();

    /**
     * Set from the Intent by the ARouter injector: goodsType is sent with every load, and
     * canMultiSelect decides in onUseChanged whether using one item clears the others.
     */
    @Autowired
    int goodsType;

    @Autowired
    String title;

    @Autowired
    boolean canMultiSelect;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bag_type_list;
    }

    /**
     * A first load or reload covers the list with the loading view, while a pull to refresh keeps
     * the list visible under the refresh header.
     */
    private void requestItems(boolean fromRefresh) {
        // status 0: show the loading view
        if (!fromRefresh)
            loadingLayout.setStatus(0);
        if (this.presenter != null)
            getSubscription().add(this.presenter.loadItems(fromRefresh, goodsType));
    }

    private void initData() {
        toolbarBack(toolbar, title + "");
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarLine.setVisibility(View.VISIBLE);
        adapter = new UserBagContentListAdapter(items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserPackageItem item = (UserPackageItem) adapter.getItem(position);
                if (item == null) return;
                // tv_use is the only child view the adapter registers for clicks, so this is the
                // only branch that sends a request.
                if (view.getId() == R.id.tv_use) {
                    if (presenter != null) {
                        // The dialog stays up until the presenter calls onUseChanged or
                        // onUseError, and each of them dismisses it.
                        showLoadingDialog();
                        // use status 1 means the item is currently in use
                        if (item.getUseStatus() != 1) {
                            // The analytics event is logged only when the item is being put into
                            // use, not when it is taken out of use.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("key", item.getGoodsKey());
                            map.put("type", goodsType);
                            map.put("name", item.getGoodsName());
                            AgentConstant.onEventNormal("wupin_use_cishu", map);
                        }
                        // The request toggles the item: any status other than 1 asks to use it,
                        // and status 1 asks to cancel. position travels with the request so
                        // onUseChanged updates the same row.
                        getSubscription().add(presenter.useItem(item.getUseStatus() != 1, item.getItemId(), position));
                    }
                }
            }
        });
        contentList.setLayoutManager(new LinearLayoutManager(this));
        contentList.setAdapter(adapter);

        presenter = new UserBagContentPresenter(this);

        // loadItems takes no page argument and one response fills the whole list, so load more is
        // turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestItems(true);
            }
        });

        // Only an error view is configured; an empty item list still ends in onBagLoaded with the
        // content state.
        loadingLayout.setLoadingConfig(new LoadingConfig.Builder().errorViewId(R.layout.lay_loading_network_fail_normal).builder());
        loadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                requestItems(false);
            }
        });
    }

    private void initView() {
        contentList = (RecyclerView) findViewById(R.id.rv_bag_type_list);
        loadingLayout = (LoadingLayout) findViewById(R.id.bag_loadinglayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.bag_smart_rl);
        toolbar = (Toolbar) findViewById(com.norrotia.libpro.R.id.toolbar);
        toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData uses the found views, and initData must come
        // before requestItems because it creates the presenter that requestItems calls.
        initView();
        initData();
        requestItems(false);
    }

    /**
     * A failed pull to refresh keeps the current list and shows a toast. A failed first load or
     * reload shows the error view (status -1), whose reload button calls requestItems(false).
     * finishRefresh runs in both cases so the header stops spinning.
     */
    @Override
    public void onRefreshError(String errorMessage, boolean fromRefresh) {
        if (fromRefresh)
            ToastUtils.showShortToast(errorMessage);
        else
            loadingLayout.setStatus(-1);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onUseError(String errorMessage) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(errorMessage);
    }

    /**
     * Applies a confirmed change locally without reloading the list. When multi select is allowed,
     * or the item is being taken out of use, only the row at position changes.
     */
    @Override
    public void onUseChanged(boolean use, int position) {
        // Example: with three items, using position 1 sets the statuses to 0, 1, 0 and redraws
        // every row, because another row may have lost its in-use mark.
        if (use && !canMultiSelect) {
            // single selection: only the chosen item stays in use
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setUseStatus(i == position ? 1 : 0);
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            // A position outside the current list, for example after a reload returned fewer
            // items, is skipped without touching any row.
            if (position < items.size()) {
                items.get(position).setUseStatus(use ? 1 : 0);
                if (adapter != null)
                    adapter.notifyItemChanged(position);
                UserPackageItem item = items.get(position);
                // Taking a goods type 4 item out of use also asks SkinPrefs to reset the skin if
                // that item's key is the current one.
                if (item.getGoodsType() == 4 && !use) {
                    SkinPrefs.resetSkinIfCurrent(item.getGoodsKey());
                }
            }
        }
        dismissLoadingDialog();
        ToastUtils.showShortToastRes(use ? R.string.bag_center_use_success : R.string.bag_center_unuse_success);
        // UserBagTypeActivity subscribes to this event and refreshes its category list.
        EventBus.getDefault().post(new UserPackageItemUsageEvent());
    }

    @Override
    public void onBagLoaded(UserPackageBean userPackageBean) {
        // A null bean or a null item list is ignored, so the current list and loading state stay
        // as they were.
        if (userPackageBean == null || userPackageBean.getItemList() == null) return;
        items.clear();
        items.addAll(userPackageBean.getItemList());
        if (adapter != null)
            adapter.setTip(userPackageBean.getRemark());
        loadingLayout.setStatus(2);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }
}
