/*
 * Butter Knife binding for BindWxFailedActivity. The constructor looks up the toolbar and the
 * seven account text and image views, stores them in the activity's fields, and wires the
 * change-bind and cancel-bind views to the activity's single onClick. It keeps those two clickable
 * views so that unbind can detach their listeners and null every field it set. Binding runs on the
 * UI thread once the content view exists, and unbind may be called only once.
 */
package com.norrotia.course.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class BindWxFailedActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private BindWxFailedActivity target;
    /**
     * Kept only so that unbind can remove the listener attached in the constructor.
     */
    private View cancelBindView;
    private View changeBindView;

    @UiThread
    public BindWxFailedActivity_ViewBinding(BindWxFailedActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindWxFailedActivity_ViewBinding(final BindWxFailedActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, and the description string names the field in that error. The toolbar id comes
        // from the libpro resources and the rest from the course module.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_wx_cur_account = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_wx_cur_account, "field 'tv_wx_cur_account'", TextView.class);
        target.tv_has_nickName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_has_nickName, "field 'tv_has_nickName'", TextView.class);
        target.tv_has_mobile = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_has_mobile, "field 'tv_has_mobile'", TextView.class);
        target.tv_has_time = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_has_time, "field 'tv_has_time'", TextView.class);
        target.tv_cur_nickName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_cur_nickName, "field 'tv_cur_nickName'", TextView.class);
        target.tv_cur_mobile = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_cur_mobile, "field 'tv_cur_mobile'", TextView.class);
        target.iv_has_headImage = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_has_headImage, "field 'iv_has_headImage'", ImageView.class);
        target.iv_cur_headImage = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_cur_headImage, "field 'iv_cur_headImage'", ImageView.class);
        View view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_change_bind, "method 'onClick'");
        this.changeBindView = view;
        // Debouncing drops a second click that arrives before the first has been handled. Both
        // buttons call the same onClick, which has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View findRequiredView = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_cancel_bind, "method 'onClick'");
        this.cancelBindView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BindWxFailedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.tv_wx_cur_account = null;
        target.tv_has_nickName = null;
        target.tv_has_mobile = null;
        target.tv_has_time = null;
        target.tv_cur_nickName = null;
        target.tv_cur_mobile = null;
        target.iv_has_headImage = null;
        target.iv_cur_headImage = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reach it.
        this.changeBindView.setOnClickListener(null);
        this.changeBindView = null;
        this.cancelBindView.setOnClickListener(null);
        this.cancelBindView = null;
    }
}
