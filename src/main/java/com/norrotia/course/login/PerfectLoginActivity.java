/*
 * Collects an optional display name after phone verification and completes registration, acting as
 * the view for LoginFlowPresenter. onCreate binds the views, then reads the registration type,
 * phone, code and access token from the intent. The next button validates the name, while skip
 * submits an empty one. The presenter's callbacks drive the rest: a successful response saves the
 * user and starts polling register status, and once the user is saved it is cached, events are
 * posted and reported, and the screen finishes.
 */
package com.norrotia.course.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.event.StateEvent;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.l.EmptySession;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

@Route(path = "/login/PerfectLoginActivity")
public class PerfectLoginActivity extends LoginActivity implements LoginContract2.LoginContractView, View.OnClickListener {

    private EditText nameInput;
    private ImageView clearButton;
    private TextView skipButton;
    private TextView nextButton;

    private LoginFlowPresenter presenter;
    private String code;
    /**
     * Chooses both the submit request and the result event: 1 uses phone and code, 2 the access
     * token, 3 an app id plus the stored openId; it stays 1 when the intent lacks the extra.
     */
    private int registerType = 1;
    private String accessToken;
    private String phone;

    private String getNameText() {
        return nameInput.getText().toString();
    }

    /**
     * Works like reportLoginEvent, but also logs yk_all_register-0099, attaching activity_site
     * only when that extra is non-empty; register_enter is empty when no source type was passed.
     */
    private void reportRegisterEvent() {
        // 上报参数
        String sourceType = null;
        // 上报event
        if (extras != null) {
            String activitySite = extras.getString("activity_site");
            if (!TextUtils.isEmpty(activitySite)) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("activity_site", activitySite);
                AgentConstant.onEventNormal("yk_all_register-0099", paramsMap);
            } else {
                AgentConstant.onEventNormal("yk_all_register-0099");
            }

            // 获取来源类型
            UserSourceType userSourceType = (UserSourceType) extras.getSerializable("source_login_register_type");
            if (userSourceType != null) {
                sourceType = userSourceType.getValue();

                if (UserSourceType.HOME_CAPSULE == userSourceType) {
                    MessageEvent messageEvent = new MessageEvent(MessageType.FetchFreeCourse, null);
                    EventBusHelper.postStickyEvent(messageEvent);
                }
            }
        }

        String registerEnter = "";
        if (sourceType != null) {
            registerEnter = sourceType;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("register_enter", registerEnter);

        AgentConstant.onEventNormal("yk_app_register", paramsMap);
    }

    /**
     * needCheckName is false for skip, which sends an empty name without validation. A null
     * presenter, as before initData, or a registerType outside 1 to 3 sends nothing. Each
     * request's subscription is added to getSubscription().
     */
    private void submitRegister(boolean needCheckName) {
        KeyboardUtils.hideKeyboard(this);
        String name = "";
        if (needCheckName) {
            name = getNameText();
        }

        if (!needCheckName || validateName(name)) {
            if (presenter == null) {
                return;
            }
            if (registerType == 1) {
                String activitySite = null;
                if (extras != null) {
                    activitySite = extras.getString("activity_site");
                }
                getSubscription().add(presenter.loginByPhoneAndCode(phone, name, code, activitySite));
            } else if (registerType == 2) {
                getSubscription().add(presenter.loginByPhone(phone, name, accessToken));
            } else if (registerType == 3) {
                String appId = "YOUR_WECHAT_APP_ID";
                // When CourseConstants reports debugging enabled, the app id is taken from
                // AppUrlConfig instead.
                if (CourseConstants.isDebugEnabled()) {
                    appId = AppUrlConfig.getWxAppId();
                }
                // openId comes from shared preferences; nothing in this class writes it.
                String openId = SharedPrefsUtils.getString(this, "openId");
                getSubscription().add(presenter.loginWithTokens(phone, name, code, appId, openId));
            }
        }
    }

    private void initData() {
        presenter = new LoginFlowPresenter(this);

        KeyboardUtils.showKeyboard(this, nameInput, true);

        if (getIntent() != null) {
            // Missing extras leave type 1 and null strings, which are passed to the presenter as
            // they are.
            registerType = getIntent().getIntExtra("registerType", 1);
            accessToken = getIntent().getStringExtra("accessToken");
            code = getIntent().getStringExtra("code");
            phone = getIntent().getStringExtra("phone");
        }
    }

