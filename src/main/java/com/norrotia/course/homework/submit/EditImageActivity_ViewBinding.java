/*
 * Connects the activity's annotated view fields and its clickEvent handler to views found in its
 * layout. The one-argument constructor searches the window's decor view. Each field is found by id
 * with a required lookup, which fails when that id is absent. The rotate and delete views get
 * click listeners that forward to clickEvent. unbind reverses all of this, and after it every
 * bound field in the activity is null.
 */
package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.course.R;

public class EditImageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as the marker that the bindings have already been released.
     */
    private EditImageActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View rotateView;
    private View deleteView;

    @UiThread
    public EditImageActivity_ViewBinding(EditImageActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be reached from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarMenu = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_tv_menu, "field 'toolbarMenu'", TextView.class);
        target.toolbarLine = Utils.findRequiredView(source, com.norrotia.libpro.R.id.toolbar_line, "field 'toolbarLine'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", LinearLayout.class);
        // One lookup serves both the field and the click binding, and the error text names both
        // for when the id is absent.
        View view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate' and method 'clickEvent'");
        target.ivRotate = Utils.castView(view, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
        rotateView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap cannot run clickEvent
        // twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clickEvent'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.empty_state_layout, "field 'emptyStateLayout'", RelativeLayout.class);
        target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'bottomBarLayout'", LinearLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.id_loading_and_retry, "field 'loadingLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditImageActivity target = this.target;
        // A second unbind throws rather than silently doing nothing, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarMenu = null;
        target.toolbarLine = null;
        target.recyclerView = null;
        target.editLayout = null;
        target.ivRotate = null;
        target.tvSelected = null;
        target.ivDelete = null;
        target.emptyStateLayout = null;
        target.bottomBarLayout = null;
        target.loadingLayout = null;

        // The listeners are removed so these views no longer call into the released activity.
        rotateView.setOnClickListener(null);
        rotateView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
