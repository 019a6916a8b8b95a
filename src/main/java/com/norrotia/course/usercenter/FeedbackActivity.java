/*
 * Collects a feedback message, a feedback type picked from a server-supplied list, and an 11-digit
 * mobile number, then submits them through FeedbackPresenter. The presenter is created while the
 * views are set up and preloads the type list. Its results come back through the FeedbackView
 * callbacks, which fill the cached type list, open the type dialog on demand, and show either a
 * success dialog or a message after submission. Every edit or type choice recomputes whether the
 * submit button is enabled. The mobile field is reformatted while typing into groups of 3, 4 and 4
 * digits separated by spaces.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.textfield.TextInputLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.dialog.FeedBackTypeSuccessDialog;
import com.norrotia.course.dialog.FeedbackDialog;
import com.norrotia.course.usercenter.bean.ResponseFeedbackBean;
import com.norrotia.course.usercenter.account2.FeedbackView;
import com.norrotia.course.usercenter.presenter.FeedbackPresenter;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
@Route(path = "/usercenter/FeedbackActivity", extras = 1)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackView {

    /**
     * Cache of feedback type names filled by showUploadedImages; while it is empty, a tap on the
     * type row fetches the list again instead of opening the dialog.
     */
    private List<String> feedbackTypes = new ArrayList<>();

    private Toolbar toolbar;

    private AppCompatEditText feedbackEditText;

    private TextInputLayout feedbackInputLayout;

    private AppCompatEditText mobileEditText;

    private TextView feedbackTypeValue;



    private RelativeLayout feedbackTypeLayout;

    private Button submitButton;
    private ScrollView scrollView;

    /**
     * One picker dialog is created in initView; showTypeDialog rebuilds it only if it is null.
     */
    private FeedbackDialog typeDialog;

    FeedbackDialog.ItemSelectListener typeSelectListener;
    /**
     * Lazily builds one shared listener; a selected item is written into the type label and the
     * submit state is recomputed, so picking a type can enable the button.
     */
    private FeedbackDialog.ItemSelectListener getTypeSelectListener() {
        if (typeSelectListener == null) {
            typeSelectListener = new FeedbackDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(String item) {
                    if (null != feedbackTypeValue) {
                        feedbackTypeValue.setText(item);
                        updateSubmitState();
                    }
                }
            };
        }
        return typeSelectListener;
    }

    private FeedbackPresenter presenter;

    private FeedBackTypeSuccessDialog successDialog;
    /**
     * Created in onCreate; confirming the success dialog closes this screen.
     */
    private FeedBackTypeSuccessDialog.OnSuccessConfirmListener successListener;


    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_feedback;
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        feedbackEditText = findViewById(com.norrotia.course.R.id.et_feedback);
        feedbackInputLayout =  findViewById(com.norrotia.course.R.id.til_feedback);
        mobileEditText = findViewById(com.norrotia.course.R.id.feedback_mobile);
        feedbackTypeValue = findViewById(com.norrotia.course.R.id.feedback_type_value);
        feedbackTypeLayout = findViewById(com.norrotia.course.R.id.feedback_type_Relativelayout);
        feedbackTypeLayout.setOnClickListener(this);
        submitButton = findViewById(com.norrotia.course.R.id.btn_submit);
        submitButton.setOnClickListener(this);
        scrollView = findViewById(com.norrotia.course.R.id.feedback_scrollview);
        typeDialog = new FeedbackDialog(this, getTypeSelectListener());
        // Preloads the type list without opening the dialog, so a later tap on the type row can
        // show it at once; this call also creates the presenter that submitFeedback later relies
        // on.
        requestFeedbackTypes(false);

        feedbackEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each content edit re-checks all three submit conditions.
                updateSubmitState();
            }
        });
        feedbackInputLayout.setHintAnimationEnabled(false);
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only single-character typing (before is 0) or single-character deletion (before
                // is 1) is reformatted; pastes or replacements of several characters are left as
                // entered.
                if (before == 0 || before == 1) {
                    formatMobileInput(s, mobileEditText, start, before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        feedbackEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackEditText.setFocusableInTouchMode(true);
                feedbackEditText.requestFocus();
                feedbackEditText.requestFocusFromTouch();
                // The content field scrolls the page to the top, while the mobile field below
                // scrolls it down, keeping the edited field in view.
                scrollByDirection("UP");
            }
        });

        feedbackEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollByDirection("UP");
                }
            }
        });

        mobileEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileEditText.setFocusableInTouchMode(true);
                mobileEditText.requestFocus();
                mobileEditText.requestFocusFromTouch();
                scrollByDirection("DOWN");
            }
        });

        mobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollByDirection("DOWN");
                }
            }
        });
    }

    /**
     * Scrolls after a 500 ms delay rather than at once; "UP" goes to the top, and any other value
     * scrolls down by the screen height, which the scroll view clamps to its bottom edge.
     */
    private void scrollByDirection(final String direction) {
        if (scrollView != null && direction != null) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null && direction != null) {
                        if (direction.equals("UP")){
                            scrollView.smoothScrollTo(0 , 0);
                        }else{
                            scrollView.smoothScrollTo(0 , ScreenUtils.getScreenHeight());
                        }
                    }
                }
            }, 500);
        }
    }

    private void initSuccessListener() {
        if (successListener == null) {
            successListener = new FeedBackTypeSuccessDialog.OnSuccessConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            };
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.norrotia.course.R.id.feedback_type_Relativelayout:
                // The keyboard is hidden before a dialog opens. With no cached types the list is
                // fetched with showDialog true, so showUploadedImages opens the dialog once the
                // data arrives.
                KeyboardUtils.hideKeyboard(this);
                if (CollectionUtils.isEmpty(feedbackTypes)) {
                    requestFeedbackTypes(true);
                }else{
                    showTypeDialog(feedbackTypes);
                }
                break;
            case com.norrotia.course.R.id.btn_submit:
                AgentConstant.onEventNormal("click_app_report_bottom");
                submitFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        toolbarBack(toolbar , "意见反馈");
        initSuccessListener();
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.hideKeyboard(this);
        super.onDestroy();
        if (feedbackTypes != null){
            feedbackTypes = null;
        }
        if (presenter != null){
            presenter.detach();
        }
    }

    private void updateSubmitState() {
        // Enabled only when content and type are non-empty and the mobile text has exactly 11
        // characters once spaces are removed, e.g. "138 0013 8000" gives 11 and passes, while "138
        // 0013 800" gives 10 and keeps the button disabled.
        boolean enable = !StringUtils.isEmpty(getFeedbackContent())
                && getMobile().length() == 11
                && !StringUtils.isEmpty(getFeedbackType());
        submitButton.setEnabled(enable);
    }

    private void submitFeedback() {
        String content = getFeedbackContent();
        String type = getFeedbackType();
        String mobile = getMobile();
        // These checks repeat the button rules except the 11-digit length, which only
        // updateSubmitState enforces; each missing field shows its toast and stops before any
        // request is sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入您的反馈信息");
            return;
        }
        if (StringUtils.isEmpty(type)) {
            ToastUtils.showShortToast("请输入您的反馈类型");
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showShortToast("请输入您的手机号码");
            return;
        }
        showSubmitLoading();
        // presenter was created by the initial type request in initView; the outcome arrives in
        // showFeedbackResult or showErrorMessage, and both dismiss this loading dialog.
        presenter.submitFeedback(this, buildParams());
    }

    private void showTypeDialog(List<String> data) {
        if (typeDialog == null) {
            typeDialog = new FeedbackDialog(this, getTypeSelectListener());
        }
        typeDialog.setItems(data, getFeedbackType().trim());
        typeDialog.show();
    }

    private void requestFeedbackTypes(boolean showDialog) {
        if (presenter == null) {
            presenter = new FeedbackPresenter(this);
        }
        presenter.loadFeedbackTypes(this, showDialog);
    }

    /**
     * Shown from both back paths when the content field has text; only the right-hand exit button
     * finishes the screen.
     */
    private void showExitConfirm() {
        new AlertFragmentDialog.Builder(this)
                .setContent("已编辑的信息不会保存，\n你要退出吗？")
                .setCancel(true)
                .setLeftBtnText("取消")
                .setRightBtnText("退出")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        FeedbackActivity.this.finish();
                    }
                })
                .build();
    }

    @Override
    public void onBackPressed() {
        // Only unsaved content triggers the exit confirmation; the mobile number and type are not
        // checked, so with an empty content field the screen closes directly.
        if (TextUtils.isEmpty(getFeedbackContent())) {
            KeyboardUtils.hideKeyboard(this);
            super.onBackPressed();
        }else{
            showExitConfirm();
        }
    }

    @Override
    protected void navigationOnClickListener() {
        // The toolbar back arrow follows the same rule as onBackPressed.
        if (TextUtils.isEmpty(getFeedbackContent())) {
            KeyboardUtils.hideKeyboard(this);
            finish();
        }else{
            showExitConfirm();
        }
    }

    private String getFeedbackType() {
        return feedbackTypeValue.getText().toString().trim();
    }

    public String getFeedbackContent() {
        return feedbackEditText.getText().toString().trim();
    }

    private String getMobile() {
        // Removes the spaces that formatMobileInput inserts, so the length check and the submitted
        // value count digits only.
        return mobileEditText.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * Request body: the digits-only mobile, the account id from the local user store, and the
     * trimmed content and type.
     */
    public Map<String, Object> buildParams() {
        Map<String , Object> mapParams = new HashMap<>();
        mapParams.put("mobile", getMobile());
        mapParams.put("accountNumber", PellemexDaoAppLib.instance().getUserServiceId());
        mapParams.put("feedback", getFeedbackContent());
        mapParams.put("appealType", getFeedbackType());
        return mapParams;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void showSuccessDialog() {
        // The dialog instance is reused across submissions; the listener is reattached on each
        // show and finishes the activity on confirm.
        if (successDialog == null) {
            successDialog = new FeedBackTypeSuccessDialog();
        }
        successDialog.setOnSuccessConfirmListener(successListener);
        successDialog.show(getSupportFragmentManager(), "FeedBackTypeSuccessDialog");
    }

    @Override
    public void showToast(String error) {
        ToastUtils.showShortToast(error);
    }

    @Override
    public void showUploadedImages(List<String> data, boolean isShowDialog) {
        feedbackTypes.clear();
        if (!CollectionUtils.isEmpty(data)) {
            feedbackTypes.addAll(data);
        }

        if (isShowDialog) {
            showTypeDialog(feedbackTypes);
        }
    }

    @Override
    public void showFeedbackResult(ResponseFeedbackBean bean) {
        dismissLoadingDialog();
        // Code "0" means success and opens the success dialog; any other code shows the server
        // message, and a null bean or null code only removes the loading dialog.
        if (null != bean && bean.getCode() != null) {
            if (bean.getCode().equals("0")) {
                showSuccessDialog();
            } else {
                showToast2(bean.getMessage());
            }
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        dismissLoadingDialog();
        showToast2(msg);
    }

    public void showSubmitLoading() {
        showLoadingDialog("提交中...");
    }

    public void showToast2(String content) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(content);
        }
    }

    /**
     * Rebuilds the number as 3-4-4 groups and restores the cursor. For example, typing a fourth
     * digit after "138" gives s "1380" with start 3: the fourth append makes the builder length 4,
     * a space is inserted before the last char to give "138 0", and the cursor goes to 3 + 2 = 5.
     */
    protected void formatMobileInput(CharSequence s, EditText mobileEditText, int start, int before) {
        if (s == null || s.length() == 0 || mobileEditText == null) {
            return;
        }
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            // Indexes 3 and 8 are where separators belong, so a character there is kept even if it
            // is a space; spaces anywhere else are dropped and the groups are rebuilt.
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                sb.append(s.charAt(i));
                // When the builder reaches length 4 or 9 and its last char is not a space, a space
                // is inserted before that char to start the next group.
                if (sb.length() == 4 || sb.length() == 9) {
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }

        // Trimming drops a trailing separator, e.g. deleting the 0 from "138 0" leaves "138 ",
        // which becomes "138".
        String text = sb.toString().trim();
        // before 为 0：输入；为 1：删除
        if (!TextUtils.isEmpty(text) && !text.equals(s.toString())) { // 更新文本
            mobileEditText.setText(text);
            int length = text.length();

            //当输入字符时，光标增加;当删除字符时，光标减小;其他格式化光标不变
            int position = before == 0 ? ((start == 3 || start == 8) ? start + 2 : start + 1) : ((start == 4 || start == 9) ? start - 1 : start);

            mobileEditText.setSelection(Math.min(position, length));
        }
    }
}
