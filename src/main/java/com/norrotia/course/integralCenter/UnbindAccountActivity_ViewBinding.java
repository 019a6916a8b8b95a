/*
 * Connects UnbindAccountActivity's @BindView fields and listener methods to the views under a
 * root. The constructor looks up each required view by id, stores it on the activity, attaches a
 * text watcher to the code field, and attaches debounced click listeners to tv_next and
 * tv_send_code. unbind reverses all of this, nulling the activity's fields and detaching every
 * listener, and it may succeed only once.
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

public class UnbindAccountActivity_ViewBinding implements Unbinder {
  private UnbindAccountActivity target;

  /**
   * The listened-to views and the watcher are kept so that unbind can remove exactly the instances
   * it attached.
   */
  private View editVerifyCodeView;

  private TextWatcher verifyCodeWatcher;

  private View nextView;

  private View sendCodeView;

  @UiThread
  public UnbindAccountActivity_ViewBinding(UnbindAccountActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindAccountActivity_ViewBinding(final UnbindAccountActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent under source, and the quoted text names the
    // field in that error. The toolbar id comes from the imported library R, while the other ids
    // come from the course module's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.view_verify_code_line = Utils.findRequiredView(source, com.norrotia.course.R.id.view_verify_code_line, "field 'view_verify_code_line'");
    View view;
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code' and method 'onTextChanged'");
    target.edt_verification_code = Utils.castView(view, com.norrotia.course.R.id.edt_verification_code, "field 'edt_verification_code'", EditText.class);
    editVerifyCodeView = view;
    // Only afterTextChanged forwards to the activity, which matches the AFTER_TEXT_CHANGED
    // callback declared on its onTextChanged.
    verifyCodeWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(verifyCodeWatcher);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, com.norrotia.course.R.id.tv_next, "field 'tv_next'", Button.class);
    nextView = view;
    // Both buttons route to the same activity onClick, which branches on the view id. The
    // debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_user_phone = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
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
    UnbindAccountActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.view_verify_code_line = null;
    target.edt_verification_code = null;
    target.tv_next = null;
    target.tv_user_phone = null;
    target.tv_send_code = null;

    ((TextView) editVerifyCodeView).removeTextChangedListener(verifyCodeWatcher);
    verifyCodeWatcher = null;
    editVerifyCodeView = null;
    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    nextView.setOnClickListener(null);
    nextView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
