/*
 * Asks a user to replace a default password and blocks the screen until it is changed or, after
 * repeated failures, closed. checkAndShow first reads a stored flag, then asks the server and
 * shows the dialog only when the returned data has both its course flag and its default-password
 * flag set. Input is checked for length and a letter-digit mix, encrypted and sent; success stores
 * the flag so later checks return at once. Each path that decides against showing, and the
 * destruction of a shown dialog, posts a DismissDialogEvent with this class's tag. The change
 * request is kept in a CompositeDisposable that is cleared with the view.
 */
package com.norrotia.course.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.PasswordEncryptor;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ButtonBgAlpha;
import com.norrotia.base.widget.customview.LoadingDialogFragment;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.response.ChangeDefaultPwResponse;
import com.norrotia.course.homepage.bean.response.ResetPwResponse;
import com.norrotia.course.operationaction.DismissDialogEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重置密码弹框
 */
public class ReSetPasswordDialog extends BaseDialogFragment {

    public static final String tag = ReSetPasswordDialog.class.getSimpleName();

    /**
     * Counts failed submissions, both server rejections and request errors; e.g. the first failure
     * leaves the close button as it is, and the second brings the count to 2 and shows it.
     */
    private int failCount = 0;
    private EditText pwdInput;
    /**
     * Created lazily by getSubscription and cleared, not disposed, in onDestroyView.
     */
    private CompositeDisposable subscription;
    private ImageView closeButton;
    private LoadingDialogFragment loadingDialog;

    private void clearSubscription() {
        if (subscription != null) {
            subscription.clear();
        }
    }

