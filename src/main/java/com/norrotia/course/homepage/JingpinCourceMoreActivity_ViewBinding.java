package com.norrotia.course.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;
import com.norrotia.course.homepage.customviews.JingpinCourseView;

/**
 * Binds the course list view for JingpinCourceMoreActivity.
 */
public class JingpinCourceMoreActivity_ViewBinding implements Unbinder {

    private JingpinCourceMoreActivity target;

    @UiThread
    public JingpinCourceMoreActivity_ViewBinding(JingpinCourceMoreActivity target) {
        // Binds against the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Unbinds all binding fields from the target object
     * <p>
     * This method is meant to be called explicitly in either Activity#onDestroy
     * or Fragment#onDestroyView method, where appropriate, to clear all the field references from the target object
     */
    @CallSuper
    @Override
    public void unbind() {
        // The target is nulled on the first call, so a second unbind throws IllegalStateException.
        JingpinCourceMoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.jingpincourse = null;
    }

    @UiThread
    public JingpinCourceMoreActivity_ViewBinding(JingpinCourceMoreActivity target, View source) {
        this.target = target;
        target.jingpincourse = Utils.findRequiredViewAsType(source, R.id.jingpincourse, "field 'jingpincourse'", JingpinCourseView.class);
    }
}
