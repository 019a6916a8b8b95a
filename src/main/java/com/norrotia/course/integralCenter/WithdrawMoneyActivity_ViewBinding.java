/*
 * Looks up WithdrawMoneyActivity's view fields in a layout and routes clicks on six views to its
 * single onClick, which tells them apart by view id. unbind undoes both and may run only once; a
 * second call throws. Each clickable view is kept in its own field only so unbind can remove its
 * listener. Toolbar ids come from the libpro resource class imported here, and all other ids come
 * from the course module's.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class WithdrawMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WithdrawMoneyActivity target;

  private View viewAddAccount;

  private View viewIntroduceSign;

  private View viewReduce;

  private View viewAdd;

  private View viewWithdraw;

  private View viewUpdateZhifu;

  @UiThread
  public WithdrawMoneyActivity_ViewBinding(WithdrawMoneyActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawMoneyActivity_ViewBinding(final WithdrawMoneyActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes the lookup throw with the given
    // field description.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbar_menu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbar_menu'", ImageView.class);
    target.ll_account_layout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_account_layout, "field 'll_account_layout'", LinearLayout.class);
    // Found and cast in two steps because the same view also gets a click listener; the
    // description names both for error messages.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_add_account, "field 'tv_add_account' and method 'onClick'");
    target.tv_add_account = Utils.castView(view, com.norrotia.course.R.id.tv_add_account, "field 'tv_add_account'", TextView.class);
    viewAddAccount = view;
    // The debouncing listener ignores further clicks until its posted reset runs on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_zhifubao_account = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_zhifubao_account, "field 'tv_zhifubao_account'", TextView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_introduce_sign, "field 'tv_introduce_sign' and method 'onClick'");
    target.tv_introduce_sign = Utils.castView(view, com.norrotia.course.R.id.tv_introduce_sign, "field 'tv_introduce_sign'", TextView.class);
    viewIntroduceSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_account_confirm = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_account_confirm, "field 'iv_account_confirm'", ImageView.class);
    target.tv_gold_number = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_gold_number, "field 'tv_gold_number'", TextView.class);
    target.tv_exchange_money = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_exchange_money, "field 'tv_exchange_money'", TextView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_reduce, "field 'tv_reduce' and method 'onClick'");
    target.tv_reduce = Utils.castView(view, com.norrotia.course.R.id.tv_reduce, "field 'tv_reduce'", TextView.class);
    viewReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, com.norrotia.course.R.id.tv_add, "field 'tv_add'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_withdraw, "field 'tv_withdraw' and method 'onClick'");
    target.tv_withdraw = Utils.castView(view, com.norrotia.course.R.id.tv_withdraw, "field 'tv_withdraw'", Button.class);
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_update_zhifu has no field in the activity, only a click handler, so it is found without a
    // cast.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.rl_update_zhifu, "method 'onClick'");
    viewUpdateZhifu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawMoneyActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind; rl_update_zhifu has
    // no field to clear.
    target.mToolbar = null;
    target.toolbar_menu = null;
    target.ll_account_layout = null;
    target.tv_add_account = null;
    target.tv_zhifubao_account = null;
    target.tv_introduce_sign = null;
    target.iv_account_confirm = null;
    target.tv_gold_number = null;
    target.tv_exchange_money = null;
    target.tv_reduce = null;
    target.tv_add = null;
    target.tv_withdraw = null;

    // Each listener refers back to the activity, so removing them detaches the views from it.
    viewAddAccount.setOnClickListener(null);
    viewAddAccount = null;
    viewIntroduceSign.setOnClickListener(null);
    viewIntroduceSign = null;
    viewReduce.setOnClickListener(null);
    viewReduce = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewUpdateZhifu.setOnClickListener(null);
    viewUpdateZhifu = null;
  }
}
