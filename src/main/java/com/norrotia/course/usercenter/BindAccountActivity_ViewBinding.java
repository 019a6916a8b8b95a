/*
 * Binds BindAccountActivity's annotated fields and click handler to views. The constructor looks
 * up the toolbar, the two layouts and the account text, and attaches debounced listeners to the
 * bind, change and unbind buttons, each calling target.onClick. unbind reverses this once: it
 * clears the fields and listeners and drops the target.
 */
package com.norrotia.course.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    /**
     * The three button views are kept only so unbind can remove their listeners.
     */
    private View bindAccountView;

    private View changeAccountView;

    private View unbindAccountView;

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        // Searches from the window's decor view, so the views must already be in the window when
        // this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar id comes from the imported library R, while the other lookups name the
        // course module's R explicitly.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ll_no_account = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_no_account,
                "field 'll_no_account'", LinearLayout.class);

        target.ll_content = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_content,
                "field 'll_content'", LinearLayout.class);
        target.tv_zhifubao_account = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_zhifubao_account,
                "field 'tv_zhifubao_account'", TextView.class);

        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_bind_account, "method 'onClick'");
        bindAccountView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot call onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_change_account, "method 'onClick'");
        changeAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });


        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_unbind_account, "method 'onClick'");
        unbindAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccountActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.ll_no_account = null;
        target.ll_content = null;
        target.tv_zhifubao_account = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        bindAccountView.setOnClickListener(null);
        bindAccountView = null;

        changeAccountView.setOnClickListener(null);
        changeAccountView = null;

        unbindAccountView.setOnClickListener(null);
        unbindAccountView = null;
    }
}