    /**
     * Synchronized like showLoadingDialog, so the shared loadingDialog field is read and replaced
     * by one call at a time.
     */
    private synchronized void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * newPassword has already passed the length and pattern checks. If encryption throws, the
     * method returns without sending a request.
     */
    private void submitNewPassword(final String newPassword) {
        Map<String, Object> params = CourseApi.createBaseParams();
        try {
            PasswordEncryptor encryptor = new PasswordEncryptor();
            params.put("newPwd", encryptor.encrypt(newPassword));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        params.put("userId", PellemexDaoAppLib.instance().getUserId());
        // Base params, the encrypted password and the user id go through
        // RequestParams.buildParams, and its result replaces the map.
        params = RequestParams.buildParams(ActivityTracker.getContext(), params);

        Disposable disposable = ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .changeDefaultPassword(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<ChangeDefaultPwResponse>() {
                    @Override
                    public void doNext(ChangeDefaultPwResponse result) {
                        // A true data value means success: the flag is stored, so checkAndShow
                        // skips the server check from then on, and the dialog hides. Otherwise the
                        // failure is counted and the server's message is shown as a toast.
                        Boolean isDefaultPwd = result.getData();
                        dismissLoadingDialog();
                        if (isDefaultPwd) {
                            SharedPrefsUtils.setBoolean(SharedPrefsUtils.keyChangeDefaultPassword, true);
                            hide();
                        } else {
                            failCount++;
                            if (failCount >= 2 && closeButton != null) {
                                closeButton.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showShortToast(result.getMessage());
                        }
                    }

                    @Override
                    public void doCompleted() {
                    }

                    @Override
                    protected void onShowLoading() {
                        showLoadingDialog("", true);
                    }

                    @Override
                    public void doError(Throwable throwable) {
                        // An error counts the same as a rejection; e.g. one rejection followed by
                        // a network error reaches a count of 2 and shows the close button.
                        failCount++;
                        if (failCount >= 2 && closeButton != null) {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                });
        // Kept so that onDestroyView can clear it, which stops the callbacks once the view is
        // gone.
        getSubscription().add(disposable);
    }

    private static void postCloseEvent() {
        EventBusHelper.postEvent(new DismissDialogEvent(tag));
    }

    private synchronized void showLoadingDialog(String message, boolean isCancelable) {
        // A new loading dialog is shown only when none is currently added; any earlier fragment
        // under the same tag is removed first, so two never stack.
        if (loadingDialog == null || !loadingDialog.isAdded()) {
            FragmentManager fragmentManager = this.getChildFragmentManager();
            Fragment prev = fragmentManager.findFragmentByTag("loadingFragment");
            FragmentTransaction ft;
            if (prev != null) {
                ft = fragmentManager.beginTransaction();
                ft.remove(prev).commitAllowingStateLoss();
            }
            loadingDialog = LoadingDialogFragment.instance(message);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.show(fragmentManager, "loadingFragment");
        }
    }

    /**
     * Creates the container on first use; after clear() it can still take new requests.
     */
    public CompositeDisposable getSubscription() {
        if (subscription == null) {
            subscription = new CompositeDisposable();
        }
        return subscription;
    }

    @Override
    public void initView(View rootView) {
        pwdInput = rootView.findViewById(R.id.et_pwd);
        CheckBox checkBox = rootView.findViewById(R.id.iv_eye);
        ImageView pwdIcon = rootView.findViewById(R.id.iv_pwd);
        closeButton = rootView.findViewById(R.id.iv_close);
        // Apart from a successful change, this button is the only way out, since the dialog is
        // non-cancelable.
        closeButton.setOnClickListener(v -> {
            hide();
        });
        ButtonBgAlpha submitButton = rootView.findViewById(R.id.btn_submit);
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and the submit button follow whether any untrimmed text is
                // present.
                pwdIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                submitButton.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdInput.setOnFocusChangeListener((v, hasFocus) -> {
            // On a focus change the clear icon uses the trimmed text, so input of only spaces
            // hides it here even though onTextChanged shows it.
            pwdIcon.setVisibility(hasFocus && !TextUtils.isEmpty(getPassword()) ? View.VISIBLE : View.GONE);
        });
        pwdIcon.setOnClickListener(v -> {
            if (pwdInput != null) {
                pwdInput.setText("");
            }
        });
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Checking the eye box shows the password as plain text; unchecking masks it
                // again, both as text-class input.
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // The cursor is put at the end after the input type changes.
            pwdInput.setSelection(pwdInput.length());
        });
        submitButton.setOnClickListener(v -> {
            String newPassword = getPassword();
            // must contain at least one letter and one digit
            Pattern pattern = Pattern.compile(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
            Matcher matcher = pattern.matcher(newPassword);
            // The trimmed text is checked for 8 to 20 characters before the pattern, so an empty
            // field gets the length message. E.g. "abc12345" passes both checks, while "12345678"
            // passes the length check but has no letter and is rejected.
            if (TextUtils.isEmpty(newPassword) || newPassword.length() < 8 || newPassword.length() > 20) {
                ToastUtils.showShortToast("密码长度必须为8-20位");
                return;
            }
            if (!matcher.matches()) {
                ToastUtils.showShortToast("密码必须为数字和字母组合");
                return;
            }
            submitNewPassword(newPassword);
        });
    }

    public String getPassword() {
        return pwdInput != null ? pwdInput.getText().toString().trim() : "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back and outside taps cannot close the dialog.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoadingDialog();
        clearSubscription();
        // Posting here covers every way a shown dialog ends: a successful change, the close
        // button, or its host going away.
        postCloseEvent();
    }

    public static void checkAndShow(FragmentActivity activity) {
        // Each early return, and each server outcome that does not show the dialog, posts the
        // close event, so every path that decides against showing still reports it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            postCloseEvent();
            return;
        }
        // Stored by a successful change; once it is set, no request is made.
        boolean isHandle = SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyChangeDefaultPassword);
        if (isHandle) {
            postCloseEvent();
            return;
        }
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("userId", PellemexDaoAppLib.instance().getUserId());
        Context context = activity.getApplicationContext();
        params = RequestParams.buildParams(context, params);
        ApiClient.getInstance()
                .createMobileService(CourseApiService.class)
                .isDefaultPassword(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResetPwResponse>() {
                    @Override
                    public void doNext(ResetPwResponse result) {
                        ResetPwResponse.DataBean data = result.getData();
                        // The dialog shows only when data exists and both flags are true; null
                        // data or either flag false counts as nothing to do.
                        if (data != null && data.isHasUkeCourse() && data.isDefaultPwd()) {
                            showDialog(activity);
                        } else {
                            postCloseEvent();
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable throwable) {
                        postCloseEvent();
                    }
                });
    }

    private static void showDialog(FragmentActivity activity) {
        // Checked again because the activity may have finished while the request was running.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            postCloseEvent();
            return;
        }
        ReSetPasswordDialog dialog = new ReSetPasswordDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        // Shown in the activity's own fragment manager under the class tag, with an empty
        // arguments bundle.
        dialog.show(activity.getSupportFragmentManager(), ReSetPasswordDialog.tag);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_layout_reset_pass_word;
    }
}
