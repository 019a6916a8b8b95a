/*
 * Binds views from an IntegralCenterActivity's layout into that activity's fields and sends clicks
 * on eight of them to its onClick method. The constructor looks up each id in the source hierarchy
 * and checks it against the declared type before assigning it. Each clickable view is also kept in
 * a private field here, so unbind can later detach its listener. Call unbind only once, after
 * binding; a second call throws.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.widget.MarqueTextView;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.libpro.R;

public class IntegralCenterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind nulls it; unbind uses the null value to detect a repeated
     * call.
     */
    private IntegralCenterActivity target;

    /**
     * These eight fields keep the clickable views so unbind can remove their listeners. The
     * tips-dialog, transform-tips-dialog and freeze-tip views are referenced only here, not in the
     * activity.
     */
    private View viewTvGetMoney;
    private View viewTvTransformGetMoney;
    private View viewTvCurrentRainbowcoin;
    private View viewIvGoTianmao;
    private View viewTvGoTask;
    private View viewTvTipsDialog;
    private View viewTvTransformTipsDialog;
    private View viewFreezeTip;

    @UiThread
    public IntegralCenterActivity_ViewBinding(IntegralCenterActivity target) {
        // Searches the whole window through the decor view, so this constructor is only useful
        // after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralCenterActivity_ViewBinding(final IntegralCenterActivity target, View source) {
        this.target = target;

        View view;
        // Ids come from both com.norrotia.libpro.R and com.norrotia.course.R. Both sets must resolve
        // within the same source hierarchy.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // ButterKnife's findRequiredView throws IllegalStateException when no view has the id. The
        // description string names the missing field and method in that message.
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_getMoney, "field 'tv_getMoney' and method 'onClick'");
        // castView re-checks the found view against Button. It throws with the field description
        // if the layout uses a different view class for this id.
        target.tv_getMoney = Utils.castView(view, com.norrotia.course.R.id.tv_getMoney, "field 'tv_getMoney'", Button.class);
        viewTvGetMoney = view;
        // The debouncing listener ignores clicks that arrive before an earlier accepted click has
        // been re-enabled on the main thread. Rapid double taps therefore reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same target.onClick with the clicked view, so
                // onClick must branch on v.getId() to tell the eight sources apart.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_transform_getMoney, "field 'tvTransformGetMoney' and method 'onClick'");
        target.tvTransformGetMoney = Utils.castView(view, com.norrotia.course.R.id.tv_transform_getMoney, "field 'tvTransformGetMoney'", Button.class);
        viewTvTransformGetMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain field bindings like this one attach no listener. Views bound this way need only
        // nulling in unbind.
        target.toolbar_menu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbar_menu'", ImageView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, 2131298292, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_notice, "field 'tv_notice'", MarqueTextView.class);
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_current_rainbowcoin, "field 'tv_current_rainbowcoin' and method 'onClick'");
        target.tv_current_rainbowcoin = Utils.castView(view, com.norrotia.course.R.id.tv_current_rainbowcoin, "field 'tv_current_rainbowcoin'", TextView.class);
        viewTvCurrentRainbowcoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_gold_number = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_gold_number, "field 'tv_gold_number'", TextView.class);
        target.tvTransformGoldNumber = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_transform_gold_number, "field 'tvTransformGoldNumber'", TextView.class);
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.iv_go_tianmao, "field 'iv_go_tianmao' and method 'onClick'");
        target.iv_go_tianmao = Utils.castView(view, com.norrotia.course.R.id.iv_go_tianmao, "field 'iv_go_tianmao'", RoundImageView.class);
        viewIvGoTianmao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_go_task, "field 'tv_go_task' and method 'onClick'");
        target.tv_go_task = Utils.castView(view, com.norrotia.course.R.id.tv_go_task, "field 'tv_go_task'", TextView.class);
        viewTvGoTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_notice = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
        target.mFreezeGoldNumber = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.freeze_gold_number, "field 'mFreezeGoldNumber'", TextView.class);
        target.mRlFreeze = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_freeze, "field 'mRlFreeze'", RelativeLayout.class);
        // This view is bound for its click alone; the description says 'method' because no
        // activity field receives it.
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_tips_dialog, "method 'onClick'");
        viewTvTipsDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_transform_tips_dialog, "method 'onClick'");
        viewTvTransformTipsDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The freeze-tip view is the last click binding. Its listener reaches the same onClick as
        // the freeze-related fields bound just above.
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.freeze_tip, "method 'onClick'");
        viewFreezeTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, or the fields
     * and listeners below stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        IntegralCenterActivity target = this.target;
        // A null target means unbind already ran. A second call fails here rather than touching
        // the already-nulled view fields below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the field writes, so this object no longer holds the
        // activity once unbinding starts.
        this.target = null;
        // After this point, activity code that reads any of these view fields sees null. Such code
        // must not run once unbind has been called.
        target.mToolbar = null;
        target.tv_getMoney = null;
        target.tvTransformGetMoney = null;
        target.toolbar_menu = null;
        target.refresh_layout = null;
        target.tv_notice = null;
        target.tv_current_rainbowcoin = null;
        target.tv_gold_number = null;
        target.tvTransformGoldNumber = null;
        target.iv_go_tianmao = null;
        target.tv_go_task = null;
        target.ll_notice = null;
        target.mFreezeGoldNumber = null;
        target.mRlFreeze = null;

        // Each anonymous listener captures the activity, so it is removed before its view
        // reference is dropped. A view that outlives the activity then no longer reaches it
        // through its click listener.
        viewTvGetMoney.setOnClickListener(null);
        viewTvGetMoney = null;
        viewTvTransformGetMoney.setOnClickListener(null);
        viewTvTransformGetMoney = null;
        viewTvCurrentRainbowcoin.setOnClickListener(null);
        viewTvCurrentRainbowcoin = null;
        viewIvGoTianmao.setOnClickListener(null);
        viewIvGoTianmao = null;
        viewTvGoTask.setOnClickListener(null);
        viewTvGoTask = null;
        viewTvTipsDialog.setOnClickListener(null);
        viewTvTipsDialog = null;
        viewTvTransformTipsDialog.setOnClickListener(null);
        viewTvTransformTipsDialog = null;
        viewFreezeTip.setOnClickListener(null);
        viewFreezeTip = null;
    }
}
