/*
 * Copies the activity's views from a source view into its fields. It also forwards the code
 * field's after-text-changed event and the next button's click to the activity, and unbind undoes
 * every step. Each lookup is by id, and a missing or wrongly typed view throws, with the
 * description string naming the field. Construction and unbind belong on the UI thread, and unbind
 * may run only once.
 */
package com.norrotia.course.integralCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.payDialog.PayPassAllConfirmView;
import com.norrotia.base.widget.customview.payDialog.PayPassAllForgetView;
import com.norrotia.base.widget.customview.payDialog.PayPassAllView;
import com.norrotia.libpro.R;

public class ChangePayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ChangePayPasswordActivity target;

  /**
   * Kept so unbind can detach the watcher and click listener from the same views without looking
   * them up again.
   */
  private View verifyCodeView;
  private TextWatcher verifyCodeWatcher;
  private View nextButtonView;

  @UiThread
  public ChangePayPasswordActivity_ViewBinding(ChangePayPasswordActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPasswordActivity_ViewBinding(final ChangePayPasswordActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the imported libpro R; every other id uses the course module's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.view_verify_code_line = Utils.findRequiredView(source, com.norrotia.course.R.id.view_verify_code_line, "field 'view_verify_code_line'");
    View view;
    // Looked up once as a plain view because both the field and the text listener need it.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code' and method 'onTextChanged'");
    target.edt_verification_code = Utils.castView(view, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code'", EditText.class);
    verifyCodeView = view;
    // Only afterTextChanged reaches the activity; the other two callbacks do nothing.
    verifyCodeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeWatcher);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, com.norrotia.course.R.id.tv_next, "field 'tv_next'", TextView.class);
    nextButtonView = view;
    // Repeated clicks in quick succession are dropped before onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.confirm_change_pay_View = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.confirm_change_pay_View, "field 'confirm_change_pay_View'", PayPassAllForgetView.class);
    target.payPassView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.pay_View, "field 'payPassView'", PayPassAllView.class);
    target.pay_confirm_view = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.pay_confirm_view, "field 'pay_confirm_view'", PayPassAllConfirmView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayPasswordActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.view_verify_code_line = null;
    target.edt_verification_code = null;
    target.tv_next = null;
    target.ll_content = null;
    target.tv_user_phone = null;
    target.confirm_change_pay_View = null;
    target.payPassView = null;
    target.pay_confirm_view = null;

    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeWatcher);
    verifyCodeWatcher = null;
    verifyCodeView = null;
    // Clearing the listener drops the anonymous listener, which still refers to target.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
