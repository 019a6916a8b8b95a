/*
 * Wires SettingSafeAccountActivity to its layout. The constructor looks up each required view and
 * stores the five widget fields on the activity. It gives five rows a debouncing click listener
 * that forwards to the activity's onClick. It also keeps every clicked view, so that unbind can
 * detach the listeners and null the activity fields. A second unbind throws, because target is
 * cleared on the first.
 */
package com.norrotia.course.usercenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class SettingSafeAccountActivity_ViewBinding implements Unbinder {
  private SettingSafeAccountActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View viewRlWx;

  private View viewLlPwd;

  private View viewRlAccount;

  private View viewRlPayPwd;

  private View viewRlLogoutAccount;

  @UiThread
  public SettingSafeAccountActivity_ViewBinding(SettingSafeAccountActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSafeAccountActivity_ViewBinding(final SettingSafeAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tv_set_state = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_set_state, "field 'tv_set_state'", TextView.class);
    target.tv_bind_state = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_bind_state, "field 'tv_bind_state'", TextView.class);
    target.tv_wx_bind_state = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_wx_bind_state, "field 'tv_wx_bind_state'", TextView.class);
    // rl_wx is both a bound field and a click source, so it is found once, cast, and reused for
    // the listener.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.rl_wx, "field 'rl_wx' and method 'onClick'");
    target.rl_wx = Utils.castView(view, com.norrotia.course.R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
    viewRlWx = view;
    // Each listener passes the view on to onClick, which picks the action by view id. rl_wx ends
    // up in its default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.ll_pwd, "method 'onClick'");
    viewLlPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.rl_account, "method 'onClick'");
    viewRlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.rl_pay_pwd, "method 'onClick'");
    viewRlPayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.rl_logout_account, "method 'onClick'");
    viewRlLogoutAccount = view;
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
    SettingSafeAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.mToolbar = null;
    target.tv_set_state = null;
    target.tv_bind_state = null;
    target.tv_wx_bind_state = null;
    target.rl_wx = null;

    // The listeners are removed so the rows stop referring to the activity after unbind.
    viewRlWx.setOnClickListener(null);
    viewRlWx = null;
    viewLlPwd.setOnClickListener(null);
    viewLlPwd = null;
    viewRlAccount.setOnClickListener(null);
    viewRlAccount = null;
    viewRlPayPwd.setOnClickListener(null);
    viewRlPayPwd = null;
    viewRlLogoutAccount.setOnClickListener(null);
    viewRlLogoutAccount = null;
  }
}
