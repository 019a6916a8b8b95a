/*
 * Second step of a password change: the user enters a new password. It is checked for emptiness,
 * for an 8 to 20 character length and for equality with the old password received as the oldPwd
 * extra, then passed with that old password to ChangePwdPresenter. The presenter answers through
 * ChangePwdView: showLoading opens a dialog, showMessage closes it and may toast, and onChanged
 * releases the presenter and opens the main screen. The field, clear icon, submit button and
 * visibility check box are handled as in the first step.
 */
package com.norrotia.course.password;

import android.content.Intent;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.course.password.presenter.ChangePwdPresenter;
import com.norrotia.course.password.presenter.ChangePwdPresenterImpl;
import com.norrotia.course.password.view.ChangePwdView;
import com.norrotia.libpro.R;

/**
 * 修改密码  - 新密码
 */
@Route(path = "/password/SetPwdActivity")
public class SetPwdActivity extends BaseActivity implements ChangePwdView, View.OnClickListener {

    /**
     * Filled from the "oldPwd" intent extra by the ARouter autowired injector; null when that
     * extra is absent.
     */
    @Autowired
    String oldPwd;

    private ChangePwdPresenter presenter;

    private Toolbar toolbar;
    private View toolbarLine;
    private TextInputLayout passwordLayout;
    private AppCompatEditText passwordEdit;
    private Button loginButton;
    private ImageView clearButton;
    private CheckBox eyeCheckBox;

    public static final String PHONE_KEY = "phone";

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
                // Counts untrimmed characters, so spaces alone enable the button even though
                // submitPassword rejects them as empty.
                loginButton.setEnabled(s.length() > 0 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is visible only with focus and non-blank trimmed text.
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
        // Trims surrounding whitespace; all checks and the value sent to the presenter use the
        // trimmed text.
        return passwordLayout.getEditText().getText().toString().trim();
    }

    @Override
    public void showMessage(String s) {
        // Closes the loading dialog first; a null or empty message then shows no toast.
        dismissLoadingDialog();
        if(!TextUtils.isEmpty(s))
            ToastUtils.showShortToast(s);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("重置中...");
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_set_pwd;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.norrotia.course.R.id.btn_login) {
            submitPassword();
        } else if (id == com.norrotia.course.R.id.iv_pwd) {
            if (passwordEdit != null) {
                // Clearing fires the watcher, hiding the icon and disabling submit.
                passwordEdit.setText("");
            }
        }
    }

    private void submitPassword() {
        final String password = getPassword();
        // Checks run in this order, so an empty entry gets its own prompt instead of the length
        // message. The length bounds are inclusive, 8 to 20 characters.
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShortToast("请输入新登录密码");
            return;
        }
        if (password.length() < 8 || password.length() > 20) {
            ToastUtils.showShortToast("密码长度必须8-20位");
            return;
        }

        // Skipped when oldPwd is null or empty, so a missing extra lets any valid new password
        // through and passes a null old password on. Otherwise the trimmed new text is compared
        // exactly: with old "abcd1234", a new entry of " abcd1234 " trims to the same string and
        // is rejected.
        if (!TextUtils.isEmpty(oldPwd) && oldPwd.equals(password)) {
            ToastUtils.showShortToast("新密码不可和原密码一样");
            return;
        }

        passwordLayout.setErrorEnabled(false);
        if (presenter != null) {
            // Skipped once the presenter has been released.
            presenter.changePwd(password, oldPwd);
        }
    }


    /**
     * 释放资源
     */
    private void releasePresenter() {
        // Shared by onDestroy and onChanged, so it can run twice; the null check and the nulling
        // of presenter make a second run only hide the keyboard.
        KeyboardUtils.hideKeyboard(this);

        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        toolbarBack(toolbar);


        presenter = new ChangePwdPresenterImpl(getApplicationContext(), this);

        //默认点在密码框
        KeyboardUtils.showKeyboard(this, passwordEdit, true);
        KeyboardUtils.watchKeyboard(this, passwordLayout);
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs before the keyboard is hidden and the presenter released, the
        // reverse of the first step's order.
        super.onDestroy();
        releasePresenter();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onChanged() {
        // Releases the presenter before navigating, so a further submit tap in this activity,
        // which stays open, does nothing.
        releasePresenter();

        ARouter.getInstance().build("/framework/MainActivity")
                .navigation();
    }


}
