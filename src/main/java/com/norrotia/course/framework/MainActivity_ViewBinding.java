/*
 * Binds MainActivity's tab layout, floating advertisement views and questionnaire icon to its
 * fields by id, and sends clicks on the advertisement container and the questionnaire icon to
 * clickEvent. The one-argument constructor uses the window's decor view as the lookup root. Each
 * required lookup throws if a view is missing or has the wrong type. unbind reverses all of this
 * exactly once.
 */
package com.norrotia.course.framework;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.course.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept so unbind can remove the click listener, which holds a reference to the activity.
     */
    private View advertiseView;

    private View questionnaireView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab, "field 'mTabLayout'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_float_advertise, "field 'advertisementLayout' and method 'clickEvent'");
        target.advertisementLayout = Utils.castView(view, R.id.fl_float_advertise, "field 'advertisementLayout'", FrameLayout.class);
        advertiseView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.advertisementImage = Utils.findRequiredViewAsType(source, R.id.iv_float_advertise, "field 'advertisementImage'", SVGAImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire' and method 'clickEvent'");
        target.ivFloatQuestionnaire = Utils.castView(view, R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire'", ImageView.class);
        questionnaireView = view;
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
        MainActivity target = this.target;
        // The target is nulled first, so a second unbind call throws instead of clearing
        // everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.advertisementLayout = null;
        target.advertisementImage = null;
        target.ivFloatQuestionnaire = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listeners.
        advertiseView.setOnClickListener(null);
        advertiseView = null;
        questionnaireView.setOnClickListener(null);
        questionnaireView = null;
    }
}
