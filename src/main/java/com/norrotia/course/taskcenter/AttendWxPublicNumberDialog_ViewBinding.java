/*
 * Finds the dialog's four bound views by id in the given root, stores them in the dialog's fields,
 * and clears those fields again in unbind. Each lookup throws if its id is missing or the view has
 * another type. unbind may run only once per binding.
 */
package com.norrotia.course.taskcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;

public class AttendWxPublicNumberDialog_ViewBinding implements Unbinder {
    private AttendWxPublicNumberDialog target;


    @UiThread
    public AttendWxPublicNumberDialog_ViewBinding(AttendWxPublicNumberDialog target, View source) {
        this.target = target;

        target.tvDiscard = Utils.findRequiredViewAsType(source, R.id.tv_discard, "field 'tvDiscard'", TextViewBgAlpha.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close,
                "field 'ivClose'", ImageViewBgAlpha.class);
        target.tvCopyWxId = Utils.findRequiredViewAsType(source, R.id.tv_copy_wxid,
                "field 'tvCopyWxId'", TextViewBgAlpha.class);
        target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num,
                "field 'tvCoinNum'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AttendWxPublicNumberDialog target = this.target;
        // A second unbind finds target already null and throws, so the owner must call it exactly
        // once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any repeated call is caught by the check above.
        this.target = null;
        target.tvDiscard = null;
        target.ivClose = null;
        target.tvCopyWxId = null;
        target.tvCoinNum = null;
    }
}
