/*
 * Binds BindWxAccountActivity's annotated fields and click handler to its views. The constructor
 * looks up four required views into the activity's fields and attaches a debouncing click listener
 * to each of three buttons, all forwarding to the activity's single onClick. It keeps those button
 * references so that unbind can detach the listeners and null every binding exactly once.
 */
package com.norrotia.course.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class BindWxAccountActivity_ViewBinding implements Unbinder {
  private BindWxAccountActivity target;

  private View bindAccountView;

  private View changeAccountView;

  private View unbindAccountView;

  @UiThread
  public BindWxAccountActivity_ViewBinding(BindWxAccountActivity target) {
    // Binds against the decor view, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWxAccountActivity_ViewBinding(final BindWxAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the toolbar
    // id comes from the imported libpro R, while the others name the course R explicitly.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ll_no_account = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_no_account, "field 'll_no_account'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_weixin_account = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_weixin_account, "field 'tv_weixin_account'", TextView.class);
    // All three buttons forward to the same target.onClick, which dispatches on view id; the
    // debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_bind_account, "method 'onClick'");
    // The reference is kept only so unbind can remove the listener.
    bindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_change_account, "method 'onClick'");
    changeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_unbind_account, "method 'onClick'");
    unbindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWxAccountActivity target = this.target;
    // target is nulled first, so a second unbind call is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_no_account = null;
    target.ll_content = null;
    target.tv_weixin_account = null;

    bindAccountView.setOnClickListener(null);
    bindAccountView = null;
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;
    unbindAccountView.setOnClickListener(null);
    unbindAccountView = null;
  }
}
