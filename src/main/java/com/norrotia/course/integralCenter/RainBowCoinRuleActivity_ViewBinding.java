/*
 * Binds the toolbar, message text and refresh layout of RainBowCoinRuleActivity from a view tree
 * onto its fields, and clears them again. The one-argument constructor passes the window's decor
 * view to the two-argument one, which looks up each id and casts the view to the field's type.
 * unbind can run only once, because it drops the target reference first.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.libpro.R;

public class RainBowCoinRuleActivity_ViewBinding implements Unbinder {
  private RainBowCoinRuleActivity target;

  @UiThread
  public RainBowCoinRuleActivity_ViewBinding(RainBowCoinRuleActivity target) {
    // Searching from the decor view reaches any view in the activity's window, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RainBowCoinRuleActivity_ViewBinding(RainBowCoinRuleActivity target, View source) {
    this.target = target;

    // The toolbar ids come from com.norrotia.libpro.R, but tv_message below uses
    // com.norrotia.course.R. Keep each id on the R class that declares it.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", ImageViewBgAlpha.class);
    target.toolbarTvMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_menu, "field 'toolbarTvMenu'", TextViewBgAlpha.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    target.tvMessage = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RainBowCoinRuleActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so any later use of these fields sees null.
    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbarTvMenu = null;
    target.mToolbar = null;
    target.toolbarLine = null;
    target.tvMessage = null;
    target.mRefreshLayout = null;
  }
}
