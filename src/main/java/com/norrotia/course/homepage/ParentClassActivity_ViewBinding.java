/*
 * Connects ParentClassActivity's annotated view fields and its start-button click for ButterKnife.
 * The constructor looks each view up by id in the given root, which defaults to the window's decor
 * view. It fails with a message naming the field if a view is missing or of the wrong type. unbind
 * clears those fields and the click listener, and may be called only once.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class ParentClassActivity_ViewBinding implements Unbinder {
    private ParentClassActivity target;

    /**
     * Kept so unbind can remove the listener set on it.
     */
    private View ivStartView;

    @UiThread
    public ParentClassActivity_ViewBinding(ParentClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentClassActivity_ViewBinding(final ParentClassActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar id comes from the imported libpro R; the other ids come from the course
        // module's R.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.coverLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.layout_cover, "field 'coverLayout'", FrameLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_cover, "field 'ivCover'", ImageView.class);
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.iv_start, "field 'ivStartVideo' and method 'clickEvent'");
        target.ivStartVideo = Utils.castView(view, com.norrotia.course.R.id.iv_start, "field 'ivStartVideo'", ImageView.class);
        ivStartView = view;
        // Repeated rapid clicks are filtered before clickEvent is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentClassActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.coverLayout = null;
        target.ivCover = null;
        target.ivStartVideo = null;
        target.recyclerView = null;

        ivStartView.setOnClickListener(null);
        ivStartView = null;
    }
}
