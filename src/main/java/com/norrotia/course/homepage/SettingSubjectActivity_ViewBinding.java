/*
 * Wires SettingSubjectActivity's close button, confirm button and list view into its fields, and
 * routes both buttons to the activity's clickEvent. The one-argument constructor uses the window's
 * decor view as the search root. unbind nulls the fields, detaches both listeners, and throws if
 * it is called a second time.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class SettingSubjectActivity_ViewBinding implements Unbinder {
    private SettingSubjectActivity target;
    private View closeView;
    private View okView;

    @UiThread
    public SettingSubjectActivity_ViewBinding(SettingSubjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingSubjectActivity_ViewBinding(SettingSubjectActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. castView then checks that the found
        // view is an ImageView and throws if it is not.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iconFinish' and method 'clickEvent'");
        target.iconFinish = Utils.castView(view, R.id.iv_close, "field 'iconFinish'", ImageView.class);
        closeView = view;
        // Clicks pass through ButterKnife's debouncer, which drops further debounced clicks until
        // the callback it posted on the first click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'clickEvent'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // The list view is only assigned here and gets no listener; item clicks are set up by the
        // activity on its adapter.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingSubjectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail with the exception above.
        this.target = null;

        target.iconFinish = null;
        target.tvOk = null;
        target.recyclerView = null;

        // closeView and okView are held only so that these listeners can be removed.
        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
