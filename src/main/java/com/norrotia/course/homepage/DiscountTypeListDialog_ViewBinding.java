/*
 * Binds the discount popup's recycler view and routes the close button to clickEvent through a
 * debouncing listener. unbind clears the field and the listener and may run only once.
 */
package com.norrotia.course.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class DiscountTypeListDialog_ViewBinding implements Unbinder {
    private DiscountTypeListDialog target;

    private View closeView;

    @UiThread
    public DiscountTypeListDialog_ViewBinding(DiscountTypeListDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The close button has no field. It is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_close_window, "method 'clickEvent'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountTypeListDialog target = this.target;
        // A second unbind throws, because the target is already null. dismiss avoids this by
        // nulling its unbinder after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
