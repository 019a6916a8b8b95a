/*
 * Wires SetPayPasswordActivity's annotated fields and handlers to views found under a root view,
 * and undoes that wiring in unbind. The constructor looks up each view by id. It forwards the code
 * field's after-text events to onTextChanged and both buttons' clicks to onClick. It keeps those
 * views and the watcher so unbind can detach exactly what was attached. Each binding can be
 * unbound once.
 */
package com.norrotia.course.integralCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.norrotia.base.widget.customview.payDialog.PayPassAllView;
import com.norrotia.libpro.R;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  private View codeView;

  private TextWatcher codeWatcher;

  private View nextView;

  private View sendCodeView;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the libpro R class imported here; every other id is taken from the
    // course module's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.view_verify_code_line = Utils.findRequiredView(source, com.norrotia.course.R.id.view_verify_code_line, "field 'view_verify_code_line'");
    // findRequiredView throws IllegalStateException when the id is absent, naming the field and
    // method in its message.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code' and method 'onTextChanged'");
    target.edt_verification_code = Utils.castView(view, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code'", EditText.class);
    codeView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, com.norrotia.course.R.id.tv_next, "field 'tv_next'", Button.class);
    nextView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // post has run, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.payPassView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.pay_View, "field 'payPassView'", PayPassAllView.class);
    target.pay_confirm_view = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.pay_confirm_view, "field 'pay_confirm_view'", PayPassAllConfirmView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_send_code, "field 'tv_send_code' and method 'onClick'");
    target.tv_send_code = Utils.castView(view, com.norrotia.course.R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_user_phone = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mToolbar = null;
    target.view_verify_code_line = null;
    target.edt_verification_code = null;
    target.tv_next = null;
    target.ll_content = null;
    target.payPassView = null;
    target.pay_confirm_view = null;
    target.tv_send_code = null;
    target.tv_user_phone = null;

    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    // The watcher was removed from codeView just above; together with the click listeners cleared
    // below, this stops the kept views from calling into the activity.
    codeWatcher = null;
    codeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
