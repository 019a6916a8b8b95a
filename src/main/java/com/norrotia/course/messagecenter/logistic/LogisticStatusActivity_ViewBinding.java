/*
 * Looks up every view the logistic status screen needs inside a root view, stores each in the
 * matching field of a LogisticStatusActivity, and clears those fields again on unbind. The
 * one-argument constructor searches the activity's window decor view, so the activity's layout
 * must already be inflated when it runs; the two-argument one searches any root it is given. Every
 * lookup is required: if an id is absent from the layout or its view has another class,
 * ButterKnife's Utils throws at bind time rather than leaving a field null. Each instance binds
 * once and unbinds once and cannot be reused after unbind.
 */
package com.norrotia.course.messagecenter.logistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.ButtonBgColor;
import com.norrotia.libpro.R;

/**
 * 物流状态界面View绑定
 */
public class LogisticStatusActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private LogisticStatusActivity target;

    @UiThread
    public LogisticStatusActivity_ViewBinding(LogisticStatusActivity target) {
        // Delegates with the decor view as search root, so views anywhere in the window, the
        // toolbar included, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticStatusActivity_ViewBinding(LogisticStatusActivity target, View source) {
        this.target = target;

        // The toolbar id comes from the libpro resource class while every other id here comes from
        // the course module's R, so the layout must carry ids from both for binding to succeed.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvLogisticName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_logistic_name, "field 'tvLogisticName'", TextView.class);
        target.tvSerialNum = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_serial_num, "field 'tvSerialNum'", TextView.class);
        target.ivCopy = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_copy, "field 'ivCopy'", ImageView.class);
        target.clLogisticStatus = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.cl_logistic_status, "field 'clLogisticStatus'", ConstraintLayout.class);
        target.tvLogisticAddr = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_logistic_addr, "field 'tvLogisticAddr'", TextView.class);
        target.llDetailContainer = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_detail_container, "field 'llDetailContainer'", LinearLayout.class);
        target.tvContact = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.llLogisticDetail = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_logistic_detail, "field 'llLogisticDetail'", LinearLayout.class);
        target.tvAbnormal = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_abnormal, "field 'tvAbnormal'", TextView.class);
        target.tvAbnormalLogistic = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_abnormal_logistic, "field 'tvAbnormalLogistic'", TextView.class);
        target.clAbnormal = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.cl_abnormal, "field 'clAbnormal'", ConstraintLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // viewSplit is fetched with the untyped findRequiredView, so it only has to exist and may
        // be any View subclass; viewError below is looked up the same way.
        target.viewSplit = Utils.findRequiredView(source, com.norrotia.course.R.id.view_split, "field 'viewSplit'");
        target.clAddr = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.cl_addr, "field 'clAddr'", ConstraintLayout.class);
        target.tvAbnormalAddr = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_abnormal_addr, "field 'tvAbnormalAddr'", TextView.class);
        target.rlTopInfo = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.rl_top_info, "field 'rlTopInfo'", RelativeLayout.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
        // The field viewPager is bound to the id pager_banner, so renaming that layout id means
        // changing this lookup, not the field name.
        target.viewPager = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.pager_banner, "field 'viewPager'", ViewPager.class);
        target.nsvContent = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
        target.viewError = Utils.findRequiredView(source, com.norrotia.course.R.id.view_error, "field 'viewError'");
        target.btnRefresh = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.btn_refresh, "field 'btnRefresh'", ButtonBgColor.class);
        target.tvContact2 = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_contact2, "field 'tvContact2'", TextView.class);
        target.llLogisticInfo = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_logistic_info, "field 'llLogisticInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticStatusActivity target = this.target;
        // Reading target into a local first lets this check reject a second unbind with
        // IllegalStateException before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference here is what makes any later unbind fail the check above.
        this.target = null;

        // Nulling every bound field lets the views be released with the window, and any use of a
        // field after unbind then fails with NullPointerException.
        target.toolbar = null;
        target.tvStatus = null;
        target.tvLogisticName = null;
        target.tvSerialNum = null;
        target.ivCopy = null;
        target.clLogisticStatus = null;
        target.tvLogisticAddr = null;
        target.llDetailContainer = null;
        target.tvContact = null;
        target.llLogisticDetail = null;
        target.tvAbnormal = null;
        target.tvAbnormalLogistic = null;
        target.clAbnormal = null;
        target.ivIcon = null;
        target.viewSplit = null;
        target.clAddr = null;
        target.tvAbnormalAddr = null;
        target.rlTopInfo = null;
        target.llIndicator = null;
        target.viewPager = null;
        target.nsvContent = null;
        target.viewError = null;
        target.btnRefresh = null;
        target.tvContact2 = null;
        target.llLogisticInfo = null;
    }
}
