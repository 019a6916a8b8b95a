/*
 * Binds the views of a FindPayPasswordActivity layout to the activity's fields and sends their
 * events back into it, then undoes all of it in unbind. The constructor looks up each required
 * view under one root view and assigns it to a field. It also attaches a text watcher to the code
 * input and click listeners to the next and send-code views. Those three views are also kept here
 * so that unbind can detach the same listeners. unbind clears the activity's fields and the
 * listeners, and it may run only once.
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

public class FindPayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private FindPayPasswordActivity target;

  /**
   * Kept together with the watcher, because removeTextChangedListener only removes the exact
   * instance that was added.
   */
  private View edtVerificationCodeView;

  private TextWatcher verificationCodeWatcher;

  private View nextButtonView;

  private View sendCodeView;

  @UiThread
  public FindPayPasswordActivity_ViewBinding(FindPayPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPayPasswordActivity_ViewBinding(final FindPayPasswordActivity target, View source) {
    this.target = target;

    // The two toolbar ids come from the libpro R class and the rest from the course module's R
    // class. Each required lookup fails with an exception whose message includes the quoted
    // description when the id is absent from the layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.view_verify_code_line = Utils.findRequiredView(source, com.norrotia.course.R.id.view_verify_code_line, "field 'view_verify_code_line'");
    View view;
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code' and method 'onTextChanged'");
    target.edt_verification_code = Utils.castView(view, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code'", EditText.class);
    edtVerificationCodeView = view;
    // Only afterTextChanged forwards to the activity, passing the Editable. The activity therefore
    // sees the finished text once per edit, and the other two callbacks do nothing.
    verificationCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(verificationCodeWatcher);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, com.norrotia.course.R.id.tv_next, "field 'tv_next'", Button.class);
    nextButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks. This view and the send-code view
    // both call the same target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPayPasswordActivity target = this.target;
    // A second unbind call throws instead of running twice on views whose references are already
    // gone.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields and, below, the listeners removes the references between the views and
    // the activity in both directions, so neither keeps the other reachable after unbind.
    target.mToolbar = null;
    target.toolbar_title = null;
    target.view_verify_code_line = null;
    target.edt_verification_code = null;
    target.tv_next = null;
    target.ll_content = null;
    target.tv_user_phone = null;
    target.payPassView = null;
    target.pay_confirm_view = null;
    target.tv_send_code = null;

    ((TextView) edtVerificationCodeView).removeTextChangedListener(verificationCodeWatcher);
    verificationCodeWatcher = null;
    edtVerificationCodeView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
