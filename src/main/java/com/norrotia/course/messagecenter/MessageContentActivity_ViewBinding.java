/*
 * Binds the activity's mToolBar field to the toolbar view and nulls it again on unbind.
 */
package com.norrotia.course.messagecenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class MessageContentActivity_ViewBinding implements Unbinder {

    private MessageContentActivity target;

    @UiThread
    public MessageContentActivity_ViewBinding(MessageContentActivity target) {
        // Searches from the window's decor view, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageContentActivity_ViewBinding(MessageContentActivity target, View source) {
        this.target = target;

        // Fails with an error naming mToolBar if the view is missing or is not a Toolbar.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageContentActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
    }
}
