/*
 * Binds the views of a ShopCartActivity layout to that activity's fields. It routes six clickable
 * views to its single clickEvent method: the toolbar menu, both select-all rows, purchase, delete
 * and calendar. The constructor finds every view under one root, assigns the typed fields and
 * attaches debouncing listeners, and unbind nulls the fields and detaches the listeners. unbind
 * may run only once per binding.
 */
package com.norrotia.course.payment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.libpro.R;

public class ShopCartActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, nulled by unbind so that a second unbind can be detected and rejected.
     */
    private ShopCartActivity target;
    /**
     * The six view fields from here on hold the raw clickable views, so unbind can remove their
     * listeners even after the typed activity fields are nulled.
     */
    private View viewToolbarMenu;
    private View viewSelectAll;
    private View viewSelectAll2;
    private View viewPurchase;
    private View viewDelete;
    /**
     * Holds the calendar icon, which has no activity field and is reachable only through this
     * reference for listener cleanup.
     */
    private View viewCalendar;

    /**
     * Uses the decor view as the root, so lookups cover the whole window. Call it only after the
     * activity's content view is set.
     */
    @UiThread
    public ShopCartActivity_ViewBinding(ShopCartActivity shopCartActivity) {
        this(shopCartActivity, shopCartActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or an unexpected class throws IllegalStateException
     * naming the quoted field. The layout and the activity must therefore stay in step.
     */
    @UiThread
    public ShopCartActivity_ViewBinding(final ShopCartActivity shopCartActivity, View view) {
        this.target = shopCartActivity;
        shopCartActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The refresh layout must be that exact library class in the layout, or the typed lookup
        // fails. Like the toolbar and loading views, its id comes from the libpro R, while the
        // list and everything after it use course module ids.
        shopCartActivity.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        shopCartActivity.toolBarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
        // The description mentions both the field and the clickEvent method because this one view
        // serves both. The same pattern repeats for every clickable view below.
        View findRequiredView = Utils.findRequiredView(view, R.id.toolbar_tv_menu, "field 'toolBarMenu' and method 'clickEvent'");
        // castView converts the view already found instead of searching again, and fails with the
        // same kind of error if it is not a TextView.
        shopCartActivity.toolBarMenu = Utils.castView(findRequiredView, R.id.toolbar_tv_menu, "field 'toolBarMenu'", TextView.class);
        this.viewToolbarMenu = findRequiredView;
        // Debouncing drops a second click that arrives before the library re-enables clicks on the
        // main thread, so a quick double tap triggers clickEvent once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // All six listeners pass the tapped view to the same clickEvent, which gets no
                // other hint of which control was pressed.
                shopCartActivity.clickEvent(view2);
            }
        });
        shopCartActivity.toolBarLine = Utils.findRequiredView(view, R.id.toolbar_line, "field 'toolBarLine'");
        shopCartActivity.mCurLoadingLay = Utils.findRequiredViewAsType(view, R.id.content_loading_view, "field 'mCurLoadingLay'", LoadingLayout.class);
        shopCartActivity.recyclerView = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.rv_shop_cart, "field 'recyclerView'", RecyclerView.class);
        shopCartActivity.bottomLayout = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
        shopCartActivity.normalLayout = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.normal_layout, "field 'normalLayout'", RelativeLayout.class);
        shopCartActivity.editLayout = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.edit_layout, "field 'editLayout'", LinearLayout.class);
        // There are two select-all rows, each bound to its own field and listener, and both route
        // to clickEvent like the menu item.
        View findRequiredView2 = Utils.findRequiredView(view, com.norrotia.course.R.id.layout_select_all, "field 'selectAllLayout' and method 'clickEvent'");
        shopCartActivity.selectAllLayout = Utils.castView(findRequiredView2, com.norrotia.course.R.id.layout_select_all, "field 'selectAllLayout'", LinearLayout.class);
        this.viewSelectAll = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopCartActivity.clickEvent(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, com.norrotia.course.R.id.layout_select_all2, "field 'selectAllLayout2' and method 'clickEvent'");
        shopCartActivity.selectAllLayout2 = Utils.castView(findRequiredView3, com.norrotia.course.R.id.layout_select_all2, "field 'selectAllLayout2'", LinearLayout.class);
        this.viewSelectAll2 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopCartActivity.clickEvent(view2);
            }
        });
        // The select-all icons are bound apart from their clickable rows: the rows receive the
        // clicks, and the icons are only fields.
        shopCartActivity.ivSelectAll = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
        shopCartActivity.ivSelectAll2 = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.iv_select_all2, "field 'ivSelectAll2'", ImageView.class);
        shopCartActivity.tvTotalPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        shopCartActivity.tvTotalDiscount = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_total_discount, "field 'tvTotalDiscount'", TextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, com.norrotia.course.R.id.tv_purchase, "field 'tvPurchase' and method 'clickEvent'");
        shopCartActivity.tvPurchase = Utils.castView(findRequiredView4, com.norrotia.course.R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
        this.viewPurchase = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopCartActivity.clickEvent(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, com.norrotia.course.R.id.tv_delete, "field 'tvDelete' and method 'clickEvent'");
        shopCartActivity.tvDelete = Utils.castView(findRequiredView5, com.norrotia.course.R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.viewDelete = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopCartActivity.clickEvent(view2);
            }
        });
        // The countdown, sale tag and price fields below are plain lookups without listeners, so
        // unbind only nulls them.
        shopCartActivity.tvCountdown = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        shopCartActivity.llTagTime = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.ll_tag_time, "field 'llTagTime'", LinearLayout.class);
        shopCartActivity.tvSaleTag = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_sale_tag, "field 'tvSaleTag'", TextView.class);
        shopCartActivity.llOriginalLayoutPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.ll_original_layout_price, "field 'llOriginalLayoutPrice'", LinearLayout.class);
        shopCartActivity.tvShowPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_show_price, "field 'tvShowPrice'", TextView.class);
        shopCartActivity.tvPromotionPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_promotion_price, "field 'tvPromotionPrice'", TextView.class);
        shopCartActivity.llShowLayout = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.ll_show_layout, "field 'llShowLayout'", LinearLayout.class);
        shopCartActivity.tvPeriodPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_period_price, "field 'tvPeriodPrice'", TextView.class);
        shopCartActivity.tvPeriodAlreadyPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_period_already_price, "field 'tvPeriodAlreadyPrice'", TextView.class);
        shopCartActivity.tvPeriodOriginalPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_period_original_price, "field 'tvPeriodOriginalPrice'", TextView.class);
        shopCartActivity.llPeriodLayout = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.ll_period_layout, "field 'llPeriodLayout'", LinearLayout.class);
        shopCartActivity.flRelatedLayoutPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.fl_related_layout_price, "field 'flRelatedLayoutPrice'", FrameLayout.class);
        // Bound for its click only: the description names just the method, and no activity field
        // is assigned. The view therefore lives only in viewCalendar.
        View findRequiredView6 = Utils.findRequiredView(view, com.norrotia.course.R.id.iv_calendar, "method 'clickEvent'");
        this.viewCalendar = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopCartActivity.clickEvent(view2);
            }
        });
    }

    /**
     * Must be called at most once. target is cleared before anything else, so a repeated call
     * throws rather than touching the nulled activity again.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopCartActivity shopCartActivity = this.target;
        if (shopCartActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each bound field releases the activity's hold on the view hierarchy, and any
        // activity code that reads these fields afterwards will see null.
        shopCartActivity.toolbar = null;
        shopCartActivity.smartRefreshLayout = null;
        shopCartActivity.toolBarTitle = null;
        shopCartActivity.toolBarMenu = null;
        shopCartActivity.toolBarLine = null;
        shopCartActivity.mCurLoadingLay = null;
        shopCartActivity.recyclerView = null;
        shopCartActivity.bottomLayout = null;
        shopCartActivity.normalLayout = null;
        shopCartActivity.editLayout = null;
        shopCartActivity.selectAllLayout = null;
        shopCartActivity.selectAllLayout2 = null;
        shopCartActivity.ivSelectAll = null;
        shopCartActivity.ivSelectAll2 = null;
        shopCartActivity.tvTotalPrice = null;
        shopCartActivity.tvTotalDiscount = null;
        shopCartActivity.tvPurchase = null;
        shopCartActivity.tvDelete = null;
        shopCartActivity.tvCountdown = null;
        shopCartActivity.llTagTime = null;
        shopCartActivity.tvSaleTag = null;
        shopCartActivity.llOriginalLayoutPrice = null;
        shopCartActivity.tvShowPrice = null;
        shopCartActivity.tvPromotionPrice = null;
        shopCartActivity.llShowLayout = null;
        shopCartActivity.tvPeriodPrice = null;
        shopCartActivity.tvPeriodAlreadyPrice = null;
        shopCartActivity.tvPeriodOriginalPrice = null;
        shopCartActivity.llPeriodLayout = null;
        shopCartActivity.flRelatedLayoutPrice = null;
        // The anonymous listeners capture the activity, so each one is detached to keep the views
        // from holding it. This uses the saved raw views because the typed fields were already
        // nulled.
        this.viewToolbarMenu.setOnClickListener(null);
        this.viewToolbarMenu = null;
        this.viewSelectAll.setOnClickListener(null);
        this.viewSelectAll = null;
        this.viewSelectAll2.setOnClickListener(null);
        this.viewSelectAll2 = null;
        this.viewPurchase.setOnClickListener(null);
        this.viewPurchase = null;
        this.viewDelete.setOnClickListener(null);
        this.viewDelete = null;
        // The calendar listener is removed last, and since no activity field refers to this view,
        // this is the only place it is detached.
        this.viewCalendar.setOnClickListener(null);
        this.viewCalendar = null;
    }
}
