/*
 * Binds the views of TextBookLayoutFragment's layout to its fields and routes taps on five of them
 * to onViewClicked; unbind undoes both. The constructor looks up each view by id in the source
 * view and casts it to the field's type. It also keeps the five clickable views so unbind can
 * detach their listeners. unbind clears target first, so a second call throws, and then nulls
 * every field; the fragment's null checks in updateViews then skip those views.
 */
package com.norrotia.course.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.ConstraintLayoutBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;

public class TextBookLayoutFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the binding as already cleared.
     */
    private TextBookLayoutFragment target;

    /**
     * Kept only so unbind can remove the click listeners installed on these views.
     */
    private View viewClLogisticStatus;
    private View viewBtnEdit;
    private View viewBtnOk;
    private View viewNoAddressLayout;
    private View viewLayoutAddressEdit;

    @UiThread
    public TextBookLayoutFragment_ViewBinding(final TextBookLayoutFragment target, View source) {
        this.target = target;

        // ButterKnife throws an exception that includes this description string when the id is
        // missing or the view has another type, so the layout and the fields must stay in step.
        target.tvAddTip = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'tvAddTip'", TextView.class);
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
        View view;
        // Clickable views are looked up and cast in two steps so the plain View can be kept for
        // unbind. The description names both the field and the click method for the error message.
        view = Utils.findRequiredView(source, R.id.no_address_layout, "field 'noAddressLayout' and method 'onViewClicked'");
        target.noAddressLayout = Utils.castView(view, R.id.no_address_layout, "field 'noAddressLayout'", LinearLayout.class);
        viewNoAddressLayout = view;
        // ButterKnife's debouncing listener suppresses rapid repeated taps. Every such listener
        // here forwards to the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutAddressAdd = Utils.findRequiredViewAsType(source, R.id.layout_address_add, "field 'layoutAddressAdd'", ConstraintLayout.class);
        target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
        target.barrierTop = Utils.findRequiredViewAsType(source, R.id.barrier_top, "field 'barrierTop'", Barrier.class);
        View view2;
        view2 = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
        target.btnEdit = Utils.castView(view2, R.id.btn_edit, "field 'btnEdit'", TextViewBgAlpha.class);
        viewBtnEdit = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view3, R.id.btn_ok, "field 'btnOk'", TextViewBgAlpha.class);
        viewBtnOk = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btnConfirmed = Utils.findRequiredViewAsType(source, R.id.btn_confirmed, "field 'btnConfirmed'", TextView.class);
        target.btnAutoConfirmed = Utils.findRequiredViewAsType(source, R.id.btn_auto_confirmed, "field 'btnAutoConfirmed'", TextView.class);
        target.layoutAddressConfirmed = Utils.findRequiredViewAsType(source, R.id.layout_address_confirmed, "field 'layoutAddressConfirmed'", ConstraintLayout.class);
        target.tvEditTip = Utils.findRequiredViewAsType(source, R.id.tv_edit_tip, "field 'tvEditTip'", TextView.class);
        View view4;
        view4 = Utils.findRequiredView(source, R.id.cl_logistic_status, "field 'clLogisticStatus' and method 'onViewClicked'");
        target.clLogisticStatus = Utils.castView(view4, R.id.cl_logistic_status, "field 'clLogisticStatus'", ConstraintLayout.class);
        viewClLogisticStatus = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.layout_address_edit, "field 'layoutAddressEdit' and method 'onViewClicked'");
        target.layoutAddressEdit = Utils.castView(view5, R.id.layout_address_edit, "field 'layoutAddressEdit'", ConstraintLayoutBgAlpha.class);
        viewLayoutAddressEdit = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextBookLayoutFragment fragment = target;
        // Rejects a second unbind, since target is nulled just after this check.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.tvAddTip = null;
        fragment.ivSelectAll = null;
        fragment.noAddressLayout = null;
        fragment.layoutAddressAdd = null;
        fragment.ivAddress = null;
        fragment.barrierTop = null;
        fragment.btnEdit = null;
        fragment.btnOk = null;
        fragment.btnConfirmed = null;
        fragment.btnAutoConfirmed = null;
        fragment.layoutAddressConfirmed = null;
        fragment.tvEditTip = null;
        fragment.clLogisticStatus = null;
        fragment.layoutAddressEdit = null;
        fragment.clRoot = null;

        // The anonymous listeners capture the fragment, so removing them from the kept views drops
        // those references along with the views.
        viewNoAddressLayout.setOnClickListener(null);
        viewNoAddressLayout = null;
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewClLogisticStatus.setOnClickListener(null);
        viewClLogisticStatus = null;
        viewLayoutAddressEdit.setOnClickListener(null);
        viewLayoutAddressEdit = null;
    }
}
