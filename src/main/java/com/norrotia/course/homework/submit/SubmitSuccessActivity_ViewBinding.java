/*
 * Binds the toolbar views and the detail-link click of SubmitSuccessActivity to views found under
 * a root view, and clears them again in unbind. The one-argument constructor uses the window's
 * decor view as that root. unbind may run only once, because a second call throws.
 */
package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class SubmitSuccessActivity_ViewBinding implements Unbinder {
    private SubmitSuccessActivity activity;
    private View checkDetailView;

    @UiThread
    public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SubmitSuccessActivity_ViewBinding(final SubmitSuccessActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so binding fails at once on a layout without these ids.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        activity.toolbarMenu = Utils.findRequiredViewAsType(view, R.id.toolbar_tv_menu, "field 'toolbarMenu'", TextView.class);
        activity.toolbarLine = Utils.findRequiredView(view, R.id.toolbar_line, "field 'toolbarLine'");
        // The check-detail id comes from the course module's R, while the toolbar ids come from
        // the library's R.
        View view2 = Utils.findRequiredView(view, com.norrotia.course.R.id.tv_check_detail, "method 'clickEvent'");
        this.checkDetailView = view2;
        // The debouncing listener drops a click that arrives right after a handled one, so a fast
        // double tap runs clickEvent only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitSuccessActivity bound = this.activity;
        if (bound != null) {
            this.activity = null;
            bound.toolbar = null;
            bound.toolbarTitle = null;
            bound.toolbarMenu = null;
            bound.toolbarLine = null;
            // Removing the listener drops the view's reference to the activity, which the
            // anonymous listener captured.
            this.checkDetailView.setOnClickListener(null);
            this.checkDetailView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
