/*
 * Connects the toolbar menu view of a PushWebViewActivity to its clickEvent method under
 * ButterKnife's Unbinder contract. A constructor finds the required view under a root view and
 * attaches a debouncing listener that forwards each click to the activity. unbind then drops the
 * listener and both references, and it may run only once per binding.
 */
package com.norrotia.course.push.webview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class PushWebViewActivity_ViewBinding implements Unbinder {
    private PushWebViewActivity target;

    private View viewToolbarMenu;

    @UiThread
    public PushWebViewActivity_ViewBinding(PushWebViewActivity target) {
        // Uses the window's decor view as the lookup root, so the menu view must already be part
        // of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PushWebViewActivity_ViewBinding(final PushWebViewActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error raised when the required view is not
        // found under source.
        view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'clickEvent'");
        viewToolbarMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind arrives here because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        // Clearing the listener stops later clicks from reaching an activity that is no longer
        // bound.
        viewToolbarMenu.setOnClickListener(null);
        viewToolbarMenu = null;
    }
}
