/*
 * Binds NoteCloudSubActivity's toolbar and divider fields from view ids in the libpro R class. The
 * one-argument constructor uses the window's decor view as the root. unbind clears both fields and
 * throws IllegalStateException if called a second time.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class NoteCloudSubActivity_ViewBinding implements Unbinder {
    private NoteCloudSubActivity target;

    @UiThread
    public NoteCloudSubActivity_ViewBinding(NoteCloudSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoteCloudSubActivity_ViewBinding(NoteCloudSubActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteCloudSubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarLine = null;
    }
}
