/*
 * Butter Knife binding for BindWxSuccessActivity. The constructor stores the toolbar, the back
 * text and the account text and image views in the activity's fields, and unbind nulls the same
 * fields. No listeners are attached here, because the activity sets its own back click in
 * initView.
 */
package com.norrotia.course.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class BindWxSuccessActivity_ViewBinding implements Unbinder {
    private BindWxSuccessActivity target;

    @UiThread
    public BindWxSuccessActivity_ViewBinding(BindWxSuccessActivity target) {
        // The decor view covers the whole window, so lookups search the activity's full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindWxSuccessActivity_ViewBinding(BindWxSuccessActivity target, View source) {
        this.target = target;
        // A missing id or a view of another type makes the lookup throw, naming the field from the
        // description string.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_wx_cur_account = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_wx_cur_account, "field 'tv_wx_cur_account'", TextView.class);
        target.tv_has_nickName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_has_nickName, "field 'tv_has_nickName'", TextView.class);
        target.tv_has_mobile = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_has_mobile, "field 'tv_has_mobile'", TextView.class);
        target.tv_has_time = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_has_time, "field 'tv_has_time'", TextView.class);
        target.iv_has_headImage = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_has_headImage, "field 'iv_has_headImage'", ImageView.class);
        // tv_back is a required lookup too, so the layout must contain it or binding fails.
        target.tv_back = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_back, "field 'tv_back'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BindWxSuccessActivity target = this.target;
        // A second unbind throws, since the first one already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.tv_wx_cur_account = null;
        target.tv_has_nickName = null;
        target.tv_has_mobile = null;
        target.tv_has_time = null;
        target.iv_has_headImage = null;
        target.tv_back = null;
    }
}