    private void initView() {
        nameInput = findViewById(R.id.edt_perfect_login_name);
        clearButton = findViewById(R.id.iv_perfect_login_name_clear);
        clearButton.setOnClickListener(this);
        nextButton = findViewById(R.id.tv_perfect_login_next);
        nextButton.setOnClickListener(this);
        skipButton = findViewById(R.id.tv_perfect_login_skip);
        skipButton.setOnClickListener(this);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and next button follow whether the field has text, so next cannot
                // be tapped on an empty name while skip stays available.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                nextButton.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus changes the clear icon only shows while the field is focused and
                // non-empty.
                clearButton.setVisibility(hasFocus && !TextUtils.isEmpty(getNameText()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Empty input gets its own message; otherwise 2 to 20 characters inclusive pass, so a
     * one-letter name is refused.
     */
    private boolean validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入您的姓名");
            return false;
        } else if (name.length() < 2 || name.length() > 20) {
            ToastUtils.showShortToast("请输入2~20个字符的名字");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because initData shows the keyboard on nameInput, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the soft keyboard that initData opened once the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // 拦截返回按键事件
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so a double tap cannot send two register requests.
        if (ActivityTracker.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_perfect_login_name_clear:
                if (nameInput != null) {
                    nameInput.setText("");
                }
                break;
            case R.id.tv_perfect_login_next:
                submitRegister(true);
                break;
            case R.id.tv_perfect_login_skip:
                AgentConstant.onEventNormal("news_perfect_information_pass");
                submitRegister(false);
                break;
        }
    }

    @Override
    public void stopLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(@NotNull String message, @NotNull String responseUrl) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showMessage(@NotNull String message) {
        // The message text is not displayed; this opens the registering loading dialog, which
        // stopLoading, showErrorMessage or onUserSaved later closes.
        showLoadingDialog("注册中...");
    }

    @Override
    public void onLoginSuccess(ResponseCodeLoginBean responseCode) {
        // Callbacks can arrive after the activity is gone, and then nothing is done.
        if (!ActivityUtils.isActivityAlive(this)) return;
        ResponseCodeLoginBean.DataBean data = responseCode.getData();

        // A null codeX means success: the user is saved and register status polled with the
        // returned token, and onUserSaved continues the flow. account_non_exist shows the server
        // message; any other code only reaches the tracking event, which is logged on every
        // branch.
        if (data.getCodeX() == null) {
            if (data.getUsersVo() != null) {
                if (presenter != null) {
                    getSubscription().add(presenter.saveUser(data.getAccessToken(), data.getUsersVo()));
                    presenter.pollRegisterStatus(data.getAccessToken());
                }
            } else {
                showErrorMessage("登录数据丢失,请重新操作", "");
            }
        } else if (data.getCodeX().equals("account_non_exist")) {
            showErrorMessage(responseCode.getMessage(), "");
        }
        AgentConstant.onEventNormal("news_perfect_information_succse");
    }

    @Override
    public void onUserSaved(UserInfoDTO userInfoDTO) {
        if (!ActivityUtils.isActivityAlive(this)) return;
        // Caches the saved user and posts a sticky EmptySession, then closes the dialog and
        // finishes with the result, in that order.
        PellemexDaoAppLib.instance().initCacheUser(userInfoDTO);
        EventBusHelper.postStickyEvent(new EmptySession());
        dismissLoadingDialog();
        finishWithResult();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_perfect_login;
    }

    /**
     * The phone is stored only when non-empty. Type 1 posts a StateEvent and type 2 a TrackEvent2,
     * both carrying the type; type 3 posts a StateEvent without it, and any other type posts
     * nothing before finish.
     */
    public void finishWithResult() {
        reportRegisterEvent();

        if (!TextUtils.isEmpty(phone)) {
            AppPrefs.setUserPhoneNum(phone);
        }

        if (registerType == 1) {
            StateEvent event = new StateEvent(true, registerType);
            EventBusHelper.postStickyEvent(event);
        } else if (registerType == 2) {
            TrackEvent2 trackEvent = new TrackEvent2(true, registerType);
            EventBusHelper.postStickyEvent(trackEvent);
        } else if (registerType == 3) {
            StateEvent event = new StateEvent(true);
            EventBusHelper.postStickyEvent(event);
        }

        finish();
    }
}
