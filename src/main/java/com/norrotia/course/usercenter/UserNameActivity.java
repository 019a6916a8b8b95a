/*
 * Screen for editing the user's name. It prefills the stored name with the cursor at the end and
 * shows the keyboard; a text watcher toggles the clear icon and the save button. Save accepts at
 * most 14 characters that filterName leaves unchanged, then asks the presenter to submit. The
 * request's disposable is tracked and cleared in onDestroy. A success arrives through showError,
 * which stores the name, posts a TextEvent for UserInformationActivity and closes the screen.
 */
package com.norrotia.course.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.mvpbase.BaseProxyMvpActivity;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ButtonBgAlpha;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.account2.CodeRequestContract;
import com.norrotia.course.usercenter.event.TextEvent;
import com.norrotia.course.usercenter.presenter.GradeUpdatePresenterImpl2;
import com.norrotia.libpro.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

/**
 * 修改用户名
 */
@Route(path = "/usercenter/UserNameActivity", extras = 2)
public class UserNameActivity extends BaseProxyMvpActivity<GradeUpdatePresenterImpl2> implements CodeRequestContract.View2 {

    /** 标题栏 */
    private Toolbar toolbar;
    /**
     * Made visible in initData.
     */
    private View toolbarLine;
    /** 姓名 */
    private AppCompatEditText nameEdit;
    /** 清空 */
    private ImageView clearIcon;
    /** 保存 */
    private ButtonBgAlpha saveButton;

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_user_name;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarLine = findViewById(R.id.toolbar_line);
        nameEdit = (AppCompatEditText) findViewById(com.norrotia.course.R.id.et_name);
        clearIcon = (ImageView) findViewById(com.norrotia.course.R.id.iv_name);
        saveButton = (ButtonBgAlpha) findViewById(com.norrotia.course.R.id.btn_save);
    }

    @Override
    protected void navigationOnClickListener() {
        // Hides the soft keyboard after the base back handling.
        super.navigationOnClickListener();
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData, which dereferences them.
        initView();
        toolbarBack(toolbar, "修改姓名");
        initData();
    }

    private void initData() {
        toolbarLine.setVisibility(View.VISIBLE);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEdit != null) {
                    nameEdit.setText("");
                }
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Examples: "" hides the clear icon and disables save; "A" shows the icon but
                // keeps save disabled; "AB" enables both.
                int nameLength = s.length();
                clearIcon.setVisibility(nameLength > 0 ? View.VISIBLE : View.GONE);
                saveButton.setEnabled(nameLength > 1);
            }
        });


        // setText fires the watcher above, so the initial icon and button state follow the stored
        // name.
        String username = PellemexDaoAppLib.instance().getUserName();
        nameEdit.setText(username);
        if (nameEdit.getText() != null) {
            nameEdit.setSelection(nameEdit.getText().toString().length());
        }

        KeyboardUtils.focusAndShowKeyboardDelayed(this, nameEdit);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nameEdit.getText() == null) {
                    return;
                }
                String name = nameEdit.getText().toString();
                // A 14-character name passes; 15 or more is rejected.
                if (name.length() > 14){
                    ToastUtils.showShortToast("请输入正确的姓名");
                    return;
                }
                // Rejects a name if filtering removes anything. For example, "张三" passes, while
                // "Tom Lee" (space) or "Tom_1" (underscore) fail.
                if (!filterName(name).equals(name) ){
                    ToastUtils.showShortToast("请输入正确的姓名");
                    return;
                }

                if (presenter != null) {
                    // The disposable is added to the activity's subscription so onDestroy can
                    // cancel an in-flight request; when the subscription is null it is not
                    // tracked.
                    Disposable subscription = ((GradeUpdatePresenterImpl2) presenter).createCodeRequest(UserNameActivity.this,
                            name);
                    if (getSubscription() != null) {
                        getSubscription().add(subscription);
                    }
                }
                // Runs whether or not a request was sent.
                KeyboardUtils.hideKeyboard(UserNameActivity.this);
            }
        });
    }

    /**
     * Removes every character that is not an ASCII letter, digit, or CJK ideograph in
     * U+4E00–U+9FA5, then trims.
     */
    public static String filterName(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符(包含空格)
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cleared before the base teardown.
        if (getSubscription() != null) {
            getSubscription().clear();
        }
        super.onDestroy();
    }

    @Override
    public void initData3() {
        if (presenter != null) {
            ((GradeUpdatePresenterImpl2) presenter).attachView(this);
        }
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showMessage(@NotNull String msg) {

    }

    /**
     * Only the title is shown; the message is dropped.
     */
    @Override
    public void showErrorMessage(@NotNull String title, @NotNull String message) {
        ToastUtils.showShortToast(title);
    }

    /**
     * The argument is stored as the new user name. The posted TextEvent is applied by
     * UserInformationActivity.editUserNameEvent before this screen finishes.
     */
    @Override
    public void showError(String grade) {
        PellemexDaoAppLib.instance().setUserName(grade);
        ToastUtils.showShortToast("修改成功");
        EventBus.getDefault().post(new TextEvent(grade));
        finish();
    }
}
