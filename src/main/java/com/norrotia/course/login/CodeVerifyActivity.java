/*
 * Runs the SMS code step of phone login. The phone number and the countdown length arrive as
 * intent extras, and six single-character boxes mirror the text typed into one input field. A
 * sixth character sends the code to the presenter for checking. The presenter answers through the
 * View2 callbacks: they store the access token and user id, then either open profile completion
 * for an unknown account or load the user and route onward. Resending is gated by a countdown, and
 * tapping the expired timer runs a Geetest captcha whose listener requests a new SMS or logs in
 * with the captcha result.
 */
package com.norrotia.course.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.event.StateEvent;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;
import com.norrotia.course.util.GeeTestManager;
import com.norrotia.libprotocol.common.AgentConstant;

import org.jetbrains.annotations.NotNull;

@Route(path = "/login/CodeVerifyActivity")
public class CodeVerifyActivity extends LoginActivity implements View.OnClickListener, LoginContract.View2 {

    /**
     * Set from the "phone" intent extra by the ARouter injector, and it may contain spaces.
     */
    @Autowired
    String phone;
    /**
     * Countdown length in milliseconds, passed to startCountDown from initData.
     */
    @Autowired
    long time;

    private ImageView closeButton;
    private TextView titleTip;
    private TextView countTimerText;
    private TextView digitView1, digitView2, digitView3, digitView4, digitView5, digitView6;
    private EditText codeInput;
    private CountDownTimer countDownTimer;
    private LoginPresenter presenter;
    /**
     * Created only when the countdown text is tapped, so it stays null until the first resend,
     * which is why releaseGeetest checks it.
     */
    private GT3GeetestUtils geetestManager;
    /**
     * Captcha configuration, passed both to initGeeTest and to init before each captcha flow.
     */
    private GT3ConfigBean geetestListener;

    /**
     * Phone with every space removed. This value, not phone, is sent to the presenter and saved to
     * prefs.
     */
    private String phoneNumber;

    private GeeTestManager.GeeTestListener captchaListener;  //人机交互监听器

    /**
     * Read from the "userSourceType" extra and used only to pick which analytics events
     * goToCompleteInfo sends.
     */
    private UserSourceType sourceType;

