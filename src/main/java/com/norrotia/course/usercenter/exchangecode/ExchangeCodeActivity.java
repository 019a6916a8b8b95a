/*
 * Screen where the user types an exchange code and submits it. Text and focus listeners keep the
 * clear icon and the exchange button in step with the input. A click hands the code to the
 * presenter created in onCreate, which reports back through showError. A result of 0 moves on to
 * the grade-selection screen with the code attached, and any other result shows the message as a
 * toast.
 */
package com.norrotia.course.usercenter.exchangecode;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.usercenter.account2.ErrorView;
import com.norrotia.course.usercenter.presenter.ExchangeCodePresenter;
import com.norrotia.course.usercenter.presenter.ExchangeCodePresenterImpl;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

@Route(path = "/usercenter/ExchangeCodeActivity")
public class ExchangeCodeActivity extends BaseActivity implements ErrorView, View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout inputLayout;
    private AppCompatEditText codeEdit;
    private ImageView clearButton;
    private Button exchangeButton;

    private ExchangeCodePresenter presenter;

    /**
     * Called from onCreate after super.onCreate. The toolbar id comes from the library module's R
     * and the other ids from the course module's R.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        inputLayout = ((TextInputLayout) findViewById(com.norrotia.course.R.id.til_et_layout));
        codeEdit = (AppCompatEditText) findViewById(com.norrotia.course.R.id.et_code);
        clearButton = findViewById(com.norrotia.course.R.id.iv_delete_img);
        clearButton.setOnClickListener(this);
        exchangeButton = findViewById(com.norrotia.course.R.id.btn_exchange);
        exchangeButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The clear icon shows only while the field has text, and
                // the exchange button is enabled only for a non-empty code, so an empty field
                // cannot be submitted by the button.
                int len = s.length();

                clearButton.setVisibility(len > 0 ?View.VISIBLE:View.GONE);

                String code = codeEdit.getText().toString();
                exchangeButton.setEnabled(!TextUtils.isEmpty(code) && s.length() > 0);

            }
        });

        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown only while the field is focused and non-empty, so
                // leaving the field hides it even when text remains.
                if(hasFocus && !TextUtils.isEmpty(codeEdit.getText().toString())){
                    clearButton.setVisibility(View.VISIBLE);
                }else{
                    clearButton.setVisibility(View.GONE);
                }
                Window window = getWindow();
                if(window != null){
                    // Pan mode is reapplied on every focus change, so the window shifts to keep
                    // the focused field above the soft keyboard.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });

        inputLayout.setErrorEnabled(false);
    }

    /**
     * Reads the text through the layout's own edit field, and returns null if initView has not yet
     * run.
     */
    public String getCodeText() {
        if (inputLayout != null) {
            return inputLayout.getEditText().getText().toString();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.norrotia.course.R.id.btn_exchange:
                if (presenter != null) {
                    AgentConstant.onEventNormal("my_course_exchange_exchange");
                    // Logs the analytics event before submitting. Nothing happens once onDestroy
                    // has cleared the presenter.
                    presenter.submitExchangeCode(getCodeText());
                }
                break;
            case com.norrotia.course.R.id.iv_delete_img:
                if (codeEdit != null) {
                    codeEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_exchangecode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        toolbarBack(toolbar);
        presenter = new ExchangeCodePresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // reload is called before the reference is dropped. The null check in onClick then
            // keeps later clicks from reaching the released presenter.
            presenter.reload();
            presenter = null;
        }
    }

    @Override
    public void showError(int error, String msg) {
        // Zero is treated as success. The code is forwarded under the extra key exc_code, the same
        // key the course-exchange screen reads.
        if (error == 0) {
            ARouter.getInstance().build("/usercenter/ExchangeCodeGradeActivity").withString("exc_code", getCodeText()).navigation();
        } else {
            ToastUtils.showLongToast(msg);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
