/*
 * Wires AddZhiFuAccountActivity to its layout. The constructor finds each required view, casts it
 * and stores it in the activity's fields. It attaches text watchers that forward onTextChanged to
 * the activity's three text handlers, and debounced click listeners that send submit and send-code
 * taps to onClick. The views and watchers it attaches are kept in its own fields so unbind can
 * remove exactly those and clear every activity field.
 */
package com.norrotia.course.integralCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class AddZhiFuAccountActivity_ViewBinding implements Unbinder {
  private AddZhiFuAccountActivity target;

  /**
   * Kept so unbind can detach this exact watcher from this exact view, since
   * removeTextChangedListener only removes the same object that was added.
   */
  private View accountView;
  private TextWatcher accountWatcher;
  private View codeView;
  private TextWatcher codeWatcher;
  private View nameView;
  private TextWatcher nameWatcher;
  private View submitView;
  private View sendCodeView;

  @UiThread
  public AddZhiFuAccountActivity_ViewBinding(AddZhiFuAccountActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddZhiFuAccountActivity_ViewBinding(final AddZhiFuAccountActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the imported library R, while every other id is written out with
    // the course R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not of the expected type.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.edt_zhifu_account, "field 'edt_zhifu_account' and method 'onTextChangeAccount'");
    target.edt_zhifu_account = Utils.castView(view, com.norrotia.course.R.id.edt_zhifu_account, "field 'edt_zhifu_account'", EditText.class);
    accountView = view;
    accountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards; the before and after callbacks do nothing. castParam casts
        // the text to the Editable that the activity handler expects.
        target.onTextChangeAccount(Utils.castParam(s, "onTextChanged", 0, "onTextChangeAccount", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accountWatcher);
    target.view_account_line = Utils.findRequiredView(source, com.norrotia.course.R.id.view_account_line, "field 'view_account_line'");
    target.tv_pellemex_phone = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_pellemex_phone, "field 'tv_pellemex_phone'", TextView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code' and method 'onTextChangeCode'");
    target.edt_verification_code = Utils.castView(view, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code'", EditText.class);
    codeView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangeCode(Utils.castParam(s, "onTextChanged", 0, "onTextChangeCode", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.edt_zhifu_name, "field 'edt_zhifu_name' and method 'onTextChangeName'");
    target.edt_zhifu_name = Utils.castView(view, com.norrotia.course.R.id.edt_zhifu_name, "field 'edt_zhifu_name'", EditText.class);
    nameView = view;
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangeName(Utils.castParam(s, "onTextChanged", 0, "onTextChangeName", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    target.view_verify_code_line = Utils.findRequiredView(source, com.norrotia.course.R.id.view_verify_code_line, "field 'view_verify_code_line'");
    target.view_name_line = Utils.findRequiredView(source, com.norrotia.course.R.id.view_name_line, "field 'view_name_line'");
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, com.norrotia.course.R.id.tv_submit, "field 'tv_submit'", Button.class);
    submitView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // does not start two verification flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_verify_code, "field 'tv_verify_code' and method 'onClick'");
    target.tv_verify_code = Utils.castView(view, com.norrotia.course.R.id.tv_verify_code, "field 'tv_verify_code'", TextView.class);
    sendCodeView = view;
    // Both buttons go to the same onClick, which tells them apart by view id.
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
    AddZhiFuAccountActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views.
    target.mToolbar = null;
    target.edt_zhifu_account = null;
    target.view_account_line = null;
    target.tv_pellemex_phone = null;
    target.edt_verification_code = null;
    target.edt_zhifu_name = null;
    target.view_verify_code_line = null;
    target.view_name_line = null;
    target.tv_submit = null;
    target.tv_verify_code = null;

    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    // Each watcher is removed before its references are dropped; otherwise a later edit would call
    // a handler that reads fields now set to null.
    accountWatcher = null;
    accountView = null;
    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeView = null;
    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    // Clearing the click listeners stops taps after unbind from reaching onClick.
    submitView.setOnClickListener(null);
    submitView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