    /**
     * Handles both send results and errors: closes the captcha dialog and the loading dialog, then
     * toasts the message.
     */
    @Override
    public void showError(String msg) {
        geetestManager.dismissGeetestDialog();
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);
    }

    /**
     * Saves the phone only when it is non-empty, so a missing number never overwrites a stored
     * one, then routes onward.
     */
    private void saveAndFinishLogin(boolean isCompleteInfo) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            AppPrefs.setUserPhoneNum(phoneNumber);
        }
        finishLogin(isCompleteInfo);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Does nothing until a resend tap has created the helper. After that it closes the dialog,
     * destroys the helper and releases the shared GeeTestManager.
     */
    private void releaseGeetest() {
        if (geetestManager != null) {
            geetestManager.dismissGeetestDialog();
            geetestManager.destory();
            GeeTestManager.getInstance().release();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with a confirmation dialog, so back never closes the
        // screen directly. Only the left button's callback finishes the activity, and the close
        // icon also comes here.
        new AlertFragmentDialog.Builder(this)
                .setContent(getString(R.string.activity_code_verify_text_4))
                .setContentBold(true)
                .setWithLineSpace(true)
                .setTextSpan(true)
                .setCancel(false)
                .setFixedWidth(true)
                .setLeftBtnText(getString(R.string.activity_code_verify_text_6))
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        CodeVerifyActivity.this.finish();
                    }
                })
                .setRightBtnText(getString(R.string.activity_code_verify_text_5))
                .build();
    }

    @Override
    public void onClick(View view) {
        // Drops taps that follow another too quickly, so a double tap cannot start two captcha
        // flows.
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cd_login_close:
                onBackPressed();
                break;
            case R.id.edt_cd_login:
                // Keeps the cursor at the end so typed characters are always appended and fill the
                // boxes in order.
                codeInput.setSelection(codeInput.getText().length());
                break;
            case R.id.tv_cd_login_count_timer:
                AgentConstant.onEventNormal("code_login_input_recapture");
                KeyboardUtils.hideKeyboard(this);
                // Builds a new helper on each resend tap. It depends on initCaptchaListeners
                // having already set both listeners in initData.
                geetestManager = GeeTestManager.getInstance().initGeeTest(this, captchaListener, geetestListener);
                startGeetest();
                break;
        }
    }

    /**
     * A captcha that starts or fails falls back to requesting the SMS code directly. A captcha
     * result string goes to presenter.login together with the stripped phone.
     */
    private void initCaptchaListeners() {
        geetestListener = new GT3ConfigBean();
        captchaListener = new GeeTestManager.GeeTestListener() {
            @Override
            public void onStart() {
                requestCode();
            }

            @Override
            public void onFail() {
                requestCode();
            }

            @Override
            public void onResult(String s) {
                if (presenter != null) {
                    presenter.login(s, phoneNumber);
                }
            }

            @Override
            public void onDialogShown() {
            }
        };
    }

    private void startGeetest() {
        // The manager needs the phone before the flow starts, and geetestManager must already be
        // assigned by onClick.
        GeeTestManager.getInstance().setPhone(phoneNumber);
        geetestManager.init(geetestListener);
        geetestManager.startCustomFlow();
    }

    /**
     * Shows the loading dialog that showError later dismisses. Does nothing while there is no
     * presenter.
     */
    private void requestCode() {
        if (presenter != null) {
            showLoadingDialog();
            presenter.sendSmsCode(phoneNumber, "0");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the screen is gone.
        cancelCountDown();
        releaseGeetest();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_code_verify;
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 倒计时
     *
     * @param countTime
     */
    public void startCountDown(long countTime) {
        // Cancelling first keeps only one timer running when a send result restarts the countdown.
        cancelCountDown();
        // Ticks every 1000 ms. onTick truncates, so 59,999 ms left shows 59. onFinish passes -1 to
        // show the retry text and re-enables the tap.
        countDownTimer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onFinish() {
                showCountDown(-1);
                countTimerText.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                showCountDown((int) (millisUntilFinished / 1000));
            }
        };
        countDownTimer.start();
        // The timer text doubles as the resend button, disabled until onFinish.
        countTimerText.setEnabled(false);
        showCountDown(60);
    }

    private void initData() {
        presenter = new LoginPresenter(this);
        if (extras != null) {
            sourceType = (UserSourceType) extras.getSerializable("userSourceType");
        }
        // Turns a missing extra into empty text so that replace and the title format never see
        // null.
        if (phone == null) {
            phone = "";
        }
        // For example, "138 0000 0000" becomes "13800000000", while the title keeps the original
        // spacing.
        phoneNumber = phone.replace(" ", "");

        titleTip.setText(getString(R.string.activity_code_verify_text_1, phone));
        // Draws the empty state, with the cursor mark in the first box.
        updateCodeDisplay("");
        startCountDown(time);
        // Must run before the timer text can be tapped, because onClick passes these listeners to
        // the captcha helper.
        initCaptchaListeners();
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.iv_cd_login_close);
        closeButton.setOnClickListener(this);
        digitView1 = (TextView) findViewById(R.id.tv_cd_login_1);
        digitView2 = (TextView) findViewById(R.id.tv_cd_login_2);
        digitView3 = (TextView) findViewById(R.id.tv_cd_login_3);
        digitView4 = (TextView) findViewById(R.id.tv_cd_login_4);
        digitView5 = (TextView) findViewById(R.id.tv_cd_login_5);
        digitView6 = (TextView) findViewById(R.id.tv_cd_login_6);
        codeInput = (EditText) findViewById(R.id.edt_cd_login);
        // Returning false from onCreateActionMode stops the selection menu from opening, so copy
        // and paste are not offered in this field.
        codeInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        codeInput.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Redraws all six boxes on every change, and this redraw also submits the code
                // once six characters are present.
                updateCodeDisplay(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        KeyboardUtils.focusAndShowKeyboardDelayed(this, codeInput);
        countTimerText = (TextView) findViewById(R.id.tv_cd_login_count_timer);
        countTimerText.setOnClickListener(this);
        titleTip = (TextView) findViewById(R.id.tv_cd_login_title_tip);
    }

    /**
     * Redraws the boxes from scratch. Each box up to the text length shows its character, and the
     * box after the last character shows a selected "|" as the cursor. For "123", boxes 1 to 3
     * show 1, 2 and 3, and box 4 shows the selected "|". At six or more characters, box 6 is
     * filled, the keyboard hides and the text is sent to checkVerifyCode with the loading dialog
     * shown.
     */
    private void updateCodeDisplay(@NotNull String tx) {
        digitView1.setText("|");
        digitView1.setSelected(true);
        digitView2.setText("");
        digitView2.setSelected(false);
        digitView3.setText("");
        digitView3.setSelected(false);
        digitView4.setText("");
        digitView4.setSelected(false);
        digitView5.setText("");
        digitView5.setSelected(false);
        digitView6.setText("");
        digitView6.setSelected(false);
        int txLen = tx.length();
        if (txLen > 0) {
            digitView1.setText(String.valueOf(tx.charAt(0)));
            digitView1.setSelected(false);
            digitView2.setText("|");
            digitView2.setSelected(true);
        }
        if (txLen > 1) {
            digitView2.setText(String.valueOf(tx.charAt(1)));
            digitView2.setSelected(false);
            digitView3.setText("|");
            digitView3.setSelected(true);
        }
        if (txLen > 2) {
            digitView3.setText(String.valueOf(tx.charAt(2)));
            digitView3.setSelected(false);
            digitView4.setText("|");
            digitView4.setSelected(true);
        }
        if (txLen > 3) {
            digitView4.setText(String.valueOf(tx.charAt(3)));
            digitView4.setSelected(false);
            digitView5.setText("|");
            digitView5.setSelected(true);
        }
        if (txLen > 4) {
            digitView5.setText(String.valueOf(tx.charAt(4)));
            digitView5.setSelected(false);
            digitView6.setText("|");
            digitView6.setSelected(true);
        }
        if (txLen > 5) {
            digitView6.setText(String.valueOf(tx.charAt(5)));
            digitView6.setSelected(false);
            KeyboardUtils.hideKeyboard(this);
            if (presenter != null) {
                showLoadingDialog();
                getSubscription().add(presenter.checkVerifyCode(phoneNumber, tx));
            }
        }
    }

    /**
     * -1 is the marker for an ended timer and shows the retry text. Any other value is formatted
     * into the seconds string.
     */
    private void showCountDown(int seconds) {
        if (seconds == -1) {
            countTimerText.setText(R.string.activity_code_verify_text_3);
        } else {
            countTimerText.setText(getString(R.string.activity_code_verify_text_2, seconds));
        }
    }

    /**
     * Ignored once the activity is no longer valid. A valid captcha shows the success dialog and
     * logs an event, and a new SMS code is requested either way.
     */
    @Override
    public void onCaptchaResult(boolean isValid) {
        if (ActivityUtils.isActivityValid(this)) {
            if (isValid) {
                geetestManager.showSuccessDialog();
                AgentConstant.onEventNormal("lgngt-0002");
            }
            requestCode();
        }
    }

    @Override
    public void onSendCodeResult(CodePhoneBean codePhoneBean) {
        // A "0" code shows the response data, and anything else shows its message. Both go through
        // showError, which also hides the loading dialog.
        if (TextUtils.equals(codePhoneBean.getCode(), "0")) {
            showError(codePhoneBean.getData());
        } else {
            showError(codePhoneBean.getMessage());
        }
        // Restarts at 60,000 ms whether or not the send succeeded.
        startCountDown(60 * 1000);
    }

    @Override
    public void onLoginCodeResult(ResponseCodeLoginBean responseBean) {
        if (ActivityUtils.isActivityValid(this)) {
            ResponseCodeLoginBean.DataBean dataBean = responseBean.getData();
            String codeX = dataBean.getCodeX();
            String accessToken = dataBean.getAccessToken();
            // The access token is stored before branching, so both the login path and the
            // completion path have it.
            PellemexDaoAppLib.instance().setAccessToken(accessToken);
            // A null codeX continues the login with the user id. If the user data or the presenter
            // is missing, it shows an error and stops. Any codeX other than "account_non_exist"
            // leaves the screen unchanged.
            if (codeX == null) {
                ResponseCodeLoginBean.DataBean.UsersVoBean dataBean2 = dataBean.getUsersVo();
                if (dataBean2 == null || presenter == null) {
                    showErrorMessage("登录数据丢失,请重新操作", "");
                    return;
                } else {
                    PellemexDaoAppLib.instance().setUserId(dataBean2.getId());
                }
                getSubscription().add(presenter.checkCaptcha(accessToken, dataBean.getUsersVo()));
            } else if (codeX.equals("account_non_exist")) {
                //进入完善用户信息页
                goToCompleteInfo();
            }
        }
    }

    /**
     * 跳转到补充信息页面
     */
    private void goToCompleteInfo() {
        // The source type only adds extra analytics events; "new_log" and "all_login" are sent in
        // every case.
        if (sourceType == UserSourceType.EXERCISE_REGISTER_USER) {
            //刷题日志
            AgentConstant.onEvent(this, "new_shuati_log");
        } else if (sourceType == UserSourceType.COURSE_COMMEND_DIALOG) {
            //未登录课程购买使用
            AgentConstant.onEvent(this, "unlog_classpop_log");
        }
        AgentConstant.onEvent(this, "new_log");
        AgentConstant.onEvent(this, "all_login");
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNumber);
        // The typed code travels with the phone so the completion screen receives both.
        bundle.putString("code", codeInput.getText().toString());
        bundle.putInt(CompleteInfoActivity.REGISTER_TYPE_KEY, 1);
        if (extras != null) {
            bundle.putString("activity_site", extras.getString("activity_site"));
            // Read from the "source_login_register_type" extra, not the "userSourceType" one that
            // fills the field, and forwarded only when present.
            UserSourceType sourceType = (UserSourceType) extras.getSerializable("source_login_register_type");
            if (sourceType != null) {
                bundle.putSerializable("source_login_register_type", sourceType);
            }
        }
        CompleteInfoActivity.start(this, bundle);
        // Finishing removes this screen so that going back from completion does not return here.
        finish();
    }

    private void finishLogin(boolean isCompleteInfo) {
        // Clears any sticky StateEvent before navigating. Login tracking is posted only when a
        // mobile number is known.
        EventBusHelper.removeStickyEvent(StateEvent.class);
        if (CoreApplication.hasMobile()) {
            EventBusHelper.postEvent(new TrackEvent2(true));
            AgentConstant.onEvent("all_login");
        }
        if (isCompleteInfo) {
            NewCompleteInfoActivity.Companion.start(this);
        } else {
            ARouter.getInstance().build("/framework/MainActivity").navigation();
        }

        finish();
    }

    /**
     * Caches the loaded user and reports the login. An empty nickname sends the user to profile
     * completion instead of the main screen.
     */
    @Override
    public void onUserInfoLoaded(UserInfoDTO userInfoDTO) {
        PellemexDaoAppLib.instance().initCacheUser(userInfoDTO);
        reportLoginEvent();
        saveAndFinishLogin(TextUtils.isEmpty(userInfoDTO.getNickname()));
    }

    @Override
    public void showMessage(@NotNull String msg) {

    }

    @Override
    public void showErrorMessage(@NotNull String err, @NotNull String msg) {
        // Only err is shown; msg is not used.
        dismissLoadingDialog();
        ToastUtils.showShortToast(err);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onResetSuccess(String info) {

    }

    @Override
    public void onWxBindStateLoaded(WxUnLoginBindStateBean userInfoBean){

    }
}
