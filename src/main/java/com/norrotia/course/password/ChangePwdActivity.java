/*
 * First step of a password change: the user types the current password, which is checked locally
 * for an 8 to 20 character length and then handed to OldPwdPresenter for verification. The
 * presenter answers through the OldPwdView methods: showLoading opens a dialog, showMessage closes
 * it and may toast, and onVerified routes to SetPwdActivity with the entered text as the oldPwd
 * extra. The field's text drives the clear icon, the submit button and, through a check box,
 * masked or plain display.
 */
package com.norrotia.course.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.course.password.presenter.OldPwdPresenter;
import com.norrotia.course.password.presenter.OldPwdPresenterImpl;
import com.norrotia.course.password.view.OldPwdView;
import com.norrotia.libpro.R;

/**
 * 修改密码 - 初始密码
 */
@Route(path = "/password/ChangePwdActivity")
public class ChangePwdActivity extends BaseActivity implements OldPwdView, View.OnClickListener {
    /**
     * Created in onCreate with the application context and set to null in onDestroy, so every use
     * must check it for null.
     */
    private OldPwdPresenter presenter;


    @Override
    public void onVerified() {
        // Reads the field again when the callback arrives, so the old password passed on is
        // whatever the box holds now, trimmed. This activity is not finished, so it stays beneath
        // the next screen.
        ARouter.getInstance().build("/password/SetPwdActivity").withString("oldPwd", getPassword()).navigation();
    }

    private Toolbar toolbar;
    private View toolbarLine;
    private TextInputLayout passwordLayout;
    private AppCompatEditText passwordEdit;
    private Button loginButton;
    private ImageView clearButton;
    private CheckBox eyeCheckBox;

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarLine = findViewById(R.id.toolbar_line);
        passwordLayout = (TextInputLayout) findViewById(com.norrotia.course.R.id.til_password);
        passwordEdit = (AppCompatEditText) findViewById(com.norrotia.course.R.id.et_pwd);
        //输入框设置 监听
        //1.清除按钮显隐
        //2.密码不为空时登录按钮可用
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Uses the untrimmed length, so a field holding only spaces enables the button,
                // but submitPassword then trims it to empty and rejects it.
                loginButton.setEnabled(s.length() > 0 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the clear icon only while the field has focus and holds non-blank trimmed
                // text; losing focus always hides it.
                clearButton.setVisibility(hasFocus && !TextUtils.isEmpty(getPassword()) ? View.VISIBLE : View.GONE);
            }
        });

        //===============================================================密码输入和清除
        //登录按钮
        loginButton = (Button) findViewById(com.norrotia.course.R.id.btn_login);
        loginButton.setOnClickListener(this);
        //密码清除图片
        clearButton = (ImageView) findViewById(com.norrotia.course.R.id.iv_pwd);
        clearButton.setOnClickListener(this);
        //密码输入框小眼睛
        eyeCheckBox = (CheckBox) findViewById(com.norrotia.course.R.id.iv_eye);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                //切换显示后将光标移到末尾
                passwordEdit.setSelection(passwordEdit.length());
            }
        });
    }

    public String getPassword() {
        // Trims surrounding whitespace, so "  abcd1234 " yields the 8-character "abcd1234"; every
        // length check and the value sent onward use this trimmed form.
        return passwordLayout.getEditText().getText().toString().trim();
    }

    @Override
    public void showMessage(String s) {
        // Always closes the loading dialog, even for a null or empty message, which then shows no
        // toast.
        dismissLoadingDialog();
        if(!TextUtils.isEmpty(s))
        ToastUtils.showShortToast(s);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("验证中...");
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_change_pwd;
    }

    @Override
    protected void navigationOnClickListener() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.norrotia.course.R.id.btn_login) {
            submitPassword();
        } else if (id == com.norrotia.course.R.id.iv_pwd) {
            if (passwordEdit != null) {
                // Clearing the text fires the watcher, which hides this icon and disables the
                // submit button.
                passwordEdit.setText("");
            }
        }
    }

    private void submitPassword() {
        final String password = getPassword();
        // Bounds are inclusive: 8 and 20 characters pass, while an empty entry or one of 7 or 21
        // characters gets the same toast.
        if (StringUtils.isEmpty(password) || password.length() < 8 || password.length() > 20) {
            ToastUtils.showShortToast("密码长度必须8-20位");
            return;
        }
        passwordLayout.setErrorEnabled(false);
        if (presenter != null) {
            // A null presenter, which happens only after onDestroy, makes the submit do nothing.
            presenter.checkOldPwd(password);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        toolbarBack(toolbar);

        presenter = new OldPwdPresenterImpl(getApplicationContext(),this);

        //默认点在密码框
        KeyboardUtils.showKeyboard(this, passwordEdit, true);
        KeyboardUtils.watchKeyboard(this, passwordLayout);
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the base teardown, then releases the presenter and drops the
        // reference so submitPassword's null check stops further calls.
        KeyboardUtils.hideKeyboard(this);
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }
}
